/*
 * Stand-in for the photo picker's mode helper (not served): the grid of this stand-in shows the
 * device's images only, so the picker is in image mode.
 */
package app.common.media.photo.picker.utils;

public class PickerModeUtils {

    public static boolean isMixedMode() {
        return false;
    }

    public static boolean isImageMode() {
        return true;
    }
}
