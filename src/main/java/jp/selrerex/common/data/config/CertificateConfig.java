/*
 * Builds a map of certificate settings from a "certificateconfig" XML element. Each named child
 * becomes one entry, keyed by its name, with its certpolicy string and userconfirm flag. The
 * result is read-only. It is null when the element is missing or has another name.
 */
package jp.selrerex.common.data.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import jp.selrerex.common.data.xml.XmlElement;

/**
 * 証明書設定.
 */
public class CertificateConfig {

    /** エレメントの名前. */
    public final static String ELEMENT_NAME  = "certificateconfig";
    /** 属性のキー : 証明書の使用ポリシー. */
    public final static String ATTR_CERT_POLICY = "certpolicy";
    /** 属性のキー : ユーザー確認の要否. */
    public final static String ATTR_USER_CONFIRM = "userconfirm";

    /** 証明書の使用ポリシー : すべて許可する. */
    public final static String POLICY_ALLOW_ALL = "allowAll";
    /** 証明書の使用ポリシー : 有効な証明書とログイン時の証明書を許可する. */
    public final static String POLICY_ALLOW_VALID_AND_LOGIN_CERT = "allowValidAndLoginCert";
    /** 証明書の使用ポリシー : 有効な証明書のみ許可する. */
    public final static String POLICY_ALLOW_VALID_ONLY = "allowValidOnly";


    /** 子エレメント名. */
    public final String name;

    /** 証明書の使用ポリシー. */
    public final String certPolicy;

    /** ユーザー確認の要否. */
    public final boolean userConfirm;

    private CertificateConfig(String name, String certPolicy, boolean userConfirm) {
        this.name        = name;
        this.certPolicy  = certPolicy;
        this.userConfirm = userConfirm;
    }

    /**
     * XMLから設定情報クラス<code>CertificateConfig</code>のインスタンスを生成する.
     * <p>
     * 子エレメント名をキーにし、それぞれの設定を<code>CertificateConfig</code>クラス
     * のインスタンスとしてMapに格納して返す。
     * </p>
     *
     * @param xml XML
     * @return CertificateConfigクラスの<code>Map</code>のインスタンス.
     */
    public static Map<String, CertificateConfig> parse(XmlElement xml) {
        String name;

        // Returns null rather than an empty map for a null or mismatched element (name compared
        // ignoring case), so callers must check for null.
        name = (xml == null) ? null : xml.getName();
        if (xml == null || !ELEMENT_NAME.equalsIgnoreCase(name)) {
            return null;
        }

        Map<String, CertificateConfig> map = new HashMap<String, CertificateConfig>();
        XmlElement e;

        // Children are read by index until getElement returns null, so the first null ends the
        // scan.
        for (int index = 0; (e = xml.getElement(index)) != null; index++) {
            name = e.getName();
            if (name != null) {
                String certPolicy = e.getAttribute(ATTR_CERT_POLICY);
                // Boolean.parseBoolean is true only for "true" in any case; a missing or other
                // value gives false.
                boolean userConfirm = Boolean.parseBoolean(e.getAttribute(ATTR_USER_CONFIRM));
                // certPolicy may be null and is not checked against the POLICY constants. A
                // duplicate child name replaces the earlier entry.
                map.put(name, new CertificateConfig(name, certPolicy, userConfirm));
            }
        }

        // The map is only reachable through this unmodifiable view, so the returned settings
        // cannot be changed.
        return Collections.unmodifiableMap(map);
    }
}
