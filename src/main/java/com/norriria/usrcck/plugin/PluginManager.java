/*
 * A lazily created singleton picks at most one channel plugin, matched by the tag in the plugin
 * object of bst_params.json. It then forwards reporting, login and lifecycle calls to that plugin.
 * init must run first: until a plugin is assigned, every forwarding method does nothing, and login
 * returns false. That is also the state after an unknown tag or a failed config read.
 */
package com.norriria.usrcck.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.norriria.proxy.ProxyRole;
import com.norriria.usrcck.plugin.channel.Baidu;
import com.norriria.usrcck.plugin.channel.Juliang;
import com.norriria.usrcck.plugin.channel.Kuaishou;
import com.norriria.usrcck.plugin.channel.Xiaoshoubing;
import com.norriria.usrcck.units.BstLog;
import com.norriria.usrcck.util.AssetsUtils;

import org.json.JSONObject;

public class PluginManager {

    private BasePlugin plugin;
    private static volatile PluginManager pluginManager;
    private String tag;
    private Context context;

    private PluginManager() {
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to threads
     * that skip the synchronized block.
     */
    public static PluginManager getInstance() {
        if (pluginManager == null) {
            synchronized (PluginManager.class) {
                if (pluginManager == null) {
                    pluginManager = new PluginManager();
                }
            }
        }
        return pluginManager;
    }

    /**
     * An exception before a plugin is assigned, such as a missing asset or a missing plugin object
     * (optJSONObject then returns null), is logged and leaves plugin unset. A repeat call with an
     * unknown tag keeps any plugin chosen earlier.
     */
    public void init(Application app) {
        try {
            this.context = app;
            String json = AssetsUtils.readAssetsString(app, "bst_params.json");
            JSONObject pluginObj = new JSONObject(json).optJSONObject("plugin");
            SDKParams params = new SDKParams();
            params.tag = pluginObj.optString("tag");
            params.channelId = pluginObj.optString("channelId");
            params.appId = pluginObj.optString("appId");
            params.appName = pluginObj.optString("appName");
            params.appKey = pluginObj.optString("appKey");
            this.tag = params.tag;
            BstLog.i("PluginManager", "params :" + json);
            // optString returns "" for a missing tag, so no case matches. The match is exact and
            // case-sensitive, so "juliang" does not select the Juliang plugin.
            switch (tag) {
                case Tag.juliang:
                    plugin = new Juliang(params);
                    break;
                case Tag.baidu:
                    plugin = new Baidu(params);
                    break;
                case Tag.xiaoshoubing:
                    plugin = new Xiaoshoubing(params);
                    break;
                case Tag.kuaishou:
                    plugin = new Kuaishou(params);
                    break;
                default:
            }
            if (plugin != null) {
                plugin.init(app);
            }
        } catch (Exception e) {
            BstLog.e("PluginManager", "init error", e);
        }
    }

    public void activate(Activity activity) {
        if (plugin != null) {
            plugin.activate(activity);
        }
    }

    public void registerReport(String uid, String promotionID) {
        if (plugin != null) {
            plugin.registerReport(uid, promotionID);
        }
    }

    public void loginReport(String uid) {
        if (plugin != null) {
            plugin.loginReport(uid);
        }
    }

    public void roleInfoReport(ProxyRole proxyRole) {
        if (plugin != null) {
            plugin.roleInfoReport(proxyRole);
        }
    }

    public void payReport(boolean isPaySuccess, String productID, String productName, double amount, String promotionID) {
        if (plugin != null) {
            plugin.payReport(isPaySuccess, productID, productName, amount, promotionID);
        }
    }

    public void loginResult(String json) {
        if (plugin != null) {
            plugin.loginResult(json);
        }
    }

    /**
     * The wrapper below reads this field when the plugin answers, so a second login call redirects
     * an earlier pending result to the newest callback.
     */
    private OnLoginCallback callback;

    /**
     * true means only that the request reached a plugin; the actual outcome arrives through the
     * callback.
     */
    public boolean login(OnLoginCallback callback) {
        this.callback = callback;
        if (plugin != null) {
            plugin.login(new OnLoginCallback() {
                @Override
                public void onLoginResult(boolean result, String authCode, String msg) {
                    if (PluginManager.this.callback != null) {
                        PluginManager.this.callback.onLoginResult(result, authCode, msg);
                    }
                }
            });
            return true;
        } else {
            return false;
        }
    }

    public String getTag() {
        return tag;
    }

    /**
     * Values must equal the config's plugin.tag exactly for PluginManager.init to choose a plugin.
     */
    public class Tag {
        public static final String juliang = "Juliang";
        public static final String xiaoshoubing = "douyinxsb";
        public static final String kuaishou = "Kuaishou"; //快手
        public static final String baidu = "Baidu"; // 百度
    }

    /**
     * The lifecycle hooks below are forwarded only when init chose a plugin; the base class
     * versions do nothing, except onCreate, which stores the activity.
     */
    public void onCreate(Activity activity) {
        if (plugin != null) plugin.onCreate(activity);
    }

    public void onRestart() {
        if (plugin != null) plugin.onRestart();
    }

    public void onStart() {
        if (plugin != null) plugin.onStart();
    }

    public void onPause() {
        if (plugin != null) plugin.onPause();
    }

    public void onResume() {
        if (plugin != null) plugin.onResume();
    }

    public void onStop() {
        if (plugin != null) plugin.onStop();
    }

    public void onDestroy() {
        if (plugin != null) plugin.onDestroy();
    }

}
