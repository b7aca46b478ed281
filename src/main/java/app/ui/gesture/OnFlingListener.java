package app.ui.gesture;

import android.view.MotionEvent;

/**
 * Fling事件，松手事件
 */
public interface OnFlingListener {
    // e1为down, e2为up事件，velocity为速率
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
