/*
 * Pairs the people-all presenter and view: the view asks for a page of users by name filter and
 * token, and gets back the next token with that page, or an error.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.msteam.repository.ChatUser;

public interface PeopleModeAllContract {
  interface PeopleModeAllPresenterContract
      extends PresenterContracts.PresenterView<PeopleModeAllViewContract> {
    /**
     * The fragment passes "0" for the first page and the returned token afterwards.
     */
    void getUserData(String name, String nextToken);
  }

  interface PeopleModeAllViewContract extends PresenterContracts.OAuthErrorView {
    void onGetUserDataSuccess(String nextToken, List<ChatUser> mstUserList);
    void onGetDataError();
  }
}
