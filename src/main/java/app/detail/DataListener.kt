/*
 * Receives a parsed DetailModel from the web page in one callback.
 */
package app.detail

import app.detail.model.DetailModel

/**
 * 描述： WebView的监听
 */
interface DataListener {

    fun onData(detailData: DetailModel)
}
