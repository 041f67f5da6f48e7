/*
 * Republishes a handful of string resource ids as constants in one nested holder, from the same R
 * in this package that AndroidResources and Res also read.
 */
package jp.selrerex.android.res;

public final class ResourceIds {
    /**
     * Each field equals the R.string field of the same name. Hand it to Context.getString, which
     * throws Resources.NotFoundException if the running resources lack that id.
     */
    public static final class StringRes {
        public static final int PROXYSERVICE_FINGERPRINT = R.string.PROXYSERVICE_FINGERPRINT;
        public static final int WebBrowserView_NotSupportedOnThisOSversion_Message = R.string.WebBrowserView_NotSupportedOnThisOSversion_Message;
        public static final int WebBrowserView_NotSupportedOnThisOSversion_Title = R.string.WebBrowserView_NotSupportedOnThisOSversion_Title;
        public static final int WebBrowserView_NotSupportedOnThisServer_Message = R.string.WebBrowserView_NotSupportedOnThisServer_Message;
        public static final int WebBrowserView_NotSupportedOnThisServer_Title = R.string.WebBrowserView_NotSupportedOnThisServer_Title;
        public static final int WebBrowserView_Proxy_Error_Title = R.string.WebBrowserView_Proxy_Error_Title;
        public static final int WebBrowserView_Proxy_UnknowError_Message = R.string.WebBrowserView_Proxy_UnknowError_Message;
        public static final int oldLoginMethodEnabled = R.string.oldLoginMethodEnabled;
    }
}
