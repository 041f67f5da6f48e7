/*
 * Declares an empty abstract base for mail activities on top of ModernMenuBaseActivity. It ties
 * the view type to OAuthErrorView and the presenter to a PresenterView of that same view.
 */
package jp.selrerex.android.renew.mail.presentation.base;

import jp.selrerex.android.renew.core.base.ModernMenuBaseActivity;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public abstract class BaseMailActivity<V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>> extends ModernMenuBaseActivity<V, P> {

}
