/*
 * Hands a launch from an external URL straight on to SplashActivity, passing along no extras from
 * the incoming intent.
 */
package jp.selrerex.businesschat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 外部URLから起動された場合の画面.
 */
public class ActivityFromUrl extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
    }
}
