/*
 * Runs an admin screen where the user enters a contract ID, user ID and password, picks an action
 * from a radio-list modal, then runs it. The execute button validates the inputs and sends one of
 * three requests through startNetAccess, tagged with a status code. doNetAccess maps that code to
 * the matching TerminalApi call. postNetAccess copies the returned terminal info into the shared
 * ActivityState and refreshes the labels. That state also decides which actions the modal offers,
 * is saved to and restored from the application object, and is created in onResume when nothing
 * was restored, so onResume must run before any display or menu code reads it.
 */
package jp.selrerex.android.ui.admin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.RadioModalActivity;
import jp.selrerex.android.ui.util.DeviceUtil;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.ChoiceItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.terminal.EnableState;
import jp.selrerex.common.data.terminal.RegisterTerminalRequest;
import jp.selrerex.common.data.terminal.TerminalApi;
import jp.selrerex.common.data.terminal.TerminalData;
import jp.selrerex.common.data.terminal.TerminalInfoRequest;
import jp.selrerex.common.data.terminal.TerminalResponse;
import jp.selrerex.common.data.terminal.UsageType;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.util.StringUtil;

/**
 * 端末情報の取得・登録、端末の利用種別の変更を行う管理画面Activity
 */
public class AdminActivity extends BaseActivity {
	/**
	 * 端末からサーバへの通信処理を行う際の処理種別
	 */
	private static final int STATUS_GET_TERMINAL_INFO = 1;
	/**
	 * These codes are passed to startNetAccess and switched on in doNetAccess, so each must stay
	 * distinct and its request type must match the cast made there.
	 */
	private static final int STATUS_REGISTER_TERMINAL = 2;
	private static final int STATUS_UPDATE_TERMINAL_USAGE_TYPE = 3;
	
	/**
	 * 実行処理の選択で使用する<br>
	 * {@link AdminActivity#onActivityResult(int, int, Intent)}にて判断用
	 */
	private static final int REQUEST_EXECUTE_ACTION_SELECT = 10;
	
	/**
	 * 実行処理の種別
	 */
	private enum ExecuteAction {
		/**
		 * 端末情報を取得する
		 */
		GET_TERMINAL_INFO("getTerminalInfo"),
		/**
		 * 端末情報を登録する (共有端末での利用が許可されていない場合に使用)
		 */
		REGISTER_TERMINAL("registerTerminal"),
		/**
		 * 端末情報を登録する (専用端末に設定)
		 */
		REGISTER_TERMINAL_AS_PROPRIETARY("registerTerminalAsProprietary"),
		/**
		 * 端末情報を登録する (共有端末-手動モードに設定)
		 */
		REGISTER_TERMINAL_AS_SHARED_MANUAL("registerTerminalAsSharedManual"),
		/**
		 * 端末情報を登録する (共有端末-自動モードに設定)
		 */
		REGISTER_TERMINAL_AS_SHARED_AUTO("registerTerminalAsSharedAuto"),
		/**
		 * 端末情報を更新する (専用端末に設定)
		 */
		UPDATE_TERMINAL_USAGE_TYPE_TO_PROPRIETARY("updateTerminalUsageTypeToProprietary"),
		/**
		 * 端末情報を更新する (共有端末-手動モードに設定)
		 */
		UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_MANUAL("updateTerminalUsageTypeToSharedManual"),
		/**
		 * 端末情報を更新する (共有端末-自動モードに設定)
		 */
		UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_AUTO("updateTerminalUsageTypeToSharedAuto");
		
		// 実行処理ID (ラジオボタンでの選択処理に使用)
		private String value;
		
		// コンストラクタ
		ExecuteAction(String value) {
			// This id travels inside a ChoiceItem to the selection modal and back, and is turned
			// back into a constant by getValueFromString, so it must be unique across constants.
			this.value = value;
		}
		
