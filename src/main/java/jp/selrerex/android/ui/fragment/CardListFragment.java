/*
 * Shows contacts in an expandable list for one of three modes (card, contact, GAL contact),
 * grouped either by address-book index keys or, in card mode only, by card group. onDataRequest
 * must run before onActivityCreated, because it sets the mode and creates mAdapter.
 * onActivityCreated wires the listeners and then calls UpdateNotify, which loads the lists and
 * rebuilds the grouping. Searches go through startNetAccess with a code registered in onCreate.
 * doNetAccess runs the matching service call, and postNetAccess feeds the result into the
 * adapter's search list and raises alerts. The selected group/child position is kept across
 * reloads, saved in and restored from CardListState, reapplied in onResume and reported to
 * CardListListener.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.state.AddressBookIndex;
import jp.selrerex.android.data.state.CardListState;
import jp.selrerex.android.data.state.FolderKey;
import jp.selrerex.android.resources.AppResources;
import jp.selrerex.android.resources.AppResources.IdRes;
import jp.selrerex.android.resources.AppResources.LayoutRes;
import jp.selrerex.android.resources.AppResources.StringRes;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.CardEditActivity;
import jp.selrerex.android.ui.CardGroupListActivity;
import jp.selrerex.android.ui.GALContactSearchActivity;
import jp.selrerex.android.ui.async.CardListHelper;
import jp.selrerex.android.ui.util.RequestCodes;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.CardListAdapter;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.TapGestureListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.card.CardGroup;
import jp.selrerex.common.data.card.CardItemConverter;
import jp.selrerex.common.data.card.CardService;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.util.StringUtil;

/** 連絡先画面のフラグメントです。 */
public class CardListFragment extends BaseFragment implements NetAccessListener {

	/**
	 * Intent extra read by onDataRequest to pick the mode; when it is absent the mode falls back
	 * to CARD_MODE.
	 */
	public static final String MODE_KEY = "Mode";

	/** カードモード */
	public static final int CARD_MODE = 1;
	/** 連絡先モード */
	public static final int CONTACT_MODE = 2;
	/** GAL連絡先モード */
	public static final int GALCONTACT_MODE = 3;

	/**
	 * Grouping by address-book index display names; only card mode can switch to CARDGROUP_VIEW,
	 * and every other mode always builds this grouping.
	 */
	public static final int CARD50_VIEW = 10;
	public static final int CARDGROUP_VIEW = 20;

	/**
	 * Extra holding the serialized ContactListResult, read only when the mode is not card mode.
	 */
	public static final String CONTACT_DATA_KEY = "CardListResponse";

	/**
	 * Boolean extra; when true, tapping a child opens the mail-address chooser instead of the
	 * detail view, and the New button and group menu are not offered.
	 */
	public static final String SELECT_KEY = "AddressSelect";
	/**
	 * "MailAddress" + 選択されたアドレス(ActivityResult)
	 */
	public static final String RESULT_MAIL_ADDRESS = "MailAddress";

	/**
	 * Request codes for startActivityForResult. On RESULT_OK the first three reload the list, and
	 * RESULT_FOR_SEARCH runs a GAL search with the returned name and department.
	 */
	public static final int RESULT_FOR_MODIFY_CARDGROUP = 10;
	public static final int RESULT_FOR_CARDVIEW = 20;
	public static final int RESULT_FOR_SAVECARD = 30;
	public static final int RESULT_FOR_SEARCH = 40;

	/**
	 * All three views are looked up in onCreateView and must exist before onActivityCreated wires
	 * their listeners.
	 */
	private ExpandableListView mListView;
	private EditText mSearchText;
	private Button mSearchBtn;

	/**
	 * In card mode both lists come from global objects; otherwise mCardList comes from mData and
	 * mGroupList is not loaded, so group view cannot be built.
	 */
	private List<ContactItem> mCardList;
	private List<CardGroup> mGroupList;
	private CardListAdapter mAdapter;

	/**
	 * Listing context for the non-card modes: it supplies the provider, folder and menu ids for
	 * queries, the URL that picks the Exchange or Notes service, and the FolderKey sent to the
	 * detail view.
	 */
	private ContactListResult mData;

	private int mMode;

	/** 選択画面フラグ */
	private boolean mSelect = false;
	/** 現在の表示モード */
	private int mCurrentView = CARD50_VIEW;

