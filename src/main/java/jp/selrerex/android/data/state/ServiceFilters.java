/*
 * Static helpers that search, filter and compare ServiceItem and ServiceAccount lists. Items are
 * matched either by provider number or by an exact URI string. Mail logic recognizes four mail
 * URIs (Exchange.do, Notes.do, Imap.do, Pop.do) and three URIs needed by new-mail screens
 * (Svgt.do, Draft.do, New.do). Feature checks look for a named entry in a ServiceItem's available
 * functions; each fixed-name isAvailable wrapper forwards to one of the two isAvailableFunction
 * overloads. No state is kept between calls.
 */
package jp.selrerex.android.data.state;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.ImapMailApi;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopActions;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.ObjectUtil;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.callback.Condition;

/**
 * サービスのフィルタ処理クラス
 *
 */
public class ServiceFilters
{
    /**
     * プロバイダ番号条件フィルタを生成.<br/>
     * @param providerNo プロバイダ番号
     * @return プロバイダ番号フィルタ
     */
    public static Condition<ServiceItem> createProviderNoFilter(final Integer providerNo) {
        // A null providerNo makes the returned condition accept every element; otherwise only
        // elements with that provider number pass.
        return new Condition<ServiceItem>() {

            @Override
            public boolean test(ServiceItem element)
            {
                // プロバイダNoがnull or サービスリストのプロバイダ番号が該当するプロバイダ番号の場合がtrue.
                return providerNo == null || element.getProviderNo() == providerNo;
            }
        };
    }

    /**
     * サービスURL 条件フィルタを生成.<br/>
     * @param uri サービスURL
     * @return サービスURLフィルタ
     */
    public static Condition<ServiceItem> createUriFilter(final String uri) {
        return new Condition<ServiceItem>() {

            // The uri captured here must not be null, since equals is called on it. An element
            // whose own URI is null simply fails the test.
            @Override
            public boolean test(ServiceItem element)
            {
                // サービスリストのURLが該当するURLの場合がtrue.
                return uri.equals(element.getUri());
            }
        };
    }

    /**
     * 新着メール有効か判定.<br/>
     * @param pbServices ピックアップしたいServiceのリスト
     * @param allServices 全Serviceリスト
     * @return trueの場合は新着メールが有効
     */
    public static boolean enableNewMail(List<ServiceAccount> pbServices, List<ServiceItem> allServices) {
        // Returns true only when at least one picked account resolves to a service with a mail
        // URI. A null result and an empty result both count as disabled.
        List<ServiceAccount> mailServiceList = getMailServiceList(pbServices, allServices);
        return !(mailServiceList == null || mailServiceList.size() == 0);
    }

    /**
     * 対象サービスリストをフィルタ.<br/>
     * @param pbServices ピックアップしたいServiceのリスト
     * @param allServices 全Serviceリスト（※フィルタ済みのリストに書き換えられるので注意。）
     * @return trueの場合は、新着メールに必要なURLを含むアカウントを除外した。
     */
    public static boolean filterServiceList(List<ServiceAccount> pbServices, List<ServiceItem> allServices) {
        // The given allServices list is rewritten in place, so it must be mutable. Items are
        // removed only when no picked account is a mail account. In that case every item whose URI
        // is Svgt.do, Draft.do or New.do is dropped. For example, a list with one Svgt.do item and
        // one other item keeps only the other item, and the method returns true. When a mail
        // account exists, the list is left untouched and false is returned.
        boolean isMoreMailUrl = false;
        List<ServiceAccount> mailServiceList = getMailServiceList(pbServices, allServices);
        if (mailServiceList == null || mailServiceList.size() == 0) {
            // メールURLを含むアカウントが1つも存在しない場合、新着メールに必要なURLを含むアカウントはフィルタリングする
            List<ServiceItem> filterdList = new ArrayList<ServiceItem>();
            for (ServiceItem service : allServices) {
                if (isNeedMailUrl(service.getUri())) {
                    // 新着メールに必要なURLを含むアカウントを見つけた場合は何もせず、リストから削除する
                    isMoreMailUrl = true;
                }
                else {
                    // 新着メールに必要なURLを含まないアカウントを見つけた場合、フィルタ後リストに追加
                    filterdList.add(service);
                }
            }
            // 対象サービスリストを新着メールに必要なURLを含むアカウントが除外されたリストに更新
            allServices.clear();
            // The list is cleared and refilled rather than replaced, so that the caller's own
            // reference sees the filtered content.
            allServices.addAll(filterdList);
        }

        return isMoreMailUrl;
    }

