/*
 * Search request built by chaining setters on top of the action and provider number. It holds
 * paging (count, page), a keyword, a sort type and attribute, entity and relation ids, an object
 * id, filter ids and two flags, and each has a matching *_KEY constant. The sort type and
 * attribute start as empty strings; the other references start null, the ints start at 0 and the
 * flags start false.
 */
package jp.selrerex.common.data.form;

import java.util.List;

public class SearchRequest extends ProviderRequest {

	public static final String COUNT_KEY = "count";
	public static final String ENTITYID_KEY = "entityid";
	public static final String KEYWORD_KEY = "crmkeyword";
	public static final String ORDERTYPE_KEY = "ordertype";
	public static final String ORDERATTR_KEY = "orderattr";
	public static final String FILTER_IDS_KEY = "filterids";
	public static final String PAGE_KEY = "page";
	public static final String RELATION_ENTITYID_KEY ="relationentityid";
	/**
	 * Same "objectid" text as UpdateEntityRequest.OBJECT_ID_KEY.
	 */
	public static final String OBJECT_ID_KEY ="objectid";
	public static final String RELATIONKEY_KEY = "relationkey";
	public static final String IS_LOOKUP_KEY ="islookup";
	public static final String CHECK_TOTAL_COUNT_KEY = "checktotalcount";

	private int mCount;
	private int mPage;
	private String mKeyword;
	private String mOrderType;
	private String mOrderAttr;
	private String mEntityId;
	private String mRelationEntityId;
	private String mObjectId;
	private boolean mIsLookup;
	private boolean mCheckTotalCount;
	private List<String> mFilterIds;
	/**
	 * Unlike the other fields it lacks the m prefix, and its setter returns void.
	 */
	private String relationKey;

	public SearchRequest( String action, int providerNo ) {
		super( action, providerNo );
		// Starts these as empty strings, so getOrderType and getOrderAttr return "" rather than
		// null until set.
		mOrderType = "";
		mOrderAttr = "";
	}

	public int getCount() {
		return mCount;
	}

	public String getEntityId() {
		return mEntityId;
	}

	public List<String> getFilterIds() {
		return mFilterIds;
	}

	public String getKeyword() {
		return mKeyword;
	}

	public String getObjectId() {
		return mObjectId;
	}

	public String getOrderAttr() {
		return mOrderAttr;
	}

	public String getOrderType() {
		return mOrderType;
	}

	public int getPage() {
		return mPage;
	}

	public String getRelationEntityId() {
		return mRelationEntityId;
	}

	public String getRelationKey() {
		return relationKey;
	}

	public boolean isCheckTotalCount() {
		return mCheckTotalCount;
	}

	public boolean isLookup() {
		return mIsLookup;
	}

	/**
	 * Every setter below returns this so calls can be chained, except setRelationKey.
	 */
	public SearchRequest setCheckTotalCount( boolean checkTotalCount ) {
		mCheckTotalCount = checkTotalCount;
		return this;
	}

	public SearchRequest setCount( int count ) {
		mCount = count;
		return this;
	}

	public SearchRequest setEntityId( String entityId ) {
		mEntityId = entityId;
		return this;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list carry into this request.
	 */
	public SearchRequest setFilterIds( List<String> filterIds ) {
		mFilterIds = filterIds;
		return this;
	}

	public SearchRequest setKeyword( String keyword ) {
		mKeyword = keyword;
		return this;
	}

	public SearchRequest setLookup( boolean isLookup ) {
		mIsLookup = isLookup;
		return this;
	}

	public SearchRequest setObjectId( String objectId ) {
		mObjectId = objectId;
		return this;
	}

	public SearchRequest setOrderAttr( String orderAttr ) {
		mOrderAttr = orderAttr;
		return this;
	}

	public SearchRequest setOrderType( String orderType ) {
		mOrderType = orderType;
		return this;
	}

	public SearchRequest setPage( int page ) {
		mPage = page;
		return this;
	}

	public SearchRequest setRelationEntityId( String relationEntityId ) {
		mRelationEntityId = relationEntityId;
		return this;
	}

	/**
	 * Returns void, not this, so it cannot sit in a chain. For example, new SearchRequest(a,
	 * p).setCount(20).setPage(1) works, but setRelationKey must be a separate statement.
	 */
	public void setRelationKey(String relationKey) {
		this.relationKey = relationKey;
	}
}