		/**
		 * 指定されたIDに対応する実行処理を返します。
		 * @param value 実行処理ID
		 * @return 指定されたIDに対応する実行処理 (見つからない場合は端末情報取得)
		 */
		public static ExecuteAction getValueFromString(String value) {
			// 空の場合は端末情報取得
			if (value == null) return GET_TERMINAL_INFO;
			
			// Scans every constant in declaration order and returns the first exact match, e.g.
			// "registerTerminal" gives REGISTER_TERMINAL; any unmatched string, such as one with
			// different case, falls back to GET_TERMINAL_INFO.
			for (ExecuteAction item : values()) {
				// 一致する項目があれば返す
				if (value.equals(item.getValue())) {
					return item;
				}
			}
			
			// 前までの処理で処理種別が見つからなかった場合は端末情報取得
			return GET_TERMINAL_INFO;
		}
		
		/**
		 * 実行処理種別IDを返します。
		 * @return 実行処理種別ID
		 */
		public String getValue() { return value; }
	}
	
	/**
	 * 画面の状態
	 */
	private static class ActivityState implements Serializable {
		/**
		 * Keeps the serialized class version fixed, since this state is handed to the application
		 * object through saveInstance.
		 */
		private static final long serialVersionUID = -1139596490047084818L;
		
		/**
		 * Only postNetAccess changes these three flags, and only when the response carries
		 * terminal info.
		 */
		private boolean mNotYetGetTerminalInfo;
		private boolean mUnregisteredTerminal;
		private boolean mEnabledSharedTerminal;
		/**
		 * Overwritten only when the server reports a registered terminal, so a response for an
		 * unregistered terminal leaves the previous values in place.
		 */
		private UsageType mTerminalUsageType;
		private EnableState mTerminalStatus;
		private ExecuteAction mSelectedExecuteAction;
		
		// コンストラクタ
		public ActivityState() {
			// These defaults make the modal offer only the get-info action and make both labels
			// show their not-yet text until the first successful fetch.
			mNotYetGetTerminalInfo = true;
			mUnregisteredTerminal = true;
			mEnabledSharedTerminal = false;
			mTerminalUsageType = UsageType.UNKNOWN;
			mTerminalStatus = EnableState.UNKNOWN;
			mSelectedExecuteAction = ExecuteAction.GET_TERMINAL_INFO;
		}

		/**
		 * 実行機能の選択処理を返します。
		 * @return 実行機能の選択処理
		 */
		public ExecuteAction getSelectedExecuteAction() { return mSelectedExecuteAction; }

		/**
		 * 端末の状態(有効/無効)を返します。
		 * @return 端末の状態(有効/無効)
		 */
		public EnableState getTerminalStatus() { return mTerminalStatus; }
		
		/**
		 * 端末の利用種別(専用/共用端末-手動モード/共用端末-自動モード)を返します。
		 * @return 端末の利用種別(専用/共用端末-手動モード/共用端末-自動モード)
		 */
		public UsageType getTerminalUsageType() { return mTerminalUsageType; }
		
		/**
		 * 共有端末による利用が可能かを返します。
		 * @return 共有端末による利用が可能かどうか
		 */
		public boolean isEnabledSharedTerminal() { return mEnabledSharedTerminal; }

		/**
		 * まだ端末情報を取得していないかを返します。
		 * @return まだ端末情報を取得していないかどうか
		 */
		public boolean isNotYetGetTerminalInfo() { return mNotYetGetTerminalInfo; }

		/**
		 * 未登録端末かを返します。
		 * @return 未登録端末かどうか
		 */
		public boolean isUnregisteredTerminal() { return mUnregisteredTerminal; }

		/**
		 * 共有端末による利用が可能であるかを設定します。
		 * @param mEnableSharedTerminal 共有端末による利用が可能であるかどうか
		 */
		public void setEnabledSharedTerminal(boolean mEnableSharedTerminal) { this.mEnabledSharedTerminal = mEnableSharedTerminal; }

		/**
		 * 端末情報が未取得の場合はtrue、取得済みの場合はfalseを設定します。
		 * @param mNotYetGetTerminalInfo 端末情報が未取得の場合はtrue、取得済みの場合はfalse
		 */
		public void setNotYetGetTerminalInfo(boolean mNotYetGetTerminalInfo) { this.mNotYetGetTerminalInfo = mNotYetGetTerminalInfo; }

