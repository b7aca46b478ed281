/*
 * RxJava error handler that replaces any throwable with a failing Flowable carrying the mapped
 * ApiException.
 */
package app.net.error;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * Api接口错误处理函数
 */
public class ApiErrorFunction<T> implements Function<Throwable, Flowable<T>> {
    @Override
    public Flowable<T> apply(final Throwable throwable) {
        return Flowable.error(ExceptionMapper.toApiException(throwable));
    }
}
