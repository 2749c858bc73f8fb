/*
 * Stand-in for the KyzhLib sign-in and billing SDK's AccountListener.
 */
package com.kyzh.sdk2.listener;

public interface AccountListener {

    void success(String token, String uid);

    void error(String s);
}
