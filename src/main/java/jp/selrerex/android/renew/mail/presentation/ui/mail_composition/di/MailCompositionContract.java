/*
 * Declares the two halves of the mail composition screen's view–presenter pair. Presenter is typed
 * on View through PresenterContracts.PresenterView. Its methods take the compose inputs: subject,
 * body, recipients, receipt flags, attachments and address-book picks. View offers success,
 * failure and alert methods, plus a few queries such as isTabletDevice and getServiceItem.
 * ActionAttach gives the int codes for the three attachment sources.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di;

import android.content.Context;
import android.net.Uri;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.ActionSheetItem;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.SelectableProvider;
import jp.selrerex.android.renew.mail.util.RecipientList;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.filemanager.FileItem;
import jp.selrerex.common.data.mail.AttachFileInfo;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.MailListResult2;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

public interface MailCompositionContract {

    // Sources an attachment can be picked from.
    @Retention(RetentionPolicy.SOURCE)
    @interface ActionAttach {
        int CLOUD = 0;
        int LOCAL = 1;
        int CAMERA = 2;
    }

    /**
     * Extending ViewContracts.ErrorView means any implementer must also supply that interface's
     * error methods.
     */
    interface View extends ViewContracts.ErrorView {

        boolean isTabletDevice();

        void onChangeConfigMailSuccess();

        void onSendMessageSuccessfully();

        void onSaveMailSuccessfully(MailListResult result);

        void onGetAddressTreeSuccessfully(MenuTree menuTree);

        void onGetAddressTreeFailed();

        void onGetChildFolder(List<FolderItem> folders);

        void onAttachFileSourcePrepared(List<String> title, List<Integer> imgWrap, List<Integer> imgAction);

        void showAttachImageActionSheet(List<AttachFileInfo> names);

        void addAttachItem(AttachFileInfo fileName);

        void onNewItemsAttached(List<MailAttachment> mail);

        void showAttactCountAlert();

        void showAttachSizeAlert();

        void selectContact(MenuTree item);

        void showGetAddressBookContactActionSheet(List<ActionSheetItem> titles);

        void showSaveMailForceConfirm();

        void showEmptyToInput();

        void moveToNudgeScreen(MailListResult2 results);

        void onAvailableFunctionAlready(List<FunctionInfo> function, boolean isList);

        ServiceItem getServiceItem(int index);
    }

    /**
     * The generic argument ties each Presenter to this contract's View type rather than to any
     * view.
     */
    interface Presenter extends PresenterContracts.PresenterView<View> {

        void updateMailSetting(String command, int sendingType);

        /**
         * The recipient is passed here as a single String, while addSendingMailToList and
         * removeSendingMail handle one address at a time together with a
         * RecipientList.RecipientType.
         */
        void sendMail(String subject, boolean isText, boolean textChanged, String body, String to, boolean nudgeSend, boolean readReceipt, boolean deliveryReceipt, boolean contentTransferEncoding);

        /**
         * Takes the same arguments as sendMail, except for textChanged.
         */
        void saveMailToDraft(String subject, boolean isText, String body, String to, boolean nudgeSend, boolean readReceipt, boolean deliveryReceipt, boolean contentTransferEncoding);

        void getFolderList(FolderItem typeItem, String id);

        String getTextValue(String subject, boolean b);

        void getFileInformation(Context context, Uri uri, String name);

        void prepareAttachFilesSources(boolean isShowCamera);

        void editAttachEditItem(int uri, AttachFileInfo file);

        void removeAttachEditItem(int item);

        void addAttachItem(MailAttachment file);

        /**
         * Two overloads: this one accepts any collection of MailAttachment or its subtypes, and
         * the next takes a start int with a list of FileItem, a different item type.
         */
        void addAttachItems(Collection<? extends MailAttachment> files);

        void addAttachItems(int start, List<FileItem> files);

        boolean canAddSendingMailList(List<String> value);

        /**
         * Adding and removing take the address as a String, and removeMailFromToList takes no
         * RecipientType, unlike removeSendingMail.
         */
        void addSendingMailToList(String mailAddress, RecipientList.RecipientType recipientType);

        void removeMailFromToList(String mailAddress);

        void removeSendingMail(String mailAddress, RecipientList.RecipientType recipientType);

        void startAddressTree(String cmd);

        void compressFile(Context context, AttachFileInfo path);

        void prepareAddressSelectorActionSheet(int pos, List<ServiceItem> mServiceList, ServiceItem mServiceMailCurrent);

        void filterMailAddressFromContact(List<String> result);

        void getAvailableFunction(String id);

        boolean isEmptyInputAddress();

        boolean isLimitAddress();

        /**
         * isMaxFileCount answers yes or no, while getAttachEditItemLeftToReachMaxFileCount below
         * returns the remaining count as an int.
         */
        boolean isMaxFileCount();

        int getAttachEditItemLeftToReachMaxFileCount();

        List<MailAttachment> getAttachItemList();

        String getSignature();

        String buildTextQuote();

        String getInitMailBody(String mail);

        void getContactList(String userId, ServiceItem service);

        List<SelectableProvider> getMailSelectionList(List<ServiceAccount> settingProviders);

        boolean existedDraftMail();
    }

}
