/*
 * Loads one page of users for the fragment and, when presence is enabled, starts a presence lookup
 * for that page's users. Results reach the view only while it is attached, but the presence lookup
 * starts whether or not it is. Presence requests are tracked by fetcherV2, which is cancelled when
 * the presenter is destroyed.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.data.presence.PresenceFetcher;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.teampush.UserSearchResponse;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.MstMemberUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;

public class MSTPeopleModeAllPresenter
    extends MSTBaseApiPresenter<PeopleModeAllContract.PeopleModeAllViewContract>
    implements PeopleModeAllContract.PeopleModeAllPresenterContract {
  @Inject
  MstMemberUseCase getAllUserUseCase;
  @Inject
  UserPresenceUseCase getUserPresenceUseCase;
  @Inject
  GetAvatarUseCase getAvatarUseCase;
  @Inject
  RequestTracker fetcherV2;
  /**
   * Set by the fragment in onViewReady; false until then, so pages loaded earlier skip the
   * presence lookup.
   */
  private boolean isPresenceOnOff;

  /**
   * The constructor sets the two use cases; field injection afterwards sets them again along with
   * the remaining fields.
   */
  @Inject
  public MSTPeopleModeAllPresenter(MstMemberUseCase getAllUserUseCase,
                                   UserPresenceUseCase getUserPresenceUseCase) {
    this.getAllUserUseCase = getAllUserUseCase;
    this.getUserPresenceUseCase = getUserPresenceUseCase;
  }

  @Override
  public void getUserData(String filterName, String nextToken) {
    fetch(getAllUserUseCase.getUserOfTeam(filterName, nextToken),
        new RequestCallback<UserSearchResponse>() {
          @Override
          public void onRequestError(Throwable error) {
            if (isViewAttached()) {
              getView().onGetDataError();
            }
          }

          @Override
          public void onRequestStart() {

          }

          @Override
          public void onRequestSuccess(UserSearchResponse mmsUserResponse) {
            if (isViewAttached()) {
              // The returned nextToken decides whether the fragment asks for another page.
              getView().onGetUserDataSuccess(mmsUserResponse.nextToken, mmsUserResponse.getUserList());
            }
            getUserPresence(mmsUserResponse.getUserList());
          }
        });
  }

  public void getUserPresence(List<ChatUser> mstUserList) {
    if (isPresenceOnOff()) {
      // The result callback is empty, so any effect of the lookup comes from the fetcher itself.
      new PresenceFetcher(getUserPresenceUseCase, fetcherV2, "",
          PresenceFetcher.getIdsFromMSTUser(mstUserList),
          (status, response) -> {
          }).getPresence();
    }
  }

  public boolean isPresenceOnOff() {
    return isPresenceOnOff;
  }

  @Override
  public void onPresenterDestroy() {
    super.onPresenterDestroy();
    fetcherV2.cancelAllRequest();
  }

  public void setPresenceOnOff(boolean presenceOnOff) {
    isPresenceOnOff = presenceOnOff;
  }
}
