package app.util;

import com.alibaba.sdk.android.man.MANHitBuilders;
import com.alibaba.sdk.android.man.MANServiceProvider;

import app.main.common.config.analytics.AnalyticsConfig;

/**
 * App-wide reports.
 */
public class AppUtils {

    private static final AppUtils INSTANCE = new AppUtils();

    public static AppUtils getInstance() {
        return INSTANCE;
    }

    /** One custom event of a screen, with one property, unless analytics are off. */
    public static void sendHit(String eventName, String key, String value) {
        if (AnalyticsConfig.getInstance().isAnalyticsDisabled()) return;
        MANServiceProvider.getService().getMANAnalytics().getDefaultTracker().send(
                new MANHitBuilders.MANCustomHitBuilder(eventName).setProperty(key, value).build());
    }

    /** The version name as the About page shows it; none gives an empty text. */
    public static String formatVersion(String versionName) {
        return versionName == null ? "" : versionName;
    }

    /** An API error a page met, sent to the analytics. */
    public void reportApiError(String url, String code, String message, boolean isEmphasis) {
        MANServiceProvider.getService().getMANAnalytics().getDefaultTracker().send(
                new MANHitBuilders.MANCustomHitBuilder("api_error")
                        .setProperty("apiUrl", url).setProperty("code", code)
                        .setProperty("errorMessage", message).setProperty("isEmphasis", String.valueOf(isEmphasis))
                        .build());
    }
}
