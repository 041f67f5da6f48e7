/*
 * Lets the user turn push notifications on or off per channel, with channels grouped under teams
 * in an expandable list. On start it asks the presenter for the teams, and expanding a team whose
 * channels are not loaded fetches them; clicking an expanded team cancels any fetch still pending
 * for it. Each swipe or long-press toggle is recorded in channelUpdateList. The check button sends
 * the recorded channels to be saved, or just leaves when nothing changed. Presenter results come
 * back through the View2 callbacks, which update the adapter and hide the progress indicators.
 */
package jp.selrerex.msteam.presentation.ui.notification_setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import jp.selrerex.common.resources.AppResources;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.ChatChannel;
import jp.selrerex.msteam.presentation.base.MSTBaseActivity;
import jp.selrerex.msteam.presentation.ui.teams.adapter.TeamClickListener;
import jp.selrerex.msteam.presentation.ui.teams.adapter.TeamsExpandableAdapter;
import jp.selrerex.msteam.repository.MSTChat;

public class MSTNotificationSettingActivity extends MSTBaseActivity<MSTNotificationSettingContract.View2, MSTNotificationSettingContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, MSTNotificationSettingContract.View2, TeamClickListener {
    /**
     * Bundle key under which the expandable item manager's expand and collapse state is saved and
     * restored.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "MSTNotificationSettingActivity";
    @BindView(7896)
    SwipeRefreshLayout swipeRefresh;
    @BindView(7777)
    RecyclerView rvTeamList;
    @BindView(6877)
    AppCompatImageButton ibCheck;

    @Inject
    MSTNotificationSettingPresenter notificationSettingPresenter;

    private TeamsExpandableAdapter adapter;
    private List<MSTChat> groupList;
    private RecyclerViewExpandableItemManager recyclerViewExpandableItemManager;

    /**
     * Pending changes keyed by channel chat id; a channel appears at most once.
     */
    private Map<Integer, ChatChannel> channelUpdateList = new HashMap<>();

    @Override
    protected int getResourceLayout() {
        return AppResources.Layout2.activity_notification_setting;
    }

    @Override
    protected MSTNotificationSettingContract.Presenter initPresenter() {
        return notificationSettingPresenter;
    }

    @OnClick(6876)
    public void onBackButtonClick() {
        onBackPressed();
    }

    @OnClick(6877)
    public void onCheckButtonClick() {
        // With nothing pending the screen closes without sending a request.
        if (channelUpdateList.isEmpty()) {
            onBackPressed();
        } else {
            showProgressBarFragment();
            // Sends a copy of the pending channels; the map is only cleared once the save
            // succeeds.
            notificationSettingPresenter.saveSettingPush(new ArrayList<>(channelUpdateList.values()));
        }
    }

    @Override
    public void onChildItemClick(int groupPosition, int childPosition) {

    }

    @Override
    protected void onDestroy() {
        // The manager is released and the adapter detached before super.onDestroy, so the list no
        // longer holds the adapter or its views.
        if (recyclerViewExpandableItemManager != null) {
            recyclerViewExpandableItemManager.release();
            recyclerViewExpandableItemManager = null;
        }

        if (rvTeamList != null) {
            rvTeamList.setItemAnimator(null);
            rvTeamList.setAdapter(null);
            rvTeamList = null;
        }

        super.onDestroy();
    }

    @Override
    public void onGetChannelOfTeamFailure(int groupPosition) {
        if (adapter != null) {
            // The group was expanded before the request, so on failure it is collapsed again
            // rather than left open and empty.
            adapter.collapseGroup(groupPosition);
        }
        hideProgressBarFragment();
    }

    @Override
    public void onGetChannelOfTeamSuccess(List<ChatChannel> channelsList, int groupPosition) {
        if (adapter != null) {
            adapter.addChildForSpecificTeam(groupPosition, channelsList);
        }
        hideProgressBarFragment();
    }

    @Override
    public void onGetTeamsPusDataSuccess(List<MSTChat> mstChats) {
        // Refilled in place so it stays the same list object that was handed to the adapter in
        // onViewReady.
        groupList.clear();
        groupList.addAll(mstChats);
        adapter.notifyDataSetChanged();
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onGetTeamsPushDataFailure() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onGroupItemClick(int groupPosition) {
        // Clicking an already expanded team cancels any channel request still running for it.
        if (adapter.isGroupExpanded(groupPosition)) {
            cancelGetChannelApiIfNeeded(groupPosition);
        }

        // A team that is not loaded is expanded now and filled when onGetChannelOfTeamSuccess
        // arrives, and a loaded team only toggles. For example, if an expanded team that is still
        // loading is clicked, its request is cancelled; it is still not loaded, so it is expanded
        // and requested again.
        if (!adapter.getGroup(groupPosition).isLoadded()) {
            adapter.expandGroup(groupPosition);
            doGetTeamInsideSpecificTeam(adapter.getGroup(groupPosition), groupPosition);
            showProgressBarFragment();
        } else {
            adapter.toggleGroup(groupPosition);
        }
    }

    @Override
    public void onLongClickItem(ChatChannel channel, int groupPosition, int childPosition) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, AppResources.StyleRes.SheetDialog);
        LayoutInflater inflater = getLayoutInflater();

