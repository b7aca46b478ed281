/*
 * Converts dp to pixels by display density, rounding: 10dp at density 1.5 gives 15.
 */
package app.util;

import app.core.AppContext;

public class DensityUtils {

    public static int dpToPx(float dp) {
        float scale = AppContext.getInstance().getResources2()
                .getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
