/*
 * Loads the members of a team for the mention picker and returns them to its view. getUser hands
 * the use case's request to the base presenter's fetch. The callback passes the user list or an
 * error signal to the view only while a view is still attached. The avatar use case is only held
 * here for the dialog to pass to its image loader.
 */
package jp.selrerex.msteam.presentation.ui.addmention;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.UserOfTeamUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.teampush.UserSearchResponse;

public class MSTSelectMentionPresenter extends MSTBaseApiPresenter<SelectMentionContract.MentionView> implements SelectMentionContract.MentionPresenter {

    /**
     * The constructor sets this too, but the factory later sets it again through field injection.
     */
    @Inject
    UserOfTeamUseCase getUserOfTeamUseCase;
    /**
     * Read directly by the dialog when it sets up the avatar image loader. Nothing in this class
     * uses it.
     */
    @Inject
    GetAvatarUseCase getAvatarUseCase;

    @Inject
    public MSTSelectMentionPresenter(UserOfTeamUseCase userOfTeamUseCase){
        getUserOfTeamUseCase = userOfTeamUseCase;
    }

    @Override
    public void getUser(String membergroupNo, int teamId) {
        // Nothing is done when the request starts. The dialog shows its own progress bar before it
        // calls this method.
        fetch(getUserOfTeamUseCase.getUserOfTeam(membergroupNo, teamId), new RequestCallback<UserSearchResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(UserSearchResponse data) {
                // Results that arrive after the view has detached are dropped, so a closed dialog
                // is never touched.
                if (isViewAttached()) {
                    getView().getUserSuccess(data.getUserList());
                }
            }

            @Override
            public void onRequestError(Throwable t) {
                if (isViewAttached()) {
                    getView().getUserError();
                }
            }
        });
    }
}
