/*
 * Lets the user pick a mail address from the address holders, or rename an address group,
 * depending on the mode integer in the launching intent (mail selection by default). In select
 * mode, an organization holder opens the organization list at once. Any other holder first fetches
 * its contacts asynchronously: startNetAccess leads to doNetAccess and then postNetAccess, which
 * stores the page as a global object and opens the personal list. In rename mode, a text-box
 * activity returns the new name, which is saved asynchronously and copied into the cached group
 * list by folder id. mTargetHolder carries the clicked node across these asynchronous steps, and a
 * chosen address goes back to the caller under RESULT_SELECT_MAIL.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.async.AddressListHelper;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.view.AddressHolderGroupAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mss.ContactPage;
import jp.selrerex.common.data.mss.Contact;
import jp.selrerex.common.data.mss.FolderNode;
import jp.selrerex.common.data.mss.FolderType2;
import jp.selrerex.common.data.mss.GroupQuery;
import jp.selrerex.common.data.mss.ListQuery;
import jp.selrerex.common.data.mss.MenuHolder;
import jp.selrerex.common.data.mss.MssService;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

/**
 * アドレスホルダー一覧からのメールアドレス選択、およびアドレスグループ名修正を行うクラス
 */
public class MssHolderListActivity extends TimerBaseActivity {

	/**
	 * Request codes for the child activities started here; onActivityResult tells returns apart by
	 * these. They are a separate number space from the STATUS_ values, so the shared value 100
	 * does not clash.
	 */
	public static final int RESULT_FOR_SELECT_MAIL_PERSONAL = 100;
	public static final int RESULT_FOR_SELECT_MAIL_OU = 200;
	public static final int RESULT_FOR_MODIFY_GROUP_NAME = 300;

	public static final String RESULT_SELECT_MAIL = "SelectedMailAdress";

	/**
	 * Read from ACTION_MODE_KEY. onCreate treats any value other than MAIL_SELECT_MODE as rename
	 * mode, but the click handler acts only on these two exact values.
	 */
	public static final int MAIL_SELECT_MODE = 10;
	public static final int MODIFY_GROUP_NAME_MODE = 20;

	public static final String ACTION_MODE_KEY = "ActionMode";

	/**
	 * Status codes passed to startNetAccess; doNetAccess and postNetAccess switch on them to pick
	 * the request and the response handling.
	 */
	public static final int STATUS_SAVE_GROUP = 100;
	public static final int STATUS_GET_ADDRESS_LIST = 110;

	private ListView mListView;
	private AddressHolderGroupAdapter mAdapter;
	/**
	 * Node clicked last. It is read only after an asynchronous response or a child activity
	 * returns, so it must be set before either is started.
	 */
	private FolderNode mTargetHolder;
	private int mActionMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(AppResources.LayoutRes.cardgrouplist);

		mActionMode = getIntent().getIntExtra(ACTION_MODE_KEY, MAIL_SELECT_MODE);

		List<FolderNode> addressHolderList = null;

		// The else branch covers MODIFY_GROUP_NAME_MODE and any unexpected value, so the list
		// holds only address groups in those cases.
		if (mActionMode == MAIL_SELECT_MODE) {
			// アドレス一覧へのメールアドレス選択モードの場合
			addressHolderList = createAddressHolderList();
		} else {
			// グループ名修正
			addressHolderList = getAddressGroupList();
		}

		mAdapter = new AddressHolderGroupAdapter(this, addressHolderList, getScaleLevel());
		mListView = (ListView) findViewById(AppResources.IdRes.CardGroupList);

		// The footer is added before setAdapter, which older Android versions require, and is
		// marked not selectable so that clicks never reach it as an item.
		mListView.addFooterView(new PaddingView(this), null, false);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FolderNode node = (FolderNode)mAdapter.getItem(position);

