/*
 * Receives byte progress: bytes so far, content length and a done flag.
 */
package app.net.callback;

/**
 * 进度监听
 */
public interface ByteProgressListener {
    void onProgress(long currentBytes, long contentLength, boolean done);
}
