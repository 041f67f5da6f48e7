/*
 * Lets the user enter the server URI and choose whether AnyConnect client login is on, then writes
 * both into the app's shared preferences. onCreate fills the text field and radio group from the
 * stored URI and the application's login flag, and the radio listener keeps mVpnLoginFlag in step
 * with the selection. The Done button runs check, which validates the scheme and, when the URI
 * really changed, goes through backToPreviousActivity. save writes the URI and flag and blanks the
 * stored auth key and user ID. The Back button closes without saving.
 */
package jp.selrerex.android.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import java.util.ArrayList;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.util.AuthType;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.widget.WidgetStorage;
import jp.selrerex.common.util.StringUtil;

public class UriSettingActivity extends BaseActivity {

    /**
     * Values stored under the AnyConnect client login flag key; they match the On and Off radio
     * buttons.
     */
    private static final int VPN_LOGIN_ON = 1;
    private static final int VPN_LOGIN_OFF = 0;

    private EditText mUriEdit;
    private Button mDoneBtn;
    private Button mBackBtn;
    private RadioGroup mVpnLoginGroup;
    /**
     * URI read once in onCreate; check compares the edited text against it, and an empty value
     * means first-time setup.
     */
    private String mUri;
    /**
     * Flag that save writes; it starts as the application's value and then follows every change of
     * the radio group.
     */
    private int mVpnLoginFlag;
    private String mLoggingTag;

    /**
     * Clears all stored preferences, saves the new settings and returns to the previous screen.
     */
    private void backToPreviousActivity() {
        // Wipes every stored preference, including the auth method and stored credentials; save
        // then writes back only its own keys.
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.clear();
        editor.commit();
        save();
        // -1 is the value of Activity.RESULT_OK.
        finish(-1);
        overridePendingTransition(AppResources.AnimRes.slide_in_left,
                AppResources.AnimRes.slide_out_right);
    }

    /**
     * The initial flag comes from the application object, not read from preferences here.
     */
    private int getDefaultLoginFlag() {
        return mApplication.getAnyConnectClientLoginFlag();
    }

    protected int getContentViewId() {
        return AppResources.LayoutRes.urisetting;
    }

