/*
 * Decides what happens when a link is tapped, by scheme: mail links go to MailActionHelper, tel
 * links to a set of call options, and web links are rewritten and opened; folder schemes are only
 * recognised. For a phone number, readActionList gathers the UC service accounts,
 * createActionSheetItemList asks a PhoneActionFactory for items per account, and the private
 * showTelNoActionSheet overloads choose between the phone app, firing a single item, or showing a
 * sheet. The public tel overloads first strip tel: and build the factory with PhoneActionBuilder.
 * Everything is static and the class cannot be instantiated.
 */
package jp.selrerex.android.ui.helper.action;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.ui.DialerActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.MssTopActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.WebLinkActionHandler;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.SharedPrefUtil;

/**
 * Scheme別のリンクタップ動作定義を共通化.
 *
 *
 */
public final class LinkActionHelper {

    private static final String TAG = "LinkyfyLinkActionHelper";
    /**
     * Browser setting used by the two-argument getURL; it selects the second case of the switch.
     */
    private static final int DEFAULT_BROWSER = 1;

    public static final String MAIL_PREFIX = "mailto:";
    public static final String TEL_PREFIX = "tel:";
    public static final String UNC_PREFIX = "unc:";
    public static final String FILE_PREFIX = "file:";
    public static final String SMB_PREFIX = "smb:";

    private LinkActionHelper() {
    }

    /**
     * A deferred step that callers such as MailActionHelper pass in, so a fallback can be run
     * later.
     */
    static interface Action {
        /**
         * 処理を実行する。
         */
        public void execute();
    }

    /**
     * ActionSheetItem リストを作成する
     *
     *
     */
    public static List<ActionSheetItem> createActionSheetItemList(
            List<UcServiceAccount> ucServiceAccountList, PhoneActionFactory factory) {
        long _p = PerfTimer.start();
        // Items are appended in account order. A factory returning null for an account adds
        // nothing, so the result may be empty but is never null.
        List<ActionSheetItem> actions = new ArrayList<ActionSheetItem>();
        for (UcServiceAccount account : ucServiceAccountList) {
            List<ActionSheetItem> actionsAcct = factory.createPhone(account);
            if(actionsAcct != null) {
                actions.addAll(actionsAcct);
            }
        }
        PerfTimer.end(_p);
        return actions;
    }

    public static String getURL(SelrerexApplication selrerexApp, String url) {
       return getURL(DEFAULT_BROWSER, selrerexApp, url);
    }

    public static String getURL(int browserSetting, SelrerexApplication selrerexApp, String url) {
        long _p = PerfTimer.start();
        String zero50plusActionUri = selrerexApp.getZero50plusActionUri();
        boolean mcFlag = selrerexApp.isMcfgwMode();

        switch (browserSetting) {
            case 0:
                if (!mcFlag) {
                    // 変更しない
                } else if (jp.selrerex.common.util.StringUtil.isEmpty(zero50plusActionUri)) {
                    url = "content://secure.browserprovider/url/" + url;
                } else if (url.toString().indexOf(zero50plusActionUri) > -1) {
                    // 変更しない
                } else {
                    url = "content://secure.browserprovider/url/" + url;
                }
                break;
            case 1:
                if (!mcFlag) {
                    // 変更しない
                } else if (jp.selrerex.common.util.StringUtil.isEmpty(zero50plusActionUri)) {
                    url = "content://secure.browserprovider/url/" + url;
                } else if (url.toString().indexOf(zero50plusActionUri) == -1) {
                    url = "content://secure.browserprovider/url/" + url;
                }
                break;
            default:
                url = null;
                break;
        }
        PerfTimer.end(_p);
        return url;
    }

    /**
     * フォルダのファイルかどうか判定する
     *
     */
    public static boolean isFolderFile(String url){

        // Only the prefix is checked and startsWith is case sensitive, so FILE:/x is not a folder
        // file.
        if (url.startsWith(UNC_PREFIX) || url.startsWith(SMB_PREFIX) || url.startsWith(FILE_PREFIX)){

            return true;
        }
        return false;
    }

