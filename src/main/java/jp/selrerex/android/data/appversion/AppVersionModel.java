/*
 * Combines the preference gate, the Play update API and the store-page scraper into one check.
 * fetchVersionCheck reports unRequired at once when the saved flag is off or the app is
 * debuggable. Otherwise it asks AppVersionManager first. When that reports an AppVersionException,
 * AppVersionChecker runs with the caller's own listener, so its outcome goes straight to the
 * caller.
 */
package jp.selrerex.android.data.appversion;

import android.content.Context;

import jp.selrerex.android.ui.util.AppLogoHelper;

public class AppVersionModel {
    private final Context context;
    AppVersionPrefProvider appVersionPrefProvider;
    AppVersionManager appVersionManager;
    AppVersionChecker appVersionChecker;

    public AppVersionModel(Context context) {
        this.context = context;

        this.appVersionPrefProvider = new AppVersionPrefProvider(context);
        this.appVersionManager = new AppVersionManager(context);
        this.appVersionChecker = new AppVersionChecker(context);
    }

    /**
     * Checks only when the saved flag is true and the app is not debuggable; the flag defaults to
     * false.
     */
    private boolean isCheck() {
        return this.appVersionPrefProvider.needVersionCheck() && !AppLogoHelper.isDebuggable(context.getApplicationContext());
    }

    public void fetchVersionCheck(AppVersionListener versionListener) {
       if (!isCheck()) {
          versionListener.unRequired();
          return;
       }
        this.appVersionManager.fetch(new AppVersionListener() {
            @Override
            public void required() {
                versionListener.required();
            }

            @Override
            public void unRequired() {
                versionListener.unRequired();
            }

            // Falls back to checking the store page when the update API fails
            @Override
            public void error(Exception e) {
                // Only AppVersionException triggers the fallback; any other exception goes
                // straight to the caller.
                if (e instanceof AppVersionException) {
                    appVersionChecker.fetch(versionListener);
                } else {
                    versionListener.error(e);
                }
            }
        });
    }

    public void saveAppVersionCheck(boolean appVersionCheck, String appVersionCheckMessage, String appVersionCheckStoreError) {
        this.appVersionPrefProvider.saveAppVersionCheck(appVersionCheck, appVersionCheckMessage, appVersionCheckStoreError);
    }
}
