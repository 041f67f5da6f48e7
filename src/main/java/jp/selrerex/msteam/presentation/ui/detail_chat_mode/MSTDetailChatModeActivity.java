/*
 * Hosts one chat's timeline and stacks the detail, all-members and create/add-member screens over
 * it in a single container. getData copies Intent extras into fields, and initialData builds the
 * timeline fragment from those fields. Each goTo/open method sets currentFragment, adds it through
 * handlingScreen and hides the screen below. onBackPressed walks back by the exact class of
 * currentFragment, restoring the toolbar and handing change flags down the stack. The result
 * Intent carries the updated chat or the timeline's last message, and member removal goes through
 * the presenter, whose callbacks update the visible member list.
 */
package jp.selrerex.msteam.presentation.ui.detail_chat_mode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.state.AvailableFunctions;
import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.utils.AppLogger;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.chat.ui.R;
import jp.selrerex.chat.ui.R2;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.msteam.dialogs.MSTChatDetailDialog;
import jp.selrerex.msteam.presentation.base.MSTBaseChatActivity;
import jp.selrerex.msteam.presentation.ui.chatdetail.MSTChatDetailFragment;
import jp.selrerex.msteam.presentation.ui.chatdetail.member.MSTChatAllMemberFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.createchat.MSTCreateChatFragment;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetChatDetail;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetOption;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTMessageDetail;
import jp.selrerex.msteam.repository.MSTThreadMessage;

public class MSTDetailChatModeActivity extends MSTBaseChatActivity<MSTDetailChatModeContract.View, MSTDetailChatModeContract.Presenter> implements MSTDetailChatModeContract.View {

    /**
     * Set from "mst_mode_chat_type" only when that extra is present, so on a new Intent without it
     * the previous value stays.
     */
    public int modeChatType;
    @BindView(R2.id.iv_close)
    ImageView ivClose;
    @BindView(R2.id.tv_name_group_chat)
    TextView tvNameGroupChat;
    @BindView(R2.id.tv_total_member)
    TextView tvTotalMember;
    @BindView(R2.id.iv_next_detail)
    ImageView ivNextDetail;
    @BindView(R2.id.iv_done)
    ImageView ivDone;
    @BindView(R2.id.progress_bar)
    ProgressBar progressBar;

    @Inject
    MSTDetailChatModePresenter mstDetailChatModePresenter;

    /**
     * The top screen in the container. onBackPressed, actionAddMember and deleteMemberSuccess
     * branch on its exact class, and handlingScreen tags with it, so each navigation assigns it
     * before calling handlingScreen.
     */
    private Fragment currentFragment;
    private MSTChatDetailFragment mstChatDetailFragment;
    private MSTChatTimeLineFragment mstChatTimeLineFragment;
    private MSTCreateChatFragment mstCreateChatFragment;
    private MSTChatAllMemberFragment mstChatAllMemberFragment;
    /**
     * isInGroupChat is reloaded from the Intent, refreshed from the timeline when the detail
     * screen opens, and cleared when the current user is removed.
     */
    private boolean isPrivateChat, isInGroupChat = false;
    private int chatId;
    private ArrayList<BottomSheetOption> menuOptions;
    private List<ChatUser> listUser = new ArrayList<>();
    private MSTMessageDetail mstMentionSend;
    private boolean isFromPush;
    private String nameGroupChat;
    /**
     * Shared by both createResult overloads, so extras build up in one result: "chat" from the
     * detail screen and "messages"/"chat_id" from updateData can all be returned together.
     */
    private Intent intent;
    private MSTChat currentChat;
    /**
     * True only when the provider's service item exists and allows member management. It gates the
     * member options sheet and is passed to the detail screen.
     */
    private boolean enableMemberManager;

    /**
     * The chosen user is passed as the create screen's starting member. The detail screen stays on
     * the back stack, hidden.
     */
    public void goToCreateGroupChat(ChatUser currentChat) {
        currentFragment = mstCreateChatFragment = MSTCreateChatFragment.newInstance(getIntent().getExtras(), currentChat, null, null, null);
        handlingScreen().hide(mstChatDetailFragment);
        updateToolbar(getString(R.string.title_toolbar_new_chat));
    }


    public void goToSeeAllMember() {
        currentFragment = mstChatAllMemberFragment = MSTChatAllMemberFragment.newInstance(getIntent().getExtras(), currentChat);
        handlingScreen().hide(mstChatDetailFragment);
        updateToolbar(getString(R.string.mst_participant));
    }

