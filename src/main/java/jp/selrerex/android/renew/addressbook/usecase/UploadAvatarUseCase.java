/*
 * Uploads an avatar by forwarding the session, provider, folder and address ids, the local image
 * path and the rotate flag unchanged to AvatarDataSource.getResultsUpload; unlike the other use
 * cases, no request object is built here.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.api2.AvatarDataSource;
import jp.selrerex.common.data.address2.AddressResult;

public class UploadAvatarUseCase {
    private final AvatarDataSource mRepository;

    @Inject
    public UploadAvatarUseCase(AvatarDataSource repository) {
        mRepository = repository;
    }

    public Observable<AddressResult> uploadAvatar(String sessionId, int providerNo, String folderId, String addressId, String path, boolean rotate) {
        return mRepository.getResultsUpload(sessionId, providerNo, folderId, addressId, path, rotate);
    }
}
