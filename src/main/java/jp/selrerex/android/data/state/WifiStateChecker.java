/*
 * Reports the device's Wi-Fi state as this class's own integer constants, converting WifiManager's
 * states case by case. Each query fetches the Wi-Fi system service from the stored Context again,
 * and logs the state it found. A failed query yields WIFI_STATE_PARMISSIONERROR (-1) instead of
 * throwing.
 */
package jp.selrerex.android.data.state;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

public class WifiStateChecker {
    private static final String TAG = "WifiState"; 

    //wifiの状態定数
    public static final int WIFI_STATE_PARMISSIONERROR = -1;
    public static final int WIFI_STATE_UNKNOWN = 0;
    public static final int WIFI_STATE_DISABLING = 1;
    public static final int WIFI_STATE_DISABLED = 2;
    public static final int WIFI_STATE_ENABLING = 3;
    public static final int WIFI_STATE_ENABLED = 4;

    private Context mContext;
    private static final String WIFI_SERVICE = "wifi";
    
    public WifiStateChecker(Context context) {
        mContext = context;
    }

    public int GetWifiState() {
        // If the service lookup returns null, the call below throws inside the try, so the result
        // becomes -1 rather than a crash.
        WifiManager wifiManager = (WifiManager)mContext.getSystemService(WIFI_SERVICE);
        int wifiState = WIFI_STATE_UNKNOWN;
        try
        {
            wifiState = wifiManager.getWifiState();
        }
        catch(Exception ex)
        {
            Log.e(TAG, ex.toString());
            return WIFI_STATE_PARMISSIONERROR;
        }

        // Platform values the switch does not list fall to default and become WIFI_STATE_UNKNOWN
        // (0).
        switch (wifiState)
        {
                case WifiManager.WIFI_STATE_ENABLING:
                    Log.d(TAG, "WIFI_STATE_ENABLING");
                    return WIFI_STATE_ENABLING;
                case WifiManager.WIFI_STATE_ENABLED:
                    Log.d(TAG, "WIFI_STATE_ENABLED");
                    return WIFI_STATE_ENABLED;
                case WifiManager.WIFI_STATE_DISABLING:
                    Log.d(TAG, "WIFI_STATE_DISABLING");
                    return WIFI_STATE_DISABLING;
                case WifiManager.WIFI_STATE_DISABLED:
                    Log.d(TAG, "WIFI_STATE_DISABLED");
                    return WIFI_STATE_DISABLED;
                case WifiManager.WIFI_STATE_UNKNOWN:
                default:
                    Log.d(TAG, "WIFI_STATE_UNKNOWN");
                    return WIFI_STATE_UNKNOWN;
        }

    }

    /**
     * Each call queries the system again, so IsEnable and IsDisable called back to back can see
     * different states. An enabling or disabling state makes both return false.
     */
    public boolean IsEnable() {
        return GetWifiState() == WIFI_STATE_ENABLED;
    }

    public boolean IsDisable() {
        return GetWifiState() == WIFI_STATE_DISABLED;
    }
}
