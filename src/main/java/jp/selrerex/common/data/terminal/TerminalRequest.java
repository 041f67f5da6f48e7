package jp.selrerex.common.data.terminal;

import jp.selrerex.common.data.ApiRequest;

/**
 * 端末処理に使用する入力情報の基底となるクラス。
 */
public class TerminalRequest extends ApiRequest {

	/** 契約ID */
	public static final String KEY_CONTRACT_ID = "contractID";
	/** ユーザID */
	public static final String KEY_USER_ID = "userID";
	/** パスワード */
	public static final String KEY_PASSWORD = "password";
	/** モバイルID */
	public static final String KEY_MOBILE_ID = "mobileID";
	
	/**
	 * The client requires all four fields to be non-empty. Otherwise it throws
	 * IllegalArgumentException before sending anything.
	 */
	protected String mContractId;
	protected String mMobileId;
	protected String mPassword;
	protected String mUserId;
	
	public TerminalRequest(final String contractId, final String userId, 
			final String password, final String mobileId) {
		
		// No action is given here. TerminalApiClient sets the action on the requester for each
		// call.
		super();
		mContractId = contractId;
		mUserId = userId;
		mPassword = password;
		mMobileId = mobileId;
	}

	/**
	 * 設定した契約IDを返します。
	 * 
	 * @return mContractId 契約ID
	 */
	public String getContractId() {
		return mContractId;
	}

	/**
	 * 設定したモバイルIDを返します。
	 * 
	 * @return mMobileId モバイルID
	 */
	public String getMobileId() {
		return mMobileId;
	}

	/**
	 * 設定したパスワードを返します。
	 * 
	 * @return mPassword パスワード
	 */
	public String getPassword() {
		return mPassword;
	}

	/**
	 * 設定したユーザIDを返します。
	 * 
	 * @return mUserId ユーザID
	 */
	public String getUserId() {
		return mUserId;
	}

	/**
	 * 契約IDを設定します。
	 * 
	 * @param contractId 契約ID
	 */
	public void setContractId(final String contractId) {
		mContractId = contractId;
	}

	/**
	 * モバイルIDを設定します。
	 * 
	 * @param mobileId モバイルID
	 */
	public void setMobileId(final String mobileId) {
		mMobileId = mobileId;
	}

	/**
	 * パスワードを設定します。
	 * 
	 * @param password パスワード
	 */
	public void setPassword(final String password) {
		mPassword = password;
	}

	/**
	 * ユーザIDを設定します。
	 * 
	 * @param userId ユーザID
	 */
	public void setUserId(final String userId) {
		mUserId = userId;
	}
}
