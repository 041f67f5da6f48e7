/*
 * Binds MSTPeopleModeTeamsPresenter as the TeamsContract.TeamsPresenter, with one instance per
 * fragment scope.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class PeoplePresenterModule {

    @Binds
    @FragmentScoped
    abstract TeamsContract.TeamsPresenter providePeoplePresenter(MSTPeopleModeTeamsPresenter presenter);
}
