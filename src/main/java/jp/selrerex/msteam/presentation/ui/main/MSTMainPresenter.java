/*
 * Drives the main screen: it fetches badge counts, available service functions and the paged team
 * user list, and reports each outcome to the attached view. Requests go through two channels.
 * Badge and user calls use the base presenter's fetch, while function and presence calls use the
 * injected RequestTracker, whose pending requests are cancelled in onPresenterDestroy. Private and
 * group counts are kept in fields that getPrivateBadgeCount refreshes and getBadgeCount reads, so
 * the view should read them after getPrivateBadgeCountSuccess. Presence work runs only after
 * setPresenceOnOff(true).
 */
package jp.selrerex.msteam.presentation.ui.main;

import com.google.android.gms.common.util.CollectionUtils;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.ResourceIds;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.android.renew.core.mailbox.ServiceFunctionUseCase;
import jp.selrerex.app.resources.AppResourceIds.StringRes;
import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.businesschat.utils.ApiUrls.ChatMode;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.msteam.data.people.PeopleCache;
import jp.selrerex.msteam.data.presence.PresenceFetcher;
import jp.selrerex.msteam.usecase.BadgeUseCase;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.MstMemberUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.GetBadgeCountResponse;
import jp.selrerex.msteam.repository.GetBadgeCountResponse.BadgeCount;
import jp.selrerex.msteam.repository.teampush.UserSearchResponse;

import org.apache.http.conn.HttpHostConnectException;