    /**
     * The existing members and the member id (as a string) go to the create screen in add mode.
     * The done button is shown but tinted gray until enableBtnDone(true) is called.
     */
    public void goToAddMember(int memberId, List<ChatUser> listNameOfMember) {
        currentFragment = mstCreateChatFragment = MSTCreateChatFragment.newInstance(getIntent().getExtras(), null, listNameOfMember, String.valueOf(memberId), currentChat);
        handlingScreen().hide(mstChatDetailFragment);
        updateToolbar(getString(R.string.mst_add_member));
        enableBtnDone(false);
        ivDone.setVisibility(View.VISIBLE);
    }

    /**
     * Adds currentFragment to the container, using its simple class name as both fragment tag and
     * back-stack name, so back pops it. Callers chain hide(previous) on the returned transaction.
     */
    private FragmentTransaction handlingScreen() {
        String TAG_MST = currentFragment.getClass().getSimpleName();
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        // Enter slides in, exit fades out; on pop the lower screen fades back in and the top one
        // slides out.
        fm.setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out);
        FragmentTransaction ft = fm.add(R.id.ln_deltail_chat_mode, currentFragment, TAG_MST);
        ft.addToBackStack(TAG_MST).commit();
        ft.show(currentFragment);
        return ft;
    }

    /**
     * Acts only while the create screen is on top. Elsewhere the tap is ignored.
     */
    @OnClick(R2.id.iv_done)
    void actionAddMember() {
        if (currentFragment.getClass() == MSTCreateChatFragment.class) {
            mstCreateChatFragment.addMemberGroupChat();
        }
    }

    @OnClick({R2.id.iv_close, R2.id.tv_close_detail})
    void clickExit() {
        onBackPressed();
    }

    /**
     * Opens the detail screen only from the timeline, and only once the chat and its member list
     * are loaded. Taps from any other screen do nothing.
     */
    @OnClick(R2.id.layout_page_name)
    void openChatDetail() {
        // user not have permission with create group chat & private chat
        if (!isCreatePrivateOrGroupChat()) {
            return;
        }
        if (currentFragment.getClass() == MSTChatTimeLineFragment.class) {
            if (currentChat == null) {
                return;
            }
            if (currentChat.getMembers() == null) {
                return;
            }
            // Uses the timeline's current membership flag instead of the Intent's, so the detail
            // screen reflects changes made while chatting.
            isInGroupChat = mstChatTimeLineFragment.getIsInGroupChat();
            currentFragment = mstChatDetailFragment = MSTChatDetailFragment.newInstance(getIntent().getExtras(), currentChat, chatId, isPrivateChat, isInGroupChat, enableMemberManager);
            handlingScreen().hide(mstChatTimeLineFragment);
            updateToolbar(getString(R.string.chat_detail));
        }
    }

    /**
     * Permission comes from shared preferences, keyed by the current provider number.
     */
    public boolean isCreatePrivateOrGroupChat() {
        return AvailableFunctions.isCreaetePrivateOrGroupChat(getApplicationSharedPreference(), String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()));
    }

    public MSTChat getCurrentChat() {
        return currentChat;
    }

    /**
     * The class checks are separate ifs, but each branch moves currentFragment to a class not
     * tested later, so only one applies. Example: timeline → detail → members, back: the members
     * branch sets detail as current, retitles the toolbar, then super pops members. On the
     * timeline no branch matches and super handles back as usual.
     */
    @Override
    public void onBackPressed() {
        MSTDetailChatModeActivity.this.hideKeyboard(this);
        // If is from push -> don't do action update
        if (!isFromPush) {
            // Runs on every back press, even from nested screens, so the result always holds the
            // timeline's latest message.
            updateData();
        }
        if (currentFragment.getClass() == MSTChatDetailFragment.class) {
            // Takes the chat from the detail screen only if it reports a change, and puts it into
            // the result as "chat".
            if (mstChatDetailFragment.isChangeCurrentChat()) {
                currentChat = mstChatDetailFragment.getCurrentChat();
                createResult();
            }
            if (!TextUtils.isEmpty(mstChatDetailFragment.getNameGroupChat())) {
                nameGroupChat = mstChatDetailFragment.getNameGroupChat();
            }
            if (currentChat != null && currentChat.getMembers() != null) {
                // Hands the possibly changed member list to the timeline for mentions.
                mstChatTimeLineFragment.setListUserMention(currentChat.getMembers());
            }
            currentFragment = mstChatTimeLineFragment;
            // Re-enables or locks chat input by membership, which may have been cleared after a
            // removal.
            mstChatTimeLineFragment.enableViewChat(isInGroupChat);
            // A null title rebuilds the toolbar from currentChat.
            updateToolbar(null);
        }
        if (currentFragment.getClass() == MSTChatAllMemberFragment.class) {
            // Overwrites the detail screen's change flag with the member screen's, so a change
            // made there is seen when the detail screen is closed.
            mstChatDetailFragment.setChangeCurrentChat(mstChatAllMemberFragment.isChangeCurrentChat());
            currentFragment = mstChatDetailFragment;
            updateToolbar(getString(R.string.chat_detail));
        }
        if (currentFragment.getClass() == MSTCreateChatFragment.class) {
            // With file upload on, if the create screen says it cannot go back, a confirmation is
            // shown and backChatDetail runs only on confirm. The return keeps super from being
            // called as well.
            if (currentFragment != null && isUploadFileOnOff() && ((MSTCreateChatFragment) currentFragment).canGoBack() == false) {
                ((MSTCreateChatFragment) currentFragment).showConfirmBack(() -> {
                    backChatDetail();
                });
                return;
            }
            backChatDetail();
            return;
        }

        super.onBackPressed();
    }

    /**
     * Calls super.onBackPressed directly, which skips this activity's override, so updateData and
     * the class checks don't run a second time.
     */
    private void backChatDetail() {
        mstChatDetailFragment.setChangeCurrentChat(mstCreateChatFragment.isChangeCurrentChat());
        currentFragment = mstChatDetailFragment;
        ivDone.setVisibility(View.GONE);
        updateToolbar(getString(R.string.chat_detail));

        super.onBackPressed();
    }

    /**
     * An empty or null name means timeline mode: the arrow is shown, non-private chats get a
     * member count, and the title is resolved in order: chat name, nested chat's name, then a name
     * built from the user id and the private flag. Any other name is a sub-screen title and hides
     * the count and arrow. With no chat loaded it returns before setTitleGroup, so the spinner
     * stays visible.
     */
    public void updateToolbar(String nameChat) {
        if (TextUtils.isEmpty(nameChat)) {
            ivNextDetail.setVisibility(View.VISIBLE);
            if (currentChat == null) {
                return;
            }
            if (!isPrivateChat) {
                // Reads members.size() directly, so currentChat.members must be non-null when a
                // non-private chat reaches this point.
                tvTotalMember.setText(getString(R.string.total_participant, String.valueOf(currentChat.members.size())));
                tvTotalMember.setVisibility(View.VISIBLE);
            }
            nameChat = currentChat.getChatName();
            if (TextUtils.isEmpty(nameChat) && currentChat.chat != null) {
                nameChat = currentChat.chat.getChatName();
            }
            if (TextUtils.isEmpty(nameChat)) {
                // The session user id string is parsed as an int.
                nameChat = currentChat.getChatName(Integer.parseInt(SessionUtils.getUserId()), isPrivateChat);
            }
        } else {
            tvTotalMember.setVisibility(View.GONE);
            ivNextDetail.setVisibility(View.GONE);
        }
        setTitleGroup(nameChat);
    }

    /**
     * Changes the tint only, white when enabled and gray when not; the click handler stays bound
     * either way.
     */
    public void enableBtnDone(boolean enableDone) {
        ivDone.setColorFilter(ContextCompat.getColor(MSTDetailChatModeActivity.this, enableDone ? R.color.white : R.color.text_gray));
    }

    /**
     * currentChat may be null, which counts as having no last message. The timeline's last message is put into the result when the
     * chat had none, or when either its id or its text differs. Only a match on both skips the
     * result.
     */
    private void updateData() {
        MSTThreadMessage mstThreadMessage = mstChatTimeLineFragment.getLastMessage();
        if((currentChat == null || currentChat.lastMessage == null) && mstThreadMessage != null) {
            createResult(mstThreadMessage);
            return;
        }
        // last message in timeline != last message of currentChat
        boolean isLastMessageRepeatedId = mstThreadMessage != null ?
                mstThreadMessage.getId() != null ? mstThreadMessage.getId().equals(currentChat.lastMessage.getId()) : false
                : false;
        boolean isLastMessageRepeatedText = mstThreadMessage != null ?
                mstThreadMessage.getText() != null ? mstThreadMessage.getText().equals(currentChat.lastMessage.text) : false
                : false;
        if(isLastMessageRepeatedId == false || isLastMessageRepeatedText == false) {
            createResult(mstThreadMessage);
        }
    }

    @Override
    protected MSTDetailChatModeContract.Presenter initPresenter() {
        return mstDetailChatModePresenter;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_mstdetail_chat_mode;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Tints the spinner by multiplying the indeterminate drawable with the default blue.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.default_blue), PorterDuff.Mode.MULTIPLY);

        // First setup, so the timeline is added to an empty container.
        initialData(getIntent(), true);
        initView();
    }

    private void initView() {
        // Must run before the next line: updateToolbar(null) always shows the arrow, and the
        // permission check then hides it if needed.
        updateToolbar(null);
        ivNextDetail.setVisibility(isCreatePrivateOrGroupChat() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity gets a new chat. initialData(false) clears the old back stack and
        // replaces the timeline.
        initialData(intent, false);
        initView();
    }

    private void initialData(Intent intent, boolean isFirst) {
        if (intent == null) return;
        // Badge reset only when the main activity's flag is set and a chat id was delivered.
        if(MSTMainActivity.isGetBadgeCount && intent.hasExtra("chat_id")) {
            handleResetBadgeCount(intent);
        }

        //get value of enable member manager.
        ServiceItem item = getServiceItem(BusinessChatManager.INSTANCE.getProviderNo());
        enableMemberManager = item != null && item.isEnableMemberManager();

        // Must precede fragment creation, because the timeline's arguments come from the fields
        // filled here.
        getData(intent);
        tvNameGroupChat.setText(isFromPush ? "" : nameGroupChat);
        tvNameGroupChat.setText(nameGroupChat);
        mstChatTimeLineFragment = MSTChatTimeLineFragment.newInstance(intent.getExtras(), chatId, nameGroupChat, listUser, isInGroupChat, mstMentionSend);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (isFirst)
            ft.add(R.id.ln_deltail_chat_mode, mstChatTimeLineFragment, null).commit();
        else {
            // Pops every back-stack entry, including the first, so the previous chat's detail
            // screens go before the timeline is swapped.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            ft.replace(R.id.ln_deltail_chat_mode, mstChatTimeLineFragment, null).commit();
        }
        currentFragment = mstChatTimeLineFragment;
    }

    private void createResult() {
        if (intent == null) {
            intent = new Intent();
        }
        // The chat is stored as a Parcelable under "chat" with RESULT_OK.
        intent.putExtra("chat", (Parcelable) currentChat);
        setResult(Activity.RESULT_OK, intent);
    }

    private void createResult(MSTThreadMessage mstmessages) {
        if (intent == null) {
            intent = new Intent();
        }

        // The last message goes under "messages" with this chat's id, so the caller can update
        // that row.
        intent.putExtra("messages", mstmessages);
        intent.putExtra("chat_id", chatId);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * isFromPush, currentChat, listUser and isInGroupChat are reset when their extras are missing.
     * chatId, modeChatType, nameGroupChat, isPrivateChat and mstMentionSend keep their earlier
     * values across onNewIntent.
     */
    private void getData(Intent intent) {
        if (intent.hasExtra("from_push_notify")) {
            isFromPush = intent.getBooleanExtra("from_push_notify", false);
        } else {
            isFromPush = false;
        }

        if (intent.hasExtra("chat_id")) {
            // Push Intents carry chat_id as a string and others as an int. A non-numeric push
            // string throws NumberFormatException here.
            chatId = isFromPush ? Integer.parseInt(intent.getStringExtra("chat_id")) : intent.getIntExtra("chat_id", 0);
        }

        if (intent.hasExtra("mst_mode_chat_type")) {
            modeChatType = intent.getIntExtra("mst_mode_chat_type", 0);
        }

        if (intent.hasExtra("name_chat_group")) {
            nameGroupChat = intent.getStringExtra("name_chat_group");
        }

        if (intent.hasExtra("messages")) {
            currentChat = (MSTChat) intent.getSerializableExtra("messages");
        } else {
            currentChat = null;
        }

        // Settings load for the current provider first and are overridden below when the Intent
        // names one.
        initPrivateGroupNotify(String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()));
        initPresenceOnOff(String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()));
        initUploadFileOnOff(String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()));

        if(intent.hasExtra("provider_no")) {
            int providerNo = intent.getIntExtra("provider_no", 0);
            // provider_no 0 becomes null: the private/group setting gets null, while presence and
            // upload fall back to the current provider.
            String providerNoString = providerNo != 0 ? String.valueOf(providerNo) : null;
            initPrivateGroupNotify(providerNoString);
            initPresenceOnOff(!TextUtils.isEmpty(providerNoString) ? providerNoString :
                    String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()));
            initUploadFileOnOff(!TextUtils.isEmpty(providerNoString) ? providerNoString :
                    String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()));
        }

        // Removes the signed-in user with the iterator so the list can change while it is walked.
        // Example: [me id 7, user id 3] with meId 7 becomes [user 3].
        if (intent.hasExtra("list_user")) {
            int meId = SessionUtils.getMSTUser().getId();
            listUser = (List<ChatUser>) intent.getSerializableExtra("list_user");
            Iterator<ChatUser> chatUserIterator = listUser.iterator();
            while (chatUserIterator.hasNext()) {
                ChatUser chatUser = chatUserIterator.next();
                if (chatUser.getId() == meId) {
                    chatUserIterator.remove();
                }
            }
        } else {
            listUser = new ArrayList<>();
        }

        if (intent.hasExtra("is_in_group_chat")) {
            isInGroupChat = intent.getBooleanExtra("is_in_group_chat", false);
        } else {
            isInGroupChat = false;
        }

        // is_private_chat wins over chat_type. With neither, the previous value stays.
        if (intent.hasExtra("is_private_chat")) {
            isPrivateChat = intent.getBooleanExtra("is_private_chat", false);
        } else if (intent.hasExtra("chat_type")) {
            isPrivateChat = intent.getStringExtra("chat_type").equals("5");
        }

        if (intent.hasExtra("message_is_send")) {
            try {
                // A wrong type is only logged, and mstMentionSend keeps its earlier value.
                mstMentionSend = (MSTMessageDetail) intent.getSerializableExtra("message_is_send");
            } catch (ClassCastException e) {
                AppLogger.e(e.getMessage());
            }
        }
    }

    /**
     * Showing a title also ends the loading spinner.
     */
    public void setTitleGroup(String chatName) {
        tvNameGroupChat.setText(chatName);
        hideLoading();
    }

    public void onClickItemMSTUser(ChatUser chatUser) {
        boolean isMe = chatUser.getId() == SessionUtils.getUser().getId();
        // True when the chat has fewer than three members, which skips the options sheet.
        // currentChat must be non-null here.
        boolean isShowOption = currentChat.getMembers() != null && currentChat.getMembers().size() < 3;
        // chat was no group chat || user is member chat || private chat || group chat & member less 3 -> don't show option
        if (isMe || isInGroupChat == false || isPrivateChat || isShowOption || enableMemberManager == false) {
            goToMSTProfile(chatUser);
            return;
        }
        BottomSheetChatDetail bottomSheetChatDetail = BottomSheetChatDetail.newInstance(menuOptions(), chatUser.getNameDisplay());
        bottomSheetChatDetail.show(getSupportFragmentManager());
        bottomSheetChatDetail.setOnBottomSheetChatDetail((indexSelected) -> {
            // Indexes follow menuOptions(): 0 opens the profile, 1 confirms and removes the
            // member, and 2 (close) has no handler.
            if (indexSelected == 0) {
                goToMSTProfile(chatUser);
            } else if (indexSelected == 1) {
                MSTChatDetailDialog dialog = new MSTChatDetailDialog(this, MSTChatDetailDialog.ChatDetailType.REMOVE_FROM_CHAT);
                dialog.setUserName(chatUser.getNameDisplay().trim());
                dialog.setIOnChangeMSTChat(new MSTChatDetailDialog.ChatDetailListener() {
                    @Override
                    public void onChangeGroupName(String groupName) {
                    }

                    @Override
                    public void onLeaveGroupChat() {
                        // Removal runs through onLeaveGroupChat, the callback this dialog type
                        // fires on confirm. The other two callbacks are left empty.
                        dialog.dismiss();
                        deleteMember(chatUser);
                    }

                    @Override
                    public void onCustomizedDay(int dayTime) {

                    }

                });
                dialog.showDialog();
            }
        });
    }

    /**
     * Built once and reused. Its order sets the indexes handled in onClickItemMSTUser.
     */
    private ArrayList<BottomSheetOption> menuOptions() {
        if (menuOptions == null) {
            menuOptions = new ArrayList<>();
            menuOptions.add(new BottomSheetOption(getString(R.string.bottom_option_view_profile), R.drawable.ic_profile_bottom_option, null));
            menuOptions.add(new BottomSheetOption(getString(R.string.bottom_option_remove_from_chat), R.drawable.ic_remove_user_bottom_option, null));
            menuOptions.add(new BottomSheetOption(getString(R.string.bottom_option_close), R.drawable.close_x, null));
        }
        return menuOptions;
    }

    private void goToMSTProfile(ChatUser chatUser) {
        Intent intent = new Intent(this, MSTUserProfileActivity.class);
        Bundle bundle = new Bundle();
        // The profile screen reads the user from "MST_USER_KEY".
        bundle.putSerializable("MST_USER_KEY", chatUser);
        intent.putExtras(bundle);
        startActivity(intent);
        System.out.println();
    }

    /**
     * A null user is ignored. The presenter reports back through deleteMemberSuccess or
     * deleteMemberFaild.
     */
    public void deleteMember(ChatUser chatUser) {
        if (chatUser == null) return;
        mstDetailChatModePresenter.deleteMember(currentChat.getType(), currentChat.getChatId(), chatUser.getId(), null);
    }

    @Override
    public void showProgressBarLoading() {
        showProgressBarFragment();
    }

    @Override
    public void deleteMemberFaild() {
        hideProgressBarFragment();
    }

    /**
     * If the removed id is the signed-in user, membership is cleared. On the detail screen the
     * member is dropped from the list and back returns to the timeline with input locked. On the
     * member screen only the list is updated.
     */
    @Override
    public void deleteMemberSuccess(int memberId) {
        hideProgressBarFragment();
        if (memberId == Integer.parseInt(SessionUtils.getUserId())) {
            isInGroupChat = false;
        }


        if (currentFragment.getClass() == MSTChatDetailFragment.class) {
            mstChatDetailFragment.deleteMemberInList(memberId);
            if (isInGroupChat == false) {
                onBackPressed();
            }
        }
        if (currentFragment.getClass() == MSTChatAllMemberFragment.class) {
            mstChatAllMemberFragment.deleteMemberInList(memberId);
        }

    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    public boolean isPrivateChat() {
        return isPrivateChat;
    }

    /**
     * Fills the chat only when none is loaded yet; later calls are ignored.
     */
    public void updateCurrentChat(MSTChat currentChat) {
        if (this.currentChat == null) {
            this.currentChat = currentChat;
            updateToolbar(null);
        }
    }

    /**
     * Sets members only when a chat exists and has none yet, then refreshes the member count.
     */
    public void updateListUser(List<ChatUser> listUser) {
        if (currentChat != null && currentChat.members == null) {
            currentChat.setMembers(listUser);
            updateToolbar(null);
        }
    }

    /**
     * Both ids are parsed from strings, and a missing or non-numeric value is caught and logged.
     * Only chat types 5 and 6 reset: the main screen's badge is cleared and local receivers get
     * the chat id with is_private true.
     */
    private void handleResetBadgeCount(Intent intent) {
        String chatId = intent.getStringExtra("chat_id");
        String chatType = intent.getStringExtra("chat_type");
        try {
            int chatTypeIntMode = Integer.parseInt(chatType);
            if (chatTypeIntMode == 5 || chatTypeIntMode == 6) {
                MSTMainActivity
                        .resetBadgeCount(this, Integer.parseInt(chatId), true);

                Intent resetAllBadgeCountIntent = new Intent("reset_all_badge_count_action");
                resetAllBadgeCountIntent.putExtra("chat_id", chatId);
                resetAllBadgeCountIntent.putExtra("is_private", true);
                LocalBroadcastManager.getInstance(this).sendBroadcast(resetAllBadgeCountIntent);
            }
        } catch (NumberFormatException e) {
            AppLogger.e("handleResetBadgeCount " + e.toString());
        }
    }
}
