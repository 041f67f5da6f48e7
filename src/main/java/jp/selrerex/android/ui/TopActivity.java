/*
 * Runs the top screen: a scrollable tree of services and their folders inside mTreeTop, next to an
 * optional mail list pane. absonCreate restores the saved MailListState and builds one row per
 * enabled service, and absResultGetMenuTree receives a folder menu and rebuilds that service's
 * folder rows through createFolderTree and the recursive createFolderRow. Each folder row gets a
 * tap action chosen by FolderType. The action either opens another screen or starts a numbered
 * network request. Fields such as mTargetService, mTargetFolder and mTargetChildContainer record
 * which row a pending request belongs to. They are set before startNetAccess and cleared when the
 * result is consumed or the request is cancelled. Each resume also runs an app version check,
 * whose callbacks can send the user to the store or log them out.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.c.AppResources;
import jp.selrerex.android.data.appversion.AppVersionContract;
import jp.selrerex.android.data.appversion.AppVersionException;
import jp.selrerex.android.data.appversion.AppVersionModel;
import jp.selrerex.android.data.appversion.AppVersionPresenter;
import jp.selrerex.android.data.params.MailListParams;
import jp.selrerex.android.data.params.MailReadStatusUpdater;
import jp.selrerex.android.data.state.MailListState;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.async.CardListHelper;
import jp.selrerex.android.ui.async.StatusMail;
import jp.selrerex.android.ui.preference.AppPreferences;
import jp.selrerex.android.ui.resource.ResourceSetter;
import jp.selrerex.android.ui.task.PagingSettings;
import jp.selrerex.android.ui.util.ImageResourceUtil;
import jp.selrerex.android.ui.util.LocalFileHelper;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.MailListAdapter2;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.filemanager.FileListRequest;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.filemanager.FolderTreeRequest;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.mail.MailProviderRequest;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service2.ServiceActionItem;
import jp.selrerex.common.data.service2.ServiceActionResponse;
import jp.selrerex.common.task.TaskSwitch;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.TimeZoneUtil;

public class TopActivity extends BaseTopActivity implements
		AppVersionContract.View2 {

	/**
	 * Holds the listener only while the store upgrade dialog is open. requiredAppVersion shows no
	 * second dialog while it is set, and both answers clear it through detachYesNoDialogHandler.
	 */
	private YesNoListener yesNoDialogHandler = null;

	// ProviderNo ごとにツリー上のサービス行の ViewGroup を保持する。

	private Map<Integer, ViewGroup> mVisibleItemRow;
	/**
	 * Child order is one leading PaddingView, one row per enabled service in mServiceList order,
	 * then a trailing PaddingView. getServiceViewIndex and getItemPoint both rely on this order.
	 */
	private ViewGroup mTreeTop;

	/**
	 * Returns icon resources for the shared tree code. Folder and service icons come from
	 * ImageResourceUtil, and expand and collapse use the fixed tree drawables.
	 */
	protected class ResourceWrapperImpl implements ResourceWrapper {

		@Override
		public int getClosedFolderImageResouceId(FolderType folderType) {
			return ImageResourceUtil.getClosedFolderImageResouceId(folderType);
		}

		@Override
		public int getOpenedFolderImageResouceId(FolderType folderType) {
			return ImageResourceUtil.getOpenedFolderImageResouceId(folderType);
		}

		@Override
		public int getFolderImageResouceId(FolderType folderType) {
			return ImageResourceUtil.getFolderImageResouceId(folderType);
		}

		@Override
		public int getServiceImageResouceId(String serviceName) {
			return ImageResourceUtil.getServiceImageResouceId(serviceName);
		}

		@Override
		public int getImageResourceIdFromFileExtension(String fileExtension) {
			// The file extension lookup is the only one that also needs the application object.
			return ImageResourceUtil.getImageResourceIdFromFileExtension(
					fileExtension, mApplication);
		}

		@Override
		public int getTreeExpand() {
			return AppResources.DrawableRes.tree_expand;
		}

		@Override
		public int getTreeCollapse() {
			return AppResources.DrawableRes.tree_collapse;
		}
	}

	@Override
	protected MailListState createActivityData() {
		// Gives a fresh, empty state. absonCreate then replaces mInstanceData with whatever the
		// application restores for this class.
		return new MailListState();
	}

	@Override
	protected ResourceWrapper createResourceWrapperImpl() {
		return new ResourceWrapperImpl();
	}

	@Override
	public void absonCreate(Bundle savedInstanceState) {
		// The steps below must stay in this order. mListView and mTreeTop have to be looked up
		// before setViewWidth and initializeServiceList use them. mInstanceData and mServiceList
		// have to be restored first, because initializeServiceList returns early when either is
		// null.
		long start_nsec = PerfTimer.start();
		setContentView(AppResources.LayoutRes.main);
		prepareToolbarItems();

		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The list pane can be missing from the layout, so every later use checks mListView for
		// null.
		mListView = (ListView) findViewById(AppResources.IdRes.Main_ListView);
		if (mListView != null) {
			PerfTimer.debug("mListView not null");
			mListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> listview, View item,
						int position, long id) {
					// Position indexes straight into the cached "MailList" result, so the adapter
					// must show the same items in the same order. absResultGetMenuTree sets this
					// global to null, and then taps do nothing.
					MailListResult response = (MailListResult) getGlobalObject("MailList");
					if (response == null)
						return;

					MailItem mail = response.getMailItemList().get(position);
					// Items that are StatusMail instances are shown in the list, but tapping them
					// opens nothing.
					boolean isStatusMail = (mail instanceof StatusMail) ? true
							: false;
					if (isStatusMail == false) {
						SelrerexApplication application = (SelrerexApplication) getApplication();
						Class<?> nextActivity = application
								.dispatchActivity(SelrerexApplication.ActivityDestination.MAIL_LIST_ACTIVITY);
						// The target class comes from the application's dispatch table. The
						// position is passed as an extra so that screen can select the same item,
						// together with the current read-flag setting.
						Intent intent = new Intent(TopActivity.this,
								nextActivity);
						intent.putExtra("OpenNew", false);
						intent.putExtra("SelectItemPos", position);
						intent.putExtra("enableSetReadFlag", mInstanceData
								.getEnableSetReadFlg());

						startActivity(intent);
					}
				}
			});
		} else {
			PerfTimer.debug("mListView null");
		}
		// This state was stored by onKeyDown on the back key. It can be null, which
		// initializeServiceList checks.
		mInstanceData = (MailListState) mApplication
				.restoreInstance(getClass());
		mServiceList = getServiceList();
		mAccountList = getAccountList();

		// The service tree container sits inside the Main_Tree view, so it is looked up in two
		// steps.
		mTreeTop = (ViewGroup) findViewById(AppResources.IdRes.Main_Tree)
				.findViewById(AppResources.IdRes.Tree_TopContainer);

		setViewWidth();
		initializeServiceList();
		LocalFileHelper.checkAutoDelete(mApplication.getLoginId(),
				mApplication.getAuthKey());

		PerfTimer.end(start_nsec);
	}

	@Override
	protected void absOnResume() {
		// If TaskSwitch holds a pending scheme URL, a service action response or a service action
		// item, the "autoopenservice_didloginflag" global is dropped.
		String mSchemeURI = TaskSwitch.getSchemeUrl();
		ServiceActionResponse saResp = TaskSwitch.getServiceActionResponse();
		ServiceActionItem saItem = TaskSwitch.getServiceActionItem();
		if (mSchemeURI != null || saResp != null || saItem != null) {
			removeGlobalObject("autoopenservice_didloginflag");
		}

		if (mListView != null) {
			// The mail pane is visible only when MAIL_APP_TYPE equals 1, with the application's
			// default used when the preference is absent. INVISIBLE keeps its share of the layout
			// width, which matches the weight split made by setViewWidth.
			int type = mAppPrefs.getInt("MAIL_APP_TYPE", getSelrerexApplication().getMailUIDefault());
			mListView.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
		}

		// A new model and presenter are created on every resume, so the check repeats each time.
		// This activity implements AppVersionContract.View2, whose callbacks are errorAppVersion,
		// requiredAppVersion and unRequiredAppVersion below.
		AppVersionModel model = new AppVersionModel(this);
		AppVersionPresenter presenter = new AppVersionPresenter(model);
		presenter.view = this;
		presenter.fetchVersionCheck();
	}

	@Override
	protected void absOnSaveInstanceState(Bundle outState) {
	}

	/**
	 * フォルダ取得応答を受け取る
	 */
	@Override
	protected void absResultGetMenuTree(int respCode, ApiResponse response) {
		// 前の一覧は消す
		destractPreviousFolderTree();
		// destractPreviousFolderTree has to run first, because it reads the old target service
		// from mInstanceData before setFolderList replaces it. createFolderTree then reads the new
		// list. mTargetService must have been set by whoever sent the menu request.
		mInstanceData.setFolderList(mTargetService,
				((MenuTree) response).getMenus());
		createFolderTree(mTargetService);
		// In Mcfgw mode the URI of the service that was just opened is remembered.
		if (mApplication.isMcfgwMode()) {
			mServiceUri = mTargetService.getUri();
		}
		// mTargetService only names the service of the pending request, so it is cleared once the
		// response is consumed.
		mTargetService = null;
		setScalableViewSize();
		// Opening a service empties the mail pane.
		if (mListView != null) {
			MailListAdapter2 adapter = (MailListAdapter2) mListView.getAdapter();
			if (adapter != null) {
				adapter.removeAll();
			}
		}
		// Clearing "MailList" makes list taps return early until a new mail list is cached.
		setGlobalObject("FolderList", response);
		setGlobalObject("MailList", null);
		setGlobalObject("ScheduleGroupList", null);
		existPollingResponse(response);
	}

	@Override
	protected void updateShortCutInfo(FolderItem folderItem, int result) {
	}

	private void getMailList(ServiceItem service, FolderItem folder,
			String folderId, TextView unreadView) {
		// Both paths set mTargetService first. The modern path hands a MailListParams to
		// startMailModernUI. The classic path sends request code 2 and keeps the folder and unread
		// view for the response.
		mTargetService = service;
		int providerNo = service.getProviderNo();
		FolderType folderType = folder.getFolderType();
		if (getSelrerexApplication().isSettingMailModernUI()) {
			MailListParams.Builder builder = new MailListParams.Builder();
			if (checkMailTimeZone()) {
				builder.setTimeZoneId(TimeZoneUtil.getDefaultTimeZone());
			}
			// The fetch size is only capped when the provider pages step by step and supports
			// message-id offsets. The count is max(20, paging): a paging of 50 gives 50, and a
			// paging of 10 is raised to 20.
			if (PagingSettings.getInstance().isStepbyWithProviderNo(providerNo, "mailListGettingType")
					&& isAvailableMailMessageIdAsOffset(providerNo)) {
				builder.setCount(Math.max(20,
						PagingSettings.getPaging(getSelrerexApplication(), providerNo)));
			}
			builder.setProviderNo(providerNo).setFolderId(folderId).setPage(1)
					.setFolderType(folderType).setRootUri(service.getUri())
					.setServiceName(folder.getName())
					.setTargetScreen("MAIL_LIST").setFolderItem(folder);
			startMailModernUI(builder.build());
		} else {
			MailRequest request = new MailRequest(getSessionId(),
					providerNo, folderType, folderId, 1);
			// Public folders get their own progress message.
			String message = getString(folderType == FolderType.PUBLIC
					? AppResources.StringRes.NetDialog_GetMailList_PubFolder
					: AppResources.StringRes.NetDialog_GetMailList);
			// Paging options are applied to the request before the count override below, so that
			// override wins when it applies.
			PagingSettings.setStepByOption(getSelrerexApplication(), request,
					providerNo);
			if (checkMailTimeZone()) {
				request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
			}
			if (PagingSettings.getInstance().isStepbyWithProviderNo(providerNo, "mailListGettingType")
					&& isAvailableMailMessageIdAsOffset(request.getProviderNo())) {
				request.setCount(Math.max(20,
						PagingSettings.getPaging(getSelrerexApplication(), providerNo)));
			}
			showNetDialog(message);
			// These fields are set before startNetAccess, so they are already in place when the
			// code 2 response is handled.
			mTargetUnreadView = unreadView;
			mTargetFolder = folder;
			startNetAccess(2, request);
		}
	}

	@Override
	protected ViewGroup createFolderRow(final ServiceItem service,
			final FolderItem folderItem) {
		// Builds one folder row and, recursively, the rows of any child folders it already holds.
		// The tag stores the FolderItem so findFolderContainer can match rows by folder id. The
		// rest of the method sets the icon, a tap action chosen by folder type, the unread count
		// and expand behaviour for three cases: no children, children not yet loaded, and children
		// already loaded.
		ViewGroup folderRow = (ViewGroup) mInflater.inflate(
				AppResources.LayoutRes.treeview_item, null);
		final ImageButton expandBtn = (ImageButton) folderRow
				.findViewById(AppResources.IdRes.TreeViewItem_ExpandBtn);
		final ImageView folderImage = (ImageView) folderRow
				.findViewById(AppResources.IdRes.TreeViewItem_ItemImage);
		Button itemText = (Button) folderRow
				.findViewById(AppResources.IdRes.TreeViewItem_ItemText);
		final TextView unreadMail = (TextView) folderRow
				.findViewById(AppResources.IdRes.TreeViewItem_MailNum);
		final ViewGroup childContainer = (ViewGroup) folderRow
				.findViewById(AppResources.IdRes.TreeViewItem_ChildContainer);
		folderRow.setTag(folderItem);
		int folderImageResId = getResourceWrapper().getFolderImageResouceId(
				folderItem.getFolderType());
		// A resource id of 0 means there is no icon for this type. INVISIBLE rather than GONE
		// keeps the text aligned with rows that do have an icon.
		if (folderImageResId == 0) {
			folderImage.setVisibility(View.INVISIBLE);
		} else {
			folderImage.setImageResource(folderImageResId);
			folderImage.setVisibility(View.VISIBLE);
		}
		itemText.setText(folderItem.getName());
		final String folderId = folderItem.getFolderId();
		final FolderType folderType = folderItem.getFolderType();
		// Folders with an empty id are shown but get no tap action.
		if (!StringUtil.isEmpty(folderId)) {
			if (folderType == FolderType.CALENDAR) {
				itemText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The modern calendar opens only when the app setting is on and the
						// service offers "CalendarInterface2.0". Otherwise the classic calendar
						// opens.
						if (getSelrerexApplication().isSettingCalendarModernUI()
								&& ServiceFilters.isAvailableFunction(service, "CalendarInterface2.0")) {
							showCalendarModern(folderId, service.getProviderNo());
						} else {
							showCalendarClassic(service, folderId, folderType,
									folderItem);
						}
					}
				});
			} else if (folderType == FolderType.CONTACT) {
				itemText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// These fields are set even on the modern path, because startCardModernUI
						// is passed mTargetFolder's name and mTargetService's URI.
						mTargetFolder = folderItem;
						mTargetService = service;
						String message = getString(AppResources.StringRes.NetDialog_GetContactList);
						String sessionId = getSessionId();
						int providerNo = service.getProviderNo();
						if (getSelrerexApplication().isSettingAddressModernUI()) {
							startCardModernUI(folderType, providerNo, folderId,
									mTargetFolder.getName(),
									mTargetService.getUri(), "Detail", 0);
						} else {
							// The classic path sends request code 20, with asynchronous options
							// added by CardListHelper for this provider.
							ContactQuery query = new ContactQuery(sessionId,
									providerNo, folderId, folderType);
							CardListHelper.setupAsyncOption(query,
									TopActivity.this, providerNo);
							showNetDialog(message);
							startNetAccess(20, query);
						}
					}
				});
			} else if (folderType == FolderType.GALCONTACT) {
				itemText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (getSelrerexApplication().isSettingAddressModernUI()) {
							startCardModernUI(folderType, service.getProviderNo(),
									folderId, folderItem.getName(),
									service.getUri(), "Detail", 0);
						} else {
							// The classic global address list makes no server call. It opens
							// CardListActivity in mode 3 with an empty result of total 0 that
							// carries the provider, folder id and service URL.
							ContactListResult result = new ContactListResult();
							result.setCardList(new ArrayList<>());
							result.setProviderNo(service.getProviderNo());
							result.setFolderId(folderId);
							result.setMenuId(FolderType.GALCONTACT);
							result.setUrl(service.getUri());
							result.setTotal(0);
							Intent intent = new Intent(TopActivity.this,
									CardListActivity.class);
							intent.putExtra("Mode", 3);
							intent.putExtra("CardListResponse", result);
							startActivity(intent);
						}
					}
				});
			} else if (folderType == FolderType.TRASH) {
				// This flag is read once, when the row is built. When it is true, a tap lists the
				// trash mail and a long press asks to clear the trash. When it is false, a tap
				// asks to clear and a long press is ignored.
				final boolean trashFolderMailOperationFlag = ServiceFilters
						.isAvailableFunction(service, "TrashFolderMailOperation");
				final String title = folderItem.getName();
				final String message = String.format(
						getString(AppResources.StringRes.Main_TrashConfirm),
						folderItem.getName());
				final YesNoListener trashDialogHandler = new YesNoListener() {
					@Override
					public void performNo() {
					}

					@Override
					public void performYes() {
						mTargetFolder = folderItem;
						mTargetService = service;
						String netMessage = getString(AppResources.StringRes.NetDialog_ClearTrash);
						int providerNo = service.getProviderNo();
						// Clearing uses a bare provider request sent as code 10, and the target
						// fields are set first for the response.
						MailProviderRequest request = new MailProviderRequest(
								getSessionId(), providerNo);
						showNetDialog(netMessage);
						startNetAccess(10, request);
					}
				};
				itemText.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						if (trashFolderMailOperationFlag) {
							showYesNoDialog(title, message, trashDialogHandler);
							return true;
						}
						// Returning false leaves the long press unconsumed.
						return false;
					}
				});
				itemText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (trashFolderMailOperationFlag) {
							getMailList(service, folderItem, folderId,
									unreadMail);
						} else {
							showYesNoDialog(title, message, trashDialogHandler);
						}
					}
				});
			} else if (folderType == FolderType.FILEMANAGER_FOLDER) {
				itemText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mTargetFolder = folderItem;
						mTargetService = service;
						String message = getString(AppResources.StringRes.FileManager_NetDlgMsg_GetFileList);
						int providerNo = service.getProviderNo();
						boolean includeFolder = ServiceFilters
								.isAvailableFileListIncludeFolder(service);
						// A file listing is requested with code 1001. Whether subfolders are
						// included depends on the service filter, and the two empty strings and 0
						// are fixed arguments.
						FileListRequest request = new FileListRequest(
								getSessionId(), providerNo, folderId, "", "",
								0, includeFolder);
						showNetDialog(message);
						startNetAccess(1001, request);
					}
				});
			} else if (folderType == FolderType.FILEMANAGER_FAVOLITE_GROUP) {
				// お気に入りグループ自体には動作を割り当てない
			} else if (folderType == FolderType.TASK
					|| folderType == FolderType.TASK_DEFAULT) {
				itemText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startTaskScreen(service.getProviderNo(), folderType,
								folderId, folderItem.getName());
					}
				});
			} else if (folderType == FolderType.NOTE
					|| folderType == FolderType.NOTE_DEFAULT) {
				// Note folders open the memo screen with the folder's own type, id and name.
				itemText.setOnClickListener(v -> startMemo(
						service.getProviderNo(), folderItem.getFolderType(),
						folderItem.getFolderId(), folderItem.getName()));
			} else {
				// Every type not handled above is treated as a mail folder.
				itemText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						getMailList(service, folderItem, folderId, unreadMail);
					}
				});
			}
		}
		// The unread count is shown even for folders with an empty id, which have no tap action.
		updateUnreadCount(folderItem.getUnreadCount(), unreadMail);

		// INVISIBLE keeps the indentation of leaf rows in line with rows that have a button.
		if (!folderItem.hasChild()) {
			expandBtn.setVisibility(View.INVISIBLE);
			childContainer.setVisibility(View.GONE);
		} else if (folderItem.getChildList() == null) {
			// 子フォルダ未取得：展開時にサーバーから取得する
			if (!isGetFolderTypeALL(service.getProviderNo())) {
				// Children are fetched lazily only when the provider does not load all folder
				// types at once. Otherwise this row keeps the layout's default button and gets no
				// listener.
				expandBtn.setImageResource(AppResources.DrawableRes.tree_expand);
				childContainer.setVisibility(View.GONE);
				expandBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The first branch collapses an open row. The second builds rows from
						// children fetched earlier. The third asks the server for the children.
						if (childContainer.getVisibility() == View.VISIBLE) {
							expandBtn
									.setImageResource(AppResources.DrawableRes.tree_expand);
							childContainer.setVisibility(View.GONE);
							collapseChildTree(childContainer);
						} else if (folderItem.getChildList() != null) {
							expandBtn
									.setImageResource(AppResources.DrawableRes.tree_collapse);
							List<FolderItem> childList = folderItem.getChildList();
							// Rows are built only while the container holds fewer rows than the
							// list. For example, 3 children and 0 rows builds 3 rows, and after a
							// collapse and reopen 3 is not less than 3, so the existing rows are
							// reused.
							if (childContainer.getChildCount() < childList.size()) {
								for (FolderItem childFolder : childList) {
									ViewGroup childRow = createFolderRow(service,
											childFolder);
									if (childRow != null)
										childContainer.addView(childRow);
								}
								setScalableViewSize();
							}
							childContainer.setVisibility(View.VISIBLE);
						} else {
							mTargetService = service;
							int providerNo = service.getProviderNo();
							FolderSearchRequest request = new FolderSearchRequest(
									getSessionId(), providerNo);
							request.setSearchRoot(folderItem.getFolderId());
							// The search depth is relative to the tree root. A folder with 1
							// parent asks for nest level 3, so its children are returned.
							request.setNestLevel(folderItem.takeParentCount() + 2);
							showNetDialog(getString(AppResources.StringRes.FileManager_NetDlgMsg_GetFolderTree));
							mTargetFolder = folderItem;
							// The response handler for code 3 needs the container, button and icon
							// to fill the new rows in.
							mTargetChildContainer = childContainer;
							mTargetExpandBtn = expandBtn;
							mTargetFolderImage = folderImage;
							startNetAccess(3, request);
						}
					}
				});
			}
		} else {
			// Children that are already known are built right away but start collapsed.
			for (FolderItem childFolder : folderItem.getChildList()) {
				ViewGroup childRow = createFolderRow(service, childFolder);
				if (childRow != null)
					childContainer.addView(childRow);
			}
			childContainer.setVisibility(View.GONE);
			expandBtn.setImageResource(AppResources.DrawableRes.tree_expand);
			// File manager folders switch between open and closed folder icons. When a folder has
			// no subfolders listed, the expand button is hidden instead of toggled.
			if (folderItem instanceof FileManagerFolderItem) {
				expandBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						List<FolderItem> childList = folderItem.getChildList();
						if (childContainer.getVisibility() == View.VISIBLE) {
							folderImage.setImageResource(getResourceWrapper()
									.getClosedFolderImageResouceId(folderType));
							if (childList != null && childList.size() != 0) {
								expandBtn
										.setImageResource(AppResources.DrawableRes.tree_expand);
							} else {
								expandBtn.setVisibility(View.INVISIBLE);
							}
							childContainer.setVisibility(View.GONE);
							collapseChildTree(childContainer);
						} else if (((FileManagerFolderItem) folderItem)
								.isSubFolderStatus()) {
							folderImage.setImageResource(getResourceWrapper()
									.getOpenedFolderImageResouceId(folderType));
							if (childList != null && childList.size() != 0) {
								expandBtn
										.setImageResource(AppResources.DrawableRes.tree_collapse);
							} else {
								expandBtn.setVisibility(View.INVISIBLE);
							}
							// Rows are built only into an empty container, so reopening does not
							// duplicate them.
							if (childContainer.getChildCount() == 0
									&& childList != null && childList.size() > 0) {
								for (FolderItem childFolder : childList) {
									ViewGroup childRow = createFolderRow(service,
											childFolder);
									if (childRow != null)
										childContainer.addView(childRow);
								}
								setScalableViewSize();
							}
							childContainer.setVisibility(View.VISIBLE);
						} else {
							mTargetService = service;
							int providerNo = service.getProviderNo();
							// The server is asked for this folder's tree using its stored folder
							// count, with code 1000, when isSubFolderStatus is false.
							FolderTreeRequest request = new FolderTreeRequest(
									getSessionId(), providerNo, folderId,
									((FileManagerFolderItem) folderItem)
											.getFolderCount());
							showNetDialog(getString(AppResources.StringRes.FileManager_NetDlgMsg_GetFolderTree));
							mTargetFolder = folderItem;
							mTargetChildContainer = childContainer;
							mTargetExpandBtn = expandBtn;
							mTargetFolderImage = folderImage;
							startNetAccess(1000, request);
						}
					}
				});
			} else {
				// Other folders already hold their rows, so expanding only toggles visibility and
				// the button image.
				expandBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (childContainer.getVisibility() == View.VISIBLE) {
							expandBtn
									.setImageResource(AppResources.DrawableRes.tree_expand);
							childContainer.setVisibility(View.GONE);
							collapseChildTree(childContainer);
						} else {
							expandBtn
									.setImageResource(AppResources.DrawableRes.tree_collapse);
							childContainer.setVisibility(View.VISIBLE);
						}
					}
				});
			}
			expandBtn.setVisibility(View.VISIBLE);
		}
		return folderRow;
	}

	@Override
	protected void createFolderTree(final ServiceItem service) {
		// The service row index is the service position plus one, which skips the leading padding
		// view. The method returns early if the service is not found or if its folder list is null
		// or empty.
		int servicePos = getServiceItemPos(service);
		if (servicePos < 0)
			// まず無いはず
			return;
		List<FolderItem> folderList = mInstanceData.getFolderList();
		if (folderList == null || folderList.size() <= 0)
			return;
		ViewGroup serviceItem = (ViewGroup) mTreeTop
				.getChildAt(getServiceViewIndex(servicePos));
		final ImageButton expandBtn = (ImageButton) serviceItem
				.findViewById(AppResources.IdRes.TreeViewItem_ExpandBtn);
		final ViewGroup childContainer = (ViewGroup) serviceItem
				.findViewById(AppResources.IdRes.TreeViewItem_ChildContainer);

		// Rows that createFolderRow returns as null are skipped.
		for (FolderItem folderItem : folderList) {
			ViewGroup child = createFolderRow(service, folderItem);
			if (child != null)
				childContainer.addView(child);
		}
		childContainer.setVisibility(View.VISIBLE);
		expandBtn.setImageResource(AppResources.DrawableRes.tree_collapse);
		expandBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (childContainer.getVisibility() == View.VISIBLE) {
					expandBtn
							.setImageResource(AppResources.DrawableRes.tree_expand);
					childContainer.setVisibility(View.GONE);
					// Collapsing the service runs collapseChildTree on each top-level folder row,
					// not only on the container.
					int childCount = childContainer.getChildCount();
					for (int i = 0; i < childCount; i++) {
						ViewGroup item = (ViewGroup) childContainer
								.getChildAt(i);
						collapseChildTree(item);
					}
				} else {
					expandBtn
							.setImageResource(AppResources.DrawableRes.tree_collapse);
					childContainer.setVisibility(View.VISIBLE);
				}
			}
		});
		expandBtn.setVisibility(View.VISIBLE);
		// Shortcut mode opens a folder automatically. The "Rabbit.do" service takes its first
		// folder, and other services map paramAction to a folder type. If no folder is found, an
		// alert is shown and the method stops.
		if (mApplication.isMcfgwMode() && mApplication.isShrotCutMode()) {
			FolderItem targetFolder = null;
			if (service.getUri().equals("Rabbit.do")) {
				targetFolder = folderList.get(0);
			} else {
				targetFolder = getTargetFolderItem(folderList, paramAction);
			}
			if (targetFolder == null) {
				showAlert("エラー",
						getString(AppResources.StringRes.Alert_ServiceNothing));
				return;
			}
			// Only the folder rows directly under this service are searched by name. The shortcut
			// flag is turned off after the click.
			Button targetButton = getServiceButton2(childContainer,
					targetFolder.getName());
			if (targetButton != null)
				targetButton.performClick();
			mApplication.setShrotCutMode(false);
		}
	}

	@Override
	protected void destractPreviousFolderTree() {
		// Removes the folder rows of the service that mInstanceData currently targets and hides
		// its expand button. The folder list is reset whenever that service is still in the list,
		// even if the list was already null.
		ServiceItem targetService = mInstanceData.getTargetService();
		if (targetService != null) {
			int idx = getServiceItemPos(targetService);
			if (idx >= 0) {
				if (mInstanceData.getFolderList() != null) {
					ViewGroup serviceItem = (ViewGroup) mTreeTop
							.getChildAt(getServiceViewIndex(idx));
					ImageButton expandBtn = (ImageButton) serviceItem
							.findViewById(AppResources.IdRes.TreeViewItem_ExpandBtn);
					// GONE matches the state initializeServiceList gives a service row that has no
					// folders.
					expandBtn.setVisibility(View.GONE);
					ViewGroup childContainer = (ViewGroup) serviceItem
							.findViewById(AppResources.IdRes.TreeViewItem_ChildContainer);
					childContainer.removeAllViews();
					childContainer.setVisibility(View.GONE);
				}
				mInstanceData.setFolderList(null, null);
			}
		}
	}

	/**
	 * onCreate時に呼ばれる
	 */
	@Override
	protected void initializeServiceList() {
		// Rebuilds the whole tree from scratch. It does nothing if either the restored state or
		// the service list is missing.
		if (mInstanceData == null || mServiceList == null)
			return;
		AppPreferences.getInstance();
		ServiceItem targetService = mInstanceData.getTargetService();
		// The service rows are recreated here, so mVisibleItemRow is rebuilt along with them.
		mTreeTop.removeAllViews();
		// Key: ProviderNo Value: ViewGroup
		mVisibleItemRow = new HashMap<Integer, ViewGroup>();
		// ActionBarに被らないようにトップPadding追加
		PaddingView padding = new PaddingView(this);
		padding.setMinimumHeight(getResources().getDimensionPixelSize(
				AppResources.DimenRes.ActivityHeaderPadding));
		mTreeTop.addView(padding);
		// サービス追加
		saveUCServiceInfo();
		// The three save calls run before the rows are built.
		saveBCServiceInfo();
		saveWidgetServiceInfo();
		for (ServiceItem service : mServiceList) {
			String uri = service.getUri();
			// Disabled services get no row. This matches the counting in getItemPoint and
			// getServicePoint, which skips the same services.
			if (!enableService(service))
				continue;
			ViewGroup serviceItem = (ViewGroup) mInflater.inflate(
					AppResources.LayoutRes.treeview_item, null);
			ImageButton expandBtn = (ImageButton) serviceItem
					.findViewById(AppResources.IdRes.TreeViewItem_ExpandBtn);
			expandBtn.setVisibility(View.GONE);
			ImageView image = (ImageView) serviceItem
					.findViewById(AppResources.IdRes.TreeViewItem_ItemImage);
			// アイコン取得、なかったらあらかじめ用意をセット
			ResourceSetter resourceSetter = new ResourceSetter(
					TopActivity.this, service.getIconId(), getSavedAuthKey());
			// An icon found through ResourceSetter for the service's icon id is preferred.
			// Otherwise the built-in icon for the service URI is used.
			if (resourceSetter.isExistResource()) {
				resourceSetter.setTreeResource(image);
			} else {
				image.setImageResource(getResourceWrapper()
						.getServiceImageResouceId(uri));
			}
			Button itemText = (Button) serviceItem
					.findViewById(AppResources.IdRes.TreeViewItem_ItemText);
			itemText.setText(service.getName());
			itemText.setVisibility(View.VISIBLE);
			setServiceAction(service, itemText);
			TextView mailnum = (TextView) serviceItem
					.findViewById(AppResources.IdRes.TreeViewItem_MailNum);
			mailnum.setVisibility(View.GONE);
			mTreeTop.addView(serviceItem);
			// The map is keyed by provider number, so if two services share a number the later row
			// replaces the earlier one.
			mVisibleItemRow.put(service.getProviderNo(), serviceItem);
		}
		padding = new PaddingView(this);
		mTreeTop.addView(padding);

		// When state is restored from a saved instance, the previously opened service's folder
		// tree is rebuilt from the restored folder list.
		if (targetService != null) {
			createFolderTree(targetService);
		}

		/* ショートカットモードON */
		if (mApplication.isMcfgwMode() && mApplication.isShrotCutMode()) {
			// getItemPoint counts enabled services starting at 1, and child 0 of mTreeTop is the
			// padding view, so the count is the row index. With enabled services A, B and C and a
			// target of B, the count is 2, and child 2 is B's row.
			int actionNum = getItemPoint(mServiceList, paramAction);
			if (actionNum == -1) {
				showAlert("エラー",
						getString(AppResources.StringRes.Alert_ServiceNothing));
				mApplication.setShrotCutMode(false);
				return;
			}
			getServiceButton(mTreeTop, actionNum).performClick();
		}
	}

	/**
	 * Searches depth first through each row's child container and returns the matching row itself,
	 * not its container. Collapsed rows are searched too. Rows whose tag is not a FolderItem are
	 * passed over by catching ClassCastException, and their children are still searched.
	 */
	private ViewGroup findFolderContainer(ViewGroup item, String folderId) {
		ViewGroup childContainer = (ViewGroup) item
				.findViewById(AppResources.IdRes.TreeViewItem_ChildContainer);
		int count = childContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			ViewGroup childItem = (ViewGroup) childContainer.getChildAt(i);
			try {
				FolderItem childFolder = (FolderItem) childItem.getTag();
				if (folderId.equals(childFolder.getFolderId())) {
					return childItem;
				}
			} catch (ClassCastException e) {
			}
			ViewGroup matchChild = findFolderContainer(childItem, folderId);
			if (matchChild != null)
				return matchChild;
		}
		return null;
	}

	private int getServiceViewIndex(int index) {
		// Adds one to skip the leading padding view in mTreeTop.
		return index + 1;
	}

	@Override
	protected void updateServiceName(int providerNo, String name) {
		// Updates both the ServiceItem and its visible button text. If a matching service has no
		// row in mVisibleItemRow, the loop moves on to later services with the same number.
		if (mServiceList == null)
			return;
		for (int idx = 0; idx < mServiceList.size(); idx++) {
			ServiceItem service = mServiceList.get(idx);
			if (service.getProviderNo() == providerNo) {
				if (mTreeTop.getChildCount() <= idx)
					return;
				service.setName(name);
				ViewGroup serviceItem = mVisibleItemRow.get(providerNo);
				if (serviceItem != null) {
					Button itemText = (Button) serviceItem
							.findViewById(AppResources.IdRes.TreeViewItem_ItemText);
					if (itemText != null)
						itemText.setText(name);
					return;
				}
			}
		}
	}

	/* ショートカットモードに使用メソッド */
	// ツリーからボタン取得
	private Button getServiceButton(ViewGroup treeTop, int position) {
		// position is a direct child index of treeTop, as computed by getItemPoint.
		Button itemText = (Button) treeTop.getChildAt(position)
				.findViewById(AppResources.IdRes.TreeViewItem_ItemText);
		return itemText;
	}

	/**
	 * Compares the trimmed button text of each direct child row with the trimmed folder name. Returns null
	 * when no row matches.
	 */
	private Button getServiceButton2(ViewGroup serviceItem, String target) {
		for (int i = 0; i < serviceItem.getChildCount(); i++) {
			Button itemText = (Button) serviceItem.getChildAt(i)
					.findViewById(AppResources.IdRes.TreeViewItem_ItemText);
			if (itemText != null) {
				String checkText = itemText.getText().toString().trim();
				if (checkText.equals(target.trim())) {
					return itemText;
				}
			}
		}
		return null;
	}

	/**
	 * target must not be null, because equals is called on it. For calendar, contact and mail only
	 * the folder whose isDefaultFlag is set qualifies. For a global address list the first folder
	 * of that type is returned. For example, "Contact" with two contact folders returns only the
	 * default one.
	 */
	private FolderItem getTargetFolderItem(List<FolderItem> list, String target) {
		FolderType type = null;
		if (target.equals("Schedule")) {
			type = FolderType.CALENDAR;
		} else if (target.equals("Contact")) {
			type = FolderType.CONTACT;
		} else if (target.equals("GAddress")) {
			type = FolderType.GALCONTACT;
		} else if (target.equals("Mail")) {
			type = FolderType.MAIL;
		}
		for (FolderItem item : list) {
			FolderType folderType = item.getFolderType();
			if (folderType == type) {
				if (folderType != FolderType.CALENDAR
						&& folderType != FolderType.CONTACT
						&& folderType != FolderType.MAIL) {
					return item;
				}
				if (item.isDefaultFlag())
					return item;
			}
		}
		return null;
	}

	private int getItemPoint(List<ServiceItem> items, String target) {
		// The result is a 1-based position among enabled services, which equals the row index in
		// mTreeTop. "NewMail" looks for URI "New.do", "Web" looks for "WebBrowser.do", and any
		// other target falls back to matching paramProviderNo. The method returns -1 when nothing
		// matches.
		int count = 0;
		if (target.equals("NewMail")) {
			for (ServiceItem item : items) {
				if (!enableService(item))
					continue;
				count++;
				if (item.getUri().equals("New.do")) {
					return count;
				}
			}
		} else if (target.equals("Web")) {
			for (ServiceItem item : items) {
				if (!enableService(item))
					continue;
				count++;
				if (item.getUri().equals("WebBrowser.do")) {
					return count;
				}
			}
		} else {
			return getServicePoint(items);
		}
		return -1;
	}

	private int getServicePoint(List<ServiceItem> items) {
		int count = 0;
		for (ServiceItem item : items) {
			if (!enableService(item))
				continue;
			count++;
			// paramProviderNo is converted with StringUtil.toInt, passing 0 as the second
			// argument, on every pass through the loop.
			if (item.getProviderNo() == StringUtil.toInt(paramProviderNo, 0)) {
				return count;
			}
		}
		return -1;
	}

	private void setViewWidth() {
		// Gives the tree a minimum width equal to its weighted share of the screen. With weights 1
		// and 2 on a 1080-pixel screen, the result is 1080 × 1/3 = 360. Without a list pane, or
		// with fewer than two root children, the tree gets the full width.
		LinearLayout layout = (LinearLayout) findViewById(AppResources.IdRes.MainRoot);
		Log.v(getClass().getSimpleName(), String.format(
				"child view count of RootView [%d]", layout.getChildCount()));
		float totalWeight = 0;
		int totalWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		int treeWidth = totalWidth;
		if (layout.getChildCount() >= 2 && mListView != null) {
			for (int i = 0; i < layout.getChildCount(); i++) {
				View itemLayout = layout.getChildAt(i);
				LayoutParams itemParam = (LayoutParams) itemLayout
						.getLayoutParams();
				totalWeight += itemParam.weight;
			}
			View treeLayout = layout.getChildAt(0);
			LayoutParams treeParams = (LayoutParams) treeLayout.getLayoutParams();
			float treeWeight = treeParams.weight;
			float maildivide = treeWeight / totalWeight;
			treeWidth = (int) (totalWidth * maildivide);
			mTreeTop.setMinimumWidth(treeWidth);
		} else {
			mTreeTop.setMinimumWidth(treeWidth);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key saves mInstanceData so absonCreate can restore it, then logs out. The
		// default key handling still runs afterwards.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (mInstanceData != null)
				mApplication.saveInstance(this.getClass(), mInstanceData);
			doLogout();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void detachYesNoDialogHandler() {
		if (yesNoDialogHandler != null) {
			yesNoDialogHandler = null;
		}
	}

	// アプリ版バージョンチェック エラーハンドラ
	@Override
	public void errorAppVersion(Exception e) {
		// A store access error gets a dialog that logs out when dismissed. Any other error is
		// logged and logs out immediately.
		if(e instanceof AppVersionException){
			showDialogStoreConnectErr();
		} else {
			System.out.println("TopActivity.errorAppVersion："+e.toString());
			Log.v(getClass().getSimpleName(),"errorAppVersion:"+e.toString());
			doLogout();
		}
	}

	// アプリ版バージョンチェック 要アップグレードハンドラ
	@Override
	public void requiredAppVersion() {
		// The version check runs on every resume, so this guard stops a second upgrade dialog from
		// stacking on one that is still open.
		if (yesNoDialogHandler == null) {
			showActionDialogJumpStore();
		}
	}

	@Override
	public void unRequiredAppVersion() {
	}

	// ストア接続エラーダイアログ
	private void showDialogStoreConnectErr() {
		// The message text is read from preferences, with an empty string used if it is absent.
		// Closing the alert logs out.
		String title = getString(AppResources.StringRes.Login_JumpStoreTitleError);
		String message = mAppPrefs.getString(SelrerexApplication.APPSETTINGPREF_APP_VERSION_CHECK_STORE_ERROR, "");
		showAlert(title, message, new AlertAction() {
			public void perform() {
				doLogout();
			}
		});
	}

	// バージョンが合わない場合はストアに誘導する。
	private void showActionDialogJumpStore() {
		String title = getString(AppResources.StringRes.Login_VersionUpStoreTitle);
		String message = mAppPrefs
				.getString(
						SelrerexApplication.APPSETTINGPREF_APP_VERSION_CHECK_MESSAGE,
						"");
		// Both answers clear the handler. No logs out in the foreground. Yes logs out in the
		// background and then opens the store page.
		yesNoDialogHandler = new YesNoListener() {

			@Override
			public void performNo() {
				detachYesNoDialogHandler();
				doLogout();
			}

			@Override
			public void performYes() {
				mApplication.doLogoutBackground();
				detachYesNoDialogHandler();
				actionDialogJumpStoreYes();
			}
		};
		showYesNoDialog(title, message, yesNoDialogHandler);
	}

	private void actionDialogJumpStoreYes() {
		// The store URL is the string resource followed by this package name. setPackage limits
		// the intent to the Play Store app, and if startActivity throws, the store error dialog is
		// shown instead.
		String referenceCode = this.getPackageName();

		try {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse(this
					.getString(AppResources.StringRes.Selrerex_StoreURL)
					+ referenceCode));
			intent.setPackage("com.android.vending");
			startActivity(intent);
		} catch (Exception e) {
			Log.d(this.getClass().getSimpleName(),
					this.getClass().getSimpleName() + " actionDialogJumpStoreYes: " + e.getStackTrace());
			showDialogStoreConnectErr();
		}
	}

	@Override
	protected void onNetDialogCancelClicked() {
		// The pending targets are cleared before the base class handles the cancel, so a cancelled
		// request leaves no stale target for later responses.
		mTargetService = null;
		mTargetFolder = null;
		super.onNetDialogCancelClicked();
	}

	@Override
	protected void updateReadState(MailItem mailItem) {
		// The "enableSetReadUnread" global must be set, because toString is called on it.
		// Boolean.valueOf is true only for the text "true", ignoring case. The cached "MailList"
		// supplies the URL and provider number for the update.
		String status_str = getGlobalObject("enableSetReadUnread").toString();
		boolean status = Boolean.valueOf(status_str).booleanValue();

		MailListResult mail_list = (MailListResult) getGlobalObject("MailList");
		String url = mail_list.getUrl();
		MailService mailService = getMailService(url);
		MailReadStatusUpdater updater = MailReadStatusUpdater.getInstance(
				getSessionId(), mail_list.getProviderNo());
		updater.update((SelrerexApplication) getApplication(), mailService, getSessionId(),
				getServiceItem(mail_list.getProviderNo()), status, mailItem);
	}

}
