/*
 * Stand-in for the photo pager's options (not served): the photos to preview, whether they may
 * only be looked at or also deleted, and who hears of a deletion. A caller sets them, marks the
 * preview active and starts PhotoPagerActivity.
 */
package app.common.media.photo.picker;

import com.syvara.core.photo.photopicker.entity.Photo;

import java.util.ArrayList;
import java.util.List;

public class PreviewOptions {

    /** Told the path of each photo deleted in the pager. */
    public interface OnPhotoDeleteListener {
        void onPhotoDeleted(String path);
    }

    private static final PreviewOptions INSTANCE = new PreviewOptions();
    private static boolean active;

    private List<Photo> photos = new ArrayList<>();
    private boolean previewOnly;
    private boolean deletable;
    private OnPhotoDeleteListener onPhotoDeleteListener;

    public static PreviewOptions getInstance() {
        return INSTANCE;
    }

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    /** Whether the pager shows these photos rather than the picker's. */
    public static boolean isActive() {
        return active;
    }

    public int getMaxCount() {
        return PickerOptions.getInstance().getMaxCount();
    }

    public boolean isPreviewOnly() {
        return previewOnly;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public OnPhotoDeleteListener getOnPhotoDeleteListener() {
        return onPhotoDeleteListener;
    }

    public void setOnPhotoDeleteListener(OnPhotoDeleteListener listener) {
        this.onPhotoDeleteListener = listener;
    }
}
