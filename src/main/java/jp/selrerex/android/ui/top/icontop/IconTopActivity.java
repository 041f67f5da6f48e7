/*
 * Runs a home screen that shows a grid of icon shortcuts, each opening a service or one folder of
 * a service, with a slide-in folder tree panel for browsing a service's folders and adding any
 * folder to the grid. The node list is loaded from storage, filtered to enabled services, given
 * click handlers, drawn by the sortable grid view, and saved again on logout, state saving and
 * edits. Folder clicks go through createFolderActions. When a provider's available functions are
 * not yet cached, the click first sends a ServiceRequest, and postNetAccess finishes the action by
 * request code, using the shared mTargetService and mTargetFolder fields that every click
 * overwrites. On resume an app version check runs first, and pending task restores and background
 * badge and function fetches run only once it reports that no update is required.
 */
package jp.selrerex.android.ui.top.icontop;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.selrerex.app.res.R;
import jp.selrerex.android.data.appversion.AppVersionContract;
import jp.selrerex.android.data.appversion.AppVersionException;
import jp.selrerex.android.data.appversion.AppVersionModel;
import jp.selrerex.android.data.appversion.AppVersionPresenter;
import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.params.MailListParams;
import jp.selrerex.android.data.state.MailListState;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.data.icontop.IconTopState;
import jp.selrerex.android.ui.AddressListActivity;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.BaseTopActivity;
import jp.selrerex.android.ui.CardListActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.ReLoginPassLogicActivity;
import jp.selrerex.android.ui.ReLoginSecureMatrixActivity;
import jp.selrerex.android.ui.VPNSSOReLoginActivity;
import jp.selrerex.android.ui.async.CardListHelper;
import jp.selrerex.android.ui.login.NsasReLoginUxActivity;
import jp.selrerex.android.ui.login.ReLoginUxActivity;
import jp.selrerex.android.ui.resource.ResourceSetter;
import jp.selrerex.android.ui.task.PagingSettings;
import jp.selrerex.android.ui.top.icontop.mvp.IconTopContract;
import jp.selrerex.android.ui.top.icontop.mvp.IconTopPresenter;
import jp.selrerex.android.ui.util.AuthType;
import jp.selrerex.android.ui.util.ImageResourceIds;
import jp.selrerex.android.ui.util.LocalFileHelper;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.address2.AddressListRequest;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.data.badge.BadgeCountResponse;
import jp.selrerex.common.data.businesschat.BusinessChatInterface;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.filemanager.FileListRequest;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.filemanager.FolderTreeRequest;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MailProviderRequest;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.data.service2.ServiceActionItem;
import jp.selrerex.common.data.service2.ServiceActionResponse;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.task.StateId;
import jp.selrerex.common.task.TaskId;
import jp.selrerex.common.task.TaskSettings;
import jp.selrerex.common.task.TaskState;
import jp.selrerex.common.task.TaskStateManager;
import jp.selrerex.common.task.TaskSwitch;
import jp.selrerex.common.task.TaskSwitchUtil;
import jp.selrerex.common.task.ViewState;
import jp.selrerex.common.task.ViewStateOwner;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * Acts as the view for two presenters: IconTopPresenter for badge counts and available functions,
 * and an AppVersionPresenter made fresh on each resume for the version check. Through
 * ViewStateOwner, task switching can snapshot the open folder tree and rebuild it later.
 */
public class IconTopActivity extends BaseTopActivity implements AppVersionContract.View2, IconTopContract.IconTopViewContract, ViewStateOwner {

    private static String TAG = "IconTopActivity";
    /**
     * Created and attached in absonCreate, fed the node list by doBackGroundTask, and told to
     * cancel its pending badge and function requests in onPause and when a shortcut is added. The
     * local variable of the same name in absOnResume is a different, version-check presenter.
     */
    IconTopContract.IconTopPresenterContract presenter;
    private ViewGroup mRootView;
    /**
     * The folder tree panel while it is attached to mRootView, or null once closed. The back key
     * only makes it INVISIBLE and leaves the field set, while closeFolderTree and the add button
     * remove it and null it. That is why several checks test both null and visibility.
     */
    private View mLeftPainTreeView;
    private IconTopSortableGridView mGridView;
    /**
     * Shortcuts in grid order. After initializeServiceList it holds only nodes whose service is
     * enabled, and it is the list that saveNodeList and the save paths write out.
     */
    private ArrayList<IconTopNode> mNodeList;
    /**
     * Non-null while the store update dialog is up. requiredAppVersion opens the dialog only when
     * this is null, so repeated resumes don't stack dialogs, and both dialog buttons clear it.
     */
    private YesNoListener yesNoDialogHandler = null;
    /**
     * Set when a calendar shortcut is tapped. isTargetItemAsyncMode falls back to this node's
     * async flag.
     */
    IconTopNode selectNode = null;
    public IconTopActivity() {
        isStockServiceTree = false;
    }

    /**
     * The filter and receiver for local push broadcasts with action OPEN_PUSH_INTENT_ACTION. They
     * are registered in absonCreate and unregistered in onDestroy, so they are live for the whole
     * life of the activity, not just while it is in the foreground.
     */
    private IntentFilter intentFilterTeam;
    private BroadcastReceiver teamPushReceiver;

    @Override
    public void absonCreate(final Bundle savedInstanceState) {
        // Grid setup depends on this order: the grid view, service list and restored state must
        // all be assigned before initializeServiceList, which returns without building anything if
        // mInstanceData or mServiceList is null.
        final long pmgid = PerfTimer.start();

        intentFilterTeam = new IntentFilter("OPEN_PUSH_INTENT_ACTION");
        teamPushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean isForeground = false;
                if (intent.hasExtra("is_foreground"))
                    isForeground = intent.getBooleanExtra("is_foreground", false);
                // While the PIN screen is showing, or a passcode is required for this foreground
                // state, the push extras are copied into pushIntent for later handling instead of
                // opening the chat detail now. Otherwise the detail opens only when
                // getSpikaManager() returns an object, and the broadcast is dropped when it
                // returns null.
                if (isShowPinCode || hasSettingPassCode(isForeground)) {
                    pushIntent = new Intent();
                    pushIntent.putExtras(intent);
                } else if (mApplication.getSpikaManager() != null) {
                    mApplication.getSpikaManager().gotoMsTeamDetail(IconTopActivity.this, intent);
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(teamPushReceiver, intentFilterTeam);

        setContentView(R.layout.icontop_background);

        prepareToolbarItems();

        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Holds the per-screen state saved by onKeyDown through saveInstance. It is cast to
        // IconTopState for the panel-expanded flag and the folder list. When nothing was saved
        // this is null, and the grid stays empty.
        mInstanceData = (IconTopState) mApplication.restoreInstance(this.getClass());
        mServiceList = getServiceList();
        mAccountList = getAccountList();
        mRootView = (ViewGroup) findViewById(R.id.IconTopBackground);
        mGridView = (IconTopSortableGridView) findViewById(R.id.IconTopSortableGridView);

        initializeServiceList();
        presenter = new IconTopPresenter();
        // The lifecycle is attached before the view, so the presenter is bound to this activity's
        // lifecycle before it can call back into the view.
        presenter.attachLifecycle(getLifecycle());
        presenter.attachView(this);

        LocalFileHelper.checkAutoDelete(mApplication.getLoginId(),
                mApplication.getAuthKey());
        PerfTimer.end(pmgid);
    }

    @Override
    public Class<?> vcType() {
        return getClass();
    }

    @Override
    public ViewState saveViewState() {
        // Returns null, with nothing saved, when the current task settings are not a supported
        // kind for this activity, matching canSaveViewState.
        if (!canSaveViewState()) {
            return null;
        }
        // 呼び出し元をViewStateに保存
        Integer requestCode = TaskSwitchUtil.requestCode(getIntent());
        // The request code that started this activity is kept with the state, so a restore can
        // tell which caller it belongs to.
        ViewState result = new ViewState(vcType(), requestCode);

        // 復帰時のために、この画面での状態(フォルダツリーの開き具合など)を保存する
        result.params.put("enableSetReadFlg", mInstanceData.getEnableSetReadFlg());
        // Read from the live views, not from stored data. A closed panel (null) yields an empty
        // list, so a restore then opens the service's root row with every folder collapsed.
        List<TaskId> nodeList = getOpenedNodeList(mLeftPainTreeView);
        result.params.put("openedNodes", nodeList);
        return result;
    }

    // フォルダツリーで子要素が開いているノードのTaskIdを集める
    private static List<TaskId> getOpenedNodeList(View treeView) {
        ArrayList<TaskId> result = new ArrayList<>();
        if (treeView != null) {
            ViewGroup selectLayout = (LinearLayout) treeView.findViewById(R.id.SelectLayout);
            if (selectLayout != null) {
                int childCount = selectLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    addOpenedNodesRecursive(result, selectLayout.getChildAt(i));
                }
            }
        }
        return result;
    }

    private static void addOpenedNodesRecursive(List<TaskId> nodeList, View view) {
        // Only rows built by FolderRowHolder carry a TaskId tag. Any other view, and all of its
        // subtree, is skipped.
        if (view.getTag() instanceof TaskId && view instanceof ViewGroup) {
            ViewGroup row = (ViewGroup) view;
            LinearLayout childContainer = (LinearLayout) row.findViewById(R.id.TreeViewItem_ChildContainer);
            // 子要素が表示されていなければ、それ以下も開いていない
            if (childContainer == null || childContainer.getVisibility() != View.VISIBLE) {
                return;
            }
            nodeList.add((TaskId) row.getTag());
            for (int i = 0; i < childContainer.getChildCount(); i++) {
                addOpenedNodesRecursive(nodeList, childContainer.getChildAt(i));
            }
        }
    }

