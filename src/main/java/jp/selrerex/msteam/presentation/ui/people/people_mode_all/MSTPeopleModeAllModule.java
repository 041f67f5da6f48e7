/*
 * Binds the presenter contract to the concrete presenter, with one instance per fragment scope.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class MSTPeopleModeAllModule {
  @FragmentScoped
  @Binds
  abstract PeopleModeAllContract.PeopleModeAllPresenterContract providePresenter(MSTPeopleModeAllPresenter presenter);
}
