/*
 * Lazily creates the SDK implementation by class name through reflection and caches it in a static
 * field, so every getInstance caller shares one object that must extend Jao88SDKInterface.
 */
package com.velraria.mid_common;

public class Jao88 {

    private static Jao88SDKInterface jao88SDKInterface;

    public static Jao88SDKInterface getInstance() {
        if (jao88SDKInterface == null) {
            getChannelInstance();
        }
        return jao88SDKInterface;
    }

    private static void getChannelInstance() {
        try {
            //包名一定要和sdk的一致
            String sdkClassName = "com.velraria.Jao88Function";
            Class sdkClass = Class.forName(sdkClassName);
            jao88SDKInterface = (Jao88SDKInterface) sdkClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            jao88SDKInterface = null;
        }
    }

}
