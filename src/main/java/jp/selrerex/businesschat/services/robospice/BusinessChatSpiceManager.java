/*
 * Request executor subclass. Constructing one changes RoboSpice's process-wide Ln log
 * configuration, which affects every RoboSpice request in the app.
 */
package jp.selrerex.businesschat.services.robospice;

import android.util.Log;

import com.octo.android.robospice.SpiceService;

import jp.selrerex.businesschat.api.RequestExecutor;

import roboguice.util.temp.Ln;

public class BusinessChatSpiceManager extends RequestExecutor {

    public BusinessChatSpiceManager(Class<? extends SpiceService> spiceServiceClass) {
        Ln.getConfig().setLoggingLevel(Log.ERROR); // RoboSpiceのログはエラーのみ出力
    }
}
