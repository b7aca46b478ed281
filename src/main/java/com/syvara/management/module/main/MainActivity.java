package com.syvara.management.module.main;

import com.syvara.management.R;
import com.syvara.management.base.MyBaseActivity;

/**
 * The launcher and main screen. Without a session the base sends it to the login screen.
 */
public class MainActivity extends MyBaseActivity {

    @Override
    public boolean shouldUseTitleBarLayout() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    public void setupRecyclerView() {
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void setupRefreshLayout() {
    }
}
