/*
 * Shares one eagerly created instance through the nested holder class, carrying the application
 * context, the application and the enabled flag. The setters return the instance, so calls chain
 * as getInstance().setContext(ctx).setEnabled(false). getContext returns null until setContext has
 * been called.
 */
package app.core;

import android.app.Application;
import android.content.Context;

/**
 * Singleton holding the application context and configuration flags.
 */
public class AppConfig {

    public AppConfig() {
    }

    public Context context;
    public Application application;

    
    public static AppConfig getInstance() {
        return ConfigHolder.getInstance();
    }

    public Context getContext() {
        return context;
    }

    public Application getApplication() {
        return application;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AppConfig setContext(Context context) {
        this.context = context;
        return this;
    }

    public AppConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean flag = true;

    public boolean  enabled = true;

    public void logMessage(String str) {
    }

    /**
     * The static instance field is built when this holder class is first loaded.
     */
    public static final class ConfigHolder {

        public static final AppConfig INSTANCE = new AppConfig();

        public static AppConfig getInstance() {
            return INSTANCE;
        }
    }
}
