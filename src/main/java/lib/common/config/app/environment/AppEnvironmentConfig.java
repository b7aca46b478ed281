package lib.common.config.app.environment;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.core.AppConfig;

/**
 * The build's environment: a debuggable build is in debug mode, where analytics are not reported.
 */
public class AppEnvironmentConfig {

    private static final AppEnvironmentConfig INSTANCE = new AppEnvironmentConfig();

    public static AppEnvironmentConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDebugMode() {
        Context context = AppConfig.getInstance().getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
