/*
 * Lets the user pick people to add to a chat: candidates come from team members fetched by the
 * presenter or from the people cache, minus the ids passed in as existing members. Typing in
 * edtInput runs the adapter's filter, and tapping a suggestion turns it into a chip inserted
 * before the input inside cgMember; backspace on an empty input or a chip's close button removes
 * it again. The done button, enabled only while a chip exists, sends the tagged users to the
 * presenter, whose success or error reaches the Callback and pops the fragment. The adapter's
 * count events toggle the suggestion header and the not-found text.
 */
package jp.selrerex.msteam.presentation.ui.member.add;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.chip.ChipGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.businesschat.utils.FragmentUtils;
import jp.selrerex.common.res.AppResources;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.people.PeopleCache;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.main.custom.MaxHeightNestedScrollView;
import jp.selrerex.msteam.presentation.ui.member.adapter.MemberAdapter;
import jp.selrerex.msteam.presentation.ui.member.adapter.OnItemClickListener;
import jp.selrerex.msteam.presentation.ui.utils.KeyboardUtils;
import jp.selrerex.msteam.repository.ChatUser;

public class MSTMemberAddFragment extends MSTNewBaseFragment<MSTMemberAddContract.View2, MSTMemberAddContract.Presenter> implements View.OnKeyListener, OnItemClickListener, MSTMemberAddContract.View2 {

    private String chatId;

    /**
     * Ids of users already in the chat; they are kept out of every candidate list.
     */
    private LinkedHashSet<Integer> userIds;

    private boolean isChannel;

    private String teamId;

    private MemberAdapter memberAdapter;

    /**
     * Observed in onViewReady and handed to the adapter, which posts the row count after each
     * filter.
     */
    private final MutableLiveData<Integer> dataChangeEvent = new MutableLiveData<>();

    private Callback callback;

    @BindView(AppResources.Id.ibDone)
    AppCompatImageButton ibDone;

    @BindView(AppResources.Id.svMemberTag)
    MaxHeightNestedScrollView svMemberTag;

    @BindView(AppResources.Id.cgMember)
    ChipGroup cgMember;

    @BindView(AppResources.Id.edtInput)
    EditText edtInput;

    @BindView(AppResources.Id.rvMemberSuggestion)
    RecyclerView rvMemberSuggestion;

    @BindView(AppResources.Id.tvNotFound)
    TextView tvNotFound;

    @BindView(AppResources.Id.tvSuggestion)
    TextView tvSuggestion;

    @Inject
    MSTMemberAddPresenter mstMemberAddPresenter;