				switch (mActionMode) {
					case MAIL_SELECT_MODE:
						// メール選択
						actionMailSelectMode(node);
						break;
					case MODIFY_GROUP_NAME_MODE:
						// グループ名修正
						actionModifyGroupName(node);
						break;
					default:
						break;
				}
			}

		});

		mListView.setAdapter(mAdapter);
	}

	/**
	 * A null node is ignored. The current name is prefilled, and the edited text comes back to
	 * onActivityResult under RESULT_FOR_MODIFY_GROUP_NAME.
	 */
	private void actionModifyGroupName(FolderNode node) {
		if (null != node) {
			Intent intent = new Intent(this, TextBoxModalActivity.class);
			intent.putExtra("TitleLabel", getString(AppResources.StringRes.AddressList_ModifyGroupName));
			intent.putExtra("InitialValue", node.getName());
			intent.putExtra("PropertyType", RequestParam.address_groupName);

			// Kept so doSaveGroup can still get the folder id after the text box returns.
			this.mTargetHolder = node;

			startActivityForResult(intent, RESULT_FOR_MODIFY_GROUP_NAME);
		}
	}

	private void actionMailSelectMode(FolderNode node) {
		if (null != node) {
			// Organization holders need no prior request; their list activity is opened directly.
			if (node.getType() == FolderType2.ORGANIZATION) {
				showOUAddressList(node);
			} else {
				// If no service item matches "Mss.do", the click does nothing: no dialog is shown
				// and no request is sent.
				ServiceItem mss = ServiceFilters.getServiceItem(getServiceList(), "Mss.do");
				if (mss == null) {
					// 対象サービスが利用できない場合は何もしない
					return;
				}

				mTargetHolder = node;

				// 一覧取得 非同期通信リクエスト
				String sessionId = getSessionId();
				int providerNo = mss.getProviderNo();
				String mssCategoryId = node.getFolderId();

				ListQuery query = new ListQuery(sessionId, providerNo, mssCategoryId);
				AddressListHelper.setupAsyncOption(query, this, providerNo);

				// The dialog is shown before the request starts and is dismissed in postNetAccess
				// once the response is handled.
				showNetDialog(getString(AppResources.StringRes.NetDialog_GetAddressList));
				startNetAccess(STATUS_GET_ADDRESS_LIST, query);
			}
		}
	}

	/**
	 * AddressHolderのリストを生成する. メニューのグループホルダーは含まず、アドレスグループを末尾に追加する。
	 */
	private List<FolderNode> createAddressHolderList() {

		// The result is never null; null source lists are skipped. For example, menu
		// [A(ORGANIZATION), G(GROUPHOLDER), B] and groups [X, Y] give [A, B, X, Y].
		List<FolderNode> result = new ArrayList<FolderNode>();
		List<FolderNode> holderList = null;

		holderList = getAddressMenuList();
		if (null != holderList) {
			for (FolderNode addressHolder : holderList) {
				if (addressHolder.getType() != FolderType2.GROUPHOLDER) {
					// アドレスグループ以外を追加
					result.add(addressHolder);
				}
			}
		}

		holderList = getAddressGroupList();
		if (null != holderList) {
			for (FolderNode addressGroup : holderList) {
				// アドレスグループをそのまま追加
				result.add(addressGroup);
			}
		}

		return result;
	}

	@Override
	protected boolean postNetAccess(int status, ApiResponse response) {

		// When the base class rejects the response, this method returns before reaching its own
		// dismissNetDialog call.
		if (!super.postNetAccess(status, response)) {
			return false;
		}

		String title = null;
		String info = null;

		switch (status) {

			case STATUS_GET_ADDRESS_LIST:
				// 一覧表示
				ContactPage addressResponse = (ContactPage)response;
				List<Contact> addressList = addressResponse.getMssList();
				// A null or empty list sets up an alert instead of opening the personal list.
				if ((null == addressList) || (addressList.size() == 0)) {
					title = getString(AppResources.StringRes.AddressList_AlertTitle);
					info = getString(AppResources.StringRes.AddressList_NoResult);
				} else {
					// Stored under AddressListResponse before the personal list opens.
					// onActivityResult clears it when RESULT_FOR_SELECT_MAIL_PERSONAL returns.
					setGlobalObject("AddressListResponse", addressResponse);
					showPersonalAddressList(mTargetHolder);
				}
				break;

			case STATUS_SAVE_GROUP:
				// グループ名を更新して一覧に反映
				updateGroupList(((MenuHolder)response).getMenuList());
				mAdapter.setAddressHolderList(getAddressGroupList());
				break;

			default:
				break;

		}

		// 通信ダイアログ非表示処理
		dismissNetDialog();
		// Title and info are set only in the empty-list case, so that is the only case that raises
		// an alert.
		if ((!StringUtil.isEmpty(title)) && (!StringUtil.isEmpty(info))) {
			showAlert(title, info);
		}

		return true;
	}

	/**
	 * アドレスグループの一覧を更新する.
	 * 
	 * @param latest
	 */
	private void updateGroupList(List<FolderNode> latest) {

		// 更新が無ければ実施しない.
		if ((null == latest) || (latest.size() == 0)) {
			return;
		}

		// Matches each node in latest to the current groups by folder id. For example, latest [{id
		// 5, "Sales"}] against current [{id 3, "A"}, {id 5, "Old"}] renames group 5 to "Sales".
		// Ids with no match are ignored.
		List<FolderNode> currentList = getAddressGroupList();

		for (FolderNode info : latest) {
			for (FolderNode current : currentList) {
				if (info.getFolderId().equals(current.getFolderId())) {
					// グループ名を更新
					current.setName(info.getName());
					// Only the first current node with a matching id is renamed.
					break;
				}
			}
		}

	}

	@Override
	protected ApiResponse doNetAccess(int status, ApiRequest request) throws McopBaseException {

		ApiResponse result = null;

		// Statuses this class does not know are passed on to the base class, so its own requests
		// still work.
		switch (status) {
			case STATUS_GET_ADDRESS_LIST:
				result = getAddressList((ListQuery)request);
				break;

			case STATUS_SAVE_GROUP:
				result = saveGroup((GroupQuery)request);
				break;

			default:
				result = super.doNetAccess(status, request);
				break;
		}

		return result;
	}

	/**
	 * アドレスの一覧を取得する.
	 * 
	 * @param request
	 * @return
	 * @throws AccountException
	 * @throws CommunicationException
	 * @throws ServerException
	 * @throws RequestException
	 * @throws ResourceException
	 * @throws SslConnectionException
	 * @throws ValidationException
	 * @throws SessionException
	 */
	private ContactPage getAddressList(ListQuery request) throws AccountException, CommunicationException,
			ServerException,
			RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {

		// Gets the MssService access object and asks it for the contact list. Its checked
		// exceptions go to the caller of doNetAccess.
		return ((MssService)getDataAccessInstance(MssService.class)).getMssList(request);
	}

	/**
	 * アドレスグループを保存する
	 * 
	 * @param request
	 * @return
	 * @throws AccountException
	 * @throws CommunicationException
	 * @throws ServerException
	 * @throws RequestException
	 * @throws ResourceException
	 * @throws SslConnectionException
	 * @throws ValidationException
	 * @throws SessionException
	 */
	private MenuHolder saveGroup(GroupQuery request) throws AccountException, CommunicationException, ServerException,
			RequestException,
			ResourceException, SslConnectionException, ValidationException, SessionException {

		// Sends the new group name through MssService. The MenuHolder it returns carries the menu
		// list that updateGroupList merges.
		return ((MssService)getDataAccessInstance(MssService.class)).saveGroup(request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results other than OK skip straight to the cleanup below, so this activity stays open
		// after a cancelled child.
		if (resultCode == RESULT_OK) {
			if (requestCode == RESULT_FOR_MODIFY_GROUP_NAME) {
				// An empty string is dropped by doSaveGroup, so no save request is sent.
				String label = data.getStringExtra("Result-String");
				// 保存を実行する
				doSaveGroup(mTargetHolder, label);

			} else {

				String key = null;
				// Both mail request codes read the same extra. Any other request code with an OK
				// result leaves key null, so this activity is cancelled and finished.
				if (requestCode == RESULT_FOR_SELECT_MAIL_PERSONAL) {
					// 個人アドレスから
					key = "MailAddress";
				} else if (requestCode == RESULT_FOR_SELECT_MAIL_OU) {
					// 組織アドレスから
					key = "MailAddress";
				}

				if (StringUtil.isEmpty(key)) {
					// キーが無い場合は、このアクティビティでのキャンセルとする
					setResult(RESULT_CANCELED);
				} else {
					String mailAddress = data.getStringExtra(key);

					// 呼び出し元の選択肢にメールを引き渡す
					Intent result = new Intent();
					result.putExtra(RESULT_SELECT_MAIL, mailAddress);
					setResult(RESULT_OK, result);
				}

				// このアクティビティは終了する
				finish();
			}
		}

		// 置き換えたあるいは使うだけ使ったので、未使用にする
		if (requestCode == RESULT_FOR_SELECT_MAIL_PERSONAL) {
			// Cleared on every return from the personal list, whether it succeeded or not.
			setGlobalObject("AddressListResponse", null);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * アドレスグループを保存する
	 * 
	 * @param target
	 * @param label
	 */
	private void doSaveGroup(FolderNode target, String label) {

		// A null target or an empty label ends here, before a dialog is shown or a request is
		// sent.
		if (null == target) {
			return;
		}

		if (StringUtil.isEmpty(label)) {
			return;
		}

		ServiceItem mss = ServiceFilters.getServiceItem(getServiceList(), "Mss.do");
		if (mss == null) {
			// 対象サービスが利用できない場合は何もしない
			return;
		}

		// 保存 非同期通信リクエスト
		String sessionId = getSessionId();
		int providerNo = mss.getProviderNo();
		String id = target.getFolderId();

		// Carries the session, provider, the folder id of the group and the new label; the
		// response arrives in postNetAccess as STATUS_SAVE_GROUP.
		GroupQuery query = new GroupQuery(sessionId, providerNo, id, label);
		showNetDialog(getString(AppResources.StringRes.NetDialog_AddressSaveGroup));
		startNetAccess(STATUS_SAVE_GROUP, query);

	}

	private void showPersonalAddressList(FolderNode target) {

		Intent intent = new Intent(this, PersonalAddressListActivity.class);

		intent.putExtra("AddressSelect", true);
		// Uses the holder key that MssListActivity defines, so both sides use the same extra name.
		intent.putExtra(MssListActivity.ADDRESS_HOLDER_KEY, target);
		startActivityForResult(intent, RESULT_FOR_SELECT_MAIL_PERSONAL);
	}

	private void showOUAddressList(FolderNode target) {

		Intent intent = new Intent(this, OUAddressListActivity.class);
		intent.putExtra("AddressSelect", true);
		intent.putExtra(MssListActivity.ADDRESS_HOLDER_KEY, target);
		startActivityForResult(intent, RESULT_FOR_SELECT_MAIL_OU);
	}
}