	private GestureDetector mTapDetector;

	/**
	 * Positions are relative to the current grouping, so they are reset to NO_SELECT whenever the
	 * grouping or data is rebuilt from scratch.
	 */
	private int mSelectGroupPos = -1;
	private int mSelectChildPos = -1;

	/**
	 * Either callback may be null; every use checks it first.
	 */
	private CardListListener mCardListInterface;
	private MailAddressSelector mAddressSelector;

	/** ポーリングチェックを行うフラグ */
	private boolean mNeedPollCheck = false;

	public static final int NO_SELECT = -1;

	private static final String TAG = "CardListFragment";

	/**
	 * showCard is called for a child tap outside select mode; updateCard refreshes the detail view
	 * after reloads, resume and searches.
	 */
	public interface CardListListener {
		void showCard(Intent cardView);

		void updateCard(Intent cardView);
	}

	/**
	 * Receives an Intent whose RESULT_MAIL_ADDRESS extra holds the chosen address.
	 */
	public interface MailAddressSelector {
		void selectAddress(Intent result);
	}

	private void collapseAllGroups() {
		int count = mAdapter.getGroupCount();
		for (int i = 0; i < count; i++) {
			mListView.collapseGroup(i);
		}
	}

	/**
	 * Buckets mCardList by the display name of each card's index key. For example, two cards whose
	 * keys show as "A" and one that shows as "K" give groups ["A", "K"] in AddressBookIndex key
	 * order, and every empty bucket is removed. Cards whose display name matches no bucket are not
	 * shown.
	 */
	private void createCardList50() {
		if (isDebugMode()) {
			Log.v(TAG, "createCardList50");
		}

		// With no card list the adapter keeps whatever data it had before.
		if (mCardList == null) {
			return;
		}

		Map<String, List<ContactItem>> data =
				new HashMap<String, List<ContactItem>>(AddressBookIndex.getKeySize());

		List<String> tmp = AddressBookIndex.getKeyList();
		for (String key : tmp) {
			List<ContactItem> list = new ArrayList<ContactItem>();
			data.put(AddressBookIndex.getDisplayName(key), list);
		}

		for (ContactItem card : mCardList) {
			String cardKey = card.getKey();

			List<ContactItem> list = data.get(AddressBookIndex.getDisplayName(cardKey));
			if (list != null) {
				list.add(card);
			}
		}

		// Group order is taken from AddressBookIndex.getKeyList, not from HashMap iteration, so
		// the headers keep a fixed order.
		List<String> key = new ArrayList<String>();
		for (String index : tmp) {
			String displayIndex = AddressBookIndex.getDisplayName(index);

			List<ContactItem> list = data.get(displayIndex);
			// Empty buckets are dropped from both the map and the key list, so only groups with at
			// least one card appear.
			if ((list == null) || (list.size() <= 0)) {
				data.remove(displayIndex);
				continue;
			}

			key.add(displayIndex);
		}

		mAdapter.setData(key, data);
	}

	/**
	 * Same bucketing as createCardList50, but keyed by card group name in mGroupList order. A card
	 * whose group number resolves to no CardGroup is left out, and both lists must be loaded
	 * before anything is built.
	 */
	private void createCardListGroup() {
		if (isDebugMode()) {
			Log.v(TAG, "createCardListGroup");
		}

		if (mGroupList == null) {
			return;
		}

		if (mCardList == null) {
			return;
		}

		Map<String, List<ContactItem>> data =
				new HashMap<String, List<ContactItem>>(mGroupList.size());

		for (CardGroup group : mGroupList) {
			List<ContactItem> list = new ArrayList<ContactItem>();
			data.put(group.getGroupName(), list);
		}

		for (ContactItem card : mCardList) {
			CardGroup group = getCardGroup(card.getGroupNo());
			if (group != null) {
				List<ContactItem> list = data.get(group.getGroupName());
				if (list != null) {
					list.add(card);
				}
			}
		}

		List<String> key = new ArrayList<String>();
		for (CardGroup group : mGroupList) {

			String name = group.getGroupName();
			List<ContactItem> list = data.get(name);
			if ((list == null) || (list.size() <= 0)) {
				data.remove(name);
				continue;
			}

			key.add(name);
		}

		mAdapter.setData(key, data);
	}

	private Intent createMailSelectResult(String address) {
		Intent result = new Intent();
		result.putExtra(RESULT_MAIL_ADDRESS, address);
		return result;
	}

