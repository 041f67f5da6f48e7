/*
 * Base for contact fragments that replaces BaseFragment's onSetMenuToolbar with an empty body;
 * subclasses can still override it.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui;

import jp.selrerex.android.renew.core.base.BaseFragment;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public abstract class BaseContactFragment<V extends PresenterContracts.OAuthErrorView,
        P extends PresenterContracts.PresenterView<V>> extends BaseFragment<V, P> {

    @Override
    protected void onSetMenuToolbar() {}
}
