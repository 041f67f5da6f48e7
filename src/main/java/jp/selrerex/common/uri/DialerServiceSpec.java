/*
 * Supplies the telephone spec for URI handling: the TEL URL type, the dialer activity as
 * destination, a service filter built from "UnifiedCom.do", an account filter, and a converter
 * from URI to DialerConfig. The static block creates all five once, and the getters return them,
 * so every instance shares them.
 */
package jp.selrerex.common.uri;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import jp.selrerex.android.config.DialerConfig;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.helper.action.UcServiceAccount;
import jp.selrerex.android.ui.helper.action.UcServiceUtil;
import jp.selrerex.android.ui.util.SchemeUrls;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.callback.Condition;

public class DialerServiceSpec implements ServiceSpec {
    /** パスとして使用を期待するTELを小文字のリテラルとして表現します。 */
    private static final String PATH_TEL = "tel";
    /** パスとして使用を期待するUCを小文字のリテラルとして表現します。 */
    private static final String PATH_UC = "uc";
    /** パスとして使用を期待するUC History部分を小文字のリテラルとして表現します。 */
    private static final String PATH_HISTORY = "history";
    /** パスとして使用を期待するUC Address部分を小文字のリテラルとして表現します。 */
    private static final String PATH_ADDRESS = "address";
    /** パラメータとして電話番号を小文字のリテラルとして表現します。 */
    private static final String TEL_KEY_DIAL_NO = "no";

    private static final SchemeUrls.UrlType type = SchemeUrls.UrlType.TEL;

    private static final Condition<ServiceItem> serviceFilter;

    private static final SelrerexApplication.ActivityDestination destination;

    private static final ConfigConverter configConverter;
    
    private static final Condition<ServiceAccount> accountFilter;

    static {
        serviceFilter = ServiceFilters.createUriFilter("UnifiedCom.do");
        destination = SelrerexApplication.ActivityDestination.DIALER_ACTIVITY;
        configConverter = new ConfigConverter() {
            @Override
            public DialerConfig apply(String in) {
                return createConfigFromApplicationScheme(in);
            }
        };
        
        // アカウントは電話機能が有効にされてないサービスを除外する。
        accountFilter = new Condition<ServiceAccount>() {
            @Override
            public boolean test(ServiceAccount in) {
                // Keeps an account only if at least one phone entry in its UC account list is
                // switched on. A null or empty phone list rejects it.
                UcServiceAccount uc = UcServiceUtil.getUCServiceAccountList(in);
                List<UcServiceAccount.UCServiceAccountMail> phones = uc.getPhone();
                if (phones == null) return false;
                
                for (UcServiceAccount.UCServiceAccountMail ucPhone : phones) {
                    if (ucPhone.isOnoff()) return true;
                }
                return false;
            }
        };
    }

    /**
     * URI設定生成コンバーターを返します。
     * @return URI設定生成コンバーター
     */
    @Override
    public ConfigConverter getUriConverter() {
        return configConverter;
    }

    /**
     * 電話用アプリケーションスキーム(TEL)から構成を取得します．
     * @param telUri TEL用Application Schemeです．
     * @return Application Schemeから取得された構成、もし取得不可な場合はnullです。
     */
    private static DialerConfig createConfigFromApplicationScheme(String telUri) {
        // dialNo stays null when there is no query or no "no" key. Keys come lowercased, so
        // "NO=123" also matches, and a null number is still passed on.
        String dialNo = null;
        Map<String, String> paramMap = UriHelper.toParameterMap(telUri);
        if (paramMap != null && paramMap.size() > 0) {
            dialNo = paramMap.get(TEL_KEY_DIAL_NO);
        }
        DialerConfig.DispatchType dialerDispatchType = getDialerDispatchType(telUri);
        // An unrecognized path gives null for the whole config, even when a number was found.
        if (dialerDispatchType == null) return null;
        return DialerConfig.createConfigWithUncheckedPresetDialNumber(dialNo, dialerDispatchType);
    }

    /**
     * 電話発着信アプリケーションへ引き渡された際のタイプを調べて返します。
     * @param uri 電話関連のアプリケーションスキーム。
     * @return 電話関連の表示UI。判定できない場合はnullです。
     */
    public static DialerConfig.DispatchType getDialerDispatchType(String uri) {
        if (StringUtil.isEmpty(uri)) return null;
        String rawSsp = UriHelper.getRawSchemeSpecificPart(uri);
        // Only the scheme-specific part is examined, never the scheme. An opaque URI such as
        // "tel:123" has part "123", which lacks the leading "//", so the result is null.
        if (StringUtil.isEmpty(rawSsp) || !rawSsp.startsWith("//")) return null;
        String pathLevels = rawSsp.replaceFirst("//", "").toLowerCase();
        DialerConfig.DispatchType dispatchType = null;
        // The "uc" prefix is tested first, so any path starting with "uc" is handled here and
        // never reaches the "tel" test.
        if (pathLevels.startsWith(PATH_UC)) {
            // Splitting on "/" or "?" isolates the second segment. "uc/history?a=1" gives [uc,
            // history, a=1], so pathLevels becomes "history" and the type is CALL_HISTORY. A bare
            // "uc" stays "uc" and matches nothing, giving null.
            String[] pathAndQuery = Pattern.compile("[/?]").split(pathLevels, 0);
            if (pathAndQuery.length > 1) pathLevels = pathAndQuery[1];
            if (pathLevels.equals(PATH_HISTORY)) {
                dispatchType = DialerConfig.DispatchType.CALL_HISTORY;
            } else if (pathLevels.equals(PATH_ADDRESS)) {
                dispatchType = DialerConfig.DispatchType.ADDRESS;
            }
        } else if (pathLevels.startsWith(PATH_TEL)) {
            // Any path starting with "tel", such as "tel?no=123", selects the plain dialer,
            // whatever follows.
            dispatchType = DialerConfig.DispatchType.DIALER;
        }
        return dispatchType;
    }

    @Override
    public SchemeUrls.UrlType getType() {
        return type;
    }

    @Override
    public SelrerexApplication.ActivityDestination getDestination() {
        return destination;
    }

    @Override
    public Condition<ServiceItem> getServiceFilter() {
        return serviceFilter;
    }

    @Override
    public Condition<ServiceAccount> getAccountFilter() {
        return accountFilter;
    }
}
