/*
 * Stores the server-supplied version-check flag, message and store error in the app's named
 * SharedPreferences. needVersionCheck reads the flag back, and AppVersionModel uses it to decide
 * whether to run a check at all.
 */
package jp.selrerex.android.data.appversion;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.util.StringUtil;

public class AppVersionPrefProvider {
   protected SharedPreferences appPrefs;
   private Context context;

   public AppVersionPrefProvider(Context context) {
      this.context = context;

      Resources res = this.context.getResources();

      appPrefs = this.context.getSharedPreferences(res.getString(AppResources.StringRes.AppSharedPrefsName),
         Context.MODE_PRIVATE);
   }

   public boolean needVersionCheck() {
      // Defaults to false, so no check runs until a true flag has been saved.
      return appPrefs.getBoolean(SelrerexApplication.APPSETTINGPREF_APP_VERSION_CHECK, false);
   }

   public void saveAppVersionCheck(boolean appVersionCheck, String appVersionCheckMessage, String appVersionCheckError) {
      // Null or empty inputs are stored as "", so putString never receives null.
      appVersionCheckMessage = (StringUtil.isEmpty(appVersionCheckMessage)) ? "" : appVersionCheckMessage;
      appVersionCheckError = (StringUtil.isEmpty(appVersionCheckError)) ? "" : appVersionCheckError;
      SharedPreferences.Editor ed = appPrefs.edit();
      ed.putBoolean(SelrerexApplication.APPSETTINGPREF_APP_VERSION_CHECK, appVersionCheck);
      ed.putString(SelrerexApplication.APPSETTINGPREF_APP_VERSION_CHECK_MESSAGE, appVersionCheckMessage);
      ed.putString(SelrerexApplication.APPSETTINGPREF_APP_VERSION_CHECK_STORE_ERROR, appVersionCheckError);
      // commit writes synchronously on the calling thread; its boolean result is not used.
      ed.commit();
   }
}
