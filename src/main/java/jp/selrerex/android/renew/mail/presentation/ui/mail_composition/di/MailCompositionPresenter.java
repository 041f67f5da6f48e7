/*
 * Backs the mail composition screen: it keeps the recipients (RecipientList), the attachments
 * (AttachItemManager) and an optional source mail with its send mode, and it turns screen actions
 * into asynchronous requests through the injected use cases. Results come back through
 * RequestCallback implementations that update the attached view. Body building shares state across
 * calls: getTextBody sets isHtmlMode, which getTextValue, isMailHtmlFormat, getSignature and
 * sendMail then read, so the setters and getTextBody must run before those. The HTML builders mark
 * line breaks with a ¥n placeholder and turn every placeholder into \r\n only at the end. Draft
 * saves run either through the presenter's fetch with view feedback, or through
 * RequestExecutor.backgroundFetch, which ends in a background logout.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.google.android.gms.common.util.CollectionUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.mailbox.ServiceFunctionUseCase;
import jp.selrerex.android.renew.mail.R;
import jp.selrerex.android.renew.mail.request.RequestExecutor;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailSettingUseCase;
import jp.selrerex.android.renew.mail.usecase.SaveMailUseCase;
import jp.selrerex.android.renew.mail.usecase.SendMailUseCase;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.ActionSheetItem;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.ProviderAttachment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.SelectableProvider;
import jp.selrerex.android.renew.mail.util.AttachItemManager;
import jp.selrerex.android.renew.mail.util.MailTextFormatter;
import jp.selrerex.android.renew.mail.util.RecipientList;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.VersionUtils;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.filemanager.FileItem;
import jp.selrerex.common.data.mail.AttachFileInfo;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.MailListResult2;
import jp.selrerex.common.data.mail.ServiceFileAttachment;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.util.FileSizeParser;
import jp.selrerex.common.util.StringUtil;

/**
 * Most fetch callbacks return early when no view is attached, because a result can arrive after
 * the view has gone.
 */
public class MailCompositionPresenter extends BaseApiPresenter<MailCompositionContract.View> implements MailCompositionContract.Presenter {

    private static final String CLOSE_BODY_TAG = "</body>";

    /**
     * These are regex flags, not a template. CASE_INSENSITIVE lets <BODY> and <body> both match,
     * and DOTALL lets .*? cross the line breaks of a multi-line HTML body.
     */
    private static final int MOBILE_MAIL_TEMPLATE = Pattern.CASE_INSENSITIVE | Pattern.DOTALL;

    private static final String OPEN_BODY_TAG = "<body>";

    /**
     * matchBody uses this with matches(), so the whole string must fit. The lazy .*? at both ends
     * let a body element anywhere in the text qualify, and group 1 holds its inner content.
     * Example: "<html><BODY class=x>hi</BODY></html>" matches, with group 1 = "hi".
     */
    public static final Pattern BODY_PATTERN = Pattern.compile(".*?<body.*?>(.*?)</body>.*?", MOBILE_MAIL_TEMPLATE);
    public static final String HTML_FORMAT = "html";
    public static final String TEXT_FORMAT = "text";

    /**
     * タブレットの1行の最大文字数
     **/
    private static final int TABLET_MAX_LINE_LENGTH = 59;
    /**
     * Argument 1 is the header from getSendFormat, already escaped for HTML. Argument 2 is the
     * original content, which goes inside an indented blockquote with a left border.
     */
    private static final String QUOTE_TEMPLATE = "%1$s<blockquote style='margin:0 0 0 .8ex;border-left:1px #ccc solid;padding-left:1ex'>%2$s</blockquote>";
    /**
     * Puts the new text (1) before the original content (2), separated by two <br/> breaks. Each
     * ¥n is a placeholder line break that convertSendHTML turns into \r\n at the end.
     */
    private static final String SENDING_MAIL_TEMPLATE = "%1$s<br/>\u00a5n<br/>\u00a5n%2$s";

    private SendMailUseCase mailCompositionUserCase;

    private ServiceFunctionUseCase availableFunctionUseCase;

    private SaveMailUseCase saveMailUseCase;

    private MailSettingUseCase configSettingUseCase;

    private FolderListUseCase menuTreeUseCase;

    /**
     * Provider used for the function lookup, the contact list, sending and saving drafts.
     * isNeedReload compares it with fromProviderNo.
     */
    private int targetProviderNo;

    /**
     * Passed with targetProviderNo to the draft save. isNeedReload treats the two being equal as a
     * separate case.
     */
    private int fromProviderNo;

    /**
     * Upper bound for canAddSendingMailList and isLimitAddress. It stays 0 until setMaxAddressSize
     * is called, and at 0 isLimitAddress is already true with no recipients at all.
     */
    private int maxAddressSize;

    /**
     * アドレス検索対象のprovider
     **/
    private int addressProviderNo;

    /**
     * Together with isFromDraftService, this decides in getInitMailBody whether the body comes
     * from the stored mail or starts from a signature.
     */
    private boolean fromDraftFolder;

    private boolean isFromDraftService;

    /**
     * Passed unchanged, along with folderId, to the save and send use cases.
     */
    private FolderType menuId;

    private String folderId;

    /**
     * Written by getTextBody and setHtmlMode. getTextValue appends the quote only when this is
     * true, and isMailHtmlFormat requires it, so getTextBody must run before either of them for
     * the flag to match the current mail.
     */
    private boolean isHtmlMode;

    private boolean enableAttachFile;

    private String actionUrl;

    /**
     * 返信・転送元、または下書きのメール
     **/
    private MailItem mailItem;

    /**
     * When false, getTextBody takes the text body even if the mail has an HTML body, and
     * isMailHtmlFormat is false, so sendMail sends "text".
     */
    private boolean htmlMailSendFlag;

    /**
     * Starts at 1001. getTextBody treats 1001 the same as having no source mail. The quote
     * builders add a header only for 1002 and 1003 (getReplyFormat) and for 1004
     * (getForwardFormat).
     */
    private int sendMode = 1001;

    /**
     * Created once per presenter and passed whole to the save and send use cases. The recipient
     * methods below all change this one instance.
     */
    private RecipientList mailSendingListManager;

