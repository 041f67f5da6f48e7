/*
 * Works out whether the device's active connection is cellular (WWAN), other (WIFI) or
 * undetermined (UNKNOWN). Before Marshmallow it reads the active NetworkInfo type; from
 * Marshmallow on it reads the active network's NetworkCapabilities.
 */
package jp.selrerex.android.certificate;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkStateDetector {
    @TargetApi(Build.VERSION_CODES.M)
    NetworkState getStateFromNetworkCapability(NetworkCapabilities cap){
        // Only a cellular transport counts as WWAN; every other transport, such as wifi or
        // ethernet, is reported as WIFI.
        if (cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetworkState.WWAN;
        }
        return NetworkState.WIFI;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @SuppressLint("NewApi")
    NetworkState getStateFromNetworkCapadbility(ConnectivityManager manager) {
        return getStateFromNetworkCapability(
                manager.getNetworkCapabilities(manager.getActiveNetwork()));
    }

    /**
     * The mobile variants and WIMAX map to WWAN; any other legacy type number falls to WIFI.
     */
    NetworkState getStateFromNetworkInfoType(int type) {
        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
            case ConnectivityManager.TYPE_WIMAX:
                return NetworkState.WWAN;
            default:
                return NetworkState.WIFI;
        }
    }

    @SuppressLint("MissingPermission") // NetworkInfo にアクセスするには ACCESS_NETWORK_STATE パーミッションが必要だが無視
    NetworkState getStateFromNetworkInfoType(NetworkInfo ni) {
        // A missing or disconnected NetworkInfo gives UNKNOWN; the Marshmallow path has no such
        // check and yields UNKNOWN only through the caught exception.
        if (ni == null) {
            return NetworkState.UNKNOWN;
        }
        if (!ni.isConnected()) {
            return NetworkState.UNKNOWN;
        }
        return getStateFromNetworkInfoType(ni.getType());
    }

    NetworkState getStateFromNetworkInfoType(ConnectivityManager manager) {
        return getStateFromNetworkInfoType(manager.getActiveNetworkInfo());
    }

    /**
	 * ConnectivityManagerから現在の接続形態を取得する。
	 * Marshmallow以降ではNetworkCapabilityを使う。
	 */
    public NetworkState getCurrentNetworkState(Context context){
        // A null context returns null rather than UNKNOWN; ConnectionHeaders then sends it as
        // WIFI.
        if(context == null){
            return null;
        }
		try{
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(connectivityManager != null){
                // The API level picks the detection path at run time, so the M-only calls are
                // reached only on Marshmallow or later.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return getStateFromNetworkInfoType(connectivityManager);
                } else {
                    return getStateFromNetworkCapadbility(connectivityManager);
                }
			}
		} catch(Exception e){
			return NetworkState.UNKNOWN;
		}
		return NetworkState.UNKNOWN;
	}
}
