/*
 * Shows one page of a mail folder, taken from the shared global MailList, and lets the user page
 * through it, search by sender or through MailSearchActivity, select rows in bulk and delete them.
 * onDataRequest loads the globals into mData and mSearchCondition and fills the adapter. Paging,
 * search, delete and read-flag requests go through startNetAccess; doNetAccess performs each call
 * and postNetAccess applies the response. postNetAccess replaces or patches mData, writes MailList
 * and MailSearchCondition back as globals, and rebuilds the toolbar, the prev/next rows and the
 * background task queue. Subclasses change layout, list setup, move support and scroll handling
 * through the protected hooks.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.res.R;
import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.MailSearchActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.task.MailListTaskQueue;
import jp.selrerex.android.ui.task.PagingSettings;
import jp.selrerex.android.ui.util.RequestCodes;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.MailListAdapter;
import jp.selrerex.android.ui.view.MailListAdapter2;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.mail.SwipeListTouchListener;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * Mail list of one folder (the global "MailList") with a from-address search row, a detail
 * search (MailSearchActivity), paging, bulk selection and delete.
 */
public class MailListWithSearchFragment extends BaseFragment {

	/**
	 * Tracks the select-all toggle of bulk mode; switchBulkMode resets it to NONE when bulk mode
	 * ends.
	 */
	public enum SelectAllState { NONE, SELECT_ALL }

	/**
	 * Implemented by the host screen; mInterface may be null, so each call through it here is
	 * guarded.
	 */
	public interface MailListCallback {
		void onSelectItem(int index, SearchCondition condition, MailItem mailItem);
		void updateListPos(int index);
		void updateReadState(MailItem mailItem);
		void finishFragment();
	}

	/**
	 * Request code for MailSearchActivity; onActivityResult turns its OK result into a detail
	 * search.
	 */
	private static final int RESULT_FOR_SEARCH = 20;

	/**
	 * Current page as last loaded; null until onDataRequest, and several methods dereference it
	 * unchecked, so they need onDataRequest to have run first.
	 */
	protected MailListResult mData;
	/**
	 * Working search condition; its mode decides whether paging repeats the search or fetches
	 * plain list pages.
	 */
	protected SearchCondition mSearchCondition = new SearchCondition();
	protected MailListAdapter mAdapter;
	protected ListView mListView;
	protected ViewGroup mPrevContainer;
	protected ViewGroup mNextContainer;
	protected ViewGroup mSimpleSearch;
	protected Button mSimpleSearchBtn;
	private EditText mSimpleSearchText;
	protected SwipeListTouchListener mSwipeListener;
	protected MailListTaskQueue queue;
	protected MailListCallback mInterface;
	/**
	 * Row index that the single-row delete in showDeleteConfirm uses; starts at -1 for none.
	 */
	protected int mSelectedPos = -1;
	/**
	 * Last row opened or scrolled to, set by selectMailRow and setListPos; -1 before either has
	 * run.
	 */
	protected int mCurrentListPos = -1;
	protected boolean mNewAction = true;
	protected SelectAllState selectAllState = SelectAllState.NONE;

