/*
 * Shows a paged table of CRM entity records that arrive with the launching intent, and lets the
 * user reload it by filter, keyword search or Prev/Next page buttons, open a record's detail, or
 * start a new record. List queries first stage their settings in the mTarget* fields and then call
 * startNetAccess with a status code. doNetAccess maps that code to a CrmService call, and
 * postNetAccess handles the response, copying the staged values into the current fields only when
 * records come back. Opening a detail can take two requests: the detail view, then a detail form
 * if the view response is a sitemap. The current display state is saved to the application object
 * as an EntityListState2 and restored from it.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.res.R;
import jp.selrerex.android.data.state.EntityListState2;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.view.ChoiceItem;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.EntityListAdapter;
import jp.selrerex.android.ui.view.EntityTableView;
import jp.selrerex.common.data.form.AreaList;
import jp.selrerex.common.data.form.Button2;
import jp.selrerex.common.data.form.Button2.ActionType;
import jp.selrerex.common.data.form.Button2.EntityItem;
import jp.selrerex.common.data.form.CrmService;
import jp.selrerex.common.data.form.EntityObjectRef;
import jp.selrerex.common.data.form.EntityRecord;
import jp.selrerex.common.data.form.GridData;
import jp.selrerex.common.data.form.GridData.GridAttribute;
import jp.selrerex.common.data.form.LookupInfo;
import jp.selrerex.common.data.form.SearchFilter;
import jp.selrerex.common.data.form.SearchFilter.FilterType;
import jp.selrerex.common.data.form.SearchRequest;
import jp.selrerex.common.data.form.SearchResult;
import jp.selrerex.common.data.form.Workspace;
import jp.selrerex.common.data.form.WorkspaceInfo;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

public class CrmEntityListActivity extends TimerBaseActivity {

    /**
     * Intent extra keys read in onCreate; the workspace, grid and entity-objects extras carry
     * serializable objects, the others booleans or strings.
     */
    public static final String WORKSPACE_DATA_KEY = "WorkSpaceResponse";
    public static final String ASSOC_MODE_KEY = "IsAssocMode";
    public static final String ASSOC_RELATION_KEY = "ReationEntityId";
    public static final String OBJECT_ID_KEY = "ObjectId";
    public static final String GRID_DATA_KEY = "GridResponse";
    public static final String ENTITY_OBJECTS_DATA_KEY = "EntityObjectsResponse";
    public static final String IS_SITEMAP_MODE = "IsSitemapMode";

    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them.
     */
    public static final int RESULT_FOR_FILTER_KEY = 1100;
    public static final int RESULT_FOR_SEARCH_KEY = 1000;
    public static final int RESULT_FOR_SELECT_ACTIVITY = 1200; // アクティビティ選択ダイアログの返値
    public static final int RESULT_FOR_ENTITY_FORM = 1300;

    /**
     * Status codes given to startNetAccess; doNetAccess maps each to a CrmService call and
     * postNetAccess branches on the same value.
     */
    public static final int STATUS_GET_ENTITY_OBJECTS = 100;
    public static final int STATUS_FIND_ENTITY_OBJECTS = 110;
    public static final int STATUS_GET_ENTITY_OBJECT_DETAIL_VIEW = 120;
    public static final int STATUS_GET_ENTITY_OBJECT_DETAIL_FORM = 130;
    public static final int STATUS_GET_ASSOC_ENTITY_OBJECTS = 140;
    public static final int STATUS_GET_GRID_XML = 150;

    private static final String TAG = "CrmEntityListActivity";

    private HorizontalScrollView mHScroll;
    private ScrollView mVScroll;
    private ViewGroup mHeaderContainer;
    private TableLayout mTopContainer;
    private Button mPrevBtn;
    private Button mNextBtn;

    /**
     * Sitemap taken from the global object "SitemapResponse"; its provider number goes into every
     * request built here.
     */
    private AreaList mSitemap;

    /**
     * サイトマップから渡されたワークスペースの情報です.
     */
    private Workspace mWorkspaceData = null;
    /**
     * サイトマップから渡されたグリッドの情報です.
     */
    private GridData mGridData = null;
    /**
     * サイトマップから渡されたエンティティのリストです.
     */
    private SearchResult mEntityObjects = null;

    /**
     * In association mode the list is fetched as records related to mObjectId through mRelationId,
     * and the New action is not offered.
     */
    private boolean mIsAccocMode = false;

    /**
     * The table view and adapter are created only in onCreate, and only when both workspace and
     * grid data came with the intent.
     */
    private EntityTableView mViewController;
    private EntityListAdapter mAdapter;

    /**
     * Record whose detail is being fetched; set in doGetEntityObjectDetail and read in
     * postNetAccess to get its entity and object IDs.
     */
    private EntityRecord mTargetEntityObject;
    /**
     * Entity and object IDs of the pending detail-form request; postNetAccess copies them into the
     * intent it launches.
     */
    private String mTargetObjectId;
    private String mTargetEntityId;

    /** 現在の表示ページ. */
    private int mCurrentPage = 1;
    /** 表示すべきオブジェクトの合計数. */
    private int mTotalCount = 0;

    /** 表示中の検索条件. */
    private String mSearchCondition;

    /** 関連エンティティID.(アソシエーションの場合) */
    private String mRelationId;

    /** エンティティID */
    private String mEntityId;

    /**
     * Date, super and view filter IDs of the list currently shown.
     */
    private String mDateFilterId;
    private String mSuperFilterId;
    private String mViewFilterId;

    /**
     * Staged values for the list request in flight. postNetAccess copies them into the current
     * fields only on a non-empty result, so an empty result leaves the shown list and its settings
     * unchanged.
     */
    private String mTargetSearch;
    private String mTargetDateFilterId;
    private String mTargetSuperFilterId;
    private String mTargetViewFilterId;
    private GridData mTargetGridData;
    /** リクエストにより取得するページ. */
    private int mTargetPage;

    /**
     * Object ID from the intent, sent as the object ID of association list requests.
     */
    private String mObjectId;

    /**
     * Set when a detail-view response is a sitemap; while non-null, the following detail-form
     * response launches SitemapActivity instead of the form screen.
     */
    private WorkspaceInfo mNavigationData;

    /**
     * Returns false when no workspace data was passed, so the toolbar leaves out the Filter
     * action.
     */
    private boolean canFilter() {
        if (mWorkspaceData != null) {
            return mWorkspaceData.isSupportFilter();
        }
        return false;
    }

    private boolean canSearch() {
        if (mWorkspaceData != null) {
            return mWorkspaceData.isSupportSearch();
        }
        return false;
    }

    /**
     * New is offered only when workspace data exists, association mode is off, and the workspace
     * defines a CREATE button.
     */
    private boolean isSupportNew() {
        if (mWorkspaceData != null) {
            if (mIsAccocMode) {
                return false;
            }
            Button2 new_button = mWorkspaceData.getButton(ActionType.CREATE);
            return (new_button != null);
        }
        return false;
    }

    /**
     * The page size of 30 matches setCount(30) in createDefaultEntityObjectsRequest. For example,
     * with 65 records Next shows on page 2 (65 > 60) and is hidden on page 3 (65 > 90 is false);
     * Prev shows on any page above 1.
     */
    private void handlePrevNext() {
        if (mCurrentPage > 1) {
            mPrevBtn.setVisibility(View.VISIBLE);
        } else {
            mPrevBtn.setVisibility(View.GONE);
        }

        if (mTotalCount > (mCurrentPage * 30)) {
            mNextBtn.setVisibility(View.VISIBLE);
        } else {
            mNextBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_entitylist);
        setInstanceDataName();

        mHScroll = (HorizontalScrollView)findViewById(R.id.CrmEntityList_HScroll);
        mVScroll = (ScrollView)findViewById(R.id.CrmEntityList_VScroll);
        mHeaderContainer = (ViewGroup)findViewById(R.id.CrmEntityList_Header);
        mTopContainer = (TableLayout)findViewById(R.id.CrmEntityList_Table);

        mPrevBtn = (Button)findViewById(R.id.CrmEntityList_Prev);
        // Both page buttons start hidden; handlePrevNext shows them once the record count is
        // known.
        mPrevBtn.setVisibility(View.GONE);
        mPrevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                doGetPage(mCurrentPage - 1);
            }
        });
        mNextBtn = (Button)findViewById(R.id.CrmEntityList_Next);
        mNextBtn.setVisibility(View.GONE);
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                doGetPage(mCurrentPage + 1);
            }
        });

        mSitemap = (AreaList )getGlobalObject("SitemapResponse");

        Intent intent = getIntent();
        mWorkspaceData = (Workspace )intent.getSerializableExtra(WORKSPACE_DATA_KEY);
        mGridData = (GridData )intent.getSerializableExtra(GRID_DATA_KEY);
        mEntityObjects = (SearchResult )intent.getSerializableExtra(ENTITY_OBJECTS_DATA_KEY);
        mIsAccocMode = intent.getBooleanExtra(ASSOC_MODE_KEY, false);
        if (mIsAccocMode) {
            mRelationId = intent.getStringExtra(ASSOC_RELATION_KEY);
        }
        mObjectId = intent.getStringExtra(OBJECT_ID_KEY);

        // Sitemap mode starts with the workspace's default date and view filters; otherwise only
        // the workspace view filter is used, with no date filter.
        final boolean is_sitemap_mode = intent.getBooleanExtra(IS_SITEMAP_MODE, false);

        // Without both workspace and grid data, no table or adapter is built, but the toolbar is
        // still prepared below.
        if ((mWorkspaceData != null) && (mGridData != null)) {
            mEntityId = mWorkspaceData.getEntityId();
            if (!is_sitemap_mode) {
                mDateFilterId = null;
                mViewFilterId = mWorkspaceData.getViewFilterId();
            } else {
                mDateFilterId = mWorkspaceData.getDefaultDateItem();
                mViewFilterId = mWorkspaceData.getDefaultViewItem();
            }

            mViewController = new EntityTableView(this, mTopContainer, mHeaderContainer);

            List<GridAttribute> attr_list = mGridData.getAttributes();
            // With no SearchResult, the adapter gets a null record list and the total count is 0.
            List<EntityRecord> obj_list = (mEntityObjects != null) ? mEntityObjects.getObjects() : null;
            mTotalCount = (mEntityObjects != null) ? mEntityObjects.getTotalCount() : 0;

            mAdapter = new EntityListAdapter(this, attr_list, obj_list, getScaleLevel());
            mViewController.setAdapter(mAdapter);
            mViewController.createHeaders();

            // The row click listener, rows and page buttons are set up only when an initial record
            // list was passed.
            if (mEntityObjects != null) {
                /* Set click listener */
                mAdapter.setOnItemClickListener(new EntityListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(final View v, final int position) {
                        // A null item at the clicked position is ignored.
                        final EntityRecord entity = (EntityRecord )mAdapter.getItem(position);

                        if (entity == null) {
                            return;
                        }

                        doGetEntityObjectDetail(entity);
                    }
                });

                mViewController.createRowView();

                handlePrevNext();
            }
        }

        // Built after the workspace data is read, because canFilter, canSearch and isSupportNew
        // depend on it.
        prepareToolbar();
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        mSitemap = (AreaList )getGlobalObject("SitemapResponse");

        // Returns the state stored by onSaveInstanceState for this class; when it is null, the
        // fields keep the values read from the intent.
        EntityListState2 state = (EntityListState2 )mApplication.restoreInstance(getClass());
        if (state != null) {
            mWorkspaceData = state.getWorkspaceData();
            mGridData = state.getGridData();
            mEntityObjects = state.getEntityObjects();
            mIsAccocMode = state.isAccocMode();
            mEntityId = state.getEntityId();
            mRelationId = state.getRelationId();
            mTotalCount = state.getTotalCount();
            mCurrentPage = state.getCurrentPage();
            mSearchCondition = state.getSearchCondition();
            mDateFilterId = state.getDateFilterId();
            mSuperFilterId = state.getSuperFilterId();
            mViewFilterId = state.getViewFilterId();

            // Rows are rebuilt from the restored records using the adapter created in onCreate;
            // headers are not rebuilt here.
            mAdapter.updateEntityList(mEntityObjects.getObjects());
            if (mViewController != null) {
                mViewController.createRowView();
            }

            handlePrevNext();

            // Scrolls the table back to its top-left corner.
            mVScroll.fullScroll(View.FOCUS_UP);
            mHScroll.fullScroll(View.FOCUS_LEFT);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // The state goes to the application object rather than to outState. Only the current
        // fields are kept; the staged mTarget* values and mObjectId are not, and onCreate reads
        // mObjectId from the intent again.
        EntityListState2 state = new EntityListState2();
        state.setWorkspaceData(mWorkspaceData);
        state.setGridData(mGridData);
        state.setEntityObjects(mEntityObjects);
        state.setTotalCount(mTotalCount);
        state.setCurrentPage(mCurrentPage);
        state.setSearchCondition(mSearchCondition);
        state.setAccocMode(mIsAccocMode);
        state.setEntityId(mEntityId);
        state.setRelationId(mRelationId);
        state.setDateFilterId(mDateFilterId);
        state.setSuperFilterId(mSuperFilterId);
        state.setViewFilterId(mViewFilterId);

        mApplication.saveInstance(getClass(), state);

        super.onSaveInstanceState(outState);
    }

    /**
     * Pairs display titles with tag values by index from two string arrays, so the tag array must
     * have at least as many entries as the title array.
     */
    private List<EntityItem> getDefaultNewableEntityItemList() {
        List<EntityItem> list = new ArrayList<EntityItem>();
        String[] titles = getResources().getStringArray(R.array.NewActivityTitle);
        String[] tags = getResources().getStringArray(R.array.NewActivityValue);
        for (int i = 0; i < titles.length; i++) {
            list.add(new EntityItem(tags[i], titles[i]));
        }
        return list;
    }

    /**
     * Shows the CREATE button's entity items, or the default list when it has none, as radio
     * choices. The chosen ChoiceItem comes back under RESULT_FOR_SELECT_ACTIVITY, and its value is
     * the entity ID.
     */
    private void showActivitySelectModal() {
        Button2 btn = mWorkspaceData.getButton(ActionType.CREATE);
        if (btn == null) {
            return;
        }
        List<EntityItem> list = btn.getEntityItemList();
        if (list == null) {
            list = getDefaultNewableEntityItemList();
        }
        final int len = list.size();
        ArrayList<ChoiceItem> items = new ArrayList<ChoiceItem>(len);
        for (int i = 0; i < len; i++) {
            EntityItem entity = list.get(i);
            // Each choice starts unselected, labelled with the item label and carrying the entity
            // ID as its value.
            ChoiceItem item = new ChoiceItem(entity.getLabel(), entity.getId(), false);
            items.add(item);
        }

        final Intent intent = new Intent(CrmEntityListActivity.this, RadioModalActivity.class);
        intent.putExtra("Title", getString(R.string.Crm_NewActivity_Title));
        intent.putExtra("SelectItemList", items);
        startActivityForResult(intent, RESULT_FOR_SELECT_ACTIVITY);
    }

    // ---------------
    // シーケンス
    // ---------------
    @Override
    protected boolean postNetAccess(final int status, final ApiResponse result) {
        // When the base class rejects the response, none of the handling below runs and false is
        // returned.
        if (!super.postNetAccess(status, result)) {
            return false;
        }

        Intent intent;

        switch (status) {
            case STATUS_GET_ENTITY_OBJECT_DETAIL_VIEW: {
                // A sitemap-type view response is kept as navigation data and followed by a
                // detail-form request for the same record, which reuses the open dialog (dialog =
                // true). Any other response opens the form screen directly with the view data.
                WorkspaceInfo workspaceInfo = (WorkspaceInfo )result;
                if (workspaceInfo.isSitemap()) {
                    mNavigationData = workspaceInfo;
                    doGetEntityObjectDetailForm(mTargetEntityObject.getEntityId(), mTargetEntityObject.getObjectId(),
                                            true);
                } else {
                    intent = new Intent(CrmEntityListActivity.this, EntityObjectFormActivity.class);
                    intent.putExtra("FormData", workspaceInfo);
                    intent.putExtra("EntityId", mTargetEntityObject.getEntityId());
                    intent.putExtra("ObjectId", mTargetEntityObject.getObjectId());
                    startActivityForResult(intent, RESULT_FOR_ENTITY_FORM);
                    // The dialog is dismissed only on this branch; on the sitemap branch it stays
                    // open for the chained form request.
                    mTargetEntityObject = null;
                    dismissNetDialog();
                }
            }
                break;

            case STATUS_GET_ENTITY_OBJECT_DETAIL_FORM: {
                WorkspaceInfo workspaceInfo = (WorkspaceInfo )result;
                // mNavigationData is non-null only when this form request was chained from a
                // sitemap-type detail view. Requests from the New action or the activity picker
                // leave it null and open the form screen with an empty object ID.
                if (mNavigationData != null) {
                    intent = new Intent(CrmEntityListActivity.this, SitemapActivity.class);
                    intent.putExtra("IsSitemap", false);
                    intent.putExtra("NavigationData", mNavigationData);
                    intent.putExtra("FormData", workspaceInfo);
                    intent.putExtra("ObjectId", mTargetObjectId);
                    // The target entity ID is passed to the sitemap screen under the key
                    // "RelationId".
                    intent.putExtra("RelationId", mTargetEntityId);
                    startActivity(intent);
                    // Cleared so a later form request is not routed to the sitemap screen.
                    mNavigationData = null;
                } else {
                    intent = new Intent(CrmEntityListActivity.this, EntityObjectFormActivity.class);
                    intent.putExtra("FormData", workspaceInfo);
                    intent.putExtra("EntityId", mTargetEntityId);
                    intent.putExtra("ObjectId", mTargetObjectId);
                    startActivityForResult(intent, RESULT_FOR_ENTITY_FORM);
                }
                mTargetEntityObject = null;
                dismissNetDialog();
            }
                break;

            case STATUS_GET_GRID_XML:
                // The grid for a newly chosen filter becomes the staged grid, and page 1 is
                // requested with the dialog from the grid request kept open (show_dialog = false).
                mTargetGridData = (GridData )result;
                doGetEntityObjects(1, false);
                break;

            case STATUS_FIND_ENTITY_OBJECTS:
            case STATUS_GET_ENTITY_OBJECTS:
            case STATUS_GET_ASSOC_ENTITY_OBJECTS:
                final SearchResult objects = (SearchResult )result;
                final List<EntityRecord> obj_list = objects.getObjects();
                // Columns come from the staged grid, because a filter change may have switched to
                // a grid with different attributes.
                final List<GridAttribute> attr_list = mTargetGridData.getAttributes();
                // On an empty result, an alert titled for search or for list loading is shown, and
                // the current list and its settings are left as they were.
                if ((obj_list == null) || (obj_list.size() == 0)) {
                    String title;
                    String msg;
                    switch (status) {
                        case STATUS_FIND_ENTITY_OBJECTS:
                            title = getString(R.string.CrmEntityList_SearchDlgTitle);
                            msg = getString(R.string.CrmEntityList_SearchNoResult);
                            break;

                        default:
                            title = getString(R.string.CrmEntityList_GetListDlgTitle);
                            msg = getString(R.string.CrmEntityList_GetListNoData);
                            break;
                    }
                    showAlert(title, msg);
                } else {
                    // 現在の参照情報を保存.
                    mEntityObjects = objects;
                    mGridData = mTargetGridData;
                    mDateFilterId = mTargetDateFilterId;
                    mSuperFilterId = mTargetSuperFilterId;
                    mViewFilterId = mTargetViewFilterId;
                    mEntityId = mTargetEntityId;
                    // Only first-page requests set checkTotalCount, so the total is refreshed only
                    // then; later pages keep the earlier total.
                    if (mTargetPage == 1) { /* 最初のページの場合は合計件数を取得. */
                        mTotalCount = mEntityObjects.getTotalCount();
                    }
                    // The staged keyword is null after a plain list load, which makes doGetPage
                    // page through the list instead of the search.
                    mSearchCondition = mTargetSearch;
                    mCurrentPage = mTargetPage;

                    // Headers are rebuilt as well as rows, since the grid attributes may have
                    // changed.
                    mAdapter.updateEntityList(attr_list, obj_list);
                    if (mViewController != null) {
                        mViewController.createHeaders();
                        mViewController.createRowView();
                    }

                    handlePrevNext();
                    mVScroll.fullScroll(View.FOCUS_UP); // Vスクロールを上に
                    mHScroll.fullScroll(View.FOCUS_LEFT); // Hスクロールを左に
                }
                // The dialog is dismissed whether or not records came back.
                dismissNetDialog();
                break;

            default:
                dismissNetDialog();
                break;
        }

        return true;
    }

    @Override
    protected ApiResponse doNetAccess(final int status, final ApiRequest request) throws McopBaseException {
        // Runs the service call for the status; each request must have the type its status
        // expects. Unknown statuses go to the base class.
        switch (status) {
            case STATUS_GET_ENTITY_OBJECTS:
                return getEntityObjects((SearchRequest )request);
            case STATUS_FIND_ENTITY_OBJECTS:
                return findEntityObjects((SearchRequest )request);
            case STATUS_GET_ENTITY_OBJECT_DETAIL_VIEW:
                return getEntityObjectDetailView((EntityObjectRef )request);
            case STATUS_GET_ENTITY_OBJECT_DETAIL_FORM:
                return getEntityObjectDetailForm((EntityObjectRef )request);
            case STATUS_GET_ASSOC_ENTITY_OBJECTS:
                return getAssocEntityObjects((SearchRequest )request);
            case STATUS_GET_GRID_XML:
                return getGridXml((LookupInfo )request);
            default:
                return super.doNetAccess(status, request);
        }
    }

    /**
     * Each wrapper below gets CrmService from getDataAccessInstance and forwards the request;
     * service exceptions pass up through doNetAccess.
     */
    private SearchResult getEntityObjects(final SearchRequest request) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {
        CrmService service = (CrmService )getDataAccessInstance(CrmService.class);
        return service.getEntityObjects(request);
    }

    private SearchResult findEntityObjects(final SearchRequest request) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {
        CrmService service = (CrmService )getDataAccessInstance(CrmService.class);
        return service.findEntityObjects(request);
    }

    private SearchResult getAssocEntityObjects(final SearchRequest request) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {
        CrmService service = (CrmService )getDataAccessInstance(CrmService.class);
        return service.getAssocEntityObjects(request);
    }

    private WorkspaceInfo getEntityObjectDetailView(final EntityObjectRef request) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {
        CrmService service = (CrmService )getDataAccessInstance(CrmService.class);
        return service.getEntityObjectDetailView(request);
    }

    private WorkspaceInfo getEntityObjectDetailForm(final EntityObjectRef request) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {
        CrmService service = (CrmService )getDataAccessInstance(CrmService.class);
        return service.getEntityObjectDetailForm(request);
    }

    private GridData getGridXml(final LookupInfo request) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {
        CrmService service = (CrmService )getDataAccessInstance(CrmService.class);
        return service.getGridXml(request);
    }

    /**
     * サーバーからエンティティの詳細画面ビューを取得します.
     * @param entity 詳細取得対象のエンティティ
     */
    private void doGetEntityObjectDetail(final EntityRecord entity) {
        if (entity == null) {
            return;
        }
        EntityObjectRef ref = new EntityObjectRef(getSessionId(), mSitemap.getProviderNo(), entity.getEntityId(),
                                                  entity.getObjectId());
        // Stored so postNetAccess can read this record's entity and object IDs when the view
        // response arrives.
        mTargetEntityObject = entity;
        showNetDialog(getString(R.string.NetDialog_GetEntityObjectDetailView));
        startNetAccess(STATUS_GET_ENTITY_OBJECT_DETAIL_VIEW, ref);
    }

    /**
     * サーバーからエンティティの詳細画面フォームを取得します.
     * @param entityid 詳細取得対象のエンティティのID
     * @param objectid 詳細取得対象のエンティティのオブジェクトID
     * @param dialog 表示中の通信ダイアログのメッセージを更新する場合はtrue
     */
    private void doGetEntityObjectDetailForm(final String entityid, final String objectid, final boolean dialog) {
        // dialog is true when chained from a detail-view response, so the dialog already showing
        // gets a new message instead of a second dialog being opened.
        EntityObjectRef ref = new EntityObjectRef(getSessionId(), mSitemap.getProviderNo(), entityid, objectid);

        final String msg = getString(R.string.NetDialog_GetEntityObjectDetailForm);

        // Stored for postNetAccess, which puts them into the intent of the screen it launches.
        mTargetObjectId = objectid;
        mTargetEntityId = entityid;

        if (dialog) {
            updateNetDialogMessage(msg);
        } else {
            showNetDialog(msg);
        }
        startNetAccess(STATUS_GET_ENTITY_OBJECT_DETAIL_FORM, ref);
    }

    private void doGetGrid() {
        // The grid is looked up by the staged view filter ID, so the caller must set
        // mTargetViewFilterId first.
        LookupInfo ref = new LookupInfo(getSessionId(), mSitemap.getProviderNo(), mTargetViewFilterId);
        showNetDialog(getString(R.string.NetDialog_GetGridXml));
        startNetAccess(STATUS_GET_GRID_XML, ref);
    }

    /**
     * Builds a request from the staged values and records the page in mTargetPage so postNetAccess
     * knows which page arrived. Returns null when there is no sitemap.
     */
    private SearchRequest createDefaultEntityObjectsRequest(final int page) {
        if ((mSitemap == null)) {
            return null;
        }

        final int providerNo = mSitemap.getProviderNo();
        final String sid = getSessionId();
        final String entityId = mTargetEntityId;

        String viewFilterId = mTargetViewFilterId;
        // フィルタの解決
        if (StringUtil.isEmpty(viewFilterId)) {
            viewFilterId = mWorkspaceData.getViewFilterId();
        }

        String dateFilterId = mTargetDateFilterId;
        // Only the view and date filters are sent, in that order, and empty ones are skipped, so
        // the list holds zero, one or two IDs.
        ArrayList<String> filters = new ArrayList<String>(2);
        if (!StringUtil.isEmpty(viewFilterId)) {
            filters.add(viewFilterId);
        }
        if (!StringUtil.isEmpty(dateFilterId)) {
            filters.add(dateFilterId);
        }
        SearchRequest request = new SearchRequest(sid, providerNo);
        // 30 records per page, which is the page size handlePrevNext assumes.
        request.setEntityId(entityId).setFilterIds(filters).setCount(30).setPage(page);
        mTargetPage = page;
        return request;
    }

    /**
     * サーバーからエンティティリストを取得します. エンティティリストを設定後、リスト表示を更新します.
     */
    private void doGetEntityObjects(final int page) {
        // Stages the displayed settings, so a page move keeps the current filters, entity and
        // grid.
        mTargetDateFilterId = mDateFilterId;
        mTargetSuperFilterId = mSuperFilterId;
        mTargetViewFilterId = mViewFilterId;
        mTargetEntityId = mEntityId;
        mTargetGridData = mGridData;
        doGetEntityObjects(page, true);
    }
    /**
     * show_dialog is false only when called after the grid request, whose dialog is still open; if
     * no request can be built, that dialog has to be dismissed here.
     */
    private void doGetEntityObjects(final int page, final boolean show_dialog) {
        SearchRequest request = createDefaultEntityObjectsRequest(page);
        if (request == null) {
            if (!show_dialog) {
                dismissNetDialog();
            }
            return;
        }
        // Clearing the staged keyword makes a successful load reset mSearchCondition, so paging
        // leaves search mode.
        mTargetSearch = null;

        // ページ取得の場合、初めて取得する場合は合計件数も一緒に取得.
        if (page == 1) {
            request.setCheckTotalCount(true);
        }

        String msg;
        int status;

        if (!mIsAccocMode) {
            // 通常のエンティティリストの取得.
            msg = getString(R.string.NetDialog_GetEntityObjects);
            status = STATUS_GET_ENTITY_OBJECTS;
        } else {
            // アソシエーションのエンティティリストの取得.
            request.setRelationEntityId(mRelationId).setObjectId(mObjectId);
            request.setRelationKey(mWorkspaceData != null ? mWorkspaceData.getRelationKey() : null);
            msg = getString(R.string.NetDialog_GetAssocEntityObjects);
            status = STATUS_GET_ASSOC_ENTITY_OBJECTS;
        }

        if (show_dialog) {
            showNetDialog(msg);
        } else {
            updateNetDialogMessage(msg);
        }

        startNetAccess(status, request);
    }

    private void doFindEntityObjects(final String search_key, final int page) {
        // An empty keyword is ignored without a message; onActivityResult shows the alert before
        // reaching here.
        if (StringUtil.isEmpty(search_key)) {
            return;
        }
        mTargetEntityId = mEntityId;
        mTargetGridData = mGridData;
        mTargetDateFilterId = mDateFilterId;
        mTargetSuperFilterId = mSuperFilterId;
        mTargetViewFilterId = mViewFilterId;

        SearchRequest request = createDefaultEntityObjectsRequest(page);
        if (request == null) {
            return;
        }
        request.setKeyword(search_key);
        mTargetSearch = search_key;

        // ページ取得の場合、初めて取得する場合は合計件数も一緒に取得.
        if (page == 1) {
            request.setCheckTotalCount(true);
        }

        showNetDialog(getString(R.string.NetDialog_FindEntityObjects));
        startNetAccess(STATUS_FIND_ENTITY_OBJECTS, request);
    }

    /**
     * 指定したページを表示します.
     * ページ取得方法(フィルタ/検索)に応じて、doGetEntityObjectsまたはdoFindEntityObjectsを呼び出します.
     * @param page 取得したいページ番号
     */
    private void doGetPage(final int page) {
        // For example, after a search for "abc", Next calls doFindEntityObjects("abc", current
        // page + 1); after a filtered list, mSearchCondition is null and doGetEntityObjects is
        // used.
        if (mSearchCondition != null) { // 現在は検索経由で表示を行っている場合.
            doFindEntityObjects(mSearchCondition, page);
        } else { // 現在はフィルタリスト経由で表示を行っている場合
            doGetEntityObjects(page);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only RESULT_OK results are handled here, while the base class is called in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_FOR_SEARCH_KEY: {
                    String result = data.getStringExtra("Result-String");
                    if (StringUtil.isEmpty(result)) {
                        showAlert(getString(R.string.Alert_InputErrorTitle),
                                  getString(R.string.CrmEntityList_NoSearchKey));
                    } else {
                        doFindEntityObjects(result, 1);
                    }
                }
                    break;

                case RESULT_FOR_FILTER_KEY: {
                    mTargetDateFilterId = data.getStringExtra("DateFilterId");
                    mTargetSuperFilterId = data.getStringExtra("SuperFilterId");
                    mTargetViewFilterId = data.getStringExtra("ViewFilterId");
                    final String entityId = data.getStringExtra("EntityId");
                    // The filter screen may return a different entity; an empty entity ID keeps
                    // the current one.
                    mTargetEntityId = StringUtil.isEmpty(entityId) ? mEntityId : entityId;
                    // The grid for the chosen view filter is fetched first, and the list follows
                    // in postNetAccess under STATUS_GET_GRID_XML.
                    doGetGrid();
                }
                    break;

                case RESULT_FOR_SELECT_ACTIVITY: {
                    final ChoiceItem item = (ChoiceItem )data.getSerializableExtra("ResultValue");
                    if (item != null) {
                        // An empty object ID requests a blank form for a new record of the chosen
                        // entity.
                        doGetEntityObjectDetailForm(item.getValue(), "", false);
                    }
                }
                    break;

                case RESULT_FOR_ENTITY_FORM:
                    // After the form screen returns OK, page 1 is reloaded in the current mode
                    // (search or list), which also refreshes the total.
                    doGetPage( 1 );
                    break;

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void prepareToolbar() {
        @SuppressWarnings("rawtypes")
        ToolbarItem[] items = new ToolbarItem[3];

        if (canFilter()) {
            items[0] = new ToolbarItem("Filter", getResources().getDrawable(R.drawable.toolbar_ic_filter));
            items[0].setActionListener(new ItemActionListener() {
                @Override public void onActionFired() {
                    Intent intent = new Intent(CrmEntityListActivity.this, CrmFilterActivity.class);
                    // The current filters are passed so the filter screen can show them; its
                    // result returns under RESULT_FOR_FILTER_KEY.
                    intent.putExtra("WorkspaceResponse", mWorkspaceData);
                    intent.putExtra("DateFilterId", mDateFilterId);
                    intent.putExtra("SuperFilterId", mSuperFilterId);
                    intent.putExtra("ViewFilterId", mViewFilterId);
                    startActivityForResult(intent, RESULT_FOR_FILTER_KEY);
                }
            });
        } else {
            items[0] = null;
        }

        if (canSearch()) {
            items[1] = new ToolbarItem("Search", getResources().getDrawable(R.drawable.toolbar_ic_search));
            items[1].setActionListener(new ItemActionListener() {
                @Override
                public void onActionFired() {
                    if (mWorkspaceData == null) {
                        return;
                    }
                    // デフォルトのラベル値をセット
                    String labelText = null;
                    List<SearchFilter> filters = mWorkspaceData.getFilterSelectors();
                    // The label of the last SEARCH-type filter wins; with none, or an empty label,
                    // the default search label is used.
                    for (SearchFilter f : filters) {
                        if (f.getFilterType() == FilterType.SEARCH) {
                            labelText = f.getLabel();
                        }
                    }
                    if (StringUtil.isEmpty(labelText)) {
                        labelText = getString(R.string.CrmEntityList_DefaultSearchLabel);
                    }
                    final Intent in = new Intent(CrmEntityListActivity.this, TextBoxModalActivity.class);
                    in.putExtra("TitleLabel", labelText);
                    // The keyword entered comes back as "Result-String" under
                    // RESULT_FOR_SEARCH_KEY.
                    in.putExtra("PropertyType", RequestParam.keyword);

                    startActivityForResult(in, RESULT_FOR_SEARCH_KEY);
                }
            });
        } else {
            items[1] = null;
        }

        if (isSupportNew()) {
            items[2] = new ToolbarItem("New", getResources().getDrawable(R.drawable.toolbar_ic_new));
            items[2].setActionListener(new ItemActionListener() {
                @Override
                public void onActionFired() {
                    Button2 btn = mWorkspaceData.getButton(ActionType.CREATE);
                    // With no item list, only the entity "activitypointer" gets the default
                    // activity picker; other entities are logged and fall through to a new-record
                    // form for the current entity. More than one item opens the picker, exactly
                    // one opens that entity's form directly, and an empty list also falls through.
                    List<EntityItem> list = btn.getEntityItemList();
                    if (list == null) {
                        boolean is_activity = (!StringUtil.isEmpty(mEntityId)
                                               && "activitypointer".equals(mEntityId));
                        if (is_activity) {
                            showActivitySelectModal();
                            return;
                        }
                        Log.v(TAG, "Not supported!!");
                    } else if (btn.getEntityItemList().size() > 1) {
                        showActivitySelectModal();
                        return;
                    } else if (btn.getEntityItemList().size() == 1) {
                        doGetEntityObjectDetailForm(btn.getEntityItemList().get(0).getId(), "", false);
                        return;
                    }
                    doGetEntityObjectDetailForm(mEntityId, "", false);
                }
            });
        } else {
            items[2] = null;
        }

        addToolbarItems(items);
    }
}
