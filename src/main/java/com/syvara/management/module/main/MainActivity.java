package com.syvara.management.module.main;

import androidx.lifecycle.ViewModelProvider;

import com.syvara.management.R;
import com.syvara.management.base.MyBaseActivity;
import com.syvara.management.data.bean.UserSimpleVo;

import app.util2.SessionStore;
import h.i.b.g.message.MessageViewModel;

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
        // A signed-in start restores the menus and roles of the stored user, as login set them.
        UserSimpleVo user = SessionStore.instance.getUserSimpleInfo();
        if (user != null) {
            SessionStore.instance.setUserSimpleInfo(user);
        }
        // The badges show the unread count from the start.
        new ViewModelProvider(this).get(MessageViewModel.class).loadUnreadCount();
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
