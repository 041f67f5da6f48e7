/*
 * Browser screen settings, a URL plus shortcut, refresh-session and OAuth flags, carried through
 * Intent extras on top of the provider number. A missing provider number is reported as -1.
 */
package jp.selrerex.android.config;

import android.content.Intent;

public class WebConfig extends BaseConfig {
	private static final String SHORTCUT_KEY = "web:shortcut";
	private static final String URL_KEY = "web:URL";
	private static final String FINISHATREFRESHSESSION_KEY = "web:FinishAtRefreshSession";
	private static final String USE_OAUTH_MODE_KEY = "web:useOAuthMode";
	
	public final String url;
	public final boolean isShortcut;
	public final boolean finishAtRefreshSession;
	public final boolean useOAuthMode;
	
	public WebConfig(Intent intent) {
		super(intent);
		url = intent.getStringExtra(URL_KEY);
		// Each flag defaults to false when its extra is absent, which lets writeTo skip false
		// flags.
		isShortcut = intent.getBooleanExtra(SHORTCUT_KEY, false);
		finishAtRefreshSession = intent.getBooleanExtra(FINISHATREFRESHSESSION_KEY, false);
		useOAuthMode = intent.getBooleanExtra(USE_OAUTH_MODE_KEY, false);
	}
	
	public WebConfig(String url, Integer providerNo, boolean isShortcut, 
			boolean finishAtRefreshSession, boolean useOAuthMode) {
		this.providerNo = providerNo;
		this.url = url;
		this.isShortcut = isShortcut;
		this.finishAtRefreshSession = finishAtRefreshSession;
		this.useOAuthMode = useOAuthMode;
	}
	
	public static WebConfig readFrom(Intent intent) {
		return new WebConfig(intent);
	}
	
	public static int readProviderNoFromIntent(Intent intent) {
		// Absent extras give -1, the same value getProviderNo uses for a missing number.
		return intent.getIntExtra(PROVIDER_NO_KEY, NULL_PROVIDER_NO);
	}
	
	public void writeTo(Intent intent) {
		super.writeTo(intent);
		// The URL is written even when null, unlike the flags.
		intent.putExtra(URL_KEY, url);
		if(isShortcut){
			intent.putExtra(SHORTCUT_KEY, true);
		}
		if(finishAtRefreshSession){
			intent.putExtra(FINISHATREFRESHSESSION_KEY, true);
		}
		if(useOAuthMode){
			intent.putExtra(USE_OAUTH_MODE_KEY, true);
		}
	}
	
	private static final Integer NULL_PROVIDER_NO = -1;
	@Override
	public Integer getProviderNo() {
		Integer prdNo = super.getProviderNo();
		// Callers never get null here; a missing number becomes -1.
		return prdNo != null? prdNo : NULL_PROVIDER_NO;
	}
}
