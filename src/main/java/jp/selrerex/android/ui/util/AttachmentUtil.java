/*
 * Helpers for showing attachments: one takes the last segment of a file path, the other maps an
 * attachment's status to a drawable resource id.
 */
package jp.selrerex.android.ui.util;

import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.shared.res.SharedResources;

public class AttachmentUtil {
    public static String getFileNameFromPath(String filePath) {
        // Without any '/' the index is -1, so the whole string is returned; "a/b/c.txt" gives
        // "c.txt".
        return filePath.substring(filePath.lastIndexOf('/') + 1);
    }

    public static int getZipAttachStatusResource(MailAttachment.AttachStatus status, boolean isUploaded) {
        int resourceId;
        switch (status) {
        case DOING:
            resourceId = SharedResources.DrawableIds.attach_status_doing_uploaded;
            break;
        case FAILURE:
            resourceId = SharedResources.DrawableIds.attach_status_failure_uploaded;
            break;
        default:
            resourceId = SharedResources.DrawableIds.attach_status_success_uploaded;
            break;
        }
        return resourceId;
    }
}
