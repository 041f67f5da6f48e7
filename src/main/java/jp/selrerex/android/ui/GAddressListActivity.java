/*
 * Searches a provider's global address list and returns the address the user picks to the caller.
 * Quick search sends the text field's value as the only key; the toolbar button opens
 * GASearchActivity for up to three keys. Both paths build a SearchCondition from the session id
 * and mProviderNo and start it under STATUS_SEARCH_GLOBAL_ADDRESS. doNetAccess routes that status
 * to searchAddress, which picks the Exchange or Notes service by the provider's URI, and
 * postNetAccess fills the adapter and shows a count alert. Tapping a row returns its mail string
 * under RESULT_SELECT_MAIL.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.data.state.KeyTriple;
import jp.selrerex.android.data.state.ProviderSearchList;
import jp.selrerex.android.resource.AppResources.DrawableRes;
import jp.selrerex.android.resource.AppResources.IdRes;
import jp.selrerex.android.resource.AppResources.LayoutRes;
import jp.selrerex.android.resource.AppResources.StringRes;
import jp.selrerex.android.ui.view.GlobalAddressAdapter;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.TapGestureListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.AddressListResult;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.MailAddress;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.SearchCondition;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtil;

public class GAddressListActivity extends TimerBaseActivity {
	/**
	 * Status code shared by startNetAccess, doNetAccess and postNetAccess for the search request;
	 * other statuses go to the superclass.
	 */
	public static final int STATUS_SEARCH_GLOBAL_ADDRESS = 100;
	
	/**
	 * Intent extra naming the provider; it is read only in onCreate and later comes back only from
	 * saved state.
	 */
	public static final String PROVIDER_NO_KEY = "providerNo";
	public static final String RESULT_SELECT_MAIL = "SelectedMailAddress";
	public static final int RESULT_FOR_ADVANCED_SEARCH = 10;
	
/* *****************************************
 * Member Variables
 ***************************************** */
	// 引き渡し情報
	private int mProviderNo;
	
	// 検索結果
	private List<jp.selrerex.common.data.mail.MailAddress> mSearchList;
	
	// Adapter
	private GlobalAddressAdapter mAdapter;
	
	// View
	private ListView mListView;
	/**
	 * Detects single taps on the list and the screen so focus can be taken from the search field.
	 */
	private GestureDetector mTapDetector;
	private TextView mSearchText;
	
