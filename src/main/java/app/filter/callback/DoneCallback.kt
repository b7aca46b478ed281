/*
 * Functional interface, so a lambda can supply the single completion action.
 */
package app.filter.callback

fun interface DoneCallback {
    fun onDone()
}
