package app.net.callback;

/**
 * 上传进度监听
 */
public interface UploadProgressListener {
    /**
     * 上传进度
     */
    void onProgress(long bytesWritten, String currentIndex, boolean hasNext);
}
