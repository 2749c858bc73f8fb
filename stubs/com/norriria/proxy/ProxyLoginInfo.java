/*
 * Stand-in for the host's login result: the uid and the ext text that the adapter hands to onLogin.
 */
package com.norriria.proxy;

public class ProxyLoginInfo {

    private String uid;
    private String ext;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public String toString() {
        return "uid=" + uid + " ext=" + ext;
    }
}
