/*
 * Stand-in for the photo picker's screen helper (not served): the status bar's height from the
 * platform's dimension, and the title bar's height (48dp).
 */
package app.common.media.photo.picker.utils;

import android.content.Context;
import android.util.TypedValue;

public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getTitleBarHeight(Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
    }
}
