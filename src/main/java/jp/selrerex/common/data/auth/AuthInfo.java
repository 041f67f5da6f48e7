/*
 * Mutable holder for one login's data: login ID, password, auth key, session ID, redirect URL,
 * service and account lists, and whether to use the secure browser. The fields are
 * package-private, so classes in this package can read or write them directly as well as through
 * the accessors.
 */
package jp.selrerex.common.data.auth;

import java.util.List;

import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

public class AuthInfo {
    String loginId;
    /**
     * Starts as the literal "password" rather than null, so getPassword returns that text until
     * setPassword is called.
     */
    String password = "password";
    String authKey;
    String authSessionId;

    String redirectUrl;

    List<ServiceAccount> accountList;
    List<ServiceItem> serviceItemList;

    /**
     * False by default; its getter is named useSecureBrowser() rather than following the isX
     * pattern.
     */
    boolean useSecureBrowser = false;

    /**
     * Returns the stored list reference, or null if setAccountList was never called.
     */
    public List<ServiceAccount> getAccountList() {
        return accountList;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getAuthSessionId() {
        return authSessionId;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getPassword() {
        return password;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public List<ServiceItem> getServiceItemList() {
        return serviceItemList;
    }

    public void setAccountList(List<ServiceAccount> accountList) {
        this.accountList = accountList;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public void setAuthSessionId(String authSessionId) {
        this.authSessionId = authSessionId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setServiceItemList(List<ServiceItem> serviceItemList) {
        this.serviceItemList = serviceItemList;
    }

    public void setUseSecureBrowser(boolean useSecureBrowser) {
        this.useSecureBrowser = useSecureBrowser;
    }

    public boolean useSecureBrowser() {
        return useSecureBrowser;
    }

}
