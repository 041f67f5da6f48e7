/*
 * Creates or edits one memo. A null MemoItem argument means a new memo; otherwise its content
 * fills the editor and the toolbar shows delete. Save and delete call the presenter with the
 * session, the current provider and folder, and memoItem. The success callbacks, showError and the
 * loading methods are this view's side of the contract. The fragment is the activity's listener
 * only while resumed, and canBackPressed asks before leaving when the text differs from the stored
 * content; each deliberate exit clears that listener first.
 */
package jp.selrerex.android.renew.memo.presentation.ui.modify;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.BaseActivity;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.memo.R;
import jp.selrerex.android.renew.memo.base.MemoBaseFragment;
import jp.selrerex.android.renew.memo.presentation.ui.modify.di.MemoModifyContract;
import jp.selrerex.android.renew.memo.presentation.ui.modify.di.MemoModifyPresenter;
import jp.selrerex.android.renew.memo.util.ThemeManager;
import jp.selrerex.common.data.memo.MemoItem;

/**
 * Screen for writing a new memo or editing one. Save sends the text; on an existing memo the
 * toolbar also offers delete. Leaving with unsaved text asks first.
 */
public class MemoModifyFragment extends MemoBaseFragment<MemoModifyContract.View, MemoModifyContract.Presenter>
        implements MemoModifyContract.View, BaseActivity.BackPressHandler {

    /**
     * Bundle key shared by newInstance and handleArguments.
     */
    private static final String KEY_MEMO_ITEM = "KEY_MEMO_ITEM";

    @Inject
    MemoModifyPresenter memoModifyPresenter;

    private MemoItem memoItem;
    private EditText edContent;

    public static MemoModifyFragment newInstance() {
        return newInstance(null);
    }

    public static MemoModifyFragment newInstance(MemoItem item) {
        MemoModifyFragment fragment = new MemoModifyFragment();
        Bundle args = new Bundle();
        // A new memo stores null here, and handleArguments reads that null back, which is what the
        // memoItem null checks below test.
        args.putSerializable(KEY_MEMO_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        memoItem = (MemoItem) arguments.getSerializable(KEY_MEMO_ITEM);
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_memo_modify;
    }

    @Override
    protected MemoModifyContract.Presenter initPresenter() {
        return memoModifyPresenter;
    }

    @Override
    protected ToolbarHolder createToolbarHolder() {
        View view = getLayoutInflater().inflate(R.layout.memo_toolbar_modify, null);
        ((TextView) view.findViewById(R.id.tv_screen_name)).setText(memoItem == null ? R.string.memo_title_new_screen : R.string.memo_title_edit_screen);
        view.findViewById(R.id.ic_back).setOnClickListener(v -> getMemoActivity().onBackPressed());
        // Passes memoItem as is, null for a new memo, together with the editor's current text.
        view.findViewById(R.id.ic_save).setOnClickListener(v -> memoModifyPresenter.saveMemo(getSessionID(),
                getMemoActivity().getCurrentProviderNo(), getMemoActivity().getCurrentFolderId(), memoItem, edContent.getText().toString()));
        View delete = view.findViewById(R.id.ic_delete);
        // Delete is hidden for a new memo, since nothing is stored yet.
        delete.setVisibility(memoItem == null ? View.GONE : View.VISIBLE);
        // Deletion runs only from the dialog's Yes handler; No runs an empty handler.
        delete.setOnClickListener(v -> DialogUtil.showSimply(DialogUtil.getConfirmDialog(getActivity(), null,
                getString(R.string.memo_confirm_delete_note), getString(R.string.YesNo_YesBtnLabel), getString(R.string.YesNo_NoBtnLabel),
                (d, w) -> memoModifyPresenter.deleteMemo(getSessionID(), getMemoActivity().getCurrentProviderNo(),
                        getMemoActivity().getCurrentFolderId(), memoItem),
                (d, w) -> { }, false, null, ThemeManager.getInstance().getDialogDatePickerTheme())));
        // The anonymous subclass only wraps the inflated view and overrides nothing.
        return new ToolbarHolder(view) { };
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        getMemoActivity().clearFloatingButton();
        getMemoActivity().setEnableNavigation(false);
        edContent = rootView.findViewById(R.id.ed_memo_content);
        // Filled only on first creation; after recreation savedInstanceState is non-null, and the
        // text the EditText restored is kept.
        if (memoItem != null && savedInstanceState == null) {
            edContent.setText(memoItem.getContent());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getMemoActivity().setOnActivityListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getMemoActivity().setOnActivityListener(null);
    }

    @Override
    public boolean canBackPressed() {
        // A new memo compares against "", and a null stored content also counts as "", so an
        // untouched field leaves without asking.
        String original = memoItem == null ? "" : memoItem.getContent();
        // Also returns true before the view exists, while edContent is still null.
        if (edContent == null || edContent.getText().toString().equals(original == null ? "" : original)) {
            return true;
        }
        DialogUtil.showSimply(DialogUtil.showConfirmDialog(getContext(), R.string.notice, R.string.YesNo_CancelIfUnSave,
                R.string.YesNo_YesBtnLabel, R.string.YesNo_NoBtnLabel, (d, w) -> {
                    // The listener is cleared first so this fragment is no longer registered when
                    // onBackPressed runs again.
                    getMemoActivity().setOnActivityListener(null);
                    getMemoActivity().onBackPressed();
                }, (d, w) -> d.dismiss(), false, null, ThemeManager.getInstance().getDialogDatePickerTheme()));
        // false keeps the screen open until the user answers the dialog.
        return false;
    }

    @Override
    public void onCreateMemoSuccess(MemoItem createdItem) {
        getMemoActivity().setOnActivityListener(null);
        getMemoActivity().backtoListWhenCreateSucess(createdItem);
    }

    @Override
    public void onUpdateMemoSuccess(MemoItem updatedItem) {
        // Keeps memoItem in step with the saved text before going back.
        memoItem.setContent(updatedItem.getContent());
        getMemoActivity().setOnActivityListener(null);
        getMemoActivity().onBackPressed();
    }

    @Override
    public void onDeleteMemoSuccess(MemoItem deletedItem) {
        getMemoActivity().setOnActivityListener(null);
        getMemoActivity().backtoListWhenDeleteSucess(deletedItem);
    }

    @Override
    public void showError(String title, String message, boolean requestReLogin) {
        getMemoActivity().showError(title, message, requestReLogin);
    }

    @Override
    public void showLoading() {
        getMemoActivity().showProgressDialog();
    }

    @Override
    public void hideLoading() {
        getMemoActivity().dissmissProgressDialog();
    }
}