    /**
     * Holds the attachments for this presenter. Its item list goes with every save and send
     * request, and its edit count drives the file-count limits.
     */
    private AttachItemManager attachFileManager;

    /**
     * Used only by autoSaveMail, which runs the draft save through backgroundFetch instead of the
     * presenter's fetch.
     */
    private RequestExecutor mailFetcher;

    @Inject
    public MailCompositionPresenter(SendMailUseCase mailCompositionUserCase, ServiceFunctionUseCase availableFunctionUseCase, SaveMailUseCase saveMailUseCase, MailSettingUseCase configSettingUseCase, FolderListUseCase menuTreeUseCase, RequestExecutor mailFetcher) {
        this.mailCompositionUserCase = mailCompositionUserCase;
        this.availableFunctionUseCase = availableFunctionUseCase;
        this.saveMailUseCase = saveMailUseCase;
        this.configSettingUseCase = configSettingUseCase;
        this.menuTreeUseCase = menuTreeUseCase;
        mailSendingListManager = new RecipientList();
        attachFileManager = new AttachItemManager();
        this.mailFetcher = mailFetcher;
    }

    /**
     * Background draft save in which every outcome other than code 221 ends in a background
     * logout: a thrown error and any other response code both log out. Code 221 sends the same
     * request again with isForceSave set to true. Example: a first call with false returns 221,
     * the retry runs with true, and if the retry returns anything other than 221, the user is
     * logged out.
     */
    private void autoSaveMail(String accountName, boolean isForceSave, String subject, String mailBody, boolean isSaveMailEachSend, boolean valCount, boolean allowOneAddAccount) {
        mailFetcher.backgroundFetch(saveMailUseCase.saveMailToDraft(accountName, targetProviderNo, fromProviderNo, isForceSave, subject, mailBody, mailSendingListManager, attachFileManager.getAttachItemList(), enableAttachFile, mailItem, sendMode, isSaveMailEachSend, valCount, allowOneAddAccount, isFromDraftService, isFromDraftFolder(), menuId, folderId), new RequestCallback<MailListResult>() {
            @Override
            public void onRequestError(Throwable e) {
                doAutoLogout();
            }

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(MailListResult response) {
                // Unlike saveMailToDraft, which asks the user when it gets 221, this path forces
                // the save on its own and never touches the view.
                if (response.getCode() == 221) {
                    //ログアウトせず続ける
                    autoSaveMail(accountName, true, subject, mailBody, isSaveMailEachSend, valCount, allowOneAddAccount);
                } else {
                    doAutoLogout();
                }
            }
        });
    }

    /**
     * 元メールの本文に返信・転送のヘッダーをつけた引用文を作る。
     */
    private String buildTextQuote(boolean fordisplaying) {
        // With no source mail there is nothing to quote, so this returns before any format lookup.
        // That matters because getReplyFormat and getForwardFormat read mailItem without checking
        // it.
        if (mailItem == null) {
            return "";
        }
        String body = "";
        if (mailItem.getTextBody() != null) {
            body = mailItem.getTextBody();
        }
        // Only the display variant gets the "> " prefix. getTextValue passes !applyLineLimit, so
        // the variant that gets wrapped stays unprefixed.
        if (fordisplaying) {
            body = insertIntent(body);
        }
        // For any mode other than 1002–1004, the body is returned as it is, prefixed or not, with
        // no header.
        switch (sendMode) {
            case 1002:
            case 1003:
                String replyTemplate = getReplyFormat(AppResources.getString(R.string.MailEdit_ReplyFormat));
                body = String.format(AppResources.getString(jp.selrerex.android.shared.R.string.MailEdit_ReplyBody), replyTemplate, body);
                break;
            case 1004:
                String forwardTemplate = getForwardFormat(AppResources.getString(R.string.MailEdit_ForwardFormat));
                body = String.format(AppResources.getString(jp.selrerex.android.shared.R.string.MailEdit_ForwardBody), forwardTemplate, body);
                break;
        }
        return body;
    }

    /**
     * Does nothing when there is no application instance.
     */
    private void doAutoLogout() {
        SelrerexApplication app = SelrerexRenewApplicationCore.getInstance();
        if (app != null) {
            app.doLogoutBackground();
        }
    }

    /**
     * Appends the signature only when insert position is 1. Position 0 is handled by
     * getInitMailBody instead, so a given setting places the signature in one of the two spots.
     */
    private String getMailSignatureEnd(String mailBody) {
        SelrerexApplication app = SelrerexRenewApplicationCore.getInstance();
        boolean isSignature = app.getEnableFlag();
        int position = app.getInsertPosition();

        if (isSignature && position == 1) {
            // Two ¥n-marked breaks separate the body from the signature. getSignature returns HTML
            // breaks when isMailHtmlFormat holds.
            return mailBody + "<br/>\u00a5n<br/>\u00a5n" + getSignature();
        }

        return mailBody;
    }

    /**
     * Builds the same header as buildTextQuote but with an empty body. It serves the HTML paths,
     * which insert the original content themselves. It returns "" for any mode other than
     * 1002–1004, including 1001.
     */
    private String getSendFormat() {
        String replacedBody = "";
        switch (sendMode) {
            case 1002:
            case 1003:
                String replyTemplate = getReplyFormat(AppResources.getString(R.string.MailEdit_ReplyFormat));
                replacedBody = String.format(AppResources.getString(jp.selrerex.android.shared.R.string.MailEdit_ReplyBody), replyTemplate, "");
                break;
            case 1004:
                String forwardTemplate = getForwardFormat(AppResources.getString(R.string.MailEdit_ForwardFormat));
                replacedBody = String.format(AppResources.getString(jp.selrerex.android.shared.R.string.MailEdit_ForwardBody), forwardTemplate, "");
                break;
        }
        return replacedBody;
    }

    /**
     * 返信に＞をつける処理
     */
    private String insertIntent(String editTextValue) {
        // A null input gives "" instead of a prefixed line.
        if (editTextValue == null) {
            return "";
        }
        StringBuilder sBuilder = new StringBuilder();
        // split drops trailing empty strings, and each remaining line is written as a newline,
        // then "> ", then the line. So "a\nb" becomes "\n> a\n> b", which starts with a newline.
        String[] lines = editTextValue.split("\n");
        for (String line : lines) {
            sBuilder.append("\n> ").append(line);
        }
        return sBuilder.toString();
    }

