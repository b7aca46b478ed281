/*
 * Builds a dialog-style date picker from the pickerview library. It shows only year, month and day
 * wheels, is bounded by two epoch-millisecond times, and opens on the earlier one. The confirm
 * button in the custom layout is wired to a caller-supplied click listener, so the caller decides
 * when the picked date is delivered to the OnTimeSelectListener.
 */
package app.opportunity.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.syvara.management.R;
import app.util.StringUtils;

import java.util.Calendar;

/**
 * 时间选择器类
 *
 */

public class DatePickerFactory {

    public TimePickerView create(
            Context context, Long start, Long end, OnTimeSelectListener l, View.OnClickListener lis) {
        //时间选择器
        Calendar startCalendar = Calendar.getInstance();
        // Both bounds are unboxed from Long here, so start and end must be non-null epoch
        // milliseconds.
        startCalendar.setTimeInMillis(start);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(end);

        TimePickerBuilder builder = new TimePickerBuilder(context, l);
        builder.setLayoutRes(R.layout.layout_date_picker_view, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The layout's confirm button gets the caller's listener; the picked date reaches
                // l once that listener calls returnData() on the picker.
                AppCompatButton button = v.findViewById(R.id.btn_confirm);
                button.setOnClickListener(lis);
            }
        });
        // The flags run year, month, day, hour, minute, second, so only the three date wheels
        // show; the three empty labels pair with the hidden wheels.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.setLabel(StringUtils.getResourceString(R.string.year), StringUtils.getResourceString(R.string.month),
                StringUtils.getResourceString(R.string.day), "", "", ""
        );
        builder.setDividerColor(Color.DKGRAY);
        builder.setContentTextSize(20);
        // The picker opens on start; a caller can move it afterwards with setDate.
        builder.setDate(startCalendar);
        builder.setRangDate(startCalendar, endCalendar);
        builder.setOutSideCancelable(true);
        // 0 is a fully transparent ARGB colour.
        builder.setBgColor(0);
        builder.isDialog(true);
        return builder.build();
    }
}
