/*
 * Answers whether a named function is supported by checking whether its name is in a set, with
 * FUNCTION_URLACCESSCONTROL as one known name.
 */
package jp.selrerex.common.data.config;

import java.util.HashSet;
import java.util.Set;

/**
 * 機能がサポートされているかどうかを保持するクラス。
 */
public class FunctionAvailability {

	public static final String FUNCTION_URLACCESSCONTROL = "UrlAccessControl";

	private Set<String> availableFunctions = new HashSet<String>();

	public FunctionAvailability(){}

	public FunctionAvailability(Set<String> availableFunctions) {
		// A null argument keeps the empty default set, so every lookup returns false. A non-null
		// set is kept by reference, not copied.
		if (availableFunctions != null) {
			this.availableFunctions = availableFunctions;
		}
	}

	/**
	 * 指定した機能をサポートしているかどうかを取得する。
	 * @param functionName
	 * @return
	 */
	public boolean isFunctionAvailable(String functionName){
		if (this.availableFunctions == null)
		{
			return false;
		}
		return this.availableFunctions.contains(functionName);
	}
}
