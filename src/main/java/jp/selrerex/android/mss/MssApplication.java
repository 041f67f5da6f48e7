/*
 * Configures the application on top of the business chat base class. It fixes the default gateway
 * address, reports false for isGalaho, and on creation copies three mail detail string resources
 * into global settings under fixed keys. It also resolves the login logo and login button
 * drawables by name at run time.
 */
package jp.selrerex.android.mss;

import jp.selrerex.android.ui.businesschat.BusinessChatApplication;

/**
 * Application class<br>
 * Manages global status in Application level.
 */
public class MssApplication extends BusinessChatApplication {

    @Override
    public boolean isGalaho() {
        return false;
    }

    @Override
    public String getDefaultUri() {
        return "https://gateway.example/gateway";
    }

    @Override
    public void onCreate() {
        // The base class setup runs before the three mail detail settings are stored.
        super.onCreate();

        // メール詳細
        setGlobalSetting("maildetail_newmail_scheme", getString(R.string.MAILDETAIL_SCHEME));
        setGlobalSetting("maildetail_newmail_host", getString(R.string.MAILDETAIL_HOST));
        setGlobalSetting("maildetail_newmail_pathprefix", getString(R.string.MAILDETAIL_PATH_PREFIX));
    }

    /**
     * ログイン画面上の選択ロゴのリソースID
     *
     * @return リソースID
     */
    @Override
    public int getAppLogoResourceId() {
        // getIdentifier looks the drawable up by name in this app's package and returns 0 if no
        // drawable with that name exists.
        return getApplicationContext().getResources().getIdentifier("mss_loginlogo", "drawable", getApplicationContext().getPackageName());
    }

    /**
     * ログインボタンのリソースID
     *
     * @return リソースID
     */
    @Override
    public int getLoginButtonResourceID() {
        // Uses the same name lookup as the logo and also returns 0 when the name is absent.
        return getApplicationContext().getResources().getIdentifier("login_green", "drawable", getApplicationContext().getPackageName());
    }

}
