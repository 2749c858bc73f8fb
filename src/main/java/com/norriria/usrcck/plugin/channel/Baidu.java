/*
 * Connects the BaiduAction conversion-tracking SDK to this plugin's lifecycle. init reads a
 * numeric app id and an app key from sdkParams, tries to load the msaoaidsec native library,
 * starts the SDK and sets isInit. activate, registerReport, loginReport and payReport each check
 * isInit first, so init must have succeeded before any event reaches BaiduAction; otherwise the
 * event is only logged. Every failure is caught and logged, never rethrown. payReport scales
 * successful payments by the bst_percent meta-data value and sends the amount in hundredths as
 * purchase_money.
 */
package com.norriria.usrcck.plugin.channel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.norriria.proxy.ProxyRole;
import com.norriria.usrcck.plugin.BasePlugin;
import com.norriria.usrcck.plugin.SDKParams;
import com.norriria.usrcck.units.BstConfig;
import com.norriria.usrcck.units.BstLog;

import org.json.JSONObject;

/**
 * @description: 百度优加
 **/
public class Baidu extends BasePlugin {

    public Baidu(SDKParams param) {
        super(param);
    }

    @Override
    public void init(Application app) {
        //百度优加
        try {
            Class<?> c;
            //检查是否导入百度优加
            c = Class.forName("com.baidu.mobads.action.BaiduAction");
            if(c == null){
                return;
            }
            BstLog.e(TAG,"initBaiduSDK init");

            // Long.parseLong throws NumberFormatException on a null or non-numeric appId; the
            // outer catch logs it and isInit stays false.
            long BAIDU_APPID = Long.parseLong(sdkParams.appId);
            String BAIDU_APPKEY = sdkParams.appKey;

            // A zero id or an empty key ends init with isInit still false, so every later report
            // on this plugin only logs an error.
            if(BAIDU_APPID == 0 || TextUtils.isEmpty(BAIDU_APPKEY)){
                BstLog.e(TAG,"initBaiduSDK sdk appid and appkey is null");
                return;
            }
            // A failure to load the native library is logged but does not stop init.
            // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch here.
            try {
                System.loadLibrary("msaoaidsec");
            } catch (UnsatisfiedLinkError error) {
                BstLog.e(TAG,"load OAID so error", error);
            } catch (Exception e) {
                BstLog.e(TAG,"load OAID so error", e);
            }

            BaiduAction.setPrintLog(BstLog.getDebugMode());

            BaiduAction.init(app, BAIDU_APPID, BAIDU_APPKEY);
            // isInit is set once BaiduAction.init returns without throwing, before the activate
            // interval is configured.
            isInit = true;
            BaiduAction.setActivateInterval(app, 7);
        } catch (UnsatisfiedLinkError | SecurityException | ClassNotFoundException e) {
            BstLog.e(TAG,"initBaiduSDK init error", e);
        }catch (Exception e) {
            BstLog.e(TAG,"initBaiduSDK init error", e);
        }
    }

    @Override
    public void activate(Activity ac) {
        super.activate(ac);
        try {
            // The privacy status is only passed to BaiduAction after a successful init; before
            // that the call is skipped and logged.
            if(isInit){
                BaiduAction.setPrivacyStatus(1);
            }
            else {
                BstLog.e(TAG,"The activation event requires the sdk to be initialized first");
            }
        }
        catch (Exception e){
            BstLog.e(TAG,"initBaiduSDK init error", e);
        }
    }

    @Override
    public void registerReport(String openId, String registID) {
        //baidu
        try {
            if(isInit){
                BstLog.e(TAG,"registerReport");
                BaiduAction.logAction("REGISTER");
            }
            else {
                BstLog.e(TAG,"The registerReport event requires the sdk to be initialized first");
            }
        }
        catch (Exception e){
            BstLog.e(TAG,"baiduRegist error", e);
        }
    }

    @Override
    public void loginReport(String openId) {
        //baidu
        try {
            if(isInit){
                BstLog.e(TAG,"loginReport");
                BaiduAction.logAction("LOGIN");
            }
            else {
                BstLog.e(TAG,"The loginReport event requires the sdk to be initialized first");
            }
        }
        catch (Exception e){
            BstLog.e(TAG,"baiduLogin error", e);
        }
    }

    /**
     * This channel sends no role events; the override does nothing.
     */
    @Override
    public void roleInfoReport(ProxyRole role) {

    }

    @Override
    public void payReport(boolean isSuccess, String productId, String productName, double price, String orderId) {
        //baidu
        try {
            if(isInit){
                BstLog.e(TAG,"baiduPay amount:" + price + " isSuccess:"+isSuccess);
                // Failed payments are logged and then dropped, so only successful purchases reach
                // BaiduAction.
                if(!isSuccess){
                    return;
                }

                // Only a positive percent rescales the price; zero or a negative value leaves it
                // as is. Example: percent 50 and price 30.0 give 15.0.
                int percent = BstConfig.getIntMeta(activity,"bst_percent");
                BstLog.i(TAG,"onPay -- get percent："+percent);
                if(percent > 0){
                    price = (percent *  price) / 100;
                }
                // The cast truncates toward zero, so fractions of a hundredth are dropped: 15.0
                // becomes 1500, and 12.345 becomes 1234.
                int fen = (int) (price * 100);
                BstLog.e(TAG,"baiduPay price:" + fen);
                JSONObject object = new JSONObject();
                object.put("purchase_money", fen);
                BaiduAction.logAction("PURCHASE", object);
            }
            else {
                BstLog.e(TAG,"The payReport event requires the sdk to be initialized first");
            }
        }
        catch (Exception e){
            BstLog.e(TAG,"baiduPay error", e);
        }
    }

}
