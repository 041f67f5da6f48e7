/*
 * Request data for a lookup. It adds an entity id, a lookup flag and an optional view filter id to
 * what ProviderRequest takes from the lookup id and dialog type.
 */
package jp.selrerex.common.data.form;

public class LookupInfo extends ProviderRequest {
	public static final String ENTITYID_KEY = "entityid";
	public static final String ISLOOKUP_KEY = "islookup";
	public static final String VIEWFILTERID_KEY = "viewfilterid";

	private String mEntityId;
	private boolean mIsLookup;
	private String mViewFilterId;

	public LookupInfo(String lookupId, int dialogType) {
		super(lookupId, dialogType);
		// Both constructors start the lookup flag as false, and only setLookup changes it; this
		// two-argument one leaves the view filter id null.
		mIsLookup = false;
	}

	public LookupInfo(String lookupId, int dialogType, String viewFilterId) {
		super(lookupId, dialogType);
		mIsLookup = false;
		mViewFilterId = viewFilterId;
	}

	public String getEntityId() {
		return mEntityId;
	}

	public String getViewFilterId() {
		return mViewFilterId;
	}

	public boolean isLookup() {
		return mIsLookup;
	}

	public void setEntityId(String entityId) {
		mEntityId = entityId;
	}

	public void setLookup(boolean isLookup) {
		mIsLookup = isLookup;
	}
}
