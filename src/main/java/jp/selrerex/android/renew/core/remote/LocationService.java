package jp.selrerex.android.renew.core.remote;

import io.reactivex.Observable;

import jp.selrerex.android.renew.core.geocode2.GeocodeResponse;

/**
 * 位置関連APIのインターフェース
 */

public interface LocationService {
    /**
     * ジオコード
     */
    Observable<GeocodeResponse> getLocationFromAddress(String address, String groupId);
}
