/*
 * Request that carries a new password and its confirmation. The constructor passes mcode to
 * ApiRequest and stores both values as given, without comparing them.
 */
package jp.selrerex.common.data.preference;

import jp.selrerex.common.data.ApiRequest;

/**
 * パスワード変更のリクエスト
 *
 */
public class PasswordSetting extends ApiRequest {

	public static final String PASSWORD_KEY = "password";
	public static final String CONFIRM_KEY = "password2";

	// 新しいパスワード
	private String mPassword;

	// 新しいパスワード（確認）
	private String mConfirm;

	public PasswordSetting(String mcode, String password, String confirm) {
		super(mcode);
		mPassword = password;
		mConfirm = confirm;
	}

	public String getConfirm() {
		return mConfirm;
	}

	public String getPassword() {
		return mPassword;
	}
}