	@Override
	public int getFragmentId() {
		return RequestCodes.FRAGMENT_MAIL_LIST;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this fragment with addNetAccess for the same codes that the switches in
		// doNetAccess and postNetAccess list.
		for (int code : new int[] { 2, 3, 4, 70, 71 }) addNetAccess(code, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(getRootViewId(), container, false);
		// The adapter is made before setupListView runs, because setupListView attaches it to the
		// list.
		mAdapter = createMailListAdapter();
		mAdapter.setScaleLevel(getScaleLevel());
		mSimpleSearch = (ViewGroup) v.findViewById(R.id.ListWithSearch_Search);
		// The search row is optional in the layout; without it the text and button fields stay
		// null and no simple search is wired.
		if (mSimpleSearch != null) {
			mSimpleSearchText = (EditText) mSimpleSearch.findViewById(R.id.Search_Input);
			mSimpleSearchBtn = (Button) mSimpleSearch.findViewById(R.id.Search_Btn);
			mSimpleSearchBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					doSimpleSearch();
				}
			});
			// Any editor action, whatever its actionId, starts the search and is reported as
			// consumed.
			mSimpleSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
					doSimpleSearch();
					return true;
				}
			});
		}
		setupListView(v, inflater, container);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		internal_onActivityCreated();
	}

	@Override
	public void onResume() {
		super.onResume();
		internal_onResume();
	}

	/** Takes the list the top screen stored as the global "MailList". */
	public void onDataRequest(Intent intent) {
		// Expects the global MailList to be set; a null value fails at the getMailItemList call
		// below.
		mData = (MailListResult) getGlobalObject("MailList");
		SearchCondition condition = (SearchCondition) getGlobalObject("MailSearchCondition");
		// Works on copy() of the stored condition, and falls back to a fresh one when none is
		// stored.
		mSearchCondition = condition != null ? (SearchCondition) condition.copy() : new SearchCondition();
		Object readFlag = getGlobalObject("enableSetReadUnread");
		// The intent extra wins; its default is the global enableSetReadUnread parsed from its
		// string form, so the string "true" gives true and a missing value gives false.
		mAdapter.setRead(intent.getBooleanExtra("enableSetReadFlag", readFlag != null && Boolean.valueOf(readFlag.toString())));
		mAdapter.setMailList(mData.getMailItemList(), mData.getMenuId());
		// Toolbar, prev/next rows and background tasks are rebuilt for the new page, as
		// postNetAccess does after a fetch.
		setToolbarItem();
		setPrevNext();
		executeTask();
	}

	public void setMailListInterface(MailListCallback callback) {
		mInterface = callback;
	}

	public SearchCondition getSearchCondition() {
		return mSearchCondition;
	}

	public boolean existSearchCondition() {
		// True for simple search, detail search and any other mode than MODE_MAIL_LIST.
		return mSearchCondition.getSearchMode() != SearchCondition.MODE_MAIL_LIST;
	}

	public void setReadState() {
		mAdapter.setReadState();
	}

	/** Opens row index; scroll true also moves the list to it. */
	public void selectMailRow(int index, boolean scroll) {
		// Ignored when no page is loaded or the index is outside the page, e.g. prev/next
		// positions that map to -1 or to the list size.
		if (mData == null || index < 0 || index >= mData.getMailItemList().size()) return;
		if (scroll) setListPos(index);
		mCurrentListPos = index;
		// Queued list tasks are cancelled before the host opens the mail.
		cancelOperation();
		if (mInterface != null) mInterface.onSelectItem(index, mSearchCondition, mData.getMailItemList().get(index));
	}

	public void stopOperation() {
		// Does nothing until executeTask has created the queue.
		if (queue != null) queue.cancelAllTask(true);
	}

	// -------------------------------------------------------------- hooks for the subclasses

	protected int getRootViewId() {
		return R.layout.listwithseach_fragment;
	}

	protected MailListAdapter createMailListAdapter() {
		// With no page loaded yet, the adapter gets a null list and FolderType.UNKNOWN;
		// onDataRequest sets the real list later.
		return mData != null ? new MailListAdapter(getActivity(), mData.getMailItemList(), mData.getMenuId())
				: new MailListAdapter(getActivity(), null, FolderType.UNKNOWN);
	}

	protected void setupListView(View v, LayoutInflater inflater, ViewGroup container) {
		mListView = (ListView) v.findViewById(R.id.ListWithSearch_List);
		// Prev and next rows are inflated from the same layout with mListView as parent but not
		// attached; setPrevNext adds them as header and footer when needed.
		mPrevContainer = (ViewGroup) inflater.inflate(R.layout.prev_next_button, mListView, false);
		((TextView) mPrevContainer.findViewById(R.id.PrevNext_Btn)).setText(getString(R.string.MailList_Prev));
		mNextContainer = (ViewGroup) inflater.inflate(R.layout.prev_next_button, mListView, false);
		((TextView) mNextContainer.findViewById(R.id.PrevNext_Btn)).setText(getString(R.string.MailList_Next));
		mListView.setAdapter(mAdapter);
	}

	protected void internal_onActivityCreated() {
		// Move mode follows serviceCanMove, which is false in this class.
		mAdapter.setMoveMode(serviceCanMove());
		mAdapter.setOnReadButtonListener(new MailListAdapter2.ReadButtonListener() {
			public void onClick(MailItem item) {
				if (mInterface != null) mInterface.updateReadState(item);
			}
		});
		// Swipe is allowed only outside bulk mode and on real mail rows, so the prev/next rows
		// (index -1 or past the end) never swipe.
		mSwipeListener = new SwipeListTouchListener(mListView, new SwipeListTouchListener.SwipeListCallbacks() {
			public boolean enableSwipe(View current, int position) {
				int index = getPosition(mListView, position);
				return !mAdapter.getBulkMode() && mData != null && index >= 0 && index < mData.getMailItemList().size();
			}

			public void OnClickListView(AdapterView<?> listView, View view, int position, long id) {
				onClickListView((ListView) listView, view, position);
			}

			public boolean OnLongClickListView(AdapterView<?> listView, View view, int position, long id) {
				// A long press on a mail row enters bulk mode if needed and marks that row;
				// prev/next rows return false and leave the event unconsumed.
				int index = getPosition((ListView) listView, position);
				if (mData == null || index < 0 || index >= mData.getMailItemList().size()) return false;
				if (!mAdapter.getBulkMode()) switchBulkMode(true);
				mAdapter.setItemSelected(index);
				return true;
			}
		}, getActivity());
		mListView.setOnTouchListener(mSwipeListener);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A touch scroll drops any half-done swipe; only the idle state reaches the
				// onScrollListViewChanged hook.
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL) mSwipeListener.reset();
				if (scrollState == SCROLL_STATE_IDLE) onScrollListViewChanged(scrollState);
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				onScrollListView(firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}

	protected void internal_onResume() {
		if (mAdapter != null) mAdapter.reloadData();
	}

	/** UI position to index in the mail list. */
	protected int getPosition(ListView listView, int position) {
		// Subtracts the header rows from the UI position, e.g. with the prev row shown, position 1
		// is index 0; with no header the position is unchanged.
		return position - listView.getHeaderViewsCount();
	}

	protected void onClickListView(ListView listView, View v, int pos) {
		// Prev/next rows are matched by view identity before any index is computed; in bulk mode a
		// tap marks the selection instead of opening the mail.
		if (v == mNextContainer) {
			doPaging(1);
		} else if (v == mPrevContainer) {
			doPaging(0);
		} else if (mAdapter.getBulkMode()) {
			mAdapter.setItemSelected(getPosition(listView, pos));
		} else {
			selectMailRow(getPosition(listView, pos), false);
		}
	}

	/**
	 * Empty hooks for subclasses.
	 */
	protected void onScrollListViewChanged(int scrollState) {
	}

	protected void onScrollListView(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/** Previous and next page rows as list header and footer. */
	protected void setPrevNext() {
		// Both rows are removed first, so repeated calls never add them twice; each is added again
		// only when the page reports a previous or next page number above 0.
		mListView.removeHeaderView(mPrevContainer);
		mListView.removeFooterView(mNextContainer);
		TextScaler.FontSize level = getScaleLevel();
		if (mData.getPrev() > 0) {
			// Sized to the current text scale each time it is shown.
			TextScaler.setScalableViewSize(mPrevContainer, level);
			mListView.addHeaderView(mPrevContainer);
		}
		if (mData.getNext() > 0) {
			TextScaler.setScalableViewSize(mNextContainer, level);
			mListView.addFooterView(mNextContainer);
		}
	}

	protected void setListPos(int pos) {
		mCurrentListPos = pos;
		// Adds the header count so that pos stays a mail index, e.g. pos 0 with the prev row shown
		// selects UI position 1.
		mListView.setSelection(pos + mListView.getHeaderViewsCount());
	}

	protected void doListViewRefresh() {
		mAdapter.reloadData();
	}

	protected void executeTask() {
		// The queue is created once and reused for later pages.
		if (queue == null) {
			queue = MailListTaskQueue.createTaskQueue(getActivity(), ((SelrerexApplication) getActivity().getApplication()).getDataAccessController());
		}
		// Runs the queue only when initilizeCreateTasks reports at least one task for this page.
		if (queue.initilizeCreateTasks(mData, mAdapter) > 0) {
			queue.executeTask(jp.selrerex.android.config.AppConstants.SettingsLimits.AsyncTaskExecuteMode());
		}
	}

	protected void cancelOperation() {
		// Hook; the base version only stops the queued tasks.
		stopOperation();
	}

	protected boolean serviceCanMove() {
		// A subclass returning true must also override getMoveToolbarItem, since
		// setBulkModeToolbarItem adds that item and the base version returns null.
		return false;
	}

	protected ToolbarItem getMoveToolbarItem() {
		return null;
	}

	/** Draft folders of the gateway's own draft store (Draft.do). */
	protected boolean isMocoDBDraft(MailListResult list) {
		return list.getMenuId() == FolderType.DRAFT && "Draft.do".equals(list.getUrl());
	}

	protected boolean isNoMenuId(MailListResult list) {
		// Treats a missing menu id and FolderType.UNKNOWN alike.
		return list.getMenuId() == null || list.getMenuId() == FolderType.UNKNOWN;
	}

	// -------------------------------------------------------------- toolbar and bulk mode

	protected void setToolbarItem() {
		// Normal-mode toolbar: search leaves bulk mode before opening MailSearchActivity with
		// RESULT_FOR_SEARCH.
		ToolbarItem search = new ToolbarItem("Search", getResources().getDrawable(R.drawable.toolbar_ic_search));
		search.setActionListener(new ItemActionListener() {
			public void onActionFired() {
				switchBulkMode(false);
				startActivityForResult(new Intent(getActivity(), MailSearchActivity.class), RESULT_FOR_SEARCH);
			}
		});
		ToolbarItem bulk = new ToolbarItem("Bulk", getResources().getDrawable(R.drawable.toolbar_ic_bulkaction));
		bulk.setActionListener(new ItemActionListener() {
			public void onActionFired() {
				switchBulkMode(true);
			}
		});
		// Replaces the whole toolbar, so any bulk-mode items are dropped.
		replaceToolbarItems(new ToolbarItem[] { search, bulk });
	}

	protected void setBulkModeToolbarItem() {
		List<ToolbarItem> items = new ArrayList<ToolbarItem>();
		ToolbarItem cancel = new ToolbarItem("Cancel", getResources().getDrawable(R.drawable.toolbar_ic_cancel));
		cancel.setActionListener(new ItemActionListener() {
			public void onActionFired() {
				switchBulkMode(false);
			}
		});
		items.add(cancel);
		ToolbarItem all = new ToolbarItem("SelectAll", getResources().getDrawable(R.drawable.toolbar_ic_done));
		all.setActionListener(new ItemActionListener() {
			public void onActionFired() {
				// Each press flips between NONE and SELECT_ALL and passes the new state to the
				// adapter, e.g. NONE becomes SELECT_ALL and a second press returns to NONE.
				selectAllState = selectAllState == SelectAllState.SELECT_ALL ? SelectAllState.NONE : SelectAllState.SELECT_ALL;
				mAdapter.setSelectAllItem(selectAllState == SelectAllState.SELECT_ALL);
			}
		});
		items.add(all);
		// Only a service that can move gets the move item between select-all and delete; the base
		// class shows cancel, select-all and delete.
		if (serviceCanMove()) items.add(getMoveToolbarItem());
		ToolbarItem delete = new ToolbarItem("Delete", getResources().getDrawable(R.drawable.toolbar_ic_delete));
		delete.setActionListener(new ItemActionListener() {
			public void onActionFired() {
				// Delete asks for confirmation only when at least one mail is selected; otherwise
				// it shows an alert.
				if (isCheckValueMap()) {
					showDeleteConfirm();
				} else {
					showAlert(getString(R.string.MailActionList_UnselectedMailTitle), getString(R.string.MailActionList_UnselectedMail));
				}
			}
		});
		items.add(delete);
		replaceToolbarItems(items.toArray(new ToolbarItem[items.size()]));
	}

	protected void switchBulkMode(boolean bulkMode) {
		// No-op when already in the requested mode, so the toolbar is not rebuilt.
		if (mAdapter.getBulkMode() == bulkMode) return;
		if (!bulkMode) {
			// Leaving bulk mode clears select-all in both the adapter and selectAllState, so the
			// next bulk session starts unselected.
			mAdapter.setSelectAllItem(false);
			selectAllState = SelectAllState.NONE;
		}
		mAdapter.setBulkMode(bulkMode);
		// Swipe is off while in bulk mode; mSwipeListener is null before
		// internal_onActivityCreated.
		if (mSwipeListener != null) mSwipeListener.setEnabled(!bulkMode);
		if (bulkMode) setBulkModeToolbarItem(); else setToolbarItem();
		disableToolbar();
		enableToolbar();
		// Redraws the rows for the new mode.
		mAdapter.reloadData();
	}

	protected boolean isCheckValueMap() {
		return !mAdapter.getSelectedItem().isEmpty();
	}

	// -------------------------------------------------------------- list, search, delete

	protected MailRequest getMailListRequest(int pageNo) {
		int providerNo = mData.getProviderNo();
		// Builds a request for the loaded folder from the session, provider, menu id, folder id
		// and the given page.
		MailRequest request = new MailRequest(getSessionId(), providerNo, mData.getMenuId(), mData.getFolderId(), pageNo);
		// The page step comes from the provider's paging option.
		PagingSettings.setStepByOption(getSelrerexApplication(), request, providerNo);
		// The time zone is sent only when checkMailTimeZone allows it.
		if (checkMailTimeZone()) request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
		return request;
	}

	protected MailRequest getDeleteMailRequest(List<MailItem> mailList) {
		// Uses page prev + 1, e.g. prev 2 gives page 3 and prev 0 (no previous page) gives 1, then
		// adds each message id.
		MailRequest request = getMailListRequest(mData.getPrev() + 1);
		for (MailItem item : mailList) request.addMessageId(item.getMessageId());
		return request;
	}

	protected void doReloadMail() {
		stopOperation();
		showNetDialog(getString(R.string.NetDialog_GetMailList));
		// A reload always fetches page 1.
		startNetAccess(2, getMailListRequest(1));
	}

	/** clickID 0: previous page, 1: next page. */
	protected void doPaging(int clickID) {
		int mode = mSearchCondition.getSearchMode();
		// In a search mode, paging repeats the search with the stored condition for the previous
		// or next page; otherwise a plain list page is fetched. A page of 0 or less means there is
		// no such page, and nothing is sent.
		if (mode == SearchCondition.MODE_SIMPLE_SEARCH || mode == SearchCondition.MODE_DETAIL_SEARCH) {
			int page = clickID == 0 ? mData.getPrev() : mData.getNext();
			if (page > 0) doSearchMail(page);
		} else {
			doGetMail(clickID);
		}
	}

	protected void doGetMail(int clickID) {
		int page = clickID == 0 ? mData.getPrev() : mData.getNext();
		if (page <= 0) return;
		stopOperation();
		showNetDialog(getString(R.string.NetDialog_GetMailList));
		startNetAccess(2, getMailListRequest(page));
	}

	private void doSimpleSearch() {
		String key = mSimpleSearchText.getText().toString().trim();
		dismissInputMethodKey(mSimpleSearchText);
		switchBulkMode(false);
		// The length is checked on the trimmed key before the condition changes, so a rejected key
		// leaves the old search intact.
		if (!checkInputLength(RequestParam.fromAddr, key)) {
			showAlert(getInputLengthErrorTitle(), getInputLengthErrorMessage(RequestParam.fromAddr));
			return;
		}
		// Reset first, so fields of an earlier detail search do not carry into the sender-only
		// search.
		mSearchCondition.resetCondition();
		mSearchCondition.setSearchMode(SearchCondition.MODE_SIMPLE_SEARCH);
		mSearchCondition.setSearchFromAddr(key);
		// An empty condition, checked after setting the key, alerts instead of searching.
		if (mSearchCondition.isConditionEmpty()) {
			showAlert(getString(R.string.Alert_SearchTitle), getString(R.string.Alert_NoSearchCondition));
			return;
		}
		// New searches start at page 1.
		doSearchMail(1);
	}

	protected void doSearchMail(int pageNo) {
		stopOperation();
		MailRequest request = getMailListRequest(pageNo);
		// All six fields are sent; after a simple search's resetCondition, only the sender has
		// been set.
		request.setFromAddr(mSearchCondition.getSearchFromAddr());
		request.setToAddr(mSearchCondition.getSearchToAddr());
		request.setSubject(mSearchCondition.getSearchSubject());
		request.setBody(mSearchCondition.getSearchBody());
		request.setFromDate(mSearchCondition.getSearchFromDate());
		request.setToDate(mSearchCondition.getSearchToDate());
		// Simple mode shows the simple-search message; any other mode shows the detail one.
		showNetDialog(getString(mSearchCondition.getSearchMode() == SearchCondition.MODE_SIMPLE_SEARCH
				? R.string.NetDialog_SearchMail : R.string.NetDialog_SerchMailDetail));
		startNetAccess(4, request);
	}

	protected void doDeleteMail(List<MailItem> mailList) {
		stopOperation();
		MailRequest request = getDeleteMailRequest(mailList);
		// No list is asked for in the reply; postNetAccess case 3 patches the current page from
		// the returned deleted ids instead.
		request.setNeedMailList(false);
		showNetDialog(getString(R.string.NetDialog_DeleteMail));
		startNetAccess(3, request);
	}

	protected void doDeleteMail() {
		doDeleteMail(mAdapter.getSelectedItem());
	}

	protected void doDeleteMail(MailItem mailItem) {
		List<MailItem> list = new ArrayList<MailItem>();
		list.add(mailItem);
		doDeleteMail(list);
	}

	/** Deletes the selected mails, or outside bulk mode the swiped row. */
	protected void showDeleteConfirm() {
		showDeleteConfirm(new BaseActivity.YesNoListener() {
			public void performNo() {
			}

			public void performYes() {
				// In bulk mode every selected mail is deleted; otherwise only the row at
				// mSelectedPos is.
				if (mAdapter.getBulkMode()) doDeleteMail(); else doDeleteMail(mData.getMailItemList().get(mSelectedPos));
			}
		});
	}

	protected void showDeleteConfirm(BaseActivity.YesNoListener listener) {
		showYesNoDialog(getString(R.string.MailActionList_DeleteConfirmTitle), getString(R.string.MailActionList_DeleteConfirm), listener);
	}

	/** After the gateway changed the flags of the selected mails. */
	protected void updateReadUnReadState(boolean read) {
		// Counts only mails whose flag changes: marking read lowers the unread count and marking
		// unread raises it, e.g. three selected with two unread, marked read, gives diff -2.
		int diff = 0;
		for (MailItem item : mAdapter.getSelectedItem()) {
			if (item.isRead() != read) diff += read ? -1 : 1;
			item.setRead(read);
		}
		mData.setUnreadCount(mData.getUnreadCount() + diff);
		// Writes the updated page back, so readers of the global MailList see the new count.
		setGlobalObject("MailList", mData);
		switchBulkMode(false);
	}

	/** The folder has no mail left: says so and closes the list. */
	protected void resultNoMail() {
		// Restores the normal toolbar; the host is asked to close the list only when the alert's
		// action runs.
		setToolbarItem();
		showAlert(getString(R.string.Alert_MailListTitle), getString(R.string.Alert_MailListNoMail), new BaseActivity.AlertAction() {
			public void perform() {
				if (mInterface != null) mInterface.finishFragment();
			}
		});
	}

	// -------------------------------------------------------------- network

	private MailService getMailService() {
		// The mail service is chosen by the page URL; the host activity must be a
		// TimerBaseActivity.
		return ((TimerBaseActivity) getActivity()).getMailService(mData.getUrl());
	}

	@Override
	public ApiResponse doNetAccess(int requestCode, ApiRequest request) throws McopException, NetworkException {
		// Pages whose URL is Draft.do fetch and delete through MailApi; search and read-flag calls
		// always use the mail service.
		boolean draft = "Draft.do".equals(mData.getUrl());
		MailRequest req = (MailRequest) request;
		// Switches on the interface id that RequestCodes derives from the request code; unknown
		// ids return null.
		switch (RequestCodes.getNetInterfaceId(requestCode)) {
			case 2:
				return draft ? ((MailApi) getDataAccessInstance(MailApi.class)).getRecvMail(req) : getMailService().getRecvMail(req);
			case 3:
				return draft ? ((MailApi) getDataAccessInstance(MailApi.class)).deleteMail(req) : getMailService().deleteMail(req);
			case 4:
				return getMailService().searchMail(req);
			case 70:
			case 71:
				return getMailService().setReadUnreadMail(req);
			default:
				return null;
		}
	}

	@Override
	public boolean postNetAccess(int requestCode, ApiResponse response) {
		// The progress dialog is closed before any outcome, including empty results.
		dismissNetDialog();
		int id = RequestCodes.getNetInterfaceId(requestCode);
		switch (id) {
			case 2:
			case 4: {
				MailListResult result = (MailListResult) response;
				// An empty result keeps the current page on screen.
				if (result.getMailItemList().size() == 0) {
					if (id == 4) {
						// A search with no hits restores the last stored condition, so paging
						// keeps following the list shown before the search.
						SearchCondition saved = (SearchCondition) getGlobalObject("MailSearchCondition");
						mSearchCondition = saved != null ? (SearchCondition) saved.copy() : new SearchCondition();
						showAlert(getString(R.string.Alert_SearchTitle), getString(R.string.Alert_SearchNoMail));
					} else if (!existPollingResponse(response)) {
						resultNoMail();
					}
					return true;
				}
				mData = result;
				// A plain list fetch leaves search mode, so later paging fetches list pages again.
				if (id != 4) {
					mSearchCondition.setSearchMode(SearchCondition.MODE_MAIL_LIST);
					mSearchCondition.resetCondition();
				}
				// Both globals are written, so a later onDataRequest reloads this page and
				// condition.
				setGlobalObject("MailList", mData);
				setGlobalObject("MailSearchCondition", mSearchCondition.copy());
				mAdapter.setMailList(mData.getMailItemList(), mData.getMenuId());
				setToolbarItem();
				setPrevNext();
				// A new page always starts scrolled to the top.
				setListPos(0);
				executeTask();
				break;
			}
			case 3: {
				List<String> deleted = ((MailListResult) response).getDelMailItemList();
				List<MailItem> list = mData.getMailItemList();
				int unread = 0;
				// Walks backward so that removing an index does not shift rows not yet checked;
				// each removed unread mail is counted, e.g. deleting two of four rows where one
				// was unread lowers unread by 1.
				for (int i = list.size() - 1; i >= 0; i--) {
					if (deleted != null && deleted.contains(list.get(i).getMessageId())) {
						if (!list.get(i).isRead()) unread++;
						list.remove(i);
					}
				}
				// The total drops by the number of ids the server reported as deleted; a null list
				// counts as 0.
				mData.setTotalCount(mData.getTotalCount() - (deleted == null ? 0 : deleted.size()));
				mData.setUnreadCount(mData.getUnreadCount() - unread);
				setGlobalObject("MailList", mData);
				switchBulkMode(false);
				mAdapter.setMailList(list, mData.getMenuId());
				if (list.isEmpty()) {
					// An emptied page reloads page 1 when other pages exist; otherwise the folder
					// is empty and the screen closes.
					if (mData.getNext() > 0 || mData.getPrev() > 0) doReloadMail(); else resultNoMail();
				}
				break;
			}
			case 70:
			case 71:
				// Interface id 70 marks the selected mails read and 71 marks them unread.
				updateReadUnReadState(id == 70);
				break;
			default:
				break;
		}
		// Runs for every response that reaches this point; empty list and search results return
		// earlier and skip it.
		existPollingResponse(response);
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RESULT_FOR_SEARCH && resultCode == Activity.RESULT_OK) {
			// A detail search replaces the whole condition with the six values MailSearchActivity
			// returned and starts at page 1.
			mSearchCondition.resetCondition();
			mSearchCondition.setSearchMode(SearchCondition.MODE_DETAIL_SEARCH);
			mSearchCondition.setSearchFromAddr(data.getStringExtra(MailSearchActivity.RESULT_FROM_ADDR_KEY));
			mSearchCondition.setSearchToAddr(data.getStringExtra(MailSearchActivity.RESULT_TO_ADDR_KEY));
			mSearchCondition.setSearchSubject(data.getStringExtra(MailSearchActivity.RESULT_SUBJECT_KEY));
			mSearchCondition.setSearchBody(data.getStringExtra(MailSearchActivity.RESULT_BODY_KEY));
			mSearchCondition.setSearchFromDate((Calendar) data.getSerializableExtra(MailSearchActivity.RESULT_FROM_DATE_KEY));
			mSearchCondition.setSearchToDate((Calendar) data.getSerializableExtra(MailSearchActivity.RESULT_TO_DATE_KEY));
			doSearchMail(1);
		} else if (requestCode == 30 && resultCode == Activity.RESULT_OK) {
			mData = (MailListResult) getGlobalObject("MailList");
			mAdapter.setMailList(mData.getMailItemList(), mData.getMenuId());
			if (mData.getMailItemList().isEmpty()) resultNoMail();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
