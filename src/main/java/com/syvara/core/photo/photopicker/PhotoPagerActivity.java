/*
 * Runs a full-screen preview pager over the photo list held by the PreviewOptions singleton.
 * onCreate makes the window translucent and takes the pager fragment from the layout. It then
 * registers with the shared ImageEditRegistry, both as a selection listener and as an open
 * activity, and places the title bar below a status-bar strip. The title bar's right side depends
 * on the config: it is hidden in preview-only mode, shows a delete icon when photos are deletable,
 * and otherwise shows a done button with the selected count. Deleting edits the config's photo
 * list in place and refreshes the pager adapter.
 */
package com.syvara.core.photo.photopicker;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syvara.core.R;
import com.syvara.core.photo.photopicker.entity.Photo;
import com.syvara.core.photo.photopicker.fragment.ImagePagerFragment;
import com.syvara.core.photo.photopicker.widget.Titlebar;

import app.common.media.photo.picker.PickerTheme;
import app.common.media.photo.picker.PreviewOptions;
import app.common.media.photo.picker.utils.ImageEditRegistry;
import app.common.media.photo.picker.utils.ScreenUtils;

import java.util.List;

public class PhotoPagerActivity extends AppCompatActivity implements ImageEditRegistry.OnSelectedChangeListener {

    /**
     * 标题栏
     */
    public Titlebar titlebar;

    /**
     * 状态栏
     */
    public View statusBarView;

    /**
     * Taken from the layout by initPagerFragment rather than created here; the delete handler
     * reads its current page and adapter.
     */
    public ImagePagerFragment pagerFragment;

    /**
     * Shared config singleton; its photo list is the one the delete handler removes entries from.
     */
    public PreviewOptions pickerConfig;

    public ImageEditRegistry photoManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is drawn under the system bars, so setupStatusBar and setupTitlebar later
        // size a strip and a top margin from the status bar height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // The translucent navigation and status flags only exist from API 19, hence the guard.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.__picker_activity_photo_pager);

        // pickerConfig must be assigned before setupTitlebar, which reads its mode flags. The
        // title bar must be found before animateTitlebarAlpha and the setup calls, which all
        // dereference it.
        initPagerFragment();
        pickerConfig = PreviewOptions.getInstance();
        photoManager = ImageEditRegistry.getInstance();
        photoManager.addSelectedChangeListener(this);

        titlebar = findViewById(R.id.titlebar);
        titlebar.init(this);
        statusBarView = findViewById(R.id.status_bg_view);
        animateTitlebarAlpha(1.0f, 0.8f);
        setupTitlebar();
        setupStatusBar();
        photoManager.addActivity(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener and activity are removed only while the registry singleton exists; the
        // calls go through the cached photoManager field.
        if (ImageEditRegistry.getInstance() != null) {
            photoManager.removeSelectedChangeListener(this);
            photoManager.removeActivity(this);
        }
        PreviewOptions.setActive(false);
    }

    public final void initPagerFragment() {
        // The null check makes this run once, so initData is not repeated; the cast assumes the
        // layout declares an ImagePagerFragment with this id.
        if (pagerFragment == null) {
            pagerFragment = (ImagePagerFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.photoPagerFragment);
            pagerFragment.initData();
        }
    }

    @Override
    public void onSelectedChanged(int selectedSize) {
        // Single-select configs keep the plain label set by updateDoneButton. For example, 2
        // selected with a max of 9 passes (2, 9) to the format string.
        if (pickerConfig.getMaxCount() > 1) {
            titlebar.getTvRight().setText(getString(R.string.__picker_done_with_count, selectedSize, pickerConfig
                    .getMaxCount()));
        }
    }

    /**
     * Animates the title bar's alpha property over 200 ms; onCreate uses 1.0 to 0.8 to dim it over
     * the image.
     */
    public final void animateTitlebarAlpha(float from, float to) {
        ObjectAnimator animator = new ObjectAnimator();
        animator.setTarget(titlebar);
        animator.setDuration(200);
        animator.setPropertyName("alpha");
        animator.setFloatValues(from, to);
        animator.start();
    }

