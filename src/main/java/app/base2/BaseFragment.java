package app.base2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.util.ToastUtils;

/**
 * Base of the panels and pages built on {@link app.core.fragment.BaseFragment}: the host activity,
 * a handler whose messages reach {@link #handleMessage}, toasts and the loading dialog.
 */
public abstract class BaseFragment extends app.core.fragment.BaseFragment {

    public Activity activity;

    public Handler handler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void initWidgets(View rootView, Bundle savedState) {
    }

    @Override
    public void setListeners() {
    }

    @Override
    public void onMessage(Message msg) {
        handleMessage(msg);
    }

    public void handleMessage(Message msg) {
    }

    /** Done with the panel: it leaves the back stack. */
    public void updateViews() {
        popBackStack();
    }

    public void showToast(int resId) {
        ToastUtils.showResId(appContext, resId);
    }

    public void showMessage(String message) {
        ToastUtils.showText(appContext, message);
    }

    public void showLoadingDialog(int resId) {
        showProgressDialog(resId);
    }
}
