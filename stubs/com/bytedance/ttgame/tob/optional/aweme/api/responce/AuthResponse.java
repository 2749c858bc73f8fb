/*
 * Stand-in for the Douyin game SDK's authorisation response: errorCode 0 is success, -2 a cancel.
 */
package com.bytedance.ttgame.tob.optional.aweme.api.responce;

public class AuthResponse {

    public final int errorCode;
    public final String authCode;
    public final String errorMsg;

    public AuthResponse(int errorCode, String authCode, String errorMsg) {
        this.errorCode = errorCode;
        this.authCode = authCode;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public boolean isCancel() {
        return errorCode == -2;
    }
}
