/*
 * Bridges the KyzhLib login and payment SDK to the ThirdProxyManager callbacks. init() reads
 * APP_ID and LOGIN_KEY from the bst_params.json asset, registers two account-change listeners and
 * then starts KyzhLib. The init result goes to onProtocol when protocol() started it, and to
 * onInit otherwise. Login, logout, role upload and payment pass through to KyzhLib, and each
 * outcome is reported with newError code 1 for success or 0 for failure. mUid and mToken carry an
 * account captured by a change listener over to the next login() call.
 */
package com.norriria.usrcck;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.norriria.proxy.ProxyLoginInfo;
import com.norriria.proxy.ProxyPay;
import com.norriria.proxy.ProxyRole;
import com.norriria.proxy.ThirdProxyManager;
import com.norriria.usrcck.util.AssetsUtils;
import com.kyzh.sdk2.init.KyzhLib;
import com.kyzh.sdk2.init.KyzhSdk;
import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.GuestLoginListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.PayListener;

import org.json.JSONObject;

public class Manager extends ThirdProxyManager {

    private static final String TAG = "btsdkThird";
    /**
     * Kept so the pay listener reports the order id of the latest pay() call; a second pay()
     * before the first callback replaces it.
     */
    private ProxyPay mProxyPay;
    /**
     * Set only by the change-small listener and consumed once by the next login(), which clears it
     * after use.
     */
    private String mUid;
    private String mToken;
    private boolean isSwitchAccount;
    /**
     * Never reset once set; while true, init results go to onProtocol and initSDK no longer runs
     * init.
     */
    private boolean isProtocol; // 协议弹窗

    /**
     * The flag is set before init so that init's later result is routed to onProtocol; true is
     * returned at once, before that result is known.
     */
    @Override
    public boolean protocol() {
        isProtocol = true;
        init();
        return true;
    }

    /**
     * When protocol() already ran init, this reports success without checking whether that init
     * succeeded; otherwise init runs and reports through onInit. The context argument is not used,
     * because init reads assets through mActivity.
     */
    @Override
    public void initSDK(Context context) {
        if (isProtocol) {
            Log.i(TAG, "initSDK success");
            onInit(true, newError(1, "init success"));
        } else {
            init();
        }
    }

    public void init() {
        String APP_ID = null;
        String LOGIN_KEY = null;
        try {
            // Same asset that PluginManager.init reads; this method uses only its top-level APP_ID
            // and LOGIN_KEY, while PluginManager reads the nested plugin object.
            String json = AssetsUtils.readAssetsString(mActivity, "bst_params.json");
            JSONObject jsonObject = new JSONObject(json);
            APP_ID = jsonObject.optString("APP_ID");
            LOGIN_KEY = jsonObject.optString("LOGIN_KEY");
        } catch (Exception e) {
        }
        // optString returns an empty string for an absent key, so a missing key or a failed read
        // both stop init before any listener is set and are reported as a failed init.
        if (TextUtils.isEmpty(APP_ID) || TextUtils.isEmpty(LOGIN_KEY)) {
            Log.i(TAG, "init failed: appid or loginKey is null");
            if (isProtocol) {
                onProtocol(false);
            } else {
                onInit(false, newError(0, "init failed"));
            }
            return;
        }
        // On success the floating view is closed and the logout is reported exactly like a manual
        // logout; no uid is stored, so the next login() goes through startLogin.
        KyzhLib.setChangeAmountListener(new LogoutListener() {
            @Override
            public void success() {
                Log.i(TAG, "ChangeAmount success: ");
                KyzhLib.closeFloatingView(mActivity);
                onLogout(true, newError(1, ""));
            }

            @Override
            public void error(String s) {
                Log.i(TAG, "ChangeAmount error: " + s);
                onLogout(false, newError(0, s));
            }
        });

        // Unlike the listener above, this stores the new uid and token before reporting logout, so
        // the next login() replays them through doLogin without showing the SDK login.
        KyzhLib.setChangeSmallListener(new AccountListener() {
            @Override
            public void success(String token, String uid) {
                Log.i(TAG, "setChangeSmallListener:" + "uid: " + uid);
                mUid = uid;
                mToken = token;
                KyzhLib.closeFloatingView(mActivity);
                onLogout(true, newError(1, ""));
            }

            @Override
            public void error(String s) {
                Log.i(TAG, "setChangeSmallListener error: " + s);
                onLogout(false, newError(0, s));
            }
        });

        // The outcome arrives in this listener: onProtocol(true/false) when protocol() started
        // init, otherwise onInit with code 1 or 0.
        KyzhLib.init(mActivity, APP_ID, LOGIN_KEY, "", true, true, new InitListener() {
            @Override
            public void success() {
                Log.i(TAG, "init:success");
                if (isProtocol) {
                    onProtocol(true);
                } else {
                    onInit(true, newError(1, "init success"));
                }
            }

            @Override
            public void error() {
                Log.i(TAG, "init:error");
                if (isProtocol) {
                    onProtocol(false);
                } else {
                    onInit(false, newError(0, "init failed"));
                }
            }
        });
    }