	/**
	 * Returns false for an empty keyword so the editor action is reported as unhandled. Card mode
	 * queries by session only, contact mode adds mData's provider, folder and menu ids, and GAL
	 * mode delegates with no department. The result arrives later in postNetAccess.
	 */
	private boolean doSearchContact() {
		String keyword = mSearchText.getText().toString();
		if (StringUtil.isEmpty(keyword)) {
			return false;
		}

		// The keyboard is hidden before the progress dialog appears.
		dismissInputMethodKey(mSearchText);

		final String sessionId = getSessionId();
		final ContactQuery query;
		final int netCode;
		final String indicator;
		if (isCardMode()) {
			query = new ContactQuery(sessionId, 0);
			query.setKeyword(keyword);
			netCode = 35;
			indicator = getString(StringRes.NetDialog_SearchCard);

		} else if (isContactListMode()) {
			indicator = getString(StringRes.NetDialog_SearchContact);
			query = new ContactQuery(sessionId, mData.getProviderNo(), mData.getFolderId(),
					mData.getMenuId());
			query.setKeyword(keyword);
			netCode = 17;

		} else if (isGALContactMode()) {
			doSearchGALContact(keyword, null);
			return true;

		} else {
			throw new RuntimeException("invalid mode:" + mMode);
		}

		showNetDialog(indicator);
		startNetAccess(netCode, query);

		return true;
	}

	/**
	 * Shared by the keyword search (department null) and the GAL search screen's result (name and
	 * department); the reply is handled in postNetAccess.
	 */
	private void doSearchGALContact(String name, String department) {
		final String INDICATOR = getString(StringRes.NetDialog_SearchGALContact);

		final String sessionId = getSessionId();
		ContactQuery query =
				new ContactQuery(sessionId, mData.getProviderNo(), mData.getFolderId(),
						mData.getMenuId());
		query.setSearchDisplayName(name);
		query.setSearchDepartment(department);
		showNetDialog(INDICATOR);
		startNetAccess(48, query);
	}

	private CardGroup getCardGroup(int no) {
		return CardItemConverter.getCardGroup(no, mGroupList);
	}

	/**
	 * Linear scan by card number; returns null when no loaded card matches, and requires mCardList
	 * to be non-null.
	 */
	private ContactItem getCardItemFromList(int no) {
		for (ContactItem card : mCardList) {
			if (card.getCardNo() == no) {
				return card;
			}
		}
		return null;
	}

	/**
	 * Card mode reads the group and card lists from global objects. Other modes take the cards
	 * from mData, and when mData is null mCardList is left unchanged.
	 */
	private void getGlobalObjects() {
		List<ContactItem> list;
		if (isCardMode()) {
			mGroupList =
					(List<CardGroup>) getGlobalObject("CardGroupList");
			list =
					(List<ContactItem>) getGlobalObject("CardList");
		} else {
			if (mData == null) {
				return;
			}
			list = mData.getCardList();
		}
		mCardList = list;
	}

	/**
	 * 連絡先検索の結果、検索結果リストを取得します。<br>
	 * 連絡先の情報は、カードリストのものを使用します。
	 */
	private List<ContactItem> getSearchCardList(ContactListResult searchResult) {

		// Replaces each search hit with the matching entry from the loaded card list, so the
		// displayed data is the local copy. Hits with no local match are dropped, and a null
		// result or list yields an empty list, which postNetAccess reports as no result.
		List<ContactItem> result = new ArrayList<ContactItem>();

		if (searchResult == null) {
			return result;
		}
		List<ContactItem> list = searchResult.getCardList();
		if (list == null) {
			return result;
		}

		for (ContactItem entry : list) {
			int no = entry.getCardNo();
			ContactItem card = getCardItemFromList(no);
			if (card != null) {
				result.add(card);
			}
		}
		return result;
	}

	private boolean isCardMode() {
		return mMode == CARD_MODE;
	}

	private boolean isContactListMode() {
		return mMode == CONTACT_MODE;
	}

	private boolean isGALContactMode() {
		return mMode == GALCONTACT_MODE;
	}