		/**
		 * 実行機能の選択処理を設定します。
		 * @param mSelectedExecuteAction 実行機能の選択処理
		 */
		public void setSelectedExecuteAction(ExecuteAction mSelectedExecuteAction) { this.mSelectedExecuteAction = mSelectedExecuteAction; }

		/**
		 * 端末の状態(有効/無効)を設定します。
		 * @param mTerminalStatus 端末の状態(有効/無効)
		 */
		public void setTerminalStatus(EnableState mTerminalStatus) { this.mTerminalStatus = mTerminalStatus; }

		/**
		 * 端末の利用種別(専用/共用端末-手動モード/共用端末-自動モード)を設定します。
		 * @param mTerminalUsageType 端末の利用種別(専用/共用端末-手動モード/共用端末-自動モード)
		 */
		public void setTerminalUsageType(UsageType mTerminalUsageType) { this.mTerminalUsageType = mTerminalUsageType; }

		/**
		 * 未登録端末かを設定します。
		 * @param mUnregisteredTerminal 未登録端末かどうか
		 */
		public void setUnregisteredTerminal(boolean mUnregisteredTerminal) { this.mUnregisteredTerminal = mUnregisteredTerminal; }
	}
	
	// 画面の状態
	private ActivityState mAdminActivityData;
	
	/**
	 * 実行機能の選択肢を作成して返します。
	 * @return 実行機能の選択肢
	 */
	private ArrayList<ChoiceItem> createExecuteActionSelections() {
		// 返す用の選択肢
		ArrayList<ChoiceItem> selections = new ArrayList<ChoiceItem>();
		
		// 現在選択されている項目
		ExecuteAction selectedItem = mAdminActivityData.getSelectedExecuteAction();
		
		// 共通：端末情報取得
		selections.add(new ChoiceItem(
				getString(AppResources.StringRes.Admin_GetTerminalInfoAction),
				ExecuteAction.GET_TERMINAL_INFO.getValue(),
				(selectedItem == ExecuteAction.GET_TERMINAL_INFO)));
		
		// 端末情報取得をまだ1度も実行していない場合は端末情報取得オプションだけ返す
		if (mAdminActivityData.isNotYetGetTerminalInfo()) return selections;
		
		// 共有端末での使用を許可されていない端末の場合
		if (!mAdminActivityData.isEnabledSharedTerminal()) {
			// 未登録端末の場合
			if (mAdminActivityData.isUnregisteredTerminal()) {
				// When shared use is not allowed and the terminal is unregistered, this single
				// register option is offered; doExecuteAction registers it as PROPRIETARY. A
				// registered terminal without shared permission gets only the get-info option.
				selections.add(new ChoiceItem(
						getString(AppResources.StringRes.Admin_RegisterTerminalAction),
						ExecuteAction.REGISTER_TERMINAL.getValue(),
						(selectedItem == ExecuteAction.REGISTER_TERMINAL)));
			}
		} else {
			// 未登録端末の場合
			if (mAdminActivityData.isUnregisteredTerminal()) {
				// When shared use is allowed and the terminal is unregistered, all three usage
				// types are offered for registration.
				selections.add(new ChoiceItem(
						getString(AppResources.StringRes.Admin_RegisterTerminalAsProprietaryAction),
						ExecuteAction.REGISTER_TERMINAL_AS_PROPRIETARY.getValue(),
						(selectedItem == ExecuteAction.REGISTER_TERMINAL_AS_PROPRIETARY)));
				selections.add(new ChoiceItem(
						getString(AppResources.StringRes.Admin_RegisterTerminalAsSharedManualAction),
						ExecuteAction.REGISTER_TERMINAL_AS_SHARED_MANUAL.getValue(),
						(selectedItem == ExecuteAction.REGISTER_TERMINAL_AS_SHARED_MANUAL)));
				selections.add(new ChoiceItem(
						getString(AppResources.StringRes.Admin_RegisterTerminalAsSharedAutoAction),
						ExecuteAction.REGISTER_TERMINAL_AS_SHARED_AUTO.getValue(),
						(selectedItem == ExecuteAction.REGISTER_TERMINAL_AS_SHARED_AUTO)));
			} else {
				// 専用端末の場合
				if (mAdminActivityData.getTerminalUsageType() == UsageType.PROPRIETARY) {
					// For a registered terminal with shared use allowed, each usage type offers
					// the two types other than the current one; UNKNOWN matches no branch, so only
					// get-info is listed.
					selections.add(new ChoiceItem(
							getString(AppResources.StringRes.Admin_UpdateTerminalUsageTypeToSharedManualAction),
							ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_MANUAL.getValue(),
							(selectedItem == ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_MANUAL)));
					selections.add(new ChoiceItem(
							getString(AppResources.StringRes.Admin_UpdateTerminalUsageTypeToSharedAutoAction),
							ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_AUTO.getValue(),
							(selectedItem == ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_AUTO)));
				}
				// 共有端末-手動モードの場合
				else if (mAdminActivityData.getTerminalUsageType() == UsageType.SHARED_MANUAL) {
					selections.add(new ChoiceItem(
							getString(AppResources.StringRes.Admin_UpdateTerminalUsageTypeToProprietaryAction),
							ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_PROPRIETARY.getValue(),
							(selectedItem == ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_PROPRIETARY)));
					selections.add(new ChoiceItem(
							getString(AppResources.StringRes.Admin_UpdateTerminalUsageTypeToSharedAutoAction),
							ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_AUTO.getValue(),
							(selectedItem == ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_AUTO)));
				}
				// 共有端末-自動モードの場合
				else if (mAdminActivityData.getTerminalUsageType() == UsageType.SHARED_AUTO) {
					selections.add(new ChoiceItem(
							getString(AppResources.StringRes.Admin_UpdateTerminalUsageTypeToProprietaryAction),
							ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_PROPRIETARY.getValue(),
							(selectedItem == ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_PROPRIETARY)));
					selections.add(new ChoiceItem(
							getString(AppResources.StringRes.Admin_UpdateTerminalUsageTypeToSharedManualAction),
							ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_MANUAL.getValue(),
							(selectedItem == ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_MANUAL)));
				}
			}
		}
		
		// Example: after a fetch with shared use allowed, a registered terminal of type
		// SHARED_MANUAL, and the default selection, the list holds get-info (checked),
		// to-proprietary and to-shared-auto, three items.
		return selections;
	}
	
