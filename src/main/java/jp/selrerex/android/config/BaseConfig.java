/*
 * Base for screen settings passed between components in Intent extras, carrying an optional
 * provider number that subclasses read and write along with their own extras.
 */
package jp.selrerex.android.config;

import android.content.Intent;

public abstract class BaseConfig {
	public static final String PROVIDER_NO_KEY = "base:providerNo";
	
	protected Integer providerNo;
	
	BaseConfig(){}
	
	BaseConfig(Intent intent) {
		// The cast fails if the extra exists but is not an Integer; when it is absent, providerNo
		// stays null.
		providerNo = (Integer)intent.getSerializableExtra(PROVIDER_NO_KEY);
	}
	
	public Integer getProviderNo() {
		return providerNo;
	}
	
	public final void setProviderNo(Integer providerNo) {
		this.providerNo = providerNo;
	}
	
	public void writeTo(Intent intent) {
		// A null number writes no extra, so reading it back yields null again.
		if(providerNo != null) {
			intent.putExtra(PROVIDER_NO_KEY, providerNo);
		}
	}
}
