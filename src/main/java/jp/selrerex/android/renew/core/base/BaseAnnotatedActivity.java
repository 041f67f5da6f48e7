/*
 * Supplies BaseActivity's layout and presenter from the @Viewable annotation on the concrete
 * subclass. The layout id is read from the annotation, and the presenter is built by
 * ViewablePresenterFactory from the subclass's class.
 */
package jp.selrerex.android.renew.core.base;

import androidx.annotation.NonNull;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts.OAuthErrorView;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts.PresenterView;
import jp.selrerex.android.renew.core.base.util.Viewable;
import jp.selrerex.android.renew.core.base.util.ViewablePresenterFactory;

/**
 * {@link Viewable}アノテーションを利用して構成されるアクティビティの親クラス
 * {@link Viewable}の指定が必須です
 */

public abstract class BaseAnnotatedActivity<V extends OAuthErrorView,
        P extends PresenterView<V>>
        extends BaseActivity<V, P> {
    @Override
    protected int getResourceLayout() {
        // Reads the annotation from the runtime class; without @Viewable, getAnnotation returns
        // null and this throws. A layout of -1 maps to 0, which tells BaseActivity to skip
        // setContentView.
        Viewable viewable = getClass().getAnnotation(Viewable.class);
        int layout = viewable.layout();
        return layout != -1 ? layout : 0;
    }

    @SuppressWarnings("unchecked")
    @NonNull @Override protected P initPresenter() {
        return (P) ViewablePresenterFactory.createPresenter(getClass());
    }
}
