/*
 * Turns custom-scheme URIs received by the app into screen launches: new-mail composition, in-app
 * web browsing, re-activation against a new server setting, and dialer-style launches resolved
 * through a per-type service spec. callScheme and isValid classify a URI in the same order (new
 * mail, web, activation, then typed specs). Both check that a matching service item exists in the
 * activity's lists, and for typed specs also a matching service/account pair. When several
 * provider services match, an action sheet lets the user pick one, and a ProviderSelectListener
 * carries the chosen provider number back. Activation goes through a yes/no dialog before it
 * rewrites stored login settings and restarts the login flow in a cleared task.
 */
package jp.selrerex.android.ui.util;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import androidx.core.util.Pair;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.config.BaseConfig;
import jp.selrerex.android.resources.AppResources.StringRes;
import jp.selrerex.android.data.params.MailCompositionParams;
import jp.selrerex.android.data.params.MailListParams;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.WebLinkActionHandler;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.task.TaskSwitch;
import jp.selrerex.common.uri.DialerServiceSpec;
import jp.selrerex.common.uri.ServiceAccountJoiner;
import jp.selrerex.common.uri.ServiceSpec;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.TimeZoneUtil;
import jp.selrerex.common.util.callback.Condition;
import jp.selrerex.common.util.query.FilterableList;

public class SchemeHelper {
    /**
     * Service names passed to ServiceFilters lookups, and the path appended to the custom scheme
     * for OAuth redirects.
     */
    private static final String NEWMAIL = "New.do";
    private static final String OAUTH_REDIRECT = "oauthredirect";
    private static final String TAG = "MCNSchemeHelper";
    private static final String WEBSEVICE = "WebBrowser.do";
    /**
     * Maps a URL type to the spec that converts the URI into a config, supplies service and
     * account filters and names the destination screen; read-only after static init.
     */
    private static final Map<SchemeUrls.UrlType, ServiceSpec> TYPE_TO_LAUNCH_FUNCTIONS;
    /**
     * Every URL type except ACTIVE; isValid rejects types outside this set before consulting the
     * specs.
     */
    private static final EnumSet<SchemeUrls.UrlType> VALID_TYPE_NAMES_INNER;

    /**
     * Callback from the provider action sheet, given the provider number of the tapped service.
     */
    private interface ProviderSelectListener {
        void execute(int i);
    }

    static {
        // Only TEL and UC get a spec, and they share one DialerServiceSpec, so any other type
        // finds no entry in callScheme and isValid.
        Map m = new HashMap();
        DialerServiceSpec dialerSpec = new DialerServiceSpec();
        m.put(SchemeUrls.UrlType.TEL, dialerSpec);
        m.put(SchemeUrls.UrlType.UC, dialerSpec);
        TYPE_TO_LAUNCH_FUNCTIONS = Collections.unmodifiableMap(m);
        EnumSet<SchemeUrls.UrlType> types = EnumSet.allOf(SchemeUrls.UrlType.class);
        types.remove(SchemeUrls.UrlType.ACTIVE);
        VALID_TYPE_NAMES_INNER = types;
    }

