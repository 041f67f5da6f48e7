/*
 * Shows the memos of one folder in a list and handles selecting and deleting them. The fragment
 * copies the folder from its arguments into the presenter, builds a RecyclerView over the
 * presenter's memo list and asks the presenter to load memos. The presenter reports back through
 * the View2 callbacks, which notify the adapter by position. A custom toolbar holder shows the
 * folder name, a progress bar, the selected count and a toggle icon that either opens the left
 * menu or leaves bulk mode. Bulk mode turns off swipe refresh, the floating buttons and
 * navigation, and shows a bottom bar that deletes the selected memos after confirmation. Event bus
 * messages switch the folder and reload the list.
 */
package jp.selrerex.android.renew.memo.presentation.ui.memolist;

import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.ScaleLevelHolder;
import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.memo.R;
import jp.selrerex.android.renew.memo.R2;
import jp.selrerex.android.renew.memo.base.MemoBaseFragment;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.model.FolderItemHolder;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.adapter.MemoListAdapter;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.adapter.VerticalSpaceItemDecoration;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.di.MemoListContract;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.di.MemoListPresenter;
import jp.selrerex.android.renew.memo.util.EventBusUtil;
import jp.selrerex.android.renew.memo.util.ThemeManager;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.util.TextScaler.FontSize;
import jp.selrerex.common.data.ServiceFolder;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.memo.MemoItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemoListFragment extends MemoBaseFragment<MemoListContract.View2, MemoListContract.Presenter> implements
        MemoListAdapter.OnMemoItemListener<MemoItem>, MemoListContract.View2 {

    /**
     * Space between list rows, passed to VerticalSpaceItemDecoration.
     */
    private static final int VERTICAL_ITEM_SPACE = 10;

    @BindView(R2.id.recycler)
    RecyclerView recyclerView;
    @BindView(R2.id.swipelayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.lnBottomBar)
    LinearLayout layoutActionBulkMode;
    /**
     * Returned by initPresenter and also called directly throughout the fragment. The adapter is
     * built on this presenter's own memo list.
     */
    @Inject
    MemoListPresenter memoListPresenter;

    private VerticalSpaceItemDecoration itemDecoration;
    /**
     * Created in setupRecyclerView and read by the toolbar click handlers and the presenter
     * callbacks, so it must exist before any of those run.
     */
    MemoListAdapter adapter;
    MemoToolBarListHolder memoToolBarListHolder;
    /**
     * The toggle icon's level list, taken in createToolbarHolder. Level 0 is shown in normal mode
     * and level 1 in bulk mode.
     */
    protected LevelListDrawable toggleLevelList;

    /**
     * An inner class, so its click handlers can reach the fragment's adapter and activity.
     */
    public class MemoToolBarListHolder extends ToolbarHolder {

        @BindView(R2.id.tv_folder_name)
        TextView tvFolderName;
        @BindView(R2.id.tv_selected_count)
        TextView tvSelectedCount;
        @BindView(R2.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R2.id.iv_toolbar_toggle_menu)
        ImageView ivToolBarToggle;
        @BindView(R2.id.iv_select_all)
        ImageView ivSelectAll;
        @BindView(R2.id.toolbar_list)
        LinearLayout toolbarList;

        /**
         * Drawable levels: NORMAL_MODE and BULK_MODE apply to the toggle icon, and SELECT_ALL and
         * UNSELECT_ALL apply to the select-all icon.
         */
        public static final int NORMAL_MODE = 0;
        public static final int BULK_MODE = 1;
        public static final int SELECT_ALL = 1;
        public static final int UNSELECT_ALL = 0;

        public MemoToolBarListHolder(View view) {
            super(view);

            // Only the SMALL font size rescales the toolbar text; other sizes keep the sizes set
            // in the layout.
            final FontSize fontSize = ScaleLevelHolder.getInstance().getScaleLevel();
            if (fontSize == FontSize.SMALL) {
                TextScaler.setTextSizeForTextView(toolbarList, fontSize);
            }

            // One icon does two jobs: in bulk mode it leaves bulk mode, and otherwise it opens the
            // left menu.
            ivToolBarToggle.setOnClickListener(v -> {
                if (adapter.isBulkMode()) {
                    exitBulkMode();
                } else {
                    getMemoActivity().showLeftMenu();
                }

            });

            // The select-all state is kept only as the icon's drawable level, so the level is
            // flipped together with the selection of every item.
            ivSelectAll.setOnClickListener(v -> {
                if (isSelectAll()) {
                    ivSelectAll.setImageLevel(UNSELECT_ALL);
                    adapter.changeSelectOfAllItem(false, true);
                } else {
                    ivSelectAll.setImageLevel(SELECT_ALL);
                    adapter.changeSelectOfAllItem(true, true);
                }
            });
        }

        /**
         * Level 1 means select-all is on. For example, after a tap from level 0 the icon is at
         * level 1, so this returns true.
         */
        public boolean isSelectAll() {
            return ivSelectAll.getDrawable().getLevel() == SELECT_ALL;
        }

        /**
         * In bulk mode the selected count and the select-all icon are shown and the toggle moves
         * to its bulk level. Leaving bulk mode also resets select-all to unselected, so the next
         * bulk mode starts with it off.
         */
        public void setIsBulkMode(boolean isBulkMode) {
            tvSelectedCount.setVisibility(isBulkMode ? View.VISIBLE : View.GONE);
            ivToolBarToggle.setImageLevel(isBulkMode ? BULK_MODE : NORMAL_MODE);
            ivSelectAll.setVisibility(isBulkMode ? View.VISIBLE : View.GONE);

            if (!isBulkMode) {
                ivSelectAll.setImageLevel(UNSELECT_ALL);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not only while its view exists; onDestroy
        // unregisters it. This is what lets switchFolder receive events.
        EventBusUtil.register(this);
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_memo_list;
    }

    @Override
    protected MemoListContract.Presenter initPresenter() {
        return memoListPresenter;
    }

    /**
     * The order matters: the folder must be in the presenter before setupToolBar reads its name,
     * and the adapter must exist before getMemoList reports any results.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        handleParams();
        setupRecyclerView();
        setupToolBar();
        getMemoActivity().setupFloatingButton(false, true, getMemoActivity().createDefaultSubActionButtonList());
        getMemoActivity().getFabAddMemo().setVisibility(View.VISIBLE);
        getMemoActivity().setEnableNavigation(true);
        memoListPresenter.getMemoList(getSessionID());
    }

    private void setupToolBar() {
        // Reads the folder that handleParams put into the presenter.
        memoToolBarListHolder.tvFolderName.setText(memoListPresenter.getFolderParams().getFolderName());
    }

    @Override
    protected ToolbarHolder createToolbarHolder() {
        // The toolbar is inflated with no parent and then forced into normal mode, so the count
        // and the select-all icon start hidden.
        memoToolBarListHolder = new MemoToolBarListHolder(getLayoutInflater().inflate(R.layout.memo_toolbar_list, null));
        memoToolBarListHolder.setIsBulkMode(false);

        // Kept so that entering or leaving bulk mode, and setToggleLevelList, can switch the
        // toggle icon's level directly.
        toggleLevelList = (LevelListDrawable) memoToolBarListHolder.ivToolBarToggle.getDrawable();

        return memoToolBarListHolder;
    }

    /**
     * Copies the ServiceFolder that newInstance stored under "service_params" into the presenter.
     */
    private void handleParams() {
        if (getArguments() != null) {
            final ServiceFolder serviceFolder = (ServiceFolder) getArguments()
                    .getSerializable("service_params");
            memoListPresenter.setFolderParams(serviceFolder);
        }
    }

    /**
     * Puts the folder into the arguments bundle, where handleParams reads it back when the view is
     * ready.
     */
    public static MemoListFragment newInstance(ServiceFolder params) {

        final MemoListFragment memoMainFragment = new MemoListFragment();
        final Bundle args = new Bundle();
        args.putSerializable("service_params", params);
        memoMainFragment.setArguments(args);
        return memoMainFragment;
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        itemDecoration = new VerticalSpaceItemDecoration(VERTICAL_ITEM_SPACE);
        recyclerView.addItemDecoration(itemDecoration);

        // The adapter wraps the presenter's own list, so the presenter changes the data and the
        // fragment only notifies the adapter.
        adapter = new MemoListAdapter(memoListPresenter.getMemoItemList(), this);
        recyclerView.setAdapter(adapter);

        // The swipe spinner stops at once; progress is then shown by the toolbar progress bar
        // through showLoading.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            reloadMemoList();
        });

    }

    /**
     * The data is cleared and the adapter notified before requests are cancelled and a new load
     * starts, so the old rows leave the screen first.
     */
    private void reloadMemoList() {
        memoListPresenter.clearData();
        adapter.notifyDataSetChanged();
        memoListPresenter.cancelAllRequest();
        memoListPresenter.getMemoList(getSessionID());
    }

    /**
     * start is the index of the first new row and itemSize is how many rows arrived. For example,
     * start 20 and itemSize 10 insert rows 20 to 29, and in bulk mode row 19 is redrawn as well.
     * If select-all is on, the new rows are selected too, so select-all still holds.
     */
    @Override
    public void onGetMemoListSuccess(int start, int itemSize) {
        if (adapter.isBulkMode()) {
            if (start > 0) {
                adapter.notifyItemChanged(start - 1);
            }

        }

        // Just insert new items to bottom screen
        adapter.notifyItemRangeInserted(start, itemSize);

        if (memoToolBarListHolder.isSelectAll()) {
            adapter.changeSelectOfAllItem(true, false);
        }
    }

    @Override
    public void onHideReloadButton() {
        hideReloadButton();
    }

    @Override
    public void onItemClick(MemoItem item) {
        getMemoActivity().showDetailMemoScreen(item);
    }

    /**
     * Asks for confirmation first. Only the Yes button makes the presenter delete this single
     * item.
     */
    @Override
    public void onItemDelete(MemoItem item) {
        DialogUtil.showConfirmDialog(
                getContext(),
                AppResources.getString(R.string.delete),
                getString(R.string.memo_confirm_delete_note),
                AppResources.getString(R.string.YesNo_YesBtnLabel),
                AppResources.getString(R.string.YesNo_NoBtnLabel),
                (dialog, which) -> {
                    dialog.dismiss();
                    memoListPresenter.deleteItems(getSessionID(), item);
                },
                (dialog, which) -> dialog.dismiss(),
                false,
                null,
                ThemeManager.getInstance().getDialogDatePickerTheme()
        );
    }

    /**
     * Recomputes the select-all icon and the count after any change in selection. A deselection
     * clears the icon (level 0, UNSELECT_ALL). The icon is set again (level 1, SELECT_ALL) only
     * when the selected count is above zero and equals the item count. For example, 5 of 5
     * selected gives level 1, while an empty list stays at level 0.
     */
    @Override
    public void onItemSelectChange(boolean selectAll) {
        if (!selectAll) {
            memoToolBarListHolder.ivSelectAll.setImageLevel(0);
        }

        int numOfItemSelected = adapter.getListItemSelected().size();
        if (numOfItemSelected > 0 && numOfItemSelected == adapter.getItemCount()) {
            memoToolBarListHolder.ivSelectAll.setImageLevel(1);
        }

        memoToolBarListHolder.tvSelectedCount.setText(String.valueOf(numOfItemSelected));

    }

    /**
     * The reload button loads the list again without clearing it first, unlike swipe refresh.
     */
    @Override
    public void onShowReloadButton() {
        showReloadButton();
        setActionReloadButton(view -> {
            hideReloadButton();
            memoListPresenter.getMemoList(getSessionID());
        });
    }

    /**
     * Bottom padding is removed while the bottom bar shows, and swipe refresh, the floating
     * buttons and navigation are switched off. exitBulkMode undoes each of these steps.
     */
    @Override
    public void onStartBulkMode() {
        setBottomPaddingForTaskList(false);
        swipeRefreshLayout.setEnabled(false);
        memoToolBarListHolder.setIsBulkMode(true);
        getMemoActivity().setAllFabVisible(false);
        getMemoActivity().setEnableNavigation(false);

        layoutActionBulkMode.setVisibility(View.VISIBLE);
        toggleLevelList.setLevel(1);
    }

    @Override
    public void showError(String title, String message, boolean isReload) {
        getMemoActivity().showError(title, message, isReload);
    }

    @Override
    public void showLoading() {
        memoToolBarListHolder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        memoToolBarListHolder.progressBar.setVisibility(View.GONE);
    }

    /**
     * Bound to the bottom bar. With nothing selected it shows a notice instead of a confirmation.
     * On Yes, the adapter's selection is read at the moment the button is pressed.
     */
    @OnClick(R2.id.lnBottomBar)
    void onDeleteItems() {
        if (adapter.getListItemSelected().isEmpty()) {
            showDialogNoTaskSelected();
            return;
        }

        DialogUtil.showConfirmDialog(
                getContext(),
                AppResources.getString(R.string.delete),
                getString(R.string.memo_confirm_delete_notes),
                AppResources.getString(R.string.YesNo_YesBtnLabel),
                AppResources.getString(R.string.YesNo_NoBtnLabel),
                (dialog, which) -> {
                    dialog.dismiss();
                    memoListPresenter.deleteItems(getSessionID(), adapter.getListItemSelected());
                },
                (dialog, which) -> dialog.dismiss(),
                false,
                null,
                ThemeManager.getInstance().getDialogDatePickerTheme()
        );
    }

    /**
     * Keeps the left, top and right padding and changes only the bottom, setting it to dimen_72 or
     * to zero.
     */
    private void setBottomPaddingForTaskList(boolean isNeedPadding) {
        final int paddingBottom = isNeedPadding
                ? getResources().getDimensionPixelOffset(R.dimen.dimen_72)
                : 0;
        final int paddingLeft = recyclerView.getPaddingLeft();
        final int paddingTop = recyclerView.getPaddingTop();
        final int paddingRight = recyclerView.getPaddingRight();

        recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    private void showDialogNoTaskSelected() {
        DialogUtil.showDismissDialog(
                getContext(),
                AppResources.getString(R.string.notice),
                AppResources.getString(R.string.no_note_selected),
                (dialog, which) -> dialog.dismiss(),
                null,
                ThemeManager.getInstance().getDialogDatePickerTheme());
    }

    @Override
    public void onDeleteMemoItemSuccess(int position) {
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void showProgressDialog() {
        getMemoActivity().showProgressDialog();
    }

    @Override
    public void hideProgressDialog() {
        getMemoActivity().dissmissProgressDialog();
    }

    /**
     * Picks the single or multiple message for the toast, leaves bulk mode if it is on, then asks
     * the presenter for the list again.
     */
    @Override
    public void onDeleteMemoSuccess(boolean isBulkItem) {
        final String messDelete = isBulkItem
                ? getString(R.string.memo_toast_mess_delete_multi)
                : getString(R.string.memo_toast_mess_delete);
        Toast.makeText(getContext(), messDelete, Toast.LENGTH_SHORT).show();

        if (adapter.isBulkMode()) {
            exitBulkMode();
        }

        memoListPresenter.getMemoList(getSessionID());
    }

    /**
     * Not a View2 callback: called from outside the fragment to add a newly created memo to the
     * presenter's list.
     */
    public void onCreateMemoSuccess(MemoItem memoItem) {
        memoListPresenter.addItemToList(memoItem);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Runs on the main thread for each FolderItemHolder posted on the event bus. It updates the
     * toolbar name and the presenter's folder id, name and type, hides the left menu tree, then
     * reloads the list for the new folder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchFolder(FolderItemHolder folderItemHolder) {

        final FolderItem folderItem = folderItemHolder.getFolderItem();

        memoToolBarListHolder.tvFolderName.setText(folderItem.getName());

        memoListPresenter.getFolderParams().setFolderId(folderItem.getFolderId());
        memoListPresenter.getFolderParams().setFolderName(folderItem.getName());
        memoListPresenter.getFolderParams().setFolderType(folderItem.getFolderType());

        getMemoActivity().hideLeftMenuTree();

        reloadMemoList();

    }

    /**
     * Reverses onStartBulkMode: it restores the bottom padding, swipe refresh, floating buttons
     * and navigation, clears every selection, turns off the adapter's bulk mode and hides the
     * bottom bar.
     */
    private void exitBulkMode() {
        setBottomPaddingForTaskList(true);
        swipeRefreshLayout.setEnabled(true);
        memoToolBarListHolder.setIsBulkMode(false);
        adapter.changeSelectOfAllItem(false, false);
        adapter.setBulkMode(false);
        getMemoActivity().setAllFabVisible(true);
        getMemoActivity().setEnableNavigation(true);

        layoutActionBulkMode.setVisibility(View.GONE);
        toggleLevelList.setLevel(0);
    }

    /**
     * Lets outside code set the toggle icon level: 0 for normal mode or 1 for bulk mode.
     */
    public void setToggleLevelList(int level){
        this.toggleLevelList.setLevel(level);
    }

    /**
     * Called when another screen deletes a memo, so the presenter removes it from this list too.
     */
    public void onDeleteItemFromOtherScreen(MemoItem deletedItems) {
        memoListPresenter.removeItemFromList(deletedItems);
    }
}
