/*
 * Declares a single no-argument callback signalling that some work completed.
 */
package app.network.callback

interface OnCompleteListener {
    fun onComplete()
}
