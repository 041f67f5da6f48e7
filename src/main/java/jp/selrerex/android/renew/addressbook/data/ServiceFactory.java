/*
 * Gives typed access to services held by the application's data access controller.
 */
package jp.selrerex.android.renew.addressbook.data;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;

public class ServiceFactory {

    /**
     * 連絡先ライブラリ側の Serviceクラスをインスタンス化
     *
     * @return service instance
     **/
    public static <T> T createServiceAction(Class<T> cl) {
        // Class.cast lets null through but throws ClassCastException for an instance of another
        // type.
        return cl.cast(SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(cl));
    }
}
