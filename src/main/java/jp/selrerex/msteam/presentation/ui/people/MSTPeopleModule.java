/*
 * Maps the people contract's presenter to the concrete presenter.
 */
package jp.selrerex.msteam.presentation.ui.people;

import dagger.Binds;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@dagger.Module
public abstract class MSTPeopleModule {

  /**
   * One presenter per fragment scope.
   */
  @FragmentScoped
  @Binds
  abstract PeopleContract.PeopleContractPresenter providePeoplePresenter(MSTPeoplePresenter presenter);
}
