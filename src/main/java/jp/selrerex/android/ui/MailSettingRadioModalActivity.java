/*
 * Lets the user pick a default mail provider from the radio list of RadioModalActivity and returns
 * the checked item to the caller, sometimes after saving the choice to the server. onCreate
 * records the starting selection, the caller's moveCode and the shared user mail config. The Done
 * button reads the new selection and either returns at once, saves directly (moveCode 0), or asks
 * first (moveCode 1). The save runs under request code UPDATE_MAIL_SETTING_STATUS through
 * doNetAccess. postNetAccess writes the new number into the shared config and returns only when
 * the response code is 200.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.view.ChoiceItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.config.ConfigApi;
import jp.selrerex.common.data.config.ConfigRequest;
import jp.selrerex.common.data.config.DefaultMailConfig;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.util.StringUtil;

/**
 * ユーザーメール
 * 
 */
public class MailSettingRadioModalActivity extends RadioModalActivity{

	/**
	 * 遷移元Activityコードキー
	 */
	public static final String MOVE_CODE = "moveCode";

	/**ユーザーメール設定更新*/
	private static final int UPDATE_MAIL_SETTING_STATUS = 600;

	/** ユーザーメール設定情報  */
	private DefaultMailConfig userSetting;

	/**
	 * 遷移元Activityコード
	 */
	private int moveCode = -1;

	/**
	 * 初期のProviderNo値
	 */
	private int initProviderNo = -1;

	/**
	 * 設定されたProviderNo値
	 */
	private int providerNo = -1;

	/**
	 * 画面をパラメータに格納しバックする
	 */
	private void backScreen(){
		// Every exit path, including the no-change ones, hands back the currently checked
		// ChoiceItem under "ResultValue" with RESULT_OK.
		Intent intent = new Intent();
		intent.putExtra("ResultValue", getCheckedItem());
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * ユーザーメール設定情報更新処理
	 */
	private void sendUpdateUserMailSetting(){
		//セッション情報、更新する設定値を設定
		ConfigRequest req = new ConfigRequest(getSessionId());
		req.setParamter("userSettingName", "defaultMailProviderNo");
		// -1, the fallback passed to StringUtil.toInt for the selection, is sent as "none"; a
		// selection value of "3" is sent as "3".
		req.setParamter("userSettingValue", providerNo == -1 ? "none" : Integer.toString(providerNo));//未設定時は"none"として送信

		//ダイアログを出し、Http通信開始
		showNetDialog(getResources().getString(AppResources.StringRes.user_mai_setting));
		startNetAccess(UPDATE_MAIL_SETTING_STATUS, req);
	}

	@Override
	protected ApiResponse doNetAccess(int requestCode, ApiRequest request) throws McopBaseException {
		ApiResponse res = null;
		//プロバイダ情報通信での処理
		ConfigApi configApi = (ConfigApi) getDataAccessInstance(ConfigApi.class);

		switch(requestCode){
		case UPDATE_MAIL_SETTING_STATUS:
			res = configApi.updateUserSetting((ConfigRequest) request);
			break;
		default:
			//親クラスの処理を使う
			res = super.doNetAccess(requestCode, request);
			break;
		}

		//ダイアログを非表示
		dismissNetDialog();
		return res;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//初期のProviderNoを設定
		ChoiceItem chkItem = getCheckedItem();
		// The Done handler compares against this starting value to detect a change in the
		// selection.
		initProviderNo = StringUtil.toInt(chkItem.getValue(), -1);

		//遷移元Activityコードを設定
		Intent intent = getIntent();
		// 0 saves without asking and 1 asks with a yes/no dialog first; a missing extra (-1) or
		// any other value just returns.
		moveCode = intent.getIntExtra(MOVE_CODE, -1);

		//ユーザーメール設定情報
		userSetting = mApplication.getUserSettingConfig();

		//ボタンのイベント処理設定
		Button doneBtn = (Button)findViewById(AppResources.IdRes.RadioModal_Navigation).findViewById(AppResources.IdRes.Navigation_DoneBtn);
		doneBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//ユーザーメール選択の変更が有効か
				boolean enableFlag = userSetting.isDefaultMailProviderNoEnable();

				//選択項目を取得
				ChoiceItem chkItem = getCheckedItem();
				providerNo = StringUtil.toInt(chkItem.getValue(), -1);

				//ユーザーメールを
				//　1.変更前と変更後のプロバイダNo値が異なる
				//　2.有効化の設定がyes
				//　3.既設のユーザーメール値と変更後のプロバイダNo値が異なる
				//場合のみ更新対象とする
				boolean connectFlag = enableFlag && initProviderNo != providerNo && userSetting.getDefaultMailProviderNo() != providerNo;

				switch(moveCode){
				case 0:
					if(connectFlag){
						//ユーザーメール情報更新処理実行
						sendUpdateUserMailSetting();
						break;
					}
					//変更がない場合はそのまま戻る
					backScreen();
					break;
				case 1:
					if(!connectFlag){
						//変更がない場合はそのまま戻る
						backScreen();
						break;
					}

					//変更がある場合はダイアログを表示し、その後の処理を待つ
					BaseActivity.YesNoListener listener = new BaseActivity.YesNoListener(){
						public void performYes(){
							//ユーザーメール情報更新処理実行
							sendUpdateUserMailSetting();
						}
						public void performNo(){
							backScreen();
						}
					};
					showYesNoDialog(getString(AppResources.StringRes.user_mai_setting),
									getString(AppResources.StringRes.setting_default_address),
									listener);
					break;
				default:
					//そのまま画面に戻る
					backScreen();
					break;
				}
			}
		});
	}

	@Override
	protected boolean postNetAccess(int requestCode, ApiResponse res){
		switch(requestCode){
		case UPDATE_MAIL_SETTING_STATUS:
			// With any other response code this screen stays open and only the parent handler
			// runs.
			if(res.getCode() == 200){
				//ユーザーメール設定後
				//Config値を更新
				userSetting.setDefaultMailProviderNo(providerNo);

				//値を格納して画面に戻る
				backScreen();
			}
			break;
		}

		// 親クラスの処理実行
		return super.postNetAccess(requestCode, res);
	}
}
