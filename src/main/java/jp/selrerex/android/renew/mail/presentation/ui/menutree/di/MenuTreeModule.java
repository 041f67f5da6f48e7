package jp.selrerex.android.renew.mail.presentation.ui.menutree.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class MenuTreeModule {
    /**
     * Binds the presenter interface to MenuTreePresenter, with one instance for each fragment
     * scope.
     */
    @FragmentScoped
    @Binds
    abstract MenuTreeContract.Presenter providePresenter(MenuTreePresenter presenter);
}
