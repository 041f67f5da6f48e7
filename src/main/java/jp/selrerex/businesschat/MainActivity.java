/*
 * Builds its whole layout in code: a menu row, tabs, a search row, a hidden side-panel box and one
 * list that shows either chats or users. Each tab runs a network request and, on success, refills
 * its backing list and sets a fresh adapter; the adapter's type then tells taps which list a
 * position belongs to. Taps open a popup card or a profile, and their results come back to
 * onActivityResult, which starts a chat or a call. An intent flagged for a pending call skips all
 * of this and closes the screen.
 */
package jp.selrerex.businesschat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.mss.R;
import jp.selrerex.businesschat.data.requests.GlobalSearchRequests.GlobalSearchRequest;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.fragments.SidebarFragment;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.GlobalSearchResponse;
import jp.selrerex.businesschat.models.Group;
import jp.selrerex.businesschat.models.Message;
import jp.selrerex.businesschat.models.SearchItem;
import jp.selrerex.businesschat.models.User;
import jp.selrerex.businesschat.request.LobbyRequests;
import jp.selrerex.businesschat.services.robospice.EmptyRequestListener;
import jp.selrerex.businesschat.settings.UserListAdapter;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.businesschat.views.department.DepartmentFolderItem;
import jp.selrerex.businesschat.webrtc.CallManager;

/**
 * The chat's main screen: the user's chats (newest first) and the organization's users, groups and rooms, both
 * searchable; a department of the side panel lists its users. A user opens their card (a long tap their profile).
 */
public class MainActivity extends BaseActivity implements SidebarFragment.OnDepartmentSelectedListener {
    /**
     * Request codes for the user and group cards; a profile result is matched by the code
     * ProfileActivity itself uses.
     */
    private static final int USER_POPUP = 41;
    private static final int GROUP_POPUP = 42;
    private static final int PROFILE = ProfileActivity.PROFILE_START_CHAT;
    private static final String KEY_SIDEBAR_ID = "sidebar_id";

