/*
 * Shows a folder's address entries grouped by index key in an expandable list, lets the user open
 * an entry or pick one of its email addresses, and loads further pages on demand. Data reaches
 * onDataRequest in one of two ways: from a response left under the global key "AddressResponse",
 * or from postNetAccess after doNetAccess has run a 301 or 304 request. onDataRequest merges each
 * page into the index map addressList50 and hands it to the adapter. The shared entry moreItem
 * sits at the end of every group while the server reports more results, and tapping it starts the
 * next-page request. getItems and selectedItems flatten the same map for the hosting activity.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.state.ContactGrouping;
import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.AddressListActivity;
import jp.selrerex.android.ui.AddressViewActivity;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.RequestCodes;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.AddressExpandableAdapter;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressItem;
import jp.selrerex.common.data.address2.AddressListRequest;
import jp.selrerex.common.data.address2.AddressListResponse;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

/**
 * Keeps the folder params from its arguments, the paging state nextPageToken and moreOffest, and
 * the grouped list. Request id 301 reloads everything and id 304 fetches the next page.
 */
public class AddressListFragment extends BaseFragment implements AddressListActivity.AddressFragmentCallback, NetAccessListener {

	private final static String TAG = "AddressListFragment";

	private ExpandableListView listView;
	private AddressExpandableAdapter adapter;

	private AddressListActivity.AddressListParams params;
	/** 検索のnextpagetoken */
	private String nextPageToken;

	/**
	 * Offset sent with a next-page request when no nextPageToken is held. It starts at 1, rises by
	 * one after each 304 response and is set back to 1 when a 301 reload arrives.
	 */
	private int moreOffest = 1;

	/** もっと読む の時 に 表示リスト に追加する */
	private AddressEntry moreItem = AddressListActivity.moreItem;

	/** アドレス一覧Group展開フラグ */
	private boolean isExpandAllOpen = false;

	/** アドレス一覧リスト(索引単位) */
	private Map<String, List<AddressEntry>> addressList50;

	/**
	 * Stores params under "params" in the arguments bundle, so onCreate reads them back from
	 * getArguments.
	 */
	public static AddressListFragment getInstancce(AddressListActivity.AddressListParams params) {
		AddressListFragment fragment = new AddressListFragment();
		Bundle args = new Bundle();
		args.putSerializable("params", params);
		fragment.setArguments(args);
		return fragment;
	}

	// ====================================================
	// = AddressFragmentCallback method
	// ====================================================
	@Override
	public int getFragmentId() {
		// Fixed id returned through AddressFragmentCallback; the search fragment returns a
		// different constant.
		return 1310720;
	}

	@Override
	public List<AddressEntry> getItems() {
		// Flattens every group of addressList50 into one new list in the map's iteration order,
		// moreItem rows included. addressList50 starts null, so onDataRequest must have run first.
		List<AddressEntry> addresslist = new ArrayList<AddressEntry>();
		Iterator<List<AddressEntry>> it50 = addressList50.values().iterator();
		while (it50.hasNext()) {

			List<AddressEntry> adrList = it50.next();
			for (AddressEntry ac : adrList) {
				addresslist.add(ac);
			}
		}
		return addresslist;
	}

	/** 選択された名刺を返す */
	@Override
	public List<AddressEntry> selectedItems() {
		// Same walk as getItems, but keeps only entries whose isSelected is true. The result is a
		// new list, so adding or removing on it leaves the groups unchanged.
		List<AddressEntry> selectitems = new ArrayList<AddressEntry>();
		Iterator<List<AddressEntry>> it50 = addressList50.values().iterator();
		while (it50.hasNext()) {

			List<AddressEntry> adrList = it50.next();
			for (AddressEntry ac : adrList) {
				if (ac.isSelected()) {
					selectitems.add(ac);
				}
			} 
		}
		return selectitems;

	}

	// ====================================================
	// = override method
	// ====================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		params = (AddressListActivity.AddressListParams) args.getSerializable("params");

