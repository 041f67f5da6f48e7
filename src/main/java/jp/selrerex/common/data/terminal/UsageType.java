/*
 * Maps usage codes 0, 1, 2 and -1 to proprietary, shared manual, shared auto and unknown.
 */
package jp.selrerex.common.data.terminal;

public enum UsageType {
	PROPRIETARY(0),
	SHARED_MANUAL(1),
	SHARED_AUTO(2),
	UNKNOWN(-1);
	
	private final int value;
	
	private UsageType(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
	/**
	 * Non-integer text, and integers other than 0, 1 or 2, give UNKNOWN; for example "2" gives
	 * SHARED_AUTO and "x" gives UNKNOWN.
	 */
	public static UsageType getValueFromString(String sValue) {
		try {
			int value = Integer.parseInt(sValue);
			for (UsageType type : values()) {
				if (value == type.getValue()) {
					return type;
				}
			}
		} catch (NumberFormatException e) {
		}
		
		return UNKNOWN;
	}
}
