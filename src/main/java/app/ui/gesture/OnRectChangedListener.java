package app.ui.gesture;

import android.graphics.RectF;

/**
 * 显示矩形区域改变时回调
 */
public interface OnRectChangedListener {
    // 显示矩形区域改变时回调
    void onRectChanged(RectF newRect);
}
