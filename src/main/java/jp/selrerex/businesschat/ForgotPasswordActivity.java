/*
 * Lets a user ask the server to send a password reset mail for a typed username. onCreate binds
 * the username field and both buttons to onClick, so it must run before any click. Submit sends
 * the request through spiceManager behind a progress dialog, and the asynchronous listener then
 * shows either a confirmation dialog or an error message. Cancel just closes the screen.
 */
package jp.selrerex.businesschat;

import android.os.Bundle;
import android.view.View;

import com.octo.android.robospice.persistence.exception.SpiceException;

import jp.selrerex.businesschat.request.AccountRequests;
import jp.selrerex.businesschat.dialogs.InfoDialog;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.businesschat.services.robospice.EmptyRequestListener;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.businesschat.views.RobotoThinButton;
import jp.selrerex.businesschat.views.RobotoThinEditText;
import jp.selrerex.common.resources.AppResources;

public class ForgotPasswordActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Assigned in onCreate and read by onClick when submit is pressed.
     */
    private RobotoThinEditText etUsername;

    private void forgotPassword(String username) {
        showNetDialog();
        AccountRequests.ForgotPasswordRequest request = new AccountRequests.ForgotPasswordRequest(username);
        // The request completes asynchronously, and each callback dismisses the dialog opened
        // above so it never stays on screen.
        spiceManager.execute(request, new EmptyRequestListener<BaseResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                dismissNetDialog();
                // A transport or request failure has no server code, so the shared failure display
                // gets no specific description.
                DisplayUtils.onFailedUniversal(null, ForgotPasswordActivity.this);
            }

            @Override
            public void onRequestSuccess(BaseResponse response) {
                super.onRequestSuccess(response);
                dismissNetDialog();
                // 2000: server reports the reset mail as sent
                if (response.getCode() == 2000) {
                    InfoDialog dialog = new InfoDialog(ForgotPasswordActivity.this, true);
                    dialog.setInfo(ForgotPasswordActivity.this.getString(AppResources.StringRes.email_sent));
                } else {
                    // Any code other than 2000 is turned into a message by
                    // SessionUtils.errorDescriptions for that code.
                    DisplayUtils.onFailedUniversal(SessionUtils.errorDescriptions(ForgotPasswordActivity.this, response.getCode()), ForgotPasswordActivity.this);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.Id.submitBtn) {
            // The text is sent exactly as typed, and nothing here trims it or rejects an empty
            // value.
            String username = etUsername.getText().toString();
            hideKeyboard(etUsername);
            forgotPassword(username);
        } else if (id == AppResources.Id.cancelBtn) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout2.activity_forgot_password);
        etUsername = (RobotoThinEditText) findViewById(AppResources.Id.username);
        RobotoThinButton submitBtn = (RobotoThinButton) findViewById(AppResources.Id.submitBtn);
        RobotoThinButton cancelBtn = (RobotoThinButton) findViewById(AppResources.Id.cancelBtn);
        submitBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }


}
