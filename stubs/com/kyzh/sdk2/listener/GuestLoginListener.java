/*
 * Stand-in for the KyzhLib sign-in and billing SDK's GuestLoginListener.
 */
package com.kyzh.sdk2.listener;

public interface GuestLoginListener {

    void success();

    void error(String s);
}
