/*
 * Single-method callback that delivers one string message to the implementer.
 */
package app.detail

interface MessageCallback {
    fun onMessage(message: String)
}
