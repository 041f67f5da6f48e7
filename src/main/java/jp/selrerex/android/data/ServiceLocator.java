/*
 * Maps data-layer interfaces to implementation classes and builds those implementations through a
 * Guice injector, so callers ask for an interface and get a ready object. The static table is
 * built once at class load and made read-only. Each ServiceLocator holds either that table or a
 * map passed in, plus its own injector configured by HttpDataAccessModule, which provides
 * HttpRequester and XmlPullParser. getInstance is the single lookup path: it finds the class in
 * the table, then asks the injector to construct it.
 */
package jp.selrerex.android.data;

import android.app.Application;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.account.AccountApiClient;
import jp.selrerex.common.data.account.AccountService;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.data.address2.AddressServiceImpl;
import jp.selrerex.common.data.auth.AuthApi;
import jp.selrerex.common.data.auth.AuthApiImpl;
import jp.selrerex.common.data.auth.Authenticator;
import jp.selrerex.common.data.auth.AuthenticatorImpl;
import jp.selrerex.common.data.auth2.SecureMatrixAuthClient;
import jp.selrerex.common.data.auth2.SecureMatrixAuthService;
import jp.selrerex.common.data.businesschat.BusinessChatApi;
import jp.selrerex.common.data.businesschat.BusinessChatClient;
import jp.selrerex.common.data.ac.CallHistoryApi;
import jp.selrerex.common.data.ac.XmlCallHistoryService;
import jp.selrerex.common.data.card.CardApiImpl;
import jp.selrerex.common.data.card.CardService;
import jp.selrerex.common.data.config.ConfigApi;
import jp.selrerex.common.data.config.ConfigClient;
import jp.selrerex.common.data.convert.FileConverter;
import jp.selrerex.common.data.convert.FileConverterImpl;
import jp.selrerex.common.data.fileedit.FileEditClient;
import jp.selrerex.common.data.fileedit.FileEditService;
import jp.selrerex.common.data.form.CrmClient;
import jp.selrerex.common.data.form.CrmService;
import jp.selrerex.common.data.home.HomeService;
import jp.selrerex.common.data.home.HomeServiceImpl;
import jp.selrerex.common.data.launchapp.LaunchAppApi;
import jp.selrerex.common.data.launchapp.LaunchAppClient;
import jp.selrerex.common.data.mail.DraftMailClient;
import jp.selrerex.common.data.mail.ExchangeClient;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.ImapMailApi;
import jp.selrerex.common.data.mail.ImapMailClient;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailServiceImpl2;
import jp.selrerex.common.data.mail.NewMailAction;
import jp.selrerex.common.data.mail.NotesMailService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopActions;
import jp.selrerex.common.data.mail.PopMailService;
import jp.selrerex.common.data.mail.SvgtMailConstants;
import jp.selrerex.common.data.mail.SvgtMailService;
import jp.selrerex.common.data.memo.MemoClient;
import jp.selrerex.common.data.memo.MemoService;
import jp.selrerex.common.data.mss.MssRepository;
import jp.selrerex.common.data.mss.MssService;
import jp.selrerex.common.data.notification.NotificationApi;
import jp.selrerex.common.data.notification.NotificationApiClient;
import jp.selrerex.common.data.passlogic.PassLogicApi;
import jp.selrerex.common.data.passlogic.PassLogicClient;
import jp.selrerex.common.data.passlogic.PassLogicEnterpriseApi;
import jp.selrerex.common.data.passlogic.PassLogicEnterpriseClient;
import jp.selrerex.common.data.preference.PreferenceClient;
import jp.selrerex.common.data.preference.PreferenceService;
import jp.selrerex.common.data.resource.ResourceLoader;
import jp.selrerex.common.data.resource.ResourceService;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule.ScheduleApi2;
import jp.selrerex.common.data.schedule2.RabbitClient;
import jp.selrerex.common.data.schedule2.RabbitService;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceApi2;
import jp.selrerex.common.data.service2.AnnounceApi;
import jp.selrerex.common.data.service2.AnnounceImpl;
import jp.selrerex.common.data.service3.UrlAccessControlApi;
import jp.selrerex.common.data.service3.UrlAccessControlClient;
import jp.selrerex.common.data.service3.WebService;
import jp.selrerex.common.data.service3.WebServiceImpl;
import jp.selrerex.common.data.task.TaskService;
import jp.selrerex.common.data.task.TaskServiceImpl;
import jp.selrerex.common.data.terminal.TerminalApi;
import jp.selrerex.common.data.terminal.TerminalApiClient;
import jp.selrerex.common.data.updateapk.ApkSource;
import jp.selrerex.common.data.updateapk.XmlApkSource;

/**
 * a facade class for data layer Inversion of Control
 * 
 */
public class ServiceLocator {
    /**
     * The default table of interfaces to implementations, filled in the static block and wrapped
     * as unmodifiable. Keys are the types callers request; values are the classes the injector
     * constructs.
     */
    private static final Map<Class<?>, Class<?>> sMap;
    /**
     * The table this instance resolves with. It is the map given to the constructor, not a copy,
     * so later changes to a caller-owned map are seen here.
     */
    private final Map<Class<?>, Class<?>> mMap;
    /**
     * Built once per ServiceLocator, so separate locators never share an injector.
     */
    private final Injector mInjector;

