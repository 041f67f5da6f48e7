/*
 * Accumulates ServiceAccount entries that the parser adds one at a time and hands them to readers
 * as a read-only list.
 */
package jp.selrerex.common.data.preference;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;

/**
 * アカウントAPIレスポンスデータ
 */
public class AccountListResponse extends ApiResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<ServiceAccount> mAccountList;

	public AccountListResponse() {
		super();
		// Starts empty, so a reply that adds no accounts leaves getServiceAccountList returning
		// null.
		mAccountList = new Vector<ServiceAccount>();
	}

	/**
	 * アカウント情報追加
	 * 
	 * @param account
	 *            アカウント情報
	 */
	public void addServiceAccount(ServiceAccount account) {
		mAccountList.add(account);
	}

	/**
	 * アカウント情報リスト取得
	 * 
	 * @return アカウント情報リスト
	 */
	public List<ServiceAccount> getServiceAccountList() {
		// An empty list is reported as null, not as an empty list, so callers must check for null;
		// otherwise they get an unmodifiable view that still shows later additions.
		if (mAccountList.size() == 0) {
			return null;
		}
		return Collections.unmodifiableList(mAccountList);
	}
}