    /**
     * ファイルの数の限界に達したかどうかのチェック
     */
    private boolean isReachLimitFileCount(int expectedCount) {
        // A missing application instance counts as the limit being reached, which blocks
        // attaching. Example: with a maximum of 10 and 8 attached, adding 3 gives 11 > 10, so
        // true; adding 2 gives 10, so false.
        SelrerexApplication Application = SelrerexRenewApplicationCore.getInstance();
        if (Application == null) {
            return true;
        }
        int fileCount = attachFileManager.getAttachEditCount() + expectedCount;
        return fileCount > Application.getLocalFileMaxCount();
    }

    /**
     * 指定された文字数以下に折り返した文字列を生成します。
     */
    private String lineRangeForLimit(String body) {
        StringBuilder sb = new StringBuilder();
        // 34 characters per line by default and 59 on tablets. The view must be attached, because
        // getView() is called here without the attach check.
        int numberOfCharactersInLine = 34;
        if (getView().isTabletDevice()) {
            numberOfCharactersInLine = TABLET_MAX_LINE_LENGTH;
        }
        int count = 0;
        String[] lines = body.split("\n");
        for (String line : lines) {
            // Output stops at 3000 lines. The count is of lines after wrapping, and the same cap
            // is checked inside the wrap loop.
            if (count == 3000) {
                break;
            }
            if (line.length() > numberOfCharactersInLine) {
                // For a 70-character line at width 34: ceil(70/34) = 3 pieces. They are [0,34) and
                // [34,68), and the last piece takes the remainder 70 % 34 = 2 characters, [68,70).
                double numberOfLines = Math.ceil((double) line.length() / (double) numberOfCharactersInLine);
                int offset = 0;
                for (double i = 0.0; i < numberOfLines; i++) {
                    if (count == 3000) {
                        break;
                    }
                    // The remainder branch applies only when the length is not a multiple of the
                    // width. A 68-character line gives two full pieces of 34 through the else
                    // branch.
                    if (i == numberOfLines - 1.0 && line.length() % numberOfCharactersInLine != 0) {
                        sb.append(line, offset, offset + line.length() % numberOfCharactersInLine)
                                .append("\n");
                    } else {
                        sb.append(line, offset, offset + numberOfCharactersInLine)
                                .append("\n");
                    }
                    count++;
                    offset += numberOfCharactersInLine;
                }
            } else {
                // Short lines pass through unchanged. Every emitted line, the last included, ends
                // with a newline.
                sb.append(line).append("\n");
                count++;
            }
        }
        return sb.toString();
    }

    @Override
    public void addAttachItem(MailAttachment serviceFileAttachment) {
        attachFileManager.insertAttachItem(serviceFileAttachment);
    }

    @Override
    public void addAttachItems(int providerNo, List<FileItem> fileItemList) {
        // An empty list returns at once, with no alert and no view callback.
        if (CollectionUtils.isEmpty(fileItemList)) return;

        // The count limit is checked for the whole batch first, so a batch that exceeds it
        // attaches none of its files.
        if (isReachLimitFileCount(fileItemList.size())) {
            // 添付数の範囲外
            if (isViewAttached()) getView().showAttactCountAlert();
            return;
        }

        List<MailAttachment> servicefiles = new ArrayList<>();
        // totalFileSize starts at the size already attached and grows with each accepted file, so
        // each size check sees the running total.
        long itemMaxAttachSize = attachFileManager.getLimitAttachSize();
        long totalFileSize = attachFileManager.getCurrentAttachSize();
        FileSizeParser fileSizeParser = new FileSizeParser();
        for (FileItem fileItem : fileItemList) {
            long fileSize = (long) fileSizeParser.parseByte(fileItem.getSizeStr());

            // 容量の範囲内でない場合
            if (!attachFileManager.isValidAttachSize(totalFileSize, fileSize, itemMaxAttachSize)) {
                if (isViewAttached()) getView().showAttachSizeAlert();
                break;
            }

            // ServiceFileAttachmentを作る
            ServiceFileAttachment attachment = new ServiceFileAttachment(providerNo, fileItem, fileItem.getSizeStr());
            // The size is stored as an int, narrowed from the parsed long.
            attachment.setSize((int) fileSize);
            servicefiles.add(attachment);
            totalFileSize += fileSize;
        }
        // Runs even when no file was accepted. The view is told about exactly the files that were
        // added.
        addAttachItems(servicefiles);
        if (isViewAttached()) {
            getView().onNewItemsAttached(servicefiles);
        }
    }

    @Override
    public void addAttachItems(Collection<? extends MailAttachment> serviceFileAttachment) {
        attachFileManager.insertAttachItems(serviceFileAttachment);
    }


    /**
     * Wraps the text in lowercase body tags only. getTextBody uses this when an HTML body does not
     * match BODY_PATTERN.
     */
    public String addBodyTag(String body) {
        return OPEN_BODY_TAG + body + CLOSE_BODY_TAG;
    }

    @Override
    public void addSendingMailToList(String mailAddress, RecipientList.RecipientType type) {
        mailSendingListManager.addToList(mailAddress, type);
    }

    @Override
    public String buildTextQuote() {
        // Returns the quote without the "> " prefix.
        return buildTextQuote(false);
    }

    @Override
    public boolean canAddSendingMailList(List<String> newEmails) {
        // Uses <=, so a batch that reaches exactly the maximum is allowed. Example: with a maximum
        // of 50 and 48 present, 2 new addresses are accepted and 3 are not.
        return mailSendingListManager.getTotalAddressCount() + newEmails.size() <= maxAddressSize;
    }


