/*
 * Binds a LinearLayout root by locating eight required children in a fixed order and keeping seven
 * of them in public final fields. The root is cast before any lookup, so a wrong root type fails
 * first. After that, the first absent id ends the search with a NullPointerException naming it.
 */
package view.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvara.management.R;

public final class RecyclerListBinding {
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView dateText;
    public final TextView countText;
    public final View headerView;
    public final View footerView;

    /**
     * Fields are filled by position, and their names differ from the ids. titleText is text_label,
     * subtitleText is text_title, dateText is text_subtitle and countText is text_date. headerView
     * is view_divider_icon and footerView is word_check_layout. The text_time view is required by
     * bind but no field keeps it.
     */
    public RecyclerListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout end,
                               @NonNull RecyclerView recyclerView, @NonNull TextView end2,
                               @NonNull TextView middle, @NonNull TextView start, @NonNull TextView start2,
                               @NonNull TextView start3, @NonNull View web, @NonNull View webView) {
        this.recyclerView = recyclerView;
        this.titleText = end2;
        this.subtitleText = middle;
        this.dateText = start;
        this.countText = start2;
        this.headerView = web;
        this.footerView = webView;
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View view) {
        // The cast runs before any lookup, so a root that isn't a LinearLayout throws
        // ClassCastException immediately. The same reference fills both the rootView and end slots
        // at the return.
        LinearLayout end = (LinearLayout) view;
        int id;
        {
            id = R.id.recycler_view;
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            if (recyclerView != null) {
                id = R.id.text_label;
                TextView end2 = view.findViewById(R.id.text_label);
                if (end2 != null) {
                    id = R.id.text_title;
                    TextView middle = view.findViewById(R.id.text_title);
                    if (middle != null) {
                        id = R.id.text_subtitle;
                        TextView start = view.findViewById(R.id.text_subtitle);
                        if (start != null) {
                            id = R.id.text_date;
                            TextView start2 = view.findViewById(R.id.text_date);
                            if (start2 != null) {
                                id = R.id.text_time;
                                TextView start3 = view.findViewById(R.id.text_time);
                                if (start3 != null) {
                                    id = R.id.view_divider_icon;
                                    View web = view.findViewById(R.id.view_divider_icon);
                                    if (web != null) {
                                        id = R.id.word_check_layout;
                                        View webView = view.findViewById(R.id.word_check_layout);
                                        if (webView != null) {
                                            return new RecyclerListBinding(end, end, recyclerView, end2, middle, start, start2, start3, web, webView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the first id whose lookup returned null; getResourceName turns it into
        // the readable name used in the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
