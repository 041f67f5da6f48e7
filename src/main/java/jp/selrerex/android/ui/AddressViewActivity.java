/*
 * Shows one address entry passed in the launching intent as a list of items and reacts to taps by
 * each item's action: mail, phone or web link. When the entry allows, it adds toolbar buttons to
 * edit it or delete it. Network work follows one path: startNetAccess with a status code, then
 * doNetAccess runs the service call for that code, then postNetAccess acts on the result. Web-link
 * requests go to a shared WebLinkActionHandler before either switch. The edit flow fetches the
 * address and opens AddressEditActivity under request code 110; an OK result from that screen, or
 * a successful delete, closes this screen with RESULT_OK.
 */
package jp.selrerex.android.ui;

import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import jp.selrerex.android.data.state.ContactGrouping;
import jp.selrerex.android.res.AppResources.DrawableRes;
import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;
import jp.selrerex.android.res.AppResources.StringRes;
import jp.selrerex.android.ui.helper.action.LinkActionHelper;
import jp.selrerex.android.ui.helper.action.MailActionHelper;
import jp.selrerex.android.ui.util.RequestCodes;
import jp.selrerex.android.ui.view.AddressViewAdapter;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressGetRequest;
import jp.selrerex.common.data.address2.AddressItem;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.data.address2.DeleteAddressRequest;
import jp.selrerex.common.data.ac.CallHistoryActions;
import jp.selrerex.common.data.ac.CallHistoryApi;
import jp.selrerex.common.data.ac.CallHistoryRequest;
import jp.selrerex.common.data.service3.WebLinkActionRequest;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.util.StringUtil;

/**
 * アドレス詳細画面アクティビティ.
 *
 */
public class AddressViewActivity extends TimerBaseActivity {
	private final static String TAG = "AddressViewActivity";

	/** アドレス情報取得 */
	public final static int STATUS_GET_ADDRESS = 303;
	/** アドレス削除 */
	public final static int STATUS_DELETE_ADDRESS = 305;

	/**
	 * Filled in onCreate from the "params" extra; delete, edit and phone actions read providerNo
	 * and folderId from it, so none of them may run before onCreate.
	 */
	private AddressListActivity.AddressListParams params;

	/**
	 * 生成.
	 *
	 * @param context　コンテキスト
	 * @param params パラメータ
	 * @param arg 表示要素
	 * @return Intent
	 */
	public static Intent createIntent(Context context,
			AddressListActivity.AddressListParams params, AddressEntry arg) {
		// These keys must match the ones onCreate and the toolbar actions read back with
		// getSerializableExtra, so both values have to be Serializable.
		Intent intent = new Intent(context, AddressViewActivity.class);
		intent.putExtra("params", params);
		intent.putExtra("Address", arg);
		return intent;
	}

	/**
	 * 
	 * アドレス削除 
	 */
	private void doDeleteAddress() {
		// The entry is read again from the intent rather than from a field; if it were null,
		// onCreate would have returned before building the toolbar, so this path is not reachable
		// then.
		AddressEntry address = (AddressEntry) getIntent().getSerializableExtra("Address");
		String contactid = address.getContactId();

		int providerno = params.providerNo;
		String folderId = params.folderId;

		// The result comes back to postNetAccess under STATUS_DELETE_ADDRESS, which closes the
		// screen.
		DeleteAddressRequest req = new DeleteAddressRequest(getSessionId(), providerno, folderId, contactid);
		showNetDialog(getString(StringRes.NetDialog_DeleteAddress));
		startNetAccess(STATUS_DELETE_ADDRESS, req);
	}

	/**
	 * 編集可能判定.　いずれかの編集可能アイテムがあれば編集可能とする
	 */
	private boolean getEditable(AddressEntry address) {
		// Returns at the first editable item; an empty item list gives false, so no edit or delete
		// button is added.
		List<AddressItem> list = address.getItems();
		for(AddressItem addressitem: list) {
			if(addressitem.getEditable()) {
				return true;
			}
		}
		return false;
	}

