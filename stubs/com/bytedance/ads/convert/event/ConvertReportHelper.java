/*
 * Stand-in for Ocean Engine's conversion event reports: each is logged with its arguments under the
 * tag "ConvertReportHelper".
 */
package com.bytedance.ads.convert.event;

import android.util.Log;

public class ConvertReportHelper {

    private static final String TAG = "ConvertReportHelper";

    public static void onEventRegister(String method, boolean isSuccess) {
        Log.i(TAG, "onEventRegister " + method + " " + isSuccess);
    }

    public static void onEventPurchase(String type, String name, String id, int count, String channel,
                                       String currency, boolean isSuccess, int amount) {
        Log.i(TAG, "onEventPurchase " + type + " " + name + " " + id + " " + count + " " + channel + " "
                + currency + " " + isSuccess + " " + amount);
    }
}
