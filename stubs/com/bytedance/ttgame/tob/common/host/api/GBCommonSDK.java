/*
 * Stand-in for the Douyin game SDK (GBCommonSDK) with its Douyin authorisation and data link services.
 * Each call is logged with its arguments under the tag "GBCommonSDK". The init callback, the
 * authorisation callback and the auth-info delegate are kept in public static fields, for the caller
 * to answer or call as the service would; authorizeStatus is what authorize returns (1: unavailable).
 */
package com.bytedance.ttgame.tob.common.host.api;

import android.app.Activity;
import android.util.Log;

import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.optional.aweme.api.IAwemeService;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthCallback;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IDouYinAuthInfoDelegate;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;

public class GBCommonSDK {

    private static final String TAG = "GBCommonSDK";
    public static InitCallback initCallback;
    public static AwemeAuthCallback authCallback;
    public static IDouYinAuthInfoDelegate authInfoDelegate;
    public static int authorizeStatus;

    private static final IAwemeService AWEME_SERVICE = new IAwemeService() {
        @Override
        public int authorize(Activity activity, String scope, AwemeAuthCallback callback) {
            Log.i(TAG, "authorize " + scope);
            authCallback = callback;
            return authorizeStatus;
        }

        @Override
        public void setDouYinAuthInfoDelegate(IDouYinAuthInfoDelegate delegate) {
            Log.i(TAG, "setDouYinAuthInfoDelegate");
            authInfoDelegate = delegate;
        }
    };

    private static final IDataLinkService DATA_LINK_SERVICE = new IDataLinkService() {
        @Override
        public boolean onGameActive() {
            Log.i(TAG, "onGameActive");
            return true;
        }
    };

    public static void setGameActivity(Activity activity) {
        Log.i(TAG, "setGameActivity " + activity.getClass().getSimpleName());
    }

    public static void init(Activity activity, InitCallback callback) {
        Log.i(TAG, "init");
        initCallback = callback;
    }

    public static Object getService(Class<?> service) {
        return service == IAwemeService.class ? AWEME_SERVICE : DATA_LINK_SERVICE;
    }
}
