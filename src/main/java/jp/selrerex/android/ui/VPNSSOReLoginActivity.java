/*
 * Re-login screen for the VPNSSO method: it uses ReLoginActivity's doLogin with a fixed password,
 * shows the app logo, removes the toolbar and starts the re-login at once, with the OK button for
 * another try.
 */
package jp.selrerex.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.util.AppLogoHelper;

public class VPNSSOReLoginActivity extends ReLoginActivity {

    @Override
    protected String getPassword() {
        // Constant, not read from any input.
        return "DUMMY_PASSWORD";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.vpnsso_relogin);

        ImageView appLogo = (ImageView) findViewById(AppResources.IdRes.Relogin_AppLogo);
        appLogo.setImageDrawable(AppLogoHelper.getApplicationLogo(this, mApplication));

        final Button okButton = (Button) findViewById(AppResources.IdRes.ReLogin_LoginBtn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismissInputMethodKey(view);
                doLogin(1);
            }
        });

        killToolbar();

        // Start the re-login right away
        mHandler.post(new Runnable() {
            @Override
           public void run() {
                dismissInputMethodKey(findViewById(AppResources.IdRes.VPNSSO_ReLogin_View));
				doLogin(1);
            }
        });
    }
}