	/**
	 * 選択中の実行処理を実行します。
	 */
	private void doExecuteAction() {
		// 基本的な入力内容チェック
		if (!validate()) return;
		
		// Every constant has a case here, so no default is needed; adding a constant also needs a
		// case here and in setExecuteActionText.
		switch (mAdminActivityData.getSelectedExecuteAction()) {
		case GET_TERMINAL_INFO:	// 端末情報取得
			doGetTerminalInfo();
			break;
			
		// Both register actions fall through to the same call, so the plain register option always
		// registers the terminal as PROPRIETARY.
		case REGISTER_TERMINAL:
		case REGISTER_TERMINAL_AS_PROPRIETARY:
			doRegisterTerminal(UsageType.PROPRIETARY);
			break;
			
		case REGISTER_TERMINAL_AS_SHARED_MANUAL:
			doRegisterTerminal(UsageType.SHARED_MANUAL);
			break;
			
		case REGISTER_TERMINAL_AS_SHARED_AUTO:
			doRegisterTerminal(UsageType.SHARED_AUTO);
			break;
			
		case UPDATE_TERMINAL_USAGE_TYPE_TO_PROPRIETARY:
			doUpdateTerminalUsageType(UsageType.PROPRIETARY);
			break;
			
		case UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_MANUAL:
			doUpdateTerminalUsageType(UsageType.SHARED_MANUAL);
			break;
			
		case UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_AUTO:
			doUpdateTerminalUsageType(UsageType.SHARED_AUTO);
			break;
		}
	}
	
	/**
	 * 端末情報を取得します。
	 */
	private void doGetTerminalInfo() {
		// Built from the trimmed contract and user IDs, the untrimmed password and the device ID.
		TerminalInfoRequest request = new TerminalInfoRequest(getContractId(), getInputUserId(), getPassword(), getTerminalId());
		
		// The dialog is shown before the request starts, and postNetAccess dismisses it once the
		// base class accepts the result.
		showNetDialog(getString(AppResources.StringRes.Admin_GetTerminalInfoAction));
		startNetAccess(STATUS_GET_TERMINAL_INFO, request);
	}
	
