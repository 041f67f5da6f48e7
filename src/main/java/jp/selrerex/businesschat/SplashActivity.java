package jp.selrerex.businesschat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import jp.selrerex.android.ui.util.LaunchIntentUtils;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;

/** Entry of the chat from outside: the chat when it is logged in, otherwise the app's start (which logs in first). */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(SpikaEnterpriseApp.isLoggedIn() && BusinessChatManager.INSTANCE.isLoggedIn()
                ? new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : LaunchIntentUtils.getLaunchIntent(this));
        finish();
    }
}
