/*
 * Base RxJava subscriber that passes each emitted item to the subclass's onSuccess, cancels itself
 * at start when no network is available, and only logs errors. Subclasses must supply onSuccess
 * and may pass a default error message through the constructor.
 */
package app.net.request;

import app.core.AppConfig;
import app.util.Logger;
import app.util.NetworkUtils;
import app.util.ToastUtils;

/**
 * <p> 通用的《订阅者》 </p>
 *
 */
public abstract class CommonSubscriber<T> extends io.reactivex.subscribers.DisposableSubscriber<T> {
    @Override
    public void onNext(T t) {
        //成功
        onSuccess(t);
    }

    /**
     * 成功后回调
     */
    public abstract void onSuccess(T t);

    /**
     * 默认错误消息
     */
    public String mErrorMsg;
    /**
     * TAG : 订阅者的TAG标志
     */
    public String TAG = "common_subscriber";

    public CommonSubscriber() {
    }

    public CommonSubscriber(String errorMsg) {
        mErrorMsg = errorMsg;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 在请求显示返回数据之前检查网络状态，无网络状态，直接取消请求&提示网络异常
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showText(AppConfig.getInstance().getContext(), "当前网络不可用，请检查网络！");
            // dispose() cancels the upstream subscription that super.onStart() just requested
            // from, so onSuccess is not reached for this request.
            if (!isDisposed()) {
                dispose();
            }
            return;
        }

    }

    @Override
    public void onError(Throwable e) {
        Logger.error("onError : " + e.toString());
    }

    /**
     * 操作完成
     */
    @Override
    public void onComplete() {
        // 操作完成后不做提示
    }
}