    @Override
    public void login() {
        Log.i(TAG, "login");
        // doLogin runs synchronously here, so onLogin fires before login() returns; clearing the
        // pending values afterwards makes any later login use startLogin.
        if (!TextUtils.isEmpty(mUid)) {
            doLogin(mUid, mToken);
            mUid = null;
            mToken = null;
            return;
        }

        KyzhLib.startLogin(new AccountListener() {
            @Override
            public void success(String token, String uid) {
                Log.i(TAG, "onLogin success: " + uid);
                doLogin(uid, token);
            }

            @Override
            public void error(String s) {
                Log.i(TAG, "onLogin error: " + s);
                onLogin(false, null, newError(0, s));
            }

        });
    }

    /**
     * Wraps the token in JSON for the ext field, so a token "abc" becomes ext {"token":"abc"}.
     * onLogin is reported before the floating view opens, and a failure to build the JSON reports
     * code 0 with "login error".
     */
    private void doLogin(String uid, String token) {
        try {
            // 登录成功
            ProxyLoginInfo proxyLoginInfo = new ProxyLoginInfo();
            proxyLoginInfo.setUid(uid);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", token);
            proxyLoginInfo.setExt(jsonObject.toString());

            Log.i(TAG, "login mActivity:" + mActivity);
            onLogin(true, proxyLoginInfo, newError(1, "login success"));

            KyzhLib.openFloatingView(mActivity);

        } catch (Exception e) {
            Log.e(TAG, "login onFinish error:" + mActivity, e);
            onLogin(false, null, newError(0, "login error"));
        }
    }

    @Override
    public void logout() {
        // Success closes the floating view and reports code 1 with an empty message; an error
        // passes the SDK's message through with code 0.
        KyzhLib.logOut(new LogoutListener() {
            @Override
            public void success() {
                Log.i(TAG, "logout success: ");
                KyzhLib.closeFloatingView(mActivity);
                onLogout(true, newError(1, ""));
            }

            @Override
            public void error(String s) {
                Log.i(TAG, "error: " + s);
                onLogout(false, newError(0, s));
            }
        });
    }

    /**
     * The account switch is carried out as a plain logout, so the caller sees only the onLogout
     * report.
     */
    @Override
    public void switchAccount() {
        isSwitchAccount = true;
        logout();
    }

    // 角色信息上报方法
    @Override
    public void updateRole(ProxyRole proxyRole) {
        // The base class is updated first. The listener then reports the inherited mProxyRole
        // rather than the proxyRole argument, and on error it sends a fixed message instead of the
        // SDK's text.
        super.updateRole(proxyRole);
        Log.i(TAG, "updateRole -- proxyRole:" + proxyRole.toString());

        String serverID = proxyRole.getServerid();
        String serverName = proxyRole.getServername();
        KyzhLib.pushRoleInfo(proxyRole.getRolename(), proxyRole.getRoleid(), proxyRole.getRolelevel(), proxyRole.getRolepower(), serverID, serverName, new GuestLoginListener() {
            @Override
            public void success() {
                Log.i(TAG, "onUpRole success:");
                onUpdateRole(true, mProxyRole, newError(1, "update role success"));
            }

            @Override
            public void error(String s) {
                Log.i(TAG, "onUpRole error:" + s);
                onUpdateRole(false, mProxyRole, newError(0, "update role failed"));
            }
        });
    }

    // 充值接口
    @Override
    public void pay(ProxyRole proxyRole, ProxyPay proxyPay) {
        Log.i(TAG, "pay -- proxyRole:" + proxyRole.toString());
        Log.i(TAG, "pay -- proxyPay:" + proxyPay.toString());
        mProxyPay = proxyPay;

        // String concatenation turns the amount into text in Java's default format, so the SDK
        // receives it unchanged; a double amount of 6 would become "6.0".
        String price = proxyPay.getOrder_amount() + "";
        Log.i(TAG, "pay -- price:" + price);

        String serverID = proxyRole.getServerid();
        String roleID = proxyRole.getRoleid();

        // fx_order_id is both sent to the SDK and returned through onPay, so the caller can match
        // the result to its order.
        KyzhLib.startPay(mActivity, proxyPay.getFx_order_id(), serverID, price, roleID, proxyPay.getExtrasParams(), new PayListener() {
            @Override
            public void success(String s) {
                Log.e(TAG, "onPayment success:");
                onPay(true, mProxyPay.getFx_order_id(), newError(1, "pay success"));
            }

            @Override
            public void error(String s) {
                Log.e(TAG, "onPayment error:" + s);
                onPay(false, mProxyPay.getFx_order_id(), newError(0, s));
            }
        });
    }

    @Override
    public boolean exit() {
        return false;
    }

    @Override
    public void showFloat(boolean isShow) {

    }

    @Override
    public void attachBaseContext(Application application, Context context) {

    }

    @Override
    public void onActivityStart() {
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityStop() {
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
    }

    @Override
    public void onActivityRestart() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityConfigurationChanged(Configuration newConfig) {
        super.onActivityConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Application-level SDK setup happens here, apart from KyzhLib.init in init(), which is passed
     * mActivity.
     */
    @Override
    public void onAppCreate(Application mApp) {
        super.onAppCreate(mApp);
        KyzhSdk.init(mApp);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Application mApp, Configuration newConfig) {
    }

    @Override
    public void onTerminate(Application application) {
    }
}
