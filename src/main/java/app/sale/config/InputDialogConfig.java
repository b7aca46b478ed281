/*
 * Holds the settings of one input dialog as plain fields with getters and setters. Nothing is
 * checked or defaulted here, so texts stay null, numbers zero and flags false until a caller sets
 * them. The getters return exactly what was last set.
 */
package app.sale.config;

import android.app.Activity;
import android.view.View;

/**
 * What InputDialogBuilder shows: texts, the input type and who hears the taps.
 */
public class InputDialogConfig {
    private Activity activity;
    private String title;
    /**
     * A float, so fractional sizes pass through unchanged; it is zero when never set.
     */
    private float titleFontSize;
    private String content;
    private String hintText;
    /**
     * Like cancelable, this is false until a setter turns it on.
     */
    private boolean contentCanIsEmpty;
    private String cancel;
    private String confirm;
    /**
     * An int code passed on as given; no value is checked here.
     */
    private int inputType;
    private boolean cancelable;
    /**
     * A View.OnClickListener receives the view that was tapped, so one listener stored here can
     * tell apart whichever views it is attached to.
     */
    private View.OnClickListener onClickListener;

    public Activity getActivity() {
        return activity;
    }

    /**
     * The config keeps a reference to the Activity for as long as the config itself is reachable.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getTitleFontSize() {
        return titleFontSize;
    }

    public void setTitleFontSize(float titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public boolean isContentCanIsEmpty() {
        return contentCanIsEmpty;
    }

    /**
     * Stores the flag only; whatever acts on it reads it back through isContentCanIsEmpty.
     */
    public void setContentCanIsEmpty(boolean contentCanIsEmpty) {
        this.contentCanIsEmpty = contentCanIsEmpty;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * The listener is stored, not called; it runs only when attached to a view elsewhere.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
