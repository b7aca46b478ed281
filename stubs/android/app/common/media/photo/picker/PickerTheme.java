/*
 * Stand-in for the photo picker's theme (not served): it overrides nothing, so the screens keep
 * their layouts' colours (Integer.MAX_VALUE means no override).
 */
package app.common.media.photo.picker;

public class PickerTheme {

    public int getStatusBarColor() {
        return Integer.MAX_VALUE;
    }
}