		// Registers both request ids with this fragment, so startNetAccess with either one is
		// answered by doNetAccess and postNetAccess here.
		addNetAccess(301, this);
		addNetAccess(304, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(AppResources.LayoutRes.addresslist_fragment, container, false);
		listView = (ExpandableListView) view.findViewById(AppResources.IdRes.AddressList_ExpandableList);
		final PaddingView pv = new PaddingView(getActivity());
		// The footer is added as not selectable, so taps on it raise no child click.
		listView.addFooterView(pv, null, false);

		// 表示アダプタ設定
		adapter = new AddressExpandableAdapter(getActivity(), getScaleLevel());
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		listView.requestFocus();
		// Taking focus on each touch while returning false keeps focus on the list and still lets
		// the event go on to scrolling and clicks.
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				listView.requestFocus();
				return false;
			}
		});

		final String selectMode = params.selectMode;

		adapter = new AddressExpandableAdapter(getActivity(), getScaleLevel());

		// Picks up a result that other code placed under the global key "AddressResponse".
		AddressResult data = (AddressResult) getGlobalObject("AddressResponse");
		// The response is handed over once and cleared, so a later onActivityCreated finds none
		// and shows the list already kept, if any.
		setGlobalObject("AddressResponse", null);
		// A fresh response is merged into any list already held. Otherwise a map kept in the field
		// from an earlier view is given to the new adapter. With neither, the list stays empty
		// until a request finishes.
		if (data != null) {
			onDataRequest(data);
		} else if (addressList50 != null) {
			adapter.setData(addressList50);
		}

		listView.setAdapter(adapter);
		// Unless expand-all is on, only one group stays open: expandPosition remembers the last
		// opened group. For example, opening group 3 while group 1 is open collapses group 1
		// first.
		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			int expandPosition = -1;

			@Override
			public void onGroupExpand(int groupPosition) {
				// 全展開の場合は、自動閉じるは使用しない
				if (isExpandAllOpen == false) {
					if (expandPosition != -1 && expandPosition != groupPosition && listView.isGroupExpanded(expandPosition)) {
						listView.collapseGroup(expandPosition);
					}
					expandPosition = groupPosition;
				}
			}

		});

		// 詳細クリック
		final ExpandableListView.OnChildClickListener detailClickListener = new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				AddressEntry selectedItem = adapter.getChild(groupPosition, childPosition);
				// A tap on moreItem loads the next page instead of opening a detail screen.
				if (moreItem.equals(selectedItem)) {
					startNetGetAddressMoreList();
				} else {
					Intent intent = AddressViewActivity.createIntent(getActivity(), params, selectedItem);
					intent.putExtra("Address", selectedItem);
					// Request code 110 returns to onActivityResult, where RESULT_OK reloads the
					// whole list.
					startActivityForResult(intent, 110);
				}
				return false;
			}
		};

		// 選択クリック
		final ExpandableListView.OnChildClickListener selectItemClickListener = new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				AddressEntry selectedItem = adapter.getChild(groupPosition, childPosition);
				if (moreItem.equals(selectedItem)) {
					// もっと読む の時は、moreOffest を使用するとする
					startNetGetAddressMoreList();
				} else {
					showAddressSelector(selectedItem);
				}

				return false;
			}
		};

		// Mode "Detail" opens the entry's detail screen on tap. Any other mode, null included,
		// toggles the entry's email selection instead.
		if (selectMode != null && selectMode.equals("Detail")) {

			listView.setOnChildClickListener(detailClickListener);

		} else {

			listView.setOnChildClickListener(selectItemClickListener);

		}
		// ExpandGroupを全展開意外は閉じなければならない
		boolean isExpandAllOpen = getSelrerexApplication().getAppPreferences().getBoolean("Addresslist_expand_autoOpen", true);
		// Reads the preference "Addresslist_expand_autoOpen" (default true) into a local with the
		// same name as the field. expandAllOpen stores it in the field, which turns off the
		// one-open-group rule, and expands the groups already loaded.
		expandAllOpen(isExpandAllOpen);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with code 110 triggers a full reload; other codes and cancelled results
		// leave the list as it is.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 110:

				startNetGetAddressList();

				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public ApiResponse doNetAccess(int requestCode, ApiRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// The request code is reduced to an interface id through RequestCodes. Ids 301 and 304
		// both call getAddressList and differ only in the paging fields their request carries; any
		// other id returns null.
		int interfaceId = RequestCodes.getNetInterfaceId(requestCode);
		AddressService service = (AddressService) getDataAccessInstance(AddressService.class);
		switch (interfaceId) {
		case 301:
		case 304:
			return service.getAddressList((AddressListRequest) request);
		default:
			break;
		}
		return null;
	}

	@Override
	public boolean postNetAccess(int requestCode, ApiResponse response) {
		int interfaceId = RequestCodes.getNetInterfaceId(requestCode);
		switch (interfaceId) {
		// A full reload drops the current groups and resets the offset to 1 before merging, so
		// onDataRequest builds a new map from this response.
		case 301:
			// リストを一旦クリアする
			addressList50.clear();
			addressList50 = null;
			moreOffest = 1;
			// 取得完了後のデータの更新
			AddressResult addressFolders = (AddressResult) response;
			onDataRequest(addressFolders);
			break;
		// The next page is merged into the existing groups and only then does the offset advance.
		// A later moreItem tap with no token therefore asks for the following page.
		case 304:

			AddressResult moreFolders = (AddressResult) response;
			onDataRequest(moreFolders);
			moreOffest++;
			break;
		default:
			break;
		}
		// Closes the progress dialog that the start methods opened, whichever id answered.
		dismissNetDialog();
		return true;
	}

	// ==========================================================
	// = original method
	// ==========================================================
	public void expandAllOpen(boolean isOpen) {
		// The flag is stored even when false, so the group-expand listener knows whether to
		// collapse other groups. When true, groups 0 to size-1 are expanded; for example, 5 index
		// keys open groups 0 through 4. A false value collapses nothing here.
		this.isExpandAllOpen = isOpen;
		if (isOpen == false) {
			return;
		}
		if (addressList50 != null && addressList50.size() > 0) {
			for (int i = 0; i < addressList50.size(); i++) {
				listView.expandGroup(i);
			}
		}
	}

	/** 名刺リストを展開する */
	@Override
	public void onDataRequest(AddressResult result) {
		// The token from this page replaces the previous one. A null or empty token makes the
		// next-page request fall back to moreOffest.
		AddressListResponse aLResponse = result.getAddresses();
		nextPageToken = aLResponse.getNextPageToken();

		// 50処理
		Map<String, List<AddressEntry>> toAddList = ContactGrouping.adr50List(aLResponse.getAddress());
		// Entries for a key already held are appended to that group's list, and new keys are added
		// with the page's list. For example, {A:[a1], K:[k1]} plus a page {A:[a2], S:[s1]} gives
		// {A:[a1,a2], K:[k1], S:[s1]}. The first page's map becomes addressList50 itself.
		if (addressList50 != null) {
			Iterator<Map.Entry<String, List<AddressEntry>>> ite = addressList50.entrySet().iterator();
			while (ite.hasNext()) {
				Map.Entry<String, List<AddressEntry>> current = ite.next();
				if (toAddList.containsKey(current.getKey())) {

					// 同じindexが存在する場合はデータを追加する
					List<AddressEntry> list = toAddList.get(current.getKey());
					if (list != null) {
						List<AddressEntry> currentlist = current.getValue();
						for (AddressEntry ca : list) {
							currentlist.add(ca);
						}

					}
				}
			}

			for (Map.Entry<String, List<AddressEntry>> added : toAddList.entrySet()) {
				if (!addressList50.containsKey(added.getKey())) {
					addressList50.put(added.getKey(), added.getValue());
				}
			}
		} else {
			addressList50 = toAddList;
		}
		// すべての名刺件数を求めるために
		int total = 0;
		// Each group loses its old moreItem before it is counted, so total counts real entries
		// only. moreItem is appended again only if this response reports isOver, so after the last
		// page no group shows it.
		Iterator<List<AddressEntry>> it50 = addressList50.values().iterator();
		while (it50.hasNext()) {

			List<AddressEntry> l = it50.next();
			// 本来はリストの一番後ろにつけなければならない??
			if (l.contains(moreItem)) {
				l.remove(moreItem);
			}

			total += l.size();
			// もっと読む は単位ごとにつける
			if (aLResponse.isOver()) {
				l.add(moreItem);
			}

		}
		Log.d(TAG, "list Total:" + total + " over:" + aLResponse.isOver());

		// Passes the whole merged map to the adapter again on each page.
		adapter.setData(addressList50);
	}

	/**
	 * With no email item, shows an alert and leaves selection unchanged. With exactly one, toggles
	 * it directly. With several, offers an action sheet whose rows each toggle their own address.
	 * notifyDataSetChanged redraws the rows so the new state shows.
	 */
	private void showAddressSelector(final AddressEntry addressHolder) {

		final List<AddressItem> addressList = addressHolder.getActionItems("email");
		if (addressList.size() <= 0) {

			String alertTitle = getString(AppResources.StringRes.CardList_SearchMailAddressTitle);
			String alertMessage = getString(AppResources.StringRes.CardList_SearchMailAddresNoData);
			showAlert(alertTitle, alertMessage);
			return;
		}

		if (addressList.size() == 1) {
			final AddressItem item = addressList.get(0);
			addressHolder.toggleSelectedItem(item);
			adapter.notifyDataSetChanged();

		} else {

			List<ActionSheetItem> actionList = new ArrayList<ActionSheetItem>();
			for (final AddressItem item : addressList) {
				ActionSheetItem asItem = new ActionSheetItem(item.getTextValue());
				asItem.setActinListener(new OnActionFiredListener() {
					@Override
					public void onActionFired() {
						addressHolder.toggleSelectedItem(item);
						adapter.notifyDataSetChanged();
					}
				});
				actionList.add(asItem);
			}

			ActionSheetDialog asDialog = createActionSheet();
			asDialog.setActionSheetItems(actionList);
			asDialog.setLogoutButtonEnable(false);
			showActionSheet(asDialog);
		}

	}

	// =================
	// = ｒｅｑｕｅｓｔ
	// =================

	/**
	 * 名刺リスト一覧の取得
	 */
	public void startNetGetAddressList() {
		// Sends a request with no token or offset, for the whole folder, and titles the dialog
		// with the folder name. PerfTimer brackets only this method's own work.
		long start = PerfTimer.start();
		String folderId = params.folderId;
		String folderName = params.folderName;
		int providerNo = params.providerNo;

		AddressListRequest request = new AddressListRequest(getSessionId(), providerNo, folderId);
		String title = getString(AppResources.StringRes.NetDialog_GetWithParam, folderName);
		showNetDialog(title);
		startNetAccess(301, request);
		PerfTimer.end(start);
	}

	/**
	 * 名刺リスト一覧次の取得
	 */
	public void startNetGetAddressMoreList() {

		long start = PerfTimer.start();
		String folderId = params.folderId;
		String folderName = params.folderName;
		int providerNo = params.providerNo;

		AddressListRequest request = new AddressListRequest(getSessionId(), providerNo, folderId);
		// Token paging is used when the last response gave a token. Otherwise the page comes from
		// moreOffest: for example 1 right after a reload, 2 after one more page.
		if (!StringUtil.isEmpty(nextPageToken)) {
			request.setNextPageToken(nextPageToken);
		} else {
			request.setOffset(moreOffest);
		}

		String title = getString(AppResources.StringRes.NetDialog_GetWithParam, folderName);
		showNetDialog(title);
		startNetAccess(304, request);
		PerfTimer.end(start);
	}

}