	private void itemClickAction(AddressItem addressitem) {
		String action = addressitem.getAction();
		String textvalue = addressitem.getTextValue();
		// Items lacking either an action or a value do nothing when tapped.
		if ((StringUtil.isEmpty(action)) ||
				(StringUtil.isEmpty(textvalue))) {
			return;
		}
		// Actions are matched exactly; any other action string is ignored.
		if (action.equals("email")) {
			// メール起動
			startMailActivity(this, textvalue);
		} else if (action.equals("phone")) {
			// 電話
			AddressEntry addressentry = addressitem.getParent();
			// The display name is looked up among the entry's own items with the key "name" and
			// passed to the phone action sheet together with the contact id and provider number.
			startPhoneActivity(this, textvalue, ContactGrouping.findValue("name", addressentry.getItems()),
					addressentry.getContactId(), params.providerNo);
		} else if (action.equals("url")) {
			// リンク
			startBrowserActivity(this, textvalue);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.addressview);

		Intent intent = this.getIntent();
		params = (AddressListActivity.AddressListParams) intent.getSerializableExtra("params");
		final AddressEntry address = (AddressEntry) intent.getSerializableExtra("Address");

		final ListView listView = (ListView) findViewById(IdRes.AddressView);
		// ListView最下位表示のため、フッターにパディングを付加
		listView.addFooterView(new PaddingView(this), null, false);
		// Without an entry the list stays empty and no toolbar buttons are added.
		if (address == null) {
			return;
		}
		AddressViewAdapter adapter = new AddressViewAdapter(this,
				address.getItems(), this.getScaleLevel());
		listView.setAdapter(adapter);
		
		// Itemが選択された時
		listView.setOnItemClickListener(
				new ListView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// アドレス一覧リスト選択時処理
						AddressItem addressitem = (AddressItem) listView.
								getItemAtPosition(position);
						itemClickAction(addressitem);
					}
				}
		);

		if(getEditable(address)) {
			// リソースへの書き込み権限があればツールバーの編集ボタンを表示
			setToolbarInsertIconItem(address);
		}
	}

	/**
	 * 編集ボタンの表示
	 * 
	 * @param address　 アドレス情報
	 */
	private void setToolbarInsertIconItem(final AddressEntry address) {
		// Three slots: slot 0 stays empty, slot 1 is edit, and slot 2 is filled with delete only
		// for writable entries.
		ToolbarItem[] items = { null,
			new ToolbarItem("Edit",
				getResources().getDrawable(DrawableRes.toolbar_ic_cardedit)), null
		};
		items[1].setActionListener(new ItemActionListener() {
			@Override
			public void onActionFired() {
				AddressResult addrResult = (AddressResult) getGlobalObject("AddressResponse");
				AddressEntry addressentry = (AddressEntry) getIntent().getSerializableExtra("Address");
				int providerNo = params.providerNo;
				String folderId = params.folderId;
				String contactId = addressentry.getContactId();
				// Edit first fetches the address from the server; postNetAccess then opens the
				// editor with the fetched data.
				AddressGetRequest request = new AddressGetRequest(
						getSessionId(), providerNo, folderId, contactId);

				showNetDialog(getString(StringRes.NowLoading));
				startNetAccess(STATUS_GET_ADDRESS, request);
			}
		});
		// Edit depends on any item being editable, while delete also requires the entry itself not
		// to be read-only.
		if(! address.getReadOnly()) {
			// 書き込み可能リソースであれば削除ボタンを取得
			items[2] = new ToolbarItem("Edit",
				getResources().getDrawable(DrawableRes.toolbar_ic_delete));
			items[2].setActionListener(new ItemActionListener() {
				@Override
				public void onActionFired() {
					// The delete request is sent only when the user answers yes in the
					// confirmation dialog.
					YesNoListener selectedAction = new YesNoListener() {
				
						@Override
						public void performYes() {
							doDeleteAddress();
						}
				
						@Override
						public void performNo() {
							// nothing
						}
				
					};
				
					String title = getString(StringRes.AddressList_AlertTitle);
					String message = getString(StringRes.AddressList_DeleteConfirm);
					showYesNoDialog(title, message, selectedAction);
				}
			});
		}
		addToolbarItems(items);
	}

	/**
	 * メール起動.
	 * 
	 * @param activity アドレス詳細画面アクティビティ　
	 * @param mailTo メール宛先アドレス 
	 */
	private void startMailActivity(final TimerBaseActivity activity, final String mailTo) {
		// The sheet is shown first; the mail intent is built and started only when its action
		// fires.
		MailActionHelper.showMailActionSheet(activity, mailTo, new OnActionFiredListener() {

			@Override
			public void onActionFired() {
				Intent intent = MailActionHelper.getPerformClickEmailIntent(activity, mailTo);
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * 電話着信画面を起動.
	 * 
	 * @param activity 現在アクティビティ　
	 * @param telNo 電話番号　
	 * @param name 着信表示名　
	 */
	private void startPhoneActivity(final TimerBaseActivity activity, String telNo, 
			final String name, String contactId, Integer resourceType) {
		LinkActionHelper.showTelNoActionSheet(activity, telNo, name, contactId, resourceType);
	}

	/**
	 * Shared by doNetAccess, postNetAccess and startBrowserActivity, so web-link queries started
	 * here come back through the same handler.
	 */
	private WebLinkActionHandler weblinkdelegate = new WebLinkActionHandler(this);

	@Override
	protected ApiResponse doNetAccess(int reqestCode, ApiRequest request)
			throws McopBaseException {
		// 代理処理
		if (WebLinkActionHandler.isWebLinkRequest(request)) {
			return weblinkdelegate.doNetqueryWebLinkAction
					((WebLinkActionRequest) request);
		}
		ApiResponse apiResponse = null;
		switch (reqestCode) {
		// アドレス情報取得
		case STATUS_GET_ADDRESS:
			AddressService addressService = (AddressService) getDataAccessInstance(AddressService.class);
			apiResponse = addressService.getAddress((AddressGetRequest) request);
			break;
		case STATUS_DELETE_ADDRESS:
			AddressService addressService1 = (AddressService) getDataAccessInstance(AddressService.class);
			apiResponse = addressService1.deleteAddress((DeleteAddressRequest) request);
			break;
		// 通話履歴保存
		case CallHistoryActions.SAVE_CALLHISTORY:
			// If the request is of another type or the API is unavailable, a null response is
			// returned.
			if (request instanceof CallHistoryRequest) {
				CallHistoryApi histApi = (CallHistoryApi) getDataAccessInstance(CallHistoryApi.class);
				if (histApi != null) {
					apiResponse = histApi.saveCallHistory((CallHistoryRequest) request);
				}
			}
			break;
		default:
			apiResponse = super.doNetAccess(reqestCode, request);
			break;
		}
		return apiResponse;
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// 110 is the code postNetAccess uses to start AddressEditActivity; an OK from the
			// editor closes this screen and passes OK on to its caller.
			if (requestCode == 110) {
				setResult(RESULT_OK);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected boolean postNetAccess(int reqestCode, ApiResponse response) {
		// The web-link check uses the interface id derived from the code, while the switch below
		// uses the raw code.
		int requestCode = RequestCodes.getNetInterfaceId(reqestCode);

		if (WebLinkActionHandler.isWebLinkRequest(requestCode)) {
			return weblinkdelegate.postNetAccess(requestCode, response);
		}
		// The base class judges the response first; the follow-up actions run only when it reports
		// success.
		boolean isOK = super.postNetAccess(reqestCode, response);
		if (isOK) {
			switch (reqestCode) {
			case STATUS_GET_ADDRESS:
				AddressResult addr = (AddressResult) response;
				Intent intent = new Intent(this, AddressEditActivity.class);
				intent.putExtra("params", params);
				intent.putExtra("Address", addr.getAddresses());
				startActivityForResult(intent, 110);
				break;
			case STATUS_DELETE_ADDRESS:
				setResult(RESULT_OK);
				this.finish();
				break;
			case CallHistoryActions.SAVE_CALLHISTORY:
				// After call history is saved, the inherited phoneCall places the call.
				phoneCall();
			}
		}
		return isOK;
	}

	/**
	 * ブラウザ起動
	 * @param activity 呼び出し元画面
	 * @param url URL文字列
	 * 
	 */
	public void startBrowserActivity(final TimerBaseActivity activity, final String url) {
		if (StringUtil.isEmpty(url)) {
			return;
		}
		// URLs that are not http or https are ignored without any message.
		if (!WebLinkActionHandler.isHttpOrHttpsScheme(url)) {
			return;
		}
		// Servers that support web-link queries get the URL through the delegate; otherwise the
		// user is asked before the browser opens the URL with ACTION_VIEW.
		if (activity.getSelrerexApplication().isWeblinkQuerySupportServer()) {
			// weblink-action
			weblinkdelegate.doQueryWeblinkAction(getSessionId(), url);

		} else {
			// weblink問い合わせ非対応サーバのため、ユーザ確認後にブラウザを起動
			YesNoListener selectedAction = new YesNoListener() {

				public void performYes() {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				}

				public void performNo() {
					// nothing
				}

			};
			
			String title = getString(StringRes.YesNo_WebBrowserTitle);
			String message = getString(StringRes.YesNo_WebBrowserMessage);
			showYesNoDialog(title, message, selectedAction);
		}
	}


}
