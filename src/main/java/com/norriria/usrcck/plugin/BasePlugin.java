/*
 * Base for the channel reporting plugins that PluginManager builds from the plugin section of the
 * config. The constructor keeps the SDKParams and takes its tag as the log tag. Subclasses
 * implement init and the register, login, role and pay reports, while the base keeps the activity
 * and login callback and supplies empty lifecycle hooks.
 */
package com.norriria.usrcck.plugin;

import android.app.Activity;
import android.app.Application;

import com.norriria.proxy.ProxyRole;

public abstract class BasePlugin {

    protected String TAG = "BasePlugin";
    protected Activity activity;
    protected OnLoginCallback callback;
    protected SDKParams sdkParams;
    protected boolean isInit;

    public BasePlugin(SDKParams sdkParams) {
        this.sdkParams = sdkParams;
        this.TAG = sdkParams.tag;
    }

    public abstract void init(Application app);

    /**
     * Keeps the first activity it is given, whereas onCreate overwrites the activity
     * unconditionally.
     */
    public void activate(Activity mainActivity) {
        if (activity == null) {
            this.activity = mainActivity;
        }
    }

    public void loginResult(String json) {
    }

    public abstract void registerReport(String uid, String promotionId);

    public abstract void loginReport(String uid);

    /**
     * Only stores the callback; delivering a result through it is left to subclasses.
     */
    public void login(OnLoginCallback callback) {
        this.callback = callback;
    }

    public abstract void roleInfoReport(ProxyRole proxyRole);

    public abstract void payReport(boolean isPaySuccess, String goodsId, String goodsName, double money, String promotionId);

    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    public void onRestart() {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
