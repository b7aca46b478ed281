/*
 * Stand-in for the vendored photo picker's title bar (not served): a back icon and a left text
 * (the pager's "n / total"), the title, and on the right the done text or a delete icon. The icons
 * are the platform's.
 */
package com.syvara.core.photo.photopicker.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Titlebar extends LinearLayout {

    private final ImageView ivLeft;
    private final TextView tvLeft;
    private final TextView tvTitle;
    private final TextView tvRight;
    private final ImageView ivRight;

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ivLeft = icon(android.R.drawable.ic_media_previous);
        tvLeft = text();
        tvTitle = text();
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvRight = text();
        ivRight = icon(android.R.drawable.ic_menu_delete);
        ivRight.setVisibility(GONE);
    }

    private ImageView icon(int resId) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(resId);
        addView(view);
        return view;
    }

    private TextView text() {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        view.setPadding(16, 0, 16, 0);
        addView(view);
        return view;
    }

    /** Back by default: the screen's own back handling. */
    public void init(Activity activity) {
        ivLeft.setOnClickListener(v -> activity.onBackPressed());
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public ImageView getIvLeft() {
        return ivLeft;
    }

    public ImageView getIvRight() {
        return ivRight;
    }
}
