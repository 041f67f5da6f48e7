/*
 * Marks the memo view type and adds nothing beyond ViewContracts.ErrorView.
 */
package jp.selrerex.android.renew.memo.presentation.ui.main.di;

import jp.selrerex.android.renew.core.base.mvp.ViewContracts;

public interface MemoView extends ViewContracts.ErrorView {
}
