/*
 * Search request holding a provider number, three keys, a search field and a keyword. The keys
 * come from the longer constructor or from the three-argument setSearchKey. The field and keyword
 * come from their own setters.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.ApiRequest;

public class SearchCondition extends ApiRequest{

	public static final String PROVIDERNO_KEY = "providerNo";
	public static final String KEY1_KEY = "key1";
	public static final String KEY2_KEY = "key2";
	public static final String KEY3_KEY = "key3";
	public static final String SEARCH_FIELD = "field";
	public static final String SEARCH_KEY = "keyword";
	public static final String DETAIL_KEY = "detail";

	private int mProviderNo;
	private String mKey1;
	private String mKey2;
	private String mKey3;
	private String mSearchField;
	private String mSearchKey;
	
	public SearchCondition(String fn, int providerNo){
		super(fn);
		mProviderNo = providerNo;
	}
	
	public SearchCondition(String fn, int providerNo, String key1, String key2, String key3){
		this(fn, providerNo);
		this.mKey1 = key1;
		this.mKey2 = key2;
		this.mKey3 = key3;
	}

	/**
	 * A null key reads back as "", so a request built with the two-argument constructor returns
	 * three empty strings.
	 */
	public String getKey1() {
		return mKey1 == null ? "" : mKey1;
	}

	public String getKey2() {
		return mKey2 == null ? "" : mKey2;
	}

	public String getKey3() {
		return mKey3 == null ? "" : mKey3;
	}
	
	public int getProviderNo() {
		return mProviderNo;
	}

	/**
	 * Unlike the keys, the field and keyword have no fallback and return null until they are set.
	 */
	public String getSearchField() {
		return mSearchField;
	}

	public String getSearchKey() {
		return mSearchKey;
	}
	public void setSearchField(String field) {
		this.mSearchField = field;
	}
	
	public void setSearchKey(String key) {
		this.mSearchKey = key;
	}
	
	/**
	 * This overload replaces all three keys and leaves the keyword set by setSearchKey(String)
	 * unchanged.
	 */
	public void setSearchKey(String key1, String key2, String key3){
		this.mKey1 = key1;
		this.mKey2 = key2;
		this.mKey3 = key3;
	}
}
