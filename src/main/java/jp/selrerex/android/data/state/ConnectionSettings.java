/*
 * Holds one server's connection settings as a Serializable bean. connectType picks the mode: "2"
 * means the new proxy implementation, and "1" or null means the reverse proxy. setHostUrl also
 * parses the host URL into a ProxySettingInfo, which getHomeUrlForNewProxy and the new-proxy
 * validation read. setHostUrl must therefore run before those calls, or the field is still null
 * when they use it.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.android.ui.util.ProxySettingInfo;

public class ConnectionSettings implements Serializable {

	private static final long serialVersionUID = 1L;
	
    private String homeUrl;
    private String hostUrl;
    private String userId;
    private String password;
    private String directView;
    private String connectType;
    private String useSfSafariView;

    private ProxySettingInfo proxySettingInfo;

    private int mTargetProviderNo;
	public String getConnectType() {
		return connectType;
	}
	public String getHomeUrlForNewProxy() {
		return getBaseUrlForNewProxy() + "proxyhome";
	}

    public String getHomeUtl() {
        return homeUrl;
    }

    public String getHostUrl() {
        return hostUrl;
    }
 
    public String getPassword() {
        return password;
    }

    private String getBaseUrlForNewProxy() {
        return "https://" + proxySettingInfo.getHomeHost() + "/";
    }

	public ProxySettingInfo getProxySettingInfo() {
		return proxySettingInfo;
	}

    public String getUserId() {
        return userId;
    }

	public int getmTargetProviderNo() {
		return mTargetProviderNo;
	}

	/**
	 * Only the exact string "1" counts as true, and null or any other value gives false;
	 * useSFSafariView follows the same rule.
	 */
	public boolean isDirectView() {
		if (directView == null) {return false;}
		return directView.equals("1");
	}
	
	/**
	 * Outside new-proxy mode the home URL is not checked, so even a null homeUrl passes.
	 */
	private boolean isValidHomeUrl() {
		if (useNewProxyImpl()) {
			return isValidUrl(homeUrl);
		}else {
			return true;
		}
	}

	private boolean isValidhostUrl() {
		if (useNewProxyImpl()) {
			return proxySettingInfo.isValidProxyInfo();
		}else {
			return isValidUrl(hostUrl);
		}
	}
	
	private boolean isValidUrl(String checkingUrl) {
		if (checkingUrl == null) {
			return false;			
		}
		if (checkingUrl.startsWith("https://") == true || checkingUrl.startsWith("http://") == true) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * Both checks must pass; which rule each applies depends on connectType at the time of the
	 * call.
	 */
	public boolean isValidSetting() {
		return isValidHomeUrl() && isValidhostUrl();
	}

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

	public void setDirectView(String directView) {
		this.directView = directView;
	}

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
		// Rebuilt on every call, so the proxy info always reflects the latest host URL rather than
		// an earlier one.
		ProxySettingInfo proxySettingInfo = new ProxySettingInfo(8080);
		proxySettingInfo.parse(this.hostUrl);
		this.proxySettingInfo = proxySettingInfo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

	public void setUseSfSafariView(String useSfSafariView) {
		this.useSfSafariView = useSfSafariView;
	}

	public void setUserId(String userId) {
        this.userId = userId;
    }

	public void setmTargetProviderNo(int mTargetProviderNo) {
		this.mTargetProviderNo = mTargetProviderNo;
	}

	public boolean useNewProxyImpl() {
		if ("2".equals(this.connectType)) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * A value such as "3" makes both this and useNewProxyImpl return false.
	 */
	public boolean useReverseProxy() {
		if ("1".equals(this.connectType) || this.connectType == null) {
			return true;
		}else {
			return false;
		}
	}
	
	public boolean useSFSafariView() {
		if (useSfSafariView == null) {return false;}
		return useSfSafariView.equals("1");
	}

}
