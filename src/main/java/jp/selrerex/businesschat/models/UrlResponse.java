/*
 * Response wrapper carrying a single URL string.
 */
package jp.selrerex.businesschat.models;

import jp.selrerex.businesschat.extendables.BaseResponse;

public class UrlResponse extends BaseResponse {
	public String url;
}
