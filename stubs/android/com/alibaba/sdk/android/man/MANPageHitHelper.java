/*
 * Stand-in for the Aliyun Mobile Analytics (MAN) SDK: see MANServiceProvider.
 */
package com.alibaba.sdk.android.man;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class MANPageHitHelper {

    public final Map<String, String> pageProperties = new HashMap<>();
    public Activity currentPage;

    public void updatePageProperties(Map<String, String> properties) {
        pageProperties.putAll(properties);
    }

    /**
     * The SDK reports a page view here; this stub only records the page.
     */
    public void pageAppear(Activity activity) {
        currentPage = activity;
    }

    public void pageDisAppear(Activity activity) {
        if (currentPage == activity) {
            currentPage = null;
        }
    }
}
