/*
 * Single-method callback that passes one string of text to the implementer.
 */
package app.detail

interface TextCallback {
    fun onText(text: String)
}
