/*
 * Fills itself with a WebView showing the server's /h5/cancel_old page.
 */
package com.velraria.mid_common.ui;

import android.app.Activity;
import android.os.Bundle;

import com.velraria.mid_common.utils.Jao88Util;

/**
 * Older account cancellation page, opened without extras.
 */
public class Jao88CancelAccountActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra names the URL has no query; sdk_domain must already be set.
        Jao88Util.showPage(this, "/h5/cancel_old");
    }
}
