package app.network

import app.net.request.RetrofitManager
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds the API of [ApiClient]: the shared Retrofit, with bodies and replies taken as plain strings.
 */
class HttpRequester {

    fun <T> create(service: Class<T>, baseUrl: String?): T {
        val builder = RetrofitManager.getInstance().retrofitValue.newBuilder()
        builder.converterFactories().add(0, ScalarsConverterFactory.create())
        baseUrl?.let { builder.baseUrl(it) }
        return builder.build().create(service)
    }
}
