/*
 * Binds MailListContract.Presenter to SearchMailListPresenter per fragment scope; a component
 * cannot install this module and MailListPresenterModule together, since both bind the same
 * interface.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class SearchMailListPresenterModule {

    @FragmentScoped
    @Binds
    abstract MailListContract.Presenter providePresenter(SearchMailListPresenter presenter);

}
