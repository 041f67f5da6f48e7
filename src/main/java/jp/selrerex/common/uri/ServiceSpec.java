/*
 * Describes one service reached through a URI: its URL type, which service items and accounts
 * qualify, which activity opens, and how the URI becomes a config. DialerServiceSpec implements it
 * for telephone URIs.
 */
package jp.selrerex.common.uri;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.SchemeUrls;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.callback.Condition;

public interface ServiceSpec {
    public SchemeUrls.UrlType getType();
    public Condition<ServiceItem> getServiceFilter();
    public SelrerexApplication.ActivityDestination getDestination();
    
    /**
     * URI設定生成コンバーターを返します。
     * @return URI設定生成コンバーター
     */
    public ConfigConverter getUriConverter();

    public Condition<ServiceAccount> getAccountFilter();
}
