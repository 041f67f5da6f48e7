/*
 * Callbacks a view implements to receive the presenter's version-check outcome.
 */
package jp.selrerex.android.data.appversion;

public interface AppVersionContract {
   interface View2 {
      void requiredAppVersion();

      void unRequiredAppVersion();

      void errorAppVersion(Exception e);
   }
}
