/*
 * Describes one contact API request. The action string goes to the ApiRequest constructor, and the
 * other fields are optional parameters for listing, searching, showing one card or sending a card
 * item. Each constructor sets only the parameters for its kind of request, and the setters cover
 * the rest. The public string constants are key names, one per query field or card attribute.
 * Numeric parameters stay at -1 until set, and getTarget and getMenuId turn an absent value into a
 * string instead of null.
 */
package jp.selrerex.common.data.card;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ApiRequest;

public class ContactQuery extends ApiRequest {
	
	//検索キー
	public static final String FOLDER_ID_KEY = "folderID";
	public static final String CONTACT_ID_KEY = "contactID";
	public static final String CARD_NO_KEY = "cardNo";
	public static final String TARGET_KEY = "target";
	public static final String KEYWORD_KEY = "keyword";
	public static final String PAGE_NO_KEY = "pageNo";
	public static final String PROVIDER_NO_KEY = "providerNo";

	public static final String SEARCH_FIELD = "field";
	public static final String SEARCH_DISPLAYNAME_KEY = "displayNameKey";
	public static final String SEARCH_DEPARTMENT_KEY = "departmentKey";

	public static final String TARGET_DEFAULT = "any";		//指定なし

	private String mFolderId;
	/**
	 * -1 until a page number is set, as are the provider number, card number, offset and count.
	 */
	private int mPageNo = -1;
	private String mKeyword;
	/**
	 * Defaults to TARGET_DEFAULT ("any"), so a query built without setTarget still has a target.
	 */
	private String mTarget = TARGET_DEFAULT;
	/**
	 * Starts as FolderType.UNKNOWN, which getMenuId reports as an empty string.
	 */
	private FolderType mMenuId = FolderType.UNKNOWN;
	private int mProviderNo = -1;		//プロバイダNo
	private String mContactId;		//連絡先明細表示の内部ID
	private int mCardNo = -1;			//連絡先明細表示の内部ID
	private ContactItem mCardItem;	//連絡先登録・更新リクエスト

	private String mSearchDisplayName;
	private String mSearchDepartment;
	
	/**
	 * Key names for the offset and count fields below, both of which start at -1.
	 */
	public static final String COUNT_KEY = "count";
	public static final String OFFSET_KEY = "offset";
	private int mOffset = -1;
	private int mCount = -1;
	public static final String MENU_ID_KEY = "menuID";

	
	//共通項目定数
	public static final String DISPLAYNAME_KEY = "displayName";	
	public static final String LASTNAME_KEY = "lastname";
	public static final String FIRSTNAME_KEY = "firstname";
	//フリガナ
	public static final String LASTNAME_KANA_KEY = "lastnameKana";
	public static final String FIRSTNAME_KANA_KEY = "firstnameKana";

	public static final String PHONE1_KEY = "phone1";
	public static final String PHONE2_KEY = "phone2";
	public static final String PHONE3_KEY = "phone3";
	public static final String MEMO_KEY = "about";
	public static final String FAX_KEY = "fax";
	public static final String GROUP_NO_KEY = "groupNo";
	public static final String EMAIL1_KEY = "email1";
	public static final String EMAIL2_KEY = "email2";
	public static final String EMAIL3_KEY = "email3";
	public static final String POSTALCODE_KEY = "postalcode";
	public static final String STATE_KEY = "state";
	public static final String CITY_KEY = "city";
	public static final String STREET_KEY = "street";
	public static final String COMPANYNAME_KEY = "company";
	public static final String DEPARTMENT_KEY = "department";
	public static final String POSITION_KEY = "position";
	public static final String COMPANYNAME_KANA_KEY = "companyKana";
	public static final String URL_KEY = "url";
	public static final String IMID_KEY = "imID";
	
	/**
	 * Sets only the action; every other parameter keeps its default.
	 */
	public ContactQuery(String action) {
		super(action);
	}

	/**
	 * Action plus page number, for paged requests.
	 */
	public ContactQuery(String action, int pageNo) {
		super(action);
		setPageNo(pageNo);
	}

	/**
	 * Sets provider number, folder id and menu id together through their setters. The page number,
	 * keyword and card fields stay at their defaults.
	 */
	public ContactQuery(String action, int providerNo, String folderId, FolderType menuId) {
		super(action);
		setProviderNo(providerNo);
		setFolderId(folderId);
		setMenuId(menuId);
	}

	/**
	 * Keeps the item by reference, so later changes to it show through getCardItem.
	 */
	public ContactQuery(String action, ContactItem item) {
		super(action);
		setCardItem(item);
	}

	public ContactItem getCardItem() {
		return mCardItem;
	}

	public int getCardNo() {
		return mCardNo;
	}

	public String getContactId() {
		return mContactId;
	}

	public int getCount() {
		return mCount;
	}
	
	public String getFolderId() {
		return mFolderId;
	}

	public String getKeyword() {
		// Returns the keyword as stored, null included; unlike getTarget, there is no empty-string
		// fallback.
		if (mKeyword == null) return null;
		return mKeyword;
	}
	
	public String getMenuId() {
		// UNKNOWN maps to "" and any other type maps to its toString(). Because equals is called
		// on the field, this throws NullPointerException after setMenuId(null).
		if(mMenuId.equals(FolderType.UNKNOWN)){
			return "";
		}
		return mMenuId.toString();
	}

	public int getOffset() {
		return mOffset;
	}

	public int getPageNo() {
		return mPageNo;
	}
	
	public int getProviderNo() {
		return mProviderNo;
	}

	public String getSearchDepartment() {
		return mSearchDepartment;
	}

	public String getSearchDisplayName() {
		return mSearchDisplayName;
	}

	public String getTarget() {
		// The field can be null only after setTarget(null), since it starts as "any"; in that case
		// this returns "".
		if (mTarget == null) return "";
		return mTarget;
	}

	public void setCardItem(ContactItem cardItem) {
		mCardItem = cardItem;
	}

	public void setCardNo(int cardNo) {
		mCardNo = cardNo;
	}

	public void setContactId(String contactId) {
		mContactId = contactId;
	}

	public void setCount(int count) {
		mCount = count;
	}
	
	public void setFolderId(String folderId) {
		mFolderId = folderId;
	}
	
	public void setKeyword(String keyword) {
		mKeyword = keyword;
	}

	public void setMenuId(FolderType menuId) {
		mMenuId = menuId;
	}

	public void setOffset(int offset) {
		mOffset = offset;
	}

	public void setPageNo(int pageNo) {
		mPageNo = pageNo;
	}
	
	public void setProviderNo(int providerNo) {
		mProviderNo = providerNo;
	}

	public void setSearchDepartment(String searchDepartment) {
		mSearchDepartment = searchDepartment;
	}

	public void setSearchDisplayName(String searchDisplayName) {
		mSearchDisplayName = searchDisplayName;
	}

	/**
	 * Passing null here makes getTarget return "" rather than "any".
	 */
	public void setTarget(String target) {
		mTarget = target;
	}
}
