/*
 * DialerServiceSpec implements this and returns null for URIs it doesn't recognize.
 */
package jp.selrerex.common.uri;

import jp.selrerex.android.config.BaseConfig;

/**
 * URIを設定へ変換します。
 */
public interface ConfigConverter {
    public BaseConfig apply(String url);
}
