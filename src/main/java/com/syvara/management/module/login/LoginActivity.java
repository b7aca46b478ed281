/*
 * Login screen that hosts a LoginFragment and resets project state on setup. setupRefreshLayout
 * clears the cached project list and the current project. It also turns
 * NotificationHelper.channelReady off when no "vtapp" directory exists on external storage.
 * setupRecyclerView adds the fragment into R.id.body.
 */
package com.syvara.management.module.login;

import android.os.Environment;

import app.login.ui.LoginFragment;
import app.project.current.CurrentProject;
import project.list.ProjectCache;
import app.util2.NotificationHelper;
import com.syvara.management.R;
import com.syvara.management.base.MyBaseActivity;

import androidx.fragment.app.FragmentTransaction;

import java.io.File;

public class LoginActivity extends MyBaseActivity {

    /**
     * 登录View
     */
    public LoginFragment loginFragment;

    /**
     * Created in the constructor so the field is already non-null when setupRecyclerView adds it.
     */
    public LoginActivity() {
        loginFragment = new LoginFragment();
    }

    @Override
    public boolean isLoginRequired() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void setupRefreshLayout() {
        // 1.清除小区信息;
        ProjectCache.setProjectList(null);
        // 2.清除当前小区;
        CurrentProject.setProject(null);
        // 3.标志已开启时,按 vtapp 目录是否存在重新设置;
        if (NotificationHelper.channelReady) {
            // This check can only turn the flag off or leave it on. For example, true with no
            // vtapp directory becomes false, and false stays false whatever storage holds.
            NotificationHelper.channelReady = hasVtappDirectory();
        }
    }

    public static boolean hasVtappDirectory() {
        // The directory is checked only when storage is mounted or not removable; otherwise false
        // is returned without touching the filesystem.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            final File root = Environment.getExternalStorageDirectory();
            final File existingPath = new File(root, "vtapp");
            return existingPath.exists();
        }
        return false;
    }

    @Override
    public void setupRecyclerView() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Each call adds the same fragment instance into R.id.body; commit() schedules the
        // transaction rather than running it at once.
        ft.add(R.id.body, loginFragment);
        ft.commit();
    }

    @Override
    public void bindListeners() {

    }
}
