/*
 * Builds a left-pane tree of navigation items and opens other screens when a leaf item is tapped,
 * while a right pane redraws a list or a form from data it already holds. onCreate reads the mode
 * flag from the intent and takes the area data from the global object "SitemapResponse". It then
 * builds either the full area → group → subarea tree or, in navigation mode, only the groups of
 * the navigation data. A tap on a supported subarea goes to dispatchBy, which either opens the
 * form editor, starts a one-month schedule fetch, or starts an asynchronous chain. That chain runs
 * workspace → grid XML → entity objects: doNetAccess runs each request on a background thread, and
 * postNetAccess stores each result and starts the next step. mIsAssocMode decides which set of
 * fields (plain or assoc) every step reads and writes, so it must not change while a chain runs.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.resource.R;
import jp.selrerex.android.data.state.PageData;
import jp.selrerex.android.ui.util.AreaImageResolver;
import jp.selrerex.android.ui.util.ExpandableItemHolder;
import jp.selrerex.android.ui.view.EntityListAdapter;
import jp.selrerex.android.ui.view.EntityObjectFormControl;
import jp.selrerex.android.ui.view.EntityTableView;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.form.AppointmentList;
import jp.selrerex.common.data.form.AreaList;
import jp.selrerex.common.data.form.CrmService;
import jp.selrerex.common.data.form.DateRangeRef;
import jp.selrerex.common.data.form.EntityRecord;
import jp.selrerex.common.data.form.FormArea;
import jp.selrerex.common.data.form.GridData;
import jp.selrerex.common.data.form.GridData.GridAttribute;
import jp.selrerex.common.data.form.LookupInfo;
import jp.selrerex.common.data.form.SearchRequest;
import jp.selrerex.common.data.form.SearchResult;
import jp.selrerex.common.data.form.Tab;
import jp.selrerex.common.data.form.ViewInfo;
import jp.selrerex.common.data.form.ViewType;
import jp.selrerex.common.data.form.Workspace;
import jp.selrerex.common.data.form.WorkspaceInfo;
import jp.selrerex.common.data.form.WorkspaceRequest;
import jp.selrerex.common.data.schedule2.CalendarDateUtils;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.NetworkTimeoutException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

/**
 * 【左ペイン】サイトマップ画面
 */
public class SitemapActivity extends TimerBaseActivity {
	
	
	/** Activity Name */
	private static final String TAG = "SitemapActivity";
	
	/** ステータス：画面イメージ取得 */
    public static final int STATUS_GET_WORKSPACE = 100;
	
    /** ステータス：XML取得 */
    public static final int STATUS_GET_GRID_XML = 110;
    
    /** ステータス：企業・顧客情報の取得 */
    public static final int STATUS_GET_ENTITY_OBJECTS = 120;
    
    /** ステータス：関連企業・顧客情報の取得 */
    public static final int STATUS_GET_ASSOC_ENTITY_OBJECTS = 130;
    
    /** ステータス：スケジュールの取得 */
	 public static final int STATUS_GET_SCHEDULED_OBJECT_LIST = 140;

    
    
    /** 編集画面のリクエストコード */
    public static final int RESULT_FOR_UPDATEFORM = 10;
    
    /** [IN] サイトマップ画面フラグキー */
    public static final String DISPLAY_BOOLEAN_KEY = "IsSitemap";
    /** [IN] ナビゲーション領域データキー */
	public static final String NAVIGATION_DATA_KEY = "NavigationData";
	/** [IN] フォームデータキー */
	public static final String FORM_DATA_KEY = "FormData";
	/** [IN] オブジェクトIDキー */
	public static final String OBJECT_ID_KEY = "ObjectId";
	/** [IN] 関連エンティティIDキー */
	public static final String RELATION_ID_KEY = "RelationId";
	
	/** サイトマップ画面フラグ */
	private boolean mIsSitemap = true;
	
	
	// サイトマップ領域
	/** エリア一覧データ（サイトマップ画面共） */
	private AreaList mSitemap;
	/** ナビゲーション領域データ */
	private WorkspaceInfo mNavigationData;

	
	// データ描画画面領域
	/** フォームデータ */
	private WorkspaceInfo mFormData;
	
	// 領域共通
	/** フォーム情報のオブジェクトID */
	private String mObjectId;
	/** フォーム情報の関連エンティティID */
	private String mRelationId;
	
	
	// データ描画画面領域(EntityListAcitivy)
	/** ワークスペースデータ */
	private Workspace mWorkspaceData = null;
	/** 一覧グリッドデータ */
	private GridData mGridData = null;
	/** 一覧データ */
	private SearchResult mEntityObjects = null;
	// 関連別一覧用
	/** 関連別モード */
	private boolean mIsAssocMode = false;
	/** ワークスペースデータ */
	private Workspace mAssocWorkspaceData = null;
	/** 一覧グリッドデータ */
	private GridData mAssocGridData = null;
	/** 一覧データ */
	private SearchResult mAssocEntityObjects = null;
	
	/** スケジュールの表示月 */
	private Calendar mTargetMonth;
	
