/*
 * Uses GBCommonSDK's Douyin authorization as a login provider. onCreate registers the game
 * activity, and activate starts the SDK asynchronously; on success it sets isInit, installs an
 * auth-info delegate and reports game activation. login asks IAwemeService for "user_info"
 * authorization and hands the returned auth code to the login callback as the user id. loginResult
 * later stores the access token from the extInfo JSON. The delegate gives those two stored values
 * back to the SDK and clears both on update, so lookups succeed only after both login and
 * loginResult have run. Event reports are no-ops.
 */
package com.norriria.usrcck.plugin.channel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.norriria.proxy.ProxyRole;
import com.norriria.usrcck.plugin.BasePlugin;
import com.norriria.usrcck.plugin.OnLoginCallback;
import com.norriria.usrcck.plugin.SDKParams;
import com.norriria.usrcck.units.BstLog;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.optional.aweme.api.IAwemeService;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthCallback;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.DouYinAuthInfo;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IDouYinAuthInfoDelegate;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IGetDouYinAuthCallback;
import com.bytedance.ttgame.tob.optional.aweme.api.responce.AuthResponse;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;

import org.json.JSONObject;

/**
 * @description: 小手柄
 **/
public class Xiaoshoubing extends BasePlugin {

    /**
     * Holds the authCode from the last successful authorization. It is written from the auth
     * callback, read by the delegate and set to null by updateDouYinAuthInfo.
     */
    private String userId;
    /**
     * Set by loginResult. Because optString returns "" when the key is missing, the delegate
     * treats a missing key as no authorization.
     */
    private String access_token;

    public Xiaoshoubing(SDKParams param) {
        super(param);
    }

    @Override
    public void init(Application app) {

    }

    @Override
    public void onCreate(Activity ac) {
        super.onCreate(ac);
        //小手柄
        GBCommonSDK.setGameActivity(ac);
    }

    @Override
    public void activate(Activity ac) {
        super.activate(ac);
        //小手柄
        try {
            Class<?> c = Class.forName("com.bytedance.ttgame.tob.common.host.api.GBCommonSDK");
            if(c == null){
                return;
            }

            GBCommonSDK.init(ac, new InitCallback() {
                @Override
                public void onSuccess() {
                    // isInit is set only in this success callback, so login fails with 请先初始化小手柄sdk
                    // until the SDK has finished init.
                    isInit = true;
                    douyinSDkInitSuccess();
                    // The activation result is only logged; a false result changes no state.
                    boolean result = ((IDataLinkService) GBCommonSDK.getService(IDataLinkService.class)).onGameActive();
                    Log.e(TAG,"onGameActive result:"+result);
                }
                @Override
                public void onFailed(int errorCode, String message) {
                    Log.e(TAG,"init onFailed code:"+errorCode + " -- msg:"+message);
                }
            });
        } catch (UnsatisfiedLinkError | SecurityException | ClassNotFoundException e) {
            BstLog.e(TAG,"initXiaoshoubingSDK init error", e);
        } catch (Exception e) {
            BstLog.e(TAG,"initXiaoshoubingSDK init error", e);
        }
    }

