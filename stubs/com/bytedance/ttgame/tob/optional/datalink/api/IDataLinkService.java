/*
 * Stand-in for the Douyin game SDK's data link service; GBCommonSDK.getService hands it out.
 */
package com.bytedance.ttgame.tob.optional.datalink.api;

public interface IDataLinkService {

    boolean onGameActive();
}
