/*
 * Connects the BDConvert conversion SDK to this plugin. init does nothing; setup runs in activate,
 * which builds a BDConvertConfig with a lifecycle callback and starts BDConvert with the activity.
 * isInit is set only inside the asynchronous onInitSuccess callback, so registerReport and
 * payReport log and drop events until the SDK has reported success. payReport scales the price by
 * bst_percent, rounds it half-up to a whole amount and reports it with the product and order data,
 * for failed payments as well as successful ones.
 */
package com.norriria.usrcck.plugin.channel;

import android.app.Activity;
import android.app.Application;

import com.norriria.proxy.ProxyRole;
import com.norriria.usrcck.plugin.BasePlugin;
import com.norriria.usrcck.plugin.SDKParams;
import com.norriria.usrcck.units.BstConfig;
import com.norriria.usrcck.units.BstLog;
import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.bytedance.ads.convert.event.ConvertReportHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * @description: 巨量
 **/
public class Juliang extends BasePlugin {

    public Juliang(SDKParams param) {
        super(param);
    }

    /**
     * Nothing happens at application start; BDConvert is started from activate because its init
     * call takes the Activity.
     */
    @Override
    public void init(Application app) {
        //巨量
    }

    @Override
    public void activate(Activity ac) {
        super.activate(ac);
        //巨量
        try {
            Class<?> c = Class.forName("com.bytedance.ads.convert.config.BDConvertConfig");
            if(c == null){
                return;
            }

            BstLog.e(TAG,"BDConvert start init");

            BDConvertConfig convertConfig = new BDConvertConfig();
            convertConfig.setEnableLog(BstLog.getDebugMode());
            // Apart from onInitSuccess, these callbacks only log; send failures and other errors
            // do not change isInit.
            convertConfig.setLifecycleCallback(new BDConvertLifecycleCallback() {
                @Override
                public void onInitSuccess() {
                    BstLog.e(TAG,"onInitSuccess");
                    // isInit is set here, after the SDK reports success, not when
                    // BDConvert.INSTANCE.init returns. Reports made before this callback are
                    // dropped.
                    isInit = true;
                }

                @Override
                public void onInitFailure(int i, Throwable throwable) {
                    BstLog.e(TAG,"onInitFailure: " + i, throwable);
                }

                @Override
                public void onEventSendSuccess(String eventName, String requestUrl) {
                    BstLog.e(TAG,"onEventSendSuccess: " + eventName + "-" + requestUrl);
                }

                @Override
                public void onEventSendFailure(String eventName, int i, String requestUrl, Throwable throwable) {
                    BstLog.e(TAG,"onEventSendFailure: " + eventName + "-" + i + " " + requestUrl,throwable);
                }

                @Override
                public void onOtherError(int i, Throwable throwable) {
                    BstLog.e(TAG,"onOtherError: " + i, throwable);
                }
            });

            BDConvert.INSTANCE.init(ac, convertConfig, ac);
        } catch (Exception e) {
            BstLog.e(TAG,"AppLog init error", e);
        }
    }

    @Override
    public void registerReport(String openId, String registID) {
        //douyin
        try {
            if(isInit){
                BstLog.e(TAG,"douyin_reg onEventRegister:" + registID);
                // registID is passed through unchanged; openId is not used by this channel.
                ConvertReportHelper.onEventRegister(registID, true);
            }
            else {
                BstLog.e(TAG,"The registerReport event requires the sdk to be initialized first");
            }
        }
        catch (Exception e){
            BstLog.e(TAG,"douyin_reg error", e);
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

    }

    @Override
    public void payReport(boolean isSuccess, String productId, String productName, double price, String orderId) {
        //douyin
        try {
            if(isInit){
                // Only a positive percent rescales the price. Example: percent 80 and price 10.0
                // give 8.0.
                int percent = BstConfig.getIntMeta(activity,"bst_percent");
                BstLog.i(TAG,"onPay -- get percent："+percent);
                if(percent > 0){
                    price = (percent *  price) / 100;
                }
                BstLog.i(TAG,"onPay -- onEventRegister goodsName："+productName + " -- amount："+price);
                // The BigDecimal is built from the double's string form, so rounding works on the
                // printed digits: 12.5 rounds half-up to 13 and 12.49 to 12.
                BigDecimal bigDecimal = new BigDecimal(price + "");
                BigDecimal round = bigDecimal.setScale(0, RoundingMode.HALF_UP);
                int money = round.intValue();
                BstLog.i(TAG,"onPay -- onEventRegister goodsName："+productName + " -- money："+money);
                // isSuccess is passed on rather than filtered, so failed payments are also
                // reported. productName fills both name arguments and the count is fixed at 1.
                ConvertReportHelper.onEventPurchase(productName, productName, productId, 1, orderId, "\u00a5", isSuccess, money);
            }
            else {
                BstLog.e(TAG,"The payReport event requires the sdk to be initialized first");
            }
        }
        catch (Exception e){
            BstLog.e(TAG,"douyin_reg error", e);
        }
    }

}
