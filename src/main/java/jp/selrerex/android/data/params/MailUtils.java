/*
 * Static mail helpers: one builds an ID from a MailItem's folder and message IDs, one decides
 * whether a read update is needed.
 */
package jp.selrerex.android.data.params;

import jp.selrerex.android.ui.util.HashUtils;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.service.ServiceItem;

public class MailUtils {


    /**
     * MailItemのIDを生成する
     */
    public static String createMailId(MailItem item) {
        if (item == null) {
            throw new IllegalArgumentException();
        }

        // Joins the HashUtils digests of folder ID and message ID with a hyphen, skipping a null
        // part. So a lone message ID gives no hyphen, a lone folder ID leaves a trailing one, and
        // both null give an empty string.
        StringBuilder mailId = new StringBuilder();
        if (item.getFolderId() != null) {
            mailId.append(HashUtils.getMD5DigestAsString(item.getFolderId()));
            mailId.append("-");
        }
        if (item.getMessageId() != null) {
            mailId.append(HashUtils.getMD5DigestAsString(item.getMessageId()));
        }

        return mailId.toString();
    }

    /**
     * 一括既読アップデートの必要判定
     */
    public static boolean needUpdateToRead(ServiceItem serviceItem, boolean isRead, MailItem mailItem) {
        // Returns true only when both items are non-null and isRead is true; serviceItem's
        // contents are not examined.
        if (serviceItem == null || mailItem == null) {
            return false;
        }
        if (!isRead) {
            return false;
        }
        return true;
    }

}
