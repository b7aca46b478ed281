package app.detail

import app.detail.model.AbnormalInfoBean

/**
 * JS Bridge 回调方法
 */
interface PayloadListener {

    fun onPayload(payload: AbnormalInfoBean?)
}
