/*
 * Requirement level of a field, with each constant carrying its text form; get maps text back to a
 * constant.
 */
package jp.selrerex.common.data.form;

public enum  RequirementLevel {
	NONE("None"),
	SYSTEM_REQUIRED("SystemRequired"),
	REQUIRED("Required"),
	RECOMMENDED("Recommended"),
	READ_ONLY("ReadOnly"),
	
	UNKOWN("unkown");

	private String label;
	
	RequirementLevel( String label ){
		this.label = label;
	}
	
	@Override
	public String toString() {
		return label;
	}
	/**
	 * Compares case-insensitively against each constant's text, so "required" gives REQUIRED. Null
	 * or unmatched text gives UNKOWN, and "unkown" itself also falls through to UNKOWN.
	 */
	public static RequirementLevel get(String text) {
		if ( NONE.toString().equalsIgnoreCase(text) ){
			return RequirementLevel.NONE;
		} else if ( SYSTEM_REQUIRED.toString().equalsIgnoreCase(text) ){
			return SYSTEM_REQUIRED;
		} else if ( REQUIRED.toString().equalsIgnoreCase(text) ){
			return REQUIRED;
		} else if ( RECOMMENDED.toString().equalsIgnoreCase(text) ){
			return RECOMMENDED;
		} else if ( READ_ONLY.toString().equalsIgnoreCase(text) ){
			return READ_ONLY;
		} else {
			return UNKOWN;
		}
	}
	
	
}
