package com.syvara.core.app.net.base

import retrofit2.HttpException
import retrofit2.Response
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.json.JSONException

/**
 * @desc : 通用响应体封装
 */
class ApiResponse<T> {

    var code = SUCCESS_CODE

    /**
     * 消息
     */
    var msg: String? = null

    /**
     * 实体对象
     */
    var body: T? = null

    /**
     * The body is taken; an unsuccessful HTTP status becomes code, with its message in msg.
     */
    constructor(response: Response<T>) {
        code = if (response.isSuccessful) SUCCESS_CODE else response.code()
        if (!response.isSuccessful) msg = response.message()
        body = response.body()
    }

    constructor(body: T?) {
        code = SUCCESS_CODE
        this.body = body
    }

    /**
     * Always ends with code ERROR_CODE and a null body. msg gets a fixed text for timeouts, HTTP
     * 404/500, JSON parsing and unknown hosts; otherwise it is the throwable's message or a
     * default text.
     */
    constructor(throwable: Throwable) {
        code = SUCCESS_CODE
        body = null
        code = ERROR_CODE
        msg = when (throwable) {
            is SocketTimeoutException -> "连接已超时"
            is HttpException -> when (throwable.code()) {
                404 -> "没有找到合适的资源"
                500 -> "服务器内部错误"
                else -> throwable.message ?: "网络连接错误"
            }
            is JSONException -> "json解析异常"
            is UnknownHostException -> "网络异常" // 网络异常
            else -> throwable.message ?: "未知错误"
        }
    }

    companion object {
        const val SUCCESS_CODE: Int = 200
        const val ERROR_CODE: Int = 99999 // 自定义错误

        fun error(throwable: Throwable): ApiResponse<Any> {
            return ApiResponse(throwable)
        }
    }
}
