/*
 * Plain mutable holder that pairs a license's display name with its text; both fields stay null
 * until their setters run, and the getters return them as stored.
 */
package jp.selrerex.android.ui.licenses;

/**
 * ライセンス情報のデータモデル
 */
public class LicenseItem {
	
	/** ライセンス名称. */
	private String licenseName;
	
	/** ライセンスコンテント. */
	private String licenseContent;
	
	public String getLicenseContent() {
		return licenseContent;
	}
	public String getLicenseName() {
		return licenseName;
	}
	public void setLicenseContent(String licenseContent) {
		this.licenseContent = licenseContent;
	}
	public void setLicenseName(String licenseName) {
		this.licenseName = licenseName;
	}

}
