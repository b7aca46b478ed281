/*
 * Callback for a scale change, given the factor and the focus point.
 */
package app.ui.gesture;

/**
 * 缩放监听事件
 */
public interface OnScaleChangeListener {
    void onScaleChanged(float scaleFactor, float focusX, float focusY);
}
