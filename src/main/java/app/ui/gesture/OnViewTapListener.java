/*
 * Callback reporting a tap on the given ImageView.
 */
package app.ui.gesture;

import android.widget.ImageView;

/**
 * 点击事件回调
 */
public interface OnViewTapListener {
    void onViewTap(ImageView view);
}
