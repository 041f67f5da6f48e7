/*
 * RoboSpice OkHttp service that runs requests on three threads. It uses a fresh CacheManager with
 * no persisters added here.
 */
package jp.selrerex.businesschat.services.robospice;

import android.app.Application;

import com.octo.android.robospice.okhttp.OkHttpSpiceService;
import com.octo.android.robospice.persistence.CacheManager;

public class OkHttpService extends OkHttpSpiceService {


    @Override
    public int getThreadCount() {
        return 3;
    }

    @Override
    public CacheManager createCacheManager(Application application) {
        return new CacheManager();
    }

}
