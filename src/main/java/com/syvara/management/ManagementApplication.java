package com.syvara.management;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import app.core.AppConfig;

/**
 * Sets up what the app's code reads from its first screen on: the application context of
 * AppConfig and the key-value store.
 */
public class ManagementApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.getInstance().setContext(this).application = this;
        MMKV.initialize(this);
    }
}
