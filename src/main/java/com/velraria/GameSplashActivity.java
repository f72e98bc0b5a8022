/*
 * Launcher activity that starts MainActivity at once, passing the current time in milliseconds as
 * the "GameStart" extra, and then closes itself.
 */
package com.velraria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velraria.fusion.MainActivity;

public class GameSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      try {
           Intent intent =new Intent(this, MainActivity.class);
            //将时间 到毫秒数传到Intent里
            intent.putExtra("GameStart",System.currentTimeMillis());
            startActivity(intent);
            // If startActivity throws, this finish is skipped and the splash screen stays open.
            finish();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
