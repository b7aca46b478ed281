package app.detail

/**
 * 描述： WebView的监听
 */
interface WebMarkerListener {

}
