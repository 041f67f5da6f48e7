/*
 * Lets the user choose one or more records for a lookup field and hands the choice back to the
 * caller. onCreate reads the LookupControl, entity id and provider number from the launching
 * Intent and lists the current selection. Modal activities pick the target entity and the keyword.
 * Searching may first fetch and cache a grid layout for the entity, then runs the query and opens
 * LookupSearchActivity, whose picks replace or merge into the list. Network work goes through
 * startNetAccess, then doNetAccess, then postNetAccess, and screen state is parked in the
 * application object between onSaveInstanceState and onRestoreInstanceState.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.state.ListViewState;
import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.util.VersionUtils;
import jp.selrerex.android.ui.view.ChoiceItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.LookupListAdapter;
import jp.selrerex.android.ui.view.SwipeGestureListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.form.CrmService;
import jp.selrerex.common.data.form.EntityObjectRef;
import jp.selrerex.common.data.form.EntityRecord;
import jp.selrerex.common.data.form.GridData;
import jp.selrerex.common.data.form.LookupControl;
import jp.selrerex.common.data.form.LookupInfo;
import jp.selrerex.common.data.form.SearchRequest;
import jp.selrerex.common.data.form.SearchResult;
import jp.selrerex.common.data.form.WorkspaceInfo;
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

/**
 * Extends TimerBaseActivity, which supplies mApplication, getSessionId, the net dialog helpers,
 * showYesNoDialog, addToolbarItems and the startNetAccess/doNetAccess/postNetAccess cycle that
 * this class overrides.
 */
public class LookupControlModalActivity extends TimerBaseActivity
{
  /* Constants */
  private static final String TAG = "LookupControlModalActiv";

  /**
   * Done puts the adapter's selected records, an ArrayList of EntityRecord, under this extra and
   * sets RESULT_OK; Cancel sets RESULT_CANCELED with no data.
   */
  public static final String RESULT_KEY = "ResultLookup";

  /**
   * Intent extras read in onCreate; the control, the entity id and the provider number are
   * required, or the activity finishes at once.
   */
  public static final String CONTROL_DATA_KEY = "LookupControl";
  public static final String ENTITY_ID_KEY = "EntityId";
  public static final String PROVIDER_NO_KEY = "ProviderNo";
  public static final String AVAILABLE_FORM_NEW_COUNT_KEY = "AvailableFormNewCount";

  /**
   * Request codes for startActivityForResult; onActivityResult acts on keyword, entity choice and
   * search results, and hands every code to super afterwards.
   */
  public static final int RESULT_FOR_SEARCH_KEYWORD = 1111;
  public static final int RESULT_FOR_ENTITY_ITEM = 1112;
  public static final int RESULT_FOR_SEARCH_ENTITY = 1113;
  public static final int RESULT_FOR_ENTITY_FORM = 1114;

  /**
   * Request codes for startNetAccess, kept apart from the activity codes and dispatched in both
   * doNetAccess and postNetAccess.
   */
  public static final int STATUS_FIND_ENTITY_OBJECTS = 110;
  public static final int STATUS_GET_GRID_XML = 120;
  public static final int STATUS_GET_ENTITY_OBJECT_DETAIL_FORM = 130;

  /**
   * Rows requested per search; since the page is always 1, at most this many records reach the
   * search screen.
   */
  public static final int LOOKUP_MAX_SEARCH_ROW = 100;

  /*
   * Fields 
   */
  private LookupControl mControl;
  /**
   * Entity id from the caller, used here only to check that the launch data is complete.
   */
  private String mEntityId;
  /**
   * -1 is the "missing" default in onCreate; otherwise sent with every network request.
   */
  private int mProviderNo;
  /**
   * Remaining number of new-record forms allowed; the toolbar's new button appears only while it
   * is above zero.
   */
  private int mAvailableFormNewCount;

  /**
   * Empty string when the first entity item has no label; the search button does nothing until an
   * entity is chosen.
   */
  private String mCurrentEntityId; // 選択したエンティティ
  /**
   * Null until the keyword modal returns; doSearch sends "*" when it is null or empty.
   */
  private String mSearchValue;

