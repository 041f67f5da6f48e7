/*
 * Adds a URL and a provider number to the code and text; webProviderNo is an Integer, so it can be
 * null and must be checked before unboxing.
 */
package jp.selrerex.android.data.error;

/**
 * Webサービス認証（290）が必要な応答
 */
public class WebProviderException extends CodedException {
	private static final long serialVersionUID = 1L;

	private final String webUrl;
	private final Integer webProviderNo;

	public WebProviderException(int code, String text, String webUrl, Integer webProviderNo) {
		super(code, text);
		this.webUrl = webUrl;
		this.webProviderNo = webProviderNo;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public Integer getWebProviderNo() {
		return webProviderNo;
	}
}
