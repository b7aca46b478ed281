package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

/**
 * Singleton giving access to the application context configured in {@link AppConfig} and its
 * resources.
 */
@SuppressWarnings("all")
public class AppContext {


    public AppContext() {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the instance of the AppContext class.
     *
     * @return the instance of the AppContext class.
     */
    public static AppContext getInstance() {
        return AppContextHolder.getInstance();
    }

    public Context getContext() {
        // The context is read from AppConfig on every call. AppConfig.setContext must have run
        // before any resource lookup here.
        return AppConfig.getInstance().getContext();
    }

    public Resources getResources2() {
        return getContext().getResources();
    }

    public String getString2(int resId) {
        return getResources2().getString(resId);
    }

    public String getFormattedString(int resId, Object... formatArgs) {

        // A null varargs array is replaced by a single empty-string argument before formatting.
        if (formatArgs == null) {
            formatArgs = new Object[]{""};
        }

        return getResources2().getString(resId, formatArgs);
    }

    public static final class AppContextHolder {

        /**
         * Built once by the JVM on first use of the holder class, which makes getInstance lazy.
         */
        public static final AppContext INSTANCE = new AppContext();

        public static AppContext getInstance() {
            return INSTANCE;
        }
    }
}
