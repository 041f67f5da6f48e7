/*
 * Logs in to the chat with a username and password and, when the reply is accepted, stores the
 * session and opens the chat's main screen. executeLoginApi shows the network dialog, converts the
 * password with DisplayUtils.getHexString and sends the request through the activity's
 * spiceManager. Both outcomes dismiss the dialog first. A failed request, or a reply code other
 * than 2000, goes to DisplayUtils.onFailedUniversal and nothing is stored.
 */
package jp.selrerex.businesschat.extendables;

import android.content.Intent;
import android.os.Bundle;

import com.octo.android.robospice.persistence.exception.SpiceException;

import jp.selrerex.businesschat.MainActivity;
import jp.selrerex.businesschat.models.ApiResponse;
import jp.selrerex.businesschat.request.LoginRequests;
import jp.selrerex.businesschat.services.robospice.EmptyRequestListener;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.businesschat.utils.SessionUtils;

/** Base of the screens that log in to the chat themselves (after a password change): on success the chat opens. */
public class LoginBaseActivity extends BaseActivity {
    /**
     * showDialog is handed to the request itself. The network dialog below is shown whatever its
     * value.
     */
    protected void executeLoginApi(final String username, final String password, String organizationId, final Bundle extras, boolean showDialog) {
        showNetDialog();
        LoginRequests.LoginRequest request = new LoginRequests.LoginRequest(username, DisplayUtils.getHexString(password), organizationId, "", showDialog);
        spiceManager.execute(request, new EmptyRequestListener<ApiResponse>() {
            @Override
            public void onRequestFailure(SpiceException e) {
                dismissNetDialog();
                DisplayUtils.onFailedUniversal(null, LoginBaseActivity.this);
            }

            @Override
            public void onRequestSuccess(ApiResponse result) {
                dismissNetDialog();
                // 2000 is the only code taken as success. For any other reply its message and code
                // go to the error display, and the stored session is left as it was.
                if (result.getCode() != 2000) {
                    DisplayUtils.onFailedUniversal(result.getMessage(), LoginBaseActivity.this, result.getCode(), false);
                    return;
                }
                SessionUtils.setUsername(username);
                // The plain password is stored, not the hex form that was sent in the request.
                SessionUtils.setPassword(password);
                // guest_owner_user_id and organization_id arrive as strings and go through safeInt
                // with 0 as the default.
                SessionUtils.setUserProperties(result.getUserId(), result.image, result.image_thumb, result.firstname, result.lastname, result.getToken(),
                        DisplayUtils.safeInt(result.guest_owner_user_id, 0), DisplayUtils.safeInt(result.organization_id, 0), result.email, result.phone, result.job);
                SpikaEnterpriseApp.setLogin(true);
                // CLEAR_TOP drops any screens above an existing main screen, and finish then
                // removes this login screen, so back does not return to it. The caller's extras
                // are passed on when present.
                Intent chat = new Intent(LoginBaseActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (extras != null) {
                    chat.putExtras(extras);
                }
                startActivity(chat);
                finish();
            }
        });
    }
}
