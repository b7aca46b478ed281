/*
 * Wraps a lambda as a LiveData Observer, passing each changed value straight to it.
 */
package app.filter.more

import androidx.lifecycle.Observer

class LambdaObserver(private val action: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        action(value)
    }
}