    /**
     * メールサービスURLに対応するクラスを返す.<br/>
     * @param uri サービスURL
     * @return 対応するクラス、該当しない場合はnull
     */
    public static Class getMailServiceClass(final String uri) {
        // A null or empty URI gives null, as does any URI other than the four mail URIs; the match
        // is exact and case-sensitive.
        if (StringUtil.isEmpty(uri)) {
            return null;
        }

        if (uri.equals("Exchange.do")) {
            return ExchangeService.class;
        } else if (uri.equals("Notes.do")) {
            return NotesService.class;
        } else if (uri.equals("Imap.do")) {
            return ImapMailApi.class;
        } else if (uri.equals("Pop.do")) {
            return PopActions.class;
        }

        return null;
    }

    /**
     * 対象アカウントのうちメールURLを含むアカウントのみを抜き出し、リストを生成して返す.<br/>
     * 対象アカウントがnullまたは空の場合は、nullを返す.<br/>
     *
     * @param pbServices ピックアップしたいServiceのリスト
     * @param allServices 全Serviceリスト
     * @return Outlook/Notes/IMAP/POPのアカウントで構成されるリスト
     */
    public static List<ServiceAccount> getMailServiceList(List<ServiceAccount> pbServices, List<ServiceItem> allServices) {
        // Null is returned only for a null or empty account list. When accounts exist but none are
        // mail accounts, the result is an empty list, so callers must handle both cases.
        if (pbServices == null || pbServices.size() == 0) {
            return null;
        }

        List<ServiceAccount> mailServices = new ArrayList<ServiceAccount>(pbServices.size());
        for (ServiceAccount account : pbServices) {
            // Each account is resolved to the first service with the same provider number.
            // Accounts with no matching service, or whose service URI is not a mail URI, are
            // skipped while the input order is kept.
            ServiceItem serviceInfo = getServiceItem(allServices, account.getProviderNo());
            if (serviceInfo != null && isMailUrl(serviceInfo.getUri())) {
                mailServices.add(account);
            }
        }
        return mailServices;
    }

    /**
     * ピックアップアカウントリストからプロバイダ番号に該当するServiceAccountを返す.<br/>
     * @param pbServices ピックアップアカウントリスト
     * @param providerNo プロバイダ番号
     * @return 合致するプロバイダ番号のServiceAccountオブジェクト
     */
    public static ServiceAccount getServiceAccount(List<ServiceAccount> pbServices, int providerNo) {
        if (pbServices == null || pbServices.size() == 0) {
            return null;
        }

        List<ServiceAccount> serviceAccounts = new ArrayList<ServiceAccount>(pbServices.size());
        // Returns the first account whose provider number matches, or null when none does or the
        // list is null or empty.
        for (ServiceAccount account : pbServices) {
            if (account.getProviderNo() == providerNo) {
                return account;
            }
        }
        return null;
    }

    /**
     * Serviceリストからプロバイダ番号に該当するServiceItemを返す.<br/>
     *
     * @param allServices Serviceリスト
     * @param providerNo プロバイダ番号
     * @return 合致するプロバイダ番号のServiceItemオブジェクト
     */
    public static ServiceItem getServiceItem(List<ServiceItem> allServices, int providerNo) {
    	if (allServices == null) {
    	    return null;
    	}

    	// Linear search that returns the first service with the given provider number. Null is
    	// returned when there is no match or the list is null.
    	for (ServiceItem service : allServices) {
    		if (service.getProviderNo() == providerNo) {
    			return service;
    		}
    	}
    	return null;
    }

