/*
 * Stand-in for the host's (the game's proxy SDK) base class of a channel adapter. The host creates
 * the adapter, hands it the game Activity with onActivityCreate and calls it; each result the adapter
 * hands back through the on... callbacks is logged with its values under the tag "ThirdProxyManager".
 */
package com.norriria.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

public abstract class ThirdProxyManager {

    private static final String TAG = "ThirdProxyManager";
    protected Activity mActivity;
    protected ProxyRole mProxyRole;

    public void onActivityCreate(Activity activity) {
        mActivity = activity;
    }

    public String newError(int code, String msg) {
        return code + " " + msg;
    }

    public void onInit(boolean result, String error) {
        Log.i(TAG, "onInit " + result + " " + error);
    }

    public void onProtocol(boolean result) {
        Log.i(TAG, "onProtocol " + result);
    }

    public void onLogin(boolean result, ProxyLoginInfo info, String error) {
        Log.i(TAG, "onLogin " + result + " " + info + " " + error);
    }

    public void onLogout(boolean result, String error) {
        Log.i(TAG, "onLogout " + result + " " + error);
    }

    public void onUpdateRole(boolean result, ProxyRole role, String error) {
        Log.i(TAG, "onUpdateRole " + result + " " + role + " " + error);
    }

    public void onPay(boolean result, String orderId, String error) {
        Log.i(TAG, "onPay " + result + " " + orderId + " " + error);
    }

    public abstract boolean protocol();

    public abstract void initSDK(Context context);

    public abstract void login();

    public abstract void logout();

    public abstract void switchAccount();

    public void updateRole(ProxyRole proxyRole) {
        mProxyRole = proxyRole;
    }

    public abstract void pay(ProxyRole proxyRole, ProxyPay proxyPay);

    public abstract boolean exit();

    public abstract void showFloat(boolean isShow);

    public abstract void attachBaseContext(Application application, Context context);

    public abstract void onActivityStart();

    public abstract void onActivityResume();

    public abstract void onActivityStop();

    public abstract void onActivityPause();

    public void onActivityDestroy() {
    }

    public abstract void onActivityRestart();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onNewIntent(Intent intent) {
    }

    public void onActivityConfigurationChanged(Configuration newConfig) {
    }

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public void onAppCreate(Application application) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public abstract void onConfigurationChanged(Application application, Configuration newConfig);

    public abstract void onTerminate(Application application);
}
