package view.binding;

import android.view.View;
import android.widget.TextView;

import com.syvara.core.weight.BaseSwipeRefreshLayout;
import com.syvara.management.R;

/**
 * The views of the area-tag picker (fragment_room_area): the tag list and its select-all,
 * confirm and close buttons.
 */
public final class FragmentRoomAreaBinding {
    public final BaseSwipeRefreshLayout smartRefreshLayout;
    public final TextView tvSelectAll;
    public final TextView btnConfirm;
    public final View viewDismiss;

    private FragmentRoomAreaBinding(View root) {
        smartRefreshLayout = root.findViewById(R.id.recycler_layout_area);
        tvSelectAll = root.findViewById(R.id.tv_select_all);
        btnConfirm = root.findViewById(R.id.btn_confirm);
        viewDismiss = root.findViewById(R.id.view_dismiss);
    }

    public static FragmentRoomAreaBinding bind(View root) {
        return new FragmentRoomAreaBinding(root);
    }
}
