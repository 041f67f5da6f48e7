/*
 * Binds MailListContract.Presenter to MailListPresenter, sharing one instance within each fragment
 * scope.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class MailListPresenterModule {

    @FragmentScoped
    @Binds
    abstract MailListContract.Presenter providePresenter(MailListPresenter presenter);

}
