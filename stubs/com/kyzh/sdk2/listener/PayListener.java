/*
 * Stand-in for the KyzhLib sign-in and billing SDK's PayListener.
 */
package com.kyzh.sdk2.listener;

public interface PayListener {

    void success(String s);

    void error(String s);
}
