/*
 * Maps a network or parsing failure to an ApiException with a numeric code and shows a toast
 * message for it. The checks run in order and the first matching type wins; anything unmatched
 * becomes code 1000.
 */
package app.net.error;

import android.net.ParseException;

import com.syvara.core.app.net.ServerException;
import com.quavivio.core.net.http.ApiException;
import com.google.gson.JsonParseException;

import app.core.AppConfig;
import app.util.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 异常转换类
 */
public class ExceptionMapper {
    /**
     * 网络错误异常转换ApiException
     *
     * @param throwable throwable
     * @return apiException
     */
    public static ApiException toApiException(Throwable throwable) {
        // Every branch sets its own code, so only the default message survives, in the HTTP 408
        // case.
        int errCode = 1002;
        String message = "请求超时";
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            errCode = 1003;
            // Example: a 503 response yields code 1003 with the server error message, while 401
            // and 666 both yield code 666 with the re-login message; other unlisted statuses give
            // code 1003 and the generic network message.
            int code = httpException.code();
            switch (code) {
                case 666:
                    message = "登录失效，请重新登录";
                    errCode = 666;
                    break;
                case 401:
                    message = "登录失效，请重新登录";
                    errCode = 666;
                    break;
                case 408:
                    // 保留默认的超时提示
                    break;
                case 404:
                case 500:
                case 502:
                case 503:
                case 504:
                    message = "服务器异常";
                    break;
                default:
                    message = "网络异常";
                    break;
            }
        } else if (throwable instanceof ServerException) {
            ServerException serverException = (ServerException) throwable;
            // The server's own code and message pass through unchanged.
            errCode = serverException.getCode();
            message = serverException.getMessage();
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            errCode = 1001;
            message = "解析错误";
        } else if (throwable instanceof ConnectException) {
            errCode = 1002;
            message = "网络异常，请检查网络！";
        } else if (throwable instanceof SocketTimeoutException
                || throwable instanceof UnknownHostException) {
            errCode = 1002;
            message = "请求超时";
        } else {
            errCode = 1000;
            message = "未知错误";
        }
        // Every call shows a toast before returning, so mapping the same error twice shows two
        // toasts.
        ToastUtils.showText(AppConfig.getInstance().getContext(),message);
        return new ApiException(throwable, errCode);
    }
}
