/*
 * Hosts the photo or video picker: a PhotoGridFragment is attached at creation, and an
 * ImagePagerFragment can be layered on top through showPagerPage. The activity registers with the
 * shared ImageEditRegistry as a selection listener, so each selection change rewrites the done
 * label against PickerOptions' max count. It also registers as an open activity. Back first plays
 * the pager's exit animation, removes the pager and restores the title bar's alpha; with no
 * visible pager it closes through the registry. onDestroy unregisters from the registry, releases
 * the grid fragment and marks PickerOptions inactive.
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
import androidx.fragment.app.FragmentTransaction;

import com.syvara.core.R;
import com.syvara.core.photo.photopicker.entity.Photo;
import com.syvara.core.photo.photopicker.fragment.ImagePagerFragment;
import com.syvara.core.photo.photopicker.widget.Titlebar;

import app.common.media.photo.picker.PickerOptions;
import app.common.media.photo.picker.PickerTheme;
import app.common.media.photo.picker.fragment.PhotoGridFragment;
import app.common.media.photo.picker.utils.ImageEditRegistry;
import app.common.media.photo.picker.utils.PickerModeUtils;
import app.common.media.photo.picker.utils.ScreenUtils;

import java.util.List;

public class PhotoPickerActivity extends AppCompatActivity implements ImageEditRegistry.OnSelectedChangeListener {

    /**
     * title bar
     */
    public Titlebar titlebar;

    /**
     * status bar
     */
    public View statusBarView;

    public PhotoGridFragment gridFragment;

    public ImagePagerFragment pagerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this comes first.
        getWindow().requestFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.__picker_activity_photo_picker);

        ImageEditRegistry.getInstance().addSelectedChangeListener(this);

        titlebar = findViewById(R.id.titlebar);
        titlebar.init(this);

        // Mixed mode and any non-image mode use fixed literal titles; only image mode reads a
        // string resource.
        if (PickerModeUtils.isMixedMode()) {
            titlebar.setTitle("选择");
        } else if (PickerModeUtils.isImageMode()) {
            titlebar.setTitle(getResources().getString(R.string.__picker_title));
        } else {
            titlebar.setTitle("视频选择");
        }
        statusBarView = findViewById(R.id.status_bg_view);
        // setupTitlebar reads the current selection size for the done label, and the grid is
        // attached only after the title bar and status strip are laid out.
        setupTitlebar();
        setupStatusBar();
        initGridFragment();
        ImageEditRegistry.getInstance().addActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ImageEditRegistry.getInstance() != null) {
            ImageEditRegistry.getInstance().removeSelectedChangeListener(this);
            ImageEditRegistry.getInstance().removeActivity(this);
        }
        // The grid fragment may still be null if onCreate did not reach initGridFragment.
        if (gridFragment != null) {
            gridFragment.release();
        }
        PickerOptions.setActive(false);
    }

    /**
     * executePendingTransactions runs the replace synchronously, so the grid fragment is attached
     * before onCreate continues.
     */
    public final void initGridFragment() {
        if (gridFragment == null) {
            gridFragment = new PhotoGridFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container_grid, gridFragment, "tag");
            transaction.commit();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * show image page
     */
    public void  showPagerPage() {

        // An existing pager fragment is reused; if it is already added, returning early avoids
        // adding the same instance twice, which FragmentManager rejects.
        if (pagerFragment == null) {
            pagerFragment = new ImagePagerFragment();
        } else if (pagerFragment.isAdded()) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container_page, pagerFragment);
        // The add is pushed on the back stack. The title bar is then dimmed and brought in front
        // of the pager container so it stays visible and tappable.
        transaction.addToBackStack(null);
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();

        animateTitlebarAlpha(1.0f, 0.8f);
        titlebar.bringToFront();
        titlebar.getTvLeft().setVisibility(View.VISIBLE);
    }

    public final void animateTitlebarAlpha(float from, float to) {
        ObjectAnimator animator = new ObjectAnimator();
        animator.setTarget(titlebar);
        animator.setDuration(200);
        animator.setPropertyName("alpha");
        animator.setFloatValues(from, to);
        animator.start();
    }

    public void updateTitle(int position) {
        // The total is the registry's full photo count, not the selection size.
        titlebar.getTvLeft().setText(position + " / " + ImageEditRegistry.getInstance().getAllPhotos().size());
    }

    /**
     * update done click
     */
    public final void updateDoneButton(int count) {
        // With a max of 1 or less the label stays a plain done; for example, 3 selected with a max
        // of 9 formats (3, 9).
        int total = PickerOptions.getInstance().getMaxCount();
        if (total <= 1) {
            titlebar.getTvRight().setText(R.string.__picker_done);
        } else {
            titlebar.getTvRight().setText(
                    getString(R.string.__picker_done_with_count,
                            count, total));
        }
    }

    public final void setupStatusBar() {

        // Gives the strip the status bar's height, creating full-width params if the view has
        // none; Integer.MAX_VALUE below means no configured colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //setup statusBar view
            FrameLayout.LayoutParams statusBarParams = (FrameLayout.LayoutParams) statusBarView.getLayoutParams();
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
        if (config.getStatusBarColor() != Integer.MAX_VALUE) {
            statusBarView.setBackgroundColor(config.getStatusBarColor());
        }
    }

    public final void setupTitlebar() {
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) titlebar.getLayoutParams();
        if (params2 == null) {
            params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getTitleBarHeight(this));
        }
        params2.topMargin = ScreenUtils.getStatusBarHeight(this);
        titlebar.setLayoutParams(params2);

        // The done button closes with false only when something is selected; otherwise it shows a
        // toast and stays open.
        titlebar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Photo> selectedpaths = ImageEditRegistry.getInstance().getSelectedPhotos();
                if (selectedpaths != null && selectedpaths.size() > 0) {
                    ImageEditRegistry.getInstance().close(false);
                } else {
                    //to disallow select empty
                    Toast.makeText(getApplicationContext(), getString(R.string.__picker_no_photo), Toast.LENGTH_SHORT).show();
                }

            }
        });

        titlebar.getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon routes through onBackPressed, so an open pager is dismissed before
                // the picker itself closes.
                onBackPressed();
            }
        });

        // Sets the initial label, since onSelectedChanged fires only on later changes.
        updateDoneButton(ImageEditRegistry.getInstance().getSelectedPhotos().size());
    }

    @Override
    public void onBackPressed() {
        if (pagerFragment != null && pagerFragment.isVisible()) {
            //if viewpager fragment exists ，hidden it
            pagerFragment.runExitAnimation(new Runnable() {
                @Override
                public void run() {
                    // The fragment is checked again inside the callback because it may have been
                    // detached while the animation ran.
                    if (pagerFragment != null && pagerFragment.isAdded()) {
                        getTitlebar(PhotoPickerActivity.this).getTvLeft().setVisibility(View.GONE);
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.remove(getPagerFragment(PhotoPickerActivity.this));
                        transaction.commit();
                    }
                    // Clearing the field makes the next showPagerPage build a fresh fragment, and
                    // the alpha returns from 0.8 to 1.0.
                    setPagerFragment(PhotoPickerActivity.this, null);

                    animateTitlebarFromActivity(PhotoPickerActivity.this, 0.8f, 1.0f);
                }
            });
        } else {
            // With no visible pager, back closes the flow with true through the registry, or falls
            // back to default handling if no registry exists.
            if (ImageEditRegistry.getInstance() != null) {
                ImageEditRegistry.getInstance().close(true);
            } else {
                super.onBackPressed();
            }

        }
    }

    /**
     * Static accessors through which the anonymous listeners and the exit-animation callback reach
     * this activity's fields.
     */
    public static ImagePagerFragment getPagerFragment(PhotoPickerActivity photoPickerActivity) {
        return photoPickerActivity.pagerFragment;
    }

    public static ImagePagerFragment setPagerFragment(PhotoPickerActivity photoPickerActivity, ImagePagerFragment pagerFragment) {
        photoPickerActivity.pagerFragment = pagerFragment;
        return photoPickerActivity.pagerFragment;
    }

    public static Titlebar getTitlebar(PhotoPickerActivity photoPickerActivity) {
        return photoPickerActivity.titlebar;
    }

    /**
     * Every selection change rewrites the done label; updateDoneButton handles the single-select
     * case.
     */
    @Override
    public void onSelectedChanged(int selectedSize) {
        updateDoneButton(selectedSize);
    }

    public static void animateTitlebarFromActivity(PhotoPickerActivity photoPickerActivity, float from, float to) {
        photoPickerActivity.animateTitlebarAlpha(from, to);
    }
}
