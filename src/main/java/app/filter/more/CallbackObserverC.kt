/*
 * Adapts a LiveData Observer so each value change goes to a plain callback lambda.
 */
package app.filter.more

import androidx.lifecycle.Observer

class CallbackObserverC(private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        callback(data)
    }
}
