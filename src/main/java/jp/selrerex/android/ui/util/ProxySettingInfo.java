package jp.selrerex.android.ui.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProxySettingInfo {

    /*
     * 正規表現
     */
    private static final String PROXYSETTINGREGEXP = "(?:((?:http.?://.*?)|(?:(?!http.?://).+?))(?:/|$))";

    private static String TAG = "ProxySettingInfo";

    // webviewに対するproxy接続先
    String webviewproxyHost = null;
    /**
     * -1 means no port has been derived yet; parse sets it only when it finds one, two or three
     * entries.
     */
    int webviewproxyPort = -1;

    // ローカルproxyのポート
    int localproxyport = 8080;
    // サーバーproxy(http)
    String serverproxyHttp = null;
    // サーバーproxy(https)
    String serverproxyHttps = null;

    String mHomeHost; //システムで設定されたほうのproxy接続先を示す(ex.https://サーバ名:443/)。

    String serviceUrl = null;

    boolean validSettinfForLocalProxy = false; //====(ローカルproxy)proxy設定情報として正しいものか(サーバproxy2つ分の設定)
    boolean validSettinfForChainedProxy = false; //=====サーバproxyが1つのみの設定かどうか

    /**
     * The port passed in replaces the 8080 field default and becomes the WebView port in
     * local-proxy mode.
     */
    public ProxySettingInfo(int localproxyport) {
        this.localproxyport = localproxyport;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public boolean isValidProxyInfo() {
        return isValidSettinfForChainedProxy() || isValidSettinfForLocalProxy();
    }

    public boolean isValidSettinfForChainedProxy() {
        return validSettinfForChainedProxy;
    }

    public boolean isValidSettinfForLocalProxy() {
        return validSettinfForLocalProxy;
    }

    public String getWebviewproxyHost() {
        return webviewproxyHost;
    }

    public int getWebviewproxyPort() {
        return webviewproxyPort;
    }

    public String getServerproxyHttp() {
        return serverproxyHttp;
    }

    public String getServerproxyHttps() {
        return serverproxyHttps;
    }

    public String getHomeHost() {
        return mHomeHost;
    }

    /**
     * Trims surrounding spaces; a null value is stored as null.
     */
    private void setHomeHost(String host) {
        mHomeHost = host;
        if (mHomeHost != null) {
            mHomeHost = mHomeHost.trim();
        }
    }

    public void parse(String settInfStr) {
        if (settInfStr == null) {
            return;
        }
        boolean isOneProxy = false;
        boolean isTwoProxy = false;
        boolean isThreeProxy = false;

        List<String> parseResult = parseProxySettingInfo(settInfStr);

        isOneProxy = parseResult.size() == 1;
        isTwoProxy = parseResult.size() == 2;
        isThreeProxy = parseResult.size() == 3;

        if (isOneProxy) {
            // オフライン時など,サーバproxyが１つのみの場合
            //初期化 webviewproxyHost , webviewproxyPortにシステム設定時のproxy接続先を登録する
            initNonUseLocalProxy(parseResult);
            //バックグラウンド通信時のネットワーク接続先を控える
            setHomeHost(settInfStr);
            //サービスURLを控える
            serviceUrl = getHomeHost();
            //サーバプロキシはひとつのみの設定
            validSettinfForChainedProxy = true;
        } else if (isTwoProxy) {
            // loalproxyあり サーバproxyが2つの場合
            // サービスURLを設定するため、ローカルproxyがサポートするhttpsを接続先として控える
            initUseLocalProxy(parseResult);

            // The home host is set before the completeness check, so it keeps its value even when
            // parse returns without setting the valid flag.
            setHomeHost(serverproxyHttps);
            // 設定がそろっているかチェック
            if (isValidBoth(serverproxyHttp, serverproxyHttps)) {
                validSettinfForLocalProxy = true;
                serviceUrl = serverproxyHttp + "/" + serverproxyHttps;
            } else {
                return;
            }
        } else if (isThreeProxy) {
            // (通常時)proxy設定3つ(ローカルproxy/サーバproxy2つ)
            initUseLocalProxy(parseResult);
            // loalproxyなし(サーバproxy1つのみサポートの場合)
            if (!ProxyPropertiesManager.isSessionImplLocalProxySupported()) {
                // サービスURL用(chainedproxyの場合)
                setHomeHost(parseResult.get(0));
                // Whatever ProxyPropertiesManager.isSessionImplLocalProxySupported() returns
                // decides whether the first entry becomes the home host and service URL. Here,
                // only the first entry is checked for emptiness.
                if (isValid(getHomeHost())) {
                    validSettinfForChainedProxy = true;
                }
                // The service URL is set even when the first entry is empty, in which case the
                // chained flag stays false.
                serviceUrl = getHomeHost();
            } else {
                // loalproxyあり
                // サービスURL用及びOS側からみせるproxy接続情報用
                setHomeHost(serverproxyHttps);
                // 設定がそろっているかチェック
                if (isValidBoth(serverproxyHttp, serverproxyHttps)) {
                    validSettinfForLocalProxy = true;
                    serviceUrl = serverproxyHttp + "/" + serverproxyHttps;
                } else {
                    return;
                }
            }
        } else {
            // Zero entries, or more than three, leave every field as it was, so both validity
            // flags stay false on a fresh object.
            return;
        }
    }

    /**
     * 非ローカルプロキシサポートの場合のwebviewに対する接続先を設定
     *
     * @param parseResult
     */
    private void initNonUseLocalProxy(List<String> parseResult) {
        Log.v(TAG, "initNonUseLocalProxy:proxies[0]:" + parseResult.get(0));
        initWebviewProxyInfo(parseResult.get(0));
    }

    /**
     * ローカルプロキシサポートの場合の情報を設定
     *
     * @param parseResult
     */
    private void initUseLocalProxy(List<String> parseResult) {
        // Webviewに対する接続先
        webviewproxyHost = "127.0.0.1"; // ローカルproxyを接続先とする
        // When no port was given to the constructor, this uses localproxyport, whose default is
        // 8080.
        webviewproxyPort = localproxyport;
        // With three entries, entry 0 is skipped here; the HTTP and HTTPS server proxies are
        // always the last two entries.
        if (parseResult.size() == 2) {
            serverproxyHttp = parseResult.get(0);
            serverproxyHttps = parseResult.get(1);
        } else if (parseResult.size() == 3) {
            serverproxyHttp = parseResult.get(1);
            serverproxyHttps = parseResult.get(2);
        }
        if (serverproxyHttp != null) {
            serverproxyHttp = serverproxyHttp.trim();
        }
        if (serverproxyHttps != null) {
            serverproxyHttps = serverproxyHttps.trim();
        }
    }

    /**
     * Webviewの接続先情報を記憶 (ロアルプロキシを通さない場合)
     *
     * @param proxytry
     */
    private void initWebviewProxyInfo(String proxytry) {
        String hostPort = removeScheme(proxytry);
        webviewproxyHost = getHostUrlHostName(hostPort);
        webviewproxyPort = getHostUrlPort(hostPort, 80);
    }

    /**
     * @param @param  inputStr 入力文字列
     * @return List<String>
     * @Description: 文字列を"/"区切り(スキーム部の"//"は除く)でproxy設定ごとに分割して戻す
     */
    private static List<String> parseProxySettingInfo(String inputStr) {
        // The list holds group 1 of each successive match, in input order.
        List<String> parseResult = findMatchCollection(inputStr, PROXYSETTINGREGEXP, 0);
        return parseResult;
    }

    /**
     * 入力文字列から正規表現に合致する部分を抜き出して戻す
     *
     * @param input
     * @param matchStr
     * @param options
     * @return List<String>
     */
    private static List<String> findMatchCollection(String input, String matchStr, int options) {

        Pattern regex = Pattern.compile(matchStr, options);
        return internalfindMatchCollection(regex.matcher(input));
    }

    private static List<String> internalfindMatchCollection(Matcher match) {
        List<String> result = new ArrayList<String>();

        while (match.find()) {
            final String matchedResult = match.group(1);
            result.add(matchedResult);
        }
        return result;
    }

    /**
     * urlからスキーム部分を切り取って(もしくは最初からなければそのまま)戻す
     *
     * @param url
     * @return String
     */
    private static String removeScheme(String url) {
        int delimIndex = url.indexOf("://");
        if (delimIndex == -1) {
            //　スキーム省略形　と想定
            return url;
        }

        return url.substring(delimIndex + 3);
    }

    /**
     * @param @param proxyUrl
     * @param @return
     * @return int
     * @Description: urlの設定からポート取得
     */
    private static int getHostSettingPort(String proxyUrl, int defaultPort) {
        if (proxyUrl == null) {
            return defaultPort;
        }

        // httpsスキームの場合はデフォルトポートを443とする
        if (proxyUrl.startsWith("https://")) {
            defaultPort = 443;
        }

        // スキーム部を削除
        String url = removeScheme(proxyUrl);

        // ホスト名の次の部分をポートとして取得する
        String[] PortVal = url.split("[/:]");

        if (PortVal != null && 1 < PortVal.length) {
            try {
                return Integer.parseInt(PortVal[1]);
            } catch (NumberFormatException e) {
                return defaultPort;
            }
        } else {
            return defaultPort;
        }
    }

    /**
     * @param @param  proxyHostUrl
     * @param @return 設定値
     * @return String
     * @Descriptione: 設定文字列(hoge.com:port)からURLのホスト部分抜き取って戻す
     */
    private static String getHostUrlHostName(String proxyHostUrl) {
        if (proxyHostUrl == null) {
            return proxyHostUrl;
        }

        proxyHostUrl = proxyHostUrl.trim();
        // Takes the text before the first ":". For example, "srv:3128" gives "srv", and ":80"
        // gives "".
        String[] proxyUrlVal = proxyHostUrl.split(":");

        if (proxyUrlVal != null && 0 < proxyUrlVal.length) {
            return proxyUrlVal[0];
        } else {
            return proxyHostUrl;
        }
    }

    /**
     * @param @param  proxyHostUrl
     * @param @param  defaultport
     * @param @return
     * @return int
     * @Description: 設定文字列(hoge.com:port)からport抜き取って戻す
     */
    private static int getHostUrlPort(String proxyHostUrl, int defaultport) {
        if (proxyHostUrl == null) {
            return defaultport;
        }

        proxyHostUrl = proxyHostUrl.trim();
        // A non-numeric port, as in "srv:abc", falls back to defaultport.
        String[] proxyUrlVal = proxyHostUrl.split(":");

        if (proxyUrlVal != null && 1 < proxyUrlVal.length) {
            int result = -1;
            try {
                result = Integer.parseInt(proxyUrlVal[1]);
            } catch (Exception e) {
                result = defaultport;
            }
            return result;
        } else {
            return defaultport;
        }
    }

    /**
     * @param @param  proxyUrl2
     * @param @param  proxyUrl3
     * @param @return
     * @return boolean
     * @Description: 2種類のproxy設定値のportが同一かチェック
     */
    public static boolean isProxySamePort(String proxyUrl2, String proxyUrl3) {
        return getHostSettingPort(proxyUrl2, 80) == getHostSettingPort(proxyUrl3, 443);
    }

    /**
     * @param @param  value
     * @param @return
     * @return boolean
     * @Description: 文字列が空でないことのチェック
     */
    private boolean isValid(String value) {
        // Only null and "" count as invalid; a string of spaces passes.
        if (value == null || value.length() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * @param @param  value1
     * @param @param  value2
     * @param @return
     * @return boolean
     * @Description: 文字列が空でないことのチェック 2つとも
     */
    private boolean isValidBoth(String value1, String value2) {
        return isValid(value1) && isValid(value2);
    }
}
