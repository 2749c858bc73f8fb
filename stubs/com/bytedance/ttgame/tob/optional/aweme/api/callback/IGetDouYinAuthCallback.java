/*
 * Stand-in for the Douyin game SDK's callback that receives the game's auth info.
 */
package com.bytedance.ttgame.tob.optional.aweme.api.callback;

public interface IGetDouYinAuthCallback {

    void onSuccess(DouYinAuthInfo info);

    void onFailed(int code, String message);
}