    /**
     * Serviceリストから指定URLに一致する1つ目のServiceItemを返す.<br/>
     *
     * @param allServices Serviceリスト
     * @param uri URL
     * @return 指定のURLに合致する1つ目のServiceItemオブジェクト
     */
    public static ServiceItem getServiceItem(List<ServiceItem> allServices, String uri) {
        // A null list or an empty URI gives null without searching. Otherwise the first exact URI
        // match is returned.
        if (allServices == null) {
            return null;
        }
        if (StringUtil.isEmpty(uri)) {
            return null;
        }

        for (ServiceItem service : allServices) {
            if (uri.equals(service.getUri())) {
                return service;
            }
        }
        return null;
    }

    /**
     * Serviceリストから指定URLに一致するServiceItemを返す.<br/>
     *
     * @param allServices Serviceリスト
     * @param uri URL
     * @return 指定のURLに合致するServiceItemオブジェクト
     */
    public static List<ServiceItem> getServiceItems(List<ServiceItem> allServices, String uri) {
        // Null is returned only for a null list or an empty URI. A valid URI with no matches gives
        // an empty list that keeps the input order.
        if (allServices == null) {
            return null;
        }
        if (StringUtil.isEmpty(uri)) {
            return null;
        }

        List<ServiceItem> serviceItems = new ArrayList<ServiceItem>();
        for (ServiceItem service : allServices) {
            if (uri.equals(service.getUri())) {
                serviceItems.add(service);
            }
        }
        return serviceItems;
    }

    /**
     * ローカルファイル添付機能有効判定.<br/>
     * @param serviceItem サービスアイテム
     * @return ローカルファイル添付機能有効の場合はtrueを返す。
     */
    public static boolean isAvailableAttachLocalFile(ServiceItem serviceItem) {
        // ローカルファイル添付機能取得
        return isAvailableFunction(serviceItem, "AttachLocalFile");
    }

    /**
     * 添付ファイルアップロード機能有効判定.<br/>
     * @param allServices 全Serviceリスト
     * @param providerNo プロバイダナンバー
     * @return 添付ファイルアップ機能有効の場合はtrueを返す。
     */
    public static boolean isAvailableAttachmentUpload(List<ServiceItem> allServices, int providerNo) {
        // 添付ファイルアップ機能取得
        return isAvailableFunction(allServices, providerNo, "UploadAttachment");
    }

    /**
     * カレンダーHTML形式本文機能有効判定.<br/>
     * @param serviceItem サービスアイテム
     * @return カレンダーHTML形式本文機能有効の場合はtrueを返す。
     */
    public static boolean isAvailableCalendarHtmlFormatBody(ServiceItem serviceItem) {
        // カレンダーHTML形式本文機能取得
        return isAvailableFunction(serviceItem, "CalendarHtmlFormatBody");
    }

    /**
     * カレンダー2.0インターフェース機能有効判定.<br/>
     * @param allServices 全Serviceリスト
     * @param providerNo プロバイダナンバー
     * @return カレンダー2.0インターフェース機能有効の場合はtrueを返す。
     */
    public static boolean isAvailableCalendarInterface2(List<ServiceItem> allServices, int providerNo) {
        // カレンダー2.0インターフェース機能取得
        return isAvailableFunction(allServices, providerNo, "CalendarInterface2.0");
    }

    /**
     * 下書きフォルダ機能有効判定.<br/>
     * @param serviceItem サービスアイテム
     * @return 下書きフォルダ機能有効の場合はtrueを返す。
     */
    public static boolean isAvailableDraftsFolder(ServiceItem serviceItem) {
        // 下書きフォルダ機能取得
        return isAvailableFunction(serviceItem, "DraftsFolder");
    }

    /**
     * ファイル一覧フォルダ取得機能有効判定.<br/>
     * @param allServices 全Serviceリスト
     * @param providerNo プロバイダナンバー
     * @return ファイル一覧フォルダ取得機能有効の場合はtrueを返す。
     */
    public static boolean isAvailableFileListIncludeFolder(List<ServiceItem> allServices, int providerNo) {
        // ファイル一覧フォルダ取得機能取得
        return isAvailableFunction(allServices, providerNo, "FileListIncludeFolder");
    }

