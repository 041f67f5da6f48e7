/*
 * Holds the URL and the user id/password pair for one push WebSocket connection. equals compares
 * all three fields through ObjectUtil.equals, and valid requires all three to be non-empty
 * according to StringUtil.isEmpty.
 */
package jp.selrerex.android.ui.util;

import jp.selrerex.common.util.ObjectUtil;
import jp.selrerex.common.util.StringUtil;

/**
 * 接続情報
 */
public class ConnectInfo
{
    public String id;
    public String url;
    public String password;

    public ConnectInfo() {
    }

    /**
     * This overloads Object.equals instead of overriding it, so only calls whose argument is
     * statically typed as ConnectInfo reach it. Comparison stops at the first field that differs,
     * checking url, then id, then password.
     */
    public boolean equals(ConnectInfo other) {
        if (other == null) {
            return false;
        }
        boolean ret;
        ret = ObjectUtil.equals(this.url, other.url);
        if (ret) {
            ret = ObjectUtil.equals(this.id, other.id);
        }
        if (ret) {
            ret = ObjectUtil.equals(this.password, other.password);
        }
        return ret;
    }

    public String toString() {
        return "ConnectInfo{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", password='" + password + '\'' +
                '}';
    }

    /**
     * PushWebSocketClient.connect calls this and will not schedule a connection unless it returns
     * true.
     */
    public boolean valid() {
        if (StringUtil.isEmpty(this.url)) {
            return false;
        }
        if (StringUtil.isEmpty(this.id)) {
            return false;
        }
        if (StringUtil.isEmpty(this.password)) {
            return false;
        }
        return true;
    }
}
