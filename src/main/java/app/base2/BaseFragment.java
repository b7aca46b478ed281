package app.base2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.util.AppUtils;
import app.util.ToastUtils;
import app.util2.AppNavigator;

/**
 * Base of the panels and pages built on {@link app.core.fragment.BaseFragment}: the host activity,
 * a handler whose messages reach {@link #handleMessage}, toasts, the loading dialog, the app's
 * version, pages opened by their link and the analytics of the screen.
 */
public abstract class BaseFragment extends app.core.fragment.BaseFragment {

    public Activity activity;

    public Handler handler;

    public String versionName;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = "";
        }
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void initWidgets(View rootView, Bundle savedState) {
        initView(rootView, savedState);
    }

    /** The view is made: find and fill its widgets. */
    public void initView(View view, Bundle savedInstanceState) {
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

    /** Opens in the web container the link that the string resource holds. */
    public void openPage(int urlResId) {
        AppNavigator.openWebPage(getString(urlResId));
    }

    /** Reports an event of this screen to the analytics. */
    public void recordEvent(String eventName, String pageName) {
        AppUtils.sendHit(eventName, "pageName", pageName);
    }

    /** Reports the title of what the user opened. */
    public void recordTitle(String title) {
        AppUtils.sendHit("click_title", "title", title);
    }
}