	// メニュー(ActionSheet)をセットアップします。
	private void prepareMenuActionSheet() {
		// A menu item is built only in card mode, in group view and outside select mode; in the
		// other non-select cases items stays null.
		String item;
		List<ActionSheetItem> items = null;
		if (isCardMode() && (mCurrentView == CARDGROUP_VIEW)) {
			if (mSelect) {
				return;
			} else {
				items = new ArrayList<ActionSheetItem>(1);

				item = getString(StringRes.CardList_ModifyGroupName);

				ActionSheetItem action = new ActionSheetItem(item);
				action.setActinListener(new OnActionFiredListener() {
					public void onActionFired() {
						Intent intent =
								new Intent(getActivity(), CardGroupListActivity.class);
						// カードグループ修正モードとする
						intent.putExtra("SelectOrModify", 60);

						// RESULT_OK from this screen makes onActivityResult clear the selection
						// and reload.
						startActivityForResult(intent, RESULT_FOR_MODIFY_CARDGROUP);
					}
				});


				items.add(action);
			}
		}

		setMenuActionSheetItem(items);
	}

	/**
	 * Sends updateCard with no CardItem, so the detail view is refreshed without a card. Non-card
	 * modes also attach a FolderKey built from mData.
	 */
	private void resetCardView() {
		if (mCardListInterface != null) {
			Intent view = new Intent();
			view.putExtra("DataMode", mMode);
			if (!isCardMode()) {
				FolderKey key = new FolderKey(mData);
				view.putExtra("Action", key);
			}
			view.putExtra("ViewMode", 1);
			mCardListInterface.updateCard(view);
		}
	}

	private ContactListResult searchContact(ContactQuery query) throws McopException,
			NetworkException {
		// The backend is chosen by mData's URL; any other URL returns null, and mData must be
		// non-null.
		String url = mData.getUrl();

		ContactListResult result = null;
		if (url.equals("Exchange.do")) {
			ExchangeService service =
					(ExchangeService) getDataAccessInstance(ExchangeService.class);
			result = service.searchContact(query);

		} else if (url.equals("Notes.do")) {
			NotesService service = (NotesService) getDataAccessInstance(NotesService.class);
			result = service.searchContact(query);

		}
		return result;
	}

	/**
	 * Same URL-based backend choice as searchContact, calling the GAL search instead.
	 */
	private ContactListResult searchGALContact(ContactQuery query) throws McopException,
			NetworkException {
		String url = mData.getUrl();

		ContactListResult result = null;
		if (url.equals("Exchange.do")) {
			ExchangeService service =
					(ExchangeService) getDataAccessInstance(ExchangeService.class);
			result = service.searchGALContact(query);

		} else if (url.equals("Notes.do")) {
			NotesService service = (NotesService) getDataAccessInstance(NotesService.class);
			result = service.searchGALContact(query);

		}
		return result;
	}

	/**
	 * Fills three toolbar slots, and slot 0 is always empty. Card mode gets a grouping toggle and,
	 * outside select mode, a New button; GAL mode gets a search-screen button; contact mode gets
	 * none. The menu sheet is prepared first so it matches the current view.
	 */
	private void setToolbarItem() {
		if (!getEnableToolbarControl()) {
			return;
		}

		// メニューボタン
		prepareMenuActionSheet();

		ToolbarItem[] items = new ToolbarItem[3];
		items[0] = null;

		if (isCardMode()) {

			// 表示変更ボタン
			final int iconId;
			// The icon shows the grouping the button switches to, not the current one.
			if (mCurrentView == CARD50_VIEW) {
				iconId = AppResources.DrawableRes.toolbar_ic_group;

			} else {
				iconId = AppResources.DrawableRes.toolbar_ic_card50;
			}

			items[1] = new ToolbarItem("View", getResources().getDrawable(iconId));
			items[1].setActionListener(new ItemActionListener() {
				public void onActionFired() {
					// The toolbar is disabled while the list is rebuilt and re-enabled only after
					// setToolbarItem has replaced the buttons.
					disableToolbar();
					if (mCurrentView == CARD50_VIEW) {
						mCurrentView = CARDGROUP_VIEW;
						createCardListGroup();
					} else {
						mCurrentView = CARD50_VIEW;
						createCardList50();
					}
					// Group positions change with the rebuild, so expanded state and the selection
					// from the old grouping are cleared.
					collapseAllGroups();
					mSelectGroupPos = NO_SELECT;
					mSelectChildPos = NO_SELECT;
					// Rebuilding the toolbar swaps the toggle icon and the group-only menu item to
					// match the new view.
					setToolbarItem();
					enableToolbar();
				}
			});

			if (mSelect) {
				items[2] = null;
			} else {
				// カード作成ボタン
				items[2] = new ToolbarItem("New", getResources().getDrawable(
						AppResources.DrawableRes.toolbar_ic_new));
				items[2].setActionListener(new ItemActionListener() {
					public void onActionFired() {
						Intent intent = new Intent(getActivity(), CardEditActivity.class);
						startActivityForResult(intent, RESULT_FOR_SAVECARD);
					}
				});
			}

		} else if (isGALContactMode()) {

			ToolbarItem item =
					new ToolbarItem("Search", getResources().getDrawable(
							AppResources.DrawableRes.toolbar_ic_search));

			item.setActionListener(new ItemActionListener() {
				public void onActionFired() {

					// The keyword is cleared because the search screen supplies its own name and
					// department.
					if (mSearchText != null) {
						mSearchText.setText("");
					}

					// 検索画面表示
					Intent intent = new Intent(getActivity(), GALContactSearchActivity.class);
					startActivityForResult(intent, RESULT_FOR_SEARCH);
				}
			});

			items[1] = item;

			items[2] = null;
		} else {
			items[1] = null;
			items[2] = null;
		}

		addToolbarItems(items);
	}

