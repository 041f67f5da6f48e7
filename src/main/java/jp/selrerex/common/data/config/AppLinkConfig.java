/*
 * Holds the universal-link answer of an API call: a flag saying whether universal links are active
 * and three redirect or download URLs, exposed through plain getters and setters.
 */
package jp.selrerex.common.data.config;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;

/**
 * Extends ApiResponse and is Serializable, so its four fields travel with the response object,
 * with serialVersionUID fixed at 1.
 */
public class AppLinkConfig extends ApiResponse implements Serializable{

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**ユニバーサルリンク機能が動作しているかどうか*/
	private boolean universallink;
	/**ユニバーサルリンクが動作している場合のリダイレクト先URL*/
	private String launchurl;
	/**アプリをインストールしていない場合のアプリダウンロードURL*/
	private String downloadurl;
	/**ユニバーサルリンク未登録の場合のリダイレクト先URL*/
	private String registurl;


	public String getDownloadurl() {
		return downloadurl;
	}
	public String getLaunchurl() {
		return launchurl;
	}
	public String getRegisturl() {
		return registurl;
	}
	public boolean isUniversallink() {
		return universallink;
	}

	public void setDownloadurl(String value) {
		this.downloadurl = value;
	}
	public void setLaunchurl(String value) {
		this.launchurl = value;
	}
	public void setRegisturl(String value) {
		this.registurl = value;
	}
	public void setUniversallink(boolean value) {
		this.universallink = value;
	}

}
