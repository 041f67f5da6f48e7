/*
 * Builds an AddressGetRequest from the given ids and asks AvatarDataSource for the avatar as a
 * stream of strings, or clears that source's avatar cache.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.api2.AvatarDataSource;
import jp.selrerex.common.data.address2.AddressGetRequest;

public class AvatarUseCase {
    private final AvatarDataSource mRepository;

    @Inject
    public AvatarUseCase(AvatarDataSource repository) {
        mRepository = repository;
    }

    public void clearCacheAvatar() {
        mRepository.clearAllAvaCache();
    }

    /**
     * Same as the overload below but without a refreshCache flag, so that request field keeps
     * whatever the four-id constructor sets.
     */
    public Observable<String> getAvatarInfo(String sessionId, int providerNo, String itemId, String imgId, String type) {
        final AddressGetRequest entry = new AddressGetRequest(sessionId, providerNo, itemId, imgId);
        return mRepository.getAvatarInfo(entry, type);
    }

    /**
     * refreshCache is carried inside the request, while type is passed to the data source
     * separately.
     */
    public Observable<String> getAvatarInfo(String sessionId, int providerNo, String itemId, String imgId, String type, boolean refreshCache) {
        final AddressGetRequest entry = new AddressGetRequest(sessionId, providerNo, itemId, imgId, refreshCache);
        return mRepository.getAvatarInfo(entry, type);
    }
}
