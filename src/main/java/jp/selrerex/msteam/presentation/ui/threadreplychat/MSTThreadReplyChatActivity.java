/*
 * Shows one message thread, with the parent message on top and its replies below in a
 * RecyclerView, and lets the user send replies with mentions, a priority and file attachments. On
 * first creation it uses the parent that start() handed over through MsgReplyHolder. Otherwise
 * runnableDetail fetches the parent first, and replies are requested only once a parent is shown.
 * Presenter callbacks format text through replaceStrInListToHtmlFormat and merge the results into
 * listReplyMessages and messageReplyMap. New replies come either from runnablePolling, which
 * reschedules itself every 5 seconds only while channel push is off, or from a local broadcast
 * receiver that is registered only while push is on. Sends show a temporary message first and swap
 * in the server's copy on success, and flags such as isDetailSuccess, isPollingGetData,
 * isUpdateDetail and canLoadMore decide which request may run next.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.util.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.state.AvailableFunctions;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.permission.PermissionHelper;
import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.LocationActivity;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.format.TagPreservingFormatTask;
import jp.selrerex.businesschat.utils.ApiUrls;
import jp.selrerex.businesschat.utils.AppLogger;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.common.data.config.CopyAndPasteConfig;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.cache.MessageCacheManager;
import jp.selrerex.msteam.data.constant.UploadStatus;
import jp.selrerex.msteam.data.cache2.MessageCache;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.dialogs.MessageOptionDialog;
import jp.selrerex.msteam.dialogs.MstNewOptionDialog;
import jp.selrerex.msteam.presentation.base.MSTBaseChatActivity;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetActivity;
import jp.selrerex.msteam.presentation.ui.custom.MSTInputView;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia.BottomSheetMedia;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia.MediaData;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetOption;
import jp.selrerex.msteam.presentation.ui.custom.messageview.PreCachingLayoutManager;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.reaction.MSTUsersReactionDialog;
import jp.selrerex.msteam.presentation.ui.threadreplychat.adapter.ReplyChatAdapter;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.presentation.ui.utils.AttachmentUtils;
import jp.selrerex.msteam.presentation.ui.utils.ClipboardHelper;
import jp.selrerex.msteam.presentation.ui.utils.FileUtils;
import jp.selrerex.msteam.presentation.ui.utils.MessageFormatter;
import jp.selrerex.msteam.presentation.ui.utils.ResourceUtils;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.MSTAttachmentRes;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTMessageDetail;
import jp.selrerex.msteam.repository.MSTThreadMessage;
import jp.selrerex.msteam.repository.Mention;
import jp.selrerex.msteam.repository.MessageReaction;
import jp.selrerex.msteam.repository.SendMessageResponse;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.file.FileItem2;
import jp.selrerex.msteam.repository.functions.AvailableFunctionsResponse;
import jp.selrerex.resources.app.R;
import jp.selrerex.resources.app.R2;

/**
 * Serves as the View of ThreadReplyChatContract for the injected presenter and as listener for the
 * input view, the reply adapter, the mention dialog and the option dialog. All their callbacks
 * land here, so all list and request state lives in this activity's fields.
 */