    @Override
    public void login(OnLoginCallback loginCallback) {
        super.login(loginCallback);
        try {
            if(isInit){
                IAwemeService service = (IAwemeService) GBCommonSDK.getService(IAwemeService.class);
                // authorize returns a status right away, while the user's answer arrives later
                // through onResponse.
                int authorizeStatus = service.authorize(activity,
                "user_info",//授权类型
                new AwemeAuthCallback() {
                            //返回结果
                    @Override public void onResponse(final AuthResponse authResponse) {
                        if (authResponse.isSuccess()) {//授权成功
                            try {
                                // The authCode is stored as userId, so a later getDouYinAuthInfo
                                // call can return it along with the token.
                                userId = authResponse.authCode;
                                callback.onLoginResult(true, userId, "登录成功");
                            } catch (final Exception ex) {
                                Log.e(TAG,"login onFinish error",ex);
                                callback.onLoginResult(false,"", "登录失败");
                            }
                        }else if (authResponse.isCancel()) {//取消授权
                            // A cancelled authorization shows a toast and fails the login with the
                            // same message.
                            Toast.makeText(activity, "取消授权将无法进入游戏", Toast.LENGTH_LONG).show();
                            callback.onLoginResult(false,"", "取消授权将无法进入游戏");
                        } else {//授权失败
                            Toast.makeText(activity, authResponse.errorMsg, Toast.LENGTH_LONG).show();
                            callback.onLoginResult(false,"", authResponse.errorMsg);
                        }
                    }});
                    // A status of 1 is treated as authorization being unavailable: a toast is
                    // shown and login fails at once.
                    if( authorizeStatus == 1){
                        Toast.makeText(activity, "授权功能不可用", Toast.LENGTH_LONG).show();
                        callback.onLoginResult(false,"", "授权功能不可用");
                    }
            }
            else {
                BstLog.e(TAG,"The sdk needs to be initialized before logging in");
                // Logging in before init succeeds fails straight away instead of calling
                // authorize.
                callback.onLoginResult(false,"", "请先初始化小手柄sdk");
            }
        }
        catch (Exception e){
            BstLog.e(TAG,"initBaiduSDK init error", e);
            // Any exception from getService or authorize fails the login through the callback.
            callback.onLoginResult(false,"", "登录出现异常");
        }

    }

    @Override
    public void loginResult(String extInfo) {
        super.loginResult(extInfo);
        try {
            // If extInfo is null or not valid JSON, the exception is logged and access_token keeps
            // its previous value.
            JSONObject json = new JSONObject(extInfo);
            access_token = json.optString("douyinxsb_accesstoken");
        } catch (Exception e) {
            Log.e(TAG, "loginResult -- error:", e);
        }
    }

    /**
     * Registration, login, role and payment events are not reported on this channel; these
     * overrides do nothing.
     */
    @Override
    public void registerReport(String openId, String registID) {

    }

    @Override
    public void loginReport(String openId) {

    }

    @Override
    public void roleInfoReport(ProxyRole role) {

    }

    @Override
    public void payReport(boolean isSuccess, String productId, String productName, double price, String orderId) {

    }

    private void douyinSDkInitSuccess(){
        Log.e(TAG,"douyinSDkInitSuccess");

        // Called only from the init success callback, so the delegate is in place before any login
        // can succeed.
        IAwemeService iAwemeService = (IAwemeService) GBCommonSDK.getService(IAwemeService.class);
        //设置抖音相关服务支持的功能
        iAwemeService.setDouYinAuthInfoDelegate(new IDouYinAuthInfoDelegate() {
            @Override public void getDouYinAuthInfo(IGetDouYinAuthCallback callback) {
                //  返回登录后保存的 access_token 和 userId
                Log.e(TAG,"getDouYinAuthInfo access_token:"+(TextUtils.isEmpty(access_token) ? "empty" : "***") +" -- userId:"+userId);
                // If either value is empty, the lookup fails with -1. Example: after login but
                // before loginResult, access_token is still null, so the lookup fails.
                if(TextUtils.isEmpty(access_token) || TextUtils.isEmpty(userId)){
                    callback.onFailed(-1, "获取授权信息失败");
                    return;
                }
                DouYinAuthInfo douyinAuthInfo = new DouYinAuthInfo(access_token, userId);
                callback.onSuccess(douyinAuthInfo);
            }

            @Override
            public void updateDouYinAuthInfo(IGetDouYinAuthCallback iGetDouYinAuthCallback) {
                //清空已保存的授权信息
                Log.e(TAG,"updateDouYinAuthInfo");
                // Both values are cleared, so every lookup fails until login and loginResult run
                // again.
                userId = null;
                access_token = null;
            }
        });

    }

}
