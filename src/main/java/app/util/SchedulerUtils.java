package app.util;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerUtils {
    /**
     * observe on ui page
     *
     * @param <T> Observable type
     * @return result
     */
    public static <T> FlowableTransformer<T, T> applySchedulers() {
        // A new transformer is built on each call, and it keeps type T.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
