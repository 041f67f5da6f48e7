/*
 * Extends the service settings screen with a folder-selection property: for a FOLDER_TREE_SELECT
 * property it shows the saved folders and a button that fetches the account's folder tree and
 * opens it as a selectable tree. Requests go out through startNetAccess with a status code.
 * doNetAccess picks the home or mail data access class from the service URI, and postNetAccess
 * either builds the tree or splices a fetched sub-level into it. When the tree closes, the
 * selections are read back, merged with saved selections the tree does not hold, stored as JSON in
 * mUpdateRequest and redrawn. A non-null menuTree means the tree is open, and the toolbar, resume
 * and back-key handling all depend on it.
 */
package jp.selrerex.android.ui.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.core.resources.AppResources.LayoutResources;
import jp.selrerex.core.resources.AppResources.IdResources;
import jp.selrerex.android.resources.AppResources.DrawableRes;
import jp.selrerex.android.resources.AppResources.StringRes;
import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.ui.ServiceSettingActivity;
import jp.selrerex.android.ui.top.EmptyLeftMenuTreeListener;
import jp.selrerex.android.ui.top.FolderTreeBuilder;
import jp.selrerex.android.ui.top.FolderTreeBuilder.TreeMode;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.home.HomeService;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopActions;
import jp.selrerex.common.data.mail.SvgtMailConstants;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.ImapMailApi;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

/**
 * サービス設定（フォルダ選択対応）.
 * 
 */
public class ServiceSetting2Activity extends ServiceSettingActivity {

	/** item->id */
	public static final String KEY_ID = "id";

	/** item->name */
	public static final String KEY_NAME = "name";

	/** フォルダ選択設定 */
	FolderTreeBuilder menuTree;

	/** フォルダ選択設定 */
	PropertyItem selectedFolderPropertyItem;

	/**
	 * Parent view that createFolderTree attaches the tree to and removes an old tree from; it is
	 * also passed to the tree's close and back-key handlers.
	 */
	RelativeLayout rootView;

	/** フォルダ選択設定 */
	LinearLayout folderItemSettingContainer;

	/**
	 * Account radio setting read by isGetFolderTypeALL; when it equals "step", folders are
	 * requested one level at a time instead of recursively.
	 */
	static final String KEY_MENU_FOLDER_GETTING_TYPE = "menuFolderGettingType";
	static final String VAL_MENU_FOLDER_GETTING_STEP = "step";

	/** サービスの設定項目を置いているコンテナ */
	private LinearLayout serviceSettingContainer;

	/**
	 * リクエストキー.
	 */
	static final String KEY_FOR_FOLDEREDIT = "specificFolder";