  /**
   * Chooses between replacing and merging the list on search results and is passed to the search
   * screen as its choice mode.
   */
  private boolean mSelectMultiple; // 複数選択可能かどうか

  /* View */
  private ListView mListView;
  /**
   * Holds the records shown as current; its selected objects become the activity result and it can
   * delete rows by position.
   */
  private LookupListAdapter mAdapter;

  private TextView mEntityView; // ターゲットのエンティティ
  private TextView mSearchView; // 検索値

  /** エンティティ -> グリッド表示レスポンスのMapテーブル */
  private Map<String, GridData> mEntity2GridResponseMap = new HashMap<String, GridData>();
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(AppResources.LayoutRes.lookup_modal);
    setInstanceDataName();

    Intent data = getIntent();
    mControl = (LookupControl) data.getSerializableExtra(CONTROL_DATA_KEY);
    mEntityId = data.getStringExtra(ENTITY_ID_KEY);
    // -1 is used as the sentinel, so a caller that omits the extra ends up in the check below.
    mProviderNo = data.getIntExtra(PROVIDER_NO_KEY, -1);

    if (mControl == null || StringUtil.isEmpty(mEntityId) || mProviderNo == -1)
    {
      Log.w(TAG, "Initial data is null");
      finish();
      return;
    }

    // A default of 0 hides the new-record toolbar button.
    mAvailableFormNewCount = data.getIntExtra(AVAILABLE_FORM_NEW_COUNT_KEY, 0);
    
    // Only the exact style string "multi" enables multiple selection; any other or null style
    // means single.
    mSelectMultiple = "multi".equals(mControl.getStyle()); // 複数選択可能かどうか

    /* Pick list */
    ((TextView) findViewById(AppResources.IdRes.LookupModal_PickList).findViewById(AppResources.IdRes.PickListView_Title)).setVisibility(View.GONE);
    // Text view that shows the label of the target entity.
    mEntityView = (TextView) findViewById(AppResources.IdRes.LookupModal_PickList).findViewById(AppResources.IdRes.PickListView_Content);

    /*
     * Set value from lookup control
     */
    LookupControl.EntityItem firstItem = mControl.getEntityItemList().get(0);
    // With a labelled first item, that entity becomes the default target; otherwise the target
    // stays empty and search is a no-op until the user picks one.
    if (firstItem != null && !StringUtil.isEmpty(firstItem.getLabel()))
    {
      mEntityView.setText(firstItem.getLabel());
      mCurrentEntityId = firstItem.getId();
    }
    else
    {
      mEntityView.setText(""); // 選択が存在しない
      mCurrentEntityId = "";
    }

    // Initialize
    ImageButton pickBtn = (ImageButton) findViewById(AppResources.IdRes.LookupModal_PickList).findViewById(AppResources.IdRes.PickListView_EditBtn);
    pickBtn.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        List<LookupControl.EntityItem> entityList = mControl.getEntityItemList();
        ArrayList<ChoiceItem> entityChoiceList = new ArrayList<ChoiceItem>(entityList.size());
        for (LookupControl.EntityItem item : entityList)
        {
          // Marks the entry whose id equals the current target as preselected; with an empty
          // target none is marked.
          boolean bSelected = mCurrentEntityId.equals(item.getId());
          ChoiceItem choiceItem = new ChoiceItem(item.getLabel(), item.getId(), bSelected);
          entityChoiceList.add(choiceItem);
        }

