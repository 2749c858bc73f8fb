/*
 * Stand-in for Ocean Engine's conversion SDK: init is logged under the tag "BDConvert" and its
 * lifecycle callback kept in a public static field, for the caller to answer as the service would.
 */
package com.bytedance.ads.convert;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback;
import com.bytedance.ads.convert.config.BDConvertConfig;

public class BDConvert {

    public static final BDConvert INSTANCE = new BDConvert();
    public static BDConvertLifecycleCallback lifecycleCallback;

    public void init(Context context, BDConvertConfig config, Activity activity) {
        Log.i("BDConvert", "init enableLog " + config.isEnableLog());
        lifecycleCallback = config.getLifecycleCallback();
    }
}
