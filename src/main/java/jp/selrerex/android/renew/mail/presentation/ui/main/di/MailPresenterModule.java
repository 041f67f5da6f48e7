/*
 * Binds presenter contracts to concrete classes for the activity scope. Code that asks for
 * MailPresenterContract gets a MailPresenter, and code that asks for AddressTreeContract.Presenter
 * gets an AddressTreePresenter, with one instance kept per scope.
 */
package jp.selrerex.android.renew.mail.presentation.ui.main.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.di.AddressTreeContract;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.di.AddressTreePresenter;

/**
 * Presenterを継承するPresenterクラスをModuleクラスに紐づける
 */
@Module
public abstract class MailPresenterModule {

    @ActivityScope
    @Binds
    abstract MailContract.MailPresenterContract provideMailActivityPresenter(
            MailPresenter activityPresenter);

    /**
     * The address-tree presenter is bound in this same module, so it shares the activity scope
     * with the mail presenter.
     */
    @ActivityScope
    @Binds
    abstract AddressTreeContract.Presenter provideAddressTreePresenter(
            AddressTreePresenter activityPresenter);
}