    static {
        // A HashMap keeps one implementation per key, so a second put for the same interface would
        // replace the first.
        Map<Class<?>, Class<?>> tmpMap = new HashMap<Class<?>, Class<?>>();
        tmpMap.put(AuthApi.class, AuthApiImpl.class);
        tmpMap.put(Authenticator.class, AuthenticatorImpl.class);
        tmpMap.put(AccountService.class, AccountApiClient.class);
        tmpMap.put(ServiceApi.class, ServiceApi2.class);
        tmpMap.put(PreferenceService.class, PreferenceClient.class);
        tmpMap.put(NewMailAction.class, MailServiceImpl2.class);
        tmpMap.put(MailApi.class, DraftMailClient.class);
        tmpMap.put(ExchangeService.class, ExchangeClient.class);
        tmpMap.put(ImapMailApi.class, ImapMailClient.class);
        tmpMap.put(NotesService.class, NotesMailService.class);
        tmpMap.put(PopActions.class, PopMailService.class);
        tmpMap.put(SvgtMailConstants.class, SvgtMailService.class);
        tmpMap.put(CardService.class, CardApiImpl.class);
        tmpMap.put(CrmService.class, CrmClient.class);
        tmpMap.put(MssService.class, MssRepository.class);
        tmpMap.put(WebService.class, WebServiceImpl.class);
        tmpMap.put(RabbitService.class, RabbitClient.class);
        tmpMap.put(PassLogicApi.class, PassLogicClient.class);
        tmpMap.put(PassLogicEnterpriseApi.class, PassLogicEnterpriseClient.class);
        tmpMap.put(SecureMatrixAuthService.class, SecureMatrixAuthClient.class);
        tmpMap.put(jp.selrerex.common.data.filemanager.FileManager.class, jp.selrerex.common.data.filemanager.FileManagerClient.class);
        tmpMap.put(ConfigApi.class, ConfigClient.class);
        tmpMap.put(ScheduleApi.class, ScheduleApi2.class);
        tmpMap.put(TerminalApi.class, TerminalApiClient.class);
        tmpMap.put(FileConverter.class, FileConverterImpl.class);
        tmpMap.put(FileEditService.class, FileEditClient.class);
        tmpMap.put(CallHistoryApi.class, XmlCallHistoryService.class); // 通話履歴
        tmpMap.put(ResourceService.class, ResourceLoader.class);
        tmpMap.put(AddressService.class, AddressServiceImpl.class); // アドレスブック
        tmpMap.put(ApkSource.class, XmlApkSource.class);
        tmpMap.put(BusinessChatApi.class, BusinessChatClient.class); // 統合チャット
        tmpMap.put(NotificationApi.class, NotificationApiClient.class);
        tmpMap.put(LaunchAppApi.class, LaunchAppClient.class);
        tmpMap.put(AnnounceApi.class, AnnounceImpl.class); // お知らせ一覧
        tmpMap.put(HomeService.class, HomeServiceImpl.class); // ホーム画面
        tmpMap.put(jp.selrerex.common.data.badge.BadgeCountService.class, jp.selrerex.common.data.badge.BadgeCountClient.class); // バッジ件数
        tmpMap.put(UrlAccessControlApi.class, UrlAccessControlClient.class); // 外部アプリ連携 (URL Access Control)
        tmpMap.put(TaskService.class, TaskServiceImpl.class); // タスク
        tmpMap.put(MemoService.class, MemoClient.class); // メモ

        // クラスが存在する場合のみ登録する
        try {
            // Both names are resolved before put runs, so the entry is added only when both
            // classes load. A ClassNotFoundException for either is reported through PerfTimer.err,
            // and the rest of the table is still used.
            tmpMap.put(Class.forName("jp.selrerex.common.b.a.a.a"), Class
                    .forName("jp.selrerex.common.b.a.a.b"));
        }
        catch (ClassNotFoundException e) {
            PerfTimer.err(e);
        }

        // Wrapped read-only so that callers of getMap, and every locator using the default, cannot
        // change the shared table.
        sMap = Collections.unmodifiableMap(tmpMap);
    }
    
    /**
     * 短縮コンストラクタ
     * @param application
     * @param encoding
     * @param contextUri
     * @param useragent
     */
    public ServiceLocator(Application application, String encoding, String version, String contextUri,
            String useragent, boolean mcforgwMode, String serverVersion) {
        // Delegates to the full constructor with the shared static table.
        this(application, encoding, version, contextUri, useragent, mcforgwMode, serverVersion, sMap);
    }
    
    /**
     * フルコンストラクタ
     * @param application
     * @param contextUri
     * @param version
     * @param useragent
     * @param encoding
     * @param map
     */
    public ServiceLocator(Application application, String encoding, String version, String contextUri,
            String useragent, boolean mcforgwMode, String serverVersion, Map<Class<?>, Class<?>> map) {
        // Argument order differs between the two signatures: contextUri is fourth here but second
        // in HttpDataAccessModule, and encoding moves from second to fifth.
        Module m = new HttpDataAccessModule(application, contextUri, version, useragent, encoding, mcforgwMode, serverVersion);
        mInjector = Guice.createInjector(m);
        mMap = map;
    }

    /**
     * Lets subclasses start from the default table, for example by copying it into a new map with
     * overrides and passing that to the full constructor.
     */
    protected static Map<Class<?>, Class<?>> getMap() {
    	return sMap;
    }
    
    /**
     * @param gatewayServiceClass
     *            interface registered in the map
     * @return instance for gatewayServiceClass
     */
    @SuppressWarnings("unchecked")
    public <T> T getInstance(Class<T> gatewayServiceClass) {
        // Looks up the exact class given, so only registered keys resolve. The injector then
        // constructs the mapped implementation with whatever dependencies it declares, such as
        // those the module provides.
        Class<?> implClass = mMap.get(gatewayServiceClass);
        return (T) mInjector.getInstance(implClass);
    }
}
