/*
 * OkHttp interceptor that reads the stored token, project key and enterprise id on every request.
 * It adds them, along with fixed content-type and phone-system headers, before passing the request
 * on.
 */
package app.net.header;

import com.syvara.core.app.net.base.IHttpConstant;

import app.util.KeyValueStore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求头拦截器
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String session = KeyValueStore.getDefault().getString("Token", "");
        String projectKey = KeyValueStore.getDefault().getString("projectKey", "");
        String enterpId = KeyValueStore.getDefault().getString("enterpriseid", "");
        // addHeader appends, so a header of the same name already on the request is kept alongside
        // the new one; the original request object is left unchanged.
        Request newRequest = request.newBuilder()
                .addHeader(IHttpConstant.header_content_type, IHttpConstant.HEADER_CONTENT_TYPE)
                .addHeader(IHttpConstant.header_phone_system, IHttpConstant.HEADER_PHONE_SYSTEM)
                .addHeader(IHttpConstant.header_token, session)
                .addHeader(IHttpConstant.header_project_key, projectKey)
                .addHeader(IHttpConstant.header_enterprise_id, enterpId)
                .build();
        return chain.proceed(newRequest);
    }
}
