/*
 * Edits the mail signature settings: an enable checkbox, the insert position (top or bottom) and
 * the signature text. It saves them to the server and, after the parent accepts the response, into
 * mApplication. onCreate builds a radio PropertyItem with id 0 and a text PropertyItem with id 1,
 * stored in mPropList at the same indexes, and inflates a row for each. Each row's edit button
 * opens a modal with the item id as request code. onActivityResult uses that code as the mPropList
 * index to update insertPosition or signatureTxt1 and the row text. Done sends those values under
 * UPDATE_SIGNATURE_STATUS, and Back confirms only when they differ from the stored ones.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.view.ChoiceItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.config.ConfigApi;
import jp.selrerex.common.data.config.ConfigRequest;
import jp.selrerex.common.data.config.ConfigResponse;
import jp.selrerex.common.data.preference.PropertyItem;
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
 * 署名登録画面
 *
 */
public class MailSignatureSettingActivity extends TimerBaseActivity {
	/**
	 * Request code for the save started through startNetAccess and matched in doNetAccess and
	 * postNetAccess.
	 */
	private static final int UPDATE_SIGNATURE_STATUS = 1;
	/**
	 * onActivityResult skips results that arrive with this request code.
	 */
	private static final int INPUT_ACTIVITY_REQUEST = 1333;
	private LayoutInflater mInflater;
	private ViewGroup mParentContainer;
	private ViewGroup propContainer;
	/**
	 * The position row, kept so updateRadioView can rewrite its content text after the radio modal
	 * returns.
	 */
	private ViewGroup insertPositionLabel;
	/**
	 * The signature row, kept so updateTextView can rewrite its content text after the text modal
	 * returns.
	 */
	private ViewGroup signatureTextLabel;

	private Button mBackBtn;
	private Button mDoneBtn;
	private ArrayList<PropertyItem> mPropList;
	private CheckBox mEnableCheckBox;
	private Spinner mPositionSelect;
	@SuppressWarnings("unused")
	private ToggleButton mEnableSelect;
	private boolean mSaveId;
	private EditText mSignatureTxt;
	/** メール挿入位置 */
	private int insertPosition = 0;
	/** 署名本文 */
	private String signatureTxt1 = "";

