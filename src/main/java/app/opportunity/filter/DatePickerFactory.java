package app.opportunity.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import h.e.a.b.b;
import h.e.a.d.a;
import h.e.a.d.g_2;
import h.e.a.f.c;
import app.util.StringUtils;

import java.util.Calendar;

/**
 * 时间选择器类
 *
 */

public class DatePickerFactory {

    /**
     * start and end are epoch milliseconds that bound the picker. Both are unboxed, so a null
     * throws NullPointerException. The layout must contain btn_confirm, whose clicks go to lis.
     */
    public c create(
            Context context, Long start, Long end, g_2 l, View.OnClickListener lis) {
        //时间选择器
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(start);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(end);

        b builder = new b(context, l);
        builder.g(R.layout.layout_date_picker_view, new a() {
            @Override
            public void a(View v) {
                AppCompatButton button = v.findViewById(R.id.btn_confirm);
                button.setOnClickListener(lis);
            }
        });
        builder.k(new boolean[]{true, true, true, false, false, false});
        builder.f(StringUtils.getResourceString(R.string.year), StringUtils.getResourceString(R.string.month),
                StringUtils.getResourceString(R.string.day), "", "", ""
        );
        builder.e(Color.DKGRAY);
        builder.c(20);
        builder.d(startCalendar);
        builder.j(startCalendar, endCalendar);
        builder.b(true);
        builder.i(0);
        builder.h(true);
        return builder.a();
    }
}
