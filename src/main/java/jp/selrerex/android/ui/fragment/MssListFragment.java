/*
 * Shows a searchable list of contacts for one folder node, and sends a tapped row either to a
 * contact view or to an email picker. The host passes the folder, search target and search mode
 * through onDataRequest. A search from the box or the modal search screen becomes a KeywordQuery
 * started under network id 44, which doNetAccess executes and postNetAccess hands back to the
 * list. In Parent mode one query covers the folder itself; in Child mode queries run one after
 * another over the child folders, each reply starting the next, and per-child hit counts let a
 * list row be traced back to its child folder. Listener callbacks keep the host told of the
 * current state, and onSaveInstance and onRestoreInstance carry the list, selection and counts
 * across recreation.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.state.SearchResultHolder;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.MssEditActivity;
import jp.selrerex.android.ui.MssHolderListActivity;
import jp.selrerex.android.ui.MssListActivity;
import jp.selrerex.android.ui.MssSearchModalActivity;
import jp.selrerex.android.ui.MssViewActivity;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.RequestCodes;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.AddressListAdapter;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.TapGestureListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mss.Contact;
import jp.selrerex.common.data.mss.ContactPage;
import jp.selrerex.common.data.mss.FolderNode;
import jp.selrerex.common.data.mss.KeywordQuery;
import jp.selrerex.common.data.mss.MssService;
import jp.selrerex.common.data.mss.SearchTarget;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.util.StringUtil;

/**
 * アドレスリスト画面表示を行うFragment。
 * 
 */
public abstract class MssListFragment extends BaseFragment {

	// --------------------
	// 定数
	// --------------------
	public static final int NO_SELECT = -1;
	/**
	 * Extra key under which createMailSelectResult stores the picked email address for
	 * MailAddressSelector.
	 */
	public static final String RESULT_MAIL_ADDRESS = "MailAddress";
	/**
	 * Extra keys shared by onDataRequest, which reads the folder, search target, search mode,
	 * select flag and action mode, and createIntent, which writes back the first three.
	 */
	public static final String ADDRESS_SEARCH_TARGET = "AddressSearchTarget";
	public static final String ADDRESS_SEARCH_MODE = "AddressSearchMode";
	public static final String ADDRESS_HOLDER_KEY = "AddressHolder";
	public static final String SELECT_KEY = "AddressSelect";
	public static final String ACTION_MODE_KEY = "ActionMode";

	/**
	 * Request codes for startActivityForResult: the modal search uses RESULT_FOR_SEARCH_KEY, the
	 * group menu RESULT_FOR_MODIFY_GROUP and the New button RESULT_FOR_SAVE_ADDRESS;
	 * onActivityResult here acts only on the search one.
	 */
	public static final int RESULT_FOR_MODIFY_GROUP = 20;
	public static final int RESULT_FOR_SAVE_ADDRESS = 40;
	public static final int RESULT_FOR_ADDRESS_VIEW = 30;
	public static final int RESULT_FOR_SEARCH_KEY = 10;

	/**
	 * Values for mActionMode; MAIL_SELECT_MODE is the default when the intent has no
	 * ACTION_MODE_KEY, and only MODIFY_GROUP_NAME_MODE adds a menu entry in
	 * prepareMenuActionSheet.
	 */
	public static final int MAIL_SELECT_MODE = 10;
	public static final int MODIFY_GROUP_NAME_MODE = 20;

	// --------------------
	// インスタンス変数
	// --------------------

	protected FolderNode mMssHolder;
	/**
	 * Parent searches mMssHolder itself with one request; Child searches each of its children in
	 * turn. Set in onDataRequest, defaulting to Parent, and switched on by doSearchAddressList,
	 * postNetAccess and the toolbar checks.
	 */
	protected MssListActivity.AddressSearchTarget mAddressSearchTarget;
	/**
	 * Mode for searches typed into the box; a search from the modal screen uses the mode that
	 * screen returns instead.
	 */
	protected SearchTarget mSearchMode;

	/**
	 * Read only by prepareMenuActionSheet; until onDataRequest sets it, it holds 0, which matches
	 * neither mode, so no menu entry is added.
	 */
	private int mActionMode;
	// member data.

	private int mSelectPos = NO_SELECT; // Pos of Search Target.

	/**
	 * When true, a tap opens the email picker instead of the contact view, and the New toolbar
	 * button is disabled.
	 */
	protected boolean mSelect = false;

	// View.
	protected ListView mListView;
	/**
	 * Found in onCreateView inside the ListWithSearch_Search view; if it is missing, onCreateView
	 * throws.
	 */
	private EditText mSearchEdit;
	private Button mSearchBtn;

