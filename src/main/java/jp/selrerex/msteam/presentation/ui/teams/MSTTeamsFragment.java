/*
 * Shows the user's teams as an expandable list in which each team row opens to its channels, and
 * handles the team actions started from that list. The presenter loads the teams and, on the first
 * expand of a team, that team's channels, then reports back through the callback methods here.
 * Those callbacks change groupList and send the matching adapter notification. Two local broadcast
 * receivers live from onCreate to onDestroy: one marks chats as read and the other only redraws
 * the list. The "more" button opens a bottom sheet whose options depend on the owner flag and the
 * main activity's feature flags; leave and delete first ask for confirmation, then show a progress
 * bar until the presenter answers.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.businesschat.utils.FragmentUtils;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.common.app.R;
import jp.selrerex.common.app.R2;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.ChatChannel;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.custom.WrapContentLinearLayoutManager;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetOption;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetOptions;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.main.pager.MainPagerAdapter;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberFragment;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment;
import jp.selrerex.msteam.presentation.ui.teams.adapter.TeamClickListener;
import jp.selrerex.msteam.presentation.ui.teams.adapter.TeamsExpandableAdapter;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListFragment;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListPresenter;
import jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamFragment;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

/**
 * Serves as the presenter's view, the pull-to-refresh listener, the pager visibility listener and
 * the adapter's click listener, so both the adapter and the presenter call back into this one
 * instance.
 */