    /**
     * Validates the entered URI.
     * @return true if the screen should stay open, false if the caller may save and close.
     */
    protected boolean check(View view) {

        long start = PerfTimer.start();
        boolean checkResult = true;
        String uri = mUriEdit.getText().toString().trim();
        if (!StringUtil.isEmpty(uri)) {
            if ((uri.startsWith("http://") && uri.length() > "http://".length())
                    || (uri.startsWith("https://") && uri.length() > "https://".length())) {
                // An unchanged URI returns false, so the Done handler saves and closes.
                if (!uri.equals(mUri)) {
                    // Changing an existing URI asks for confirmation and clears the stored widget data
                    if (!StringUtil.isEmpty(mUri)) {
                        // While this dialog is open the method returns true and the Done handler
                        // does nothing; Yes empties the widget data and saves and closes through
                        // backToPreviousActivity, No leaves the screen as it is.
                        showYesNoDialog(getString(AppResources.StringRes.YesNo_NoticeTitle),
                                getString(AppResources.StringRes.YesNo_ChangeUrlConfirm),
                                new YesNoListener() {

                                    @Override
                                    public void performYes() {
                                        WidgetStorage s = new WidgetStorage(UriSettingActivity.this);
                                        s.saveData(new ArrayList<>());
                                        backToPreviousActivity();
                                    }
                                    @Override
                                    public void performNo() {
                                    }
                                });
                    } else {
                        // First-time setup with a valid URI saves and closes here, and the false
                        // result then makes the Done handler run save and finish as well.
                        backToPreviousActivity();
                        checkResult =  false;
                    }
                } else {
                    checkResult = false;
                }
            } else {
                // Wrong scheme or nothing after it: the keyboard is hidden, an input-error alert
                // shown, and true keeps the screen open with nothing saved.
                String title = getResources().getString(AppResources.StringRes.Alert_InputErrorTitle);
                String caption = getResources().getString(AppResources.StringRes.Alert_InputErrorURL);
                dismissInputMethodKey(view);
                showAlert(title, caption);
                return true;
            }
        } else {
            // Empty input gets the same alert; checkResult is still true, so nothing is saved.
            String title = getResources().getString(AppResources.StringRes.Alert_InputErrorTitle);
            String caption = getResources().getString(AppResources.StringRes.Alert_InputErrorURL);
            dismissInputMethodKey(view);
            showAlert(title, caption);
        }
        // Reached on every path except the early return for a bad scheme.
        PerfTimer.end(start);
        return checkResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(getContentViewId());

        mUri = getContextUri();

        mLoggingTag = getClass().getSimpleName();
        int tempVpnLoginFlag;
        int VpnLoginFlagID;

        mVpnLoginGroup = (RadioGroup) findViewById(AppResources.IdRes.UriSetting_AnyConnectLoginGroup);
        // Maps the flag to a button: 0 to Off, 1 to On, any other value to Off with a warning,
        // while mVpnLoginFlag keeps that raw value until the selection changes.
        tempVpnLoginFlag = getDefaultLoginFlag();
        mVpnLoginFlag = tempVpnLoginFlag;
        if (tempVpnLoginFlag == VPN_LOGIN_OFF ) {

            VpnLoginFlagID = AppResources.IdRes.UriSetting_AnyConnectLoginOff;

        } else if (tempVpnLoginFlag == VPN_LOGIN_ON) {

            VpnLoginFlagID = AppResources.IdRes.UriSetting_AnyConnectLoginOn;

        } else {

            VpnLoginFlagID = AppResources.IdRes.UriSetting_AnyConnectLoginOff;
            Log.w(mLoggingTag, String.format("Unknown vpn login flag [%d]", mVpnLoginFlag));

        }

    	// The button is checked before the listener is attached, so this first selection does not
    	// run onCheckedChanged.
    	mVpnLoginGroup.check(VpnLoginFlagID);
        mVpnLoginGroup.setOnCheckedChangeListener(
            new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Any id other than the two known buttons falls back to off.
                    if (checkedId == AppResources.IdRes.UriSetting_AnyConnectLoginOn) {

                        mVpnLoginFlag = VPN_LOGIN_ON;

                    } else if (checkedId == AppResources.IdRes.UriSetting_AnyConnectLoginOff) {

                        mVpnLoginFlag = VPN_LOGIN_OFF;

                    } else {

                        mVpnLoginFlag = VPN_LOGIN_OFF;
                        Log.w(mLoggingTag, String.format("Unknown scale level [%d]", checkedId));

                    }
                }
            }

        );

        mUriEdit = (EditText) findViewById(AppResources.IdRes.UriSetting_Uri);
        if (!StringUtil.isEmpty(mUri)) {
            mUriEdit.setText(mUri);
        }

        // Both buttons are looked up inside the navigation view that holds them.
        mDoneBtn = (Button) findViewById(AppResources.IdRes.UriSetting_Navigation).findViewById(AppResources.IdRes.Navigation_DoneBtn);
        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a false result saves and closes; true means an alert or a confirm dialog is
                // showing.
                if (!check(view)) {
                    save();
                    finish(RESULT_CANCELED);
                }
            }
        });

        mBackBtn = (Button) findViewById(AppResources.IdRes.UriSetting_Navigation).findViewById(AppResources.IdRes.Navigation_BackBtn);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without calling save, so edits are dropped.
                finish(RESULT_CANCELED);
            }
        });

        // No URI configured yet: hide the back button and prefill the scheme
        if (StringUtil.isEmpty(mUri)) {
            // On first-time setup Done is the only button left, and the field starts with the
            // https scheme.
            mBackBtn.setVisibility(View.INVISIBLE);
            mUriEdit.setText("https://");
        }

        // With VPNSSO stored as the auth method the AnyConnect choice is hidden, but save still
        // writes the current flag.
        if (AuthType.fromValue(mAppPrefs.getString(getString(AppResources.StringRes.AppSharedPref_AuthMethod), "")) == AuthType.VPNSSO) {
            mVpnLoginGroup.setVisibility(View.GONE);
        }

    }

    protected void save() {

        long start = PerfTimer.start();
    	// One commit writes the trimmed URI and the current flag, blanks the stored auth key and
    	// user ID, and sets the URI-setting update flag.
    	SharedPreferences.Editor editor = mAppPrefs.edit();
    	String anyConnectVPNLoginFlagKey = getResources().getString(AppResources.StringRes.AppSharedPref_AnyConnect_ClientLoginFlag);

    	editor.putString(getResources().getString(AppResources.StringRes.AppSharedPref_ContextUri),mUriEdit.getText().toString().trim());
    	editor.putInt(anyConnectVPNLoginFlagKey, mVpnLoginFlag);
        editor.putString(getString(AppResources.StringRes.AppSharedPref_StoreAuthKey), "");
        editor.putString(getString(AppResources.StringRes.AppSharedPref_StoreUserId), "");
        editor.putBoolean(getResources().getString(AppResources.StringRes.AppSharedPref_UriSettingUpdateFlag),
        		true);
    	editor.commit();

        // With AnyConnect login enabled, the authentication method falls back to standard
        if (mVpnLoginFlag == 1) {
            String authMethod = AuthType.STANDARD.getValue();
            editor.putString(getString(AppResources.StringRes.AppSharedPref_AuthMethod), authMethod);
            editor.commit();
        }
        resetDataAccessController();
        PerfTimer.end(start);
    }
}
