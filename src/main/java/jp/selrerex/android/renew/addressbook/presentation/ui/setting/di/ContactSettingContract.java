/*
 * Declares the presenter side of the setting screen: a presenter bound to ContactSettingView that
 * also accepts a changeTheme request carrying a theme string.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.setting.di;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

/**
 * Contract of the contact setting screen
 */

public interface ContactSettingContract {
    interface ContactSettingPresenterContract
            extends
            PresenterContracts.PresenterView<ContactSettingView>
    {

        void changeTheme(final String theme);
    }
}
