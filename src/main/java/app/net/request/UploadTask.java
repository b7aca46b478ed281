/*
 * Runnable that checks an UploadDto, builds one multipart POST from its files and enqueues it on
 * the given client. It keeps the manager, request details and client as fields so that
 * UploadResponseCallback can reach them when the call finishes.
 */
package app.net.request;

import com.syvara.core.app.net.base.dto.UploadDto;
import com.syvara.core.app.net.base.dto.UploadProgressDto;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UploadTask implements Runnable {
    public final UploadDto uploadDto;
    public final OkHttpManager okHttpManager;
    public final OkHttpClient client;

    public UploadTask(OkHttpManager okHttpManager, UploadDto uploadDto, OkHttpClient client) {
        this.okHttpManager = okHttpManager;
        this.uploadDto = uploadDto;
        this.client = client;
    }

    @Override
    public void run() {
        // With no callback there is nowhere to report, so the task ends without sending or
        // notifying.
        if (uploadDto == null
                || uploadDto.getIUploadCallback() == null) {
            return;
        }
        List<File> uploadFile = uploadDto.getUploadFile();
        if (uploadFile == null || uploadFile.isEmpty()) {
            okHttpManager.notifyError(uploadDto.getIUploadCallback(), uploadDto.getRequestUrl(),
                    "upload file is null or not exists");
            return;
        }
        UploadProgressDto uploadProgressDto = new UploadProgressDto();
        Request request;
        // MultipartBody.Builder.build throws when every listed file is missing, and
        // Request.Builder.url rejects an unparsable URL. Either error is reported through
        // notifyError instead of escaping the executor thread, and String.valueOf turns a null
        // message into the text null.
        try {
            RequestBody
                    requestBody = okHttpManager.buildMultipartBody(uploadFile, uploadProgressDto);
            request = new Request.Builder()
                    .url(uploadDto.getRequestUrl())
                    .post(requestBody)
                    .build();
        } catch (RuntimeException e) {
            okHttpManager.notifyError(uploadDto.getIUploadCallback(), uploadDto.getRequestUrl(),
                    String.valueOf(e.getMessage()));
            return;
        }

        // enqueue returns at once; OkHttp runs the request on its own threads, where the file
        // bodies are streamed and the callback fires.
        Call call = client.newCall(request);
        call.enqueue(new UploadResponseCallback(this));
    }
}
