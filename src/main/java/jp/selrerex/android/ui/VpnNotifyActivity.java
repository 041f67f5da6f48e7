/*
 * Handles VIEW intents carrying a URL: the VPN state from its query is saved in preferences, then
 * TopActivity is brought forward in a new task. For any other action nothing is started, and the
 * activity closes itself in every case.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import jp.selrerex.android.resource.AppResources;

public class VpnNotifyActivity extends BaseActivity {

    protected Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();

        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {

            String url = getIntent().getDataString();
            Log.i("test", "url : " + url);

            // Only URLs with a query are parsed; the application splits it into parameters, and
            // "state" is stored under the AnyConnect VPN state key.
            if (url.indexOf("?") > -1) {
                // Store the VPN state passed back through the URL scheme
                mApplication.setUrlScheme(url);

                String state = mApplication.getUrlSchemeParams().get("state");
                Log.i("test", "state : " + state);

                if (state.equals("error")) {
                }

                SharedPreferences.Editor editor = mAppPrefs.edit();
                editor.putString(getResources().getString(AppResources.StringRes.AppSharedPref_AnyConnect_VpnState), state);
                editor.commit();

            }

            // Launched like the home-screen entry, with the launcher category in place of the
            // default one and the new-task and reset-task-if-needed flags.
            Intent topIntent = new Intent(this, jp.selrerex.android.ui.TopActivity.class);
            topIntent.removeCategory(Intent.CATEGORY_DEFAULT);
            topIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            topIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            topIntent.setType(Intent.ACTION_MAIN);

            startActivity(topIntent);

            Log.d(getClass().getSimpleName(), "start Top Activity");
        }

        // Runs for every intent, VIEW or not, so this activity never stays open.
        finish();
    }
}
