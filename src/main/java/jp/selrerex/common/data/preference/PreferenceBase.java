/*
 * Serializable ApiResponse subtype with no members of its own; PreferenceService.savePassword
 * returns it.
 */
package jp.selrerex.common.data.preference;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;

public class PreferenceBase extends ApiResponse implements Serializable {
	private static final long serialVersionUID = 1L;
}
