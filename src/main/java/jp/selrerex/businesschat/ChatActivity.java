/*
 * Shows one chat room as a scrolling list of messages, with buttons to search, manage members,
 * invite, send text, photos and files, and, in private chats, to call. onCreate finds or creates
 * the Chat, then loadLatest fills the shared messages list. loadOlder prepends pages when the list
 * is scrolled to the top, and send appends each message the server accepts, so the list stays
 * oldest first and the adapter reads it directly by index. Each request runs through spiceManager,
 * and its callback changes messages before calling notifyDataSetChanged. While the screen is
 * resumed, a local broadcast for this chat reloads the latest page.
 */
package jp.selrerex.businesschat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.mss.R;
import jp.selrerex.businesschat.api.request.chat.ChatMessageRequest;
import jp.selrerex.businesschat.api.request.chat.CreateChatRequest;
import jp.selrerex.businesschat.crypto.CryptoUtils;
import jp.selrerex.businesschat.extendables.BaseChatActivity;
import jp.selrerex.businesschat.http.BusinessChatHeaders;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.Message;
import jp.selrerex.businesschat.models.MessageResponse;
import jp.selrerex.businesschat.models.UploadResponse;
import jp.selrerex.businesschat.models.User;
import jp.selrerex.businesschat.request.MessageRequests;
import jp.selrerex.businesschat.services.robospice.EmptyRequestListener;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.businesschat.utils.PushNotificationHandler;
import jp.selrerex.businesschat.utils.SessionUtils;

/**
 * A chat room: its messages (newest last, older ones on request), sending a text, a photo or a file, opening what was
 * sent, and the room's search, members and calls. It is opened with a chat, a chat id, a user (the private chat with
 * them) or a group; with root_id it shows the replies to one message.
 */
public class ChatActivity extends BaseChatActivity {
    /**
     * Request codes for onActivityResult; a USER_POPUP result of 1 opens the private chat with the
     * returned user, 2 starts a voice call and 3 a video call.
     */
    private static final int PICK_PHOTO = 21;
    private static final int PICK_FILE = 22;
    private static final int USER_POPUP = 23;

    /**
     * Null until onCreate resolves it; when the chat has to be created it stays null until
     * CreateChatRequest succeeds, and sendText, askSearch and manageUsers do nothing before then.
     */
    protected Chat chat;
    /**
     * Oldest first; loadLatest replaces it, loadOlder inserts at the front and send appends, and
     * list positions index it directly.
     */
    private final List<Message> messages = new ArrayList<>();
    private MessagesAdapter adapter;
    private TextView title;
    private EditText input;
    private LinearLayout actions;
    /**
     * Root message id from the intent, or null for the whole room; it goes into LatestRequest and
     * into every message sent, so in a replies view new messages attach to that root.
     */
    private String rootId;

