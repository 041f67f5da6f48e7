/*
 * Shows the details of one chat (its name, participant count, a short member list and the mute,
 * add, leave and create-group controls) and turns taps on them into presenter calls or navigation
 * in the host activity. onViewReady reads the fragment arguments into fields, builds the member
 * preview and sets which controls are visible. After that, presenter callbacks and the host
 * activity's calls to deleteMemberInList or setChangeCurrentChat update the shared MSTChat and
 * redraw the views. isChangeCurrentChat records whether anything changed, and getCurrentChat and
 * getNameGroupChat return the results.
 */
package jp.selrerex.msteam.presentation.ui.chatdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.businesschat.utils.ApiUrls.ChatMode;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.core.res.R;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.dialogs.MSTChatDetailDialog;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.adapter.UserListAdapter;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.ChatUser;

public class MSTChatDetailFragment extends MSTNewBaseFragment<MSTChatDetailContract.View2, MSTChatDetailContract.Presenter> implements
        MSTChatDetailDialog.ChatDetailListener, MSTChatDetailContract.View2, UserListAdapter.OnItemClickListener {
    /**
     * Both thresholds are compared with a strict greater-than, so leave chat needs at least 3
     * members and "see all" at least 5.
     */
    private final static int MINIMAL_INDEX_SHOW_LEAVE_CHAT = 2;
    private final static int MINIMAL_INDEX_SHOW_SEE_ALL = 4;
    private UserListAdapter mstPeopleModeAllAdapter;
    @Inject
    MSTChatDetailPresenter presenter;
    @BindView(R.id.layout_edit_group_name)
    RelativeLayout rlEditGroupName;
    @BindView(R.id.layout_mute_chat)
    RelativeLayout rlMuteChat;
    @BindView(R.id.tv_participant)
    TextView tvParticipant;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.layout_add_member)
    LinearLayoutCompat llAddMember;
    @BindView(R.id.tv_see_all)
    TextView tvSeeAll;
    @BindView(R.id.layout_leave_chat)
    LinearLayoutCompat llLeaveChat;
    @BindView(R.id.layout_create_group_chat)
    LinearLayoutCompat llCreateGroupChat;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.switch_mute_chat)
    SwitchCompat switchCompat;
    /**
     * isChangeCurrentChat becomes true after a successful edit or member removal, and
     * setChangeCurrentChat never sets it back to false.
     */
    private boolean isPrivateChat, isInGroupChat, isChangeCurrentChat, enableMemberManager;
    private int chatId;
    private MSTChat currentChat;
    private ChatUser mstMyUser;
    private String nameGroupChat;
    /**
     * After initialData this list is the same object as currentChat.members, so a removal here
     * also changes the chat's own member list.
     */
    private List<ChatUser> mstUsers = new ArrayList<>();
    /**
     * This is the adapter's backing list, so it is cleared and refilled in place rather than
     * replaced; otherwise the adapter would keep showing the old list.
     */
    private final List<ChatUser> originMstUsers = new ArrayList<>();

    /**
     * Callers must pass a non-null Bundle. With null, the fragment gets no arguments and
     * initialData's requireArguments() would throw when the view is ready.
     */
    public static MSTChatDetailFragment newInstance(Bundle args, MSTChat currentChat, int chatId, boolean isPrivateChat, boolean isInGroup, boolean isEnableMemberManager) {
        MSTChatDetailFragment fragment = new MSTChatDetailFragment();
        if (args == null) {
            return fragment;
        }
        args.putSerializable("chat_id", chatId);
        args.putSerializable("chat", currentChat);
        args.putSerializable("is_private_chat", isPrivateChat);
        args.putSerializable("is_in_group_chat", isInGroup);
        args.putSerializable("enableMemberManager", isEnableMemberManager);
        fragment.setArguments(args);
        return fragment;
    }

    private void disableViewGroup() {
        rlEditGroupName.setVisibility(View.GONE);
        rlMuteChat.setVisibility(View.GONE);
        llAddMember.setVisibility(View.GONE);
        llLeaveChat.setVisibility(View.GONE);
    }

    /**
     * Uses the chat's own name and falls back to the nested chat's name when the first is empty.
     * The result can still be empty or null.
     */
    private String getChatName() {
        String nameGroup = currentChat.getChatName();
        if (TextUtils.isEmpty(nameGroup) && currentChat.chat != null) {
            nameGroup = currentChat.chat.getChatName();
        }
        return nameGroup;
    }

    /**
     * Assumes the host is MSTDetailChatModeActivity; any other host makes the cast throw. A mode
     * of 5 maps to PRIVATE, 6 to GROUP, and every other value to ALL.
     */
    private ChatMode getModeChatType() {
        ChatMode modeChatType = ChatMode.ALL;
        int typeMode = ((MSTDetailChatModeActivity) getMSTBaseActivity()).modeChatType;
        if (typeMode == 5) {
            modeChatType = ChatMode.PRIVATE;
        } else if (typeMode == 6) {
            modeChatType = ChatMode.GROUP;
        }
        return modeChatType;
    }

    /**
     * The steps must run in this order: handlingOriginMembers sets mstMyUser before
     * updateTitleCurrentChat reads it. For example, with 5 members "see all" shows (5 > 4) and
     * leave chat shows (5 > 2) when member management is enabled.
     */
    private void handingUpdateListMember() {
        currentChat.setMembers(mstUsers);
        int size = mstUsers.size();
        handlingOriginMembers();
        updateTitleCurrentChat();
        updateTotalParticipant(size);
        handlingViewSeeAll(size > MINIMAL_INDEX_SHOW_SEE_ALL);
        handlingViewLeaveChat(size > MINIMAL_INDEX_SHOW_LEAVE_CHAT && this.enableMemberManager);
        mstPeopleModeAllAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the short preview list. A private chat shows every member. Other chats skip the
     * current user and stop at 3 others in a group the user belongs to, or at 4 otherwise.
     */
    private void handlingOriginMembers() {
        mstMyUser = SessionUtils.getMSTUser();
        originMstUsers.clear();
        if (!this.isPrivateChat) {
            for (int i = 0; i < mstUsers.size(); i++) {
                if (mstUsers.get(i).getId() != mstMyUser.getId()) {
                    originMstUsers.add(mstUsers.get(i));
                }
                // The limit is checked after each member is processed, so for example a group of
                // 10 gives 3 others here plus the current user added below, 4 rows in all.
                if ((this.isInGroupChat && originMstUsers.size() >= 3)
                        || (!this.isInGroupChat && originMstUsers.size() >= 4)) {
                    break;
                }
            }
            if (this.isInGroupChat) {
                originMstUsers.add(mstMyUser);
            }
        } else {
            // Private chats show every member, including the current user, with no limit.
            originMstUsers.addAll(mstUsers);
        }
    }

    private void handlingViewAddMember() {
        if (!this.enableMemberManager) {
            llAddMember.setVisibility(View.GONE);
        }
    }

    /**
     * A true isDisplay still hides the view when member management is off.
     */
    private void handlingViewLeaveChat(boolean isDisplay) {
        llLeaveChat.setVisibility(isDisplay && this.enableMemberManager ? View.VISIBLE : View.GONE);
    }

    /**
     * The mute row needs a raw chat id (taken from the chat or its nested chat) and a true
     * isPrivateGroupNotify(). The switch is set from the model, and the isPressed guard in
     * switchSaveSettingNotify keeps this programmatic change from sending a save.
     */
    private void handlingViewMuteChat() {
        String rawId = currentChat.getRawChatId();
        if (TextUtils.isEmpty(rawId) && currentChat.chat != null) {
            rawId = currentChat.chat.getRawChatId();
        }

        if (!isPrivateGroupNotify() || TextUtils.isEmpty(rawId)) {
            rlMuteChat.setVisibility(View.GONE);
        } else {
            rlMuteChat.setVisibility(View.VISIBLE);
            switchCompat.setChecked(currentChat.isMuteNotify());
        }
    }

    private void handlingViewSeeAll(boolean isDisplay) {
        tvSeeAll.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
    }

    /**
     * Must run after initialData, because the adapter wraps originMstUsers and the visibility code
     * reads the flags and currentChat loaded there.
     */
    private void initView() {
        mstPeopleModeAllAdapter = new UserListAdapter(originMstUsers, this);
        mstPeopleModeAllAdapter.setDisplayIdentification(true);
        AvatarImageLoader imageLoaderManage = AvatarImageLoader.getInstance();
        mstPeopleModeAllAdapter.setImageLoaderManage(imageLoaderManage);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), RecyclerView.VERTICAL));
        recyclerView.setAdapter(mstPeopleModeAllAdapter);
        handlingViewChatDetail();
        updateTotalParticipant(mstUsers.size());
        updateGroupName();
    }

    /**
     * The boolean and int casts unbox the values, so a missing argument key throws a
     * NullPointerException here.
     */
    private void initialData() {
        isPrivateChat = (boolean) requireArguments().getSerializable("is_private_chat");
        isInGroupChat = (boolean) requireArguments().getSerializable("is_in_group_chat");
        enableMemberManager = (boolean) requireArguments().getSerializable("enableMemberManager");
        chatId = (int) requireArguments().getSerializable("chat_id");
        if (requireArguments().containsKey("chat")) {
            currentChat = (MSTChat) requireArguments().getSerializable("chat");
        }
        if (currentChat != null) {
            // Shares the chat's list instead of copying it, which is what lets deleteMemberInList
            // change currentChat.members directly.
            mstUsers = currentChat.members;
        }
        handlingOriginMembers();
    }

    private void updateGroupName() {
        if (currentChat == null) {
            return;
        }
        String nameGroup = getChatName();
        if (!TextUtils.isEmpty(nameGroup)) {
            tvGroupName.setText(nameGroup);
        } else {
            tvGroupName.setText(getString(R.string.mst_group_name));
        }
    }

    /**
     * Computes a fallback title only for unnamed chats. When the chat has a name, nameGroupChat
     * keeps its previous value, possibly null.
     */
    private void updateTitleCurrentChat() {
        if (TextUtils.isEmpty(currentChat.getChatName())) {
            this.nameGroupChat = currentChat.getChatTitle(getModeChatType(), mstMyUser.getId());
        }
    }

    private void updateTotalParticipant(int size) {
        tvParticipant.setText(getString(R.string.total_participant, String.valueOf(size)));
    }

    @OnClick(R.id.layout_add_member)
    void addMember() {
        if (getMSTBaseActivity() instanceof MSTDetailChatModeActivity) {
            ((MSTDetailChatModeActivity) getMSTBaseActivity()).goToAddMember(chatId, currentChat.members);
        }
    }

    @OnClick(R.id.layout_edit_group_name)
    void changeGroupName() {
        if (getActivity() == null) {
            return;
        }
        MSTChatDetailDialog changeGroupNameDialog = new MSTChatDetailDialog(getActivity(), MSTChatDetailDialog.ChatDetailType.CHANGE_GROUP_NAME, this);
        if (!TextUtils.isEmpty(getChatName())) {
            changeGroupNameDialog.setCurrentGroupName(getChatName());
        }
        changeGroupNameDialog.showDialog();
    }

    @OnClick(R.id.layout_create_group_chat)
    void createGroupChat() {
        if (getMSTBaseActivity() instanceof MSTDetailChatModeActivity) {
            // The session user id is stored as a String, so it is parsed here to find the one
            // other member of the private chat.
            ChatUser otherUser = currentChat.getOtherUser(Integer.parseInt(SessionUtils.getUserId()));
            ((MSTDetailChatModeActivity) getMSTBaseActivity()).goToCreateGroupChat(otherUser);
        }
    }

    /**
     * Removes at most the first member with a matching id, and marks the chat as changed even if
     * no member matched.
     */
    public void deleteMemberInList(int userId) {
        isChangeCurrentChat = true;
        Iterator<ChatUser> iterator = mstUsers.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == userId) {
                iterator.remove();
                break;
            }
        }
        // only refresh the list when another member was removed
        if (userId != Integer.parseInt(SessionUtils.getUserId())) {
            handingUpdateListMember();
        }
    }

    public MSTChat getCurrentChat() {
        return currentChat;
    }

    public String getNameGroupChat() {
        return nameGroupChat;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_mst_chat_detail;
    }

    /**
     * Private chats hide the group controls and the "see all" link. Other chats hide create-group,
     * and they show mute, add and leave only when the current user is in the group.
     */
    public void handlingViewChatDetail() {
        if (this.isPrivateChat) {
            disableViewGroup();
            handlingViewMuteChat();
            handlingViewSeeAll(false);
        } else {
            llCreateGroupChat.setVisibility(View.GONE);
            handlingViewSeeAll(currentChat != null &&
                    currentChat.getMembers() != null &&
                    currentChat.getMembers().size() > MINIMAL_INDEX_SHOW_SEE_ALL);
            if (!this.isInGroupChat) {
                disableViewGroup();
            } else {
                handlingViewMuteChat();
                handlingViewAddMember();
                handlingViewLeaveChat(currentChat != null &&
                        currentChat.getMembers() != null &&
                        currentChat.getMembers().size() > MINIMAL_INDEX_SHOW_LEAVE_CHAT &&
                        this.enableMemberManager);
            }
        }
    }

    @Override
    public void hideLoading() {
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().hideProgressBarFragment();
        }
    }

    @Override
    protected PresenterContracts.PresenterView initPresenter() {
        return presenter;
    }

    public boolean isChangeCurrentChat() {
        return isChangeCurrentChat;
    }

    @OnClick(R.id.layout_leave_chat)
    void leaveChat() {
        if (getActivity() == null) {
            return;
        }
        MSTChatDetailDialog leaveChatDialog = new MSTChatDetailDialog(getActivity(), MSTChatDetailDialog.ChatDetailType.LEAVE_CHAT, this);
        leaveChatDialog.showDialog();
    }

    @Override
    public void onChangeGroupName(String nameGroup) {
        // Uses the same 5/6 codes that getModeChatType maps to PRIVATE and GROUP.
        int modeChat = isPrivateChat ? 5 : 6;
        this.presenter.changeGroupName(modeChat, String.valueOf(this.chatId), nameGroup);
    }

    @Override
    public void onClickItem(ChatUser user) {
        if (getMSTBaseActivity() instanceof MSTDetailChatModeActivity) {
            ((MSTDetailChatModeActivity) getMSTBaseActivity()).onClickItemMSTUser(user);
        }
    }

    @Override
    public void onClickMore(float y, ChatUser user) {
        // no use
    }

    @Override
    public void onCustomizedDay(int currentIndex) {
        // no use
    }

    @Override
    public void onLeaveGroupChat() {
        if (getMSTBaseActivity() instanceof MSTDetailChatModeActivity) {
            ChatUser mySeft = SessionUtils.getMSTUser();
            ((MSTDetailChatModeActivity) getMSTBaseActivity()).deleteMember(mySeft);
        }
    }

    @Override
    public void onSaveSettingNotifyFaild() {
        hideLoading();
        // Undoes the user's toggle because the save failed. The change is programmatic, so the
        // listener does not send a second save.
        boolean result = !switchCompat.isChecked();
        switchCompat.setChecked(result);
    }

    @Override
    public void onSaveSettingNotifySuccess() {
        hideLoading();
        isChangeCurrentChat = true;
        // Flips the model's flag instead of reading the switch, keeping the model one step behind
        // the switch until the server confirms.
        currentChat.setMuteNotify(!currentChat.isMuteNotify());
    }

    @Override
    public void onUpdateGroupNameFaild() {
        hideLoading();
    }

    @Override
    public void onUpdateGroupNameSuccess(MSTChat mstChat) {
        hideLoading();
        isChangeCurrentChat = true;
        updateCurrentChat(mstChat);
        updateGroupName();
    }

    @Override
    protected void onViewReady(Bundle bundle) {
        // Loads the data, then the views, then presence. Presence updates only refresh the adapter
        // when the presenter reports presence as enabled.
        initialData();
        initView();
        presenter.setPresenceOnOff(isPresenceOnOff());
        if (presenter.isPresenceOnOff()) {
            PresenceManager.getInstance().setOnPresenceChange(this, () -> mstPeopleModeAllAdapter.updatePresence());
        }
        if (!CollectionUtils.isEmpty(mstUsers)) {
            presenter.getUserPresence(mstUsers);
        }
    }

    @OnClick(R.id.tv_see_all)
    void seeAllMember() {
        if (getMSTBaseActivity() instanceof MSTDetailChatModeActivity) {
            ((MSTDetailChatModeActivity) getMSTBaseActivity()).goToSeeAllMember();
        }
    }

    /**
     * A true value always triggers a refresh of the member views, even if the flag was already
     * set.
     */
    public void setChangeCurrentChat(boolean changeCurrentChat) {
        if (!isChangeCurrentChat) {
            this.isChangeCurrentChat = changeCurrentChat;
        }
        // changeCurrentChat == true => refresh the member views
        if (changeCurrentChat) {
            handingUpdateListMember();
        }
    }

    @Override
    public void showLoading() {
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().showProgressBarFragment();
        }
    }

    @OnCheckedChanged(R.id.switch_mute_chat)
    void switchSaveSettingNotify(CompoundButton buttonView, boolean isChecked) {
        // Responds only to real user presses, so programmatic setChecked calls cannot send a save
        // request.
        if (!buttonView.isPressed()) {
            return;
        }
        if (currentChat != null) {
            String nameGroup = currentChat.getChatName();
            if (TextUtils.isEmpty(nameGroup) && currentChat.chat != null) {
                nameGroup = currentChat.chat.getChatName();
            }
            // Reads mstMyUser, which is set by handlingOriginMembers during initialData. The
            // member names are sent only when the chat and its nested chat have no name.
            String allNameMemberButSelf = currentChat.getAllDisplayNameMemberButSelf(getModeChatType(), mstMyUser.getId(), false);
            presenter.saveSettingNotify(currentChat, TextUtils.isEmpty(nameGroup) ? allNameMemberButSelf : nameGroup);
        }
    }

    /**
     * Copies only the name from the server's result; the members and other fields of currentChat
     * are left as they were.
     */
    public void updateCurrentChat(MSTChat mstChat) {
        currentChat.setChatName(mstChat.getChatName());
    }
}
