/*
 * Lets the user edit one contact's fields and save them to the server. onCreate builds one row per
 * item of the first address entry, keyed by display number in mEditView. Each row's edit button
 * opens a checkbox modal for SELECT items or a text modal with an AddressValidator otherwise,
 * using the display number as request code. onActivityResult writes the returned value into both
 * the row and the held AddressListResponse, so mEditItem is what gets saved. The Save button
 * checks emptiness and required items, then sends an AddressSaveRequest under STATUS_SAVE_ADDRESS;
 * postNetAccess sets the result and closes the screen.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.data.state.EditState;
import jp.selrerex.android.resources.AppResources.DrawableRes;
import jp.selrerex.android.resources.AppResources.IdRes;
import jp.selrerex.android.resources.AppResources.LayoutRes;
import jp.selrerex.android.resources.AppResources.StringRes;
import jp.selrerex.android.ui.util.NameSplitter;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.view.ChoiceItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressItem;
import jp.selrerex.common.data.address2.AddressItem.ItemValidationVar;
import jp.selrerex.common.data.address2.AddressItem.SelectOption;
import jp.selrerex.common.data.address2.AddressListResponse;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.AddressSaveRequest;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.data.mail.MailItem.MailAddress;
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
 * アドレス編集画面
 */
public class AddressEditActivity extends TimerBaseActivity {

	/**
     *  保存アドレスデータインテント
     */
    public static final String ADDRESS_HOLDER_KEY = "AddressHolder";

	/**
	 * アドレス保存の処理コード
	 */
	public static final int STATUS_SAVE_ADDRESS = 100;

    /**
     * ロギング用TAG
     */
    private static final String TAG = "AddressEditActivity";


    /**
     * 編集アイテム
     */
    private AddressListResponse mEditItem;

    /**
     * 本文エリアのViewGroup
     */
    private ViewGroup mParentContainer;

    /**
     * 本文エリアの入力項目View
     * ※表示番号をキーとし、モーダルの実行Activity Codeにも表示番号を用いる。
     */
    private HashMap<Integer, Object> mEditView = new HashMap<Integer, Object>();


    /**
     * 前画面から受け取る情報
     */
    private AddressListActivity.AddressListParams params;


    /**
     * 「CheckBoxModalActivity」に引き渡すグループの選択リストを作成する
     */
    private ArrayList<ChoiceItem> createGroupSelectionItem(List<SelectOption> options) {
    	// Builds one ChoiceItem per option in input order, carrying the display name, the option
    	// id as value and the current selected flag, so the modal opens with present selections
    	// ticked; an empty option list gives an empty result.
    	int len = options.size();

        final ArrayList<ChoiceItem> items = new ArrayList<ChoiceItem>(len);
    	for(SelectOption option : options) {
    		final String categoryName = option.getDipsName();
            final String id = option.getId();
            final boolean flag = option.getSelected();
    		items.add(new ChoiceItem(categoryName, id, flag));
    	}

        return items;
    }


    /**
     * アドレス情報を保存する
     */
    private void doSaveAddress() {
    	// Saves only the first address entry (index 0) of mEditItem, which already holds every
    	// edit made through the modals; the contact id comes from that entry, provider and folder
    	// from the previous screen's params.
    	final String sessionId=getSessionId();
		final int providerNo = params.providerNo;
		final String folderId = params.folderId;

		final AddressEntry entity = mEditItem.getAddress().get(0);
		final String contactId = entity.getContactId();

		final AddressSaveRequest req = new AddressSaveRequest(sessionId, providerNo,folderId,contactId,entity);
		// The progress dialog is shown before the request starts; postNetAccess dismisses it when
		// the response for the same key is handled.
		showNetDialog(getString(StringRes.NetDialog_SaveAddress));
		startNetAccess(STATUS_SAVE_ADDRESS, req);

    }

    /**
     * アドレス値チェック
     */
    private boolean isAddressItemEmpty() {
    	// Returns false at the first item with non-empty text; true only if every item of the
    	// first entry is empty, including when it has no items.
    	for (AddressItem item : mEditItem.getAddress().get(0).getItems()) {
    		if(!StringUtil.isEmpty(item.getTextValue())){
    			return false;
    		}
    	}

    	return true;
    }

