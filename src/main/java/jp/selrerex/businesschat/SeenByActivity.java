/*
 * Shows the list of users who have seen one message. Callers open it through startActivity, which
 * packs the message id and user id into the intent. onCreate reads them back, sets up the screen
 * and, unless the id is missing, calls getSeenByUsers. That method shows a progress dialog, runs
 * the request through the inherited spiceManager, and on success passes the returned members to
 * setListView.
 */
package jp.selrerex.businesschat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.List;

import jp.selrerex.businesschat.request.AccountRequests;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.models.SearchItem;
import jp.selrerex.businesschat.models.SeenByDataResponse;
import jp.selrerex.businesschat.services.robospice.EmptyRequestListener;
import jp.selrerex.businesschat.settings.UserListAdapter;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.businesschat.views.pulltorefresh.PullToRefreshBase;
import jp.selrerex.businesschat.views.pulltorefresh.PullToRefreshListView;
import jp.selrerex.core.app.AppResources;

public class SeenByActivity extends BaseActivity {
    /**
     * A new adapter is built on every call, so a repeated load replaces the old rows instead of
     * adding to them.
     */
    private void setListView(List<SearchItem> userList) {
        UserListAdapter adapter = new UserListAdapter(this.spiceManager, this, userList, null, null, true);
        adapter.disableNameClick(true);
        adapter.setCheckBox(false);
        ((PullToRefreshListView) this.findViewById(AppResources.Id.main_list_view)).getRefreshableView().setAdapter(adapter);
    }

    public static void startActivity(Context context, long messageId, String userId) {
        Intent intent = new Intent(context, SeenByActivity.class);
        // These keys must match the ones read in onCreate; a missing message_id falls back to -1
        // there and stops the load.
        intent.putExtra("message_id", messageId);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    public void getSeenByUsers(long messageId, String userId) {
        this.showNetDialog();
        AccountRequests.SeenByUsersRequest request = new AccountRequests.SeenByUsersRequest(messageId, userId);
        this.spiceManager.execute(request, new EmptyRequestListener<SeenByDataResponse>() {
            public void onRequestFailure(SpiceException spiceException) {
                // The dialog is closed first on both the failure and the success path, so it never
                // stays up after the request ends.
                SeenByActivity.this.dismissNetDialog();
                // A transport failure carries no server message or code, so null and 0 are passed.
                DisplayUtils.onFailedUniversal(null, SeenByActivity.this, 0, false);
                super.onRequestFailure(spiceException);
            }

            public void onRequestSuccess(SeenByDataResponse response) {
                super.onRequestSuccess(response);
                SeenByActivity.this.dismissNetDialog();
                String errorMessage = SeenByActivity.this.getResources().getString(AppResources.StringRes.e_something_went_wrong);
                // Only code 2000 counts as success. For example, code 4000 with message "x" shows
                // "x" through onFailedUniversal with code 4000, and an empty message keeps the
                // default text.
                if(response.getCode() == 2000) {
                    SeenByActivity.this.setListView(response.members_result);
                } else {
                    if(response != null && !TextUtils.isEmpty(response.getMessage())) {
                        errorMessage = response.getMessage();
                    }

                    DisplayUtils.onFailedUniversal(errorMessage, SeenByActivity.this, response.getCode(), false);
                }
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is shared with another screen, so its title is replaced below.
        this.setContentView(AppResources.Layout2.activity_deselect_users_in_group);
        ((TextView) this.findViewById(AppResources.Id.screenTitle)).setText(this.getString(AppResources.StringRes.seen_by));
        this.findViewById(AppResources.Id.goBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SeenByActivity.this.finish();
            }
        });
        ((PullToRefreshListView) this.findViewById(AppResources.Id.main_list_view)).setMode(PullToRefreshBase.Mode.DISABLED);
        long messageId = this.getIntent().getLongExtra("message_id", -1L);
        String userId = this.getIntent().getStringExtra("user_id");
        // -1 is the getLongExtra default when no id was passed; the screen then stays empty and no
        // request is sent.
        if(messageId == -1L) {
            return;
        }

        this.getSeenByUsers(messageId, userId);
    }
}