	/** ２重押下防止用 */
	private boolean mOnDispatch = false;
	
	
	// View
	/** Inflater */
	private LayoutInflater mInflater;
	/** トップコンテナ */
	private ViewGroup mTopContainer;
	/** 右ペインコンテナ */
	private ViewGroup mRightPaneContainer;
	
	
	/**
	 * [サイトマップTreeのItem生成]<br>
	 * ・引数のViewGroupを親として標準的なアイテムViewをInflateします。<br>
	 * ・アイテムViewのExpanderButtonにクリックの実装とタグを設定します。<br>
	 * @param parent ViewGroup(生成したアイテムViewの親となるViewGroup)
	 * @return 生成したアイテムViewのGroup
	 */
	private ViewGroup inflateTreeItem(final ViewGroup parent) {
		
		// attachToRoot is false, so the returned object is the new item itself and not the parent.
		// The callers add it themselves, and the cast and the tag set below rely on getting the
		// item.
		final ViewGroup view = (ViewGroup)mInflater.inflate(
				// レイアウト指定
				R.layout.treeview_item,
				// 親ViewGroup指定
				parent,
				// RootViewへのAdd指定
				false);
		
		final ImageButton expander = (ImageButton )view.findViewById(R.id.TreeViewItem_ExpandBtn);
		// The closed icon matches the hidden child container set just below, so a new item starts
		// out collapsed.
		expander.setImageResource(R.drawable.tree_expand);	// 閉じたマークを指定
		
		final ImageView itemImage = (ImageView )view.findViewById(R.id.TreeViewItem_ItemImage);
		final Button itemButton = (Button )view.findViewById(R.id.TreeViewItem_ItemText);
		final TextView mailNum = (TextView) view.findViewById(R.id.TreeViewItem_MailNum);
		// The mail count field is hidden for every item built here.
		mailNum.setVisibility(View.GONE);	// メール件数描画場所は非表示
		
		final ViewGroup child = (ViewGroup)view.findViewById(R.id.TreeViewItem_ChildContainer);
		child.setVisibility(View.GONE);		// 標準状態は何も表示しない
		
		// イベントリスナーの設定
		// ・クリックで子Viewの表示・非表示を切替
		expander.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Closing also calls collapseChildTree, so every descendant is reset too. When the
				// item is opened again, its children show up collapsed.
				if (child.getVisibility() == View.VISIBLE) {
					expander.setImageResource(R.drawable.tree_expand);
					child.setVisibility(View.GONE);
					collapseChildTree(view);
				} else {
					expander.setImageResource(R.drawable.tree_collapse);
					child.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// The holder lets createAreaView, createGroupView, createSubAreaView and collapseChildTree
		// reach the parts of an item without findViewById. collapseChildTree stops at any view
		// that has no such tag.
		view.setTag(new ExpandableItemHolder(
				expander,
				itemImage,
				itemButton,
				mailNum,
				child));
		return view;
	}
	
	
	/**
	 * [再帰的に子ツリーを閉じます]<br>
	 * @param parent 子ツリーを格納したTreeItem
	 */
	private void collapseChildTree(final ViewGroup parent) {
		// Recursion ends at a null view or a view without a holder.
		if (parent == null) {
			return;
		}		
		final ExpandableItemHolder holder = (ExpandableItemHolder )parent.getTag();
		if (holder == null) {
			return;
		}
		
		final ViewGroup child = holder.getChild();
		final int childCount = child.getChildCount();
		// Leaf items (subareas) have an empty child container, so the recursion ends there without
		// touching their icon.
		if (childCount > 0) {
			holder.getExpanderButton().setImageResource(R.drawable.tree_expand);
			child.setVisibility(View.GONE);
			for (int i = 0; i < childCount ; i++) {
				// The cast assumes that every child of a container is a tree item ViewGroup, which
				// holds for the items this class adds.
				final ViewGroup v = (ViewGroup) child.getChildAt(i);
				collapseChildTree(v);
			}
		}
	}
	
	
	/**
	 * 【エリアツリーの生成】<br>
	 * ・基点となるRootElementViewを本メソッドを起点に生成します。<br>
	 */
	private void createAreaView() {
		// Without the area data there is nothing to draw, and the tree stays with only its padding
		// views.
		if (mSitemap == null) {
			Log.e(TAG, "Sitemap data is null");
			return;
		}
		
		List<Tab> areaList = mSitemap.getAreaList();
		if (areaList == null) {
			Log.e(TAG, "Area list is null");
			return;
		}
		
		for (Tab area : areaList) {
	
			// The item is inflated against mTopContainer so its layout params fit it, and it is
			// added explicitly on the next line.
			final ViewGroup view = inflateTreeItem(mTopContainer);
			mTopContainer.addView(view);	// RootViewへ追加
			
			final ExpandableItemHolder holder = (ExpandableItemHolder )view.getTag();		// タグ
			final ImageButton expander = holder.getExpanderButton();
			expander.setVisibility(View.VISIBLE);
			final ImageView itemImage = holder.getItemImage();
			final Button itemButton = holder.getItemButton();
			
			// エリアIDから画像を取得
			int resourceId = AreaImageResolver.getAreaImage(area.getId());
			// The icon comes from the area id through AreaImageResolver.
			itemImage.setImageResource(resourceId);
			
			itemButton.setText(area.getLabel());
			
			//・選択エリアは展開されて表示する
			if (area.isDefault()) {
				// Only areas flagged as default start expanded; all others stay collapsed until
				// their expander is tapped.
				expander.setImageResource(R.drawable.tree_collapse);
				holder.getChild().setVisibility(View.VISIBLE);
			}
			
			// グループの生成
			createGroupView(area.getGroupList(), holder.getChild());
		}
	}

	
	/**
	 * 【グループツリーの生成】<br>
	 * ・エリアツリーにぶら下がるグループViewを生成します。<br>
	 */
	private void createGroupView(final List<FormArea> groupList, final ViewGroup parent) {
		// This method is used under an area item and also directly under mTopContainer in
		// navigation mode, where the groups become the top level.
		if ((groupList == null) || (parent == null)) {
			Log.e(TAG, "Group list or paret view is null");
			return;
		}
		
		for (FormArea area : groupList) {
			
			final ViewGroup view = inflateTreeItem(parent);
			parent.addView(view);
			
			final ExpandableItemHolder holder = (ExpandableItemHolder )view.getTag();
			final ImageButton expander = holder.getExpanderButton();
			expander.setVisibility(View.VISIBLE);
			final ImageView itemImage = holder.getItemImage();
			final Button itemButton = holder.getItemButton();
			
			// group の imageView は消す
			itemImage.setVisibility(View.GONE);
			
			itemButton.setText(area.getLabel());
			
			//・選択エリアは展開されて表示する
			if (area.isDefault()) {
				// As with areas, a default group is opened at build time.
				expander.setImageResource(R.drawable.tree_collapse);
				holder.getChild().setVisibility(View.VISIBLE);
			}
			
			// その 下部を作成
			createSubAreaView(area, holder.getChild());
		}
	}

	
	/**
	 * 【サブエリアツリーの生成】<br>
	 * ・グループツリーにぶら下がるサブエリアViewを生成します。<br>
	 */
	private void createSubAreaView(final FormArea area, final ViewGroup parent) {
		// A null group or parent is logged and skipped, so one bad entry does not stop the rest of
		// the tree.
		if ((area == null) || (parent == null)) {
			Log.e(TAG, "group or parent view is null");
			return;
		}
		
		final List<ViewInfo> subAreaList = area.getSubAreaList();
		if (subAreaList == null) {
			Log.e(TAG, "subarea list is null");
			return;
		}
		
		for (final ViewInfo subarea : subAreaList) {
	
			// アイテムを生成
			final ViewGroup view = inflateTreeItem(parent);
			parent.addView(view);
		
			final ExpandableItemHolder holder = (ExpandableItemHolder )view.getTag();
			final ImageButton expander = holder.getExpanderButton();
			// Subareas are leaves, so their expander is hidden and their child container stays
			// empty.
			expander.setVisibility(View.GONE);
			final ImageView itemImage = holder.getItemImage();
			final Button itemButton = holder.getItemButton();
		
			// サブエリアのアイコン画像を設定
			int resourceId = AreaImageResolver.getSubAreaImage(subarea.getIconUrl());
			// An unresolved icon is only logged; the resolver's unknown-image value is still set
			// so the row keeps an image.
			if (resourceId == AreaImageResolver.UNKNOWN_IMAGE) {
				Log.w(TAG,String.format("Unknown ICON : subarea url[%s] entityId[%s]",
						subarea.getIconUrl(),
						subarea.getEntityId()));
			}
			itemImage.setImageResource(resourceId);
			
			itemButton.setText(subarea.getLabel());
			
			// Only the types accepted by isSupportedView get a tap handler. Other rows stay
			// visible, but they are made non-clickable and non-focusable so neither touch nor keys
			// can trigger them.
			if (isSupportedView(subarea.getViewType())) {
				itemButton.setOnClickListener(new View.OnClickListener() {
				
					public void onClick(View v) {
						dispatchBy(subarea);
					}
				});
			} else {
				itemButton.setClickable(false);
				itemButton.setFocusable(false);
				itemButton.setFocusableInTouchMode(false);
			}
			
		}
	}
	
	
	/** サポートしているViewTypeか判定する */
	private boolean isSupportedView(final ViewType viewType) {
		// Any ViewType other than LIST, FORM and CALENDAR falls through the switch and keeps
		// false.
		boolean result = false;
		
		switch (viewType) {
			// 対応済み
			case LIST :
			case FORM :
			case CALENDAR :
				result = true;
				break;
		}
		
		return result;
	}
	
	/** データアクセスサービスを経由してワークスペースを取得します */
	private Workspace getWorkspace(final WorkspaceRequest request)
		throws AccountException, CommunicationException, ServerException,
				RequestException, ResourceException, SslConnectionException,
					ValidationException, SessionException {
		
		// Each fetch helper gets the CrmService from getDataAccessInstance and passes the request
		// through. Its checked exceptions go up to doNetAccess; only the schedule fetch also
		// declares NetworkTimeoutException.
		final CrmService service = (CrmService) getDataAccessInstance(CrmService.class);
		
		return service.getWorkspace(request);
	}
	
	/** データアクセスサービスを経由してグリッドXMLを取得します */
	private GridData getGridXml(final LookupInfo request)
		throws AccountException, CommunicationException, ServerException,
				RequestException, ResourceException, SslConnectionException,
					ValidationException, SessionException {
	
		final CrmService service = (CrmService) getDataAccessInstance(CrmService.class);
		return service.getGridXml(request);
		
	}

	/** データアクセスサービスを経由して一覧データを取得します */
	private SearchResult getEntityObjects(final SearchRequest request)
		throws AccountException, CommunicationException, ServerException,
				RequestException, ResourceException, SslConnectionException,
					ValidationException, SessionException {
	
		final CrmService service = (CrmService) getDataAccessInstance(CrmService.class);
		return service.getEntityObjects(request);
		
	}

	/** データアクセスサービスを経由して関連一覧データを取得します */
	private SearchResult getAssocEntityObjects(final SearchRequest request)
		throws AccountException, CommunicationException, ServerException,
				RequestException, ResourceException, SslConnectionException,
					ValidationException, SessionException {
	
		final CrmService service = (CrmService) getDataAccessInstance(CrmService.class);
		return service.getAssocEntityObjects(request);
		
	}

	/** データアクセスサービスを経由してスケジュールを取得します */
	private AppointmentList getScheduledObjectList(final DateRangeRef request)
		throws AccountException, CommunicationException, ServerException,
				RequestException, ResourceException, SslConnectionException,
					ValidationException, NetworkTimeoutException, SessionException {
	
		final CrmService service = (CrmService) getDataAccessInstance(CrmService.class);
		return service.getScheduledObjectList(request);
		
	}


	/**
	 * [Activityライフサイクルイベントハンドラ]
	 * <p>初期化</p>
	 * <br>
	 * ・Intentの内容を取得し、ツリーViewを生成します。<br>
	 * <br>
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout 割当て
		setContentView(R.layout.sitemap);
		// setContentView comes first so that the findViewById calls below can find the layout's
		// views.
		setInstanceDataName();
		
		// Inflater 取得
		mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		
		// Intentから表示情報を取得
		// ・エリア一覧はGlobalObjectから取得します
		final Intent intent = getIntent();
		// A missing flag reads as false, so an intent without it opens the screen in navigation
		// mode.
		mIsSitemap = intent.getBooleanExtra(DISPLAY_BOOLEAN_KEY, false);
		// The area data is read in both modes, because postNetAccess, doGetEntityObjects and
		// doGetSchedule take the provider number from it.
		mSitemap = (AreaList)getGlobalObject("SitemapResponse");
		
		if (!mIsSitemap) {
			// サイトマップ表示以外なら
			
			// ナビゲーション領域情報取得
			mNavigationData = (WorkspaceInfo)intent.getSerializableExtra(NAVIGATION_DATA_KEY);
			// フォーム情報取得
			mFormData = (WorkspaceInfo)intent.getSerializableExtra(FORM_DATA_KEY);
			// オブジェクトID取得
			mObjectId = intent.getStringExtra(OBJECT_ID_KEY);
			// 関連別エンティティID取得
			mRelationId = intent.getStringExtra(RELATION_ID_KEY);
			
		}
		
		// TreeView格納Layout検索＆保持
		mTopContainer = (ViewGroup)findViewById(R.id.Sitemap_Tree).findViewById(R.id.Tree_TopContainer);
		// The right pane must be looked up before setViewWidth, because that method checks it to
		// choose between the split and the full-width case.
		mRightPaneContainer = (ViewGroup)findViewById(R.id.Sitemap_RightPane);
		
		// 描画サイズ調整
		// 「width = 描画解像度 * 左ペイン重み / 総合重み」
		setViewWidth();
		// ・余白
		final PaddingView spacer = new PaddingView(this);
		// The top spacer is as tall as the header padding dimension; a plain PaddingView closes
		// the tree after the items.
		spacer.setMinimumHeight(getResources()
										.getDimensionPixelSize(R.dimen.ActivityHeaderPadding));	
		mTopContainer.addView(spacer);		
		
		// ツリーView描画
		if (mIsSitemap) {
			// サイトマップの表示の場合
			createAreaView();
		} else {
			// サイトマップの非表示の場合
			if (mNavigationData != null) {
				// サイトマップの非表示の場合、グループ一覧をツリーに表示する
				createGroupView(mNavigationData.getGroupList(), mTopContainer);
			}
		}
		
		// ・余白
		mTopContainer.addView(new PaddingView(this));
	}
	
	
	/*
	 * 左ペインの最小幅を設定する
	 */
	private void setViewWidth() {
		// The root LinearLayout's weights decide the pane width. For example, if the weights are 1
		// and 2 and the display is 1280 pixels wide, weightSum is 3 and the left pane gets
		// (int)(1280 * 1/3) = 426.
		final LinearLayout layout = (LinearLayout) findViewById(R.id.SitemapRoot);

		Log.v(getClass().getSimpleName(), String.format("child view count of RootView [%d]",
				layout.getChildCount()));

		final Display disp = getWindowManager().getDefaultDisplay();
		int width = disp.getWidth();

		// The first child is taken as the tree pane. When the root has a single child or there is
		// no right pane, the tree gets the whole display width.
		if ((layout.getChildCount() >= 2) && (mRightPaneContainer != null)) {
			float weightSum = 0.0f;
			int paneWidth = 0;
			for (int i = 0; i < layout.getChildCount(); ++i) {
				final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout
						.getChildAt(i).getLayoutParams();
				weightSum += params.weight;
			}
			final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout
					.getChildAt(0).getLayoutParams();
			paneWidth = (int) (width * (params.weight / weightSum));
			mTopContainer.setMinimumWidth(paneWidth);
		} else {
			// 一つしかない場合
			mTopContainer.setMinimumWidth(width);
		}
	}

	
	/**
	 * [Activityライフサイクルイベントハンドラ]
	 * <p>復元時コールバック</p>
	 * <br>
	 * ・onSaveInstanceState()で保存したデータを復元し、ツリーViewを再構築します。<br>
	 * <br>
	 */
	@Override
	protected void onRestoreInstanceState( final Bundle savedInstanceState ) {
		// Restoring runs after onCreate has built the tree, so the old items are removed before
		// the rebuild. Otherwise every item would appear twice. mObjectId and mRelationId are not
		// part of PageData and keep the values onCreate read from the intent.
		super.onRestoreInstanceState( savedInstanceState );
		
		// Save したDataをもとに戻します
    	final PageData pageData = (PageData)mApplication.restoreInstance( getClass() );
    	// PageData comes from the application object, keyed by this class; when nothing was saved,
    	// the state from onCreate is kept.
    	if (pageData != null) {
    		mSitemap = (AreaList)getGlobalObject("SitemapResponse");
    		mWorkspaceData = pageData.getWorkspaceData();
    		mGridData = pageData.getGridData();
    		mEntityObjects = pageData.getEntityObjects();
    		
    		mIsSitemap = pageData.isSitemap();
    		mNavigationData = pageData.getNavigationData();
    		mFormData = pageData.getFormData();
			
			// Treeデータ描画チェック
			if (mSitemap != null) {
				// データが取れていたらTreeViewを再構築
				mTopContainer.removeAllViews();
				
				// ・余白
				final PaddingView spacer = new PaddingView(this);
				spacer.setMinimumHeight(getResources()
												.getDimensionPixelSize(R.dimen.ActivityHeaderPadding));	
				mTopContainer.addView(spacer);						

				
				if (mIsSitemap) {
					// サイトマップの表示の場合
					createAreaView();
				} else {
					if (mNavigationData != null) {
						// サイトマップの非表示の場合、グループ一覧をツリーに表示する
						createGroupView(mNavigationData.getGroupList(), mTopContainer);
					}
				}
				
				
				// ・余白
				mTopContainer.addView(new PaddingView(this));
				
				
			}
    	}
		
	}	
	
	
	
	/**
	 * [Activityライフサイクルイベントハンドラ]
	 * <p>表示復帰</p>
	 * <br>
	 * ・右ペインを再描画します<br>
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (mRightPaneContainer != null) {
			// This runs on every return to the screen, so a list loaded by postNetAccess or a form
			// replaced in onActivityResult (which runs before onResume) is drawn here.
			drawRightPane();
		}

	}

	
	/**
	 * [Activityライフサイクルイベントハンドラ]
	 * <p>保存前リクエスト</p>
	 * <br>
	 * ・保持しているデータをアプリケーションに保存します。<br>
	 * <br>
	 */
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		
    	// Only the plain list data, the mode flag and the two workspace infos are saved; the assoc
    	// fields and the target month are not.
    	final PageData pageData = new PageData();
    	pageData.setWorkspaceData( mWorkspaceData );
    	pageData.setGridData( mGridData );
    	pageData.setEntityObjects( mEntityObjects );
		pageData.setSitemap(mIsSitemap);
		pageData.setNavigationData(mNavigationData);
		pageData.setFormData(mFormData);
    	
    	// The data goes to the application object instead of outState; onRestoreInstanceState
    	// reads it back with the same class key.
    	mApplication.saveInstance( getClass(), pageData );
    	
		super.onSaveInstanceState(outState);
	}	
	
	
	/**
	 * 【右ペインの描画】<br>
	 * ・一覧またはフォームを右ペインに描画します
	 */
	private void drawRightPane() {
		if (mRightPaneContainer == null) {
			return;
		}
		// 右ペインの描画
		mRightPaneContainer.removeAllViews();
		if (mIsSitemap) {
			// List/Searchの場合
	    	if (mGridData != null) {
				final ViewGroup contrainer = (ViewGroup)mInflater.inflate(R.layout.crm_entitylist, mRightPaneContainer, true);
				final TableLayout table = (TableLayout)contrainer.findViewById(R.id.CrmEntityList_Table);
				// The header is looked up in the whole window and not in the inflated container.
				final LinearLayout headers = (LinearLayout)findViewById(R.id.CrmEntityList_Header);
				final EntityTableView tableView = new EntityTableView(this, table, headers);
				final List<GridAttribute> attributes = mGridData.getAttributes();
				final List<EntityRecord> records = (mEntityObjects != null) ? mEntityObjects.getObjects() : null;

				tableView.setAdapter(new EntityListAdapter(this, attributes, records, getScaleLevel()));
				tableView.createHeaders();
				
				if (mEntityObjects != null) {
					tableView.createRowView();
				}
	
	    	}			
		} else {
			// Formの描画
			if (mFormData != null) {
				// With attachToRoot true, inflate returns mRightPaneContainer, so the two lookups
				// below search the right pane.
				final ViewGroup container = (ViewGroup)mInflater.inflate(
													R.layout.crmentity_form,
													mRightPaneContainer,
													true);
		    	final ViewGroup tabContainer = (ViewGroup)container.findViewById(R.id.CrmEntityForm_TabContainer);
		    	final ViewGroup formContainerOrg = (ViewGroup)container.findViewById(R.id.CrmEntityForm_FormContainer);
		    	
		    	// 基幹システムのバージョン情報取得
				final String serverVersion = mApplication.getServerVersion();
		    	
				// フォームコントロールの生成
				final EntityObjectFormControl control = new EntityObjectFormControl(
										   this,
										   tabContainer,
										   formContainerOrg,
										   serverVersion,
										   getScaleLevel());
				// タブの生成
				control.createTabs(mFormData.getFormView().getTabList());
				// 先頭フォームの生成
				control.createFormView(mFormData.getFormView().getTabList(), 0);
		    }
		}

	}


