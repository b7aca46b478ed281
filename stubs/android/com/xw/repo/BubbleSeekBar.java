/*
 * Stand-in for BubbleSeekBar (com.xw.repo, not served): a plain SeekBar over 0 to 10 in steps of
 * 0.1, reporting its value as a float, with the members the settings screen calls.
 */
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The range is fixed at 100 tenths, so 0 to 10, while the library reads min, max and float
        // mode from its attributes.
        setMax(100);
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress * 10));
    }

    public void setOnProgressChangedListener(final OnProgressChangedListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(BubbleSeekBar.this, progress / 10, progress / 10f, fromUser);
                listener.getProgressOnFinally(BubbleSeekBar.this, progress / 10, progress / 10f, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.getProgressOnActionUp(BubbleSeekBar.this, getProgress() / 10, getProgress() / 10f);
            }
        });
    }
}
