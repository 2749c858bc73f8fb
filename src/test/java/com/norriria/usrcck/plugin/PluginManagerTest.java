/*
 * Checks PluginManager's choice of ad channel from the plugin section of bst_params.json, and what
 * it passes to that channel's SDK, as read from the lines each SDK class logs under its own tag.
 * Each test gets a new singleton and writes its own bst_params.json with useParams. Juliang and
 * douyinxsb then need their SDK's kept callback answered before reports or logins go through,
 * which startChannel does. Payment amounts are scaled by the bst_percent meta-data that setPercent
 * writes. authorizeStatus is reset after each test because GBCommonSDK keeps it in a static field.
 */
package com.norriria.usrcck.plugin;

import static com.norriria.usrcck.ManagerTest.count;
import static com.norriria.usrcck.ManagerTest.log;
import static com.norriria.usrcck.ManagerTest.useParams;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.DouYinAuthInfo;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IGetDouYinAuthCallback;
import com.bytedance.ttgame.tob.optional.aweme.api.responce.AuthResponse;
import com.norriria.proxy.ProxyRole;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    private Application app;
    private Activity activity;
    private PluginManager plugins;
    private String loginResult;

    @Before
    public void setUp() throws Exception {
        // The singleton outlives a test: each test starts from a new one, as a new process would.
        Field instance = PluginManager.class.getDeclaredField("pluginManager");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugins = PluginManager.getInstance();
    }

    @After
    public void tearDown() {
        GBCommonSDK.authorizeStatus = 0;
    }

    /** Inits PluginManager with bst_params.json holding the given text. */
    private void initWith(String params) throws Exception {
        useParams(app, params);
        plugins.init(app);
    }

    private void initChannel(String tag, String appId, String channelId) throws Exception {
        // Values are pasted into the JSON unescaped, so none may contain a quote or a backslash.
        initWith("{\"plugin\":{\"tag\":\"" + tag + "\",\"channelId\":\"" + channelId + "\",\"appId\":\"" + appId
                + "\",\"appName\":\"Game\",\"appKey\":\"key-1\"}}");
    }

    /** The channel's SDK initialised as it is in the app: activation, then the SDK's own success. */
    private void startChannel(String tag) throws Exception {
        initChannel(tag, "20002", "");
        plugins.onCreate(activity);
        plugins.activate(activity);
        if (tag.equals(PluginManager.Tag.juliang)) {
            BDConvert.lifecycleCallback.onInitSuccess();
        } else if (tag.equals(PluginManager.Tag.xiaoshoubing)) {
            GBCommonSDK.initCallback.onSuccess();
        }
    }

    private void setPercent(int percent) {
        Bundle metaData = new Bundle();
        metaData.putInt("bst_percent", percent);
        // Replaces the whole meta-data Bundle of the installed package under Robolectric, so
        // BstConfig.getIntMeta reads bst_percent from it as it would a manifest entry.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
    }

    private String authInfo() {
        // A one-element array lets the anonymous callback hand back its answer; the method returns
        // null if the delegate does not call back before getDouYinAuthInfo returns.
        String[] answer = new String[1];
        GBCommonSDK.authInfoDelegate.getDouYinAuthInfo(new IGetDouYinAuthCallback() {
            @Override
            public void onSuccess(DouYinAuthInfo info) {
                answer[0] = info.accessToken + " " + info.openId;
            }

            @Override
            public void onFailed(int code, String message) {
                answer[0] = code + " " + message;
            }
        });
        return answer[0];
    }

    private boolean login() {
        return plugins.login((result, authCode, msg) -> loginResult = result + " " + authCode + " " + msg);
    }

    @Test
    public void eachTagPicksItsChannel() throws Exception {
        String[][] channels = {{"Baidu", "BaiduAction"}, {"Juliang", "BDConvert"}, {"Kuaishou", "TurboAgent"},
                {"douyinxsb", "GBCommonSDK"}};
        for (String[] channel : channels) {
            // setUp is called again so each channel starts from a fresh singleton, and
            // ShadowLog.reset clears the previous channel's lines.
            setUp();
            ShadowLog.reset();
            initChannel(channel[0], "20002", "");
            plugins.activate(activity);
            assertEquals(channel[0], plugins.getTag());
            for (String[] other : channels) {
                // Reference comparison picks out the current row: only the chosen channel's SDK
                // tag has lines, and every other tag stays empty.
                assertEquals(other == channel, !log(other[1]).isEmpty());
            }
        }
    }

    @Test
    public void noSectionOrUnknownTagLeavesNoPlugin() throws Exception {
        // Neither a file without a plugin section nor the tag baidu in lower case selects a
        // channel, so tags match case-sensitively (eachTagPicksItsChannel uses Baidu).
        for (String params : new String[]{"{\"APP_ID\":\"1\"}", "{\"plugin\":{\"tag\":\"baidu\",\"appId\":\"1\"}}"}) {
            setUp();
            initWith(params);
            // Cleared after init so only the calls below are checked; apart from Robolectric's
            // LifecycleMonitor lines none of them may log, and login returns false.
            ShadowLog.reset();
            plugins.onCreate(activity);
            plugins.activate(activity);
            plugins.registerReport("uid-1", "promo-1");
            plugins.payReport(true, "goods-1", "Gems", 30.0, "order-1");
            assertFalse(login());
            assertEquals(0, ShadowLog.getLogs().stream().filter(item -> !item.tag.equals("LifecycleMonitor")).count());
        }
    }

    @Test
    public void activationStartsEachChannelSdk() throws Exception {
        startChannel(PluginManager.Tag.baidu);
        // The appId string 20002 reaches BaiduAction.init as a number, with key-1 as the app key;
        // activation also sets an activate interval of 7 and privacy status 1.
        assertEquals("setPrintLog false\ninit 20002 key-1\nsetActivateInterval 7\nsetPrivacyStatus 1\n", log("BaiduAction"));
        startChannel(PluginManager.Tag.juliang);
        assertEquals("init enableLog false\n", log("BDConvert"));
        initChannel(PluginManager.Tag.kuaishou, "20002", "");
        plugins.activate(activity);
        // An empty channelId makes Kuaishou report channel kwai; a set one, here ks-1, is passed
        // through.
        initChannel(PluginManager.Tag.kuaishou, "20002", "ks-1");
        plugins.activate(activity);
        assertEquals("init appId 20002 appName Game channel kwai debug false\n"
                + "init appId 20002 appName Game channel ks-1 debug false\n", log("TurboAgent"));
        startChannel(PluginManager.Tag.xiaoshoubing);
        assertEquals("setGameActivity Activity\ninit\nsetDouYinAuthInfoDelegate\nonGameActive\n", log("GBCommonSDK"));
    }

    @Test
    public void registerAndLoginReportsReachTheChannels() throws Exception {
        startChannel(PluginManager.Tag.baidu);
        plugins.registerReport("uid-1", "promo-1");
        plugins.loginReport("uid-1");
        startChannel(PluginManager.Tag.juliang);
        plugins.registerReport("uid-1", "promo-1");
        startChannel(PluginManager.Tag.kuaishou);
        plugins.registerReport("uid-1", "promo-1");
        assertTrue(log("BaiduAction").endsWith("logAction REGISTER\nlogAction LOGIN\n"));
        assertEquals("onEventRegister promo-1 true\n", log("ConvertReportHelper"));
        assertTrue(log("TurboAgent").endsWith("\nonRegister\n"));
    }

    @Test
    public void kuaishouRoleReportCreatesOrLevelsUp() throws Exception {
        startChannel(PluginManager.Tag.kuaishou);
        // The first three event values each report a role creation with the role id, and 升级
        // reports an upgrade with the level.
        for (String event : new String[]{"创角", "建角", "2", "升级"}) {
            plugins.roleInfoReport(new ProxyRole("r-1", "Hero", "12", "3400", "s-1", "Server One", event));
        }
        // A level that is not a number, here max, gives no upgrade report: the expected log ends
        // with the level-12 upgrade.
        plugins.roleInfoReport(new ProxyRole("r-1", "Hero", "max", "3400", "s-1", "Server One", "升级"));
        assertTrue(log("TurboAgent").endsWith(
                "\nonGameCreateRole r-1\nonGameCreateRole r-1\nonGameCreateRole r-1\nonGameUpgradeRole 12\n"));
    }

    @Test
    public void payReportScalesByPercentOnce() throws Exception {
        // With bst_percent 80, a 30.0 payment is reported as 24: Baidu gets purchase_money 2400,
        // which is 24 times 100, ConvertReportHelper gets 24 and Kuaishou 24.0.
        setPercent(80);
        startChannel(PluginManager.Tag.baidu);
        plugins.payReport(true, "goods-1", "Gems", 30.0, "order-1");
        plugins.payReport(false, "goods-1", "Gems", 30.0, "order-2");
        startChannel(PluginManager.Tag.juliang);
        plugins.payReport(true, "goods-1", "Gems", 30.0, "order-1");
        plugins.payReport(false, "goods-1", "Gems", 6.875, "order-2");
        startChannel(PluginManager.Tag.kuaishou);
        plugins.payReport(true, "goods-1", "Gems", 30.0, "order-1");
        plugins.payReport(false, "goods-1", "Gems", 30.0, "order-2");
        // Baidu and Kuaishou report only successful payments, so the failed order-2 adds no line
        // after order-1's; Juliang reports both, with the success flag.
        assertTrue(log("BaiduAction").endsWith("\nsetPrivacyStatus 1\nlogAction PURCHASE {\"purchase_money\":2400}\n"));
        assertEquals("onEventPurchase Gems Gems goods-1 1 order-1 \u00a5 true 24\n"
                + "onEventPurchase Gems Gems goods-1 1 order-2 \u00a5 false 6\n", log("ConvertReportHelper"));
        assertTrue(log("TurboAgent").endsWith("debug false\nonPay 24.0\n"));
    }

    @Test
    public void payReportWithoutPercentReportsTheFullAmount() throws Exception {
        startChannel(PluginManager.Tag.kuaishou);
        plugins.payReport(true, "goods-1", "Gems", 30.0, "order-1");
        assertTrue(log("TurboAgent").endsWith("onPay 30.0\n"));
    }

    @Test
    public void channelLoginGivesTheDouyinAuthCodeOrFails() throws Exception {
        initChannel(PluginManager.Tag.xiaoshoubing, "20002", "");
        plugins.activate(activity);
        assertTrue(login());
        // Before GBCommonSDK's init callback succeeds, login still returns true but calls back at
        // once with false, no auth code and a message.
        assertEquals("false  请先初始化小手柄sdk", loginResult);
        GBCommonSDK.initCallback.onSuccess();
        // Response code 0 gives the auth code with success, -2 gives a fixed cancel message, and
        // -1 passes on the response's own message; authorize returning 1 fails at once with a
        // fixed message.
        String[] answers = new String[4];
        AuthResponse[] responses = {new AuthResponse(0, "code-1", null), new AuthResponse(-2, null, "cancel"),
                new AuthResponse(-1, null, "denied")};
        for (int i = 0; i < responses.length; i++) {
            login();
            GBCommonSDK.authCallback.onResponse(responses[i]);
            answers[i] = loginResult;
        }
        GBCommonSDK.authorizeStatus = 1;
        login();
        answers[3] = loginResult;
        assertEquals("true code-1 登录成功|false  取消授权将无法进入游戏|false  denied|false  授权功能不可用",
                String.join("|", answers));
    }

    @Test
    public void authInfoDelegateAnswersTokenAndUserIdUntilUpdated() throws Exception {
        startChannel(PluginManager.Tag.xiaoshoubing);
        // The delegate fails with -1 until it has both the auth code from a successful login and
        // the access token that loginResult reads from douyinxsb_accesstoken.
        assertEquals("-1 获取授权信息失败", authInfo());
        login();
        GBCommonSDK.authCallback.onResponse(new AuthResponse(0, "code-1", null));
        assertEquals("-1 获取授权信息失败", authInfo());
        plugins.loginResult("{\"douyinxsb_accesstoken\":\"access-1\"}");
        // The auth info pairs the access token with the login's auth code, which the delegate
        // gives as openId.
        assertEquals("access-1 code-1", authInfo());
        // Updating with null clears the stored info, so the next request fails again.
        GBCommonSDK.authInfoDelegate.updateDouYinAuthInfo(null);
        assertEquals("-1 获取授权信息失败", authInfo());
    }

    @Test
    public void reportsBeforeTheSdkIsInitialisedAreDropped() throws Exception {
        // An appId that is not a number keeps Baidu from being initialised at all, so no
        // BaiduAction line may appear. Juliang's callback is never answered and Kuaishou is never
        // activated, so every report below is dropped and logged under the channel's tag name.
        initChannel(PluginManager.Tag.baidu, "not-a-number", "");
        plugins.activate(activity);
        plugins.registerReport("uid-1", "promo-1");
        plugins.loginReport("uid-1");
        plugins.payReport(true, "goods-1", "Gems", 30.0, "order-1");
        initChannel(PluginManager.Tag.juliang, "20002", "");
        plugins.activate(activity);
        plugins.registerReport("uid-1", "promo-1");
        plugins.payReport(true, "goods-1", "Gems", 30.0, "order-1");
        initChannel(PluginManager.Tag.kuaishou, "20002", "");
        plugins.registerReport("uid-1", "promo-1");
        plugins.roleInfoReport(new ProxyRole("r-1", "Hero", "12", "3400", "s-1", "Server One", "2"));
        plugins.payReport(true, "goods-1", "Gems", 30.0, "order-1");
        assertEquals("", log("BaiduAction") + log("ConvertReportHelper") + log("TurboAgent"));
        assertEquals(6, count(log("Baidu") + log("Juliang"), "requires the sdk to be initialized first"));
        // Kuaishou logs once for each of its three dropped reports.
        assertEquals(3, count(log("Kuaishou"), "requires the sdk to be initialized first"));
    }
}
