package app.me

import androidx.lifecycle.Observer

class FunctionObserver<T>(val consumer: (T?) -> Unit) : Observer<T?> {
    override fun onChanged(t: T?) {

        consumer(t)

    }

}
