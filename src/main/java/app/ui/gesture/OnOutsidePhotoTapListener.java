package app.ui.gesture;

import android.view.View;

/**
 * 照片以外（比如空白区域）点击事件
 */
public interface OnOutsidePhotoTapListener {
    /**
     * 点击显示以外比如空白位置
     *
     * @param imageView 被点击的控件
     */
    void onOutsidePhotoTap(View imageView, float x, float y);
}
