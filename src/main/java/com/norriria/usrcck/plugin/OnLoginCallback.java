package com.norriria.usrcck.plugin;

/**
 * Result of a channel login: the auth code on success, a message either way.
 */
public interface OnLoginCallback {

    /**
     * On failure authCode is empty, not null, and msg says why.
     */
    void onLoginResult(boolean result, String authCode, String msg);
}