public class MSTTeamsFragment extends MSTNewBaseFragment<MSTTeamsContract.View2, MSTTeamsContract.Presenter> implements
        SwipeRefreshLayout.OnRefreshListener,
        MainPagerAdapter.PageVisibilityListener,
        MSTTeamsContract.View2,
        TeamClickListener {

    /**
     * Also used as the Bundle key under which the expandable item manager saves its state.
     */
    public static final String TAG = MSTTeamsFragment.class.getSimpleName();
    /**
     * Action for a local broadcast that redraws the list from groupList without fetching again.
     */
    public static final String ACTION_NEW_DATA = "action_new_data";

    @BindView(R2.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R2.id.rv_team_list)
    RecyclerView rvTeamList;

    /**
     * Built in onViewReady from any saved state, then released and set to null in onDestroyView;
     * the null checks in onSaveInstanceState and onDestroyView depend on this.
     */
    private RecyclerViewExpandableItemManager recyclerViewExpandableItemManager;
    private TeamsExpandableAdapter adapter;
    /**
     * A new list is created in each onViewReady and handed to the adapter. Each clear/addAll, add,
     * set and remove below is followed by a matching adapter notification, so group positions here
     * and in the adapter stay the same.
     */
    private List<MSTChat> groupList;

    @Inject
    MSTTeamsPresenter mstTeamsPresenter;

    /**
     * Arguments are an empty Bundle; the fragment needs no input to build.
     */
    public static MSTTeamsFragment newInstance() {
        Bundle bundle = new Bundle();
        MSTTeamsFragment fragment = new MSTTeamsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected PresenterContracts.PresenterView initPresenter() {
        // Hands the field-injected presenter to the base class, which uses it as this screen's
        // presenter.
        return mstTeamsPresenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receivers are registered here, not with the view, so they stay active while the view is
        // recreated and stop only in onDestroy.
        registerResetAllBadgeCountReceiver();
        registerNewDataReceiver();
    }

    @Override
    public void onDestroy() {
        // Unregistering happens before super.onDestroy, while getActivity still gives the host for
        // the LocalBroadcastManager lookup.
        unregisterResetAllBadgeCountReceiver();
        unregisterNewDataReceiver();
        super.onDestroy();
    }

    private void registerResetAllBadgeCountReceiver() {
        // When the fragment is not attached, registration is skipped without any error.
        if (getActivity() == null) {
            return;
        }

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(restAllBadgeCountReceiver, new IntentFilter("reset_all_badge_count_action"));
    }

    private void unregisterResetAllBadgeCountReceiver() {
        if (getActivity() == null) {
            return;
        }

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(restAllBadgeCountReceiver);
    }

    private void registerNewDataReceiver() {
        if (getActivity() == null) {
            return;
        }

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(newDataReceiver, new IntentFilter(ACTION_NEW_DATA));
    }

    private void unregisterNewDataReceiver() {
        if (getActivity() == null) {
            return;
        }

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(newDataReceiver);
    }

    /**
     * Marks chats as read in the presenter, which later calls onMakeAllReaded or onMakeReaded to
     * redraw.
     */
    private final BroadcastReceiver restAllBadgeCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing or empty chat_id marks every team in groupList as read. Otherwise only
            // that chat is marked, and only when is_private is false; for example chat_id "abc"
            // with is_private true is ignored.
            if (!intent.hasExtra("chat_id") || TextUtils.isEmpty(intent.getStringExtra("chat_id"))) {
                mstTeamsPresenter.makeAllReaded(groupList);
            } else {
                String chatId = intent.getStringExtra("chat_id");
                boolean isPrivateGroup = intent.getBooleanExtra("is_private", false);
                if (!isPrivateGroup && !TextUtils.isEmpty(chatId)) {
                    mstTeamsPresenter.makeReaded(chatId, groupList);
                }
            }
        }
    };

    /**
     * Only redraws the list; it neither fetches nor changes groupList.
     */
    private final BroadcastReceiver newDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (recyclerViewExpandableItemManager != null) {
            // Saves which groups are expanded, so onViewReady can give the same state back to the
            // new manager.
            outState.putParcelable(TAG, recyclerViewExpandableItemManager.getSavedState());
        }
    }

    @Override
    protected void onViewReady(@Nullable Bundle savedInstanceState) {
        groupList = new ArrayList<>();
        rvTeamList.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));

        // On a first start there is no saved state, and a null state gives a manager with no
        // groups expanded.
        Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(TAG) : null;
        recyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);
        AvatarImageLoader avatarImageLoader = AvatarImageLoader.getInstance();
        // The shared avatar loader gets the presenter's avatar use case before the adapter, which
        // is given this loader, draws any row.
        avatarImageLoader.setAvatarUseCase(mstTeamsPresenter.getAvatarUseCase);
        adapter = new TeamsExpandableAdapter(recyclerViewExpandableItemManager, groupList, avatarImageLoader, this, isChannelPushOnOff());

        // The RecyclerView is given the wrapper, while this fragment keeps sending notifications
        // and expand calls to the inner adapter.
        RecyclerView.Adapter wrappedAdapter = recyclerViewExpandableItemManager.createWrappedAdapter(adapter);
        // The more button on team rows shows when either the channel feature or the channel-member
        // feature is on.
        adapter.setShowMoreOption(getMSTMainActivity().isEnableTeamChannel() || getMSTMainActivity().isEnableTeamChannelMember());
        rvTeamList.setAdapter(wrappedAdapter);
        rvTeamList.setHasFixedSize(true);
        // The manager is attached after the wrapped adapter is set on the RecyclerView.
        recyclerViewExpandableItemManager.attachRecyclerView(rvTeamList);
        // The first load starts the spinner. Both onGetTeamsDataSuccess and onGetTeamsDataFailure
        // turn it off.
        mstTeamsPresenter.getTeamsData();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        mstTeamsPresenter.getTeamsData();
        // A pull to refresh also resets the badge count, on top of fetching the teams again.
        MSTMainActivity.resetBadgeCount(getContext(), false);
    }

    @Override
    public void onGetTeamsDataSuccess(List<MSTChat> data) {

        // Fills the same list instance the adapter was given, not a new list, so the adapter sees
        // the new teams.
        groupList.clear();
        groupList.addAll(data);
        // Collapses every group, so a position that was open before the reload does not show a
        // different team open.
        adapter.collapseAll();
        adapter.notifyDataSetChanged();
        // The null check keeps a late response from failing once the view is gone.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onGetTeamsDataFailure() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void setPageVisible(boolean isVisible) {
    }

    @Override
    public void onDestroyView() {
        // The manager is released before the RecyclerView drops its adapter, and both references
        // are cleared before super.onDestroyView runs.
        if (recyclerViewExpandableItemManager != null) {
            recyclerViewExpandableItemManager.release();
            recyclerViewExpandableItemManager = null;
        }

        if (rvTeamList != null) {
            rvTeamList.setItemAnimator(null);
            rvTeamList.setAdapter(null);
            rvTeamList = null;
        }

        super.onDestroyView();
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_mst_teams;
    }

    @Override
    public void onChildItemClick(int position, int childPosition) {
        // Finds the channel by group and child index, opens the chat screen with it and the team
        // name, then resets that chat's badge only when the channel asks for it.
        ChatChannel channel = adapter.getGroup(position).getChannelList().get(childPosition);
        String groupName = groupList.get(position).getChatName();
        Intent intent = new Intent(getActivity(), MSTChatActivity.class);
        intent.putExtra("MST_CHANNEL", channel);
        intent.putExtra("MST_GROUP_NAME", groupName);
        getActivity().startActivity(intent);
        if (channel.shouldResetBadges()) {
            MSTMainActivity.resetBadgeCount(getContext(), channel.getChatId(), false);
        }
    }

    @Override
    public void onGroupItemClick(int position) {
        // Tapping an expanded team first cancels any channel request still running for it. For
        // example, tapping an expanded team that is still loading cancels the request, keeps it
        // expanded and fetches again; tapping an expanded team whose channels are loaded cancels
        // nothing useful and then collapses it.
        if (adapter.isGroupExpanded(position)) {
            cancelGetChannelApiIfNeeded(position);
        }
        // On the first open the group is expanded before the data arrives, and a progress bar is
        // shown. Once the channels are loaded, later taps only toggle the group.
        if (!adapter.getGroup(position).isLoadded()) { // get data from API
            adapter.expandGroup(position);
            doGetTeamInsideSpecificTeam(adapter.getGroup(position), position);
            if (getMSTBaseActivity() != null) {
                getMSTBaseActivity().showProgressBarFragment();
            }
        } else {
            adapter.toggleGroup(position);
        }
    }

    private void cancelGetChannelApiIfNeeded(int position) {
        final MSTChat MSTChat = adapter.getGroup(position);
        mstTeamsPresenter.cancelGetChannelApi(MSTChat.getChatId());
    }

    private void doGetTeamInsideSpecificTeam(MSTChat MSTChat, int position) {
        mstTeamsPresenter.getChannelInsideTeam(MSTChat.getChatId(), position);
    }

    /**
     * The read flag is stored as the string "1". The row is refreshed only when the flag actually
     * changes. A team no longer in the list is skipped.
     */
    @Override
    public void onGetChannelInsideTeamSuccess(List<ChatChannel> channels, int groupPosition) {
        final MSTChat MSTChat = groupPosition < adapter.getGroupCount() ? adapter.getGroup(groupPosition) : null;
        if (MSTChat != null && !MSTChat.getIsRead()) {
            MSTChat.setIsRead("1");
            adapter.notifyItemChanged(groupPosition);
        }
        // The channels are sorted in place before they become this team's child rows.
        ChannelListPresenter.sortChannelsByAlphabetIgnoreGeneral(channels);
        adapter.addChildForSpecificTeam(groupPosition, channels);
        // A full redraw follows, because child rows were added under a group that is already
        // expanded.
        adapter.notifyDataSetChanged();

        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().hideProgressBarFragment();
        }
    }

    @Override
    public void onGetChannelInsideTeamFail(int groupPosition) {
        if (adapter != null) {
            // Collapses the group that onGroupItemClick expanded ahead of the request, so no empty
            // expanded team stays on screen.
            adapter.collapseGroup(groupPosition);
        }
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().hideProgressBarFragment();
        }
    }

    @Override
    public void onMakeAllReaded() {
        // Full redraw, because any number of teams may have changed read state.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMakeReaded(int groupPosition, int childPosition) {
        // Only the one channel row the presenter marked as read is redrawn.
        adapter.notifyChildItemChanged(groupPosition, childPosition);
    }

    @Override
    public void onMoreClick(MSTChat MSTChat, int groupPosition) {
        // Reads the channel-member flag; it alone decides whether the member, leave and delete
        // options are added below.
        boolean isEnableTeamChannel = getMSTMainActivity().isEnableTeamChannelMember();
        // Owners see the "manage" wording and everyone else sees "view". Either choice opens
        // ChannelListFragment.
        String headerTitle = getString(MSTChat.isOwner ? R.string.manage_channels : R.string.view_channels);
        BottomSheetOption manageChannelOption = new BottomSheetOption(headerTitle, R.drawable.ic_manager_channel_mst, () -> {
            FragmentUtils.add(getParentFragmentManager(), R.id.mst_container, ChannelListFragment.newInstance(MSTChat));
        });

        // Owners, and anyone on a public team, get the "manage members" wording.
        String memberTab = getString(MSTChat.isOwner || MSTChat.isPublicChat() ? R.string.manage_members : R.string.view_members);
        BottomSheetOption manageMemberOption = new BottomSheetOption(memberTab, R.drawable.ic_members, () -> {
            performOpenManageMember(MSTChat);
        });

        BottomSheetOption leaveTeamOption = new BottomSheetOption(getString(R.string.leave_team), R.drawable.ic_leave, () -> {
            leaveTeam(MSTChat, MSTChat.chatName);
        });

        BottomSheetOption editTeamOption = new BottomSheetOption(getString(R.string.edit_team), R.drawable.ic_edit, () -> {
            FragmentUtils.add(getParentFragmentManager(), R.id.mst_container, CreateTeamFragment.newInstance(MSTChat));
        });

        BottomSheetOption deleteTeamOption = new BottomSheetOption(getString(R.string.delete_team), R.drawable.ic_white_trash, () -> {
            performDeleteTeam(MSTChat);
        });

        // The delete option's title and icon are set to black.
        deleteTeamOption.setTitleColor(R.color.black);
        deleteTeamOption.setIconColor(R.color.black);

        // Manage channels is always present. The flag adds members and leave, and owners also get
        // edit, plus delete when the flag is on. For example, a non-owner with the flag on sees
        // three options, and an owner with the flag off sees two (channels, edit).
        ArrayList<BottomSheetOption> options = new ArrayList<>();
        options.add(manageChannelOption);

        if (isEnableTeamChannel) {
            options.add(manageMemberOption);
            options.add(leaveTeamOption);
        }

        if (MSTChat.isOwner) {
            options.add(editTeamOption);
            if (isEnableTeamChannel) {
                options.add(deleteTeamOption);
            }
        }

        // If the fragment is detached there is no context, so the subtitle falls back to empty and
        // the header color to white.
        Context context = getActivity();
        String subHeaderTitle = context != null
                ? context.getString(MSTChat.isPublicChat() ? R.string.public_channel_subtitle : R.string.private_channel_subtitle).toUpperCase()
                : "";
        int headerTitleTextColor = context != null ? ContextCompat.getColor(context, R.color.gray) : Color.WHITE;
        BottomSheetOptions.newInstance(options, MSTChat.getChatName(), subHeaderTitle, true, headerTitleTextColor, 1)
                .show(getChildFragmentManager());
    }

    /**
     * Adds a just-created team to the end of the list. It does nothing while groupList is empty or
     * the adapter does not exist yet.
     */
    public void onCreateNewTeam(MSTChat MSTChat) {
        if (!CollectionUtils.isEmpty(groupList) && adapter != null) {
            // Puts the team name in front of the general channel name, so team "Sales" with
            // channel "General" gives "Sales/General".
            String groupName = MSTChat.getChatName() + "/" + MSTChat.getGeneralChannel().getName();
            MSTChat.getGeneralChannel().setName(groupName);
            groupList.add(MSTChat);
            int position = groupList.size() - 1;
            adapter.notifyItemInserted(position);
            // The scroll is posted so that it runs after the RecyclerView has handled the
            // insertion.
            rvTeamList.post(() -> {
                rvTeamList.scrollToPosition(position);
            });

            // Without the member feature the flow stops at the insert. Otherwise it opens the
            // add-member screen with the current user already selected.
            if (!getMSTMainActivity().isEnableTeamChannelMember()) {
                return;
            }
            LinkedHashSet<Integer> memberIds = new LinkedHashSet<>();
            // A LinkedHashSet keeps the order of insertion and drops duplicate ids.
            memberIds.add(SessionUtils.getMSTUser().getId());
            FragmentUtils.add(getParentFragmentManager(),
                    R.id.mst_container,
                    MSTMemberAddFragment.newInstance(String.valueOf(MSTChat.getId()), String.valueOf(MSTChat.getId()), memberIds, false, new MSTMemberAddFragment.Callback() {
                        @Override
                        public void onAddMemberError() {

                        }

                        // Both a successful add and the back action open the team's general
                        // channel. An add error leaves the user on the current screen.
                        @Override
                        public void onAddMemberSuccess(List<ChatUser> chatUsers) {
                            goToChatScreen(MSTChat);
                        }

                        @Override
                        public void onBackAction() {
                            goToChatScreen(MSTChat);
                        }
                    }));
        }
    }

    public void onUpdateTeam(MSTChat MSTChat) {
        if (!CollectionUtils.isEmpty(groupList) && adapter != null) {
            // Finds the team by chatId. A result of -1 means it is not in the list, and the update
            // is ignored.
            int position = mstTeamsPresenter.getIndexInList(MSTChat.chatId, groupList);
            if (position != -1) {
                groupList.set(position, MSTChat);
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onDeleteTeamError() {
        hideProgressBarFragment();
        String title = getString(R.string.error);
        String message = getString(R.string.mst_delete_team_error);
        showAlert(title, message);
    }

    @Override
    public void onDeleteTeamSuccess(String chatId) {
        hideProgressBarFragment();
        MSTChat group = mstTeamsPresenter.getGroupById(chatId, groupList);
        if (group != null) {
            int position = groupList.indexOf(group);
            if (position != -1) {
                groupList.remove(position);
                adapter.notifyItemRemoved(position);
            }
        }
    }

    @Override
    public void onLeaveTeamError(int errorCode, String errorMessage, String teamName) {
        String title = getString(R.string.error);
        String message = getString(R.string.mst_leave_team_error);
        // Each listed code picks its own message, 1026 and 1031 share one, and any other code
        // keeps the generic leave-team error. Only the message for 1025 is formatted with the team
        // name.
        switch (errorCode) {
            case 1024:
                message = getString(R.string.mst_member_not_found_error);
                break;
            case 1026:
            case 1031:
                message = getString(R.string.mst_leave_team_but_user_is_last_owner_channel_error);
                break;
            case 1025:
                message = getString(R.string.mst_leave_team_last_owner_error, teamName);
                break;
        }
        // The alert is shown first, then the progress bar from leaveTeam is hidden.
        showAlert(title, message);
        hideProgressBarFragment();
    }

    @Override
    public void onLeaveTeamSuccess(String chatId) {
        hideProgressBarFragment();
        MSTChat group = mstTeamsPresenter.getGroupById(chatId, groupList);
        if (group != null) {
            int position = groupList.indexOf(group);
            if (position != -1) {
                groupList.remove(position);
                adapter.notifyItemRemoved(position);
            }
        }
    }

    @Override
    public void onLongClickItem(ChatChannel channel, int groupPosition, int childPosition) {
        // Offers one notification toggle for a channel. The label shows the action that will
        // happen, which is turning off when notifications are on now.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.SheetDialog);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_private_group_setting_notify, null);
        ((TextView) contentView.findViewById(R.id.tv_mute_unmute)).setText(channel.isEnableNotification() ? R.string.turn_off_channel_notification : R.string.turn_on_channel_notification);
        contentView.findViewById(R.id.btn_save).setOnClickListener(view -> {
            // The adapter flips the state before the save request. If the save fails,
            // onSaveSettingPushFailure flips it back.
            adapter.toggleNotification(channel, groupPosition, childPosition);
            updateSettingNotification(channel, groupPosition, childPosition);
            bottomSheetDialog.dismiss();
        });
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.setContentView(contentView);
        bottomSheetDialog.show();
    }

    @Override
    public void onSwipeClickItem(ChatChannel channel, int groupPosition, int childPosition) {
        // Sends the save directly. Unlike the long-press path, this method does not call
        // toggleNotification first.
        updateSettingNotification(channel, groupPosition, childPosition);
    }

    private void goToChatScreen(MSTChat MSTChat) {
        // Needs an attached activity and a general channel; when either is missing, no screen
        // opens.
        if (getActivity() != null && MSTChat.getGeneralChannel() != null) {
            Intent intent = new Intent(getActivity(), MSTChatActivity.class);
            intent.putExtra("MST_CHANNEL", MSTChat.getGeneralChannel());
            intent.putExtra("MST_GROUP_NAME", MSTChat.getChatName());
            getActivity().startActivity(intent);
        }
    }

    public void updateSettingNotification(ChatChannel channel, int groupPosition, int childPosition) {
        // The progress bar shown here is hidden by onSaveSettingPushSuccess or
        // onSaveSettingPushFailure.
        mstTeamsPresenter.saveSettingPush(channel, groupPosition, childPosition);
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().showProgressBarFragment();
        }
    }

    @Override
    public void onSaveSettingPushSuccess() {
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().hideProgressBarFragment();
        }
    }

    @Override
    public void onSaveSettingPushFailure(ChatChannel channel, int groupPosition, int childPosition) {
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().hideProgressBarFragment();
        }
        // Calls toggleNotification a second time to undo the change made before the failed save.
        adapter.toggleNotification(channel, groupPosition, childPosition);
    }

    private void performOpenManageMember(MSTChat MSTChat) {
        FragmentUtils.add(getParentFragmentManager(),
                R.id.mst_container,
                MSTMemberFragment.newInstance(MSTChat));
    }

    /**
     * Asks for confirmation with the team name before deleting. The team's numeric id is sent as a
     * string, and the result arrives at onDeleteTeamSuccess or onDeleteTeamError.
     */
    private void performDeleteTeam(MSTChat MSTChat) {
        MSTMainActivity mstMainActivity = getMSTMainActivity();
        if (mstMainActivity != null) {
            mstMainActivity.showYesNoDialog(getString(R.string.mst_delete_team_title),
                    getString(R.string.mst_delete_team_message, MSTChat.getChatName()),
                    new BaseActivity.YesNoListener() {
                        @Override
                        public void performNo() {
                        }

                        @Override
                        public void performYes() {
                            mstTeamsPresenter.deleteTeam(String.valueOf(MSTChat.getId()));
                            showProgressBarFragment();
                        }
                    });
        }
    }

    /**
     * Both progress helpers do nothing when no base activity is available.
     */
    private void showProgressBarFragment() {
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().showProgressBarFragment();
        }
    }

    private void hideProgressBarFragment() {
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().hideProgressBarFragment();
        }
    }

    private void leaveTeam(MSTChat MSTChat, String groupName) {
        MSTMainActivity mstMainActivity = getMSTMainActivity();
        if (mstMainActivity != null) {
            String title = getString(R.string.mst_leave_team_title);
            // Owners and members get different confirmation messages, and both include the team
            // name.
            String message = getString(MSTChat.isOwner() ? R.string.mst_leave_team_message : R.string.mst_member_leave_team_message,
                    groupName);
            mstMainActivity.showYesNoDialog(title, message, new BaseActivity.YesNoListener() {
                @Override
                public void performNo() {
                }

                @Override
                public void performYes() {
                    // Leaves with the session user's id. The presenter answers through
                    // onLeaveTeamSuccess or onLeaveTeamError, and both hide the progress bar.
                    mstTeamsPresenter.leaveTeam(MSTChat, SessionUtils.getUserId());
                    showProgressBarFragment();
                }
            });
        }
    }

    @Override
    public void showTooManyRequest() {
        // The alert shows only while this fragment is visible, so a hidden page raises no dialog.
        if (isVisible()) {
            getMSTBaseActivity().showAlert(getString(R.string.Generic_Error), getString(R.string.error_too_many_request));
        }
    }
}
