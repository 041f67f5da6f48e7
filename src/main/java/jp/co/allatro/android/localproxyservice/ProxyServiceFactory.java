/*
 * Each call returns a new client from the httpproxyservice package's ProxyServiceClient.
 */
package jp.co.allatro.android.localproxyservice;

public class ProxyServiceFactory {

    public static ProxyServiceClient getProxyServiceClient() {
        return new jp.co.allatro.android.httpproxyservice.ProxyServiceClient();
    }
}
