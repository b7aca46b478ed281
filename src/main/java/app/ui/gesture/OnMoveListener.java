package app.ui.gesture;

/**
 * 滑动事件
 */

public interface OnMoveListener {
    /**
     * 移动事件
     *
     * @param deltaX 水平移动
     * @param deltaY 垂直移动
     */
    void onMove(float deltaX, float deltaY);
}