    @Override
    public void compressFile(Context context, AttachFileInfo fileItem) {
        // Compresses a picked image in the background. The result decides between a size alert and
        // a choice of compressed versions.
        fetch(mailCompositionUserCase.compressFile(context, fileItem), new RequestCallback<List<AttachFileInfo>>() {
            @Override
            public void onRequestError(Throwable throwable) {
                if (!isViewAttached()) return;
                handleError(throwable);
                getView().hideLoading();
            }

            @Override
            public void onRequestStart() {
                if (!isViewAttached()) return;
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(List<AttachFileInfo> info) {
                if (!isViewAttached()) return;
                getView().hideLoading();

                // Only a result with more than one entry leads anywhere. With one or zero entries,
                // the loading indicator is hidden and nothing else happens.
                if (info.size() > 1) {
                    // すでに添付フィルタに登録されているチェック
                    attachFileManager.filterAttachImages(info);
                    // The count is checked again after filterAttachImages. If fewer than two
                    // entries remain, a size alert is shown instead of the choice sheet.
                    if (info.size() < 2) {
                        getView().showAttachSizeAlert();
                    } else {
                        getView().showAttachImageActionSheet(info);
                    }
                }
            }
        });
    }


    /**
     * Builds the HTML to send: the typed text, then the original HTML content, then a signature if
     * insert position is 1. Only in the no-html branches is the whole result wrapped in new HTML
     * and BODY tags.
     */
    public String convertSendHTML(String body, String defaultHTMLBody) {
        String message = body;
        // Newlines become <br/> plus the ¥n marker before carriage returns are removed, so a \r\n
        // pair produces a single break.
        message = message.replaceAll("\n", "<br/>\u00a5n");
        message = message.replaceAll("\r", "");
        String htmlBody = defaultHTMLBody;
        //「\r」は削除
        htmlBody = htmlBody.replaceAll("\r", "");
        //「\n」を「¥n」に置き換え
        htmlBody = htmlBody.replaceAll("\n", "\u00a5n");

        // Branches on whether the original looks like HTML. Only then is a body element searched
        // for and its inner content kept in place with the markup around it. Otherwise the whole
        // original is used as body content and wrapped in new HTML and BODY tags.
        Matcher m = MailTextFormatter.matchesInString(htmlBody, "html");
        String mailBody = "";

        String editTextValue = getSendFormat();
        editTextValue = editTextValue.replaceAll("<", "&lt;");
        editTextValue = editTextValue.replaceAll(">", "&gt;");
        editTextValue = editTextValue.replaceAll("\n", "<br/>\u00a5n");

        if (m.find()) {
            m = MailTextFormatter.matchesInString(htmlBody, "body");
            if (m.find()) {
                // The new text comes first, then two breaks, then the matched body content. Any
                // position-1 signature is appended after both.
                message = String.format(SENDING_MAIL_TEMPLATE, message, m.group(1));
                message = getMailSignatureEnd(message);
                // Everything before the match start and after the match end is kept. The matched
                // region itself is replaced by a plain <body>…</body> pair around the combined
                // message.
                mailBody = htmlBody.substring(0, m.start());
                mailBody += (OPEN_BODY_TAG + "\u00a5n");
                mailBody += message;
                mailBody += (CLOSE_BODY_TAG + "\u00a5n");
                mailBody += htmlBody.substring(m.end(), htmlBody.length());
            } else {
                message = String.format(SENDING_MAIL_TEMPLATE, message, htmlBody);
                message = getMailSignatureEnd(message);
                htmlBody = String.format("<HTML><BODY>%1$s</BODY></HTML>", message);
                mailBody = htmlBody;
            }
        } else {
            message = String.format(SENDING_MAIL_TEMPLATE, message, htmlBody);
            message = getMailSignatureEnd(message);
            htmlBody = String.format("<HTML><BODY>%1$s</BODY></HTML>", message);
            mailBody = htmlBody;
        }

        //「¥n」を書き込み時の 「\r\n」に変更
        mailBody = mailBody.replaceAll("\u00a5n", "\r\n");
        return mailBody;
    }

    @Override
    public void editAttachEditItem(int index, AttachFileInfo newItem) {
        // Replaces the attachment at the given index with the new file info.
        attachFileManager.editAttachItem(index, newItem);
    }

    @Override
    public boolean existedDraftMail() {
        // True whenever a source mail is set, whatever the send mode.
        return mailItem != null;
    }

    @Override
    public void filterMailAddressFromContact(List<String> addressString) {
        mailSendingListManager.filterAddressFromContact(addressString);
    }

    /**
     * @return the actionUrl
     */
    public String getActionUrl() {
        return actionUrl;
    }

    /**
     * @return the addressProviderNo
     */
    public int getAddressProviderNo() {
        return addressProviderNo;
    }

    @Override
    public int getAttachEditItemLeftToReachMaxFileCount() {
        // Returns 0 when there is no application instance. Otherwise it returns the plain
        // difference, which is not clamped at zero.
        SelrerexApplication application = SelrerexRenewApplicationCore.getInstance();
        if (application == null) {
            return 0;
        }
        return application.getLocalFileMaxCount() - attachFileManager.getAttachEditCount();
    }

    @Override
    public List<MailAttachment> getAttachItemList() {
        return attachFileManager.getAttachItemList();
    }

    @Override
    public void getAvailableFunction(String accountName) {
        // Looks up the available functions for targetProviderNo. A response that fails isSuccess
        // goes to handleError and is not passed to the view.
        fetch(availableFunctionUseCase.getAvailableFunction(accountName, targetProviderNo), new RequestCallback<ServiceResponse>() {
            @Override
            public void onRequestError(Throwable throwable) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                handleError(throwable);
            }

            @Override
            public void onRequestStart() {
                if (!isViewAttached()) return;
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(ServiceResponse response) {
                if (!isViewAttached()) return;

                getView().hideLoading();
                if (isSuccess(response)) {
                    getView().onAvailableFunctionAlready(response.getAvailableFunctions(), true);
                } else {
                    handleError(response);
                }
            }
        });

    }

    @Override
    public void getContactList(String sessionId, ServiceItem item) {
        // Fetches the contact list for the chosen service item from targetProviderNo. On success
        // the view receives the whole MenuTree so the user can pick a contact.
        fetch(mailCompositionUserCase.getContactList(sessionId, targetProviderNo, item), new RequestCallback<MenuTree>() {
            @Override
            public void onRequestError(Throwable throwable) {
                if (!isViewAttached()) return;
                handleError(throwable);
                getView().hideLoading();
            }

            @Override
            public void onRequestStart() {
                if (!isViewAttached()) return;
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(MenuTree menuTree) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                if (isSuccess(menuTree)) {
                    getView().selectContact(menuTree);
                } else {
                    handleError(menuTree);
                }
            }
        });
    }

    @Override
    public void getFileInformation(Context context, Uri uri, String fileName) {
        fetch(mailCompositionUserCase.getFileInformation(context, uri, fileName), new RequestCallback<AttachFileInfo>() {
            @Override
            public void onRequestError(Throwable throwable) {
                if (!isViewAttached()) return;
                handleError(throwable);
                getView().hideLoading();
            }

            @Override
            public void onRequestStart() {
                if (!isViewAttached()) return;
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(AttachFileInfo fileInfo) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                // A null result is ignored apart from hiding the loading indicator.
                if (fileInfo != null) {
                    String fileType = fileInfo.getFileType();
                    // A file of type "jpg" goes through compressFile, which starts a second
                    // request with its own loading state. Other files are checked by size and, if
                    // they fit, handed to the view rather than added to attachFileManager here.
                    if ("jpg".equals(fileType) || "jpg".equals(fileType)) {
                        compressFile(context, fileInfo);
                    } else if (attachFileManager.isValidAttachSize(fileInfo.getSize())) {
                        getView().addAttachItem(fileInfo);
                    } else {
                        getView().showAttachSizeAlert();
                    }
                }
            }
        });
    }

    @Override
    public void getFolderList(FolderItem folderItem, String sessionId) {
        // Queries addressProviderNo, not targetProviderNo, under the "Address.do" service. The
        // depth passed is the folder's parent count plus two.
        fetch(menuTreeUseCase.getFolderList(addressProviderNo, sessionId, folderItem.getFolderId(), folderItem.takeParentCount() + 2, "Address.do"), new RequestCallback<MenuTree>() {
            @Override
            public void onRequestError(Throwable throwable) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                handleError(throwable);
            }

            @Override
            public void onRequestStart() {
                if (!isViewAttached()) return;
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(MenuTree menuTree) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                if (isSuccess(menuTree)) {
                    getView().onGetChildFolder(menuTree.getMenus());
                } else {
                    handleError(menuTree);
                }
            }
        });
    }