    @Override
    public boolean canSaveViewState() {
        return TaskSwitchUtil.isSupportedActivity(TaskSwitch.getCurrentSettings(), this);
    }

    /**
     * 復元可能なViewStateなら状態を復元し、trueを返す。そうでないならfalseを返す(&副作用無し)
     */
    @Override
    public boolean loadViewState(ViewState viewState) {
        // 設定の復元
        TaskSettings currentSettings = TaskSwitch.getCurrentSettings();
        if (currentSettings == null) {
            return false;
        }
        IconTopNode targetNode = findIconTopNode(currentSettings.taskId);

        ServiceItem targetService = targetNode != null ? targetNode.getServiceItem() : null;

        MenuTree menuTree = (MenuTree) getGlobalObject("FolderList");
        if (targetService == null || menuTree == null) {
            return false;
        }

        mInstanceData.setFolderList(targetService, menuTree.getMenus());
        Boolean enableSetReadFlg = (Boolean) viewState.params.get("enableSetReadFlg");
        // A state saved without the flag restores as false rather than failing the unboxing.
        mInstanceData.setEnableSetReadFlg(enableSetReadFlg != null ? enableSetReadFlg : false);
        // A missing "openedNodes" entry gives null, which createFolderTree treats as "open nothing
        // beyond the root".
        List<TaskId> nodeList = (List<TaskId>) viewState.params.get("openedNodes");
        createFolderTree(targetService, nodeList);
        return true;
    }

    /**
     * A linear scan that rebuilds each node's TaskId from its service and folder and compares it
     * with equals. The first match wins, and null comes back when no grid shortcut matches, for
     * example after its service was disabled and dropped by initializeServiceList.
     */
    private IconTopNode findIconTopNode(TaskId taskId) {
        for (IconTopNode node : mNodeList) {
            if (taskId.equals(TaskSwitchUtil.toTaskId(node.getServiceItem(), node.getFolderItem()))) {
                return node;
            }
        }
        return null;
    }

