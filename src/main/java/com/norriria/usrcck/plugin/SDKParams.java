/*
 * Holds the plugin config strings that PluginManager.init copies from the plugin JSON object.
 */
package com.norriria.usrcck.plugin;

public class SDKParams {

    public String tag;
    public String channelId;
    public String appId;
    public String appKey;
    public String appName;
}
