/*
 * Stand-in for the vendored IMG image editor's colour picker (not served): a row of radio buttons,
 * one a colour (white, black, red, yellow, green, blue), each drawn in its colour; the checked one
 * is the colour chosen.
 */
package com.syvara.core.photo.imagedit.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class IMGColorGroup extends RadioGroup {

    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE};

    public IMGColorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int color : COLORS) {
            RadioButton button = new RadioButton(context);
            button.setId(generateViewId());
            button.setTag(color);
            button.setButtonTintList(ColorStateList.valueOf(color));
            addView(button);
        }
    }

    /** The checked colour; white while none is checked. */
    public int getCheckColor() {
        RadioButton checked = findViewById(getCheckedRadioButtonId());
        return checked != null ? (int) checked.getTag() : Color.WHITE;
    }

    /** Checks the button of that colour; a colour that has none leaves nothing checked. */
    public void setCheckColor(int color) {
        clearCheck();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTag().equals(color)) {
                check(getChildAt(i).getId());
            }
        }
    }
}