    @Override
    protected boolean postNetAccess(int requestCode, ApiResponse response) {
        // The base class handles the response first. A false result from it, such as on an error,
        // stops the follow-up actions below. Each case finishes a shortcut click that had to fetch
        // available functions, reading the targets that the click stored.
        if (!super.postNetAccess(requestCode, response)) {
            return false;
        }
        switch (requestCode) {
            // Function info is put in the per-provider cache only when it is non-null, so
            // shouldNotCallAvailableFunctions still sees the provider as unknown after an empty
            // reply. The ServiceItem is always updated, even to null. When functions arrived,
            // getMailList updates the progress dialog that is already open instead of opening a
            // second one.
            case STATUS_GET_AVAILABLEFUNCTIONS_HTML_MAIL_INTERFACE: {
                final ServiceResponse val = (ServiceResponse) response;
                List<FunctionInfo> functionInfo = val.getAvailableFunctions();
                boolean isUpdateNetDialog = false;
                if (response != null && functionInfo != null) {
                    setServiceAvailableFunctions(mTargetService.getProviderNo(),
                            val.getAvailableFunctions());
                    isUpdateNetDialog = true;
                }
                mTargetService.setAvailableFunctions(functionInfo);
                getMailList(mTargetService, mTargetFolder, mTargetFolder.getFolderId(), isUpdateNetDialog);
                break;
            }
            // Same pattern as the mail case, except that it also checks for a null target first,
            // because a cancelled or overlapping click may have cleared it. It then asks for the
            // folder's file list.
            case STATUS_GET_AVAILABLEFUNCTIONS_NEXT_GET_FILE_LIST:
                if (mTargetService != null) {
                    final ServiceResponse res = (ServiceResponse) response;
                    List<FunctionInfo> functionInfo = res.getAvailableFunctions();
                    if (response != null && functionInfo != null) {
                        setServiceAvailableFunctions(mTargetService.getProviderNo(),
                                res.getAvailableFunctions());
                    }
                    mTargetService.setAvailableFunctions(functionInfo);
                    doGetFileList(mTargetService, mTargetFolder);
                }
                break;
            case STATUS_GET_ADDRESS_LIST:
                startAddressListActivity(response);
                break;

            // Finishes a global address list click with the same two routes as the direct path in
            // createFolderActions: the modern card UI, or CardListActivity with an empty card list
            // and total 0. The "index" extra comes from the root view tag of the view stored in
            // mViewType at click time, and mViewType is then cleared.
            case STATUS_GET_AVAILABLEFUNCTIONS_NEXT_GALCONTACT: {
                if (response != null) {
                    ServiceResponse resp = (ServiceResponse) response;
                    if (resp.getAvailableFunctions() != null) {
                        setServiceAvailableFunctions(mTargetService.getProviderNo(),
                                resp.getAvailableFunctions());
                    }
                }

                int providerNo = mTargetService.getProviderNo();
                String targetUri = mTargetService.getUri();
                String folderId = mTargetFolder.getFolderId();

                if (getSelrerexApplication().isSettingAddressModernUI()) {
                    startCardModernUI(FolderType.GALCONTACT, providerNo, folderId, mTargetFolder.getName(), targetUri, "Detail", 0);
                } else {
                    Intent intent;
                    ContactListResult cardListResponse = new ContactListResult();

                    cardListResponse.setCardList(new ArrayList<>());
                    cardListResponse.setProviderNo(providerNo);
                    cardListResponse.setFolderId(folderId);
                    cardListResponse.setMenuId(FolderType.GALCONTACT);
                    cardListResponse.setUrl(targetUri);
                    cardListResponse.setTotal(0);

                    intent = new Intent(IconTopActivity.this, CardListActivity.class);
                    intent.putExtra("Mode", 3);
                    intent.putExtra("CardListResponse", cardListResponse);
                    intent.putExtra("index", (Integer) mViewType.getRootView().getTag());
                    mViewType = null;
                    startActivity(intent);
                }
                break;
            }

            // The TrashFolderMailOperation check is made again here with the freshly fetched
            // functions, whereas the direct click path uses a flag taken when the actions were
            // built. When the operation is allowed the trash mail list opens in the existing
            // dialog. Otherwise the dialog is closed and the user is asked to empty the trash.
            case STATUS_GET_AVAILABLEFUNCTIONS_NEXT_TRASH: {
                final ServiceResponse val = (ServiceResponse) response;
                List<FunctionInfo> functionInfo = val.getAvailableFunctions();
                if (response != null && functionInfo != null) {
                    setServiceAvailableFunctions(mTargetService.getProviderNo(),
                            val.getAvailableFunctions());
                }
                mTargetService.setAvailableFunctions(functionInfo);
                boolean trashFolderModeDelFlg = ServiceFilters.isAvailableFunction(
                        mTargetService, "TrashFolderMailOperation");

                String dialogNmae = mTargetFolder.getName();
                String dialogText = String.format(getString(R.string.Main_TrashConfirm), dialogNmae);
                String targetFolderId = mTargetFolder.getFolderId();
                if (trashFolderModeDelFlg) {
                    getMailList(mTargetService, mTargetFolder, targetFolderId, true);
                } else {
                    dismissNetDialog();

                    final long pmgid = PerfTimer.start();
                    showYesNoDialog(dialogNmae, dialogText, trashDialogHandler);
                    PerfTimer.end(pmgid);
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    protected void absResultGetMenuTree(int requestCode, ApiResponse response) {
        final long pmgid = PerfTimer.start();
        // The tree must be built while mTargetService is still set, because createFolderTree and
        // the Address.do checks read it. It is cleared only afterwards.
        MenuTree val = (MenuTree) response;
        mInstanceData.setFolderList(mTargetService, val.getMenus());
        createFolderTree(mTargetService);
        mTargetService = null;
        // The tree is cached as "FolderList" for loadViewState, and the cached mail and schedule
        // group lists are cleared because they belong to the previous target.
        setGlobalObject("FolderList", response);
        setGlobalObject("MailList", null);
        setGlobalObject("ScheduleGroupList", null);
        existPollingResponse(response);
        PerfTimer.end(pmgid);
    }

    @Override
    protected void doLogout() {
        final long pmgid = PerfTimer.start();
        // The grid order is saved before the base logout runs, so changes made in this session
        // persist.
        IconTopNode.saveNodeListObject(this, mNodeList);
        super.doLogout();
        PerfTimer.end(pmgid);
    }

    @Override
    protected void initializeServiceList() {
        final long pmgid = PerfTimer.start();

        if (mInstanceData == null || mServiceList == null)
            return;
        mNodeList = IconTopNode.loadNodeListObject(this, mServiceList);
        if (mNodeList != null) {
            ArrayList<IconTopNode> enabledNodeList = new ArrayList<>();
            for (IconTopNode node : mNodeList) {
                if (!enableService(node.getServiceItem())) {
                    continue;
                }

                switch (node.getNodeType()) {
                    // Grid folder shortcuts pass true, so a tap records task settings and clears
                    // that task's saved states before launching. Service nodes get the plain
                    // service action instead.
                    case NODE_FOLDER:
                        setFolderAction(node, node.getRootView(), true);
                        break;
                    default:
                        setServiceAction(node.getServiceItem(), node.getRootView());
                        break;
                }

                enabledNodeList.add(node);
            }

            mNodeList = enabledNodeList;

            mGridView.Draw(mNodeList);

            // On isGalaho() devices the grid wires its own click listener after each redraw.
            // updateShortCutInfo repeats this step for the same reason.
            if (mApplication.isGalaho()) {
                mGridView.setOnClickListener();
            }

            saveNodeList();
        }
        PerfTimer.end(pmgid);
    }

    @Override
    protected boolean isTargetItemAsyncMode(int providerNo) {
        boolean asyncMode = super.isTargetItemAsyncMode(providerNo);
        // The base answer wins when it is true. Otherwise the async flag of the last tapped
        // calendar node decides, and that flag is set only when the node was added from the tree.
        return !asyncMode ? selectNode.getAsyncMode() : asyncMode;
    }

    /**
     * Action 0 becomes the click handler and action 1 the long-click handler. A list with no
     * actions leaves the view without listeners. Only grid shortcuts pass isCurrentServiceChanged
     * as true. Tree rows pass false, so browsing the tree never changes TaskSwitch settings.
     */
    private void setFolderAction(IconTopNode node, View view, boolean isCurrentServiceChanged) {
        final long pmgid = PerfTimer.start();
        List<ViewFireListener> actions = createFolderActions(node);
        ViewFireListener actionShortClick = null;
        ViewFireListener actionLongClick = null;
        if (actions.size() > 0) {
            actionShortClick = actions.get(0);
        }
        if (actions.size() > 1) {
            actionLongClick = actions.get(1);
        }
        ServiceItem targetService = null;
        FolderItem targetFolder = null;

        if (actionShortClick != null) {
            if (isCurrentServiceChanged) {
                targetService = node.getServiceItem();
                targetFolder = node.getFolderItem();
            }
            final ViewFireListener commonAction = actionShortClick;
            final ServiceItem service = targetService;
            final FolderItem folder = targetFolder;

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View theView) {
                    // ショートカット実行時には現在の設定を記憶
                    if (isCurrentServiceChanged) {
                        // The task is recorded and its old saved states are cleared before the
                        // action fires, so a shortcut launch always starts a fresh task, while
                        // absOnResumeAfter restores saved states itself through
                        // startTaskRestoring.
                        TaskSettings ts = TaskSwitchUtil.toTaskSettings(service, folder);
                        TaskSwitch.putCurrentSettings(ts);
                        if (ts != null) {
                            mApplication.getTaskStateManager().clearStateForTaskId(ts.taskId);
                        }
                    }
                    commonAction.fire(theView);
                }
            });
        }
        if (actionLongClick != null) {
            final ViewFireListener optionAction = actionLongClick;
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View theView) {
                    // The handler's boolean goes back to the system. The trash long-press action
                    // returns false when the empty-trash operation is unavailable, which leaves
                    // the press unconsumed.
                    return optionAction.fire(theView);
                }
            });
        }
        PerfTimer.end(pmgid);
    }

    /**
     * Service-only nodes (null folder) and folders with an empty id get no actions. The type
     * branches are tested in order, so the "Address.do" URI check is reached only for folder types
     * not matched earlier. Each branch yields one action except TRASH, which yields two, and
     * FILEMANAGER_FAVOLITE_GROUP, which yields none.
     */
    private List<ViewFireListener> createFolderActions(final IconTopNode node) {
        List<ViewFireListener> result = new ArrayList<>();
        final ServiceItem service = node.getServiceItem();
        final FolderItem folder = node.getFolderItem();
        if (folder == null) {
            return Collections.emptyList();
        }
        final String folderId = folder.getFolderId();
        final FolderType folderType = folder.getFolderType();

        if (StringUtil.isEmpty(folderId)) {
            return Collections.emptyList();
        }

        ViewFireListener action;
        if (folderType == FolderType.CALENDAR) {
            result.add(new ViewFireListener() {
                @Override
                public boolean fire(View theView) {
                    final long pmgid = PerfTimer.start();
                    // Records the tapped node before any request, so isTargetItemAsyncMode can use
                    // its flag during the calendar load.
                    selectNode = node;
                    if (mApplication.isAvailableFunciontsServer()) {
                        // With functions cached, or when tapped from a tree Button, it opens the
                        // modern calendar only if the provider supports the second calendar
                        // interface and the modern setting is on. Otherwise it opens the classic
                        // calendar. Without cached functions it fetches them first under
                        // STATUS_GET_AVAILABLEFUNCTIONS_NEXT_SCHEDULE.
                        if (shouldNotCallAvailableFunctions(theView, service.getProviderNo())) {
                            if (ServiceFilters.isAvailableCalendarInterface2(
                                    getServiceList(), service.getProviderNo())
                                    && getSelrerexApplication().isSettingCalendarModernUI()) {
                                showCalendarModern(folderId, service.getProviderNo());
                            } else {
                                showCalendarClassic(service, folderId, folderType, folder);
                            }
                        } else {
                            // Any earlier background function fetch is cancelled before this
                            // click's own request, and the targets are stored for the handler that
                            // resumes the action.
                            presenter.cancelAvailableFunctions();
                            mTargetFolder = folder;
                            mTargetService = service;

                            showNetDialog(getString(R.string.NetDialog_ShortCutLoading));

                            ServiceRequest request = new ServiceRequest(getSessionId());
                            request.setmProviderNo(service.getProviderNo());

                            startNetAccess(STATUS_GET_AVAILABLEFUNCTIONS_NEXT_SCHEDULE, request);
                        }
                    } else {
                        showCalendarClassic(service, folderId, folderType, folder);
                    }

                    PerfTimer.end(pmgid);
                    return true;
                }
            });
        } else if (folderType == FolderType.CONTACT) {
            action = new ViewFireListener() {
                @Override
                public boolean fire(View theView) {
                    mTargetFolder = folder;
                    mTargetService = service;

                    // Contact folders never wait for available functions. The modern UI opens
                    // directly, and the classic path starts an asynchronous contact query whose
                    // options CardListHelper sets for this provider.
                    if (getSelrerexApplication().isSettingAddressModernUI()) {
                        startCardModernUI(folderType, mTargetService.getProviderNo(),
                                mTargetFolder.getFolderId(), mTargetFolder.getName(), mTargetService.getUri(), "Detail", 0);
                    } else {
                        final long pmgid = PerfTimer.start();
                        String message = getString(R.string.NetDialog_GetContactList);
                        final String sessionId = getSessionId();

                        final int providerNo = service.getProviderNo();
                        ContactQuery request = new ContactQuery(
                                sessionId, providerNo, folderId, folderType);

                        CardListHelper.setupAsyncOption(request, IconTopActivity.this, providerNo);
                        showNetDialog(message);
                        startNetAccess(STATUS_GET_CONTACT_LIST, request);
                        PerfTimer.end(pmgid);
                    }
                    return true;
                }
            };
            result.add(action);
        } else if (folderType == FolderType.GALCONTACT) {
            action = new ViewFireListener() {
                @Override
                public boolean fire(View theView) {
                    final long pmgid = PerfTimer.start();

                    // The direct path builds an empty ContactListResult so CardListActivity opens
                    // in the same state as the deferred path in postNetAccess. The root view tag
                    // of the tapped view must be an Integer index, or the cast fails.
                    if (shouldNotCallAvailableFunctions(theView, service.getProviderNo())) {
                        if (getSelrerexApplication().isSettingAddressModernUI()) {
                            startCardModernUI(folderType, service.getProviderNo(), folderId, folder.getName(), service.getUri(), "Detail", 0);
                        } else {
                            Intent intent;
                            ContactListResult cardListResponse = new ContactListResult();
                            cardListResponse.setCardList(new ArrayList<>());
                            cardListResponse.setProviderNo(service.getProviderNo());
                            cardListResponse.setFolderId(folderId);
                            cardListResponse.setMenuId(FolderType.GALCONTACT);
                            cardListResponse.setUrl(service.getUri());
                            cardListResponse.setTotal(0);

                            intent = new Intent(IconTopActivity.this, CardListActivity.class);
                            intent.putExtra("Mode", 3);
                            intent.putExtra("CardListResponse", cardListResponse);
                            intent.putExtra("index", (Integer) theView.getRootView().getTag());
                            startActivity(intent);
                        }
                    } else {
                        presenter.cancelAvailableFunctions();
                        // The view is stored because postNetAccess reads its root view tag only
                        // after the function fetch completes.
                        mViewType = theView;
                        mTargetFolder = folder;
                        mTargetService = service;

                        showNetDialog(getString(R.string.NetDialog_ShortCutLoading));

                        String sessionId = getSessionId();
                        ServiceRequest request = new ServiceRequest(sessionId);
                        request.setmProviderNo(service.getProviderNo());
                        startNetAccess(STATUS_GET_AVAILABLEFUNCTIONS_NEXT_GALCONTACT, request);
                    }
                    PerfTimer.end(pmgid);
                    return true;
                }
            };
            result.add(action);
        } else if (folderType == FolderType.TRASH) {

            // Computed once, when the actions are built in initializeServiceList or for a tree
            // row, from the functions the service held at that point. Later function updates reach
            // only the deferred click path, which checks again.
            final boolean trashFolderModeDelFlg = ServiceFilters.isAvailableFunction(
                    service, "TrashFolderMailOperation");

            final String dialogNmae = folder.getName();
            final String dialogText = String.format(getString(R.string.Main_TrashConfirm), folder.getName());

            ViewFireListener XAction = new ViewFireListener() {
                @Override
                public boolean fire(View theView) {
                    mTargetFolder = folder;
                    mTargetService = service;

                    // The long-press offers emptying the trash only when the trash mail operation
                    // is available. The short click shows the mail list in that case, and asks to
                    // empty the trash otherwise.
                    if (trashFolderModeDelFlg) {
                        final long pmgid = PerfTimer.start();
                        showYesNoDialog(dialogNmae, dialogText, trashDialogHandler);
                        PerfTimer.end(pmgid);
                        return true;
                    }
                    return false;
                }
            };

            action = new ViewFireListener() {
                @Override
                public boolean fire(View theView) {
                    mViewType = theView;
                    mTargetFolder = folder;
                    mTargetService = service;

                    if (shouldNotCallAvailableFunctions(theView, service.getProviderNo())) {
                        if (trashFolderModeDelFlg) {
                            getMailList(service, folder, folderId, false);
                        } else {
                            final long pmgid = PerfTimer.start();
                            showYesNoDialog(dialogNmae, dialogText, trashDialogHandler);
                            PerfTimer.end(pmgid);
                        }
                    } else {
                        presenter.cancelAvailableFunctions();
                        showNetDialog(getString(R.string.NetDialog_ShortCutLoading));
                        ServiceRequest request = new ServiceRequest(getSessionId());
                        request.setmProviderNo(service.getProviderNo());
                        startNetAccess(STATUS_GET_AVAILABLEFUNCTIONS_NEXT_TRASH, request);
                    }
                    return true;
                }
            };
            result.add(action);
            result.add(XAction);
        } else if (folderType == FolderType.FILEMANAGER_FOLDER) {
            action = new ViewFireListener() {
                @Override
                public boolean fire(View theView) {
                    final long pmgid = PerfTimer.start();
                    mTargetFolder = folder;
                    int providerNo = service.getProviderNo();
                    // The service is looked up again by provider number in the current service
                    // list instead of using the node's stored item, so the file list request sees
                    // the list's latest functions.
                    mTargetService = ServiceFilters.getServiceItem(getServiceList(), providerNo);

                    if (shouldNotCallAvailableFunctions(theView, providerNo)) {
                        doGetFileList(mTargetService, mTargetFolder);
                    } else {
                        presenter.cancelAvailableFunctions();
                        showNetDialog(getString(R.string.NetDialog_ShortCutLoading));
                        ServiceRequest request = new ServiceRequest(getSessionId());
                        request.setmProviderNo(service.getProviderNo());
                        startNetAccess(STATUS_GET_AVAILABLEFUNCTIONS_NEXT_GET_FILE_LIST, request);
                    }

                    PerfTimer.end(pmgid);
                    return true;
                }
            };
            result.add(action);
        } else if (folderType == FolderType.FILEMANAGER_FAVOLITE_GROUP) {
            // お気に入りグループにはアクションを設定しない
        } else if (folderType == FolderType.TASK || folderType == FolderType.TASK_DEFAULT) {
            action = new ViewFireListener() {
                @Override
                public boolean fire(View theView) {
                    startTaskScreen(service.getProviderNo(), folderType, folderId, folder.getName());
                    return true;
                }
            };
            result.add(action);
        } else if (folderType == FolderType.NOTE || folderType == FolderType.NOTE_DEFAULT) {
            action = (View theView) -> {
                startMemo(service.getProviderNo(), folderType, folderId, folder.getName());
                return true;
            };
            result.add(action);
        } else if (service.getUri().equals("Address.do")) {
            action = new ViewFireListener() {
                @Override
                public boolean fire(View theView) {
                    mTargetFolder = folder;
                    mTargetService = service;

                    if (getSelrerexApplication().isSettingAddressModernUI()) {
                        startAddressModernUI(mTargetFolder.getFolderId(), mTargetFolder.getName(),
                                mTargetService.getProviderNo(), "Detail", mTargetFolder.isCanEditGroupFlag(),
                                mTargetFolder.isCanNew(),
                                120);
                    } else {
                        final long pmgid = PerfTimer.start();
                        String message = getString(R.string.NetDialog_GetWithParam, folder.getName());

                        final String sessionId = getSessionId();
                        final int providerNo = service.getProviderNo();
                        AddressListRequest request = new AddressListRequest(sessionId, providerNo, folderId);

                        showNetDialog(message);
                        startNetAccess(STATUS_GET_ADDRESS_LIST, request);
                        PerfTimer.end(pmgid);
                    }
                    return true;
                }
            };
            result.add(action);
        } else {
            action = new ViewFireListener() {
                @Override
                public boolean fire(View theView) {
                    // The mail branch also stores the tapped view, because getMailList picks its
                    // request code from mViewType's type.
                    mViewType = theView;
                    mTargetFolder = folder;
                    mTargetService = service;

                    if (shouldNotCallAvailableFunctions(theView, service.getProviderNo())) {
                        getMailList(service, folder, folderId, false);
                    } else {
                        presenter.cancelAvailableFunctions();
                        showNetDialog(getString(R.string.NetDialog_ShortCutLoading));
                        ServiceRequest request = new ServiceRequest(getSessionId());
                        request.setmProviderNo(service.getProviderNo());
                        startNetAccess(STATUS_GET_AVAILABLEFUNCTIONS_HTML_MAIL_INTERFACE, request);
                    }
                    return true;
                }
            };
            result.add(action);
        }
        return result;
    }

    /**
     * Sets both targets again, since the trash and HTML-mail paths may reach here after other
     * clicks changed them. When step-by paging is on and the provider supports message-id offsets,
     * count = max(20, configured paging): paging 10 gives 20, paging 50 gives 50.
     */
    private void getMailList(ServiceItem service, FolderItem folder, String folderId, boolean isUpdateNetDialog) {
        mTargetService = service;
        int providerNo = service.getProviderNo();
        FolderType folderType = folder.getFolderType();
        mTargetFolder = folder;
        boolean stepByPaging = PagingSettings.getInstance().isStepbyWithProviderNo(providerNo, "mailListGettingType");
        if (!getSelrerexApplication().isSettingMailModernUI()) {
            MailRequest request = new MailRequest(getSessionId(), providerNo, folderType, folderId, 1);
            // Public folders get their own progress message. Every other folder type shares the
            // normal mail list message.
            String message = getString(folderType == FolderType.PUBLIC
                    ? R.string.NetDialog_GetMailList_PubFolder
                    : R.string.NetDialog_GetMailList);
            PagingSettings.setStepByOption(getSelrerexApplication(), request, providerNo);
            if (checkMailTimeZone()) {
                request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
            }
            // isAvailableMailMessageIdAsOffset is checked after setStepByOption has filled the
            // request, using the provider number stored on the request.
            if (stepByPaging && isAvailableMailMessageIdAsOffset(request.getProviderNo())) {
                request.setCount(Math.max(20, PagingSettings.getPaging(getSelrerexApplication(), providerNo)));
            }
            if (isUpdateNetDialog) {
                updateNetDialogMessage(message);
            } else {
                showNetDialog(message);
            }
            int requestCode;
            // mViewType still holds whatever the last click stored. Views that are not Buttons,
            // such as grid icons, also request folder info under code 1009. Tree row text Buttons
            // use code 2.
            if (!(mViewType instanceof Button)) {
                // Button以外から開いた場合はフォルダ情報も取得する
                request.setGetFolderInfo(true);
                requestCode = 1009;
            } else {
                requestCode = 2;
            }
            startNetAccess(requestCode, request);
        } else {
            // The modern path sends the same paging and time zone choices through MailListParams
            // and opens the mail list screen with the folder item and service root URI.
            MailListParams.Builder builder = new MailListParams.Builder();
            if (checkMailTimeZone()) {
                builder.setTimeZoneId(TimeZoneUtil.getDefaultTimeZone());
            }
            if (stepByPaging && isAvailableMailMessageIdAsOffset(providerNo)) {
                builder.setCount(Math.max(20, PagingSettings.getPaging(getSelrerexApplication(), providerNo)));
            }
            builder.setProviderNo(providerNo).setFolderId(folderId).setPage(1).setFolderType(folderType)
                    .setServiceName(folder.getName()).setRootUri(service.getUri())
                    .setTargetScreen("MAIL_LIST").setFolderItem(folder);
            startMailModernUI(builder.build());
        }
    }

    /**
     * Called from both store dialog buttons, so the next requiredAppVersion can show the dialog
     * again.
     */
    private void detachYesNoDialogHandler() {
        if (yesNoDialogHandler != null) {
            yesNoDialogHandler = null;
        }
    }

    @Override
    public void errorAppVersion(Exception e) {
        // A store error shows an alert that logs out on OK. Any other failure is logged and logs
        // out right away, so a failed version check never leaves the user on this screen.
        if (e instanceof AppVersionException) {
            showDialogStoreConnectErr();
        } else {
            System.out.println("何らかのエラー例外：" + e.toString());
            Log.v(getClass().getSimpleName(), "getSelrerexVersionCheck:" + e.toString());
            this.doLogout();
        }
    }

    @Override
    public void errorNetwork(McopBaseException e) {
        // SSL failures show the certificate dialog and account errors go to the mobile connect
        // handler. Of the remaining exceptions, only AuthException produces UI: a session timeout
        // flow that depends on isAppliConnect(). Every other exception is ignored without a
        // message.
        if (e instanceof SslConnectionException) {
            SslConnectionException exception = (SslConnectionException) e;
            showCertificateDialog(exception.getDestDomain(), exception.getSSLException(), selrerexCertificateId, null);
        } else if (e instanceof AccountException) {
            handleMobileConnectError(e.getMessage());
        } else if (e instanceof McopBaseException) {
            if (e instanceof AuthException) {
                if (isAppliConnect()) {
                    processSelrerexSessionTimeoutForAppliConnect();
                } else {
                    // セッションタイムアウト
                    showReLogin(getString(jp.selrerex.android.core.R.string.Alert_SessionAlertTitle),
                            getString(jp.selrerex.android.core.R.string.Alert_SessionTimeout));
                }
            }
        }
    }

    /**
     * The message text comes from preferences and is empty if none was stored. Yes logs out in the
     * background before opening the store, and No logs out in the foreground, so neither choice
     * returns to the grid.
     */
    private void showActionDialogJumpStore() {
        String title = getString(jp.selrerex.android.core.R.string.Login_VersionUpStoreTitle);
        String message = mAppPrefs.getString(SelrerexApplication.APPSETTINGPREF_APP_VERSION_CHECK_MESSAGE, "");

        yesNoDialogHandler = new BaseActivity.YesNoListener() {
            @Override
            public void performYes() {
                mApplication.doLogoutBackground();
                detachYesNoDialogHandler();
                actionDialogJumpStoreYes();
            }

            @Override
            public void performNo() {
                detachYesNoDialogHandler();
                doLogout();
            }
        };

        showYesNoDialog(title, message, yesNoDialogHandler);
    }

    private void actionDialogJumpStoreYes() {
        String pkgname = getPackageName();
        try {
            // Despite the variable name, this is the standard VIEW action. The intent is pinned to
            // the package com.android.vending, so when that app is missing startActivity throws
            // ActivityNotFoundException, which lands in the catch and shows the store error alert.
            final String SCHEME = "android.intent.action.VIEW";
            Intent intent = new Intent(SCHEME);
            intent.setData(Uri.parse(getString(jp.selrerex.android.core.R.string.Selrerex_StoreURL) + pkgname));
            intent.setPackage("com.android.vending");
            startActivity(intent);

        } catch (Exception e) {
            Log.d(TAG, getClass().getSimpleName() + " actionDialogJumpStoreYes: " + e.getStackTrace());
            showDialogStoreConnectErr();
        }
    }

    private void showDialogStoreConnectErr() {
        String title = getString(jp.selrerex.android.core.R.string.Login_JumpStoreTitleError);
        String message = mAppPrefs.getString(SelrerexApplication.APPSETTINGPREF_APP_VERSION_CHECK_STORE_ERROR, "");

        showAlert(title, message, new BaseActivity.AlertAction() {
            @Override
            public void perform() {
                doLogout();
            }
        });
    }

    @Override
    protected void absOnResume() {
        // The selected task is taken out only to see whether one is pending, and is put back at
        // the end of the else branch so unRequiredAppVersion can take it again after the
        // asynchronous version check.
        final TaskId taskId = TaskSwitch.removeSelectedTask();
        if (taskId == null) {
            IconTopState state = (IconTopState) mInstanceData;
            if (mLeftPainTreeView != null && mLeftPainTreeView.getVisibility() == View.VISIBLE) {
                mGridView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            }
            // Rebuilds the panel when the saved state says it was open but no panel view exists,
            // as happens when the activity was recreated. A panel that was only hidden by the back
            // key is still non-null and is not rebuilt.
            if (state != null && state.getLeftPainExpanded() && state.getTargetService() != null && mLeftPainTreeView == null) {
                // フォルダツリーが開いていた状態なら再生成する
                createFolderTree(state.getTargetService());
            }
        } else {
            TaskSwitch.putSelectedTask(taskId);
        }

        // The outcome arrives through requiredAppVersion, unRequiredAppVersion or errorAppVersion.
        // Only unRequiredAppVersion goes on to task restoring and background fetches.
        final AppVersionPresenter presenter = new AppVersionPresenter(new AppVersionModel(this));
        presenter.view = this;
        presenter.fetchVersionCheck();
    }

    @Override
    public void requiredAppVersion() {
        if (yesNoDialogHandler == null) {
            showActionDialogJumpStore();
        }
    }

    /**
     * Takes back the task that absOnResume returned to TaskSwitch and continues the resume work
     * that waited for the version check.
     */
    @Override
    public void unRequiredAppVersion() {
        final long pmgid = PerfTimer.start();
        final TaskId taskId = TaskSwitch.removeSelectedTask();
        absOnResumeAfter(pmgid, taskId);
    }

    private void absOnResumeAfter(final long pmgid, TaskId autoOpenServiceTaskId) {
        if (autoOpenServiceTaskId != null) {
            // The panel is closed before a task auto-opens. closeFolderTree also clears the
            // current task settings, which the click or restore below sets again.
            closeFolderTree();
            IconTopNode node = findIconTopNode(autoOpenServiceTaskId);
            if (node == null) {
                Log.e(TAG, "target missing");
            } else {
                // まだ復帰してないタスクが選択されていたら、そのタスク(TaskId)と復帰すべきState(StateId)を
                // 復帰ルーチンに渡す
                StateId restoredStateId = TaskSwitch.removeSelectedState();
                // With no saved state, performClick runs the same listener a tap would, including
                // the task-recording step from setFolderAction. With a saved state, the task is
                // restored without that click.
                if (restoredStateId == null) {
                    // 復帰すべき状態が無ければそのまま画面遷移
                    node.getRootView().performClick();
                } else {
                    startTaskRestoring(TaskSwitchUtil.toTaskSettings(node.getServiceItem(), node.getFolderItem()), restoredStateId);
                }
            }
        }
        String schemeUrl = TaskSwitch.getSchemeUrl();
        ServiceActionResponse saResp = TaskSwitch.getServiceActionResponse();
        ServiceActionItem saItem = TaskSwitch.getServiceActionItem();
        // A pending scheme URL or service action also closes the panel and clears the auto-open
        // login flag. These pending items are only read here and stay in TaskSwitch.
        if (schemeUrl != null || saResp != null || saItem != null) {
            closeFolderTree();
            removeGlobalObject("autoopenservice_didloginflag");
        }
        doBackGroundTask();
        PerfTimer.end(pmgid);
    }

    private void startTaskRestoring(TaskSettings ts, StateId restoredStateId) {
        TaskStateManager tsm = getSelrerexApplication().getTaskStateManager();
        // popStateForStateId removes the state. When it is gone, every state saved for that task
        // is cleared and nothing opens, so the user stays on the grid.
        TaskState restoringState = tsm.popStateForStateId(restoredStateId);
        if (restoringState == null) {
            tsm.clearStateForTaskId(ts.taskId);
            return;
        }
        // 復帰中状態を設定
        TaskSwitch.putCurrentSettings(ts);
        putTaskDataToGlobalObject(restoringState.objectStore);
        TaskSwitch.putRestoringState(restoringState);
        TaskSwitchUtil.restoreTaskStateIfNeeded(this, false);
    }

    private void doBackGroundTask() {
        // The presenter gets the current node list before the requests start. Replies come back
        // through successBadgeCount, which redraws the grid, and successAvailableFunctions, which
        // fills the per-provider cache.
        presenter.setNodeList(mNodeList);
        presenter.requestBadgeCount(getSessionId());
        presenter.requestAvailableFunctions(getSessionId());
    }

    @Override
    protected void restoreTaskStateIfNeeded(Bundle loadedState) {
        // Debug builds only: if a restoring state is still set when this screen is shown, a toast
        // warns that the restore data was not cleaned up.
        if (isDebugMode() && TaskSwitch.getRestoringState() != null) {
            Toast.makeText(this, "タスク復帰処理のデータ削除漏れがあります", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void successBadgeCount(BadgeCountResponse res) {
        mGridView.notifyDataChanged();
    }

    @Override
    public void successAvailableFunctions(ServiceResponse result) {
        // Fills the same per-provider cache that shouldNotCallAvailableFunctions checks, so later
        // taps on that provider skip the pre-fetch.
        setServiceAvailableFunctions(result.getProviderNo(), result.getAvailableFunctions());
    }

    private void doGetFileList(final ServiceItem service, final FolderItem folder) {
        String message = getString(R.string.FileManager_NetDlgMsg_GetFileList);
        int providerNo = service.getProviderNo();
        // Folders are included in the listing only when the service's functions allow it, and the
        // request starts at offset 0.
        boolean isAvailableAllFolder = ServiceFilters.isAvailableFileListIncludeFolder(service);
        String folderId = folder.getFolderId();
        FileListRequest request = new FileListRequest(getSessionId(), providerNo, folderId, "", "", 0, isAvailableAllFolder);
        showNetDialog(message);
        startNetAccess(STATUS_GET_FILE_LIST, request);
    }

    @Override
    protected void showReLogin(final String title, final String description) {
        final long pmgid = PerfTimer.start();

        Class<?> destClass;
        // The target re-login screen comes from the saved auth method preference, refined by the
        // application's auth type and flags. WEB goes to the re-login screen only when an access
        // token exists, automatic token use is on and the device is not a shared terminal.
        // Otherwise it goes to the first login screen.
        AuthType authType = AuthType.fromValue(mAppPrefs.getString(getString(R.string.AppSharedPref_AuthMethod), ""));
        clearWarningOverTimeId();
        switch (authType) {
            case STANDARD:
                if (mApplication.getAuthType() == 2 || mApplication.getAuthType() == 4) {
                    destClass = jp.selrerex.android.ui.ReLoginPassLogicActivity.class;
                } else {
                    destClass = ReLoginUxActivity.class;
                }
                break;
            case NSAS:
                destClass = NsasReLoginUxActivity.class;
                break;
            case SECUREMATRIX:
                destClass = ReLoginSecureMatrixActivity.class;
                break;
            case VPNSSO:
                destClass = VPNSSOReLoginActivity.class;
                break;
            case WEB:
                int accessTokenAutoFlg = PincodeUtil.getAccessTokenEnable(mAppPrefs, this);
                if (!StringUtil.isEmpty(PincodeUtil.getAccessToken(mAppPrefs, this)) && PincodeUtil.isPincodeAccessTokenEnable(accessTokenAutoFlg) && !mApplication.isSharedTerminal()) {
                    destClass = mApplication.dispatchActivity(SelrerexApplication.ActivityDestination.RELOGIN_ACTIVITY);
                } else {
                    destClass = mApplication.dispatchActivity(SelrerexApplication.ActivityDestination.FIRST_LOGIN_ACTIVITY);
                }
                break;
            default:
                if (mApplication.getAuthType() == 2 || mApplication.getAuthType() == 4) {
                    destClass = ReLoginPassLogicActivity.class;
                } else {
                    if (mApplication.isAuthTypeSecureMatrix()) {
                        destClass = ReLoginSecureMatrixActivity.class;
                    } else {
                        destClass = mApplication.dispatchActivity(SelrerexApplication.ActivityDestination.RELOGIN_ACTIVITY);
                    }
                }
                break;
        }

        SelrerexApplication backgroundApplication = (SelrerexApplication) this.getApplication();
        BusinessChatInterface spikaManager = backgroundApplication.getSpikaManager();
        // The chat component, when present, is told about the timeout before the dialog appears,
        // whatever the user then chooses.
        if(null != spikaManager) {
            spikaManager.sessionTimeout(this);
        }

        final Class<?> dstActivityClass = destClass;
        final Activity srcActivity = this;

        showYesNoDialog(title, description, new YesNoListener() {
            @Override
            public void performYes() {
                final long pmgid = PerfTimer.start();
                Intent intent = new Intent(srcActivity, dstActivityClass);
                // WEB re-login clears the session first and marks the intent with "oauthrelogin".
                // Other auth types keep the session until the re-login screen handles it.
                if (authType == AuthType.WEB) {
                    mApplication.clearSession();
                    intent.putExtra("oauthrelogin", true);
                }

                startActivity(intent);
                PerfTimer.end(pmgid);
            }

            @Override
            public void performNo() {
                final long pmgid = PerfTimer.start();
                // Declining clears the session and runs checkLogin. VPNSSO also records that a
                // session timeout happened, before that check.
                mApplication.clearSession();
                if(authType == AuthType.VPNSSO) {
                    mApplication.setSessionTimeoutOccured(true);
                }
                checkLogin();
                PerfTimer.end(pmgid);
            }
        });
        PerfTimer.end(pmgid);
    }

    @Override
    protected ApiResponse doNetAccess(int itemIndex, ApiRequest request) throws McopBaseException {
        // Only the address list request is served here through AddressService. Every other request
        // code goes to the base class unchanged.
        switch (itemIndex) {
            case STATUS_GET_ADDRESS_LIST:
                AddressService dao = (AddressService) getDataAccessInstance(AddressService.class);
                return dao.getAddressList((AddressListRequest) request);
            default:
                return super.doNetAccess(itemIndex, request);
        }
    }

    @Override
    protected MenuTree getFolderList(FolderSearchRequest request) throws AccountException, CommunicationException,
            RequestException, ResourceException, ServerException, SslConnectionException, SessionException,
            ValidationException {
        MenuTree menuTree;
        // Address services get their folder tree from AddressService, with business card image
        // support turned on exactly when the modern address UI setting is on. mTargetService must
        // already be set when this runs, which is why absResultGetMenuTree clears it only after
        // building the tree.
        if (mTargetService.getUri().equals("Address.do")) {
            AddressService dao = (AddressService) getDataAccessInstance(AddressService.class);
            request.setSupportBizCardImage(getSelrerexApplication().isSettingAddressModernUI());
            menuTree = dao.getMenuTree(request);
        } else {
            menuTree = super.getFolderList(request);
        }
        return menuTree;
    }

    @Override
    protected MenuTree getMenuTree(FolderSearchRequest request) throws AccountException, CommunicationException,
            RequestException, ResourceException, ServerException, SslConnectionException, SessionException,
            ValidationException {
        MenuTree menuTree;
        // Same routing as getFolderList, for the menu tree request.
        if (mTargetService.getUri().equals("Address.do")) {
            AddressService dao = (AddressService) getDataAccessInstance(AddressService.class);
            request.setSupportBizCardImage(getSelrerexApplication().isSettingAddressModernUI());
            menuTree = dao.getMenuTree(request);
        } else {
            menuTree = super.getMenuTree(request);
        }
        return menuTree;
    }

    private void startAddressListActivity(ApiResponse response) {
        Intent intent;
        intent = AddressListActivity.createIntent(IconTopActivity.this,
                mTargetService.getProviderNo(),
                mTargetFolder.getFolderId(),
                mTargetFolder.getName(),
                "Detail",
                mTargetFolder.isCanEditGroupFlag(),
                mTargetFolder.isCanNew()
        );

        // The raw response goes to the list screen through the global object store under
        // "AddressResponse", not as an intent extra, and is stored before the activity starts.
        setGlobalObject("AddressResponse", response);
        startActivityForResult(intent, 110);
    }

    /**
     * Created with the activity and shared by all trash paths. Yes empties the trash of whatever
     * service mTargetService holds at the moment it is tapped, which the trash click set just
     * before showing the dialog.
     */
    private YesNoListener trashDialogHandler = new YesNoListener() {
        @Override
        public void performYes() {
            final long pmgid = PerfTimer.start();
            String msg = getString(R.string.NetDialog_ClearTrash);
            int providerNo = mTargetService.getProviderNo();
            MailProviderRequest request = new MailProviderRequest(getSessionId(), providerNo);

            showNetDialog(msg);
            startNetAccess(STATUS_CLEAR_TRASH, request);
            PerfTimer.end(pmgid);
        }

        @Override
        public void performNo() {
            PerfTimer.end(PerfTimer.start());
        }
    };

    private void closeFolderTree() {
        // Restores grid focus that createFolderTree blocked, then removes the panel, records it as
        // collapsed and drops the current TaskSwitch settings, which loadViewState and saved task
        // state depend on.
        mGridView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mRootView.removeView(mLeftPainTreeView);
        IconTopState state = (IconTopState) mInstanceData;
        if (state != null) {
            state.setLeftPainExpanded(false);
        }
        mLeftPainTreeView = null;
        TaskSwitch.removeCurrentSettings();
    }

    /**
     * Returns true, meaning "act now", when the functions server is unavailable, when the tap came
     * from a tree Button, or when the provider's functions are cached. Example: a grid icon for
     * provider 3 with the server available and no cache returns false, so the click fetches
     * functions first.
     */
    private boolean shouldNotCallAvailableFunctions(View queryView, int providerNo) {
        return !mApplication.isAvailableFunciontsServer() || (queryView instanceof Button || (getServiceAvailableFunctions(providerNo) != null));
    }

    public void saveNodeList() {
        IconTopNode.saveNodeListObject(this, mNodeList);
    }

    @Override
    protected void updateShortCutInfo(FolderItem folderItem, int providerNO) {
        final long pmgid = PerfTimer.start();

        // A matching shortcut is one with the same folder id and provider number. Only a real
        // change of name triggers the redraw and save. The read/unread flag is always copied, but
        // on its own it causes no redraw and no save.
        if (folderItem == null || mNodeList == null) {
            return;
        }

        boolean isUpdate = false;
        for (IconTopNode node : mNodeList) {
            FolderItem target = node.getFolderItem();
            if (target != null && target.getFolderId().equals(folderItem.getFolderId()) &&
                    node.getServiceItem().getProviderNo() == providerNO) {
                // フォルダ名とフォルダごとの未読メール・未読ファイル表示設定を更新
                if (folderItem.getName() != null && !target.getName().equals(folderItem.getName())) {
                    target.setName(folderItem.getName());
                    isUpdate = true;
                }
                target.enableSetReadUnread = folderItem.enableSetReadUnread;
            }
        }

        if (isUpdate) {
            mGridView.Draw(mNodeList);

            if (mApplication.isGalaho()) {
                mGridView.setOnClickListener();
            }

            saveNodeList();
        }

        PerfTimer.end(pmgid);
    }

    @Override
    protected void updateServiceName(int providerNo, String newServiceName) {
        final long pmgid = PerfTimer.start();
        if (mServiceList == null) {
            return;
        }

        // Renames the service in both the grid nodes and the service list, then rebuilds the grid
        // so labels and click handlers pick up the new name.
        for (IconTopNode node : mNodeList) {
            ServiceItem target = node.getServiceItem();
            if (target.getProviderNo() == providerNo) {
                target.setName(newServiceName);
            }
        }

        for (ServiceItem target : mServiceList) {
            if (target.getProviderNo() == providerNo) {
                target.setName(newServiceName);
            }
        }

        initializeServiceList();
        PerfTimer.end(pmgid);
    }

    @Override
    protected ViewGroup createFolderRow(ServiceItem service, FolderItem item) {
        final long pmgid = PerfTimer.start();
        // Inflated without a parent, because the caller adds the row to a container. Rows build
        // their child rows recursively through setupExpandBtn.
        ViewGroup originalRow = (ViewGroup) mInflater.inflate(
                R.layout.treeview_item_ux, null);
        ViewGroup result = new FolderRowHolder(originalRow, service, item).makeViewGroup();
        PerfTimer.end(pmgid);
        return result;
    }

    /**
     * Fills one tree row. A null item means the service root row, and any other item is a folder
     * row.
     */
    private class FolderRowHolder {
        final ViewGroup row;
        final ServiceItem service;
        final FolderItem item;

        FolderRowHolder(ViewGroup row, final ServiceItem service, FolderItem item) {
            final long pmgid = PerfTimer.start();
            this.row = row;
            this.service = service;
            this.item = item;
            PerfTimer.end(pmgid);
        }

        ViewGroup makeViewGroup() {
            final long pmgid = PerfTimer.start();
            TaskId taskId = TaskSwitchUtil.toTaskId(service, item);
            // This TaskId tag is what getOpenedNodeList reads and what createFolderTree finds
            // again with findViewWithTag.
            row.setTag(taskId);
            ImageView itemImageView = (ImageView) row
                    .findViewById(R.id.TreeViewItem_ItemImage);
            final IconTopNode node = new IconTopNode(IconTopActivity.this, service, item, false);
            setupItemImageView(node, itemImageView);
            setupItemTextButton(node, (Button) row
                    .findViewById(R.id.TreeViewItem_ItemText));
            setupExpandBtn(itemImageView);
            setupAddButton(itemImageView);
            PerfTimer.end(pmgid);
            return row;
        }

        private void setupItemImageView(IconTopNode node, ImageView itemImage) {
            final long pmgid = PerfTimer.start();
            int resouceId;
            if (item != null) {
                resouceId = getResourceWrapper()
                        .getFolderImageResouceId(item.getFolderType());
            } else {
                resouceId = getResourceWrapper()
                        .getServiceImageResouceId(service.getUri());
            }
            // A resource id of 0 means there is no icon for the type. The image is made INVISIBLE
            // rather than GONE, so row text stays aligned.
            if (resouceId == 0) {
                itemImage.setVisibility(ImageView.INVISIBLE);
            } else {
                ResourceSetter rs = new ResourceSetter(IconTopActivity.this,
                        service.getIconId(), getSavedAuthKey());
                // Only the root row can use the service's own icon, and only when ResourceSetter
                // finds that resource. Folder rows always use the type icon.
                if (item == null && rs.isExistResource()) {
                    setImageFromResource(itemImage, service.getIconId());
                } else {
                    itemImage.setImageResource(resouceId);
                }
                itemImage.setVisibility(ImageView.VISIBLE);
            }
            itemImage.setFocusable(true);
            itemImage.setTag(node);
            PerfTimer.end(pmgid);
        }

        private void setupItemTextButton(IconTopNode node, Button itemText) {
            final long pmgid = PerfTimer.start();
            String text = (item != null) ? item.getName() : service.getName();
            itemText.setText(text);
            // Folder rows get folder actions with false, so tapping in the tree never changes
            // TaskSwitch settings. The root row gets the service's normal action.
            if (item != null) {
                setFolderAction(node, itemText, false);
            } else {
                setServiceAction(service, itemText);
            }
            PerfTimer.end(pmgid);

        }

        private void setupExpandBtn(ImageView itemImageView) {
            final long pmgid = PerfTimer.start();
            final ImageButton expandBtn = (ImageButton) row
                    .findViewById(R.id.TreeViewItem_ExpandBtn);
            final ViewGroup childContainer = (ViewGroup) row
                    .findViewById(R.id.TreeViewItem_ChildContainer);
            View.OnClickListener expandAction = null;
            if (item == null) {
                // The root row builds rows for all top-level folders at once and leaves its
                // container's visibility as the layout sets it. Inside this loop, item and row
                // shadow the holder's fields and refer to each folder and its new row.
                expandBtn.setImageResource(R.drawable.desktop_tree_collapse);
                List<FolderItem> mInitialFolders = mInstanceData
                        .getFolderList();
                if (mInitialFolders != null) {
                    for (FolderItem item : mInitialFolders) {
                        ViewGroup row = createFolderRow(service, item);
                        if (row != null)
                            childContainer.addView(row);
                    }
                }
            } else {
                expandBtn.setImageResource(R.drawable.desktop_tree_expand);
                final FolderType folderType = item.getFolderType();
                final String folderId = item.getFolderId();
                // Folder rows start collapsed. A folder without children hides its button, and
                // children already known are built now but stay hidden.
                childContainer.setVisibility(LinearLayout.GONE);
                if (!item.hasChild()) {
                    expandBtn.setVisibility(ImageButton.INVISIBLE);
                } else {
                    if (item.getChildList() != null) {
                        for (FolderItem child : item.getChildList()) {
                            ViewGroup childView = createFolderRow(service, child);
                            if (childView != null)
                                childContainer.addView(childView);
                        }
                    }

                    expandAction = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final long pmgid = PerfTimer.start();
                            List<FolderItem> childFolders = item.getChildList();
                            // Collapsing switches to the closed icon, hides the button when the
                            // folder turned out to have no children, and also collapses the nested
                            // containers through collapseChildTree.
                            if (childContainer.getVisibility() == View.VISIBLE) {
                                int resId = getResourceWrapper()
                                        .getClosedFolderImageResouceId(
                                                folderType);
                                itemImageView.setImageResource(resId);

                                if (childFolders == null
                                        || childFolders.size() == 0) {
                                    expandBtn.setVisibility(ImageButton.INVISIBLE);
                                } else {
                                    expandBtn.setImageResource(R.drawable.desktop_tree_expand);
                                }
                                childContainer.setVisibility(View.GONE);
                                collapseChildTree(childContainer);
                            } else {
                                if (item instanceof FileManagerFolderItem) {
                                    FileManagerFolderItem fmf = (FileManagerFolderItem) item;

                                    // File manager folders whose subfolders have not been loaded
                                    // fetch a folder tree. The row's container, button and image
                                    // are kept in shared fields so the reply can fill in this row.
                                    if (!fmf.isSubFolderStatus()) {
                                        int providerNo = service.getProviderNo();
                                        FolderTreeRequest request = new FolderTreeRequest(getSessionId(), providerNo,
                                                folderId, fmf.getFolderCount());

                                        showNetDialog(getString(R.string.FileManager_NetDlgMsg_GetFolderTree));
                                        mTargetService = service;
                                        mTargetFolder = fmf;
                                        mTargetChildContainer = childContainer;
                                        mTargetExpandBtn = expandBtn;
                                        mTargetFolderImage = itemImageView;
                                        startNetAccess(STATUS_GET_FOLDER_TREE, request);
                                    } else {
                                        // すでに子要素のサブフォルダ取得済みの場合
                                        if (childFolders == null || childFolders.size() == 0) {
                                            expandBtn.setVisibility(ImageButton.INVISIBLE);
                                        } else {
                                            expandBtn.setImageResource(R.drawable.desktop_tree_collapse);
                                        }
                                        // Rows are built only when the container is empty, so
                                        // repeated expand and collapse cycles never add the same
                                        // folders twice.
                                        if (childContainer.getChildCount() == 0) {
                                            if (childFolders != null && childFolders.size() > 0) {
                                                for (FolderItem child : childFolders) {
                                                    ViewGroup childView = createFolderRow(service, child);
                                                    if (childView != null) {
                                                        childContainer.addView(childView);
                                                    }
                                                }

                                                setScalableViewSize();
                                            }
                                        }
                                        childContainer.setVisibility(LinearLayout.VISIBLE);
                                    }
                                } else {
                                    if (item.getChildList() == null) {
                                        int providerNo = service.getProviderNo();
                                        FolderSearchRequest request = new FolderSearchRequest(getSessionId(),
                                                providerNo);
                                        request.setSearchRoot(item.getFolderId());

                                        // A null child list means the children are unknown, so the
                                        // search is rooted at this folder. Example: a folder with
                                        // one parent asks for nest level 3.
                                        request.setNestLevel(item.takeParentCount() + 2);

                                        showNetDialog(getString(R.string.FileManager_NetDlgMsg_GetFolderTree));
                                        mTargetService = service;
                                        mTargetFolder = item;
                                        mTargetChildContainer = childContainer;
                                        mTargetExpandBtn = expandBtn;
                                        mTargetFolderImage = itemImageView;
                                        startNetAccess(STATUS_GET_FOLDER_LIST, request);
                                    } else {
                                        expandBtn.setImageResource(R.drawable.desktop_tree_collapse);
                                        List<FolderItem> nextLevelFolders = item.getChildList();
                                        int countNextLevelFolders = nextLevelFolders.size();
                                        // Rows are added only when the container holds fewer rows
                                        // than the folder has children.
                                        if (childContainer.getChildCount() < countNextLevelFolders) {
                                            for (FolderItem child : nextLevelFolders) {
                                                ViewGroup childView = createFolderRow(
                                                        service, child);
                                                if (childView != null)
                                                    childContainer.addView(childView);
                                            }

                                            setScalableViewSize();
                                        }
                                        childContainer.setVisibility(View.VISIBLE);
                                    }
                                }
                                // The opened icon is set even on the fetch paths, before the reply
                                // arrives.
                                int resId = getResourceWrapper()
                                        .getOpenedFolderImageResouceId(
                                                folderType);
                                itemImageView.setImageResource(resId);
                            }
                            PerfTimer.end(pmgid);
                        }
                    };
                }
            }
            // Root rows, and folders without children whose button is invisible, get a simple
            // show/hide toggle instead of the loading expand action.
            expandBtn.setOnClickListener(expandAction != null ? expandAction
                    : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final long pmgid = PerfTimer.start();
                    if (childContainer.getVisibility() == View.VISIBLE) {
                        expandBtn
                                .setImageResource(R.drawable.desktop_tree_expand);
                        childContainer.setVisibility(View.GONE);
                        collapseChildTree(childContainer);
                    } else {
                        expandBtn
                                .setImageResource(R.drawable.desktop_tree_collapse);
                        childContainer.setVisibility(View.VISIBLE);
                    }
                    PerfTimer.end(pmgid);
                }
            });
            PerfTimer.end(pmgid);
        }

        private void setupAddButton(final ImageView itemImageView) {
            final long pmgid = PerfTimer.start();
            TextView mailNum = (TextView) row
                    .findViewById(R.id.TreeViewItem_MailNum);
            final ImageButton addButton = (ImageButton) row
                    .findViewById(R.id.TreeViewItem_Selected);
            addButton.setVisibility(ImageButton.GONE);
            // Root rows pass -1 as the unread count.
            updateUnreadCount(item != null ? item.getUnreadCount() : -1,
                    mailNum);
            // The add button stays hidden until the icon is long-pressed, and root rows and
            // folders with empty ids never get one, matching createFolderActions, which gives such
            // folders no action.
            if (item == null || StringUtil.isEmpty(item.getFolderId())) {
                PerfTimer.end(pmgid);
                return;
            }

            itemImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final long pmgid = PerfTimer.start();
                    addButton.setVisibility(ImageButton.VISIBLE);
                    PerfTimer.end(pmgid);
                    return true;
                }
            });

            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final long pmgid = PerfTimer.start();
                    ServiceItem serviceItem = service;
                    FolderItem addItem = item;
                    IconTopNode node = new IconTopNode(IconTopActivity.this, serviceItem, addItem, true);

                    IconTopState state = (IconTopState) mInstanceData;

                    // Calendar shortcuts remember whether the provider supports the second
                    // calendar interface. isTargetItemAsyncMode falls back to this value.
                    if (addItem.getFolderType() == FolderType.CALENDAR) {
                        node.setAsyncMode(
                                ServiceFilters.isAvailableCalendarInterface2(
                                        getServiceList(), service.getProviderNo()));
                    }

                    mGridView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                    // The list is published to the global store before initializeServiceList
                    // reloads it, so the new node survives the reload, which also saves it. The
                    // panel is removed directly, which, unlike closeFolderTree, keeps the current
                    // TaskSwitch settings. Background fetches are cancelled and restarted so the
                    // new shortcut gets its badge.
                    mNodeList.add(node);
                    setGlobalObject(getSelrerexApplication().getIconNodeKey(), mNodeList);
                    mRootView.removeView(mLeftPainTreeView);
                    mLeftPainTreeView = null;
                    state.setLeftPainExpanded(false);
                    initializeServiceList();
                    presenter.cancelBadgeCount();
                    presenter.cancelAvailableFunctions();
                    doBackGroundTask();
                    PerfTimer.end(pmgid);
                }
            });
            PerfTimer.end(pmgid);
        }
    }

    /**
     * Maps folder types and service URIs to icons through ImageResourceIds, and gives the fixed
     * expand and collapse drawables. Tree rows reach it through getResourceWrapper.
     */
    protected class ResourceWrapperImpl implements ResourceWrapper {
        @Override
        public int getClosedFolderImageResouceId(FolderType folderType) {
            return ImageResourceIds.getClosedFolderImageResouceId(folderType);
        }

        @Override
        public int getOpenedFolderImageResouceId(FolderType folderType) {
            return ImageResourceIds.getOpenedFolderImageResouceId(folderType);
        }

        @Override
        public int getFolderImageResouceId(FolderType folderType) {
            return ImageResourceIds.getFolderImageResouceId(folderType);
        }

        @Override
        public int getServiceImageResouceId(String serviceUri) {
            return jp.selrerex.android.ui.util.ImageResourceIds
                    .getServiceImageResouceId(serviceUri);
        }

        @Override
        public int getImageResourceIdFromFileExtension(String fileExtension) {
            return jp.selrerex.android.ui.util.ImageResourceIds
                    .getImageResourceIdFromFileExtension(fileExtension,
                            getSelrerexApplication());
        }

        @Override
        public int getTreeExpand() {
            return R.drawable.desktop_tree_expand;
        }

        @Override
        public int getTreeCollapse() {
            return R.drawable.desktop_tree_collapse;
        }
    }

    @Override
    protected ResourceWrapper createResourceWrapperImpl() {
        return new IconTopActivity.ResourceWrapperImpl();
    }

    @Override
    protected MailListState createActivityData() {
        // Gives the base class an IconTopState, which this class casts mInstanceData to
        // throughout.
        return new IconTopState();
    }

    @Override
    protected void createFolderTree(ServiceItem targetService) {
        createFolderTree(targetService, null);
    }

    /**
     * Blocks focus on the grid while the panel is open. Each call inflates a new panel and removes
     * any old one, so only one is ever attached. The root row is built only when a folder list has
     * been loaded. Then each saved TaskId whose row exists has its child container made visible.
     * Example: with [T1, T2], if T2's row was never built because its children were not loaded, T2
     * is skipped.
     */
    private void createFolderTree(ServiceItem targetService, List<TaskId> nodeList) {
        final long pmgid = PerfTimer.start();

        mGridView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout treeLayoutParent = (LinearLayout) mInflater.inflate(R.layout.desktop_tree, null);
        View popuptree = treeLayoutParent.findViewById(R.id.TreeLayoutParent);
        ScrollView myScrollView = popuptree.findViewById(R.id.SelectLayoutScroll);
        Button targetButton = null;

        ViewGroup parent = popuptree.findViewById(R.id.SelectLayout);
        parent.removeAllViews();

        if (mLeftPainTreeView != null) {
            mRootView.removeView(mLeftPainTreeView);
        }

        mLeftPainTreeView = popuptree;

        // add Tree Info.
        if (mInstanceData.getFolderList() != null) {
            ViewGroup topContainer = createFolderRow(targetService, null);
            parent.addView(topContainer);
            targetButton = topContainer.findViewById(R.id.TreeViewItem_ItemText);
            if (nodeList != null) {
                for (TaskId node : nodeList) {
                    ViewGroup targetContainer = topContainer.findViewWithTag(node);
                    if (targetContainer == null) {
                        continue;
                    }
                    ViewGroup childContainer = targetContainer.findViewById(R.id.TreeViewItem_ChildContainer);
                    if (childContainer == null) {
                        continue;
                    }
                    childContainer.setVisibility(View.VISIBLE);
                }
            }
        } else {
            PerfTimer.warm("folderItem is empty.");
        }

        // The select layout is placed as the scroll view's only child, after all its rows have
        // been added.
        myScrollView.removeAllViews();
        myScrollView.addView(parent);

        IconTopState state = (IconTopState) mInstanceData;
        View treeLayoutRight = treeLayoutParent
                .findViewById(R.id.TreeLayoutRight);
        // Tapping the area to the right of the tree closes the panel, with the same full cleanup
        // as closeFolderTree.
        treeLayoutRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFolderTree();

            }
        });

        mRootView.addView(mLeftPainTreeView);
        // The expanded flag is what absOnResume uses to rebuild the panel after recreation.
        state.setLeftPainExpanded(true);
        setScalableViewSize();

        // On isGalaho() devices, focus moves to the root row's text so key navigation starts in
        // the tree.
        if (targetButton != null && mApplication.isGalaho()) {
            targetButton.requestFocus();
        }

        PerfTimer.end(pmgid);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PerfTimer.debug("resultCode:[%d]", resultCode);

        if (mGridView != null) {
            // The grid wallpaper is redrawn after any screen started from here returns, whatever
            // its result code.
            mGridView.redrawWallpaper();
        }
    }

    @Override
    protected void onNetDialogCancelClicked() {
        final long pmgid = PerfTimer.start();
        super.onNetDialogCancelClicked();
        PerfTimer.end(pmgid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in absonCreate, so push broadcasts stop reaching a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(teamPushReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the badge and function fetches while paused. They start again only through
        // doBackGroundTask after the next resume's version check passes.
        presenter.cancelBadgeCount();
        presenter.cancelAvailableFunctions();
    }

    @Override
    protected void absOnSaveInstanceState(Bundle outState) {
        final long pmgid = PerfTimer.start();
        // Saves the grid node list whenever the system asks for instance state.
        IconTopNode.saveNodeListObject(this, mNodeList);
        PerfTimer.end(pmgid);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        final long pmgid = PerfTimer.start();
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back always saves the screen state into the application, where absonCreate restores
            // it. An open panel is only hidden, and the key counts as unhandled with false. With
            // no visible panel, back logs out and still passes the key to the base class.
            if (mInstanceData != null) {
                mApplication.saveInstance(this.getClass(), mInstanceData);
            }
            if (mLeftPainTreeView != null && mLeftPainTreeView.getVisibility() == View.VISIBLE) {
                mGridView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                mLeftPainTreeView.setVisibility(View.INVISIBLE);
                return false;
            } else {
                doLogout();
            }
        }
        PerfTimer.end(pmgid);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Used only for the root row's custom service icon, with the saved auth key passed to
     * ResourceSetter.
     */
    private void setImageFromResource(ImageView imageView, String iconId) {
        ResourceSetter setter = new ResourceSetter(this, iconId, getSavedAuthKey());
        setter.setTreeResource(imageView);
    }
}
