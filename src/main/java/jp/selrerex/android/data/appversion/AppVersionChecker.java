/*
 * Decides whether the installed app is older than the version shown on its store page. fetch
 * stores the listener and calls availavleVersion, which returns a cached or empty result or starts
 * the AsyncTask on a URL made from a string resource followed by the package name. doInBackground
 * scrapes the page with Jsoup, and onPostExecute caches the text and calls notifyListener.
 * notifyListener runs needUpdate, which compares the fetched text with the installed versionName.
 * It then reports required, unRequired or error to the listener.
 */
package jp.selrerex.android.data.appversion;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.common.util.StringUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class AppVersionChecker extends AsyncTask<String, Void, String> {
   private static String TAG = "AppVersionChecker";
   private Context context;
   private AppVersionListener appVersionListener;
   private String fetchedVersion;

   public AppVersionChecker(Context context) {
      this.context = context;
   }

   /**
    * Returns the cached version when there is one, "" when no URL can be built or setup throws,
    * and null once the background fetch has been started.
    */
   private String availavleVersion() {
      // When notifyListener runs after onPostExecute, needUpdate calls this again; the cached
      // value is returned here, so no second fetch is started.
      if (fetchedVersion != null) {
         return fetchedVersion;
      }
      try {
         String packageName = context.getPackageName();
         String storeUrl = context.getString(AppResources.StringRes.Selrerex_StoreURL);

         if (!StringUtil.isEmpty(packageName) && !StringUtil.isEmpty(storeUrl)) {
            String url = storeUrl + packageName;
            // Starts doInBackground; its result arrives in onPostExecute. A failure there comes back
            // as "", not as an exception.
            execute(url);
            // Null tells fetch that the result is still pending and will be delivered through
            // onPostExecute.
            return null;
         } else {
            return "";
         }
      } catch (Exception e) {
         System.out.println("Exception AppVersionChecker.availavleVersion：" + e.toString());
         Log.d(TAG, "availavleVersion:" + e.toString());
         return "";
      }
   }

   /**
    * Throws when either version is empty, including a failed fetch that cached "". It returns true
    * only when the store version is strictly higher.
    */
   private boolean needUpdate() throws AppVersionException {
      try {
         String available = availavleVersion();
         String my = myVersion();
         if (StringUtil.isEmpty(available) || StringUtil.isEmpty(my)) {
            throw new AppVersionException("error AppVersionCheker.needUpdate");
         } else {
            return compare(available, my) == 1;
         }
      } catch (Exception e) {
         System.out.println("Exception AppVersionChecker.needUpdate：" + e.toString());
         Log.d(TAG, "needUpdate:" + e.toString());
         // Rethrown so that notifyListener turns any failure into listener.error.
         throw e;
      }
   }

   // Compares dot-separated numeric versions; missing segments count as 0.
   public int compare(String available, String my) throws AppVersionException {
      // Example: "1.10" against "1.9.5" gives max 3; segment 0 is 1 against 1, and segment 1 is 10
      // against 9, so the result is 1. "2.0" against "2" gives 0. A non-numeric segment fails in
      // parseInt and becomes an AppVersionException.
      try {
         String[] availableVersionSegments = available.split("\\.");
         String[] myVersionSegments = my.split("\\.");

         int max = Math.max(availableVersionSegments.length, myVersionSegments.length);

         for (int i = 0; i < max; i++) {
            int availableVersionSegment = (i < availableVersionSegments.length) ? Integer.parseInt(availableVersionSegments[i]) : 0;
            int myVersionSegment = (i < myVersionSegments.length) ? Integer.parseInt(myVersionSegments[i]) : 0;

            if (availableVersionSegment < myVersionSegment) {
               return -1;
            }
            if (availableVersionSegment > myVersionSegment) {
               return 1;
            }
         }
         return 0;
      } catch (Exception e) {
         System.out.println("Exception AppVersionChecker.compare：" + e.toString());
         Log.d(TAG, "compare:" + e.toString());
         throw new AppVersionException("error AppVersionCheker.compare");
      }
   }

   @Override
   protected String doInBackground(String... urls) {
      try {
         Document availableDocument = Jsoup.connect(urls[0]).get();
         if (availableDocument != null) {
            // Reads the version text from the store page
            Element available = availableDocument.select(".hAyfc .htlgb .IQ1z0d .htlgb").get(3);
            // ownText keeps only the element's direct text, without the text of its child
            // elements.
            return  available.ownText();
         }
         return "";
      } catch (Exception e) {
         System.out.println("Exception AppVersionChecker.doInBackground：" + e.toString());
         Log.d(TAG, "doInBackground:" + e.toString());
         return "";
      }
   }

   @Override
   protected void onPostExecute(String result) {
      fetchedVersion = result;
      notifyListener();
   }

   public void fetch(AppVersionListener appVersionListener) {
      this.appVersionListener = appVersionListener;
      // Cleared first so that availavleVersion does not return the value cached by an earlier
      // fetch.
      fetchedVersion = null;
      fetchedVersion = availavleVersion();
      // Null means the task is running and onPostExecute will notify; a non-null value, usually
      // "", is reported at once, which ends in error.
      if (fetchedVersion != null) {
         notifyListener();
      }
   }

   private void notifyListener() {
      try {
         if (needUpdate()) {
            appVersionListener.required();
         } else {
            appVersionListener.unRequired();
         }
      } catch (Exception e) {
         appVersionListener.error(e);
      }
   }

   /**
    * Returns the versionName of this app's own package, or "" if the lookup throws.
    */
   public String myVersion() {
      try {
         String packageName = context.getPackageName();
         PackageManager packageManager = context.getPackageManager();
         PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
         return packageInfo.versionName;
      } catch (Exception e) {
         System.out.println("Exception AppVersionChecker.getMyVeresion：" + e.toString());
         Log.d(TAG, "myVersion:" + e.toString());
         return "";
      }
   }
}
