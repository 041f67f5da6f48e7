/*
 * Decides from a server version string whether two proxy features are available, each by passing
 * it to VersionUtils.isAndOver with its own fixed threshold version.
 */
package jp.selrerex.android.ui.util;

import jp.selrerex.common.util.StringUtil;

public class ProxyVersionUtil {
	
	/** ExtraHostHeader機能に対応したサーババージョン */
	private static final String EXTRAHOSTHEADER_SUPPORT_SERVER_VERSION = "1.9.4.5";
	
	/** プロキシヘッダ項目差し替えに対応したサーバーのバージョン */
	private static final String HEADERPROXYIMPL_SUPPORT_SERVER_VERSION = "2.0.3.0";

	
	public static boolean isProxyExtraHostHeaderSupportServer(String promotionVersion) {
		// A null or empty version means unsupported, and isAndOver is then not called.
		return !StringUtil.isEmpty(promotionVersion) && VersionUtils.isAndOver(promotionVersion, EXTRAHOSTHEADER_SUPPORT_SERVER_VERSION);
	}
	
	public static boolean isProxyHeaderImplSupportServer(String promotionVersion) {
		return !StringUtil.isEmpty(promotionVersion) && VersionUtils.isAndOver(promotionVersion, HEADERPROXYIMPL_SUPPORT_SERVER_VERSION);
	}
}
