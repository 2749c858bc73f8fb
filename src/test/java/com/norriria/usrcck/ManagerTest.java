/*
 * Checks Manager's host side against KyzhLib under Robolectric. Each test calls Manager, answers
 * the listener KyzhLib kept in a static field with success or error, and compares the messages
 * logged under the host tag and under KyzhLib's tag. The expected text is exact, so the order and
 * wording of every logged call matter. setUp builds a Manager that has seen only onActivityCreate;
 * onAppCreate runs only where a test calls it. The log, count and useParams helpers are public and
 * static because PluginManagerTest imports them.
 */
package com.norriria.usrcck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.kyzh.sdk2.init.KyzhLib;
import com.norriria.proxy.ProxyPay;
import com.norriria.proxy.ProxyRole;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest {

    /**
     * Tag of the lines that record each result reported to the host, such as "onLogin true ...".
     */
    private static final String HOST = "ThirdProxyManager";
    private static final String SDK = "KyzhLib";
    private final ProxyRole role = new ProxyRole("r-1", "Hero", "12", "3400", "s-1", "Server One", "2");
    private Activity activity;
    private Manager manager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = hostedManager();
    }

    private Manager hostedManager() {
        Manager hosted = new Manager();
        hosted.onActivityCreate(activity);
        return hosted;
    }

    /** Every message logged under the tag, one a line. */
    public static String log(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    public static int count(String text, String part) {
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one is the number
        // of non-overlapping matches: "a x b x" split on "x" gives "a ", " b " and "", which
        // counts 2. Pattern.quote makes the part match literally.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /** Gives the app a bst_params.json that holds the given text, in place of the shipped one. */
    public static void useParams(Context context, String json) throws Exception {
        File zip = File.createTempFile("params", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The entry must sit under assets/ in the archive for the AssetManager to serve it as
            // bst_params.json once the archive is added as an asset path.
            out.putNextEntry(new ZipEntry("assets/bst_params.json"));
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        context.getAssets().addAssetPath(zip.getPath());
    }

    @Test
    public void appStartSetsUpKyzhSdk() {
        manager.onAppCreate(RuntimeEnvironment.getApplication());
        assertEquals("init com.norriria.usrcck\n", log("KyzhSdk"));
    }

    @Test
    public void protocolReportsOnProtocolAndLaterInitSdkOnlyReportsInit() {
        assertTrue(manager.protocol());
        KyzhLib.initListener.success();
        manager.initSDK(activity);
        assertEquals("onProtocol true\nonInit true 1 init success\n", log(HOST));
        // Only the init line is counted; one match shows that initSDK after protocol did not start
        // KyzhLib a second time.
        assertEquals(1, count(log(SDK), "init 10001"));
    }

    @Test
    public void initSdkReadsParamsInitialisesKyzhLibAndReportsOnInit() {
        manager.initSDK(activity);
        assertEquals("setChangeAmountListener\nsetChangeSmallListener\ninit 10001 login-key-10001  true true\n", log(SDK));
        KyzhLib.initListener.success();
        assertEquals("onInit true 1 init success\n", log(HOST));
    }

    @Test
    public void loginReportsUidAndTokenThenOpensFloatingView() {
        manager.login();
        KyzhLib.loginListener.success("token-1", "uid-1");
        // The uid is passed on as given and the token goes into the ext JSON under "token"; the
        // floating view opens only after the login succeeds.
        assertEquals("onLogin true uid=uid-1 ext={\"token\":\"token-1\"} 1 login success\n", log(HOST));
        assertEquals("startLogin\nopenFloatingView\n", log(SDK));
    }

    @Test
    public void logoutAndSwitchAccountCloseFloatingViewAndReportLogout() {
        manager.logout();
        KyzhLib.logoutListener.success();
        manager.switchAccount();
        KyzhLib.logoutListener.success();
        assertEquals("logOut\ncloseFloatingView\nlogOut\ncloseFloatingView\n", log(SDK));
        assertEquals("onLogout true 1 \nonLogout true 1 \n", log(HOST));
    }

    @Test
    public void accountChangeListenersLogOutAndChangeSmallCompletesTheNextLoginOnce() {
        manager.initSDK(activity);
        KyzhLib.changeAmountListener.success();
        KyzhLib.changeSmallListener.success("token-2", "uid-2");
        manager.login();
        // Both listeners log the player out, and the pair from changeSmall is kept: the first
        // login finishes with token-2 and uid-2 without startLogin, and the second calls
        // startLogin because the pair was used once.
        assertEquals(0, count(log(SDK), "startLogin"));
        manager.login();
        assertEquals(1, count(log(SDK), "startLogin"));
        assertEquals("onLogout true 1 \nonLogout true 1 \n"
                + "onLogin true uid=uid-2 ext={\"token\":\"token-2\"} 1 login success\n", log(HOST));
    }

    @Test
    public void updateRolePushesRoleAndReportsIt() {
        manager.updateRole(role);
        assertTrue(log(SDK).contains("pushRoleInfo Hero r-1 12 3400 s-1 Server One\n"));
        KyzhLib.roleListener.success();
        assertEquals("onUpdateRole true " + role + " 1 update role success\n", log(HOST));
    }

    @Test
    public void payStartsKyzhPayAndReportsUnpaidOrPaidWithTheOrderId() {
        manager.pay(role, new ProxyPay("order-1", 6.0, "Gems", "60 gems", "extras-1"));
        // setPaid is static KyzhLib state; resetting it in finally keeps a failing pay call from
        // leaving later tests paid.
        KyzhLib.setPaid(true);
        try {
            manager.pay(role, new ProxyPay("order-2", 6.0, "Gems", "60 gems", "extras-2"));
        } finally {
            KyzhLib.setPaid(false);
        }
        assertEquals("startPay order-1 s-1 6.0 r-1 extras-1\nstartPay order-2 s-1 6.0 r-1 extras-2\n", log(SDK));
        assertEquals("onPay false order-1 0 unpaid\nonPay true order-2 1 pay success\n", log(HOST));
    }

    @Test
    public void exitLeavesExitToTheCaller() {
        assertFalse(manager.exit());
    }

    @Test
    public void missingLoginKeyStopsInitAsFailure() throws Exception {
        // A bst_params.json with APP_ID but no login key: both initSDK and protocol stop before
        // KyzhLib, report failure, and log the reason under btsdkThird once each.
        useParams(activity, "{\"APP_ID\":\"10001\"}");
        manager.initSDK(activity);
        manager.protocol();
        assertEquals("", log(SDK));
        assertEquals("onInit false 0 init failed\nonProtocol false\n", log(HOST));
        assertEquals(2, count(log("btsdkThird"), "init failed: appid or loginKey is null"));
    }

    @Test
    public void sdkErrorsReachTheHostAsFalseResults() {
        manager.initSDK(activity);
        KyzhLib.initListener.error();
        // protocol runs on its own Manager, so its onProtocol false comes from the init error
        // answered on the next line.
        Manager protocolManager = hostedManager();
        protocolManager.protocol();
        KyzhLib.initListener.error();
        manager.login();
        KyzhLib.loginListener.error("login denied");
        manager.logout();
        KyzhLib.logoutListener.error("logout denied");
        manager.updateRole(role);
        KyzhLib.roleListener.error("role denied");
        assertEquals("onInit false 0 init failed\nonProtocol false\nonLogin false null 0 login denied\n"
                + "onLogout false 0 logout denied\nonUpdateRole false " + role + " 0 update role failed\n", log(HOST));
        // A failed login must not open the floating view.
        assertFalse(log(SDK).contains("openFloatingView"));
    }
}
