/*
 * Forwards each non-null H5 error payload's URL, code, message and emphasis flag to the app-wide
 * error reporter.
 */
package com.syvara.management.webView

import app.util.AppUtils
import app.detail.PayloadListener
import app.detail.model.AbnormalInfoBean

/**
 * H5 接口异常上报回调。
 */
class ApiErrorReporter : PayloadListener {
    override fun onPayload(data: AbnormalInfoBean?) {
        data ?: return
        AppUtils.getInstance().reportApiError(data.apiUrl, data.code, data.errorMessage, data.isEmphasis)
    }
}
