/*
 * Supplies the memo folder menu tree to the repository layer. The MemoService call is wrapped in
 * Observable.defer, so the request is sent on subscription and once per subscriber.
 */
package jp.selrerex.android.renew.memo.datasource;

import io.reactivex.Observable;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.memo.repository.MemoTreeRepository;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.memo.MemoService;

public class MemoMenuDataSource implements MemoTreeRepository {

    @Override
    public Observable<MenuTree> getMemoMenu(FolderSearchRequest request) {
        return Observable.defer(() -> {
            MemoService memoService = SelrerexRenewApplicationCore.getInstance()
                    .getDataAccessController().getInstance(MemoService.class);

            // Unlike MemoDataSource there is no catch here; anything getMenuTree throws still
            // reaches the subscriber as onError, because defer catches throwables from its
            // supplier.
            MenuTree response = memoService.getMenuTree(request);
            return Observable.just(response);
        });
    }
}
