/*
 * Adds a pull-to-refresh list and a folder tree overlay to the file list screen. The tree is used
 * to pick a target for copying or moving selected files, or to open another folder. A toolbar
 * action or showFolderTreeFor* records the mode and the selected items. It then reuses the
 * MenuTree cached as "FolderList" when its provider matches. Otherwise it fetches one through
 * request code 1: doGetMenuTree, doNetAccess, getMenuTree, then postNetAccess, which caches the
 * tree and shows it. A tap in the tree reaches onClick, which checks the target and then acts or
 * shows an alert. closeFolderTree removes the tree and restores focus and the toolbar.
 */
package jp.selrerex.android.ui.filemanager;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import jp.selrerex.android.ui.FileListActivity;
import jp.selrerex.android.ui.address.FolderManagerTreeFragment;
import jp.selrerex.android.ui.address.FolderTreeFragment;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.app.res.UiResources.DrawableIds;
import jp.selrerex.app.res.UiResources.IdResources;
import jp.selrerex.app.res.UiResources.LayoutResources;
import jp.selrerex.app.res.UiResources.StringRes;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.filemanager.FileItem;
import jp.selrerex.common.data.filemanager.FileManager;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;

public class FileListUxActivity extends FileListActivity implements FolderTreeFragment.FolderClickListener {

	/**
	 * Set by showFolderTree and cleared by closeFolderTree, so null means no tree is open.
	 */
	private FolderManagerTreeFragment mFolderTreeFragment = null;

	// 他のフォルダへコピー/移動の処理中に使う
	private List<FileItem> mSelectedItem;

	/**
	 * Chooses what onClick does with a tapped folder: MODE_NONE opens it, MODE_COPY copies and
	 * MODE_MOVE moves mSelectedItem there.
	 */
	private static final int MODE_NONE = 0;
	private static final int MODE_COPY = 1;
	private static final int MODE_MOVE = 2;
	/**
	 * Set before the tree is shown, either in doGetMenuTree or just before a cached tree is
	 * reused.
	 */
	private int mMenuTreeMode;

	/**
	 * Created in onCreate only on non-Galaho devices and null otherwise, which is why each use
	 * checks for null.
	 */
	private PullToRefreshListView mPullToRefreshListView;

	/**
	 * Only a FileManagerFolderItem whose folder info allows copying counts; any other FolderItem
	 * gives false.
	 */
	private boolean canCopy(FolderItem folder) {
    	boolean canCopyFlg = false;
    	if (folder instanceof FileManagerFolderItem) {
    		FileManagerFolderItem p = (FileManagerFolderItem)folder;
			if (p.getFolderInfo().canCopyTo()) {
				canCopyFlg = true;
			}
    	}
    	return canCopyFlg;
    }

    /**
     * Same test as canCopy, but against the folder info's move permission.
     */
    private boolean canMove(FolderItem folder) {
    	boolean canMoveFlg = false;
    	if (folder instanceof FileManagerFolderItem) {
    		FileManagerFolderItem p = (FileManagerFolderItem)folder;
			if (p.getFolderInfo().canMoveTo()) {
				canMoveFlg = true;
			}
    	}
    	return canMoveFlg;
    }

	/**
	 * フォルダツリーを閉じる。
	 */
	private void closeFolderTree() {
	    // Does nothing when no tree is open.
	    if (mFolderTreeFragment != null) {
	    	// On Galaho this undoes the focus blocking done in showFolderTree; on other devices it
	    	// clears the highlighted list row instead.
	    	if (isGalaho()) {
	    		mSimpleSearch.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
	    		mListView.setFocusable(true);
	    	} else {
	        	View target = getTargetListRow();
	        	if(target != null) {
	        		target.setSelected(false);
	        	}
            	setTargetListRow(null);
	    	}
	    	FragmentTransaction t = getSupportFragmentManager().beginTransaction();
	    	t.remove(mFolderTreeFragment).commit();
	    	// Restores the normal toolbar that setFolderTreeToolbarItem replaced.
	    	refreshToolbarItems();
	    	mFolderTreeFragment = null;
	    }
	}

