/*
 * Binds MailCompositionPresenter to the raw PresenterContracts.PresenterView type with
 * FragmentScoped, so within one such scoped component the same instance is reused.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class MailCompositionModule {

    @Binds
    @FragmentScoped
    public abstract PresenterContracts.PresenterView providePresenter(MailCompositionPresenter presenter);

}
