/*
 * Wraps a lambda as a LiveData Observer, passing each changed value straight through.
 */
package app.workorder.location.ui

import androidx.lifecycle.Observer

class ValueCallbackObserver<T>(private val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        callback(t)
    }

}