    /**
     * Runs after the user confirms activation: drops the stored access token and PIN, writes the
     * URI parameters into app preferences, logs out and restarts at a login screen. The editor is
     * committed once, after logout and VPN disconnect, so all new values land together.
     */
    private static void actionDialogValidUserYes(BaseActivity activity, Map<String, String> param) {
        SelrerexApplication app = activity.getSelrerexApplication();
        SharedPreferences sharedPreferences = app.getAppPreferences();
        Resources res = activity.getResources();
        PincodeUtil.removeAccessToken(sharedPreferences, activity);
        PincodeUtil.setAccessTokenEnable(sharedPreferences, 0);
        new PincodeUtil().removePincode(sharedPreferences, activity, app, app.getAuthKey(), app.getLoginId());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String value = param.get("userid");
        // A blank or missing userid leaves the stored user id as it was; authkey below follows the
        // same rule.
        if (!StringUtil.isEmpty(value)) {
            editor.putString(res.getString(StringRes.AppSharedPref_StoreUserId), value);
        }
        int vpn = 0;
        // A missing or non-numeric hidesetting stores 0; for example "abc" falls back to the
        // default of 0 passed to toInt.
        int iHideSetting = param.get("hidesetting") == null ? 0 : StringUtil.toInt(param.get("hidesetting"), 0);
        editor.putInt(res.getString(StringRes.AppSharedPref_HideSettingKey), iHideSetting);
        String contextUri = param.get("url");
        if (!StringUtil.isEmpty(contextUri)) {
            try {
                // The url parameter arrives percent-encoded; if decoding throws, only a warning is
                // logged and the stored context URI is not written.
                editor.putString(res.getString(StringRes.AppSharedPref_ContextUri), URLDecoder.decode(contextUri, "UTF-8"));
            } catch (Exception e) {
                Log.w(TAG, "URLDecoder.decode excption:" + e.getMessage());
            }
        }
        String authKey = param.get("authkey");
        if (!StringUtil.isEmpty(authKey)) {
            editor.putString(res.getString(StringRes.AppSharedPref_StoreAuthKey), authKey);
        }
        // The password is stored as an empty string on every activation.
        editor.putString(res.getString(StringRes.AppSharedPref_StorePassword), "");
        // Read before the editor is committed, so it reflects the VPN login flag in effect before
        // this activation; it decides the disconnect below.
        int acFlag = app.getAnyConnectClientLoginFlag();
        if (param.get("vpn") != null) {
            vpn = StringUtil.toInt(param.get("vpn"), 0);
        }
        // vpn defaults to 0 and is stored whether or not the parameter was given; for example
        // vpn=1 stores 1 and later routes to LOGIN_ACTIVITY.
        editor.putInt(res.getString(StringRes.AppSharedPref_AnyConnect_ClientLoginFlag), vpn);
        editor.putString(res.getString(StringRes.AppSharedPref_AuthMethod), String.valueOf(AuthType.NONE));
        app.resetDataAccessController();
        if (app.isLogin()) {
            app.doLogoutBackground();
        }
        // Disconnects only when the earlier flag was 1 and the app reports a connection.
        if (acFlag == 1 && app.isAnyConnect()) {
            AnyConnectUtil.disconnect(app.getApplicationContext());
        }
        // Written in the same commit as the other values, marking that settings came from a scheme
        // URI.
        editor.putBoolean(res.getString(StringRes.AppSharedPref_SchemeUriSettingUpdateFlag), true);
        editor.commit();
        Intent intent = null;
        // vpn=1 goes to the regular login screen; any other value, including a missing parameter,
        // goes to the first-login screen.
        if (vpn == 1) {
            intent = new Intent(activity, app.dispatchActivity(SelrerexApplication.ActivityDestination.LOGIN_ACTIVITY));
        } else {
            intent = new Intent(activity, app.dispatchActivity(SelrerexApplication.ActivityDestination.FIRST_LOGIN_ACTIVITY));
        }
        // NEW_TASK with CLEAR_TASK drops the existing back stack, so no screen from the old
        // session stays reachable by Back.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Applies the parameters only on Yes; No does nothing, and a null map shows no dialog at all.
     */
    public static void activation(final BaseActivity activity, final Map<String, String> param) {
        if (param != null) {
            Resources res = activity.getResources();
            activity.showYesNoDialog(String.format(res.getString(StringRes.YesNo_NoticeTitle), new Object[0]), String.format(res.getString(StringRes.YesNo_ChangeUrlConfirm), new Object[0]), new BaseActivity.YesNoListener() {

                @Override // jp.selrerex.android.ui.BaseActivity.YesNoListener
                public void performYes() {
                    SchemeHelper.actionDialogValidUserYes(activity, param);
                }

                @Override // jp.selrerex.android.ui.BaseActivity.YesNoListener
                public void performNo() {
                }
            });
        }
    }

    /**
     * Dispatches a scheme URI to the first matching handler. The new-mail and web checks also
     * require a matching service, so a URI whose type fits but whose service is absent falls
     * through to the typed-spec lookup. Unmatched URIs and empty candidate lists end silently.
     */
    public static void callScheme(TimerBaseActivity activity, String uri) {
        String scheme = activity.getSelrerexApplication().getCustomSchemeUrl();
        if (isNewMailURI(activity.getServiceList(), scheme, uri)) {
            newMail(activity, uri);
        } else if (isWebURI(activity.getServiceList(), scheme, uri)) {
            web(activity, MailUriUtil.splitUrlParam(uri));
        } else if (isActivationURI(scheme, uri)) {
            activation(activity, MailUriUtil.splitUrlParam(uri));
        } else {
            SchemeUrls.UrlType type = SchemeUrls.toType(scheme, uri);
            ServiceSpec service = TYPE_TO_LAUNCH_FUNCTIONS.get(type);
            if (service != null) {
                // The spec's converter parses the URI into a config; null means the URI could not
                // be converted, and nothing is launched.
                final BaseConfig config = service.getUriConverter().apply(uri);
                if (config != null) {
                    Integer providerNo = config.getProviderNo();
                    final ServiceSpec serviceSpec = service;
                    final TimerBaseActivity timerBaseActivity = activity;
                    // Candidates are services with the config's provider number that pass the
                    // spec's service filter, paired with accounts that pass its account filter.
                    List<Pair<ServiceItem, ServiceAccount>> serviceSettings = findServiceSettings(activity.getServiceList(), activity.getAccountList(), providerNo, service.getServiceFilter(), service.getAccountFilter());
                    if (serviceSettings != null && serviceSettings.size() != 0) {
                        List<ServiceItem> items = getServiveItemList(serviceSettings);
                        // A single candidate launches directly with its provider number written
                        // into the config; several show an action sheet, and the chosen provider
                        // number is set instead.
                        if (items.size() == 1) {
                            config.setProviderNo(serviceSettings.get(0).first.getProviderNo());
                            Intent intent = new Intent(activity, activity.getSelrerexApplication().dispatchActivity(service.getDestination()));
                            config.writeTo(intent);
                            activity.startActivity(intent);
                            return;
                        }
                        showActionSheet(activity, items, new ProviderSelectListener() {

                            @Override // jp.selrerex.android.ui.util.SchemeHelper.ProviderSelectListener
                            public void execute(int targetProviderNo) {
                                config.setProviderNo(targetProviderNo);
                                Intent intent = new Intent(timerBaseActivity, timerBaseActivity.getSelrerexApplication().dispatchActivity(serviceSpec.getDestination()));
                                config.writeTo(intent);
                                timerBaseActivity.startActivity(intent);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Acts only on activation URIs; any other scheme URI is ignored.
     */
    public static void callSchemeActivation(BaseActivity activity, String uri) {
        if (isActivationURI(activity.getSelrerexApplication().getCustomSchemeUrl(), uri)) {
            activation(activity, MailUriUtil.splitUrlParam(uri));
        }
    }

    /**
     * Passes recipients, subject and body as separate extras; null lists and strings are put as
     * they are.
     */
    private static Intent createClassicMailIntent(TimerBaseActivity activity, ArrayList<String> toList, ArrayList<String> cc, ArrayList<String> bcc, String subject, String mainBody) {
        Intent mailEditActivityIntent = new Intent(activity, activity.getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.MAIL_EDIT_ACTIVITY));
        mailEditActivityIntent.putStringArrayListExtra("ToAddrArrayList", toList);
        mailEditActivityIntent.putStringArrayListExtra("CcAddrArrayList", cc);
        mailEditActivityIntent.putStringArrayListExtra("BccAddrArrayList", bcc);
        mailEditActivityIntent.putExtra("MailSubject", subject);
        mailEditActivityIntent.putExtra("MailBody", mainBody);
        return mailEditActivityIntent;
    }

    /**
     * Builds the compose intent from mailto-style parameters; a null map yields an intent with
     * every field null. The modern-UI setting chooses between the mail-list screen with nested
     * composition params and the classic edit screen.
     */
    private static Intent createMailActivityIntent(TimerBaseActivity activity, Map<String, String> param) {
        String title = null;
        String mainBody = null;
        ArrayList<String> toAddressList = null;
        ArrayList<String> ccAddressList = null;
        ArrayList<String> bccAddressList = null;
        if (param != null) {
            toAddressList = MailUriUtil.getToAddress(param);
            ccAddressList = MailUriUtil.getCcAddress(param);
            bccAddressList = MailUriUtil.getBccAddress(param);
            title = param.get("subject");
            mainBody = param.get("body");
        }
        if (activity.getSelrerexApplication().isSettingMailModernUI()) {
            return createModernMailIntent(activity, toAddressList, ccAddressList, bccAddressList, title, mainBody);
        }
        return createClassicMailIntent(activity, toAddressList, ccAddressList, bccAddressList, title, mainBody);
    }

    private static Intent createModernMailIntent(TimerBaseActivity activity, ArrayList<String> toList, ArrayList<String> cc, ArrayList<String> bcc, String subject, String mainBody) {
        MailListParams.Builder listParamsBuilder = new MailListParams.Builder();
        MailCompositionParams.Builder compositionParamsBuilder = new MailCompositionParams.Builder();
        compositionParamsBuilder.setToList(toList).setCcList(cc).setBccList(bcc).setSubject(subject).setBody(mainBody);
        // The list params carry provider -1, an empty folder id, page 1 and target screen
        // MAIL_COMPOSITION, with the composition params nested inside.
        listParamsBuilder.setProviderNo(-1).setFolderId("").setPage(1).setFolderType(FolderType.MAIL).setTargetScreen("MAIL_COMPOSITION").setParams(compositionParamsBuilder.build());
        // The time zone is set only when the activity's check passes; otherwise the params leave
        // it unset.
        if (activity.checkMailTimeZone()) {
            listParamsBuilder.setTimeZoneId(TimeZoneUtil.getDefaultTimeZone());
        }
        Intent mailListActivityIntent = new Intent(activity, activity.getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.MAIL_RENEW_ACTIVITY));
        mailListActivityIntent.putExtra("params", listParamsBuilder.build());
        return mailListActivityIntent;
    }

    /**
     * Filters services by provider number, then by the optional service filter, and joins each
     * with accounts through ServiceAccountJoiner. The optional account filter is then applied to
     * the joined pairs; null filters are skipped.
     */
    private static List<Pair<ServiceItem, ServiceAccount>> findServiceSettings(List<ServiceItem> items, List<ServiceAccount> accounts, Integer providerNo, Condition<ServiceItem> serviceFilter, Condition<ServiceAccount> accountFilter) {
        FilterableList<ServiceItem> settings = new FilterableList<>(items).filter(ServiceFilters.createProviderNoFilter(providerNo));
        if (serviceFilter != null) {
            settings = settings.filter(serviceFilter);
        }
        FilterableList<Pair<ServiceItem, ServiceAccount>> settingsWithAccounts = settings.map(new ServiceAccountJoiner(accounts));
        if (accountFilter != null) {
            settingsWithAccounts = settingsWithAccounts.filter(new AccountPredicate(accountFilter));
        }
        return settingsWithAccounts.collectCollectorsToList();
    }

    public static Intent getMailActivityIntent(TimerBaseActivity activity, String uri) {
        return createMailActivityIntent(activity, MailUriUtil.splitMailtoParam(uri));
    }

    /**
     * The custom scheme followed by "oauthredirect"; isOAuthLoginRedirectURI matches URIs against
     * this prefix.
     */
    public static String getOAuthLoginRedirectURI(SelrerexApplication application) {
        return application.getCustomSchemeUrl() + OAUTH_REDIRECT;
    }

    /**
     * Reads providerid; a null map or a missing or unparsable value gives -1, while providerid=3
     * gives 3.
     */
    private static int getProvideNo(Map<String, String> param) {
        if (param == null) {
            return -1;
        }
        return StringUtil.toInt(param.get("providerid"), -1);
    }

    /**
     * A positive provider number looks up that one service; zero or negative collects services by
     * name instead. Returns a new list, empty when nothing matches, never null.
     */
    public static List<ServiceItem> getService(List<ServiceItem> serviceList, int providerNo, String serviceName) {
        List<ServiceItem> lstWebService = new ArrayList<>();
        if (providerNo > 0) {
            ServiceItem svc = ServiceFilters.getServiceItem(serviceList, providerNo);
            if (svc != null) {
                lstWebService.add(svc);
            }
        } else {
            List<ServiceItem> tmp = ServiceFilters.getServiceItems(serviceList, serviceName);
            if (tmp != null && tmp.size() > 0) {
                lstWebService.addAll(tmp);
            }
        }
        return lstWebService;
    }

    /**
     * Keeps the service half of each pair, in order, for the action sheet.
     */
    private static List<ServiceItem> getServiveItemList(List<Pair<ServiceItem, ServiceAccount>> settings) {
        List<ServiceItem> items = new ArrayList<>();
        for (Pair<ServiceItem, ServiceAccount> setting : settings) {
            items.add(setting.first);
        }
        return items;
    }

    public static boolean isActivationURI(String schemeBase, String uri) {
        if (SchemeUrls.toType(schemeBase, uri) == SchemeUrls.UrlType.ACTIVATION) {
            return true;
        }
        return false;
    }

    /**
     * The provider number comes from the URI's query: providerid=5 requires service 5, while no
     * providerid requires any service named serviceName.
     */
    private static boolean isExistService(List<ServiceItem> lstService, String uri, String serviceName) {
        if (uri == null) {
            return false;
        }
        List<ServiceItem> lstWebService = getService(lstService, getProvideNo(MailUriUtil.splitUrlParam(uri)), serviceName);
        if (lstWebService == null || lstWebService.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * The service check runs first, so the URI is parsed for its provider number even when its
     * type is not NEW_MAIL.
     */
    public static boolean isNewMailURI(List<ServiceItem> lstService, String schemeBase, String uri) {
        if (!isExistService(lstService, uri, NEWMAIL) || SchemeUrls.toType(schemeBase, uri) != SchemeUrls.UrlType.NEW_MAIL) {
            return false;
        }
        return true;
    }

    /**
     * False for null; otherwise a prefix match against the scheme plus the redirect path.
     */
    public static boolean isOAuthLoginRedirectURI(SelrerexApplication application, String uri) {
        return uri != null && uri.startsWith(getOAuthLoginRedirectURI(application));
    }

    /**
     * Mirrors callScheme's classification without launching anything. Returns true when a
     * new-mail, web or activation URI matches, or when a typed spec converts the URI and finds at
     * least one service/account pair.
     */
    public static boolean isValid(List<ServiceItem> serviceList, List<ServiceAccount> accountList, String schemeBase, String uri) {
        if (uri == null) {
            return false;
        }
        if (isWebURI(serviceList, schemeBase, uri) || isNewMailURI(serviceList, schemeBase, uri) || isActivationURI(schemeBase, uri)) {
            return true;
        }
        SchemeUrls.UrlType type = SchemeUrls.toType(schemeBase, uri);
        // ACTIVE is excluded here, so it is rejected before any spec lookup.
        if (!VALID_TYPE_NAMES_INNER.contains(type)) {
            return false;
        }
        ServiceSpec service = TYPE_TO_LAUNCH_FUNCTIONS.get(type);
        if (service == null) {
            return false;
        }
        BaseConfig config = service.getUriConverter().apply(uri);
        if (config == null) {
            return false;
        }
        Integer providerNo = config.getProviderNo();
        // For WEB or NEW_MAIL with a provider number, the spec's service filter is dropped, and
        // only the provider number and account filter narrow the match.
        return findServiceSettings(serviceList, accountList, providerNo, (EnumSet.of(SchemeUrls.UrlType.WEB, SchemeUrls.UrlType.NEW_MAIL).contains(type) && providerNo != null) ? null : service.getServiceFilter(), service.getAccountFilter()).size() > 0;
    }

    public static boolean isWebURI(List<ServiceItem> lstService, String schemeBase, String uri) {
        if (!isExistService(lstService, uri, WEBSEVICE) || SchemeUrls.toType(schemeBase, uri) != SchemeUrls.UrlType.WEB) {
            return false;
        }
        return true;
    }

    /**
     * With one matching new-mail service the composer opens directly; with several, an action
     * sheet is shown first. No matching service does nothing.
     */
    public static void mail(final TimerBaseActivity activity, final Map<String, String> param) {
        int providerNo = getProvideNo(param);
        List<ServiceItem> lstNewMailService = getService(activity.getServiceList(), providerNo, NEWMAIL);
        if (lstNewMailService != null && lstNewMailService.size() != 0) {
            if (lstNewMailService.size() == 1) {
                newMail(activity, param);
            } else {
                showActionSheet(activity, lstNewMailService, new ProviderSelectListener() {

                    @Override // jp.selrerex.android.ui.util.SchemeHelper.ProviderSelectListener
                    public void execute(int targetProviderNo) {
                        SchemeHelper.newMail(activity, param);
                    }
                });
            }
        }
    }

    /**
     * Parses a mailto: URI into parameters, then applies the same service selection as mail.
     */
    public static void mailTo(TimerBaseActivity activity, String uri) {
        mail(activity, MailUriUtil.splitMailtoParam(uri));
    }

    /**
     * Parses new-mail parameters from a scheme URI and routes them through mail for service
     * selection; the Map overload below skips selection and starts the composer.
     */
    private static void newMail(TimerBaseActivity activity, String uri) {
        mail(activity, MailUriUtil.splitNewMailParam(uri));
    }

    private static void newMail(TimerBaseActivity activity, Map<String, String> param) {
        activity.startActivity(createMailActivityIntent(activity, param));
    }

    /**
     * Stores the URI in TaskSwitch together with a jump-to-top flag rather than handling it now.
     */
    public static void setUrlScheme(String uri) {
        TaskSwitch.putSchemeUrl(uri);
        TaskSwitch.putNeedsJumpToSelrerexTop(true);
    }

    /**
     * Builds one item per service, labelled with its name; tapping an item passes that service's
     * provider number to the listener. The logout button is disabled for this sheet.
     */
    private static void showActionSheet(TimerBaseActivity activity, List<ServiceItem> lstNewMailService, final ProviderSelectListener listener) {
        ActionSheetDialog actionSheet = activity.createActionSheet();
        List<ActionSheetItem> items = new ArrayList<>();
        for (final ServiceItem service : lstNewMailService) {
            ActionSheetItem item = new ActionSheetItem(service.getName());
            item.setActinListener(new OnActionFiredListener() {

                @Override // jp.selrerex.android.ui.view.OnActionFiredListener
                public void onActionFired() {
                    listener.execute(service.getProviderNo());
                }
            });
            items.add(item);
        }
        actionSheet.setActionSheetItems(items);
        actionSheet.setLogoutButtonEnable(false);
        activity.showActionSheet(actionSheet);
    }

    /**
     * Opens a URL in the in-app browser. A providerid selects that web service only if it is in
     * the list; otherwise nothing opens. Without one, an empty URL opens the only web service or
     * asks which to use, while a non-empty URL opens with provider -1. No web services means
     * nothing happens.
     */
    public static void web(final TimerBaseActivity activity, Map<String, String> param) {
        final String url = param != null ? param.get("url") : null;
        List<ServiceItem> lstWebService = ServiceFilters.getServiceItems(activity.getServiceList(), WEBSEVICE);
        if (lstWebService != null && lstWebService.size() != 0) {
            final int providerNo = getProvideNo(param);
            if (providerNo != -1) {
                boolean contains = false;
                // Linear scan for the requested provider among the web services.
                Iterator<ServiceItem> it = lstWebService.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (it.next().getProviderNo() == providerNo) {
                        contains = true;
                        break;
                    }
                }
                if (contains) {
                    WebLinkActionHandler.openURLWithSelrerexBrW(activity, url, providerNo, false);
                }
            } else if (url == null || url.isEmpty()) {
                if (lstWebService.size() == 1) {
                    WebLinkActionHandler.openURLWithSelrerexBrW(activity, url, lstWebService.get(0).getProviderNo(), false);
                } else {
                    showActionSheet(activity, lstWebService, new ProviderSelectListener() {

                        @Override // jp.selrerex.android.ui.util.SchemeHelper.ProviderSelectListener
                        public void execute(int targetProviderNo) {
                            String urlFromParam;
                            Map map = param;
                            if (map != null) {
                                urlFromParam = (String) map.get("url");
                            } else {
                                urlFromParam = null;
                            }
                            WebLinkActionHandler.openURLWithSelrerexBrW(activity, urlFromParam, targetProviderNo, false);
                        }
                    });
                }
            } else {
                // Provider -1 is passed to the browser when a URL is given but no provider was
                // requested.
                WebLinkActionHandler.openURLWithSelrerexBrW(activity, url, -1, false);
            }
        }
    }

    /**
     * Adapts an account condition to service/account pairs by testing only the account half; null
     * pairs fail.
     */
    private static class AccountPredicate implements Condition<Pair<ServiceItem, ServiceAccount>> {
        private final Condition<ServiceAccount> predicate;

        AccountPredicate(Condition<ServiceAccount> predicate) {
            this.predicate = predicate;
        }

        @Override // jp.selrerex.common.util.callback.Condition
        public boolean test(Pair<ServiceItem, ServiceAccount> value) {
            if (value == null) {
                return false;
            }
            return this.predicate.test(value.second);
        }
    }
}
