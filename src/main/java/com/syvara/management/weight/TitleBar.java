/*
 * Builds a title bar from XML attributes. The constructor reads the title, background colour, left
 * and right icon settings and left state, then initViews inflates the layout, finds the child
 * views and pushes those values into them. Afterwards the public setters change single parts: left
 * icon or text, right icon or text, click listeners, title and bottom line. In initViews the later
 * calls win: setLeftShow runs after applyLeftState, so left_image_isShown (default false)
 * overrides the visibility the state picked.
 */
package com.syvara.management.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syvara.management.R;

/**
 * @description 自定义的titleBar
 */

public class TitleBar extends LinearLayout {
    /**
     * Kept for the inflate call in initViews.
     */
    public Context context;
    public String title;
    public int backgroundColor;
    public boolean leftShown;
    public int leftIconResId;
    /**
     * States 0 and 1 both show the back icon; any other value shows leftIconResId, or hides the
     * left side when that id is 0.
     */
    public int leftState;
    public FrameLayout leftLayout;
    public ImageView rightImage;
    public TextView rightText;
    public boolean rightShown;
    public int rightIconResId;
    public ImageView leftImage;
    public TextView leftText;
    public TextView titleView;
    public View bottomLine;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        title = ta.getString(R.styleable.TitleBar_title);
        // Missing attributes fall back to colorPrimary for the background, false for both shown
        // flags, and 0 for the state and icon ids, where an id of 0 means no icon.
        backgroundColor = ta.getColor(R.styleable.TitleBar_backgroundColor, ContextCompat.getColor(context, R.color.colorPrimary));
        leftShown = ta.getBoolean(R.styleable.TitleBar_left_image_isShown, false);
        leftState = ta.getInt(R.styleable.TitleBar_left_state, 0);
        leftIconResId = ta.getResourceId(R.styleable.TitleBar_left_image, 0);
        rightShown = ta.getBoolean(R.styleable.TitleBar_right_image_isShown, false);
        rightIconResId = ta.getResourceId(R.styleable.TitleBar_right_image, 0);
        // Every value is read before recycling, since the TypedArray must not be used afterwards.
        ta.recycle();
        initViews();
    }

    public int getLeftState() {
        return leftState;
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        // Inflating with this as root attaches the layout's children to this bar, which the
        // findViewById calls below depend on.
        View.inflate(context, R.layout.widget_title_bar, this);
        leftText = (TextView) findViewById(R.id.left_text);

        RelativeLayout title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        bottomLine = findViewById(R.id.bottom_line);
        leftLayout = (FrameLayout) findViewById(R.id.left_layout);
        leftImage = (ImageView) findViewById(R.id.left_image);
        titleView = (TextView) findViewById(R.id.title);
        rightImage = (ImageView) findViewById(R.id.right_image);
        rightText = (TextView) findViewById(R.id.right_text);
        setTitle(title);
        applyLeftState(leftState, leftIconResId);
        setLeftShow(leftShown);
        setRightShow(rightShown);
        // An id of 0 does nothing here, so the right image keeps the visibility setRightShow gave
        // it; a non-zero id makes it visible even when right_image_isShown is false.
        setRightImage(rightIconResId);
        setBackgroundColor(backgroundColor);
    }

    /**
     * Acts only once leftImage has been found. For example, state 2 with iconResId 0 falls through
     * to the last branch and hides the left layout.
     */
    public void applyLeftState(int state, int iconResId) {
        //判断button是否为null
        if (leftImage != null) {
            leftState = state;
            if (state == 0) {
                setLeftShow(true);
                leftImage.setImageResource(R.drawable.back_white);
            } else if (state == 1) {
                setLeftShow(true);
                leftImage.setImageResource(R.drawable.back_white);
                //自定义图标
            } else if (iconResId != 0) {
                setLeftShow(true);
                leftImage.setImageResource(iconResId);
            } else {
                setLeftShow(false);
            }
        }
    }

    /**
     * Passes 0 as the icon, so any state other than 0 or 1 hides the left side. The assignment
     * above also stores the state when leftImage is still null.
     */
    public void setLeftState(int state) {
        this.leftState = state;
        applyLeftState(state, 0);
    }

    /**
     * 获取标题
     *
     * @return TextView
     */
    public TextView getTitle() {
        return titleView;
    }

    /**
     * 设置底部线是否显示
     *
     * @param visibility true为显示
     */
    public void setBottomLineVisible(boolean visibility) {
        bottomLine.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置左侧图标
     *
     * @param iconResId 图标资源ID
     */
    public void setLeftImage(int iconResId) {
        leftImage.setImageResource(iconResId);
    }

    /**
     * 设置左侧点击事件
     *
     * @param onClickListener 点击事件
     */
    public void setLeftOnClick(OnClickListener onClickListener) {
        if (leftImage != null && leftLayout != null) {
            // The listener goes on the left frame, not the image, so the tap area is the whole
            // frame.
            leftLayout.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置左侧图标是否显示[true:显示]
     *
     * @param isShow 状态
     */
    public void setLeftShow(boolean isShow) {
        if (leftLayout != null) {
            if (isShow) {
                leftLayout.setVisibility(View.VISIBLE);
            } else {
                leftLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置左侧文字
     *
     * @param text 文字
     */
    public void setLeftText(String text) {
        leftText.setVisibility(View.VISIBLE);
        leftText.setText(text);
        // Switches the left side from icon to text; setLeftImage only changes the picture and does
        // not make the image visible again.
        leftImage.setVisibility(View.GONE);
    }

    /**
     * 设置左侧文字颜色
     *
     * @param textColor 颜色
     */
    public void setLeftTextColor(int textColor) {
        leftText.setTextColor(textColor);
    }

    /**
     * 设置右侧图标
     *
     * @param iconResId 图标资源ID
     */
    public void setRightImage(int iconResId) {
        // An id of 0 is ignored, so it cannot clear the icon; use setRightShow(false) to hide it.
        if (rightImage != null && iconResId != 0) {
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setImageResource(iconResId);
        }
    }

    /**
     * 设置右侧点击事件
     *
     * @param onClickListener 点击事件
     */
    public void setRightOnClick(OnClickListener onClickListener) {
        if (rightImage != null) {
            rightImage.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置右侧图标是否显示
     *
     * @param isShow 是否显示
     */
    public void setRightShow(boolean isShow) {
        if (rightImage != null) {
            if (isShow) {
                rightImage.setVisibility(View.VISIBLE);
            } else {
                rightImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置右侧文字
     *
     * @param text 字样
     */
    public void setRightText(String text) {
        // Right text is independent of the right image, so both can be visible at once.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
    }

    /**
     * 设置右侧文字颜色
     *
     * @param color 颜色
     */
    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    /**
     * 设置右侧文字点击事件
     *
     * @param onClickListener 点击事件
     */
    public void setRightTextOnClick(OnClickListener onClickListener) {
        if (rightText != null) {
            rightText.setOnClickListener(onClickListener);
        }
    }

    /**
     * 右侧文字是否显示
     *
     * @return boolean
     */
    public boolean getRightTvShow() {
        // Returns false when the view is missing and for both INVISIBLE and GONE.
        return rightText != null && rightText.getVisibility() == VISIBLE;
    }

    /**
     * 设置右侧文字是否显示
     *
     * @param isShow 是否显示
     */
    public void setRightTvShow(boolean isShow) {
        if (rightText != null) {
            if (isShow) {
                rightText.setVisibility(View.VISIBLE);
            } else {
                rightText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置标题
     *
     * @param title title
     */
    public void setTitle(String title) {
        // Also called from initViews with the title attribute, which is null when that attribute
        // is not set.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 设置标题颜色
     *
     * @param color 颜色
     */
    public void setTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }
}
