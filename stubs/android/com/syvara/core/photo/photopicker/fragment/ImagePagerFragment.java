/*
 * Stand-in for the vendored photo picker's pager (not served): it pages through the photos of the
 * preview (PreviewOptions, when active) or of the picker's grid, shows each image, and keeps the
 * screen's "n / total" title on the shown page.
 */
package com.syvara.core.photo.photopicker.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvara.core.photo.photopicker.PhotoPagerActivity;
import com.syvara.core.photo.photopicker.PhotoPickerActivity;
import com.syvara.core.photo.photopicker.entity.Photo;

import java.io.File;
import java.util.List;

import app.common.media.photo.picker.PreviewOptions;
import app.common.media.photo.picker.utils.ImageEditRegistry;

public class ImagePagerFragment extends Fragment {

    /** Pages through the given list as it is now; refresh after it changes. */
    public class PhotoAdapter extends PagerAdapter {

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            String path = photos.get(position).getPath();
            image.setImageURI(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)));
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    private List<Photo> photos = ImageEditRegistry.getInstance().getAllPhotos();
    private final PhotoAdapter adapter = new PhotoAdapter();
    private ViewPager viewPager;

    /** Takes the preview's photos when a preview is active. */
    public void initData() {
        if (PreviewOptions.isActive()) {
            photos = PreviewOptions.getInstance().getPhotos();
            adapter.refresh();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = new ViewPager(inflater.getContext());
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        return viewPager;
    }

    @Override
    public void onResume() {
        super.onResume();
        showPosition(viewPager.getCurrentItem());
    }

    private void showPosition(int position) {
        if (getActivity() instanceof PhotoPagerActivity) {
            ((PhotoPagerActivity) getActivity()).updateTitle(position + 1);
        } else if (getActivity() instanceof PhotoPickerActivity) {
            ((PhotoPickerActivity) getActivity()).updateTitle(position + 1);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public PhotoAdapter getAdapter() {
        return adapter;
    }

    /** Fades the pager out, then runs the end action. */
    public void runExitAnimation(Runnable endAction) {
        getView().animate().alpha(0f).setDuration(200).withEndAction(endAction).start();
    }
}
