/*
 * Joins the shared H5 base URL and the fixed message-list path.
 */
package app.network.common

import com.syvara.core.app.net.base.IHttpConstant

object MessageUrls {
    fun messageListUrl(): String {
        return IHttpConstant.H5_BASE_URL + "/message/list"
    }
}
