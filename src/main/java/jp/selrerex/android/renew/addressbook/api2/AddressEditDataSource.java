package jp.selrerex.android.renew.addressbook.api2;

import io.reactivex.ab;

import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.AddressSaveRequest;
import jp.selrerex.common.data.address2.DeleteAddressRequest;

/**
 * Delete and save share the AddressResult return type, so callers can handle both outcomes the
 * same way.
 */
public interface AddressEditDataSource {
    ab<AddressResult> deleteAddress(DeleteAddressRequest request);

    ab<AddressResult> editAddress(AddressSaveRequest request);
}
