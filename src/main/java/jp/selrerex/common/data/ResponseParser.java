/*
 * Copies a parsed response XML tree into a caller-supplied ApiResponse. The response and status
 * elements are required, and the method throws NetworkTimeoutException if either is missing. It
 * then sets the session id, the code, the text and the remaining Status attributes. The action,
 * event (with a nested mail element) and migrationURL parts are optional, and they are copied only
 * when present. Every Throwable leaves through sneakyThrow unchanged, so callers receive checked
 * exceptions that this method does not declare.
 */
package jp.selrerex.common.data;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.NetworkTimeoutException;
import jp.selrerex.common.util.StringUtil;

/**
 * レスポンスXMLのパーサ.
 *
 */
public class ResponseParser {

    /**
     * XMLObjectをResponseオブジェクトに変換.
     * @param xmlObject
     *            XMLObjectデータ
     * @param response
     *            レスポンスオブジェクト格納先
     */

    public static void xmlObject2Respose(XmlElement xmlObject, ApiResponse response) {
        // Wraps the whole body so that any exception, checked or not, reaches sneakyThrow and is
        // rethrown as it is.
        try {
            // レスポンスデータがない場合
            if (xmlObject.getElement("response") == null) {
                // Thrown before anything is written, so the passed response stays untouched.
                throw new NetworkTimeoutException("cannot find response element.");
            }

            // <Response>内の<Status>解析
            XmlElement elemStatus = xmlObject.getElement("response").getElement("status");
            if (elemStatus == null) {
                // Also thrown before any setter runs, so the response is still unchanged.
                throw new NetworkTimeoutException("cannot find status element.");
            }

            // セッションID
            response.setSessionId(elemStatus.getAttribute("sessionID"));

            // レスポンスコード
            response.setCode(StringUtil.toInt(elemStatus.getAttribute("code"), -1));

            // response status text
            response.setText(elemStatus.getText());

            // sessionIDとcode以外のStatus属性を保持
            Map<String, String> mSatusMap = elemStatus.getAttributeMap();
            if (mSatusMap != null) {
                // Works on a copy so that removing entries does not alter the element's own
                // attribute map.
                Map<String, String> map = new HashMap<>(mSatusMap);
                // The key is removed in lower case ("sessionid"), matching how getStatusAttribute
                // looks keys up. The remaining entries, such as "oauthweburl", stay available to
                // the caller.
                map.remove("sessionID".toLowerCase());
                map.remove("code");
                response.setStatusAttributes(map);
            }

            // <Response>内の<Action>解析
            XmlElement elemAction = xmlObject.getElement("response").getElement("action");
            if (elemAction != null) {
                response.setFolderId(elemAction.getAttribute("folderID"));
                // Goes through setMenuId(String), which converts the text to a FolderType.
                response.setMenuId(elemAction.getAttribute("menuID"));
                response.setProviderNo(StringUtil.toInt(elemAction.getAttribute("providerNo"), ApiResponse.UNDEFINED_PROVIDER_NO));
                response.setUrl(elemAction.getAttribute("url"));
            }

            // <Response>内の<Event>解析
            XmlElement event = xmlObject.getElement("response").getElement("event");
            // Without an event element, getEvent stays null.
            if (event != null) {
                // 構築
                MenuLinkInfo eventMenuItem = new MenuLinkInfo();
                eventMenuItem.setType(event.getAttribute("type"));
                eventMenuItem.setUrl(event.getAttribute("url"));
                eventMenuItem.setMenuId(event.getAttribute("menuID"));
                eventMenuItem.setProviderNo(StringUtil.toInt(event.getAttribute("providerNo"), ApiResponse.UNDEFINED_PROVIDER_NO));

                // <event>内の <mail> 解析
                XmlElement eventMail = event.getElement("mail");
                if (eventMail != null) {
                    // 構築
                    MailSummary eventMailItem = new MailSummary();
                    // The value -1 is passed as the fallback for a missing attach attribute.
                    eventMailItem.setAttach(StringUtil.toInt(eventMail.getAttribute("attach"), -1));
                    eventMailItem.setFolderId(eventMail.getAttribute("folderID"));
                    eventMailItem.setMailType(eventMail.getAttribute("mailType"));
                    eventMailItem.setMessageId(eventMail.getAttribute("messageID"));
                    eventMailItem.setProviderNo(StringUtil.toInt(eventMail.getAttribute("providerNo"), ApiResponse.UNDEFINED_PROVIDER_NO));
                    eventMailItem.setRead(StringUtil.toBoolean(eventMail.getAttribute("read"), false));
                    eventMailItem.setObjectId(eventMail.getAttribute("objectid"));

                    // 格納
                    eventMenuItem.setEventMailItem(eventMailItem);
                }

                // レスポンスに設定
                response.setEvent(eventMenuItem);
            }

            // <Response>内の<migrationURL>解析
            XmlElement migration = xmlObject.getElement("response").getElement("migrationURL");
            // The text of the migrationURL element becomes the URL, not an attribute.
            if (migration != null) {
                response.setMigrationURL(migration.getText());
            }
        } catch (Throwable thrown) {
            // The type T is only in the throws clause, so the compiler infers it as
            // RuntimeException and accepts this line without a throws declaration. Writing "throw"
            // here only satisfies flow analysis, because sneakyThrow itself always throws.
            throw sneakyThrow(thrown);
        }
    }

    // 検査例外を宣言せずにそのまま再送出する
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it never fails. The original object is thrown as
        // it is, including Errors and checked exceptions.
        throw (T) thrown;
    }
}
