/*
 * Lets the user create or edit one Contact, one field at a time, and then save it to the server.
 * onCreate takes the Contact and the target FolderNode from the launching Intent and binds one
 * TextView per field. For each editable field it makes the field's container open a modal, under a
 * request code that belongs to that field. onActivityResult writes each value that comes back into
 * both mEditItem and the matching view, so mEditItem is the one shared state that the views
 * mirror. The Save toolbar item builds a ContactQuery and starts network access under
 * STATUS_SAVE_ADDRESS; doNetAccess answers that id with saveAddress, and postNetAccess then
 * returns RESULT_OK and finishes. Back paths ask for confirmation whenever isAddressItemEmpty
 * reports editable data.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.state.MailEditHolder;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.view.ChoiceItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mss.ContactPage;
import jp.selrerex.common.data.mss.ContactQuery;
import jp.selrerex.common.data.mss.Contact;
import jp.selrerex.common.data.mss.FolderNode;
import jp.selrerex.common.data.mss.MssService;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.util.StringUtil;

/** 連絡先新規作成或いは編集画面Activityクラス */
public class MssEditActivity extends TimerBaseActivity {

	/** ログ出力用タグ */
	private static final String TAG = MssEditActivity.class.getSimpleName();
	/** レイアウトID */
	protected int CARDEDIT_LAYOUT_ID  = AppResources.LayoutRes.cardedit;

	/** 連絡先アイテム受け渡し用キー */
	public static final String ADDRESS_ITEM_KEY = "AddressItem";
	/** 連絡先ホルダー受け渡し用キー */
	public static final String ADDRESS_HOLDER_KEY = "AddressHolder";
	/** 住所検索モーダル起動モード */
	public static final String ADDRESS_SEARCH_MODE = "AddressSearchMode";
	/** 住所検索モーダル起動処理を判別する対象情報 */
	public static final String ADDRESS_SEARCH_TARGET = "AddressSearchTarget";
	/** 姓リクエスト識別子 */
	public static final int RESULT_FOR_LASTNAME = 10;
	/** 姓カナリクエスト識別子 */
	public static final int RESULT_FOR_LASTNAME_KANA = 11;
	/** 名リクエスト識別子 */
	public static final int RESULT_FOR_FIRSTNAME = 12;
	/** 名カナリクエスト識別子 */
	public static final int RESULT_FOR_FIRSTNAME_KANA = 13;
	/** 表示名リクエスト識別子 */
	public static final int RESULT_FOR_DISPLAYNAME = 30;

	/** 会社名リクエスト識別子 */
	public static final int RESULT_FOR_COMPANYNAME = 40;
	/** 会社名カナリクエスト識別子 */
	public static final int RESULT_FOR_COMPANYNAME_KANA = 41;
	/** 部署リクエスト識別子 */
	public static final int RESULT_FOR_DEPARTMENT = 42;
	/** 役職リクエスト識別子 */
	public static final int RESULT_FOR_POSITION = 43;

	/** 電話番号(代表番号)リクエスト識別子 */
	public static final int RESULT_FOR_PHONE1 = 20;
	/** 電話番号(携帯)リクエスト識別子 */
	public static final int RESULT_FOR_PHONE2 = 21;
	/** 電話番号(PHS)リクエスト識別子 */
	public static final int RESULT_FOR_PHONE3 = 22;
	/** Fax番号リクエスト識別子 */
	public static final int RESULT_FOR_FAX = 49;

	/** メールアドレス(優先)リクエスト識別子 */
	public static final int RESULT_FOR_EMAIL1 = 25;
	/** メールアドレス(PC)リクエスト識別子 */
	public static final int RESULT_FOR_EMAIL2 = 26;
	/** メールアドレス(携帯)リクエスト識別子 */
	public static final int RESULT_FOR_EMAIL3 = 27;

	/** 〒リクエスト識別子 */
	public static final int RESULT_FOR_POSTALCODE = 50;
	/** 都道府県リクエスト識別子 */
	public static final int RESULT_FOR_STATE = 51;
	/** 市区町村リクエスト識別子 */
	public static final int RESULT_FOR_CITY = 52;
	/** 番地リクエスト識別子 */
	public static final int RESULT_FOR_STREET = 53;

	/** メモリクエスト識別子 */
	public static final int RESULT_FOR_MEMO = 70;
	/** URLリクエスト識別子 */
	public static final int RESULT_FOR_URL = 60;

	/** グループリクエスト識別子 */
	public static final int RESULT_FOR_GROUP = 19;

	/** 保存処理識別子 */
	public static final int STATUS_SAVE_ADDRESS = 100;

	/** 編集対象アイテム */
	private Contact mEditItem;

	/** 表示名テキストボックス */
	private TextView mDisplayName;

	/** 姓テキストボックス */
	private TextView mLastName;
	/** 姓カナテキストボックス */
	private TextView mLastNameKana;
	/** 名テキストボックス */
	private TextView mFirstName;
	/** 名カナテキストボックス */
	private TextView mFirstNameKana;
	/** グループテキストボックス */
	private TextView mGroup;
	/** メールアドレス(1)テキストボックス */
	private TextView mEmail1;
	/** メールアドレス(2)テキストボックス */
	private TextView mEmail2;
	/** メールアドレス(3)テキストボックス */
	private TextView mEmail3;

	/** 電話番号(代表番号)テキストボックス */
	private TextView mPhone1;
	/** 電話番号(携帯)テキストボックス */
	private TextView mPhone2;
	/** 電話番号(PHS)テキストボックス */
	private TextView mPhone3;
	/** Fax番号テキストボックス */
	private TextView mFax;

	/** 会社名テキストボックス */
	private TextView mCompanyName;
	/** 会社名カナテキストボックス */
	private TextView mCompanyNameKana;
	/** 部署テキストボックス */
	private TextView mDepartment;
	/** 役職テキストボックス */
	private TextView mPosition;

	/** 〒テキストボックス */
	private TextView mPostalCode;
	/** 都道府県テキストボックス */
	private TextView mState;
	/** 市区町村テキストボックス */
	private TextView mCity;
	/** 番地テキストボックス */
	private TextView mStreet;
	/** メモテキストボックス */
	private TextView mMemo;
	/** URLテキストボックス */
	private TextView mUrl;

