/*
 * Screen for picking people for a new chat, or for adding people to an existing group chat, and
 * for writing the first message. onViewReady reads the arguments and loads the people list, either
 * from PeopleCache or page by page through the presenter. Once the list is complete,
 * handlingProcessDataIfNeeded filters it and preselects a user. Search text goes to the presenter,
 * which answers through onHandlingDataFilter. Each selection or removal updates the presenter, a
 * chip in chipGroup and the input state. Sending stores the text, mentions and importance, then
 * asks the presenter for the chat detail; getChatDetailSuccess builds the message and navigates.
 */
package jp.selrerex.msteam.presentation.ui.createchat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.chip.ChipGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.state.AvailableFunctions;
import jp.selrerex.android.renew.presentation.utils.EventBusHelper;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.utils.AppLogger;
import jp.selrerex.core.resources.R;
import jp.selrerex.core.resources.R2;
import jp.selrerex.common.data.config.CopyAndPasteConfig;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.model.ChatHolder;
import jp.selrerex.msteam.data.constant.UploadStatus;
import jp.selrerex.msteam.data.people.PeopleCache;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.dialogs.MSTChatDetailDialog;
import jp.selrerex.msteam.dialogs.MstNewOptionDialog;
import jp.selrerex.msteam.presentation.base.MSTBaseActivity;
import jp.selrerex.msteam.presentation.base.MSTNewBaseSendMessageFragment;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.custom.MSTInputView;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetChatDetail;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetOption;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.adapter.UserListAdapter;
import jp.selrerex.msteam.presentation.ui.utils.AttachmentUtils;
import jp.selrerex.msteam.presentation.ui.utils.MessageFormatter;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTMessageDetail;
import jp.selrerex.msteam.repository.Mention;
import jp.selrerex.msteam.repository.file.FileItem2;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class MSTCreateChatFragment
        extends MSTNewBaseSendMessageFragment<MSTCreateChatContract.View2, MSTCreateChatContract.Presenter>
        implements
        MstNewOptionDialog.OptionSelectListener, MSTSelectionMentionDialog.MentionSelectionListener,
        MSTMemberChatView.MemberRemoveListener, MSTCreateChatContract.View2, MSTInputView.InputListener, UserListAdapter.OnItemClickListener {

    /**
     * Links each selected user to its chip so the chip can be found and removed again; lookup uses
     * ChatUser's equals/hashCode as HashMap requires.
     */
    private final HashMap<ChatUser, MSTMemberChatView> hashMap = new HashMap<>();
    @BindView(R2.id.edt_search)
    EditText edtSearch;
    @BindView(R2.id.tv_suggestions)
    TextView tvSuggestions;
    @BindView(R2.id.chipGroup)
    ChipGroup chipGroup;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.mstInputView)
    MSTInputView mstInputView;
    @BindView(R2.id.shareChatHistoryView)
    LinearLayoutCompat shareChatHistoryView;
    @BindView(R2.id.tv_chat_name)
    TextView tvChatName;
    @BindView(R2.id.tv_no_item)
    TextView tvNoItem;
    @BindView(R2.id.tvTime)
    TextView tvTime;
    @BindView(R2.id.toolBar)
    View toolbar;
    @BindView(R2.id.scrollView)
    NestedScrollView scrollView;
    private MstNewOptionDialog mstDialogOption;
    /**
     * Message mode: 1 standard, 2 important, 3 urgent, set by onStandard, onImportant and
     * onUrgent; sendMessage turns 2 into "high", 3 into "urgent" and anything else into null.
     */
    private int modeMstInputView = 1;
    /**
     * importance, text and listMention are stored by sendMessage and only read in
     * getChatDetailSuccess, because the message is built after the chat detail has arrived.
     */
    private String importance;
    private String text;
    private List<Mention> listMention = new ArrayList<>();
    private CreateChatNavigator mstNavigator;
    private UserListAdapter mstPeopleModeAllAdapter;
    private MSTChat currentChat;
    private ChatUser mstUser;
    /**
     * Non-null means add-member mode: users already in the chat are filtered out, and onViewReady
     * hides the toolbar and the input and shows the share-history row.
     */
    private List<ChatUser> members;
    private String providerNo;
    private String chatId;
    private MSTChatDetailDialog mstChatDetailDialog;
    private boolean isChangeCurrentChat;
    @Inject
    MSTCreateChatPresenter presenter;
    /**
     * History to share when adding members: null for none, 0 for all, otherwise a number of days.
     */
    Integer historyFromDay;
    /**
     * Built lazily by menuOptions(); it is read directly in selectShareChatHistory, which always
     * calls menuOptions() first.
     */
    ArrayList<BottomSheetOption> menuOptions;
    /**
     * Index of the chosen share-history option, or -1 while none has been chosen;
     * addMemberGroupChat treats -1 as "ask first".
     */
    int oldPositionSelected = -1;

    /**
     * Uses the providerNo argument, or the global provider number when that is empty, to decide
     * whether the subject and importance options are offered; nothing happens unless the host is
     * an MSTBaseActivity.
     */
    private void checkSupportImportantUrgent() {
        if (getActivity() != null && getActivity() instanceof MSTBaseActivity) {
            String mProviderNo = TextUtils.isEmpty(providerNo) ? String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()) : providerNo;
            final boolean isSupports = AvailableFunctions.availableSendMessageWithSubjectAndImportant(
                    ((MSTBaseActivity) getActivity()).getApplicationSharedPreference(),
                    mProviderNo);
            mstInputView.handleFeatureOptions(isSupports);
        }
    }

    /**
     * Reached by backspace in an empty search field: the presenter drops the last selected user
     * and returns it, and only a non-null result removes its chip.
     */
    private void delSelectedUser() {
        AppLogger.custom(MSTCreateChatFragment.class.getSimpleName(), "delSelectedUser");
        final ChatUser lastUser = presenter.delSelectedUser();
        if (lastUser != null) this.handleDataMstUserSelected(lastUser, false);
    }

    /**
     * On add, the chip is inserted before the group's last child, so that last child stays at the
     * end. On remove, the user's selected flag is cleared and its chip, map entry and any mention
     * of it in the input are dropped.
     */
    private void handleDataMstUserSelected(final ChatUser mstUser, final boolean isAdd) {
        if (isAdd) {
            final MSTMemberChatView memberChatView = new MSTMemberChatView(requireContext(), mstUser);
            memberChatView.setInterface(this);
            chipGroup.addView(memberChatView, chipGroup.getChildCount() - 1);
            hashMap.put(mstUser, memberChatView);
        } else {
            if (mstUser.isSelected()) {
                mstUser.setSelected(false);
            }
            final MSTMemberChatView memberChatView = hashMap.get(mstUser);
            if (memberChatView != null) {
                chipGroup.removeView(memberChatView);
                hashMap.remove(mstUser);
                mstInputView.removeMentionUser(mstUser);
            }
        }
        // Posted so the scroll runs after the chip change has been laid out; an immediate scroll
        // would use the old height.
        scrollView.post(() -> {
            scrollView.fullScroll(View.FOCUS_DOWN);
        });
        this.handlingMSTInputView();
        this.handlingEditText();
        this.handlingEnableDone();
    }

    /**
     * With at least one user selected, the field wraps its content so it fits after the chips and
     * loses its hint; with none, it fills the row and shows the search hint.
     */
    private void handlingEditText() {
        if (presenter.isSeletedUser()) {
            edtSearch.setLayoutParams(new ChipGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            edtSearch.setLayoutParams(new ChipGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (presenter.isSeletedUser()) {
            edtSearch.setHint("");
        } else {
            edtSearch.setHint(R.string.text_hint_search);
        }
    }

    /**
     * Only a MSTDetailChatModeActivity host has a Done button; it is enabled exactly when a user
     * is selected.
     */
    private void handlingEnableDone() {
        if (getMSTBaseActivity() instanceof MSTDetailChatModeActivity) {
            ((MSTDetailChatModeActivity) getMSTBaseActivity()).enableBtnDone(presenter.isSeletedUser());
        }
    }

    /**
     * Typing is enabled only while a user is selected. When the last user is removed, any running
     * upload is torn down (if uploads are on) and the input goes back to its initial state.
     */
    private void handlingMSTInputView() {
        mstInputView.enableViewChat(presenter.isSeletedUser());
        if (presenter.isSeletedUser()) {
            mstInputView.setTextHintMessager(getString(R.string.mst_hint_text_message_new_chat));
        } else {
            if (isUploadFileOnOff()) {
                destroyProgressUpload();
            }
            mstInputView.refreshInitialState();
        }
    }


    /**
     * Presence is requested only when the presenter holds a non-empty list of people.
     */
    private void handlingPresence() {
        if (!CollectionUtils.isEmpty(this.presenter.getOrigins())) {
            this.presenter.getUserPresence(this.presenter.getOrigins());
        }
    }

    /**
     * Must run only after the full people list has reached the presenter; both load paths call it
     * at that point. Without members, the current user is removed; with members, the existing
     * members are removed. A user passed in the arguments is preselected only if the presenter
     * accepts it.
     */
    private void handlingProcessDataIfNeeded() {

        if (members == null) {
            presenter.removeValueItSelf();
        } else {
            presenter.removeValueAlreadyMember(members);
        }

        if (mstUser != null && presenter.addMSTUser(mstUser)) {
            edtSearch.setText("");
            this.handleDataMstUserSelected(mstUser, true);
        }
    }

    /**
     * While a filter load is still pending, the list is not replaced, but the labels still are.
     * "No item" shows only for an empty result with a non-empty key, so an empty list with an
     * empty key just hides the suggestions label.
     */
    @Override
    public void onHandlingDataFilter(List<ChatUser> list) {
        if (!presenter.hasLoadingFilter()) {
            this.notifyData(list);
        }
        tvSuggestions.setVisibility(list.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        if (list.isEmpty() && !TextUtils.isEmpty(presenter.getKeySearch())) {
            tvNoItem.setVisibility(View.VISIBLE);
        } else {
            tvNoItem.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: selectShareChatHistory maps indices 0 to 4 to none, all, 1 day, 3 days and
     * custom; the close entry at index 5 only dismisses the sheet.
     */
    private ArrayList<BottomSheetOption> menuOptions() {
        if (menuOptions == null) {
            menuOptions = new ArrayList<>();
            menuOptions.add(new BottomSheetOption(this.getString(R.string.bottom_option_none), false));
            menuOptions.add(new BottomSheetOption(this.getString(R.string.bottom_option_all), false));
            menuOptions.add(new BottomSheetOption(this.getString(R.string.bottom_option_1_day), false));
            menuOptions.add(new BottomSheetOption(this.getString(R.string.bottom_option_3_days), false));
            menuOptions.add(new BottomSheetOption(this.getString(R.string.bottom_option_customized), false));
            menuOptions.add(new BottomSheetOption(this.getString(R.string.bottom_option_close), R.drawable.close_x, null));
        }
        return menuOptions;
    }

    /**
     * A null bundle returns a fragment with no arguments, so the other parameters are not used.
     * The keys written here are the ones onViewReady reads; "provider_no" is not written here and
     * must already be in the caller's bundle.
     */
    public static MSTCreateChatFragment newInstance(final Bundle bundle, ChatUser mstUser, List<ChatUser> members, String chatId, MSTChat chat) {
        final MSTCreateChatFragment fragment = new MSTCreateChatFragment();
        if (bundle == null) {
            return fragment;
        }
        if (mstUser != null) {
            bundle.putSerializable("mst_user", mstUser);
        }
        if (members != null) {
            bundle.putSerializable("mst_users", (Serializable) members);
        }
        if (!TextUtils.isEmpty(chatId)) {
            bundle.putString("chat_id", chatId);
        }
        if (chat != null) {
            bundle.putSerializable("chat", chat);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    private void notifyData(final List<ChatUser> list) {
        // Replaces the whole list and redraws every row; there is no diffing.
        mstPeopleModeAllAdapter.setUserList(list);
        mstPeopleModeAllAdapter.notifyDataSetChanged();
    }

    private void updateData(final List<ChatUser> list) {
        presenter.updateOrigins(list);
    }

    /**
     * Returning false lets the default IME handling go on after the keyboard is hidden.
     */
    @OnEditorAction(R2.id.edt_search)
    boolean editorAction(EditText edtSearch, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            UIUtil.hideKeyboard(requireActivity());
        }
        return false;
    }

    @Override
    public void getChatDetailError() {
        hideLoading();
    }

    /**
     * A null result or a chat id of -1 means there is no chat to open. Otherwise, a ChatHolder
     * event is posted and the pending message is built from the stored fields plus the attached
     * files. It is then passed to the navigator when one is set, or to a newly started
     * MSTDetailChatModeActivity.
     */
    @Override
    public void getChatDetailSuccess(final MSTChat chatDetail) {
        hideLoading();
        if (chatDetail == null || chatDetail.getChatId() == -1) {
            return;
        }
        EventBusHelper.post(new ChatHolder(chatDetail));
        final MSTMessageDetail message = MessageFormatter.convertStringMessage(text, listMention, importance, null);
        message.setAttachmentIds(AttachmentUtils.normalizationAttachmentIds(mstInputView.getFilesAttach()));
        if (mstNavigator != null) {
            mstInputView.refreshInitialState();
            mstNavigator.onNavigatorChatMessage(chatDetail, presenter.getChatName(), message);
        } else {
            final Bundle bundle = new Bundle();
            final Intent intent = new Intent(requireActivity(), MSTDetailChatModeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle.putInt("chat_id", chatDetail.getId());
            bundle.putSerializable("messages", chatDetail);
            bundle.putString("name_chat_group", presenter.getChatName());
            bundle.putSerializable("list_user", (Serializable) chatDetail.members);
            bundle.putSerializable("message_is_send", message);
            bundle.putBoolean("is_in_group_chat", true);
            // A returned chat type of 5 matches the type sendMessage requests when exactly one
            // user is selected.
            bundle.putBoolean("is_private_chat", chatDetail.getType() == 5);
            intent.putExtras(bundle);
            requireActivity().startActivity(intent);
        }
    }

    /**
     * Returns -10 when chatId is empty or not numeric; for example "42" gives 42 and "abc" gives
     * -10.
     */
    @Override
    protected int getChatId() {
        if (TextUtils.isEmpty(chatId)) {
            return -10;
        }
        try {
            return Integer.parseInt(chatId);
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
            return -10;
        }
    }

    @Override
    protected MSTInputView getMSTInputView() {
        return mstInputView;
    }

    @Override
    protected String getProviderNo() {
        return TextUtils.isEmpty(providerNo) ? String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()) : providerNo;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_mst_create_chat;
    }

    @Override
    protected PresenterContracts.PresenterView initPresenter() {
        return presenter;
    }

    public boolean isChangeCurrentChat() {
        return isChangeCurrentChat;
    }

    /**
     * Back does nothing unless a navigator has been set.
     */
    @OnClick(value = {R2.id.fr_back, R2.id.iv_back})
    public void onBack() {
        if (mstNavigator != null) {
            UIUtil.hideKeyboard(requireActivity());
            mstNavigator.onBackFromCreateChat();
        }
    }

    @Override
    public void onCancel() {
        this.mstInputView.hideLayoutOption();
    }

    /**
     * Only a user the presenter accepts becomes a chip. Clearing the search text also fires
     * searchTextChange with "", which refetches the unfiltered list.
     */
    @Override
    public void onClickItem(ChatUser mstUser) {
        if (this.presenter.addMSTUser(mstUser)) {
            edtSearch.setText("");
            this.handleDataMstUserSelected(mstUser, true);
        }
    }

    @Override
    public void onClickMore(final float y, ChatUser mstUsers) {
    }

    /**
     * Paged load: each page is added to the presenter's list and to PeopleCache. A non-empty next
     * token fetches the next page, and an empty one ends the load, runs the post-load steps and
     * opens the keyboard, as the cached path in onViewReady does.
     */
    @Override
    public void onGetUserDataSuccess(final String next, List<ChatUser> items) {
        this.updateData(items);
        PeopleCache.getInstance().updateUserList(items);
        if (TextUtils.isEmpty(next)) {
            this.handlingProcessDataIfNeeded();
            edtSearch.requestFocus();
            UIUtil.showKeyboard(getContext(), edtSearch);
            this.handlingPresence();
        } else {
            presenter.getUserData(next);
        }
    }

    @Override
    public void onImportant() {
        mstInputView.hideLayoutOption();
        // Mode 2 becomes importance "high" when the message is sent.
        modeMstInputView = 2;
        mstInputView.setModeMessage(modeMstInputView);
    }

    @Override
    public void onRemoveAttach(final FileItem2 fileItem) {
        mstMessageManage.removeFileAttach(fileItem);
    }

    @Override
    public void onResumeAttach(final FileItem2 fileItem) {
        // Only uploads whose status is FAILURE are retried; other states are ignored.
        if (fileItem.getFileUploadStatus() == UploadStatus.FAILURE) {
            mstMessageManage.resumeFileAttach(fileItem);
        }
    }

    @OnClick(R2.id.shareChatHistoryView)
    public void onSelectShareChatHistory() {
        // Opens the history sheet without starting the add-member call afterwards.
        selectShareChatHistory(false);
    }

    @Override
    public void onStandard() {
        mstInputView.hideLayoutOption();
        modeMstInputView = 1;
        mstInputView.setModeMessage(modeMstInputView);
    }

    @Override
    public void onUrgent() {
        mstInputView.hideLayoutOption();
        // Mode 3 becomes importance "urgent" when the message is sent.
        modeMstInputView = 3;
        mstInputView.setModeMessage(modeMstInputView);
    }

    /**
     * The resize mode keeps the input visible above the keyboard. The adapter must exist before
     * data loads, because the load callbacks write to it.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // Init UI
        this.mstPeopleModeAllAdapter = new UserListAdapter(new ArrayList<>(), this);
        this.mstPeopleModeAllAdapter.setDisplayIdentification(true);

        final AvatarImageLoader avatarImageLoader = AvatarImageLoader.getInstance();
        this.mstPeopleModeAllAdapter.setImageLoaderManage(avatarImageLoader);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), RecyclerView.VERTICAL));
        this.recyclerView.setAdapter(this.mstPeopleModeAllAdapter);

        // Init Data
        if (getArguments() != null) {
            // A "provider_no" of 0 or no value becomes null, so getProviderNo falls back to the
            // global provider number.
            providerNo = requireArguments().getInt("provider_no", 0) != 0 ? String.valueOf(requireArguments().getInt("provider_no")) : null;
            if (getArguments().containsKey("mst_user")) {
                mstUser = (ChatUser) requireArguments().getSerializable("mst_user");
            }
            if (getArguments().containsKey("mst_users")) {
                members = (List<ChatUser>) requireArguments().getSerializable("mst_users");
            }
            if (requireArguments().containsKey("chat")) {
                currentChat = (MSTChat) requireArguments().getSerializable("chat");
            }
            chatId = getArguments().getString("chat_id");
        }
        // Cached people skip the network and run the same post-load steps as onGetUserDataSuccess;
        // otherwise paging starts from the token "0".
        final PeopleCache peopleCache = PeopleCache.getInstance();
        if (peopleCache.hasPeopleData()) {
            this.updateData(peopleCache.getAllMstUser());
            this.handlingProcessDataIfNeeded();
            edtSearch.requestFocus();
            UIUtil.showKeyboard(getContext(), edtSearch);
            this.handlingPresence();
        } else {
            this.presenter.getUserData("0");
        }
        this.checkSupportImportantUrgent();
        this.mstInputView.setInterface(this);

        final CopyAndPasteConfig copyAndPasteConfig = getMSTBaseActivity().getSelrerexApplication().getCopyAndPasteConfig();
        this.mstInputView.setFlagCopyAndPaste(copyAndPasteConfig.isCopyAndPasteDisable, copyAndPasteConfig.copyAndPasteControl);
        this.handlingMSTInputView();
        this.handlingEnableDone();

        // Backspace pressed in an empty search field removes the last selected user, like deleting
        // the last chip; returning false keeps normal key handling.
        this.edtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL &&
                        event.getAction() == KeyEvent.ACTION_DOWN &&
                        TextUtils.isEmpty(edtSearch.getText().toString()) &&
                        !presenter.getUserIds().isEmpty()) {
                    delSelectedUser();
                }
                return false;
            }
        });

        // Hides the keyboard as soon as the user starts dragging the list.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    UIUtil.hideKeyboard(requireActivity());
                }
            }
        });

        tvChatName.setText(R.string.title_toolbar_new_chat);
        // Coming in with a preselected user or an existing member list hides this screen's own
        // toolbar.
        if (mstUser != null) {
            toolbar.setVisibility(View.GONE);
        }
        if (members != null) {
            toolbar.setVisibility(View.GONE);
            shareChatHistoryView.setVisibility(View.VISIBLE);
            mstInputView.setVisibility(View.GONE);
        }

        // The presence listener is registered only when presence is on; each change redraws the
        // adapter's presence indicators.
        this.presenter.setPresenceOnOff(this.isPresenceOnOff());
        if (this.presenter.isPresenceOnOff()) {
            PresenceManager.getInstance().setOnPresenceChange(this, () -> mstPeopleModeAllAdapter.updatePresence());
        }

        initialFileUpload();
    }

    @Override
    public void openMstTimeLineOption() {
        // The option dialog is created once and reused, opening on the current mode.
        if (mstDialogOption == null) {
            mstDialogOption = new MstNewOptionDialog(getActivity(), this);
        }
        mstDialogOption.showDialog(modeMstInputView);
    }

    @Override
    public void removeMember(ChatUser mstUser) {
        // The chip is removed only when the presenter actually removed the user.
        if (this.presenter.removeMSTUser(mstUser)) {
            this.handleDataMstUserSelected(mstUser, false);
        }
    }

    /**
     * Runs on every change, including setText("") after a selection, and sends the whole current
     * text as the search key.
     */
    @OnTextChanged(value = R2.id.edt_search, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void searchTextChange(CharSequence text, int start, int before, int count) {
        final String key = text.toString();
        this.presenter.fetchDataSearch(key);
    }

    @Override
    public void selectedMention(final List<ChatUser> list) {
        // An empty selection is ignored.
        if (list.size() > 0) {
            this.mstInputView.addListMentionUser(list);
        }
    }

    /**
     * Stops if the attachments fail validation or no user is selected. The chat type is 5 for
     * exactly one selected user and 6 otherwise: one user gives 5, three users give 6. Text,
     * mentions and importance are stored for getChatDetailSuccess before the detail is requested.
     */
    @Override
    public void sendMessage(final String text, final List<Mention> listMention) {

        if (!validateFileAttach()) return;

        if (!presenter.isSeletedUser()) return;

        final String couponType = presenter.getUserIds().size() == 1 ? "5" : "6";
        UIUtil.hideKeyboard(requireActivity());
        edtSearch.clearFocus();
        mstInputView.clearFocus();
        this.text = text;
        this.listMention = listMention;
        switch (modeMstInputView) {
            case 2: {
                this.importance = "high";
                break;
            }
            case 3: {
                this.importance = "urgent";
                break;
            }
            default: {
                this.importance = null;
                break;
            }
        }
        this.presenter.getChatDetail(Integer.parseInt(couponType));
    }

    @Override
    public void setListUserMention(List<ChatUser> mstUsers) {
    }

    public void setNavigator(final CreateChatNavigator navigator) {
        this.mstNavigator = navigator;
    }

    public void showConfirmBack(BaseActivity.AlertAction okAction) {
        // Nothing is shown when the fragment has no host activity.
        if (this.getMSTBaseActivity() == null) return;

        this.getMSTBaseActivity().showSingleYesNoDialog(
                this.getString(R.string.file_confirm_exit_title),
                this.getString(R.string.file_confirm_exit),
                okAction
        );
    }

    @Override
    public void showError(String title, final String mstError) {
        // Loading is always hidden; the alert is shown only while the fragment is visible.
        hideLoading();
        if (isVisible()) {
            getMSTBaseActivity().showAlert(title, mstError);
        }
    }


    @Override
    public void addMention() {
        // The mention picker receives the ids of the currently selected users.
        MSTSelectionMentionDialog dialog = MSTSelectionMentionDialog.newInstance(null, -1);
        dialog.setInterface(this);
        dialog.setData(presenter.getUserIds());
        dialog.show(getChildFragmentManager(), MSTSelectionMentionDialog.TAG);
    }

    /**
     * Reads as !uploadOn || (manager != null && no uploads): true when uploads are off, or when a
     * manager exists with no files queued. With uploads on and one file pending, it is false.
     */
    public boolean canGoBack() {
        return !isUploadFileOnOff() || mstMessageManage != null
                && CollectionUtils.isEmpty(mstMessageManage.getMstFileManage().getAllFileUpload());
    }

    @Override
    public void clickAttach() {
        this.mstInputView.hideLayoutOption();
        openIntentFileChoose();
    }

    @Override
    public void clickFormat() {
        // not supported
    }

    @Override
    public void clickMedia() {
        this.mstInputView.hideLayoutOption();
        openMediaAttachSelect();
    }

    @Override
    public void clickOption() {
        // Toggles the option panel.
        if (this.mstInputView.isOpenLayoutOption()) {
            this.mstInputView.hideLayoutOption();
        } else {
            this.mstInputView.showLayoutOption(false);
        }
    }

    /**
     * Does nothing without a chat id or a selected user. The first call opens the history sheet
     * with auto-add on, so a choice there re-enters this method. Once a choice is recorded, the
     * presenter is called with the chosen historyFromDay.
     */
    public void addMemberGroupChat() {
        if (TextUtils.isEmpty(chatId)) {
            return;
        }
        if (!presenter.isSeletedUser()) return;

        if (this.oldPositionSelected == -1) {
            selectShareChatHistory(true);
        } else {
            presenter.addMemberGroupChat(chatId, historyFromDay, null);
        }
    }

    /**
     * Appends the added users to currentChat's members and flags the change before going back;
     * currentChat comes from the "chat" argument, so this path needs it set.
     */
    @Override
    public void addMemberSuccess(List<ChatUser> list) {
        this.hideLoading();
        isChangeCurrentChat = true;
        final List<ChatUser> members = currentChat.getMembers();
        members.addAll(list);
        currentChat.setMembers(members);
        requireActivity().onBackPressed();
    }

    /**
     * The lambda parameter shares the field's name; this.oldPositionSelected is the field.
     * Positions 0 to 3 are recorded at once. Position 4 opens the custom-day dialog and records
     * the choice only in onCustomizedDay. Position 5 only dismisses. For example, picking 2 shows
     * "1 day", sets historyFromDay to 1 and, with auto-add on, calls addMemberGroupChat, which now
     * finds the field set.
     */
    private void selectShareChatHistory(final boolean isCallAddMember) {
        BottomSheetChatDetail bottomSheetChatDetail = BottomSheetChatDetail.newInstance(menuOptions(),
                getString(R.string.mst_share_chat_history));
        bottomSheetChatDetail.show(requireActivity().getSupportFragmentManager());
        bottomSheetChatDetail.setOnBottomSheetChatDetail(oldPositionSelected -> {
            bottomSheetChatDetail.dismiss();
            if (oldPositionSelected < 4) {
                if (this.oldPositionSelected != -1) {
                    menuOptions.get(this.oldPositionSelected).setSelected(false);
                }
                menuOptions.get(oldPositionSelected).setSelected(true);
                this.oldPositionSelected = oldPositionSelected;
            }
            switch (oldPositionSelected) {
                case 0:
                    this.tvTime.setText(R.string.bottom_option_none);
                    historyFromDay = null;
                    break;
                case 1:
                    this.tvTime.setText(R.string.bottom_option_all);
                    historyFromDay = 0;
                    break;
                case 2:
                    this.tvTime.setText(R.string.bottom_option_1_day);
                    historyFromDay = 1;
                    break;
                case 3:
                    this.tvTime.setText(R.string.bottom_option_3_days);
                    historyFromDay = 3;
                    break;
                case 4: {
                    // The custom dialog is created once; its listener is replaced on each opening
                    // so it captures this sheet's position and auto-add flag.
                    if (mstChatDetailDialog == null) {
                        mstChatDetailDialog = new MSTChatDetailDialog(requireContext(),
                                MSTChatDetailDialog.ChatDetailType.SHARE_CHAT_HISTORY);
                    }
                    mstChatDetailDialog.setIOnChangeMSTChat(new MSTChatDetailDialog.ChatDetailListener() {
                        @Override
                        public void onChangeGroupName(String groupName) {
                        }

                        // Day 0 counts as "none" and clears historyFromDay; day 1 uses the
                        // singular text; any other value, such as 7, shows that count and sets
                        // historyFromDay to 7. The add-member call for the custom option starts
                        // here.
                        @Override
                        public void onCustomizedDay(int day) {
                            if (MSTCreateChatFragment.this.oldPositionSelected != -1) {
                                menuOptions.get(MSTCreateChatFragment.this.oldPositionSelected).setSelected(false);
                            }
                            menuOptions.get(oldPositionSelected).setSelected(true);
                            MSTCreateChatFragment.this.oldPositionSelected = oldPositionSelected;

                            if (day == 0) {
                                MSTCreateChatFragment.this.tvTime.setText(R.string.bottom_option_none);
                                historyFromDay = null;
                            } else {
                                MSTCreateChatFragment.this.tvTime.setText(day == 1 ? getString(R.string.bottom_option_one_day, day) :
                                        getString(R.string.bottom_option_day_customized, day));
                                historyFromDay = day;
                            }
                            if (isCallAddMember) {
                                addMemberGroupChat();
                            }
                        }

                        @Override
                        public void onLeaveGroupChat() {
                        }
                    });
                    mstChatDetailDialog.showDialog();
                    break;
                }
                default:
                    break;
            }
            // Only positions 0 to 3 start the add here; the custom option waits for its dialog,
            // and close never starts it.
            if (isCallAddMember && oldPositionSelected < 4) {
                addMemberGroupChat();
            }
        });
    }
}
