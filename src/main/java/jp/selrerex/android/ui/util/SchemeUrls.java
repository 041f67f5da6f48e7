/*
 * Classifies a URL that starts with a given scheme prefix by its host, lowercased and looked up in
 * a mapper built over UrlType. toType checks the prefix, getTypeString strips any query and parses
 * the rest with java.net.URI, and isSchemeUrl only tests whether a type results.
 */
package jp.selrerex.android.ui.util;

import java.net.URI;
import java.net.URISyntaxException;
import jp.selrerex.common.util.callback.Provider;
import jp.selrerex.common.util.enums.EnumKeyMapper;

public class SchemeUrls {

    public static enum UrlType implements Provider<String> {

        ACTIVE("active"),

        WEB("web"),

        NEW_MAIL("newmail"),

        TEL("tel"),

        UC("uc"),

        ACTIVATION("activation");

        final String typeStr;

        private UrlType(String typeStr) {
            // Stored lowercase, because getTypeString lowercases hosts before lookup.
            this.typeStr = typeStr.toLowerCase();
        }

        @Override
        public String get() {
            return this.typeStr;
        }

    }

    private static final EnumKeyMapper<String, UrlType> TYPE_CONVERTER = new EnumKeyMapper<String, SchemeUrls.UrlType>(
            UrlType.class);

    private static String getTypeString(String url) {
        if (url == null) return null;

        String ret = null;
        try {
            int qp = url.indexOf("?");

            if (qp != -1) {
                url = url.substring(0, qp);
            }

            URI u = new URI(url);
            ret = u.getHost();
        } catch (URISyntaxException ignore) {
        }

        // A parse failure or a URL with no authority, such as "app:web", leaves the host null.
        return ret != null ? ret.toLowerCase() : ret;
    }

    /**
     * 指定のスキーム文字列で始まり、種別判定可能なURLであればtrue
     * @return 該当するURLであればtrue、そうでないもしくはnullならfalse
     */
    public static boolean isSchemeUrl(String scheme, String url) {
        return toType(scheme, url) != null;
    }

    /**
     * 引数のURLが種別判定可能な場合、その種別を返却する。
     * 判定不可なら（不正なURLやschemeなしのURLなど）ならnullを返却する。
     * @return 種別もしくはnull
     */
    public static UrlType toType(String scheme, String url) {
        // The prefix test is a plain, case-sensitive startsWith.
        boolean matched = url != null && url.startsWith(scheme) ? true : false;
        if (!matched) return null;

        UrlType type = TYPE_CONVERTER.toEnum(getTypeString(url));
        return type;
    }
}
