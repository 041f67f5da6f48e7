/*
 * Runs the profile screen's requests: a user search through ProfileUseCase whose result goes to
 * the attached view, and a presence lookup through PresenceFetcher tracked by fetcherV2. Results
 * are dropped when no view is attached, and onPresenterDestroy disposes fetcherV2.
 */
package jp.selrerex.msteam.presentation.ui.user_profile;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.data.presence.PresenceFetcher;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.ProfileUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.teampush.UserSearchResponse;

/**
 * Description : MST ユーザプロフィール
 *
 */
public class MSTUserProfilePresenter extends MSTBaseApiPresenter<MSTUserProfileContract.View2> implements MSTUserProfileContract.Presenter {

    @Inject
    ProfileUseCase getProfileUserUseCase;
    @Inject
    RequestTracker fetcherV2;
    @Inject
    UserPresenceUseCase getUserPresenceUseCase;
    @Inject
    GetAvatarUseCase getAvatarUseCase;

    /**
     * The two use cases arrive through the constructor and are field-injected again afterwards, so
     * the field-injected values are the ones kept.
     */
    @Inject
    public MSTUserProfilePresenter(ProfileUseCase getProfileUserUseCase, UserPresenceUseCase getUserPresenceUseCase) {
        super();
        this.getProfileUserUseCase = getProfileUserUseCase;
        this.getUserPresenceUseCase = getUserPresenceUseCase;
    }

    @Override
    public void getUser(String providerNo, int chatId, String userId) {
        // Passes the constant 1 along with the caller's arguments; onRequestStart is left empty.
        fetch(getProfileUserUseCase.getProfileUser(providerNo, 1, chatId, userId), new RequestCallback<UserSearchResponse>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(UserSearchResponse response) {
                // The view check keeps late responses from reaching a screen that has detached.
                if (isViewAttached()) {
                    getView().getUserSuccess(response.getUserList());
                }
            }

            @Override
            public void onRequestError(Throwable e) {
                if (isViewAttached()) {
                    getView().getUserError();
                }
            }
        });
    }

    public void getUserPresence(String providerNo, String userId) {
        // The result callback is empty, so this presenter does not handle the returned presences
        // itself.
        PresenceFetcher fetcher = new PresenceFetcher(getUserPresenceUseCase, fetcherV2, providerNo, PresenceFetcher.getIdsFromUserId(userId), (type, presences) -> {
        });
        fetcher.getPresence();
    }

    @Override
    public void onPresenterDestroy() {
        // The base cleanup runs first, then fetcherV2 is disposed.
        super.onPresenterDestroy();
        fetcherV2.dispose();
    }
}
