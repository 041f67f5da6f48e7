/*
 * Creates a presenter by reflection from the Viewable annotation on a class, using the presenter
 * type's no-argument constructor and wrapping instantiation failures in PresenterException.
 */
package jp.selrerex.android.renew.core.base.util;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.PresenterException;

public class ViewablePresenterFactory {

    public static PresenterContracts.PresenterView createPresenter(Class<?> clazz) {
        try {
            return (PresenterContracts.PresenterView) clazz.getAnnotation(Viewable.class).presenter().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new PresenterException("Cannot create an instance of " + clazz, e);
        }
    }

}
