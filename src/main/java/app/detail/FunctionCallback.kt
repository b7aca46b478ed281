package app.detail

import bridge.web.BridgeCallback

interface FunctionCallback {
    fun onFunctionInvoke(
        function: BridgeCallback,
        reloadKey: Int
    )
}