public class MSTThreadReplyChatActivity
        extends MSTBaseChatActivity<ThreadReplyChatContract.View2, ThreadReplyChatContract.Presenter>
        implements MstNewOptionDialog.OptionSelectListener, MSTSelectionMentionDialog.MentionSelectionListener,
                   MSTInputView.InputListener,
                   ReplyChatAdapter.ChatItemListener,
                   ThreadReplyChatContract.View2 {

    public static final String KEY_MESSAGE_REPLY = "KEY_MESSAGE_REPLY";

    @BindView(R2.id.btn_reload)
    AppCompatImageButton btnReload;
    @BindView(R2.id.tv_team_channel)
    TextView tvTeamChannel;
    @BindView(R2.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R2.id.rv_thread_reply)
    RecyclerView rvThreadReply;

    @BindView(R2.id.mst_input_view)
    MSTInputView mstInputView;

    /**
     * Every network call goes through this instance, and initPresenter hands the same object to
     * the base class.
     */
    @Inject
    MSTThreadReplyChatPresenter presenter;

    private static final String CAMERA_PERMISSION = "android.permission.CAMERA";
    private static final String READ_STORAGE_PERMISSION = "android.permission.READ_EXTERNAL_STORAGE";
    /**
     * Permission requests (877, 879, 882, 883) and picker results (878, 880, 881) use separate
     * codes. Once a permission code is granted, it opens the picker whose result code
     * onActivityResult then handles.
     */
    public final int IMAGE_VIDEO_FILE_PERMISSION_REQUEST_CODE = 877;
    public final int IMAGE_VIDEO_FILE_REQUEST_CODE = 878;
    public final int FILE_PERMISSION_REQUEST_CODE = 879;
    public final int FILE_REQUEST_CODE = 880;
    public final int IMAGE_CAMERA_REQUEST_CODE = 881;
    public final int IMAGE_CAMERA_PERMISSION_REQUEST_CODE = 882;
    public final int ATTACH_MEDIA_PERMISSION_REQUEST_CODE = 883;

    private ChatMessage mstMessage;
    /**
     * Holds the replies in display order: load-more prepends older pages and new replies are
     * appended. Adapter positions are these indexes plus one, because row 0 is the row refreshed
     * when the show-previous flag changes.
     */
    private List<MSTThreadMessage> listReplyMessages = new ArrayList<>();
    /**
     * Cleared while a load-more request is in flight and restored by both its success and failure
     * callbacks, so repeated taps send only one request.
     */
    private boolean canLoadMore = true;
    /**
     * Maps each message id to the latest object seen for it, including temporary sent messages
     * under their temporary id. It is used to tell new messages from updates and to find the stale
     * object to remove when a polled copy replaces it.
     */
    private HashMap<String, MSTThreadMessage> messageReplyMap = new HashMap<>();
    /**
     * Null unless the launching intent carried a nonzero provider_no. Most calls fall back to
     * BusinessChatManager's provider number when it is empty.
     */
    private String providerNo;
    /**
     * Absolute path of the file handed to the camera app, read back when IMAGE_CAMERA_REQUEST_CODE
     * returns.
     */
    private String currentPhotoPath;
    /**
     * Stays true until displayInitList first uses the parent message's own child list. onNewIntent
     * does not reset it, so that path runs at most once per activity instance.
     */
    private boolean mIsFirstInitData;

    private String strTeamChannel;

    private int chatId;
    private String messageId;
    private AvatarImageLoader imageLoaderManage;

    private BroadcastReceiver teamPushReceiver;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * runnablePolling runs there.
     */
    private Handler handler = new Handler();
    private final int POLLING_TIME = 5000;
    /**
     * Each run does nothing until the parent is loaded, and stops polling entirely once the app is
     * suspended. With no request pending, it asks for replies newer than the last real reply, or
     * reloads the whole reply list when there is none. isPollingGetData stays true until a result
     * callback clears it, so a slow response is never overlapped. The next tick is scheduled only
     * while channel push is off; with push on, each post from the receiver or a load callback runs
     * once.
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
            if (!isPollingGetData && !isStartRetry) {
                isPollingGetData = true;
                // getMessPolling skips types 999 and 9999, so a message being resent through
                // reSendTemp is never used as the anchor for newer replies.
                if (listReplyMessages.size() != 0 && getMessPolling() != null) {
                    presenter.getDetailConversationDetailPolling(providerNo, String.valueOf(chatId),
                            getMessPolling().getId(), "1");
                } else {
                    presenter.getDetailConversationData(providerNo, messageId, true, listReplyMessages.size());
                }
            }
            // keep polling only while channel push is off
            if (!isChannelPushOnOff()) {
                handler.postDelayed(runnablePolling, 5000);
            }
        }
    };
    /**
     * Set when runnablePolling starts a request and cleared by the polling, update and merge
     * callbacks. While it is true, further ticks send nothing.
     */
    private boolean isPollingGetData;
    /**
     * True when the newest reply is on screen. Merged polling results scroll to the bottom only in
     * that case.
     */
    private boolean isLastItemState;
    private ReplyChatAdapter threadReplyChatAdapter;
    private PreCachingLayoutManager layoutManager;
    private List<ChatUser> listUserMention = new ArrayList<>();
    /**
     * Set by disableHandler so that enableHandler knows it must post runnablePolling again.
     */
    private boolean isStopHandler;
    /**
     * Becomes true once a parent message is on screen. Until then polling ticks return at once and
     * pause/resume leave the handler alone.
     */
    private boolean isDetailSuccess = false;
    /**
     * Refreshes the parent message. It is posted at startup when no parent was handed over, by the
     * reload button, by onResume for push launches, and by the receiver when the parent changes.
     */
    private Runnable runnableDetail;
    private final Handler detailHandler;
    /**
     * Cleared by both reply-list success callbacks; runnablePolling sends nothing while it is
     * true.
     */
    private boolean isStartRetry;
    /**
     * True while the first parent fetch is pending. A failure of that fetch does not show the
     * reload button, and onResume does not refetch while it is set.
     */
    private boolean isInitial = false;
    /**
     * Set when a push reports a change to the parent itself. It suppresses the spinner in
     * runnableDetail and makes onGetDetailDataSuccess skip reloading the replies.
     */
    private boolean isUpdateDetail = false;
    /**
     * Last value passed to handleFeatureOptions. It starts false, so the input view is told only
     * when support turns on or later changes.
     */
    private boolean isSupportImportantUrgent;
    /**
     * sendMessage maps 2 to priority high and 3 to urgent; any other value sends no priority.
     */
    private int modeMstInputView = 1; // 1. Standard, 2. important, 3. urgent
    /**
     * Created on first use and then reused, showing the current mode each time.
     */
    private MstNewOptionDialog mstDialogOption;
    /**
     * Holds the file-size lookups. destroyProgressUpload clears it, which disposes lookups still
     * pending at teardown.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    @Inject
    MessageCacheManager mstMessageManage;

    /**
     * runnableDetail is built here because detailHandler is final and assigned alongside it. The
     * lambda reads swipeLayout, btnReload and presenter only when it runs, so they need not be set
     * at construction.
     */
    public MSTThreadReplyChatActivity() {
        runnableDetail = () -> {
            // A push-driven parent update refreshes silently, without the spinner.
            if (swipeLayout != null && !isUpdateDetail) {
                swipeLayout.setRefreshing(true);
            }
            if (btnReload != null) {
                btnReload.setVisibility(View.GONE);
            }
            // Reloads available functions first when the OAuth session flag is set, then fetches
            // the chat and parent message; onGetDetailDataSuccess or onGetDetailDataFailure
            // follows.
            updateAvailableFunction();
            presenter.getDetailData(providerNo, String.valueOf(chatId), messageId);
        };
        detailHandler = new Handler();
    }

    /**
     * Passes the parent message through the MsgReplyHolder singleton instead of the intent.
     * initialData reads and releases it only on first creation; a relaunch through onNewIntent
     * ignores it and fetches the parent instead.
     */
    public static void start(Context context, ChatMessage parentMessage, String teamChannelName, int chatId,
            String messageId) {
        MsgReplyHolder.getInstance().setMsgReply(parentMessage);
        Intent intent = new Intent(context, MSTThreadReplyChatActivity.class);
        intent.putExtra("MST_TEAM_CHANNEL_NAME", teamChannelName);
        intent.putExtra("MST_TEAM_CHAT_ID", chatId);
        intent.putExtra("parent_message_id", messageId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already true if that call reaches
        // displayInitList.
        mIsFirstInitData = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_mst_thread_reply_chat;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        initialData(getIntent().getExtras(), true);
    }

    /**
     * Reuses this activity for another thread. It stops polling, unregisters the receiver, resets
     * every request flag, replaces the lists, then runs initialData without the held parent, so
     * the parent is always fetched.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isPollingGetData = false;
        isLastItemState = false;
        isStartRetry = false;
        isStopHandler = false;
        isDetailSuccess = false;
        isInitial = false;
        isUpdateDetail = false;
        disableHandler();

        // The receiver is registered only under this same condition; initialData then creates and
        // registers a new one.
        if (isChannelPushOnOff()) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(teamPushReceiver);
        }

        // Fresh list objects rather than clear(), so nothing still holding the old lists sees them
        // emptied; initialData builds a new adapter on these.
        listReplyMessages = new ArrayList<>();

        messageReplyMap = new HashMap<>();
        listUserMention = new ArrayList<>();

        //init data
        initialData(intent.getExtras(), false);
    }

    @Override
    protected ThreadReplyChatContract.Presenter initPresenter() {
        return presenter;
    }

    /**
     * Reads the channel name, chat id, parent id and optional provider number, then configures the
     * presenter, feature switches, push receiver, adapter, list and input view. Loading then
     * starts: replies at once when the parent is known, otherwise the parent first. Runs from
     * onViewReady and again from onNewIntent, each time replacing the receiver and the adapter.
     */
    private void initialData(Bundle extras, boolean isUseMsgReply) {
        if (extras != null) {
            if (isUseMsgReply) {
                MsgReplyHolder msgReplyHolder = MsgReplyHolder.getInstance();
                mstMessage = msgReplyHolder.getMsgReply();
                msgReplyHolder.release();
            } else {
                mstMessage = null;
            }

            strTeamChannel = extras.getString("MST_TEAM_CHANNEL_NAME");
            chatId = extras.getInt("MST_TEAM_CHAT_ID");
            messageId = extras.getString("parent_message_id");
            // An absent or 0 provider_no becomes null. A nonzero value, for example 12, becomes
            // the string 12 and marks a push launch through isTeamPush.
            providerNo = extras.getInt("provider_no", 0) != 0
                         ? String.valueOf(extras.getInt("provider_no"))
                         : null;
            setMessageId(messageId);
            isTeamPush = !TextUtils.isEmpty(providerNo);

            presenter.setMessageReplyId(messageId);
            presenter.setChatId(String.valueOf(chatId));

            // Page size for reply requests comes from the service item of the app's current
            // provider, not from providerNo. Without an item, the presenter keeps its own setting.
            ServiceItem serviceItem = getServiceItem(BusinessChatManager.INSTANCE.getProviderNo());
            if (serviceItem != null) {
                int channelRepliesPageSize = serviceItem.getChannelRepliesPageSize();
                presenter.setChatMessagesPageSize(channelRepliesPageSize);
            }

            // cache
            if (!isTeamPush) {
                presenter.displayCacheMessageList();
            }

            // Resetting the badge from the push's chat_id needs the badge feature, a push launch
            // and a non-empty chat_id.
            if (MSTMainActivity.isGetBadgeCount && isTeamPush && !TextUtils.isEmpty(
                    extras.getString("chat_id", ""))) {
                handleResetBadgeCount(extras);
            }
        }

        // Each feature switch uses providerNo when present, otherwise the app's current provider.
        initChannelPushOnOff(TextUtils.isEmpty(providerNo) ? String.valueOf(BusinessChatManager.INSTANCE.getProviderNo())
                                                           : providerNo);
        initPresenceOnOff(TextUtils.isEmpty(providerNo) ? String.valueOf(BusinessChatManager.INSTANCE.getProviderNo())
                                                        : providerNo);
        initUploadFileOnOff(TextUtils.isEmpty(providerNo) ? String.valueOf(BusinessChatManager.INSTANCE.getProviderNo())
                                                          : providerNo);
        initialFileUpload();

        presenter.setPresenceOnOff(isPresenceOnOff());

        // receiver data from push service
        IntentFilter intentFilter = new IntentFilter("PushIntentAction");
        // Handles PushIntentAction only for this thread's parent id. When message_id equals the
        // parent id the push concerns the parent: a delete marks the adapter deleted and stops
        // there, and later parent pushes are ignored. Any other parent action refetches the parent
        // quietly through runnableDetail. Any other push for this thread posts runnablePolling
        // once to pull new replies.
        teamPushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Rechecked on every push so the input options follow any change to the saved
                // available functions.
                checkSupportImportantUrgent();
                if (intent.hasExtra("parent_message_id")
                        && intent.getExtras().getString("parent_message_id")
                                .equals(messageId)) {
                    Handler handler;
                    Runnable runnable;
                    if (intent.hasExtra("message_id")
                            && intent.getExtras().getString("message_id")
                                    .equals(intent.getExtras()
                                            .getString("parent_message_id"))) {
                        isUpdateDetail = true;
                        // the parent message was deleted
                        if (intent.hasExtra("action_type") && intent.getExtras()
                                .getString("action_type")
                                .equals("delete")) {
                            threadReplyChatAdapter.setDeleteStatus();
                            isUpdateDetail = false;
                            return;
                        }

                        // ignore updates once the parent message is deleted
                        if (threadReplyChatAdapter.isDeleted())
                            return;

                        runnable = runnableDetail;
                        handler = detailHandler;
                    } else {
                        runnable = runnablePolling;
                        handler = MSTThreadReplyChatActivity.this.handler;
                    }

                    handler.post(runnable);
                }
            }
        };
        if (isChannelPushOnOff()) {
            LocalBroadcastManager.getInstance(this).registerReceiver(teamPushReceiver, intentFilter);
        }

        // init adapter
        imageLoaderManage = AvatarImageLoader.getInstance();
        // The shared avatar loader is given the presenter's avatar use case before the adapter
        // receives it.
        imageLoaderManage.setAvatarUseCase(presenter.getAvatarUseCase);

        CopyAndPasteConfig copyAndPasteConfig = mApplication.getCopyAndPasteConfig();
        boolean isCopyAndHash = copyAndPasteConfig.isCopyAndPasteDisable;
        int copyAndHashMode = copyAndPasteConfig.copyAndPasteControl;

        // The copy/paste restriction settings go to both the adapter and the input view.
        threadReplyChatAdapter = new ReplyChatAdapter(isCopyAndHash, copyAndHashMode);
        threadReplyChatAdapter.setImageLoader(imageLoaderManage);
        threadReplyChatAdapter.setInterface(this);
        threadReplyChatAdapter.setApplication(getSelrerexApplication());

        // get width of device
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen width in pixels for the adapter, read once per initialData run.
        threadReplyChatAdapter.setWidthScreen(displayMetrics.widthPixels);

        // init recycler view
        layoutManager = new PreCachingLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Stacking from the end keeps a short thread at the bottom, next to the input view.
        layoutManager.setStackFromEnd(true);
        rvThreadReply.setLayoutManager(layoutManager);
        rvThreadReply.setAdapter(threadReplyChatAdapter);

        tvTeamChannel.setText(strTeamChannel);
        swipeLayout.setEnabled(true);
        // The spinner stays on until a load callback stops it. Those callbacks also disable the
        // swipe gesture, so after a load it serves only as a progress indicator.
        swipeLayout.setRefreshing(true);

        rvThreadReply.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // With the one-row offset, the newest reply sits at position listReplyMessages.size();
            // for example, with 4 replies the last is at position 4.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // track whether the last item is visible
                isLastItemState = ((LinearLayoutManager) recyclerView.getLayoutManager())
                                          .findLastVisibleItemPosition() == listReplyMessages.size();
            }
        });

        mstInputView.setInterface(this);
        mstInputView.setFlagCopyAndPaste(isCopyAndHash, copyAndHashMode);

        // The parent is known, so the thread is usable at once. Replies load with false as the
        // polling argument, unlike the polling reload in runnablePolling, which passes true.
        if (mstMessage != null) { // parent message passed in by start()
            isDetailSuccess = true;
            mstInputView.enableViewChat(true);
            presenter.getUserPresence(providerNo, mstMessage.getUserId());
            threadReplyChatAdapter.initData(listReplyMessages, mstMessage, providerNo);

            // load the reply messages
            presenter.getDetailConversationData(providerNo, messageId, false, listReplyMessages.size());
        } else { // parent message has to be loaded first
            // The parent is unknown, so input stays disabled and isDetailSuccess stays false,
            // which keeps polling idle until onGetDetailDataSuccess.
            isInitial = true;
            isNeedOpenLink = true;
            isDetailSuccess = false;
            mstInputView.enableViewChat(false);

            // call api to get detail data
            detailHandler.post(runnableDetail);
        }

        checkSupportImportantUrgent();

        // register callback to listen to presence change
        if (presenter.isPresenceOnOff()) {
            // A presence change redraws the whole list, since any row may show that user's status.
            PresenceManager.getInstance()
                    .setOnPresenceChange(this, () -> threadReplyChatAdapter.notifyDataSetChanged());
        }

        // Skipped while an OAuth session call is pending; onGetAvailableFunctionSuccess resets the
        // badge once that completes.
        if (MSTMainActivity.isGetBadgeCount && !isCallOAuthSession()) {
            presenter.resetBadgeCount(chatId);
        }
    }

    /**
     * Only with uploads enabled does it show the attach control and subscribe to upload progress.
     * Results are keyed by channel id string, only this chat's map is used, and a missing or empty
     * map is ignored. Updates are posted to the main looper so the input view is touched on the UI
     * thread whichever thread calls back. Succeeded uploads are removed from the manager right
     * after the input view shows them.
     */
    private void initialFileUpload() {
        // not init if file feature disable
        if (isUploadFileOnOff()) {
            mstInputView.setVisibleAttach(isUploadFileOnOff());
            mstMessageManage.getMstFileManage().setOnUploadFileChange(this, result -> {
                String channelId = String.valueOf(chatId);
                HashMap<Integer, FileItem2> hashMap = result.get(channelId);
                if (hashMap == null || CollectionUtils.isEmpty(hashMap.values())) {
                    return;
                }

                // update progress
                new Handler(Looper.getMainLooper()).post(() -> {
                    mstInputView.updateStatusUpload(new ArrayList<>(hashMap.values()));
                    mstMessageManage.getMstFileManage().removeFileUploadSuccess(channelId);
                });
            });
        } else {
            mstInputView.setVisibleAttach(false);
        }
    }

    /**
     * Acts only while the thread was launched from push and its parent has not loaded.
     * onGetDetailDataSuccess clears isTeamPush, after which the button does nothing.
     */
    @OnClick(R2.id.btn_reload)
    void clickRefresh() {
        if (isTeamPush) {
            isInitial = true;
            isNeedOpenLink = true;
            detailHandler.post(runnableDetail);
        }
    }

    @OnClick(R2.id.btn_back)
    void clickBack() {
        onBackPressed();
    }

    /**
     * Drops every pending message on handler, including the next polling tick, and records the
     * stop so enableHandler can restart polling.
     */
    private void disableHandler() {
        isStopHandler = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(runnablePolling);
        }
    }

    /**
     * Restarts polling with an immediate tick only if disableHandler stopped it, so resuming never
     * starts a second loop next to a running one.
     */
    private void enableHandler() {
        if (handler == null) {
            handler = new Handler();
        }

        if (isStopHandler) {
            handler.post(runnablePolling);
            isStopHandler = false;
        }
    }

    /**
     * Linear search of the mention list by numeric id, returning null when the user is absent.
     * userId must parse as an integer, otherwise Integer.valueOf throws NumberFormatException.
     */
    private ChatUser findUserMention(String userId) {
        for (ChatUser chatUser : listUserMention) {
            if (chatUser.getId() == Integer.valueOf(userId)) {
                return chatUser;
            }
        }
        return null;
    }

    /**
     * Used for link taps. It builds a fresh option dialog each time, with a listener bound to this
     * message and link.
     */
    private void fireActionClickItem(ChatMessage message, String linkUrl) {
        MessageOptionDialog messageOptionDialog = new MessageOptionDialog(this);
        messageOptionDialog.hideReply();
        messageOptionDialog.setMessageOption(message, setOnMessageOptionListener(message, linkUrl),
                linkUrl);
    }

    /**
     * Copy strips HTML from the message text through Html.fromHtml before putting it on the
     * clipboard; copy-link and open act on the link captured here.
     */
    private MessageOptionDialog.MessageOptionListener setOnMessageOptionListener(ChatMessage message,
            String link) {
        return new MessageOptionDialog.MessageOptionListener() {
            @Override
            public void onCopy() {
                ClipboardHelper.doCopy(MSTThreadReplyChatActivity.this,
                        Html.fromHtml(message.getText()).toString());
            }

            @Override
            public void onCopyLink() {
                copyLink(link);
            }

            @Override
            public void onDelete() {

            }

            @Override
            public void onOpen() {
                actionClickAbleLink(link);
            }

            @Override
            public void onSeenBy() {

            }

            @Override
            public void onThread() {

            }

            @Override
            public void onView() {

            }
        };
    }

    /**
     * Walks backwards to the newest reply whose type is neither 999 nor 9999. It returns null for
     * an empty list or when every reply has one of those types; reSendTemp sets 999 on a message
     * being resent.
     */
    private MSTThreadMessage getLastMessage() {
        MSTThreadMessage message = null;
        if (listReplyMessages.isEmpty()) {
            return message;
        }
        for (int i = listReplyMessages.size() - 1; i >= 0; i--) {
            if (listReplyMessages.get(i).getType() != 9999 && listReplyMessages.get(i)
                    .getType() != 999) {
                message = listReplyMessages.get(i);
                break;
            }
        }

        return message;
    }

    /**
     * Same backward search as getLastMessage; its id is the anchor for polling newer replies.
     */
    private MSTThreadMessage getMessPolling() {
        MSTThreadMessage message = null;
        for (int i = listReplyMessages.size() - 1; i >= 0; i--) {
            if (listReplyMessages.get(i).getType() != 9999 && listReplyMessages.get(i)
                    .getType() != 999) {
                message = listReplyMessages.get(i);
                break;
            }
        }
        return message;
    }

    private void goToImageCameraCapture() {
        // Capture image from camera
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            // Create the File where the photo should go
            try {
                File photoFile = FileUtils.createCaptureImageFile(this);
                currentPhotoPath = photoFile.getAbsolutePath();
                Uri photoURI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this,
                        getPackageName() + ".fileProvider", photoFile) : Uri.fromFile(photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, IMAGE_CAMERA_REQUEST_CODE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void goToImageVideoGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "image/*", "video/*" });
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, IMAGE_VIDEO_FILE_REQUEST_CODE);
    }

    /**
     * Clears the badge for chat_id locally and broadcasts reset_all_badge_count_action with the
     * same id. A non-numeric chat_id is logged and nothing is reset.
     */
    private void handleResetBadgeCount(Bundle extras) {
        String strChatId = extras.getString("chat_id", "");
        try {
            if (!TextUtils.isEmpty(strChatId)) {
                MSTMainActivity.resetBadgeCount(this, Integer.parseInt(strChatId), false);
                Intent intent = new Intent("reset_all_badge_count_action");
                intent.putExtra("chat_id", strChatId);
                intent.putExtra("is_private", false);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        } catch (NumberFormatException e) {
            AppLogger.e("handleResetBadgeCount " + e.toString());
        }
    }

    /**
     * Opens the mention picker seeded with the current mention list; the choices come back through
     * selectedMention.
     */
    @Override
    public void addMention() {
        MSTSelectionMentionDialog mstSelectionMentionDialog = MSTSelectionMentionDialog.newInstance(providerNo,
                chatId);
        mstSelectionMentionDialog.setInterface(this);
        mstSelectionMentionDialog.setData(listUserMention);
        mstSelectionMentionDialog.show(getSupportFragmentManager(), MSTSelectionMentionDialog.TAG);
    }

    @Override
    public void clickAttach() {
        mstInputView.hideLayoutOption();
        openIntentFileChoose();
    }

    @Override
    public void clickFile(MSTAttachmentRes mstAttachmentRes) {
        openSpecificFile(mstAttachmentRes);
    }

    @Override
    public void clickFormat() {
    }

    @Override
    public void clickMedia() {
        mstInputView.hideLayoutOption();
        openMediaAttachSelect();
    }

    /**
     * Only ids containing user open a profile, with the -user suffix stripped, so 42-user becomes
     * 42. A known user is passed whole; otherwise the id and chat id are passed instead.
     */
    @Override
    public void clickMention(String userId) {
        if (userId.contains("user")) {
            userId = userId.replace("-user", "");
            Intent intent = new Intent(this, MSTUserProfileActivity.class);
            Bundle bundle = new Bundle();
            ChatUser chatUser = findUserMention(userId);
            if (chatUser != null) {
                bundle.putSerializable("MST_USER_KEY", chatUser);
            } else {
                bundle.putString("MST_USER_ID", userId);
                bundle.putInt("MST_CHAT_ID", chatId);
            }
            bundle.putString("provider_no", providerNo);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Same option dialog as a link tap but with no link, opened from a message's overflow action.
     */
    @Override
    public void clickMore(ChatMessage message) {
        MessageOptionDialog messageOptionDialog = new MessageOptionDialog(this);
        messageOptionDialog.hideReply();
        messageOptionDialog.setMessageOption(message, setOnMessageOptionListener(message, null), null);
    }

    @Override
    public void clickOption() {
        if (mstInputView.isOpenLayoutOption()) {
            mstInputView.hideLayoutOption();
        } else {
            mstInputView.showLayoutOption(false);
        }
    }

    /**
     * Releases the upload manager and disposes pending size lookups; called from onDestroy.
     */
    protected void destroyProgressUpload() {
        mstMessageManage.release();
        compositeDisposable.clear();
    }

    /**
     * On the first call, if the parent handed over by start() already carries child messages,
     * those replace the given list. They are sorted by create time and shown without updating the
     * presenter's child list. Every other call formats the given list and merges it as a first
     * init, which scrolls to the bottom and updates the child list when anything new is added.
     */
    @Override
    public void displayInitList(List<MSTThreadMessage> listMessage) {
        if (mstMessage != null && !CollectionUtils.isEmpty(mstMessage.getChildMessageList()) && mIsFirstInitData) {
            mIsFirstInitData = false;
            listMessage = mstMessage.getChildMessageList();
            replaceStrInListToHtmlFormat(listMessage, new TagPreservingFormatTask.Callback() {
                @Override
                public void onSuccess(List<MSTThreadMessage> listMessage) {
                    MessageCache.sortMessageByCreateTime(listMessage);
                    updateListMessage(listMessage, true, false);
                }
            });
        } else {
            replaceStrInListToHtmlFormat(listMessage, new TagPreservingFormatTask.Callback() {
                @Override
                public void onSuccess(List<MSTThreadMessage> listMessage) {
                    updateListMessage(listMessage, true);
                }
            });
        }
    }

    /**
     * Wraps one message so single sends and server replies can go through the list-based
     * formatter.
     */
    public List<MSTThreadMessage> getListMessage(MSTThreadMessage message) {
        List<MSTThreadMessage> listMessage = new ArrayList<>();
        listMessage.add(message);
        return listMessage;
    }

    /**
     * Attachment slots left out of five; for example, three attached leaves 2, and 0 blocks camera
     * capture.
     */
    protected int getMaxFileAttachAvailable() {
        return 5 - mstInputView.getFilesAttach().size();
    }

    /**
     * Cancelled results are ignored. The gallery and file pickers return several items as ClipData
     * or a single one through getData, and a null intent yields an empty list that attaches
     * nothing. Camera results read the file written to currentPhotoPath.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK)
            return;

        List<Uri> uriList;

        switch (requestCode) {
            case IMAGE_VIDEO_FILE_REQUEST_CODE:
            case FILE_REQUEST_CODE:
                uriList = new ArrayList<>();
                if (data != null) {
                    if (data.getClipData() != null) {
                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            uriList.add(data.getClipData().getItemAt(i).getUri());
                        }
                    } else {
                        uriList.add(data.getData());
                    }
                }

                handlePickupFile(uriList);
                break;

            case IMAGE_CAMERA_REQUEST_CODE:
                if (!StringUtil.isEmpty(currentPhotoPath)) {
                    Uri uri = Uri.fromFile(new File(currentPhotoPath));
                    uriList = Collections.singletonList(uri);
                    handlePickupFile(uriList);
                }
                break;
        }
    }

    /**
     * With attachments pending it asks before leaving: Yes finishes the activity directly and No
     * stays.
     */
    @Override
    public void onBackPressed() {
        if (isUploadFileOnOff() && !CollectionUtils.isEmpty(mstInputView.getFilesAttach())) {
            showYesNoDialog(getString(R.string.file_confirm_exit_title),
                    getString(R.string.file_confirm_exit),
                    new BaseActivity.YesNoListener() {
                        @Override
                        public void performYes() {
                            finish();
                        }

                        @Override
                        public void performNo() {

                        }
                    });
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onCancel() {
        mstInputView.hideLayoutOption();
    }

    /**
     * Loads replies older than the first one, using that reply's getFirstOfChild as the anchor.
     * Nothing happens with no replies or when the first reply's child text list is empty, and
     * canLoadMore lets only one request run at a time.
     */
    @Override
    public void onClickShowPrevious() {
        if (listReplyMessages.size() == 0 || listReplyMessages.get(0).getChildListText().isEmpty()) {
            return;
        }

        if (canLoadMore) {
            canLoadMore = false;
            swipeLayout.setRefreshing(true);

            // call api
            presenter.getDetailConversationLoadMore(providerNo, listReplyMessages.get(0).getFirstOfChild());
        }
    }

    /**
     * Saves the current replies to the presenter's cache before teardown. The receiver is
     * unregistered under the same push condition it was registered with.
     */
    @Override
    protected void onDestroy() {
        presenter.saveCacheMessageList(listReplyMessages);
        destroyProgressUpload();
        super.onDestroy();
        if (isChannelPushOnOff()) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(teamPushReceiver);
        }
    }

    /**
     * Stores the functions for providerNo, clears the pending OAuth flag and recomputes the shared
     * badge switch for the current provider. It then resets this chat's badge and refreshes the
     * priority options; a null response still runs these last two steps with the stored settings.
     */
    @Override
    public void onGetAvailableFunctionSuccess(AvailableFunctionsResponse response) {
        if (response != null) {
            setCallOAuthSession(false);
            AvailableFunctions.saveAvailableFunctions(getApplicationSharedPreference(), providerNo,
                    response.availableFunctions);
            MSTMainActivity.isGetBadgeCount = AvailableFunctions.isGetBadgeCount(getApplicationSharedPreference(),
                    String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()));
        }
        if (MSTMainActivity.isGetBadgeCount) {
            presenter.resetBadgeCount(chatId);
        }
        checkSupportImportantUrgent();
    }

    /**
     * Disables sending. The reload button appears only when this was not the first parent fetch.
     * isInitial is cleared either way, so a later failure shows the button and onResume may retry.
     */
    @Override
    public void onGetDetailDataFailure() {
        mstInputView.enableViewChat(false);

        if (!isInitial) {
            btnReload.setVisibility(View.VISIBLE);
        }

        isInitial = false;
        if (swipeLayout != null && swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(false);
        }
    }

    /**
     * Shows the channel name and stops early when no parent message came back. Otherwise, after
     * formatting, the parent goes into the adapter, sending is enabled and isDetailSuccess lets
     * polling run. isTeamPush is also cleared, so onResume and the reload button stop refetching.
     * A parent-only push refresh ends here; other fetches go on to load the replies.
     */
    @Override
    public void onGetDetailDataSuccess(MSTChat mstChat) {
        btnReload.setVisibility(View.GONE);
        if (mstChat.chat != null && mstChat.chat.getName() != null) {
            tvTeamChannel.setText(mstChat.chat.getName());
        }

        if (mstChat.messages == null || mstChat.messages.isEmpty() || mstChat.messages.get(0) == null) {
            return;
        }

        replaceStrInListToHtmlFormat(mstChat.getMessages(), new TagPreservingFormatTask.Callback() {
            @Override
            public void onSuccess(List<MSTThreadMessage> listMessage) {
                isTeamPush = false;
                mstInputView.enableViewChat(true);
                presenter.getUserPresence(providerNo, mstChat.messages.get(0).getUserId());
                threadReplyChatAdapter.initData(listReplyMessages, mstChat.messages.get(0), providerNo);
                isDetailSuccess = true;

                if (isUpdateDetail) {
                    isUpdateDetail = false;
                } else {
                    // get detail conversation
                    presenter.getDetailConversationData(providerNo, messageId, false, listReplyMessages.size());
                }
            }
        });
    }

    /**
     * Frees the polling slot so the next tick can try again.
     */
    @Override
    public void onGetNewMessagesReplyPollingFailure() {
        isPollingGetData = false;
    }

    /**
     * A non-empty result is merged as new replies. An empty one falls back to reloading the reply
     * list with true as the polling argument, and isPollingGetData stays set until that reload
     * reports back.
     */
    @Override
    public void onGetNewMessagesReplyPollingSuccess(MSTChat mstChat) {
        if (mstChat != null && !mstChat.getMessages().isEmpty()) {
            updateDataAfterHaveNewMessagesReply(mstChat.getMessages());
        } else {
            // get detail conversation
            presenter.getDetailConversationData(providerNo, messageId, true, listReplyMessages.size());
        }
    }

    /**
     * Polling still starts after a failed first load, so later ticks can recover.
     */
    @Override
    public void onGetThreadReplyMessagesFailure() {
        if (swipeLayout != null && swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(false);
        }

        handler.post(runnablePolling);
    }

    /**
     * Restores canLoadMore so the user can try again.
     */
    @Override
    public void onGetThreadReplyMessagesLoadMoreFailure() {
        canLoadMore = true;
        if (swipeLayout == null) {
            return;
        }

        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(false);
        }
    }

    /**
     * An empty page hides the show-previous control in row 0 and re-enables load-more. Otherwise
     * the page is reversed, recorded in messageReplyMap, formatted and inserted at the front of
     * listReplyMessages. The whole adapter is refreshed because every existing position shifts by
     * the page size.
     */
    @Override
    public void onGetThreadReplyMessagesLoadMoreSuccess(MSTChat mstChat, boolean isAvailablePrevious) {
        isStartRetry = false;
        if (mstChat == null || mstChat.getMessages().isEmpty()) {
            // hide button load previous
            threadReplyChatAdapter.setCanShowPreviousReply(false);
            threadReplyChatAdapter.notifyItemChanged(0);
            canLoadMore = true;

            if (swipeLayout != null && swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(false);
            }
            return;
        }

        List<MSTThreadMessage> listMessage = mstChat.getMessages();
        Collections.reverse(listMessage);
        for (MSTThreadMessage message : listMessage) {
            messageReplyMap.put(message.getId(), message);
        }

        replaceStrInListToHtmlFormat(mstChat.getMessages(), new TagPreservingFormatTask.Callback() {
            @Override
            public void onSuccess(List<MSTThreadMessage> listMessage) {
                listReplyMessages.addAll(0, listMessage);
                showLoadPreviewButton(isAvailablePrevious);
                threadReplyChatAdapter.notifyDataSetChanged();
                presenter.updateChildList(listReplyMessages);
                canLoadMore = true;
                if (swipeLayout != null && swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * Handles the first reply load. An empty thread hides the show-previous control. A non-empty
     * page is reversed, merged as a first init, and the control is shown according to
     * isAvailablePrevious. Both paths, like the failure callback, post runnablePolling, which is
     * where polling begins.
     */
    @Override
    public void onGetThreadReplyMessagesSuccess(MSTChat mstChat, boolean isAvailablePrevious) {
        isStartRetry = false;
        if (mstChat == null || mstChat.getMessages().size() <= 0) {

            // hide button load previous
            threadReplyChatAdapter.setCanShowPreviousReply(false);
            threadReplyChatAdapter.notifyItemChanged(0);

            if (swipeLayout != null && swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(false);
            }
            handler.post(runnablePolling);
            return;
        }

        Collections.reverse(mstChat.getMessages());

        replaceStrInListToHtmlFormat(mstChat.getMessages(), new TagPreservingFormatTask.Callback() {
            @Override
            public void onSuccess(List<MSTThreadMessage> listMessage) {
                updateListMessage(listMessage, true);
                showLoadPreviewButton(isAvailablePrevious);
                if (swipeLayout != null && swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setEnabled(false);
                }
                handler.post(runnablePolling);
            }
        });
    }

    /**
     * The chosen mode lasts until the next send, which resets it to standard.
     */
    @Override
    public void onImportant() {
        mstInputView.hideLayoutOption();
        modeMstInputView = 2;
        mstInputView.setModeMessage(2);
    }

    /**
     * Polling is paused only once it could be running; before the parent loads there is nothing to
     * stop.
     */
    @Override
    protected void onPause() {
        if (isDetailSuccess) {
            disableHandler();
        }
        super.onPause();
    }

    @Override
    public void onRemoveAttach(FileItem2 fileItem) {
        mstMessageManage.removeFileAttach(fileItem);
    }

    /**
     * Each request code checks only the one permission it asked for. A grant opens the matching
     * picker, camera or media sheet; a denial shows an alert.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        switch (requestCode) {
            case IMAGE_VIDEO_FILE_PERMISSION_REQUEST_CODE:
                if (PermissionHelper.hasValidFeatureWithGrantedPermissions(
                        PermissionHelper.grantedPermissionsFromResult(permissions, grantResults),
                        Collections.singletonList(READ_STORAGE_PERMISSION))) {
                    goToImageVideoGallery();
                } else {
                    showAlertPermission(READ_STORAGE_PERMISSION);
                }
                break;

            case FILE_PERMISSION_REQUEST_CODE:
                if (PermissionHelper.hasValidFeatureWithGrantedPermissions(
                        PermissionHelper.grantedPermissionsFromResult(permissions, grantResults),
                        Collections.singletonList(READ_STORAGE_PERMISSION))) {
                    gotoFilePickup();
                } else {
                    showAlertPermission(READ_STORAGE_PERMISSION);
                }
                break;

            case IMAGE_CAMERA_PERMISSION_REQUEST_CODE:
                if (PermissionHelper.hasValidFeatureWithGrantedPermissions(
                        PermissionHelper.grantedPermissionsFromResult(permissions, grantResults),
                        Collections.singletonList(CAMERA_PERMISSION))) {
                    goToImageCameraCapture();
                } else {
                    showAlertPermission(CAMERA_PERMISSION);
                }
                break;

            case ATTACH_MEDIA_PERMISSION_REQUEST_CODE:
                if (PermissionHelper.hasValidFeatureWithGrantedPermissions(
                        PermissionHelper.grantedPermissionsFromResult(permissions, grantResults),
                        Collections.singletonList(READ_STORAGE_PERMISSION))) {
                    showAttachMedia();
                } else {
                    showAlertPermission(READ_STORAGE_PERMISSION);
                }
                break;
        }
    }

    /**
     * Restores the base class's message id if it was cleared, and restarts polling once the parent
     * is loaded. For a push launch that onGetDetailDataSuccess has not yet confirmed, with no
     * first fetch pending, it fetches the parent again without opening links.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getMessageId() == null) {
            setMessageId(messageId);
        }
        if (isDetailSuccess) {
            enableHandler();
        }

        if (isTeamPush && !isInitial) {
            isNeedOpenLink = false;
            detailHandler.post(runnableDetail);
        }
    }

    /**
     * Only failed uploads can be resumed.
     */
    @Override
    public void onResumeAttach(FileItem2 fileItem) {
        if (fileItem.getFileUploadStatus() == UploadStatus.FAILURE) {
            mstMessageManage.resumeFileAttach(fileItem);
        }
    }

    @Override
    public void onStandard() {
        mstInputView.hideLayoutOption();
        modeMstInputView = 1;
        mstInputView.setModeMessage(1);
    }

    /**
     * Stops the spinner and frees the polling slot.
     */
    @Override
    public void onUpdateThreadReplyMessagesFailure() {
        if (swipeLayout == null) {
            return;
        }

        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(false);
        }
        isPollingGetData = false;
    }

    /**
     * Handles a polling reload. The result is merged without forced scrolling and the polling slot
     * is freed; an empty result only frees the slot and stops the spinner.
     */
    @Override
    public void onUpdateThreadReplyMessagesSuccess(MSTChat mstChat) {
        if (mstChat == null || mstChat.getMessages().isEmpty()) {
            isPollingGetData = false;
            if (swipeLayout != null && swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            return;
        }

        replaceStrInListToHtmlFormat(mstChat.getMessages(), new TagPreservingFormatTask.Callback() {
            @Override
            public void onSuccess(List<MSTThreadMessage> listMessage) {
                updateListMessage(listMessage, false);
                isPollingGetData = false;
                if (swipeLayout != null && swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * The urgent mode, like important, lasts until the next send resets it.
     */
    @Override
    public void onUrgent() {
        mstInputView.hideLayoutOption();
        modeMstInputView = 3;
        mstInputView.setModeMessage(3);

    }

    @Override
    public void openCodeSnippet(MSTAttachmentRes res) {
        Intent intent = new Intent(this, MSTCodeSnippetActivity.class);
        intent.putExtra("ATTACHMENT_CODE_SNIPPET", res);
        startActivity(intent);
    }

    /**
     * Requests storage permission if it is missing, and onRequestPermissionsResult opens the file
     * picker after a grant; otherwise the picker opens at once.
     */
    public void openIntentFileChoose() {
        // check and request READ_EXTERNAL_STORAGE permission
        if (!PermissionHelper.hasPermission(this, READ_STORAGE_PERMISSION)) {
            ActivityCompat.requestPermissions(this, Collections.singletonList(READ_STORAGE_PERMISSION)
                    .toArray(new String[0]), FILE_PERMISSION_REQUEST_CODE);
        } else {
            gotoFilePickup();
        }
    }

    /**
     * Same permission-then-open pattern for the camera, continuing in onRequestPermissionsResult.
     */
    public void openIntentImageCapture() {
        if (!PermissionHelper.hasPermission(this, CAMERA_PERMISSION)) {
            ActivityCompat.requestPermissions(this, Collections.singletonList(CAMERA_PERMISSION)
                    .toArray(new String[0]), IMAGE_CAMERA_PERMISSION_REQUEST_CODE);
        } else {
            goToImageCameraCapture();
        }
    }

    public void openIntentImageVideoChoose() {
        if (!PermissionHelper.hasPermission(this, READ_STORAGE_PERMISSION)) {
            ActivityCompat.requestPermissions(this, Collections.singletonList(READ_STORAGE_PERMISSION)
                    .toArray(new String[0]), IMAGE_VIDEO_FILE_PERMISSION_REQUEST_CODE);
        } else {
            goToImageVideoGallery();
        }
    }

    @Override
    public void openLink(ChatMessage message, String urlLink) {
        fireActionClickItem(message, urlLink);
    }

    /**
     * latLng must hold latitude at index 0 and longitude at index 1.
     */
    @Override
    public void openMap(double[] latLng) {
        Intent intent = new Intent(this, LocationActivity.class);
        intent.putExtra("latitude", Double.valueOf(latLng[0]));
        intent.putExtra("longitude", Double.valueOf(latLng[1]));
        startActivity(intent);
    }

    public void openMediaAttachSelect() {
        if (!PermissionHelper.hasPermission(this, READ_STORAGE_PERMISSION)) {
            ActivityCompat.requestPermissions(this, Collections.singletonList(READ_STORAGE_PERMISSION)
                    .toArray(new String[0]), ATTACH_MEDIA_PERMISSION_REQUEST_CODE);
        } else {
            showAttachMedia();
        }
    }

    @Override
    public void openMstTimeLineOption() {
        if (mstDialogOption == null) {
            mstDialogOption = new MstNewOptionDialog(this, this);
        }
        mstDialogOption.showDialog(modeMstInputView);
    }

    /**
     * Shown only when the provider's available functions allow fetching reaction users; otherwise
     * the tap does nothing.
     */
    @Override
    public void openUsersReaction(List<MessageReaction> messageReactionList) {
        if (AvailableFunctions.availableGetReactionUsers(getApplicationSharedPreference(),
                TextUtils.isEmpty(providerNo) ? String.valueOf(BusinessChatManager.INSTANCE.getProviderNo())
                                              : providerNo)) {
            MSTUsersReactionDialog dialog = MSTUsersReactionDialog.newInstance(providerNo, messageReactionList);
            dialog.show(getSupportFragmentManager(), MSTUsersReactionDialog.TAG);
        }
    }

    /**
     * Blocks camera capture when all five slots are used.
     */
    protected void performCamera() {
        if (getMaxFileAttachAvailable() == 0) {
            showAlert(getString(R.string.file_error_attach_max_title), getString(R.string.file_error_attach_max));
            return;
        }

        openIntentImageCapture();
    }

    /**
     * Audio playback is not offered on this screen; any audio tap shows a generic error.
     */
    @Override
    public void playAudio(MSTAttachmentRes attachment) {
        showAlert(ResourceUtils.getString(this, R.string.error),
                ResourceUtils.getString(this, R.string.an_error_occurred));
    }

    /**
     * After confirmation, the adapter resets the failed message and its type becomes 999, which
     * keeps it out of getLastMessage and the polling anchor. It then goes through the normal send
     * path, which appends it to listReplyMessages again and sends the stored text and mentions.
     */
    @Override
    public void reSendTemp(MSTThreadMessage mstMessage, MSTMessageDetail mstMentionSend) {
        showResendDialog(new ResendCallback() {
            @Override
            public void resendMessage() {
                threadReplyChatAdapter.reSendTemp(mstMessage);

                mstMessage.setType(999);

                // send the message again
                sendMessage(1, String.valueOf(chatId), mstMentionSend.getMessSend(), null,
                        null, null, null, mstMentionSend.getIds(), mstMentionSend.getTypes(),
                        mstMentionSend.getDisplayName(), mstMessage);
            }
        });
    }


    @Override
    public void selectedMention(List<ChatUser> users) {
        if (users.size() > 0) {
            mstInputView.addListMentionUser(users);
        }
    }

    /**
     * Sizes of zero or less are ignored. Accepted files go both to the input view and to the
     * upload manager.
     */
    private void addNewFileAttach(final Uri uri, final long sizeInBytes) {
        if (sizeInBytes > 0) {
            final FileItem2 file = createTempFile(uri);
            file.setSize(sizeInBytes);
            mstInputView.addFileAttach(file);
            mstMessageManage.addNewFileAttach(file);
        }
    }

    /**
     * Builds a new local upload entry in PREPARE state with zero progress. It uses this chat as
     * both folder and chat id and is stamped with the current user's display name and time.
     */
    private FileItem2 createTempFile(Uri uri) {
        FileItem2 file = mstMessageManage.createMSTFileLocal();
        file.setFileLocal(uri);
        file.setFolderId(String.valueOf(chatId));
        file.setChatId(String.valueOf(chatId));
        file.setFileName(FileUtils.getFileNameFromUri(this, uri));
        file.setModifiedTime(String.valueOf(System.currentTimeMillis()));
        file.setModifiedBy(SessionUtils.getMSTUser().getNameDisplay().trim());
        file.setFileType("file");
        file.fileUploadStatus = UploadStatus.PREPARE;
        file.progress = 0;
        file.isTabFile = false;
        file.setResIcon(FileUtils.geResourceId(file.fileName, getSelrerexApplication()));
        file.mimeType = FileUtils.getMimeTypeFromUri(this, uri);
        file.providerNo = TextUtils.isEmpty(providerNo) ? String.valueOf(
                BusinessChatManager.INSTANCE.getProviderNo()) : providerNo;
        file.setByteSizePerUpload(byteSizePerUpload());
        return file;
    }

    /**
     * The size is read off the main thread and handled back on it. Up to MAX_SIZE_FILE_UPLOAD the
     * file is attached at once; above that, up to MAX_SIZE_FILE_ATTACH, the user confirms first,
     * and anything larger is refused. A null size attaches nothing, and errors are only printed.
     */
    private void checkSizeFilePickup(Uri uri) {
        compositeDisposable.add(Observable.fromCallable(() -> FileUtils.getFileSizeFromUri(this, uri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sizeInBytes -> {
                    if (sizeInBytes == null) return;

                    // ask before attaching a file above the upload size limit
                    if (sizeInBytes > ApiUrls.MAX_SIZE_FILE_UPLOAD && sizeInBytes
                            <= ApiUrls.MAX_SIZE_FILE_ATTACH) {
                        showConfirmUploadBigFile(uri, sizeInBytes);
                    } else if (sizeInBytes > ApiUrls.MAX_SIZE_FILE_ATTACH) {
                        showErrorBigFile();
                    } else {
                        addNewFileAttach(uri, sizeInBytes);
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * The input view hears about priority support only when it differs from the last known value.
     */
    private void checkSupportImportantUrgent() {
        boolean isSupport = AvailableFunctions.availableSendMessageWithSubjectAndImportant(
                getApplicationSharedPreference(), TextUtils.isEmpty(
                        providerNo) ? String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()) : providerNo);
        if (isSupportImportantUrgent != isSupport) {
            isSupportImportantUrgent = isSupport;
            mstInputView.handleFeatureOptions(isSupport);
        }
    }

    /**
     * Counts attachments that lack a server file id or whose status is neither NONE nor COMPLETE.
     * For example, three attached with two still uploading shows the alert with 2 and blocks the
     * send. No attachments, or all done, returns true.
     */
    protected boolean validateFileAttach() {
        List<FileItem2> attaches = mstInputView.getFilesAttach();
        if (CollectionUtils.isEmpty(attaches)) {
            return true;
        }

        int count = 0;
        for (FileItem2 attach : attaches) {
            if (TextUtils.isEmpty(attach.fileId) || (attach.getFileUploadStatus() != UploadStatus.NONE
                    && attach.getFileUploadStatus() != UploadStatus.COMPLETE)) {
                count++;
            }
        }
        if (count == 0) {
            return true;
        }

        String content = String.format(getString(R.string.file_confirm_send), count);
        showAlert(getString(R.string.file_confirm_send_title), content);
        return false;
    }

    /**
     * Sends nothing while uploads are pending. The mode becomes a priority and the text and
     * mentions are converted along with the attachment ids. The input view is reset to standard
     * mode and its initial state as soon as the send starts, without waiting for the server.
     */
    @Override
    public void sendMessage(String messageText, List<Mention> listAllMention) {
        if (!validateFileAttach()) {
            return;
        }

        String priority;
        switch (modeMstInputView) {
            case 2:
                priority = "high";
                break;
            case 3:
                priority = "urgent";
                break;
            default:
                priority = null;
                break;
        }

        MSTMessageDetail msgString = MessageFormatter.convertStringMessage(messageText, listAllMention, priority, null);
        msgString.setAttachmentIds(AttachmentUtils.normalizationAttachmentIds(mstInputView.getFilesAttach()));
        sendMessageDefault(msgString);

        modeMstInputView = 1;
        mstInputView.setModeMessage(1);
        mstInputView.refreshInitialState();
    }

    /**
     * The adapter builds a temporary message of type 1 that stands in until the server replies,
     * and it is recorded in messageReplyMap under its temporary id.
     */
    private void sendMessageDefault(MSTMessageDetail messageDetail) {
        MSTThreadMessage tempMessage = threadReplyChatAdapter.createTempMessage(messageDetail, 1);
        messageReplyMap.put(tempMessage.getId(), tempMessage);
        sendMessage(1, String.valueOf(chatId), messageDetail.getMessSend(), null, null, null, null,
                messageDetail.getIds(), messageDetail.getTypes(), messageDetail.getDisplayName(), tempMessage);
    }

    /**
     * Formats the temporary message, appends it, notifies the insert at position size because of
     * the header row, scrolls to it, and only then sends. For example, with 3 replies the new one
     * is index 3 and position 4.
     */
    private void sendMessage(int type, String strChatId, String messageText, String extraArg1, String extraArg2,
            String extraArg3, String extraArg4, String mentionIds, String mentionTypes, String mentionDisplayName,
            MSTThreadMessage tempMessage) {
        // show the temp message first, then send it
        replaceStrInListToHtmlFormat(getListMessage(tempMessage), new TagPreservingFormatTask.Callback() {
            @Override
            public void onSuccess(List<MSTThreadMessage> listMessage) {
                listReplyMessages.add(listMessage.get(0));
                threadReplyChatAdapter.notifyItemRangeInserted(listReplyMessages.size(), 1);
                rvThreadReply.scrollToPosition(listReplyMessages.size());
                sendMessage(true, type, strChatId, messageText, extraArg1, extraArg2, extraArg3, extraArg4,
                        mentionIds, mentionTypes, mentionDisplayName, tempMessage, tempMessage.getImportance(),
                        tempMessage.getSubject(), tempMessage.getAttachmentIds());
            }
        });
    }

    /**
     * The encrypted attribute is built only for unencrypted sends, and every call in this class
     * passes true, so attributes is null here. Importance, subject and attachment ids come from
     * the temporary message, and messageId ties the reply to the parent.
     */
    private void sendMessage(boolean isEncrypted, int type, String strChatId, String messageText, String extraArg1,
            String extraArg2, String extraArg3, String extraArg4, String mentionIds, String mentionTypes,
            String mentionDisplayName, ChatMessage tempMessage, String importance, String subject,
            String attachmentIds) {
        String attributes = !isEncrypted ? "{\"encrypted\":\"0\"}" : null;
        presenter.sendMessage(providerNo, attributes, type, strChatId, messageText, extraArg1, extraArg2, extraArg3,
                extraArg4, tempMessage, mentionIds, mentionTypes, mentionDisplayName, messageId, importance, subject,
                attachmentIds);
    }

    /**
     * Marks the temporary message as failed so reSendTemp can offer to resend it.
     */
    @Override
    public void sendMessageError(ChatMessage mstMessage) {
        threadReplyChatAdapter.updateMessTempFail(mstMessage);
    }

    /**
     * Formats the server copy and lets the adapter replace the temporary message with it. It then
     * moves the messageReplyMap entry from the temporary id to the server id so polling treats it
     * as known, and refreshes presence for all rows and the presenter's child list.
     */
    @Override
    public void sendMessageSuccess(SendMessageResponse sendMessageResponse, final ChatMessage mstMessage) {
        replaceStrInListToHtmlFormat(getListMessage(sendMessageResponse.getMessage_model()),
                new TagPreservingFormatTask.Callback() {
                    @Override
                    public void onSuccess(List<MSTThreadMessage> listMessage) {
                        MSTThreadMessage mstMessageSended = listMessage.get(0);
                        threadReplyChatAdapter.updateMessTempSuccess(mstMessageSended, mstMessage);
                        messageReplyMap.remove(mstMessage.getId());
                        messageReplyMap.put(mstMessageSended.getId(), mstMessageSended);
                        presenter.getUserPresence(providerNo, threadReplyChatAdapter.getListReplyMessages());
                        presenter.updateChildList(listReplyMessages);
                    }
                });
    }

    /**
     * Refills the existing list in place instead of replacing the object.
     */
    @Override
    public void setListUserMention(List<ChatUser> listUserMention) {
        this.listUserMention.clear();
        this.listUserMention.addAll(listUserMention);
    }

    /**
     * Any file type, offered through the content chooser as openable content.
     */
    private void gotoFilePickup() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, FILE_REQUEST_CODE);
    }

    /**
     * Rejects the whole batch when it exceeds the free slots, so picking 3 with 2 left adds none.
     * Otherwise each file gets its own asynchronous size check.
     */
    private void handlePickupFile(final List<Uri> uriList) {
        if (uriList.size() > getMaxFileAttachAvailable()) {
            showAlert(getString(R.string.file_error_attach_max_title), getString(R.string.file_error_attach_max));
            return;
        }

        for (final Uri uri : uriList) {
            checkSizeFilePickup(uri);
        }
    }

    /**
     * The alert's action opens the app's settings screen.
     */
    private void showAlertPermission(String permission) {
        showAlert(getString(R.string.notice_permission_is_required_title), PermissionHelper.getPermissionRequiredNotice(
                this, permission), () -> PermissionHelper.gotoAppSetting(this));
    }

    /**
     * Shows a bottom sheet with camera and library entries, limited to the free attachment slots.
     * Media picked in the sheet is attached with the sizes it reports, without the size bands of
     * checkSizeFilePickup.
     */
    private void showAttachMedia() {
        BottomSheetOption cameraOption = new BottomSheetOption(getString(R.string.camera), R.drawable.ic_camera,
                MSTThreadReplyChatActivity.this::performCamera);
        cameraOption.setIconColor(R.color.black);

        BottomSheetOption libraryOption = new BottomSheetOption(getString(R.string.file_media_photo_library),
                R.drawable.ic_image, MSTThreadReplyChatActivity.this::openIntentImageVideoChoose);
        libraryOption.setIconColor(R.color.black);

        ArrayList<BottomSheetOption> options = new ArrayList<>();
        options.add(cameraOption);
        options.add(libraryOption);

        BottomSheetMedia.newInstant(options, getMaxFileAttachAvailable())
                .show(getSupportFragmentManager(), items -> {
                    for (MediaData item : items) {
                        addNewFileAttach(item.getContentUri(), item.getSize());
                    }
                });
    }

    /**
     * Confirmation for a file between the upload and attach size limits: Yes attaches it and No
     * drops it.
     */
    private void showConfirmUploadBigFile(final Uri uri, final long sizeInBytes) {
        showYesNoDialog(getString(R.string.file_upload_error_max_size_title),
                String.format(getString(R.string.file_upload_error_max_size),
                        AttachmentUtils.convertByte(sizeInBytes)), new BaseActivity.YesNoListener() {
                    @Override
                    public void performYes() {
                        addNewFileAttach(uri, sizeInBytes);
                    }

                    @Override
                    public void performNo() {

                    }
                });
    }

    private void showErrorBigFile() {
        showAlert(getString(R.string.error), getString(R.string.file_upload_error_max_size_attach));
    }

    /**
     * Applied on a later turn of the RecyclerView's message queue, after the caller's own adapter
     * updates in the current turn.
     */
    private void showLoadPreviewButton(boolean isAvailablePrevious) {
        rvThreadReply.post(() -> threadReplyChatAdapter.setCanShowPreviousReply(isAvailablePrevious));
    }

    /**
     * Refreshes available functions only while the OAuth session flag is set; the success callback
     * clears it.
     */
    private void updateAvailableFunction() {
        if (isCallOAuthSession()) {
            presenter.getAvailableFunction(TextUtils.isEmpty(providerNo) ? String.valueOf(
                    BusinessChatManager.INSTANCE.getProviderNo()) : providerNo);
        }
    }

    /**
     * Merges polled newer replies after reversing them. A reply already known is first removed
     * from its old place, notifying adapter position index + 1, so an edited reply reappears at
     * the end. After formatting, the batch is appended with an insert range starting at size + 1 -
     * n; for example, 4 replies plus 2 new gives size 6 and positions 5 and 6. The view scrolls
     * only if the user was at the bottom, and the polling slot is freed.
     */
    private void updateDataAfterHaveNewMessagesReply(@NonNull final List<MSTThreadMessage> listMessage) {
        Collections.reverse(listMessage);
        for (MSTThreadMessage message : listMessage) {
            String messageId = message.getId();
            if (messageReplyMap.containsKey(messageId)) {
                int index = listReplyMessages.indexOf(messageReplyMap.get(messageId));
                listReplyMessages.remove(messageReplyMap.get(messageId));
                threadReplyChatAdapter.notifyItemRemoved(index + 1);
            }
            messageReplyMap.put(messageId, message);
        }

        replaceStrInListToHtmlFormat(listMessage, new TagPreservingFormatTask.Callback() {
            @Override
            public void onSuccess(List<MSTThreadMessage> listMessage) {

                int numberNewMessages = listMessage.size();

                listReplyMessages.addAll(listMessage);

                threadReplyChatAdapter.notifyItemRangeInserted(
                        listReplyMessages.size() + 1 - numberNewMessages,
                        numberNewMessages);

                presenter.updateChildList(listReplyMessages);

                if (isLastItemState) {
                    layoutManager.scrollToPosition(listReplyMessages.size());
                }

                isPollingGetData = false;
            }
        });
    }

    /**
     * isFirstInit controls scrolling only; this overload always updates the presenter's child list
     * when something new is added.
     */
    private void updateListMessage(final List<MSTThreadMessage> listMessage, final boolean isFirstInit) {
        updateListMessage(listMessage, isFirstInit, true);
    }

    /**
     * Merges messages by id. A known id whose stored object differs is updated in place by the
     * adapter, and the child list is refreshed if it is the newest real reply. Unknown ids are
     * collected and appended through updateNewMessage, followed by a scroll to the bottom on first
     * init and a child-list update when asked. The map always ends with the newest object per id,
     * and an empty list or a missing adapter does nothing.
     */
    private void updateListMessage(List<MSTThreadMessage> messageList, boolean isFirstInit,
            boolean isNeedUpdateListChildMessages) {
        if (CollectionUtils.isEmpty(messageList) || threadReplyChatAdapter == null) {
            return;
        }

        List<MSTThreadMessage> listNewMessages = new ArrayList<>();
        for (MSTThreadMessage message : messageList) {
            String messageId = message.getId();
            if (messageReplyMap.containsKey(messageId)) {
                MSTThreadMessage oldMessage = messageReplyMap.get(messageId);
                if (oldMessage != null && !oldMessage.equals(message)) {
                    threadReplyChatAdapter.updateItem(message);
                    if (message.id.equals(getLastMessage() != null ? getLastMessage().id : "")) {
                        presenter.updateChildList(listReplyMessages);
                    }
                }
            } else {
                listNewMessages.add(message);
            }

            messageReplyMap.put(message.getId(), message);
        }

        if (listNewMessages.size() > 0) {
            threadReplyChatAdapter.updateNewMessage(listNewMessages);
            if (isFirstInit) {
                rvThreadReply.scrollToPosition(listReplyMessages.size());
            }
            if (isNeedUpdateListChildMessages) {
                presenter.updateChildList(listReplyMessages);
            }
        }
    }
}
