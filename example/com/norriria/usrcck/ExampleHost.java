/*
 * Drives Manager and then PluginManager through a whole game session under Robolectric, in the
 * order a game would call them. After each Manager call that waits on KyzhLib, the run answers the
 * listener KyzhLib kept in a static field, so the result reaches the host side at once.
 * PluginManager's channel callbacks are answered the same way, through the static fields of
 * BDConvert and GBCommonSDK. Nothing is asserted: the output is the printed lines plus the Log
 * lines that ShadowLog forwards.
 */
package com.norriria.usrcck;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.DouYinAuthInfo;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IGetDouYinAuthCallback;
import com.bytedance.ttgame.tob.optional.aweme.api.responce.AuthResponse;
import com.kyzh.sdk2.init.KyzhLib;
import com.norriria.proxy.ProxyPay;
import com.norriria.proxy.ProxyRole;
import com.norriria.usrcck.plugin.PluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Example host: does the game's part under Robolectric, answers the stand-ins' kept callbacks as
 * their services would, and prints what the host receives and every call a stand-in gets.
 * Run with: mvn -B test -Dtest=ExampleHost
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() {
        // Without this, Log lines stay only in ShadowLog's memory; pointing its stream at standard
        // output shows each logged SDK call in order among the printed results.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProxyRole role = new ProxyRole("r-1", "Hero", "12", "3400", "s-1", "Server One", "2");

        Manager manager = new Manager();
        manager.onAppCreate(app);
        manager.onActivityCreate(activity);
        manager.protocol();
        // Answered before initSDK, so the init begun by protocol finishes first; ManagerTest
        // expects the later initSDK to report onInit without a second KyzhLib init.
        KyzhLib.initListener.success();
        manager.initSDK(activity);
        manager.login();
        KyzhLib.loginListener.success("token-1", "uid-1");
        manager.updateRole(role);
        KyzhLib.roleListener.success();
        manager.pay(role, new ProxyPay("order-1", 6.0, "Gems", "60 gems", "extras-1"));
        manager.logout();
        KyzhLib.logoutListener.success();
        manager.switchAccount();
        KyzhLib.logoutListener.success();
        // Manager keeps this token and uid, and ManagerTest shows the next login completing with
        // them without starting a KyzhLib login.
        KyzhLib.changeSmallListener.success("token-2", "uid-2");
        manager.login();
        System.out.println("exit: " + manager.exit());

        PluginManager plugins = PluginManager.getInstance();
        plugins.init(app);
        System.out.println("plugin tag: " + plugins.getTag());
        plugins.onCreate(activity);
        plugins.activate(activity);
        // Each field is set only when that channel's SDK is initialised during activate, and only
        // one channel is chosen, so at most one of these two checks finds a callback.
        if (BDConvert.lifecycleCallback != null) {
            BDConvert.lifecycleCallback.onInitSuccess();
        }
        if (GBCommonSDK.initCallback != null) {
            GBCommonSDK.initCallback.onSuccess();
        }
        plugins.registerReport("uid-1", "promo-1");
        plugins.loginReport("uid-1");
        plugins.roleInfoReport(role);
        plugins.payReport(true, "goods-1", "Gems", 30.0, "order-1");
        boolean channelLogin = plugins.login((result, authCode, msg) ->
                System.out.println("channel login: " + result + " " + authCode + " " + msg));
        System.out.println("channel login started: " + channelLogin);
        if (GBCommonSDK.authCallback != null) {
            GBCommonSDK.authCallback.onResponse(new AuthResponse(0, "auth-code-1", null));
        }
        plugins.loginResult("{\"douyinxsb_accesstoken\":\"access-1\"}");
        // The delegate answers only once it holds both the auth code from the response above and
        // the access token passed to loginResult, so those two steps must come first.
        if (GBCommonSDK.authInfoDelegate != null) {
            GBCommonSDK.authInfoDelegate.getDouYinAuthInfo(new IGetDouYinAuthCallback() {
                @Override
                public void onSuccess(DouYinAuthInfo info) {
                    System.out.println("auth info: " + info.accessToken + " " + info.openId);
                }

                @Override
                public void onFailed(int code, String message) {
                    System.out.println("auth info failed: " + code + " " + message);
                }
            });
        }
    }
}
