/*
 * Chooses the action to take when a mail attachment is opened by default, returned as an
 * AttachOptions value. getEventForDefaultAttachFile reads server and app state from the
 * application singleton. It first checks the zip-expand and convert flags. It then asks
 * AttachmentUtils which direct-browse, conversion and edit methods exist for the file's extension.
 * In app-connect mode it narrows these to one primary method. The outcome is one of NOT_SUPPORT, a
 * download, a single conversion, an edit upload or a multi-choice list.
 */
package jp.selrerex.android.renew.core.attach;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.VersionUtils;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.fileedit.EditTarget;
import jp.selrerex.common.data.mail.AttachAction;
import jp.selrerex.common.data.mail.AttachOptions;
import jp.selrerex.common.data.mail.MailAttachment;

public class AttachEventFactory {

    @Inject
    public AttachEventFactory() {

    }

    public AttachOptions getEventForDefaultAttachFile(MailAttachment attachment) {
        SelrerexApplication applicationCore = SelrerexRenewApplicationCore.getInstance();

        // Zip-expand attachments are settled by the server version alone, before the convert flag
        // is looked at.
        if (attachment.isZipExpand()) {
            if (VersionUtils.enableGetAttach(applicationCore.getServerVersion())) {
                return new AttachOptions(AttachAction.OPEN_ZIP_EXPAND);
            } else {
                return new AttachOptions(AttachAction.NOT_SUPPORT);
            }
        } else if (!attachment.isConvert()) {
            // An attachment that is neither zip-expand nor convertible cannot be opened here.
            return new AttachOptions(AttachAction.NOT_SUPPORT);
        } else {
            // Without multi-browse support every convertible attachment goes straight to JPEG/SVGT
            // conversion.
            if (AttachmentUtils.isMultiBrowseAvailable(applicationCore)) {
                String ext = AttachmentUtils.extractExtension(attachment.getFilename());
                boolean isDirectBrowseAvailable = AttachmentUtils.isDirectBrowseAvailable(ext, applicationCore);
                List<ConvertMethodInfo> convertMethodsList = AttachmentUtils.getAvailableFileConvertMethods(ext, applicationCore);
                List<EditTarget> editTargetList = AttachmentUtils.getAvailableFileEditMethod(ext, applicationCore);
                boolean isEditable = editTargetList.size() > 0;

                if (isDirectBrowseAvailable || convertMethodsList.size() >= 1 || isEditable) {
                    // The list is cleared in place and refilled with at most one primary entry, so
                    // the branches below see zero or one convert method. isEditable is not
                    // recomputed, so edit targets still count.
                    if (applicationCore.isAppliConnect()) {
                        // 連携の場合は優先される参照方法のみ残す
                        boolean isDirectBrowsePrimary = AttachmentUtils.isDirectBrowsePrimary(ext, isDirectBrowseAvailable, convertMethodsList);
                        ConvertMethodInfo primary = AttachmentUtils.extractPrimaryFileConvertMethod(ext, isDirectBrowseAvailable, convertMethodsList);
                        convertMethodsList.clear();
                        if (primary != null) {
                            convertMethodsList.add(primary);
                        }
                        isDirectBrowseAvailable = isDirectBrowsePrimary;
                    }

                    // Example: direct browse available, no conversions and no edit targets gives
                    // DO_DOWNLOAD.
                    if (isDirectBrowseAvailable && convertMethodsList.size() < 1 && !isEditable) {
                        return new AttachOptions(AttachAction.DO_DOWNLOAD);
                    } else if (!isDirectBrowseAvailable && convertMethodsList.size() == 1 && !isEditable) {
                        // Exactly one conversion and nothing else: JPEG or SVGT take the image
                        // path, and PDF also carries the list. Any other method leaves this chain
                        // and reaches the null return below.
                        ConvertMethod method = convertMethodsList.get(0).getMethod();
                        if (method == ConvertMethod.JPEG || method == ConvertMethod.SVGT) {
                            return new AttachOptions(AttachAction.DO_CONVERT_TO_JPEG_OR_SVGT);
                        } else if (method == ConvertMethod.PDF) {
                            return new AttachOptions(AttachAction.DO_CONVERT_TO_PDF, convertMethodsList);
                        }
                    } else if (editTargetList.size() == 1 && !isDirectBrowseAvailable && convertMethodsList.size() < 1) {
                        return new AttachOptions(editTargetList, AttachAction.GET_UPLOAD_FILE_SERVICES);
                    } else {
                        // Any other mix, such as direct browse plus a PDF conversion, lets the
                        // user pick.
                        return new AttachOptions(AttachAction.SHOW_MULTI_CHOOSE, convertMethodsList, editTargetList, isDirectBrowseAvailable);
                    }
                } else {
                    return new AttachOptions(AttachAction.NOT_SUPPORT);
                }

            } else {
                return new AttachOptions(AttachAction.DO_CONVERT_TO_JPEG_OR_SVGT);
            }
        }

        // Reached only when the single remaining conversion is not JPEG, SVGT or PDF, so callers
        // can receive null.
        return null;
    }

}