    private final BroadcastReceiver newMessages = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Chat ids are compared as strings; a broadcast for another room, or one that arrives
            // before chat is set, is ignored.
            if (chat != null && String.valueOf(chat.getId()).equals(intent.getStringExtra("chat_id"))) {
                // Reloads the whole latest page instead of appending, so the list is rebuilt from
                // the server's answer.
                loadLatest();
            }
        }
    };

    public static void startWithChatId(String roomName, Activity activity, Chat chat, String messageId, String search) {
        // Carries the Chat object itself, so onCreate loads at once without creating a chat.
        activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("chat", chat).putExtra("chat_name", roomName).putExtra("search", search));
    }

    public static void startWithGroupIdFromProfile(Activity activity, String groupId) {
        // No chat_name is passed, so the title stays empty until showChat copies the name from the
        // first load.
        activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("group_id", groupId));
    }

    public static void startWithUserId(Activity activity, String userId, boolean fromProfile, String firstname, String lastname, User user) {
        // With only user_id, onCreate asks CreateChatRequest for the private chat; the title is
        // set from the names before that request returns.
        activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("user_id", userId).putExtra("user", user)
                .putExtra("chat_name", DisplayUtils.concatDisplayName(firstname, " ", lastname)));
    }

    /** The private chat with a user who did not take a call, ready for a message to them. */
    public static void startWithUserIdWithLeaveMessage(Activity activity, User user) {
        activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("user_id", String.valueOf(user.getId())).putExtra("user", user)
                .putExtra("chat_name", DisplayUtils.concatDisplayName(user.getFirstName(), " ", user.getLastName())).putExtra("leave_message", true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must exist first, since createView assigns title and input, which the next
        // lines use.
        setContentView(createView());
        Intent intent = getIntent();
        // Read before any load, because loadLatest passes it to the server.
        rootId = intent.getStringExtra("root_id");
        title.setText(intent.getStringExtra("chat_name"));
        if (intent.getBooleanExtra("leave_message", false)) {
            input.requestFocus();
        }
        // Priority: a full Chat, then a chat_id, then creating a group chat from group_id or a
        // private chat from user_id.
        if (intent.hasExtra("chat")) {
            chat = (Chat) intent.getSerializableExtra("chat");
            loadLatest();
        } else if (!TextUtils.isEmpty(intent.getStringExtra("chat_id"))) {
            chat = new Chat();
            chat.id = DisplayUtils.safeInt(intent.getStringExtra("chat_id"), 0);
            loadLatest();
        } else {
            boolean group = intent.hasExtra("group_id");
            spiceManager.execute(new CreateChatRequest(group, group ? intent.getStringExtra("group_id") : intent.getStringExtra("user_id"), null, null),
                    new EmptyRequestListener<Chat>() {
                        @Override
                        public void onRequestSuccess(Chat created) {
                            chat = created;
                            loadLatest();
                        }
                    });
        }
    }

    private View createView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        title.setTextSize(18);
        root.addView(title);
        actions = new LinearLayout(this);
        root.addView(actions);
        // These three are the bar's first children; showChat adds the call buttons only while the
        // count is exactly 3.
        action(R.string.chat_search, v -> askSearch());
        action(R.string.chat_members, v -> manageUsers(false));
        action(R.string.chat_invite, v -> manageUsers(true));
        ListView list = new ListView(this);
        adapter = new MessagesAdapter();
        list.setAdapter(adapter);
        // Positions map straight onto messages, since the adapter returns messages.get(position)
        // and the list has no header rows.
        list.setOnItemClickListener((p, v, position, id) -> open(messages.get(position)));
        list.setOnItemLongClickListener((p, v, position, id) -> {
            options(messages.get(position));
            return true;
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                // Fetches older messages once scrolling stops with the first row in view; the
                // emptiness check matters because loadOlder reads messages.get(0).
                if (state == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0 && !messages.isEmpty()) {
                    loadOlder();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
        // Height 0 with weight 1 gives the list all the height the other rows leave.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout send = new LinearLayout(this);
        input = new EditText(this);
        input.setHint(R.string.chat_message_hint);
        send.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        send.addView(button(R.string.chat_send, v -> sendText()));
        root.addView(send);
        LinearLayout attach = new LinearLayout(this);
        attach.addView(button(R.string.chat_photo, v -> pick("image/*", PICK_PHOTO)));
        attach.addView(button(R.string.chat_file, v -> pick("*/*", PICK_FILE)));
        root.addView(attach);
        return root;
    }

    private Button button(int label, View.OnClickListener l) {
        Button b = new Button(this);
        b.setText(label);
        b.setAllCaps(false);
        b.setOnClickListener(l);
        return b;
    }

    /** The room's actions share the bar's width, so all of them stay inside the window. */
    private void action(int label, View.OnClickListener l) {
        Button b = button(label, l);
        // Zeroing the minimum widths and side padding lets equal-weight buttons shrink: once the
        // call buttons are added, each of the five actions gets a fifth of the bar.
        b.setMinWidth(0);
        b.setMinimumWidth(0);
        b.setPadding(0, b.getPaddingTop(), 0, b.getPaddingBottom());
        actions.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    private String chatId() {
        return String.valueOf(chat.getId());
    }

    private void showChat(Chat reply) {
        if (reply.chat != null) {
            chat.copyChat(reply.chat);
        }
        title.setText(chat.chat_name);
        // Checking for exactly three actions adds the call buttons once, although loadLatest, and
        // so showChat, runs again on every new-message broadcast.
        if (chat.type == Chat.TYPE_PRIVATE && chat.user != null && actions.getChildCount() == 3) {
            // The user is captured now, so the buttons keep calling whoever was the other member
            // when they were added.
            final User other = chat.user;
            action(R.string.chat_call, v -> callUser(other, false));
            action(R.string.chat_video_call, v -> callUser(other, true));
        }
    }

    private void loadLatest() {
        spiceManager.execute(new MessageRequests.LatestRequest(chatId(), rootId), new EmptyRequestListener<Chat>() {
            @Override
            public void onRequestSuccess(Chat reply) {
                showChat(reply);
                // The list is cleared and refilled, and each message passes through decryptContent
                // before it is stored.
                messages.clear();
                for (Message m : reply.messages) {
                    messages.add(Message.decryptContent(ChatActivity.this, m));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** The page of messages before the oldest one shown, put above it. */
    private void loadOlder() {
        // The id of the oldest message shown is the paging cursor.
        spiceManager.execute(new MessageRequests.PagingRequest(chatId(), messages.get(0).getId()), new EmptyRequestListener<Chat>() {
            @Override
            public void onRequestSuccess(Chat reply) {
                List<Message> older = new ArrayList<>();
                for (Message m : reply.messages) {
                    older.add(Message.decryptContent(ChatActivity.this, m));
                }
                // Older messages go in as one block at index 0, in the order the reply lists them.
                messages.addAll(0, older);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void sendText() {
        if (chat == null) {
            return;
        }
        // Trimmed, so a message of only spaces shows the empty-message error instead of being
        // sent.
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            input.setError(getString(R.string.chat_empty_message));
            return;
        }
        send(new ChatMessageRequest(text, Message.TYPE_TEXT, chatId(), null, null, null, null, rootId, null, null));
    }

    private void send(ChatMessageRequest request) {
        spiceManager.execute(request, new EmptyRequestListener<MessageResponse>() {
            @Override
            public void onRequestSuccess(MessageResponse response) {
                // The input is cleared only when the server returns the message, so on failure the
                // typed text is kept; file sends use this path too and clear it as well.
                if (response.message_model != null) {
                    input.setText("");
                    messages.add(Message.decryptContent(ChatActivity.this, response.message_model));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRequestFailure(SpiceException e) {
                DisplayUtils.onFailedUniversal(null, ChatActivity.this);
            }
        });
    }

    private void pick(String type, int requestCode) {
        // CATEGORY_OPENABLE asks only for content that openInputStream can read, which upload
        // relies on.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == PICK_PHOTO || requestCode == PICK_FILE) && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The request code picks the message type: a photo request sends TYPE_PHOTO, a file
            // request TYPE_FILE.
            upload(data.getData(), requestCode == PICK_PHOTO ? Message.TYPE_PHOTO : Message.TYPE_FILE);
        } else if (requestCode == USER_POPUP && data != null && data.getSerializableExtra("user") != null) {
            User user = (User) data.getSerializableExtra("user");
            if (resultCode == 1) {
                startWithUserId(this, String.valueOf(user.getId()), false, user.getFirstName(), user.getLastName(), user);
            } else if (resultCode == 2 || resultCode == 3) {
                callUser(user, resultCode == 3);
            }
        }
    }

    /** Copies the picked content to a file, uploads it and sends the message that names it. */
    private void upload(Uri uri, final int type) {
        // The same name is used for the local copy and as the file name in the sent message.
        final String name = displayName(uri);
        // A second upload with the same name overwrites the earlier copy, which is deleted once
        // the upload answers anyway.
        final File file = new File(DisplayUtils.getFilesFolder(this), "upload_" + name);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            DisplayUtils.onFailedUniversal(getString(R.string.e_something_went_wrong), this);
            return;
        }
        spiceManager.execute(new MessageRequests.UploadFileRequest(file, getContentResolver().getType(uri)), new EmptyRequestListener<UploadResponse>() {
            @Override
            public void onRequestSuccess(UploadResponse r) {
                // The local copy is deleted whether or not the server accepts the upload.
                file.delete();
                // Only code 2000 counts as success; other codes show the server's message and
                // code, and nothing is sent.
                if (r.getCode() != 2000) {
                    DisplayUtils.onFailedUniversal(r.getMessage(), ChatActivity.this, r.getCode(), false);
                    return;
                }
                // A file message has empty text; it names the upload by file and thumbnail ids and
                // keeps rootId, so it lands in the same thread.
                send(new ChatMessageRequest("", type, chatId(), r.file_id, r.thumb_id, null, null, rootId, name, null));
            }

            @Override
            public void onRequestFailure(SpiceException e) {
                file.delete();
                DisplayUtils.onFailedUniversal(null, ChatActivity.this);
            }
        });
    }

    private String displayName(Uri uri) {
        // A null cursor is allowed in try-with-resources and is simply not closed.
        try (Cursor c = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) {
                return c.getString(0);
            }
        } catch (RuntimeException e) {
            // no provider name: fall back to the path
        }
        // Reached when there is no cursor, no row or a null name, or when the query throws; the
        // uri's last path segment is used instead.
        return uri.getLastPathSegment();
    }

    /** Saves a photo or file message's file; a tap on a text does nothing. */
    private void open(final Message m) {
        if (!m.isViewOpen() || m.file_id == null) {
            return;
        }
        // The handler carries the toast and the error back to the main thread, since the download
        // runs on a new thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // getName keeps only the last part of file_name, so a name like docs/report.pdf is
                // saved as report.pdf in the files folder; without a name the file id is used.
                File f = new File(DisplayUtils.getFilesFolder(this), m.file_name == null ? m.file_id : new File(m.file_name).getName());
                try (OutputStream out = new FileOutputStream(f)) {
                    // The whole file is downloaded, decrypted in memory and written in one call,
                    // overwriting any file with the same name.
                    out.write(CryptoUtils.decrypt(BusinessChatHeaders.httpGetFile(m.file_id)));
                }
                main.post(() -> Toast.makeText(this, getString(R.string.chat_saved, f.getName()), Toast.LENGTH_SHORT).show());
            } catch (Exception e) {
                main.post(() -> DisplayUtils.onFailedUniversal(getString(R.string.e_something_went_wrong), this));
            }
        }).start();
    }

    private void options(final Message m) {
        // Item 0 opens the seen-by list; item 1 copies the message text to the clipboard.
        new AlertDialog.Builder(this).setItems(new CharSequence[]{getString(R.string.chat_seen_by), getString(R.string.chat_copy)}, (d, which) -> {
            if (which == 0) {
                SeenByActivity.startActivity(this, m.id, SessionUtils.getUserId());
            } else {
                ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", m.text));
            }
        }).show();
    }

    /** The card of a message's sender. */
    private void showSender(User user) {
        // No card for messages without a sender or for the user's own messages; ids are compared
        // as strings.
        if (user == null || String.valueOf(user.getId()).equals(SessionUtils.getUserId())) {
            return;
        }
        // The card's answer returns under USER_POPUP and is acted on in onActivityResult.
        startActivityForResult(new Intent(this, ShowPopUpActivity.class)
                .putExtra("image", user.getImage())
                .putExtra("chat_name", DisplayUtils.concatDisplayName(user.getFirstName(), " ", user.getLastName()))
                .putExtra("user_id", String.valueOf(user.getId()))
                .putExtra("firstname", user.getFirstName())
                .putExtra("lastname", user.getLastName())
                .putExtra("user", user)
                .putExtra("chat", chat)
                .putExtra("is_from_private_chat", chat.type == Chat.TYPE_PRIVATE), USER_POPUP);
    }

    private void askSearch() {
        if (chat == null) {
            return;
        }
        final EditText text = new EditText(this);
        new AlertDialog.Builder(this).setTitle(R.string.chat_search).setView(text).setPositiveButton(R.string.chat_search, (d, w) -> {
            if (!TextUtils.isEmpty(text.getText())) {
                // Request code 0 matches none of the codes onActivityResult acts on, so the search
                // screen's result is ignored.
                startActivityForResult(new Intent(this, RecentSearchResultActivity.class).putExtra("search", text.getText().toString())
                        .putExtra("ChatID", chatId()).putExtra("ChatName", chat.chat_name).putExtra("from_chat", true), 0);
            }
        }).show();
    }

    private void manageUsers(boolean invite) {
        if (chat == null) {
            return;
        }
        // One screen serves both members and invites, told apart by the invite flag.
        startActivityForResult(new Intent(this, ManageUsersActivity.class).putExtra("chat_id", chatId()).putExtra("chat_name", chat.chat_name)
                .putExtra("invite", invite), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so new-message reloads happen only while the room is in the
        // foreground; broadcasts sent while paused are not received.
        LocalBroadcastManager.getInstance(this).registerReceiver(newMessages, new IntentFilter(PushNotificationHandler.ACTION_NEW_MESSAGE));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newMessages);
        super.onPause();
    }

    /**
     * Reads messages directly, so every change to the list must be followed by
     * notifyDataSetChanged.
     */
    private class MessagesAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row comes from newRow, so child 0 is always the sender and child 1 the text.
            LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : newRow();
            final Message m = getItem(position);
            TextView sender = (TextView) row.getChildAt(0);
            sender.setText(m.user == null ? "" : DisplayUtils.concatDisplayName(m.user.getFirstName(), " ", m.user.getLastName()));
            // Reset on every bind because rows are reused; a tap on the name opens the sender's
            // card, and a tap elsewhere opens the message.
            sender.setOnClickListener(v -> showSender(m.user));
            ((TextView) row.getChildAt(1)).setText(textOf(m));
            return row;
        }

        private LinearLayout newRow() {
            LinearLayout row = new LinearLayout(ChatActivity.this);
            row.setOrientation(LinearLayout.VERTICAL);
            // Keeps children from taking focus so the list's item click and long click still reach
            // the row.
            row.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            row.addView(new TextView(ChatActivity.this));
            row.addView(new TextView(ChatActivity.this));
            return row;
        }
    }

    private String textOf(Message m) {
        // Photo and file rows show the file name, a sticker a fixed label and a call its text or
        // an empty string; any other type shows the raw text.
        switch (m.type) {
            case Message.TYPE_PHOTO: return getString(R.string.chat_photo_label, m.file_name);
            case Message.TYPE_FILE: return getString(R.string.chat_file_label, m.file_name);
            case Message.TYPE_STICKER: return getString(R.string.chat_sticker_label);
            case Message.TYPE_CALL: return getString(R.string.chat_call_label, m.text == null ? "" : m.text);
            default: return m.text;
        }
    }
}
