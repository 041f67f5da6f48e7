/*
 * Saves an address through AddressEditDataSource, either with the entry alone or with scanned card
 * images attached. The second path reads each image's bytes and file size from disk at call time
 * and puts them into the request as front or back side data before handing it over.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.api2.AddressEditDataSource;
import jp.selrerex.android.renew.addressbook.model.ScanCardChildModel;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.AddressSaveRequest;

public class EditAddressUseCase {
    private final AddressEditDataSource mRepository;

    @Inject
    public EditAddressUseCase(AddressEditDataSource repository) {
        mRepository = repository;
    }

    public Observable<AddressResult> editAddress(String sessionId, int providerNo, String folderId, String addressId, AddressEntry addressEntry) {
        AddressSaveRequest entry = new AddressSaveRequest(sessionId, providerNo, folderId, addressId, addressEntry);
        return mRepository.editAddress(entry);
    }

    /**
     * listCardChild must not be null, since isEmpty is called on it; children with a null path are
     * skipped.
     */
    public Observable<AddressResult> editAddress(String sessionId, int providerNo, String folderId, String addressId, AddressEntry addressEntry, boolean isAddNew, List<ScanCardChildModel> listCardChild, String isImportCard) {
        AddressSaveRequest addressSaveRequest = new AddressSaveRequest(sessionId, providerNo, folderId, addressId, addressEntry, isAddNew);

        if (!listCardChild.isEmpty()) {
            for (ScanCardChildModel scanCardChild : listCardChild) {
                if (scanCardChild.getPathFile() != null) {
                    // Side 0 fills the front fields and any other side the back, so a later child
                    // with the same side overwrites an earlier one. Example: a 2048-byte front
                    // image gives 2048 bytes of data and size "2048"; a missing file gives null
                    // data and size "0".
                    if (scanCardChild.getSideCard() == 0) {
                        // mặt trước
                        addressSaveRequest.setImageCardFrontSideData(scanCardChild.getBytes());
                        final File file = new File(scanCardChild.getPathFile());
                        addressSaveRequest.setImageCardFrontSideSize(String.valueOf(file.length()));
                    } else {
                        // mặt sau
                        addressSaveRequest.setImageCardBackSideData(scanCardChild.getBytes());
                        final File file = new File(scanCardChild.getPathFile());
                        addressSaveRequest.setImageCardBackSideSize(String.valueOf(file.length()));
                    }
                }
            }
        }

        // Set whether or not any card images were attached.
        addressSaveRequest.setEnableImportBizCardImage(isImportCard);

        return mRepository.editAddress(addressSaveRequest);
    }
}
