/*
 * Stand-in for the photo picker's options (not served): how many photos the grid may select.
 */
package app.common.media.photo.picker;

public class PickerOptions {

    private static final PickerOptions INSTANCE = new PickerOptions();
    private int maxCount = 9;

    public static PickerOptions getInstance() {
        return INSTANCE;
    }

    /** The options don't change with a picking, so there is nothing to mark. */
    public static void setActive(boolean isActive) {
    }

    public int getMaxCount() {
        return maxCount;
    }
}
