package app.net.error;

import i.a.c;
import io.reactivex.functions.Function;

/**
 * Api接口错误处理函数
 */
public class ApiErrorFunction<T> implements Function<Throwable, c<T>> {
    @Override
    public c<T> apply(final Throwable throwable) {
        // Mapping shows the toast before the error is wrapped.
        return c.d(ExceptionMapper.toApiException(throwable));
    }
}
