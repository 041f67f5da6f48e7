/*
 * Holds the presence on/off flag for the member list and, when the flag is on, starts a presence
 * fetch for a list of chat users. The fragment must set the flag before calling getUserPresence,
 * since the fetch is skipped while the flag is false. Requests go through the injected
 * RequestTracker, and every request it tracks is cancelled when the presenter is destroyed.
 */
package jp.selrerex.msteam.presentation.ui.chatdetail.member;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.data.presence.PresenceFetcher;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.ChatUser;

public class MSTChatAllMemberPresenter extends MSTBaseApiPresenter<ChatAllMemberView> implements ChatAllMemberContract.Presenter {

    /**
     * Injected after construction, so it is still null while the constructor runs.
     */
    @Inject
    RequestTracker fetcherV2;
    private boolean isPresenceOnOff;
    UserPresenceUseCase getUserPresenceUseCase;

    @Inject
    public MSTChatAllMemberPresenter(UserPresenceUseCase getUserPresenceUseCase) {
        this.getUserPresenceUseCase = getUserPresenceUseCase;
    }

    public boolean isPresenceOnOff() {
        return isPresenceOnOff;
    }

    public void setPresenceOnOff(boolean presenceOnOff) {
        isPresenceOnOff = presenceOnOff;
    }

    /**
     * super runs first; then all outstanding tracked requests are cancelled so none outlive the
     * presenter.
     */
    @Override
    public void onPresenterDestroy() {
        super.onPresenterDestroy();
        fetcherV2.cancelAllRequest();
    }

    /**
     * Collects the member ids with getIdsFromMSTUser and starts one fetch. Its completion lambda
     * ignores both arguments, so this method changes nothing on the view by itself.
     */
    public void getUserPresence(List<ChatUser> mstUsers) {
        if (isPresenceOnOff()) {
            PresenceFetcher presenceFetcher = new PresenceFetcher(getUserPresenceUseCase, fetcherV2, "", PresenceFetcher.getIdsFromMSTUser(mstUsers),
              (longObjectMap, list) -> {
              });
            presenceFetcher.getPresence();
        }
    }
}
