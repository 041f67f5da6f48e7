/*
 * Lists the contact folders from a MenuTree passed in the launching Intent, and turns a tapped
 * folder into a contact pick that is handed back to the caller. A tap either calls
 * startCardModernUI directly or sends a ContactQuery through the base class's net access.
 * doNetAccess routes status STATUS_GET_CONTACT_LIST to getContactList, which picks the Exchange or
 * Notes service by the menu tree's URL. postNetAccess then opens CardListActivity with request
 * code STATUS_GET_CONTACT_LIST, the same code onActivityResult checks before copying the chosen
 * address back and finishing.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;
import jp.selrerex.android.res.AppResources.StringRes;
import jp.selrerex.android.ui.async.CardListHelper;
import jp.selrerex.android.ui.view.FolderItemAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.MenuTree;

/**
 *  連絡先のグループ一覧を表示するActivity。<br>
 */
public class ContactMenuListActivity extends TimerBaseActivity {

	/**  連絡先一覧取得の通信ステータスコード */
	public static final int STATUS_GET_CONTACT_LIST = 100;

	/** Activity内部で受け渡しに使用するパラメータ名（メールフォルダの一覧） */
	public static final String FOLDER_DATA_KEY = "FolderResponse";

	/** メール一覧画面で、メールを選択したときの戻り値のあるActivityResultのリクエストコード */
	public static final int RESULT_FOR_SELECT_MAIL = 100;

	/** メール一覧画面で、メールを選択したときに返されるパラメータキー名 */
	public static final String RESULT_SELECT_MAIL = "SelectedMailAdress";

	/** フォルダ一覧のアダプタ */
	private FolderItemAdapter mAdapter;

	/** フォルダ一覧を表示するListView */
	private ListView mListView;

	/** フォルダリスト */
	private MenuTree mData;
	
	/**
	 * 連絡先一覧を取得します。
	 *
	 * @param folder 連絡先フォルダ
	 */
	private void doGetContactList(FolderItem folder) {
		// データがない場合は処理しない
		if (folder == null) {
			// A null item is ignored, so no request is sent and no dialog is shown.
			return;
		}

		// 取得条件を生成

		String sessionId = getSessionId();
		// mData is set in onCreate, so its provider number and URL apply to every folder in the
		// list.
		int providerNo = mData.getProviderNo();
		
		String folderId = folder.getFolderId();
		FolderType folderType=folder.getFolderType();
		
		// The application setting picks the path: the modern UI sends no request here and passes
		// the folder's details and the menu URL to startCardModernUI.
		if(getSelrerexApplication().isSettingAddressModernUI()){ //モダンUIの場合
		    startCardModernUI(folderType, providerNo, folderId, folder.getName(),
		    		mData.getUrl(), "Select", STATUS_GET_CONTACT_LIST);
		} else {
  		
    		ContactQuery contactQuery = new ContactQuery(sessionId, providerNo, folderId,folderType);
    		
    
    		// 非同期処理の実行設定を行う
    		CardListHelper.setupAsyncOption(contactQuery, this, providerNo);
    
    		// 非同期処理を実行する
    		showNetDialog(getString(StringRes.NetDialog_GetContactList));
    		// The dialog shown above is dismissed in postNetAccess once the base class accepts the
    		// response.
    		startNetAccess(STATUS_GET_CONTACT_LIST, contactQuery);
		}
	}

	/**
	 * 連絡先一覧を取得します。<br>
	 *
	 * @param request リクエスト情報
	 * @return 連絡先一覧の情報
	 */
	private ContactListResult getContactList(ContactQuery request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		
		// The URL kept in the menu tree picks the back-end: "Exchange.do" uses ExchangeService,
		// "Notes.do" uses NotesService, and any other value returns null without a request.
		String url=mData.getUrl();
		
		if(url.equals("Exchange.do") ){
		return ((ExchangeService) getDataAccessInstance(ExchangeService.class))
				.getContactList(request);
		} else if(url.equals("Notes.do") ){
			return ((NotesService) getDataAccessInstance(NotesService.class))
			.getContactList(request);
		} else {
			return null;
		}
}

	/**
	 * Only STATUS_GET_CONTACT_LIST is handled here; any other status goes to the parent unchanged.
	 */
	@Override
	protected ApiResponse doNetAccess(int netStatus, ApiRequest request)
			throws McopBaseException {
		if (netStatus == STATUS_GET_CONTACT_LIST) {
			// 連絡先一覧データ取得処理
			return getContactList((ContactQuery) request);
		}
		return super.doNetAccess(netStatus, request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return carrying request code STATUS_GET_CONTACT_LIST is handled; every
		// other result still reaches the base class below.
		if (resultCode == RESULT_OK) {
			if (requestCode == STATUS_GET_CONTACT_LIST) {
				// 連絡先を選択して戻った場合
				if(getSelrerexApplication().isSettingAddressModernUI()){ //モダンUIの場合
					// The modern UI returns a serializable list under "Result-List", which is
					// passed back under the same key.
					ArrayList address = (ArrayList)data.getSerializableExtra("Result-List");
					Intent intent = new Intent();
					intent.putExtra("Result-List", address);
					setResult(RESULT_OK, intent);
				}
				else {
    				// The classic list returns one "MailAddress" string, which is re-keyed as
    				// RESULT_SELECT_MAIL for the caller.
    				String address = data
    				.getStringExtra("MailAddress");
    				Intent intent = new Intent();
    				intent.putExtra(RESULT_SELECT_MAIL, address);
    				setResult(RESULT_OK, intent);	
				}
				// This screen is only a step in the pick, so it closes once the result is set.
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.cardgrouplist);

		Intent intent = getIntent();
		
		// フォルダ一覧
		mData = (MenuTree)intent.getSerializableExtra(FOLDER_DATA_KEY);
		// onCreate expects the FOLDER_DATA_KEY extra; its menus fill the list, and the tree is
		// kept for the provider number and URL used in later requests.
		mAdapter = new FolderItemAdapter(this, mData.getMenus(),getScaleLevel());

		mListView = (ListView) findViewById(IdRes.CardGroupList);

		// フッタ用のパディングを追加
		mListView.addFooterView(new PaddingView(this),null, false);

		// A tapped row's FolderItem starts the lookup; the padding footer is added as not
		// selectable.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				FolderItem data = (FolderItem) mAdapter.getItem(position);
				doGetContactList(data);
			}
		});

		// アダプタ設定
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected boolean postNetAccess(int netStatus, ApiResponse response) {
		// If the base class rejects the response, false is returned at once and this method does
		// not dismiss the dialog.
		boolean result = super.postNetAccess(netStatus, response);
		if (!result) {
			return false;
		}

		if (netStatus == STATUS_GET_CONTACT_LIST) {
			// 連絡先一覧をゲット　⇒　一覧画面に遷移し、追加する連絡先を選択
			ContactListResult data1 = (ContactListResult) response;
			
			// Mode 2 with AddressSelect true opens CardListActivity as an address picker over the
			// fetched contacts, and its result comes back to onActivityResult.
			final Intent intent = new Intent(this, CardListActivity.class);
			intent.putExtra("Mode", 2);
			intent.putExtra("CardListResponse", data1);
			intent.putExtra("AddressSelect", true);
			startActivityForResult(intent, STATUS_GET_CONTACT_LIST);
		}
		// ネットワークダイアログを閉じる
		dismissNetDialog();
		return true;
	}
}
