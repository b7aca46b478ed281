/*
 * Base screen for editing a bitmap: onCreate loads the image from the subclass, inflates the
 * editor layout and binds its views. Button clicks, color picks and text input are then routed to
 * abstract operations that subclasses implement. The activity registers itself with
 * ImageEditRegistry for its lifetime and keeps the mode radio group and the sub-toolbar in step
 * with the canvas mode. A lazily created text dialog is reused across openings, and the main
 * toolbar switcher is hidden while it shows.
 */
package app.image.edit;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import com.syvara.core.R;
import com.syvara.core.photo.imagedit.core.IMGMode;
import com.syvara.core.photo.imagedit.view.IMGColorGroup;
import com.syvara.core.photo.imagedit.view.IMGView;

import app.image.common.registry.ImageEditRegistry;

/**
 * 图片编辑界面
 */
public abstract class ImageEditActivity extends Activity implements View.OnClickListener, ImageTextDialog.TextSubmitListener, RadioGroup.OnCheckedChangeListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    public IMGView imageCanvas;
    public RadioGroup modeGroup;
    public ViewSwitcher opSwitcher;
    public ViewSwitcher opSubSwitcher;
    public IMGColorGroup colorGroup;
    public View subOpLayout;
    public ImageTextDialog textDialog;


    /**
     * Must run after setContentView, since every lookup reads the editor layout; the color group
     * is the only view given a listener here, and it feeds onCheckedChanged.
     */
    public final void bindViews() {
        imageCanvas = (IMGView) findViewById(R.id.image_canvas);

        modeGroup = (RadioGroup) findViewById(R.id.rg_modes);

        opSwitcher = (ViewSwitcher) findViewById(R.id.vs_op);
        opSubSwitcher = (ViewSwitcher) findViewById(R.id.vs_op_sub);

        colorGroup = (IMGColorGroup) findViewById(R.id.cg_colors);
        colorGroup.setOnCheckedChangeListener(this);

        subOpLayout = findViewById(R.id.layout_op_sub);
    }

    public void showTextDialog() {
        // The dialog is built once and reused; this activity is its submit listener as well as its
        // show and dismiss listener.
        if (textDialog == null) {
            textDialog = new ImageTextDialog(this, this);
            textDialog.setOnShowListener(this);
            textDialog.setOnDismissListener(this);
        }

        textDialog.show();
    }

    public void showOpPage(int page) {
        // A negative page is ignored, leaving the current child shown.
        if (page >= 0) opSwitcher.setDisplayedChild(page);
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Whichever radio id changed, the color reported by the color group is what reaches the
        // subclass.
        applyColor(colorGroup.getCheckColor());
    }

    @Override
    public void onClick(View v) {
        // Each known view id maps to one action; an unknown id does nothing.
        final int id = v.getId();

        if (id == R.id.rb_doodle) {
            setMode(IMGMode.DOODLE);
        } else if (id == R.id.btn_text) {
            showTextDialog();
        } else if (id == R.id.rb_mosaic) {
            setMode(IMGMode.MOSAIC);
        } else if (id == R.id.btn_clip) {
            setMode(IMGMode.CLIP);
        } else if (id == R.id.btn_undo) {
            undo();
        } else if (id == R.id.tv_done) {
            saveEdit();
        } else  if (id == R.id.tv_cancel) {
            cancelText();
        } else if (id == R.id.ib_clip_cancel) {
            cancelClip();
        } else if (id == R.id.ib_clip_done) {
            confirmClip();
        } else if (id == R.id.tv_clip_reset) {
            resetClip();
        } else if (id == R.id.ib_clip_rotate) {
            rotateClip();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //透明statusBar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        super.onCreate(savedInstanceState);
        if (ImageEditRegistry.getInstance() != null) {
            ImageEditRegistry.getInstance().register(this);
        }
        // When loadBitmap returns null the activity finishes without setting a layout, so the view
        // fields stay null and onImageLoaded is not called; the registration made just above is
        // undone in onDestroy.
        Bitmap bitmap = loadBitmap();
        if (bitmap != null) {
            setContentView(R.layout.image_edit_activity);
            bindViews();
            imageCanvas.setImageBitmap(bitmap);
            onImageLoaded();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ImageEditRegistry.getInstance() != null) {
            ImageEditRegistry.getInstance().unregister(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        opSwitcher.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        opSwitcher.setVisibility(View.GONE);
    }

    public void showOpSubPage(int index) {
        // A negative index hides the whole sub-toolbar; otherwise the child is selected before the
        // layout is made visible.
        if (index < 0) {
            subOpLayout.setVisibility(View.GONE);
        } else {
            opSubSwitcher.setDisplayedChild(index);
            subOpLayout.setVisibility(View.VISIBLE);
        }
    }

    public void syncModeSelection() {
        // DOODLE checks its radio button and shows sub-page 0, MOSAIC shows sub-page 1, NONE
        // clears the check and hides the sub-toolbar, and CLIP leaves both untouched.
        switch (imageCanvas.getMode()) {
            case NONE:
                modeGroup.clearCheck();
                showOpSubPage(-1);
                break;
            case DOODLE:
                modeGroup.check(R.id.rb_doodle);
                showOpSubPage(0);
                break;
            case MOSAIC:
                modeGroup.check(R.id.rb_mosaic);
                showOpSubPage(1);
                break;
            case CLIP:
                break;
        }
    }

    /**
     * Hook called once after the bitmap is set on the canvas; empty by default.
     */
    public void onImageLoaded() {

    }

    /**
     * Returning null makes onCreate finish the activity.
     */
    public abstract Bitmap loadBitmap();

    public abstract void undo();

    public abstract void setMode(IMGMode mode);

    public abstract void applyColor(int color);

    public abstract void saveEdit();

    public abstract void cancelText();

    public abstract void resetClip();

    public abstract void rotateClip();

    public abstract void confirmClip();

    public abstract void cancelClip();

}
