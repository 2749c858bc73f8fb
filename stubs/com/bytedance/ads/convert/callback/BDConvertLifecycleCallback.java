/*
 * Stand-in for Ocean Engine's conversion SDK lifecycle callback.
 */
package com.bytedance.ads.convert.callback;

public interface BDConvertLifecycleCallback {

    void onInitSuccess();

    void onInitFailure(int code, Throwable throwable);

    void onEventSendSuccess(String eventName, String requestUrl);

    void onEventSendFailure(String eventName, int code, String requestUrl, Throwable throwable);

    void onOtherError(int code, Throwable throwable);
}