	/**
	 * 戻るボタンが押下された時の動作
	 */
	private void confirmBackAction(){

		String title = this.getString(AppResources.StringRes.YesNo_NoticeTitle);
		String msg = this.getString(AppResources.StringRes.YesNo_CancelBeforeSave);

		YesNoListener listener = new YesNoListener(){
			public void performYes(){
				MailSignatureSettingActivity.this.finish();
			}
			// Choosing No keeps the screen open with the unsaved values intact.
			public void performNo(){

			}
		};
		// Set when any of the three working values differs from mApplication; for example, text
		// edited from "A" to "B" shows the dialog, while no change finishes directly.
		boolean result = false;

		//更新前と後の値が同じか調べる
		if ( !mApplication.getSignature().equals(signatureTxt1)){
			result = true;
		}
		if ( insertPosition != mApplication.getInsertPosition()){
			result = true;
		}
		if ( mEnableCheckBox.isChecked() != mApplication.getEnableFlag()){
			result = true;
		}

		if ( result){
			showYesNoDialog( title, msg, listener);
		}
		//同じ場合は確認を出さない
		else{
			MailSignatureSettingActivity.this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(AppResources.LayoutRes.mailsignaturesetting);
		mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mParentContainer = (ViewGroup)findViewById(AppResources.IdRes.MailSignatureSetting_Container);

		mPropList = new ArrayList<PropertyItem>();

		//チェックボックスのタイトルは非表示にする
		((TextView)findViewById(AppResources.IdRes.AppSetting_IDSetting).findViewById(AppResources.IdRes.CBOnOff_Title)).setVisibility(View.GONE);

		//メール署名設定フラグの設定値をチェックボックスに反映する
		{
			View target = findViewById(AppResources.IdRes.AppSetting_IDSetting);
			target.setVisibility(View.GONE);

			mEnableCheckBox = (CheckBox)findViewById(AppResources.IdRes.AppSetting_IDSetting).findViewById(AppResources.IdRes.CBOnOff_cb);

			// The stored enable flag sets the checkbox's initial state; the checkbox itself is
			// read on save, with no separate working copy.
			mSaveId = mApplication.getEnableFlag();
			String cbTitle = getResources().getString(AppResources.StringRes.MailSignatureSetting_EnableSelectLavel);
			mEnableCheckBox.setText(cbTitle);
			mEnableCheckBox.setChecked(mSaveId);

			target.setVisibility(View.VISIBLE);
		}

		String na = "";

		// 頭／末尾のラベル取得
		String signaturePositionTop =
				getResources().getString(AppResources.StringRes.MailSignatureSetting_SignaturePositionTop);
		String signaturePositionBottom =
				getResources().getString(AppResources.StringRes.MailSignatureSetting_SignaturePositionBottom);

		// 署名位置選択
		PropertyItem prop0 = new PropertyItem(0, na,
				getResources().getString(AppResources.StringRes.MailSignatureSetting_PointSelectLavel),
					"radio", true, true, false);
		int index1 = mApplication.getInsertPosition();
		boolean checked1 = false;
		// A stored position of 0 checks the top option; any other value checks bottom, so 1 or 5
		// both show bottom.
		if (index1 == 0) {
			checked1 = true;
		}
		prop0.addValueItem(signaturePositionTop, checked1, "0");			// 先頭
		prop0.addValueItem(signaturePositionBottom, !checked1, "1");	// 末尾

		// 自動署名
		String signatureInputLabel =
				getResources().getString(AppResources.StringRes.MailSignatureSetting_SignatureInputLavel);
		// Id 1 must match this item's index in mPropList, because onActivityResult looks items up
		// by request code.
		PropertyItem prop1 = new PropertyItem(1,na, signatureInputLabel,
				"text",true,true,false,mApplication.getSignature());
		// The add order gives prop0 index 0 and prop1 index 1, which matches their ids.
		mPropList.add(prop0);
		mPropList.add(prop1);

		propContainer = getRadioView(prop0);
		mParentContainer.addView(propContainer);
		propContainer = null;
		propContainer = getInputTextView(prop1);
		mParentContainer.addView(propContainer);

		mBackBtn =  (Button)findViewById(AppResources.IdRes.Navigation_BackBtn);
		mDoneBtn =  (Button)findViewById(AppResources.IdRes.Navigation_DoneBtn);
		mBackBtn.setOnClickListener( new View.OnClickListener(){
			public void onClick(View v) {
				confirmBackAction();
			}
		});
		mDoneBtn.setOnClickListener( new View.OnClickListener(){
			public void onClick(View v) {
				doSaveMailSignatureData();
			}
		});

		// 現在の設定値を読み込む(本文)
		signatureTxt1 = mApplication.getSignature();

		// 現在の設定値を読み込む(メール挿入位置)
		insertPosition = mApplication.getInsertPosition();

		killToolbar();

	}

	/**
	 * 署名登録
	 */
	private void doSaveMailSignatureData(){

		//入力値を取得する
		String enableFlagStr = String.valueOf(mEnableCheckBox.isChecked());
		//メール挿入位置
		String insertPositionStr = String.valueOf(insertPosition);
		//署名
		String signatureStr = signatureTxt1.trim();

		//セッションIdをヘッダーに設定してリクエストを作成
		ConfigRequest request = new ConfigRequest(getSessionId());

		//データを登録
		request.setParamter("enableFlag", enableFlagStr);
		// Values go as strings: the checkbox state as "true" or "false", the position as "0" or
		// "1", and the signature with surrounding whitespace trimmed.
		request.setParamter("insertPosition", insertPositionStr);
		request.setParamter("signature", signatureStr);

		//ダイアログを出し、Http通信開始(取得状況更新)
		showNetDialog(getString(AppResources.StringRes.MailSignatureSetting_SignatureRunMessage));
		// The dialog is dismissed in doNetAccess after the call returns and again in
		// postNetAccess.
		startNetAccess(UPDATE_SIGNATURE_STATUS, request);
	}
	/**
	 * 署名データの登録
	 * @param m_req
	 */
	private ConfigResponse saveMailSignatureData(ConfigRequest m_req)
			throws AccountException,CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,ValidationException,SessionException {
		ConfigApi configApi = (ConfigApi) getDataAccessInstance(ConfigApi.class);
		return configApi.saveMailSignatureData(m_req);
	}

	@Override
	protected ApiResponse doNetAccess(int requestCode,ApiRequest req) throws McopBaseException {
		ApiResponse ret = null;
		switch(requestCode){
		case UPDATE_SIGNATURE_STATUS:
			ret = saveMailSignatureData((ConfigRequest) req);
			// The dismissal follows the save call, so it is skipped if that call throws.
			dismissNetDialog();
			break;
		default:
			//親クラスの処理を使う
			ret = super.doNetAccess(requestCode, req);
			break;
		}

		return ret;
	}

	@Override
	protected boolean postNetAccess(int requestCode, ApiResponse res){

		// 通信処理遷移
		if( super.postNetAccess(requestCode, res) == false) {
			return false;
		}

		//ダイアログを非表示
		dismissNetDialog();

		switch(requestCode){
		case UPDATE_SIGNATURE_STATUS:

			// 署名の有効フラグを保存
			mApplication.setEnableFlag(mEnableCheckBox.isChecked());
			// 挿入位置を保存
			mApplication.setInsertPosition(insertPosition);
			// 本文の設定値を保存
			mApplication.setSignature(signatureTxt1.trim());

			// Closing happens only after the working values have been copied into mApplication.
			finish();
			break;
		default:
			break;
		}

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){

		// The request code is the PropertyItem id, which also serves as the mPropList index: 0 is
		// the position radio and 1 is the signature text.
		if((resultCode == RESULT_OK) && (requestCode != INPUT_ACTIVITY_REQUEST )){
			//RequestCodeに使うのはPropertyItemのId

			PropertyItem prop = mPropList.get(requestCode);

			if (prop != null){
				switch(prop.getType()){
				case TEXT:
					// 本文値を取得する
					signatureTxt1 = data.getStringExtra("Result-String");
					// TextBox表示を変更する
					updateTextView(prop);
					break;

				case RADIO:
					// The ChoiceItem value is "0" or "1" from the list built in getRadioView, and
					// Integer.parseInt turns it into the working position.
					ChoiceItem resultSelect = (ChoiceItem)data.getSerializableExtra("ResultValue");
					// プロパティの更新
					insertPosition = Integer.parseInt(resultSelect.getValue());
					// 表示の更新
					updateRadioView(prop);
					break;
				default:
					break;
				}
			}
		 }

		 // The parent sees every result, including the ones handled above.
		 super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows the name of the first checked value (null if none is checked, "" if there is no value
	 * list) and wires the edit button only when a value list exists.
	 */
	private ViewGroup getRadioView(PropertyItem prop){
		insertPositionLabel = (ViewGroup)mInflater.inflate(AppResources.LayoutRes.picklist_view, mParentContainer,false);
		TextView titleText = (TextView)insertPositionLabel.findViewById(AppResources.IdRes.PickListView_Title);

		if(prop.isRequire()){
			titleText.setTextColor(getResources().getColor(AppResources.ColorRes.textInRequired));
		}
		titleText.setText(prop.getName());

		TextView contentText = (TextView)insertPositionLabel.findViewById(AppResources.IdRes.PickListView_Content);

		List<PropertyItem.PropertyValueItem> valueList = prop.getValueList();

		//チェックされている項目の名前を表示する
		String content = null;
		if(valueList != null){
			for(PropertyItem.PropertyValueItem e : valueList){
				if(e.isChecked()){
					content = e.getName();
					break;
				}
			}
		} else {
			content = "";
		}

		//Contentに選択した項目の値を変更
		contentText.setText(content);

		if(valueList != null){
			ImageButton editBtn = (ImageButton)insertPositionLabel.findViewById(AppResources.IdRes.PickListView_EditBtn);
			editBtn.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					//保持している設定値を取得
					String intStr = new Integer(mApplication.getInsertPosition()).toString();
					//遷移用のリストを作成する
					ArrayList<ChoiceItem> items = new ArrayList<ChoiceItem>(valueList.size());
					for(PropertyItem.PropertyValueItem e: valueList){
						items.add(new ChoiceItem(e.getName(), e.getValue(), intStr.equals(e.getValue())));
					}
					Intent intent = new Intent(MailSignatureSettingActivity.this,RadioModalActivity.class);
					intent.putExtra("Title", prop.getName());
					intent.putExtra("SelectItemList", items);
					// Request code 0, the prop id, routes the result to the RADIO case in
					// onActivityResult.
					startActivityForResult(intent, prop.getId());

				}
			});
		}

