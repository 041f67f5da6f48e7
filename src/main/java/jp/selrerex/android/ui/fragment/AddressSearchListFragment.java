/*
 * Shows keyword search results for a folder as a flat list, lets the user open an entry or pick
 * one of its email addresses, and appends more results when the moreItem row is tapped. Results
 * arrive from a response left under the global key "AddressResponse", or from request id 100,
 * which doNetAccess sends through searchAddress and postNetAccess passes to onDataRequest.
 * onDataRequest appends each page to addressList and keeps the shared moreItem at its end while
 * more results exist. The keyword and folder params come from the arguments set by getInstancce.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.AddressListActivity;
import jp.selrerex.android.ui.AddressViewActivity;
import jp.selrerex.android.ui.util.RequestCodes;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.AddressListAdapter2;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressItem;
import jp.selrerex.common.data.address2.AddressListResponse;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.data.address2.SearchCondition;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

public class AddressSearchListFragment extends BaseFragment implements AddressListActivity.AddressFragmentCallback {
	private final static String TAG = "AddressSearchListFragment";

	public static final String ADDRESS_SEARCHKEYWORD = "searchKeyword";

	private ListView listView;
	private AddressListAdapter2 adapter;
	private List<AddressEntry> addressList;
	private AddressListActivity.AddressListParams params;
	/** 検索のnextpagetoken */
	private String nextPageToken;
	/** 検索キーワード */
	private String searchKeyword;

	private AddressEntry moreItem = AddressListActivity.moreItem;
	/**
	 * Offset sent with the next search when no token is held. It starts at 1 and rises by one
	 * after every search response.
	 */
	private int moreOffest = 1;

	/**
	 * Stores the keyword beside params so onCreate restores both. An empty keyword later makes
	 * startNetSearchAddress do nothing.
	 */
	public static AddressSearchListFragment getInstancce(AddressListActivity.AddressListParams params, String searchKeyword) {
		AddressSearchListFragment fragment = new AddressSearchListFragment();
		Bundle args = new Bundle();
		args.putSerializable("params", params);
		args.putString(ADDRESS_SEARCHKEYWORD, searchKeyword);
		fragment.setArguments(args);
		return fragment;
	}

	// ====================================================
	// = AddressFragmentCallback method
	// ====================================================
	@Override
	public int getFragmentId() {
		// Fixed id returned through AddressFragmentCallback; the grouped list fragment returns a
		// different constant.
		return 1376256;
	}
	
	@Override
	public List<AddressEntry> getItems() {
		// Returns the held list itself, moreItem included when more results exist, or null before
		// any data has arrived.
		return addressList;
	}

	/** 選択された名刺を返す */
	@Override
	public List<AddressEntry> selectedItems() {
		// Needs addressList to be loaded. Returns a new list of the entries whose isSelected is
		// true.
		List<AddressEntry> selectitems = new ArrayList<AddressEntry>();
		for (AddressEntry ac : addressList) {
			if (ac.isSelected()) {
				selectitems.add(ac);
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
		searchKeyword = args.getString(ADDRESS_SEARCHKEYWORD);

		// Only request id 100 is registered, so postNetAccess here handles search responses only.
		addNetAccess(100, this);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(AppResources.LayoutRes.addresssearchlist_fragment, container, false);
		listView = (ListView) view.findViewById(AppResources.IdRes.AddressSearch_List);
		final PaddingView pv = new PaddingView(getActivity());
		listView.addFooterView(pv, null, false);

		// 表示アダプタ設定
		adapter = new AddressListAdapter2(getActivity(), getScaleLevel());
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		listView.requestFocus();
		listView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				listView.requestFocus();
				return false;
			}
		});
		
		final String selectMode = params.selectMode;

		// The response is consumed and its key cleared. A later call then reuses addressList
		// instead of appending the same result a second time.
		AddressResult data = (AddressResult) getGlobalObject("AddressResponse");
		setGlobalObject("AddressResponse", null);

		adapter = new AddressListAdapter2(getActivity(), getScaleLevel());
		if (data != null) {
			onDataRequest(data);
		} else if (addressList != null) {
			adapter.setData(addressList);
		}

		// Handing the adapter to the list comes after loading, so the first draw already has any
		// data held.
		listView.setAdapter(adapter);

		// 詳細クリック
		final AdapterView.OnItemClickListener detailClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the row through the ListView; since only a footer is added, positions
				// match the adapter's. A tap on moreItem fetches the next page.
				AddressEntry selectedItem = (AddressEntry) listView.getItemAtPosition(position);
				if (moreItem.equals(selectedItem)) {
					// もっと読む の時は、moreOffest を使用するとする
					startNetSearchAddress();
				} else {
					Intent intent = AddressViewActivity.createIntent(getActivity(), params, selectedItem);
					intent.putExtra("Address", selectedItem);
					startActivityForResult(intent, 110);
				}

			}

		};
		// 選択クリック
		final AdapterView.OnItemClickListener selectItemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the row from the adapter by the clicked position.
				AddressEntry selectedItem = adapter.getItem(position);
				if (moreItem.equals(selectedItem)) {
					// もっと読む の時は、moreOffest を使用するとする
					startNetSearchAddress();
				} else {
					showAddressSelector(selectedItem);
				}

			}

		};
		// Mode "Detail" opens the detail screen. Any other mode, null included, toggles email
		// selection.
		if (selectMode != null && selectMode.equals("Detail")) {

			listView.setOnItemClickListener(detailClickListener);

		} else {

			listView.setOnItemClickListener(selectItemClickListener);

		}

	}

	@Override
	public ApiResponse doNetAccess(int requestCode, ApiRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// Id 100 runs searchAddress with the SearchCondition built in startNetSearchAddress; other
		// ids return null.
		int interfaceId = RequestCodes.getNetInterfaceId(requestCode);
		AddressService service = (AddressService) getDataAccessInstance(AddressService.class);
		switch (interfaceId) {
		case 100:
			return service.searchAddress((SearchCondition) request);
		default:
			break;
		}
		return null;
	}

	@Override
	public boolean postNetAccess(int requestCode, ApiResponse response) {
		int interfaceId = RequestCodes.getNetInterfaceId(requestCode);
		switch (interfaceId) {
		case 100:

			AddressResult searchFolders = (AddressResult) response;
			onDataRequest(searchFolders);
			// The offset advances after every response, so the next request without a token asks
			// for the following page.
			moreOffest++;
			break;
		default:
			break;
		}
		dismissNetDialog();
		return true;
	}

	// ==========================================================
	// = original method 
	// ==========================================================

	/** 検索結果を展開する */
	@Override
	public void onDataRequest(AddressResult addressResult) {
		AddressListResponse aLResponse = addressResult.getAddresses();
		// This page's token replaces the previous one. A null or empty token makes the next search
		// fall back to moreOffest.
		nextPageToken = aLResponse.getNextPageToken();

		// The first page's list becomes addressList itself; later pages are appended. The old
		// moreItem is then removed and appended at the end only when isOver holds. For example, 20
		// results plus moreItem, then 10 final results, leave 30 entries and no moreItem.
		if (addressList != null) {
			addressList.addAll(aLResponse.getAddress());
		} else {
			addressList = aLResponse.getAddress();
		}
		if (addressList.contains(moreItem)) {
			addressList.remove(moreItem);
		}
		// もっと読む は　一覧ののちっぺにつける
		if (aLResponse.isOver()) {
			addressList.add(moreItem);
		}
		adapter.setData(addressList);

	}

	/** アドレス選択シートを起動する */
	private void showAddressSelector(final AddressEntry addressHolder) {

		// With no email item, shows an alert. With one, toggles it directly. With several, each
		// action-sheet row toggles its own address, and notifyDataSetChanged redraws the rows.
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
	 * アドレス検索の実行
	 */
	public void startNetSearchAddress() {

		// Without a keyword, no request is sent and no dialog opens.
		if (StringUtil.isEmpty(searchKeyword)) {
			return;
		}
		String sessionId = getSessionId();
		int providerNo = params.providerNo;
		SearchCondition request = new SearchCondition(sessionId, providerNo, params.folderId);
		request.setKeyword(searchKeyword);
		// Token paging wins when a token is held; otherwise moreOffest chooses the page.
		if (!StringUtil.isEmpty(nextPageToken)) {
			request.setNextPageToken(nextPageToken);
		} else {
			request.setOffset(moreOffest);
		}
		// The dialog title is built from the folder name, matching the folder sent in the request.
		String title = getString(AppResources.StringRes.Address_SearchTitle, params.folderName);
		showNetDialog(title);
		startNetAccess(100, request);
	}
}
