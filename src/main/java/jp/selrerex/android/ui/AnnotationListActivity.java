/*
 * Shows one page of annotations for a linked object, starting from a SearchResult passed in the
 * Intent and paging through further pages fetched over the network. onCreate builds the list with
 * a previous-page header and a next-page footer. A click on either goes through doPaging and
 * doGetAnnotationList, which record the target page and start a network access; doNetAccess calls
 * the CRM service, and postNetAccess swaps in the returned page. Tapping a row or the toolbar Add
 * item opens the edit screen, and an OK result replaces the list with the one it sends back, reset
 * to page one. The page size of 30 appears in both doGetAnnotationList and setPrevNext and must
 * stay the same in both.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import jp.selrerex.android.data.state.PagingInfo;
import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.AnnotationAdapter;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.form.CrmService;
import jp.selrerex.common.data.form.EntityRecord;
import jp.selrerex.common.data.form.SearchRequest;
import jp.selrerex.common.data.form.SearchResult;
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

/** アノテーション一覧をリスト表示するための画面です。 */
public class AnnotationListActivity extends TimerBaseActivity {

  /** Log用のタグ文字列です。 */
  private static final String TAG = "AnnotationListActivity";

  /** モード:前頁へ */
  public static final int MODE_PREV = 0;

  /** モード:次頁へ */
  public static final int MODE_NEXT = 1;

  /** 紐付けオブジェクトのObjectId を指定するKey です。 */
  public static final String OJECT_ID_KEY = "ObjectId";

  /** ParentEntityId を指定するKey です。 */
  public static final String PARENT_ENTITY_ID_KEY = "parentEntityId";

  /** アノテーション一覧を指定するKey です。 */
  public static final String ANNOTATION_LIST_DATA = "EntityObjectsResponse";

  /** アノテーション取得ステータス */
  public static final int STATUS_GET_ANNOTATION_LIST = 0x83;

  /** InnerClass用定義 */
  public static final int RESULT_FOR_ANNOTATION_EDIT = 1210 + 100;

  /** アノテーション一覧 */
  private AnnotationAdapter mAdapter;

  /** リストビュー */
  private ListView mListView;

  /** 現在ページ */
  private int mCurrentPage = 1;

  /** ※インスタンスデータ */
  private SearchResult mData;

  /** ※インスタンスデータ */
  private int mTotalCount;

  /** ※インスタンスデータ */
  private String mObjectId;

  /** ※インスタンスデータ */
  private String mParentEntityId;

  /** 前右ページボタン項目 */
  private ViewGroup mPrevContainer;

  /** 次左ページボタン項目 */
  private ViewGroup mNextContainer;

  /** ※インスタンスデータ */
  private int mTargetRow = -1;

  /** ※インスタンスデータ */
  private int mTargetPage;

  /** コンストラクタ */
  public AnnotationListActivity() {
    super();
  }

  /**
   * Routes the annotation-list holder to the CRM service call; every other holder goes to the
   * superclass so inherited requests still work.
   */
  @Override
  protected ApiResponse doNetAccess(final int holder, final ApiRequest request) throws McopBaseException {
    ApiResponse ret = null;
    switch (holder) {
      case STATUS_GET_ANNOTATION_LIST:
        ret = getAnnotationList((SearchRequest) request);
        break;
      default:
        ret = super.doNetAccess(holder, request);
        break;
    }
    return ret;
  }