	/**
	 * Offers each non-empty address among email1 to email3. For example, if only email2 is set
	 * there is one item, and it fires at once without a dialog. Two or more items show an action
	 * sheet without its logout button, and none raises an alert.
	 */
	private void showAddressSelector(ContactItem card) {
		if (card == null) {
			return;
		}

		final String email1 = card.getEmail1();
		final String email2 = card.getEmail2();
		final String email3 = card.getEmail3();

		final ActionSheetDialog sheetDialog = createActionSheet();
		final List<ActionSheetItem> items = new ArrayList<ActionSheetItem>(3);

		if (!StringUtil.isEmpty(email1)) {
			ActionSheetItem item = new ActionSheetItem(email1);
			item.setActinListener(new OnActionFiredListener() {
				public void onActionFired() {
					if (mAddressSelector != null) {
						mAddressSelector.selectAddress(createMailSelectResult(email1));
					}
				}
			});
			items.add(item);
		}

		if (!StringUtil.isEmpty(email2)) {
			ActionSheetItem item = new ActionSheetItem(email2);
			item.setActinListener(new OnActionFiredListener() {
				public void onActionFired() {
					if (mAddressSelector != null) {
						mAddressSelector.selectAddress(createMailSelectResult(email2));
					}
				}
			});
			items.add(item);
		}

		if (!StringUtil.isEmpty(email3)) {
			ActionSheetItem item = new ActionSheetItem(email3);
			item.setActinListener(new OnActionFiredListener() {
				public void onActionFired() {
					if (mAddressSelector != null) {
						mAddressSelector.selectAddress(createMailSelectResult(email3));
					}
				}
			});
			items.add(item);
		}

		if (items.size() == 1) {
			items.get(0).fireAction();

		} else if (items.size() > 0) {
			sheetDialog.setActionSheetItems(items);
			sheetDialog.setLogoutButtonEnable(false);
			showActionSheet(sheetDialog);

		} else {
			showAlert(
					getString(StringRes.CardList_SearchMailAddressTitle),
					getString(StringRes.CardList_SearchMailAddresNoData));
		}
	}

	// 詳細画面表示
	private void showCardView(ContactItem card) {
		// The Intent carries the mode, the FolderKey for non-card modes and the tapped card;
		// nothing happens without a listener.
		if (mCardListInterface != null) {
			Intent view = new Intent();
			view.putExtra("DataMode", mMode);
			if (!isCardMode()) {
				FolderKey key = new FolderKey(mData);
				view.putExtra("Action", key);
			}
			view.putExtra("ViewMode", 1);
			view.putExtra("CardItem", card);

			mCardListInterface.showCard(view);
		}
	}

	/**
	 * Reloads the lists and rebuilds the grouping (group view only in card mode), drops search
	 * focus and resets the detail view. The polling check is posted to the list's queue so it runs
	 * after the current UI pass.
	 */
	public void UpdateNotify() {
		if (isDebugMode()) {
			Log.v(TAG, "updateNotify");
		}

		getGlobalObjects();

		if (isCardMode() && (mCurrentView != CARD50_VIEW)) {
			createCardListGroup();

		} else {
			createCardList50();
		}

		performOnLostFocus(mSearchText);

		if (mNeedPollCheck) {
			mListView.post(new Runnable() {
				public void run() {
					existPollingResponse(mData);
				}
			});
		}

		resetCardView();
	}

