package app.ui.gesture;

import android.view.MotionEvent;

/**
 * Pointer helpers for TouchGestureDetector.
 */
public class PointerUtils {

    /**
     * The index of the pointer that an ACTION_POINTER_DOWN / _UP action refers to.
     */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
