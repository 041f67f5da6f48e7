/*
 * Mail list fragment that picks one of two list setups from the activity's isGalaho() flag. In
 * that mode it uses the inherited ListView plus a prev header row; otherwise it wraps the list in
 * a pull-to-refresh view. setupListView stores the inner ListView in mListView and the wrapper in
 * mPullToRefreshListView, and setPrevNext, postNetAccess, onActivityResult and
 * onNetDialogCancelClicked then work through those fields. setPrevNext reads the paging values
 * from mData to set mIsFirstPage and to add or remove the next row, and the pull gesture reads
 * that flag to choose between reloading and paging.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import jp.selrerex.resources.ui.AppResources;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.fragment.MailListWithSearchFragment;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.MailListAdapter;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;

/**
 * メール一覧画面
 */
public class MailListWithSearchFragmentUx extends MailListWithSearchFragment {

    /**
     * Set by setPrevNext to true when the data's prev value is 0 and to false when there is no
     * data; the pull-to-refresh listener reads it to reload instead of paging back.
     */
    protected boolean mIsFirstPage = false;

	/**
	 * Set only by the non-isGalaho branch of setupListView, so it stays null in isGalaho mode and
	 * each use checks for null first.
	 */
	PullToRefreshListView mPullToRefreshListView;

	/**
	 * Created only in the non-isGalaho setup; setPrevNext adds it as a non-selectable footer right
	 * after the next row.
	 */
	protected PaddingView paddingView = null;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Request 120 with RESULT_OK is consumed here and is not passed to the superclass; any
    	// other combination goes to super unchanged.
    	final long functionCode = PerfTimer.start();

		// リクエスト120が成功で戻った場合、リフレッシュを終了
		if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
			if (this.mPullToRefreshListView != null){
				mPullToRefreshListView.onRefreshComplete();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
    	PerfTimer.end(functionCode);
	}
	
	public void onNetDialogCancelClicked() {
    	final long functionCode = PerfTimer.start();

		// 通信時ダイアログでキャンセルされた場合、引っ張り込みアニメーション終了
		if (this.mPullToRefreshListView != null){
			mPullToRefreshListView.onRefreshComplete();
		}
    	PerfTimer.end(functionCode);
	}
	
	@Override
	public boolean postNetAccess(int reqId, ApiResponse response){

		boolean processed = false;

		// The superclass handles the response first; the refresh indicator is then stopped whether
		// or not the response was reported as processed, and the superclass result is returned as
		// is.
		processed = super.postNetAccess(reqId, response);

		// 通信終了時、引っ張り込みアニメーション終了
		if (this.mPullToRefreshListView != null){
			mPullToRefreshListView.onRefreshComplete();
		}

		return processed;
	}
	
	///////////////////////////////////////////////////////////////////////////
	// for Activity Life Cycle
	///////////////////////////////////////////////////////////////////////////
	@Override
	protected int getRootViewId() {
		final long rid = PerfTimer.start();
		int ret = AppResources.LayoutResources.maillist_withsearch_fragment_ux;
		
		PerfTimer.end(rid);
		return ret;
	}

	///////////////////////////////////////////////////////////////////////////
	// protected methods
	///////////////////////////////////////////////////////////////////////////
	// UI上のポジションからリストのインデックスを取得
	@Override
	protected int getPosition(ListView listView, int position) {
		// Treats the list as having one leading row, so UI position 3 maps to list index 2 and
		// position 0 maps to -1.
		return position - 1;
	}

