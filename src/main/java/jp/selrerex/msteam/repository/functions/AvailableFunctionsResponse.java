/*
 * Adds to BaseResponse the availableFunctions object, which Gson reads as a map from a function
 * key to a Boolean flag.
 */
package jp.selrerex.msteam.repository.functions;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import jp.selrerex.businesschat.extendables.BaseResponse;

public class AvailableFunctionsResponse extends BaseResponse {
	@SerializedName("availableFunctions")
	public HashMap<String, Boolean> availableFunctions;
}