	/**
	 * フォルダ選択画面を表示しそのツリーを取得する。
	 *
	 * @param mode	取得後のツリー表示モード
	 */
	private void doGetMenuTree(int mode) {
		// Recorded before the request so onClick knows the mode once the tree arrives in
		// postNetAccess.
		mMenuTreeMode = mode;

    	FolderSearchRequest data = new FolderSearchRequest(getSessionId(), getProviderNo());
    	showNetDialog(getString(StringRes.NetDialog_GetMenuTree));
    	// 1: フォルダツリー取得
    	startNetAccess(1, data);
	}

	/**
	 * フォルダツリーが表示されている場合のツールバーを設定する。
	 */
	private void setFolderTreeToolbarItem() {
        // While the tree is open, this single back item replaces the whole toolbar.
        ToolbarItem cancel = new ToolbarItem("Back", getResources().getDrawable(DrawableIds.toolbar_ic_cancel));
        cancel.setActionListener(new ItemActionListener() {
            @Override
            public void onActionFired() {
            	closeFolderTree();
            }
        });

        replaceToolbarItems(new ToolbarItem[] {cancel});
	}

	/**
	 * フォルダツリーを表示する。
	 */
	private void showFolderTree() {

    	if (isGalaho()) {
    		mSimpleSearch.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    		mListView.setFocusable(false);
    	}
        mFolderTreeFragment = FolderManagerTreeFragment.getInstance(mData.getProviderNo(), "Select");
    	FragmentTransaction t = getSupportFragmentManager().beginTransaction();
    	// The container id comes from the address_tree_container layout that onCreate adds only
    	// when folders can be browsed or files moved, and the item is not a link.
    	t.replace(IdResources.AddressFragment_Container, mFolderTreeFragment).commit();
    	setFolderTreeToolbarItem();
		disableToolbar();
        enableToolbar();
	}

	@Override
	public ApiResponse doNetAccess(int requestCode, ApiRequest data) throws McopBaseException {
		// Only code 1 is handled here; all other codes go to the superclass.
		switch (requestCode) {
		case 1: // フォルダツリー取得
			return getMenuTree((FolderSearchRequest)data);
		}

		return super.doNetAccess(requestCode, data);
	}

	@Override
	protected ListView getListView() {
		// While the pull-to-refresh wrapper exists, the list inside it is returned, so the base
		// class works on the real list.
		if (mPullToRefreshListView != null) {
			return mPullToRefreshListView.getRefreshableView();
		} else {
			return super.getListView();
		}
	}

