/*
 * Shows the contacts of one address folder in an expandable list, filled from a shared global
 * cache or fetched over the network, and lets the user either open a contact or, in selection
 * mode, pick one of its mail addresses. The host passes the folder, the mode and any earlier
 * selection through onDataRequest. Then onCreate registers the two network requests, onCreateView
 * binds the views, and onActivityCreated wires the listeners and fills the adapter from the cache.
 * Fetch and keyword-search requests are started with startNetAccess, run in doNetAccess, and
 * applied to the list in postNetAccess. The selected group and child positions survive save and
 * restore, and on resume they are used to expand the list, select the contact and report it to the
 * host interface.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.state.AddressListHelper;
import jp.selrerex.android.data.state.SearchResultState;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.resource.AppResources.DrawableRes;
import jp.selrerex.android.resource.AppResources.IdRes;
import jp.selrerex.android.resource.AppResources.LayoutRes;
import jp.selrerex.android.resource.AppResources.StringRes;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.MssEditActivity;
import jp.selrerex.android.ui.MssHolderListActivity;
import jp.selrerex.android.ui.MssSearchModalActivity;
import jp.selrerex.android.ui.util.RequestCodes;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.CardListExpandableAdapter;
import jp.selrerex.android.ui.view.TapGestureListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mss.MssService;
import jp.selrerex.common.data.mss.FolderNode;
import jp.selrerex.common.data.mss.Contact;
import jp.selrerex.common.data.mss.ContactPage;
import jp.selrerex.common.data.mss.ListQuery;
import jp.selrerex.common.data.mss.KeywordQuery;
import jp.selrerex.common.data.mss.SearchTarget;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtil;

/**
 * 個人アドレスや会社アドレスなどのアドレス階層を一覧表示するフラグメント
 */
