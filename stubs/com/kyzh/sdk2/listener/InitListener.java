/*
 * Stand-in for the KyzhLib sign-in and billing SDK's InitListener.
 */
package com.kyzh.sdk2.listener;

public interface InitListener {

    void success();

    void error();
}
