package jp.selrerex.common.data.preference;

import java.util.Enumeration;
import java.util.Hashtable;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.util.StringUtil;

/**
 * アカウントAPIリクエストデータ
 */
public class AccountRequest extends ApiRequest {
	/**
	 * プロバイダ番号キー
	 */
	public static final String PROVIDER_NO_KEY = "providerNo";
	/**
	 * 名称キー
	 */
	public static final String NAME_KEY = "name";
	/**
	 * 新着通知キー
	 */
	public static final String NEW_CHECK_KEY = "newArrival";

	private int mProviderNo;

	private String mName;

	private boolean mNewCheck;

	/**
	 * Holds property values under string keys. A Hashtable rejects null keys and null values,
	 * which is why setPropertyData filters both.
	 */
	private Hashtable<String, String> mPropCollection;

	/**
	 * アカウント一覧取得要求
	 * 
	 * @param sessionId
	 *            セッションID
	 */
	public AccountRequest(String sessionId) {
		super(sessionId);
		mPropCollection = new Hashtable<String, String>();
	}

	/**
	 * アカウント更新要求
	 * 
	 * @param sessionId
	 *            セッションID
	 * @param name
	 *            アカウント表示名
	 * @param providerNo
	 *            プロバイダNO
	 * @param newCheck
	 *            新着通知
	 */
	public AccountRequest(String sessionId, String name, int providerNo, boolean newCheck) {
		super(sessionId);
		mName = name;
		mProviderNo = providerNo;
		mNewCheck = newCheck;

		mPropCollection = new Hashtable<String, String>();
	}

	/**
	 * 名前取得
	 * 
	 * @return 名前
	 */
	public String getName() {
		return mName;
	}

	/**
	 * プロパティ情報取得
	 * 
	 * @param id
	 *            プロパティID
	 * @return プロパティ情報
	 */
	public String getPropertyData(int id) {
		// An int id maps to its decimal string, so setPropertyData(5, x) and getPropertyData("5")
		// use the same entry.
		return getPropertyData(Integer.toString(id));
	}

	/**
	 * プロパティ情報取得
	 * 
	 * @param key
	 *            プロパティキー
	 * @return プロパティ情報
	 */
	public String getPropertyData(String key) {

		// An empty or null key is never stored, so reading one always gives null.
		if (StringUtil.isEmpty(key)) {
			// スルー
			return null;
		}

		if (mPropCollection == null) {
			// スルー
			return null;
		}

		return mPropCollection.get(key);
	}

	/**
	 * プロバイダNO取得
	 * 
	 * @return プロバイダNO
	 */
	public int getProviderNo() {
		return mProviderNo;
	}

	/**
	 * 新着通知か
	 * 
	 * @return true＝新着通知
	 */
	public boolean isNewCheck() {
		return mNewCheck;
	}

	/**
	 * プロパティのキーリスト
	 * 
	 * @return キーリスト
	 */
	public Enumeration<String> keys() {
		// A Hashtable gives its keys in no defined order, and saveAccount sends the properties in
		// this order.
		return mPropCollection.keys();
	}

	/**
	 * 名前設定
	 * 
	 * @param name
	 *            名前
	 */
	public void setName(String name) {
		mName = name;
	}

	/**
	 * プロパティ情報設定
	 * 
	 * @param propID
	 *            プロパティID
	 * @param data
	 *            プロパティ情報
	 */
	public void setPropertyData(int propID, String data) {
		this.setPropertyData(Integer.toString(propID), data);
	}

	/**
	 * プロパティ情報設定
	 * 
	 * @param key
	 *            プロパティキー
	 * @param data
	 *            プロパティ情報
	 */
	public void setPropertyData(String key, String data) {
		if (StringUtil.isEmpty(key)) {
			// スルー
			return;
		}

		// Stored as "" so the Hashtable accepts it and the property is still sent.
		if (data == null) {
			data = "";
		}
		mPropCollection.put(key, data);
	}
}
