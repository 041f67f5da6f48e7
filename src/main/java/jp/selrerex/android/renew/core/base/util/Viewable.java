package jp.selrerex.android.renew.core.base.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import jp.selrerex.android.renew.core.base.mvp.BasePresenter;

/**
 * <p>
 * This annotation marks a type that can be wired with a presenter.
 * It names the layout and the presenter type to create.
 * <p>
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Viewable {

    /**
     * Default for layout() meaning no layout was given. Check for it before using the value as a
     * resource id.
     */
    int LAYOUT_NOT_DEFINED = -1;

    /**
     * The layout.
     *
     * @return the layout resource id
     */
    int layout() default LAYOUT_NOT_DEFINED;

    /**
     * The presenter type.
     *
     * @return the presenter type
     */
    Class<? extends BasePresenter> presenter();

}