	/**
	 * 端末情報を登録します。
	 * @param usageType 端末の使用状態
	 */
	private void doRegisterTerminal(UsageType usageType) {
		// Registration uses its own request type because, unlike the other two calls, it also
		// carries the app and device details set below.
		RegisterTerminalRequest request = new RegisterTerminalRequest(getContractId(), getInputUserId(), getPassword(), getTerminalId());
		
		// 登録時のみ必要値を設定
		request.setTerminalUsageType(usageType);
		// The app version comes from the application object; carrier, maker, model and OS version
		// come from DeviceUtil.
		request.setAppliVersion(mApplication.getAppVersion());
		request.setCarrier(DeviceUtil.getCarrier(getApplication()));
		request.setMaker(DeviceUtil.getMaker());
		request.setModelName(DeviceUtil.getModelName());
		request.setOsVersion(DeviceUtil.getOsVersion());
		
		showNetDialog(getString(AppResources.StringRes.Admin_RegisterTerminalAction));
		startNetAccess(STATUS_REGISTER_TERMINAL, request);
	}
	
	/**
	 * 端末の使用状態を更新します。
	 * @param usageType 端末の使用状態
	 */
	private void doUpdateTerminalUsageType(UsageType usageType) {
		// The update sends a TerminalData rather than a request subclass, and doNetAccess casts to
		// exactly that type for this status.
		TerminalData data = new TerminalData(getContractId(), getInputUserId(), getPassword(), getTerminalId());
		
		// 更新後の利用種別を設定
		data.setTerminalUsageType(usageType);
		
		// The dialog title is shared by all three usage-type updates.
		showNetDialog(getString(AppResources.StringRes.Admin_UpdateTerminalUsageTypeAction));
		startNetAccess(STATUS_UPDATE_TERMINAL_USAGE_TYPE, data);
	}

	/**
	 * 画面から契約IDを取得します。
	 * @return 画面から取得した契約ID
	 */
	private String getContractId() {
		// Trimmed so that surrounding spaces do not count toward the empty check in validate or
		// get sent.
		return ((EditText)findViewById(AppResources.IdRes.Admin_ContractIdEditText)).getText().toString().trim();
	}

	/**
	 * 画面からパスワードを取得します。
	 * @return 画面から取得したパスワード
	 */
	private String getPassword() {
		// Not trimmed, unlike the IDs, so any leading or trailing spaces are sent as part of the
		// password, and a password of only spaces passes the empty check if StringUtil.isEmpty
		// tests only for empty strings.
		return ((EditText)findViewById(AppResources.IdRes.Admin_PasswordEditText)).getText().toString();
	}
	
	/**
	 * 端末のユニークIDを取得します。
	 * @return 端末のユニークID
	 */
	private String getTerminalId() {
		// The same device ID is shown on screen in onCreate and sent in every request.
		return DeviceUtil.getDeviceId(getApplication());
	}

	/**
	 * 画面からユーザIDを取得します。
	 * @return 画面から取得したユーザID
	 */
	private String getInputUserId() {
		return ((EditText)findViewById(AppResources.IdRes.Admin_UserIdEditText)).getText().toString().trim();
	}

	/**
	 * 実行機能の選択項目を初期化します。
	 */
	private void resetSelectedExecuteAction() {
		// 実行機能：端末情報取得に戻します。
		mAdminActivityData.setSelectedExecuteAction(ExecuteAction.GET_TERMINAL_INFO);
		// Refreshes the label right away so the screen matches the reset selection.
		setExecuteActionText();
	}

