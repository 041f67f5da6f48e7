package jp.selrerex.android.data.state;

import java.io.Serializable;

/**
 * ログイン資格情報クラスです。<br>
 *
 */
public class LoginCredentials implements Serializable {
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * コンストラクタ
	 */
	public LoginCredentials() {
		// Fields start as empty strings rather than null, so the getters return non-null values
		// until a setter is passed null.
		this.loginId = "";
		this.password = "";
		this.authKey = "";
	}
	
	/**
	 * ログインID
	 */
	private String loginId;
	
	/**
	 * ログインパスワード
	 */
	private String password;
	
	/**
	 * 認証キー
	 */
	private String authKey;
	
	/**
	 * 認証キーの値を取得します。
	 * @return 認証キーの値
	 */
	public String getAuthKey() {
		// The password and key are ordinary fields, so they travel with the object whenever it is
		// serialized.
		return authKey;
	}
	
	/**
	 * ログインIDを取得します。
	 * @return ログインID
	 */
	public String getLoginId() {
		return this.loginId;
	}
	
	/**
	 * ログインパスワードを取得します。
	 * @return ログインパスワード
	 */
	public String getPassword() {
		return this.password;
	}
	
	/**
	 * 認証キーの値を設定します。
	 * @param authKey 認証キーの値
	 */
	public void setAuthKey(final String authKey) {
		this.authKey = authKey;
	}
	
	/**
	 * ログインIDを設定します。
	 * @param loginId ログインID
	 */
	public void setLoginId(final String loginId) {
		this.loginId = loginId;
	}
	
	/**
	 * ログインパスワードを設定します。
	 * @param password ログインパスワード
	 */
	public void setPassword(final String password) {
		this.password = password;
	}
	
}
