/*
 * Stand-in for the KyzhLib sign-in and billing SDK. Each call is logged with its arguments under the
 * tag "KyzhLib". The callbacks that the real service answers later are kept in public static fields
 * for the caller to answer as the service would. Billing answers unpaid at once, unless a test's own
 * call set paid.
 */
package com.kyzh.sdk2.init;

import android.app.Activity;
import android.util.Log;

import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.GuestLoginListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.PayListener;

public class KyzhLib {

    private static final String TAG = "KyzhLib";
    public static LogoutListener changeAmountListener;
    public static AccountListener changeSmallListener;
    public static InitListener initListener;
    public static AccountListener loginListener;
    public static LogoutListener logoutListener;
    public static GuestLoginListener roleListener;
    private static boolean paid;

    /** For tests only: the next payments succeed (true) or answer unpaid (false). */
    public static void setPaid(boolean paid) {
        KyzhLib.paid = paid;
    }

    public static void setChangeAmountListener(LogoutListener listener) {
        Log.i(TAG, "setChangeAmountListener");
        changeAmountListener = listener;
    }

    public static void setChangeSmallListener(AccountListener listener) {
        Log.i(TAG, "setChangeSmallListener");
        changeSmallListener = listener;
    }

    public static void init(Activity activity, String appId, String loginKey, String channel,
                            boolean landscape, boolean debug, InitListener listener) {
        Log.i(TAG, "init " + appId + " " + loginKey + " " + channel + " " + landscape + " " + debug);
        initListener = listener;
    }

    public static void startLogin(AccountListener listener) {
        Log.i(TAG, "startLogin");
        loginListener = listener;
    }

    public static void logOut(LogoutListener listener) {
        Log.i(TAG, "logOut");
        logoutListener = listener;
    }

    public static void openFloatingView(Activity activity) {
        Log.i(TAG, "openFloatingView");
    }

    public static void closeFloatingView(Activity activity) {
        Log.i(TAG, "closeFloatingView");
    }

    public static void pushRoleInfo(String roleName, String roleId, String roleLevel, String rolePower,
                                    String serverId, String serverName, GuestLoginListener listener) {
        Log.i(TAG, "pushRoleInfo " + roleName + " " + roleId + " " + roleLevel + " " + rolePower + " "
                + serverId + " " + serverName);
        roleListener = listener;
    }

    public static void startPay(Activity activity, String orderId, String serverId, String price,
                                String roleId, String extras, PayListener listener) {
        Log.i(TAG, "startPay " + orderId + " " + serverId + " " + price + " " + roleId + " " + extras);
        if (paid) {
            listener.success(orderId);
        } else {
            listener.error("unpaid");
        }
    }
}
