package com.velraria.mid_common.ui;

import android.app.Application;

/**
 * Base application of games built on the Jao88 layer.
 */
public class CommonApplication extends Application {
}