	public ServiceSetting2Activity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = (RelativeLayout) findViewById(IdResources.rootView);
		serviceSettingContainer =
				(LinearLayout) findViewById(IdResources.service_setting_container);
	}

	/**
	 * 選択されていたフォルダを画面に再表示.
	 */
	private void addItemForSelectedFolder() {
		// The JSON form of the list is written into mUpdateRequest before the null check, so a
		// null list still stores an empty string.
		List<PropertyItem.SelectedFolderItem> list =
				selectedFolderPropertyItem.getSelectedFolderItemList();

		// mUpdateRequestが保持するプロパティの値=保存されているフォルダ情報を更新する
		mUpdateRequest.setPropertyData(selectedFolderPropertyItem.getId(),
				convertListSelectedFolderToStr(list));

		if (list == null) {
			return;
		}

		// One row per folder, showing only its name. Rows are appended to whatever the container
		// already holds, so onClosed clears it before calling here, and bindViewFromProperties
		// passes a freshly inflated one.
		for (PropertyItem.SelectedFolderItem item : list) {
			View view =
					getLayoutInflater().inflate(LayoutResources.service_setting_folder_item, folderItemSettingContainer,
							false);
			TextView tvForFolderItem =
					(TextView) view.findViewById(IdResources.InputTextView_Content);
			tvForFolderItem.setText(item.getName());

			folderItemSettingContainer.addView(view);

		}
		
		setScalableViewSize();
	}

	/**
	 * フォルダ選択の復元.
	 *
	 * @param folderItemList
	 *            フォルダリスト
	 */
	private void checkFolderItemSelected(List<FolderItem> folderItemList) {

		List<String> listIdFolderSelected;
		List<String> listNameFolderSelected;

		// A null first id means the selections are matched by folder name; otherwise they are
		// matched by id.
		listIdFolderSelected = selectedFolderPropertyItem.getListIdFolderSelected();
		if (!listIdFolderSelected.isEmpty()) {
			if (listIdFolderSelected.get(0) == null) {
				listNameFolderSelected = selectedFolderPropertyItem
						.getNamesFolderSelected();
				for (FolderItem item : folderItemList) {
					recursiveSetSelectedFolderItemByName(item, listNameFolderSelected);
				}
			} else {
				for (FolderItem item : folderItemList) {
					recursiveSetSelectedFolderItemById(item, listIdFolderSelected);
				}
			}
		}
	}

	/**
	 * 選択フォルダリストをJSON文字列に変換.
	 */
	private String convertListSelectedFolderToStr(
			List<PropertyItem.SelectedFolderItem> list) {
		// Produces a JSON array such as [{"name":"Inbox","id":"10"}]; a null or empty list, or a
		// JSONException, gives an empty string.
		if (list == null || list.isEmpty()) {
			return "";
		}
		try {
			JSONArray jsonArrayFolderItems = new JSONArray();
			for (PropertyItem.SelectedFolderItem item : list) {
				JSONObject jsonObjectFolderItem = new JSONObject();
				jsonObjectFolderItem.put("name", item.getName());
				jsonObjectFolderItem.put("id", item.getId());
				jsonArrayFolderItems.put(jsonObjectFolderItem);
			}
			return jsonArrayFolderItems.toString();

		} catch (JSONException ex) {
			ex.printStackTrace();
			return "";
		}
	}

	@Override
	public void enableToolbar() {
		// The toolbar stays off while the tree is open (menuTree non-null), except on Galaho;
		// onClosed sets menuTree to null before calling this, so the toolbar comes back.
		if (menuTree == null || isGalaho()) {
			super.enableToolbar();
		}
	}

    private Class<?> getcls(String clzName){

        // Maps a mail service URI to its data access class; any other URI yields null.
        if(clzName.equals("Pop.do")) {
            return PopActions.class;
        } else if(clzName.equals("Exchange.do")) {
            return ExchangeService.class;
        } else if(clzName.equals("Imap.do")) {
            return ImapMailApi.class;
        } else if(clzName.equals("Notes.do")) {
            return NotesService.class;
        } else if(clzName.equals("Svgt.do")) {
            return SvgtMailConstants.class;
        } else {
            return null;
        }

    }

	/**
	 * メール系のフォルダ獲得用のデータアクセスを呼び出す.
	 */
	protected MenuTree getFolderList(FolderSearchRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {

		long t = PerfTimer.start();
		// Sub-level fetches are always non-recursive, unlike the initial tree request, whose mode
		// comes from setupFolderRequest.
		request.setIsRecursive(false);

		// The "HomeUI.do" URI uses HomeService; every other URI goes through getcls to a class
		// whose instance is cast to MailService.
		String uri = service.getUri();
		MenuTree result =
				uri.equals("HomeUI.do") ? ((HomeService) getDataAccessInstance(
						HomeService.class)).getFolderList(request)
						: ((MailService) getDataAccessInstance(getcls(uri))).getFolderList(request);

		PerfTimer.end(t);
		return result;

	}

	/**
	 * フォルダを獲得するためのリクエストをデータアクセスへ.
	 */
	protected MenuTree getMenuTree(FolderSearchRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		String uri = service.getUri();
		return uri.equals("HomeUI.do") ? ((HomeService) getDataAccessInstance(HomeService.class))
				.getMenuTree(request) : ((MailService) getDataAccessInstance(getcls(uri))).getMenuTree(request);
	}

	/**
	 * フォルダを獲得する.
	 */
	public void getMenuTree() {

		// ユーザのセッションIDを取得
		String sessionId = getSessionId();

		// リクエスト
		FolderSearchRequest request =
				new FolderSearchRequest(sessionId, service.getProviderNo());

		// 返還値のフォルダツリーのキー
		request.setFolderSelectKey(KEY_FOR_FOLDEREDIT);

		// ネットダイアログの文言
		String message = getString(StringRes.NetDialog_GetMenuTree);

		// Chooses recursive or stepwise loading from the account's getting-type setting. The
		// dialog is shown before the request starts and dismissed in postNetAccess.
		setupFolderRequest(request, service.getProviderNo());

		showNetDialog(message);
		startNetAccess(STATUS_GET_MENU_TREE, request);

	}

	protected boolean isGetFolderTypeALL(int providerNo) {
		// 段階取得が設定されている場合はfalse
		String folderItemsGettingType =
				ServiceAccountUtil.getRadio(getAccountList(), providerNo,
						KEY_MENU_FOLDER_GETTING_TYPE);
		// Any value other than "step", including null, means the whole tree is requested; "step"
		// gives false, so the request is not recursive.
		return !VAL_MENU_FOLDER_GETTING_STEP.equals(folderItemsGettingType);
	}

	/**
	 * Status codes passed to startNetAccess and routed back through doNetAccess and postNetAccess;
	 * any other code goes to the base class.
	 */
	public static final int STATUS_GET_MENU_TREE = 1;

	public static final int STATUS_GET_FOLDER_LIST = 2;

	@Override
	protected ApiResponse doNetAccess(int what, ApiRequest request)
			throws McopBaseException {
		switch (what) {
		case STATUS_GET_MENU_TREE:
			return getMenuTree((FolderSearchRequest) request);

		case STATUS_GET_FOLDER_LIST:
			return getFolderList((FolderSearchRequest) request);

		default:
			return super.doNetAccess(what, request);
		}
	}

	/**
	 * フォルダ取得を再帰的に行うかを設定する.
	 */
	protected void setupFolderRequest(FolderSearchRequest request,
			int providerNo) {
		request.setIsRecursive(isGetFolderTypeALL(providerNo));
	}

	@Override
	protected boolean postNetAccess(int what, ApiResponse result) {

		switch (what) {
		case STATUS_GET_MENU_TREE:

			if (result != null) {
				// The available functions returned with the tree are stored for the provider and
				// on the service item, and then the tree view is built from the menus. A null
				// result skips the build but still dismisses the dialog.
				MenuTree mt = (MenuTree) result;

				List<FunctionInfo> funcInfoList = mt.getAvailableFunctions();
				if (funcInfoList != null) {
					setServiceAvailableFunctions(service.getProviderNo(),
							funcInfoList);
					service.setAvailableFunctions(funcInfoList);
				}
				createFolderTree(service, mt.getMenus());
			}

			dismissNetDialog();
			// The toolbar stays disabled while the tree is open; enableToolbar and onResume keep
			// it that way.
			disableToolbar();
			return false;

		case STATUS_GET_FOLDER_LIST:
			dismissNetDialog();
			// Saved selections are marked within the fetched sub-level before it is inserted under
			// the folder that asked for it. mTargetFolderItem is then cleared so a later fetch
			// sets its own target. A null result passes a null list to insertSubMenuFolder.
			List<FolderItem> root = result != null ? ((MenuTree) result).getMenus() : null;
			if (root != null)
				checkFolderItemSelected(root);

			menuTree.insertSubMenuFolder(root, mTargetFolderItem);

			mTargetFolderItem = null;
			
			setScalableViewSize();
			
			return false;

		default:
			return super.postNetAccess(what, result);
		}
	}

	/**
	 * フォルダツリーを表示する.
	 *
	 * @param service
	 * @param result
	 */
	protected void createFolderTree(ServiceItem service, List<FolderItem> result) {
		// Removes the view of any earlier tree so that only one tree is attached to rootView.
		if (menuTree != null) {
			if (menuTree.getTreeViewParent() != null) {
				rootView.removeView(menuTree.getTreeViewParent());
			}
		}

		menuTree = new FolderTreeBuilder(service, ServiceSetting2Activity.this,
				TreeMode.SELECT, new EmptyLeftMenuTreeListener() {

					@Override
					public void onClosed() {

						// On Galaho, opening the tree replaced the toolbar and blocked focus in
						// the settings container; both are restored here.
						if (isGalaho()) {
							disableToolbar();
							resetToolbarItems();
							serviceSettingContainer
									.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
							setToolbarItem();
						}
						// Rebuilds the selection from every folder marked in the tree, plus the
						// saved selections whose ids match no folder in the tree.
						folderItemSettingContainer.removeAllViews();

						List<PropertyItem.SelectedFolderItem> tmpList =
								new ArrayList<PropertyItem.SelectedFolderItem>();
						for (FolderItem item : menuTree.getFolderItems()) {
							if (item.isSelected()) {
								tmpList.add(selectedFolderPropertyItem
										.createSelectedFolder(item.getFolderId(),
												item.getName()));
								folderItemMap.put(item.getFolderId(), item);
							}

						}
						tmpList.addAll(getUnloadedFolders());
						selectedFolderPropertyItem
								.setSelectedFolderItemList(tmpList);
						addItemForSelectedFolder();
						// Clearing menuTree marks the tree as closed, which lets enableToolbar
						// restore the toolbar.
						menuTree = null;
						enableToolbar();
					}

					@Override
					public void onGetFolderList(ServiceItem service,
							FolderItem folderItem) {

						// ユーザのセッションIDを取得
						String sessionId = getSessionId();

						// リクエスト
						FolderSearchRequest request =
								new FolderSearchRequest(sessionId, ServiceSetting2Activity.this.service
										.getProviderNo());

						// Requests the children of the expanded folder at a nest level of its
						// parent count plus 2; for example, a folder with one parent asks for
						// level 3. The folder is kept in mTargetFolderItem so postNetAccess knows
						// where to insert the result.
						request.setSearchRoot(folderItem.getFolderId());
						request.setNestLevel(folderItem.takeParentCount() + 2);
						request.setFolderSelectKey(KEY_FOR_FOLDEREDIT);

						mTargetFolderItem = folderItem;

						String message = getString(StringRes.NetDialog_GetMenuTree);

						showNetDialog(message);
						startNetAccess(STATUS_GET_FOLDER_LIST, request);
					}

					@Override
					public void onServiceAction(ServiceItem service, View v) {
						// Reloads the whole tree with a new menu-tree request.
						getMenuTree();
					}
				});

		// Selection flags are set before the tree is built so that saved folders appear checked.
		if (result != null)
			checkFolderItemSelected(result);
		menuTree.createMenuTree(rootView, result);
		if (isGalaho()) {
			// On Galaho, focus is kept out of the settings container while the tree is open, and
			// the toolbar is replaced by a Done button.
			serviceSettingContainer
					.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			setUpToolbarWhenOpenMenuTreeForGalaho();
		}
		setScalableViewSize();
	}

	private void setUpToolbarWhenOpenMenuTreeForGalaho() {

		// Six toolbar slots; only the last one holds Done, which asks the open tree to close
		// through handleCloseTree.
		ToolbarItem[] toolbarItems = { null, null, null, null, null, null };
		toolbarItems[5] =
				new ToolbarItem("Done", getResources().getDrawable(
						DrawableRes.toolbar_exec_done));
		toolbarItems[5].setActionListener(new ItemActionListener() {
			@Override
			public void onActionFired() {
				if (menuTree != null) {
					menuTree.handleCloseTree(rootView);
				}
			}
		});
		replaceToolbarItems(toolbarItems);
	}

	/**
	 * サービス固有の設定項目をUI上に展開.
	 *
	 * @param property
	 *            プロパティ
	 */
	@Override
	protected ViewGroup bindViewFromProperties(PropertyItem property) {
		if (property.getType() == PropertyItem.PropertyType.FOLDER_TREE_SELECT) {
			// Folder choices are read from and written back to this new PropertyItem. The button
			// below opens the tree by calling getMenuTree.
			selectedFolderPropertyItem = new PropertyItem(property);

			// フォルダツリーを開く為のボタン
			ViewGroup view =
					(ViewGroup) getLayoutInflater().inflate(
							LayoutResources.service_setting_folder_layout, rootView,
							false);
			View treeButton = view.findViewById(IdResources.imgBtnShowMenuTree);

			treeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getMenuTree();
				}
			});

			folderItemSettingContainer =
					(LinearLayout) view.findViewById(IdResources.folderContainer);
			
			TextView token = (TextView) view.findViewById(IdResources.tv_title_folder_setting);
			token.setText(property.getName());
			
			TextScaler.addScaleTag(token);
			TextScaler.setViewStyle(token, getScaleLevel());
			
			// Shows the saved folders and writes their JSON into mUpdateRequest straight away.
			addItemForSelectedFolder();

			return view;
		} else {
			return super.bindViewFromProperties(property);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Keeps the toolbar disabled when the activity resumes with the tree open on non-Galaho
		// devices.
		if (menuTree != null && !isGalaho()) {
			/* メニューを開いた状態でonResumeがよばれるときはツールバーを無効にする */
			disableToolbar();
		}
	}

	/** ツリーに読み込まれていない選択フォルダを返す */
	private List<PropertyItem.SelectedFolderItem> getUnloadedFolders() {
		List<PropertyItem.SelectedFolderItem> itemList =
				selectedFolderPropertyItem.getSelectedFolderItemList();

		List<PropertyItem.SelectedFolderItem> unloadedFolders =
				new ArrayList<PropertyItem.SelectedFolderItem>();

		// A missing saved list, or an empty list of saved ids, yields an empty result.
		if ((itemList == null)
				|| selectedFolderPropertyItem.getListIdFolderSelected()
						.isEmpty()) {
			return unloadedFolders;
		} else {
			List<FolderItem> folderItems = menuTree.getFolderItems();

			for (PropertyItem.SelectedFolderItem item : itemList) {
				String folderId = item.getId();

				// An item is kept only if no tree folder has its id. A null or empty id clears the
				// flag on the first pass, so such an item is dropped whenever the tree holds any
				// folder. For example, with saved ids 10 and 42 and a tree holding 10 and 11, only
				// 42 is kept.
				boolean isExisted = true;

				// フォルダの設定未保存と仮定して存在確認
				for (FolderItem fi : folderItems) {
					if (StringUtil.isEmpty(folderId)
							|| !(fi == null || fi.getFolderId() == null ||
									!fi.getFolderId().equals(folderId)))
						isExisted = false;
				}
				if (isExisted)
					unloadedFolders.add(item);
			}
			return unloadedFolders;
		}

	}

	private void recursiveSetSelectedFolderItemById(FolderItem folder,
			List<String> selectedId) {
		// Sets the flag to true or false on every node, so folders not in the list are unselected.
		folder.setSelected(selectedId.contains(folder.getFolderId()));
		List<FolderItem> children = folder.getChildList();
		if (children != null && !children.isEmpty()) {
			for (FolderItem child : children) {
				recursiveSetSelectedFolderItemById(child, selectedId);
			}
		}
	}

	private void recursiveSetSelectedFolderItemByName(FolderItem folder,
			List<String> selectedName) {
		folder.setSelected(selectedName.contains(folder.getName()));
		List<FolderItem> children = folder.getChildList();
		if (children != null && !children.isEmpty()) {
			for (FolderItem child : children) {
				recursiveSetSelectedFolderItemByName(child, selectedName);
			}
		}
	}

	/**
	 * Selected folders keyed by folder id, filled in onClosed.
	 */
	HashMap<String, FolderItem> folderItemMap = new HashMap<String, FolderItem>();

	/**
	 * Folder whose sub-level is being fetched; onGetFolderList sets it, and postNetAccess clears
	 * it after the insertion.
	 */
	private FolderItem mTargetFolderItem;

	/**
	 * Backキー押下時
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the tree is open, Back goes to the tree instead of the activity and the method
		// returns false; otherwise the default handling applies.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (menuTree != null && rootView != null) {
				menuTree.onBackButtonDown(rootView);
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