    /**
     * 転送の際の本文のはじまりのフォーマット
     */
    public String getForwardFormat(String source) {
        // mailItem must be set. A missing subject becomes empty. A sent date longer than 16
        // characters is cut to its first 16, with hyphens turned into slashes. The format receives
        // the subject, the date, then MailTextFormatter's address string, in that order.
        String title = mailItem.getSubject();
        if (title == null) {
            title = "";
        }
        String sentDate = mailItem.getSentDate();
        if (16 < mailItem.getSentDate().length()) {
            sentDate = mailItem.getSentDate().substring(0, 16).replace('-', '/');
        }
        return String.format(source, title, sentDate, MailTextFormatter.createAddressString(mailItem));
    }

    /**
     * @return the fromProviderNo
     */
    public int getFromProviderNo() {
        return fromProviderNo;
    }

    /**
     * Unlike convertSendHTML, this adds no new text and no signature. It wraps the original in
     * QUOTE_TEMPLATE under the escaped header from getSendFormat, then turns each ¥n marker into
     * \r\n.
     */
    public String getHtmlQuote(String body) {
        String template = body;
        //「\r」は削除
        template = template.replaceAll("\r", "");
        //「\n」を「¥n」に置き換え
        template = template.replaceAll("\n", "\u00a5n");
        Matcher m = MailTextFormatter.matchesInString(template, "html");
        String mailBody = "";

        String editTextTemplate = getSendFormat();
        // The header is plain text, so its angle brackets are escaped before newlines become <br/>
        // tags. In the other order, the inserted <br/> tags would be escaped as well.
        editTextTemplate = editTextTemplate.replaceAll("<", "&lt;");
        editTextTemplate = editTextTemplate.replaceAll(">", "&gt;");
        editTextTemplate = editTextTemplate.replaceAll("\n", "<br/>\u00a5n");

        if (m.find()) {
            m = MailTextFormatter.matchesInString(template, "body");
            if (m.find()) {
                String quote = String.format(QUOTE_TEMPLATE, editTextTemplate, m.group(1));
                mailBody = template.substring(0, m.start());
                mailBody += (OPEN_BODY_TAG + "\u00a5n");
                mailBody += quote;
                mailBody += (CLOSE_BODY_TAG + "\u00a5n");
                mailBody += template.substring(m.end(), template.length());
            } else {
                template = String.format(QUOTE_TEMPLATE, editTextTemplate, template);
                template = String.format("<HTML><BODY>%1$s</BODY></HTML>", template);
                mailBody = template;
            }
        } else {
            // The "&" is escaped first. Otherwise the "&" in the "&lt;" and "&gt;" added next
            // would be escaped again.
            String text = template.replaceAll("&", "&amp;");
            text = text.replaceAll("<", "&lt;");
            text = text.replaceAll(">", "&gt;");
            // A plain-text original keeps its line breaks because the pre element uses pre-wrap.
            text = "<pre style='font-family: Helvetica Neue;white-space: pre-wrap;font-size: 17px;'>" + text + "</pre>";
            template = String.format(QUOTE_TEMPLATE, editTextTemplate, text);
            template = String.format("<HTML><BODY>%1$s</BODY></HTML>", template);
            mailBody = template;
        }

        //「¥n」を書き込み時の 「\r\n」に変更
        mailBody = mailBody.replaceAll("\u00a5n", "\r\n");
        return mailBody;
    }

    @Override
    public String getInitMailBody(String serverSignature) {
        // A fresh composition (neither draft flag set) starts from the server signature, or "" if
        // that is null. The local signature is appended after three newlines only at insert
        // position 0, and a missing application gives "". Otherwise the stored text body is used,
        // or "" when there is none.
        if (!isFromDraftService && !fromDraftFolder) {
            SelrerexApplication application = SelrerexRenewApplicationCore.getInstance();
            if (application == null) {
                return "";
            }
            boolean isSignature = application.getEnableFlag();
            int position = application.getInsertPosition();
            String mailBody = serverSignature;
            if (mailBody == null) {
                mailBody = "";
            }
            if (isSignature && position == 0) {
                return mailBody + "\n\n\n" + application.getSignature();
            }

            return mailBody;
        }
        return mailItem != null && !StringUtil.isEmpty(mailItem.getTextBody()) ? mailItem.getTextBody() : "";
    }

