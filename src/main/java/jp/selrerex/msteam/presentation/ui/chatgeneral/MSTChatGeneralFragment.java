/*
 * Shows one chat channel's message list in a RecyclerView and lets the user send messages with
 * optional importance, a subject, mentions and attachments. Messages live in listMessages, which
 * is passed to the adapter and kept oldest first, and in messagesMap, which is keyed by id and
 * used to tell new messages from changed ones. Server pages are reversed, formatted through the
 * host activity's HTML callback, then merged by updateListMessage. New data arrives either from a
 * Handler loop that runs every five seconds or, when channel push is on, from local
 * "PushIntentAction" broadcasts for this chat. The isCallingGetData and isCallingRetry flags stop
 * a polling run from starting a fetch while an earlier one is still running. A sent message first
 * appears as a temporary entry, which the send callbacks later replace or mark as failed.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import jp.selrerex.android.data.state.AvailableFunctions;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.LocationActivity;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.format.TagPreservingFormatTask;
import jp.selrerex.core.resources.R;
import jp.selrerex.core.resources.R2;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.ChatChannel;
import jp.selrerex.msteam.data.constant.UploadStatus;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.dialogs.MessageOptionDialog;
import jp.selrerex.msteam.dialogs.MstNewOptionDialog;
import jp.selrerex.msteam.presentation.base.MSTBaseActivity;
import jp.selrerex.msteam.presentation.base.MSTBaseChatActivity;
import jp.selrerex.msteam.presentation.base.MSTNewBaseSendMessageFragment;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.chatgeneral.adapter.ChatMessageAdapter;
import jp.selrerex.msteam.presentation.ui.chatpager.tabs.ChatPagerAdapter;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetActivity;
import jp.selrerex.msteam.presentation.ui.custom.MSTInputView;
import jp.selrerex.msteam.presentation.ui.custom.messageview.PreCachingLayoutManager;
import jp.selrerex.msteam.presentation.ui.reaction.MSTUsersReactionDialog;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.presentation.ui.utils.AttachmentUtils;
import jp.selrerex.msteam.presentation.ui.utils.ClipboardHelper;
import jp.selrerex.msteam.presentation.ui.utils.MessageFormatter;
import jp.selrerex.msteam.presentation.ui.utils.ResourceUtils;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTThreadMessage;
import jp.selrerex.msteam.repository.Mention;
import jp.selrerex.msteam.repository.MessageReaction;
import jp.selrerex.msteam.repository.SendMessageResponse;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.file.FileItem2;
import jp.selrerex.msteam.throttle.ClickThrottle;

/**
 * Acts as the presenter's view and as the listener for swipe refresh, the importance option
 * dialog, mention selection, adapter item clicks, pager visibility and the input view.
 */
