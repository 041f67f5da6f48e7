/*
 * Tells Dagger to satisfy requests for the presenter interface with MailDetailRenewPresenter.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class MailDetailPresenterModule {

    @Binds
    @FragmentScoped
    public abstract PresenterContracts.PresenterView providePresenter(
            final MailDetailRenewPresenter presenter);
}
