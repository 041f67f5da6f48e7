/*
 * Shows a password screen that takes a user id and auth key from the launching intent and prefills
 * the password from stored preferences. The inherited login flow reads these, the typed password
 * and a global auth method through the overridden getters. Pressing done first checks the
 * permissions from permissions(): if all are held, login starts at once; otherwise they are
 * requested and login resumes in onRequestPermissionsResult if the granted set passes the check.
 * If it does not pass, an alert offers the app settings screen. The back button, the back key and
 * any non-OK activity result all close the screen.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import java.util.Set;
import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;
import jp.selrerex.android.res.AppResources.StringRes;
import jp.selrerex.android.ui.permission.PermissionHelper;

public class NsasFirstPasswordInputActivity extends NsasLoginActivity {

    private static final String TAG = "NsasFirstPasswordInputActivity";
    /**
     * Callers must put both extras, under KEY_USER_ID and KEY_AUTH_KEY, into the intent; a missing
     * extra leaves its field null, and that null is what the getters return.
     */
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_AUTH_KEY = "authKey";

    private String mUserId;
    private String mAuthKey;
    private EditText mPasswordEdit;
    /**
     * Matched in onRequestPermissionsResult so that only this screen's request resumes the login.
     */
    private static final int REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE = 2350;

    @Override
    protected void internal_onCreate() {
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(getContentViewId());
        Intent intent = getIntent();
        mUserId = intent.getStringExtra(KEY_USER_ID);
        mAuthKey = intent.getStringExtra(KEY_AUTH_KEY);

        SharedPreferences pref = mAppPrefs;
        // The empty default leaves the field blank when no password has been stored.
        String savedPassword = pref.getString(getString(StringRes.AppSharedPref_StorePassword), "");

        mPasswordEdit = findViewById(IdRes.PasswordInput_Password);
        mPasswordEdit.setText(savedPassword);

        Button backBtn = findViewById(IdRes.Navigation_BackBtn);
        backBtn.setText(getString(StringRes.NsasFirstPasswordInput_BackBtnLabel));

        Button doneBtn = findViewById(IdRes.Navigation_DoneBtn);
        doneBtn.setText(getString(StringRes.NsasFirstPasswordInput_OkBtnLabel));

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissInputMethodKey(v);
                finish();
            }
        });

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissInputMethodKey(v);

                // Log in only when the required permissions are granted; otherwise request them first
                boolean hasPermissions = PermissionHelper.hasPermissions(NsasFirstPasswordInputActivity.this, permissions());
                if (!hasPermissions) {
                    // Set just before the system permission dialog opens, while the login waits
                    // for the user's answer.
                    setSkipSettingPrefData(true);

                    // The login continues in onRequestPermissionsResult
                    ActivityCompat.requestPermissions(NsasFirstPasswordInputActivity.this,
                            permissions().toArray(new String[0]), REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE);
                } else {
                    onLoginBtnClicked();
                }
            }
        });
    }

    @Override
    protected String getUserId_2() {
        return mUserId;
    }

    @Override
    protected String getAuthKey() {
        return mAuthKey;
    }

    @Override
    protected String getAuthMethod() {
        // The cast expects the global "AuthMethod" object to be a String or null; any other type
        // throws ClassCastException.
        return (String)getGlobalObject("AuthMethod");
    }

    @Override
    protected String getPassword() {
        // The field is read at call time, so login uses whatever the user last typed, not only the
        // prefilled value.
        return mPasswordEdit.getText().toString();
    }

    @Override
    protected int getContentViewId() {
        return LayoutRes.passwordinput;
    }

    @Override
    protected void onNetAlertDataTimeout() {
        // Overridden as empty, so this screen takes no action when the base class reports this
        // timeout.
        return; // do nothing.
    }

    private void onLoginBtnClicked() {
        // Reset before every attempt, both from the done button and after permissions are granted.
        mCancel = false;
        doLogin(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results reach the base handling; any other result, such as a cancel, closes this
        // screen.
        if(resultCode == Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are built only after the base onCreate has run.
        internal_onCreate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            // Returning true consumes the back key, so the base key handling never sees it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE: {

                // The granted set is built from this result, not from a new permission query.
                Set<String> results = PermissionHelper.grantedPermissionsFromResult(permissions, grantResults);
                boolean hasPermissions = PermissionHelper.hasValidFeatureWithGrantedPermissions(results, permissions());
                if (hasPermissions) {
                    onLoginBtnClicked();
                } else {
                    // Tell the user the permission is required and offer the app settings screen
                    showAlert(
                        getResources().getString(StringRes.notice_permission_is_required_title),
                        PermissionHelper.getPermissionRequiredNotice(this, Manifest.permission.READ_PHONE_STATE),
                        new BaseActivity.AlertAction() {
                            @Override
                            public void perform() {
                                PermissionHelper.gotoAppSetting(NsasFirstPasswordInputActivity.this);
                            }
                        }
                    );
                    // Runs after the alert is shown and passes the raw arrays to the helper, so
                    // permissions denied with "don't ask again" are handled there.
                    PermissionHelper.deniedPermissionsByNeverAskedAgain(this, permissions, grantResults);
                    Log.d(TAG, "permission denied");
                }
                break;
            }
        }
    }
}
