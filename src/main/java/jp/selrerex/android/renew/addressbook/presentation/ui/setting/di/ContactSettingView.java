package jp.selrerex.android.renew.addressbook.presentation.ui.setting.di;

import jp.selrerex.android.renew.core.base.mvp.ViewContracts;

/**
 * Contact book view interface
 */

public interface ContactSettingView extends ViewContracts.ErrorView {
}