	@Override
	public ApiResponse doNetAccess(int netCode, ApiRequest request) throws McopException,
			NetworkException {

		// The net code is mapped to an interface id, so dispatch depends on RequestCodes agreeing
		// with the codes registered in onCreate; an unknown id returns null.
		int interfaceId = RequestCodes.getNetInterfaceId(netCode);

		CardService service =
				(CardService) getDataAccessInstance(CardService.class);

		ApiResponse response = null;
		switch (interfaceId) {
		case 35: {
			response = service.searchCard((ContactQuery) request);
			break;
		}
		case 17: {
			response = searchContact((ContactQuery) request);
			break;
		}
		case 48: {
			response = searchGALContact((ContactQuery) request);
			break;
		}
		default:
			break;
		}

		return response;
	}

	@Override
	public int getFragmentId() {
		return 262144;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The padding footer is not selectable and is added before setAdapter, which older Android
		// releases require for footers.
		mListView.addFooterView(new PaddingView(getActivity()), null, false);
		mListView.setAdapter(mAdapter);

		// The tapped position is stored so onResume can reselect it. Returning false leaves
		// default handling in place.
		mListView.setOnChildClickListener(new OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				performOnLostFocus(mSearchText);

				mSelectGroupPos = groupPosition;
				mSelectChildPos = childPosition;
				ContactItem card =
						(ContactItem) mAdapter.getChild(groupPosition, childPosition);
				if (!mSelect) {
					showCardView(card);
				} else {
					showAddressSelector(card);
				}
				return false;
			}
		});

		mListView.setOnGroupClickListener(new OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
					long id) {

				performOnLostFocus(mSearchText);

				return false;
			}
		});

		// The search hint depends on the mode; an unknown mode throws here, as it does in
		// doSearchContact.
		final int labelId;
		if (isCardMode()) {
			labelId = StringRes.CardList_SearchCardTitle;
		} else if (isContactListMode()) {
			labelId = StringRes.CardList_SearchContactTitle;
		} else if (isGALContactMode()) {
			labelId = StringRes.CardList_SearchGALContactTitle;
		} else {
			throw new RuntimeException("invalid mode:" + mMode);
		}
		mSearchText.setHint(labelId);

		mSearchText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				performOnGetForcus(v);
			}
		});

		mSearchText.setOnEditorActionListener(new OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// An empty keyword returns false, so the IME action falls through to default
				// handling.
				return doSearchContact();
			}
		});

		mSearchText.setOnFocusChangeListener(handleToolbarListener());

		mSearchBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				doSearchContact();
			}
		});

		// Only taps clear the search focus, and returning false lets the list keep scrolling and
		// handling clicks.
		mListView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (mTapDetector.onTouchEvent(event)) {
					if (mSearchText.hasFocus()) {
						performOnLostFocus(mSearchText);
					}
				}
				return false;
			}
		});

		setToolbarItem();

		// The data load comes last, after the adapter and listeners are in place.
		UpdateNotify();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results other than RESULT_OK are ignored here but still passed to super.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case RESULT_FOR_MODIFY_CARDGROUP:
			case RESULT_FOR_CARDVIEW:
			case RESULT_FOR_SAVECARD: {
				mSelectGroupPos = NO_SELECT;
				mSelectChildPos = NO_SELECT;
				UpdateNotify();
				break;
			}
			case RESULT_FOR_SEARCH: {
				// Assumes the search screen returns an Intent with both extras.
				String name = data.getStringExtra("ResultDisplayName");
				String department = data.getStringExtra("ResultDepartment");
				doSearchGALContact(name, department);
				break;
			}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registers this fragment as the handler for the three search codes used by
		// doSearchContact and doSearchGALContact, so startNetAccess can reach doNetAccess and
		// postNetAccess.
		super.onCreate(savedInstanceState);

		// 初期化処理（引数、保存したインスタンスを問わず）

		addNetAccess(35, this);
		addNetAccess(17, this);
		addNetAccess(48, this);

		mTapDetector = new GestureDetector(new TapGestureListener());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(LayoutRes.cardlist_fragment, container, false);

		mListView = (ExpandableListView) view.findViewById(IdRes.CardList_ExpandableList);

		// The search field and button live inside the CardList_Search container and are looked up
		// through it.
		mSearchText = (EditText) view.findViewById(IdRes.CardList_Search)
				.findViewById(IdRes.Search_Input);

		mSearchBtn = (Button) view.findViewById(IdRes.CardList_Search).findViewById(IdRes.Search_Btn);
		return view;
	}

	/**
	 * Must be called before onActivityCreated, since that method installs the adapter created
	 * here. Only non-card modes read mData and enable the polling check. The adapter's second
	 * column shows the department in GAL mode and the company name otherwise.
	 */
	public void onDataRequest(Intent data) {

		mMode = data.getIntExtra(MODE_KEY, CARD_MODE);

		if (!isCardMode()) {
			mData = (ContactListResult) data.getSerializableExtra(CONTACT_DATA_KEY);
			mNeedPollCheck = true;
		}

		if (isGALContactMode()) {
			mAdapter = new CardListAdapter(getActivity(), getScaleLevel()) {
				@Override
				public String getSecondColumnValue(ContactItem card) {
					return card.getDepartment();
				}
			};
		} else {
			mAdapter = new CardListAdapter(getActivity(), getScaleLevel()) {
				@Override
				public String getSecondColumnValue(ContactItem card) {
					return card.getCompanyName();
				}
			};
		}

		mSelect = data.getBooleanExtra(SELECT_KEY, false);
		mSelectGroupPos = NO_SELECT;
		mSelectChildPos = NO_SELECT;
	}

	@Override
	public void onRestoreInstance(Serializable instanceState) {

		// Null state is ignored. Otherwise the mode and view are restored first so the grouping is
		// rebuilt correctly before the saved search list and positions are reapplied; mAdapter
		// must already exist.
		CardListState savedState = (CardListState) instanceState;

		if (savedState != null) {

			mMode = savedState.getMode();
			mSelect = savedState.isSelect();
			mCurrentView = savedState.getCurrentView();
			mData = savedState.getData();

			getGlobalObjects();

			if (isCardMode() && (mCurrentView != CARD50_VIEW)) {
				createCardListGroup();
			} else {
				createCardList50();
			}

			List<ContactItem> list = savedState.getSearchList();
			mAdapter.updateSearchList(list);

			mSelectGroupPos = savedState.getSelectGroupPos();
			mSelectChildPos = savedState.getSelectChildPos();

			setToolbarItem();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Only contact mode starts CardListHelper with mData.
		if (!isCardMode() && !isGALContactMode()) {
			CardListHelper.start(((BaseActivity) getActivity()), mListView, mAdapter, mData);
		}

		// Posted so it runs after layout. Stored positions are checked against the adapter: with
		// group 2 holding three children, a stored child 5 fails the check, nothing is expanded
		// and the detail view gets a null card.
		mListView.post(new Runnable() {
			public void run() {

				mListView.requestFocus();
				if (isDebugMode()) {
					Log.d(TAG, String.format("show group:%d  child:%d", mSelectGroupPos,
							mSelectChildPos));
				}

				final ContactItem card;
				if ((mSelectGroupPos != NO_SELECT) && (mSelectChildPos != NO_SELECT)) {
					if ((mSelectGroupPos >= 0) && (mSelectGroupPos < mAdapter.getGroupCount())) {
						if ((mSelectChildPos >= 0)
								&& (mSelectChildPos < mAdapter
										.getChildrenCount(mSelectGroupPos))) {
							mListView.expandGroup(mSelectGroupPos);
							mListView.setSelectedChild(mSelectGroupPos, mSelectChildPos, true);
							card = (ContactItem) mAdapter.getChild(mSelectGroupPos, mSelectChildPos);
						} else {
							card = null;
						}
					} else {
						card = null;
					}
				} else {
					card = null;
				}

				if (mCardListInterface != null) {
					if (isDebugMode()) {
						Log.v(TAG, "update detail view");
					}
					Intent view = new Intent();
					view.putExtra("DataMode", mMode);
					// With exactly three modes, this test matches the !isCardMode() checks used
					// elsewhere.
					if (isContactListMode() || isGALContactMode()) {
						FolderKey key = new FolderKey(mData);
						view.putExtra("Action", key);
					}
					view.putExtra("ViewMode", 1);
					view.putExtra("CardItem", card);

					mCardListInterface.updateCard(view);
				}
			}
		});
	}

	@Override
	public Serializable onSaveInstance() {

		// Holds what onRestoreInstance needs to rebuild the same grouping, search list and
		// selection.
		CardListState savedState = new CardListState();

		savedState.setMode(mMode);
		savedState.setSelect(mSelect);
		savedState.setCurrentView(mCurrentView);
		savedState.setData(mData);
		savedState.setSearchList(mAdapter.getSearchList());
		savedState.setSelectGroupPos(mSelectGroupPos);
		savedState.setSelectChildPos(mSelectChildPos);

		return savedState;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Same tap-to-clear-focus rule as the list's touch listener.
		if (mTapDetector.onTouchEvent(event)) {
			if (mSearchText.hasFocus()) {
				performOnLostFocus(mSearchText);
			}
		}

		return super.onTouchEvent(event);
	}

	@Override
	public boolean postNetAccess(int netCode, ApiResponse data) {

		int interfaceId = RequestCodes.getNetInterfaceId(netCode);

		String errorTitle = null;
		String errorMsg = null;
		// A card search keeps only hits present in the local list, and an empty result still
		// replaces the search list before the no-result alert.
		if (interfaceId == 35) {
			ContactListResult searchResult = (ContactListResult) data;
			List<ContactItem> result = getSearchCardList(searchResult);
			mAdapter.updateSearchList(result);

			if (result.size() == 0) {
				errorTitle = getString(StringRes.CardList_SearchCardTitle);
				errorMsg = getString(StringRes.CardList_SearchCardNoResult);
			}

		} else if (interfaceId == 17) {
			ContactListResult searchResult = (ContactListResult) data;
			List<ContactItem> result = searchResult.getCardList();
			// A contact search with no hits leaves the previous search list in place and only sets
			// the alert text.
			if (result.size() <= 0) {
				errorTitle = getString(StringRes.CardList_SearchContactTitle);
				errorMsg = getString(StringRes.CardList_SearchContactNoResult);

			} else {
				mAdapter.updateSearchList(result);
			}

		} else if (interfaceId == 48) {
			ContactListResult searchResult = (ContactListResult) data;

			// For GAL results the message carries the count (for example, a count of 1 uses
			// GASearch_Result formatted with 1), and isOver appends a note that results were cut
			// off.
			if (searchResult.getCount() > 0) {
				List<ContactItem> result = searchResult.getCardList();
				mAdapter.updateSearchList(result);

				errorTitle = getString(StringRes.Alert_GAddressTitle);
				errorMsg = null;
				if (searchResult.getCount() == 1) {
					errorMsg = getString(StringRes.GASearch_Result);
					errorMsg = String.format(errorMsg, searchResult.getCount());

				} else if (searchResult.getCount() > 1) {
					errorMsg = getString(StringRes.GASearch_Results);
					errorMsg = String.format(errorMsg, searchResult.getCount());
				}

				if (searchResult.isOver()) {
					errorMsg += getString(StringRes.GASearch_ResultOver);
				}

			} else {
				errorTitle = getString(StringRes.Alert_GAddressTitle);
				errorMsg = getString(StringRes.Alert_GAddressNoResult);
			}
		}

		dismissNetDialog();

		// List repositioning and alerts happen only when existPollingResponse returns false.
		if (!existPollingResponse(data)) {

			if ((interfaceId == 35)
					|| (interfaceId == 17)
					|| (interfaceId == 48)) {

				// After any of the three searches the first group is expanded, the list is
				// scrolled to the top and the detail view is reset.
				mListView.expandGroup(0);
				mListView.setSelection(0);
				mListView.requestFocus();

				resetCardView();
			}

			// The alert needs both a title and a message, so a GAL search with results still shows
			// its count message.
			if (!StringUtil.isEmpty(errorTitle) && !StringUtil.isEmpty(errorMsg)) {
				showAlert(errorTitle, errorMsg);
			}
		}

		return true;
	}

	/** カードリストのインタフェースを設定します。 */
	public void setCardListInterface(CardListListener cardListListener) {

		mCardListInterface = cardListListener;
	}

	/**
	 * A null selector makes the address items do nothing when chosen.
	 */
	public void setMailAddressSelectorInterface(MailAddressSelector inteface) {
		mAddressSelector = inteface;
	}
}