	/**
	 * [非同期通信継承メソッド]<br>
	 * <p>非同期通信実行メソッド</p><br>
	 * ・リクエストステータスに応じて通信処理を呼び分けます<br>
	 * ・本メソッドは非同期通信となるスレッド上で動作します<br>
	 * <br>
	 */
	@Override
	protected ApiResponse doNetAccess(final int requestStatus,
									final ApiRequest request)
		throws McopBaseException {
	
		// Each status casts the request to the type its start method passed. For example, status
		// 110 expects the LookupInfo built in postNetAccess, and a mismatch would throw
		// ClassCastException on the background thread.
		switch (requestStatus) {
			case STATUS_GET_WORKSPACE :
				return getWorkspace((WorkspaceRequest) request);
			case STATUS_GET_GRID_XML :
				return getGridXml((LookupInfo) request);
			case STATUS_GET_ENTITY_OBJECTS :
				return getEntityObjects((SearchRequest) request);
			case STATUS_GET_ASSOC_ENTITY_OBJECTS :
				return getAssocEntityObjects((SearchRequest) request);
			case STATUS_GET_SCHEDULED_OBJECT_LIST :
				return getScheduledObjectList((DateRangeRef) request);
		}
		
		// 未知のステータスはスーパークラスに委譲します
		return super.doNetAccess(requestStatus, request);
	}
	
	
	/**
	 * [非同期通信継承メソッド]<br>
	 * <p>非同期通信結果反映処理</p>
	 * ・処理状態のチェックはSuperClassで行います<br>
	 * ・リクエストステータスごとの反映結果処理を記述していきます<br>
	 * <br>
	 */
	@Override
	protected boolean postNetAccess(final int requestStatus,
			final ApiResponse response) {
		// On failure the plain list data is dropped, so onResume does not draw a stale list; the
		// assoc fields are not touched here.
		final boolean isSuccess = super.postNetAccess(requestStatus, response);
		
		if (!isSuccess) {
			// エラー時は保持データを破棄する
			mWorkspaceData = null;
			mGridData = null;
			mEntityObjects = null;
			return false;
		}

		// 共通パラメータ
		final String sessionId = getSessionId();
		// This needs mSitemap; doGetEntityObjects and doGetSchedule refuse to start without it.
		final int providerNo = mSitemap.getProviderNo();
		
		String viewFilterId = null;
		String dateFilterId = null;
		switch (requestStatus) {
			case STATUS_GET_WORKSPACE :
				// ワークスペースの取得
				final Workspace workspaceData = (Workspace) response;
				
				// mIsAssocMode, set by doGetEntityObjects before the chain, routes the result to
				// the plain or the assoc workspace field.
				if (!mIsAssocMode) {
					mWorkspaceData = workspaceData;
				} else {
					mAssocWorkspaceData = workspaceData;
				}
				
				// The default view item wins; the workspace's view filter id is used only when it
				// is empty. If both are empty, no grid can be requested, so both workspaces are
				// cleared and the chain ends with the dialog closed.
				viewFilterId = workspaceData.getDefaultViewItem();
				if (StringUtil.isEmpty(viewFilterId)) {
					viewFilterId = workspaceData.getViewFilterId();
				}
				
				if (!StringUtil.isEmpty(viewFilterId)) {
					// View GUIDが取得できれば、GridXmlを要求することができる
					final LookupInfo lookupInfo = new LookupInfo(
														sessionId,
														providerNo,
														viewFilterId);
					
					// 非同期要求
					updateNetDialogMessage(
							getString(R.string.NetDialog_GetGridXml));
					// Returning here, before the dismissNetDialog at the end, keeps the dialog
					// open; only its message changes for the next step.
					startNetAccess(STATUS_GET_GRID_XML, lookupInfo);
					return true;
				} else {
					
					// View GUIDが取得できなければ、一覧取得は不可能ということになる
					mWorkspaceData = null;
					mAssocWorkspaceData = null;
					
					// ダイアログを閉じる
					dismissNetDialog();
					
					// 処理を終える
					return true;
				}
				
			case STATUS_GET_GRID_XML :
				// グリッドXMLの取得
				final GridData gridData = (GridData) response;
				if (!mIsAssocMode) {
					mGridData = gridData;
					// The filter ids are read again from the stored workspace of the current mode,
					// because the grid response carries none of them.
					viewFilterId = mWorkspaceData.getDefaultViewItem();
					dateFilterId = mWorkspaceData.getDefaultDateItem();
				} else {
					mAssocGridData = gridData;
					viewFilterId = mAssocWorkspaceData.getDefaultViewItem();
					dateFilterId = mAssocWorkspaceData.getDefaultDateItem();
				}
				// In navigation mode the workspace's view filter id always replaces the default
				// view item; in sitemap mode it is only a fallback.
				if (!mIsSitemap || StringUtil.isEmpty(viewFilterId)) {
					viewFilterId = (!mIsAssocMode ? mWorkspaceData : mAssocWorkspaceData).getViewFilterId();
				}
				// リレーションキーを取得
				String relationKey;
				if (!mIsAssocMode) {
					relationKey = mWorkspaceData.getRelationKey();
				} else {
					relationKey = mAssocWorkspaceData.getRelationKey();
				}
				
				final ArrayList<String> filterIds = new ArrayList<String>(2);
				if (!StringUtil.isEmpty(viewFilterId)) {
					filterIds.add(viewFilterId);
				}
				// The date filter is added only in sitemap mode. For example, a default view V1
				// with default date D1 yields [V1, D1] in sitemap mode, while navigation mode
				// sends just the view filter id.
				if (mIsSitemap && !StringUtil.isEmpty(dateFilterId)) {
					filterIds.add(dateFilterId);
				}
				
				final String entityId;
				if (!mIsAssocMode) {
					entityId = mWorkspaceData.getEntityId();
				} else {
					entityId = mAssocWorkspaceData.getEntityId();
				}
				final SearchRequest searchFilter = new SearchRequest(
															sessionId,
															providerNo);
				// The request asks for the first page of 30 records and for the total count.
				searchFilter.setEntityId(entityId)
							.setFilterIds(filterIds)
							.setCount(30)
							.setPage(1)
							.setCheckTotalCount(true);
				
				if (!mIsAssocMode) {
					// 非同期要求
					updateNetDialogMessage(
							getString(R.string.NetDialog_GetEntityObjects));
					startNetAccess(STATUS_GET_ENTITY_OBJECTS, searchFilter);
				} else {
					// オブジェクトIDをセット
					searchFilter.setObjectId(mObjectId);
					searchFilter.setRelationEntityId(mRelationId);
					searchFilter.setRelationKey(relationKey);
					
					// 非同期要求
					updateNetDialogMessage(
							getString(R.string.NetDialog_GetAssocEntityObjects));
					startNetAccess(STATUS_GET_ASSOC_ENTITY_OBJECTS, searchFilter);
				}

				return true;
			case STATUS_GET_ENTITY_OBJECTS :
			// Both kinds of list result share one path; the mode picks which fields store it and
			// which workspace and grid go to showEntityList.
			case STATUS_GET_ASSOC_ENTITY_OBJECTS :
				SearchResult entityObjects = (SearchResult) response;
				
				Workspace layoutData = null;
				GridData entityGridData = null;
				if (!mIsAssocMode) {
					mEntityObjects = entityObjects;
					layoutData = mWorkspaceData;
					entityGridData = mGridData;
				} else {
					mAssocEntityObjects = entityObjects;
					layoutData = mAssocWorkspaceData;
					entityGridData = mAssocGridData;
				}
				
				// 顧客情報の一覧画面へ
				showEntityList(layoutData, entityGridData, entityObjects);
				break;
			case STATUS_GET_SCHEDULED_OBJECT_LIST :
				// The calendar gets the appointments and the month start that doGetSchedule stored
				// before the request.
				final AppointmentList list = (AppointmentList) response;
				
				final Intent intent = new Intent(SitemapActivity.this, CrmCalendarActivity.class);
				intent.putExtra("ScheduledResponse", list);
				intent.putExtra("TargetMonth", mTargetMonth);
				this.startActivity(intent);
				
				break;
			
		}
		// ダイアログを閉じる
		dismissNetDialog();
		return true;
	}	
	
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent intent) {
		// Only a successful return from the form editor started in dispatchBy replaces the form
		// data; onResume then redraws it.
		if (resultCode == RESULT_OK && requestCode == RESULT_FOR_UPDATEFORM) {
			mFormData = (WorkspaceInfo)intent.getSerializableExtra(FORM_DATA_KEY);
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	
	/**
	 * 【一覧データの取得開始】<br>
	 * ・ワークスペースの取得を要求します
	 * 
	 * @param viewGuid ワークスペースID
	 * @param isAssocMode 関連別モード
	 */
	private void doGetEntityObjects(final String viewGuid, boolean isAssocMode) {
		// Without area data there is no provider number, and without a workspace id there is
		// nothing to request.
		if ( (mSitemap == null) || StringUtil.isEmpty(viewGuid)) {
			Log.e(TAG, "sitemap or workspace ID is null");
			return;
		}
		// The mode must be set before the request starts, because each later step of the chain
		// reads it.
		mIsAssocMode = isAssocMode;
		
		final int providerNo = mSitemap.getProviderNo();
		final String sessionId = getSessionId();
		
		// ・Workspace取得へ
		final WorkspaceRequest workspaceRequest = new WorkspaceRequest(
															sessionId,
															providerNo,
															viewGuid);
		
		// 非同期要求
		showNetDialog(getString(R.string.NetDialog_GetWorkspace));
		// 画面イメージ取得へgo
		startNetAccess(STATUS_GET_WORKSPACE, workspaceRequest);

	}
	
	private void doGetSchedule() {
		if (mSitemap == null) {
			Log.e(TAG, "sitemap is null");
			return;
		}
		final String sessionId = getSessionId();
		final int providerNo = mSitemap.getProviderNo();
		
		// 基準日から1ヶ月分を取得
		final Calendar from = CalendarDateUtils.getBaseDate(1);
		// A clone is needed because Calendar.add changes the object, and from must stay as the
		// start of the range.
		final Calendar to = (Calendar)from.clone();
		to.add(Calendar.MONTH, 1);
		to.add(Calendar.DATE, -1);
		
		// The month start is kept so postNetAccess can hand it to the calendar screen.
		mTargetMonth = from;
		
		final DateRangeRef account = new DateRangeRef(sessionId, providerNo, from, to);
		
		// 非同期要求
		showNetDialog(getString(R.string.NetDialog_GetScheduledObjectList));
		startNetAccess(STATUS_GET_SCHEDULED_OBJECT_LIST, account);
	}

	
	/**
	 * 【一覧画面の起動】<br>
	 * ・CrmEntityListActivityを起動します
	 * 
	 * @param layoutData ワークスペースデータ
	 * @param gridData 一覧グリッドデータ
	 * @param entityObjects 顧客データ
	 */
	private void showEntityList(
			Workspace layoutData,
			GridData gridData,
			SearchResult entityObjects) {
		// All extras use literal string keys, and the relation id is added only in assoc mode.
		final Intent intent = new Intent(this, CrmEntityListActivity.class);
		// レイアウトデータ(=ワークスペース)
		intent.putExtra("WorkSpaceResponse", layoutData);

		// グリッド情報
		intent.putExtra("GridResponse", gridData);
		
		// エンティティー顧客情報
		intent.putExtra("EntityObjectsResponse", entityObjects);
		
		// モード指定
		intent.putExtra("IsAssocMode", mIsAssocMode);
		intent.putExtra("IsSitemapMode", mIsSitemap);
		
		intent.putExtra("ObjectId", mObjectId);
		if (mIsAssocMode) {
			intent.putExtra("ReationEntityId", mRelationId);
		}
		
		this.startActivity(intent);
		
		// The assoc results are dropped once passed on. The plain results stay, so onResume can
		// still draw them in the right pane.
		if (mIsAssocMode) {
			mAssocWorkspaceData = null;
			mAssocGridData = null;
			mAssocEntityObjects = null;
		}
	}
	
	
	private void dispatchBy(final ViewInfo subarea) {
		if (subarea == null) {
			return;
		}

		// The flag blocks a second dispatch during this call and is cleared at the end of it; the
		// requests it starts run asynchronously after that.
		if (mOnDispatch) {
			// 既に実行中はスルー
			return;
		}
		mOnDispatch = true;
		
		final String workspaceId = subarea.getWorkspaceId();
		
		final ViewType viewType =  subarea.getViewType();
		switch (viewType) {
			case LIST : {
				if (StringUtil.isEmpty(workspaceId)) {
					Log.e(TAG, "workspace id is null or empty on dispatch event");
					break;
				}
			
				// A sub type of "assoc", in any case, starts the related-list chain; any other sub
				// type starts the plain one.
				if ("assoc".equalsIgnoreCase(subarea.getSubType())) {
					doGetEntityObjects(workspaceId, true);
				} else {
					doGetEntityObjects(workspaceId, false);
				}
				
			} break;
			
			case FORM : {
				// The form editor gets the current form data and object id. Its result comes back
				// to onActivityResult through RESULT_FOR_UPDATEFORM.
				if (mFormData != null) {
					final Intent intent = new Intent(this, EntityObjectFormActivity.class);
					intent.putExtra(FORM_DATA_KEY, mFormData);
					intent.putExtra(OBJECT_ID_KEY, mObjectId);
					if (mRelationId != null) {
				    	intent.putExtra("EntityId", mRelationId);
					}
					
					this.startActivityForResult(intent, RESULT_FOR_UPDATEFORM);

				} else {
					Log.e(TAG, "I have not form data");
				}
			} break;
			
			case CALENDAR : {
				doGetSchedule();
			} break;
			
			// Rows of types outside LIST, FORM and CALENDAR get no tap handler, so a dispatch of
			// such a type is only logged.
			default : {
				Log.e(TAG,
						String.format("try to dispatch the unsupported type[%s]",
								viewType.toString()));
			}
		}
		
		// ボタン押下を許可
		mOnDispatch = false;
	}
	

}
