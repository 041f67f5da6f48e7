/*
 * Implements LocalDataStore over the application's SharedPreferences, storing the user id as a
 * string and the offline service list as Gson JSON. The application, its context and its
 * preferences are captured at construction, so SelrerexApplication.getInstance() must already
 * return an instance then, or construction throws a NullPointerException.
 */
package jp.selrerex.common.data.localstore;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.common.data.file.OfflineService;

public class LocalDataStoreImpl implements LocalDataStore {

    private SelrerexApplication application = SelrerexApplication.getInstance();
    private Context context = application.getApplicationContext();
    private SharedPreferences prefs = application.getAppPreferences();

    @Override
    public String getAuthKey() {
        return PincodeUtil.getAuthKey(prefs, context);
    }

    @Override
    public String getUserIdForLocalFile() {
        // Returns an empty string rather than null when no user id has been saved.
        return prefs.getString("SHAREDPREF_KEY_LOCAL_USER_LOGIN", "");
    }

    @Override
    public void saveOfflineService(List<OfflineService> offlineServices) {
        SharedPreferences.Editor editor = prefs.edit();
        // A null or empty list removes the key, so getOfflineService later returns null rather
        // than an empty list.
        if (offlineServices != null && !offlineServices.isEmpty()) {
            editor.putString("SHAREDPREF_KEY_LOCAL_SERVICE", new Gson().toJson(offlineServices));
        } else {
            editor.remove("SHAREDPREF_KEY_LOCAL_SERVICE");
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    @Override
    public List<OfflineService> getOfflineService() {
        String jsonStr = prefs.getString("SHAREDPREF_KEY_LOCAL_SERVICE", null);
        // Missing or empty stored text yields null; otherwise the TypeToken keeps the
        // OfflineService element type so Gson can rebuild the list.
        if (!TextUtils.isEmpty(jsonStr)) {
            Type listType = new TypeToken<List<OfflineService>>() {}.getType();
            return new Gson().fromJson(jsonStr, listType);
        }
        return null;
    }

    @Override
    public void saveUserIdForLocalFile(String userId) {
        // A null or empty id is ignored and the previous value is kept, so the stored id cannot be
        // cleared through this method.
        if (userId != null && !userId.isEmpty()) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("SHAREDPREF_KEY_LOCAL_USER_LOGIN", userId);
            editor.apply();
        }
    }

    @Override
    public String getContextUri() {
        return application.getContextUri();
    }
}
