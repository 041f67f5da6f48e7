/*
 * Resolves an address to geocoding results by delegating straight to the injected GeoCodeApi.
 */
package jp.selrerex.android.renew.core.mail;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.geocode.GeoCodeApi;
import jp.selrerex.android.renew.core.geocode2.GeocodeResponse;
import jp.selrerex.android.renew.core.remote.LocationService;

public class LocationRepository implements LocationService {

    private GeoCodeApi googleMapApiService;

    @Inject
    public LocationRepository(GeoCodeApi googleMapApiService) {
        this.googleMapApiService = googleMapApiService;
    }

    @Override
    public Observable<GeocodeResponse> getLocationFromAddress(String url, String keyService) {
        // The url argument is sent as the address query value; the returned Retrofit observable
        // performs the request when subscribed.
        return googleMapApiService.getGeoCodeFromAddress(url, keyService);
    }
}
