/*
 * Overlay for dragging a marker image from an origin point supplied by DragCallback.getDragOrigin.
 * A press inside a box around that origin adds an ImageView child, and whether a child exists
 * decides if the rest of the gesture is consumed. Moves keep the image's bottom centre under the
 * finger and report when the finger nears an edge. Release plays a bounce, then reports the drop
 * and removes the image. The drawable and its intrinsic size come from the imageSrc attribute or
 * from setImageSrc.
 */
package com.syvara.core.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvara.core.R;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class MapDragView extends RelativeLayout {

    /**
     * Intrinsic pixel size of the drawable; these stay 0 until a drawable is set, which shrinks
     * the hit box and the edge margins to nothing.
     */
    public int imageWidth = 0;
    public int imageHeight = 0;

    /**
     * Position of the latest ACTION_DOWN; ACTION_MOVE compares against it to choose the direction
     * signs sent to onDragMove.
     */
    public int downX = 0;
    public int downY = 0;

    public DragCallback callback;
    public ImageView imageView;
    public Drawable imageDrawable;
    /**
     * Kept so that a new press can cancel a bounce that is still playing.
     */
    public ObjectAnimator bounceAnimator = null;

    public final void initAttrs(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray mattr = context.obtainStyledAttributes(attrs, R.styleable.MapDragView);
            imageDrawable = mattr.getDrawable(R.styleable.MapDragView_imageSrc);
            if (null != imageDrawable) {
                imageWidth = imageDrawable.getIntrinsicWidth();
                imageHeight = imageDrawable.getIntrinsicHeight();
            }
            mattr.recycle();
        }
    }

    /**
     * show image view
     *
     * @param showPoint the draget point
     */
    public final void showImageAt(Point showPoint) {
        // A single ImageView is reused for every drag, and clearing children first keeps it the
        // only child.
        if (imageView == null) {
            imageView = new ImageView(getContext());
        }
        if (getChildCount() > 0) {
            removeAllViews();
        }
        imageView.setImageDrawable(imageDrawable);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // Anchors the image's bottom centre on the point; e.g. a 40x60 image at (200,300) gets
        // margins 180 and 240.
        params.leftMargin = showPoint.x - imageWidth / 2;// 居中显示，可根据需求，自己调整
        params.topMargin = showPoint.y - imageHeight;
        addView(imageView, params);// 添加到该容器当中
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int touchX = (int) event.getX();// 触点的x坐标
        final int touchY = (int) event.getY();// 触点的y坐标
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 判断是否是按在图标上
                if (callback == null) {
                    return false;
                }
                final Point showPoint = callback.getDragOrigin();// 图标的原始位置
                if (showPoint == null) {
                    return false;
                }

                // 按下的时候，把动画给停止，为了防止在Action_up动画的时候出现重影
                if (bounceAnimator != null && bounceAnimator.isRunning()) {
                    bounceAnimator.cancel();
                }
                // The hit box is centred on the origin: a 40x60 image at (200,300) gives
                // Rect(180,270,220,330).
                int xAllowance = (int) (imageWidth / 2.0f);
                int yAllowance = (int) (imageHeight / 2.0f);
                Rect imageRect = new Rect((showPoint.x - xAllowance), (showPoint.y - yAllowance),
                        (showPoint.x + xAllowance), (showPoint.y + yAllowance));
                downX = touchX;
                downY = touchY;
                // No child means no drag is active; a press outside the box adds nothing, so false
                // is returned and this view receives no further events from the gesture.
                if (getChildCount() == 0 && imageRect.contains(touchX, touchY)) {
                    showImageAt(showPoint);// 显示图标在当前容器
                    if (null != callback) {
                        callback.onDragStart(touchX, touchY);// 拖拽开始
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Integer division, so an odd width puts the image one pixel right of centre.
                imageView.setX(touchX - imageWidth / 2);
                imageView.setY(touchY - imageHeight);
                if (callback != null) {
                    // Fires while the finger is within one image size of any edge; e.g. width 1080
                    // with a 40-pixel image fires for x above 1040 or below 40. Offsets are ±image
                    // size, signed by direction from the press.
                    if ((touchX > getWidth() - imageWidth || touchX < imageWidth) ||
                            (touchY > (getHeight() - imageHeight) || touchY < imageHeight)) {
                        int offsetX = touchX > downX ? 1 : -1;
                        int offsetY = touchY > downY ? 1 : -1;
                        callback.onDragMove(downX, downY, touchX, touchY,
                                offsetX * imageWidth, offsetY * imageHeight);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifts the image by a third of its height and returns it over 1200 ms, with
                // BounceInterpolator easing.
                bounceAnimator = ObjectAnimator.ofFloat(
                        imageView, "y", imageView.getY(),
                        imageView.getY() - imageHeight / 3.0f, imageView.getY());
                bounceAnimator.setDuration(1200);
                bounceAnimator.setInterpolator(new BounceInterpolator());
                bounceAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancel (from a new press) removes the image without reporting a drop,
                        // so the check on ACTION_DOWN sees no child and can start a fresh drag.
                        removeAllViews();
                        super.onAnimationCancel(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (null != callback) {
                            // Uses the release coordinates captured by this listener, raised a
                            // quarter-image; e.g. touchY 500 with height 60 reports 485.
                            callback.onDragDrop(touchX, touchY - imageHeight / 4);
                        }
                        removeAllViews();
                        super.onAnimationEnd(animation);
                    }
                });
                bounceAnimator.start();
                break;
        }
        // While the image is shown, the gesture stays with this view; during the bounce the child
        // remains, so further touches are still consumed.
        return getChildCount() > 0;// 如果当前已经有该图标，就响应对触摸屏的Touch，否则不响应Touch事件
    }

    public void setCallback(DragCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置图片
     *
     * @param resId
     */
    public void setImageSrc(int resId) {
        // Only the drawable and size change; an image already on screen keeps its old drawable
        // until the next showImageAt.
        imageDrawable = this.getResources().getDrawable(resId);
        if (null != imageDrawable) {
            imageWidth = imageDrawable.getIntrinsicWidth();
            imageHeight = imageDrawable.getIntrinsicHeight();
        }
    }

    public MapDragView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public MapDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public MapDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * getDragOrigin is queried on every press; returning null rejects the press.
     */
    public interface DragCallback {
        /**
         * 拖拽开始
         *
         * @param x 开始时X坐标
         * @param y 开始时Y坐标
         */
        void onDragStart(int x, int y);

        /**
         * 拖拽途中的坐标,如果拖拽点已经超出了地图范围，那么应该发送消息通知地图移动
         */
        void onDragMove(int oldX, int oldY, int x, int y, int imageOffsetX,
                        int imageOffsetY);

        /**
         * 得到拖拽目标点的坐标
         */
        void onDragDrop(int x, int y);

        /**
         * Get point where the draging shall be started
         */
        Point getDragOrigin();
    }
}