	@Override
	protected void setPrevNext() {
		final long rid = PerfTimer.start();
		// With no data the first-page flag is cleared and the header and footer rows are left as
		// they are.
		if (mData == null) {
			mIsFirstPage = false;
			return;
		}

		int prev = mData.getPrev();
		int next = mData.getNext();
		// A prev value of 0 marks the first page; for example, prev 0 and next 20 make this the
		// first page and still show the next row.
		mIsFirstPage = prev == 0;

		TextScaler.FontSize level = getScaleLevel();

		if (((BaseActivity)(getActivity())).isGalaho() == true) {
	        // prev row
	        TextScaler.setScalableViewSize(mPrevContainer, level);
	        ListView list = mListView;
	        // The header is added only while the list has none, so repeated calls do not stack
	        // prev rows.
	        if (list.getHeaderViewsCount() <= 0) {
		        list.addHeaderView(mPrevContainer);
	        }
	        View view = (View)mPrevContainer;
	        TextView btn = (TextView)view.findViewById(AppResources.IdResources.PrevNext_Btn);
	        String prevLabel = "";
	        // On the first page the header row is labelled for checking new mail instead of going
	        // back a page.
	        if (mIsFirstPage) {
	        	prevLabel = getString(AppResources.StringRes.MailList_NewMailCheckASLabel);
	        } else {
	        	prevLabel = getString(AppResources.StringRes.MailList_Prev);
	        }
	        btn.setText(prevLabel);
		}

        // next row
        if (next != 0) {
	        TextScaler.setScalableViewSize(mNextContainer, level);
	        ListView list = mListView;
	        // When the pull-to-refresh wrapper is in use, one footer is expected to be present
	        // already, so the next row and padding are added only while the footer count is at
	        // that baseline; without the wrapper the baseline is zero.
	        if (list.getFooterViewsCount() <= (mPullToRefreshListView != null ? 1 : 0)) {
		        list.addFooterView(mNextContainer);
		        if (paddingView != null) {
			        // Passing false makes the padding row non-selectable, and null attaches no
			        // data object to it.
			        list.addFooterView(paddingView, null, false);
		        }
	        }
        } else {
	        ListView list = mListView;
	        // A next value of 0 means there is no further page, so both the next row and the
	        // padding footer are taken off.
	        if (list.getFooterViewsCount() > 0) {
	            list.removeFooterView(mNextContainer);
	            list.removeFooterView(paddingView);
	        }
        }
    	PerfTimer.end(rid);
	}

	@Override
	protected MailListAdapter createMailListAdapter() {
		
		// ここでアダプターを作る
		final long rid = PerfTimer.start();
		MailListAdapter adapter = null;
		if (mData != null) {
			adapter = new MailListAdapter(getActivity(), mData.getMailItemList(), mData.getMenuId());
		} else {
			// Without data, the adapter gets a null item list and the UNKNOWN folder type.
			adapter = new MailListAdapter(getActivity(), null, FolderType.UNKNOWN);
		}
    	PerfTimer.end(rid);
		return adapter;
	}

	@Override
	protected void setupListView(View v, LayoutInflater inflater, ViewGroup container) {

		final long rid = PerfTimer.start();
		if (((BaseActivity)(getActivity())).isGalaho() == true) {
			// リストビューの設定は親フラグメントの処理を通す
			super.setupListView(v, inflater, container);
		} else {
			PullToRefreshListView pullToRefreshListView = (PullToRefreshListView) v.findViewById(AppResources.IdResources.MailList_ListView);
			// setAdapter receives whatever mAdapter holds at this point.
			pullToRefreshListView.setAdapter(mAdapter);
			// OnRefreshListener: 引っ張って更新したときに呼び出される
			pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					// すべての選択状態を解除する
					switchBulkMode(false);
					// On the first page a pull resets the search mode to 0 and reloads mail; on
					// any later page it clears mNewAction and calls doPaging(0).
					if (mIsFirstPage) {
						mSearchCondition.setSearchMode(0);
						doReloadMail();
					} else {
						mNewAction = false;
						doPaging(0);
					}
				}
	        });

			TextScaler.FontSize level = getScaleLevel();

			// The next button row is inflated with attachToRoot false, so it has no parent yet;
			// setPrevNext adds it as a footer only when there is a next page.
			mNextContainer =
					(ViewGroup)inflater.inflate(AppResources.LayoutResources.prev_next_button, mListView, false);
			View view = (View)mNextContainer;
			TextView btn = (TextView)view.findViewById(AppResources.IdResources.PrevNext_Btn);
			btn.setText(getString(AppResources.StringRes.MailList_Next));
			TextScaler.setScalableViewSize(mNextContainer, level);
			
			paddingView = new PaddingView(getActivity());

	        // mListView is pointed at the ListView inside the wrapper, so inherited code and
	        // setPrevNext operate on the real list. Storing the wrapper enables the
	        // refresh-complete calls in the other methods.
	        mListView = pullToRefreshListView.getRefreshableView();
	        mPullToRefreshListView = pullToRefreshListView;
		}
		PerfTimer.end(rid);
	}

}
