package app.filter.more

import androidx.lifecycle.Observer

/**
 * Adapts a lambda to Observer and forwards every value unchanged, including null.
 */
class LiveDataObserverB(val observer: (t: Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        observer(t)
    }
}
