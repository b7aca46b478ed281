/*
 * Stand-in for the photo picker's registry (not served): the screens of one picking, the device's
 * photos the grid shows and those selected (up to the picker's count), and the listeners told of
 * each change of the selection. Closing ends the registered screens; a cancelled picking drops its
 * selection.
 */
package app.common.media.photo.picker.utils;

import android.app.Activity;

import com.syvara.core.photo.photopicker.entity.Photo;

import java.util.ArrayList;
import java.util.List;

import app.common.media.photo.picker.PickerOptions;
import app.common.media.photo.picker.PickerTheme;

public class ImageEditRegistry {

    public interface OnSelectedChangeListener {
        void onSelectedChanged(int selectedSize);
    }

    private static final ImageEditRegistry INSTANCE = new ImageEditRegistry();

    private final List<OnSelectedChangeListener> listeners = new ArrayList<>();
    private final List<Activity> activities = new ArrayList<>();
    private final List<Photo> allPhotos = new ArrayList<>();
    private final List<Photo> selectedPhotos = new ArrayList<>();
    private final PickerTheme theme = new PickerTheme();

    public static ImageEditRegistry getInstance() {
        return INSTANCE;
    }

    public void addSelectedChangeListener(OnSelectedChangeListener listener) {
        listeners.add(listener);
    }

    public void removeSelectedChangeListener(OnSelectedChangeListener listener) {
        listeners.remove(listener);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public List<Photo> getAllPhotos() {
        return allPhotos;
    }

    public List<Photo> getSelectedPhotos() {
        return selectedPhotos;
    }

    public PickerTheme getTheme() {
        return theme;
    }

    /** Selects the photo, or unselects it if it was selected; a full selection takes no more. */
    public boolean toggle(Photo photo) {
        if (!selectedPhotos.remove(photo)) {
            if (selectedPhotos.size() >= PickerOptions.getInstance().getMaxCount()) {
                return false;
            }
            selectedPhotos.add(photo);
        }
        for (OnSelectedChangeListener listener : new ArrayList<>(listeners)) {
            listener.onSelectedChanged(selectedPhotos.size());
        }
        return selectedPhotos.contains(photo);
    }

    public void close(boolean cancel) {
        if (cancel) {
            selectedPhotos.clear();
        }
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