	/**
	 * フォルダ一覧を取得する。
	 *
	 * @param request FolderSearchRequest
	 * @return MenuTree
	 * @throws AccountException
	 * @throws CommunicationException
	 * @throws ServerException
	 * @throws RequestException
	 * @throws ResourceException
	 * @throws SslConnectionException
	 * @throws ValidationException
	 * @throws SessionException
	 */
	protected MenuTree getMenuTree(FolderSearchRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {

		long startT = PerfTimer.start();

		MenuTree menuTree = null;
		// Only the "FileManager.do" url fetches a tree; for any other url this returns null, and
		// postNetAccess caches and shows that null.
		if (mData.getUrl().equals("FileManager.do")) {
	        FileManager manager = (FileManager)getDataAccessInstance(FileManager.class);
	        menuTree = manager.getMenuTree(request);
		}

    	PerfTimer.end(startT);

    	return menuTree;
	}

	/*
	 * @see jp.selrerex.android.ui.address.FolderTreeFragment.FolderClickListener#onClick(
	 * 		jp.selrerex.common.data.mail.FolderItem)
	 */
	@Override
	public void onClick(FolderItem folder) {
		// The label defaults to the error title, and each failing branch fills in the message.
		String label = getResources().getString(StringRes.MailMove_ErrorTitle);
		String message = "";
		// Each mode checks in order: a favourite group is refused, then the current folder, then
		// the copy or move permission. Example: in MODE_COPY, a folder whose id equals
		// mData.getFolderId() gives the MailMove_FolderError alert.
		switch(mMenuTreeMode) {
		case MODE_COPY:
			if(!folder.getFolderType().equals(FolderType.FILEMANAGER_FAVOLITE_GROUP)) {
				if(!mData.getFolderId().equals(folder.getFolderId())) {
					if(canCopy(folder)) {
						doFileCopy(folder, mSelectedItem);
						// Returning here skips the alert at the end.
						return;
					} else {
						message = getResources().getString(StringRes.FileManager_CopyError);
					}

				} else {
			    	label = getResources().getString(StringRes.MailMove_ErrorTitle);
			    	message = getResources().getString(StringRes.MailMove_FolderError);
				}

			} else {
				message = getResources().getString(StringRes.FileManager_CopyError);
			}

			break;
		case MODE_MOVE:
			if(!folder.getFolderType().equals(FolderType.FILEMANAGER_FAVOLITE_GROUP)) {
				if(!mData.getFolderId().equals(folder.getFolderId())) {
					if(canMove(folder)) {
						doFileMove(folder, mSelectedItem);
						return;
					} else {
						message = getResources().getString(StringRes.FileManager_MoveError);
					}

				} else {
			    	label = getResources().getString(StringRes.MailMove_ErrorTitle);
			    	message = getResources().getString(StringRes.MailMove_FolderError);
				}

			} else {
				message = getResources().getString(StringRes.FileManager_MoveError);
			}
			break;

		case MODE_NONE:
			if(!folder.getFolderType().equals(FolderType.FILEMANAGER_FAVOLITE_GROUP)) {
				if(!mData.getFolderId().equals(folder.getFolderId())) {
					// MODE_NONE skips the permission check and closes the tree right after opening
					// the folder.
					isSelectedTree = true;
					actionFileFolder((FileManagerFolderItem)folder);
					closeFolderTree();
					return;
				} else {
			    	label = getResources().getString(StringRes.MailMove_ErrorTitle);
			    	message = getResources().getString(StringRes.MailMove_FolderError);
				}

			} else {
				message = getResources().getString(StringRes.FileManager_MoveToError);
			}
			break;

		// Any other mode value returns without an alert.
		default:
			return;
		}

		showAlert(label, message);
	}

	/*
	 * @see jp.selrerex.android.ui.FileListActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// On non-Galaho devices the screen uses its own layout, where pulling the list loads the
		// previous page.
		if(!isGalaho()) {
			setContentView(LayoutResources.filelist_ux);
			mPullToRefreshListView = (PullToRefreshListView)findViewById(IdResources.FileList_ListView);
			mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					doPreviousPage();
				}
			});
			setInstanceDataName();
			internal_onCreate();
		}

		// Laid on top of the existing content; showFolderTree later puts the tree fragment into
		// this overlay.
		if((canIncludeFolder() || canMoveFile()) && !isLink) {
			LayoutInflater inflater = (LayoutInflater)getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(LayoutResources.address_tree_container, null);
			addContentView(view, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	public boolean postNetAccess(int requestCode, ApiResponse response) {

		// The superclass handles the response first; the refresh indicator is then stopped here
		// and in the error and cancel paths, so a pull never leaves it spinning.
		boolean ret = super.postNetAccess(requestCode, response);

		if (null != mPullToRefreshListView) {
			mPullToRefreshListView.onRefreshComplete();
		}

    	switch (requestCode) {
    	// Request code 81 also closes the folder tree.
    	case 81:
    		closeFolderTree();
    		break;

    	case 1: // フォルダツリー取得
    		// Caching the response lets later openings reuse it while the provider number matches.
    		setGlobalObject("FolderList", response);
    		showFolderTree();
    		break;
    	}

		return ret;
	}

	@Override
	protected void postNetAccessError(int requestCode, ApiRequest data) {
		super.postNetAccessError(requestCode, data);

		if (null != mPullToRefreshListView) {
			mPullToRefreshListView.onRefreshComplete();
		}
	}

	@Override
	protected void postNetCanceled(int requestCode, ApiRequest data) {
		super.postNetCanceled(requestCode, data);

		if (null != mPullToRefreshListView) {
			mPullToRefreshListView.onRefreshComplete();
		}
	}

	/*
	 * @see jp.selrerex.android.ui.FileListActivity#setConvModeToolbarItems()
	 */
	@Override
	protected void setConvModeToolbarItems() {
		// There are up to three slots, filled in order: move, folder tree, upload. Unused slots
		// stay null. Example: with no move permission but folder and upload rights, items ends up
		// as [tree, upload, null].
		resetToolbarItems();

		int i = 0;
		ToolbarItem[] items = new ToolbarItem[3];

		if (canMoveFile()) {
			ToolbarItem move = getBulkItem();
			items[i] = move;
			i++;
		}

		if(canIncludeFolder() && !isLink) {
			ToolbarItem next = new ToolbarItem("New",
					getResources().getDrawable(DrawableIds.toolbar_ic_folder_tree));

			next.setActionListener(new ItemActionListener() {
				@Override
				public void onActionFired() {

					MenuTree menuTree = (MenuTree)getGlobalObject("FolderList");
					// The cached tree is reused only for the same provider; otherwise it is
					// fetched again.
					if(menuTree == null || menuTree.getProviderNo() != getProviderNo()) {
						doGetMenuTree(MODE_NONE);
					} else {
						mMenuTreeMode = MODE_NONE;
						showFolderTree();
					}
				}
			});

			items[i] = next;
			i++;
		}

		if (canUploadFile()) {
			ToolbarItem fileUpload = getFileManagerUploadItem();
			items[i] = fileUpload;
		}

        addToolbarItems(items);
	}

	/*
	 * @see jp.selrerex.android.ui.FileListActivity#setFileList(
	 * 		java.util.List<jp.selrerex.common.data.filemanager.FileItem>,
	 * 		boolean, boolean)
	 */
	@Override
	protected void setFileList(List<FileItem> fileList, boolean isRefresh, boolean isReturned) {
		super.setFileList(fileList, isRefresh, isReturned);

		if (null != mPullToRefreshListView) {
			// isRefresh chooses which release label the pull-to-refresh header shows.
			mPullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(
					getString(isRefresh ? StringRes.FileManager_pull_to_refresh_release_label
									: StringRes.pull_to_refresh_release_label));
		}
	}

	/*
	 * @see jp.selrerex.android.ui.FileListActivity#showFolderTreeForCopy(java.util.List)
	 */
	@Override
	protected void showFolderTreeForCopy(List<FileItem> items) {
		// Kept so onClick can pass these items to doFileCopy.
		mSelectedItem = items;
		MenuTree menuTree = (MenuTree)getGlobalObject("FolderList");
		if(menuTree == null || menuTree.getProviderNo() != getProviderNo()) {
			doGetMenuTree(MODE_COPY);
		} else {
			mMenuTreeMode = MODE_COPY;
			showFolderTree();
		}
	}

	/*
	 * @see jp.selrerex.android.ui.FileListActivity#showFolderTreeForMove(java.util.List)
	 */
	@Override
	protected void showFolderTreeForMove(List<FileItem> items) {
		// Kept so onClick can pass these items to doFileMove.
		mSelectedItem = items;
		MenuTree menuTree = (MenuTree)getGlobalObject("FolderList");
		if(menuTree == null || menuTree.getProviderNo() != getProviderNo()) {
			doGetMenuTree(MODE_MOVE);
		} else {
			mMenuTreeMode = MODE_MOVE;
			showFolderTree();
		}
	}
}