/* *****************************************
 * Override Methods
 ***************************************** */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.gaddress);
		
		// メンバのデータ格納名設定
		this.setInstanceDataName();
		
		// Intentのパラメータはここでしか受け取らない
		Intent intent = getIntent();
		// Becomes -1 when the caller sent no provider number; that value is passed unchanged to
		// SearchCondition and getServiceItem.
		mProviderNo = intent.getIntExtra(PROVIDER_NO_KEY, -1);
		
		// Adapterは１度きり生成
		mAdapter = new GlobalAddressAdapter(this, null, getScaleLevel());
		
		// タップイベントの検知
		mTapDetector = new GestureDetector(new TapGestureListener());
		
		// View構築
		mSearchText = (TextView)findViewById(IdRes.GAddress_Search).findViewById(IdRes.Search_Input);
		mSearchText.setHint(StringRes.GAddress_Search);
		
		// 検索テキストフィールドイベント
		mSearchText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				performOnGetForcus(v);
			}
		});
		mSearchText.setOnFocusChangeListener(handleToolbarListener());
		
		Button searchBtn = (Button)findViewById(IdRes.GAddress_Search).findViewById(IdRes.Search_Btn);
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String sKey1 = mSearchText.getText().toString();
				
				// 入力文字がない場合は何もしない
				if (StringUtil.isEmpty(sKey1)) {
					// An empty field starts no request and leaves the current list as it is.
					return;
				}
				
				// 実行
				dismissInputMethodKey(mSearchText);
				
				SearchCondition condition = 
					new SearchCondition(getSessionId(), mProviderNo);
				// Quick search fills only the first key and leaves the other two null.
				condition.setSearchKey(sKey1, null, null);
				
				// The progress dialog opens before the request; postNetAccess closes it only when
				// the superclass accepts the response.
				showNetDialog(getString(StringRes.NetDialog_GlobalAddress));
				startNetAccess(STATUS_SEARCH_GLOBAL_ADDRESS, condition);
			}
		});
		
		mListView = (ListView)findViewById(IdRes.GAddress_List);
		// The footer is added before setAdapter and is not selectable (false), so tapping it
		// triggers no item click.
		mListView.addFooterView(new PaddingView(this), null, false);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int i, long l) {
				// Focus leaves the search field first, even when the tapped position yields no
				// address.
				performOnLostFocus(mSearchText);
				
				// A null item returns nothing and keeps the screen open.
				MailAddress addr = (MailAddress)mAdapter.getItem(i);
				if (addr == null) {
					return;
				}
				
				// 選択したアドレスを親画面に返す
				Intent data = new Intent();
				data.putExtra(RESULT_SELECT_MAIL, addr.getMail());
				
				setResult(RESULT_OK, data);
				finish();
			}
		});
		mListView.setAdapter(mAdapter);
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mTapDetector.onTouchEvent(event)) {
					// キーボードがある場合も非表示にする
					if (mSearchText.hasFocus()) {
						performOnLostFocus(mSearchText);
					}
				}
				// Returning false leaves the event to the ListView, so scrolling and item clicks
				// still work after the tap check.
				return false;
			}
		});
		
		this.prepareToolbar();
	}

	
	// 状態復元
	@SuppressWarnings("unchecked")
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		// Restores the provider number and the last results into the adapter, so the list
		// reappears without a new request.
		ProviderSearchList list = (ProviderSearchList)mApplication.restoreInstance(getClass());
		
		if (list != null) {
			mProviderNo = list.getProviderNo();
			mSearchList = list.getSearchList();
			
			// The raw List cast passes the result list to the adapter; the unchecked warning is
			// suppressed on the method.
			mAdapter.setGlobalAddressList((List)mSearchList);
		}
	}
	
	// 状態保存
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved in the application object like GASearchActivity's state; mSearchList is still null
		// if no search has returned hits, and restore then hands null to the adapter.
		ProviderSearchList list = new ProviderSearchList();
		list.setProviderNo(mProviderNo);
		list.setSearchList(mSearchList);
		
		mApplication.saveInstance(getClass(), list);
		
		super.onSaveInstanceState(outState);
	}

	
	// 他画面より戻ってきたとき
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			
			// 詳細検索より戻ってきたとき
			case RESULT_FOR_ADVANCED_SEARCH:
				// GASearchActivity returns RESULT_OK only after its empty check passes; all three
				// keys are forwarded and the quick-search field plays no part.
				KeyTriple serchKeyData =  (KeyTriple)data.getSerializableExtra(GASearchActivity.RESULT_KEY);
				SearchCondition condition = new SearchCondition(getSessionId(), mProviderNo);
				condition.setSearchKey(serchKeyData.getKey1(), serchKeyData.getKey2(), serchKeyData.getKey3());
				
				showNetDialog(getString(StringRes.NetDialog_GlobalAddress));
				startNetAccess(STATUS_SEARCH_GLOBAL_ADDRESS, condition);
				break;
				
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 通信
	@Override
	protected ApiResponse doNetAccess(int status, ApiRequest request) throws McopBaseException {
		
		ApiResponse response = null;
		
		// Only the search status is handled here; any other status goes to the superclass.
		switch(status) {
		case STATUS_SEARCH_GLOBAL_ADDRESS: 
			response = searchAddress((SearchCondition)request);
			break;
		default:
			response = super.doNetAccess(status, request);
			break;
		}
		
		return response;
	}

	
	// 通信後処理
	@SuppressWarnings("unchecked")
	@Override
	protected boolean postNetAccess(int status, ApiResponse response) {
		// If the superclass rejects the response, nothing below runs, including dismissNetDialog.
		if (!super.postNetAccess(status, response)) { return false; }
		
		String title = null;
		String message = null;	// 表示しない事もあり
		AddressListResult result = null;
		
		switch (status) {
		case STATUS_SEARCH_GLOBAL_ADDRESS:
			// For this status the response is the AddressListResult that searchAddress produced.
			result = (AddressListResult)response;
			// 件数がある場合とない場合があり
			if (result.getCount() > 0) {
				mSearchList = result.getAddressList();
				mAdapter.setGlobalAddressList((List)mSearchList);
				
				// リザルトメッセージ取得
				title = getString(StringRes.Alert_GAddressTitle);
				
				// The count picks the wording: 1 uses the singular format string and, for example,
				// 5 uses the plural format filled with 5.
				if (result.getCount() == 1) {
					message = String.format(getString(StringRes.GASearch_Result), result.getCount());
				} else if (result.getCount() > 1) {
					message = String.format(getString(StringRes.GASearch_Results), result.getCount());
				}
				
				// When the result is marked as over, a notice is added after the count text.
				if (result.isOver()) {
					message = message + getString(StringRes.GASearch_ResultOver);
				}
			} else {
				// Zero hits leave the previous list in the adapter and only show the no-result
				// alert.
				title = getString(StringRes.Alert_GAddressTitle);
				message = getString(StringRes.Alert_GAddressNoResult);
			}
			break;
		default:
			break;
		}
		
		dismissNetDialog();
		// Focus moves to the list so the search field no longer holds it.
		mListView.requestFocus();
		
		// No alert is shown when the title or message is empty, as for any status other than
		// search.
		if (StringUtil.isEmpty(title) || StringUtil.isEmpty(message)) return true;
		showAlert(title, message);
		
		return true;
	}

	
	// 画面のタッチイベント取得
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Taps outside the list also take focus from the search field; the event still reaches the
		// superclass.
		if (mTapDetector.onTouchEvent(event)) {
			if (mSearchText.hasFocus()) {
				performOnLostFocus(mSearchText);
			}
		}
		
		return super.onTouchEvent(event);
	}
	
	// 画面が再表示されたときに呼ばれる
	@Override
	protected void onResume() {
		super.onResume();
		
		// Viewが準備されるのを待つ
		mListView.post(new Runnable() {
			@Override
			public void run() {
				// 検索エリアのキーボードを非表示にする
				performOnLostFocus(mSearchText);
			}
		});
	}
	
	// ハードウェアキー処理
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		// Galaho対応
		if (event.getAction() == KeyEvent.ACTION_UP &&
				mApplication.isGalaho() &&
				isConfirmKey(event.getKeyCode())) {
			// キーボードが出てる場合は隠す
			if (mSearchText.hasFocus()) {
				// When mApplication.isGalaho() is true, releasing a confirm key also takes focus
				// from the search field; the key event is passed on in every case.
				performOnLostFocus(mSearchText);
			}
		}
		
		return super.dispatchKeyEvent(event);
	}
	
	
	
