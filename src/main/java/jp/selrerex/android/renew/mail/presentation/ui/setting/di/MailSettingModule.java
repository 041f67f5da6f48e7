/*
 * Dagger module that supplies MailSettingPresenter wherever the settings presenter contract is
 * requested, with one instance for each fragment scope.
 */
package jp.selrerex.android.renew.mail.presentation.ui.setting.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class MailSettingModule {
    @Binds
    @FragmentScoped
    abstract MailSettingContract.Presenter providePresenter(MailSettingPresenter presenter);
}
