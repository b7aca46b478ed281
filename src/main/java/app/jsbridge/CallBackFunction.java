package app.jsbridge;

/**
 * The answer to one bridge call: the data goes back to whoever made the call, page or native.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