        @SuppressLint("InflateParams") View rootView = inflater.inflate(AppResources.Layout2.dialog_private_group_setting_notify, null);
        TextView tvMuteUnmute = rootView.findViewById(AppResources.Id.tv_mute_unmute);
        // The label follows the current state: an enabled channel shows the turn-off text, a
        // disabled one the turn-on text.
        tvMuteUnmute.setText(channel.isEnableNotification() ? AppResources.StringRes.turn_off_channel_notification : AppResources.StringRes.turn_on_channel_notification);

        rootView.findViewById(AppResources.Id.btn_save).setOnClickListener(v -> {
            // Save toggles the channel in the adapter and records the change, while Cancel only
            // dismisses.
            adapter.toggleNotification(channel, groupPosition, childPosition);
            updateChangeNotificationList(channel);
            bottomSheetDialog.dismiss();
        });
        rootView.findViewById(AppResources.Id.btn_cancel).setOnClickListener(v -> bottomSheetDialog.dismiss());
        bottomSheetDialog.setContentView(rootView);
        bottomSheetDialog.show();
    }

    @Override
    public void onMoreClick(MSTChat channel, int groupPosition) {

    }

    @Override
    public void onRefresh() {
        notificationSettingPresenter.getTeamsPushData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (recyclerViewExpandableItemManager != null) {
            outState.putParcelable(
                    SAVED_STATE_EXPANDABLE_ITEM_MANAGER,
                    recyclerViewExpandableItemManager.getSavedState());
        }
    }

    @Override
    public void onSaveSettingPushFailure() {
        hideProgressBarFragment();
        // Leaves the screen without clearing channelUpdateList.
        onBackPressed();
    }

    @Override
    public void onSaveSettingPushSuccess() {
        channelUpdateList.clear();
        hideProgressBarFragment();
        onBackPressed();
    }

    @Override
    public void onSwipeClickItem(ChatChannel channel, int groupPosition, int childPosition) {
        // A swipe toggle is recorded the same way as a long-press save.
        updateChangeNotificationList(channel);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The list has to exist before the adapter is built from it.
        groupList = new ArrayList<>();
        rvTeamList.setLayoutManager(new LinearLayoutManager(this));

        // On a fresh start the manager gets null and begins with no restored state.
        Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;
        recyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);

        AvatarImageLoader imageLoader = AvatarImageLoader.getInstance();
        // The shared loader receives the presenter's field-injected avatar use case.
        imageLoader.setAvatarUseCase(notificationSettingPresenter.getAvatarUseCase);
        adapter = new TeamsExpandableAdapter(recyclerViewExpandableItemManager, groupList, imageLoader, this, true);

        // The RecyclerView gets the manager's wrapping adapter instead of TeamsExpandableAdapter,
        // and the manager is then attached to the view.
        RecyclerView.Adapter wrappedAdapter = recyclerViewExpandableItemManager.createWrappedAdapter(this.adapter);

        rvTeamList.setAdapter(wrappedAdapter);
        rvTeamList.setHasFixedSize(true);
        recyclerViewExpandableItemManager.attachRecyclerView(rvTeamList);
        // The spinner set here stays on until one of the team callbacks clears it.
        notificationSettingPresenter.getTeamsPushData();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setRefreshing(true);
    }

    private void cancelGetChannelApiIfNeeded(int groupPosition) {
        notificationSettingPresenter.cancelGetChannelApi(adapter.getGroup(groupPosition).getChatId());
    }

    private void doGetTeamInsideSpecificTeam(MSTChat chatItem, int groupPosition) {
        notificationSettingPresenter.getChannelOfTeamPush(chatItem.getChatId(), groupPosition);
    }

    // A second change to the same channel cancels the pending one
    public void updateChangeNotificationList(ChatChannel channel) {
        // For example, toggling channel 12 adds it and toggling it again removes it, so an even
        // number of toggles leaves no pending change.
        if (channelUpdateList.containsKey(channel.getChatId())) {
            channelUpdateList.remove(channel.getChatId());
        } else {
            channelUpdateList.put(channel.getChatId(), channel);
        }
    }
}