public class MSTMainPresenter extends MSTBaseApiPresenter<MSTMainContract.MainView>
    implements MSTMainContract.MainPresenterContract {

  private final BadgeUseCase badgeCountUseCase;

  @Inject RequestTracker fetcherV2;

  @Inject UserPresenceUseCase getUserPresenceUseCase;

  @Inject GetAvatarUseCase getAvatarUseCase;

  @Inject MstMemberUseCase getAllUserUseCase;

  @Inject ServiceFunctionUseCase availableFunctionUseCase;

  /**
   * Filled by getPrivateBadgeCount from list entries of type 5 (private) and 6 (group); both start
   * at 0.
   */
  private int privateChatBadgeCount;
  private int groupChatBadgeCount;
  /**
   * Gate for getData and getUserPresence. It is false by default, so neither method does any work
   * until setPresenceOnOff(true) is called.
   */
  private boolean isPresenceOnOff;

  @Inject
  public MSTMainPresenter(BadgeUseCase badgeCountUseCase) {
    this.badgeCountUseCase = badgeCountUseCase;
  }

  /**
   * Paging stops on a null response, a null token or an empty token; only a non-empty nextToken
   * means another page exists. For example, nextToken "abc" returns false, so getUserData requests
   * again with "abc".
   */
  private boolean isLoadEnd(UserSearchResponse response) {
    if (response != null && response.nextToken != null) {
      return response.nextToken.isEmpty();
    }
    return true;
  }

  @Override
  public void getAvailableFunction(String mailboxId, ServiceItem serviceItem) {
    // serviceItem supplies the provider number for the request and is passed unchanged to the
    // success callback, so the view knows which item the result belongs to. A null serviceItem
    // throws here before any request is sent.
    fetcherV2.fetch(availableFunctionUseCase.getAvailableFunction(mailboxId, serviceItem.getProviderNo()),
        new RequestCallback<ServiceResponse>() {

          @Override
          public void onRequestStart() {
            if (isViewAttached()) {
              getView().showLoading();
            }
          }

          @Override
          public void onRequestSuccess(ServiceResponse serviceResponse) {
            if (isViewAttached()) {
              getView().hideLoading();
              getView().onGetAvailableFunctionSuccess(serviceResponse, serviceItem);
            }
          }

          @Override
          public void onRequestError(Throwable throwable) {
            // handleError checks attachment itself and hides the loading indicator shown in
            // onRequestStart.
            handleError(throwable);

          }
        });
  }

  /**
   * Returns the single count for the private or group mode, and the sum for the all-mode label or
   * a null mode. For example, private 2 and group 3 give 5. Text matching neither the all nor the
   * private label counts as GROUP.
   */
  public int getBadgeCount(String selectedChatMode) {
    if (selectedChatMode != null) {
      switch (getModeChat(selectedChatMode)) {
        case PRIVATE: return privateChatBadgeCount;
        case GROUP: return groupChatBadgeCount;
      }
    }

    return privateChatBadgeCount + groupChatBadgeCount;
  }

  @Override
  public void getData() {
    // Starts paging from token "0"; it does nothing while presence is off.
    if (isPresenceOnOff()) {
      getUserData("0");
    }
  }

  /**
   * Compares against localized labels. Any unmatched text becomes GROUP, and a null text throws.
   */
  public ChatMode getModeChat(String text) {
    if (text.equals(AppResources.getString(StringRes.mode_all))) {
      return ChatMode.ALL;
    } else if (text.equals(AppResources.getString(StringRes.mode_private))) {
      return ChatMode.PRIVATE;
    } else {
      return ChatMode.GROUP;
    }
  }

  @Override
    public void getPrivateBadgeCount() {
    if (!isViewAttached()) {
      return;
    }
    // The reply's entries of type 5 and 6 feed the private and group counts below.
    fetch(badgeCountUseCase.getBadgeCount(7), new RequestCallback<GetBadgeCountResponse>() {

      @Override
      public void onRequestStart() {

      }

      @Override
      public void onRequestSuccess(GetBadgeCountResponse response) {
        // Both counts are reset first, so a type missing from the response reads as 0. If a type
        // appears twice, the last entry wins.
        privateChatBadgeCount = 0;
        groupChatBadgeCount = 0;
        if (!CollectionUtils.isEmpty(response.getBadgeCountList())) {
          for (BadgeCount badgeCount : response.getBadgeCountList()) {
            if (badgeCount.getType() == 5) {
              // プライベートチャット
              privateChatBadgeCount = badgeCount.getBadgeCount();
            } else if (badgeCount.getType() == 6) {
              // グループチャット
              groupChatBadgeCount = badgeCount.getBadgeCount();
            }
          }
        }
        // Only a signal is sent; the view reads the numbers through getBadgeCount.
        getView().getPrivateBadgeCountSuccess();
      }

      @Override
      public void onRequestError(final Throwable e) {
        getView().getPrivateBadgeCountError();
      }

    });
  }

  @Override
  public void getTeamBadgeCount() {
    if (!isViewAttached()) {
      return;
    }
    fetch(badgeCountUseCase.getBadgeCount(3), new RequestCallback<GetBadgeCountResponse>() {

      @Override
      public void onRequestStart() {

      }

      @Override
      public void onRequestSuccess(GetBadgeCountResponse response) {
        // Only the first entry is read. A count of 1 or more becomes its decimal text (for
        // example, 12 gives "12"), while 0, a negative count or an empty list gives "".
        if (!CollectionUtils.isEmpty(response.getBadgeCountList())) {
          if (response.getBadgeCountList().get(0).getBadgeCount() >= 1) {
            getView().getTeamBadgeCountSuccess(
                String.valueOf(response.getBadgeCountList().get(0).getBadgeCount()));
          } else {
            getView().getTeamBadgeCountSuccess("");
          }
        } else {
          getView().getTeamBadgeCountSuccess("");
        }

      }

      @Override
      public void onRequestError(final Throwable e) {
        getView().getTeamBadgeCountError();
      }

    });
  }

  @Override public void onPresenterDestroy() {
    super.onPresenterDestroy();
    // Cancels pending RequestTracker requests, meaning the function and presence calls. Calls made
    // through fetch are not cancelled by this line.
    fetcherV2. cancelAllRequest();
  }

  public void getUserPresence(String userId) {
    if (isPresenceOnOff()) {
      // The result callback is empty, so nothing here reacts to the presence that comes back.
      final PresenceFetcher presenceFetcher = new PresenceFetcher(
          getUserPresenceUseCase,
          fetcherV2,
          "",
          PresenceFetcher.getIdsFromUserId(userId), (presenceCode, presenceList) -> {
      });
      presenceFetcher.getPresence();
    }
  }

  @Override
  public void resetAllBadgeCount() {
    if (!isViewAttached()) {
      return;
    }
    fetch(badgeCountUseCase.resetAllBadgeCount(), new RequestCallback<BaseResponse>() {

      @Override
      public void onRequestStart() {

      }

      @Override
      public void onRequestSuccess(BaseResponse response) {
        // Only code 2000 is reported as success; any other code produces no view callback.
        if (response.code == 2000) {
          getView().onResetAllBadgeCountSuccess();
        }
      }

      @Override
      public void onRequestError(final Throwable e) {
        getView().onResetAllBadgeCountError();
      }

    });
  }

  @Override
  public void resetBadgeCount(int type, boolean isPrivate) {
    // Unlike the other badge calls, there is no attachment check before the request. On success
    // the matching counts are reloaded, and those reloads check attachment themselves. Errors
    // produce no callback.
    fetch(badgeCountUseCase.resetBadgeCount(type), new RequestCallback<BaseResponse>() {

      @Override
      public void onRequestStart() {

      }

      @Override
      public void onRequestSuccess(BaseResponse response) {
          if (isPrivate) {
            getPrivateBadgeCount();
          } else {
            getTeamBadgeCount();
          }
      }

      @Override
      public void onRequestError(final Throwable e) {

      }

    });
  }

  public void getUserData(String nextToken) {
    // Each page's users are merged into the shared PeopleCache and presence is requested for that
    // page. The next page is then fetched recursively until isLoadEnd, and a failed page ends
    // paging with no callback.
    fetch(getAllUserUseCase.getUserOfTeam("", nextToken),
        new RequestCallback<UserSearchResponse>() {

          @Override public void onRequestStart() {
          }

          @Override public void onRequestSuccess(UserSearchResponse userResponse) {
            PeopleCache.getInstance().updateUserList(userResponse.getUserList());

            final PresenceFetcher presenceFetcher = new PresenceFetcher(getUserPresenceUseCase,
                fetcherV2, "",
                PresenceFetcher.getIdsFromMSTUser(userResponse.getUserList()), (presenceCode, presenceList) -> {

            });
            presenceFetcher.getPresence();
            if (!isLoadEnd(userResponse)) {
              getUserData(userResponse.nextToken);
            }
          }

          @Override public void onRequestError(final Throwable e) {
          }
        });
  }

  public boolean isPresenceOnOff() {
    return isPresenceOnOff;
  }

  public void setPresenceOnOff(boolean presenceOnOff) {
    this.isPresenceOnOff = presenceOnOff;
  }

  /**
   * Maps the exception to a dialog title and message. Session errors get the unknown-host text,
   * validation or server errors the data-timeout text, an HttpHostConnectException cause the
   * connection-timeout text, and anything else the generic texts. The type is tested before the
   * cause, so a SessionException wrapping a connection error still shows the unknown-host message.
   */
  public void handleError(Throwable throwable) {
    String dialogTitle, dialogMessage;
    if (throwable instanceof SessionException) {
      dialogTitle = AppResources.getString(ResourceIds.StringIds.Alert_NetAlertTitle);
      dialogMessage = AppResources.getString(ResourceIds.StringIds.Alert_UnknownHost);
    } else if (throwable instanceof ValidationException
        || throwable instanceof ServerException) {
      dialogTitle = AppResources.getString(ResourceIds.StringIds.Alert_NetAlertTitle);
      dialogMessage = AppResources.getString(ResourceIds.StringIds.Alert_NetAlertDataTimeout);
    } else if (throwable.getCause() instanceof HttpHostConnectException) {
      dialogTitle = AppResources.getString(ResourceIds.StringIds.Alert_NetAlertTitle);
      dialogMessage = AppResources.getString(ResourceIds.StringIds.Alert_NetAlertConnTimeout);
    } else {
      dialogTitle = AppResources.getString(ResourceIds.StringIds.Generic_Error);
      dialogMessage = AppResources.getString(ResourceIds.StringIds.Alert_NetAlertDefault);
    }
    if (isViewAttached()) {
      getView().hideLoading();
      getView().showError(dialogTitle, dialogMessage);
    }
  }

  /**
   * Returns the localized label for the mode, or the empty default for any mode outside the three
   * cases. A null mode throws at the switch.
   */
  public String getRemainingModeText(ChatMode currentSelectMode) {
    String remainText = "";
    switch (currentSelectMode) {
      case ALL:
        remainText = AppResources.getString(StringRes.mode_all);
        break;
      case PRIVATE:
        remainText = AppResources.getString(StringRes.mode_private);
        break;
      case GROUP:
        remainText = AppResources.getString(StringRes.mode_group);
        break;
    }

    return remainText;
  }
}
