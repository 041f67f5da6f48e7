/*
 * Shows one chat timeline, either a team channel when the host activity's intent carries
 * MST_CHANNEL or otherwise a group or private chat, and lets the user post to it. Message pages
 * arrive through the presenter's View2 callbacks, are HTML-formatted by the host activity and are
 * merged by id into listMessages and messagesMap. Newer messages come from a self-rescheduling
 * runnablePolling or from PushIntentAction broadcasts, and swipe-to-refresh loads older pages;
 * isCallingGetData keeps polling from overlapping these fetches. A sent message appears as a
 * temporary row until the server copy replaces it. Polling starts only after the first load sets
 * isDetailSuccess, and lifecycle and page-visibility callbacks stop and restart it.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline;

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

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.state.AvailableFunctions;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.LocationActivity;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.format.TagPreservingFormatTask;
import jp.selrerex.businesschat.utils.AppLogger;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.common.data.config.CopyAndPasteConfig;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.core.res.R;
import jp.selrerex.core.res.R2;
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
import jp.selrerex.msteam.presentation.ui.chatpager.tabs.ChatPagerAdapter;
import jp.selrerex.msteam.presentation.ui.chattimeline.adapter.ChatTimelineAdapter;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetActivity;
import jp.selrerex.msteam.presentation.ui.custom.MSTInputView;
import jp.selrerex.msteam.presentation.ui.custom.messageview.PreCachingLayoutManager;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.reaction.MSTUsersReactionDialog;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.presentation.ui.utils.AttachmentUtils;
import jp.selrerex.msteam.presentation.ui.utils.ClipboardHelper;
import jp.selrerex.msteam.presentation.ui.utils.MessageFormatter;
import jp.selrerex.msteam.presentation.ui.utils.ResourceUtils;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.MSTAttachmentRes;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTMessageDetail;
import jp.selrerex.msteam.repository.MSTThreadMessage;
import jp.selrerex.msteam.repository.MessageReaction;
import jp.selrerex.msteam.repository.Mention;
import jp.selrerex.msteam.repository.SendMessageResponse;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.file.FileItem2;
import jp.selrerex.msteam.repository.functions.AvailableFunctionsResponse;
import jp.selrerex.msteam.throttle.ClickThrottle;

public class MSTChatTimeLineFragment
    extends MSTNewBaseSendMessageFragment<ChatTimeLineContract.View2, ChatTimeLineContract.Presenter>
    implements SwipeRefreshLayout.OnRefreshListener,
    MstNewOptionDialog.OptionSelectListener, MSTSelectionMentionDialog.MentionSelectionListener,
    ChatPagerAdapter.PageVisibilityListener, ChatTimeLineContract.View2, ChatTimelineAdapter.ChatItemListener,
    MSTInputView.InputListener {
    public static final String TAG = "MSTChatTimeLineFragment";
    public static final int KEY_PROFILE = 2396;
    /**
     * Delay between polling runs in milliseconds, as passed to Handler.postDelayed: 5000 means one
     * poll every five seconds while rescheduling is on.
     */
    private static final int POLLING_TIME = 5000;
    /**
     * Injected presenter. initPresenter also returns it, and it answers through the
     * ChatTimeLineContract.View2 callbacks below.
     */
    @Inject
    MSTChatTimeLinePresenter mstTeamsPresenter;
    @BindView(R2.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R2.id.rvChatTimeLine)
    RecyclerView rvChatTimeLine;
    @BindView(R2.id.mstInputView)
    MSTInputView mstInputView;
    /**
     * Reload button. It is shown only after a failed fetch in team-push mode on a non-channel
     * screen, and clickRefresh handles its taps.
     */
    @BindView(R2.id.btnReload)
    AppCompatImageButton btnReload;
    /**
     * Message option dialog. clickMore and fireActionClickItem do not open a new one while this
     * one is showing.
     */
    private MessageOptionDialog dialogOptionCopy;
    /**
     * Chat being shown. In team mode it comes from the channel, otherwise from the chat_id
     * argument. It is also passed to MSTBaseActivity.setChatId while the fragment is resumed.
     */
    private int chatId;
    private String nameGroupChat;
    private MstNewOptionDialog mstDialogOption;
    /**
     * Rows in display order, with the bottom row last. This same list is passed to the adapter
     * constructor; the fragment adds to it and reads its size for insert and scroll positions.
     */
    private List<MSTThreadMessage> listMessages = new ArrayList<>();
    /**
     * Maps each message id to a snapshot built with the MSTThreadMessage copy constructor.
     * updateListMessage compares incoming messages with these snapshots to tell new, changed and
     * unchanged rows apart.
     */
    private HashMap<String, MSTThreadMessage> messagesMap = new HashMap<>();
    private ChatTimelineAdapter chatGeneralAdapter;
    /**
     * Read from the subject argument and passed to showLayoutOption whenever the option layout
     * opens.
     */
    private boolean isShowSubject = false;
    /**
     * Whether the subject field is on. clickFormat toggles it, sendMessage and the importance
     * handlers read it, and each send resets it.
     */
    private boolean isSubject = false;
    /**
     * Set after a page has been merged. loadMore needs it together with a non-empty idLoadMore and
     * at least one row.
     */
    private boolean canLoadMore;
    /**
     * Single-flight flag: runnablePolling sends no request while it is true. Polling and loadMore
     * set it, and their success and error callbacks clear it.
     */
    private boolean isCallingGetData;
    /**
     * Also blocks polling while true. In this class it is only ever cleared, on timeline success
     * and on load-more success.
     */
    private boolean isCallingRetry;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the fragment. The polling and reload runnables are posted here.
     */
    private Handler handler = new Handler();
    private PreCachingLayoutManager layoutManager;
    /**
     * True once a first load has completed, or has failed outside team-push mode. enableHandler
     * does nothing until then.
     */
    private boolean isLoadedData;
    private List<ChatUser> listUserMention = new ArrayList<>();
    private boolean isInGroupChat = false;
    /**
     * Anchor for loading older messages. It is taken from getFirstOfChild of the last element of a
     * server page, before the page is reversed.
     */
    private String idLoadMore;
    /**
     * Anchor for polling newer messages: the id of the first element of the latest server page,
     * before reversal.
     */
    private String idMessagePolling;
    /**
     * Set by disableHandler. enableHandler restarts polling only when this is true, so it never
     * starts a second loop next to a running one.
     */
    private boolean isStopHandler;
    /**
     * Null except for chats opened from a push that carries a non-zero provider_no. getProviderNo
     * and several calls fall back to the global provider number when it is empty.
     */
    private String providerNo;
    /**
     * Message passed in the message_is_send argument. It is sent once at the end of onViewReady
     * and then cleared.
     */
    private MSTMessageDetail mstMentionSend;
    private BroadcastReceiver teamPushReceiver;
    /**
     * Channel push setting of the host activity. When true, polling sends no incremental requests
     * and the broadcast receiver drives updates.
     */
    private boolean isTeamPushEnable;
    /**
     * Page visibility. It starts true, is set false for team screens until setPageVisible reports
     * them shown, and push broadcasts are ignored while it is false.
     */
    private boolean isVisible = true;
    private ChatChannel mstChannel;
    private boolean isPrivateChat;
    /**
     * Set when the first timeline load has been formatted or came back empty. Until then
     * runnablePolling returns at once, and onResume and onPause leave polling alone.
     */
    private boolean isDetailSuccess = false;
    /**
     * True during the first load of a non-channel chat and after clickRefresh. While it is set,
     * onResume does not post runnableGetChatData and getChatDataError does not show the reload
     * button.
     */
    private boolean isInitial = false;
    private boolean isTeamScreen;

    /**
     * Compose mode from 1 to 6, as mapped in currentModeMstInputView. In sendMessage, modes 2 and
     * 5 send importance high and modes 3 and 6 send urgent.
     */
    private int modeMstInputView = 1;

    /**
     * Registered in onViewReady only for non-channel screens with file upload on. With uploads
     * pending it asks for confirmation. Otherwise it disables and removes itself before
     * re-dispatching the back press, so the dispatcher reaches the next handler instead of calling
     * this one again.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (mstMessageManage != null && !CollectionUtils.isEmpty(mstMessageManage.getMstFileManage().getAllFileUpload())) {
                showConfirmBack();
            } else {
                setEnabled(false);
                remove();
                requireActivity().getOnBackPressedDispatcher().onBackPressed();
            }
        }
    };

    /**
     * Puts the chat values into the caller's Bundle with putSerializable and attaches that Bundle
     * as the arguments; onViewReady reads them back with getSerializable and casts. With a null
     * Bundle the fragment gets no arguments at all, yet the chat-mode branch of onViewReady reads
     * chat_id unconditionally.
     */
    public static MSTChatTimeLineFragment newInstance(Bundle data, int chatId,
                                                      String nameGroupChat, List<ChatUser> list,
                                                      boolean isInGroupChat,
                                                      MSTMessageDetail mstMessageDetail) {
        MSTChatTimeLineFragment fragment = new MSTChatTimeLineFragment();
        if (data == null) {
            return fragment;
        }
        data.putSerializable("chat_id", chatId);
        data.putSerializable("name_chat_group", nameGroupChat);
        data.putSerializable("list_user", (Serializable) list);
        data.putSerializable("is_in_group_chat", isInGroupChat);
        if (mstMessageDetail != null) {
            data.putSerializable("message_is_send", mstMessageDetail);
        }
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Channel variant. It stores the channel and the subject flag, which onViewReady reads into
     * isShowSubject. Team mode itself is decided by the host activity's intent, not by these
     * arguments.
     */
    public static MSTChatTimeLineFragment newInstance(ChatChannel mstChannel, boolean subject) {
        Bundle data = new Bundle();
        MSTChatTimeLineFragment fragment = new MSTChatTimeLineFragment();
        data.putSerializable("MST_CHANNEL", mstChannel);
        data.putBoolean("subject", subject);
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Runs team-mode or chat-mode setup first. It then builds the push receiver, adapter, list and
     * input view, and finally sends any pending message and registers the back callback.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        getMSTBaseActivity().initPrivateGroupNotify(String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()));
        isTeamPushEnable = getMSTBaseActivity() != null && getMSTBaseActivity().isChannelPushOnOff();
        mstTeamsPresenter.setTeamPushEnable(isTeamPushEnable);
        // Team mode depends on the activity intent having MST_CHANNEL, but the channel is read
        // from this fragment's arguments. If that argument is absent, chatId stays 0 and initData
        // is skipped.
        isTeamScreen = getActivity().getIntent().hasExtra("MST_CHANNEL");
        if (isTeamScreen) {
            mstChannel = (ChatChannel) getArguments().getSerializable("MST_CHANNEL");
            if (mstChannel != null) {
                int chatIdChannel = mstChannel.getChatId();
                chatId = chatIdChannel;
                initData(true);
            }

            getMSTBaseActivity().initPresenceOnOff(String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()));
            getMSTBaseActivity().initUploadFileOnOff(String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()));
            mstTeamsPresenter.setPresenceOnOff(isPresenceOnOff());
            if (mstTeamsPresenter.isPresenceOnOff()) {
                PresenceManager.getInstance().setOnPresenceChange(this, () -> chatGeneralAdapter.updatePresence());
            }
            // A team page starts hidden, and setPageVisible(true) later turns on fetching and
            // polling for it.
            isVisible = false;
        } else {
            // Chat mode reads the values written by the Bundle-taking newInstance. The casts unbox
            // chat_id and is_in_group_chat, so those keys must be present.
            chatId = (int) getArguments().getSerializable("chat_id");
            nameGroupChat = (String) getArguments().getSerializable("name_chat_group");
            listUserMention = (List<ChatUser>) getArguments().getSerializable("list_user");
            isInGroupChat = (boolean) getArguments().getSerializable("is_in_group_chat");
            if (getArguments().containsKey("message_is_send")) {
                mstMentionSend = (MSTMessageDetail) getArguments().getSerializable("message_is_send");
            }

            mstInputView.enableViewChat(isInGroupChat);
            // Opened from a notification. Chat type 6 shows a loading state until the title
            // arrives, and any other type sets the title from the argument at once. The push and
            // open-link flags are set on the activity.
            if (getArguments().containsKey("from_push_notify")) {
                if (isGroupChatPush()) {
                    ((MSTDetailChatModeActivity) getActivity()).showLoading();
                } else {
                    ((MSTDetailChatModeActivity) getActivity()).setTitleGroup(getArguments().getString("name_chat_group"));
                }
                isInitial = true;
                setTeamPush(true);
                setNeedOpenLink(true);

                // A provider_no of 0, or no provider_no at all, leaves providerNo null, and
                // callers then use the global provider number.
                providerNo = getArguments().getInt("provider_no", 0) == 0 ? null : String.valueOf(getArguments().getInt("provider_no"));
            }
            // Set on every chat-mode open, so the first onResume does not also post
            // runnableGetChatData.
            isInitial = true;

            getMSTBaseActivity().initPresenceOnOff(providerNo);
            getMSTBaseActivity().initUploadFileOnOff(providerNo);
            mstTeamsPresenter.setPresenceOnOff(isPresenceOnOff());
            if (mstTeamsPresenter.isPresenceOnOff()) {
                PresenceManager.getInstance().setOnPresenceChange(this, () -> chatGeneralAdapter.updatePresence());
            }

            // isTeamScreen is false here, so the initial timeline fetch runs unless isLoadedData
            // is already set. In that case polling is resumed instead.
            initData(false);
            if (!isLoadedData && !isTeamScreen) {
                mstTeamsPresenter.getChatDataTimeLine(providerNo, String.valueOf(chatId), false);
            } else {
                enableHandler();
            }
        }

        initialFileUpload();
        // Chat-mode arguments have no subject key, so this is false for them.
        isShowSubject = requireArguments().getBoolean("subject", false);
        IntentFilter intentFilter = new IntentFilter("PushIntentAction");
        // Refreshes the important/urgent option first. It then drops pushes for group chats unless
        // private group notify is on, and acts only when the chat_id extra equals this chat as a
        // string (chatId 12 matches "12").
        teamPushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                checkSupportImportantUrgent();
                if (isInGroupChat && !isPrivateGroupNotify()) {
                    return;
                }
                if (intent.hasExtra("chat_id")) {
                    if (intent.getExtras().getString("chat_id").equals(String.valueOf(chatId))) {
                        handleGetDataWhenHasTeamPush(intent);
                    }
                }
            }
        };
        // && binds tighter than ||, so this reads (team push on and a channel) or private group
        // notify. onDestroy unregisters under the same expression, so the two must be kept in
        // step.
        if (isTeamPushEnable && mstChannel != null || isPrivateGroupNotify()) {
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(teamPushReceiver, intentFilter);
        }
        AvatarImageLoader imageLoader = AvatarImageLoader.getInstance();
        imageLoader.setAvatarUseCase(mstTeamsPresenter.getAvatarUseCase);
        CopyAndPasteConfig copyAndPasteConfig = getMSTBaseActivity().getSelrerexApplication().getCopyAndPasteConfig();
        boolean isOn = copyAndPasteConfig.isCopyAndPasteDisable;
        int flag = copyAndPasteConfig.copyAndPasteControl;
        // The copy-and-paste settings go to both the adapter and the input view, so rows and the
        // compose box get the same disable flag and control value.
        chatGeneralAdapter = new ChatTimelineAdapter(listMessages, isOn, flag);
        chatGeneralAdapter.setImageLoader(imageLoader);
        chatGeneralAdapter.setInterface(this);
        chatGeneralAdapter.setApplication(((MSTBaseChatActivity) getActivity()).getSelrerexApplication());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        chatGeneralAdapter.setWidthScreen(displayMetrics.widthPixels);
        layoutManager = new PreCachingLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Stacking from the end keeps the last rows of listMessages at the bottom of the screen.
        // Item animations are off, so in-place row updates are not animated.
        layoutManager.setStackFromEnd(true);
        rvChatTimeLine.setLayoutManager(layoutManager);
        rvChatTimeLine.setItemAnimator(null);
        rvChatTimeLine.setAdapter(chatGeneralAdapter);
        swipeLayout.setOnRefreshListener(this);
        // The spinner runs until a load or error callback calls dismissSwipeRefreshLayout.
        swipeLayout.setRefreshing(true);
        mstInputView.setInterface(this);
        mstInputView.setFlagCopyAndPaste(isOn, flag);

        checkSupportImportantUrgent();

        // The badge is reset here only when the badge flag is on and no OAuth session is running.
        // Otherwise onGetAvailableFunctionSuccess resets it after the functions are reloaded.
        if (MSTMainActivity.isGetBadgeCount && getActivity() instanceof BaseActivity && !((BaseActivity) getActivity()).isCallOAuthSession()) {
            mstTeamsPresenter.resetBadgeCount();
        }
        // The pending message is sent only after the adapter exists, because sendMessageDefault
        // builds its temporary row through the adapter.
        if (mstMentionSend != null) {
            sendMessageDefault(mstMentionSend);
            mstMentionSend = null;
        }

        if (isUploadFileOnOff() && mstChannel == null) {
            requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        }
    }

    /**
     * Reads from shared preferences whether subject and importance sending is available for this
     * provider, and passes the result to the input view. It runs at setup, after each merge and on
     * every push broadcast.
     */
    private void checkSupportImportantUrgent() {
        if (getActivity() != null && getActivity() instanceof MSTBaseActivity) {
            MSTBaseActivity activity = (MSTBaseActivity) getActivity();
            boolean flagImportantUrgent =
                AvailableFunctions.availableSendMessageWithSubjectAndImportant(activity.getApplicationSharedPreference(),
                    TextUtils.isEmpty(providerNo) ? String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()) : providerNo);
            mstInputView.handleFeatureOptions(flagImportantUrgent);
        }
    }

    /**
     * The notification's chat_type is compared as a string: "6" here, "5" in isPrivateChatPush. A
     * missing key gives false.
     */
    private boolean isGroupChatPush() {
        return getArguments().containsKey("chat_type") && getArguments().getString("chat_type").equals("6");
    }

    private boolean isPrivateChatPush() {
        return getArguments().containsKey("chat_type") && getArguments().getString("chat_type").equals("5");
    }

    /**
     * Passes settings to the presenter before any fetch. The latest-message flag and chat id are
     * always set. Channels also get their page sizes. In MSTDetailChatModeActivity the chat page
     * size, private flag and current chat are set and the cached messages are shown. Other host
     * activities get only the common settings.
     */
    private void initData(boolean isChannel) {
        if (getActivity() != null && getActivity() instanceof MSTBaseActivity) {
            MSTBaseActivity activity = (MSTBaseActivity) getActivity();
            boolean isLatest = activity.isEnableLatestMessage();
            mstTeamsPresenter.setLoadLatestMessage(isLatest);
            mstTeamsPresenter.setChatId(chatId);
            mstTeamsPresenter.isMSTChannel(isChannel);
            if (isChannel) {
                mstTeamsPresenter.setChatMessagesPageSize(activity.getChannelChatsPageSize());
                mstTeamsPresenter.setChannelRepliesChatsCount(getMSTBaseActivity().getChannelRepliesPageSize());
            } else if (activity instanceof MSTDetailChatModeActivity) {
                MSTDetailChatModeActivity detailActivity = (MSTDetailChatModeActivity) getActivity();
                mstTeamsPresenter.setChatMessagesPageSize(activity.getChatMessagesPageSize());
                isPrivateChat = detailActivity.isPrivateChat();
                MSTChat mstChat = detailActivity.getCurrentChat();
                mstTeamsPresenter.setPrivateChat(isPrivateChat);
                mstTeamsPresenter.setCurrentChat(mstChat);
                mstTeamsPresenter.displayCacheMessageList();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected PresenterContracts.PresenterView initPresenter() {
        return mstTeamsPresenter;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_mst_timeline_chat;
    }

    /**
     * Ends the loading state and disables the swipe gesture until a later success enables it
     * again. In team-push mode on a chat screen it returns before polling restarts, leaving the
     * reload button as the way back (shown unless this was the initial load). Otherwise it marks
     * data loaded, so enableHandler can work, and restarts polling unless polling was stopped.
     */
    @Override
    public void getChatDataError() {
        if (getActivity() instanceof MSTDetailChatModeActivity) {
            ((MSTDetailChatModeActivity) getActivity()).hideLoading();
        }
        if (!isInitial && isTeamPush() && isPrivateGroupScreen()) {
            btnReload.setVisibility(View.VISIBLE);
        }
        isInitial = false;
        if (swipeLayout != null && swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(false);
        }
        if (isTeamPush() && isPrivateGroupScreen()) {
            return;
        }
        isLoadedData = true;
        dismissSwipeRefreshLayout();
        isCallingGetData = false;
        if (!isStopHandler) {
            handler.post(runnablePolling);
        }
    }

    /**
     * Clears the OAuth-session flag and stores the returned functions under providerNo. It then
     * recomputes the shared badge flag for the global provider number and resets the badge if that
     * flag is on.
     */
    @Override
    public void onGetAvailableFunctionSuccess(AvailableFunctionsResponse response) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setCallOAuthSession(false);
        }
        AvailableFunctions.saveAvailableFunctions(getMSTBaseActivity().getApplicationSharedPreference(), providerNo, response.availableFunctions);
        checkSupportImportantUrgent();
        if (getMSTBaseActivity() != null) {
            MSTMainActivity.isGetBadgeCount = AvailableFunctions.isGetBadgeCount(getMSTBaseActivity().getApplicationSharedPreference(), String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()));
        }
        if (MSTMainActivity.isGetBadgeCount) {
            mstTeamsPresenter.resetBadgeCount();
        }
    }

    /**
     * Frees the single-flight flag so the next polling run can try again.
     */
    @Override
    public void getChatDataPollingFirstError() {
        isCallingGetData = false;
    }

    /**
     * Shows cached messages. It does nothing for an empty list or during an OAuth session. On team
     * screens it also counts as loaded and enables load-more. The list is not reversed here, so
     * the load-more anchor comes from its first element. The merge uses isPolling true, which
     * scrolls to the bottom when rows are new.
     */
    @Override
    public void displayInitList(List<MSTThreadMessage> list, boolean isFormatted) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isCallOAuthSession()) {
            return;
        }
        if (CollectionUtils.isEmpty(list)) {
            if (isTeamScreen) {
                mstTeamsPresenter.getChatDataTimeLine(null, String.valueOf(chatId), false);
            }
            return;
        }
        if (isTeamScreen) {
            isLoadedData = true;
            canLoadMore = true;
            dismissSwipeRefreshLayout();
        }
        if (getActivity() != null && getActivity() instanceof MSTBaseChatActivity) {
            MSTBaseChatActivity activity = (MSTBaseChatActivity) getActivity();
            idLoadMore = list.get(0).getFirstOfChild();
            activity.replaceStrInListToHtmlFormat(list, data -> {
                // For unformatted input, the first message falls back to its raw text when its
                // spanned text is empty.
                if (!isFormatted) {
                    MSTThreadMessage firstMessage = list.get(0);
                    if (TextUtils.isEmpty(firstMessage.getTextSpanned())) {
                        firstMessage.setTextSpanned(firstMessage.text);
                    }
                }
                updateListMessage(data, true);
            });
        }
    }

    /**
     * Handles a full timeline page. Both anchors are taken before reversal: for [m3, m2, m1],
     * polling uses m3's id, load-more uses m1's getFirstOfChild, and the rows show as [m1, m2,
     * m3]. After formatting, isDetailSuccess is set, the page is merged without scrolling and
     * polling starts. An empty page also sets isDetailSuccess and starts polling, but turns
     * load-more off.
     */
    @Override
    public void onGetChatDataSuccess(final MSTChat mstChat) {
        isLoadedData = true;
        isCallingRetry = false;
        // Clearing the activity's team-push flag stops onResume from reloading and makes
        // clickRefresh do nothing.
        setTeamPush(false);
        rvChatTimeLine.setVisibility(View.VISIBLE);
        btnReload.setVisibility(View.GONE);
        if (mstChat != null && mstChat.getMessages().size() > 0) {
            if (getArguments().containsKey("from_push_notify") && isGroupChatPush()) {
                setTitleName(mstChat.chat != null ? mstChat.chat.getName() : "");
            }
            if (isPrivateChatPush()) {
                mstTeamsPresenter.getUser(providerNo, chatId);
            }

            idLoadMore = mstChat.getMessages().get(mstChat.getMessages().size() - 1).getFirstOfChild();
            idMessagePolling = mstChat.getMessages().get(0).getId();
            Collections.reverse(mstChat.getMessages());
            MSTBaseChatActivity activity = (MSTBaseChatActivity) getActivity();
            if (activity == null) {
                return;
            }
            activity.replaceStrInListToHtmlFormat(mstChat.getMessages(), new TagPreservingFormatTask.Callback() {
                @Override
                public void onSuccess(List<MSTThreadMessage> data) {
                    isDetailSuccess = true;
                    updateListMessage(data, false);
                    canLoadMore = true;
                    dismissSwipeRefreshLayout();
                    isCallingGetData = false;
                    handler.post(runnablePolling);
                    // A provider number is set only for chats opened from a push. Once their data
                    // has loaded, the compose box is enabled for them.
                    if (!TextUtils.isEmpty(providerNo)) {
                        isInGroupChat = true;
                        mstInputView.enableViewChat(isInGroupChat);
                    }

                    // Enables again the swipe gesture that getChatDataError disabled.
                    if (swipeLayout != null && !swipeLayout.isEnabled()) {
                        swipeLayout.setEnabled(true);
                    }

                    // The last formatted row, shown at the bottom, goes to updateChatList.
                    mstTeamsPresenter.updateChatList(data.get(data.size() - 1));
                    if (isTeamScreen) {
                        mstTeamsPresenter.saveCacheMessageList(listMessages);
                        mstTeamsPresenter.getGeneralLastMessages(data);
                    }
                }
            });
        } else {
            canLoadMore = false;
            dismissSwipeRefreshLayout();
            isCallingGetData = false;
            isDetailSuccess = true;
            handler.post(runnablePolling);
        }
        // Runs for both branches, so the detail activity also receives a null or empty chat.
        if (getMSTBaseActivity() instanceof MSTDetailChatModeActivity) {
            ((MSTDetailChatModeActivity) getMSTBaseActivity()).updateCurrentChat(mstChat);
        }
    }

    /**
     * Stops the spinner and frees the single-flight flag. canLoadMore and idLoadMore stay as they
     * were, so a later swipe asks for the same page again.
     */
    @Override
    public void getLoadMoreDataError() {
        dismissSwipeRefreshLayout();
        isCallingGetData = false;
    }

    /**
     * Result of a fetch made with the polling flag. It is merged into existing rows, or fills an
     * empty list as a first page; in that second case the flag is freed before formatting
     * finishes.
     */
    @Override
    public void onGetChatDataPollingFirstSuccess(MSTChat mstChat) {
        rvChatTimeLine.setVisibility(View.VISIBLE);
        if (listMessages != null && listMessages.size() > 0) {
            updateDataAfterPollingFirstPage(mstChat);
        } else {
            updateDataFirstAvailable(mstChat);
            isCallingGetData = false;
        }
        if (getMSTBaseActivity() instanceof MSTDetailChatModeActivity) {
            ((MSTDetailChatModeActivity) getMSTBaseActivity()).updateCurrentChat(mstChat);
        }
    }


    /**
     * First-page fill for an empty list. It sets both anchors, reverses the page, inserts the
     * sorted rows at index 0 and notifies a full data change instead of going through
     * updateListMessage. An empty page turns load-more off.
     */
    private void updateDataFirstAvailable(MSTChat mstChat) {
        if (mstChat == null || mstChat.getMessages().size() <= 0) {
            canLoadMore = false;
            return;
        }
        idLoadMore = mstChat.getMessages().get(mstChat.getMessages().size() - 1).getFirstOfChild();
        idMessagePolling = mstChat.getMessages().get(0).getId();
        Collections.reverse(mstChat.getMessages());
        MSTBaseChatActivity activity = (MSTBaseChatActivity) getActivity();
        if (activity == null) {
            return;
        }
        dismissSwipeRefreshLayout();
        activity.replaceStrInListToHtmlFormat(mstChat.getMessages(), new TagPreservingFormatTask.Callback() {
            @Override
            public void onSuccess(List<MSTThreadMessage> data) {
                for (MSTThreadMessage mess : data) {
                    messagesMap.put(mess.getId(), mess);
                }
                listMessages.addAll(0, AttachmentUtils.sortData(data));
                chatGeneralAdapter.notifyDataSetChanged();
                mstTeamsPresenter.updateChatList(data.get(data.size() - 1));
                canLoadMore = true;
            }
        });
    }

    /**
     * Merges a polling-first page into existing rows. Only the polling anchor moves; the load-more
     * anchor is kept. The single-flight flag is freed after the merge, or at once for an empty
     * page.
     */
    private void updateDataAfterPollingFirstPage(MSTChat mstChat) {
        if (mstChat == null || mstChat.getMessages().isEmpty()) {
            isCallingGetData = false;
            return;
        }
        idMessagePolling = mstChat.getMessages().get(0).getId();
        List<MSTThreadMessage> list = mstChat.getMessages();
        Collections.reverse(list);
        MSTBaseChatActivity activity = (MSTBaseChatActivity) getActivity();
        if (activity == null) {
            return;
        }
        dismissSwipeRefreshLayout();
        activity.replaceStrInListToHtmlFormat(list, new TagPreservingFormatTask.Callback() {
            @Override
            public void onSuccess(List<MSTThreadMessage> data) {
                updateListMessage(data, true);
                isCallingGetData = false;
            }
        });
    }

    /**
     * Reverses the new-message page in place, merges it with a scroll to the bottom, and then
     * frees the single-flight flag.
     */
    private void updateDataAfterHaveNewMessage(List<MSTThreadMessage> mstMessages) {
        Collections.reverse(mstMessages);
        MSTBaseChatActivity activity = (MSTBaseChatActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.replaceStrInListToHtmlFormat(mstMessages, new TagPreservingFormatTask.Callback() {
            @Override
            public void onSuccess(List<MSTThreadMessage> data) {
                updateListMessage(data, true);
                isCallingGetData = false;
            }
        });
    }

    /**
     * Merges formatted messages into the list by id. A known id is compared with its stored
     * snapshot, and an unseen id is collected as new. Every message then replaces its snapshot
     * with a fresh copy, so the next merge compares against the latest version. New rows are
     * sorted by AttachmentUtils.sortData and handed to the adapter together, and the last of them
     * goes to updateChatList. With isPolling true the list scrolls to its end after layout.
     */
    private void updateListMessage(List<MSTThreadMessage> mstMessages, boolean isPolling) {
        List<MSTThreadMessage> newMessages = new ArrayList<>();
        for (MSTThreadMessage mstMessage : mstMessages) {
            String key = mstMessage.getId();
            if (messagesMap.containsKey(key)) {
                MSTThreadMessage mstMsgOld = messagesMap.get(key);
                // On team screens, or when the message is unchanged, thread data is kept: an
                // incoming message with no latest child takes over the old latest child and child
                // lists, so a refresh without thread data does not drop it. The row is redrawn
                // only if it differs.
                if (mstMsgOld != null) {
                    // update item
                    if (isTeamScreen || mstMsgOld.equals(mstMessage)) {
                        if (mstMessage.getChildMessageLatest() == null && mstMsgOld.getChildMessageLatest() != null) {
                            mstMessage.setChildMessageLatest(mstMsgOld.getChildMessageLatest());
                            mstMessage.setChildList(mstMsgOld.childList);
                            mstMessage.setChildMessageList(mstMsgOld.getChildMessageList());
                        }
                        if (!mstMsgOld.equals(mstMessage)) {
                            chatGeneralAdapter.updateItem(mstMessage);
                        }
                    } else {
                        // On chat screens a changed message is redrawn. If it is the current last
                        // non-temporary row, the chat list entry is updated as well.
                        chatGeneralAdapter.updateItem(mstMessage);
                        boolean checkLastMessage = mstMessage.id.equals(getLastMessage() != null ? getLastMessage().id : "");
                        if (checkLastMessage) {
                            mstTeamsPresenter.updateChatList(mstMessage);
                        }
                    }
                }
            } else {
                newMessages.add(mstMessage);
            }
            messagesMap.put(mstMessage.getId(), new MSTThreadMessage(mstMessage));
        }
        if (newMessages.size() > 0) {
            chatGeneralAdapter.updateNewMessage(AttachmentUtils.sortData(newMessages));
            mstTeamsPresenter.updateChatList(newMessages.get(newMessages.size() - 1));
            if (isTeamScreen) {
                mstTeamsPresenter.saveCacheMessageList(listMessages);
            }
            if (isPolling) {
                // Posted to the RecyclerView so the scroll runs after the adapter change has been
                // laid out.
                rvChatTimeLine.post(() -> rvChatTimeLine.scrollToPosition(listMessages.size() - 1));
            }
        }
        checkSupportImportantUrgent();
    }

    /**
     * Asks for the page older than idLoadMore only when rows exist, an anchor is set and
     * canLoadMore is true; otherwise it only stops the spinner. isCallingGetData records whether a
     * request went out, so polling waits for it.
     */
    private void loadMore() {
        boolean isLoading = false;
        if (listMessages.size() != 0 && !TextUtils.isEmpty(idLoadMore) && canLoadMore) {
            mstTeamsPresenter.getLoadMore(providerNo, String.valueOf(chatId), idLoadMore);
            isLoading = true;
        } else {
            dismissSwipeRefreshLayout();
        }

        isCallingGetData = isLoading;
    }

    private void dismissSwipeRefreshLayout() {
        if (swipeLayout == null) {
            return;
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * An empty page keeps canLoadMore true and the same anchor, so another swipe asks again.
     * Otherwise the anchor moves to the last element's getFirstOfChild, and the page is reversed
     * and merged without scrolling. Team screens then refresh their cache and the thread last
     * messages.
     */
    @Override
    public void onGetLoadMoreDataSuccess(MSTChat mstChat) {
        isCallingRetry = false;
        if (mstChat == null || mstChat.getMessages().size() <= 0) {
            canLoadMore = true;
            dismissSwipeRefreshLayout();
            isCallingGetData = false;
            return;
        }
        idLoadMore = mstChat.getMessages().get(mstChat.getMessages().size() - 1).getFirstOfChild();
        Collections.reverse(mstChat.getMessages());
        MSTBaseChatActivity activity = (MSTBaseChatActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.replaceStrInListToHtmlFormat(mstChat.getMessages(), data -> {
            updateListMessage(data, false);
            canLoadMore = true;
            dismissSwipeRefreshLayout();
            isCallingGetData = false;
            if (isTeamScreen) {
                mstTeamsPresenter.saveCacheMessageList(listMessages);
                mstTeamsPresenter.getGeneralLastMessages(data);
            }
        });
    }

    /**
     * Turning chat off while uploads are on also cancels upload progress and resets the compose
     * box before input is disabled.
     */
    public void enableViewChat(boolean isEnable) {
        isInGroupChat = isEnable;
        if (!isInGroupChat && isUploadFileOnOff()) {
            destroyProgressUpload();
            mstInputView.refreshInitialState();
        }
        mstInputView.enableViewChat(isEnable);
    }

    public boolean getIsInGroupChat() {
        return isInGroupChat;
    }

    /**
     * After the user confirms, the failed temporary row is reset in the adapter and its type set
     * to 999, a type getLastMessage skips. It is then sent again with the original mention data.
     * The work runs on the UI thread because it touches the adapter.
     */
    @Override
    public void reSendTemp(final MSTThreadMessage temp, final MSTMessageDetail mstMessageMention) {
        final MSTBaseChatActivity activity = (MSTBaseChatActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.showResendDialog(new MSTBaseChatActivity.ResendCallback() {
            @Override
            public void resendMessage() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chatGeneralAdapter.reSendTemp(temp);
                        temp.setType(999);
                        sendMessage(1, String.valueOf(chatId),
                            mstMessageMention.getMessSend(), null, null, null, null,
                            mstMessageMention.getIds(),
                            mstMessageMention.getTypes(),
                            mstMessageMention.getDisplayName(), temp);
                    }
                });
            }
        });
    }

    /**
     * Mention candidates come from listUserMention. The chat id passed is -1 for a chat screen
     * with no provider number, and chatId otherwise.
     */
    @Override
    public void addMention() {
        MSTSelectionMentionDialog dialog =
            MSTSelectionMentionDialog.newInstance(providerNo,
                mstChannel == null && TextUtils.isEmpty(providerNo) ? -1 : chatId);

        dialog.setInterface(this);
        dialog.setData(listUserMention);
        dialog.show(getChildFragmentManager(), MSTSelectionMentionDialog.TAG);
    }

    /**
     * Builds and sends a message from the compose box. Modes map to importance: 2 or 5 give
     * "high", 3 or 6 give "urgent", and any other mode gives none. For example, mode 5 with the
     * subject on sends importance high with the typed subject. Attachment ids are normalised from
     * the attached files. Afterwards the mode, the subject flag and the input state go back to
     * standard.
     */
    @Override
    public void sendMessage(String content, List<Mention> listMention) {
        // Stops here if the attached files fail validation, leaving the compose state as it is.
        if (!validateFileAttach()) {
            return;
        }
        String importance = null;
        String subject = null;

        switch (modeMstInputView) {
            case 2:
            case 5:
                importance = "high";
                break;
            case 3:
            case 6:
                importance = "urgent";
                break;
        }
        if (isSubject) {
            subject = mstInputView.getSubject();
        }

        MSTMessageDetail mstMessageDetail = MessageFormatter.convertStringMessage(content, listMention, importance, subject);
        mstMessageDetail.setAttachmentIds(AttachmentUtils.normalizationAttachmentIds(mstInputView.getFilesAttach()));
        sendMessageDefault(mstMessageDetail);
        modeMstInputView = 1;
        isSubject = false;
        mstInputView.setModeMessage(1);
        mstInputView.refreshInitialState();
    }

    /**
     * Creates the temporary row through the adapter and sends it as type 1 with no url, file or
     * sticker values.
     */
    private void sendMessageDefault(MSTMessageDetail mstMessageDetail) {
        AppLogger.custom("sendMessageDefault", "sendMessageDefault");
        MSTThreadMessage mstMessageSend = chatGeneralAdapter.createTempMessage(mstMessageDetail, 1);
        sendMessage(1, String.valueOf(chatId), mstMessageDetail.getMessSend(), null, null, null, null,
            mstMessageDetail.getIds(), mstMessageDetail.getTypes(), mstMessageDetail.getDisplayName(), mstMessageSend);
    }

    /**
     * Formats the single temporary message through the host activity and passes every send
     * argument on to SendMessageCallback together with this fragment. handleSendMessage takes the
     * same arguments plus the formatted list.
     */
    private void sendMessage(int type, String messIdStr, String mess, String url, String fileId,
                             String file, String stickerId, String ids, String types,
                             String displayName, final MSTThreadMessage temp) {
        MSTBaseChatActivity activity = (MSTBaseChatActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.replaceStrInListToHtmlFormat(getListMessage(temp), new SendMessageCallback(this, type, messIdStr,
            mess, url, fileId, file, stickerId, ids, types, displayName, temp));

    }

    /**
     * Adds the formatted temporary row to the map and to the end of the list, notifies one insert
     * at the last index and scrolls to it, then sends. It always sends as chatmate, so no module
     * type is attached, and it takes importance, subject and attachment ids from the temporary
     * message.
     */
    void handleSendMessage(int type, String messIdStr, String mess, String url, String fileId, String file,
                           String stickerId, String ids, String types, String displayName, MSTThreadMessage temp, List<MSTThreadMessage> data) {
        messagesMap.put(data.get(0).getId(), data.get(0));
        listMessages.add(data.get(0));
        chatGeneralAdapter.notifyItemRangeInserted(listMessages.size() - 1, 1);
        rvChatTimeLine.scrollToPosition(listMessages.size() - 1);
        sendMessage(true, type, messIdStr,
            mess, url, fileId, file, stickerId, ids, types, displayName,
            temp, temp.getImportance(), temp.getSubject(), temp.getAttachmentIds());
    }

    /**
     * Wraps one message in a new single-element list for the list-based formatter.
     */
    public List<MSTThreadMessage> getListMessage(MSTThreadMessage messageSend) {
        List<MSTThreadMessage> mstMessages = new ArrayList<>();
        mstMessages.add(messageSend);
        return mstMessages;
    }

    /**
     * Only a non-chatmate send carries the fixed encrypted module type; chatmate sends pass null.
     */
    private void sendMessage(boolean isChatmate, int type, String messIdStr,
                             String message, String url, String fileId, String file, String stickerId, String ids,
                             String types, String displayName, ChatMessage messageTemp, String importance, String subject, String attachmentIds) {
        String moduleType = null;
        if (!isChatmate) {
            moduleType = "{\"encrypted\":\"0\"}";
        }
        mstTeamsPresenter.sendMessage(providerNo, moduleType, type, messIdStr,
            message, url, fileId,
            file, stickerId,
            messageTemp, ids,
            types, displayName, importance, subject, attachmentIds);
    }

    /**
     * Formats the server's copy and drops the temporary id from the map. The adapter swaps the
     * temporary row for the real one, and a snapshot is stored under the server id. The chat list,
     * user presence and message cache are then refreshed; here the cache is saved for chat screens
     * too.
     */
    @Override
    public void sendMessageSuccess(SendMessageResponse response, final ChatMessage tempMessage) {
        MSTBaseChatActivity activity = (MSTBaseChatActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.replaceStrInListToHtmlFormat(getListMessage(response.getMessage_model()),
            new TagPreservingFormatTask.Callback() {
                @Override
                public void onSuccess(List<MSTThreadMessage> mstMessages) {
                    messagesMap.remove(tempMessage.getId());
                    MSTThreadMessage message = mstMessages.get(0);
                    chatGeneralAdapter.updateMessTempSuccess(message, tempMessage);
                    messagesMap.put(message.getId(), new MSTThreadMessage(message));
                    mstTeamsPresenter.updateChatList(message);
                    mstTeamsPresenter.getUserPresence(providerNo, chatGeneralAdapter.getListData());
                    mstTeamsPresenter.saveCacheMessageList(listMessages);
                }
            });
    }


    /**
     * Marks the temporary row failed; reSendTemp can retry it later.
     */
    @Override
    public void sendMessageError(ChatMessage chatMessage) {
        chatGeneralAdapter.updateMessTempFail(chatMessage);
    }

    /**
     * An empty selection leaves the compose box unchanged.
     */
    @Override
    public void selectedMention(List<ChatUser> listUserMentions) {
        if (listUserMentions.size() > 0) {
            mstInputView.addListMentionUser(listUserMentions);
        }
    }

    @Override
    public void openCodeSnippet(MSTAttachmentRes item) {
        Intent intent = new Intent(getActivity(), MSTCodeSnippetActivity.class);
        intent.putExtra("ATTACHMENT_CODE_SNIPPET", item);
        getActivity().startActivity(intent);
    }

    /**
     * Expects at least two coordinates: index 0 is latitude and index 1 is longitude, put as boxed
     * Double extras.
     */
    @Override
    public void openMap(double[] cord) {
        Intent intent = new Intent(getActivity(), LocationActivity.class);
        intent.putExtra("latitude", Double.valueOf(cord[0]));
        intent.putExtra("longitude", Double.valueOf(cord[1]));
        getActivity().startActivity(intent);
    }

    /**
     * Never plays anything: it always shows the generic error alert.
     */
    @Override
    public void playAudio(MSTAttachmentRes item) {
        ((MSTBaseChatActivity) getActivity()).showAlert(ResourceUtils.getString(getActivity(), R.string.error), ResourceUtils.getString(getActivity(), R.string.an_error_occurred));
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
     * Switches to the counterpart mode first, so showSubject or hideSubject receives the mode
     * after the toggle. For example, important without subject (2) becomes 5 and the subject is
     * shown.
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

    // Modes 1-3 are standard/important/urgent without subject, 4-6 the same with subject;
    // returns the counterpart of the current mode with the subject toggled.
    private int currentModeMstInputView() {
        switch (modeMstInputView) {
            case 1:
                return 4;
            case 2:
                return 5;
            case 3:
                return 6;
            case 4:
                return 1;
            case 5:
                return 2;
            case 6:
                return 3;
        }
        // Any mode outside 1 to 6 gives -1, which sendMessage maps to no importance.
        return -1;
    }

    /**
     * Toggles the option layout. When it opens, isShowSubject is passed as its argument.
     */
    @Override
    public void clickOption() {
        if (mstInputView.isOpenLayoutOption()) {
            mstInputView.hideLayoutOption();
        } else {
            mstInputView.showLayoutOption(isShowSubject);
        }
    }

    /**
     * Does nothing while an option dialog is showing. Reply is hidden except on channels. No url
     * is passed, so the listener's open and copy-link actions receive null.
     */
    @Override
    public void clickMore(ChatMessage mstMessageModel) {
        if (dialogOptionCopy != null && dialogOptionCopy.isShowing()) {
            return;
        }
        dialogOptionCopy = new MessageOptionDialog(getActivity());
        if (mstChannel == null) {
            dialogOptionCopy.hideReply();
        }
        dialogOptionCopy.setMessageOption(mstMessageModel, setOnMessageOptionListener(mstMessageModel, null), null);
    }

    /**
     * Actions for one message. Open and copy-link use the given url, copy puts the HTML-stripped
     * message text on the clipboard, and thread opens the reply screen. View, seen-by and delete
     * do nothing.
     */
    private MessageOptionDialog.MessageOptionListener setOnMessageOptionListener(final ChatMessage mstMessageModel, final String url) {
        return new MessageOptionDialog.MessageOptionListener() {
            @Override
            public void onOpen() {
                ((MSTBaseChatActivity) (getActivity())).actionClickAbleLink(url);
            }

            @Override
            public void onCopy() {
                ClipboardHelper.doCopy(getActivity(), Html.fromHtml(mstMessageModel.getText()).toString());
            }

            @Override
            public void onCopyLink() {
                ((MSTBaseChatActivity) (getActivity())).copyLink(url);
            }

            @Override
            public void onView() {
            }

            @Override
            public void onSeenBy() {
            }

            @Override
            public void onThread() {
                gotoConversationDetail(mstMessageModel);
            }

            @Override
            public void onDelete() {
            }
        };
    }

    /**
     * ClickThrottle drops repeated taps. The reply screen gets the channel name as its title, or
     * the group name on chat screens.
     */
    private void gotoConversationDetail(ChatMessage mstMessageModel) {
        if (ClickThrottle.getInstance().isClickAble()) {
            ClickThrottle.getInstance().setClickAble();
            MSTThreadReplyChatActivity.start(getActivity(), mstMessageModel, mstChannel != null ? mstChannel.getName() : nameGroupChat, chatId, mstMessageModel.id);
        }
    }


    @Override
    public void openLink(ChatMessage chatMessage, String url) {
        fireActionClickItem(chatMessage, url);
    }

    /**
     * Link taps open the same option dialog with the url and always hide reply. Nothing happens
     * while a dialog is showing.
     */
    private void fireActionClickItem(final ChatMessage mstMessageModel, final String url) {
        if (dialogOptionCopy != null && dialogOptionCopy.isShowing()) {
            return;
        }
        dialogOptionCopy = new MessageOptionDialog(getActivity());
        dialogOptionCopy.hideReply();
        dialogOptionCopy.setMessageOption(mstMessageModel, setOnMessageOptionListener(mstMessageModel, url), url);
    }

    /**
     * The option dialog is created once, reused, and shown with the current mode.
     */
    @Override
    public void openMstTimeLineOption() {
        if (mstDialogOption == null) {
            mstDialogOption = new MstNewOptionDialog(getActivity(), this);
        }
        mstDialogOption.showDialog(modeMstInputView);
    }

    /**
     * Opens the reaction list only when the reaction-users function is available for this
     * provider, or for the global provider when providerNo is empty.
     */
    @Override
    public void openUsersReaction(List<MessageReaction> mstMessageReactions) {
        if (AvailableFunctions.availableGetReactionUsers(getMSTBaseActivity().getApplicationSharedPreference(), TextUtils.isEmpty(providerNo) ? String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()) : providerNo)) {
            MSTUsersReactionDialog.newInstance(providerNo, mstMessageReactions).show(getChildFragmentManager(), MSTUsersReactionDialog.TAG);
        }
    }

    @Override
    public void clickFile(MSTAttachmentRes item) {
        ((MSTBaseChatActivity) getActivity()).openSpecificFile(item);
    }

    /**
     * Only tags containing "user" open a profile. The id is the tag with "-user" removed, so
     * "42-user" gives "42". The full user is passed only on channels when it is found among the
     * mention users; otherwise the id and chat id are passed.
     */
    @Override
    public void clickMention(String mentionTag) {
        if (mentionTag.contains("user")) {
            String id = mentionTag.replace("-user", "");

            Intent intent = new Intent(getActivity(), MSTUserProfileActivity.class);
            Bundle bundle = new Bundle();
            ChatUser user = findUserMention(id);
            if (user != null && mstChannel != null) {
                bundle.putSerializable("MST_USER_KEY", user);
            } else {
                bundle.putString("MST_USER_ID", id);
                bundle.putInt("MST_CHAT_ID", chatId);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * The flag is kept on the host activity. Without an activity the call does nothing.
     */
    private void setNeedOpenLink(boolean isNeedOpenLink) {
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().isNeedOpenLink = isNeedOpenLink;
        }
    }

    /**
     * isTeamPush reads back the team-push flag stored here. Without an activity the call does
     * nothing.
     */
    private void setTeamPush(boolean isTeamPush) {
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().isTeamPush = isTeamPush;
        }
    }

    /**
     * Registers this chat as current and blocks push screens while the page is visible, except on
     * team screens with push on. Polling resumes after the first successful load. During an OAuth
     * session the list is shown only if it is empty, and isInitial is cleared so the team-push
     * check below can post runnableGetChatData.
     */
    @Override
    public void onResume() {
        super.onResume();
        MSTBaseActivity.setChatId(chatId);
        if (!isTeamScreen || !isTeamPushEnable) {
            BaseActivity.isBlockScreenPush = isVisible;
        }
        if (isDetailSuccess) {
            enableHandler();
        }

        if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isCallOAuthSession()) {
            if (chatGeneralAdapter.getItemCount() == 0) {
                rvChatTimeLine.setVisibility(View.VISIBLE);
            } else {
                rvChatTimeLine.setVisibility(View.INVISIBLE);
            }
            if (isInitial) {
                isInitial = false;
            }
        }

        if (isTeamPush() && !isInitial) {
            setNeedOpenLink(false);
            handler.post(runnableGetChatData);
        }
        // Team screens reload the thread last messages and show the cache again on every resume.
        if (isTeamScreen) {
            mstTeamsPresenter.getLastMessage();
            mstTeamsPresenter.displayCacheMessageList();
        }
    }

    /**
     * Unblocks push screens, stops polling if it had started, and cancels the last-message
     * request.
     */
    @Override
    public void onPause() {
        super.onPause();
        BaseActivity.isBlockScreenPush = false;
        if (isDetailSuccess) {
            disableHandler();
        }
        if (isTeamScreen) {
            mstTeamsPresenter.cancelGetLastMessage();
        }
    }

    /**
     * Team screens save the list before stopping. The badge for this chat is then reset, with the
     * last argument true only for chat screens.
     */
    @Override
    public void onStop() {
        if (isTeamScreen) {
            mstTeamsPresenter.saveCacheMessageList(listMessages);
        }
        MSTMainActivity.resetBadgeCount(getContext(), chatId, !isTeamScreen);
        super.onStop();
    }

    /**
     * Restarts polling only when data has loaded and disableHandler had stopped it; the first
     * start comes from the load callbacks instead. It frees the single-flight flag first, so a
     * request still pending when polling stopped cannot block the restart.
     */
    private void enableHandler() {
        if (!isLoadedData) {
            return;
        }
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
     * Removes every pending callback and message on this handler, including a queued
     * runnableGetChatData. It also marks polling stopped, so the next enableHandler restarts it.
     */
    private void disableHandler() {
        if (handler != null) {
            isStopHandler = true;
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(runnablePolling);
        }
    }

    /**
     * Full reload, triggered by a tap or a push. It shows the spinner only after a first load
     * succeeded, hides the reload button, reloads available functions during an OAuth session, and
     * requests the timeline without the polling flag.
     */
    private final Runnable runnableGetChatData = new Runnable() {
        @Override
        public void run() {
            if (swipeLayout != null && isDetailSuccess) {
                swipeLayout.setRefreshing(true);
            }
            if (btnReload != null) {
                btnReload.setVisibility(View.GONE);
            }
            updateAvailableFunction();
            mstTeamsPresenter.getChatDataTimeLine(providerNo, String.valueOf(chatId), false);
        }
    };

    /**
     * One polling step. It returns quietly before the first successful load and stops polling
     * entirely while the application reports itself suspended. With no request in flight, it
     * fetches a polling-first page when there are no rows or no anchor. Otherwise it asks for
     * messages after idMessagePolling, unless team push is on.
     */
    private Runnable runnablePolling = new Runnable() {
        @Override
        public void run() {
            if (!isDetailSuccess) {
                return;
            }
            if (SpikaEnterpriseApp.isSuspended()) {
                disableHandler();
                return;
            }

            if (!isCallingGetData && !isCallingRetry) {
                isCallingGetData = true;

                if (listMessages.size() == 0 || TextUtils.isEmpty(idMessagePolling)) {
                    if (btnReload != null) {
                        btnReload.setVisibility(View.GONE);
                    }
                    mstTeamsPresenter.getChatDataTimeLine(providerNo, String.valueOf(chatId), true);
                } else {
                    if (!isTeamPushEnable) {
                        mstTeamsPresenter.getChatDataPolling(providerNo, String.valueOf(chatId), idMessagePolling);
                    }
                }
            }
            // Reschedules itself every POLLING_TIME only for channels without team push, or for
            // group chats without private group notify. Otherwise this run is the last until
            // enableHandler or a load callback posts it again.
            if (!isTeamPushEnable && mstChannel != null || isInGroupChat && !isPrivateGroupNotify()) {
                handler.postDelayed(runnablePolling, POLLING_TIME);
            }
        }
    };

    /**
     * Called by the pager. Showing the page does the first load or resumes polling; team screens
     * also show the cache again, reload the last messages and fetch a polling-first page. Hiding
     * the page stops polling and, on team screens, cancels the last-message request and saves the
     * cache.
     */
    @Override
    public void setPageVisible(boolean isPageVisible) {
        this.isVisible = isPageVisible;
        BaseActivity.isBlockScreenPush = isPageVisible;
        mstTeamsPresenter.setScreenVisible(isPageVisible);
        if (isVisible) {
            if (!isLoadedData && !isTeamScreen) {
                mstTeamsPresenter.getChatDataTimeLine(providerNo, String.valueOf(chatId), false);
            } else {
                enableHandler();
            }
            if (isTeamScreen) {
                mstTeamsPresenter.displayCacheMessageList();
                mstTeamsPresenter.getLastMessage();
                mstTeamsPresenter.getChatDataTimeLine(providerNo, String.valueOf(chatId), true);
            }
        } else {
            disableHandler();
            if (isTeamScreen) {
                mstTeamsPresenter.cancelGetLastMessage();
                mstTeamsPresenter.saveCacheMessageList(listMessages);
            }
        }
    }

    /**
     * Acts only in team-push mode. Setting isInitial keeps onResume from posting a second reload
     * and keeps the next getChatDataError from showing the button again. The open-link and web
     * OAuth flags are set before the reload.
     */
    @OnClick(R2.id.btnReload)
    void clickRefresh() {
        if (isTeamPush()) {
            mstTeamsPresenter.setOpenWebOAuth(true);
            isInitial = true;
            setNeedOpenLink(true);
            handler.post(runnableGetChatData);
        }
    }

    /**
     * Ignored while the page is hidden. A missing action_type leaves action as an empty string,
     * which takes the default full refresh; an action_type present but null returns early. "new"
     * polls from idMessagePolling. "edit" and "delete" refetch the timeline and, when a parent id
     * is given, fall through so the "reply" handling also refreshes that parent's last messages.
     */
    private void handleGetDataWhenHasTeamPush(Intent intent) {
        if (!isVisible) {
            return;
        }
        String action = "";
        if (intent.hasExtra("action_type")) {
            action = intent.getStringExtra("action_type");
        }
        String parentMessageId = "";
        if (intent.hasExtra("parent_message_id")) {
            parentMessageId = intent.getStringExtra("parent_message_id");
        }
        if (action == null) {
            return;
        }
        switch (action) {
            case "new":
                mstTeamsPresenter.getChatDataPolling(providerNo, String.valueOf(chatId), idMessagePolling);
                break;
            case "edit":
            case "delete":
                mstTeamsPresenter.getChatDataTimeLine(providerNo, String.valueOf(chatId), true);
                if (TextUtils.isEmpty(parentMessageId)) {
                    break;
                }
            case "reply":
                if (TextUtils.isEmpty(parentMessageId)) {
                    break;
                }
                mstTeamsPresenter.getGeneralLastMessages(parentMessageId);
                break;
            default:
                mstTeamsPresenter.getChatDataTimeLine(providerNo, String.valueOf(chatId), true);
                break;
        }
    }

    /**
     * Reads the team-push flag from the host activity; false when there is no activity.
     */
    private boolean isTeamPush() {
        return getMSTBaseActivity() != null && getMSTBaseActivity().isTeamPush;
    }

    /**
     * Reloads available functions only while an OAuth session is running; the success callback
     * then clears that session flag.
     */
    private void updateAvailableFunction() {
        if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isCallOAuthSession()) {
            mstTeamsPresenter.getAvailableFunction(TextUtils.isEmpty(providerNo)
                ? String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()) : providerNo);
        }
    }

    /**
     * Applies a non-empty title only on a chat screen inside MSTDetailChatModeActivity. It
     * requests the chat's users there whether or not the title was applied.
     */
    private void setTitleName(String nameTitle) {
        if (getActivity() instanceof MSTDetailChatModeActivity && isPrivateGroupScreen()) {
            MSTDetailChatModeActivity activity = (MSTDetailChatModeActivity) getActivity();
            if (!TextUtils.isEmpty(nameTitle)) {
                activity.setTitleGroup(nameTitle);
            }
            mstTeamsPresenter.getUser(providerNo, chatId);
        }
    }

    private boolean isPrivateGroupScreen() {
        return mstChannel == null;
    }

    /**
     * Builds a chat title from member names, leaving out the user whose id equals flag. A single
     * member equal to flag gives the just_me text. Private chats join the other names with no
     * separator. Other chats join names with commas and count the rest after two names: [me, A, B,
     * C] gives "A,B + 2", since the count is list size minus two. With at most two names the
     * trailing comma is cut, so [me, A] gives "A".
     */
    private String normalizationTitle(List<ChatUser> mstChatUsers, int flag) {
        StringBuilder nameChat = new StringBuilder();
        final int all = 2;
        boolean isEndMe = true;
        if (mstChatUsers.size() == 1 && mstChatUsers.get(0).userId == flag) {
            return getString(R.string.just_me);
        }
        int count = 0;

        for (ChatUser user : mstChatUsers) {
            if (isPrivateChat) {
                if (flag != user.getId() && !StringUtil.isEmpty(user.getNameDisplay())) {
                    nameChat.append(user.getNameDisplay());
                    isEndMe = false;
                }
            } else {
                if (count == all) {
                    nameChat.setLength(nameChat.length() - 1);
                    nameChat.append(" + ");
                    nameChat.append(mstChatUsers.size() - all);
                    isEndMe = false;
                    break;
                }
                if (flag != user.userId && !StringUtil.isEmpty(user.getNameDisplay())) {
                    nameChat.append(user.getNameDisplay())
                        .append(',');
                    count++;
                }
            }
        }
        int nameChatSize = nameChat.length();
        if (isEndMe && nameChatSize > 0) {
            nameChat.setLength(nameChatSize - 1);
        }
        return nameChat.toString();
    }

    /**
     * Linear search by numeric id. The id must parse as an integer, and null means no match.
     */
    private ChatUser findUserMention(String id) {
        for (ChatUser user : listUserMention) {
            if (user.getId() == Integer.valueOf(id)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Asks for confirmation before leaving while uploads are pending. On yes, on a chat screen, it
     * removes the back callback and re-dispatches back, as handleOnBackPressed does.
     */
    public void showConfirmBack() {
        if (getMSTBaseActivity() == null) {
            return;
        }
        getMSTBaseActivity().showSingleYesNoDialog(getString(R.string.file_confirm_exit_title),
            getString(R.string.file_confirm_exit), () -> {
                if (mstChannel == null) {
                    onBackPressedCallback.setEnabled(false);
                    onBackPressedCallback.remove();
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                }
            });
    }

    /**
     * Scans from the bottom for the last row whose type is neither 999 nor 9999, so resent
     * temporary rows (type 999) are skipped. Returns null for an empty list or when no row
     * qualifies.
     */
    public MSTThreadMessage getLastMessage() {
        if (listMessages.isEmpty()) {
            return null;
        }
        for (int i = listMessages.size() - 1; i >= 0; i--) {
            int type = listMessages.get(i).getType();
            if (type != 9999 && type != 999) {
                return listMessages.get(i);
            }
        }
        return null;
    }

    @Override
    protected int getChatId() {
        return chatId;
    }

    /**
     * Assumes the host is MSTDetailChatModeActivity; the cast fails otherwise.
     */
    @Override
    public void getUserError() {
        ((MSTDetailChatModeActivity) getActivity()).hideLoading();
    }

    /**
     * Stores the users as mention candidates, passes them to the detail activity and refreshes its
     * toolbar. The last cast expects that activity as host.
     */
    @Override
    public void getUserSuccess(List<ChatUser> list) {
        setListUserMention(list);
        if (getMSTBaseActivity() instanceof MSTDetailChatModeActivity) {
            ((MSTDetailChatModeActivity) getMSTBaseActivity()).updateListUser(list);
        }
        ((MSTDetailChatModeActivity) getActivity()).updateToolbar(null);
    }

    /**
     * Rebuilds the mention candidates without the signed-in user, whose session id must parse as
     * an integer.
     */
    @Override
    public void setListUserMention(List<ChatUser> list) {
        listUserMention.clear();
        for (ChatUser user : list) {
            if (user.getId() != Integer.parseInt(SessionUtils.getUserId())) {
                listUserMention.add(user);
            }
        }
    }

    /**
     * New messages move the polling anchor to the first element; they are then merged and their
     * thread last messages refreshed. An empty result starts a polling-first timeline fetch when
     * team push is off.
     */
    @Override
    public void onGetChatDataPollingSuccess(MSTChat mstChat) {
        if (mstChat != null && !mstChat.getMessages().isEmpty()) {
            idMessagePolling = mstChat.getMessages().get(0).getId();
            updateDataAfterHaveNewMessage(mstChat.getMessages());
            mstTeamsPresenter.getGeneralLastMessages(mstChat.messages);
        } else {
            if (!isTeamPushEnable) {
                mstTeamsPresenter.getChatDataTimeLine(providerNo, String.valueOf(chatId), true);
            }
        }
    }

    /**
     * Frees the single-flight flag so polling can retry.
     */
    @Override
    public void onGetChatDataPollingError() {
        isCallingGetData = false;
    }

    /**
     * Provider for the base class: providerNo, or the global provider number when providerNo is
     * empty.
     */
    @Override
    protected String getProviderNo() {
        return TextUtils.isEmpty(providerNo) ? String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()) : providerNo;
    }

    /**
     * Swipe-to-refresh loads older messages instead of reloading.
     */
    @Override
    public void onRefresh() {
        loadMore();
    }

    /**
     * Clears the current chat id and unregisters the receiver under the same condition used to
     * register it in onViewReady.
     */
    @Override
    public void onDestroy() {
        MSTBaseActivity.setChatId(0);
        if ((isTeamPushEnable && mstChannel != null) || isPrivateGroupNotify()) {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(teamPushReceiver);
        }
        super.onDestroy();
    }

    /**
     * Without a focused view a new View is created, so there is a view to take a window token
     * from.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    @Override
    protected MSTInputView getMSTInputView() {
        return mstInputView;
    }

    /**
     * Importance choices keep the subject setting: with the subject on, standard, important and
     * urgent give modes 4, 5 and 6; with it off they give 1, 2 and 3.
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

    @Override
    public void onCancel() {
        mstInputView.hideLayoutOption();
    }

    @Override
    public void onRemoveAttach(FileItem2 item) {
        mstMessageManage.removeFileAttach(item);
    }

    /**
     * Only uploads in FAILURE state are resumed; other states are ignored.
     */
    @Override
    public void onResumeAttach(FileItem2 item) {
        if (item.getFileUploadStatus() == UploadStatus.FAILURE) {
            mstMessageManage.resumeFileAttach(item);
        }
    }

    /**
     * True when no upload is pending or uploads are turned off. It reads mstMessageManage without
     * a null check, so mstMessageManage must be set when this is called.
     */
    public boolean canGoBack() {
        return CollectionUtils.isEmpty(mstMessageManage.getMstFileManage().getAllFileUpload()) || !isUploadFileOnOff();
    }
}
