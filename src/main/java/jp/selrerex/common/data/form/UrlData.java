/*
 * Response holding one URL; getUrl turns a missing URL into an empty string, so it never returns
 * null.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;

/**
 * Url取得のレスポンス
 *
 */
public class UrlData extends ApiResponse implements Serializable {
	
	/**シリアルバージョンUID*/
	private static final long serialVersionUID = 1L;
	
	private String mUrl;
	
	public UrlData() { }
	
	@Override
	public String getUrl() {
		return mUrl == null ? "" : mUrl;
	}

	@Override
	public void setUrl(String url) {
		mUrl = url;
	}
	
	
}
