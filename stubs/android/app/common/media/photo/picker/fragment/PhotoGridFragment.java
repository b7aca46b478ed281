/*
 * Stand-in for the photo picker's grid (not served): it shows the device's images from the media
 * store, and a tap selects or unselects one (up to the picker's count) through the registry, which
 * tells its listeners; a selected image shows dimmed.
 */
package app.common.media.photo.picker.fragment;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvara.core.photo.photopicker.entity.Photo;

import java.util.List;

import app.common.media.photo.picker.utils.ImageEditRegistry;

public class PhotoGridFragment extends Fragment {

    private final List<Photo> photos = ImageEditRegistry.getInstance().getAllPhotos();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        photos.clear();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = requireContext().getContentResolver().query(images, new String[]{MediaStore.Images.Media._ID},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                photos.add(new Photo(ContentUris.withAppendedId(images, cursor.getLong(0)).toString()));
            }
        }
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 4));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new ViewGroup.LayoutParams(parent.getWidth() / 4, parent.getWidth() / 4));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageView image = (ImageView) holder.itemView;
                Photo photo = photos.get(position);
                image.setImageURI(Uri.parse(photo.getPath()));
                image.setAlpha(ImageEditRegistry.getInstance().getSelectedPhotos().contains(photo) ? 0.5f : 1f);
                image.setOnClickListener(v -> v.setAlpha(ImageEditRegistry.getInstance().toggle(photo) ? 0.5f : 1f));
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        });
        return grid;
    }

    /** The picking is over: its photos are let go. */
    public void release() {
        photos.clear();
    }
}
