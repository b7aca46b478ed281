/*
 * Hands a bridge callback function and an integer reload key to the implementer.
 */
package app.detail

import app.jsbridge.CallBackFunction as BridgeCallback

interface FunctionCallback {
    fun onFunctionInvoke(
        function: BridgeCallback,
        reloadKey: Int
    )
}