        Intent intent = new Intent(LookupControlModalActivity.this, RadioModalActivity.class);
        intent.putExtra("Title", getString(AppResources.StringRes.Lookup_TargetEntity));
        intent.putExtra("SelectItemList", entityChoiceList);
        // The chosen ChoiceItem returns under "ResultValue" and is read in onActivityResult.
        startActivityForResult(intent, RESULT_FOR_ENTITY_ITEM);
      }
    });

    final String title = getString(AppResources.StringRes.Lookup_SearchTitle);
    TextView textView = (TextView) findViewById(AppResources.IdRes.LookupModal_SearchText).findViewById(AppResources.IdRes.InputTextView_Title);
    textView.setText(title);

    mSearchView = (TextView) findViewById(AppResources.IdRes.LookupModal_SearchText).findViewById(AppResources.IdRes.InputTextView_Content);
    ImageButton textBtn = (ImageButton) findViewById(AppResources.IdRes.LookupModal_SearchText).findViewById(AppResources.IdRes.InputTextView_EditBtn);
    textBtn.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        Intent intent = new Intent(LookupControlModalActivity.this, TextBoxModalActivity.class);
        intent.putExtra("TitleLabel", title);
        intent.putExtra("PropertyType", RequestParam.about);
        // Null on first open, so the text box starts with whatever the modal uses for no initial
        // value.
        intent.putExtra("InitialValue", mSearchValue);
        startActivityForResult(intent, RESULT_FOR_SEARCH_KEYWORD);
      }
    });

    Button searchBtn = (Button) findViewById(AppResources.IdRes.LookupModal_SearchBtn);
    searchBtn.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if (StringUtil.isEmpty(mCurrentEntityId))
        {
          return; // No operation
        }

        // 現在選択されているエンティティに対しグリッド情報を取得済みかを判定
        if (VersionUtils.enableLookupGridView(mApplication.getServerVersion())
            && !mEntity2GridResponseMap.containsKey(mCurrentEntityId))
        {
          // The STATUS_GET_GRID_XML branch of postNetAccess caches the grid and calls doSearch, so
          // one tap sends both requests without closing the dialog.
          doGetGrid();
          return;
        }

        // 検索実行
        doSearch();
      }
    });

    /*
     * Navigation
     */
    Button cancelBtn = (Button) findViewById(AppResources.IdRes.LookupModal_Navigation).findViewById(AppResources.IdRes.Navigation_BackBtn);
    cancelBtn.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // No result data is set, so the caller's lookup value is left as it was.
        setResult(RESULT_CANCELED); // キャンセルの場合
        finish();
      }
    });

    Button doneBtn = (Button) findViewById(AppResources.IdRes.LookupModal_Navigation).findViewById(AppResources.IdRes.Navigation_DoneBtn);
    doneBtn.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Built from the adapter's current state, which already includes deletions and merged
        // search results.
        ArrayList<EntityRecord> resultList = mAdapter.getSelectedObjects();

        Intent data = new Intent();
        data.putExtra(RESULT_KEY, resultList);
        setResult(RESULT_OK, data);
        finish();
      }
    });

    /* 現在選択されているエントリの表示 */
    ArrayList<EntityRecord> currentList = initCurrentList();
    // Display mode lists the existing selection, built from the control's preloaded values.
    mAdapter = new LookupListAdapter(this, currentList, LookupListAdapter.LookupMode.MODE_DISPLAY, getScaleLevel());
    mListView = (ListView) findViewById(AppResources.IdRes.LookupModal_CurrentListView);
    mListView.setAdapter(mAdapter);

    // 削除ダイアログ表示
    final GestureDetector detector = new GestureDetector(new SwipeGestureListener());
    // Watches list touches for the gesture that offers to remove the touched record.
    mListView.setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View v, MotionEvent event)
      {
        // The dialog opens only when the detector reports the gesture from SwipeGestureListener.
        if (detector.onTouchEvent(event))
        {
          final int position = mListView.pointToPosition((int) event.getX(), (int) event.getY());
          // pointToPosition returns -1 when no row is under the touch, so such touches, and any
          // outside the adapter's range, are ignored.
          if (position < 0
              || mListView.getCount() <= position)
          {
            return false;
          }
          EntityRecord targetEntity = (EntityRecord) mAdapter.getItem(position);

          String title = getString(AppResources.StringRes.Lookup_CurrentRecord);
          // The confirmation message takes the record's primary field through its format
          // placeholder.
          String message = String.format(getString(AppResources.StringRes.Lookup_ConfirmDeleteTarget), targetEntity.getPrimaryField());
          YesNoListener listener = new YesNoListener()
          {
            @Override
            public void performYes()
            {
              // Uses the position captured at touch time, so it assumes the list has not changed
              // while the dialog was open.
              deleteItemFromList(position); // 対象アイテム削除
            }

            @Override
            public void performNo()
            {
              // do nothing
            }
          };

          showYesNoDialog(title, message, listener);
        }

        // Returns false in every case so the ListView still handles the touch for scrolling and
        // clicks.
        return false;
      }
    });

    // ツールバー表示
    updateToolbar(mCurrentEntityId);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    // The state goes to the application object keyed by this class rather than into the Bundle,
    // and onRestoreInstanceState reads it back by the same key.
    ListViewState nextState = new ListViewState();
    nextState.setControl(mControl);
    nextState.setCurrentEntityId(mCurrentEntityId);
    nextState.setSearchValue(mSearchValue);
    // The adapter supplies both the records and a parallel list of booleans, restored together
    // later.
    nextState.setEntityList(mAdapter.getSaveInstanceEnityList());
    nextState.setBooleanList(mAdapter.getSaveInstanceBooleanList());
    nextState.setGridMap(mEntity2GridResponseMap);

    mApplication.saveInstance(getClass(), nextState);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    super.onRestoreInstanceState(savedInstanceState);
    // Null when nothing was saved for this class, and then the screen keeps what onCreate built.
    ListViewState nextState = (ListViewState) mApplication.restoreInstance(getClass());
    if (nextState != null)
    {
      mEntity2GridResponseMap = nextState.getGridMap();
      mControl = nextState.getControl();
      mCurrentEntityId = nextState.getCurrentEntityId();
      mSearchValue = nextState.getSearchValue();
      // onCreate has already created the adapter by the time this runs, so it can be refilled
      // directly.
      mAdapter.restoreInstance(nextState.getEntityList(), nextState.getBooleanList());

      mSearchView.setText(mSearchValue);
      // Looks the label up again from the restored control and falls back to the first entity's
      // label if the id is not found.
      showEntityView(mCurrentEntityId);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Cancelled modals change nothing here.
    if (resultCode == RESULT_OK)
    {
      if (requestCode == RESULT_FOR_SEARCH_KEYWORD) // 検索内容の取得
      {
        // The text box returns its value under "Result-String"; it is only shown here and used by
        // the next doSearch.
        mSearchValue = data.getStringExtra("Result-String");
        mSearchView.setText(mSearchValue);
      }
      else if (requestCode == RESULT_FOR_ENTITY_ITEM) // エンティティの選択
      {
        ChoiceItem choiceItem = (ChoiceItem) data.getSerializableExtra("ResultValue");
        mCurrentEntityId = choiceItem.getValue();
        mEntityView.setText(choiceItem.getName());
        // The new button depends on the chosen entity's isCanNew, so the toolbar is rebuilt after
        // each change of entity.
        updateToolbar(mCurrentEntityId);
      }
      else if (requestCode == RESULT_FOR_SEARCH_ENTITY) // 検索実行完了
      {
        // 選択されたレコードを取得
        @SuppressWarnings("unchecked")
        ArrayList<EntityRecord> result = (ArrayList<EntityRecord>) data.getSerializableExtra("SelectedData");
        // Single selection replaces the whole list with the returned records; multiple selection
        // merges them into what is already shown.
        if (!mSelectMultiple)
        {
          mAdapter.updateList(result);
        }
        else
        {
          mAdapter.mergeList(result);
        }

        Log.v(TAG, "Search Result!!");
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  // ////////////////////////////////////////////////////////////////////////////////////////////////////////////
  // ツールバー
  // ////////////////////////////////////////////////////////////////////////////////////////////////////////////
  private void updateToolbar(String currentSelectedEntity)
  {
    List<LookupControl.EntityItem> entityList = mControl.getEntityItemList();
    // True while at least one more form may be opened; for example, with a count of 1 the button
    // shows and the form screen receives 0.
    boolean bFormCountOver = mAvailableFormNewCount > 0;
    boolean createEnable = false;

    for (LookupControl.EntityItem item : entityList)
    {
      // Enables creation only when the entry matching the current target allows new records; an
      // empty target matches no entity id.
      if (item.getId().equals(currentSelectedEntity) && item.isCanNew())
      {
        createEnable = true;
      }
    }

    // Three toolbar slots; only the third ever gets an item, and the others are passed as null.
    ToolbarItem[] toolbarItems = new ToolbarItem[] { null, null, null };

    if (createEnable && bFormCountOver)
    {
      toolbarItems[2] = new ToolbarItem("Action", getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_new));
      toolbarItems[2].setActionListener(new ItemActionListener()
      {
        @Override
        public void onActionFired()
        {
          // エンティティのレコードを新規作成
          doGetEntityObjectDetailForm(mCurrentEntityId, "", false);
        }
      });
    }

    addToolbarItems(toolbarItems);
  }

  /**
   * Finds the label for an entity id, falling back to the first entity's label when no entry
   * matches.
   */
  private void showEntityView(String entityId)
  {
    List<LookupControl.EntityItem> entityList = mControl.getEntityItemList();
    for (LookupControl.EntityItem item : entityList)
    {
      if (item.getId().equals(entityId))
      {
        mEntityView.setText(item.getLabel());
        return;
      }
    }
    // 存在しない場合
    mEntityView.setText(entityList.get(0).getLabel());
  }

  // ////////////////////////////////////////////////////////////////////////////////////////////////////////////
  // 初期データの表示
  // ////////////////////////////////////////////////////////////////////////////////////////////////////////////  
  /**
   * 既にロードされている値から、現在の状況を表す初期データを構築する
   */
  private ArrayList<EntityRecord> initCurrentList()
  {
    // Starts empty, so a control with no party ids and no name gives an empty list.
    ArrayList<EntityRecord> entityList = new ArrayList<EntityRecord>();
    // Multi-valued controls keep their values as party id items; every other property type holds
    // at most one value.
    if ("DynamicEntityArrayProperty".equals(mControl.getPropType())) // PartyIdコントロールが存在する
    {
      // 現在存在するPartyIdをすべて取得
      int maxCount = mControl.getPartyIdNum();
      List<LookupControl.PartyIdItem> partyIdList = mControl.getPartyIdItemList();

      // Reads items 0 to getPartyIdNum()-1 of the list, so the list must hold at least that many
      // entries.
      for (int index = 0; index < maxCount; index++)
      {
        LookupControl.PartyIdItem entity = partyIdList.get(index);
        EntityRecord current = new EntityRecord();
        // Maps name to primary field, type to entity id and value to object id, the shape the
        // adapter and the Done result use.
        current.setPrimaryField(entity.getName());
        current.setEntityId(entity.getType());
        current.setObjectId(entity.getValue());
        entityList.add(current);

        Log.v(TAG, String.format("paryIdItem[%d] name[%s] type[%s] value[%s]", index, entity.getName(), entity.getType(), entity.getValue()));
      }
    }
    else
    {
      // 名前の値が取得されている場合
      if (!StringUtil.isEmpty(mControl.getName()))
      {
        // Only added when the control has a name, so an unnamed single value starts as an empty
        // list.
        EntityRecord current = new EntityRecord();
        current.setPrimaryField(mControl.getName());
        current.setEntityId(mControl.getValueType());
        current.setObjectId(mControl.getValue());

        entityList.add(current);

        Log.v(TAG, String.format("init list:name[%s] type[%s] value[%s]", mControl.getName(), mControl.getValueType(), mControl.getValue()));
      }
    }

    return entityList;
  }

  private void deleteItemFromList(int position)
  {
    // Removing the row from the adapter also removes it from what Done returns.
    mAdapter.deleteItem(position);
  }

  // ////////////////////////////////////////////////////////////////////////////////////////////////////////////
  // ネットワーク通信 
  // ////////////////////////////////////////////////////////////////////////////////////////////////////////////
  private void doGetEntityObjectDetailForm(String entityId, String objectId, boolean update)
  {
    String sessionId = getSessionId();

    EntityObjectRef request = new EntityObjectRef(sessionId, mProviderNo, entityId, objectId);
    String messageForNetDialog = getString(AppResources.StringRes.NetDialog_GetEntityObjectDetailForm);
    // true only rewrites the message of a dialog that is already open; false opens a new one, and
    // the only call here passes false.
    if (update)
    {
      updateNetDialogMessage(messageForNetDialog);
    }
    else
    {
      showNetDialog(messageForNetDialog);
    }
    startNetAccess(STATUS_GET_ENTITY_OBJECT_DETAIL_FORM, request);
  }

  private void doGetGrid()
  {
    String sessionId = getSessionId();
    LookupInfo lookupInfo = new LookupInfo(sessionId, mProviderNo);
    lookupInfo.setEntityId(mCurrentEntityId);
    // Marks the grid request as coming from a lookup.
    lookupInfo.setLookup(true);

    String messageForNetDialog = getString(AppResources.StringRes.NetDialog_GetGridXml);
    showNetDialog(messageForNetDialog);
    startNetAccess(STATUS_GET_GRID_XML, lookupInfo);
  }

  /**
   * Runs the keyword search for the current entity; the results are handled in postNetAccess under
   * STATUS_FIND_ENTITY_OBJECTS.
   */
  private void doSearch()
  {
    String sessionId = getSessionId();
    // For example, an unset keyword sends "*" and the keyword "abc" is sent unchanged.
    String searchValue = StringUtil.isEmpty(mSearchValue) ? "*" : mSearchValue; // 検索値が無い場合「*」のみとする
    SearchRequest request = new SearchRequest(sessionId, mProviderNo);
    request.setEntityId(mCurrentEntityId);
    // Every search restarts at page 1 and asks the server for a total count, which postNetAccess
    // uses to detect no results.
    request.setPage(1); // 毎回初めから
    request.setCheckTotalCount(true);
    request.setLookup(true);
    request.setCount(LOOKUP_MAX_SEARCH_ROW);

    request.setKeyword(searchValue);

    String message = getString(AppResources.StringRes.NetDialog_FindEntityObjects);
    // Only changes the text of the net dialog, so it relies on a dialog already being open, such
    // as the one left open after the grid request.
    updateNetDialogMessage(message);

    startNetAccess(STATUS_FIND_ENTITY_OBJECTS, request);
  }

  /**
   * Dispatches on the code given to startNetAccess; each cast matches the request type built by
   * the do method that used that code, and unknown codes go to super.
   */
  @Override
  protected ApiResponse doNetAccess(int requestCode, ApiRequest request) throws McopBaseException
  {
    ApiResponse response = null;

    switch (requestCode)
    {
      case STATUS_FIND_ENTITY_OBJECTS: // 検索実行
        response = findEntityObjects((SearchRequest) request);
        break;
      case STATUS_GET_GRID_XML: // Gridの取得
        response = getGridXml((LookupInfo) request);
        break;
      case STATUS_GET_ENTITY_OBJECT_DETAIL_FORM: // フォームデータの取得
        response = getEntityObjectDetailForm((EntityObjectRef) request);
        break;
      default:
        response = super.doNetAccess(requestCode, request);
        break;
    }
    return response;
  }

  @Override
  protected boolean postNetAccess(int requestCode, ApiResponse response)
  {
    // When the base class rejects the response, none of the handling below runs.
    if (!super.postNetAccess(requestCode, response))
    {
      return false;
    }

    String errorTitle = null;
    String errorMessage = null;

    switch (requestCode)
    {
      case STATUS_GET_ENTITY_OBJECT_DETAIL_FORM:
        WorkspaceInfo form = (WorkspaceInfo) response;
        Intent feIntent = new Intent(this, EntityObjectFormActivity.class);
        feIntent.putExtra("FormData", form);
        feIntent.putExtra("EntityId", mCurrentEntityId);
        feIntent.putExtra("ObjectId", "");
        // The form screen gets one fewer available form, so nested screens count down the
        // allowance.
        feIntent.putExtra("AvailableFormNewCount", mAvailableFormNewCount - 1);
        startActivityForResult(feIntent, RESULT_FOR_ENTITY_FORM);
        dismissNetDialog();
        break;
      case STATUS_FIND_ENTITY_OBJECTS:
        SearchResult result = (SearchResult) response;
        // A total count below 1 shows an alert and keeps this screen instead of opening the result
        // list.
        if (result.getTotalCount() < 1)
        {
          errorTitle = getString(AppResources.StringRes.Lookup_SearchResultTitle);
          errorMessage = getString(AppResources.StringRes.Lookup_SearchNoResult);
        }
        else
        {
          Intent lsIntent = new Intent(this, LookupSearchActivity.class);
          if (isDebugMode())
          {
            Log.v(TAG, String.format("result total count [%d]", result.getTotalCount()));
          }
          GridData grid;
          if (VersionUtils.enableLookupGridView(mApplication.getServerVersion()))
          {
            // On servers that support lookup grids the grid was cached by the preceding
            // STATUS_GET_GRID_XML response for this entity.
            grid = mEntity2GridResponseMap.get(mCurrentEntityId);
          }
          else
          {
            // Otherwise a one-column grid with an empty key is built, and each record's attributes
            // are replaced by its primary field under that key, so the list shows only the primary
            // field.
            grid = new GridData();
            grid.addAttribute("", "");

            List<EntityRecord> recordList = result.getObjects();
            for (int index = 0; index < recordList.size(); index++)
            {
              EntityRecord record = recordList.get(index);
              record.getAttrValMap().clear();
              record.addAttrVal("", record.getPrimaryField());
            }
          }
          lsIntent.putExtra("ChoiceModeBoolean", mSelectMultiple);
          lsIntent.putExtra("EntityObjectsResponse", result);
          lsIntent.putExtra("GridResponse", grid);

          startActivityForResult(lsIntent, RESULT_FOR_SEARCH_ENTITY);
        }
        dismissNetDialog();
        break;
      case STATUS_GET_GRID_XML:
        GridData gridResp = (GridData) response;
        // Stored under the current target at response time, so the target must not change while
        // the request is in flight.
        mEntity2GridResponseMap.put(mCurrentEntityId, gridResp);
        // The net dialog stays open; doSearch updates its message and the search branch dismisses
        // it.
        doSearch(); // Gridの取得後は自動的に検索実行
        break;
      default:
        dismissNetDialog();
        break;
    }

    // Only the no-results branch sets both strings, so only that case shows an alert.
    if (!StringUtil.isEmpty(errorTitle) && !StringUtil.isEmpty(errorMessage))
    {
      showAlert(errorTitle, errorMessage);
    }

    return true;
  }

  /**
   * Gets the CrmService data-access instance and runs the search; any listed exception propagates
   * out through doNetAccess.
   */
  private SearchResult findEntityObjects(SearchRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
      SslConnectionException, ValidationException, SessionException
  {
    CrmService service = (CrmService) getDataAccessInstance(CrmService.class);
    return service.findEntityObjects(request);
  }

  /**
   * Fetches the detail form that STATUS_GET_ENTITY_OBJECT_DETAIL_FORM opens in
   * EntityObjectFormActivity.
   */
  private WorkspaceInfo getEntityObjectDetailForm(EntityObjectRef request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
      SslConnectionException, ValidationException, SessionException
  {
    CrmService service = (CrmService) getDataAccessInstance(CrmService.class);
    return service.getEntityObjectDetailForm(request);
  }

  /**
   * Fetches the grid layout that postNetAccess caches per entity before the search.
   */
  private GridData getGridXml(LookupInfo lookupInfo) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException
  {
    CrmService service = (CrmService) getDataAccessInstance(CrmService.class);
    return service.getGridXml(lookupInfo);
  }
}
