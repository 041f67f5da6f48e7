/*
 * Result of an address service call: a list response on success, and a Throwable slot for a
 * failure. Success is judged only by whether the list response is present.
 */
package jp.selrerex.common.data.address2;

import jp.selrerex.common.data.ApiResponse;

public class AddressResult extends ApiResponse {
    private AddressListResponse addresses;
    private Throwable messError;

    public AddressListResponse getAddresses() {
        return this.addresses;
    }

    public Throwable getMessError() {
        return this.messError;
    }

    /**
     * A set messError does not make this false; only a null addresses does.
     */
    public boolean isSuccess() {
        return this.addresses != null;
    }

    public void setAddresses(AddressListResponse addressListResponse) {
        this.addresses = addressListResponse;
    }

    public void setMessError(Throwable messError) {
        this.messError = messError;
    }
}
