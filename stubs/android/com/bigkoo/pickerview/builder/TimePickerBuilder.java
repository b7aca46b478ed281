/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): see TimePickerView.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final TimePickerView view;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        view = new TimePickerView(context, listener);
    }

    public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        view.layoutRes = layoutRes;
        view.customListener = customListener;
        return this;
    }

    /** Which of year, month, day, hour, minute, second are shown; this stand-in picks dates. */
    public TimePickerBuilder setType(boolean[] type) {
        // The type argument is ignored, so this stub always shows a year, month and day picker,
        // while the library shows only the columns the flags turn on.
        return this;
    }

    /**
     * Labels, divider colour, text size, background colour and dialog mode are all ignored by this
     * stub.
     */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        view.setDate(date);
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        view.start = start;
        view.end = end;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        view.cancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        return this;
    }

    public TimePickerView build() {
        return view;
    }
}
