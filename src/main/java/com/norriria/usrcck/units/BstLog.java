package com.norriria.usrcck.units;

import android.util.Log;

/**
 * Log lines of the plugins, on android.util.Log.
 */
public class BstLog {

    private static final String TAG = "btsdk";

    /**
     * i and e always log; getDebugMode does not gate them.
     */
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    /**
     * The channel SDKs log only while the SDK's tag is loggable at DEBUG
     * ({@code adb shell setprop log.tag.btsdk DEBUG}).
     */
    public static boolean getDebugMode() {
        // This checks the fixed tag btsdk, not the tags passed to i and e. At Android's default
        // INFO level this is false until the property is set.
        return Log.isLoggable(TAG, Log.DEBUG);
    }
}
