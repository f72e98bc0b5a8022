/*
 * Reads five U8 settings from the manifest's application meta-data once, in the constructor, and
 * hands them out through getters. The values never change afterwards, and a key missing from the
 * manifest makes its getter return null.
 */
package com.u8.sdk;

import android.app.Application;

/**
 * The U8 settings of the game, read from the manifest's meta-data.
 */
public class SDKParams {
    private final String appId;
    private final String appKey;
    private final String channel;
    private final String channelSub;
    private final String sdkDomain;

    /**
     * Numeric meta-data arrive as text, so a manifest value of 1007 reads back as "1007".
     */
    public SDKParams(Application application) {
        appId = SDKTools.getMetaData(application, "U8_APPID");
        appKey = SDKTools.getMetaData(application, "U8_APPKEY");
        channel = SDKTools.getMetaData(application, "U8_CHANNEL");
        channelSub = SDKTools.getMetaData(application, "U8_CHANNEL_SUB");
        sdkDomain = SDKTools.getMetaData(application, "U8_SDK_DOMAIN");
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelSub() {
        return channelSub;
    }

    public String getSdkDomain() {
        return sdkDomain;
    }
}
