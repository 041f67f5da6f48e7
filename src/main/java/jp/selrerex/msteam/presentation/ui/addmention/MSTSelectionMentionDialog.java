/*
 * Shows a top-anchored dialog for picking team members to mention. When no list was preset, the
 * dialog loads the members through the presenter. It shows them in a searchable list and can
 * switch between all members and only the selected ones. Selection state lives on the shared
 * ChatUser objects, so both modes and the count label read the same flags. When the user confirms,
 * the selected users go to the registered listener and the dialog closes. Call setData and
 * setInterface before the view is ready, so that a preset list skips the network request.
 */
package jp.selrerex.msteam.presentation.ui.addmention;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.presentation.base.MSTNewBaseDialogFragment;
import jp.selrerex.msteam.presentation.ui.addmention.adapter.AdapterSearchMention;
import jp.selrerex.msteam.repository.ChatUser;

public class MSTSelectionMentionDialog extends MSTNewBaseDialogFragment<SelectMentionContract.MentionView, SelectMentionContract.MentionPresenter>
        implements AdapterSearchMention.OnTitleUpdateListener, SelectMentionContract.MentionView {
    public static final String TAG = "MSTSelectionMentionDialog";

    @Inject
    MSTSelectMentionPresenter mstSelectMentionPresenter;

    public interface MentionSelectionListener {
        void selectedMention(List<ChatUser> listData);

        void setListUserMention(List<ChatUser> listChatUser);
    }

    /**
     * The argument key for the team id. The provider number is stored under a literal key in
     * newInstance and read back in handleArgument.
     */
    private static final String TEAM_ID = "team_id";
    @BindView(AppResources.Id.rv_mention)
    RecyclerView rvMention;
    @BindView(AppResources.Id.img_next)
    ImageView imgNext;
    @BindView(AppResources.Id.img_back)
    ImageView imgBack;
    @BindView(AppResources.Id.tv_title)
    TextView tvTitle;
    @BindView(AppResources.Id.tv_total_selected)
    TextView tvTotal;
    @BindView(AppResources.Id.edit_search)
    EditText edtSearch;
    @BindView(AppResources.Id.pb_loading)
    ProgressBar pbLoading;
    private AdapterSearchMention adapterSearchMention;
    /**
     * The master list of members. The adapter is handed this same list object, so changes to its
     * contents show up after a notify.
     */
    private List<ChatUser> listData = new ArrayList<>();
    /**
     * A snapshot of the selected users, rebuilt each time the dialog enters the selected-only
     * mode.
     */
    private List<ChatUser> listDataSelected = new ArrayList<>();
    /**
     * false shows all members and true shows only the selected ones. It is toggled only in
     * updateListMention.
     */
    private boolean isShowSelected;
    /**
     * May be null. Both callbacks check it before use.
     */
    private MentionSelectionListener isAddMention;
    /**
     * Holds the team id from the arguments. The fetch is skipped when it equals -1.
     */
    private int chatId;
    private String providerNo;

    public static MSTSelectionMentionDialog newInstance(String providerNo, int teamId) {
        Bundle args = new Bundle();
        args.putInt(TEAM_ID, teamId);
        args.putString("provider_no", providerNo);
        MSTSelectionMentionDialog fragment = new MSTSelectionMentionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, AppResources.StyleRes.AppTheme_Dialog_Custom);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Anchors the dialog to the top of the screen over a transparent window background.
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setBackgroundDrawableResource(AppResources.ColorRes.transparent);
        return dialog;
    }

    @Override
    protected int getResourceLayout() {
        return AppResources.Layout2.dialog_selection_mention;
    }

    @OnClick(AppResources.Id.tv_cancel)
    void dismissDialog() {
        this.dismiss();
    }

    /**
     * Sends only users who are both selected and have a non-empty display name. The dialog closes
     * even when no listener is set.
     */
    @OnClick(AppResources.Id.layout_done)
    void addMention() {
        if (isAddMention != null) {
            isAddMention.selectedMention(getUserSelected());
        }
        dismiss();
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Back press and outside taps cannot close the dialog. It closes only through cancel or
        // done.
        this.setCancelable(false);
        // Arguments must be read before initViews, because the adapter is built with providerNo.
        handleArgument(getArguments());
        initViews();
        // A list preset through setData is shown as is. Otherwise the members are fetched, and
        // getUserSuccess or getUserError hides the progress bar.
        if (listData.isEmpty() && this.chatId != -1) {
            mstSelectMentionPresenter.getUser(providerNo, this.chatId);
            pbLoading.setVisibility(View.VISIBLE);
        } else {
            notifyDataChange(listData);
        }
        // Starting Presence Observation
        if (PresenceManager.getInstance().getPresenceOnOff()) {
            // The listener is registered against this fragment, so each presence change redraws
            // the whole list.
            PresenceManager.getInstance().setOnPresenceChange(this, adapterSearchMention::notifyDataSetChanged);
        }
    }

    /**
     * Resets the flags on the caller's ChatUser objects themselves, so a preset list always opens
     * with nothing selected.
     */
    private void cleanSelected() {
        for (ChatUser user : listData) {
            if (user.isSelected()) {
                user.setSelected(false);
            }
        }
    }

    private void handleArgument(Bundle bundles) {
        if (bundles == null) {
            return;
        }
        // If the key is missing, getInt yields 0, which is not -1, so the fetch still runs.
        chatId = bundles.getInt(TEAM_ID);
        providerNo = bundles.getString("provider_no");
    }

    private void initViews() {
        adapterSearchMention = new AdapterSearchMention(providerNo);
        adapterSearchMention.setInterface(this);

        // ImageLoader
        AvatarImageLoader imageLoaderManager = AvatarImageLoader.getInstance();
        imageLoaderManager.setAvatarUseCase(mstSelectMentionPresenter.getAvatarUseCase);
        adapterSearchMention.setImageLoader(imageLoaderManager);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMention.setLayoutManager(linearLayoutManager);
        rvMention.setAdapter(adapterSearchMention);
        // Each edit to the search text refilters the list of the current mode.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchItem();
            }
        });
    }

    /**
     * The mode is passed along with the data, so the adapter can render rows for the all or the
     * selected view.
     */
    private void notifyDataChange(List<ChatUser> listData) {
        adapterSearchMention.setData(listData);
        adapterSearchMention.setMode(isShowSelected);
        adapterSearchMention.notifyDataSetChanged();
    }

    @Override
    protected SelectMentionContract.MentionPresenter initPresenter() {
        return mstSelectMentionPresenter;
    }

    /**
     * Removes the current session user from the list in place and returns the same list. It stops
     * at the first match, so duplicate entries of that user after the first one stay.
     */
    private List<ChatUser> removeMyUser(List<ChatUser> listData) {
        for (int i = 0; i < listData.size(); i++) {
            if (String.valueOf(listData.get(i).getId()).equals(SessionUtils.getUserId())) {
                listData.remove(i);
                break;
            }
        }
        return listData;
    }

    private void searchItem() {
        // Filters only the list of the current mode, so a search in selected mode never shows
        // unselected members.
        List<ChatUser> list = isShowSelected ? listDataSelected : listData;
        String name = edtSearch.getText().toString();
        notifyDataChange(searchUser(name, list));
    }

    /**
     * Matches the keyword, case-insensitively, as a substring of "first last". For example, "n sm"
     * matches John Smith, and an empty keyword matches everyone. A null or empty list gives a new
     * empty list.
     */
    private List<ChatUser> searchUser(String keyWord, List<ChatUser> listUser) {
        List<ChatUser> list = new ArrayList<>();
        if (listUser == null || listUser.size() == 0) {
            return list;
        }
        for (ChatUser user : listUser) {
            String displayName = user.getFirstName() + " " + user.getLastName();
            if (displayName.toLowerCase().contains(keyWord.toLowerCase())) {
                list.add(user);
            }
        }
        return list;
    }

    @OnClick(AppResources.Id.ln_change)
    void changeMode() {
        // Hides the keyboard before the list changes underneath it.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
        updateListMention();
    }

    private void updateListMention() {
        // The cleared text fires the watcher while the old mode is still set, so the old list is
        // shown unfiltered for a moment. The notifyDataChange at the end then replaces it with the
        // new mode's list.
        edtSearch.setText("");
        List<ChatUser> listChangeData;
        if (isShowSelected) {
            isShowSelected = !isShowSelected;
            imgNext.setVisibility(View.VISIBLE);
            imgBack.setVisibility(View.INVISIBLE);
            tvTotal.setVisibility(View.INVISIBLE);
            tvTitle.setText(tvTitle.getContext().getResources().getString(AppResources.StringRes.mode_people));
            listChangeData = listData;
        } else {
            isShowSelected = !isShowSelected;
            imgNext.setVisibility(View.INVISIBLE);
            imgBack.setVisibility(View.VISIBLE);
            tvTotal.setVisibility(View.VISIBLE);
            tvTitle.setText(tvTitle.getContext().getResources().getString(AppResources.StringRes.mode_selected));
            listDataSelected.clear();
            // The snapshot is taken on entering selected mode. Unselecting a user there updates
            // the count through updateTitle but does not remove the row.
            listDataSelected = getUserSelected();
            // Only counts above one take the plural word. For example, 3 gives "3 members" and 1
            // gives "1 member".
            tvTotal.setText(listDataSelected.size() + " " + tvTotal.getContext().getResources().getString(listDataSelected.size() > 1 ? AppResources.StringRes.members : AppResources.StringRes.member).toLowerCase());
            listChangeData = listDataSelected;
        }
        notifyDataChange(listChangeData);
    }

    /**
     * Always scans the master list, so the result is independent of the mode and the search text.
     */
    private List<ChatUser> getUserSelected() {
        List<ChatUser> listUserSelected = new ArrayList<>();
        for (ChatUser user : listData) {
            if (user.isSelected() && !StringUtil.isEmpty(user.getNameDisplay())) {
                listUserSelected.add(user);
            }
        }
        return listUserSelected;
    }

    @Override
    public void updateTitle() {
        int listSelectedSize = getUserSelected().size();
        tvTotal.setText(listSelectedSize + " " + tvTotal.getContext().getResources().getString(listSelectedSize > 1 ? AppResources.StringRes.members : AppResources.StringRes.member).toLowerCase());
    }

    /**
     * Empty input is ignored and leaves the current list as it was. Otherwise the contents are
     * copied into listData, which is why onViewReady then skips the fetch.
     */
    public void setData(List<ChatUser> data) {
        if (data.size() == 0) {
            return;
        }
        listData.clear();
        listData.addAll(data);
        cleanSelected();
    }

    public void setInterface(MentionSelectionListener event) {
        this.isAddMention = event;
    }

    @Override
    public void getUserSuccess(List<ChatUser> listUser) {
        pbLoading.setVisibility(View.GONE);
        this.listData.clear();
        // The current user is removed before the list is copied, so no one can mention themselves.
        this.listData.addAll(removeMyUser(listUser));
        adapterSearchMention.setData(listData);
        adapterSearchMention.notifyDataSetChanged();
        if (null != isAddMention) {
            // The listener receives the loaded list itself, the same object the dialog keeps and
            // later changes.
            isAddMention.setListUserMention(listData);
        }

    }

    @Override
    public void getUserError() {
        // Only the spinner is hidden. The list stays as it was, and no message is shown.
        pbLoading.setVisibility(View.GONE);
    }


}
