/*
 * Shows the members of a team or a channel in a swipe-to-refresh list with two tabs, one for all
 * members and one for owners, and lets an owner change roles, remove, add and search members.
 * handleArguments reads whichever newInstance bundle was used and sets chatId, teamId and the
 * owner and public flags. onViewReady then builds the adapter and asks the presenter for members,
 * and the presenter answers through the View2 callbacks such as onGetMemberOfTeamSuccess. The
 * fragment owns both member lists and the presenter callbacks fill them, while onTabChange chooses
 * which list the adapter shows and keeps a separate scroll state per tab.
 */
package jp.selrerex.msteam.presentation.ui.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.utils.FragmentUtils;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.resources.app.R;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.ChatChannel;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetOption;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetOptions;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment;
import jp.selrerex.msteam.presentation.ui.member.adapter.MemberAdapter;
import jp.selrerex.msteam.presentation.ui.member.adapter.OnItemClickListener;
import jp.selrerex.msteam.presentation.ui.member.search.MSTMemberSearchFragment;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTChat;

public class MSTMemberFragment extends MSTNewBaseFragment<MSTMemberContract.View2, MSTMemberContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, MSTMemberContract.View2,
        OnItemClickListener, MSTMemberAddFragment.Callback {
    /**
     * Above this count the title uses the capped "max" string formatted with 99 rather than the
     * real total; for example, 150 members shows the max string with 99, while 42 members shows
     * the total format with 42.
     */
    private static final int MAX_COUNT_TITLE = 99;
    /**
     * Every member returned by the presenter. onGetMemberOfTeamSuccess only appends, so onRefresh
     * must clear this list before it reloads.
     */
    private final List<ChatUser> mstUserListAll = new ArrayList<>();
    /**
     * Members with the owner role, shown on the owner tab. onUpdateMemberSuccess adds or removes
     * entries as roles change.
     */
    private final List<ChatUser> mstUserListOwner = new ArrayList<>();
    /**
     * Session user, read once when the fragment is created. It keeps that user out of the search
     * list and decides whether tapping the last owner only opens a profile.
     */
    private final ChatUser currentMSTUser = SessionUtils.getMSTUser();
    @BindView(7765) RecyclerView rvMember;
    @BindView(8276) TextView tvTitle;
    @BindView(8091) Button tvAll;
    @BindView(8204) Button tvOwner;
    @BindView(6845) AppCompatImageButton ibAdd;
    @BindView(6849) AppCompatImageButton ibSearch;
    @BindView(7870) SwipeRefreshLayout srlRefresh;
    @Inject MSTMemberPresenter mstMemberPresenter;
    private MemberAdapter memberAdapter;
    /**
     * Layout-manager scroll states, one per tab, swapped in onTabChange so each tab returns to its
     * own position.
     */
    private Parcelable stateAll, stateOwner;
    private String chatId;
    private String teamId;
    private boolean isChannel;
    private MSTChat currentTeam;
    private ChatChannel currentChannel;
    /**
     * Owner and public flags come from the arguments; they set add-button visibility before any
     * member data arrives.
     */
    private boolean isOwner;
    private boolean isPublic;

    /**
     * Chooses channel or team wording from isChannel and counts only mstUserListAll, so it must
     * run after that list changes.
     */
    private void displayTitle() {
        tvTitle.setText(mstUserListAll.size() > MAX_COUNT_TITLE ?
                String.format(getString(isChannel ? R.string.channel_members_max : R.string.team_members_max), MAX_COUNT_TITLE) :
                String.format(getString(isChannel ? R.string.channel_total_format : R.string.total_format), mstUserListAll.size()));
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_member;
    }

    /**
     * Team entry point: the MSTChat is stored under "chat", and handleArguments also uses its id
     * as teamId.
     */
    public static MSTMemberFragment newInstance(MSTChat team) {
        Bundle args = new Bundle();
        args.putSerializable("chat", team);

        MSTMemberFragment fragment = new MSTMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Channel entry point: the team id travels beside the channel under "team_id". String.valueOf
     * turns a null team_id into the text "null".
     */
    public static MSTMemberFragment newInstance(String team_id, ChatChannel muChannel) {
        Bundle args = new Bundle();
        args.putSerializable("MST_CHANNEL", muChannel);
        args.putString("team_id", String.valueOf(team_id));
        MSTMemberFragment fragment = new MSTMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MSTMemberContract.Presenter initPresenter() {
        return mstMemberPresenter;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // A "chat" MSTChat takes precedence over "MST_CHANNEL". If neither is present, chatId
        // stays null and the flags stay false when the member request is sent.
        if (arguments != null) {
            Object object = arguments.getSerializable("chat");
            Object channelObject = arguments.getSerializable("MST_CHANNEL");
            if (object instanceof MSTChat) {
                currentTeam = (MSTChat) object;
                chatId = String.valueOf(currentTeam.getId());
                isOwner = currentTeam.isOwner;
                isChannel = false;
                teamId = chatId;
                isPublic = currentTeam.isPublicChat();
            } else if (channelObject instanceof ChatChannel) {
                currentChannel = (ChatChannel) channelObject;
                chatId = String.valueOf(currentChannel.getChatId());
                teamId = arguments.getString("team_id", "");
                isOwner = currentChannel.isOwner;
                isChannel = true;
                isPublic = currentChannel.isPublic();
            }
        }
    }

    @Override
    public void showLoading(boolean refreshLoading) {
        if (refreshLoading) {
            srlRefresh.setRefreshing(true);
            ibSearch.setEnabled(false);
            ibAdd.setEnabled(false);
        } else {
            super.showLoading();
        }
    }

    @Override
    public void hideLoading(boolean refreshLoading) {
        if (refreshLoading) {
            srlRefresh.setRefreshing(false);
            ibSearch.setEnabled(true);
            ibAdd.setEnabled(true);
        } else {
            super.hideLoading();
        }
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvMember.setLayoutManager(linearLayoutManager);

        AvatarImageLoader avatarImageLoader = AvatarImageLoader.getInstance();
        avatarImageLoader.setAvatarUseCase(mstMemberPresenter.getAvatarUseCase);
        // Starts empty; onTabChange hands the real lists to the adapter.
        memberAdapter = new MemberAdapter(new ArrayList<>(), avatarImageLoader, this, 2);
        rvMember.setAdapter(memberAdapter);

        // Selects the All tab before data arrives, because onGetMemberOfTeamSuccess reads
        // tvAll.isSelected() to decide which list to show.
        onTabChange(true);
        //disable button
        ibSearch.setEnabled(false);
        // Before members load, visibility depends on the owner flag from the arguments;
        // onGetMemberOfTeamSuccess recomputes it from memberAdapter.isCurrentOwner().
        ibAdd.setVisibility((getMSTMainActivity().isEnableTeamChannelMember() && (isPublic || isOwner)) ? View.VISIBLE : View.GONE);

        srlRefresh.setOnRefreshListener(this);
        mstMemberPresenter.getMemberOfTeam(chatId, "");
    }

    private void onItemClickChangePermission(ChatUser mstUser) {
        mstMemberPresenter.updateMember(mstUser, chatId);
    }

    private void onItemClickRemove(ChatUser mstUser) {
        mstMemberPresenter.deleteMember(mstUser, chatId);
    }

    private void onTabChange(boolean tabAll) {
        // Stopping the scroll first keeps the saved state from being captured mid-fling. The
        // position of the tab being left is saved, then the other tab's position is restored.
        rvMember.stopScroll();
        if (tabAll) {
            if (rvMember.getLayoutManager() != null) {
                stateOwner = rvMember.getLayoutManager().onSaveInstanceState();
                rvMember.getLayoutManager().onRestoreInstanceState(stateAll);
            }
            tvAll.setSelected(true);
            tvOwner.setSelected(false);

            memberAdapter.updateData(mstUserListAll, true);
        } else {
            if (rvMember.getLayoutManager() != null) {
                stateAll = rvMember.getLayoutManager().onSaveInstanceState();
                rvMember.getLayoutManager().onRestoreInstanceState(stateOwner);
            }
            tvAll.setSelected(false);
            tvOwner.setSelected(true);
            memberAdapter.updateData(mstUserListOwner, false);
        }
    }

    private void openUserProfile(ChatUser mstUser) {
        Intent intent = new Intent(getMSTMainActivity(), MSTUserProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MST_USER_KEY", mstUser);
        bundle.putString("provider_no", String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Acts only when the fragment was opened by an owner and the changed member is the session
     * user. It then writes that member's new owner status into currentTeam or currentChannel.
     */
    private void updateCurrentUserRule(ChatUser mstUser) {
        boolean isCurrent = TextUtils.equals(mstUser.getUserId(), SessionUtils.getUserId());
        if (!isOwner || !isCurrent) return;
        boolean isOwner = mstUser.getRoles() != null && mstUser.getRoles().contains("owner");
        if (currentTeam != null) {
            currentTeam.isOwner = isOwner;
        } else if (currentChannel != null) {
            currentChannel.isOwner = isOwner;
        }
    }

    //callback
    @Override
    public void onClickItem(int position, ChatUser mstUser) {
        // The profile opens directly when member management is off, when the tapped user is the
        // session user and the only owner, or when the adapter says the session user is not an
        // owner. In every other case a bottom sheet of options is shown.
        if (!getMSTMainActivity().isEnableTeamChannelMember() || (mstUserListOwner.size() == 1 && mstUser.getId() == currentMSTUser.getId()) || !memberAdapter.isCurrentOwner()) {
            openUserProfile(mstUser);
        } else if (memberAdapter.isCurrentOwner()) {
            BottomSheetOption viewProfileOption = new BottomSheetOption(getString(R.string.member_view_profile), R.drawable.ic_identify_card, () -> openUserProfile(mstUser));

            BottomSheetOption changePermissionOption = new BottomSheetOption(
                    getString(mstUser.isOwner() ? R.string.member_make_person : R.string.member_make_owner),
                    mstUser.isOwner() ? R.drawable.ic_member : R.drawable.ic_medal,
                    () -> onItemClickChangePermission(mstUser));

            BottomSheetOption leaveTeamOption = new BottomSheetOption(
                    getString(isChannel ? R.string.member_remove_from_channel : R.string.member_remove_from_team),
                    R.drawable.ic_member_remove, () -> onItemClickRemove(mstUser));

            ArrayList<BottomSheetOption> listOptions = new ArrayList<>();
            listOptions.add(viewProfileOption);
            // Guests get no role-change option and owners get no remove option, so an owner must
            // first be made a regular member before removal.
            if (!mstUser.isGuest()) {
                listOptions.add(changePermissionOption);
            }
            if (!mstUser.isOwner()) {
                listOptions.add(leaveTeamOption);
            }
            BottomSheetOptions bottomSheetOptions = BottomSheetOptions.newInstance(listOptions, mstUser.getDisplayName());
            bottomSheetOptions.show(getParentFragmentManager());
        }
    }

    @Override
    public void onBackAction() {

    }

    @OnClick(6846)
    void clickBack() {
        FragmentUtils.popBackStack(getParentFragmentManager());
    }

    @OnClick(8091)
    void clickTabAll() {
        // Ignoring a tap on the tab already shown keeps onTabChange from writing the current
        // position into the other tab's state slot.
        if (!tvAll.isSelected()) {
            onTabChange(true);
        }
    }

    @OnClick(8204)
    void clickTabOwner() {
        if (!tvOwner.isSelected()) {
            onTabChange(false);
        }
    }

    @OnClick(6845)
    void clickAdd() {
        // Ids of the current members, in list order, go to the add screen, and this fragment is
        // passed as that screen's callback.
        LinkedHashSet<Integer> currentListUser = new LinkedHashSet<>();
        for (ChatUser chatUser : mstUserListAll)
            currentListUser.add(chatUser.getId());
        FragmentUtils.add(
                getParentFragmentManager(),
                R.id.mst_container,
                MSTMemberAddFragment.newInstance(teamId, chatId, currentListUser, isChannel, this)
        );
    }

    @OnClick(6849)
    void clickSearch() {
        // Does nothing while the list is empty, which is also when onGetMemberOfTeamSuccess leaves
        // ibSearch disabled.
        if (!CollectionUtils.isEmpty(mstUserListAll)) {
            // remove current user
            List<ChatUser> chatUsers = new ArrayList<>();
            for (ChatUser user : mstUserListAll)
                if (currentMSTUser.getId() != user.getId()) chatUsers.add(user);
            FragmentUtils.add(
                    getParentFragmentManager(),
                    R.id.mst_container,
                    MSTMemberSearchFragment.newInstance(chatUsers)
            );
        }
    }

    @Override
    public void onGetMemberOfTeamSuccess(List<ChatUser> mstUsers, List<ChatUser> adminUsers) {
        // Appends rather than replaces; onRefresh clears both lists before each reload.
        if (!CollectionUtils.isEmpty(mstUsers)) {
            mstUserListAll.addAll(mstUsers);
        }
        if (!CollectionUtils.isEmpty(adminUsers)) {
            mstUserListOwner.addAll(adminUsers);
        }

        displayTitle();
        // Reapplies the selected tab so the adapter receives the newly filled list.
        onTabChange(tvAll.isSelected());

        //Enable button
        ibSearch.setEnabled(!CollectionUtils.isEmpty(mstUserListAll));
        // From here on, owner status comes from the adapter instead of from the arguments.
        ibAdd.setVisibility((getMSTMainActivity().isEnableTeamChannelMember() && (isPublic || memberAdapter.isCurrentOwner())) ? View.VISIBLE : View.GONE);
        srlRefresh.setRefreshing(false);
    }

    @Override
    public void onGetMemberOfTeamError() {
        // Only stops the spinner; the lists and buttons stay as they were.
        srlRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Clears the lists and the adapter before requesting again, because the success callback
        // appends. The error handlers for delete, update and add also call this.
        mstUserListAll.clear();
        mstUserListOwner.clear();
        memberAdapter.clearData();
        mstMemberPresenter.getMemberOfTeam(chatId, "");
    }

    @Override
    public void onDeleteMemberSuccess(ChatUser chatUser) {
        memberAdapter.removeItem(chatUser);
        // The title is recounted from mstUserListAll after the adapter removes the member.
        displayTitle();
    }

    @Override
    public void onDeleteMemberError(int code, String baseResponse) {
        if (getMSTMainActivity() != null) {
            String title = getString(R.string.error);

            String message = getString(R.string.mst_not_process_request);
            // Codes 1024 and 1031 each get their own message in a plain alert. Any other code
            // keeps the generic message and passes onRefresh to the alert instead.
            if (code == 1024) {
                message = getString(R.string.mst_member_not_found_error);
            } else if (code == 1031) {
                message = getString(R.string.mst_remove_member_error);
            } else {
                getMSTMainActivity().showAlert(title, message, this::onRefresh);
                return;
            }
            getMSTMainActivity().showAlert(title, message);
        }
    }

    @Override
    public void onUpdateMemberSuccess(ChatUser chatUser, List<String> roles) {
        // The adapter is updated first. The owner list then gains or loses the member depending on
        // whether any role equals "owner", ignoring case.
        memberAdapter.updateRoles(chatUser, roles);
        if (validOwner(roles)) {
            chatUser.setRoles(roles);
            mstUserListOwner.add(chatUser);
        } else {
            mstUserListOwner.remove(chatUser);
        }
        // When the owner tab is showing, the adapter is told to redraw after the owner list
        // changes.
        if (!tvAll.isSelected()) {
            memberAdapter.notifyDataSetChanged();
        }
        ibAdd.setVisibility((getMSTMainActivity().isEnableTeamChannelMember() && (isPublic || memberAdapter.isCurrentOwner())) ? View.VISIBLE : View.GONE);
        updateCurrentUserRule(chatUser);
    }

    @Override
    public void onUpdateMemberError(String baseResponse) {
        if (getMSTMainActivity() != null) {
            getMSTBaseActivity().showAlert(getString(R.string.error), getString(R.string.mst_not_process_request), this::onRefresh);
        }
    }

    @Override
    public void onAddMemberSuccess(List<ChatUser> members) {
        // On the All tab new members go through the adapter; otherwise they are appended straight
        // to mstUserListAll. The title is recounted either way.
        if (tvAll.isSelected()) {
            memberAdapter.addData(members);
        } else mstUserListAll.addAll(members);

        displayTitle();
    }

    @Override
    public void onAddMemberError() {
        onRefresh();
    }

    /**
     * Null or empty role lists count as not owner. For example, ["Member", "OWNER"] returns true
     * and ["member"] returns false.
     */
    private boolean validOwner(List<String> rules) {
        if (CollectionUtils.isEmpty(rules)) return false;
        for (String role : rules) {
            if (role.equalsIgnoreCase("owner")) return true;
        }
        return false;
    }
}