    /**
     * The callback goes into the arguments as a Serializable, which is why Callback extends
     * Serializable.
     */
    public static MSTMemberAddFragment newInstance(String teamId, String chatId, LinkedHashSet<Integer> userIds, boolean isChannel, Callback callback) {
        Bundle arguments = new Bundle();
        arguments.putString("team_id", teamId);
        arguments.putString("chat_id", chatId);
        arguments.putSerializable("user_ids", userIds);
        arguments.putBoolean("IS_CHANNEL", isChannel);
        arguments.putSerializable("CALLBACK", callback);
        MSTMemberAddFragment fragment = new MSTMemberAddFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Returns a new list without users whose id is in userIds; null or empty input gives an empty
     * list, and null userIds keeps every user.
     */
    private List<ChatUser> normalizationMSTUserList(List<ChatUser> userList) {
        List<ChatUser> users = new ArrayList<>();
        if (!CollectionUtils.isEmpty(userList)) {
            for (ChatUser item : userList) {
                if (userIds == null || !userIds.contains(item.getId())) {
                    users.add(item);
                }
            }
        }
        return users;
    }

    private void removeTagView(View view, int id) {
        // The tag is removed before re-filtering, so the re-run with the current text can bring
        // the user back into the suggestions.
        memberAdapter.removeTag(id);
        cgMember.removeView(view);
        cgMember.requestLayout();
        memberAdapter.getFilter()
                     .filter(edtInput.getText()
                                     .toString());
        // cgMember always holds edtInput, so a child count of 1 means no chips: the hint returns
        // and done is disabled; one chip plus the input gives 2 and enables done.
        edtInput.setHint(cgMember.getChildCount() <= 1 ? getString(AppResources.StringRes.text_hint_search) : "");
        setEnableDone(cgMember.getChildCount() > 1);
    }

    private void setEnableDone(boolean isEnable) {
        ibDone.setEnabled(isEnable);
        ibDone.setColorFilter(ContextCompat.getColor(ibDone.getContext(), isEnable ? AppResources.ColorRes.white : AppResources.ColorRes.gray));
    }

    public void addNewTag(ChatUser mstUser) {
        // Users with an empty display name or an existing tag are ignored, so one user never gets
        // two chips.
        if (!TextUtils.isEmpty(mstUser.getNameDisplay()) && !memberAdapter.checkHasTag(mstUser)) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            FrameLayout tagView = (FrameLayout) layoutInflater.inflate(AppResources.Layout2.item_member_tag, cgMember, false);
            ((TextView) tagView.findViewById(AppResources.Id.tv_name)).setText(mstUser.getNameDisplay());
            tagView.findViewById(AppResources.Id.iv_close).setOnClickListener(v -> removeTagView(tagView, mstUser.getId()));
            tagView.setTag(mstUser.getId());
            // Inserting at the input's index keeps every chip before the input, which onKey relies
            // on to find the last chip.
            int indexPosition = cgMember.indexOfChild(edtInput);
            cgMember.addView(tagView, indexPosition);
            cgMember.requestLayout();
            // Posted so the scroll runs after the new chip is laid out.
            svMemberTag.post(() -> svMemberTag.fullScroll(View.FOCUS_DOWN));
            memberAdapter.addTag(mstUser);
            // The tag is added first, so the user stays out of later filter results as well as
            // leaving the shown list now.
            memberAdapter.removeItem(mstUser);
            // Clearing the text re-runs the filter with an empty query, which empties the type 3
            // suggestion list and hides the header.
            edtInput.setText("");
            edtInput.setHint(cgMember.getChildCount() <= 1 ? getString(AppResources.StringRes.text_hint_search) : "");
            setEnableDone(cgMember.getChildCount() > 1);
        }
    }

    @OnClick(AppResources.Id.ivBack)
    void clickBack() {
        KeyboardUtils.hideKeyboard(edtInput);
        FragmentUtils.popBackStack(getParentFragmentManager());
        if (callback != null) {
            callback.onBackAction();
        }
    }

    @OnClick(AppResources.Id.ibDone)
    void clickDone() {
        // Only asks the presenter when at least one user is tagged; each call to getUserTag builds
        // a new list.
        if (!CollectionUtils.isEmpty(memberAdapter.getUserTag())) {
            mstMemberAddPresenter.addNewMember(memberAdapter.getUserTag(), chatId);
        }
    }

    @Override
    public void getMemberOfTeamError() {
        // Leaves the screen on a fetch error only when no suggestions are shown.
        if (memberAdapter.getItemCount() == 0) {
            FragmentUtils.popBackStack(getParentFragmentManager());
        }
    }

    @Override
    public void getMemberOfTeamSuccess(String teamId, List<ChatUser> users) {
        // The adapter is type 3, so these users become visible only when the next filter runs on
        // typed text.
        memberAdapter.addData(normalizationMSTUserList(users));
        KeyboardUtils.displayKeyboard(edtInput);
    }

    @Override
    protected int getResourceLayout() {
        return AppResources.Layout2.fragment_member_add;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        if (arguments != null) {
            if (arguments.containsKey("chat_id")) {
                chatId = arguments.getString("chat_id", "");
            }
            if (arguments.containsKey("user_ids")) {
                userIds = (LinkedHashSet<Integer>) arguments.getSerializable("user_ids");
            }
            if (arguments.containsKey("IS_CHANNEL")) {
                isChannel = arguments.getBoolean("IS_CHANNEL");
            }
            if (arguments.containsKey("team_id")) {
                teamId = arguments.getString("team_id", "");
            }
            // The callback is restored when the bundle carries user_ids; newInstance always puts
            // both keys.
            if (arguments.containsKey("user_ids")) {
                Serializable serializable = arguments.getSerializable("CALLBACK");
                if (serializable instanceof Callback) {
                    callback = (Callback) serializable;
                }
            }
        }
    }

    @Override
    public void hideLoading() {
        getMSTBaseActivity().hideProgressBarFragment();
    }

    @Override
    protected MSTMemberAddContract.Presenter initPresenter() {
        return mstMemberAddPresenter;
    }

