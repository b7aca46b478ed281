package app.ui.gesture;

import android.widget.ImageView;

/**
 * 照片点击事件
 */
public interface OnPhotoTapListener {
    /**
     * 照片被点击，x和y表示点击的位置与照片的宽、高比
     *
     * @param view 被点击的控件
     * @param x    x与照片宽的比例
     * @param y    y与照片高度比例
     */
    void onPhotoTap(ImageView view, float x, float y);
}
