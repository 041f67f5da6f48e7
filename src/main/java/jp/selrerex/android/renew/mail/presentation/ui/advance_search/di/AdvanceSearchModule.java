/*
 * Dagger binding that supplies AdvanceSearchPresenter wherever a PresenterView is requested, one
 * instance per fragment scope.
 */
package jp.selrerex.android.renew.mail.presentation.ui.advance_search.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class AdvanceSearchModule {
    @Binds
    @FragmentScoped
    public abstract PresenterContracts.PresenterView providePresenter(AdvanceSearchPresenter presenter);
}
