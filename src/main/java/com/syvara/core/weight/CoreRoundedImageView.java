package com.syvara.core.weight;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view clipped to rounded corners (a quarter of its shorter side), as the profile and image
 * grid layouts show their pictures.
 */
public class CoreRoundedImageView extends AppCompatImageView {

    public CoreRoundedImageView(Context context) {
        this(context, null);
    }

    public CoreRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        Math.min(view.getWidth(), view.getHeight()) / 4f);
            }
        });
    }
}
