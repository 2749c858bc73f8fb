/*
 * Stand-in for the KyzhLib sign-in and billing SDK's application-level set-up; it only logs the call.
 */
package com.kyzh.sdk2.init;

import android.app.Application;
import android.util.Log;

public class KyzhSdk {

    public static void init(Application application) {
        Log.i("KyzhSdk", "init " + application.getPackageName());
    }
}
