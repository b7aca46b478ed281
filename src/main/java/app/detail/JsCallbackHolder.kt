package app.detail

import app.jsbridge.CallBackFunction as BridgeCallback

/**
 * 简介：JS回调管理器类
 *
 * 用于管理WebView中JavaScript与Android原生之间的回调交互
 * 接收来自JavaScript的回调函数，并在适当时机执行回调
 */
class JsCallbackHolder {

    /**
     * 待执行的JS回调函数
     * 存储来自JavaScript的回调函数引用
     */
    var pendingCallback: BridgeCallback? = null

    /**
     * 清除当前存储的JS回调函数
     */
    fun clearCallback() {
        // 将回调函数引用置空
        this.pendingCallback = null
    }

    /**
     * 执行JavaScript回调函数
     *
     * @param data 要传递给JavaScript回调函数的参数
     */
    fun invokeCallback(data: String) {
        // 执行回调函数并传递数据
        pendingCallback?.onCallBack(data)
        // 清除已执行的回调，避免重复执行
        clearCallback()
    }

    /**
     * 设置待执行的JS回调函数
     *
     * @param callback 来自JavaScript的回调函数
     */
    fun setCallback(callback: BridgeCallback) {
        // 保存回调函数引用
        this.pendingCallback = callback
    }

    /**
     * 伴生对象
     * 提供回调管理器实例的创建方法
     */
    companion object {
        /**
         * 工厂实例
         * 用于创建JsCallbackHolder实例
         *
         * @return JsCallbackHolder 返回新的回调管理器实例
         */
        fun factory() = run { JsCallbackHolder() }
    }
}
