/*
 * Dialog fragment base that overrides onSetMenuToolbar with an empty body, so that hook does
 * nothing in subclasses unless they override it again.
 */
package jp.selrerex.msteam.presentation.base;

import jp.selrerex.android.renew.core.base.BaseDialogFragment;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public abstract class MSTNewBaseDialogFragment<V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>>
        extends BaseDialogFragment {

    @Override
    protected void onSetMenuToolbar() {
    }
}
