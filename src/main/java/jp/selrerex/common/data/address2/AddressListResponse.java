package jp.selrerex.common.data.address2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * アドレス帳一覧の処理結果を保持します。
 */
public class AddressListResponse implements Serializable {

	/** implements Serializable */
	private static final long							serialVersionUID	= 1L;

	/** 連絡先一覧 */
	private List<AddressEntry>					address = new ArrayList<AddressEntry>();

	/** 非同期画像登録のサポートフラグ */
	private Boolean asyncSupport;

	/** アドレス帳のエントリ数 */
	private Integer count;				

	/** ログイン接続アドレスID */
	private String loginAddressId;

	/** ページャの結果 */
	private String nextPageToken;

	/** 次ページ有無 */
	private Boolean over;

	/** 再アクセス要否 */
	private Boolean overOffest;

	/** 表示のみのアカウントフラグ */
	private Boolean readOnly;

	/** ソート結果 */
	private SortHolder sortHolder;

	/**
	 * 連絡先一覧を返します。
	 * 
	 * @return addressEntry 連絡先一覧
	 */
	public List<AddressEntry> getAddress() {
		// Starts as an empty list, so this is non-null unless setAddress(null) was called.
		return address;
	}

	/**
	 * 非同期画像登録のサポートフラグを返します。
	 * 
	 * @return asyncSupport 非同期画像登録のサポートフラグ
	 */
	public Boolean getAsyncSupport() {
		// This flag and the other Boolean fields stay null until set. Unboxing a null one into
		// boolean throws NullPointerException, so check for null first.
		return asyncSupport;
	}

	/**
	 * アドレス帳のエントリ数を返します。
	 * 
	 * @return count アドレス帳のエントリ数
	 */
	public Integer getCount() {
		// The count is also nullable and is null until setCount is called.
		return count;
	}

	/**
	 * ログイン接続アドレスIDを返します。
	 * 
	 * @return loginAddressId ログイン接続アドレスID
	 */
	public String getLoginAddressId() {
		return loginAddressId;
	}

	/**
	 * ページャの結果を返します。
	 * 
	 * @return nextPageToken ページャの結果
	 */
	public String getNextPageToken() {
		return nextPageToken;
	}

	/**
	 * 再アクセス要否を返します。
	 * 
	 * @return overOffest 再アクセス要否
	 */
	public Boolean getOverOffest() {
		return overOffest;
	}

	/**
	 * 表示のみのアカウントフラグを返します。
	 * 
	 * @return readOnly 表示のみのアカウントフラグ
	 */
	public Boolean getReadOnly() {
		return readOnly;
	}

	/**
	 * ソート結果を保持するオブジェクトを返します。
	 * 
	 * @return sortHolder ソート結果
	 */
	public SortHolder getSortHolder() {
		return sortHolder;
	}

	/**
	 * 次ページ有無を返します。
	 * 
	 * @return over 次ページ有無
	 */
	public Boolean isOver() {
		// Returns Boolean rather than boolean, so it can be null too.
		return over;
	}

	/**
	 * 連絡先一覧を設定します。
	 * 
	 * @param address 連絡先一覧
	 */
	public void setAddress(List<AddressEntry> address) {
		// The caller's list is stored as is and becomes the list that getAddress returns.
		this.address = address;
	}

	/**
	 * 非同期画像登録のサポートフラグを設定します。
	 * 
	 * @param asyncSupport 非同期画像登録のサポートフラグ
	 */
	public void setAsyncSupport(Boolean asyncSupport) {
		this.asyncSupport = asyncSupport;
	}

	/**
	 * アドレス帳のエントリ数を設定します。
	 * 
	 * @param count アドレス帳のエントリ数
	 */
	public void setCount(Integer count) {
		this.count = count;
	}

	/**
	 * ログイン接続アドレスIDを設定します。
	 * 
	 * @param loginAddressId ログイン接続アドレスID
	 */
	public void setLoginAddressId(String loginAddressId) {
		this.loginAddressId = loginAddressId;
	}

	/**
	 * ページャの結果を設定します。
	 * 
	 * @param nextPageToken ページャの結果
	 */
	public void setNextPageToken(String nextPageToken) {
		this.nextPageToken = nextPageToken;
	}

	/**
	 * 次ページ有無を設定します。
	 * 
	 * @param over 次ページ有無
	 */
	public void setOver(Boolean over) {
		this.over = over;
	}

	/**
	 * 再アクセス要否を設定します。
	 * 
	 * @param overOffest 再アクセス要否
	 */
	public void setOverOffest(Boolean overOffest) {
		this.overOffest = overOffest;
	}

	/**
	 * 表示のみのアカウントフラグを設定します。
	 * 
	 * @param readOnly 表示のみのアカウントフラグ
	 */
	public void setReadOnly(Boolean readOnly) {
		this.readOnly = readOnly;
	}

	/**
	 * ソート結果を保持するオブジェクトを設定します。
	 * 
	 * @param sortHolder ソート結果
	 */
	public void setSortHolder(SortHolder sortHolder) {
		this.sortHolder = sortHolder;
	}

}
