/*
 * Tells Dagger which concrete presenter to supply wherever the Presenter interface of the team
 * list, team creation or channel list contract is injected. Each @Binds method has no body; Dagger
 * constructs the presenter itself and hands it out as the interface. FragmentScoped keeps one
 * instance per scoped component, so a fragment and the code it injects share the same presenter.
 */
package jp.selrerex.msteam.presentation.ui.teams.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsContract;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsPresenter;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListContract;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListPresenter;
import jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamContract;
import jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamsPresenter;

/**
 * Dagger module that binds the teams presenters to their contracts.
 */
@Module
public abstract class TeamsPresenterModule {

  /**
   * Injections of MSTTeamsContract.Presenter receive an MSTTeamsPresenter.
   */
  @FragmentScoped
  @Binds
  abstract MSTTeamsContract.Presenter provideMorePresenter(MSTTeamsPresenter presenter);

  @FragmentScoped
  @Binds
  abstract CreateTeamContract.Presenter provideMSTCreateTeamContractPresenter(CreateTeamsPresenter presenter);

  /**
   * Injections of ChannelListContract.Presenter receive a ChannelListPresenter.
   */
  @FragmentScoped
  @Binds
  abstract ChannelListContract.Presenter provideChannelListContractPresenter(ChannelListPresenter presenter);

}
