/*
 * Shows a swipe-refreshable list of private, group or combined chats. The injected presenter
 * fetches, filters, pages and marks chats read, and reports back through the View2 callbacks.
 * onCreate reads the "type" argument and feature flags, then registers two local broadcast
 * receivers and the event bus, all of which onDestroy undoes. onViewReady builds the list and
 * calls fetchData. When the all-chats feature is on, paging follows a next token, and the measured
 * list height divided by one item's height decides when the load-more text appears.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.state.AvailableFunctions;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts.PresenterView;
import jp.selrerex.android.renew.presentation.utils.EventBusHelper;
import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.utils.ApiUrls;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.model.ChatHolder;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.presentation.base.MSTBaseActivity;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.chat_mode.adapter.ChatModePagerAdapter;
import jp.selrerex.msteam.presentation.ui.chat_mode.adapter.MSTChatModeAdapter;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.resources.app.AppResources;
import jp.selrerex.resources.app.R2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MSTChatPrivateOrGroupFragment extends MSTNewBaseFragment<PrivateOrGroupContract.View2, PrivateOrGroupContract.Presenter>
        implements SwipeRefreshLayout.OnRefreshListener, MSTChatModeAdapter.OnItemClickListener,
        ChatModePagerAdapter.ChatPageCallback, PrivateOrGroupContract.View2 {
    /**
     * Created in onViewReady, so it is null before the view exists; filterDataWithMode checks for
     * that.
     */
    private MSTChatModeAdapter mstChatModeAdapter;
    @Inject
    MSTChatPrivateOrGroupPresenter presenter;

    @BindView(R2.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R2.id.rcv_chat_list)
            RecyclerView rcvChatList;

    @BindView(R2.id.tv_load_more)
    TextView btnLoadMore;
    private MSTMainActivity activity;

    private BroadcastReceiver teamPushReceiver;

    /**
     * Id of the chat last opened from the list; onResume marks it read once and then clears it to
     * "".
     */
    private String chatIdOpenDetailChatLatest;


    /**
     * Last mode given to filterDataWithMode, reused when fresh data arrives so the same filter is
     * applied again.
     */
    private ApiUrls.ChatMode mode = ApiUrls.ChatMode.PRIVATE;
    private LinearLayoutManager layoutManager;
    /**
     * Set in initData. It chooses between the paged all-chats flow (next token, load more) and the
     * private last-message flow.
     */
    private boolean enableGetAllChats;
    /**
     * Stays true while a scroll-triggered page is loading, so further scrolling does not fire
     * loadMoreData again until a paged result resets it.
     */
    private boolean isLoadMore;

    /**
     * Pixel height of the list, captured on the first global layout; -1 until then.
     */
    private int heightListItem = -1;
    /**
     * Number of items that fit in the list, set by onCallbackGetHeightItem; -1 means not yet
     * known, and the paging checks are skipped.
     */
    private int displayLimitItem = -1;
    /**
     * Reported by the pager through setChatPageVisible; filterDataWithMode replaces the adapter's
     * list only while this is true.
     */
    private boolean isPrivateGroupVisible = false;

    // Marks a single private chat or all chats as read
    private final BroadcastReceiver restAllBadgeCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only an intent flagged private and carrying a non-empty chat_id marks a single chat
            // read; every other intent, including one without extras, marks all chats read.
            if (intent.getBooleanExtra("is_private", false) && intent.hasExtra("chat_id")
                    && !TextUtils.isEmpty(intent.getStringExtra("chat_id"))) {
                presenter.makeReaded(intent.getStringExtra("chat_id"));
            } else {
                presenter.makeAllReaded();
            }
        }
    };

    private void handleBtnLoadMore(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden button takes no space below the list.
        this.btnLoadMore.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Needs this.activity to be set already; onCreate assigns it before calling here.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "type" argument falls back to 5, which setModeToShow maps to private mode.
            int type = bundle.getInt("type", 5);
            this.presenter.setModeChatType(type);
        }

        // Check functional for chat
        if (getMSTBaseActivity() != null) {
            enableGetAllChats = AvailableFunctions.availableGetAllChats(getMSTBaseActivity().getApplicationSharedPreference(),
                    String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()));
        }

        this.presenter.setEnableGetAllChats(enableGetAllChats);
        this.presenter.setLoadLatestMessage(this.activity.isEnableLatestMessage());
        this.presenter.setLatestMessageChatCount(this.activity.getLatestMessagesChatsCount());
    }

    /**
     * Stores the type under "type", the same key that initData reads.
     */
    public static MSTChatPrivateOrGroupFragment newInstance(int type) {
        Bundle bundle = new Bundle();

        MSTChatPrivateOrGroupFragment fragment = new MSTChatPrivateOrGroupFragment();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);

        return fragment;
    }


    private void registerPushReceiver() {
        IntentFilter intentFilter = new IntentFilter("PushIntentAction");
        teamPushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Refreshes only for a push from the same provider whose chat id differs from the
                // chat currently open; a missing or non-numeric chat_id parses to 0.
                if (intent.hasExtra("provider_no") && intent.getIntExtra("provider_no", 0) == BusinessChatManager.INSTANCE.getProviderNo()
                        && StringUtil.toInt(intent.getExtras().getString("chat_id"), 0) != MSTBaseActivity.getChatId()) {
                    presenter.refreshData();
                }
            }
        };

        // Registration depends on isPrivateGroupNotify(), and unregisterPushReceiver checks the
        // same condition, so the pair stays matched while that result does not change.
        if (isPrivateGroupNotify()) {
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(teamPushReceiver, intentFilter);
        }
    }

    private void registerResetAllBadgeCountReceiver() {
        if (getActivity() == null) {
            return;
        }

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(restAllBadgeCountReceiver, new IntentFilter("reset_all_badge_count_action"));
    }

    private void setModeToShow() {
        int modeDisplay;

        // Types 7 and 5 are written back unchanged, and any other value is normalised to 6
        // (group), so the presenter always ends up holding one of these three types.
        if (this.presenter.getModeChatType() == 7) {
            this.presenter.setModeChatType(7);
            modeDisplay = AppResources.StringRes.mode_all;
        } else if (this.presenter.getModeChatType() == 5) {
            this.presenter.setModeChatType(5);
            modeDisplay = AppResources.StringRes.mode_private;
        } else {
            this.presenter.setModeChatType(6);
            modeDisplay = AppResources.StringRes.mode_group;
        }

        String mode = getString(modeDisplay);
        this.activity.setDisplayChatMode(mode);
        this.activity.setTextPeopleMode(mode);

        // Without the all-chats feature, pending last-message requests are cancelled and only
        // re-requested while the fragment is visible.
        if (!enableGetAllChats) {
            presenter.cancelLastMessages();
            if (isVisible()) {
                presenter.getPrivateLastMessageChat();
            }
        }
    }

    private void unregisterPushReceiver() {
        if (isPrivateGroupNotify()) {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(teamPushReceiver);
        }
    }

    private void unregisterResetAllBadgeCountReceiver() {
        if (getActivity() == null) {
            return;
        }

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(restAllBadgeCountReceiver);
    }

    /**
     * Returns null when the presenter is not yet injected; otherwise returns the presenter's
     * filtered list, even when the adapter does not exist yet.
     */
    public List<MSTChat> filterDataWithMode(ApiUrls.ChatMode mode, boolean isLoadMore) {
        if (this.presenter == null) {
            return null;
        }

        this.mode = mode;
        List<MSTChat> filterData = this.presenter.filterDataWithMode(mode);

        if (filterData != null && this.mstChatModeAdapter != null) {
            // Without this gate, a hidden page would overwrite the adapter's list; the paging
            // decisions below still run either way.
            if (isVisible() && isPrivateGroupVisible) {
                this.mstChatModeAdapter.setChatModeList(filterData);
            }

            // Example: displayLimitItem 8 and 5 filtered chats. With isLoadMore set and a token
            // left, another page is requested; otherwise loading stops, and the button shows only
            // if a token remains. With 9 or more chats the list can scroll, so the button is
            // hidden.
            if (this.displayLimitItem != -1 && filterData.size() <= this.displayLimitItem) {
                if (isLoadMore && !this.presenter.unavailableNextToken()) {
                    this.presenter.loadMoreData();
                } else {
                    this.presenter.setLoadList(false);
                    if (isLoadMore) {
                        handleBtnLoadMore(!this.presenter.unavailableNextToken());
                    }
                }
            } else {
                handleBtnLoadMore(false);
            }
        }

        return filterData;
    }

    @Override
    protected int getResourceLayout() {
        return AppResources.Layout2.fragment_mst_chat_private_group;
    }

    /**
     * Shows the load-more button when the chats do not fill the screen and a next token exists; it
     * never hides the button.
     */
    public void handleLoadMoreData(List<MSTChat> filterData) {
        if (this.displayLimitItem != -1) {
            if (filterData.size() <= this.displayLimitItem) {
                handleBtnLoadMore(!this.presenter.unavailableNextToken());
            }
        }
    }

    @Override
    protected PresenterView initPresenter() {
        return presenter;
    }

    @OnClick(R2.id.tv_load_more)
    public void onButtonLoadMore() {
        handleBtnLoadMore(false);

        this.presenter.loadMoreData();
    }

    @Override
    public void onCallbackGetHeightItem(int viewHeight) {
        // Integer division: a list 1000 px tall with 120 px items gives 8. viewHeight must be
        // nonzero, or this throws ArithmeticException.
        this.displayLimitItem = this.heightListItem / viewHeight;

        List<MSTChat> mstChats = filterDataWithMode(mode, false);
        // Uses a strict "<", unlike the "<=" in filterDataWithMode, so exactly displayLimitItem
        // chats do not show the button here.
        if (mstChats.size() < displayLimitItem) {
            handleBtnLoadMore(!this.presenter.unavailableNextToken());
        }
    }

    /**
     * Delivered on the main thread; a chat from the event bus goes to the top of the list unless
     * the presenter already holds it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatHolder chatEvent) {
        if (chatEvent.getMstChat() == null) {
            return;
        }

        if (!this.presenter.isExistItemMSTChat(chatEvent.getMstChat())) {
            this.presenter.addItemChat(0, chatEvent.getMstChat());
        }
    }

    @Override
    public void onClickItem(MSTChat mstChat, String groupName, List<ChatUser> listUserInGroup, boolean isRemovedFromGroup) {
        // The flag starts as isRemovedFromGroup and is forced true for private mode, or for all
        // mode when the chat's type is 5; is_private_chat below uses the same condition.
        boolean isInGroupChat = isRemovedFromGroup;
        if (this.presenter.getModeChatType() == 5
                || this.presenter.getModeChatType() == 7 && mstChat.getType() == 5) {
            isInGroupChat = true;
        }

        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(), MSTDetailChatModeActivity.class);
        bundle.putInt("chat_id", mstChat.getId());
        bundle.putSerializable("messages", mstChat);
        bundle.putInt("mst_mode_chat_type", this.presenter.getModeChatType());
        bundle.putString("name_chat_group", groupName);
        bundle.putSerializable("list_user", (Serializable) listUserInGroup);
        bundle.putBoolean("is_in_group_chat", isInGroupChat);

        bundle.putBoolean("is_private_chat", this.presenter.getModeChatType() == 5
                || (this.presenter.getModeChatType() == 7 && mstChat.getType() == 5));

        intent.putExtras(bundle);
        // Started through the activity with request code 1010, so the activity, not this fragment,
        // receives the result.
        getActivity().startActivityForResult(intent, 1010);

        // Kept so that returning to this screen marks the opened chat read in onResume.
        this.chatIdOpenDetailChatLatest = String.valueOf(mstChat.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.activity = (MSTMainActivity) getActivity();
        this.initData();

        this.registerPushReceiver();
        this.registerResetAllBadgeCountReceiver();
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {

        // Clears the shared open-chat id, the value the push receiver compares incoming chat ids
        // against.
        MSTBaseActivity.setChatId(0);

        this.unregisterPushReceiver();
        this.unregisterResetAllBadgeCountReceiver();
        EventBusHelper.unregister(this);

        super.onDestroy();
    }

    @Override
    public void onGetPrivateChatFailed(Throwable e) {

        // Update load list
        this.presenter.setLoadList(false);

        // Even after a failed fetch, last messages are still requested for the chats the presenter
        // already holds.
        this.presenter.getLastMessages();

        if (this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onGetPrivateChatSuccess(List<MSTChat> mstChatList) {

        // A null refreshLayout means the views are unbound, so the result is dropped.
        if (this.refreshLayout == null) {
            return;
        }

        // The all-chats path re-filters the presenter's data; the other path puts the received
        // list straight into the adapter, whatever the page's visibility.
        if (enableGetAllChats) {
            filterDataWithMode(this.mode, false);
            isLoadMore = false;
        } else {
            this.mstChatModeAdapter.setChatModeList(mstChatList);
            this.mstChatModeAdapter.setChatMode(this.presenter.getDisplayChatMode());
        }

        this.refreshLayout.setRefreshing(false);

        if (isVisible()) {
            if (!enableGetAllChats) {
                this.presenter.getPrivateLastMessageChat();
            }
        }
    }

    @Override
    public void onGetPrivateChatSuccess(List<MSTChat> mstChatList, String nextToken) {
        if (this.refreshLayout == null) {
            return;
        }

        // Resets the scroll guard so the next scroll to the end can request another page.
        isLoadMore = false;

        // The token is stored before filtering, so the unavailableNextToken checks inside
        // filterDataWithMode see this page's token; passing false keeps that call from requesting
        // another page itself.
        this.presenter.setNextToken(nextToken);

        // Filter the first list
        List<MSTChat> filterData = filterDataWithMode(this.mode, false);

        // Update id chat from all chats
        this.presenter.updateListIdChat(mstChatList);

        // Update load list
        this.presenter.setLoadList(false);

        // Push id chats to get last message
        this.presenter.getLastMessages();

        this.handleLoadMoreData(filterData);

        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoading() {
        this.refreshLayout.setRefreshing(true);
    }

    @Override
    public void onLongClickItem(MSTChat mstChat, int position, String chatName) {
        if (!isVisible()) {
            return;
        }

        // Lets the user toggle muting for one chat. The label reflects the current state, and Save
        // shows a progress bar that onSaveSettingNotifySuccess or onSaveSettingNotifyFailure
        // hides.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext(), AppResources.StyleRes.SheetDialog);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(AppResources.Layout2.dialog_private_group_setting_notify, null);

        TextView tvMuteUnmute = view.findViewById(AppResources.Id.tv_mute_unmute);
        tvMuteUnmute.setText(mstChat.isMuteNotify()
                ? AppResources.StringRes.unmute_chat_notifications : AppResources.StringRes.mute_chat_notifications);

        view.findViewById(AppResources.Id.btn_save).setOnClickListener(v -> {
            if (getMSTBaseActivity() != null) {
                getMSTBaseActivity().showProgressBarFragment();
            }
            presenter.saveSettingNotify(mstChat, position, chatName);
            bottomSheetDialog.dismiss();
        });

        view.findViewById(AppResources.Id.btn_cancel).setOnClickListener(v -> bottomSheetDialog.dismiss());

        bottomSheetDialog.setContentView(view);

        bottomSheetDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();

        MSTMainActivity activity = (MSTMainActivity) getActivity();
        if (activity != null) {
            // Stops the activity's pending work and the presenter's last-message requests;
            // onResume requests the last messages again.
            activity.doCancel();
        }

        this.presenter.cancelLastMessages();
    }

    @Override
    public void onRefresh() {

        // Hide btn load more
        handleBtnLoadMore(false);

        this.presenter.refreshData();

        // Pull-to-refresh also resets the badge count.
        MSTMainActivity.resetBadgeCount(getContext(), true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Nothing runs while the fragment is hidden, including the read marking of the chat opened
        // last.
        if (isVisible()) {
            if (enableGetAllChats) {
                this.presenter.getLastMessages();
            } else {
                this.presenter.getPrivateLastMessageChat();
            }
            if (!TextUtils.isEmpty(this.chatIdOpenDetailChatLatest)) {
                this.presenter.makeReadedNotSaveTemp(this.chatIdOpenDetailChatLatest);
                this.chatIdOpenDetailChatLatest = "";
            }
        }

    }

    @Override
    public void onSaveSettingNotifyFailure(int position) {
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().hideProgressBarFragment();
        }
    }

    @Override
    public void onSaveSettingNotifySuccess(int position) {
        // The adapter updates the notification state of the item at the position given to
        // saveSettingNotify.
        this.mstChatModeAdapter.updateSettingNotify(position);
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().hideProgressBarFragment();
        }
    }

    @Override
    public void onSwipeClickItem(MSTChat mstChat, int position, String chatName) {
        if (!isVisible()) {
            return;
        }
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().showProgressBarFragment();
        }
        // Unlike a long click, a swipe saves the setting at once, with no confirmation sheet.
        this.presenter.saveSettingNotify(mstChat, position, chatName);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        this.refreshLayout.setOnRefreshListener(this);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rcvChatList.setLayoutManager(layoutManager);

        AvatarImageLoader avatarImageLoader = AvatarImageLoader.getInstance();
        avatarImageLoader.setAvatarUseCase(this.presenter.getAvatarUseCase);

        presenter.setPresenceOnOff(isPresenceOnOff());
        // With the all-chats feature the mode is forced to 7 and paging starts from token "0".
        // This, the presence flag and the page size must be set before fetchData below.
        if (this.enableGetAllChats) {
            this.presenter.setModeChatType(7);
            this.presenter.setNextToken("0");
        }

        // A missing service item or any other exception falls back to a page size of -1.
        try {
            this.presenter.setPrivateGroupChatsPageSize(((MSTMainActivity) requireActivity()).getServiceItem().getPrivateGroupChatsPageSize());
        } catch (Exception e) {
            e.printStackTrace();
            this.presenter.setPrivateGroupChatsPageSize(-1);
        }

        this.presenter.fetchData();

        // The adapter is built from the display mode the presenter holds at this point.
        mstChatModeAdapter = new MSTChatModeAdapter(this.presenter.getDisplayChatMode(), this, avatarImageLoader, isPrivateGroupNotify());

        rcvChatList.setAdapter(mstChatModeAdapter);

        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }

        this.rcvChatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!enableGetAllChats) {
                    return;
                }
                int lastItem = layoutManager.findLastVisibleItemPosition();
                // Loads only when the last item is visible while scrolling down. Example: with 20
                // items, a last visible position of 18 returns early, while 19 calls loadMoreData,
                // provided no load is running and a token remains.
                if (lastItem <= (mstChatModeAdapter.getItemCount() - 2) || isLoadMore || dy <= 0
                        || presenter.unavailableNextToken()) {
                    return;
                }

                isLoadMore = true;

                handleBtnLoadMore(false);
                presenter.loadMoreData();
            }
        });


        // Get list view height
        this.rcvChatList.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The height is taken once, and the listener then removes itself, so later
                        // layouts do not change it; onCallbackGetHeightItem divides this value.
                        if (heightListItem == -1) {
                            heightListItem = rcvChatList.getHeight();
                        }

                        rcvChatList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });


        // Update presence
        if (this.presenter.isPresenceOnOff()) {
            // Any presence change redraws the whole list.
            PresenceManager presenceManager = PresenceManager.getInstance();
            presenceManager.setOnPresenceChange(this,
                    () -> mstChatModeAdapter.notifyDataSetChanged());
        }
    }

    @Override
    public void reloadData(MSTChat mstChat) {
        // The presenter's copy of the chat is updated before the refetch, so the refetched list
        // shows the change.
        this.presenter.updateMSTChat(mstChat);
        this.presenter.fetchData();
    }


    @Override
    public void setChatPageVisible(boolean chatPageVisible) {
        this.isPrivateGroupVisible = chatPageVisible;

        if (this.isPrivateGroupVisible) {

            // Filter data in page current
            this.presenter.fetchData();

            // The badge count is reset only when isFetchFirstData() reports true after the fetch.
            if (this.presenter.isFetchFirstData()) {
                MSTMainActivity.resetBadgeCount(getContext(), true);
            }
        }
    }

    @Override
    public void setModePageInChatPageVisible(boolean isVisiblePageInChatMode) {
        // The mode label and presenter type are updated before fetchData, so the fetch uses the
        // current mode.
        if (isVisiblePageInChatMode) {
            setModeToShow();
            this.presenter.fetchData();
        }
    }

    @Override
    public void showTooManyRequest() {
        // The alert appears only while the fragment is visible; otherwise the error is dropped
        // silently.
        if (isVisible()) {
            getMSTBaseActivity().showAlert(getString(AppResources.StringRes.Generic_Error), getString(AppResources.StringRes.error_too_many_request));
        }
    }

}
