package com.syvara.management;

import android.app.Application;

import com.syvara.management.base.receiver.NetStateChangeReceiver;
import com.tencent.mmkv.MMKV;

import app.core.AppConfig;
import app.util2.PushInitializer;

/**
 * Sets up what the app's code reads from its first screen on: the application context of
 * AppConfig, the key-value store, the receiver that replays the requests stored offline, and the
 * push registration whose device id the session keeps.
 */
public class MyApp extends Application {

    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConfig.getInstance().setContext(this).application = this;
        MMKV.initialize(this);
        NetStateChangeReceiver.Companion.registerReceiver(this);
        PushInitializer.initPush();
    }
}
