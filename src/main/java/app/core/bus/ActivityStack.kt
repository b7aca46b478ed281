package app.core.bus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The app's RxJava event bus: events posted here reach every subscriber of their type.
 */
class ActivityStack private constructor() {

    private val subject = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) = subject.onNext(event)

    fun <T> toObservable(type: Class<T>): Observable<T> = subject.ofType(type)

    companion object {
        private val instance = ActivityStack()

        @JvmStatic
        fun getInstance() = instance
    }
}
