/*
 * Stand-in for the vendored IMG image editor's canvas (not served): it shows the image being
 * edited, in no editing mode; the doodle, mosaic, text and clipping of the editor are not here.
 */
package com.syvara.core.photo.imagedit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvara.core.photo.imagedit.core.IMGMode;

public class IMGView extends ImageView {

    public IMGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMGMode getMode() {
        return IMGMode.NONE;
    }
}
