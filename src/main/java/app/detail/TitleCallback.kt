/*
 * Single-method callback that passes a title string to the implementer.
 */
package app.detail

interface TitleCallback {
    fun onTitle(title: String)
}