    /**
     * アドレス必須チェック
     */
    private boolean isAddressItemRequired() {
    	for (AddressItem item : mEditItem.getAddress().get(0).getItems()) {
    		final String tmp = item.getTextValue();

    		/*
    		 * 値が設定されていない場合のみ
    		 */
    		if(StringUtil.isEmpty(tmp) && item.getValidation() !=null){

	    		final String validationKey = item.getValidation();

	    		if (validationKey != null) {
	    			// Validation holds comma-separated keys; for example "required,maxlength"
	    			// splits into two keys, and an item counts as required when any key equals
	    			// exactly "required".
	    			final String[] splittedKeys = validationKey.split(",");
	    			for (String key : splittedKeys) {
	    				if("required".equals(key)){

	    					final String title = item.getDispName();
	    			        String msg = getBaseContext().getString(StringRes.EntityObjectForm_HasEmptyForRequired);
	    			        msg = String.format(msg, title);
	    			        // Only the first empty required item is reported: the alert is shown
	    			        // and true returned so the caller stops before saving.
	    			        this.showAlert(getBaseContext().getString(StringRes.StringValidator_Title), msg);

	    					return true;
	    				}
	    			}
	    		}
    		}
    	}

    	return false;
    }


	/**
     * ツールバーのアイテムを準備します。
     */
    private void prepareToolbar() {
		// Three slots are passed; only the third holds the Save item, the first two are left null.
		ToolbarItem[] toolItems = new ToolbarItem[3];
		toolItems[0] = null;
		toolItems[1] = null;
        toolItems[2] = new ToolbarItem("Save", getResources().getDrawable(DrawableRes.toolbar_exec_save));

        toolItems[2].setActionListener(new ItemActionListener() {
            @Override
            public void onActionFired() {

            	// An all-empty form makes Save do nothing and show no message; a missing required
            	// value shows its alert inside isAddressItemRequired.
            	if (AddressEditActivity.this.isAddressItemEmpty()) {
            		return;
            	}
            	if (AddressEditActivity.this.isAddressItemRequired()) {
            		return;
            	}

            	/*
            	 * コンタクトを保存する
            	 */
            	AddressEditActivity.this.doSaveAddress();
            }
        });

        this.addToolbarItems(toolItems);
    }

    /**
     * コンテンツの保存
     * @param req 保存リクエスト
     */
    private AddressResult saveAddress(AddressSaveRequest req) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
    SslConnectionException,  ValidationException, SessionException {

    	// Called from doNetAccess for STATUS_SAVE_ADDRESS; any exception from the service
    	// propagates to that caller unchanged.
    	final AddressService service = (AddressService) getDataAccessInstance(AddressService.class);
    	AddressResult ret = service.saveAddress(req);

        return ret;
    }




    /**
     * グループの選択結果を編集アイテムに反映する
     */
    private void saveGroupList(HashMap<String, String> capsule, AddressListResponse updateResp, String groupNames) {

    	// Every SELECT item of the first entry receives the same joined group names, and each of
    	// its options is marked selected exactly when its id is a key in capsule; for example
    	// capsule {"g1"="true"} leaves only option g1 selected.
    	for (AddressItem item : updateResp.getAddress().get(0).getItems()) {
			if (item.getType().equals("SELECT")) {
				item.setTextValue(groupNames);

				for (SelectOption option : item.getSelect().getOptions()) {

					if(capsule.get(option.getId()) != null){
						option.setSelected(true);
					}else{
						option.setSelected(false);
					}
				}
			}

		}
    }


    /**
     * 読み込んだアドレスをViewに設定する
     */
    private void setContents() {

    	// Looks up each row's TextView by the item's id and writes the item's stored text into it.
    	for (AddressItem itemWk : mEditItem.getAddress().get(0).getItems()) {
			TextView valView = (TextView)mEditView.get(itemWk.getId());
	        valView.setText(itemWk.getTextValue());
		}
    }


