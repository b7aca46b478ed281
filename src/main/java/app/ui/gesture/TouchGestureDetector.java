/*
 * Turns raw touch events into drag, scale and fling callbacks on an OnGestureListener.
 * onTouchEvent feeds each event to a ScaleGestureDetector first and then to handleTouchEvent. That
 * method follows one active pointer, reports drags once movement passes the touch slop, and on
 * release measures velocity to report a fling. The active pointer id and last position persist
 * between events, and the pointer index is refreshed after every event for the next event's
 * coordinate reads.
 */
package app.ui.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 滑动手势识别
 */
public class TouchGestureDetector {
    // 最小滑动速度
    public final float minFlingVelocity;
    public final float touchSlop;
    public final ScaleGestureDetector scaleDetector;
    // 速率追踪
    public VelocityTracker velocityTracker;
    public OnGestureListener listener;

    public float lastX;
    public float lastY;
    // 是否拖动中
    public boolean dragging;
    /**
     * -1 means no active pointer. The index starts at 0 so the first reads use the first pointer.
     */
    public int activePointerId = -1;
    public int activePointerIndex = 0;

    // 创建TouchGestureDetector,传入一个OnGestureListener监听器以接收拖拽、缩放事件
    public TouchGestureDetector(Context context, OnGestureListener listener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;
        ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // Non-finite factors are dropped rather than passed on, and returning false
                // reports the event as not handled.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;
                TouchGestureDetector.this.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        };
        scaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    // 获取当前拖动的x值
    public final float getActiveX(MotionEvent ev) {
        // If the stored index is not valid for this event, the indexed read throws and the first
        // pointer's coordinate is used instead.
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    // 获取当前拖动的y值
    public final float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    // 控件是否拖动
    public boolean isDragging() {
        return dragging;
    }

    // 控件是否缩放
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    // 手势解析完全交给TouchGestureDetector
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            scaleDetector.onTouchEvent(ev);
            return handleTouchEvent(ev);
        } catch (IllegalArgumentException e) {
        }
        return true;
    }

    // 按下、抬起、滑动事件的拖动实现
    public final boolean handleTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下
                activePointerId = ev.getPointerId(0);

                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    // 将MotionEvent movement 加入
                    velocityTracker.addMovement(ev);
                }

                // 记录点下x, y
                lastX = getActiveX(ev);
                lastY = getActiveY(ev);
                dragging = false;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = PointerUtils.getPointerIndex(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // Only the first two pointers are considered: when index 0 lifts, index 1
                    // takes over, otherwise index 0 does. Resetting lastX and lastY to the new
                    // pointer stops the next move from reporting a jump between fingers.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    // 新的坐标点
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                // 计算移动大小
                final float dx = x - lastX, dy = y - lastY;
                if (!dragging) {
                    // Until the slop is passed, lastX and lastY stay at the down point, so the
                    // distance is measured from there. With a slop of 8 pixels, a move of 6 by 6
                    // gives about 8.49 and starts the drag; once set, dragging stays true until
                    // the next down.
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }
                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                if (dragging) {
                    if (null != velocityTracker) {
                        lastX = getActiveX(ev);
                        lastY = getActiveY(ev);
                        velocityTracker.addMovement(ev);
                        // 1000 gives velocities in pixels per second, which are then compared
                        // against the system's minimum fling velocity.
                        velocityTracker.computeCurrentVelocity(1000);
                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // Velocities are negated before they are reported, so a finger moving
                            // right gives a negative x value; the start point passed is the
                            // release position.
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        // Recomputed after every action so the next event reads the active pointer's current
        // index. After an up or a cancel it looks up pointer id 0 instead.
        activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        return true;
    }
}
