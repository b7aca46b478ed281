/*
 * Screen-wide popup that registers itself as its own dismiss listener. On dismiss it restores the
 * host window's alpha to fully opaque and then forwards to any listener a caller set.
 */
package app.ui.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.syvara.core.R;

/**
 * 弹出自定义PopupWindow
 */
public class BottomPopup extends PopupWindow implements PopupWindow.OnDismissListener {

    public Activity activity;

    public BottomPopup(Activity activity) {
        this.activity = activity;
        final DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        setWidth(dm.widthPixels);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.PopupBottomTranslate);
        // Calls the superclass directly because the override below only stores the caller's
        // listener; without this the popup would never receive its own dismissals.
        super.setOnDismissListener(this);
    }

    /**
     * 设置窗口透明度
     *
     * @param bg 透明度
     */
    public final void setWindowAlpha(float bg) {
        if (this.activity != null && this.activity.getWindow() != null) {
            WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
            lp.alpha = bg;
            this.activity.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onDismiss() {
        //当popupWindow发生关闭事件的时候，恢复activity背景色
        setWindowAlpha(1f);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public OnDismissListener dismissListener;

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }
}
