/*
 * Lets the user add members to a chat or remove them, with a fragment chosen at start handling the
 * list and the ticking. The fragment calls back through the listener methods for pages of members
 * or of searched users, and each response fills it through setTotalCount and setData. Members are
 * loaded first; in invite mode they are only kept, and the user search starts once they arrive. OK
 * opens a confirm dialog, sends the fragment's update request and, on success, sets RESULT_OK for
 * the caller.
 */
package jp.selrerex.businesschat;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.mss.R;
import jp.selrerex.businesschat.data.requests.GlobalSearchRequests.GlobalSearchRequest;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.fragments.InviteUsersFragment;
import jp.selrerex.businesschat.fragments.RemoveUsersFragment;
import jp.selrerex.businesschat.fragments.UsersFragment;
import jp.selrerex.businesschat.listeners.CheckBtnStatusListener;
import jp.selrerex.businesschat.listeners.MembersListener;
import jp.selrerex.businesschat.listeners.UserListener;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.SearchItem;
import jp.selrerex.businesschat.models.SearchResponse;
import jp.selrerex.businesschat.request.MemberRequests;
import jp.selrerex.businesschat.services.robospice.EmptyRequestListener;
import jp.selrerex.businesschat.utils.DisplayUtils;

/**
 * The members of a chat: with "invite" the users to add (the members left out), otherwise the members to remove.
 * OK asks, then adds or removes the ticked ones.
 */
public class ManageUsersActivity extends BaseActivity implements UserListener, MembersListener, CheckBtnStatusListener {
    /** Told the users a search found (null when it failed). */
    public interface UserCallback {
        void onUsersResult(SearchResponse response);
    }

    private String chatId;
    private UsersFragment fragment;
    private Button confirm;
    private final List<SearchItem> members = new ArrayList<>();

    public String getChatId() {
        return chatId;
    }

    /** The chat's members as loaded. */
    public List<SearchItem> getMembers() {
        // Returns the live list itself, so its contents change as pages load.
        return members;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatId = getIntent().getStringExtra("chat_id");
        boolean invite = getIntent().getBooleanExtra("invite", false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView title = new TextView(this);
        title.setText(invite ? R.string.chat_invite : R.string.chat_members);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        confirm = new Button(this);
        confirm.setText(R.string.chat_confirm);
        // Stays disabled until the fragment reports ticked users through changeStatusForCheckBtn.
        confirm.setEnabled(false);
        confirm.setOnClickListener(v -> confirm());
        bar.addView(confirm);
        root.addView(bar);
        FrameLayout box = new FrameLayout(this);
        // A generated id lets the fragment manager place the fragment in this box.
        box.setId(View.generateViewId());
        root.addView(box, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        fragment = invite ? InviteUsersFragment.newInstance(getIntent().getStringExtra("chat_name")) : RemoveUsersFragment.newInstance(false);
        // commitNow attaches the fragment before the member load below, whose response calls into
        // it.
        getSupportFragmentManager().beginTransaction().add(box.getId(), fragment).commitNow();
        // Removal mode shows page 0 of the members directly; invite mode keeps it without showing
        // and starts the user search after it.
        loadMembers(0, null, !invite, () -> fragment.onSearchOnline(null));
    }

    /** Loads a page of the members; shown in the list, or only kept (then runs after). */
    private void loadMembers(final int page, String search, final boolean show, final Runnable after) {
        spiceManager.execute(new MemberRequests.MemberListRequest(page, chatId, null, 1, search), new EmptyRequestListener<SearchResponse>() {
            @Override
            public void onRequestSuccess(SearchResponse response) {
                // A null response shows the failure and leaves members unchanged.
                if (response == null) {
                    DisplayUtils.onFailedUniversal(null, ManageUsersActivity.this);
                    return;
                }
                // Page 0 starts over and later pages append, so after pages 0 and 1 the list holds
                // both pages' members.
                if (page == 0) {
                    members.clear();
                }
                members.addAll(response.getModelsList());
                // The after action runs only for kept loads; a shown load ignores it.
                if (show) {
                    fragment.setTotalCount(response.getTotalCount());
                    // page == 0 is passed so the fragment can tell a first page from a later one.
                    fragment.setData(response.getModelsList(), page == 0);
                } else if (after != null) {
                    after.run();
                }
            }
        });
    }

    @Override
    public void getMembers(int page, String search, boolean isFromProfile, boolean showProgress) {
        // Member pages the fragment asks for are always shown.
        loadMembers(page, search, true, null);
    }

    @Override
    public void getUsers(final int page, String search, boolean refresh, boolean isSearch) {
        search(page, search, null);
    }

    @Override
    public void getUsersFromDepartment(int page, String search, boolean refresh, boolean isSearch, List<String> departmentCodes) {
        // Several department codes become one comma-joined string, e.g. ["A", "B"] gives "A,B".
        search(page, search, TextUtils.join(",", departmentCodes));
    }

    private void search(final int page, String search, String departmentCode) {
        // The chat id goes with every search, and a department code, when given, limits results to
        // that department.
        GlobalSearchRequest request = new GlobalSearchRequest.GlobalSearchRequestBuilder().setActivity(this).setSpiceManager(spiceManager)
                .setPage(page).setType(1).setSearchText(search).setDepartmentCode(departmentCode)
                .isGetUserInOnlySeletectedDepartment(departmentCode != null).setChatId(chatId)
                .setUserCallBack(response -> {
                    if (response == null) {
                        DisplayUtils.onFailedUniversal(null, this);
                        return;
                    }
                    fragment.setTotalCount(response.getTotalCount());
                    fragment.setData(response.getModelsList(), page == 0);
                }).build();
        request.loadDataFromNetwork();
    }

    @Override
    public void changeStatusForCheckBtn(boolean enabled) {
        confirm.setEnabled(enabled);
    }

    private void confirm() {
        // Cancel only closes the dialog; just the positive button sends the fragment's request for
        // this chat.
        new AlertDialog.Builder(this).setMessage(fragment.getMessageForConfirmDialog()).setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.chat_confirm, (d, w) -> spiceManager.execute(fragment.getUpdateUserRequest(chatId), new EmptyRequestListener<Chat>() {
                    @Override
                    public void onRequestSuccess(Chat chat) {
                        // Any success sets RESULT_OK for the screen that started this one.
                        setResult(RESULT_OK);
                        if (fragment instanceof InviteUsersFragment) {
                            // After an invite the members are reloaded, kept but not shown, before
                            // the fragment is told, so getMembers already holds the new ones.
                            loadMembers(0, null, false, fragment::userUpdateSucess);
                        } else {
                            fragment.userUpdateSucess();
                        }
                    }

                    @Override
                    public void onRequestFailure(SpiceException e) {
                        // A failed update shows the generic failure; the result is left as it was.
                        DisplayUtils.onFailedUniversal(null, ManageUsersActivity.this);
                    }
                })).show();
    }
}
