/*
 * Callback pair for attachment rows: one for a tap on the row itself and one for a tap on its
 * upload control.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.attach;

import jp.selrerex.common.data.mail.MailAttachment;

public interface OnAttachItemAction <T extends MailAttachment> {

    void onItemClick(T attach);

    void onUploadViewClick(T attach);
}
