package app.core.stack;

import android.app.Activity;

import app.core.AppManager;

/**
 * The stack of open activities as the screens see it; the activities themselves are kept by
 * {@link AppManager}. clear and pop drop the entries of activities that are finishing or gone.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void clear() {
        for (Activity activity : AppManager.getInstance().activities()) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                AppManager.getInstance().removeActivity(activity);
            }
        }
    }

    public void pop() {
        Activity top = AppManager.getInstance().currentActivity();
        if (top != null && (top.isFinishing() || top.isDestroyed())) {
            AppManager.getInstance().removeActivity(top);
        }
    }

    /**
     * Finishes every open activity, e.g. the login screens once the main screen is started.
     */
    public static void finishAll() {
        AppManager.getInstance().finishAll();
    }
}