    /**
     * 「新規登録」の場合、前画面から受け取った電話番号・メールアドレス・氏名を初期データとしてセットする
     *
     */
    private void setInitialItem(AddressItem item, AddressListActivity.AddressListParams params){
    	// Checks run in a fixed order and each branch returns. A phone-number item with no value
    	// takes params.phoneNumber if that is non-empty. Otherwise, when a mail address was
    	// passed, an empty mail item takes its address, a last-name item the first part of the
    	// split sender name and a first-name item the second part.
    	if(item.isAddPhoneNumber() && StringUtil.isEmpty(item.getTextValue())){

    		// 電話番号
    		String phone = params.phoneNumber;

    		if(!StringUtil.isEmpty(phone)){
    			item.setTextValue(phone);
    		}
    		return;
    	} else if (params.mailAddress != null) {

	    	MailAddress mailAddr = params.mailAddress;

			if(item.isAddMailAddress() && StringUtil.isEmpty(item.getTextValue())){

	    		// メールアドレス
	    		String mailAddress = mailAddr.getAddress();
	    		if(!StringUtil.isEmpty(mailAddress)){
	    			item.setTextValue(mailAddress);
	    		}

	    		return;
			}
			if(item.isAddLastName() && StringUtil.isEmpty(item.getTextValue())){

				// 苗字
				String lastName = "";
				// If the split gives ["A", "B"], the last-name item gets "A" and the first-name
				// item "B"; a one-element result fills the last name only, and an empty part
				// leaves the item unchanged.
				String[] splittedNames = NameSplitter.getSplittedNames(mailAddr.getName());
				if(splittedNames.length > 0){
					lastName = splittedNames[0];
				}
				if(!StringUtil.isEmpty(lastName)){
					item.setTextValue(lastName);
				}
				return;
			}
			if(item.isAddFirstName() && StringUtil.isEmpty(item.getTextValue())){

				// 名前
				String firstName = "";
				String[] splittedNames = NameSplitter.getSplittedNames(mailAddr.getName());
				if(splittedNames.length > 1){
					firstName = splittedNames[1];
				}
				if(!StringUtil.isEmpty(firstName)){
					item.setTextValue(firstName);
				}
				return;
			}
    	}
    }


    /**
     * アドレス未保存で「戻る」操作をした際の確認ダイアログを表示する。
     */
    private void showUnsaveConfirmDialog() {

    	String title = this.getString(StringRes.YesNo_NoticeTitle);
    	String msg = this.getString(StringRes.YesNo_CancelBeforeSave);
    	// Yes closes the screen without saving; No does nothing, leaving the user on the form with
    	// edits intact.
    	BaseActivity.YesNoListener listener = new BaseActivity.YesNoListener() {

			@Override
			public void performYes() {
				/*
        		 * 画面を閉じる
        		 */
        		AddressEditActivity.this.finish();
			}

			@Override
			public void performNo() {
			}
		};

    	showYesNoDialog(title, msg, listener);

    }