    /**
     * @return the mailItem
     */
    public MailItem getMailItem() {
        return mailItem;
    }

    @Override
    public List<SelectableProvider> getMailSelectionList(List<ServiceAccount> serviceList) {
        // Each label is the service's mail address, a newline and the provider name, or just the
        // name when the view reports no address. The entry whose provider matches targetProviderNo
        // is marked selected. The view must be attached.
        List<SelectableProvider> providerMap = new ArrayList<>();
        for (ServiceAccount provider : serviceList) {
            int newTarget = provider.getProviderNo();
            boolean isSelected = (targetProviderNo == newTarget);
            String mailAddress = getView().getServiceItem(provider.getProviderNo()).getMailAddress();
            if (mailAddress == null) {
                mailAddress = provider.getName();
            } else {
                mailAddress += "\n" + provider.getName();
            }
            providerMap.add(new SelectableProvider(mailAddress, newTarget, isSelected));
        }
        return providerMap;
    }

    /**
     * 返信の際の本文のはじまりのフォーマット
     */
    public String getReplyFormat(String format) {

        // Requires mailItem with a from address. A sender with an empty name is shown by address
        // instead. The format receives the date (cut and converted as in getForwardFormat), then
        // the sender.
        String sendDate = mailItem.getSentDate();
        if (16 < mailItem.getSentDate().length()) {
            sendDate = mailItem.getSentDate().substring(0, 16).replace('-', '/');
        }
        String senderName = mailItem.getFromAddress().getName();
        if (StringUtil.isEmpty(senderName)) {
            senderName = mailItem.getFromAddress().getAddress();
        }
        String boxFormat = String.format(format, sendDate, senderName);
        return boxFormat;
    }

    /**
     * @return the sendMode
     */
    public int getSendMode() {
        return sendMode;
    }

    @Override
    public String getSignature() {
        SelrerexApplication application = SelrerexRenewApplicationCore.getInstance();
        String value = application.getSignature();
        // Newlines become <br/>¥n only when the mail will be sent as HTML, so one stored signature
        // fits both formats. Carriage returns are removed after that replacement.
        if (isMailHtmlFormat()) {
            value = value.replaceAll("\n", "<br/>\u00a5n");
            value = value.replaceAll("\r", "");
        }
        return value;
    }

    /**
     * @return the targetProviderNo
     */
    public int getTargetProviderNo() {
        return targetProviderNo;
    }

