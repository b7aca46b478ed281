/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): a date picker dialog made
 * of the platform's DatePicker, bounded by the range, above the caller's custom layout (which holds
 * the confirm button); returnData hands the chosen date to the listener.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    public int layoutRes;
    public CustomListener customListener;
    public Calendar start;
    public Calendar end;
    public boolean cancelable = true;
    private Calendar date = Calendar.getInstance();
    private Dialog dialog;
    private DatePicker picker;

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
        if (picker != null) {
            picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        }
    }

    public void show() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        picker = new DatePicker(context);
        if (start != null) picker.setMinDate(start.getTimeInMillis());
        if (end != null) picker.setMaxDate(end.getTimeInMillis());
        setDate(date);
        content.addView(picker);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, content, false);
            if (customListener != null) customListener.customLayout(custom);
            content.addView(custom);
        }
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setContentView(content);
        dialog.show();
    }

    public void returnData() {
        if (picker == null) return;
        Calendar chosen = Calendar.getInstance();
        // This stub always zeroes hours, minutes and seconds, while the library's returnData
        // builds the date from every column it shows, time included.
        chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), 0, 0, 0);
        chosen.set(Calendar.MILLISECOND, 0);
        listener.onTimeSelect(chosen.getTime(), picker);
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