    /**
     * Backing lists of the two tabs; each is cleared and refilled only when its request succeeds.
     */
    private final List<Chat> chats = new ArrayList<>();
    private final List<SearchItem> users = new ArrayList<>();
    private ListView list;
    private EditText search;
    private FrameLayout sidebar;
    /**
     * Set as soon as a tab is chosen, before its data arrives, so the search button re-runs the
     * tab last chosen.
     */
    private boolean usersTab;
    /**
     * The item last opened or long-pressed; onActivityResult takes a group card's group from here.
     */
    private SearchItem picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here leaves the screen without content, which is why onSaveInstanceState
        // checks the side panel for null.
        if (answerPendingCall(getIntent())) {
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.chat_title);
        title.setTextSize(18);
        root.addView(title);
        LinearLayout menu = new LinearLayout(this); // its three buttons share the window's width
        for (Button b : new Button[]{
                button(R.string.chat_my_profile, v -> ProfileActivity.start(this, SessionUtils.getUser(), false, false, false)),
                button(R.string.chat_change_password, v -> startActivity(new Intent(this, ChangePasswordActivity.class).putExtra("IsUpdatePassword", true))),
                button(R.string.chat_departments, v -> sidebar.setVisibility(sidebar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE))}) {
            // Horizontal padding is dropped, top and bottom kept, giving each label the whole of
            // its third.
            b.setPadding(0, b.getPaddingTop(), 0, b.getPaddingBottom());
            menu.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(menu);
        LinearLayout tabs = new LinearLayout(this);
        tabs.addView(button(R.string.chat_tab_chats, v -> showChats()));
        tabs.addView(button(R.string.chat_tab_users, v -> showUsers(null)));
        root.addView(tabs);
        LinearLayout searchRow = new LinearLayout(this);
        search = new EditText(this);
        search.setHint(R.string.chat_search_hint);
        searchRow.addView(search, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        searchRow.addView(button(R.string.chat_search, v -> {
            if (usersTab) {
                showUsers(null);
            } else {
                showChats();
            }
        }));
        root.addView(searchRow);
        sidebar = new FrameLayout(this);
        // A recreated screen keeps the side panel's id, so the restored panel finds its box again.
        int sidebarId = savedInstanceState == null ? View.NO_ID : savedInstanceState.getInt(KEY_SIDEBAR_ID, View.NO_ID);
        sidebar.setId(sidebarId != View.NO_ID ? sidebarId : View.generateViewId());
        sidebar.setVisibility(View.GONE);
        // Heights are shared by weight: with the panel visible it gets one part and the list two,
        // e.g. 300 and 600 pixels of 900; when the panel is GONE the list takes all of it.
        root.addView(sidebar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        list = new ListView(this);
        list.setOnItemClickListener((p, v, position, id) -> open(position));
        list.setOnItemLongClickListener((p, v, position, id) -> profile(position));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 2));
        setContentView(root);
        // A restored SidebarFragment is already attached to this box, so only a first creation
        // adds one; otherwise two panels would stack.
        if (getSupportFragmentManager().findFragmentById(sidebar.getId()) == null) {
            getSupportFragmentManager().beginTransaction().add(sidebar.getId(), new SidebarFragment()).commit();
        }
        showChats();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (sidebar != null) {
            outState.putInt(KEY_SIDEBAR_ID, sidebar.getId());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A running screen can get the pending-call intent too; the result is ignored because the
        // screen is already built.
        answerPendingCall(intent);
    }

    /** A call pending for another chat account: this chat is left, and the other one is logged into from the top screen. */
    private boolean answerPendingCall(Intent intent) {
        if (!intent.getBooleanExtra("need_logout_to_answer_pending_call", false)) {
            return false;
        }
        finish();
        // The switch runs 500 ms after finish is requested, posted on this thread's looper.
        new Handler().postDelayed(CallManager.INSTANCE::gotoBusinessChatHasPendingCall, 500);
        return true;
    }

    private Button button(int label, View.OnClickListener l) {
        Button b = new Button(this);
        b.setText(label);
        b.setAllCaps(false);
        b.setOnClickListener(l);
        return b;
    }

    private String searchText() {
        // Whitespace-only input counts as no search: "  " trims to empty and is passed on as null
        // rather than an empty string.
        String s = search.getText().toString().trim();
        return s.isEmpty() ? null : s;
    }

    private void showChats() {
        usersTab = false;
        // The search text is read when the request is built, so later edits need another tap on
        // search.
        spiceManager.execute(new LobbyRequests.LobbyListRequest(0, 0, searchText()), new EmptyRequestListener<GlobalSearchResponse>() {
            @Override
            public void onRequestSuccess(GlobalSearchResponse response) {
                chats.clear();
                chats.addAll(response.all_chats.chats);
                // A new adapter both redraws the list and marks it as showing chats for open and
                // profile.
                list.setAdapter(new ChatsAdapter());
            }
        });
    }

    private void showUsers(String departmentCode) {
        usersTab = true;
        // A department code limits the search to that department's users; the tab and the search
        // button pass null, dropping any department chosen before.
        GlobalSearchRequest request = new GlobalSearchRequest.GlobalSearchRequestBuilder().setActivity(this).setSpiceManager(spiceManager)
                .setType(0).setSearchText(searchText()).setDepartmentCode(departmentCode).isGetUserInOnlySeletectedDepartment(departmentCode != null)
                .setUserCallBack(response -> {
                    // On a null response the failure is shown and the list keeps what it showed
                    // before.
                    if (response == null) {
                        DisplayUtils.onFailedUniversal(null, this);
                        return;
                    }
                    users.clear();
                    users.addAll(response.getModelsList());
                    // The adapter wraps the users list itself, so the positions read by open and
                    // profile match the rows.
                    UserListAdapter adapter = new UserListAdapter(spiceManager, this, users, null, null, false);
                    list.setAdapter(adapter);
                }).build();
        request.loadDataFromNetwork();
    }

    @Override
    public void onDepartmentSelected(DepartmentFolderItem item) {
        // A department picked in the side panel lists its users and switches to the users tab.
        showUsers(item.getFolderId());
    }

    private void open(int position) {
        // The adapter type, not usersTab, decides which list the position indexes, since the tab
        // flag changes before the new data arrives.
        if (list.getAdapter() instanceof ChatsAdapter) {
            Chat c = chats.get(position);
            ChatActivity.startWithChatId(c.chat_name, this, c, null, null);
            return;
        }
        picked = users.get(position);
        Intent card;
        // Type 1 carries a user and type 2 a group, each opened as a popup card whose answer comes
        // to onActivityResult; any other item opens its chat directly.
        if (picked.type == 1) {
            User u = picked.user;
            card = new Intent(this, ShowPopUpActivity.class).putExtra("user_id", String.valueOf(u.getId())).putExtra("firstname", u.getFirstName())
                    .putExtra("lastname", u.getLastName()).putExtra("user", u).putExtra("image", u.getImage())
                    .putExtra("chat_name", UserListAdapter.nameOf(picked));
            startActivityForResult(card, USER_POPUP);
        } else if (picked.type == 2) {
            Group g = picked.group;
            card = new Intent(this, ShowGroupPopUpActivity.class).putExtra("groupname", g.getGroupName()).putExtra("image", g.image)
                    .putExtra("chat_name", g.getGroupName());
            startActivityForResult(card, GROUP_POPUP);
        } else {
            ChatActivity.startWithChatId(picked.chat.chat_name, this, picked.chat, null, null);
        }
    }

    private boolean profile(int position) {
        // Long presses act only on user items of the users tab; returning false leaves the event
        // unconsumed.
        if (list.getAdapter() instanceof ChatsAdapter || users.get(position).type != 1) {
            return false;
        }
        picked = users.get(position);
        // Call buttons are offered unless the session disables phone or video calls.
        ProfileActivity.start(this, picked.user, !SessionUtils.isPhoneCallDisable(), !SessionUtils.isVideoCallDisable(), false);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // User cards count with any result code; a profile result counts only with RESULT_OK.
        if (requestCode == USER_POPUP || (requestCode == PROFILE && resultCode == RESULT_OK)) {
            // A missing intent or user ends here with nothing opened.
            User user = data == null ? null : (User) data.getSerializableExtra("user");
            if (user == null) {
                return;
            }
            // Result 1 or any accepted profile result opens a one-to-one chat; 2 and 3 both call,
            // 3 passing true to callUser; other codes do nothing.
            if (resultCode == 1 || requestCode == PROFILE) {
                ChatActivity.startWithUserId(this, String.valueOf(user.getId()), false, user.getFirstName(), user.getLastName(), user);
            } else if (resultCode == 2 || resultCode == 3) {
                callUser(user, resultCode == 3);
            }
        } else if (requestCode == GROUP_POPUP && resultCode == 1 && picked != null && picked.group != null) {
            ChatActivity.startWithGroupIdFromProfile(this, String.valueOf(picked.group.getId()));
        }
    }

    private class ChatsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return chats.size();
        }

        @Override
        public Chat getItem(int position) {
            return chats.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only if it is a LinearLayout, as this adapter's two-text
            // rows are; anything else gets a new row.
            LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : newRow();
            Chat c = getItem(position);
            ((TextView) row.getChildAt(0)).setText(c.unread > 0 ? c.chat_name + " (" + c.unread + ")" : c.chat_name);
            // The stored last message is decrypted for display; a chat with none, or a message
            // with empty text, gets a blank second line.
            Message last = c.last_message == null ? null : Message.decryptContent(MainActivity.this, c.last_message);
            ((TextView) row.getChildAt(1)).setText(last == null || TextUtils.isEmpty(last.text) ? "" : last.text);
            return row;
        }

        private LinearLayout newRow() {
            LinearLayout row = new LinearLayout(MainActivity.this);
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(new TextView(MainActivity.this));
            row.addView(new TextView(MainActivity.this));
            return row;
        }
    }
}
