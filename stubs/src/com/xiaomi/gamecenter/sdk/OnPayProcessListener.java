/* Stand-in for the Xiaomi game platform's pay listener. */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