	/**
	 * 格納されている実行処理IDから、実行処理内容を画面に描き込みます。
	 */
	private void setExecuteActionText() {
		// Starts empty, but every constant sets a label, so the text view always gets a real
		// string.
		String value = "";
		
		switch (mAdminActivityData.getSelectedExecuteAction()) {
		case GET_TERMINAL_INFO:
			value = getString(AppResources.StringRes.Admin_GetTerminalInfoAction);
			break;
			
		case REGISTER_TERMINAL:
			value = getString(AppResources.StringRes.Admin_RegisterTerminalAction);
			break;
			
		case REGISTER_TERMINAL_AS_PROPRIETARY:
			value = getString(AppResources.StringRes.Admin_RegisterTerminalAsProprietaryAction);
			break;
			
		case REGISTER_TERMINAL_AS_SHARED_MANUAL:
			value = getString(AppResources.StringRes.Admin_RegisterTerminalAsSharedManualAction);
			break;
			
		case REGISTER_TERMINAL_AS_SHARED_AUTO:
			value = getString(AppResources.StringRes.Admin_RegisterTerminalAsSharedAutoAction);
			break;
			
		case UPDATE_TERMINAL_USAGE_TYPE_TO_PROPRIETARY:
			value = getString(AppResources.StringRes.Admin_UpdateTerminalUsageTypeToProprietaryAction);
			break;
			
		case UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_MANUAL:
			value = getString(AppResources.StringRes.Admin_UpdateTerminalUsageTypeToSharedManualAction);
			break;
			
		case UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_AUTO:
			value = getString(AppResources.StringRes.Admin_UpdateTerminalUsageTypeToSharedAutoAction);
			break;
		}
		
		// The text view is looked up on each call rather than cached in a field.
		TextView textView = (TextView)findViewById(AppResources.IdRes.Admin_ExecuteActionText);
		textView.setText(value);
	}

	/**
	 * 格納されている端末状態から、端末状態内容を画面に描き込みます。
	 */
	private void setTerminalStatusText() {
		// The order of checks matters: not-yet-fetched wins, then unregistered, and only a
		// registered terminal shows its stored enable state.
		String value = "";
		
		if (mAdminActivityData.isNotYetGetTerminalInfo()) {
			value = getString(AppResources.StringRes.Admin_TerminalStatusValue_NotYet);
		} else if (mAdminActivityData.isUnregisteredTerminal()) {
			value = getString(AppResources.StringRes.Admin_TerminalUnregistered);
		} else {
			switch (mAdminActivityData.getTerminalStatus()) {
			case DISABLE:
				value = getString(AppResources.StringRes.Admin_TerminalStatusValue_Disable);
				break;
				
			case ENABLE:
				value = getString(AppResources.StringRes.Admin_TerminalStatusValue_Enable);
				break;
				
			case UNKNOWN:
				value = getString(AppResources.StringRes.Admin_TerminalStatusValue_Unknown);
				break;
			}
		}
		
		// This is called from onResume and after each successful response, so the label follows
		// the state object.
		TextView textView = (TextView)findViewById(AppResources.IdRes.Admin_TerminalStatusText);
		textView.setText(value);
	}

	/**
	 * 格納されている端末の利用種別から、端末利用種別内容を画面に描き込みます。
	 */
	private void setTerminalUsageTypeText() {
		// Uses the same precedence as setTerminalStatusText, with the same unregistered text.
		String value = "";
		
		if (mAdminActivityData.isNotYetGetTerminalInfo()) {
			value = getString(AppResources.StringRes.Admin_TerminalUsageTypeValue_NotYet);
		} else if (mAdminActivityData.isUnregisteredTerminal()) {
			value = getString(AppResources.StringRes.Admin_TerminalUnregistered);
		} else {
			switch (mAdminActivityData.getTerminalUsageType()) {
			case PROPRIETARY:
				value = getString(AppResources.StringRes.Admin_TerminalUsageTypeValue_Proprietary);
				break;
				
			case SHARED_MANUAL:
				value = getString(AppResources.StringRes.Admin_TerminalUsageTypeValue_ManualShared);
				break;
				
			case SHARED_AUTO:
				value = getString(AppResources.StringRes.Admin_TerminalUsageTypeValue_AutoShared);
				break;
				
			case UNKNOWN:
				value = getString(AppResources.StringRes.Admin_TerminalUsageTypeValue_Unknown);
				break;
			}
		}
		
		TextView textView = (TextView)findViewById(AppResources.IdRes.Admin_TerminalUsageTypeText);
		textView.setText(value);
	}
	
