/*
 * Top-level geocoding reply: a status string and the match list, which starts empty.
 */
package jp.selrerex.android.renew.core.geocode2;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.core.geocode.result.GeocodeResult;

public class GeocodeResponse {
    public List<GeocodeResult> results = new ArrayList<>();
    public String status;
}