    /**
     * Weblinkを許可するかどうかを判断する
     *
     */
    public static boolean isUrlLinkActionFlag(String buf, SelrerexApplication selrerexApp) {
        //リンクタップの許可及び許可ホワイトリストのチェック
        if (selrerexApp.isUrlLinkActionFlag()) {
            // With link taps allowed, the whitelist is consulted only in McfGw mode without an
            // outside connection; every other case is allowed outright.
            if (!selrerexApp.isMcfgwMode() || selrerexApp.isOutsideConnection()) {
                return true;
            }
            // The whitelist is one comma-separated string. An empty entry compiles to a pattern
            // whose only match is the empty string, so it accepts only an empty buf.
            String[] white = selrerexApp.getWhitelists().split(",");
            int whiteLen = white.length;
            for (int index = 0; index < whiteLen; index++) {
                // ホワイトリストの各要素を末尾の / を除いて正規表現として扱う
                Matcher matcher = Pattern.compile(
                        white[index].endsWith("/")
                        ? white[index].substring(0, white[index].length()-1)
                        : white[index]).matcher(buf);

                while ( matcher.find() ) {
                   String groupString =  matcher.group();
                   PerfTimer.debug("groupString [%s] buf [%s]", groupString, buf);
                   if (buf.equals(groupString)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * ActionSheetDialog表示対象のUCServiceAccountを取得する.
     * @return null if ucService is not available
     */
    public static List<UcServiceAccount> readActionList(TimerBaseActivity act) {
        SelrerexApplication selrerexApp = act.getSelrerexApplication();

        // Logged out: the UC service accounts saved in shared preferences are used, and null is
        // returned when nothing has been saved.
        if (!selrerexApp.isLogin()) {
            List<ServiceAccount> accounts = (List<ServiceAccount>) SharedPrefUtil.readObj(
                    selrerexApp.getAppPreferences(), act.getString(AppResources.StringRes.AppSharedPref_UCService));
            if (accounts != null) {
                List<UcServiceAccount> ucServiceList = new ArrayList<UcServiceAccount>();
                for (ServiceAccount account : accounts) {
                    // Accounts that UcServiceUtil returns null for are skipped, so the list may be
                    // empty even when accounts exist.
                    UcServiceAccount ucServiceAccount = UcServiceUtil.getUCServiceAccountList(account);
                    if (ucServiceAccount != null) {
                        ucServiceList.add(ucServiceAccount);
                    }
                }
                return ucServiceList;
            }
        }
        else {
            // Logged in: an account is looked up for each provider number of the UnifiedCom.do
            // service. With no such provider the method falls through and returns null.
            int[] proviers = act.getProviderNos(act.getServiceList(), "UnifiedCom.do");
            if (proviers != null && proviers.length != 0) {
                List<UcServiceAccount> ucServiceList = new ArrayList<UcServiceAccount>();
                for (int provider : proviers) {
                    ServiceAccount ucAccount = ServiceAccountUtil.find(act.getAccountList(), provider);
                    UcServiceAccount ucServiceAccount = UcServiceUtil.getUCServiceAccountList(ucAccount);
                    if (ucServiceAccount != null) {
                        ucServiceList.add(ucServiceAccount);
                    }
                }
                return ucServiceList;
            }
        }
        // Null, unlike an empty list, sends showTelNoActionSheet straight to the phone app.
        return null;
    }

    /**
     * アドレス帳ツールバーボタン設定
     *
     */
    public static ToolbarItem setupAddressToolbarItem(final TimerBaseActivity activity,
            final DialerActivity.AddressTreeListener tree) {
        // The LinkedHashMap keeps the order of the service list for the sheet. Two services with
        // the same name leave only the later listener, at the earlier position.
        Map<String, OnActionFiredListener> addressListElements = new LinkedHashMap();
        for (ServiceItem service : activity.getServiceList()) {
            if (service.getUri().equals("Mss.do")) {
                OnActionFiredListener listener = new OnActionFiredListener() {
                    public void onActionFired() {

                        Intent intent = new Intent(activity, MssTopActivity.class);
                        activity.startActivity(intent);
                    }
                };
                addressListElements.put(service.getName(), listener);
            }
            else if (service.getUri().equals("Address.do")) {
                final Integer providerNo = service.getProviderNo();
                String useUCLinkValue = ServiceAccountUtil.getRadio(activity.getAccountList(), providerNo, "useUCLink");
                // Address.do services are offered only when that provider's useUCLink radio value
                // is 1.
                if (useUCLinkValue != null && useUCLinkValue.equals("1")) {
                    OnActionFiredListener listener = new OnActionFiredListener() {
                        public void onActionFired() {
                            tree.startAddressTree(providerNo);
                        }
                    };
                    addressListElements.put(service.getName(), listener);
                }
            }
        }
        ItemActionListener adressListListener = null;

        // No entries means no toolbar button, and the method returns null. One entry is fired
        // directly on tap. Two or more are shown as an action sheet with the logout button turned
        // off.
        if (addressListElements.size() <= 0) {
            adressListListener = null;
        } 
        else if (addressListElements.size() == 1) {
            final OnActionFiredListener listener = addressListElements.values().iterator().next();
            adressListListener = new ItemActionListener() {
                public void onActionFired() {
                    listener.onActionFired();
                }
            };

        }
        else {
            List<ActionSheetItem> items = new ArrayList<ActionSheetItem>();
            for (String label : addressListElements.keySet()) {
                ActionSheetItem item = new ActionSheetItem(label);
                item.setActinListener(addressListElements.get(label));
                items.add(item);
            }
            final ActionSheetDialog sheet = activity.createActionSheet();
            sheet.setActionSheetItems(items);
            sheet.setLogoutButtonEnable(false);

            adressListListener = new ItemActionListener() {
                public void onActionFired() {
                    activity.showActionSheet(sheet);
                }
            };
        }

        if (adressListListener == null) {
            return null;
        }

        ToolbarItem adressListToolbarItem = new ToolbarItem("adress", activity.getResources().getDrawable(AppResources.DrawableRes.dial_adress));
        adressListToolbarItem.setActionListener(adressListListener);
        return adressListToolbarItem;
    }

    /**
     * WebviewClient用のmailto処理の共通
     * @return true
     */
    public static boolean shouldOverrideUrlLoadingMail(String url, final TimerBaseActivity activity) {
        // replaceAll removes every occurrence of mailto:, not only a leading one.
        final String mailAddress = url.replaceAll(MAIL_PREFIX, "");
        // The listener given here becomes the edit-mail item of the sheet when UC mail links are
        // on.
        MailActionHelper.showMailActionSheet(activity, mailAddress, new OnActionFiredListener() {
            public void onActionFired() {
                Intent intent = MailActionHelper.getPerformClickEmailIntent(activity, mailAddress);
                activity.startActivity(intent);
            }
        });
        return true;
    }

    /**
     * WebviewClient用のtel処理の共通
     * @return true
     */
    public static boolean shouldOverrideUrlLoadingTel(String url, final TimerBaseActivity activity) {
        showTelNoActionSheet(activity, url);
        return true;
    }

    /**
     * WebviewClient用のURL処理の共通
     * @return true
     */
    public static boolean shouldOverrideUrlLoadingURL(
        TimerBaseActivity activity, String url, SelrerexApplication app) {
        // Computed with the default browser setting, but used only in the else branch.
        final String  weblinkAction = getURL(app, url);

        // Outside McForGw launch mode, the unrewritten URL goes to openURLWithSelrerexBrW.
        // Otherwise the rewritten URL goes to openURLWithViewIntent.
        if (!app.isMcForGwLanchMode()) {
            WebLinkActionHandler.openURLWithSelrerexBrW(activity, url);
        } else {

                    WebLinkActionHandler.openURLWithViewIntent(activity, weblinkAction);
        }
        return true;
    }
    /*
     * WebviewClient用のURL処理の共通(weblinkQuery)
     */
    public static boolean shouldOverrideUrlLoadingURLNew(
        final TimerBaseActivity activity, String url, SelrerexApplication app, WebLinkActionHandler weblinkActionHandler, String pageUrl) {

        // Servers that support weblink queries hand http and https links, together with the page
        // they came from, to the handler, and its result is returned. Any other scheme is reported
        // as handled with nothing done.
        if (app.isWeblinkQuerySupportServer()){
            if (WebLinkActionHandler.isHttpOrHttpsScheme(url)) {
                return weblinkActionHandler.doQueryWeblinkAction(pageUrl, url);
            }
            return true;
        }
        return shouldOverrideUrlLoadingURL(activity, url, app);

    }

    public static void showTelNoActionSheet(TimerBaseActivity activity, String telNo, String contactName, String contactId, Integer contactProviderId) {
        // Removes one leading tel:, so the builder, the log and the phone app all get the bare
        // number.
        telNo = StringUtil.excludeSchem(telNo, TEL_PREFIX);
        Log.d(TAG, "name=" + contactName + " contactId=" + contactId + " contactProviderId=" + contactProviderId);
        showTelNoActionSheet(activity, telNo, new PhoneActionBuilder(activity, telNo).name(contactName).contactIdWithProviderId(contactId, contactProviderId).build());
    }

    public static void showTelNoActionSheet(TimerBaseActivity activity, String telNo, String contactName, String contactId, Integer contactProviderId, List<ActionSheetItem> addtionalActions) {
        Log.d(TAG, "call showTelNoActionSheet " + telNo);
        telNo = StringUtil.excludeSchem(telNo, TEL_PREFIX);
        // Unlike the overload above, the caller's extra items are shown too, and a single
        // resulting item still opens a sheet.
        showTelNoActionSheet(activity, telNo, new PhoneActionBuilder(activity, telNo).name(contactName).contactIdWithProviderId(contactId, contactProviderId).build(), addtionalActions);
    }

    /**
     * WebviewClient用のtel処理の共通
     */
    public static boolean showTelNoActionSheet(TimerBaseActivity activity, String telNo) {
        Log.d(TAG, "call showTelNoActionSheet " + telNo);
        telNo = StringUtil.excludeSchem(telNo, TEL_PREFIX);
        return showTelNoActionSheet(activity, telNo, new PhoneActionBuilder(activity, telNo).build());
    }

    /**
     * showTelNoActionSheetの共通処理。
     * @param activity Activity
     * @param telNo Destination telephone number
     * @param factory Producer for making action item
     */
    private static boolean showTelNoActionSheet(TimerBaseActivity activity, String telNo, PhoneActionFactory factory) {
        long _p = PerfTimer.start();
        // An empty number is treated as handled, and nothing is shown.
        if (jp.selrerex.common.util.StringUtil.isEmpty(telNo)) {
            return true;
        }

        List<UcServiceAccount> actionList = readActionList(activity);
        // With no UC account information, or below when the factory yields no items, the system
        // phone call is used and false is returned.
        if (actionList == null) {
            PhoneCallHelper.executeTelephone(activity, telNo);
            return false;
        }
        // Returns true when the tap was handled here, including the empty-number case, and false
        // when the phone app was launched instead.
        List<ActionSheetItem> ucActions = createActionSheetItemList(actionList, factory);

        if(ucActions.size() == 0) {
            //ucActions==0の場合は電話アプリを起動する
            PhoneCallHelper.executeTelephone(activity, telNo);
            return false;
        }
        else if (ucActions.size() == 1) {
            //アクションシートが一つしかない場合、アクションシートを表示しないで処理する
            ucActions.get(0).fireAction();
        }
        else {
            final ActionSheetDialog sheet = activity.createActionSheet();
            sheet.setActionSheetItems(ucActions);
            // ログアウトボタンを無効にする
            sheet.setLogoutButtonEnable(false);
            activity.showActionSheet(sheet);
        }
        PerfTimer.end(_p);
        return true;
    }

    private static boolean showTelNoActionSheet(TimerBaseActivity activity, String telNo, PhoneActionFactory factory, List<ActionSheetItem> addtionalActions) {
        long _p = PerfTimer.start();
        if (jp.selrerex.common.util.StringUtil.isEmpty(telNo)) {
            return true;
        }

        List<UcServiceAccount> actionList = readActionList(activity);
        // UC items are appended after the caller's items, which changes the caller's list and puts
        // the caller's items first in the sheet.
        if (actionList != null) {
            List<ActionSheetItem> ucActions = createActionSheetItemList(actionList, factory);
            if (ucActions.size() > 0) {
                addtionalActions.addAll(ucActions);
            }
        }
        if(addtionalActions.size() == 0) {
            //アクションが無い場合は電話アプリを起動する
            PhoneCallHelper.executeTelephone(activity, telNo);
            return false;
        }
        else {
            // Even a single item is shown as a sheet here, unlike the overload without extra
            // items.
            final ActionSheetDialog sheet = activity.createActionSheet();
            sheet.setActionSheetItems(addtionalActions);
            // ログアウトボタンを無効にする
            sheet.setLogoutButtonEnable(false);
            activity.showActionSheet(sheet);
        }
        PerfTimer.end(_p);
        return true;
    }
    
    /**
     * 発信履歴の保存をOFFにして電話番号のアクションシートを表示する
     *
     */
    public static boolean showTelNoActionSheetNoSave(TimerBaseActivity activity, String telNo) {

        telNo = StringUtil.excludeSchem(telNo, TEL_PREFIX);
        // Same flow as showTelNoActionSheet(activity, telNo), but the factory is built with
        // enableSaveHistory(false).
        return showTelNoActionSheet(activity, telNo, new PhoneActionBuilder(activity, telNo).enableSaveHistory(false).build());
    }

}
