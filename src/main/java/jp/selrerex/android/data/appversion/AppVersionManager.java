/*
 * Asks the Play Core in-app update API whether an update is available and maps the answer onto an
 * AppVersionListener. Each fetch creates a new AppUpdateManager and requests AppUpdateInfo. On
 * completion it reports required for UPDATE_AVAILABLE and unRequired for no update or an update
 * already in progress. A failed task or any other state is reported as an AppVersionException,
 * which AppVersionModel treats as the cue to check the store page instead.
 */
package jp.selrerex.android.data.appversion;

import android.content.Context;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public class AppVersionManager {
   private static String TAG = "AppVersionManager";
   private Context context;

   public AppVersionManager(Context context) {
      this.context = context;
   }

   private AppUpdateManager appUpdateManager() {
      return AppUpdateManagerFactory.create(context);
   }

   public void fetch(final AppVersionListener versionListener) {
      try {
         Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager().getAppUpdateInfo();
         appUpdateInfoTask.addOnCompleteListener(new OnCompleteListener<AppUpdateInfo>() {
            @Override
            public void onComplete(Task<AppUpdateInfo> task) {
               if (task.isSuccessful()) {
                  // The task is already complete here, so this success listener receives the same
                  // AppUpdateInfo.
                  task.addOnSuccessListener(result -> {
                     int updateAvailability = result.updateAvailability();
                     if (updateAvailability == UpdateAvailability.UPDATE_AVAILABLE) {
                        versionListener.required();
                     } else if (updateAvailability == UpdateAvailability.UPDATE_NOT_AVAILABLE || updateAvailability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS){
                        versionListener.unRequired();
                     } else {
                        // Other states, such as an unknown availability, end here, so the model
                        // falls back to the store-page check.
                        versionListener.error(new AppVersionException("task.addOnSuccessListener error"));
                     }
                  });
               } else {
                  versionListener.error(new AppVersionException("not support"));
               }
            }
         });
      } catch (Exception e) {
         System.out.println("AppVersionManager fetch ：" + e.toString());
         Log.d(TAG, "AppVersionManager fetch:" + e.toString());
         // The raw exception is passed on; unless it is an AppVersionException, the model reports
         // it without falling back.
         versionListener.error(e);
      }
   }
}
