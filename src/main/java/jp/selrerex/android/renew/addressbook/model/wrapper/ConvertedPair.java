/*
 * Keeps a raw API response, bounded to ApiResponse, next to the value converted from it, so
 * callers such as the detail use cases can read the parsed value and still inspect the original
 * response.
 */
package jp.selrerex.android.renew.addressbook.model.wrapper;

import jp.selrerex.common.data.ApiResponse;

public class ConvertedPair<O extends ApiResponse, C> {
    private O origin;
    private C converted;

    public ConvertedPair(O origin, C converted) {
        this.origin = origin;
        this.converted = converted;
    }

    public C getConverted() {
        return converted;
    }

    public O getOrigin() {
        return origin;
    }

    public void setConverted(C converted) {
        this.converted = converted;
    }

    public void setOrigin(O origin) {
        this.origin = origin;
    }
}
