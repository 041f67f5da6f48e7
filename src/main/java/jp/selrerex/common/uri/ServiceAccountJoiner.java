/*
 * Pairs each ServiceItem with the user's account for the same provider number, one element at a
 * time. The account half is null when no account matches.
 */
package jp.selrerex.common.uri;

import android.util.SparseArray;

import androidx.core.util.Pair;

import java.util.List;

import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.callback.Converter;

public class ServiceAccountJoiner implements
        Converter<ServiceItem, Pair<ServiceItem, ServiceAccount>> {
    /** アカウント情報Map**/
    private final SparseArray<ServiceAccount> acMap;

    public ServiceAccountJoiner(List<ServiceAccount> userAccountList) {
        super();
        // The index is built once here. A null list gives an empty index, and a repeated provider
        // number keeps the last account.
        acMap = UriHelper.toMap(userAccountList);
    }

    @Override
    public Pair<ServiceItem, ServiceAccount> apply(ServiceItem arg) {
        ServiceAccount sa = acMap.get(arg.getProviderNo());
        return new Pair<ServiceItem, ServiceAccount>(arg, sa);
    }
}