	/**
	 * 実行機能の選択画面(Activity)を表示します。
	 */
	private void showExecuteActionSelectActivity() {
		// The title comes from the same string resource as the action label.
		String title = getString(AppResources.StringRes.Admin_ExecuteActionSelectLabel);
		
		// Activity起動
		Intent intent = new Intent(this, RadioModalActivity.class);
		// The list is built from the current state each time, so it reflects the last fetched
		// terminal info and marks the current selection as checked.
		intent.putExtra("Title", title);
		intent.putExtra("SelectItemList", createExecuteActionSelections());
		intent.putExtra("DisabledCheckLogin", true);
		
		// The chosen item comes back to onActivityResult under this request code.
		startActivityForResult(intent, REQUEST_EXECUTE_ACTION_SELECT);
	}

	/**
	 * 選択中の実行機能を更新します。
	 * @param value 実行処理ID
	 */
	private void updateSelectedExecuteAction(String value) {
		// 実行機能の選択を変更
		mAdminActivityData.setSelectedExecuteAction(ExecuteAction.getValueFromString(value));
		
		// 選択中の項目の表示を更新
		setExecuteActionText();
	}
	
	/**
	 * 契約ID、ユーザID、パスワードの空チェックを行います。
	 * @return 全て入力されている場合はtrue
	 */
	private boolean validate() {
		// The fields are checked in order (contract ID, user ID, password), and only the first
		// empty one is reported; e.g. if both the contract ID and the password are empty, only the
		// contract ID alert appears.
		String contractId = getContractId();
		String userId = getInputUserId();
		String password = getPassword();
		String title;
		String message;

		if (StringUtil.isEmpty(contractId)) {
			title = getString(AppResources.StringRes.Alert_InputErrorTitle);
			message = getString(AppResources.StringRes.Admin_Alert_ContractIdIsEmpty);
		} else if (StringUtil.isEmpty(userId)) {
			title = getString(AppResources.StringRes.Alert_InputErrorTitle);
			message = getString(AppResources.StringRes.Admin_Alert_UserIdIsEmpty);
		} else if (StringUtil.isEmpty(password)) {
			title = getString(AppResources.StringRes.Alert_InputErrorTitle);
			message = getString(AppResources.StringRes.Admin_Alert_PasswordIsEmpty);
		} else {
			// No alert is shown when all three values are present.
			return true;
		}
		
		// A failed check stops doExecuteAction before any dialog or network call.
		showAlert(title, message);
		return false;
	}
	
