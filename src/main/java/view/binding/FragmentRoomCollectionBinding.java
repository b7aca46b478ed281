package view.binding;

import android.view.View;
import android.widget.TextView;

import com.syvara.management.R;

/** The views of a collection strip (fragment_room_collection) that its fragment binds. */
public final class FragmentRoomCollectionBinding {
    public final TextView tvTipMsg;

    private FragmentRoomCollectionBinding(View root) {
        tvTipMsg = root.findViewById(R.id.tv_tip_msg);
    }

    public static FragmentRoomCollectionBinding bind(View root) {
        return new FragmentRoomCollectionBinding(root);
    }
}
