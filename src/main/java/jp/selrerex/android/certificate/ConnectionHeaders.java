/*
 * Adds the connection-type header to an outgoing request, as a header map, an HttpRequester or an
 * HttpRequest, using the network kind found by NetworkStateDetector. The header value is only ever
 * wifi or WWAN. The map variant also remembers the last detected state in a static field, so
 * callers can tell whether the network kind changed since the previous call.
 */
package jp.selrerex.android.certificate;

import android.content.Context;

import java.util.Map;

import jp.selrerex.common.data.HttpRequester;

import org.apache.http.HttpRequest;

public class ConnectionHeaders {
	public static final String PACKET_AGGREGATION_HEADER_NAME = "X-MC-connectionType";

	/**
	 * Shared by every caller of the map variant of setExtraHeaderIfNeed and updated on each call
	 * to it; starts as null, so the first call always differs unless detection also returns null.
	 */
	private static NetworkState lastState = null;

	public static void setExtraHeader(Map<String, String> headers, NetworkState state){
		// Anything other than WWAN, including UNKNOWN and a null state, is sent as WIFI.
		NetworkState value = (state == NetworkState.WWAN) ? NetworkState.WWAN : NetworkState.WIFI;
		headers.put(PACKET_AGGREGATION_HEADER_NAME, value.getState());
	}
	public static void setExtraHeader(HttpRequester req, NetworkState state){
		NetworkState value = (state == NetworkState.WWAN) ? NetworkState.WWAN : NetworkState.WIFI;
		req.setRequestHeader(PACKET_AGGREGATION_HEADER_NAME, value.getState());
	}
	public static void setExtraHeader(HttpRequest req, NetworkState state){
		NetworkState value = (state == NetworkState.WWAN) ? NetworkState.WWAN : NetworkState.WIFI;
		req.setHeader(PACKET_AGGREGATION_HEADER_NAME, value.getState());
	}
	public static void setExtraHeaderIfNeed(HttpRequester req, Context context){
		setExtraHeader(req,new NetworkStateDetector().getCurrentNetworkState(context));
	}
	public static void setExtraHeaderIfNeed(HttpRequest req, Context context){
		setExtraHeader(req,new NetworkStateDetector().getCurrentNetworkState(context));
	}
	/**
	 * Returns true when the detected state differs from the one seen on the previous call or force
	 * is set. For example, with WIFI then WIFI, the second call returns false; with WIFI then
	 * WWAN, it returns true.
	 */
	public static boolean setExtraHeaderIfNeed(Map<String,String> headers, Context context, boolean force){
		NetworkState current = new NetworkStateDetector().getCurrentNetworkState(context);
		boolean isChanged = current != lastState || force == true;
		// Stored before the header is written, so the next call compares against this detection
		// even if force was set.
		lastState = current;

		setExtraHeader(headers,current);
		return isChanged;
	}
}
