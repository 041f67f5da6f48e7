/*
 * Dagger module that binds MSTMorePresenter as the MSTMoreContract.Presenter implementation, with
 * one instance per fragment scope.
 */
package jp.selrerex.msteam.presentation.ui.more.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreContract;
import jp.selrerex.msteam.presentation.ui.more.MSTMorePresenter;

@Module
public abstract class MoreModule {
    @FragmentScoped
    @Binds
    abstract MSTMoreContract.Presenter provideMorePresenter(MSTMorePresenter mstMorePresenter);
}
