/*
 * Builds one shared OkHttp client and uploads files through it as multipart POST requests.
 * getInstance lazily creates the manager. The constructor sets 60-second timeouts, no connection
 * retry, redirect following, a per-host in-memory cookie store, the default hostname check, a
 * header interceptor and optional body logging. upload hands an UploadDto to UploadTask on the app
 * executor; the task calls buildMultipartBody, which wraps each existing file in a
 * progress-reporting body from createFileBody. Results and failures reach the caller's
 * UploadCallback through notifyError or notifyErrorWithCode.
 */
package app.net.request;

import app.core.AppConfig;
import app.net.callback.UploadCallback;
import app.net.callback.UploadProgressListener;
import app.net.header.HeaderInterceptor;
import app.util.AppExecutors;

import com.syvara.core.app.net.base.RequestErrDto;
import com.syvara.core.app.net.base.dto.UploadDto;
import com.syvara.core.app.net.base.dto.UploadProgressDto;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 网络请求客户端初始化及文件上传
 */
public class OkHttpManager {
    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it on the unlocked first check.
     */
    public static volatile OkHttpManager instance;
    public OkHttpClient client;
    public static final HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);

    public static OkHttpManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check, made under the
        // lock, stops two threads that both saw null from each building a client.
        if (null == instance) {
            synchronized (OkHttpManager.class) {
                if (instance == null) {
                    instance = new OkHttpManager();
                }
            }
        }
        return instance;
    }

    /***
     * 构造方法
     */
    public OkHttpManager() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                /* 连接失败时不重试 */
                .retryOnConnectionFailure(false)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .cookieJar(
                        new CookieJar() {
                            // Keyed by host only, so each response's cookies replace the whole
                            // list stored for that host, and every port and path on that host gets
                            // the same list.
                            private final HashMap<String, List<Cookie>> cookieStore =
                                    new HashMap<>();

                            @Override
                            public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                                // A host with nothing stored gets an empty list rather than null.
                                List<Cookie> cookies = cookieStore.get(httpUrl.host());
                                return cookies != null ? cookies : new ArrayList<Cookie>();
                            }

                            @Override
                            public void saveFromResponse(
                                    HttpUrl httpUrl, List<Cookie> list) {

                                cookieStore.put(httpUrl.host(), list);
                            }
                        })
                // 接受重定向
                .followRedirects(true)
                // 主机名校验
                .hostnameVerifier(
                        new HostnameVerifier() {
                            @Override
                            public boolean verify(String s, SSLSession sslSession) {
                                /* 使用系统默认的主机名校验 */
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                            }
                        });

        // Added as a network interceptor, so the log shows the request as sent, including headers
        // added by HeaderInterceptor.
        if (AppConfig.getInstance().isEnabled()) {
            /* 打印请求日志 */
            clientBuilder.addNetworkInterceptor(logInterceptor);
        }

        // As an application interceptor it runs once per call, before any network interceptor,
        // whatever order they were added in.
        clientBuilder.addInterceptor(new HeaderInterceptor());

        client = clientBuilder.build();
    }

    /**
     * 获取Client
     *
     * @return OkHttpClient
     */
    public OkHttpClient getClient() {
        return client;
    }


    /**
     * Streams the file in chunks and tells the listener the running byte count after each chunk.
     * contentLength reads the file's size each time it is called, so it reflects the file at that
     * moment.
     */
    public final RequestBody createFileBody(
            MediaType mediaType, File file, final UploadProgressListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) {
                Source source = null;
                try {
                    source = Okio.source(file);
                    Buffer buffer = new Buffer();
                    long total = contentLength();
                    long temp;
                    long progress = 0;
                    // 读取长度不能为 0，否则 read 会一直返回 0
                    long count = total > 0 && total <= 8192 ? total : 8192;
                    // read returns -1 only at end of file, and each chunk is moved straight on to
                    // the sink, so the buffer never holds more than one chunk.
                    while ((temp = source.read(buffer, count)) != -1) {
                        sink.write(buffer, temp);
                        progress += temp;
                        if (listener != null && !(sink instanceof Buffer)) {
                            // The done flag is true only once the bytes sent equal the file
                            // length. Copies into an in-memory buffer, such as for logging, are
                            // not reported.
                            listener.onProgress(progress, file.getAbsolutePath(), progress == total);
                        }
                    }
                    sink.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The file is closed whether the copy finished or failed; an error while
                    // closing is ignored.
                    if (source != null) {
                        try {
                            source.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        };
    }

    /**
     * Looks up the type from the file name in the JDK's file-name map; a name the map does not
     * recognise gets application/octet-stream.
     */
    public final String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }


    public final void upload(UploadDto uploadDto) {
        enqueueUpload(uploadDto, client);
    }

    /**
     * The body is built and the call enqueued on an AppExecutors thread, not on the caller's
     * thread. A client other than the shared one can be passed to use different settings.
     */
    public final void enqueueUpload(UploadDto uploadDto, OkHttpClient client) {
        AppExecutors.getInstance().execute(new UploadTask(this, uploadDto, client));
    }

    /**
     * Missing files are skipped without notice and not counted. Each file that exists becomes a
     * form part named file, with its own file name and guessed type, and all parts share the
     * progress listener from uploadProgressDto. Example: files of 1000 and 2500 bytes plus one
     * missing path give two parts and a total length of 3500.
     */
    public final RequestBody buildMultipartBody(List<File> uploadFile, UploadProgressDto uploadProgressDto) {
        RequestBody body;
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        long totalLength = 0L;
        for (int i = 0, size = uploadFile.size(); i < size; i++) {
            File file = uploadFile.get(i);
            if (!file.exists()) continue;
            totalLength += file.length();
            RequestBody fileBody;
            String type = guessMimeType(file.getName());
            fileBody = createFileBody(
                    MediaType.parse(type),
                    file,
                    uploadProgressDto.getIDownloadProgressCallback());
            builder.addFormDataPart("file", file.getName(), fileBody);
        }
        uploadProgressDto.setTotalLength(totalLength);
        body = builder.build();
        return body;
    }

    public final void notifyError(
            UploadCallback uploadCallback,
            String requestUrl,
            String errMsg) {

        // No code is set on this error, unlike notifyErrorWithCode, so it suits failures that have
        // no HTTP status.
        RequestErrDto requestErrDto = new RequestErrDto();
        requestErrDto.setUrl(requestUrl);
        requestErrDto.setErrMsg(errMsg);
        uploadCallback.onError(requestErrDto);
    }

    /**
     * 通知失败
     *
     * @param code 错误代码
     */
    public final void notifyErrorWithCode(UploadCallback uploadCallback, String url, String errMsg, int code) {
        // Callers pass the HTTP status as code, so the callback can tell status failures from
        // transport failures.
        RequestErrDto requestErrDto = new RequestErrDto();
        requestErrDto.setUrl(url);
        requestErrDto.setErrMsg(errMsg);
        requestErrDto.setCode(code);
        uploadCallback.onError(requestErrDto);
    }
}