/* *****************************************
 * Methods
 ***************************************** */
	private void prepareToolbar() {
		// Only slot 0 gets an item, so the advanced-search button takes the first position and
		// slots 1 and 2 are set null.
		ToolbarItem[] items = new ToolbarItem[3];
		
		items[0] = new ToolbarItem("Search", this.getResources().getDrawable(DrawableRes.toolbar_ic_search));
		items[0].setActionListener(new ItemActionListener() {
			@Override
			public void onActionFired() {
				Intent intent = new Intent(GAddressListActivity.this, GASearchActivity.class);
				startActivityForResult(intent, RESULT_FOR_ADVANCED_SEARCH);
			}
		});
		items[1] = null;
		items[2] = null;
		
		this.addToolbarItems(items);
	}
	
	// 検索処理
	private AddressListResult searchAddress(SearchCondition condition) 
			throws AccountException, 
					CommunicationException, 
					ServerException, 
					RequestException, 
					ResourceException, 
					SslConnectionException, 
					ValidationException, 
					SessionException {
		
		// The provider's service is looked up for each request; if none is found, the error is
		// logged and a null response is returned.
		ServiceItem service = getServiceItem(mProviderNo);
		if (service == null) {
			Log.e(getClass().getSimpleName(), String.format("ServiceItem is null providerNo : [%d]", mProviderNo));
			return null;
		}
		
		String action = service.getUri();
		AddressListResult result = null;
		
		// The URI string selects the backend: "Exchange.do" uses ExchangeService, "Notes.do" uses
		// NotesService, and any other value is logged and returns null.
		if ("Exchange.do".equals(action)) {
			// Exchange
			ExchangeService access = (ExchangeService)getDataAccessInstance(ExchangeService.class);
			result = access.searchGlobalAddress(condition);
			
		} else if ("Notes.do".equals(action)) {
			// Notes
			NotesService access = (NotesService)getDataAccessInstance(NotesService.class);
			result = access.searchGlobalAddress(condition);
			
		} else {
			Log.e(getClass().getSimpleName(), String.format("Unknown actoin [%s]", action));
			return null;
		}
		
		return result;
	}

}