    @Override
    protected ApiResponse doNetAccess(int key, ApiRequest param) throws McopBaseException {
    	// Only STATUS_SAVE_ADDRESS is handled here and other keys go to the superclass;
    	// postNetAccess switches on the same key.
    	switch (key) {
        case STATUS_SAVE_ADDRESS:
        	return saveAddress((AddressSaveRequest)param);
        default:
            return super.doNetAccess(key, param);
    	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Two result shapes are told apart: an ArrayList under "ResultValue" comes from the group
    	// checkbox modal, and any other OK result is read as text under "Result-String" from the
    	// text modal. requestCode is the display number of the row that launched the modal.
    	if (resultCode == RESULT_OK && data.getSerializableExtra("ResultValue") instanceof ArrayList) {

    		@SuppressWarnings("unchecked")
    		ArrayList<ChoiceItem> resultFlag = (ArrayList<ChoiceItem>)data.getSerializableExtra("ResultValue");

	    	/* データの保持 */
	    	String sendValue = "";
	        if (resultFlag != null) {
	        	StringBuilder sb = new StringBuilder();
		    	HashMap<String, String> capsule = new HashMap<String, String>();
	        	// Checked names are joined with newlines and their values collected as keys in
	        	// capsule; for example checking A (id 1) and C (id 3) shows A and C on separate
	        	// lines and gives keys 1 and 3.
	        	for (ChoiceItem item : resultFlag) {

	        		if(item.isChecked()){
	        			if (sb.length() > 0) {
	        	            sb.append("\n");
	        	        }
	        			sb.append(item.getName());
	        			capsule.put(item.getValue(), "true");
	        		}
	        	}

	        	sendValue = sb.toString();

	        	saveGroupList(capsule, mEditItem, sendValue);
        	}

	        /*
	         * 画面の項目へ反映
	         */
	        TextView valView = (TextView)mEditView.get(requestCode);
	        valView.setText(sendValue);


    	} else if (resultCode == RESULT_OK) {
    		String resultValue = data.getStringExtra("Result-String");

    		/*
	         * 画面の項目へ反映
	         */
	        TextView valView = (TextView)mEditView.get(requestCode);
	        valView.setText(resultValue);

	        /*
	         * ホルダで保持しているデータの項目更新
	         */

        	for (AddressItem itemWk : mEditItem.getAddress().get(0).getItems()) {
        		// The Integer is unboxed for the comparison, so items match by numeric display
        		// number, the same number used as request code.
        		Integer itemNo = itemWk.getDisplayNo();

				if (itemNo == requestCode) {
					itemWk.setTextValue(resultValue);
				}
			}
    	}

    	super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected boolean onBackActionFired() {

    	// Any non-empty item counts as unsaved input, so the confirm dialog opens and false is
    	// returned instead of going back; only a fully empty form goes back directly.
    	if (!this.isAddressItemEmpty()) {
    		showUnsaveConfirmDialog();
    		return false;
    	}

    	return super.onBackActionFired();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutRes.addresseditview);

        /* インスタンス名を設定する */
		this.setInstanceDataName();

		/*
		 * 入力項目を展開するコンテナ
		 */
		mParentContainer = (ViewGroup)findViewById(IdRes.AddressEdit_Container);

		final Intent intent = this.getIntent();
		// The edit item and params come from the launching Intent; without an edit item the screen
		// closes at once, before any row is built.
		mEditItem = (AddressListResponse)intent.getSerializableExtra("Address");
		params = (AddressListActivity.AddressListParams) intent.getSerializableExtra("params");
		if (mEditItem == null) {
			/*
			 * 表示処理を抜ける。
			 */
			this.finish();
			return;
		}


		/*
		 * アドレスアイテムから入力項目を作成する。
		 */
		AddressEntry mails = mEditItem.getAddress().get(0);

		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		for (AddressItem itemWk : mails.getItems()) {

			/*
			 * 「新規登録」の場合、初期データをセットする
			 */
			if ("add".equals(params.treeMode)) {
				// Initial values are filled before title and text are read below, so a new
				// contact's rows show the prefilled phone, mail or name.
				this.setInitialItem(itemWk, params);
			}

			final String title = itemWk.getDispName();
			final String txt = itemWk.getTextValue();
			final int dispNo = itemWk.getDisplayNo();

			ViewGroup contentItem = (ViewGroup)inflater.inflate(LayoutRes.inputtext_view, mParentContainer, false);

            /* 項目名と値のViewを設定する */
			TextView fromText = (TextView)contentItem.findViewById(IdRes.InputTextView_Title);
			fromText.setText(title);
			TextView toText = (TextView)contentItem.findViewById(IdRes.InputTextView_Content);
			toText.setText(txt);

			// Rows are keyed by display number, the same number later used as request code, so
			// onActivityResult can find the row to update.
			mEditView.put(itemWk.getDisplayNo(), toText);


            // readOnly 未対応
			boolean readonly = mails.getReadOnly();

            // SELECT items open the group checkbox modal; other items open the text modal with a
            // validator. A non-editable item of either kind only shows its text, with the edit
            // button hidden.
            if (itemWk.getType().equals("SELECT")) {
    			ImageButton selButton = (ImageButton)contentItem.findViewById(IdRes.InputTextView_EditBtn);
    			if (!itemWk.getEditable()) {
    				/* 表示するだけ */
    				selButton.setVisibility(View.GONE);
    			}
    			else {
    				/*
        			 * グループの選択画面を起動する
        			 */
        			selButton.setOnClickListener(new View.OnClickListener(){
	        			public void onClick(View v) {
	        				final String myTitle = AddressEditActivity.this.getString(StringRes.Card_Group);
	        				final ArrayList<ChoiceItem> choiceItem = AddressEditActivity.this.createGroupSelectionItem(itemWk.getSelect().getOptions());
	        				Intent intent = new Intent(AddressEditActivity.this, CheckBoxModalActivity.class);
	        				intent.putExtra("Title", myTitle);
	        				intent.putExtra("SelectItemList", choiceItem);

	        				startActivityForResult(intent, dispNo);
	        			}
	        		});
        		}
            } else {
            	/* Validationの構築 */
				AddressValidator validator;
				String type = itemWk.getValidation();
				String mask = null;
				String maxlength = null;
				String minlength = null;
				boolean required = false;
				// Validation vars are read only when validation is set and not "none"; otherwise
				// every limit stays null and required false, so the validator accepts any input.
				if (type != null && !(itemWk.getValidation()).equals("none")) {
					for (ItemValidationVar varWk : itemWk.getItemValidation().getVar()) {

						if (varWk.getVarName().equals("maxlength")) {
							maxlength=varWk.getVarValue();
						}
						if (varWk.getVarName().equals("minlength")) {
							minlength=varWk.getVarValue();
						}
						if (varWk.getVarName().equals("required")) {
							required=true;
						}
						if (varWk.getVarName().equals("mask")) {
							mask=varWk.getVarValue();
						}
					}
				}

				/*
				 * バリデーションの構築
				 */
				validator = new  AddressValidator(mask,
						maxlength,
						minlength,
						required,
						title);


            	ImageButton lineButton = (ImageButton)contentItem.findViewById(IdRes.InputTextView_EditBtn);
            	if (!itemWk.getEditable()) {
    				/* 表示するだけ */
            		lineButton.setVisibility(View.GONE);
            	}
            	else {
        			lineButton.setOnClickListener(new View.OnClickListener(){
	        			public void onClick(View v) {

	        				// The row's current text, not the stored item value, is the modal's
	        				// initial value, so an earlier edit shows up again.
	        				TextView targetView= (TextView)mEditView.get(dispNo);
	                		String initVal = (String) targetView.getText();

	                		/*
	                		 * Create data for Input page.
	                		 */
	        				Intent intent = new Intent(AddressEditActivity.this, TextBoxModalActivity.class);

	        				intent.putExtra("TitleLabel", title);
	        				intent.putExtra("PropertyType", RequestParam.inputValidation);
	        				intent.putExtra("InitialValue", initVal);
	        				if (itemWk.getValidation() != null && !(itemWk.getValidation()).equals("none")) {
	        					// The validator is attached only under the same condition that
	        					// filled its limits.
	        					intent.putExtra("ExtendValidator", validator);
	        				}
	                		startActivityForResult(intent, dispNo);
	        			}
	        		});
            	}
            }

            mParentContainer.addView(contentItem);
        }

		/* アクションバー */
		this.prepareToolbar();
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
    		// Mirrors onBackActionFired for the hardware back key: returning false without calling
    		// the superclass keeps the default back handling from running while the confirm dialog
    		// is shown.
    		if (!this.isAddressItemEmpty()) {
    			showUnsaveConfirmDialog();
    			return false;
    		}
		}

		return super.onKeyDown(keyCode, event);
	}

