/*
 * Stand-in for the Douyin game SDK's auth info: the access token and the user id.
 */
package com.bytedance.ttgame.tob.optional.aweme.api.callback;

public class DouYinAuthInfo {

    public final String accessToken;
    public final String openId;

    public DouYinAuthInfo(String accessToken, String openId) {
        this.accessToken = accessToken;
        this.openId = openId;
    }
}
