/* Stand-in for the Xiaomi game platform's exit listener. */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
