/*
 * Connection kinds, each with the string that getState returns for use as a header value.
 */
package jp.selrerex.android.certificate;

public enum NetworkState {
	WIFI("wifi"), WWAN("WWAN") ,UNKNOWN("UNKNOWN");
	
	private String state;
	
	private NetworkState(String state){
		this.state = state;
	}
	
	public String getState(){
		return state;
	}
}
