package view.binding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syvara.management.R;

/**
 * The views of the "more" tag sheet (fragment_filter_more and fragment_filter_more1): the tag
 * tree, its pull-to-refresh, the empty view, and the reset, confirm and close buttons.
 */
public final class FragmentFilterMoreBinding {
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final ExpandableListView expandableList;
    public final View includeEmpty;
    public final TextView titleText;
    public final TextView messageText;
    public final View footerView;

    private FragmentFilterMoreBinding(View root) {
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        expandableList = root.findViewById(R.id.expandable_list);
        includeEmpty = root.findViewById(R.id.include_empty);
        titleText = root.findViewById(R.id.title_text);
        messageText = root.findViewById(R.id.btn_register);
        footerView = root.findViewById(R.id.view_dismiss);
    }

    public static FragmentFilterMoreBinding bind(View root) {
        return new FragmentFilterMoreBinding(root);
    }
}
