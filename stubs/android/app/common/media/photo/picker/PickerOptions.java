/*
 * Stand-in for the photo picker's options (not served): how many photos the grid may select, and
 * whether a picking is under way.
 */
package app.common.media.photo.picker;

public class PickerOptions {

    private static final PickerOptions INSTANCE = new PickerOptions();
    private static boolean active;

    private int maxCount = 9;

    public static PickerOptions getInstance() {
        return INSTANCE;
    }

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