	// View SetUp.
	protected AddressListAdapter mAdapter;
	/**
	 * Clicks on the search box go to performOnGetForcus from the base fragment.
	 */
	private View.OnClickListener mSearchTextClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			performOnGetForcus(v);
		}
	};

	/**
	 * An empty box does nothing; otherwise the keyboard is hidden before the search starts with
	 * mSearchMode.
	 */
	protected View.OnClickListener mSearchBtnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			long tm = PerfTimer.start();
			String word = mSearchEdit.getText().toString();
			if (!StringUtil.isEmpty(word)) {
				dismissInputMethodKey(mSearchEdit);
				doSearchAddressList(mSearchMode, word);
				PerfTimer.end(tm);
			}
		}
	};

	/**
	 * Tapping a row first drops focus from the search box, then records the row as mSelectPos, or
	 * NO_SELECT for a null item, so onResume can restore it. Outside select mode the contact opens
	 * through AddressListener.showAddress, skipped when no listener is set or no view intent can
	 * be built; in select mode the email picker opens.
	 */
	protected AdapterView.OnItemClickListener mListViewClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(android.widget.AdapterView<?> parent, View view,
				int pos, long id) {
			long tm = PerfTimer.start();
			performOnLostFocus(mSearchEdit);
			Contact item = (Contact) mAdapter.getItem(pos);
			if (item == null) {
				mSelectPos = NO_SELECT;
			} else {
				mSelectPos = pos;
				if (!mSelect) {

					if (mInterface != null) {

						Intent intent = createAddressViewFragmentIntent(
								mSelectPos, item);
						if (intent != null) {

							mInterface.showAddress(intent);
						}
					}
				} else {
					showAddressSelector(item);
				}
			}
			PerfTimer.end(tm);
		}
	};

	/**
	 * Same search as the button, for the keyboard's action key; it returns true only when a search
	 * was started, so an empty box leaves the event unconsumed.
	 */
	private TextView.OnEditorActionListener mSearchOnEditorActionListener = new TextView.OnEditorActionListener() {
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			long tm = PerfTimer.start();
			String word = mSearchEdit.getText().toString();
			boolean notEmpty = !StringUtil.isEmpty(word);
			if (notEmpty) {
				dismissInputMethodKey(mSearchEdit);
				doSearchAddressList(mSearchMode, word);
			}
			PerfTimer.end(tm);
			return notEmpty;
		}
	};

	/**
	 * Null until setAddressListInterface is called; every callback to it is skipped while it is
	 * null.
	 */
	private AddressListener mInterface;

	/**
	 * Built in onCreateView and fed touches from the list and from onTouchEvent; a tap it
	 * recognises takes focus away from the search box.
	 */
	private GestureDetector mTapDetector;

	// CallBack Interface for load another fragment.
	public interface AddressListener {
		/**
		 * Called when a row is tapped outside select mode, with the intent from
		 * createAddressViewFragmentIntent.
		 */
		public void showAddress(Intent passing_data);

		/**
		 * Called with createIntent's state when the inputs or the result list change, and with the
		 * selected contact's intent after onResume.
		 */
		public void updateAddress(Intent passing_data);
	}

	// CallBack Interface for select.
	public interface MailAddressSelector {
		/**
		 * Receives an intent holding the chosen address under RESULT_MAIL_ADDRESS.
		 */
		public void selectAddress(Intent passing_data);
	}

	private MailAddressSelector mAddressSelector;

	/**
	 * The first updateAddress, sent in onActivityCreated, reaches only a listener set before that
	 * call.
	 */
	public void setAddressListInterface(AddressListener listener) {
		long tm = PerfTimer.start();
		mInterface = listener;
		PerfTimer.end(tm);
	}

	public void setMailAddressSelectorInterface(MailAddressSelector sel) {
		mAddressSelector = sel;
	}

	/**
	 * The framework rebuilds fragments through a public no-argument constructor, so state comes
	 * from onDataRequest and onRestoreInstance instead.
	 */
	public MssListFragment() {
		// do nothing.
	}

	/**
	 * Wires the views made in onCreateView to their listeners, sends the current state to the
	 * listener, then builds toolbar items and the menu again, this time with whatever
	 * onDataRequest has set.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		long tm = PerfTimer.start();
		super.onActivityCreated(savedInstanceState);

		// SearchBox Init.
		{
			mSearchEdit.setHint(AppResources.StringRes.AddressList_SimpleSearchHint);
			mSearchEdit.setOnClickListener(mSearchTextClickListener);
			mSearchEdit.setOnEditorActionListener(mSearchOnEditorActionListener);
			// SearchBox SetUp.
			mSearchEdit.setOnFocusChangeListener(handleToolbarListener());
			mSearchBtn.setOnClickListener(mSearchBtnClickListener);

		}

		// ListView Init.
		mListView.setOnItemClickListener(mListViewClickListener);
		// The touch listener always returns false, so the list still scrolls and delivers item
		// clicks.
		mListView.setOnTouchListener(mListViewTouchListener);

		if (mInterface != null) {
			mInterface.updateAddress(createIntent());
		}

		// Toolbar Items.
		setToolbarItem();

		// Menu.
		prepareMenuActionSheet();
		PerfTimer.end(tm);
	}

	/**
	 * Tap detection only; returning false leaves the touch to the ListView.
	 */
	protected View.OnTouchListener mListViewTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			long tm = PerfTimer.start();
			// Gesture.
			if (mTapDetector.onTouchEvent(event)) {  // for release of EditText.
				if (mSearchEdit.hasFocus()) {
					performOnLostFocus(mSearchEdit);
				}
			}
			PerfTimer.end(tm);
			return false;
		}
	};

	/**
	 * The modal search returns its word under "Result-String" and its mode under "ResultMode". An
	 * empty word runs no search, and the box is cleared on any OK result from that screen.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		long tm = PerfTimer.start();

		if ((resultCode == Activity.RESULT_OK) && (requestCode == RESULT_FOR_SEARCH_KEY)) {
			// Get String And Search.
			String word = data.getStringExtra("Result-String");
			// Get Search Mode.
			SearchTarget mode = (SearchTarget) data.getSerializableExtra("ResultMode");

			if (!StringUtil.isEmpty(word)) {
				doSearchAddressList(mode, word);
			}
			mSearchEdit.setText("");
		}
		super.onActivityResult(requestCode, resultCode, data);
		PerfTimer.end(tm);
	}

	/**
	 * Registers this fragment as the handler for network id 44, the id that every search here
	 * starts and that doNetAccess and the post handlers match. If mMssHolder is still null here,
	 * both toolbar checks return false and no Search or New item is added.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		long tm = PerfTimer.start();
		super.onCreate(savedInstanceState);

		// ToolBar Control.
		setToolbarItem();

		// 44: address list search.
		addNetAccess(44, this);
		PerfTimer.end(tm);
	}

	/**
	 * Inflates the list-with-search layout and looks up the search box, button and list, throwing
	 * RuntimeException for any that is missing. The adapter starts with a null list until a search
	 * reply or onRestoreInstance fills it.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		long tm = PerfTimer.start();
		View v;
		try {
			v = inflater.inflate(AppResources.LayoutRes.listwithseach_fragment, // ListViewがメイン
					container, false);
			FragmentActivity context = this.getActivity();

			mAdapter = new AddressListAdapter(context, null, getScaleLevel());

			// GestuerListener
			mTapDetector = new GestureDetector(new TapGestureListener());

			// SearchBox Init
			{
				// Search.
				View search = v.findViewById(AppResources.IdRes.ListWithSearch_Search);
				if (search == null) { throw new RuntimeException(
						"R.id.ListWithSearch_Search is not defined in the R.layout.listwithseach_fragment layout."); }
				mSearchEdit = (android.widget.EditText) search
						.findViewById(AppResources.IdRes.Search_Input);
				if (mSearchEdit == null) { throw new RuntimeException(
						"R.id.Search_Input is not defined in the R.id.ListWithSearch_Search view."); }
				mSearchBtn = (Button) search
						.findViewById(AppResources.IdRes.Search_Btn);
				if (mSearchBtn == null) { throw new RuntimeException(
						"R.id.Search_Input is not defined in the R.id.ListWithSearch_Search view."); }
			}

			// AddressListView Set Data and Init.
			{
				ListView listview = (ListView) v
						.findViewById(AppResources.IdRes.ListWithSearch_List);
				if (listview == null) { throw new RuntimeException(
						"R.id.ListWithSearch_List is not defined in the R.layout.listwithseach_fragment layout."); }
				mListView = listview;
				// The padding footer is added as not selectable, so it takes no item clicks; it
				// goes in before setAdapter, which older ListView versions require.
				mListView.addFooterView(new PaddingView(context), null, false);
				mListView.setAdapter(mAdapter);
			}
		} finally {
			PerfTimer.end(tm);
		}
		return v;
	}

	/**
	 * Loads the screen's inputs from the intent: ADDRESS_HOLDER_KEY is required and its absence
	 * throws, the search target falls back to Parent and the mode to SearchTarget.ANY. Any earlier
	 * selection is cleared and the listener is told the new state.
	 */
	public void onDataRequest(Intent intent) {
		long tm = PerfTimer.start();
		mSelect = intent.getBooleanExtra(SELECT_KEY, false);
		{
			Serializable holder = intent.getSerializableExtra(ADDRESS_HOLDER_KEY);
			if (holder != null) {
				mMssHolder = (FolderNode) holder;

			} else { throw new RuntimeException(String.format("%s is null.", holder)); }
		}
		{
			Serializable domain = intent.getSerializableExtra(ADDRESS_SEARCH_TARGET);
			if (domain != null) {
				mAddressSearchTarget = (MssListActivity.AddressSearchTarget) domain;
			} else {
				mAddressSearchTarget = MssListActivity.AddressSearchTarget.Parent;
			}
		}
		{
			Serializable mode = intent.getSerializableExtra(ADDRESS_SEARCH_MODE);
			if (mode != null) {
				mSearchMode = (SearchTarget) mode;
			} else {
				mSearchMode = SearchTarget.ANY;
			}
		}

		// Elements Init.
		mSelectPos = NO_SELECT;
		mActionMode = intent.getIntExtra(ACTION_MODE_KEY,
				MssListFragment.MAIL_SELECT_MODE);

		resetAddressView();
		PerfTimer.end(tm);
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.fragment.BaseFragment#onRestoreInstance(java.io.Serializable)
	 */
	public void onRestoreInstance(Serializable holder) {
		// Puts back what onSaveInstance stored: the result list, the selected row and the
		// per-child counts, which createAddressViewFragmentIntent needs to map rows in Child mode.
		// A null holder restores nothing but still reaches the base class.
		long tm = PerfTimer.start();
		SearchResultHolder addressHolder = ((SearchResultHolder) holder);
		if (addressHolder != null) {
			mAdapter.setAddressList(addressHolder.getSearchResultList());
			mSelectPos = addressHolder.getSelectPos();
			childResultCounts = addressHolder.getChildResultCounts();
		}
		super.onRestoreInstance(holder);
		PerfTimer.end(tm);
	}

	/**
	 * The posted task runs on a later pass of the main thread, after resetAddressView, so the list
	 * scrolls to the restored row and the listener then receives that row's contact intent. With
	 * NO_SELECT only the search box loses focus.
	 */
	@Override
	public void onResume() {
		long tm = PerfTimer.start();
		super.onResume();
		{
			// Post this Runnable to FocusLost SearchEdit.
			Runnable runnable = new Runnable() {
				public void run() {
					performOnLostFocus(mSearchEdit);
					if (mSelectPos != NO_SELECT) {
						mListView.setSelection(mSelectPos);
						// AddressViewFragmentへ送信
						if (mInterface != null) {
							Intent passing_data = createAddressViewFragmentIntent(
									mSelectPos, (Contact) mAdapter
											.getItem(mSelectPos));
							if (passing_data != null) {
								mInterface.updateAddress(passing_data);

							}
						}
					}
				}
			};
			mListView.post(runnable);

		}
		resetAddressView();
		PerfTimer.end(tm);
	}

	/**
	 * Taps on the fragment outside the list also drop search-box focus; the base class still
	 * handles the event, and its result is returned.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		long tm = PerfTimer.start();
		// for release of EditText.
		if (mTapDetector.onTouchEvent(event)) {
			if (mSearchEdit.hasFocus()) {
				performOnLostFocus(mSearchEdit);
			}
		}
		boolean ret = super.onTouchEvent(event);
		PerfTimer.end(tm);
		return ret;
	}

	/**
	 * Packs the adapter's list, mSelectPos and childResultCounts into a SearchResultHolder for
	 * onRestoreInstance.
	 */
	public Serializable onSaveInstance() {
		long tm = PerfTimer.start();
		SearchResultHolder address_holder = new SearchResultHolder();
		address_holder.setSearchResultList(mAdapter.getAddressList());
		address_holder.setSelectPos(mSelectPos);
		address_holder.setChildResultCounts(childResultCounts);
		PerfTimer.end(tm);
		return address_holder;
	}

	/**
	 * Carries the search mode, search target and folder under the same keys that onDataRequest
	 * reads.
	 */
	public Intent createIntent() {
		long tm = PerfTimer.start();
		Intent intent = new Intent();
		intent.putExtra(ADDRESS_SEARCH_MODE, mSearchMode);
		intent.putExtra(ADDRESS_SEARCH_TARGET, mAddressSearchTarget);
		intent.putExtra(ADDRESS_HOLDER_KEY, mMssHolder);
		PerfTimer.end(tm);
		return intent;
	}

	/**
	 * Builds the MssViewActivity intent for the contact at pos, or returns null with a warning
	 * when no folder is found. In Parent mode the folder is mMssHolder with mSearchMode; in Child
	 * mode it is the child found from childResultCounts, paired with the mode of the last child
	 * search.
	 */
	public Intent createAddressViewFragmentIntent(int pos, Contact address) {
		long tm = PerfTimer.start();
		Intent intent = null;
		FolderNode holder = null;
		SearchTarget mode = null;

		// holder type check.
		if (this.mAddressSearchTarget == MssListActivity.AddressSearchTarget.Child) {
			// The counts are null until a Child search has started or a saved state restored them,
			// and then no folder can be chosen.
			if (childResultCounts != null) {
				List<FolderNode> list = mMssHolder.getChildList();
				int total = 0;
				for (int i=0; i < childResultCounts.length; i++) {
					// Picks the first child whose running total of counts is greater than pos. For
					// example, counts {0, 3} and pos 2 select child 1. If no total is greater than
					// pos, holder stays null and no intent is built.
					total += childResultCounts[i];
					if (total > pos) {
						holder = list.get(i);
						break;
					}
				}
			} else {
				PerfTimer.warm("Search Result is null !!");
			}
			mode = this.childSearchMode;
		} else {
			holder = this.mMssHolder;
			mode = this.mSearchMode;
		}
		if (holder != null) {
			intent = MssViewActivity.createIntent(holder, mode, this.mAddressSearchTarget, address);
		} else {
			PerfTimer.warm("holder is null !!");
		}
		PerfTimer.end(tm);
		return intent;

	}

	/**
	 * Adds items only when the base fragment allows toolbar control.
	 */
	private void setToolbarItem() {
		long tm = PerfTimer.start();
		// ToolBar Control.
		if (getEnableToolbarControl()) {
			addToolbarItems(createToolbarItem());
		}
		PerfTimer.end(tm);
	}

	/**
	 * Slot 1 is always null, and the Search and New slots stay null when their checks fail.
	 */
	protected ToolbarItem[] createToolbarItem() {
		long tm = PerfTimer.start();
		ToolbarItem[] toolbar = { null, null, null };// Slots: 0 Search, 2 New.

		// Search.
		if (isEnableToolbarSearch()) {
			toolbar[0] = new ToolbarItem(
					"Search",
					getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_search));
			// Opens the modal search screen; its answer comes back through onActivityResult under
			// RESULT_FOR_SEARCH_KEY.
			toolbar[0].setActionListener(new ItemActionListener() {
				public void onActionFired() {
					Intent intent = new Intent(MssListFragment.this.getActivity(), MssSearchModalActivity.class);
					intent.putExtra("BooleanIsCompanySearch", false);
					startActivityForResult(intent,RESULT_FOR_SEARCH_KEY);
				}
			});
		}

		// New.
		if (isEnableToolbarNew()) {
			toolbar[2] = new ToolbarItem("New",
					getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_new));
			toolbar[2].setActionListener(new ItemActionListener() {
				public void onActionFired() {
					showEditAddress();
				}
			});
		}
		PerfTimer.end(tm);
		return toolbar;
	}

	/**
	 * False with no folder. In Child mode it is true when not selecting and at least one child
	 * allows new entries; otherwise it is true when not selecting and the folder itself allows
	 * them.
	 */
	private boolean isEnableToolbarNew() {
		long tm = PerfTimer.start();
		boolean canNew = false;
		if (mMssHolder != null) {
			switch (mAddressSearchTarget) {
			case Child:
				// Enabled if any child allows new entries.
				for (FolderNode holder : mMssHolder.getChildList()) {
					if (canNew) {
						break;
					}
					if (!mSelect && holder.canNew()) {
						canNew = true;
					}
				}
				break;
			default:
				canNew = mSelect ? false : mMssHolder.canNew();
				break;
			}
		}
		PerfTimer.debug("isEnableToolbarNew:%s", ((canNew) ? "true" : "false"));
		PerfTimer.end(tm);
		return canNew;
	}

	/**
	 * False with no folder. In Child mode the loop stops at the first child that allows search;
	 * otherwise the folder's own canSearch decides. Select mode plays no part here.
	 */
	private boolean isEnableToolbarSearch() {
		long tm = PerfTimer.start();
		boolean canSearch = false;
		if (mMssHolder != null) {
			switch (mAddressSearchTarget) {
			case Child:
				// Enabled if any child allows search.
				for (FolderNode holder : mMssHolder.getChildList()) {
					if (canSearch) {
						break;
					}
					canSearch = holder.canSearch();
				}
				break;
			default:
				canSearch = mMssHolder.canSearch();
				break;
			}
		}
		PerfTimer.debug("isEnableToolbarSearch:%s", ((canSearch) ? "true" : "false"));
		PerfTimer.end(tm);
		return canSearch;
	}

	private Intent createMailSelectResult(String address) {
		long tm = PerfTimer.start();
		Intent intent = new Intent();
		intent.putExtra(RESULT_MAIL_ADDRESS, address);
		PerfTimer.end(tm);
		return intent;
	}

	/**
	 * Offers up to three addresses, email1 to email3, skipping empty ones, and each entry hands
	 * its address to MailAddressSelector when picked. A contact with no address shows an alert
	 * instead, and a null contact does nothing.
	 */
	private void showAddressSelector(final Contact addressItem) {
		long tm = PerfTimer.start();
		if (addressItem != null) {
			final String[] address = {
					addressItem.getEmail1(),
					addressItem.getEmail2(),
					addressItem.getEmail3() };
			ActionSheetDialog actionSheet = createActionSheet();

			List<ActionSheetItem> sheet_item = new ArrayList<ActionSheetItem>(
					address.length);
			for (int i = 0; i < address.length; i++) {
				final String email = address[i];
				if (!StringUtil.isEmpty(email)) {
					ActionSheetItem item = new ActionSheetItem(email);
					item.setActinListener(new OnActionFiredListener() {
						public void onActionFired() {
							long tm = PerfTimer.start();
							if (mAddressSelector != null) {
								mAddressSelector
										.selectAddress(createMailSelectResult(email));
							}
							PerfTimer.end(tm);
						}
					});
					sheet_item.add(item);
				}
			}
			if (sheet_item.size() > 0) {
				actionSheet.setActionSheetItems(sheet_item);
				// The picker sheet hides its logout button.
				actionSheet.setLogoutButtonEnable(false);
				showActionSheet(actionSheet);
			} else {
				showAlert(
						getString(AppResources.StringRes.AddressList_AlertTitle),
						getString(AppResources.StringRes.CardList_SearchMailAddresNoData));
			}
		}
		PerfTimer.end(tm);
	}

	/**
	 * In MODIFY_GROUP_NAME_MODE, adds one menu entry that opens MssHolderListActivity in that same
	 * mode. The entry is added when not selecting, when there is no folder, or when the folder
	 * allows group edits; other action modes leave the menu unchanged.
	 */
	private void prepareMenuActionSheet() {
		long tm = PerfTimer.start();
		if (mActionMode == MODIFY_GROUP_NAME_MODE) {
			if (!mSelect
					|| (mMssHolder == null) || mMssHolder.canEditGroup()) {
				List<ActionSheetItem> sheet_items = new ArrayList<ActionSheetItem>(
						1);
				String item_title = getString(AppResources.StringRes.AddressList_ModifyGroupName);
				ActionSheetItem item = new ActionSheetItem(item_title);
				item.setActinListener(new OnActionFiredListener() {
					public void onActionFired() {
						long tm = PerfTimer.start();
						Intent intent = new Intent(getActivity(),
								MssHolderListActivity.class);
						intent.putExtra(ACTION_MODE_KEY,
								MODIFY_GROUP_NAME_MODE);
						startActivityForResult(intent, RESULT_FOR_MODIFY_GROUP);
						PerfTimer.end(tm);
					}
				});
				sheet_items.add(item);
				this.setMenuActionSheetItem(sheet_items);
			}
		}
		PerfTimer.end(tm);
	}

	/**
	 * Opens the edit screen for a new contact in the current folder, under
	 * RESULT_FOR_SAVE_ADDRESS.
	 */
	private void showEditAddress() {
		Intent intent = new Intent(getActivity(),
				MssEditActivity.class);
		intent.putExtra(MssListFragment.ADDRESS_HOLDER_KEY, mMssHolder);
		startActivityForResult(intent, RESULT_FOR_SAVE_ADDRESS);
	}

	/**
	 * Runs one query through the MssService instance from getDataAccessInstance; a McopException
	 * or NetworkException passes straight to doNetAccess's caller.
	 */
	private ContactPage toAddressListResponse(KeywordQuery request)
			throws McopException, NetworkException {
		long tm = PerfTimer.start();
		MssService addressService = (MssService) getDataAccessInstance(MssService.class);
		ContactPage cpage = addressService.searchMssList(request);
		PerfTimer.end(tm);
		return cpage;
	}

	/**
	 * State of the sequential search over the child holders.
	 */
	private SearchTarget childSearchMode;
	/**
	 * The keyword reused for every child request of the current search.
	 */
	private String childSearchKeyword;
	/**
	 * Walks the children in list order, one request per reply, and is null when no chain was
	 * started.
	 */
	private Iterator<FolderNode> childSearchTargets = null;
	/**
	 * Hits from all replies of the current search, in child order, cleared at the start of each
	 * Child search.
	 */
	private List<Contact> childSearchResult = new ArrayList<Contact>(100);
	/**
	 * One hit count per child of mMssHolder, in the same order, so a row index can be traced back
	 * to its child.
	 */
	private int[] childResultCounts = null;
	/**
	 * Number of requests started in the current search; the reply being handled belongs to child
	 * taskIndex - 1.
	 */
	private int taskIndex = 0;
	/**
	 * Resets the shared search state and starts the request for the first child. The progress
	 * dialog appears only when that request started; otherwise the iterator is dropped. With no
	 * folder nothing happens.
	 */
	protected void doChildSearchAddressList(
			SearchTarget mode, String word) {
		long tm = PerfTimer.start();
		childSearchMode = mode;
		childSearchKeyword = word;
		if (mMssHolder != null) {
			childSearchResult.clear();
			childResultCounts = new int[mMssHolder.getChildList().size()];
			taskIndex = 0;
			for (int i = 0; i < childResultCounts.length; i++) {
				PerfTimer.debug("doChildSearchAddressList:init index:%d", i);
				childResultCounts[i] = 0;
			}
			childSearchTargets = mMssHolder.getChildList().iterator();
			if (toNextSearchAddress()) {
				showNetDialog(getString(AppResources.StringRes.NetDialog_AddressSearchList));
			} else {
				childSearchTargets = null;
			}
		} else {
			PerfTimer.debug("mAddressHolders is null");
		}
		PerfTimer.end(tm);
	}

	/**
	 * Starts the request for the next child and returns true, or returns false when the "Mss.do"
	 * service is missing, no child is left or the next child is null. A false result is what tells
	 * postChildNetAccess the chain is over.
	 */
	private boolean toNextSearchAddress() {
		long tm = PerfTimer.start();
		boolean isTriggered = false;
		ServiceItem service = ServiceFilters.getServiceItem(getServiceList(), "Mss.do");
		if (service == null) {
			PerfTimer.debug("service is null");
		} else {
			if (childSearchTargets.hasNext()) {
				FolderNode holder = childSearchTargets.next();
				if (holder != null) {
					isTriggered = true;
					PerfTimer.debug("holder is not null");
					String sessionId = getSessionId();
					int providerNo = service.getProviderNo();
					String folderId = holder.getFolderId();
					KeywordQuery request = new KeywordQuery(sessionId
							, providerNo, folderId, childSearchMode,
							childSearchKeyword);
					startNetAccess(44,request);
					taskIndex++;
				} else {
					PerfTimer.debug("holder is null");
				}
			}
		}
		PerfTimer.end(tm);
		return isTriggered;
	}

	/**
	 * One request against mMssHolder's own folder with the given mode and word; if the "Mss.do"
	 * service is missing, it returns before any dialog is shown.
	 */
	protected void doPearentSearchAddressList(SearchTarget mode, String word) {
		long tm = PerfTimer.start();
		ServiceItem service = ServiceFilters.getServiceItem(getServiceList(), "Mss.do");
		if (service == null) {
			return;
		}
		// create Request.
		String sessionId = getSessionId();
		int providerNo = service.getProviderNo();
		String folderId = mMssHolder.getFolderId();
		KeywordQuery request = new KeywordQuery(sessionId
				, providerNo, folderId, mode, word);
		showNetDialog(getString(AppResources.StringRes.NetDialog_AddressSearchList));
		startNetAccess(44,request);
		PerfTimer.end(tm);
	}

	/**
	 * Routes to the one-request search or the per-child search by mAddressSearchTarget; any other
	 * value throws.
	 */
	private void doSearchAddressList(SearchTarget mode, String word) {
		long tm = PerfTimer.start();
		switch (mAddressSearchTarget) {
		case Parent:
			doPearentSearchAddressList(mode, word);
			break;
		case Child:
			doChildSearchAddressList(mode, word);
			break;
		default:
			throw new RuntimeException(String.format(
					"this.mAddressSearchTarget is Unknown [%d]",mAddressSearchTarget));
		}
		PerfTimer.end(tm);
	}

	/**
	 * Shows a Parent search reply: the list is replaced, scrolled to the top and focused, and the
	 * listener updated. The dialog is closed before a no-result alert for a null or empty list,
	 * and the method returns true for any id.
	 */
	public boolean postPearentNetAccess(int id, ApiResponse response) {
		long tm = PerfTimer.start();
		String title = null;
		String msg = null;
		switch (RequestCodes.getNetInterfaceId(id)) {
		case 44:
			ContactPage cpage = (ContactPage) response;
			List<Contact> addressList = cpage.getMssList();
			if ((addressList == null) || (addressList.size() == 0)) {
				title = getString(AppResources.StringRes.AddressSearch_SearchTitle);
				msg = getString(AppResources.StringRes.AddressSearch_SearchNoResult);
			}
			mAdapter.setAddressList(addressList);
			mListView.setSelection(0);
			mListView.requestFocus(); // Listに移動
			resetAddressView();
			break;
		}
		dismissNetDialog();
		if (!StringUtil.isEmpty(title) && !StringUtil.isEmpty(msg)) {
			showAlert(title, msg);
		}
		PerfTimer.end(tm);
		return true;
	}

	/**
	 * Each reply is appended to childSearchResult. The list is shown, the dialog dismissed and the
	 * no-result alert raised only after the last request is done. A missing list counts as no
	 * hits. Any Throwable is logged, the dialog dismissed, and the method always returns false.
	 */
	public boolean postChildNetAccess(int id, ApiResponse response) {
		// The lock on the shared result list lets one reply finish its append, count and next
		// start before another reply can touch that state.
		synchronized (childSearchResult) {
			long tm = PerfTimer.start();
			try {
				switch (RequestCodes.getNetInterfaceId(id)) {
				case 44:
					ContactPage cpage = (ContactPage) response;
					List<Contact> addressList = cpage.getMssList();
					if (addressList != null) {
						childSearchResult.addAll(addressList);
					}

					String title = null;
					String msg = null;
					// Judged on the accumulated list, so the no-result alert appears only when
					// every child returned nothing: counts 0 and 0 raise it, counts 0 and 2 do
					// not.
					if ((childSearchResult == null)|| (childSearchResult.size() == 0)) {
						title = getString(AppResources.StringRes.AddressSearch_SearchTitle);
						msg = getString(AppResources.StringRes.AddressSearch_SearchNoResult);
					}
					// Stored before toNextSearchAddress, because that call raises taskIndex; run
					// after it, the count would land in the next child's slot. For example, after
					// the second request taskIndex is 2, so this reply's count goes to slot 1.
					childResultCounts[taskIndex - 1] = (addressList == null) ? 0 : addressList.size();
					if (!toNextSearchAddress()) {
						mAdapter.setAddressList(childSearchResult);
						mListView.setSelection(0);
						mListView.requestFocus(); // Listに移動
						resetAddressView();
						dismissNetDialog();
						if (!StringUtil.isEmpty(title)
								&& !StringUtil.isEmpty(msg)) {
							showAlert(title, msg);
						}
					}
					break;
				}
			} catch (Throwable e) {
				PerfTimer.err(e);
				dismissNetDialog();
			} finally {
				PerfTimer.end(tm);
			}
		}
		return false;
	}

	/**
	 * Hands a reply to the Parent or Child handler by the current search target and returns its
	 * result; any other target throws.
	 */
	public boolean postNetAccess(int id, ApiResponse response) {
		long tm = PerfTimer.start();
		boolean ret = false;
		switch (mAddressSearchTarget) {
		case Parent:
			ret = postPearentNetAccess(id, response);
			break;
		case Child:
			ret = postChildNetAccess(id, response);
			break;
		default:
			throw new RuntimeException(String.format(
					"this.mAddressSearchTarget is Unknown [%d]",mAddressSearchTarget));
		}
		PerfTimer.end(tm);
		return ret;
	}

	/**
	 * Executes id 44 by turning the KeywordQuery into a ContactPage; any other id yields null.
	 */
	public ApiResponse doNetAccess(int id, ApiRequest param)
			throws NetworkException, McopException {
		long tm = PerfTimer.start();
		ApiResponse response = null;
		switch (RequestCodes.getNetInterfaceId(id)) {
		case 44:
			response = toAddressListResponse((KeywordQuery) param);
			break;
		}
		PerfTimer.end(tm);
		return response;
	}

	/**
	 * Notifies the listener of the current holder and search state.
	 */
	protected void resetAddressView() {
		// Runs after onDataRequest, onResume and each shown search result; without a listener it
		// does nothing.
		long tm = PerfTimer.start();
		if (mInterface != null) {
			mInterface.updateAddress(createIntent());

		}
		PerfTimer.end(tm);
	}

}
