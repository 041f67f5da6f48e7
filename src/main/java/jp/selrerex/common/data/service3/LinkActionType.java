/*
 * Maps the link-action strings in web-link replies to constants. getType matches exactly and
 * case-sensitively, and returns UNKNOWN for null or unmatched text: "standardBrowser" gives
 * STANDARDBROWSER, but "StandardBrowser" gives UNKNOWN. toString returns that same string, so the
 * two round-trip.
 */
package jp.selrerex.common.data.service3;

public enum LinkActionType {
    UNKNOWN("Unknown"),
    INAPPBROWSERVIASERVICE("inAppBrowserViaService"),
    INAPPBROWSERDIRECT("inAppBrowserDirect"),
    STANDARDBROWSER("standardBrowser");

    private String mTypeStr;

    LinkActionType(String typeStr) {
        this.mTypeStr = typeStr;
    }

    public static LinkActionType getType(String typeStr) {
        LinkActionType[] type = values();
        for(LinkActionType value : type) {
            if(value.mTypeStr.equals(typeStr)) {
                return value;
            }
        }
        return LinkActionType.UNKNOWN;
    }

    @Override
    public String toString() {
        return mTypeStr;
    }

}
