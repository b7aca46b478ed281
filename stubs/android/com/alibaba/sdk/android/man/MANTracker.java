/*
 * Stand-in for the Aliyun Mobile Analytics (MAN) SDK: see MANServiceProvider. Keeps the hits.
 */
package com.alibaba.sdk.android.man;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MANTracker {

    public final List<Map<String, String>> hits = new ArrayList<>();

    public void send(Map<String, String> hit) {
        hits.add(hit);
    }
}
