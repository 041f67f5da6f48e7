/*
 * Holds app-wide constants: int codes for a back-navigation strategy, plus the parts of a Google
 * Maps geocoding request.
 */
package jp.selrerex.android.renew.core.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AppConstant {

    @Retention(RetentionPolicy.SOURCE)
    public @interface BackStrategy {
        int KEEP = 0;
        int DESTROY = 1;
    }

    /**
     * Base URL for requests; the geocode path and the address and key query parameter names are
     * added to it.
     */
    String GOOGLE_API_URL = "https://maps.googleapis.com/maps/api/";
    String GEOCODE_API = "geocode/json";
    String GEOCODE_PARAM_ADDRESS = "address";
    String GEOCODE_PARAM_KEY = "key";
}