    public String getTextBody() {
        String body = "";
        // Besides returning a body, this sets isHtmlMode: false when there is no source mail or
        // the mode is 1001, true otherwise. getTextValue and isMailHtmlFormat read that flag
        // later.
        if (mailItem == null || sendMode == 1001) {
            isHtmlMode = false;
        } else {
            isHtmlMode = true;
            // The HTML body is used only when htmlMailSendFlag is set, and gets body tags when
            // BODY_PATTERN does not match it. Otherwise the text body is used if present.
            if (mailItem.getHTMLBody() != null && htmlMailSendFlag) {
                body = mailItem.getHTMLBody();
                if (!matchBody(body)) {
                    body = addBodyTag(body);
                }
            } else if (mailItem.getTextBody() != null) {
                //サーバーがUTF8表示可能なサーバーかどうかをチェックする。
                SelrerexApplication application = SelrerexRenewApplicationCore.getInstance();
                boolean isMcForGw = application.isMcForGwLanchMode();
                boolean isUTF8Supported = VersionUtils.isUTF8CharsetSupportedServer(application.getServerVersion(), isMcForGw);
                body = mailItem.getTextBody();
                if (isUTF8Supported) {
                    try {
                        //サーバーがサポートしていいたら、UTF-8でエンコードする
                        body = new String(body.getBytes("UTF-8"), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        // An encoding failure is logged, and the text body already assigned is
                        // kept.
                        PerfTimer.err(e);
                    }
                }
            }
        }
        // Returns "" when no branch assigns a body, such as mode 1001 or a mail with neither
        // usable body.
        return body;
    }

    @Override
    public String getTextValue(String tempValue, boolean applyLineLimit) {
        String value = tempValue;
        // The quote is appended after three newlines only in HTML mode. With applyLineLimit, the
        // quote has no "> " prefix and is wrapped by lineRangeForLimit. Without it, each line is
        // prefixed and left unwrapped.
        if (isHtmlMode) {
            String preTextValue = buildTextQuote(!applyLineLimit);
            if (applyLineLimit) {
                preTextValue = lineRangeForLimit(preTextValue);
            }
            value = value + "\n\n\n" + preTextValue;
        }
        return value;
    }

    @Override
    public boolean isEmptyInputAddress() {
        // True when the recipient manager holds no address in any of its lists, as that manager
        // defines empty.
        return mailSendingListManager.isEmptyData();
    }

    /**
     * @return the enableAttachFile
     */
    public boolean isEnableAttachFile() {
        return enableAttachFile;
    }

    /**
     * @return the fromDraftFolder
     */
    public boolean isFromDraftFolder() {
        return fromDraftFolder;
    }

    /**
     * @return the isFromDraftService
     */
    public boolean isFromDraftService() {
        return isFromDraftService;
    }

    /**
     * @return the htmlMailSendFlag
     */
    public boolean isHtmlMailSendFlag() {
        return htmlMailSendFlag;
    }

    /**
     * @return the isHtmlMode
     */
    public boolean isHtmlMode() {
        return isHtmlMode;
    }

    /********************************************************
     * 送信アドレスに関する処理
     ********************************************************/
    @Override
    public boolean isLimitAddress() {
        // Uses >=, so the limit counts as reached once the count equals the maximum. This matches
        // the <= in canAddSendingMailList.
        return mailSendingListManager.getTotalAddressCount() >= maxAddressSize;
    }

    public boolean isMailHtmlFormat() {
        // All four must hold: a source mail, a non-empty HTML body, htmlMailSendFlag and
        // isHtmlMode. sendMail uses this to choose "html" or "text", and getSignature uses it to
        // choose the kind of break.
        return mailItem != null && !StringUtil.isEmpty(mailItem.getHTMLBody()) && htmlMailSendFlag && isHtmlMode;
    }

    /********************************************************
     * 添付ファイルに関する処理
     ********************************************************/

    @Override
    public boolean isMaxFileCount() {
        SelrerexApplication application = SelrerexRenewApplicationCore.getInstance();
        if (application == null) {
            return true;
        }

        // With a maximum of 10, 9 attached gives false and 10 or more gives true. A missing
        // application instance counts as full.
        if (attachFileManager.getAttachEditCount() < application.getLocalFileMaxCount()) {
            return false;
        }
        return true;
    }

    public boolean isNeedReload() {
        // True for a draft-service mail whose source and target providers match. It is also true
        // for a non-draft-service mail whose target service has no available drafts folder
        // according to ServiceFilters. Everything else is false, including a draft-service mail
        // moved to another provider.
        if (isFromDraftService && fromProviderNo == targetProviderNo) {
            return true;
        } else if (!isFromDraftService) {
            ServiceItem item = getView().getServiceItem(targetProviderNo);
            if (!ServiceFilters.isAvailableDraftsFolder(item)) {
                return true;
            }
        }
        return false;
    }

    public boolean isServiceActive(String uri, List<ServiceItem> serviceList) {
        // Only forwards to ServiceFilters with the arguments in the order it expects: list first,
        // then URI.
        return ServiceFilters.isServiceActive(serviceList, uri);
    }

    public boolean matchBody(String body) {
        // True only when the whole string fits BODY_PATTERN, in effect when it holds a body
        // element anywhere.
        return BODY_PATTERN.matcher(body).matches();
    }

    @Override
    public void prepareAddressSelectorActionSheet(int temporaryAddName, List<ServiceItem> serviceList, ServiceItem item) {
        boolean hasLdapService = false;
        boolean hasContactListService = false;
        // Both extra choices depend only on the current item's URI and are always added together.
        // Each "Address.do" service in the list adds its own entry with type 10 and its provider
        // number. Types 12 and 14 mark the global address and contact list entries.
        if ("Exchange.do".equals(item.getUri()) || "Notes.do".equals(item.getUri())) {
            hasLdapService = true;
            hasContactListService = true;
        }

        //アクションシート
        List<ActionSheetItem> itemList = new ArrayList<>();
        for (ServiceItem tmpItem : serviceList) {
            if ("Address.do".equals(tmpItem.getUri())) {
                itemList.add(new ProviderAttachment(tmpItem.getName(), 10, tmpItem.getProviderNo()));
            }
        }

        if (hasLdapService) {
            itemList.add(new ActionSheetItem(AppResources.getString(R.string.MailEdit_GlobalAddressAction), 12));
        }
        if (hasContactListService) {
            itemList.add(new ActionSheetItem(AppResources.getString(R.string.MailEdit_ContactListAction), 14));
        }

        getView().showGetAddressBookContactActionSheet(itemList);
    }

    @Override
    public void prepareAttachFilesSources(boolean hasServiceFile) {
        // The three lists are filled in parallel, so index i in each describes the same choice.
        // Entries are added in a fixed order (MailEdit_FileService 0, MailEdit_AttachFire 1,
        // MailEdit_UseCamera 2) and only when enabled. The first also needs hasServiceFile.
        if (!isViewAttached()) return;

        List<String> titleList = new ArrayList<>();
        List<Integer> imageList = new ArrayList<>();
        List<Integer> typeList = new ArrayList<>();

        SelrerexApplication application = SelrerexRenewApplicationCore.getInstance();
        Resources resources = application.getResources();
        if (application.getServiceFileEnable() && hasServiceFile) {
            titleList.add(resources.getString(R.string.MailEdit_FileService));
            imageList.add(R.drawable.ic_cloud_action_sheet);
            typeList.add(0);
        }
        if (application.getLocalFileEnable()) {
            titleList.add(resources.getString(R.string.MailEdit_AttachFire));
            imageList.add(R.drawable.ic_select_attach_file);
            typeList.add(1);
        }
        if (application.getAttachFromCamera()) {
            titleList.add(resources.getString(R.string.MailEdit_UseCamera));
            imageList.add(R.drawable.ic_select_camera);
            typeList.add(2);
        }
        getView().onAttachFileSourcePrepared(titleList, imageList, typeList);
    }

    @Override
    public void removeAttachEditItem(int position) {
        attachFileManager.removeAttachItem(position);
    }

    @Override
    public void removeMailFromToList(String selectedAddress) {
        List<String> toList = mailSendingListManager.getToList();
        // Only the to-list is touched. An empty address or a null list does nothing.
        if (!StringUtil.isEmpty(selectedAddress) && toList != null) {
            toList.remove(selectedAddress);
        }
    }

    @Override
    public void removeSendingMail(String selectedAddress, RecipientList.RecipientType type) {
        // Removes the address from the list of the given type only.
        mailSendingListManager.removeMailFromList(selectedAddress, type);
    }

    @Override
    public void saveMailToDraft(String accountName, boolean isForceSave, String subject, String mailBody, boolean isSaveMailEachSend, boolean valCount, boolean allowOneAddAccount, boolean autoSave) {
        // With autoSave set, the work goes to autoSaveMail, which uses the background fetcher and
        // ends in logout. The normal path below reports to the view.
        if (autoSave) {
            autoSaveMail(accountName, isForceSave, subject, mailBody, isSaveMailEachSend, valCount, allowOneAddAccount);
            return;
        }
        fetch(saveMailUseCase.saveMailToDraft(accountName, targetProviderNo, fromProviderNo, isForceSave, subject, mailBody, mailSendingListManager, attachFileManager.getAttachItemList(), enableAttachFile, mailItem, sendMode, isSaveMailEachSend, valCount, allowOneAddAccount, isFromDraftService, isFromDraftFolder(), menuId, folderId), new RequestCallback<MailListResult>() {
            @Override
            public void onRequestError(Throwable throwable) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                handleError(throwable);
            }

            @Override
            public void onRequestStart() {
                if (!isViewAttached()) return;
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(MailListResult response) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                if (isSuccess(response)) {
                    getView().onSaveMailSuccessfully(response);
                } else if (response.getCode() == 221) {
                    getView().showSaveMailForceConfirm();
                } else {
                    handleError(response);
                }
            }
        });
    }

