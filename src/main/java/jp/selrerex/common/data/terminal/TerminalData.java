/*
 * Terminal request that also carries how the terminal is used, sent under the terminalUsageType
 * key.
 */
package jp.selrerex.common.data.terminal;

public class TerminalData extends TerminalRequest {
	public static final String KEY_TERMINAL_USAGE_TYPE = "terminalUsageType";
	
	/**
	 * Stays UNKNOWN until a caller sets a usage type explicitly.
	 */
	private UsageType mTerminalUsageType = UsageType.UNKNOWN;
	
	public TerminalData(String cm, String os, String osVersion, String device) {
		super(cm, os, osVersion, device);
	}
	
	public UsageType getTerminalUsageType() {
		return mTerminalUsageType;
	}
	
	public void setTerminalUsageType(UsageType terminalUsageType) {
		mTerminalUsageType = terminalUsageType;
	}
}
