/*
 * Binds ChatGeneralContract.Presenter to MSTChatGeneralPresenter. Any request for the contract
 * receives the concrete presenter, one instance per fragment scope.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral.di;

import dagger.Binds;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.chatgeneral.ChatGeneralContract;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralPresenter;

@dagger.Module
public abstract class ChatGeneralModule {
  @Binds
  @FragmentScoped
  abstract ChatGeneralContract.Presenter provideFilesPresenter(
      MSTChatGeneralPresenter chatPresenter);
}
