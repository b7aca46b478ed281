/*
 * Stand-in for the image editor's registry (not served): the editing screens that are open.
 */
package app.image.common.registry;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ImageEditRegistry {

    private static final ImageEditRegistry INSTANCE = new ImageEditRegistry();

    private final List<Activity> activities = new ArrayList<>();

    public static ImageEditRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        activities.add(activity);
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
    }
}