    @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// State is kept in the application object keyed by this class, not in the Bundle; if
		// nothing was saved the rows keep their inflated contents.
		final EditState editState = (EditState)mApplication.restoreInstance(this.getClass());

		if (editState != null) {
			mEditItem = editState.getEditItem();

			this.setContents();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		EditState editState = new EditState();
		editState.setEditItem(mEditItem);
		editState.setEditView(mEditView);

		// The edit item and row map are stored in the application-wide store before the superclass
		// saves the Bundle, so onRestoreInstanceState can fetch them by class.
		mApplication.saveInstance(this.getClass(), editState);
		super.onSaveInstanceState(outState);
	}

    @Override
    protected boolean postNetAccess(int key, ApiResponse response) {
    	// When the superclass rejects the response, this returns false at once, without closing
    	// the screen or dismissing the dialog here.
    	if (!super.postNetAccess(key, response)) {
			return false;
		}
        switch (key) {

		case STATUS_SAVE_ADDRESS:

			// In add mode the outcome depends on where the add started: from history, the provider
			// number and phone number go back with RESULT_OK; from mail, only RESULT_OK is sent;
			// any other source leaves the screen open. Edit mode always returns RESULT_OK and
			// closes.
			if ("add".equals(params.treeMode)) {


				if("history".equals(params.treeAddFrom)){
					/*
					 * 登録完了時に連絡先プロバイダ番号と電話番号を返却して画面を閉じる
					 */
	    			final Intent ntaOutValue = new Intent();

	    			ntaOutValue.putExtra("contactProviderId", params.providerNo);
    	  			ntaOutValue.putExtra("otherPhoneNum", params.phoneNumber);

    	  			this.setResult(RESULT_OK, ntaOutValue);
    	            finish();
			         } else if ("mail".equals(params.treeAddFrom)) {

	  			/*
				 * 登録完了時に画面を閉じる（メールからの登録の場合）
				 */
					this.setResult(RESULT_OK);
					finish();
				}
			}else{

				this.setResult(RESULT_OK);
				finish();
			}

			break;
		}

       dismissNetDialog();

    	return true;
    }