  /**
   * POST処理です。<BR>
   *
   * @param result POST通信の処理状態です。
   * @param response POST通信の結果、返されるレスポンスです。
   */
  @Override
  protected boolean postNetAccess(final int result, final ApiResponse response) {
    // When the superclass reports the response was not handled normally, return at once without
    // touching the list or the dialog.
    if (!super.postNetAccess(result, response)) {
      return false;
    }
    switch (result) {
      case STATUS_GET_ANNOTATION_LIST:
        SearchResult sr = (SearchResult) response;
        // An empty page leaves the current page, data and buttons unchanged, so asking for a page
        // past the end only closes the dialog.
        if (sr.getObjects().size() > 0) {
          // mCurrentPage advances only once rows for mTargetPage have arrived, so setPrevNext
          // works from the page now shown; e.g. on page 2, next sets mTargetPage to 3, and only a
          // non-empty reply makes mCurrentPage 3.
          mCurrentPage = mTargetPage;
          mData = sr;
          mAdapter.setAnnotationList(sr.getObjects());
          setPrevNext();
          // Scrolls to the first annotation of the new page; setListPos adds the header offset.
          setListPos(0);
        }
        break;
      default:
        break;
    }
    // ダイアログ消去
    dismissNetDialog();

    if (!StringUtil.isEmpty((String) null) && !StringUtil.isEmpty((String) null)) {
      showAlert(null, null);
    }
    return true;
  }

  /**
   * 画面生成時に呼ばれます。<BR>
   * Intentからアノテーション一覧データを取得し、List Viewに表示させます。<BR>
   */
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // コンテンツViewのセット
    setContentView(R.layout.annotation_list);
    // スクリーンIDをセット
    setInstanceDataName();

    // intentから情報を取得し、データセット初期化
    Intent intent = getIntent();
    mObjectId = intent.getStringExtra(OJECT_ID_KEY);
    mParentEntityId = intent.getStringExtra(PARENT_ENTITY_ID_KEY);
    // The Intent must carry a SearchResult under this key, since it is dereferenced on the next
    // line and its provider number is reused for every later request and edit.
    mData = (SearchResult) intent.getSerializableExtra(ANNOTATION_LIST_DATA);
    // The total comes only from the initial result or an edit result, never from a paged reply,
    // and decides whether the next button is shown.
    mTotalCount = mData.getTotalCount();
    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    TextScaler.FontSize fs = getScaleLevel();

    // リストビューのセットアップ
    mAdapter = new AnnotationAdapter(this, mData.getObjects(), getScaleLevel(), mApplication);

    // 空リスト時のViewを有効に
    TextView empty = (TextView) findViewById(R.id.AnnotationList_EmptyView);
    empty.setText(R.string.AnnotationView_Empty);
    mListView = (ListView) findViewById(R.id.AnnotationList_ListView);
    // EmptyViewのセットは、addheader/footerを行う前に処理する
    mListView.setEmptyView(empty);

    // Inflated with the ListView as parent but not attached, so the list's layout params apply;
    // header and footer share one layout and differ only in label.
    mPrevContainer = (ViewGroup) inflater.inflate(R.layout.prev_next_button, mListView, false);
    TextView prev = (TextView) mPrevContainer.findViewById(R.id.PrevNext_Btn);
    prev.setText(getResources().getString(R.string.MailList_Prev));
    TextScaler.setScalableViewSize(mPrevContainer, fs);
    // The header occupies raw position 0, which onItemClick treats as the previous-page button.
    mListView.addHeaderView(mPrevContainer);

    mNextContainer = (ViewGroup) inflater.inflate(R.layout.prev_next_button, mListView, false);
    TextView next = (TextView) mNextContainer.findViewById(R.id.PrevNext_Btn);
    next.setText(getResources().getString(R.string.MailList_Next));
    TextScaler.setScalableViewSize(mNextContainer, fs);
    mListView.addFooterView(mNextContainer);

    // A padding footer added with isSelectable false, placed after the next button, so the next
    // button stays the first footer.
    mListView.addFooterView(new PaddingView(this), null, false);
    // The adapter is set only after the header and footers are added.
    mListView.setAdapter(mAdapter);

