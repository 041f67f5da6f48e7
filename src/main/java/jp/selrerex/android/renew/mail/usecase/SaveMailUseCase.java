/*
 * Saves a mail being composed as a draft: it builds an OutgoingMail from the recipients, subject,
 * attachments and original mail, then picks one of three repository calls. Replies that need no
 * mail list and are not forced go to saveMailV1_1, forced saves go to saveMailForce, and
 * everything else goes to saveNormalMail. The mode codes 1001 and 1004 change which fields of the
 * original mail are copied, and editing an existing draft reuses that draft's message id.
 */
package jp.selrerex.android.renew.mail.usecase;

import com.google.android.gms.common.util.CollectionUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.repository.MailSaveRepository;
import jp.selrerex.android.renew.mail.util.MailUtils;
import jp.selrerex.android.renew.mail.util.RecipientList;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.AttachFileInfo;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.OutgoingMail;
import jp.selrerex.common.data.mail.ServiceFileAttachment;
import jp.selrerex.common.util.TimeZoneUtil;
import jp.selrerex.common.util.TimeZoneUtil2;

public class SaveMailUseCase {

    private MailSaveRepository saveMailRepository;

    @Inject
    public SaveMailUseCase(MailSaveRepository saveMailRepository) {
        this.saveMailRepository = saveMailRepository;
    }

    public Observable<MailListResult> saveMailToDraft(String accountId, int providerNo, int fromProviderNo, boolean forceSave,
                                             String folderId, String subject, RecipientList recipients,
                                             List<MailAttachment> attachments, boolean includesAttachment,
                                             MailItem originalMail, int mode, boolean isReplyToAll,
                                             boolean useSave, boolean isReply, boolean isEditingDraft, boolean needMailList, FolderType menuId, String mainFolderId) {

        // With no original mail, the sequence number is -1.
        final int seqNo = (originalMail != null) ? originalMail.getSeqNo() : -1;
        OutgoingMail o = new OutgoingMail(accountId, providerNo, subject, folderId,
                recipients.getToList(), recipients.getCcList(), recipients.getBccList(), seqNo);

        if (TimeZoneUtil2.checkMailTimeZone()) {
            o.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }

        List<AttachFileInfo> uploadAll = new ArrayList<>();
        List<ServiceFileAttachment> fileAttachmentItems = new ArrayList<ServiceFileAttachment>();

        // Attachments are split by runtime type, and any other MailAttachment subtype is dropped.
        // The attachments list must not be null even when includesAttachment is false.
        for (MailAttachment item : attachments) {
            if (item instanceof AttachFileInfo) {
                uploadAll.add((AttachFileInfo) item);
            } else if (item instanceof ServiceFileAttachment) {
                fileAttachmentItems.add((ServiceFileAttachment) item);
            }
        }

        if (includesAttachment) {
            if(uploadAll.size() > 0){
                // setAttachData runs on the upload list before it is attached, and only when at
                // least one uploaded file exists.
                MailUtils.setAttachData(uploadAll);
                o.setAttachList(uploadAll);
            }
            if (!CollectionUtils.isEmpty(fileAttachmentItems)) {
                o.setFileServiceAttachItems(fileAttachmentItems);
            }
        }

        final String messageId = (originalMail != null) ? originalMail.getMessageId() : null;

        // Editing a draft takes precedence over mode 1004. Here the message id is the draft's own
        // id, so the save targets that draft.
        if (isEditingDraft && originalMail != null) {
            o.setDraftList(false);
            o.setMessageId(messageId);
            o.setMenuId(menuId);
            o.setFolderId(mainFolderId);
        } else if(mode == 1004) {
            o.setSrcMessageId(messageId);
            // When fromProviderNo is above -1, originalMail is read directly, so mode 1004 needs
            // an original mail in that case. With -1, only the source message id is set.
            if (fromProviderNo > -1) {
                List<MailAttachment> list = originalMail.getAttachList();
                final boolean attachExists = (list != null &&  list.size() > 0);
                o.setAttachExists(attachExists);
                o.setFromProviderNo(fromProviderNo);
                o.setFolderId(mainFolderId);
            }
        }

        o.setNeedMailList(needMailList);
        o.setUseStoredRecipients(useSave);

        // forceSave is excluded here, so a forced reply goes to saveMailForce. For example,
        // isReply true, needMailList false and forceSave true skips this block and takes the
        // forced path.
        if (isReply && !needMailList && !forceSave) {
            // Mode 1001 skips copying the original's folder and reply flags. Any other reply mode
            // reads originalMail here, so it must not be null.
            if(mode != 1001) {
                o.setFolderId(originalMail.getFolderId());
                o.setSrcMessageId(messageId);
                o.setFromProviderNo(fromProviderNo);

                if(isReplyToAll) {
                    o.setReplyToAll(true);
                } else {
                    o.setReply(true);
                }
            }
            // Mode 1004 also passes the block above, so a forward gets the reply or reply-to-all
            // fields plus the forward flag.
            if(mode == 1004){
                o.setmForward(true);
            }
            return saveMailRepository.saveMailV1_1(o);
        }

        return forceSave ? saveMailRepository.saveMailForce(o) : saveMailRepository.saveNormalMail(o);
    }
}
