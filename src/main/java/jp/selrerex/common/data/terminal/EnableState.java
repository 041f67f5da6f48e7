/*
 * Maps the integer states 0, 1 and -1 to disabled, enabled and unknown, and parses them from
 * strings.
 */
package jp.selrerex.common.data.terminal;

public enum EnableState {
	DISABLE(0),
	ENABLE(1),
	UNKNOWN(-1);
	
	private final int value;
	
	private EnableState(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
	/**
	 * Any text that is not an integer, or is an integer other than 0 or 1, yields UNKNOWN; for
	 * example "1" gives ENABLE and "7" gives UNKNOWN.
	 */
	public static EnableState getValueFromString(String sValue) {
		try {
			int value = Integer.parseInt(sValue);
			for (EnableState state : values()) {
				if (value == state.getValue()) {
					return state;
				}
			}
		} catch (NumberFormatException e) {
		}
		
		return UNKNOWN;
	}
}