		return insertPositionLabel;
	}
	/**
	 * Shows the item's initial text and wires the edit button to open TextBoxModalActivity for
	 * this property.
	 */
	private ViewGroup getInputTextView(PropertyItem prop){
		signatureTextLabel = (ViewGroup)mInflater.inflate(AppResources.LayoutRes.inputtext_view, mParentContainer,false);
		TextView titleText = (TextView)signatureTextLabel.findViewById(AppResources.IdRes.InputTextView_Title);

		if(prop.isRequire()){
			titleText.setTextColor(getResources().getColor(AppResources.ColorRes.textInRequired));
		}
		titleText.setText(prop.getName());

		TextView contentText = (TextView)signatureTextLabel.findViewById(AppResources.IdRes.InputTextView_Content);
		String content = prop.getText();// 値を取得する
		final RequestParam propKey = RequestParam.body;
		contentText.setText(content);// 値をviewに設定する

		ImageButton editBtn = (ImageButton)signatureTextLabel.findViewById(AppResources.IdRes.InputTextView_EditBtn);
		editBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(MailSignatureSettingActivity.this,TextBoxModalActivity.class);
				intent.putExtra("TitleLabel", prop.getName());
				intent.putExtra("PropertyType", propKey);
				intent.putExtra("InputAreaMode", 2);
				// The modal starts from the working text, so unsaved edits carry into the next
				// edit.
				intent.putExtra("InitialValue", signatureTxt1);
				intent.putExtra("BooleanFocusOnTop", true);
				// Request code 1, the prop id, routes the result to the TEXT case in
				// onActivityResult.
				startActivityForResult(intent, prop.getId());
			}
		});

		return signatureTextLabel;
	}

	/**
	 * テキストビューを更新する
	 */
	private void updateTextView(PropertyItem prop) {
		
		// テキストビューを更新
		String content = signatureTxt1;// 値を取得する
		// パスワードの場合は文字を置き換える
		if (prop.getType() == PropertyItem.PropertyType.PASSWORD && !StringUtil.isEmpty(content)) {
			// Each character except line terminators becomes '*', so "abc" shows as "***"; the
			// signature item is TEXT, so this branch does not apply to it here.
			String secretPd = content.replaceAll(".", "*");
			content = secretPd;
		}
		TextView contentText = (TextView)signatureTextLabel.findViewById(AppResources.IdRes.InputTextView_Content);
		contentText.setText(content);// 値をviewに設定する
	}

	/**
	* ラジオビューを更新する
	*/
	private void updateRadioView(PropertyItem prop){

		// The label comes from the working insertPosition, not from the checked flags set in
		// onCreate.
		String content = getCheckedNameFromData(prop);// 値を取得する

		TextView contentText = (TextView)insertPositionLabel.findViewById(AppResources.IdRes.PickListView_Content);
		contentText.setText(content);

	}

	private String getCheckedNameFromData(PropertyItem data){

		List<PropertyItem.PropertyValueItem> valueList = data.getValueList();
		// null here, or with no matching value, leaves the content text set to null.
		if(valueList == null) return null;

		String ret = null;
		//現在のインデックスに一致する値を返す
		for(PropertyItem.PropertyValueItem e : valueList){

			// The int is compared as a string; position 1 becomes "1" and matches the bottom
			// value, giving its label.
			if (e.getValue().equals(new Integer(insertPosition).toString())){
				ret = e.getName();
				break;
			}
		}
		return ret;
	}
}
