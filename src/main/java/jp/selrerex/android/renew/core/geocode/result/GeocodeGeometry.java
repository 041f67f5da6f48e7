/*
 * Holds a geocoded point's latitude and longitude plus a location type string.
 */
package jp.selrerex.android.renew.core.geocode.result;

public class GeocodeGeometry {
    public GeocodeLocation location;
    public String locationType;
    public class GeocodeLocation {
        public double lat;
        public double lng;
    }
}
