/*
 * One geocoding match: formatted address, its geometry, and a place ID.
 */
package jp.selrerex.android.renew.core.geocode.result;

public class GeocodeResult {
    public String formattedAddress;
    public GeocodeGeometry geometry;
    public String placeId;
}
