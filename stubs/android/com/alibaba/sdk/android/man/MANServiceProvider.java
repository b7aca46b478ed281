/*
 * Stand-in for the Aliyun Mobile Analytics (MAN) SDK, which no registry serves: an analytics
 * service is not rebuilt. It keeps what the app reports in memory and sends nothing.
 */
package com.alibaba.sdk.android.man;

public class MANServiceProvider {

    private static final MANService SERVICE = new MANService();

    public static MANService getService() {
        return SERVICE;
    }
}
