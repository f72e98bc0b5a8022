/* Stand-in for the Xiaomi game platform's app settings type. */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
}
