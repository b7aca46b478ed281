package app.workorder.location.ui

import androidx.lifecycle.Observer

/**
 * Adapts a lambda to Observer so it can be passed to observe.
 */
class CallbackObserver<T>(private val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        callback(t)
    }

}
