/*
 * Wraps a lambda as a LiveData Observer, passing each value straight through.
 */
package app.filter.more

import androidx.lifecycle.Observer

/**
 * lambda 扩展
 */
class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(t: Any?) = function(t)
}