public class MSTChatGeneralFragment extends MSTNewBaseSendMessageFragment<ChatGeneralContract.View, ChatGeneralContract.Presenter>
        implements SwipeRefreshLayout.OnRefreshListener, MstNewOptionDialog.OptionSelectListener, MSTSelectionMentionDialog.MentionSelectionListener,
        ChatGeneralContract.View, ChatMessageAdapter.ChatItemListener, ChatPagerAdapter.PageVisibilityListener, MSTInputView.InputListener {
    public static final String TAG = "MSTChatGeneralFragment";

    /**
     * Delay in milliseconds passed to postDelayed; the polling runnable only re-posts itself with
     * this delay when channel push is off.
     */
    private static final int POLLING_TIME = 5000;

    @BindView(R2.id.bt_add_message)
    ImageView imgAddMessage;

    @BindView(R2.id.rv_list_chat)
    RecyclerView rvListChat;

    @BindView(R2.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R2.id.mstInputView)
    MSTInputView mstInputView;

    private PreCachingLayoutManager layoutManager;
    /**
     * Ordered oldest to newest, because every server page is reversed before merging; the last
     * index is the bottom row, which stackFromEnd shows first.
     */
    private List<jp.selrerex.msteam.repository.MSTThreadMessage> listMessages = new ArrayList<>();
    /**
     * Id to message index for this screen. updateListMessage stores copies here, so its later
     * equals check compares against the last snapshot rather than the live list entry. A temporary
     * message is keyed by its own id until sendMessageSuccess swaps in the server id.
     */
    private HashMap<String, jp.selrerex.msteam.repository.MSTThreadMessage> messagesMap = new HashMap<>();

    private BroadcastReceiver teamPushReceiver;
    private ChatMessageAdapter chatGeneralAdapter;

    private Handler handler = new Handler();

    private int chatId;
    private ChatChannel mstChannel;

    private MstNewOptionDialog mstDialogOption;
    /**
     * Refreshed on every scroll; true when the last visible row is the last list index, so
     * updateNewMessage only follows new messages when the user is already at the bottom.
     */
    private boolean isLastItemState;
    /**
     * Set only by disableHandler. enableHandler restarts polling only when this is true, so the
     * call in the first onResume does nothing and the first polling run is posted by
     * onGetChatDataSuccess instead.
     */
    private boolean isStopHandler;

    private List<ChatUser> listUserMention = new ArrayList<>();

    /**
     * Stays false until a first page has been merged, and is set false again when the first fetch
     * returns nothing; loadMore refuses to page while it is false.
     */
    private boolean canLoadMore;
    private boolean isTeamPushEnable;

    /**
     * True while a fetch or load-more is in flight; the polling runnable skips its fetch while
     * this or isCallingRetry is set, and each success or error path clears it.
     */
    private boolean isCallingGetData;
    private boolean isCallingRetry;

    /**
     * Tracks whether this pager tab is showing; it starts true and is updated by setPageVisible.
     */
    private boolean isVisible = true;
    /**
     * Toggled by clickFormat and cleared after each send; it decides whether the input's subject
     * goes out with the message and which half of the mode range (1 to 3 or 4 to 6) the importance
     * options pick.
     */
    private boolean isSubject = false;

    @Inject
    MSTChatGeneralPresenter mstTeamsPresenter;

    //1: standard, 2: important, 3: urgent, 4: standard + subject, 5: important + subject, 6: urgent + subject
    private int modeMstInputView = 1;

    /**
     * Runs only when the host is an MSTBaseActivity. It reads, for the current provider, whether
     * subject and importance sending is allowed and tells the input view. It is called at setup
     * and on every push broadcast, even broadcasts for other chats.
     */
    private void checkSupportImportantUrgent() {
        if (getActivity() != null && getActivity() instanceof jp.selrerex.msteam.presentation.base.MSTBaseActivity) {
            String providerId = String.valueOf(jp.selrerex.businesschat.BusinessChatManager.INSTANCE.getProviderNo());
            boolean isSupportedMessageImportant = AvailableFunctions.availableSendMessageWithSubjectAndImportant(((MSTBaseActivity) getActivity()).getApplicationSharedPreference(), providerId);
            mstInputView.handleFeatureOptions(isSupportedMessageImportant);
        }
    }

    /**
     * Flips the subject half of the mode and keeps the importance, for example 2 (important) gives
     * 5 and 6 (urgent with subject) gives 3. Any value outside 1 to 6 gives -1.
     */
    private int currentModeMstInputView() {
        int mode = -1;
        switch (this.modeMstInputView) {
            case 1:
                mode = 4;
                break;
            case 2:
                mode = 5;
                break;
            case 3:
                mode = 6;
                break;
            case 4:
                mode = 1;
                break;
            case 5:
                mode = 2;
                break;
            case 6:
                mode = 3;
                break;
        }

        return mode;
    }

    /**
     * One polling step. It stops all scheduling when the app is suspended; otherwise it starts a
     * fetch only if none is running, marking isCallingGetData so that overlapping runs do nothing.
     */
    private Runnable runnablePolling = new Runnable() {
        @Override
        public void run() {
            if (SpikaEnterpriseApp.isSuspended()) {
                disableHandler();
                return;
            }
            if (!isCallingGetData && !isCallingRetry) {
                isCallingGetData = true;

                // With no messages, or only entries of type 999 or 9999, it asks for a full page
                // sized from the current count; otherwise it polls incrementally from the newest
                // real message id, and only when push is off.
                if (listMessages.size() == 0 || getMessLoadMore() == null) {
                    mstTeamsPresenter.getChatData(String.valueOf(chatId), listMessages.size());
                } else {
                    if (!isTeamPushEnable) {
                        mstTeamsPresenter.getChatDataPolling(String.valueOf(chatId), getMessLoadMore().getId());
                    }
                }
            }
            // Only polling mode reschedules itself here. With push on, each run happens once and
            // the next run comes from onGetChatDataSuccess or getChatDataError posting the
            // runnable again.
            if (!isTeamPushEnable) {
                handler.postDelayed(this, POLLING_TIME);
            }
        }
    };

    /**
     * Walks backwards and returns the newest message whose type is neither 9999 nor 999 (999 is
     * set on a message being resent), or null. For types [1, 1, 999] it returns index 1.
     */
    private jp.selrerex.msteam.repository.MSTThreadMessage getMessLoadMore() {
        for (int index = listMessages.size() - 1; index >= 0; index--) {
            int type = listMessages.get(index).getType();
            if (type != 9999 && type != 999) {
                return listMessages.get(index);
            }
        }
        return null;
    }

    /**
     * ClickThrottle lets only one tap through until it allows clicks again, so rapid taps do not
     * open the thread screen twice. This needs mstChannel, which is set in onViewReady.
     */
    private void gotoConversationDetail(ChatMessage mstMessage) {
        if (ClickThrottle.getInstance().isClickAble()) {
            ClickThrottle.getInstance().setClickAble();
            MSTThreadReplyChatActivity.start(getActivity(), mstMessage, mstChannel.getName(), chatId, mstMessage.id);
        }
    }

    /**
     * The order matters here: the channel argument supplies chatId, the presenter gets chatId,
     * page sizes, push flag and visibility before the first getChatData, and the adapter and
     * layout manager are attached before any data callback can arrive.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        getMSTBaseActivity().initPrivateGroupNotify(String.valueOf(jp.selrerex.businesschat.BusinessChatManager.INSTANCE.getProviderNo()));
        // The arguments come from newInstance; a fragment created without them throws here when
        // getArguments() returns null.
        mstChannel = (ChatChannel) getArguments().getSerializable("MST_CHANNEL");

        AvatarImageLoader imageLoader = AvatarImageLoader.getInstance();
        imageLoader.setAvatarUseCase(mstTeamsPresenter.getAvatarUseCase);

        getMSTBaseActivity().initChannelPushOnOff(String.valueOf(jp.selrerex.businesschat.BusinessChatManager.INSTANCE.getProviderNo()));
        getMSTBaseActivity().initPresenceOnOff(String.valueOf(jp.selrerex.businesschat.BusinessChatManager.INSTANCE.getProviderNo()));
        getMSTBaseActivity().initUploadFileOnOff(String.valueOf(jp.selrerex.businesschat.BusinessChatManager.INSTANCE.getProviderNo()));
        initialFileUpload();

        mstTeamsPresenter.setPresenceOnOff(isPresenceOnOff());

        jp.selrerex.common.data.config.CopyAndPasteConfig copyAndPasteConfig = getMSTBaseActivity().getSelrerexApplication().getCopyAndPasteConfig();
        final boolean isCopyAndPasteDisable = copyAndPasteConfig.isCopyAndPasteDisable;
        final int copyAndPasteControl = copyAndPasteConfig.copyAndPasteControl;

        // The adapter is built on listMessages itself, which is why the list is changed here
        // directly and followed by notify calls.
        chatGeneralAdapter = new ChatMessageAdapter(listMessages, isCopyAndPasteDisable, copyAndPasteControl);
        chatGeneralAdapter.setImageLoader(imageLoader);
        chatGeneralAdapter.setInterface(this);
        chatGeneralAdapter.setApplication(((MSTChatActivity) getActivity()).getSelrerexApplication());
        // The adapter receives the screen width in pixels, read from the default display.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        chatGeneralAdapter.setWidthScreen(metrics.widthPixels);

        layoutManager = new PreCachingLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Stacking from the end keeps short lists pinned to the bottom, where the newest message
        // sits.
        layoutManager.setStackFromEnd(true);

        rvListChat.setLayoutManager(layoutManager);
        rvListChat.setAdapter(chatGeneralAdapter);
        swipeLayout.setOnRefreshListener(this);
        chatId = mstChannel.getChatId();
        mstTeamsPresenter.setChatId(String.valueOf(chatId));
        mstTeamsPresenter.setChatMessagesPageSize(getMSTBaseActivity().getChannelChatsPageSize());
        mstTeamsPresenter.setChannelRepliesChatsCount(getMSTBaseActivity().getChannelRepliesPageSize());


        // The push setting is initialised again right before it is read. Its value is only
        // assigned here, so it fixes push or polling mode for the fragment's lifetime and must
        // match between registering and unregistering the receiver.
        getMSTBaseActivity().initChannelPushOnOff(String.valueOf(jp.selrerex.businesschat.BusinessChatManager.INSTANCE.getProviderNo()));
        isTeamPushEnable = getMSTBaseActivity() != null && getMSTBaseActivity().isChannelPushOnOff();
        mstTeamsPresenter.setTeamPushEnable(isTeamPushEnable);
        mstTeamsPresenter.setScreenVisible(isVisible);

        // The first full fetch; the flag set next keeps polling runs from issuing another fetch
        // until a success or error callback clears it.
        mstTeamsPresenter.getChatData(String.valueOf(chatId), false);
        isCallingGetData = true;

        // The spinner stays on until a data or error callback calls dismissSwipeRefreshLayout.
        swipeLayout.setRefreshing(true);

        rvListChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isLastItemState = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == listMessages.size() - 1;
            }
        });

        mstInputView.setInterface(this);
        mstInputView.setFlagCopyAndPaste(isCopyAndPasteDisable, copyAndPasteControl);

        // Broadcasts come through LocalBroadcastManager, so only senders inside this process reach
        // the receiver, and it is registered below only when push is enabled.
        IntentFilter intentFilter = new IntentFilter("PushIntentAction");
        teamPushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                checkSupportImportantUrgent();

                // chat_id is compared as a string with this fragment's chat id, so pushes for
                // other chats only re-check the feature options.
                if (intent.hasExtra("chat_id")
                        && intent.getExtras().getString("chat_id").equals(String.valueOf(chatId))) {
                    handleGetDataWhenHasTeamPush(intent);
                }
            }
        };
        mstTeamsPresenter.displayCacheMessageList();
        if (isTeamPushEnable) {
            LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).registerReceiver(teamPushReceiver, intentFilter);
        }

        checkSupportImportantUrgent();
        // Any presence change redraws the whole adapter, so status badges update without
        // refetching messages.
        if (mstTeamsPresenter.isPresenceOnOff()) {
            PresenceManager.getInstance().setOnPresenceChange(this, () -> {
                chatGeneralAdapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * Chooses the refresh from action_type. "new" polls from the newest real message id (or "" if
     * there is none); "edit" and "delete" refetch the page and the parent's last replies; "reply"
     * only fetches the parent's new replies. A missing action_type falls to the default full
     * fetch, while a present but null value does nothing.
     */
    private void handleGetDataWhenHasTeamPush(Intent intent) {
        jp.selrerex.msteam.repository.MSTThreadMessage lastMessage = getMessLoadMore();
        String lastMessageId = lastMessage != null ? getMessLoadMore().getId() : "";
        String messType = "";
        String parentMessageId = "";
        if (intent.hasExtra("action_type")) {
            messType = intent.getStringExtra("action_type");
        }

        if (intent.hasExtra("parent_message_id")) {
            parentMessageId = intent.getStringExtra("parent_message_id");
        }
        if(messType != null) {
            switch (messType) {
                case "new":
                    mstTeamsPresenter.getChatDataPolling(String.valueOf(chatId), lastMessageId);
                    break;
                case "edit":
                case "delete":
                    mstTeamsPresenter.getChatData(String.valueOf(chatId), listMessages.size());
                    if (!TextUtils.isEmpty(parentMessageId)) {
                        mstTeamsPresenter.getGeneralLastMessages(parentMessageId);
                    }
                    break;
                case "reply":
                    if (!TextUtils.isEmpty(parentMessageId)) {
                        mstTeamsPresenter.getNewReplyMessages(parentMessageId);
                    }
                    break;
                default:
                    mstTeamsPresenter.getChatData(String.valueOf(chatId), listMessages.size());
                    break;
            }
        }
    }

    /**
     * A restart resets isCallingGetData, so a flag left set by a request cut off by a pause cannot
     * block polling for good.
     */
    private void enableHandler() {
        if (handler == null) {
            handler = new Handler();
        }

        if (isStopHandler) {
            isCallingGetData = false;
            isStopHandler = false;
            handler.post(runnablePolling);
        }
    }

    /**
     * Removes every pending post on the handler and marks polling stopped, so onGetChatDataSuccess
     * will not start it again until enableHandler runs.
     */
    private void disableHandler() {
        if (handler != null) {
            isStopHandler = true;
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(runnablePolling);
        }
    }

    /**
     * Does nothing if the bound swipe layout is null.
     */
    private void dismissSwipeRefreshLayout() {
        if(swipeLayout == null) return;
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Pulling down loads older messages instead of reloading the list.
     */
    @Override
    public void onRefresh() {
        loadMore();
    }

    /**
     * The flags are cleared before the runnable is posted, since a run that saw isCallingGetData
     * still set would skip its fetch.
     */
    @Override
    public void onGetChatDataSuccess(MSTChat mstChat) {
        isCallingRetry = false;
        updateDataFirstAvailable(mstChat);
        dismissSwipeRefreshLayout();
        isCallingGetData = false;
        if (!isStopHandler) {
            handler.post(runnablePolling);
        }
    }

    /**
     * An empty incremental result falls back to a full page fetch in polling mode and leaves
     * isCallingGetData for that fetch's callback to clear. A non-empty result is appended, and the
     * thread last messages are refreshed for the received messages.
     */
    @Override
    public void onGetChatDataPollingSuccess(MSTChat mstChat) {
        if (mstChat == null || mstChat.getMessages().isEmpty()) {
            if (!isTeamPushEnable) {
                mstTeamsPresenter.getChatData(String.valueOf(chatId), listMessages.size());
            }
        } else {
            updateDataAfterHaveNewMessage(mstChat.getMessages());
            mstTeamsPresenter.getGeneralLastMessages(mstChat.messages);
        }
    }

    /**
     * Older messages come newest first and are reversed to match listMessages; the map is rebuilt
     * from every current entry so the merge treats existing ids as updates, and the merge is told
     * not to scroll so the user's position is kept.
     */
    @Override
    public void onGetLoadMoreDataSuccess(MSTChat mstChat) {
        isCallingRetry = false;
        if (mstChat != null && mstChat.getMessages().size() > 0) {
            Collections.reverse(mstChat.getMessages());
            for (jp.selrerex.msteam.repository.MSTThreadMessage message : listMessages) {
                messagesMap.put(message.getId(), message);
            }
            ((MSTChatActivity) getActivity()).replaceStrInListToHtmlFormat(mstChat.getMessages(), new TagPreservingFormatTask.Callback() {
                @Override
                public void onSuccess(List<jp.selrerex.msteam.repository.MSTThreadMessage> mstMessages) {
                    updateListMessage(mstMessages, false);
                    canLoadMore = true;
                    dismissSwipeRefreshLayout();
                    isCallingGetData = false;
                    mstTeamsPresenter.getGeneralLastMessages(mstMessages);
                }
            });
        } else {
            canLoadMore = true;
            dismissSwipeRefreshLayout();
            isCallingGetData = false;
        }
    }

    /**
     * Moves the message with id next to the end of the list so a thread that just got a reply
     * shows at the bottom, for example [A, B, C] with next A becomes [B, C, A]; the same object
     * stays in the map.
     */
    @Override
    public void onNewReply(String next, List<jp.selrerex.msteam.repository.MSTThreadMessage> mstThreadMessages) {
        if (messagesMap.containsKey(next)) {
            int index = getIndexOfMessageList(next);
            if (index != -1) {
                jp.selrerex.msteam.repository.MSTThreadMessage entity = listMessages.get(index);
                listMessages.remove(index);
                chatGeneralAdapter.notifyItemRemoved(index);
                messagesMap.put(next, entity);
                listMessages.add(entity);
                chatGeneralAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Linear search on the id field; returns -1 when no entry matches.
     */
    private int getIndexOfMessageList(String mstId) {
        int size = listMessages.size();
        for (int index = 0; index < size; index++) {
            if (mstId.equals(listMessages.get(index).id)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Only clears the in-flight flag; any scheduled polling continues.
     */
    @Override
    public void getChatDataPollingFirstError() {
        isCallingGetData = false;
    }

    /**
     * Clears both flags and posts the runnable at once, so the next polling run retries the fetch.
     */
    @Override
    public void getChatDataError() {
        dismissSwipeRefreshLayout();
        isCallingRetry = false;
        isCallingGetData = false;
        handler.post(runnablePolling);
    }

    /**
     * A failed page of older messages only ends the spinner and clears the flags; polling is left
     * alone.
     */
    @Override
    public void getLoadMoreDataError() {
        dismissSwipeRefreshLayout();
        isCallingGetData = false;
        isCallingRetry = false;
    }

    @Override
    public int getChatId() {
        return chatId;
    }

    /**
     * A link tap opens the message option dialog for that link rather than opening the link
     * directly.
     */
    @Override
    public void openLink(ChatMessage mstMessage, String url) {
        // Handle open link
        fireActionClickItem(mstMessage, url);
    }

    /**
     * Index 0 is sent as latitude and index 1 as longitude, so the array needs at least two
     * elements.
     */
    @Override
    public void openMap(double[] latLong) {
        Intent intent = new Intent(getActivity(), LocationActivity.class);
        intent.putExtra("latitude", Double.valueOf(latLong[0]));
        intent.putExtra("longitude", Double.valueOf(latLong[1]));
        getActivity().startActivity(intent);
    }

    /**
     * The reacting users dialog opens only when the provider has that function enabled; otherwise
     * the tap does nothing.
     */
    @Override
    public void openUsersReaction(List<MessageReaction> reactions) {
        if (AvailableFunctions.availableGetReactionUsers(getMSTBaseActivity().getApplicationSharedPreference(),
                String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()))) {
            MSTUsersReactionDialog.newInstance("", reactions).show(getChildFragmentManager(), MSTUsersReactionDialog.TAG);
        }
    }

    /**
     * Any audio attachment tap shows the generic error alert.
     */
    @Override
    public void playAudio(jp.selrerex.msteam.repository.MSTAttachmentRes mstAttachmentRes) {
        ((MSTChatActivity) getActivity()).showAlert(
                ResourceUtils.getString(getActivity(), R.string.error),
                ResourceUtils.getString(getActivity(), R.string.an_error_occurred));
    }

    @Override
    public void clickFile(jp.selrerex.msteam.repository.MSTAttachmentRes mstAttachmentRes) {
        ((MSTChatActivity) getActivity()).openSpecificFile(mstAttachmentRes);
    }

    @Override
    public void openCodeSnippet(jp.selrerex.msteam.repository.MSTAttachmentRes mstAttachmentRes) {
        Intent intent = new Intent(getActivity(), MSTCodeSnippetActivity.class);
        intent.putExtra("ATTACHMENT_CODE_SNIPPET", mstAttachmentRes);
        getActivity().startActivity(intent);
    }

    /**
     * Only ids containing "user" act; "-user" is removed, so "42-user" becomes "42". A cached
     * mention user is passed whole, otherwise the raw id and chat id are passed to the profile
     * screen.
     */
    @Override
    public void clickMention(String userId) {
        if (userId.contains("user")) {
            userId = userId.replace("-user", "");
            Intent intent = new Intent(getActivity(), MSTUserProfileActivity.class);
            Bundle bundle = new Bundle();
            ChatUser entity = findUserMention(userId);
            if (entity != null) {
                bundle.putSerializable("MST_USER_KEY", entity);
            } else {
                bundle.putString("MST_USER_ID", userId);
                bundle.putInt("MST_CHAT_ID", chatId);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Compares each cached user's id with the parsed number; a non-numeric id makes
     * Integer.valueOf throw NumberFormatException, and no match returns null.
     */
    private ChatUser findUserMention(String entityId) {
        for (ChatUser entity : listUserMention) {
            if (entity.getId() == Integer.valueOf(entityId)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Clears the static chat id set in onResume, and unregisters under the same push condition
     * used when registering; requireNonNull throws if the fragment is already detached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MSTBaseActivity.setChatId(0);
        if (isTeamPushEnable) {
            LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).unregisterReceiver(teamPushReceiver);
        }
    }

    /**
     * Clears the static push block flag, stops polling and cancels any pending last message
     * request, so nothing polls while the screen is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        BaseActivity.isBlockScreenPush = false;
        disableHandler();
        mstTeamsPresenter.cancelGetLastMessage();
    }

    /**
     * The dialog for a link tap hides the reply option; the listener is bound to this message and
     * url.
     */
    private void fireActionClickItem(ChatMessage mstMessage, String url) {
        MessageOptionDialog dialog = new MessageOptionDialog(getActivity());
        dialog.hideReply();
        dialog.setMessageOption(mstMessage, setOnMessageOptionListener(mstMessage, url), url);
    }

    /**
     * Builds the option callbacks for one message. onCopy strips HTML with Html.fromHtml before
     * copying; onOpen and onCopyLink pass the url on, which is null when called from clickMore;
     * onView, onSeenBy and onDelete do nothing.
     */
    private MessageOptionDialog.MessageOptionListener setOnMessageOptionListener(ChatMessage mstMessage, String url) {
        return new MessageOptionDialog.MessageOptionListener() {
            @Override
            public void onView() {

            }

            @Override
            public void onCopy() {
                ClipboardHelper.doCopy(getActivity(), Html.fromHtml(mstMessage.getText()).toString());
            }

            @Override
            public void onSeenBy() {

            }

            @Override
            public void onOpen() {
                ((MSTChatActivity) getActivity()).actionClickAbleLink(url);
            }

            @Override
            public void onThread() {
                gotoConversationDetail(mstMessage);
            }

            @Override
            public void onCopyLink() {
                ((MSTChatActivity) getActivity()).copyLink(url);
            }

            @Override
            public void onDelete() {

            }
        };
    }

    @Override
    protected MSTInputView getMSTInputView() {
        return mstInputView;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_mst_channel_chat;
    }

    @Override
    protected PresenterContracts.PresenterView initPresenter() {
        return mstTeamsPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    /**
     * Stores the channel as a Serializable under "MST_CHANNEL", the key onViewReady reads.
     */
    public static MSTChatGeneralFragment newInstance(ChatChannel mstChannel) {
        Bundle bundle = new Bundle();
        MSTChatGeneralFragment fragment = new MSTChatGeneralFragment();
        bundle.putSerializable("MST_CHANNEL", mstChannel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Wraps one message in a new list, because the HTML formatter works on lists.
     */
    public List<jp.selrerex.msteam.repository.MSTThreadMessage> getListMessage(jp.selrerex.msteam.repository.MSTThreadMessage entity) {
        List<jp.selrerex.msteam.repository.MSTThreadMessage> listMessage = new ArrayList<>();
        listMessage.add(entity);
        return listMessage;
    }

    /**
     * The list is cached before the superclass stops the fragment.
     */
    @Override
    public void onStop() {
        mstTeamsPresenter.saveCacheMessageList(listMessages);
        super.onStop();
    }

    /**
     * When nothing has focus, a new View is used so there is still a view to ask for a window
     * token.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Stops if validateFileAttach fails. Modes 2 and 5 send "high", 3 and 6 send "urgent", and 1
     * and 4 send no importance; the subject is only read when isSubject is set. For example, mode
     * 5 with a subject sends "high" plus the subject text. Afterwards the mode, the subject flag
     * and the input view go back to standard.
     */
    @Override
    public void sendMessage(String message, List<Mention> mentions) {
        if (!validateFileAttach()) return;
        String importance = null;
        switch (modeMstInputView) {
            case 2:
                importance = "high";
                break;
            case 3:
                importance = "urgent";
                break;
            case 5:
                importance = "high";
                break;
            case 6:
                importance = "urgent";
                break;
        }
        jp.selrerex.msteam.repository.MSTMessageDetail mstMentionSend = MessageFormatter.convertStringMessage(message, mentions, importance, isSubject ? mstInputView.getSubject() : null);
        mstMentionSend.setAttachmentIds(AttachmentUtils.normalizationAttachmentIds(mstInputView.getFilesAttach()));

        sendMessageDefault(mstMentionSend);
        modeMstInputView = 1;
        isSubject = false;
        mstInputView.setModeMessage(1);
        mstInputView.refreshInitialState();
    }

    /**
     * The dialog is given the mention users cached by setListUserMention.
     */
    @Override
    public void addMention() {
        MSTSelectionMentionDialog dialog = MSTSelectionMentionDialog.newInstance(null, chatId);
        dialog.setInterface(this);
        dialog.setData(listUserMention);
        dialog.show(getChildFragmentManager(), MSTSelectionMentionDialog.TAG);
    }

    /**
     * Toggles the input panel and the button icon together; closing also hides the soft keyboard.
     */
    @OnClick(R2.id.bt_add_message)
    void addMessage() {
        if (mstInputView.getVisibility() == View.VISIBLE) {
            mstInputView.setVisibility(View.GONE);
            imgAddMessage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_fab_write_message));
            hideKeyboard(getActivity());
        }else {
            mstInputView.setVisibility(View.VISIBLE);
            mstInputView.enableKeyboard();
            imgAddMessage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_fab_show_write_message));
        }
    }

    /**
     * An empty selection is ignored.
     */
    @Override
    public void selectedMention(List<ChatUser> mstUsers) {
        if (mstUsers.size() > 0) {
            mstInputView.addListMentionUser(mstUsers);
        }
    }

    @Override
    protected String getProviderNo() {
        return String.valueOf(jp.selrerex.businesschat.BusinessChatManager.INSTANCE.getProviderNo());
    }

    /**
     * Replaces the contents of the existing list instead of swapping the reference, so every
     * holder of this list sees the new users.
     */
    @Override
    public void setListUserMention(List<ChatUser> listUser) {
        this.listUserMention.clear();
        this.listUserMention.addAll(listUser);
    }

    @Override
    public void clickMedia() {
        mstInputView.hideLayoutOption();
        openMediaAttachSelect();
    }

    @Override
    public void clickAttach() {
        mstInputView.hideLayoutOption();
        openIntentFileChoose();
    }

    /**
     * The dialog is created on first use and reused; each time it is shown with the current mode.
     */
    @Override
    public void openMstTimeLineOption() {
        if (mstDialogOption == null) {
            mstDialogOption = new MstNewOptionDialog(getActivity(), this);
        }
        mstDialogOption.showDialog(modeMstInputView);
    }

    /**
     * Showing the tab restarts polling if it was stopped, refetches, shows the cache and asks for
     * last messages; hiding it stops polling, saves the cache and cancels the last message
     * request. It also sets the static push block flag.
     */
    @Override
    public void setPageVisible(boolean isVisible) {
        this.isVisible = isVisible;
        BaseActivity.isBlockScreenPush = isVisible;
        mstTeamsPresenter.setScreenVisible(isVisible);
        if(isVisible) {
            enableHandler();
            mstTeamsPresenter.getChatData(String.valueOf(chatId), listMessages.size());
            mstTeamsPresenter.displayCacheMessageList();
            mstTeamsPresenter.getLastMessage();
        }else {
            disableHandler();
            mstTeamsPresenter.saveCacheMessageList(listMessages);
            mstTeamsPresenter.cancelGetLastMessage();
        }
    }

    @Override
    public void onCancel() {
        mstInputView.hideLayoutOption();
    }

    /**
     * Keeps the current subject state: with a subject standard becomes 4, otherwise 1. onImportant
     * and onUrgent below follow the same pattern.
     */
    @Override
    public void onStandard() {
        mstInputView.hideLayoutOption();
        modeMstInputView = isSubject ? 4 : 1;
        mstInputView.setModeMessage(modeMstInputView);
    }

    @Override
    public void onImportant() {
        mstInputView.hideLayoutOption();
        modeMstInputView = isSubject ? 5 : 2;
        mstInputView.setModeMessage(modeMstInputView);
    }

    @Override
    public void onUrgent() {
        mstInputView.hideLayoutOption();
        modeMstInputView = isSubject ? 6 : 3;
        mstInputView.setModeMessage(modeMstInputView);
    }

    /**
     * Leaving is allowed when no uploads are tracked or the upload feature is off.
     */
    public boolean canGoBack() {
        return CollectionUtils.isEmpty(mstMessageManage.getMstFileManage().getAllFileUpload()) || !isUploadFileOnOff();
    }

    @Override
    public void onRemoveAttach(FileItem2 item) {
        mstMessageManage.removeFileAttach(item);
    }

    /**
     * After the user confirms, the adapter is told to resend and the message is given type 999 so
     * getMessLoadMore skips it; it then goes back through the same format, append and send path as
     * a new message, using the stored message details.
     */
    @Override
    public void reSendTemp(final jp.selrerex.msteam.repository.MSTThreadMessage mstMessage, final jp.selrerex.msteam.repository.MSTMessageDetail mstMentionSend) {
        ((MSTChatActivity) getActivity()).showResendDialog(new MSTBaseChatActivity.ResendCallback() {
            @Override
            public void resendMessage() {
                chatGeneralAdapter.reSendTemp(mstMessage);
                mstMessage.setType(999);
                sendMessage(1, String.valueOf(chatId), mstMentionSend.getMessSend(), null, null, null, null, mstMentionSend.getIds(), mstMentionSend.getTypes(), mstMentionSend.getDisplayName(), mstMessage);
            }
        });
    }

    /**
     * The adapter builds a temporary type 1 message; keying it by its own id lets
     * sendMessageSuccess remove that entry once the server id is known.
     */
    private void sendMessageDefault(final jp.selrerex.msteam.repository.MSTMessageDetail messageSend) {
        jp.selrerex.msteam.repository.MSTThreadMessage mstMessageTemp = chatGeneralAdapter.createTempMessage(messageSend, 1);
        messagesMap.put(mstMessageTemp.getId(), mstMessageTemp);

        sendMessage(1, String.valueOf(chatId), messageSend.getMessSend(), null, null, null, null, messageSend.getIds(), messageSend.getTypes(), messageSend.getDisplayName(), mstMessageTemp);
    }

    /**
     * Formats the temporary message, appends it to the bottom, notifies one insertion at the new
     * last index and scrolls there. Only then is the send started, with importance, subject and
     * attachment ids read back from the temporary message.
     */
    private void sendMessage(int type, String chatId, String text, String fileId, String thumbId, String longitude,
                             String latitude, String ids, String types, String displayName, final MSTThreadMessage tempMessage) {
        ((MSTChatActivity) getActivity()).replaceStrInListToHtmlFormat(getListMessage(tempMessage), new TagPreservingFormatTask.Callback() {
            @Override
            public void onSuccess(List<jp.selrerex.msteam.repository.MSTThreadMessage> mstMessages) {
                listMessages.add(mstMessages.get(0));
                chatGeneralAdapter.notifyItemRangeInserted(listMessages.size() - 1, 1);
                rvListChat.scrollToPosition(listMessages.size() - 1);
                sendMessage(true, type, chatId, text, fileId, thumbId, longitude, latitude, ids, types, displayName, tempMessage, tempMessage.getImportance(), tempMessage.getSubject(), tempMessage.getAttachmentIds());
            }
        });
    }

    /**
     * Metadata is only set when isRetry is false; with true, as passed above, it stays null.
     */
    private void sendMessage(boolean isRetry, int typeText, String chatId, String message, String fileId, String thumbId, String longitude,
                             String latitude, String ids, String types, String displayName, ChatMessage tempMessage,
                             String importance, String subject, String attachmentIds) {
        String metadata = null;
        if (!isRetry) {
            metadata = "{\"encrypted\":\"0\"}";
        }
        mstTeamsPresenter.sendMessage(metadata, typeText, chatId, message, fileId, thumbId, longitude, latitude, tempMessage, ids, types, displayName, importance, subject, attachmentIds);
    }


    /**
     * An empty formatted result returns early and leaves the temporary row as it is. Otherwise the
     * adapter swaps the row, the map drops the temporary id and stores a copy under the server id,
     * then presence is refreshed and the list cached.
     */
    @Override
    public void sendMessageSuccess(SendMessageResponse sendMessageResponse, ChatMessage chatMessage) {
        ((MSTChatActivity) getActivity()).replaceStrInListToHtmlFormat(getListMessage(sendMessageResponse.getMessage_model()), new TagPreservingFormatTask.Callback() {
            @Override
            public void onSuccess(List<jp.selrerex.msteam.repository.MSTThreadMessage> mstMessages) {
                if (CollectionUtils.isEmpty(mstMessages)) return;
                jp.selrerex.msteam.repository.MSTThreadMessage mstMessage = mstMessages.get(0);
                chatGeneralAdapter.updateMessTempSuccess(mstMessage, chatMessage);
                messagesMap.remove(chatMessage.getId());
                messagesMap.put(mstMessage.getId(), new jp.selrerex.msteam.repository.MSTThreadMessage(mstMessage));
                mstTeamsPresenter.getUserPresence("", chatGeneralAdapter.getListData());
                mstTeamsPresenter.saveCacheMessageList(listMessages);
            }
        });

    }

    /**
     * Marks the temporary row failed; reSendTemp is the path that sends it again.
     */
    @Override
    public void sendMessageError(ChatMessage chatMessage) {
        chatGeneralAdapter.updateMessTempFail(chatMessage);
    }

    /**
     * Polling restarts only if it was stopped earlier. Push mode has no repeating poll, so each
     * resume asks for a full fetch, last messages and the cached list.
     */
    @Override
    public void onResume() {
        super.onResume();

        MSTBaseActivity.setChatId(chatId);
        BaseActivity.isBlockScreenPush = isVisible;
        enableHandler();
        if (isTeamPushEnable) {
            mstTeamsPresenter.getChatData(String.valueOf(chatId), listMessages.size());
            mstTeamsPresenter.getLastMessage();
            mstTeamsPresenter.displayCacheMessageList();
        }
    }

    /**
     * Only uploads in FAILURE state are restarted; other states are ignored.
     */
    @Override
    public void onResumeAttach(FileItem2 item) {
        if (item.getFileUploadStatus() == UploadStatus.FAILURE) {
            mstMessageManage.resumeFileAttach(item);
        }
    }

    /**
     * Flips between the two halves of the mode range and shows or hides the subject field to
     * match; for example mode 3 without a subject becomes 6 and the subject is shown.
     */
    @Override
    public void clickFormat() {
        mstInputView.hideLayoutOption();
        modeMstInputView = currentModeMstInputView();
        if (isSubject) {
            mstInputView.hideSubject(modeMstInputView);
        } else {
            mstInputView.showSubject(modeMstInputView);
        }

        isSubject = !isSubject;
    }

    /**
     * A second tap closes the option layout instead of opening it again.
     */
    @Override
    public void clickOption() {
        if (mstInputView.isOpenLayoutOption()) {
            mstInputView.hideLayoutOption();
            return;
        }

        mstInputView.showLayoutOption(true);
    }

    /**
     * Unlike a link tap, this dialog keeps the reply option and has no url.
     */
    @Override
    public void clickMore(final ChatMessage chatMessage) {
        MessageOptionDialog dialog = new MessageOptionDialog(getActivity());
        dialog.setMessageOption(chatMessage, setOnMessageOptionListener(chatMessage, null), null);
    }

    @Override
    public void clickReply(ChatMessage mstMessage) {
        gotoConversationDetail(mstMessage);
    }

    /**
     * The options act on the reply: copy takes the reply's text, while onThread opens the parent
     * message's thread.
     */
    @Override
    public void clickMoreReply(final ChatMessage mstMessage, final ChatMessage mstMessageReply) {
        final MessageOptionDialog dialog = new MessageOptionDialog(getActivity());
        dialog.setMessageOption(mstMessageReply, new MessageOptionDialog.MessageOptionListener() {
            @Override
            public void onView() {

            }

            @Override
            public void onCopy() {
                ClipboardHelper.doCopy(getActivity(), Html.fromHtml(mstMessageReply.getText()).toString());
            }

            @Override
            public void onDelete() {

            }

            @Override
            public void onSeenBy() {

            }

            @Override
            public void onOpen() {

            }

            @Override
            public void onThread() {
                gotoConversationDetail(mstMessage);
            }

            @Override
            public void onCopyLink() {

            }
        }, null);
    }

    /**
     * Paging stops when the list is empty, the oldest message's child list text is empty, or
     * canLoadMore is false. Otherwise it requests the page before that message's getFirstOfChild
     * and marks a fetch in flight, which pauses polling fetches.
     */
    private void loadMore() {
        if (listMessages.size() == 0 || TextUtils.isEmpty(listMessages.get(0).getChildListText()) || !canLoadMore) {
            dismissSwipeRefreshLayout();
            isCallingGetData = false;
            return;
        }
        mstTeamsPresenter.getLoadMore(String.valueOf(chatId), listMessages.get(0).getFirstOfChild());
        isCallingGetData = true;
    }

    /**
     * Works only when the host is an MSTChatActivity. Push mode merges and scrolls to the bottom;
     * polling mode appends through updateNewMessage. The flag is cleared once formatting
     * completes.
     */
    private void updateDataAfterHaveNewMessage(final List<jp.selrerex.msteam.repository.MSTThreadMessage> listMessage) {
        if (getActivity() instanceof MSTChatActivity) {
            ((MSTChatActivity) getActivity()).replaceStrInListToHtmlFormat(listMessage, new TagPreservingFormatTask.Callback() {
                @Override
                public void onSuccess(List<jp.selrerex.msteam.repository.MSTThreadMessage> mstMessages) {
                    if (isTeamPushEnable) {
                        updateListMessage(mstMessages, true);
                    } else {
                        updateNewMessage(mstMessages);
                    }
                    isCallingGetData = false;
                }
            });
        }
    }

    /**
     * An id already known is removed from its old position and its new version appended, so [A, B,
     * C] polled with a changed B becomes [A, C, B]. The map stores the received objects
     * themselves, not copies. The view follows to the bottom only if the user was already there.
     */
    private void updateNewMessage(List<jp.selrerex.msteam.repository.MSTThreadMessage> listMessage) {
        for (jp.selrerex.msteam.repository.MSTThreadMessage message : listMessage) {
            String id = message.getId();
            if (messagesMap.containsKey(id)) {
                int index = listMessages.indexOf(messagesMap.get(id));
                listMessages.remove(messagesMap.get(id));
                chatGeneralAdapter.notifyItemRemoved(index);
            }
            messagesMap.put(id, message);
        }

        listMessages.addAll(listMessage);
        chatGeneralAdapter.notifyItemRangeInserted(listMessages.size() - listMessage.size(), listMessage.size());
        if (isLastItemState) {
            layoutManager.scrollToPosition(listMessages.size() - 1);
        }
    }

    /**
     * An empty first-page poll just clears the flag; otherwise the page is reversed to oldest
     * first, formatted and merged without scrolling.
     */
    private void updateDataAfterPollingFirstPage(jp.selrerex.msteam.repository.MSTChat mstChat) {
        if (mstChat == null || mstChat.getMessages().isEmpty()) {
            isCallingGetData = false;
            return;
        }
        List<jp.selrerex.msteam.repository.MSTThreadMessage> messageListNew = mstChat.getMessages();
        Collections.reverse(messageListNew);
        ((MSTChatActivity) getActivity()).replaceStrInListToHtmlFormat(messageListNew, new TagPreservingFormatTask.Callback() {
            @Override
            public void onSuccess(List<jp.selrerex.msteam.repository.MSTThreadMessage> mstMessages) {
                updateListMessage(mstMessages, false);
                isCallingGetData = false;
            }
        });
    }

    /**
     * The main merge. Known ids update their row only when the stored snapshot differs; unknown
     * ids are collected and handed to the adapter in one call. A fresh copy is stored for every
     * message, and the list is cached at the end of each merge.
     */
    private void updateListMessage(final List<jp.selrerex.msteam.repository.MSTThreadMessage> listMessage, boolean canScroll) {
        List<jp.selrerex.msteam.repository.MSTThreadMessage> importNew = new ArrayList<>();

        for (jp.selrerex.msteam.repository.MSTThreadMessage message : listMessage) {
            String id = message.getId();
            jp.selrerex.msteam.repository.MSTThreadMessage mst = messagesMap.get(id);
            if (messagesMap.containsKey(id)) {
                if (mst != null) {
                    // If the server copy has no latest child message but the stored one does, the
                    // thread data is carried over so the reply preview is kept.
                    if (message.getChildMessageLatest() == null && mst.getChildMessageLatest() != null) {
                        message.setChildMessageLatest(mst.getChildMessageLatest());
                        message.setChildList(mst.childList);
                        message.setChildMessageList(mst.getChildMessageList());
                    }

                    if (!mst.equals(message)) {
                        chatGeneralAdapter.updateItem(message);
                    }
                }
            } else {
                importNew.add(message);
            }
            messagesMap.put(message.getId(), new jp.selrerex.msteam.repository.MSTThreadMessage(message));
        }

        if (importNew.size() > 0) {
            chatGeneralAdapter.updateNewMessage(importNew);
            if (canScroll) {
                // Posted so the scroll runs after the adapter's insertion has been handled, using
                // the list size at that time.
                rvListChat.post(() -> rvListChat.scrollToPosition(listMessages.size() - 1));
            }
        }
        mstTeamsPresenter.saveCacheMessageList(listMessages);

    }

    /**
     * An empty first page disables paging. Otherwise the page is reversed to oldest first, merged
     * with a scroll to the bottom, paging is enabled and the thread last messages are requested.
     */
    private void updateDataFirstAvailable(MSTChat mstChat) {
        if (mstChat == null || mstChat.getMessages().size() <= 0) {
            canLoadMore = false;
            return;
        }
        Collections.reverse(mstChat.getMessages());
        ((MSTChatActivity) getActivity()).replaceStrInListToHtmlFormat(mstChat.getMessages(), new TagPreservingFormatTask.Callback() {
            @Override
            public void onSuccess(List<jp.selrerex.msteam.repository.MSTThreadMessage> mstMessages) {
                updateListMessage(mstMessages, true);
                canLoadMore = true;
                mstTeamsPresenter.getGeneralLastMessages(mstMessages);
            }
        });
    }

    @Override
    public void displayInitList(List<jp.selrerex.msteam.repository.MSTThreadMessage> mstMessages) {
        // Needs a non-empty list and a host that is an MSTBaseChatActivity. The list is not
        // reversed here, unlike server pages.
        if (!CollectionUtils.isEmpty(mstMessages) && getActivity() != null && getActivity() instanceof MSTBaseChatActivity) {
            ((MSTBaseChatActivity) getActivity()).replaceStrInListToHtmlFormat(mstMessages, (replaceMessages) -> {
                updateListMessage(replaceMessages, true);
            });
        }
    }

    /**
     * With messages already shown, the page is merged quietly; with none, it goes through the
     * first-load path, and the flag is cleared right away instead of in a formatting callback.
     */
    @Override
    public void onGetChatDataPollingFirstSuccess(jp.selrerex.msteam.repository.MSTChat mstChat) {
        dismissSwipeRefreshLayout();
        if (listMessages != null && listMessages.size() > 0) {
            updateDataAfterPollingFirstPage(mstChat);
        } else {
            updateDataFirstAvailable(mstChat);
            isCallingGetData = false;
        }
    }

    /**
     * Only clears the in-flight flag, so the next polling run can try again.
     */
    @Override
    public void onGetChatDataPollingError() {
        isCallingGetData = false;
    }
}
