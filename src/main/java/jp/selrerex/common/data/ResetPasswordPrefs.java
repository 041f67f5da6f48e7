/*
 * Reads the usePasswdInitialize attribute from the response/status element of a received XML
 * document. It stores the attribute as a boolean preference, with false as the fallback passed to
 * StringUtil.toBoolean.
 */
package jp.selrerex.common.data;

import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.util.PreferenceStore;
import jp.selrerex.common.util.StringUtil;

public class ResetPasswordPrefs {

    /**
     * パスワードリセットフラグを保存します.
     * @param xmlDocument XMLドキュメント
     */
    public static void saveFlagResetPassword(XmlDocument xmlDocument) {
        try {
            boolean usePasswdInitialize = StringUtil.toBoolean(xmlDocument.getXmlObject()
                .getElement("response")
                .getElement("status")
                .getAttribute("usePasswdInitialize"), false);
            PreferenceStore.getInstance().put("sharedpref_key_use_passwd_initialize", usePasswdInitialize);
        } catch (NetworkException e) {
            // The NetworkException is only logged, so the put above never runs and the preference
            // keeps whatever value it held before.
            PerfTimer.debug("saveFlagResetPassword " + e.getMessage());
        }
    }
}
