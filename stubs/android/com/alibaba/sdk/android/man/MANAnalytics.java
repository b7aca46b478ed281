/*
 * Stand-in for the Aliyun Mobile Analytics (MAN) SDK: see MANServiceProvider.
 */
package com.alibaba.sdk.android.man;

public class MANAnalytics {

    public String userNick;
    public String userId;
    private final MANTracker defaultTracker = new MANTracker();

    public MANTracker getDefaultTracker() {
        return defaultTracker;
    }

    public void updateUserAccount(String userNick, String userId) {
        this.userNick = userNick;
        this.userId = userId;
    }
}
