package app.jsbridge;

/**
 * A native handler the page calls by name, with its data (JSON text) and the function that answers.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
