/*
 * Shows license text passed in through the intent and reports the user's choice back to the
 * caller. Disagree finishes with RESULT_CANCELED. Agree stores the license version in preferences
 * and returns the same response with RESULT_OK.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.selrerex.android.resource.R;
import jp.selrerex.common.data.account.AccountResponse;

/**
 * このクラスはライセンス画面を表示します。
 * 
 */
public class LicenseViewActivity extends BaseActivity {

    private static final String LOGTAG = "LicenseViewActivity";
    public static final String LICENSEINFO_KEY = "LicenseInfo";
    private AccountResponse response = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.license_view);

        // アクティビティへ同梱されたLicenseInfoを取り出す。
        Intent licenseIntent = getIntent();
        // LICENSEINFO_KEY must hold an AccountResponse, because its text is shown at once.
        response = (AccountResponse) licenseIntent.getSerializableExtra(LICENSEINFO_KEY);
        TextView textView = (TextView) findViewById(R.id.License_Text);
        textView.setText(response.getText());
        Button disAgreeButton = (Button) findViewById(R.id.License_DisagreeBtn);
        disAgreeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(BaseActivity.RESULT_CANCELED);
                finish();
            }
        });
        Button agreeButton = (Button) findViewById(R.id.License_AgreeBtn);
        agreeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The agreed version is saved before finishing, and the response is returned under
                // the same key it arrived with.
                saveLicenseAgreeVersion(response.getLicenseVersion());
                Intent intent = new Intent();
                intent.putExtra(LICENSEINFO_KEY, response);
                setResult(BaseActivity.RESULT_OK, intent);
                finish();
            }
        });
    }
    
    /**
     * Uses commit, so the version is written synchronously before the activity finishes.
     */
    private void saveLicenseAgreeVersion(String licenseVersion) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putString(getString(R.string.AppSharedPref_LicenserVersion), licenseVersion);
        editor.commit();
    }
}
