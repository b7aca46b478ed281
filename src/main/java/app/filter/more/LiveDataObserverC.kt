package app.filter.more

import app.lifecycle.DataObserver

/**
 * Adapts a lambda to DataObserver and forwards every value unchanged, including null.
 */
class LiveDataObserverC(val observer: (t: Any?) -> Unit) : DataObserver {
    override fun onChanged(t: Any?) {
        observer(t)
    }
}