    /**
     * ファイル一覧フォルダ取得機能有効判定.<br/>
     * @param serviceItem サービスアイテム
     * @return ファイル一覧フォルダ取得機能有効の場合はtrueを返す。
     */
    public static boolean isAvailableFileListIncludeFolder(ServiceItem serviceItem) {
        // ファイル一覧フォルダ取得機能取得
        return isAvailableFunction(serviceItem, "FileListIncludeFolder");
    }

    /**
     * ファイル移動機能有効判定.<br/>
     * @param allServices 全Serviceリスト
     * @param providerNo プロバイダナンバー
     * @return ファイル移動機能有効の場合はtrueを返す。
     */
    public static boolean isAvailableFileMove(List<ServiceItem> allServices, int providerNo) {
        // ファイル移動機能取得
        return isAvailableFunction(allServices, providerNo, "MoveFile");
    }

    /**
     * ファイル移動機能有効判定.<br/>
     * @param serviceItem サービスアイテム
     * @return ファイル移動機能有効の場合はtrueを返す。
     */
    public static boolean isAvailableFileMove(ServiceItem serviceItem) {
        // ファイル移動機能取得
        return isAvailableFunction(serviceItem, "MoveFile");
    }

    /**
     * ファイルアップロード機能有効判定.<br/>
     * @param allServices 全Serviceリスト
     * @param providerNo プロバイダナンバー
     * @return ファイルアップロード機能有効の場合はtrueを返す。
     */
    public static boolean isAvailableFileUpload(List<ServiceItem> allServices, int providerNo) {
        // ファイルアップロード機能取得
        return isAvailableFunction(allServices, providerNo, "UplodaFile");
    }

    /**
     * ファイルアップロード機能有効判定.<br/>
     * @param serviceItem サービスアイテム
     * @return ファイルアップロード機能有効の場合はtrueを返す。
     */
    public static boolean isAvailableFileUpload(ServiceItem serviceItem) {
        // ファイルアップロード機能取得
        return isAvailableFunction(serviceItem, "UplodaFile");
    }

    /**
     * 指定プロバイダ IDと機能名から、指定された機能が有効かを判定する.<br/>
     * 一致するプロバイダがなかった場合はnullを渡す.<br/>
     *
     * @param allServices 全Serviceリスト
     * @param providerNo プロバイダ ID
     * @param functionName 機能名
     * @return 有効ならtrue、無効ならfalseを返す。
     */
    public static boolean isAvailableFunction(List<ServiceItem> allServices, int providerNo,
            String functionName)
    {
        // A null list returns false at once. Otherwise only the first service with the provider
        // number is checked; when none matches, null is passed on and the check yields false.
        if (allServices == null) {
            return false;
        }

        // プロバイダ ID指定でサービス情報を取得
        ServiceItem serviceInfo = null;
        for (ServiceItem si : allServices) {
            if (si.getProviderNo() == providerNo) {
                serviceInfo = si;
                break;
            }
        }

        return isAvailableFunction(serviceInfo, functionName);
    }

