/*
 * Turns the outcome of an enqueued upload call into a call on the owning task's UploadCallback.
 * onFailure reports transport errors with no code. onResponse reads the whole body and reports
 * success only when the status is 2xx and the body parses to a ResponseUploadVo whose isSuccess is
 * true. Every other response goes to notifyErrorWithCode with the HTTP status. Both paths log
 * through FlagUtils and cancel the call.
 */
package app.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.syvara.core.app.net.base.dto.ResponseUploadVo;
import com.syvara.core.app.net.base.dto.UploadDto;

import app.net.callback.UploadCallback;
import app.util.FlagUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UploadResponseCallback implements Callback {
    public final UploadTask task;

    public UploadResponseCallback(UploadTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        FlagUtils.checkAccess(
                OkHttpManager.class.getCanonicalName() + "onFailure",
                "error msg :" + e.getMessage());
        OkHttpManager okHttpManager = task.okHttpManager;
        UploadDto uploadDto = task.uploadDto;
        okHttpManager.notifyError(uploadDto.getIUploadCallback(),
                uploadDto.getRequestUrl(), e.getMessage());
        call.cancel();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        OkHttpManager okHttpManager = task.okHttpManager;
        UploadDto uploadDto = task.uploadDto;
        UploadCallback callback = uploadDto.getIUploadCallback();
        ResponseBody body = response.body();
        if (body != null) {
            // string() reads the whole body into memory and closes it; an IOException while
            // reading leaves onResponse without notifying the callback.
            String result = body.string();
            if (response.isSuccessful()) {
                ResponseUploadVo responseupLoadVo;
                try {
                    // Malformed JSON becomes null and so takes the same path as a body that parses
                    // to null. In that case the message is the status code and reason phrase
                    // joined with no separator, for example 200OK.
                    responseupLoadVo = JSON.parseObject(result, ResponseUploadVo.class);
                } catch (JSONException e) {
                    responseupLoadVo = null;
                }
                if (responseupLoadVo == null) {
                    okHttpManager.notifyErrorWithCode(
                            callback,
                            uploadDto.getRequestUrl(),
                            response.code() + response.message(),
                            response.code());
                } else if (responseupLoadVo.isSuccess()) {
                    callback.onSuccess(responseupLoadVo);

                } else {
                    // A 2xx reply whose own flag reports failure passes the server's message
                    // through, still with the HTTP status as its code.
                    okHttpManager.notifyErrorWithCode(
                            callback,
                            uploadDto.getRequestUrl(),
                            responseupLoadVo.getMessage(),
                            response.code());
                }
            } else {
                okHttpManager.notifyErrorWithCode(
                        callback,
                        uploadDto.getRequestUrl(),
                        response.code() + response.message(),
                        response.code());
            }
        } else {
            okHttpManager.notifyErrorWithCode(
                    callback,
                    uploadDto.getRequestUrl(),
                    response.code() + response.message(),
                    response.code());
        }

        //取消请求
        call.cancel();
        FlagUtils.checkAccess(
                OkHttpManager.class.getCanonicalName() + "onResponse",
                "response code : " + response.code());
    }
}
