/*
 * Dagger module that binds AddressTreePresenter as the contract's Presenter, with one instance per
 * activity scope.
 */
package jp.selrerex.android.renew.mail.presentation.ui.address_tree.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class AddressTreeModule {

  @Binds
  @ActivityScope
  abstract AddressTreeContract.Presenter providePresenter(AddressTreePresenter presenter);
}
