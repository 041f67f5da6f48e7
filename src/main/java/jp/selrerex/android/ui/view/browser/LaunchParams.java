/*
 * Collects launch inputs for the web view from application-wide flags and from the Intent that
 * started it. newInstance builds the object only when the application reports isMcfgwMode(). In
 * every other case it returns null, so callers must handle null.
 */
package jp.selrerex.android.ui.view.browser;

import android.content.Intent;
import android.net.Uri;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * Webview　起動パラメータ.
 */
public class LaunchParams {
    /**
     * テルリンク経由
     */
    public boolean isTellink;
    /**
     * 050 URI
     */
    public String txt050uri;
    /**
     * 起動時データオブジェクト
     */
    public Uri uri;
    /**
     * ショートカット指定
     */
    public boolean shortcut;
    /**
     * 起動時 URL
     */
    public String url;
    /**
     * アプリ起動時専用
     */
    public boolean appBootMode;

    /**
     * インスタンス生成.
     *
     * @param application {@link SelrerexApplication}
     * @param intent {@link Intent}
     * @return {@link LaunchParams}
     */
    public static LaunchParams newInstance(SelrerexApplication application, Intent intent) {
        LaunchParams ret = null;

        // Outside this mode no fields are read and null is returned.
        if (application.isMcfgwMode()) {
            ret = new LaunchParams();
            ret.isTellink = application.isTelLinkActionFlag();
            ret.txt050uri = application.getZero50plusActionUri();
            ret.appBootMode = application.isAppBootMode();
            // getData() may be null. A missing "shortcut" extra defaults to false, and a missing
            // "URL" extra gives null.
            ret.uri = intent.getData();
            ret.shortcut = intent.getBooleanExtra("shortcut", false);
            ret.url = intent.getStringExtra("URL");
        }

        return ret;
    }
}
