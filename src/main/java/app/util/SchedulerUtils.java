package app.util;

import i.a.e_2;
import i.a.p.b.a;

public class SchedulerUtils {
    /**
     * observe on ui page
     *
     * @param <T> Observable type
     * @return result
     */
    public static <T> e_2<T, T> applySchedulers() {
        // A new transformer is built on each call, and it keeps type T.
        return upstream -> upstream.p(i.a.y.a.a())
                .g(a.a());
    }

}
