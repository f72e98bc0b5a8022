package com.velraria.mid_common.ui;

import android.app.Activity;
import android.os.Bundle;

import com.velraria.mid_common.utils.Jao88Util;

/**
 * Customer service page for the player and role given as extras.
 */
public class Jao88ServiceNewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Jao88Util.showPage(this, "/h5/service", "jaoUid", "sid", "roleName", "roleId");
    }
}
