/*
 * Shows a searchable list of chat users passed in through the fragment arguments, and opens a
 * profile screen when one is tapped. newInstance stores the list in a Bundle, handleArguments
 * reads it back, and onViewReady builds the adapter from it. Text typed in the search field goes
 * to the adapter's filter. The adapter reports a count through a LiveData that shows or hides the
 * not-found label.
 */
package jp.selrerex.msteam.presentation.ui.member.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.gms.common.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.utils.FragmentUtils;
import jp.selrerex.common.res.R;
import jp.selrerex.common.res.R2;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.member.adapter.MemberAdapter;
import jp.selrerex.msteam.presentation.ui.member.adapter.OnItemClickListener;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.presentation.ui.utils.KeyboardUtils;
import jp.selrerex.msteam.repository.ChatUser;

public class MSTMemberSearchFragment extends MSTNewBaseFragment<MSTMemberSearchView, MSTMemberSearchContract.MemberSearchPresenter>
        implements OnItemClickListener, MSTMemberSearchView {

    @BindView(R2.id.rv_member_search)
    RecyclerView rvMemberSearch;

    @BindView(R2.id.edt_search)
    EditText edtSearch;

    @BindView(R2.id.tv_not_found)
    TextView tvNotFound;

    private MemberAdapter memberAdapter;
    /**
     * Starts empty rather than null, so onViewReady still works when no "list_user" argument is
     * present.
     */
    private List<ChatUser> mstUserList = new ArrayList<>();

    @Inject
    MSTMemberSearchPresenter mstMemberSearchPresenter;
    /**
     * The fragment owns this LiveData and hands it to the adapter; the adapter pushes integers
     * into it, and the observer in onViewReady reacts to them.
     */
    private final MutableLiveData<Integer> dataChangeEvent = new MutableLiveData<>();

    /**
     * The list is cast to Serializable before it is stored, so a List implementation that is not
     * Serializable throws ClassCastException here; the key must match the one handleArguments
     * reads.
     */
    public static MSTMemberSearchFragment newInstance(List<ChatUser> mstUserList) {
        Bundle args = new Bundle();
        args.putSerializable("list_user", (Serializable) mstUserList);
        MSTMemberSearchFragment fragment = new MSTMemberSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MSTMemberSearchContract.MemberSearchPresenter initPresenter() {
        return mstMemberSearchPresenter;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_member_search;
    }

    @Override
    protected void handleArguments(Bundle args) {
        super.handleArguments(args);
        if (args != null) {
            if (args.containsKey("list_user")) {
                // Replaces the default empty list only when the key exists; the cast is unchecked,
                // so element types are not verified here.
                mstUserList = (List<ChatUser>) getArguments().getSerializable("list_user");
            }
        }
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // When the list is null or empty, nothing is set up: memberAdapter stays null,
        // onTextSearchChange ignores typing, and the keyboard is not shown.
        if (!CollectionUtils.isEmpty(mstUserList)) {
            rvMemberSearch.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            AvatarImageLoader avatarImageLoader = AvatarImageLoader.getInstance();
            // The shared loader receives the presenter's injected use case before it is passed to
            // the adapter, so the presenter must already be injected at this point.
            avatarImageLoader.setAvatarUseCase(mstMemberSearchPresenter.getAvatarUseCase);
            memberAdapter = new MemberAdapter(mstUserList, avatarImageLoader, this, 1);
            rvMemberSearch.setAdapter(memberAdapter);

            memberAdapter.setDataChangeEvent(dataChangeEvent);

            // The observer is bound to this fragment's lifecycle. The label shows only when the
            // count is zero or less and the search text is non-empty. For example, a count of 0
            // with text "ab" shows it, while a count of 0 with empty text, or a count of 3, hides
            // it.
            dataChangeEvent.observe(this, totalDataSize -> {
                tvNotFound.setVisibility(totalDataSize > 0 || TextUtils.isEmpty(edtSearch.getText().toString()) ? View.GONE : View.VISIBLE);
            });

            KeyboardUtils.showKeyboard(edtSearch);
        }
    }

    @Override
    public void onClickItem(int pos, ChatUser mstUser) {
        openUserProfile(mstUser);
    }

    @Override
    public void onDestroyView() {
        // getActivity returns null once the fragment is detached. The keyboard is hidden before
        // super.onDestroyView so that the views still exist.
        if (getActivity() != null) {
            KeyboardUtils.hideKeyboard(getActivity());
        }
        super.onDestroyView();
    }

    /**
     * Open user profile
     */
    private void openUserProfile(ChatUser mstUser) {
        Intent intent = new Intent(getContext(), MSTUserProfileActivity.class);
        Bundle bundle = new Bundle();
        // The profile screen receives the tapped user under "MST_USER_KEY" and the provider number
        // as a String under "provider_no".
        bundle.putSerializable("MST_USER_KEY", mstUser);
        bundle.putString("provider_no", String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Runs after every edit with the whole current text. Android's Filter does the filtering off
     * the main thread and publishes the results back on it.
     */
    @OnTextChanged(value = R2.id.edt_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextSearchChange(CharSequence charSequence) {
        if (memberAdapter != null) {
            memberAdapter.getFilter().filter(charSequence);
        }
    }

    @OnClick(R2.id.btn_cancel)
    void clickCancel() {
        // Pops the parent fragment manager's back stack, not this fragment's child stack.
        FragmentUtils.popBackStack(getParentFragmentManager());
    }
}
