/*
 * Connects TurboAgent to this plugin. activate starts it with the app id, the app name and a
 * channel that falls back to "kwai" when channelId is empty, then sets isInit if the call returns
 * without throwing. Registration, role and payment reports each check isInit and otherwise only
 * log. Role events are sorted into role creation or level-up by their event name. Successful
 * payments are scaled by bst_percent and sent as an unrounded double.
 */
package com.norriria.usrcck.plugin.channel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.norriria.proxy.ProxyRole;
import com.norriria.usrcck.plugin.BasePlugin;
import com.norriria.usrcck.plugin.SDKParams;
import com.norriria.usrcck.units.BstConfig;
import com.norriria.usrcck.units.BstLog;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

public class Kuaishou extends BasePlugin {

    public Kuaishou(SDKParams param) {
        super(param);
    }

    @Override
    public void init(Application app) {

    }

    @Override
    public void activate(Activity ac) {
        super.activate(ac);
        try {
            BstLog.e(TAG,"kwaiInit init");
            Class<?> c = Class.forName("com.kwai.monitor.log.TurboAgent");
            if(c == null){
                return;
            }
            String channel;
            // An empty or null channelId falls back to "kwai", so TurboAgent always gets a
            // non-empty channel.
            if(TextUtils.isEmpty(sdkParams.channelId)){
                channel = "kwai";
            }else {
                channel = sdkParams.channelId;
            }
            boolean enable = BstLog.getDebugMode();
            TurboAgent.init(TurboConfig.TurboConfigBuilder
                    .create(ac)
                    .setAppId(sdkParams.appId)
                    .setAppName(sdkParams.appName)
                    .setAppChannel(channel)
                    .setEnableDebug(enable)//是否开启debug模式
                    .build());
            // Any exception from building the config or from TurboAgent.init skips this line,
            // leaving isInit false.
            isInit = true;
            BstLog.e(TAG,"kwaiInit init success appId:"+sdkParams.appId+" -- appName:"+sdkParams.appName+" -- channel:"+channel + " -- enableDebug:"+enable);
        } catch (Exception e) {
            BstLog.e(TAG,"kwai init error", e);
        }
    }

    @Override
    public void registerReport(String openId, String registID) {
        //kwai
        try {
            if(isInit){
                TurboAgent.onRegister();
            }
            else {
                BstLog.e(TAG,"The registerReport event requires the sdk to be initialized first");
            }
        }
        catch (Exception e){
            BstLog.e(TAG,"kwaiRegist error", e);
        }
    }

    /**
     * Logins are not reported on this channel.
     */
    @Override
    public void loginReport(String openId) {

    }

    @Override
    public void roleInfoReport(ProxyRole role) {
        try {
            if(isInit){
                String name = role.getEventname();
                BstLog.e(TAG,"upRoleInfo evenName:"+name);
                // Names containing 创 or 建, or equal to "2", count as role creation. Example:
                // "创建角色" reports a new role, while "3" reports a level-up. A null name throws and
                // is caught below.
                if(name.contains("创") || name.contains("建") || TextUtils.equals(name,"2")){
                    TurboAgent.onGameCreateRole(role.getRoleid());
                }
                else {
                    // Integer.parseInt throws on a non-numeric or null level; the catch logs it
                    // and nothing is sent.
                    TurboAgent.onGameUpgradeRole(Integer.parseInt(role.getRolelevel()));
                }
            }
            else {
                BstLog.e(TAG,"The roleInfoReport event requires the sdk to be initialized first");
            }
        }
        catch (Exception e){
            BstLog.e(TAG,"upRoleInfo error", e);
        }
    }

    @Override
    public void payReport(boolean isSuccess, String productId, String productName, double price, String orderId) {
        //kwai
        try {
            if(isInit){
                BstLog.e(TAG,"kwaiPay amount:" + price + " isSuccess:"+isSuccess);
                // Failed payments are logged and dropped before any scaling.
                if(!isSuccess){
                    return;
                }
                int percent = BstConfig.getIntMeta(activity,"bst_percent");
                BstLog.i(TAG,"kwaiPay -- get percent："+percent);
                if(percent > 0){
                    price = (percent *  price) / 100;
                }
                BstLog.e(TAG,"kwaiPay amount:" + price);
                // The scaled amount is sent unrounded. Example: percent 50 and price 30.0 give
                // 15.0.
                TurboAgent.onPay(price);

            }
            else {
                BstLog.e(TAG,"The payReport event requires the sdk to be initialized first");
            }
        }
        catch (Exception e){
            BstLog.e(TAG,"kwaiPay error", e);
        }
    }

}