	@Override
	protected ApiResponse doNetAccess(int status, ApiRequest request) throws McopException
	{
		// The API instance is fetched on each call, then chosen by status.
		TerminalApi api = (TerminalApi)getDataAccessInstance(TerminalApi.class);
		
		switch (status) {
		// 端末情報の取得
		case STATUS_GET_TERMINAL_INFO:
			// The casts rely on the pairing made in the do* methods: each status is sent with one
			// request type.
			return api.getTerminalInfo((TerminalInfoRequest)request);
			
		// 端末情報の登録
		case STATUS_REGISTER_TERMINAL:
			return api.registerTerminal((RegisterTerminalRequest)request);
			
		// 端末の利用種別の変更
		case STATUS_UPDATE_TERMINAL_USAGE_TYPE:
			return api.updateTerminalUsageType((TerminalData)request);
		}
		
		// An unrecognized status falls through to null.
		return null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancel or any other result code skips the update and keeps the previous selection.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// 実行機能の選択
			case REQUEST_EXECUTE_ACTION_SELECT:
				// 選択項目を更新する
				ChoiceItem result = (ChoiceItem)data.getSerializableExtra("ResultValue");
				// The returned id is mapped back through getValueFromString, so an unknown id
				// selects get-info.
				updateSelectedExecuteAction(result.getValue());
				break;
			}
		}
		
		// The base class receives every result, including ones handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before any findViewById call below.
		setContentView(AppResources.LayoutRes.admin);
		
		// 文字サイズ変更
		ViewGroup rootLayout = (ViewGroup)findViewById(AppResources.IdRes.Admin_Layout);
		// Scales the text under the root layout to the medium size.
		TextScaler.setScalableViewSize(rootLayout, TextScaler.FontSize.MEDIUM);
		
		// 戻るボタンのイベント処理設定
		Button backButton = (Button)findViewById(AppResources.IdRes.Navigation_BackBtn);
		Button doneButton = (Button)findViewById(AppResources.IdRes.Navigation_DoneBtn);
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// This screen has no done action, so only the back button stays visible.
		doneButton.setVisibility(View.GONE);
		
		// 端末IDを設定する
		((TextView)findViewById(AppResources.IdRes.Admin_TerminalIdText)).setText(getTerminalId());
		
		// 実行機能選択ボタン
		ImageButton executeSelectionButton = (ImageButton) findViewById(AppResources.IdRes.Admin_ExecuteActionSelectButton);
		// Opens the action modal; it reads mAdminActivityData, which onResume has set by the time
		// the user can tap.
		executeSelectionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showExecuteActionSelectActivity();
			}
		});
		
		// 実行ボタン
		Button executeButton = (Button)findViewById(AppResources.IdRes.Admin_ExecuteButton);
		// Runs whatever action is currently selected, after validation.
		executeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doExecuteAction();
			}
		});
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restoring may yield null, for example when nothing was saved for this class; onResume
		// then supplies a fresh state.
		super.onRestoreInstanceState(savedInstanceState);
		
		// 内部情報を復元
		mAdminActivityData = (ActivityState)mApplication.restoreInstance(getClass());
	}
	
	@Override
	protected void onResume() {
		// The null check below guarantees a state object before the labels are drawn and before
		// any button can read it.
		super.onResume();
		
		// 画面情報の復元が出来なかった場合は空のオブジェクトを格納
		if (mAdminActivityData == null) mAdminActivityData = new ActivityState();
		
		// 表示を設定する
		setTerminalUsageTypeText();
		// All three labels are redrawn from the state on each resume, including after rotation.
		setTerminalStatusText();
		setExecuteActionText();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved in the application object keyed by this class, and read back in
		// onRestoreInstanceState rather than from the Bundle.
		super.onSaveInstanceState(outState);
		
		// 内部情報を保存
		mApplication.saveInstance(getClass(), mAdminActivityData);
	}
	
	@Override
	protected boolean postNetAccess(int status, ApiResponse result)
	{
		// The base check runs first; if it fails, the state, selection and dialog are left
		// unchanged here.
		if (!super.postNetAccess(status, result)) return false;
		
		// The cast assumes all three API calls return a TerminalResponse.
		TerminalResponse response = (TerminalResponse)result;
		
		// After success the selection always returns to get-info, whatever ran. If terminal info
		// is present, the state is updated; e.g. registering as SHARED_AUTO and getting back a
		// registered terminal sets unregistered to false and the type to SHARED_AUTO, so the next
		// menu offers to-proprietary and to-shared-manual.
		dismissNetDialog();
		
		// 実行機能の選択を初期化
		resetSelectedExecuteAction();
		
		// 端末情報が返ってきている場合は設定する
		if (response.getTerminalInfo() != null) {
			// 端末情報取得を実行済みに設定
			mAdminActivityData.setNotYetGetTerminalInfo(false);
			
			// 共有端末による利用が可能か
			mAdminActivityData.setEnabledSharedTerminal(response.isEnabledSharedTerminal());
				
			// 未登録端末かどうか
			mAdminActivityData.setUnregisteredTerminal(response.getTerminalInfo().isUnregistered());
			
			// 登録済みの場合
			if (!response.getTerminalInfo().isUnregistered()) {
				// 利用種別の設定
				mAdminActivityData.setTerminalUsageType(response.getTerminalInfo().getUsageType());
				// 端末状態の設定
				mAdminActivityData.setTerminalStatus(response.getTerminalInfo().getStatus());
			}
				
			// 表示の更新
			setTerminalUsageTypeText();
			// The execute-action label was already redrawn by resetSelectedExecuteAction, so only
			// these two labels need updating.
			setTerminalStatusText();
		}
		
		// Returning true signals that this response was handled.
		return true;
	}
}