    @Override
    public void onAddMemberError() {
        getMSTBaseActivity().showAlert(getString(AppResources.StringRes.error), getString(AppResources.StringRes.mst_not_process_request),
                new BaseActivity.AlertAction() {
                    @Override
                    public void perform() {
                        // On confirming the alert the callback is told first, then the fragment
                        // pops; with no callback the alert just closes.
                        if (callback != null) {
                            callback.onAddMemberError();
                            FragmentUtils.popBackStack(getParentFragmentManager());
                        }
                    }
                });
    }

    @Override
    public void onAddMemberSuccess(List<ChatUser> users) {
        // The fragment pops before the callback gets the added users.
        FragmentUtils.popBackStack(getParentFragmentManager());
        if (callback != null) {
            callback.onAddMemberSuccess(users);
        }
    }

    @Override
    public void onClickItem(int position, ChatUser iPerson) {
        addNewTag(iPerson);
    }

    @Override
    public void onDestroyView() {
        KeyboardUtils.dismissKeyboard(edtInput);
        super.onDestroyView();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reacts only to the key-down of backspace, so one press removes one chip.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Backspace on an empty input removes the tag right before it
            if (cgMember.getChildCount() >= 2 && TextUtils.isEmpty(edtInput.getText()
                                                                           .toString())) {
                // With at least one chip and an empty input, the chip right before the input is
                // removed; its tag holds the user id set in addNewTag.
                View lastTagView = cgMember.getChildAt(cgMember.indexOfChild(edtInput) - 1);
                removeTagView(lastTagView, (Integer) lastTagView.getTag());
                // Returning true consumes the key so the input gets no delete.
                return true;
            }
        }
        return false;
    }

    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = AppResources.Id.edtInput)
    void onTextSearchChange(CharSequence text) {
        // Text events can arrive before onViewReady builds the adapter, so they are ignored until
        // it exists.
        if (memberAdapter != null) {
            memberAdapter.getFilter()
                         .filter(text);
        }
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvMemberSuggestion.setLayoutManager(linearLayoutManager);
        AvatarImageLoader imageLoaderManage = AvatarImageLoader.getInstance();
        imageLoaderManage.setAvatarUseCase(mstMemberAddPresenter.getAvatarUseCase);
        List<ChatUser> users = new ArrayList<>();
        // A channel with a team id fetches that team's members; otherwise cached people are used
        // if present, else the presenter fetches with empty ids.
        if (isChannel && !TextUtils.isEmpty(teamId)) {
            mstMemberAddPresenter.getMemberOfTeam(teamId, "");
        } else if (PeopleCache.getInstance()
                              .hasPeopleData()) {
            users = normalizationMSTUserList(PeopleCache.getInstance()
                                                        .getMstUserListValue());
            KeyboardUtils.showKeyboard(edtInput);
        } else {
            mstMemberAddPresenter.getMemberOfTeam("", "");
        }
        // Type 3 starts with an empty displayed list, so cached users passed here show only after
        // the user types.
        memberAdapter = new MemberAdapter(users,
                imageLoaderManage,
                this,
                3);
        // Add-screen mode indents dividers and leaves role labels as inflated.
        memberAdapter.setAddScreen(true);
        memberAdapter.setDataChangeEvent(dataChangeEvent);
        rvMemberSuggestion.setAdapter(memberAdapter);
        edtInput.setOnKeyListener(this);
        edtInput.setText("");
        edtInput.setHint(AppResources.StringRes.text_hint_search);
        setEnableDone(false);
        dataChangeEvent.observe(this,
                integer -> {
                    // Not found shows only when the count is 0 and there is typed text; an empty
                    // input after a chip is added hides it.
                    tvNotFound.setVisibility(integer <= 0 && !TextUtils.isEmpty(edtInput.getText()
                                                                                        .toString()) ? View.VISIBLE : View.GONE);
                    // The suggestion header is visible only while there is at least one row.
                    tvSuggestion.setVisibility(integer <= 0 ? View.GONE : View.VISIBLE);
                });
    }

    @Override
    public void showLoading() {
        getMSTBaseActivity().showProgressBarFragment();
    }

    /**
     * Serializable so it can travel in the fragment arguments.
     */
    public interface Callback extends Serializable {

        void onAddMemberError();

        void onAddMemberSuccess(List<ChatUser> mstUserList);

        void onBackAction();
    }
}
