/*
 * Stand-in for the Aliyun Mobile Analytics (MAN) SDK: see MANServiceProvider.
 */
package com.alibaba.sdk.android.man;

public class MANAnalytics {

    public String userNick;
    public String userId;

    public void updateUserAccount(String userNick, String userId) {
        this.userNick = userNick;
        this.userId = userId;
    }
}
