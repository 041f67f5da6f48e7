/*
 * Shows the address entries of one folder, lets the user search them, and either returns the
 * picked addresses to the caller or opens editing, group editing, and contact import and export.
 * Settings arrive as an AddressListParams in the "params" extra and pass on to the fragments and
 * child screens. The hosted fragment sits in one container and is cast to AddressFragmentCallback
 * to read its entries. Each request runs as a numbered state through startNetAccess: doNetAccess
 * maps it to an AddressService call and postNetAccess acts on the AddressResult, often by swapping
 * the fragment. Contact import and export first pass a runtime permission check.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import jp.selrerex.android.res.R;
import jp.selrerex.android.data.state.DataBag;
import jp.selrerex.android.ui.fragment.AddressListFragment;
import jp.selrerex.android.ui.fragment.AddressSearchListFragment;
import jp.selrerex.android.ui.fragment.BaseFragment;
import jp.selrerex.android.ui.permission.PermissionHelper;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.contacts.ContactSyncManager;
import jp.selrerex.common.contacts.JsonResult;
import jp.selrerex.common.contacts.SyncCallbacks;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressItem;
import jp.selrerex.common.data.address2.AddressGetRequest;
import jp.selrerex.common.data.address2.AddressListRequest;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.ImportAddressRequest;
import jp.selrerex.common.data.address2.SearchCondition;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.util.StringUtil;

public class AddressListActivity extends TimerBaseActivity {
	private static final String TAG = AddressListActivity.class.getSimpleName();

	// 住所録検索通信を実施
	public static final int STATUS_ADDRESS_SEARCH_ADDRESS = 100;

	// 住所録取得通信を実施
	public static final int STATUS_GET_ADDRESS_LIST = 301;

	// 住所録編集画面のリクエストコード
	public static final int RESULT_FOR_ADDRESS_EDIT = 110;
	/**
	 * STATUS_ values are the state numbers given to startNetAccess; doNetAccess and postNetAccess
	 * branch on them, so a new request needs a case in both.
	 */
	public static final int STATUS_GET_ADDRESS = 303;
	public static final int STATUS_GET_ADDRESS_MORELIST = 304;
	public static final int STATUS_GET_ADDRESS_IMPORT = 305;

	/**
	 * Request code for the contact export confirm screen; its OK result carries the chosen account
	 * and group.
	 */
	public static final int RESULT_FOR_ADDRESS_EXPORT = 130;
	/**
	 * Used both as the request code for AddressGroupListActivity and as the result code this
	 * screen sets when it finishes after a group change.
	 */
	public static final int RESULT_FOR_MODIFY_GROUP = 120;

	/**
	 * Extra key of the ArrayList<String> of selected address text values returned in select mode.
	 */
	public static final String RESULT_SELECT_MAIL_LIST = "Result-List";

	public static final String ADDRESS_SELECTMODE_DETAIL = "Detail";
	/**
	 * Only this value is compared; any other selectMode, null included, gets the browse toolbar.
	 */
	public static final String ADDRESS_SELECTMODE_SELECT = "Select";

	/**
	 * Extra key under which the fetched addresses are handed to AddressEditActivity.
	 */
	public static final String ADDRESS_KEY = "Address";
	/**
	 * The group-change result writes the literal "ProviderNo", which has the same value as this
	 * key.
	 */
	public static final String ADDRESS_PROVIDERNO_KEY = "ProviderNo";

	public static final String ADDRESS_TREEMODE_ADD = "add";
	public static final String ADDRESS_TREEMODE_LIST = "list";
	public static final String ADDRESS_ADD_FROM_MAIL = "mail";
	public static final String ADDRESS_ADD_FROM_HISTORY = "history";

	/**
	 * Feature keys passed with the provider number to isEnableAddressImportExport; when a feature
	 * is off, its toolbar getter returns null.
	 */
	public static final String ENABLE_ADDRESSES_EXPORT = "enableAddressesExport";
	public static final String ENABLE_ADDRESSES_IMPORT = "enableAddressesImport";

	// 続きを取得するためのダミーアイテム
	public static final AddressEntry moreItem =  new AddressEntry();

	private EditText mSearchText;
	private Button mSearchBtn;
	private BaseFragment mAddressFragment;
	/**
	 * Last submitted keyword, stored before the search request so postNetAccess can pass it to the
	 * search result fragment.
	 */
	private String searchKeyword;

	/**
	 * Runtime permission request codes; onRequestPermissionsResult rejects any other code.
	 */
	private static final int REQUEST_CODE_PERMISSIONS_EXPORTCONTACT = 2333;
	private static final int REQUEST_CODE_PERMISSIONS_IMPORTCONTACT = 2334;
	/**
	 * Import needs READ_CONTACTS only; export checks the list from
	 * MCNContactConfirmActivity.permissions() instead.
	 */
	private static final List<String> REQUIRED_PERMISSIONS = Collections.singletonList(
			Manifest.permission.READ_CONTACTS);

	/**
	 * True only when the granted set holds every permission the code needs, and false for any
	 * other code. Example: for the import code, {READ_CONTACTS} gives true and an empty set gives
	 * false.
	 */
	private static boolean hasValidFeatureWithGrantedPermissions(
			final Collection<String> grantedPermissions, final int requestCode) {
		switch (requestCode) {
		case REQUEST_CODE_PERMISSIONS_EXPORTCONTACT: {
			if (!grantedPermissions.containsAll(MCNContactConfirmActivity.permissions())) {
				return false;
			}
			break;
		}

		case REQUEST_CODE_PERMISSIONS_IMPORTCONTACT: {
			if (!grantedPermissions.containsAll(REQUIRED_PERMISSIONS)) {
				return false;
			}
			break;
		}

		default:
			return false;
		}

		return true;
	}

	/**
	 * <pre>
	 * 住所録情報結果要求パラメータ
	 * </pre>
	 * @enhancement 実装のAddressFragmentにパラメータを渡す。
	 */
	public static class AddressListParams implements Serializable {
		/**
		 * The whole object is written as a Serializable extra by createIntent and read back in
		 * onCreate, so any field added must be serializable.
		 */
		public final int providerNo;
		public final String folderId;
		public final String folderName;
		public final String selectMode;
		public final boolean canEditGroup;
		public final boolean isCanNew;
		public String treeMode;
		public String treeAddFrom;
		public MailItem.MailAddress mailAddress;
		public String phoneNumber;

		public AddressListParams(
				int providerNo, String folderId, String folderName,
				String selectMode, boolean canEditGroup, boolean isCanNew) {
			this.providerNo = providerNo;
			this.folderId = folderId;
			this.folderName = folderName;
			this.selectMode = selectMode;
			this.canEditGroup = canEditGroup;
			this.isCanNew = isCanNew;
		}
	}
	/** 住所録情報結果要求パラメータ */
	private AddressListParams params;

	/**
	 * <pre>
	 * AddressListFragment用データ提供用IF
	 * </pre>
	 *
	 */
	public static interface AddressFragmentCallback {
		/**
		 * mAddressFragment is cast to this interface by export, the Export item and the Selected
		 * item, so every fragment placed in the container must implement it.
		 */
		void onDataRequest(AddressResult result);
		/**
		 * <pre>
		 * 表示項目を提供する。
		 * </pre>
		 * @return　表示対象のリスト
		 */
		List<AddressEntry> getItems();

		/**
		 * <pre>
		 * 選択された項目を提供する。
		 * </pre>
		 * @return　選択アイテムのリスト
		 */
		List<AddressEntry> selectedItems();
	}

	/**
	 * Activity生成用取得メソッド
	 * @param context Context
	 * @param providerNo int
	 * @param folderId String
	 * @param folderName String
	 * @param selectMode String
	 * @param canEditGroup boolean
	 * @param isCanNew boolean
	 * @return Intent
	 */
	public static Intent createIntent(Context context, int providerNo, String folderId,
			String folderName, String selectMode, boolean canEditGroup, boolean isCanNew) {
		// The "params" key must match the one onCreate reads.
		AddressListParams params = new AddressListParams(providerNo,
				folderId, folderName, selectMode, canEditGroup, isCanNew);

		Intent intent = new Intent(context, AddressListActivity.class);
		intent.putExtra("params", params);
		return intent;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Later code uses params without a null check, so this screen must be started with an
        // intent from createIntent.
        params = (AddressListParams) getIntent().getSerializableExtra("params");

        // ダミーアイテムの表示文字列を設定する。
        moreItem.setFormattedValue(getString(R.string.Address_GetMore));

        setContentView(R.layout.addresslist);

        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the fragment manager already holds the fragment in the container; a
        // new one is added only when none is found, which avoids stacking duplicates.
        mAddressFragment = (BaseFragment) fm.findFragmentById(R.id.AddressList_Contaner);
        if (mAddressFragment == null) {
        mAddressFragment = AddressListFragment.getInstancce(params);
        mAddressFragment.setEnableToolbaControl(true);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.AddressList_Contaner, mAddressFragment);
		ft.commit();
        }

        View v = findViewById(R.id.AddressList_Search);
        mSearchText = (EditText) v.findViewById(R.id.Search_Input);
        mSearchText.setHint(getString(R.string.Address_SearchTitle, params.folderName));
        // The focus handlers run when the search field gains or loses focus.
        mSearchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					performOnLostFocus(mSearchText);
				} else {
					performOnGetForcus(mSearchText);
				}
			}
		});

        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// doSearchAction always returns true, so every editor action is consumed, empty
				// input included.
				return doSearchAction();
			}
		});

        mSearchBtn = (Button) v.findViewById(R.id.Search_Btn);
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSearchAction();
			}
		});

        // When isGalaho() is true, key navigation from the search button goes down or right into
        // the list.
        if (isGalaho()) {
        	mSearchBtn.setNextFocusDownId(R.id.AddressList_ExpandableList);
            mSearchBtn.setNextFocusRightId(R.id.AddressList_ExpandableList);
        }

        // Select mode gets import, export and Selected; otherwise the toolbar has import and
        // export, plus New when isCanNew is set.
        if (params.selectMode != null && params.selectMode.equals(
        		ADDRESS_SELECTMODE_SELECT)) {
        	setToolbarItem();
        } else {
        	AddressResult response = (AddressResult) getGlobalObject(
        			"AddressResponse");
        	if (params.isCanNew) {
        		setToolbarInsertIconItem();
        	} else {
        		setDefaultToolbarIconItem();
        	}
        	// When group editing is allowed, the menu gets a single action sheet item that opens
        	// the group list for this folder; an OK result there finishes this screen.
        	if(params.canEditGroup) {
	        	ArrayList<ActionSheetItem> poList = new ArrayList<>(1);
	        	String u8text = getString(R.string.AddressList_ModifyGroupName);
	        	ActionSheetItem po = new ActionSheetItem(u8text);
	        	po.setActinListener(new OnActionFiredListener() {
					@Override
					public void onActionFired() {
						// PerfTimer wraps only the launch of the group screen.
						long pt = PerfTimer.start();
						Intent intent = new Intent(
								AddressListActivity.this,
								AddressGroupListActivity.class);
						intent.putExtra("providerNo",
								params.providerNo);
						intent.putExtra("folderId", params.folderId);
						intent.putExtra("folderName", params.folderName);
						startActivityForResult(intent,
								RESULT_FOR_MODIFY_GROUP);
						PerfTimer.end(pt);
					}
				});
	        	poList.add(po);
	        	setMenuActionSheetItem(poList);
        	}  // end of if(params.canEditGroup)

        }
    }

	@Override
	public void onRequestPermissionsResult(final int requestCode,
	                                       final String[] permissions,
	                                       final int[] grantResults) {
		// An unexpected request code throws in debug mode and is ignored otherwise.
		if (requestCode != REQUEST_CODE_PERMISSIONS_EXPORTCONTACT
			&& requestCode != REQUEST_CODE_PERMISSIONS_IMPORTCONTACT) {
			if (isDebugMode()) {
				throw new RuntimeException("program error");
			} else {
				return;
			}
		}

		// The granted set comes from the parallel permissions and grantResults arrays; when it is
		// complete, the action that asked for permission continues.
		if (hasValidFeatureWithGrantedPermissions(
				PermissionHelper.grantedPermissionsFromResult(
						permissions, grantResults), requestCode)) {
			switch (requestCode) {
			case REQUEST_CODE_PERMISSIONS_EXPORTCONTACT: {
				startAddressListActivity();
				break;
			}

			case REQUEST_CODE_PERMISSIONS_IMPORTCONTACT: {
				importAddress();
				break;
			}
			}
		} else {
			// On denial, the helper gets the raw arrays to handle permissions denied with "never
			// ask again", and the action is dropped.
			PermissionHelper.deniedPermissionsByNeverAskedAgain(
					this, permissions, grantResults);
			Log.d(TAG, "permission denied");

			return;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The fragment sees touches first; the activity handles only those it does not consume.
		if (mAddressFragment.onTouchEvent(event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	private boolean doSearchAction() {
		String text = mSearchText.getText().toString();
		// The field is cleared before the empty check, so any submit empties it.
		mSearchText.setText("");

		if (StringUtil.isEmpty(text)) {
			return true;
		}
		dismissInputMethodKey(mSearchText);

		String sessionId = getSessionId();
		SearchCondition cond;

		// The search covers the current provider and folder; the net dialog title uses the folder
		// name.
		cond = new SearchCondition(sessionId,
				this.params.providerNo, this.params.folderId);
		cond.setKeyword(text);
		searchKeyword = text;
		showNetDialog(
				getString(R.string.Address_SearchTitle, this.params.folderName)
				);
		startNetAccess(STATUS_ADDRESS_SEARCH_ADDRESS, cond);
		return true;
	}

	/**
	 * Reloads the folder after an edit or an import; the result arrives in postNetAccess as
	 * STATUS_GET_ADDRESS_LIST when the activity sends it.
	 */
	private void getAddressList() {
		String folderId = params.folderId;
		String folderName = params.folderName;
		int providerNo = params.providerNo;
		AddressListRequest request = new AddressListRequest(getSessionId(), providerNo, folderId);
		showNetDialog(getString(R.string.NetDialog_GetWithParam, folderName));
		// 一覧表示中はFragment側で、検索結果表示中はActivity側で通信する
		if (mAddressFragment instanceof AddressListFragment) {
			mAddressFragment.startNetAccess(STATUS_GET_ADDRESS_LIST, request);
		} else if (mAddressFragment instanceof AddressSearchListFragment) {
			startNetAccess(STATUS_GET_ADDRESS_LIST, request);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The masked test also matches codes carrying upper 16 bits, as fragment-started requests
		// do: 0x10000 + 110 = 65646, and 65646 & 0xffff = 110.
		if ((resultCode == RESULT_OK && requestCode == RESULT_FOR_ADDRESS_EDIT) ||
			(resultCode == RESULT_OK && (requestCode & 0xffff) == RESULT_FOR_ADDRESS_EDIT)) {
			// 編集リクエストによるActivity結果.
			// リロード
				getAddressList();
		} else if(resultCode == RESULT_OK &&
				requestCode==RESULT_FOR_MODIFY_GROUP){
			// グループ編集リクエストによるActivity結果
				Intent result = new Intent();
				// The group change passes the provider number back and closes this screen, so the
				// caller can refresh.
				result.putExtra("ProviderNo", params.providerNo);
				setResult(RESULT_FOR_MODIFY_GROUP, result);
				finish();
		} else if (resultCode == RESULT_OK && requestCode == RESULT_FOR_ADDRESS_EXPORT) {
			// Export runs only when WRITE_CONTACTS is held; otherwise the confirmed choice is
			// dropped without a message.
			if (PermissionHelper.hasPermission(this, Manifest.permission.WRITE_CONTACTS)) {
				final String selectedGroupTitle =
						data.getStringExtra("contactExportGroup");
				final Account selectedAccount =
						data.getParcelableExtra("contactExportAccount");
				exportAddress(selectedAccount, selectedGroupTitle);
			}
		}
		// The base class still gets every result, including those handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The fragment's state goes to the application object, keyed by the fragment's id, and
		// onRestoreInstanceState reads it back.
		DataBag bag = new DataBag();
		bag.put(mAddressFragment.getFragmentId(),mAddressFragment.onSaveInstance());
		mApplication.saveInstance(getClass(), bag);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Fragment state is kept in the application object under this class, not in the Bundle. It
		// is restored into whichever fragment onCreate found or added, looked up by that fragment's
		// id. If no bag was saved, nothing is restored.
		DataBag bag = (DataBag) mApplication.restoreInstance(getClass());
		if (bag != null) {
			mAddressFragment.onRestoreInstance(
					bag.get(mAddressFragment.getFragmentId()));
		}
	}

	@Override
	protected ApiResponse doNetAccess(int state, ApiRequest request) throws McopBaseException {
		// Each state gets its own AddressService call; the request must be of the type cast for
		// that state.
		AddressService service = (AddressService) getDataAccessInstance(AddressService.class);
		switch (state) {
		case STATUS_ADDRESS_SEARCH_ADDRESS:
			SearchCondition req = (SearchCondition) request;
			return service.searchAddress(req);
		case STATUS_GET_ADDRESS_LIST:
			return service.getAddressList((AddressListRequest) request);
		case STATUS_GET_ADDRESS:
			return service.getAddress((AddressGetRequest) request);
		case STATUS_GET_ADDRESS_IMPORT:
			return service.importAddress((ImportAddressRequest) request);
		default:
			break;
		}
		// States not listed, such as the base class's own, go to the superclass.
		return super.doNetAccess(state, request);
	}

	@Override
	protected boolean postNetAccess(int state, ApiResponse result) {
		// The base class checks the response first; on failure this method returns false at once.
		boolean ok = super.postNetAccess(state, result);
		if (!ok) {
			return false;
		}
		// Every response of this screen's requests is an AddressResult, including the import
		// response; others (the base class's, a chat poll say) the base class has handled.
		if (!(result instanceof AddressResult)) {
			return true;
		}
		AddressResult addrResult = (AddressResult) result;
		switch (state) {
		case STATUS_ADDRESS_SEARCH_ADDRESS:
			// A search with no hits shows an alert and keeps the current fragment.
			if (addrResult.getAddresses().getAddress().size() <= 0) {
				showAlert(getString(R.string.Alert_SearchTitle),
						getString(R.string.Alert_SearchNoItem));

			}else {
				// mAddressFragment is reassigned before the transaction, so later casts and net
				// calls reach the search fragment; the response is stored under the key that
				// onCreate and the New item also read.
				mAddressFragment = AddressSearchListFragment.getInstancce(params, searchKeyword);
				setGlobalObject("AddressResponse", addrResult);
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(R.id.AddressList_Contaner, mAddressFragment);
				ft.commit();

				// The search field loses focus, and focus moves to the result list or the
				// container frame.
				performOnLostFocus(mSearchText);

				if (isGalaho()) {
					mSearchBtn.setNextFocusDownId(R.id.AddressSearch_List);
					mSearchBtn.setNextFocusRightId(R.id.AddressSearch_List);
				} else {
					FrameLayout frame = (FrameLayout) findViewById(R.id.AddressList_Contaner);
					frame.requestFocus();
				}
			}
			break;
		case STATUS_GET_ADDRESS_IMPORT:
			String title = getString(R.string.Contact_Import_Operation_Done_Title);
			String message = getString(R.string.Contact_Import_Operation_Done_Message);
			// The folder is reloaded only after the user closes the completion alert.
			showAlert(title, message, new AlertAction() {
				@Override
				public void perform() {
					getAddressList();
				}
			});
			break;
		case STATUS_GET_ADDRESS_LIST:
			// A reload always shows the plain list fragment again, leaving search results behind.
			mAddressFragment = AddressListFragment.getInstancce(params);
			setGlobalObject("AddressResponse", addrResult);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.AddressList_Contaner, mAddressFragment);
			ft.commit(); // ここで変わる.
			break;
		// The fetched addresses open AddressEditActivity; an OK result there reloads the list
		// through onActivityResult.
		case STATUS_GET_ADDRESS:
			Intent intent = new Intent(AddressListActivity.this, AddressEditActivity.class);
			intent.putExtra("params", params);
			intent.putExtra(ADDRESS_KEY, addrResult.getAddresses());
			startActivityForResult(intent, RESULT_FOR_ADDRESS_EDIT);
			break;
		default:
			break;
		}
		// Reached by every AddressResult branch, so the dialog shown before the request closes
		// here.
		dismissNetDialog();
		return true;
	}

	/**
	 * Exports the entries of whichever fragment is shown, the full list or the search hits, into
	 * the chosen account and group.
	 */
	private void exportAddress(final Account accountToSave, final String groupToSave) {
		final List<AddressEntry> addressItems =
				((AddressFragmentCallback) mAddressFragment).getItems();
		ContactSyncManager.sync(
				this, accountToSave, groupToSave, addressItems, new SyncCallbacks.ProgressCallback() {

					@Override
					public void start() {
						showNetDialog(getString(R.string.Contact_Export_Operation_Title),
							getString(R.string.Contact_Operation_Start), false);
					}

					@Override
					public void complete(final JsonResult result) {
						dismissNetDialog();

						String title;
						String message;
						if (!result.result) {
							title = getString(R.string.Contact_Operation_Error_Title);
							message = getString(R.string.Contact_Operation_Error_Message);
						} else {
							title =
								getString(R.string.Contact_Export_Operation_Done_Title);
							message =
								getString(R.string.Contact_Export_Operation_Done_Message);
						}

						showAlert(title, message);
					}

					@Override
					public void progressDelete(final int progress, final int max) {
						// The string is formatted with progress and max, for example 3 and 10,
						// during the delete pass and then again during the insert pass.
						updateNetDialogMessage(String.format(
								getString(R.string.Contact_Export_Operation_Clear),
								progress, max));
					}

					@Override
					public void progressInsert(final int progress, final int max) {
						updateNetDialogMessage(String.format(
								getString(R.string.Contact_Export_Operation_Reg),
								progress, max));
					}
				});
	}

	/**
	 * Reads device contacts as JSON; a successful, non-empty result is sent to the server as an
	 * import request.
	 */
	private void importAddress() {
		ContactSyncManager.fetch(this, new SyncCallbacks.SyncCallback() {
			@Override
			public void start() {
				showNetDialog(getString(R.string.Contact_Import_Operation_Title),
						getString(R.string.Contact_Operation_Start), false);
			}

			@Override
			public void complete(final JsonResult result) {
				String title;
				String message;
				dismissNetDialog();

				if (result.result) {
					// A successful fetch with empty JSON is treated as a no-data error.
					if (StringUtil.isEmpty(result.json)) {
						title = getString(R.string.Contact_Operation_Error_Title);
						message = getString(R.string.Contact_Operation_NoData_Error_Message);
					} else {
						final int providerNo = AddressListActivity.this.params.providerNo;
						final ImportAddressRequest request =
							new ImportAddressRequest(getSessionId(), providerNo, result.json);
						showNetDialog(getString(R.string.NowLoading));
						startNetAccess(STATUS_GET_ADDRESS_IMPORT, request);
						// The early return skips the alert and leaves the loading dialog open
						// until postNetAccess closes it.
						return ;
					}
				} else {
					title = getString(R.string.Contact_Operation_Error_Title);
					message = getString(R.string.Contact_Operation_Error_Message);
				}

				showAlert(title, message);
			}

		});
	}

	/**
	 * Opens the confirm screen where the export account and group are chosen; the result comes
	 * back under RESULT_FOR_ADDRESS_EXPORT.
	 */
	private void startAddressListActivity() {
		final Intent intent = new Intent(this, MCNContactConfirmActivity.class);
		startActivityForResult(intent, RESULT_FOR_ADDRESS_EXPORT);
	}

	private void startAddressListActivityAfterPermissionCheck() {
		// When all permissions are held, the confirm screen opens at once; otherwise the request
		// goes out and onRequestPermissionsResult continues it.
		final List<String> permissions = MCNContactConfirmActivity.permissions();
		if (hasValidFeatureWithGrantedPermissions(
				PermissionHelper.currentGrantedPermissions(this, permissions),
				REQUEST_CODE_PERMISSIONS_EXPORTCONTACT)) {
			startAddressListActivity();
		} else {
			ActivityCompat.requestPermissions(this,
					permissions.toArray(new String[0]),
					REQUEST_CODE_PERMISSIONS_EXPORTCONTACT);
		}
	}

	private void startReadContactPermissionCheck() {
		// Import follows the same pattern with READ_CONTACTS.
		if (hasValidFeatureWithGrantedPermissions(
				PermissionHelper.currentGrantedPermissions(this, REQUIRED_PERMISSIONS),
				REQUEST_CODE_PERMISSIONS_IMPORTCONTACT)) {
			importAddress();
		} else {
			ActivityCompat.requestPermissions(this,
					REQUIRED_PERMISSIONS.toArray(new String[0]),
					REQUEST_CODE_PERMISSIONS_IMPORTCONTACT);
		}
	}

	private ToolbarItem getExportToolbarItem() {
		// エクスポートイネーブルの場合のみ設定を追加
		if (!mApplication.isEnableAddressImportExport(params.providerNo, ENABLE_ADDRESSES_EXPORT)) {
			// When the feature is off, null is returned and the toolbar array then holds null in
			// its place.
			return null;
		}

		ToolbarItem item = new ToolbarItem("Export",
				getResources().getDrawable(R.drawable.toolbar_export_address));
		item.setActionListener(new ItemActionListener() {

			@Override
			public void onActionFired() {
				// With no entries shown, export stops at a no-data alert before any permission is
				// asked.
				if ( ((AddressFragmentCallback) mAddressFragment).getItems().size() == 0)
				{
					showAlert(
							getString(R.string.Contact_Operation_Error_Title),
							getString(R.string.Contact_Operation_NoData_Error_Message));
				} else {
					startAddressListActivityAfterPermissionCheck();
				}
			}

		});
		return item;
	}

	private ToolbarItem getImportToolbarItem() {
		// インポートイネーブルの場合のみ設定を追加
		if (!mApplication.isEnableAddressImportExport(params.providerNo, ENABLE_ADDRESSES_IMPORT)) {
			return null;
		}

		ToolbarItem item = new ToolbarItem("Import",
				getResources().getDrawable(R.drawable.toolbar_import_address));
		item.setActionListener(new ItemActionListener() {

			@Override
			public void onActionFired() {
				// Import runs only after the user confirms; No does nothing.
				YesNoListener listener = new YesNoListener() {

					@Override
					public void performYes() {
						startReadContactPermissionCheck();
					}

					@Override
					public void performNo() {
					}
				};
				String title = getString(R.string.Contact_Import_Confirm_Title);
				String message = getString(R.string.Contact_Import_Confirm_Message);
				showYesNoDialog(title, message, listener);
			}

		});
		return item;
	}

	private void setToolbarItem() {
		ToolbarItem importItem = getImportToolbarItem();
		ToolbarItem exportItem = getExportToolbarItem();

		ToolbarItem selectItem = new ToolbarItem("Selected",
				getResources().getDrawable(R.drawable.toolbar_exec_action));
		selectItem.setActionListener(new ItemActionListener() {

			@Override
			public void onActionFired() {
				// Gathers the chosen addresses and returns them to the caller with RESULT_OK,
				// closing this screen.
				AddressFragmentCallback callback =
						(AddressFragmentCallback) mAddressFragment;
				List<AddressEntry> selectedAddresses = callback.selectedItems();
				ArrayList<String> emails = new ArrayList<>();
				// Each selected entry contributes the text of each of its own selected items: two
				// entries with one and two selected items give three strings.
				for (AddressEntry entry: selectedAddresses) {
					List<AddressItem> list = entry.getSelectedItems();
					for (AddressItem item: list) {
						emails.add(item.getTextValue());
					}
				}

				final Intent intent = new Intent();
				intent.putExtra(RESULT_SELECT_MAIL_LIST, emails);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		// The array keeps the order import, export, Selected; the first two may be null.
		addToolbarItems(new ToolbarItem[]{importItem, exportItem, selectItem});
	}

	private void setDefaultToolbarIconItem() {
		addToolbarItems(new ToolbarItem[]{getImportToolbarItem(), getExportToolbarItem()});
	}

	private void setToolbarInsertIconItem() {
		ToolbarItem importItem = getImportToolbarItem();
		ToolbarItem exportItem = getExportToolbarItem();

		ToolbarItem itemInsert = new ToolbarItem("New",
				getResources().getDrawable(R.drawable.toolbar_ic_new));
		itemInsert.setActionListener(new ItemActionListener() {

			@Override
			public void onActionFired() {
				AddressResult response = (AddressResult) getGlobalObject(
						"AddressResponse");
				final int providerNo = AddressListActivity.this.params.providerNo;
				final String folderId = AddressListActivity.this.params.folderId;

				// The request names the current provider and folder with a null fourth argument;
				// its response opens the edit screen in postNetAccess.
				final AddressGetRequest request = new AddressGetRequest(
						getSessionId(), providerNo, folderId, null);
				showNetDialog(getString(R.string.NowLoading));
				AddressListActivity.this.startNetAccess(STATUS_GET_ADDRESS, request);
			}
		});

		addToolbarItems(new ToolbarItem[]{importItem, exportItem, itemInsert});
	}
}
