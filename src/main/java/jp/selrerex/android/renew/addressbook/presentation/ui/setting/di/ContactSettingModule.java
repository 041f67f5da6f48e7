/*
 * Binds ContactSettingPresenter as the implementation of the presenter contract, keeping one
 * instance per fragment scope.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.setting.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class ContactSettingModule {

    @FragmentScoped
    @Binds
    abstract ContactSettingContract.ContactSettingPresenterContract
    contactSettingPresenter(ContactSettingPresenter presenter);
}
