/*
 * Forwards address lookups to the injected LocationService without changing the arguments or the
 * result.
 */
package jp.selrerex.android.renew.core.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.remote.LocationService;
import jp.selrerex.android.renew.core.geocode2.GeocodeResponse;

public class LocationUseCase {

    private LocationService mapApiRepository;

    @Inject
    public LocationUseCase(LocationService mapApiRepository) {
        this.mapApiRepository = mapApiRepository;
    }

    /**
     * GeocodeResultを返す
     */
    public Observable<GeocodeResponse> getLocationFromAddress(String address, String region) {
        // The service's own Observable is returned with no scheduler set here; address and region
        // pass through as given.
        return mapApiRepository.getLocationFromAddress(address, region);
    }

}
