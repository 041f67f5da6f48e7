/*
 * Adds a keyword and a search target to the address-list request. The target starts as "any" until
 * setTarget replaces it, and the key constants hold the parameter names for target, keyword and
 * field.
 */
package jp.selrerex.common.data.address2;

public class SearchCondition extends AddressListRequest {

	public static final String TARGET_KEY = "target";
	public static final String KEYWORD_KEY = "keyword";
	public static final String SEARCH_FIELD = "field";
	
	/** 検索文字列 */
	private String keyword;
	
	/** 検索対象を保持します。 */
	private String target = "any";

	
	public SearchCondition(String action, int providerNo, String userId) {
		// All three arguments go to the parent unchanged, and keyword stays null until setKeyword
		// is called.
		super(action, providerNo,userId);
	}

	/**
	 * 検索文字列を返します。
	 * 
	 * @return 検索文字列
	 */
	public String getKeyword() {
		return keyword;
	}
	
	/**
	 * 検索対象を取得します。
	 * 
	 * @return 検索対象
	 */
	public String getTarget() {
		return target;
	}
	
	/**
	 * 検索文字列を設定します。
	 * 
	 * @param key 検索文字列
	 */
	public void setKeyword(String key) {
		this.keyword = key;
	}
	
	/**
	 * 検索対象を設定します。
	 * 
	 * @param key 検索対象
	 */
	public void setTarget(String key) {
		this.target = key;
	}
}
