/*
 * Retrofit endpoint that sends a GET to geocode/json with address and key query parameters and
 * emits the parsed GeocodeResponse.
 */
package jp.selrerex.android.renew.core.geocode;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import jp.selrerex.android.renew.core.geocode2.GeocodeResponse;

public interface GeoCodeApi {
    @GET("geocode/json")
    Observable<GeocodeResponse> getGeoCodeFromAddress(@Query("address") String address, @Query("key") String key);
}