    // データ項目領域がクリックされたときの処理
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      /** クリックリスナーです。 */
      @Override
      public void onItemClick(final AdapterView<?> parent, final View view, final int rawPosition, final long id) {
        ListView base = (ListView) parent;
        int headerCount = base.getHeaderViewsCount();
        // Raw positions include headers; any position below headerCount is the previous-page
        // header, and a hidden (GONE) header does nothing.
        if (headerCount > 0 && rawPosition < headerCount) {
          // 前頁へ
          if (view.getVisibility() == View.VISIBLE) {
            doPaging(MODE_PREV);
          }
          return;
        }
        // Converts to an adapter index; e.g. with one header, raw position 3 becomes row 2.
        int position = rawPosition - headerCount;
        int footerCount = base.getFooterViewsCount();
        // Any position at or past the last data row is a footer; only a visible next button
        // triggers paging.
        if (position >= mAdapter.getCount() && footerCount > 0) {
          if (view.getVisibility() == View.VISIBLE) {
            // 次頁へ
            doPaging(MODE_NEXT);
          }
          return;
        }
        // The range check keeps getItem and the cast within the adapter's rows.
        if (position >= 0 && position < mAdapter.getCount()) {
          // Remembered so it is saved with the paging state.
          mTargetRow = position;
          EntityRecord record = (EntityRecord) mAdapter.getItem(position);
          Intent next = new Intent(AnnotationListActivity.this, AnnotationEditActivity.class);
          next.putExtra("EntityObject", record);
          next.putExtra("ProviderNo", mData.getProviderNo());
          next.putExtra(OJECT_ID_KEY, mObjectId);
          next.putExtra(PARENT_ENTITY_ID_KEY, mParentEntityId);
          // The edit screen gets the current page number along with the record, provider number
          // and both ids.
          next.putExtra("pageNo", mCurrentPage);
          // The result returns to onActivityResult under this same request code.
          startActivityForResult(next, RESULT_FOR_ANNOTATION_EDIT);
        }
      }
    });

    // 前頁・次頁ボタンの表示を設定
    setPrevNext();

    prepareToolbar();
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    // Only RESULT_OK is handled, so a cancelled edit leaves the list as it was; the superclass
    // still receives every result.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case RESULT_FOR_ANNOTATION_EDIT:
          // アノテーションが登録されたことで再描画
          SearchResult data1 = (SearchResult) data.getSerializableExtra(ANNOTATION_LIST_DATA);
          mData = data1;
          if (mData != null) {
            mTotalCount = mData.getTotalCount();
            // 先頭頁を設定
            mCurrentPage = 1;
            mAdapter.setAnnotationList(mData.getObjects());
            if (isDebugMode()) {
              Log.v(TAG,
                  String.format("listCount:[%d] totalCount=[%d]", mAdapter.getCount(), mTotalCount));
            }
            setPrevNext();
            setListPos(0);
          }
          break;
        default:
          break;
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /** 次・前頁を要求します。 */
  private void doPaging(final int mode) {
    int page;
    switch (mode) {
      // MODE_PREV on page 1 would ask for page 0, but the header is GONE on page 1, so onItemClick
      // does not call this then; any mode other than MODE_PREV moves forward.
      case MODE_PREV:
        page = mCurrentPage - 1;
        break;
      case MODE_NEXT:
      default:
        page = mCurrentPage + 1;
        break;
    }

    // Paging never asks the server to recount the total.
    doGetAnnotationList(page, false);
  }

  /**
   * アノテーション一覧を取得します。
   *
   * @param page 取得対象とするページ番号です。
   * @param checkTotalCount 総数取得のチェックを行う場合は、trueです。
   */
  private void doGetAnnotationList(final int page, final boolean checkTotalCount) {
    String sessionId = getSessionId();
    int providerNo = mData.getProviderNo();
    String objectId = mObjectId;
    SearchRequest request = new SearchRequest(sessionId, providerNo);
    request.setObjectId(objectId);
    // This page size must match the factor of 30 in setPrevNext.
    request.setCount(30);
    request.setPage(page).setCheckTotalCount(checkTotalCount);
    // The requested page is only recorded here; postNetAccess copies it to mCurrentPage once a
    // non-empty page arrives.
    mTargetPage = page;

    // ダイアログ開始
    showNetDialog(getString(R.string.NetDialog_GetAnnotateList));
    // The same holder value selects the branch in doNetAccess and then in postNetAccess.
    startNetAccess(STATUS_GET_ANNOTATION_LIST, request);
  }

  /**
   * SOP通信処理:アノテーション一覧取得です。<BR>
   * 紐付けオブジェクトIDをもとに、アノテーション一覧を取得します。<BR>
   *
   * @param searchRequest 取得条件です。
   * @return アノテーション集合データです。
   */
  private SearchResult getAnnotationList(final SearchRequest searchRequest) throws AccountException,
      CommunicationException, ServerException, RequestException, ResourceException,
      SslConnectionException, ValidationException, SessionException {
    // Passes the request unchanged to the CRM data-access instance; any of the listed exceptions
    // propagates to the caller of doNetAccess.
    CrmService crm = (CrmService) getDataAccessInstance(CrmService.class);
    return crm.getAnnotationList(searchRequest);
  }

  /** ツールバーをセットアップします。<br/> */
  private void prepareToolbar() {
    // The first two slots stay empty so Add sits third; items[2] below depends on this order.
    ToolbarItem[] items = {
        null,
        null,
        new ToolbarItem("Add", getResources().getDrawable(R.drawable.toolbar_ic_new))};

    items[2].setActionListener(new ItemActionListener() {
      @Override
      public void onActionFired() {
        // Unlike a row click, Add sends no EntityObject and sets the target row to 0.
        mTargetRow = 0;
        Intent intent = new Intent(AnnotationListActivity.this, AnnotationEditActivity.class);
        intent.putExtra("ProviderNo", mData.getProviderNo());
        intent.putExtra(OJECT_ID_KEY, mObjectId);
        intent.putExtra(PARENT_ENTITY_ID_KEY, mParentEntityId);
        intent.putExtra("pageNo", mCurrentPage);
        startActivityForResult(intent, RESULT_FOR_ANNOTATION_EDIT);
      }
    });

    addToolbarItems(items);
  }

  /** 指定された行へ移動します。<br/> */
  private void setListPos(final int nRow) {
    // Out-of-range rows, including every row of an empty list, are ignored; the header count
    // offsets the index so row 0 selects the first annotation, not the previous button.
    if (nRow >= 0 && nRow < mAdapter.getCount()) {
      int position = mListView.getHeaderViewsCount() + nRow;
      mListView.setSelection(position);
    }
  }

  /** 前ページ・次ページのボタンの表示・非表示を設定 */
  private void setPrevNext() {
    // 前頁が存在する場合有効
    if (mCurrentPage > 1) {
      mPrevContainer.setVisibility(View.VISIBLE);
    } else {
      mPrevContainer.setVisibility(View.GONE);
    }
    // 次頁が存在する場合有効
    if (mTotalCount > (mCurrentPage * 30)) {
      // Next shows only when rows remain past this page; e.g. a total of 65 on page 2 gives 65 >
      // 60, so it is shown, while on page 3 65 > 90 fails, so it is hidden.
      mNextContainer.setVisibility(View.VISIBLE);
    } else {
      mNextContainer.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onRestoreInstanceState(final Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);

    // State comes from the application object keyed by this class; when nothing was saved, the
    // values read in onCreate stay, and mParentEntityId always keeps its Intent value.
    PagingInfo info = (PagingInfo) mApplication.restoreInstance(getClass());
    if (info != null) {
      mData = info.getData();
      mObjectId = info.getObjectId();
      mCurrentPage = info.getCurrentPage();
      mTotalCount = info.getTotalCount();
      mTargetRow = info.getTargetRow();
      // Saved data must hold a non-null SearchResult, since its objects are read directly.
      mAdapter.setAnnotationList(mData.getObjects());
      setPrevNext();
    }
  }

  @Override
  protected void onSaveInstanceState(final Bundle outState) {
    // Paging state goes to the application object keyed by this class, not into outState;
    // mTargetPage is not included.
    PagingInfo info = new PagingInfo();
    info.setData(mData);
    info.setObjectId(mObjectId);
    info.setCurrentPage(mCurrentPage);
    info.setTotalCount(mTotalCount);
    info.setTargetRow(mTargetRow);
    mApplication.saveInstance(getClass(), info);

    super.onSaveInstanceState(outState);
  }

}