    /**
     * 指定された機能名が有効かを判定する.<br/>
     *
     * @param serviceInfo サービス情報
     * @param functionName 機能名
     * @return 有効ならtrue、無効ならfalseを返す。
     */
    public static boolean isAvailableFunction(ServiceItem serviceInfo, String functionName)
    {
        // A null service or a null function list means the feature is unavailable.
        if (serviceInfo == null) {
            return false;
        }
        if (null == serviceInfo.getAvailableFunctions()) {
            return false;
        }

        // 引数の機能名が一致する機能を取得
        for (FunctionInfo functionInfo : serviceInfo.getAvailableFunctions()) {
            // Entries without a name are skipped. The feature name must match exactly, including
            // case, and the first match returns true.
            if (null == functionInfo.getName()) {
                continue;
            }
            if (functionInfo.getName().equals(functionName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * HTMLメールInterFace機能有効判定.<br/>
     * @param allServices 全Serviceリスト
     * @param providerNo プロバイダナンバー
     * @return HTMLメールInterFace機能有効の場合はtrueを返す。
     */
    public static boolean isAvailableHtmlMailInterFace(List<ServiceItem> allServices, int providerNo) {
        // HTMLメールInterFace機能取得
        return isAvailableFunction(allServices, providerNo, "HtmlMailInterface");
    }

    /**
     * HTMLメールInterFace機能有効判定.<br/>
     * @param serviceItem サービスアイテム
     * @return HTMLメールInterFace機能有効の場合はtrueを返す。
     */
    public static boolean isAvailableHtmlMailInterFace(ServiceItem serviceItem) {
        // HTMLメールInterFace機能取得
        return isAvailableFunction(serviceItem, "HtmlMailInterface");
    }

    /**
     * HTMLメール送信機能有効判定.<br/>
     * @param allServices 全Serviceリスト
     * @param providerNo プロバイダナンバー
     * @return HTMLメール送信機能有効の場合はtrueを返す。
     */
    public static boolean isAvailableHtmlMailSend(List<ServiceItem> allServices, int providerNo) {
        // HTML メール送信機能取得
        return isAvailableFunction(allServices, providerNo, "HtmlMailSend");
    }

    /**
     * HTMLメール送信機能有効判定.<br/>
     * @param serviceItem サービスアイテム
     * @return HTMLメール送信機能有効の場合はtrueを返す。
     */
    public static boolean isAvailableHtmlMailSend(ServiceItem serviceItem) {
        // HTML メール送信機能取得
        return isAvailableFunction(serviceItem, "HtmlMailSend");
    }

    /**
     * メールメッセージID指定取得機能有効判定.<br/>
     * @param allServices 全Serviceリスト
     * @param providerNo プロバイダナンバー
     * @return メールメッセージID指定取得機能有効の場合はtrueを返す。
     */
    public static boolean isAvailableMailMessageIdAsOffset(List<ServiceItem> allServices, int providerNo) {
        // メールメッセージID指定取得機能取得
        return isAvailableFunction(allServices, providerNo, "MailsAcquisitionSpecifiedMessageIdAsOffset");
    }

    /**
     * メールメッセージID指定取得機能有効判定.<br/>
     * @param serviceItem サービスアイテム
     * @return メールメッセージID指定取得機能有効の場合はtrueを返す。
     */
    public static boolean isAvailableMailMessageIdAsOffset(ServiceItem serviceItem) {
        // メールメッセージID指定取得機能取得
        return isAvailableFunction(serviceItem, "MailsAcquisitionSpecifiedMessageIdAsOffset");
    }

    /**
     * メール移動機能有効判定.<br/>
     * @param allServices 全Serviceリスト
     * @param providerNo プロバイダナンバー
     * @return メール移動機能有効の場合はtrueを返す。
     */
    public static boolean isAvailableMailMove(List<ServiceItem> allServices, int providerNo) {
        // メール移動機能取得
        return isAvailableFunction(allServices, providerNo, "MoveMail");
    }

    /**
     * メール移動機能有効判定.<br/>
     * @param serviceItem サービスアイテム
     * @return メール移動機能有効の場合はtrueを返す。
     */
    public static boolean isAvailableMailMove(ServiceItem serviceItem) {
        // メール移動機能取得
        return isAvailableFunction(serviceItem, "MoveMail");
    }

    /**
     * 開封通知要求（要求設定）有効判定.<br/>
     * @param serviceItem サービスアイテム
     * @return 開封通知要求（要求設定）有効の場合はtrueを返す。
     */
    public static boolean isAvailableRequestReadReceipt(ServiceItem serviceItem) {
        // 開封通知要求（要求設定）機能取得
        return isAvailableFunction(serviceItem, "RequestReadReceipt");
    }

    /**
     * タイムゾーンインターフェース機能有効判定.<br/>
     * @param allServices 全Serviceリスト
     * @param providerNo プロバイダナンバー
     * @return タイムゾーンインターフェース機能有効の場合はtrueを返す。
     */
    public static boolean isAvailableTimeZoneInterface(List<ServiceItem> allServices, int providerNo) {
        // タイムゾーンインターフェース機能取得
        return isAvailableFunction(allServices, providerNo, "CalendarTimeZone");
    }

    /**
     * URLが各統合メールのものか判定.<br/>
     * @param url URL
     * @return trueの場合は各統合メールのURL
     */
    private static boolean isMailUrl(String url) {
        // The literal is the receiver of equals, so a null URL returns false instead of throwing.
        return ("Exchange.do".equals(url) 
        		|| "Notes.do".equals(url) 
        		|| "Imap.do".equals(url) 
        		|| "Pop.do".equals(url));
    }

    /**
     * URLが新着メールに必要なものか判定.<br/>
     * @param url URL
     * @return trueの場合は新着メールに必要なURL
     */
    private static boolean isNeedMailUrl(String url) {
        // These three URIs are the ones filterServiceList removes when no picked account is a mail
        // account; a null URL returns false.
        return ("Svgt.do".equals(url) || "Draft.do".equals(url) || "New.do".equals(url));
    }

    /**
     * 対象となるフォルダが同じ物か判定する.<br/>
     *
     * @param src 比較対象FoderItem
     * @param dst 比較対象FoderItem
     * @return 同じ場合true,異なる場合falseを返す。
     */
    public static boolean isSameFolder(final FolderItem src, final FolderItem dst)
    {
        // Two nulls count as the same folder, and exactly one null counts as different.
        boolean checkResult = true;

        if (src == null) {
            if (dst == null) {
                checkResult = true;
            } else {
                checkResult = false;
            }
        } else if (dst == null) {
            checkResult = false;
        } else {

            // Otherwise both the folder ID and the folder type must match. For example, two
            // folders with the same ID but different types are not the same.
            boolean folderId = ObjectUtil.equals(src.getFolderId(), dst.getFolderId());
            boolean folderType = ObjectUtil.equals(src.getFolderType(), dst.getFolderType());

            // 全てが同じ場合のみtrue
            checkResult = (folderId && folderType);
        }

        return checkResult;
    }

    /**
     * 対象となるサービスが同じ物か判定する.<br/>
     *
     * @param src 比較対象ServiceItem
     * @param dst 比較対象ServiceItem
     * @return 同じ場合true,異なる場合falseを返す。
     */
    public static boolean isSameService(final ServiceItem src, final ServiceItem dst)
    {
        // The null handling is the same as in isSameFolder: two nulls are equal and a single null
        // is not.
        boolean checkResult = true;

        if (src == null) {
            if (dst == null) {
                checkResult = true;
            } else {
                checkResult = false;
            }
        } else if (dst == null) {
            checkResult = false;
        } else {

            // The provider number, the service ID and the URI must all match; any one difference
            // makes the services different.
            boolean pno = (src.getProviderNo() == dst.getProviderNo());
            boolean sId = (src.getServiceId() == dst.getServiceId());
            boolean uri = ObjectUtil.equals(src.getUri(), dst.getUri());

            // 全てが同じ場合のみtrue
            checkResult = (pno && sId && uri);
        }

        return checkResult;
    }

    /**
     * サービスが有効か否か判定する.
     * @param libServices サービスリスト
     * @param serviceUrl 判定対象になるサービスURL
     * @return Serviceが有効ならtrue無効ならfalseを返す。
     */
    public static boolean isServiceActive(List<ServiceItem> libServices, String serviceUrl) {
        // Returns true when any service has exactly this URI. This gives the same answer as
        // checking getServiceItem(list, uri) for a non-null result, including false for a null
        // list or an empty URL.
        if (libServices == null) {
            return false;
        }
        if (StringUtil.isEmpty(serviceUrl)) {
            return false;
        }
        for (ServiceItem service : libServices) {
            if (serviceUrl.equals(service.getUri())) {
                return true;
            }
        }
        return false;
    }
}
