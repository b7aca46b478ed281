/*
 * Adapts a Kotlin lambda into a LiveData Observer that forwards every changed value.
 */
package app.ui.listener

import androidx.lifecycle.Observer

/**
 * [mAction]为值改变回调
 */
class ValueObserver<T>(private val mAction: (T) -> Unit) : Observer<T> {

    override fun onChanged(t: T) {
        mAction(t)
    }

}
