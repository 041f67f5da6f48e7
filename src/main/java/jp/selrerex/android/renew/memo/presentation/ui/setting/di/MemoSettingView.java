/*
 * View contract for the presenter; it only inherits the error-view operations.
 */
package jp.selrerex.android.renew.memo.presentation.ui.setting.di;

import jp.selrerex.android.renew.core.base.mvp.ViewContracts;

public interface MemoSettingView extends ViewContracts.ErrorView {
}
