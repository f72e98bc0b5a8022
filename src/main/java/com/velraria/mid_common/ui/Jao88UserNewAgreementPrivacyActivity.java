package com.velraria.mid_common.ui;

import android.app.Activity;
import android.os.Bundle;

import com.velraria.mid_common.utils.Jao88Util;

/**
 * User agreement and privacy policy page; the "code" extra picks the text.
 */
public class Jao88UserNewAgreementPrivacyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Jao88Util.showPage(this, "/h5/agreement", "code");
    }
}
