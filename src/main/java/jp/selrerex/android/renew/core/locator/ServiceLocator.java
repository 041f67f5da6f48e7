/*
 * Fetches a service instance by class from the application core's data access controller; callers
 * cast the returned Object.
 */
package jp.selrerex.android.renew.core.locator;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;

/**
 * 各種サービス呼び出し用
 */
public class ServiceLocator {

    public static Object getServiceByAction(Class<?> clazz) {
        return SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(clazz);
    }

}
