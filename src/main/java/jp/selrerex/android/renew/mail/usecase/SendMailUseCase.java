/*
 * Fronts MailSendRepository for the compose screen. Four methods pass straight through: file
 * compression, contact list, file information and the address menu tree. sendNewMail builds an
 * OutgoingMail from the recipients, body, attachments and original mail, caches the recipient
 * addresses, then sends through forwardMail for mode 1004 or sendMail for any other mode.
 */
package jp.selrerex.android.renew.mail.usecase;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.common.util.CollectionUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.repository.MailSendRepository;
import jp.selrerex.android.renew.mail.util.MailAddressCache;
import jp.selrerex.android.renew.mail.util.MailUtils;
import jp.selrerex.android.renew.mail.util.RecipientList;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.AttachFileInfo;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.OutgoingMail;
import jp.selrerex.common.data.mail.ServiceFileAttachment;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.TimeZoneUtil;
import jp.selrerex.common.util.TimeZoneUtil2;

public class SendMailUseCase {

    private final MailSendRepository mRepository;

    @Inject
    public SendMailUseCase(MailSendRepository repository){
        mRepository = repository;
    }

    public Observable<List<AttachFileInfo>> compressFile(Context context, AttachFileInfo item){
        return mRepository.compressFile(context, item);
    }

    public Observable<MenuTree> getContactList(String accountId, int providerNo, ServiceItem serviceItem){
        // The contact list request carries only the account and provider; the service item is
        // passed beside it.
        FolderSearchRequest request = new FolderSearchRequest(accountId, providerNo);
        return mRepository.getContactList(request, serviceItem);
    }

    public Observable<AttachFileInfo> getFileInformation(Context context, Uri fileUri, String compressEncryptPw){
        return mRepository.getFileInfor(context, fileUri, compressEncryptPw);
    }

    public Observable<MenuTree> getMenuTreeForAddress(String accountId, int providerNo){
        return mRepository.getMenuTreeForAddress(accountId, providerNo);
    }

    public Observable<ApiResponse> sendNewMail (
            String accountId /* account id */,
            boolean restricted /* send mail restriction */,
            boolean isBccUsed,
            MailItem originalMail,
            int providerNo,
            boolean isReply,
            String subject /* mail subject */,
            String body /* mail body text */,
            RecipientList recipients /* toList, ccList, bccList */,
            boolean wasReadReceiptRequested,
            boolean needMailList,
            boolean isReplyToAll,
            boolean useSave,
            String bodyFormat,
            boolean includesAttachment,
            List<MailAttachment> attachments,
            FolderType menuId,
            String mainFolderId,
            int mode) {

        // With no original mail, the sequence number is -1.
        final int seqNo = (originalMail != null) ? originalMail.getSeqNo() : -1;
        final ArrayList<String> To ;
        final ArrayList<String> Cc ;
        final ArrayList<String> Bcc ;
        // 制限なしでBCC送信する場合は宛先とCCをすべてBCCにまとめる
        if(!restricted && isBccUsed) {
            To = new ArrayList<>();
            Cc = new ArrayList<>();
            Bcc = new ArrayList<>();
            // The addresses are copied in To, Cc, Bcc order. For example, two To, one Cc and no
            // Bcc give empty To and Cc lists and a Bcc list of three.
            Bcc.addAll(recipients.getToList());
            Bcc.addAll(recipients.getCcList());
            Bcc.addAll(recipients.getBccList());
        } else {
            // A restricted send ignores isBccUsed and keeps the recipient lists as given.
            To = recipients.getToList();
            Cc = recipients.getCcList();
            Bcc = recipients.getBccList();
        }

        // Addresses are cached when this method runs, before the returned Observable is
        // subscribed, so they are stored even if the send later fails.
        MailAddressCache.saveSendingAddressToCache(To);
        MailAddressCache.saveSendingAddressToCache(Cc);
        MailAddressCache.saveSendingAddressToCache(Bcc);
        OutgoingMail o = new OutgoingMail(accountId, providerNo,
                subject, body, To, Cc, Bcc, needMailList, seqNo);

        if (TimeZoneUtil2.checkMailTimeZone()) {
            o.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }

        o.setBodyFormat(bodyFormat);

        // A restricted send marks the mail with sequence "1".
        if(restricted)
            o.setPreventMistransmissionSeq("1");

        List<AttachFileInfo> uploadAll = new ArrayList<>();

        List<ServiceFileAttachment> fileAttachmentItems = new ArrayList<ServiceFileAttachment>();

        // Same split as the draft path: only AttachFileInfo and ServiceFileAttachment items are
        // kept, and they are applied only when includesAttachment is true.
        for (MailAttachment item : attachments) {
            if (item instanceof AttachFileInfo) {
                uploadAll.add((AttachFileInfo) item);
            } else if (item instanceof ServiceFileAttachment) {
                fileAttachmentItems.add((ServiceFileAttachment) item);
            }
        }

        if (includesAttachment) {
            if(uploadAll.size() > 0){
                MailUtils.setAttachData(uploadAll);
                o.setAttachList(uploadAll);
            }

            if (!CollectionUtils.isEmpty(fileAttachmentItems)) {
                o.setFileServiceAttachItems(fileAttachmentItems);
            }
        }

        o.setRequestingReadReceipt(wasReadReceiptRequested);


        // A reply carries the original's message id together with the menu and main folder of the
        // current view.
        if (isReply && originalMail != null) {
            o.setMenuId(menuId);
            o.setFolderId(mainFolderId);
            o.setMessageId(originalMail != null ? originalMail.getMessageId() : null);
        }

        // A forward returns here, so useSave and the reply fields below never apply to it.
        // originalMail must be non-null, and its folder replaces the main folder set above.
        if (mode == 1004) {
            o.setFromProviderNo(originalMail.getProviderNo());
            o.setFolderId(originalMail.getFolderId());
            o.setMenuId(menuId);
            o.setMailType(originalMail.getMailType());
            o.setMessageId(originalMail.getMessageId());
            return mRepository.forwardMail(o);
        }


        // Only a true value is written; false leaves the mail's default.
        if (useSave) {
            o.setUseStoredRecipients(true);
        }

        // Modes 1002 and 1003 copy the original's provider, folder and message id as the source
        // and need a non-null originalMail. isReplyToAll picks between the two reply flags.
        if (mode == 1002 || mode == 1003) {
            o.setFromProviderNo(originalMail.getProviderNo());
            o.setmSrcFolderId(originalMail.getFolderId());
            o.setSrcMessageId(originalMail.getMessageId());
            if(isReplyToAll) {
                o.setReplyToAll(true);
            } else {
                o.setReply(true);
            }
        }

        Observable<ApiResponse> stream = mRepository.sendMail(o);
        return stream;
    }
}
