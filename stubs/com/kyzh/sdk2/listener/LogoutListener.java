/*
 * Stand-in for the KyzhLib sign-in and billing SDK's LogoutListener.
 */
package com.kyzh.sdk2.listener;

public interface LogoutListener {

    void success();

    void error(String s);
}
