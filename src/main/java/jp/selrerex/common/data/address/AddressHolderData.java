/*
 * API response that carries one AddressEntry, kept in the field addresses and read or written only
 * through the getAddressHolder and setAddressHolder pair.
 */
package jp.selrerex.common.data.address;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address2.AddressEntry;

public class AddressHolderData extends ApiResponse {

    /**
     * addresses holder
     */
    private AddressEntry addresses;

    /**
     *
     * @return AddressHolder addresses
     */
    public AddressEntry getAddressHolder() {
        return addresses;
    }

    /**
     * sets AddressHolder addresses
     *
     * @param addressHolder
     */
    public void setAddressHolder(AddressEntry addressHolder) {
        // Replaces the single entry outright; a null argument is stored as given.
        this.addresses = addressHolder;
    }

}
