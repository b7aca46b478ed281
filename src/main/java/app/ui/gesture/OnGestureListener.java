package app.ui.gesture;

/**
 * 手势监听类
 */
public interface OnGestureListener {

    // 拖拽事件，dx，dy表示拖拽的x, y sum
    void onDrag(float dx, float dy);

    // 缩放事件，scaleFactor表示缩放的比例
    void onScale(float scaleFactor, float px, float py);

    // 松手，fling事件
    void onFling(float startX, float startY, float px, float py);
}