    @Override
    public void sendMail(String mode, boolean checkRecipient, boolean isSendMail, String address, String text, boolean hasRecipient, boolean sendgwApi, boolean missmailSkipped, boolean isRequestReceipt) {
        if (!isViewAttached()) return;
        // The empty-recipient warning appears only when the manager has no addresses and neither
        // hasRecipient nor sendgwApi reports recipients from elsewhere.
        if (mailSendingListManager.isEmptyData() && !hasRecipient && !sendgwApi) {
            getView().showEmptyToInput();
        } else {
            String format = HTML_FORMAT;
            if (!isMailHtmlFormat()) {
                format = TEXT_FORMAT;
            }
            fetch(mailCompositionUserCase.sendNewMail(mode, checkRecipient, isSendMail, mailItem, targetProviderNo, isFromDraftService, address, text, mailSendingListManager, missmailSkipped, isRequestReceipt, hasRecipient, sendgwApi, format, isEnableAttachFile(), attachFileManager.getAttachItemList(), menuId, folderId, sendMode), new RequestCallback<ApiResponse>() {
                @Override
                public void onRequestError(Throwable throwable) {
                    if (!isViewAttached()) return;
                    getView().hideLoading();
                    handleError(throwable);
                }

                @Override
                public void onRequestStart() {
                    if (!isViewAttached()) return;
                    getView().showLoading();
                }

                @Override
                public void onRequestSuccess(ApiResponse response) {
                    if (!isViewAttached()) return;
                    getView().hideLoading();
                    // A response counts as sent only if it passes isSuccess and is a
                    // MailListResult2; anything else goes to handleError. A non-null
                    // mistransmission check map sends the user to the nudge screen instead of
                    // finishing.
                    if (isSuccess(response) && response instanceof MailListResult2) {
                        MailListResult2 sendResult = (MailListResult2) response;
                        if (sendResult.getPreventMistransmissionCheckResultMap() != null) {
                            getView().moveToNudgeScreen(sendResult);
                            return;
                        }
                        getView().onSendMessageSuccessfully();
                    } else {
                        handleError(response);
                    }
                }
            });
        }
    }

    @Override
    public void startAddressTree(String sessionId) {
        // Uses addressProviderNo. On both an error and an unsuccessful response, the view's
        // failure callback runs before handleError.
        fetch(mailCompositionUserCase.getMenuTreeForAddress(sessionId, addressProviderNo), new RequestCallback<MenuTree>() {
            @Override
            public void onRequestError(Throwable throwable) {
                if (!isViewAttached()) return;
                getView().onGetAddressTreeFailed();
                handleError(throwable);
                getView().hideLoading();
            }

            @Override
            public void onRequestStart() {
                if (!isViewAttached()) return;
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(MenuTree menuTree) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                if (isSuccess(menuTree)) {
                    getView().onGetAddressTreeSuccessfully(menuTree);
                } else {
                    getView().onGetAddressTreeFailed();
                    handleError(menuTree);
                }
            }
        });
    }

    @Override
    public void updateMailSetting(String settingKey, int settingValue) {
        // Saves one mail setting by key and value. On success the view is told the configuration
        // changed.
        fetch(configSettingUseCase.updateMailSetting(settingKey, settingValue), new RequestCallback<ApiResponse>() {
            @Override
            public void onRequestError(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                handleError(throwable);
            }

            @Override
            public void onRequestStart() {
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(ApiResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                if (isSuccess(response)) {
                    getView().onChangeConfigMailSuccess();
                } else {
                    handleError(response);
                }
            }
        });
    }

    /**
     * @param actionUrl the actionUrl to set
     */
    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    /**
     * @param addressProviderNo the addressProviderNo to set
     */
    public void setAddressProviderNo(int addressProviderNo) {
        // Provider that startAddressTree and getFolderList query.
        this.addressProviderNo = addressProviderNo;
    }

    /**
     * @param enableAttachFile the enableAttachFile to set
     */
    public void setEnableAttachFile(boolean enableAttachFile) {
        this.enableAttachFile = enableAttachFile;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    /**
     * @param fromDraftFolder the fromDraftFolder to set
     */
    public void setFromDraftFolder(boolean fromDraftFolder) {
        this.fromDraftFolder = fromDraftFolder;
    }

    /**
     * @param isFromDraftService the isFromDraftService to set
     */
    public void setFromDraftService(boolean isFromDraftService) {
        this.isFromDraftService = isFromDraftService;
    }

    /**
     * @param fromProviderNo the fromProviderNo to set
     */
    public void setFromProviderNo(int fromProviderNo) {
        this.fromProviderNo = fromProviderNo;
    }

    /**
     * @param htmlMailSendFlag the htmlMailSendFlag to set
     */
    public void setHtmlMailSendFlag(boolean htmlMailSendFlag) {
        // Read by getTextBody and isMailHtmlFormat. Set it before building the body.
        this.htmlMailSendFlag = htmlMailSendFlag;
    }

    /**
     * @param isHtmlMode the isHtmlMode to set
     */
    public void setHtmlMode(boolean isHtmlMode) {
        this.isHtmlMode = isHtmlMode;
    }

    /**
     * @param mailItem the mailItem to set
     */
    public void setMailItem(MailItem mailItem) {
        // Source mail for the quote, header, body and send builders. getReplyFormat and
        // getForwardFormat need it to be non-null.
        this.mailItem = mailItem;
    }

    /**
     * @param maxSize the maxAddressSize to set
     */
    public void setMaxAddressSize(int maxSize) {
        // Used by both address-limit checks. Until this is called the limit is 0.
        this.maxAddressSize = maxSize;
    }

    public void setMenuId(FolderType menuId) {
        this.menuId = menuId;
    }

    /**
     * @param sendMode the sendMode to set
     */
    public void setSendMode(int sendMode) {
        // Set before getTextBody, so that isHtmlMode and the choice of header match the new mode.
        this.sendMode = sendMode;
    }

    /**
     * @param targetProviderNo the targetProviderNo to set
     */
    public void setTargetProviderNo(int targetProviderNo) {
        // Also decides which entry getMailSelectionList marks as selected.
        this.targetProviderNo = targetProviderNo;
    }

}
