/*
 * Holds the views of the work-order tab, each found once by id under the given root when bind is
 * called, so the fields refer to that inflated layout. No null checks are made: an id missing from
 * the root leaves its field null rather than failing.
 */
package view.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.syvara.management.R;

/**
 * The views of the work-order tab (fragment_work_order) that its fragment reads.
 */
public final class FragmentWorkOrderBinding {
    /**
     * The fields are final and set only in the constructor, so a new binding is needed whenever
     * the layout is inflated again.
     */
    public final AppBarLayout appBar;
    public final TextView tvProjectName;
    public final ImageView ivMsg;
    public final TextView tvBadgeValue;
    public final TextView tvWorkOrderLocation;
    public final TextView tvBusinessState;
    public final TextView tvBusinessSort;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public final TextView tvNotBusinessPool;
    public final CheckBox cbSelectAll;
    public final TextView tvSelectNumber;
    public final MaterialCardView cardView;
    public final TextView badgeText;

    /**
     * findViewById searches the root and all its descendants, so views inside included layouts are
     * found as long as their ids survive the include.
     */
    private FragmentWorkOrderBinding(View root) {
        appBar = root.findViewById(R.id.app_bar);
        tvProjectName = root.findViewById(R.id.tv_project_name);
        ivMsg = root.findViewById(R.id.iv_msg);
        tvBadgeValue = root.findViewById(R.id.tv_badge_value);
        tvWorkOrderLocation = root.findViewById(R.id.tv_work_order_location);
        tvBusinessState = root.findViewById(R.id.tv_business_state);
        tvBusinessSort = root.findViewById(R.id.tv_business_sort);
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
        tvNotBusinessPool = root.findViewById(R.id.tv_not_business_pool);
        cbSelectAll = root.findViewById(R.id.cb_select_all);
        tvSelectNumber = root.findViewById(R.id.tv_select_number);
        cardView = root.findViewById(R.id.card_view);
        badgeText = root.findViewById(R.id.badge_text);
    }

    public static FragmentWorkOrderBinding bind(View root) {
        return new FragmentWorkOrderBinding(root);
    }
}
