/*
 * Edits one service account picked by a list position passed in the intent, showing one row per
 * non-hidden property as a text, pick-list or checkbox row. Every edit goes into a single
 * AccountRequest: text and pick-list rows open a modal through startActivityForResult with the
 * property id as request code, and onActivityResult writes the returned value back and redraws
 * that row. The Done toolbar button checks required fields, then starts a network save, whose
 * response reaches postNetAccess, is stored as the global account list and ends the screen with
 * RESULT_OK. Back navigation compares the request with the original values and asks for
 * confirmation when they differ. Across recreation the request, property list and original name
 * are kept in an application-level store instead of the Bundle.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.res.R;
import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.data.state.ServiceUpdateState;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.view.ChoiceItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.preference.AccountListResponse;
import jp.selrerex.common.data.preference.AccountRequest;
import jp.selrerex.common.data.preference.PreferenceService;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.PropertyItem.PropertyType;
import jp.selrerex.common.data.preference.PropertyItem.PropertyValueItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.util.SharedPrefUtil;
import jp.selrerex.common.util.StringUtil;

public class ServiceSettingActivity extends TimerBaseActivity {

	/**
	 * Status code given to startNetAccess; it comes back to doNetAccess and postNetAccess to mark
	 * the save request.
	 */
	public static final int STATUS_SAVE_ACCOUNT = 10;

	public static final String LIST_POS_KEY = "ListPosition";
	public static final String RESULT_KEY = "ResultAccountList";
	/**
	 * Request code for the service-name modal; onActivityResult checks it first and looks up every
	 * other request code as a property id.
	 */
	public static final int RESULT_FOR_SERVICE_NAME = 0x7ffd;	//32765
	/** アカウントサービス名表示ON/OFF */
	public static boolean mServiceNameVisible = true;

	private TextView mServiceNameView;
	/**
	 * Holds the current name and the edited value of each property by id. It is the only source
	 * for change detection, required-field checks and the save, and bindViewFromProperties seeds
	 * it with the original values.
	 */
	protected AccountRequest mUpdateRequest;
	/**
	 * Non-hidden properties in received order; that order sets the row order, and id lookups scan
	 * this list.
	 */
	private List<PropertyItem> mVisiblePropList;
	/**
	 * Property id to its inflated row, filled by parseServiceAccount so the update methods can
	 * find each content view; a repeated id keeps only the last row.
	 */
	private Map<Integer, ViewGroup> mPropViewMap = new HashMap<Integer, ViewGroup>();
	/**
	 * Account name at load time, the baseline that isChangeDataExist compares the request name
	 * against.
	 */
	private String mOriginServiceName;
	
	protected ServiceItem service;
	private LayoutInflater mInflater;
	private ViewGroup mParentContainer;
	/**
	 * True when the service URI is "UnifiedCom.do"; after a successful save it makes postNetAccess
	 * also write those accounts to SharedPreferences.
	 */
	private boolean isUCService = false;

	/**
	 * Checkbox rows need no modal: each toggle writes "true" or "false" into the request at once
	 * through String.valueOf.
	 */
	private ViewGroup getCheckBoxView(final PropertyItem prop) {
		ViewGroup retView = (ViewGroup)mInflater.inflate(R.layout.checkbox_onoff,
				mParentContainer, false);
		TextView title = (TextView) retView.findViewById(R.id.CBOnOff_Title);
		title.setVisibility(View.GONE);
		
		CheckBox cb = (CheckBox) retView.findViewById(R.id.CBOnOff_cb);
		// Set before the listener is attached, so the initial state does not write into the
		// request; bindViewFromProperties seeds that value instead.
		cb.setChecked(prop.isChecked());
		cb.setEnabled(!prop.isReadonly());
		cb.setText(prop.getName());		//label
		cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {//チェックボックスのクリックイベント
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mUpdateRequest.setPropertyData(prop.getId(), String.valueOf(isChecked));
			}
		});
		if(prop.isRequire()) {
			cb.setTextColor(getResources().getColor(R.color.textInRequired));
		}
		
		return retView;
	}

	/**
	 * Maps the request's current value back to its display name, e.g. value "2" with entries
	 * (A,"1") and (B,"2") gives "B"; returns null when the list is null or nothing matches.
	 */
	private String getCheckedNameFromData(final PropertyItem item) {
		List<PropertyValueItem> valueList = item.getValueList();
		if(valueList == null) {
			return null;
		}
		String name = null;
		for(PropertyValueItem itm : valueList) {
			if(itm.getValue().equals(mUpdateRequest.getPropertyData(item.getId()))) {
				name = itm.getName();
				break;
			}
		}
		return name;
	}

	/**
	 * Reads the first entry flagged checked in the original data, not in the request, or null;
	 * used both to seed the request and as the change-detection baseline.
	 */
	private String getCheckedValue(final PropertyItem item) {
		List<PropertyValueItem> valueList = item.getValueList();
		if(valueList == null) {
			return null;
		}
		String value = null;
		for(PropertyValueItem itm : valueList) {
			if(itm.isChecked()) {
				value = itm.getValue();
				break;
			}
		}
		return value;
	}

	/**
	 * テキスト系項目の設定
	 */
	private ViewGroup getInputTextView(final PropertyItem prop) {
		//アカウントテキスト1項目(タイトル＋テキスト)
		ViewGroup inputTextView = (ViewGroup)mInflater.inflate(
			R.layout.inputtext_view, mParentContainer, false);
		TextView title = (TextView)inputTextView.findViewById(R.id.InputTextView_Title);
		title.setText(prop.getName());		//label
		if(prop.isRequire()) {
			title.setTextColor(getResources().getColor(R.color.textInRequired));
		}
		TextView content = (TextView)inputTextView.findViewById(R.id.InputTextView_Content);
		RequestParam paramType;
		String value;
		
		// The type chooses the input kind handed to the text modal; any other type, such as
		// ALL_TEXT, gets servItemAll.
		switch(prop.getType()) {
		case TEXT:
			value = prop.getText();
			paramType = RequestParam.servItemAscii;
			break;
		case NUMBER:
			value = prop.getText();
			paramType = RequestParam.servItemNumber;
			break;
		// Shown as one asterisk per character, so "abc" displays as "***"; the request keeps the
		// real text.
		case PASSWORD:
			value = prop.getText();
			if(!StringUtil.isEmpty(value)) {	//*に変換
				value = value.replaceAll(".", "*");
			}
			paramType = RequestParam.servItemPassword;
			break;
		default:
			value = prop.getText();
			paramType = RequestParam.servItemAll;
			break;
		}
		content.setText(value);
		// Copied into a final local so the anonymous listener can capture it.
		final RequestParam propKey = paramType;
		//編集ボタン
		ImageButton editBtn = (ImageButton)inputTextView.findViewById(R.id.InputTextView_EditBtn);
		editBtn.setOnClickListener(new OnClickListener() {//入力モーダルを起動
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ServiceSettingActivity.this, TextBoxModalActivity.class);
				intent.putExtra("TitleLabel", prop.getName());
				intent.putExtra("PropertyType", propKey);
				// The modal starts from the request value, not the original, so repeated edits
				// build on each other; the property id as request code lets onActivityResult find
				// the property.
				intent.putExtra("InitialValue", mUpdateRequest.getPropertyData(prop.getId()));
				startActivityForResult(intent, prop.getId());
			}
		});

		return inputTextView;
	}

	/**
	 * 対象プロパティの取得
	 */
	private PropertyItem getPropertyItem(int propId) {
		PropertyItem retProp = null;
		// Linear scan; a null result means no visible property has that id, and onActivityResult
		// then changes nothing.
		for(PropertyItem item : mVisiblePropList) {
			if(item.getId() == propId) {
				retProp = item;
				break;
			}
		}
		return retProp;
	}

	/**
	 * The row first shows the name of the originally checked entry, or empty text; the edit button
	 * gets a listener only when a value list exists.
	 */
	private ViewGroup getRadioView(final PropertyItem prop) {
		ViewGroup pickListView = (ViewGroup)mInflater.inflate(R.layout.picklist_view,
				mParentContainer, false);
		TextView title = (TextView)pickListView.findViewById(R.id.PickListView_Title);
		if(prop.isRequire()) {
			title.setTextColor(getResources().getColor(R.color.textInRequired));
		}
		title.setText(prop.getName());		//label
		TextView content = (TextView)pickListView.findViewById(R.id.PickListView_Content);
		final List<PropertyValueItem> valueList = prop.getValueList();
		String contentText = "";
		if(valueList != null) {
			for(PropertyValueItem value : valueList) {
				if(value.isChecked()) {
					contentText = value.getName();
					break;
				}
			}
		}
		content.setText(contentText);
		//編集ボタン
		if(valueList != null) {
			ImageButton editBtn = (ImageButton)pickListView.findViewById(R.id.PickListView_EditBtn);
			editBtn.setOnClickListener(new OnClickListener() {	//選択モーダルを起動
				@Override
				public void onClick(View v) {
					String currentValue = mUpdateRequest.getPropertyData(prop.getId());
					List<ChoiceItem> choiceList = new ArrayList<ChoiceItem>(valueList.size());
					for(PropertyValueItem item : valueList) {
						// The selection is rebuilt on every click from the request value, so the
						// modal shows the latest choice rather than the original one.
						boolean isSelected = currentValue != null && currentValue.equals(item.getValue());
						ChoiceItem chItem = new ChoiceItem(item.getName(), item.getValue(),
								isSelected);
						choiceList.add(chItem);
					}
					Intent intent = new Intent(ServiceSettingActivity.this, RadioModalActivity.class);
					intent.putExtra("Title", prop.getName());
					intent.putExtra("SelectItemList", (ArrayList<ChoiceItem>)choiceList);
					startActivityForResult(intent, prop.getId());
				}
			});
			if(prop.isReadonly()) {	//編集ボタンをさげる
				editBtn.setVisibility(View.INVISIBLE);
			}
		}
		return pickListView;
	}

	/**
	 * 表示可能なpropertyListの取得
	 */
	private List<PropertyItem> getVisiblePropList(final List<PropertyItem> propList) {
		List<PropertyItem> newList = new ArrayList<PropertyItem>();
		// A null list becomes an empty one, so later loops over mVisiblePropList need no null
		// check.
		if(propList == null) {
			return newList;
		}
		for(PropertyItem item : propList) {
			if(item.isHide()) {
				continue;
			}
			newList.add(item);
		}
		return newList;
	}

	/**
	 * Returns true when nothing changed. Otherwise it shows a yes/no dialog and returns false, so
	 * the caller stops; only "yes" finishes the screen and "no" keeps editing.
	 */
	private boolean isBackActionOK() {
		if(isChangeDataExist()) {
	    	showYesNoDialog(getString(R.string.YesNo_NoticeTitle),
	    			getString(R.string.YesNo_CancelBeforeSave), new YesNoListener() {
				@Override
				public void performYes() {
					ServiceSettingActivity.this.finish();
				}
				@Override
				public void performNo() {
				}
	    	});
	    	return false;
		}
		return true;
	}

	/**
	 * 変更データが存在するかどうか
	 */
	private boolean isChangeDataExist() {
		if(!mOriginServiceName.equals(mUpdateRequest.getName())) {	//サービス名が変更された
			return true;
		}
		// Each original value is derived the same way bindViewFromProperties seeded the request,
		// so an untouched form compares equal. Empty and null count as the same: original "" with
		// update null is no change, but original "x" with update "" is a change.
		for(PropertyItem item : mVisiblePropList) {
			String originValue = null;
			String updateValue = null;
			switch(item.getType()) {
			case TEXT:
			case ALL_TEXT:
			case NUMBER:
			case PASSWORD:
				originValue = item.getText();
				updateValue = mUpdateRequest.getPropertyData(item.getId());
				break;
			case RADIO:
				originValue = getCheckedValue(item);
				updateValue = mUpdateRequest.getPropertyData(item.getId());
				break;
			case CHECKBOX:
				originValue = Boolean.toString(item.isChecked());
				updateValue = mUpdateRequest.getPropertyData(item.getId());
				break;
			}
			if(StringUtil.isEmpty(updateValue)) {
				if(!StringUtil.isEmpty(originValue)) {
					return true;
				}
			}
			else {	//値チェック
				if(!updateValue.equals(originValue)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * アカウントデータの解析
	 */
	private void parseServiceAccount() {
		// Building each row also seeds the request as a side effect. Read-only rows hide the
		// text-row edit button; rows without that button keep their state here, and a null view
		// for an unlisted type is neither added nor mapped.
		for(PropertyItem item : mVisiblePropList) {
			ViewGroup propView = bindViewFromProperties(item);
			if(propView != null) {
				if(item.isReadonly()) {
					ImageButton editBtn = (ImageButton)propView.findViewById(R.id.InputTextView_EditBtn);
					if(editBtn != null) {
						editBtn.setVisibility(View.INVISIBLE);
					}
				}
				mParentContainer.addView(propView);
				mPropViewMap.put(item.getId(), propView);
			}
		}
	}

	/**
	 * Runs on the network path through doNetAccess; it fetches the PreferenceService from
	 * getDataAccessInstance and lets every listed exception pass to the caller.
	 */
	private AccountListResponse saveAccount(AccountRequest request)
	throws AccountException, CommunicationException, ServerException, RequestException,
	ResourceException, SslConnectionException, ValidationException, SessionException {
		PreferenceService service = (PreferenceService) getDataAccessInstance(PreferenceService.class);
		AccountListResponse response = service.saveAccount(request);
		return response;
	}

	/**
	 * UCサービスのアカウント情報をSharedPreferencesに保存する
	 */
	private void saveUCServiceInfo() {
		// For each provider number of the "UnifiedCom.do" services it picks the account from the
		// global "AccountList" and saves that list under a resource-named key; nothing is written
		// when no such provider exists.
		SharedPreferences appSP = mApplication.getAppPreferences();
		List<ServiceItem> serviceList = getServiceList();
		int[] ucNoList = getProviderNos(serviceList, "UnifiedCom.do");
		if(ucNoList != null && ucNoList.length != 0) {//対象サービスNoはあった
			List<ServiceAccount> accountList = (List<ServiceAccount>) getGlobalObject("AccountList");
			List<ServiceAccount> ucAccountList = new ArrayList<ServiceAccount>();
			for(int no : ucNoList) {
				ServiceAccount acc = ServiceAccountUtil.find(accountList, no);
				ucAccountList.add(acc);
			}
			SharedPrefUtil.saveObj(appSP, getString(R.string.AppSharedPref_UCService),
					ucAccountList);
		}
	}

	/**
	 * 状態復元時の処理(変更中の値を再表示)
	 */
	private void updateAllView() {
		// Redraws every row from the request; it needs the rows in mPropViewMap built earlier by
		// onCreate.
		mServiceNameView.setText(mUpdateRequest.getName());
		for(PropertyItem item : mVisiblePropList) {
			switch(item.getType()) {
			case TEXT:
			case ALL_TEXT:
			case NUMBER:
			case PASSWORD:
				updateTextView(item);
				break;
			case RADIO:
				updateRadioView(item);
				break;
			case CHECKBOX:
				updateCheckBoxView(item);
				break;
			}
		}
	}

	private void updateCheckBoxView(final PropertyItem prop) {
		// A missing or unreadable value becomes false; setChecked here fires the row listener,
		// which writes the same value back into the request.
		ViewGroup retView = mPropViewMap.get(prop.getId());
		CheckBox cb = (CheckBox) retView.findViewById(R.id.CBOnOff_cb);
		String curValue = mUpdateRequest.getPropertyData(prop.getId());
		boolean isChecked = StringUtil.toBoolean(curValue, false);
		cb.setChecked(isChecked);
	}

	/**
	 * 選択状態の変更を反映
	 */
	private void updateRadioView(final PropertyItem item) {
		// Shows the name matching the request value, found through getCheckedNameFromData rather
		// than the original checked flag.
		String contentText = getCheckedNameFromData(item);
		ViewGroup curView = mPropViewMap.get(item.getId());
		TextView content = (TextView)curView.findViewById(R.id.PickListView_Content);
		content.setText(contentText);
	}

	/**
	 * 編集状態の変更を反映
	 */
	private void updateTextView(final PropertyItem item) {
		// Masks a non-empty password the same way getInputTextView does, so a restored or edited
		// password never appears in clear.
		String updateValue = mUpdateRequest.getPropertyData(item.getId());
		ViewGroup curView = mPropViewMap.get(item.getId());
		TextView content = (TextView)curView.findViewById(R.id.InputTextView_Content);
		if(item.getType() == PropertyType.PASSWORD && !StringUtil.isEmpty(updateValue)) {
			updateValue = updateValue.replaceAll(".", "*");
		}
		content.setText(updateValue);
	}

// protected ////////////////////////////////////////////////////

	protected ViewGroup bindViewFromProperties(final PropertyItem item) {
		// Chooses the row builder by type and seeds the request with the original value; any type
		// not listed returns null, which parseServiceAccount skips.
		ViewGroup retView = null;
		switch(item.getType()) {
		case TEXT:
		case ALL_TEXT:
		case NUMBER:
		case PASSWORD:
			retView = getInputTextView(item);
			mUpdateRequest.setPropertyData(item.getId(), item.getText());
			break;
		case RADIO:
			retView = getRadioView(item);
			mUpdateRequest.setPropertyData(item.getId(), getCheckedValue(item));
			break;
		case CHECKBOX:
			retView = getCheckBoxView(item);
			mUpdateRequest.setPropertyData(item.getId(), Boolean.toString(item.isChecked()));
			break;
		}
		return retView;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ApiResponse doNetAccess(int status, ApiRequest request)
	throws McopBaseException {
		// Only the save status is handled here; every other status goes to the base class.
		switch(status) {
		case STATUS_SAVE_ACCOUNT:
			return saveAccount((AccountRequest)request);
		default:
			return super.doNetAccess(status, request);
		}
	}

	/**
	 * アカウント保存処理
	 */
	protected void doSaveAccount() {
		// Adds one message per missing required field, the service name first, each built from the
		// same format string. Any message means an alert and no request. Otherwise the session id
		// is refreshed, a progress dialog shown and the save started; its result arrives in
		// postNetAccess.
		StringBuilder msg = new StringBuilder();
		String errorFormat = getString(R.string.ServiceSetting_RequiredNull);
		if(StringUtil.isEmpty(mUpdateRequest.getName())) {
			msg.append(String.format(errorFormat,
						getString(R.string.ServiceSetting_ServiceNameLabel)));
		}
		for(PropertyItem item : mVisiblePropList) {
			if(item.isRequire() && StringUtil.isEmpty(mUpdateRequest.getPropertyData(item.getId()))) {
				msg.append(String.format(errorFormat, item.getName()));
			}
		}
		if(msg.length() > 0) {	//必須エラー
			String title = getString(R.string.ServiceSetting_RequiredNullTitle);
			msg.append(getString(R.string.ServiceSetting_RequiredNullMessage));
			showAlert(title, msg.toString());
			return;
		}
		//更新処理開始
		String sessionId = getSessionId();
		mUpdateRequest.updateSessionId(sessionId);
		showNetDialog(getString(R.string.NetDialog_SaveAccountMessage));
		startNetAccess(STATUS_SAVE_ACCOUNT, mUpdateRequest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or other result codes skip every update, but super is still called.
		if (resultCode == Activity.RESULT_OK) {
			if(requestCode == RESULT_FOR_SERVICE_NAME) {//サービス名変更
				String serviceName = data.getStringExtra("Result-String");
				mUpdateRequest.setName(serviceName);
				mServiceNameView.setText(serviceName);
			}
			else {
				PropertyItem curItem = getPropertyItem(requestCode);
				if(curItem != null) {
					// CHECKBOX has no case because checkbox rows never open a modal.
					switch(curItem.getType()) {
					case TEXT:
					case ALL_TEXT:
					case NUMBER:
					case PASSWORD:
						String updateValue = data.getStringExtra("Result-String");
						mUpdateRequest.setPropertyData(curItem.getId(), updateValue);
						updateTextView(curItem);
						break;
					case RADIO:
						// The radio modal returns the chosen ChoiceItem; only its value is stored,
						// and the row then looks up the display name again.
						ChoiceItem selectItem = (ChoiceItem)data.getSerializableExtra("ResultValue");
						mUpdateRequest.setPropertyData(curItem.getId(), selectItem.getValue());
						updateRadioView(curItem);
						break;
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected boolean onBackActionFired() {
		// The toolbar back action uses the same unsaved-change check as the hardware back key.
		if(!isBackActionOK()) {
			return false;
		}
		return super.onBackActionFired();
	}

	/**
	 * 画面Create処理
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servicesetting);
		setInstanceDataName();

		mInflater = (LayoutInflater)getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		mParentContainer = (ViewGroup)findViewById(R.id.ServiceSetting_Container);

		// -1 when the extra is missing; the caller must pass a valid index into the account list.
		int position = getIntent().getIntExtra(LIST_POS_KEY, -1);
		ServiceAccount account = getAccountList().get(position);

		service = getServiceItem(account.getProviderNo());
		// Decides here whether a successful save also stores the UC accounts.
		isUCService = "UnifiedCom.do".equals(service.getUri());
		//アップデートリクエスト作成
		String sessionId = getSessionId();
		// Created with the account's current name; property values are added later by
		// parseServiceAccount.
		mUpdateRequest = new AccountRequest(sessionId, account.getName(),
				account.getProviderNo(), account.isNewCheck());

		//サービス名の部分
		TextView nameLabel = (TextView)findViewById(R.id.ServiceSetting_ServiceName)
			.findViewById(R.id.InputTextView_Title);
		nameLabel.setText(R.string.ServiceSetting_ServiceNameLabel);	//label
		nameLabel.setTextColor(getResources().getColor(R.color.textInRequired));
		mServiceNameView = (TextView)findViewById(R.id.ServiceSetting_ServiceName)
			.findViewById(R.id.InputTextView_Content);
		mServiceNameView.setText(account.getName());
		// Baseline for isChangeDataExist; onRestoreInstanceState replaces it with the saved one.
		mOriginServiceName = account.getName();
		ImageButton editServiceName = (ImageButton)findViewById(R.id.ServiceSetting_ServiceName)
			.findViewById(R.id.InputTextView_EditBtn);
		editServiceName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ServiceSettingActivity.this, TextBoxModalActivity.class);
				intent.putExtra("TitleLabel", getString(R.string.ServiceSetting_ServiceNameLabel));
				RequestParam param = RequestParam.servItemAll;
				intent.putExtra("PropertyType", param);
				intent.putExtra("InitialValue", mUpdateRequest.getName());
				startActivityForResult(intent, RESULT_FOR_SERVICE_NAME);
			}
		});
		if(account.isReadOnly()) {	//編集ボタンをさげる
			editServiceName.setVisibility(View.INVISIBLE);
		}

		// Must run before parseServiceAccount, which builds rows and seeds the request from this
		// list.
		mVisiblePropList = getVisiblePropList(account.getList());
		parseServiceAccount();	//アカウント情報からUIを構築

		setToolbarItem();

		//サービス名表示ON/OFF
		if(!mServiceNameVisible) {
			// Static flag shared by every instance; hiding the row does not drop the service name
			// from the required-field check in doSaveAccount.
			LinearLayout nameContainer
				= (LinearLayout) findViewById(R.id.ServiceSetting_ServiceName);
			nameContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the dialog is shown, super is skipped so the default back handling does not close
		// the screen.
		if(KeyEvent.KEYCODE_BACK == keyCode) {
			if(!isBackActionOK()) {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The state comes from the application store keyed by this class, not from the Bundle. It
		// replaces the request and list built by onCreate, then redraws the rows, which stay keyed
		// by the ids from that build.
		ServiceUpdateState state = (ServiceUpdateState)mApplication.restoreInstance(this.getClass());
		if(state != null) {
			mOriginServiceName = state.getOriginServiceName();
			mUpdateRequest = state.getUpdateRequest();
			mVisiblePropList = state.getVisiblePropList();
			updateAllView();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored before super so the edited request survives recreation together with its baseline
		// name.
		ServiceUpdateState state = new ServiceUpdateState();
		state.setUpdateRequest(mUpdateRequest);
		state.setVisiblePropList(mVisiblePropList);
		state.setOriginServiceName(mOriginServiceName);
		mApplication.saveInstance(this.getClass(), state);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected boolean postNetAccess(int requestCode, ApiResponse response) {
		// When the base check fails, false is returned without dismissing the progress dialog.
		if(!super.postNetAccess(requestCode, response)) {
			return false;
		}
		dismissNetDialog();
		if(requestCode == STATUS_SAVE_ACCOUNT) {
			AccountListResponse accRes = (AccountListResponse)response;
			List<ServiceAccount> list = accRes.getServiceAccountList();
			// Stored before saveUCServiceInfo, which reads "AccountList" to find the UC accounts.
			setGlobalObject("AccountList", list);
			if(isUCService) {
				saveUCServiceInfo();
			}
			setResult(RESULT_OK);
			finish();
		}
		return true;
	}

	protected void setToolbarItem() {
		// Three slots with only the third filled; the first two stay null.
		ToolbarItem[] buttons = new ToolbarItem[3];
		buttons[0] = null;
		buttons[1] = null;
		Resources res = getResources();
		ToolbarItem toolbarDone = new ToolbarItem("Done",
				res.getDrawable(R.drawable.toolbar_exec_done));
		toolbarDone.setActionListener(new ItemActionListener(){
			@Override
			public void onActionFired() {
				doSaveAccount();	//保存処理を開始
			}
		});
		buttons[2] = toolbarDone;
		addToolbarItems(buttons);
	}
}
