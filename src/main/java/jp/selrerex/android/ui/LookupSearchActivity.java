/*
 * Shows lookup search results as a scrollable table and returns the records the user picks. The
 * search result, the column definitions and the single-or-multiple choice flag all come from
 * intent extras. EntityTableView draws the headers and rows, and EntityListAdapter holds the
 * records and one checkbox state per row. A row tap toggles the adapter's state and then redraws
 * the table's boxes. Done returns the selected records and Back cancels. The first-time alert flag
 * and the checkbox states are stored through mApplication, so a recreated screen keeps the user's
 * ticks and does not alert again.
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

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.state.EntityListState;
import jp.selrerex.android.ui.view.EntityListAdapter;
import jp.selrerex.android.ui.view.EntityTableView;
import jp.selrerex.common.data.form.EntityRecord;
import jp.selrerex.common.data.form.GridData;
import jp.selrerex.common.data.form.SearchResult;

public class LookupSearchActivity extends TimerBaseActivity
{
    /**
     * Tag for the verbose log in the Done handler, written only when isDebugMode() is true.
     */
    private static final String TAG = "LookupSearchActivity";
    //
    // インテントキー

    /**
     * 単数/複数選択フラグの trueだと複数選択
     */
    public final static String LOOKUP_SEARCH_MULTI_CHOICE = "ChoiceModeBoolean";

    /**
     * ルックアップデータ取得データ
     */
    public final static String LOOKUP_SEARCH_LIST_DATA = "EntityObjectsResponse";

    /**
     * GIRDデータ取得データ
     */
    public final static String LOOKUP_SEARCH_GTID_DATA = "GridResponse";

    /**
     * ユーザの選択した結果を返す
     */
    public final static String LOOKUP_SEARCH_RESULT = "SelectedData";


    //
    private boolean mMultipleChoice; //単数が複数か
    /**
     * Taken from the intent in onCreate; its total count decides whether the over-100 alert is
     * shown.
     */
    private SearchResult mData; //データ
    private GridData mGridResponse; //GRIDデータ
    private HorizontalScrollView mHScroll; //Hスクロール
    private ScrollView mVScroll; //vスクロール
    private ViewGroup mHeaderContainer;// ヘッダを出力するコンテナ。
    private TableLayout mTopContainer; //データトップコンテナ
    /**
     * Stays null when the search result carries no object list, and then no headers or rows are
     * built.
     */
    private EntityListAdapter mAdapter;

    private EntityTableView mViewController; // ヘッダ、一覧用のViewCOntroller
    /**
     * True until the over-100 alert has been shown once; it is saved and restored so a recreated
     * activity does not show the alert again.
     */
    private boolean mShowFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // View構造
        setContentView(AppResources.LayoutRes.lookup_search);

        setInstanceDataName();

        // Viewを取り出す。
        mHScroll = (HorizontalScrollView) findViewById(AppResources.IdRes.CrmEntityList_HScroll);
        mVScroll = (ScrollView) findViewById(AppResources.IdRes.CrmEntityList_VScroll);
        mHeaderContainer =
            (ViewGroup) findViewById(AppResources.IdRes.CrmEntityList_Header);
        mTopContainer =
            (TableLayout) findViewById(AppResources.IdRes.CrmEntityList_Table);

        
        
        Intent data = getIntent();

        // 以下のIntentからデータは必ず取得される前提になっている＝＞他から直接起動されることを考慮する必要あり
        mMultipleChoice = data.getBooleanExtra(LOOKUP_SEARCH_MULTI_CHOICE, false);
        mData =
           (SearchResult) data
                .getSerializableExtra(LOOKUP_SEARCH_LIST_DATA);
        mGridResponse =
            (GridData) data.getSerializableExtra(LOOKUP_SEARCH_GTID_DATA);
        // getObjects() may return null; the adapter and the table are only set up when it does
        // not.
        List<EntityRecord> dataObj = mData.getObjects();

        List<GridData.GridAttribute> attrlst = mGridResponse.getAttributes();
        
        // ViewController生成
        mViewController = new EntityTableView(this,mTopContainer,mHeaderContainer);

        
        if(dataObj != null)
        {
            List<GridData.GridAttribute> attrlst2 = mGridResponse.getAttributes();
            
            // Gets the grid column attributes, the records, the current scale level and the select
            // mode chosen by the multi-choice extra.
            mAdapter = new EntityListAdapter(
                    this,
                    attrlst2,
                    dataObj, getScaleLevel(), mMultipleChoice ? EntityListAdapter.SelectMode.MODE_SELECT_MULTIPLE: EntityListAdapter.SelectMode.MODE_SELECT_SINGLE );

            mAdapter.setOnItemClickListener(new EntityListAdapter.OnItemClickListener(){

                @Override
                public void onItemClick(View view, int position)
                {
                    Log.i(getClass().getSimpleName(), "" + mAdapter.getBooleanList()); //TODO:削除
                    // Flips the adapter's flag for this row first, then updateCheckbox makes the
                    // drawn checkboxes match the adapter's boolean list.
                    mAdapter.toggleCheckbox(position);
                    Log.i(getClass().getSimpleName(), "" + mAdapter.getBooleanList()); //TODO:削除
                    if(mAdapter.getBooleanList() != null)
                    {
                        mViewController.updateCheckbox();
                    }
                }});
            // The table reads headers and rows from this adapter, so setAdapter must run before
            // createHeaders and createRowView below.
            mViewController.setAdapter(mAdapter);
        }
        if(mAdapter != null)
        {
            mAdapter.updateEntityList(attrlst, dataObj);
        }


        if (mAdapter != null)
        {
            mViewController.createHeaders();
            mViewController.createRowView();
        }
        
        // Resets both scroll views so the table starts at its first row and first column.
        mVScroll.fullScroll(View.FOCUS_UP);
        mHScroll.fullScroll(View.FOCUS_LEFT);

        // The runnable is posted to the view's queue, so the alert appears only after onCreate has
        // finished building the screen.
        mTopContainer.post(new Runnable() {
            @Override
            public void run() {
                // With a total count of 250, the alert is shown once, with 100 filled into the
                // message. With a count of 100 or fewer, no alert is shown.
                if (mShowFirst && mData.getTotalCount() > 100)
                {
                    mShowFirst = false;
                    String title = getString(AppResources.StringRes.Lookup_SearchResultTitle);
                    String content = String.format(
                            getString(AppResources.StringRes.Lookup_SearchOver), 100);
                    showAlert(title, content);
                }
            }
        });

        View navi =
            findViewById(AppResources.IdRes.LookupSearch_Navigation);

            ((Button) navi.findViewById(AppResources.IdRes.Navigation_BackBtn)).setOnClickListener(
                new View.OnClickListener(){
                  @Override
                  public void onClick(View v)
                    {
                        // Back returns RESULT_CANCELED with no data intent.
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                  });

            ((Button) navi.findViewById(AppResources.IdRes.Navigation_DoneBtn)).setOnClickListener(
                    new View.OnClickListener(){
                      @Override
                      public void onClick(View v)
                        {
                           
                          Intent intent = new Intent();
                            // When this returns null, RESULT_OK is still sent but without the
                            // LOOKUP_SEARCH_RESULT extra, so the caller must handle a missing
                            // extra.
                            ArrayList<EntityRecord> resultList = mAdapter.getSelectedObjects();
                            if(resultList != null)
                            {
                                if(isDebugMode())
                                {
                                    Log.v(TAG, String.format("result list size[%d]", resultList.size()));
                                }
                                intent.putExtra(LookupSearchActivity.LOOKUP_SEARCH_RESULT, resultList);
                            }
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                      });

          
        killToolbar();
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the state that onSaveInstanceState stored in the application object under this
        // class; the Bundle itself carries none of it.
        EntityListState state = (EntityListState)mApplication.restoreInstance(getClass());
        if(state != null)
        {
            mShowFirst = state.isShowFirst();
            // Puts back the per-row checkbox flags, then redraws the boxes so the screen matches
            // them.
            mAdapter.setBooleanList(state.getBooleanList());
            mViewController.updateCheckbox();
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        //状態保存対象物を保存する。
        EntityListState state = new EntityListState();
        state.setShowFirst(mShowFirst);
        // Stores the flag, the selected records and the raw checkbox flags together, keyed by this
        // class.
        state.setEntityObjectList(mAdapter.getSelectedObjects());
        state.setBooleanList(mAdapter.getBooleanList());
        mApplication.saveInstance(getClass(), state);
        
        super.onSaveInstanceState(outState);
    }
}
