package app.databinding;

import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.syvara.management.R;

/** The view binding of fragment_me, with the view that MeFragment reads through it. */
public final class FragmentMeBinding {
    public final View root;
    public final SmartRefreshLayout smartRefreshLayout;

    private FragmentMeBinding(View root, SmartRefreshLayout smartRefreshLayout) {
        this.root = root;
        this.smartRefreshLayout = smartRefreshLayout;
    }

    public static FragmentMeBinding bind(View root) {
        return new FragmentMeBinding(root, root.findViewById(R.id.smart_refresh_layout));
    }
}
