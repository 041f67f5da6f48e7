/*
 * Renames a folder by packing the session, provider, folder id and new name into a
 * SaveGroupRequest and returning the FolderDataSource result stream as is; threading and error
 * handling are left to that source and the caller.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.api2.FolderDataSource;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.SaveGroupRequest;

public class ChangeFolderNameUseCase {
    private final FolderDataSource mRepository;

    @Inject
    public ChangeFolderNameUseCase(FolderDataSource repository) {
        mRepository = repository;
    }

    public Observable<AddressResult> changeFolderName(String sessionId, int providerNo, String folderId, String folderName) {
        SaveGroupRequest request = new SaveGroupRequest(sessionId, providerNo, folderId, folderName);
        return mRepository.changeFolderName(request);
    }
}
