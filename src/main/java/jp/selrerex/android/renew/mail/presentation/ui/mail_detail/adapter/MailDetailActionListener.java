/*
 * Declares the callbacks through which mail detail views hand user actions, such as link taps,
 * meeting replies and reply commands, back to an implementing host.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.adapter;

import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MeetingResponseType;

public interface MailDetailActionListener {
    boolean webViewLinkActionClicked(String url);

    void updateReadStatusOrReadReceipt(MailItem mailItem);

    void respondMeetingRequest(MeetingResponseType responseType, String mailMessageId);

    void mailReceiverClick(MailItem.MailAddress from);

    void replyMail(int action);
}
