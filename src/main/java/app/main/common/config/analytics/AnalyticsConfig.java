package app.main.common.config.analytics;

import lib.common.config.app.environment.AppEnvironmentConfig;

/**
 * Whether page analytics are reported: not from a debug build.
 */
public class AnalyticsConfig {

    private static final AnalyticsConfig INSTANCE = new AnalyticsConfig();

    public static AnalyticsConfig getInstance() {
        return INSTANCE;
    }

    public boolean isAnalyticsDisabled() {
        return AppEnvironmentConfig.getInstance().isDebugMode();
    }
}
