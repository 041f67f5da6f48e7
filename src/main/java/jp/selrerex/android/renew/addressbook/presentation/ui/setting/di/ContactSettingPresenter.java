/*
 * Presenter for the setting screen, built on BaseApiPresenter over ContactSettingView; its
 * injectable no-argument constructor lets injection create it, after which AppSettings is filled
 * into its preferences field.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.setting.di;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.preferences.AppSettings;

/**
 * Contact book Presenter
 */

public class ContactSettingPresenter
        extends BaseApiPresenter<ContactSettingView>
        implements ContactSettingContract.ContactSettingPresenterContract {

    @Inject
    AppSettings preferences;

    @Inject
    public ContactSettingPresenter() {
    }

    @Override
    public void changeTheme(final String theme) {

    }
}
