/*
 * Finds the location picker's views once under the root given to bind and keeps them in final
 * fields: the dismiss view, two buttons and three pull-to-refresh containers for the community,
 * building and unit lists.
 */
package view.binding;

import android.view.View;
import android.widget.TextView;

import com.syvara.core.weight.BaseSwipeRefreshLayout;
import com.syvara.management.R;

/**
 * The views of the location picker (fragment_work_order_location): its three cascading lists and
 * its close, reset and confirm buttons.
 */
public final class FragmentWorkOrderLocationBinding {
    public final View footerView;
    public final TextView labelText;
    public final TextView countText;
    /**
     * The lists are held through their BaseSwipeRefreshLayout containers, so callers reach each
     * list inside them; an id absent from the root leaves its field null.
     */
    public final BaseSwipeRefreshLayout recyclerLayoutCommunity;
    public final BaseSwipeRefreshLayout recyclerLayoutBuild;
    public final BaseSwipeRefreshLayout recyclerLayoutUnit;

    private FragmentWorkOrderLocationBinding(View root) {
        footerView = root.findViewById(R.id.view_dismiss);
        labelText = root.findViewById(R.id.btn_reset);
        countText = root.findViewById(R.id.btn_confirm);
        recyclerLayoutCommunity = root.findViewById(R.id.recycler_layout_community);
        recyclerLayoutBuild = root.findViewById(R.id.recycler_layout_build);
        recyclerLayoutUnit = root.findViewById(R.id.recycler_layout_unit);
    }

    public static FragmentWorkOrderLocationBinding bind(View root) {
        return new FragmentWorkOrderLocationBinding(root);
    }
}
