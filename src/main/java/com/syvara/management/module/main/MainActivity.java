package com.syvara.management.module.main;

import com.syvara.management.R;
import com.syvara.management.base.MyBaseActivity;

import app.main.tab.MainTabFragment;
import app.main.tab.params.ComponentParams;

/**
 * The launcher and main screen: it shows the main tab shell. Without a session the base sends it
 * to the login screen.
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
    public void initData() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, MainTabFragment.Companion.newInstance(new ComponentParams()))
                .commit();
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