	/** 連絡先ホルダー */
	private FolderNode mHolder;
	/** 連絡先グループリスト */
	private List<FolderNode> mGroupList;

	/** 編集前の初期グループIDリスト */
	private List<String> mOriginalGroups;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The superclass setup runs first. Only after that may the layout be set and views looked
		// up.
		super.onCreate(savedInstanceState);

		// The layout must be inflated before any findViewById call below, or every lookup would
		// return null.
		setContentView(CARDEDIT_LAYOUT_ID);
		setInstanceDataName();
		// Fetched before setContents, which needs it to turn group IDs into names.
		mGroupList = getAddressGroupList();


		Intent getIntent = getIntent();
		// The extra is the serialized Contact of an existing entry. When it is missing, the screen
		// edits a new blank Contact instead.
		mEditItem = (Contact) getIntent.getSerializableExtra(ADDRESS_ITEM_KEY);
		if(mEditItem == null) {
			mEditItem = new Contact();
		}

		// Copied element by element into a new list, so the snapshot can be compared with the
		// group list after resetGroupList and addGroup calls from onActivityResult.
		List<String> originalGroups = mEditItem.getGroupList();
		if(originalGroups != null) {
			mOriginalGroups = new ArrayList<String>(originalGroups.size());
			for(String group : originalGroups) {
				mOriginalGroups.add(group);
			}
		}

		// The holder is only logged here. Its folder ID is read later, in doSaveAddress.
		mHolder = (FolderNode) getIntent.getSerializableExtra(ADDRESS_HOLDER_KEY);
		if(mHolder == null) {
			Log.w(TAG,"Target Holder data is null");
		} else {
			// Logs the holder type only in debug mode, so release builds do not write it to the
			// log.
			if(isDebugMode()) {
				Log.i(TAG, String.format("AddressType [%s]",  mHolder.getType().toString()));
			}
		}

		// レイアウト上のコンポーネント対応付け
		ImageView editBtn;

