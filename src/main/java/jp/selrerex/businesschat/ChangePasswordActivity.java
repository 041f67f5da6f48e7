/*
 * Collects a new password twice, checks both fields locally, and sends a change-password request
 * through the inherited spiceManager, showing a progress dialog until the reply arrives. The
 * intent decides the mode: an "IsUpdatePassword" extra means an update of an existing password,
 * while otherwise the intent carries a temporary password and username from a login flow. In the
 * login-flow mode, a success reply listing more than one organization passes the username, new
 * password and list on to ChooseOrganizationActivity. Every success reply closes this screen, and
 * any other code shows a mapped error message.
 */
package jp.selrerex.businesschat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.models.ApiResponse;
import jp.selrerex.businesschat.models.Organization;
import jp.selrerex.businesschat.request.AccountRequests;
import jp.selrerex.businesschat.services.robospice.EmptyRequestListener;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.businesschat.utils.ErrorUtils;
import jp.selrerex.core.app.AppResources;

public class ChangePasswordActivity extends BaseActivity {

    ImageButton goBack;
    EditText newPassword, confirmNewPassword;
    Button confirmBtn;
    /**
     * Set only in the login-flow mode from intent extras; both stay null when isUpdate is true,
     * and tempPassword is then sent as null.
     */
    String username, tempPassword;
    /**
     * True when started with an "IsUpdatePassword" extra; it picks the request mode and skips the
     * organization step after success.
     */
    boolean isUpdate = false;

    private void changePassword() {
        // Clears earlier errors so that only the check failing this time is shown.
        newPassword.setError(null);
        confirmNewPassword.setError(null);

        String new_pass = newPassword.getText().toString();
        String re_new_pass = confirmNewPassword.getText().toString();

        // The checks run in order and stop at the first failure, so at most one field error shows;
        // for example, "abc" and "abd" pass both emptiness checks and fail only the match.
        if (TextUtils.isEmpty(new_pass)) {
            newPassword.setError(getString(AppResources.string.new_password));
            return;
        }

        if (TextUtils.isEmpty(re_new_pass)) {
            confirmNewPassword.setError(getString(AppResources.string.re_type_password));
            return;
        }

        if (!new_pass.equals(re_new_pass)) {
            confirmNewPassword.setError(getString(AppResources.string.new_passwords_not_identical));
            return;
        }

        // dismissNetDialog is called in both the failure and the success callback, so the dialog
        // closes whatever the outcome.
        showNetDialog();
        final String password = new_pass;
        AccountRequests.ChangePasswordRequest request = new AccountRequests.ChangePasswordRequest(isUpdate, tempPassword, password);
        spiceManager.execute(request, new EmptyRequestListener<ApiResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                ChangePasswordActivity.this.dismissNetDialog();
                DisplayUtils.onFailedUniversal(null, ChangePasswordActivity.this);
            }

            @Override
            public void onRequestSuccess(ApiResponse apiResponse) {
                super.onRequestSuccess(apiResponse);
                ChangePasswordActivity.this.dismissNetDialog();
                // Only code 2000 takes the success path; any other code is turned into a message
                // by ErrorUtils.
                if (apiResponse.getCode() == 2000) {
                    if(!ChangePasswordActivity.this.isUpdate) {
                        List<Organization> organizations = apiResponse.organizations;
                        // With one or zero organizations no choice screen opens, and the activity
                        // just finishes.
                        if (organizations.size() > 1) {
                            Intent intent = new Intent(ChangePasswordActivity.this, ChooseOrganizationActivity.class);
                            intent.putExtra("organizations", (Serializable) organizations);
                            intent.putExtra("username", ChangePasswordActivity.this.username);
                            // The new password, not the temporary one, is passed on for the next
                            // login.
                            intent.putExtra("password", password);
                            ChangePasswordActivity.this.startActivity(intent);
                        }
                    }
                    ChangePasswordActivity.this.finish();
                } else {
                    DisplayUtils.onFailedUniversal(ErrorUtils.errorDescriptions(ChangePasswordActivity.this, apiResponse.getCode()), ChangePasswordActivity.this);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_change_password);
        setDefaultColorToViewIfSet(findViewById(AppResources.id.layoutForBackground));

        Bundle extras = getIntent().getExtras();
        // The presence of the key alone sets the mode, and its value is never read; getExtras() is
        // expected to be non-null here.
        if(extras.containsKey("IsUpdatePassword"))
            isUpdate = true;
        else {
            tempPassword = extras.getString("temp_password");
            username = extras.getString("username");
        }

        goBack = (ImageButton) findViewById(AppResources.id.goBack);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangePasswordActivity.this.finish();
            }
        });

        newPassword = (EditText) findViewById(AppResources.id.newPassword);
        confirmNewPassword = (EditText) findViewById(AppResources.id.confirmNewPassword);

        confirmBtn = (Button) findViewById(AppResources.id.confirmBtn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangePasswordActivity.this.changePassword();
            }
        });
    }
}
