/*
 * Outcome of an asynchronous step; Jao88Util.post calls one of these on the UI thread.
 */
package com.velraria.mid_common.callback;

import android.os.Bundle;

public interface MidCallback {
    void onSuccess(Bundle bundle);

    void onFail(int code, String msg);
}
