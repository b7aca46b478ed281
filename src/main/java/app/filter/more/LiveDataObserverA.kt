package app.filter.more

import androidx.lifecycle.Observer as DataObserver

/**
 * Adapts a lambda to DataObserver and forwards every value unchanged, including null.
 */
class LiveDataObserverA(val observer: (t: Any?) -> Unit) : DataObserver<Any?> {
    override fun onChanged(t: Any?) {
        observer(t)
    }
}