public class PersonalAddressListFragment extends BaseFragment implements
		NetAccessListener {
	private static final String TAG = "PersonalAddressListFrag";
	/**
	 * アドレス選択モードの有無
	 */
	public static final String SELECT_KEY = "AddressSelect";
	/**
	 * アドレス階層の情報<br>
	 * FolderNode型
	 */
	public static final String ADDRESS_HOLDER_KEY = "AddressHolder";

	/**
	 * 選択アドレスのグループ位置
	 */
	public static final String SELECT_GROUP_POS_KEY = "SelectGroupPos";

	/**
	 * 選択アドレスのインデックス
	 */
	public static final String SELECT_ADDRESS_POS_KEY = "SelectAddressPos";

	/**
	 * 未選択を示すインデックス
	 */
	public static final int NO_SELECT = -1;
	/**
	 * 検索結果の内部キー
	 */
	public static final int RESULT_FOR_SEARCH_KEY = 10;
	/**
	 * グループ名変更の内部キー
	 */
	public static final int RESULT_FOR_MODIFY_GROUP = 20;
	/**
	 * アドレス表示の内部キー
	 */
	public static final int RESULT_FOR_ADDERSS_VIEW = 30;

	/**
	 * 保存返送の内部キー
	 */
	public static final int RESULT_FOR_SAVE_ADDRESS = 40;

	/**
	 * アドレス一覧の結果書き込みキー
	 */
	private static final String ADDRESS_LIST_RESPONSE_KEY = "AddressListResponse";

	/**
	 * 選択メールアドレスの意図書き込みキー
	 */
	public static final String RESULT_MAIL_ADDRESS = "MailAddress";

	/**
	 * 選択モード<br>
	 * true->アドレスが選択される
	 */
	private boolean mSelect;

	/**
	 * 表示アドレス階層
	 */
	private FolderNode mMssHolder;

	/**
	 * 選択グループ位置
	 */
	private int mSelectGroupPos;
	/**
	 * 選択アドレス位置
	 */
	private int mSelectAddressPos;

	/**
	 * 表示リスト
	 */
	private ExpandableListView mListView;
	/**
	 * 表示要素のアダプター
	 */
	private CardListExpandableAdapter mAdapter;

	/**
	 * 検索時テキストビュー
	 */
	private EditText mSearchText;

	/**
	 * 検索ボタン
	 */
	private Button mSearchBtn;

	/**
	 * 初回起動かの判定フラグ
	 */
	private boolean mFirstMet = true;

	/**
	 * タップ検出用機能
	 */
	private GestureDetector mTapDetector;

	/**
	 * メールアドレス選択者
	 */
	private MailAddressSelector mMailAddressSelector;

	/**
	 * アドレス一覧の受信情報
	 */
	private ContactPage mAddressData;

	/**
	 * アドレス階層内アドレス
	 */
	private List<Contact> mAddressList = null;

	/**
	 * アドレス表示のインターフェイス
	 */
	private PersonalAddressListInterface mInterface;

	/**
	 * メールアドレス選択者<br>
	 * アドレス選択モードでの動作を提供。
	 */
	public interface MailAddressSelector {
		/**
		 * Receives an Intent whose RESULT_MAIL_ADDRESS extra holds the one address the user tapped
		 * in the action sheet built by showAddressSelector.
		 */
		void selectAddress(Intent data);
	}

	/**
	 * アドレス表示インターフェイス<br>
	 * アドレス表示の簡略動作を提供
	 */
	public interface PersonalAddressListInterface {
		/**
		 * アドレス情報を表示させる
		 * @param data 表示するアドレス
		 */
		void showAddress(Intent data);

		/**
		 * アドレス情報に更新をかける<br>
		 * 選択タイミング以外でも実行される場合がある
		 * @param data 更新アドレス
		 */
		void updateAddress(Intent data);
	}

	/**
	 * 全グループを閉じる
	 */
	private void collapseAllGroups() {
		// The group count is read once from the adapter before the loop, and each group is
		// collapsed. The only caller is postNetAccess after a fresh list load, so no group stays
		// expanded from the previous data.
		int groupCount = mAdapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			mListView.collapseGroup(i);
		}
	}

	/**
	 * アドレスリスト取得<br>
	 * アドレスリスト取得データの初期値を作成し実行。
	 */
	private void doGetAddressList() {
		// If no service item matches "Mss.do", the method returns at once with no dialog and no
		// request. The folder id of mMssHolder is sent as the target, so mMssHolder must be
		// non-null here. postNetAccess dismisses the dialog shown below.
		ServiceItem serviceItem = ServiceFilters.getServiceItem(
				getServiceList(), "Mss.do");
		if (serviceItem == null)
			return;

		String sessionId = getSessionId();
		int providerNo = serviceItem.getProviderNo();
		String mailAddress = mMssHolder.getFolderId();

		ListQuery query = new ListQuery(sessionId, providerNo, mailAddress);
		showNetDialog(getString(StringRes.NetDialog_GetAddressList));
		// Request code 43 is registered in onCreate and sent to getAddressList by doNetAccess.
		startNetAccess(43, query);
	}

	/**
	 * アドレスリスト内で検索
	 * @param mode 検索モード
	 * @param searchKey 検索キー
	 * @return 実行が正常に開始された場合は<code>true</code>
	 */
	private boolean doSearchAddressList(final SearchTarget mode,
			final String searchKey) {
		// Uses the same service lookup as doGetAddressList, but returns false when no item is
		// found, so doSearchAction can tell the editor listener that nothing was started.
		ServiceItem serviceItem = ServiceFilters.getServiceItem(
				getServiceList(), "Mss.do");
		if (serviceItem == null)
			return false;

		String sessionId = getSessionId();
		int providerNo = serviceItem.getProviderNo();
		String mailAddress = mMssHolder.getFolderId();

		KeywordQuery query = new KeywordQuery(sessionId, providerNo,
				mailAddress, mode, searchKey);
		showNetDialog(getString(StringRes.NetDialog_AddressSearchList));
		// Request code 44 is sent to searchAddressList, and postNetAccess puts its result into the
		// adapter's search list.
		startNetAccess(44, query);
		return true;
	}

	private void getAddressData() {
		// Reads the last fetched page from the global object store. When nothing is cached, both
		// mAddressData and mAddressList become null, and createAddressList50 then receives null.
		mAddressData = (ContactPage) getGlobalObject(ADDRESS_LIST_RESPONSE_KEY);
		mAddressList = (mAddressData == null ? null : mAddressData.getMssList());
	}

	/**
	 * ネットワークアクセス時に呼び出される<br>
	 * アドレス一覧取得のネットアクセスを行う
	 * @param query 受信パラメータデータ
	 * @return 受信データ
	 * @throws AccountException アカウントの検証処理に失敗した場合
	 * @throws CommunicationException 通信に失敗した場合
	 * @throws ServerException サーバーからエラーを受け取った場合
	 * @throws RequestException その他の例外が発生した場合
	 * @throws ResourceException システム資源の取得に失敗した場合
	 * @throws SslConnectionException SSL/TLSの接続に失敗した場合
	 * @throws ValidationException 検証で失敗があった場合
	 * @throws SessionException セッションを有効に使用出来ていない場合
	 */
	private ContactPage getAddressList(final ListQuery query)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// Looks up the MssService data access instance by class and passes the query to it. Any
		// failure is thrown to the caller of doNetAccess as one of the declared exceptions.
		MssService service = (MssService) getDataAccessInstance(MssService.class);
		return service.getMssList(query);
	}

	/**
	 * メニューにグループ変更アクションを挿入しに行く
	 */
	private void prepareMenuActionSheet() {
		// アドレス選択モードのときは表示しない
		if (mSelect)
			return;

		// The group-edit action is offered when mMssHolder is null or allows group editing. Only a
		// holder that refuses group editing, or selection mode, removes the menu entry.
		if (mMssHolder != null) {
			if (mMssHolder.canEditGroup() == false)
				return;
		}

		List<ActionSheetItem> list = new ArrayList<ActionSheetItem>(1);
		String name = getString(StringRes.AddressList_ModifyGroupName);
		ActionSheetItem modifyGroup = new ActionSheetItem(name);
		modifyGroup.setActinListener(new OnActionFiredListener() {
			@Override
			public void onActionFired() {
				// Opens MssHolderListActivity with ActionMode set to RESULT_FOR_MODIFY_GROUP. This
				// fragment's onActivityResult has no case for that request code and only passes it
				// to the superclass.
				Intent intent = new Intent(getActivity(),
						MssHolderListActivity.class);
				intent.putExtra("ActionMode",
						RESULT_FOR_MODIFY_GROUP);
				startActivityForResult(intent, RESULT_FOR_MODIFY_GROUP);
			}
		});
		list.add(modifyGroup);
		setMenuActionSheetItem(list);
	}

	/**
	 * Works like getAddressList but for keyword queries, and is reached through request code 44.
	 */
	private ContactPage searchAddressList(final KeywordQuery query)
			throws McopException, NetworkException {
		MssService service = (MssService) getDataAccessInstance(MssService.class);
		return service.searchMssList(query);
	}

	private void setAddressView(final Contact data) {
		// Does nothing when no host interface is set. With no recorded selection (both positions
		// NO_SELECT) or no contact, the host gets updateAddress. It gets showAddress only for a
		// real contact with a recorded selection. For example, after a reload postNetAccess passes
		// null, so updateAddress receives an Intent that holds only the folder.
		if (mInterface != null) {
			Intent intent = new Intent();
			if (data != null)
				intent.putExtra("AddressItem", data);
			intent.putExtra(ADDRESS_HOLDER_KEY, mMssHolder);
			if (mSelectGroupPos == NO_SELECT && mSelectAddressPos == NO_SELECT)
				mInterface.updateAddress(intent);
			else {
				if (data == null)
					mInterface.updateAddress(intent);
				else
					mInterface.showAddress(intent);
			}
		}
	}

	private void setToolbarItem() {
		// Items are added only when this fragment controls the toolbar. The array always has three
		// slots, and any item that was not created, history among them here, is passed as null.
		if (getEnableToolbarControl() == false)
			return;

		ToolbarItem search = null;
		ToolbarItem history = null;
		ToolbarItem newItem = null;

		Resources res = getResources();

		if (mMssHolder != null) {
			if (mMssHolder.canSearch()) {
				// Search opens the modal search screen with company search turned off. Its answer
				// comes back to onActivityResult under RESULT_FOR_SEARCH_KEY.
				search = new ToolbarItem("Search", res
						.getDrawable(DrawableRes.toolbar_ic_search));
				search.setActionListener(new ItemActionListener() {
					@Override
					public void onActionFired() {
						Intent intent = new Intent(getActivity(),
								MssSearchModalActivity.class);
						intent.putExtra("BooleanIsCompanySearch", false);
						startActivityForResult(intent, RESULT_FOR_SEARCH_KEY);
					}
				});
			}
			// Creating a new contact is hidden in selection mode, even when the holder allows it.
			if (mSelect == false && mMssHolder.canNew()) {
				newItem = new ToolbarItem("New", res
						.getDrawable(DrawableRes.toolbar_ic_new));
				newItem.setActionListener(new ItemActionListener() {
					@Override
					public void onActionFired() {
						showEditAddress();
					}
				});
			}
		}
		addToolbarItems(new ToolbarItem[] { search, history, newItem });
	}

	private void showAddressSelector(final Contact data) {
		// Builds up to three action sheet items, one for each non-empty address, in the order
		// email1, email2, email3. The addresses are kept in final locals so that each listener
		// still passes its own address after this method returns.
		if (data == null)
			return;

		final String mail1 = data.getEmail1();
		final String mail2 = data.getEmail2();
		final String mail3 = data.getEmail3();

		ActionSheetDialog dialog = createActionSheet();
		List<ActionSheetItem> menuItems = new ArrayList<ActionSheetItem>(3);
		if (StringUtil.isEmpty(mail1) == false) {
			ActionSheetItem item = new ActionSheetItem(mail1);
			item.setActinListener(new OnActionFiredListener() {

				@Override
				public void onActionFired() {
					if (mMailAddressSelector != null)
						mMailAddressSelector
								.selectAddress(createMailSelectResult(mail1));
				}
			});
			menuItems.add(item);
		}

		if (StringUtil.isEmpty(mail2) == false) {
			ActionSheetItem item = new ActionSheetItem(mail2);
			item.setActinListener(new OnActionFiredListener() {
				@Override
				public void onActionFired() {
					if (mMailAddressSelector != null)
						mMailAddressSelector
								.selectAddress(createMailSelectResult(mail2));
				}
			});
			menuItems.add(item);
		}

		if (StringUtil.isEmpty(mail3) == false) {
			ActionSheetItem item = new ActionSheetItem(mail3);
			item.setActinListener(new OnActionFiredListener() {
				@Override
				public void onActionFired() {
					if (mMailAddressSelector != null)
						mMailAddressSelector
								.selectAddress(createMailSelectResult(mail3));
				}
			});
			menuItems.add(item);
		}

		// メールアドレスがすべて存在しない場合
		if (menuItems.size() > 0) {
			// Reached when at least one address was non-empty. The sheet is shown with its logout
			// button turned off.
			dialog.setActionSheetItems(menuItems);
			dialog.setLogoutButtonEnable(false);
			showActionSheet(dialog);
		} else {
			// When all three addresses are empty, no sheet appears and this alert is shown
			// instead.
			showAlert(getString(StringRes.AddressList_AlertTitle),
					getString(StringRes.CardList_SearchMailAddresNoData));
		}

	}

	private Intent createMailSelectResult(final String mailAddress) {
		// The result Intent carries only the chosen address, under RESULT_MAIL_ADDRESS.
		Intent result = new Intent();
		result.putExtra(RESULT_MAIL_ADDRESS, mailAddress);
		return result;
	}

	private void showEditAddress() {
		// Opens the editor for a new contact in the current folder. A RESULT_OK return makes
		// onActivityResult reload the whole list from the server.
		Intent intent = new Intent(getActivity(), MssEditActivity.class);
		intent.putExtra(ADDRESS_HOLDER_KEY, mMssHolder);
		startActivityForResult(intent, RESULT_FOR_SAVE_ADDRESS);
	}

	private void updateNotify() {
		// Reloads the cache fields first so the adapter is rebuilt from the current global page,
		// then takes focus away from the search field.
		getAddressData();
		AddressListHelper.createAddressList50(mAddressList, mAdapter);
		performOnLostFocus(mSearchText);
	}

	@Override
	public ApiResponse doNetAccess(int requestCode, ApiRequest data)
			throws McopException, NetworkException {
		// Chooses the work by the interface id taken from the request code. Any id other than 43
		// or 44 returns null.
		switch (RequestCodes.getNetInterfaceId(requestCode)) {
		case 43:
			return getAddressList((ListQuery) data);

		case 44:
			return searchAddressList((KeywordQuery) data);
		}
		return null;
	}

	@Override
	public int getFragmentId() {
		return 458752;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The padding footer is added before setAdapter, which older Android releases require for
		// footers, and it is passed as not selectable.
		mListView.addFooterView(new PaddingView(getActivity()), null, false);
		mListView.setAdapter(mAdapter);
		mListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition, long id) {
						// The tapped position is stored before anything else, so onSaveInstance
						// saves it and onResume can select it again.
						mSelectGroupPos = groupPosition;
						mSelectAddressPos = childPosition;

						performOnLostFocus(mSearchText);
						final Contact data = (Contact) mAdapter.getChild(
								groupPosition, childPosition);
						// In normal mode the contact is reported to the host. In selection mode
						// the user instead picks one of its mail addresses.
						if (mSelect == false) {
							setAddressView(data);
						} else {
							showAddressSelector(data);
						}

						// Returning false leaves the click unconsumed, so the list's own handling
						// still runs.
						return false;
					}
				});

		mListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						performOnLostFocus(mSearchText);
						// Returning false lets the list expand or collapse the group as usual
						// after focus leaves the search field.
						return false;
					}
				});

		mSearchText.setHint(StringRes.AddressList_SimpleSearchHint);
		mSearchText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				performOnGetForcus(v);
			}
		});

		mSearchText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// The return value tells the EditText whether the action was handled. An
						// empty key, or no matching service item, returns false.
						return doSearchAction();
					}

				});
		mSearchText.setOnFocusChangeListener(handleToolbarListener());

		mSearchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doSearchAction();
			}

		});

		// A tap on the list takes focus away from the search field. Returning false keeps
		// scrolling and item clicks working.
		mListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// タップを確認する
				if (mTapDetector.onTouchEvent(event)) {
					// フォーカスが当たっていた場合、はずす
					if (mSearchText.hasFocus()) {
						performOnLostFocus(mSearchText);
					}
				}
				return false;
			}

		});

		// The toolbar, the menu and the list contents all depend on mMssHolder and mSelect, so
		// onDataRequest must already have run.
		setToolbarItem();
		prepareMenuActionSheet();
		updateNotify();
	}

	private boolean doSearchAction() {
		// Empty input starts nothing. Otherwise the keyboard is hidden and the text is searched
		// with SearchTarget.ANY.
		String searchKey = mSearchText.getText().toString();
		if (StringUtil.isEmpty(searchKey))
			return false;

		dismissInputMethodKey(mSearchText);
		return doSearchAddressList(SearchTarget.ANY, searchKey);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled here. Every result still reaches the superclass
		// afterwards.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case RESULT_FOR_SEARCH_KEY: {
				// data is used without a null check, so the search screen must return an Intent
				// with RESULT_OK. In debug mode, ResultMode must also be present for
				// mode.toString().
				String key = data.getStringExtra("Result-String");
				SearchTarget mode = (SearchTarget) data
						.getSerializableExtra("ResultMode");
				if (isDebugMode())
					Log.i(TAG, String.format("SearchMode [%s] SearchKey [%s]",
							mode.toString(), key));
				if (StringUtil.isEmpty(key) == false)
					doSearchAddressList(mode, key);
				// The search field is cleared even when the returned key was empty and no search
				// started.
				mSearchText.setText("");
				break;
			}
			case RESULT_FOR_ADDERSS_VIEW:
			// Coming back from the view or the editor clears the remembered selection and reloads
			// the folder. postNetAccess then rebuilds the list and sends updateAddress with no
			// contact.
			case RESULT_FOR_SAVE_ADDRESS: {
				mSelectGroupPos = NO_SELECT;
				mSelectAddressPos = NO_SELECT;
				doGetAddressList();
			}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both request codes must be registered here before doGetAddressList or
		// doSearchAddressList can start them.
		addNetAccess(43, this);
		addNetAccess(44, this);

		// The adapter is created before any view exists, so onRestoreInstance and
		// onActivityCreated can both fill it.
		mAdapter = new CardListExpandableAdapter(getActivity(), getScaleLevel());
		// The same detector is used by the list's touch listener and by onTouchEvent to recognise
		// taps.
		mTapDetector = new GestureDetector(new TapGestureListener());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutRes.cardlist_fragment, container,
				false);
		mListView = (ExpandableListView) view
				.findViewById(IdRes.CardList_ExpandableList);
		// The input field and the button are both looked up inside the included search bar,
		// CardList_Search.
		mSearchText = (EditText) view.findViewById(IdRes.CardList_Search)
				.findViewById(IdRes.Search_Input);
		mSearchBtn = (Button) view.findViewById(IdRes.CardList_Search)
				.findViewById(IdRes.Search_Btn);
		return view;
	}

	public void onDataRequest(Intent data) {
		// The host calls this with its Intent. Missing extras default to normal mode and NO_SELECT
		// positions. A missing holder is only logged, but later requests read its folder id.
		mSelect = data.getBooleanExtra(SELECT_KEY, false);
		mMssHolder = (FolderNode) data
				.getSerializableExtra(ADDRESS_HOLDER_KEY);
		if (mMssHolder == null)
			Log.w(TAG, "Target Holder data is null");
		else if (isDebugMode())
			Log.i(TAG,
					String.format("AddressType [%s] canNew[%s]", mMssHolder
							.getType().toString(), Boolean.toString(mMssHolder
							.canNew())));

		mSelectGroupPos = data.getIntExtra(SELECT_GROUP_POS_KEY, NO_SELECT);
		mSelectAddressPos = data.getIntExtra(SELECT_ADDRESS_POS_KEY, NO_SELECT);
		Log.v(TAG, String.format("set group[%d] child[%d]",mSelectGroupPos, mSelectAddressPos ));
	}

	@Override
	public void onRestoreInstance(Serializable instance) {
		// The cached page is reloaded first, so the adapter is rebuilt from it before the saved
		// search results are put on top. A null state leaves the values from onDataRequest in
		// place and the adapter untouched.
		super.onRestoreInstance(instance);

		getAddressData();

		SearchResultState state = (SearchResultState) instance;
		if (state != null) {
			mSelect = state.isSelect();
			mFirstMet = state.isFirstMet();

			mSelectGroupPos = state.getSelectGroupPos();
			mSelectAddressPos = state.getSelectAddressPos();
			Log.v(TAG, String.format("restore group[%d] child[%d]",mSelectGroupPos, mSelectAddressPos ));
			
			List<Contact> searchList = state.getSearchResultList();
			AddressListHelper.createAddressList50(mAddressList, mAdapter);
			mAdapter.updateSearchList(searchList);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The cached page, which may be null, goes to the AddressListHelper in the ui.async
		// package, not the imported data.state one used elsewhere, together with the list and the
		// adapter.
		ContactPage contactPage;
		contactPage = (ContactPage) getGlobalObject(ADDRESS_LIST_RESPONSE_KEY);
		jp.selrerex.android.ui.async.AddressListHelper.start((BaseActivity) getActivity(), mListView,
				mAdapter, contactPage);

		// Posted so that it runs later on the UI thread, after onResume has returned.
		mListView.post(new Runnable() {

			@Override
			public void run() {
				Contact updateItem = null;

				if (mSelectGroupPos != NO_SELECT
						&& mSelectAddressPos != NO_SELECT) {
					// Both positions are checked against the adapter's current sizes, because the
					// data may have changed since they were stored. For example, group 2 child 5
					// is skipped when group 2 now has 3 children, and updateItem stays null.
					if ((mSelectGroupPos >= 0 && (mSelectGroupPos < mAdapter
							.getGroupCount()))
							&& (mSelectAddressPos >= 0 && (mSelectAddressPos < mAdapter
									.getChildrenCount(mSelectGroupPos)))) {
						if (isDebugMode())
							Log.d(TAG,
									String.format("show group:%d  child:%d",
											mSelectGroupPos, mSelectAddressPos));
						mListView.expandGroup(mSelectGroupPos);
						mListView.setSelectedChild(mSelectGroupPos,
								mSelectAddressPos, true);
						updateItem = (Contact) mAdapter
								.getChild(mSelectGroupPos, mSelectAddressPos);
					}
				} 
								
				// Here the host always gets updateAddress, even with no valid selection, and then
				// the AddressItem extra is null.
				if (mInterface != null) {
					Intent intent = new Intent();
					intent.putExtra("AddressItem", updateItem);
					intent.putExtra(ADDRESS_HOLDER_KEY, mMssHolder);
					mInterface.updateAddress(intent);
				}

				// Set to false after the first resume. The value is carried through onSaveInstance
				// and onRestoreInstance.
				if (mFirstMet) {
					if (isDebugMode())
						Log.v(TAG, "First met");
					mFirstMet = false;
				}
				mListView.requestFocus();
			}
		});
	}

	@Override
	public Serializable onSaveInstance() {
		// Saves the mode, the first-run flag, the current search results and the selection. The
		// full list is not saved, because onRestoreInstance reads it again from the global cache.
		SearchResultState state = new SearchResultState();
		state.setSelect(mSelect);
		state.setFirstMet(mFirstMet);
		state.setSearchResultList(mAdapter.getSearchList());
		state.setSelectGroupPos(mSelectGroupPos);
		state.setSelectAddressPos(mSelectAddressPos);
		Log.v(TAG, String.format("save group[%d] child[%d]",mSelectGroupPos, mSelectAddressPos ));
		return state;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// タップを確認する
		if (mTapDetector.onTouchEvent(event)) {
			// フォーカスが当たっていた場合、はずす
			if (mSearchText.hasFocus()) {
				performOnLostFocus(mSearchText);
			}
		}
		// Uses the same tap handling as the list's touch listener, then lets the superclass decide
		// the return value.
		return super.onTouchEvent(event);
	}

	@Override
	public boolean postNetAccess(int requestCode, ApiResponse result) {
		String title = null;
		String msg = null;

		switch (RequestCodes.getNetInterfaceId(requestCode)) {
		case 43: {
			// A fetched page is cached and applied only when its list is non-null, and an empty
			// list still replaces the cache. After caching, the page is read back, the adapter is
			// rebuilt, all groups are collapsed and the search text is cleared.
			ContactPage addressData = (ContactPage) result;
			List<Contact> list = addressData.getMssList();
			if (list != null && list.size() >= 0) {
				setGlobalObject(ADDRESS_LIST_RESPONSE_KEY, addressData);
				getAddressData();
				AddressListHelper.createAddressList50(mAddressList, mAdapter);
				collapseAllGroups();
				mSearchText.setText("");
			}
			// Runs even when the list was null, sending the host updateAddress with no contact.
			setAddressView(null);
			break;
		}
		case 44: {
			// Search results replace the adapter's search list, and group 0 is expanded to show
			// them.
			List<Contact> list = ((ContactPage) result).getMssList();
			mAdapter.updateSearchList(list);
			mListView.expandGroup(0);
			mListView.requestFocus();
			setAddressView(null);
			// A null or empty result list leads to a no-results alert, shown after the dialog is
			// dismissed.
			if (list == null || list.size() == 0) {
				title = getString(StringRes.AddressSearch_SearchTitle);
				msg = getString(StringRes.AddressSearch_SearchNoResult);
			}

			break;
		}
		}

		// The progress dialog is dismissed for every request code. The alert appears only when
		// both a title and a message were set.
		dismissNetDialog();
		if (StringUtil.isEmpty(title) == false && StringUtil.isEmpty(msg) == false)
			showAlert(title, msg);
		return true;
	}

	/**
	 * メールアドレス選択者を設定
	 * @param listener メールアドレス選択者
	 */
	public void setMailAddressSelector(MailAddressSelector listener) {
		// Without a selector, picking an address in selection mode does nothing.
		mMailAddressSelector = listener;
	}

	/**
	 * アドレス表示のインターフェイスを設定
	 * @param listener アドレス表示のインターフェイス
	 */
	public void setPersonalAddressListInterface(PersonalAddressListInterface listener) {
		// Without this listener, setAddressView and the posted step in onResume send no
		// notifications at all.
		mInterface = listener;
	}
}