    /**
     * アドレス項目の必須・正規表現・文字列数のチェックを行うバリデータ。
     */
    static class AddressValidator implements InputValidator, Serializable{

    	/**
    	 * Message of the most recent failed check, read through getInvalidMessage after isValid
    	 * returns false.
    	 */
    	private String errMsg;

    	/**
    	 * Limits stay as the strings from the validation vars and are parsed on each check; null
    	 * means no limit.
    	 */
    	private String mMask;
    	private String mMaxLength;
    	private String mMinLength;
		private boolean mRequierd;
		private String mTitle;

		public AddressValidator(String mask,
		String maxlength,
		String minlength,
		boolean requierd,
		String title) {
			super();
			this.mMask = mask;
			this.mMaxLength = maxlength;
			this.mMinLength = minlength;
			this.mRequierd = requierd;
			this.mTitle = title;
		}

		/**
		 * エラーメッセージを返却する。
		 */
		public String getInvalidMessage() {
			return this.errMsg;
		}

		/**
		 * バリデータのインターフェースを実装
		 */
		public boolean isValid(String input, Context context) {

			// Checks run in the order required, maximum length, minimum length, pattern, and the
			// first failure stores its message and returns false. Empty input can fail only the
			// required check, since the other three skip it.
			final StringBuilder errMsg = new StringBuilder();

			/*
	         * 必須チェック
	         */
			if (mRequierd && StringUtil.isEmpty(input)) {

		        String msg = context.getString(StringRes.EntityObjectForm_HasEmptyForRequired);
		        msg = String.format(msg, mTitle);
		        errMsg.append(msg);

		        this.errMsg = errMsg.toString();

		        return false;
			}

			/*
	         * 最大文字数チェック
	         */
			if (null != mMaxLength && !StringUtil.isEmpty(input)) {

				// A non-numeric limit makes Integer.parseInt throw NumberFormatException. With
				// maxlength "10", an 11-character input fails and a 10-character one passes.
				if (input.length() > Integer.parseInt(mMaxLength)) {
			        String msg = context.getString(StringRes.NumericValidator_OverMaxValue);
			        msg = String.format(msg, Integer.parseInt(mMaxLength));
			        errMsg.append(msg);

			        this.errMsg = errMsg.toString();

			        return false;
				}
			}

			/*
	         * 最小文字数チェック
	         */
			if (null != mMinLength && !StringUtil.isEmpty(input)) {

				if (input.length() < Integer.parseInt(mMinLength)) {
			        String msg = context.getString(StringRes.NumericValidator_UnderMinValue);
			        msg = String.format(msg, Integer.parseInt(mMinLength));
			        errMsg.append(msg);

			        this.errMsg = errMsg.toString();

			        return false;
				}
			}

			/*
			 * パターンチェック
			 */
			if (null != mMask && !StringUtil.isEmpty(input)) {
				// find() accepts any matching substring, so mask "[0-9]" passes "abc1"; only a
				// mask anchored with ^ and $ tests the whole input.
				final Pattern pattern = Pattern.compile(mMask, Pattern.CASE_INSENSITIVE); // 大文字、小文字を無視
				final Matcher matcher = pattern.matcher(input);

				if(!matcher.find()) {
					errMsg.append(context.getString(StringRes.PatternValidator_PatternError));

					this.errMsg = errMsg.toString();

					return false;
				}
			}

			return true;
		}

    }
}