		// 姓
		mLastName = (TextView) findViewById(AppResources.IdRes.CardEdit_LastName);
		// Every field below follows the same pattern. When the field is editable, a tap on its
		// container opens the text modal, seeded with the text currently shown. When it is
		// read-only, the edit icon is hidden and no listener is attached, so a tap does nothing.
		if(!mEditItem.isLastNameReadOnly()) {
			ViewGroup lastNameContainer =
				(ViewGroup) findViewById(AppResources.IdRes.CardEdit_LastNameContainer);
			lastNameContainer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = getString(AppResources.StringRes.Card_LastName);
					// The initial value is read from the view at tap time, not at setup time, so a
					// value edited earlier is what the modal shows.
					String initVal = mLastName.getText().toString();
					RequestParam reqItem = RequestParam.lastname;

					showTextBoxModal(title, initVal, reqItem, RESULT_FOR_LASTNAME);
				}
			});
		} else {
			editBtn = (ImageView) findViewById(AppResources.IdRes.CardEdit_LastNameEditBtn);
			editBtn.setVisibility(View.GONE);
		}

		// 姓カナ
		mLastNameKana = (TextView) findViewById(AppResources.IdRes.CardEdit_LastNameKana);
		// findViewById returns null when the layout has no such view. The kana fields are guarded
		// here, in setContents and in onActivityResult, so a layout without them still works.
		if(mLastNameKana != null) {
			if(!mEditItem.isLastNameKanaReadOnly()) {
			ViewGroup lastNameKanaContainer =
				(ViewGroup) findViewById(AppResources.IdRes.CardEdit_LastNameKanaContainer);
			lastNameKanaContainer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = getString(AppResources.StringRes.Card_LastNameKana);
					String initVal = mLastNameKana.getText().toString();
					RequestParam reqItem = RequestParam.lastnameKana;

					showTextBoxModal(title, initVal, reqItem, RESULT_FOR_LASTNAME_KANA);
				}
			});
			} else {
				editBtn = (ImageView) findViewById(AppResources.IdRes.CardEdit_LastNameKanaEditBtn);
				editBtn.setVisibility(View.GONE);
			}
		}

		// 名
		mFirstName = (TextView) findViewById(AppResources.IdRes.CardEdit_FirstName);
		if(!mEditItem.isFirstNameReadOnly()) {
		ViewGroup firstNameContainer =
			(ViewGroup) findViewById(AppResources.IdRes.CardEdit_FirstNameContainer);
		firstNameContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(AppResources.StringRes.Card_FirstName);
				String initVal = mFirstName.getText().toString();
				RequestParam reqItem = RequestParam.firstname;

				showTextBoxModal(title, initVal, reqItem, RESULT_FOR_FIRSTNAME);
			}
		});
		} else {
			editBtn = (ImageView) findViewById(AppResources.IdRes.CardEdit_FirstNameEditBtn);
			editBtn.setVisibility(View.GONE);
		}

		// 名カナ
		mFirstNameKana = (TextView) findViewById(AppResources.IdRes.CardEdit_FirstNameKana);
		if(mFirstNameKana != null) {
			if(!mEditItem.isFirstNameKanaReadOnly()) {
			ViewGroup firstNameKanaContainer =
				(ViewGroup) findViewById(AppResources.IdRes.CardEdit_FirstNameKanaContainer);
			firstNameKanaContainer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = getString(AppResources.StringRes.Card_FirstNameKana);
					String initVal = mFirstNameKana.getText().toString();
					RequestParam reqItem = RequestParam.firstnameKana;

					showTextBoxModal(title, initVal, reqItem, RESULT_FOR_FIRSTNAME_KANA);
				}
			});
		} else {
			editBtn = (ImageView) findViewById(AppResources.IdRes.CardEdit_FirstNameKanaEditBtn);
			editBtn.setVisibility(View.GONE);
		}
		}

		// 連絡先マクロかつ、グループが未指定の場合はグループは非表示とする。
		int groupTextId = AppResources.IdRes.CardEdit_GroupName;
		int groupContiainerId = AppResources.IdRes.CardEdit_GroupContainer;
		int groupBtnId = AppResources.IdRes.CardEdit_GroupEditBtn;
		boolean showGroup = true;
		List<String> groupIdList = mEditItem.getGroupList();
		// When no "Mss.do" service item exists, showGroup stays true and only the read-only flag
		// decides whether groups can be edited.
		ServiceItem svcItem = ServiceFilters.getServiceItem(getServiceList(), "Mss.do");
		if(svcItem != null) {
			svcItem = ServiceFilters.getServiceItem(getServiceList(), svcItem.getProviderNo());
			if(svcItem.getServiceId() == 1004) {	// 連絡先マクロ
				if(groupIdList == null || groupIdList.isEmpty()) showGroup = false;
			}
		}
		mGroup = (TextView) findViewById(groupTextId);
		// Both conditions must hold before the modal becomes reachable. Either a read-only group
		// or the rule above hides the edit icon.
		if(!mEditItem.isGroupReadOnly() && showGroup) {
			ViewGroup groupContainer = 
				(ViewGroup) findViewById(groupContiainerId);

			groupContainer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = getString(AppResources.StringRes.Card_Group);
					// The current selection is read from mEditItem at tap time, so groups chosen
					// earlier come back pre-checked. When mGroupList is null or empty the list is
					// null and is still passed as the extra.
					ArrayList<ChoiceItem> items = createGroupSelectionItem(mGroupList,
							mEditItem.getGroupList());

					Intent intent =
						new Intent(MssEditActivity.this, CheckBoxModalActivity.class);

					intent.putExtra("Title", title);
					intent.putExtra("SelectItemList", items);

					// The result comes back through the separate group branch of onActivityResult,
					// which reads "ResultValue" rather than "Result-String".
					startActivityForResult(intent, RESULT_FOR_GROUP);
				}
			});
		} else {
			editBtn = (ImageView) findViewById(groupBtnId);
			editBtn.setVisibility(View.GONE);
		}

		// 電話番号(代表番号)
		mPhone1 = (TextView) findViewById(AppResources.IdRes.CardEdit_Phone1);
		if(!mEditItem.isPhone1ReadOnly()) {
		ViewGroup phone1Container =
			(ViewGroup) findViewById(AppResources.IdRes.CardEdit_Phone1Container);
		phone1Container.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(AppResources.StringRes.Card_Phone1);
				String initVal = mPhone1.getText().toString();
				RequestParam reqItem = RequestParam.phone1;

				showTextBoxModal(title, initVal, reqItem, RESULT_FOR_PHONE1);
			}
		});
		} else {
			editBtn = (ImageView) findViewById(AppResources.IdRes.CardEdit_Phone1EditBtn);
			editBtn.setVisibility(View.GONE);
		}

		// 電話番号(携帯)
		mPhone2 = (TextView) findViewById(AppResources.IdRes.CardEdit_Phone2);
		if(!mEditItem.isPhone2ReadOnly()) {
		ViewGroup phone2Container =
			(ViewGroup) findViewById(AppResources.IdRes.CardEdit_Phone2Container);
		phone2Container.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(AppResources.StringRes.Card_Phone2);
				String initVal = mPhone2.getText().toString();
				RequestParam reqItem = RequestParam.phone2;

				showTextBoxModal(title, initVal, reqItem, RESULT_FOR_PHONE2);
			}
		});
		} else {
			editBtn = (ImageView) findViewById(AppResources.IdRes.CardEdit_Phone2EditBtn);
			editBtn.setVisibility(View.GONE);
		}

		// 電話番号(PHS)
		mPhone3 = (TextView) findViewById(AppResources.IdRes.CardEdit_Phone3);
		if(!mEditItem.isPhone3ReadOnly()) {
		ViewGroup phone3Container =
			(ViewGroup) findViewById(AppResources.IdRes.CardEdit_Phone3Container);
		phone3Container.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(AppResources.StringRes.Card_Phone3);
				String initVal = mPhone3.getText().toString();
				RequestParam reqItem = RequestParam.phone3;

				showTextBoxModal(title, initVal, reqItem, RESULT_FOR_PHONE3);
			}
		});
		} else {
			editBtn = (ImageView) findViewById(AppResources.IdRes.CardEdit_Phone3EditBtn);
			editBtn.setVisibility(View.GONE);
		}

		// メール(1)
		mEmail1 = (TextView) findViewById(AppResources.IdRes.CardEdit_Email1);
		if(!mEditItem.isEmail1ReadOnly()) {
		ViewGroup prefMailContainer =
			(ViewGroup) findViewById(AppResources.IdRes.CardEdit_Email1Container);
		prefMailContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(AppResources.StringRes.Card_Email1);
				String initVal = mEmail1.getText().toString();
				RequestParam reqItem = RequestParam.email1;

				showTextBoxModal(title, initVal, reqItem, RESULT_FOR_EMAIL1);
			}
		});
		} else {
			editBtn = (ImageView) findViewById(AppResources.IdRes.CardEdit_Email1EditBtn);
			editBtn.setVisibility(View.GONE);
		}

		// メール(2)
		mEmail2 = (TextView) findViewById(AppResources.IdRes.CardEdit_Email2);
		if(!mEditItem.isEmail2ReadOnly()) {
		ViewGroup pcMailContainer =
			(ViewGroup) findViewById(AppResources.IdRes.CardEdit_Email2Container);
		pcMailContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(AppResources.StringRes.Card_Email2);
				String initVal = mEmail2.getText().toString();
				RequestParam reqItem = RequestParam.email2;

				showTextBoxModal(title, initVal, reqItem, RESULT_FOR_EMAIL2);
			}
		});
		} else {
			editBtn = (ImageView) findViewById(AppResources.IdRes.CardEdit_Email2EditBtn);
			editBtn.setVisibility(View.GONE);
		}

		// メール(3)
		mEmail3 = (TextView) findViewById(AppResources.IdRes.CardEdit_Email3);
		if(!mEditItem.isEmail3ReadOnly()) {
		ViewGroup mobileMailContainer =
			(ViewGroup) findViewById(AppResources.IdRes.CardEdit_Email3Container);
		mobileMailContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(AppResources.StringRes.Card_Email3);
				String initVal = mEmail3.getText().toString();
				RequestParam reqItem = RequestParam.email3;

				showTextBoxModal(title, initVal, reqItem, RESULT_FOR_EMAIL3);
			}
		});
		} else {
			editBtn = (ImageView) findViewById(AppResources.IdRes.CardEdit_Email3EditBtn);
			editBtn.setVisibility(View.GONE);
		}

		// 表示名
		mDisplayName = (TextView) findViewById(AppResources.IdRes.CardEdit_DisplayName);
		if(!mEditItem.isDisplayNameReadOnly()) {
		ViewGroup displayNameContainer =
			(ViewGroup) findViewById(AppResources.IdRes.CardEdit_DisplayNameContainer);
		displayNameContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(AppResources.StringRes.Card_DisplayName);
				String initVal = mDisplayName.getText().toString();
				RequestParam reqItem = RequestParam.displayName;

				showTextBoxModal(title, initVal, reqItem, RESULT_FOR_DISPLAYNAME);
			}
		});
		} else {
			editBtn = (ImageView) findViewById(AppResources.IdRes.CardEdit_DisplayNameEditBtn);
			editBtn.setVisibility(View.GONE);
		}

		// 会社
		mCompanyName = (TextView) findViewById(AppResources.IdRes.CardEdit_CompanyName);
		if(!mEditItem.isCompanyNameReadOnly()) {
		ViewGroup companyContainer =
			(ViewGroup) findViewById(AppResources.IdRes.CardEdit_CompanyNameContainer);
		companyContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(AppResources.StringRes.Card_CompanyName);
				String initVal = mCompanyName.getText().toString();
				RequestParam reqItem = RequestParam.company;

				showTextBoxModal(title, initVal, reqItem, RESULT_FOR_COMPANYNAME);
			}
		});
		} else {
			editBtn = (ImageView) findViewById(AppResources.IdRes.CardEdit_CompanyNameEditBtn);
			editBtn.setVisibility(View.GONE);
		}

		// 会社カナ
		mCompanyNameKana =
			(TextView) findViewById(AppResources.IdRes.CardEdit_CompanyNameKana);
		if(mCompanyNameKana != null) {
			if(!mEditItem.isCompanyNameKanaReadOnly()) {
			ViewGroup companyKanaContainer =
				(ViewGroup) findViewById(AppResources.IdRes.CardEdit_CompanyNameKanaContainer);
			companyKanaContainer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = getString(AppResources.StringRes.Card_CompanyNameKana);
					String initVal = mCompanyNameKana.getText().toString();
					RequestParam reqItem = RequestParam.companyKana;

					showTextBoxModal(title, initVal, reqItem, RESULT_FOR_COMPANYNAME_KANA);
				}
			});
		} else {
			editBtn = (ImageView) findViewById(AppResources.IdRes.CardEdit_CompanyNameKanaEditBtn);
			editBtn.setVisibility(View.GONE);
		}
		}

		// 部署
		mDepartment = (TextView) findViewById(AppResources.IdRes.CardEdit_Department);
		if(!mEditItem.isDepartmentReadOnly()) {
		ViewGroup departmentContainer =
			(ViewGroup) findViewById(AppResources.IdRes.CardEdit_DepartmentContainer);
		departmentContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(AppResources.StringRes.Card_Department);
				String initVal = mDepartment.getText().toString();
				RequestParam reqItem = RequestParam.department;

				showTextBoxModal(title, initVal, reqItem, RESULT_FOR_DEPARTMENT);
			}
		});
		} else {
			editBtn = (ImageView) findViewById(AppResources.IdRes.CardEdit_DepartmentEditBtn);
			editBtn.setVisibility(View.GONE);
		}

		// 役職
		mPosition = (TextView) findViewById(AppResources.IdRes.CardEdit_Position);
		if(!mEditItem.isPositionReadOnly()) {
		ViewGroup positionContainer =
			(ViewGroup) findViewById(AppResources.IdRes.CardEdit_PositionContainer);
		positionContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(AppResources.StringRes.Card_Position);
				String initVal = mPosition.getText().toString();
				RequestParam reqItem = RequestParam.position;

				showTextBoxModal(title, initVal, reqItem, RESULT_FOR_POSITION);
			}
		});
		} else {
			editBtn = (ImageView) findViewById(AppResources.IdRes.CardEdit_PositionEditBtn);
			editBtn.setVisibility(View.GONE);
		}

		// Fax
		mFax = (TextView) findViewById(AppResources.IdRes.CardEdit_Fax);
		if(!mEditItem.isFaxReadOnly()) {
		ViewGroup faxContainer =
			(ViewGroup) findViewById(AppResources.IdRes.CardEdit_FaxContainer);
		faxContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(AppResources.StringRes.Card_Fax);
				String initVal = mFax.getText().toString();
				RequestParam reqItem = RequestParam.fax;

				showTextBoxModal(title, initVal, reqItem, RESULT_FOR_FAX);
			}
		});
		} else {
			editBtn = (ImageView) findViewById(AppResources.IdRes.CardEdit_FaxEditBtn);
			editBtn.setVisibility(View.GONE);
		}

		// 〒
		mPostalCode = (TextView) findViewById(AppResources.IdRes.CardEdit_PostalCode);
		if(!mEditItem.isPostalCodeReadOnly()) {
		ViewGroup postalCodeContainer =
			(ViewGroup) findViewById(AppResources.IdRes.CardEdit_PostalCodeContainer);
		postalCodeContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(AppResources.StringRes.Card_PostalCode);
				String initVal = mPostalCode.getText().toString();
				RequestParam reqItem = RequestParam.postalcode;

				showTextBoxModal(title, initVal, reqItem, RESULT_FOR_POSTALCODE);
			}
		});
		} else {
			editBtn = (ImageView) findViewById(AppResources.IdRes.CardEdit_PostalCodeEditBtn);
			editBtn.setVisibility(View.GONE);
		}

		mState = (TextView) findViewById(AppResources.IdRes.CardEdit_State);
		if(!mEditItem.isStateReadOnly()) {
		ViewGroup stateContainer =
			(ViewGroup) findViewById(AppResources.IdRes.CardEdit_StateContainer);
		stateContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(AppResources.StringRes.Card_State);
				String initVal = mState.getText().toString();
				RequestParam reqItem = RequestParam.state;

				showTextBoxModal(title, initVal, reqItem, RESULT_FOR_STATE);
			}
		});
		} else {
			editBtn = (ImageView) findViewById(AppResources.IdRes.CardEdit_StateEditBtn);
			editBtn.setVisibility(View.GONE);
		}

		mCity = (TextView) findViewById(AppResources.IdRes.CardEdit_City);
		if(!mEditItem.isCityReadOnly()) {
		ViewGroup cityContainer =
			(ViewGroup) findViewById(AppResources.IdRes.CardEdit_CityContainer);
		cityContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(AppResources.StringRes.Card_City);
				String initVal = mCity.getText().toString();
				RequestParam reqItem = RequestParam.city;

				showTextBoxModal(title, initVal, reqItem, RESULT_FOR_CITY);
			}
		});
		} else {
			editBtn = (ImageView) findViewById(AppResources.IdRes.CardEdit_CityEditBtn);
			editBtn.setVisibility(View.GONE);
		}

		mStreet = (TextView) findViewById(AppResources.IdRes.CardEdit_Street);
		if(!mEditItem.isStreetReadOnly()) {
		ViewGroup streetContainer =
			(ViewGroup) findViewById(AppResources.IdRes.CardEdit_StreetContainer);
		streetContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(AppResources.StringRes.Card_Street);
				String initVal = mStreet.getText().toString();
				RequestParam reqItem = RequestParam.street;

				showTextBoxModal(title, initVal, reqItem, RESULT_FOR_STREET);
			}
		});
		} else {
			editBtn = (ImageView) findViewById(AppResources.IdRes.CardEdit_StreetEditBtn);
			editBtn.setVisibility(View.GONE);
		}

		mUrl = (TextView) findViewById(AppResources.IdRes.CardEdit_Url);
		if(!mEditItem.isUrlReadOnly()) {
		ViewGroup urlContainer =
			(ViewGroup) findViewById(AppResources.IdRes.CardEdit_UrlContainer);
		urlContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(AppResources.StringRes.Card_Url);
				String initVal = mUrl.getText().toString();
				RequestParam reqItem = RequestParam.url;

				showTextBoxModal(title, initVal, reqItem, RESULT_FOR_URL);
			}
		});
		} else {
			editBtn = (ImageView) findViewById(AppResources.IdRes.CardEdit_UrlEditBtn);
			editBtn.setVisibility(View.GONE);
		}

		mMemo = (TextView) findViewById(AppResources.IdRes.CardEdit_Memo);
		if(!mEditItem.isAboutReadOnly()) {
		ViewGroup memoContainer =
			(ViewGroup) findViewById(AppResources.IdRes.CardEdit_MemoContainer);

		memoContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(AppResources.StringRes.Card_Memo);
				String initVal = mMemo.getText().toString();
				RequestParam reqItem = RequestParam.about;

				showTextBoxModal(title, initVal, reqItem, RESULT_FOR_MEMO);
			}
		});

		}
		else {
			editBtn = (ImageView) findViewById(AppResources.IdRes.CardEdit_MemoEditBtn);
			editBtn.setVisibility(View.GONE);
		}


		// The IM ID row is always hidden. No TextView is bound for it, and no request code handles
		// it.
		ViewGroup imidContainer = (ViewGroup) findViewById(AppResources.IdRes.CardEdit_ImIdContainer);
		imidContainer.setVisibility(View.GONE);

		// Runs only after every view field above has been assigned, because setContents writes
		// into each of them. prepareToolbar then adds the Save action.
		setContents();
		prepareToolbar();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The superclass restore runs first. After that, the application-level holder replaces the
		// edit item.
		super.onRestoreInstanceState(savedInstanceState);

		// The saved state lives in the application object, keyed by this class, rather than in the
		// Bundle.
		MailEditHolder holder =
			(MailEditHolder) mApplication.restoreInstance(getClass());

		// When nothing was saved, the Contact taken from the Intent in onCreate remains in use.
		// mOriginalGroups always comes from that Intent item, because onCreate runs before this
		// method.
		if(holder != null) {
			mEditItem = holder.getEditItem();
			// Redraws every field, so the restored item rather than the Intent one appears on
			// screen.
			setContents();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only mEditItem is kept. The views are rebuilt from it by setContents on restore.
		MailEditHolder holder = new MailEditHolder();
		holder.setEditItem(mEditItem);

		// Stored before the superclass call. The restore side reads it back through
		// mApplication.restoreInstance with the same class key.
		mApplication.saveInstance(getClass(), holder);

		super.onSaveInstanceState(outState);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 対象のリクエストIDに応じて処理を割り当てる。

		// グループは戻り値の処理が異なるので、別扱い。
		if(Activity.RESULT_OK == resultCode && RESULT_FOR_GROUP == requestCode) {
			// Unchecked cast of the list returned by CheckBoxModalActivity. When the extra is
			// missing, the null branch below only clears the displayed text.
			ArrayList<ChoiceItem> list =
				(ArrayList<ChoiceItem>) data.getSerializableExtra("ResultValue");

			if(list != null) {
				StringBuilder disp = new StringBuilder();
				// The model's group list is emptied first and then refilled with the checked items
				// only. For example, choices A (checked), B (unchecked) and C (checked) give a
				// group list of the values of A and C, shown as "A", a newline, then "C".
				mEditItem.resetGroupList();

				for(ChoiceItem item : list) {
					if(item.isChecked()) {
						if(disp.length() > 0) disp.append("\n");
						disp.append(item.getName());
						mEditItem.addGroup(item.getValue());
					}
				}
				mGroup.setText(disp.toString());
			} else {
				// With no list returned, only the label is cleared and the group IDs in mEditItem
				// stay as they were.
				mGroup.setText("");
			}
		} else if(Activity.RESULT_OK == resultCode) {
			TextView target = null;
			// Every text modal reports its value under this key. The same string is written to
			// both the model and the view below.
			String result =
				data.getStringExtra("Result-String");

			// Each case updates the matching setter on mEditItem and picks the view to refresh.
			// The kana cases do neither when their view is missing from the layout.
			switch(requestCode) {
				case RESULT_FOR_DISPLAYNAME:
					target = mDisplayName;
					mEditItem.setDisplayName(result);
					break;
				case RESULT_FOR_LASTNAME:
					target = mLastName;
					mEditItem.setLastName(result);
					break;
				case RESULT_FOR_LASTNAME_KANA:
					if(mLastNameKana != null) {
						target = mLastNameKana;
						mEditItem.setLastNameKana(result);
					}
					break;
				case RESULT_FOR_FIRSTNAME:
					target = mFirstName;
					mEditItem.setFirstName(result);
					break;
				case RESULT_FOR_FIRSTNAME_KANA:
					if(mFirstNameKana != null) {
						target = mFirstNameKana;
						mEditItem.setFirstNameKana(result);
					}
					break;
				case RESULT_FOR_POSTALCODE:
					target = mPostalCode;
					mEditItem.setPostalCode(result);
					break;
				case RESULT_FOR_STATE:
					target = mState;
					mEditItem.setState(result);
					break;
				case RESULT_FOR_CITY:
					target = mCity;
					mEditItem.setCity(result);
					break;
				case RESULT_FOR_STREET:
					target = mStreet;
					mEditItem.setStreet(result);
					break;
				case RESULT_FOR_URL:
					target = mUrl;
					mEditItem.setUrl(result);
					break;
				case RESULT_FOR_MEMO:
					target = mMemo;
					mEditItem.setAbout(result);
					break;
				case RESULT_FOR_COMPANYNAME:
					target = mCompanyName;
					mEditItem.setCompanyName(result);
					break;
				case RESULT_FOR_COMPANYNAME_KANA:
					if(mCompanyNameKana != null) {
						target = mCompanyNameKana;
						mEditItem.setCompanyNameKana(result);
					}
					break;
				case RESULT_FOR_DEPARTMENT:
					target = mDepartment;
					mEditItem.setDepartment(result);
					break;
				case RESULT_FOR_POSITION:
					target = mPosition;
					mEditItem.setPosition(result);
					break;
				case RESULT_FOR_EMAIL1:
					target = mEmail1;
					mEditItem.setEmail1(result);
					break;
				case RESULT_FOR_EMAIL2:
					target = mEmail2;
					mEditItem.setEmail2(result);
					break;
				case RESULT_FOR_EMAIL3:
					target = mEmail3;
					mEditItem.setEmail3(result);
					break;
				case RESULT_FOR_PHONE1:
					target = mPhone1;
					mEditItem.setPhone1(result);
					break;
				case RESULT_FOR_PHONE2:
					target = mPhone2;
					mEditItem.setPhone2(result);
					break;
				case RESULT_FOR_PHONE3:
					target = mPhone3;
					mEditItem.setPhone3(result);
					break;
				case RESULT_FOR_FAX:
					target = mFax;
					mEditItem.setFax(result);
					break;

				// Codes this class does not own, for example those the base class may use, leave
				// target null so no view is touched.
				default:
					target = null;
					break;
			}
	
			// Only one view changes per result. The other fields keep whatever text they already
			// showed.
			if(target != null) {
				target.setText(result);
			}
		}

		// Called on every path, after local handling, so the superclass still sees every result.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 画面表示コンテンツ初期化処理
	 */
	private void setContents() {

		// テキストBOXの初期データをセットしていく。
		mLastName.setText(mEditItem.getLastName());
		// Kana views may be absent from the layout, so each is filled only when it exists.
		if(mLastNameKana != null) mLastNameKana.setText(mEditItem.getLastNameKana());

		mFirstName.setText(mEditItem.getFirstName());
		if(mFirstNameKana != null) mFirstNameKana.setText(mEditItem.getFirstNameKana());

		// グループ
		StringBuilder groupDesc = new StringBuilder();
		// A non-null static description wins over the group IDs and is shown as is.
		String staticDesc = mEditItem.getGroupDescription();

		if(staticDesc == null) {
			List<String> groupId = mEditItem.getGroupList();
			String groupName;

			// 静的文字列の種別が選択されていないのでグループID(群)からグループ名称を特定する。
			if(groupId != null) {
				// IDs with no matching name in mGroupList are skipped. For example, IDs [g1, g9]
				// where only g1 is known give just g1's name. When no ID matches at all the text
				// stays empty, since the placeholder below is used only for a null or empty list.
				for(String id : groupId) {
					groupName = getGroupName(id);
					if(groupName != null) {
						if(groupDesc.length() > 0) groupDesc.append("\n");
						groupDesc.append(groupName);
					}
				}
			}
			// A null or empty ID list shows the "no group selected" string instead of names.
			if(groupId == null || groupId.isEmpty()) {
				staticDesc = getString(AppResources.StringRes.Address_Edit_GroupNoSelect);
				groupDesc.append(staticDesc);
			}
		} else {
			groupDesc.append(staticDesc);
		}
		// Set once after the text is fully built. Names are separated by newlines, the same format
		// the group result branch uses.
		mGroup.setText(groupDesc.toString());

		mPhone1.setText(mEditItem.getPhone1());
		mPhone2.setText(mEditItem.getPhone2());
		mPhone3.setText(mEditItem.getPhone3());

		mEmail1.setText(mEditItem.getEmail1());
		mEmail2.setText(mEditItem.getEmail2());
		mEmail3.setText(mEditItem.getEmail3());

		mDisplayName.setText(mEditItem.getDisplayName());

		mCompanyName.setText(mEditItem.getCompanyName());
		if(mCompanyNameKana != null) mCompanyNameKana.setText(mEditItem.getCompanyNameKana());
		mDepartment.setText(mEditItem.getDepartment());
		mPosition.setText(mEditItem.getPosition());
		mFax.setText(mEditItem.getFax());

		mPostalCode.setText(mEditItem.getPostalCode());
		mState.setText(mEditItem.getState());
		mCity.setText(mEditItem.getCity());
		mStreet.setText(mEditItem.getStreet());

		mUrl.setText(mEditItem.getUrl());
		mMemo.setText(mEditItem.getAbout());
	}

	/**
	 * グループIDに一致するグループ名を取得する。
	 * @param groupId 対象グループID
	 * @return グループ名
	 */
	private String getGroupName(String groupId) {

		// Returns null for an empty ID or when no group list is loaded. setContents skips a null
		// name.
		if(StringUtil.isEmpty(groupId) || mGroupList == null || mGroupList.size() == 0) return null;

		String name = null;

		// Linear search by folder ID. The first match wins, so with duplicate IDs the earlier
		// group's name is used.
		for(FolderNode item : mGroupList) {
			if(groupId.equals(item.getFolderId())) {
				name = item.getName();
				break;
			}
		}
		return name;
	}

	/**
	 * テキスト入力モーダルを表示
	 * @param title タイトル文字列
	 * @param initValue 初期値
	 * @param reqParam リクエストの種類
	 * @param requestNo リクエスト番号
	 */
	private void showTextBoxModal(String title, String initValue,
			RequestParam reqParam, int requestNo) {

		// The extra keys below must match the names TextBoxModalActivity reads. The result comes
		// back under requestNo.
		Intent intent = new Intent(this, TextBoxModalActivity.class);

		intent.putExtra("TitleLabel", title);
		intent.putExtra("InitialValue", initValue);
		// Tells the modal which property is being entered.
		intent.putExtra("PropertyType", reqParam);

		// Only the memo field asks the modal for input mode 2. Every other field uses the modal's
		// default input area.
		if(requestNo == RESULT_FOR_MEMO) {
			intent.putExtra("InputAreaMode", 2);
		}

		startActivityForResult(intent, requestNo);
	}

	/**
	 * グループ選択肢リストを生成する。
	 * @param groups 選択肢となるグループリスト
	 * @param selected 選択済みのグループIDリスト(null可)
	 * @return 選択肢リスト(グループが無い場合はnull)
	 */
	private ArrayList<ChoiceItem> createGroupSelectionItem(List<FolderNode> groups,
															List<String> selected) {

		// With no groups to offer, this returns null rather than an empty list.
		if(groups == null || groups.size() == 0) {
			return null;
		}

		ArrayList<ChoiceItem> dest = new ArrayList<ChoiceItem>(groups.size());
		boolean isChecked;
		String groupId;

		// Builds one ChoiceItem per group, in mGroupList order. Each is marked checked when its
		// folder ID appears in selected, with a nested scan over the IDs. For example, groups g1,
		// g2 and g3 with selected [g2] give only g2 checked.
		for(FolderNode item : groups) {
			groupId = item.getFolderId();
			isChecked = false;
			if(selected != null) {
				for(String id : selected) {
					if(groupId.equals(id)) {
						isChecked = true;
						break;
					}
				}
			}
			dest.add(new ChoiceItem(item.getName(), groupId, isChecked));
		}

		return dest;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the back key is intercepted. Every other key goes straight to the superclass.
		if(KeyEvent.KEYCODE_BACK == keyCode) {
			// When any editable field holds data, the confirmation dialog is shown. The superclass
			// is then skipped, so its back handling does not run for this key press.
			if(!isAddressItemEmpty()) {
				showUnsaveConfirmDialog();
				return false;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Toolbarコンポーネントの表示処理
	 */
	private void prepareToolbar() {

		// Three slots with the first two null, so Save sits at index 2. The listener is attached
		// through items[2] below.
		ToolbarItem[] items = {null, null, new ToolbarItem("Save",
							getResources().getDrawable(AppResources.DrawableRes.toolbar_exec_save))
							};
		items[2].setActionListener(new ItemActionListener() {
			@Override
			public void onActionFired() {
				// With no editable data there is nothing to send, so the tap is ignored silently.
				if(isAddressItemEmpty()) return;
				doSaveAddress(mEditItem);
			}
		});
		addToolbarItems(items);
	}

	/**
	 * 保存処理
	 * @param address 連絡先新規作成 or 編集オブジェクト
	 */
	private void doSaveAddress(Contact address) {

		// Without an "Mss.do" service item, the save stops here before any dialog is shown.
		ServiceItem mssItem = ServiceFilters.getServiceItem(getServiceList(), "Mss.do");
		if(mssItem == null) return;

		String sessionId = getSessionId();
		// The service's provider number is what ContactQuery receives in its providerName
		// argument.
		int providerName = mssItem.getProviderNo();
		// Falls back to a null holder ID when no holder extra was passed to onCreate.
		String holderId = (mHolder != null) ? mHolder.getFolderId() : null;		// 連絡先ホルダーID
		// Whatever ID the Contact currently carries is sent as is, whether it came from the Intent
		// or from a newly created Contact.
		String addressId = address.getContactId();	// 保存済み連絡先ID

		ContactQuery quary = 
			new ContactQuery(sessionId, providerName, holderId, addressId, address);

		String message = getString(AppResources.StringRes.NetDialog_SaveAddress);
		// The progress dialog is shown before the request starts. postNetAccess dismisses it when
		// it handles the result.
		showNetDialog(message);
		// STATUS_SAVE_ADDRESS is the id that doNetAccess and postNetAccess switch on later.
		startNetAccess(STATUS_SAVE_ADDRESS, quary);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected ApiResponse doNetAccess(int id, ApiRequest param) throws McopBaseException {
		ApiResponse result = null;

		switch(id) {
			// The save id runs saveAddress with the query built in doSaveAddress. Any other id is
			// handed to the superclass unchanged.
			case STATUS_SAVE_ADDRESS:
				result = saveAddress((ContactQuery) param);
				break;
			default:
				result = super.doNetAccess(id, param);
				break;
		}

		// The response returned here is the one passed on to postNetAccess.
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean postNetAccess(int id, ApiResponse result) {

		// When the superclass rejects the result it returns false at once, so this method neither
		// finishes nor dismisses the dialog.
		if(!super.postNetAccess(id, result)) return false;

		switch(id) {
			case STATUS_SAVE_ADDRESS:
				// The caller gets RESULT_OK only after a successful save. The ContactPage returned
				// by the server is not read here.
				setResult(Activity.RESULT_OK);
				finish();
				break;
			default:
				break;
		}

		// Runs after finish as well, because finish only schedules the activity to close and
		// control returns here.
		dismissNetDialog();

		return true;
	}

	/**
	 * サーバーに新規連絡先作成・編集連絡先保存依頼
	 * @param query 保存要求
	 * @return 連絡先テーブル
	 * @throws AccountException
	 * @throws CommunicationException
	 * @throws ServerException
	 * @throws RequestException
	 * @throws ResourceException 
	 * @throws SslConnectionException 
	 * @throws ValidationException 
	 * @throws SessionException 
	 */
	private ContactPage saveAddress(ContactQuery query) 
			throws AccountException, CommunicationException,
				ServerException, RequestException, ResourceException,
				SslConnectionException, ValidationException, SessionException {

		// Gets the MssService accessor from the base class and saves through it. Any of the
		// declared exceptions propagates out of doNetAccess unchanged.
		MssService accessor = (MssService) getDataAccessInstance(MssService.class);
		ContactPage result = accessor.saveMss(query);

		return result;
	}

	/**
	 * 連絡先編集アイテムが空かどうかを判定する。
	 * @return 連絡先編集アイテムに有効なデータが無ければtrue
	 */
	private boolean isAddressItemEmpty() {
	
		// Each check returns false at the first editable field that holds a non-empty value;
		// read-only fields never count. An existing contact with a last name already returns
		// false, so back always asks for confirmation in that case.
		if(!mEditItem.isLastNameReadOnly() && !StringUtil.isEmpty(mEditItem.getLastName())) return false;
		if(!mEditItem.isLastNameKanaReadOnly() && !StringUtil.isEmpty(mEditItem.getLastNameKana())) return false;
		if(!mEditItem.isFirstNameReadOnly() && !StringUtil.isEmpty(mEditItem.getFirstName())) return false;
		if(!mEditItem.isFirstNameKanaReadOnly() && !StringUtil.isEmpty(mEditItem.getFirstNameKana())) return false;

		if(!mEditItem.isPhone1ReadOnly() && !StringUtil.isEmpty(mEditItem.getPhone1())) return false;
		if(!mEditItem.isPhone2ReadOnly() && !StringUtil.isEmpty(mEditItem.getPhone2())) return false;
		if(!mEditItem.isPhone3ReadOnly() && !StringUtil.isEmpty(mEditItem.getPhone3())) return false;

		if(!mEditItem.isEmail1ReadOnly() && !StringUtil.isEmpty(mEditItem.getEmail1())) return false;
		if(!mEditItem.isEmail2ReadOnly() && !StringUtil.isEmpty(mEditItem.getEmail2())) return false;
		if(!mEditItem.isEmail3ReadOnly() && !StringUtil.isEmpty(mEditItem.getEmail3())) return false;

		if(!mEditItem.isDisplayNameReadOnly() && !StringUtil.isEmpty(mEditItem.getDisplayName())) return false;

		if(!mEditItem.isCompanyNameReadOnly() && !StringUtil.isEmpty(mEditItem.getCompanyName())) return false;
		if(!mEditItem.isCompanyNameKanaReadOnly() && !StringUtil.isEmpty(mEditItem.getCompanyNameKana())) return false;
		if(!mEditItem.isDepartmentReadOnly() && !StringUtil.isEmpty(mEditItem.getDepartment())) return false;
		if(!mEditItem.isPositionReadOnly() && !StringUtil.isEmpty(mEditItem.getPosition())) return false;
		if(!mEditItem.isFaxReadOnly() && !StringUtil.isEmpty(mEditItem.getFax())) return false;

		if(!mEditItem.isPostalCodeReadOnly() && !StringUtil.isEmpty(mEditItem.getPostalCode())) return false;
		if(!mEditItem.isStateReadOnly() && !StringUtil.isEmpty(mEditItem.getState())) return false;
		if(!mEditItem.isCityReadOnly() && !StringUtil.isEmpty(mEditItem.getCity())) return false;
		if(!mEditItem.isStreetReadOnly() && !StringUtil.isEmpty(mEditItem.getStreet())) return false;

		if(!mEditItem.isUrlReadOnly() && !StringUtil.isEmpty(mEditItem.getUrl())) return false;
		if(!mEditItem.isAboutReadOnly() && !StringUtil.isEmpty(mEditItem.getAbout())) return false;

		// A change of groups also counts as data, judged against the snapshot taken in onCreate.
		if(!mEditItem.isGroupReadOnly()) {
			List<String> nGroupIds = mEditItem.getGroupList();
			// With no original groups, any selected group counts as a change.
			if(mOriginalGroups == null || mOriginalGroups.size() == 0) {
				if(nGroupIds != null && nGroupIds.size() > 0) return false;
			} else {
				// When originals exist but the current list is null, this block is skipped and no
				// change is reported.
				if(nGroupIds != null) {
					// The sizes must match first. After that, each original ID must appear in the
					// current list. For example, originals [a, b] against current [b, a] match, so
					// this section reports no change. Against [a, c], b has no match and the
					// method returns false.
					if(mOriginalGroups.size() != nGroupIds.size()) return false;
					boolean isMatched;

					for(String oGroupId : mOriginalGroups) {
						isMatched = false;
						for(String nGroupId : nGroupIds) {
							if(oGroupId.equals(nGroupId)) {
								isMatched = true;
								break;
							}
						}
						if(!isMatched) {
							// 指定されたグループ(新旧とも)範囲に差分あり
							return false;
						}
					}
				}
			}
		}

		// Reached only when no editable field holds text and the group check found no difference.
		return true;
	}

	/**
	 * Gives the toolbar's back action the same rule as the back key. It shows the confirmation
	 * instead of leaving when editable data exists.
	 */
	@Override
	protected boolean onBackActionFired() {
		if(!isAddressItemEmpty()) {
			showUnsaveConfirmDialog();
			return false;
		}
		return super.onBackActionFired();
	}

	/**
	 * 編集中データ保存確認ダイアログ表示
	 */
	private void showUnsaveConfirmDialog() {
		String title = getString(AppResources.StringRes.YesNo_NoticeTitle);
		String message = getString(AppResources.StringRes.YesNo_CancelBeforeSave);

		// Yes finishes without calling setResult, so the caller receives the default cancelled
		// result. No does nothing and leaves the user on the edit screen with the data intact.
		showYesNoDialog(title, message, new BaseActivity.YesNoListener() {
			@Override
			public void performYes() {
				finish();
			}
			@Override
			public void performNo() {}
		});
	}

}