    /**
     * 设置状态栏
     */
    public final void setupStatusBar() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            /**setup statusBar view */
            FrameLayout.LayoutParams statusBarParams = (FrameLayout.LayoutParams) statusBarView.getLayoutParams();
            // If the view has no params yet, a full-width strip is built; either way its height is
            // then forced to the status bar height.
            if (statusBarParams == null) {
                statusBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this));
            }
            statusBarParams.height = ScreenUtils.getStatusBarHeight(this);
            statusBarView.setLayoutParams(statusBarParams);

        }
        PickerTheme config = ImageEditRegistry.getInstance().getTheme();
        if (config == null) {
            return;
        }
        // Integer.MAX_VALUE means no colour was configured, so the strip keeps its layout
        // background.
        if (config.getStatusBarColor() != Integer.MAX_VALUE) {
            statusBarView.setBackgroundColor(config.getStatusBarColor());
        }
    }

    /**
     * 初始化TitleBar
     */
    public final void setupTitlebar() {
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) titlebar.getLayoutParams();
        if (params2 == null) {
            params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getTitleBarHeight(this));
        }
        // The top margin pushes the title bar below the status strip, because the window draws
        // under the status bar.
        params2.topMargin = ScreenUtils.getStatusBarHeight(this);
        titlebar.setLayoutParams(params2);
        titlebar.setTitle("");

        // Preview-only hides just the right text. Deletable mode swaps both texts for the delete
        // icon. Any other mode shows the done button.
        if (pickerConfig.isPreviewOnly()) {
            titlebar.getTvRight().setVisibility(View.GONE);
        } else if (pickerConfig.isDeletable()) {
            titlebar.getTvLeft().setVisibility(View.GONE);
            titlebar.getTvRight().setVisibility(View.GONE);
            titlebar.getIvRight().setVisibility(View.VISIBLE);
            titlebar.getIvRight().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current pager index doubles as the index into the config's photo list,
                    // so both must stay in the same order.
                    int currentItem = getPagerFragment(PhotoPagerActivity.this).getViewPager().getCurrentItem();

                    Photo photo = getPickerConfig(PhotoPagerActivity.this).getPhotos().get(currentItem);
                    getPickerConfig(PhotoPagerActivity.this).getPhotos().remove(photo);
                    getPagerFragment(PhotoPagerActivity.this).getAdapter().refresh();
                    // Steps back one page unless the first page was deleted, then rewrites the
                    // title. For example, deleting index 3 of 10 moves to index 2 and
                    // shows "3 / 9".
                    if (currentItem > 0) {
                        getPagerFragment(PhotoPagerActivity.this).getViewPager().setCurrentItem(currentItem - 1);
                    }
                    if (currentItem > 0) {
                        updateTitle(currentItem);
                    } else if (!getPickerConfig(PhotoPagerActivity.this).getPhotos().isEmpty()) {
                        updateTitle(1);
                    }

                    // The listener receives the removed photo's path after the list and adapter
                    // have already changed.
                    if (getPickerConfig(PhotoPagerActivity.this).getOnPhotoDeleteListener() != null) {
                        getPickerConfig(PhotoPagerActivity.this).getOnPhotoDeleteListener().onPhotoDeleted(photo.getPath());
                    }

                    // Deleting the last photo closes through the registry with false, and no title
                    // update runs for an empty list.
                    if (getPickerConfig(PhotoPagerActivity.this).getPhotos().isEmpty()) {
                        getPhotoManager(PhotoPagerActivity.this).close(false);
                    }

                }
            });
        } else {
            titlebar.getTvRight().setVisibility(View.VISIBLE);
            titlebar.getIvRight().setVisibility(View.GONE);
            updateDoneButton();
            titlebar.getTvRight().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing with false requires at least one selected photo; an empty or null
                    // selection only shows a toast.
                    List<Photo> selectedpaths = ImageEditRegistry.getInstance().getSelectedPhotos();
                    if (selectedpaths != null && selectedpaths.size() > 0) {
                        ImageEditRegistry.getInstance().close(false);
                    } else {
                        //to disallow select empty
                        Toast.makeText(getApplicationContext(), getString(R.string.__picker_no_photo), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        /**back */
        titlebar.getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes with true, the same call onBackPressed makes when this is
                // the only registered activity.
                ImageEditRegistry.getInstance().close(true);
            }
        });
        titlebar.getTvLeft().setVisibility(View.VISIBLE);
    }

    /**
     * Takes a 1-based position, and the total is the config list's current size, so it reflects
     * deletions.
     */
    public void updateTitle(int position) {
        titlebar.getTvLeft().setText(position + " / " + pickerConfig.getPhotos().size());
    }

    /**
     * 更新为 完成 按钮
     */
    public final void updateDoneButton() {

        // A max of 1 or less shows the plain done label; otherwise the label shows the selected
        // count against the max.
        if (pickerConfig.getMaxCount() <= 1) {
            titlebar.getTvRight().setText(R.string.__picker_done);
        } else {
            titlebar.getTvRight().setText(
                    getString(R.string.__picker_done_with_count,
                            photoManager.getSelectedPhotos().size(), pickerConfig.getMaxCount()));
        }
    }

    @Override
    public void onBackPressed() {
        if (ImageEditRegistry.getInstance() == null) {
            super.onBackPressed();
            return;
        }
        // With more than one registered activity, the default back behaviour finishes only this
        // screen. The last one instead closes the whole flow through the registry.
        int size = ImageEditRegistry.getInstance().getActivities().size();
        if (size > 1) {
            super.onBackPressed();
        } else {
            ImageEditRegistry.getInstance().close(true);
        }
    }

    /**
     * Static accessors through which the anonymous click listeners reach this activity's fields.
     */
    public static ImagePagerFragment getPagerFragment(PhotoPagerActivity photoPagerActivity) {
        return photoPagerActivity.pagerFragment;
    }

    public static PreviewOptions getPickerConfig(PhotoPagerActivity photoPagerActivity) {
        return photoPagerActivity.pickerConfig;
    }

    public static ImageEditRegistry getPhotoManager(PhotoPagerActivity photoPagerActivity) {
        return photoPagerActivity.photoManager;
    }
}
