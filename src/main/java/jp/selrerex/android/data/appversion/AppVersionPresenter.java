/*
 * Connects API responses and the version check to a view. saveAppVersionCheck takes the check
 * flag, message and store error from either an AccountResponse or an AuthConfig and saves them
 * through the model. The model later reads that saved flag when fetchVersionCheck runs the check.
 * Each outcome is forwarded to view, which must be set before a callback fires because the
 * callbacks dereference it.
 */
package jp.selrerex.android.data.appversion;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.account.AccountResponse;
import jp.selrerex.common.data.auth.AuthConfig;

public class AppVersionPresenter {
   public AppVersionContract.View2 view = null;
   AppVersionModel appVersionModel;

   public AppVersionPresenter(AppVersionModel appVersionModel) {
      this.appVersionModel = appVersionModel;
   }

   /**
    * Returns "" for any other response type; the same pattern gives false in isCheck and "" in
    * storeError.
    */
   private String checkMessage(ApiResponse response) {
      if (isAccountResponse(response)) {
         return ((AccountResponse) response).getAppVersionCheckMessage();
      } else if (isAuthResponse(response)) {
         return ((AuthConfig) response).getAppVersionCheckMessage();
      } else {
         return "";
      }
   }

   private boolean isAccountResponse(ApiResponse response) {
      return response instanceof AccountResponse;
   }

   private boolean isAuthResponse(ApiResponse response) {
      return response instanceof AuthConfig;
   }

   private boolean isCheck(ApiResponse response) {
      if (isAccountResponse(response)) {
         return ((AccountResponse) response).isAppVersionCheck();
      } else if (isAuthResponse(response)) {
         return ((AuthConfig) response).isAppVersionCheck();
      } else {
         return false;
      }
   }

   private String storeError(ApiResponse response) {
      if (isAccountResponse(response)) {
         return ((AccountResponse) response).getAppVersionCheckStoreError();
      } else if (isAuthResponse(response)) {
         return ((AuthConfig) response).getAppVersionCheckStoreError();
      } else {
         return "";
      }
   }

   public void fetchVersionCheck() {
      // The callbacks read view when they fire, not when the call is made, so a view assigned in
      // between still receives the result.
      final AppVersionPresenter _this = this;
      this.appVersionModel.fetchVersionCheck(new AppVersionListener() {
         @Override
         public void required() {
            _this.view.requiredAppVersion();
         }

         @Override
         public void unRequired() {
            _this.view.unRequiredAppVersion();
         }

         @Override
         public void error(Exception e) {
            _this.view.errorAppVersion(e);
         }
      });
   }

   public void saveAppVersionCheck(ApiResponse response) {
      // A null response or any other type leaves the saved preferences unchanged.
      if (response == null || !(isAccountResponse(response) || isAuthResponse(response))) {
         return;
      }
      this.appVersionModel.saveAppVersionCheck(isCheck(response), checkMessage(response), storeError(response));
   }
}
