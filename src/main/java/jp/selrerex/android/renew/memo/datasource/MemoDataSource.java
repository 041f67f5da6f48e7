/*
 * Adapts the blocking MemoService calls to RxJava for the memo repository. Each method wraps one
 * service call in Observable.defer, so nothing runs until subscription, and the service is looked
 * up and called again for each subscriber. The call runs on whatever thread subscribes. A
 * successful call emits one response and completes. A McopBaseException from the service is
 * delivered as onError instead of being thrown to the caller.
 */
package jp.selrerex.android.renew.memo.datasource;

import io.reactivex.Observable;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.memo.repository.MemoRepository;
import jp.selrerex.common.data.memo.CreateMemoRequest;
import jp.selrerex.common.data.memo.CreateMemoResponse;
import jp.selrerex.common.data.memo.DeleteMemoRequest;
import jp.selrerex.common.data.memo.DeleteMemoResponse;
import jp.selrerex.common.data.memo.GetMemoDetailRequest;
import jp.selrerex.common.data.memo.MemoDetailResponse;
import jp.selrerex.common.data.memo.MemoListRequest;
import jp.selrerex.common.data.memo.MemoListResponse;
import jp.selrerex.common.data.memo.MemoService;
import jp.selrerex.common.data.memo.MemoUpdateRequest;
import jp.selrerex.common.data.memo.MemoUpdateResponse;
import jp.selrerex.common.exception.McopBaseException;

public class MemoDataSource implements MemoRepository {

    @Override
    public Observable<CreateMemoResponse> createMemo(CreateMemoRequest request) {
        // defer delays the lookup and the request until subscription, so creating the Observable
        // sends nothing and every resubscribe sends a fresh request.
        return Observable.defer(() -> {
            // Fetching the service inside the supplier reads the data access controller at
            // subscription time rather than when the Observable is built.
            MemoService memoService = SelrerexRenewApplicationCore.getInstance()
                    .getDataAccessController().getInstance(MemoService.class);

            try {
                CreateMemoResponse response = memoService.createMemo(request);
                // Observable.just throws NullPointerException on a null response, and inside defer
                // that throw also reaches the subscriber as an error.
                return Observable.just(response);
            } catch (McopBaseException e) {
                return Observable.error(e);
            }
        });
    }

    @Override
    public Observable<DeleteMemoResponse> deleteMemo(DeleteMemoRequest request) {
        return Observable.defer(() -> {
            MemoService memoService = SelrerexRenewApplicationCore.getInstance()
                    .getDataAccessController().getInstance(MemoService.class);

            try {
                DeleteMemoResponse response = memoService.deleteMemo(request);
                return Observable.just(response);
            } catch (McopBaseException e) {
                return Observable.error(e);
            }
        });
    }

    @Override
    public Observable<MemoDetailResponse> getDetailMemo(GetMemoDetailRequest request) {
        return Observable.defer(() -> {
            MemoService memoService = SelrerexRenewApplicationCore.getInstance()
                    .getDataAccessController().getInstance(MemoService.class);

            try {
                MemoDetailResponse response = memoService.getMemoDetail(request);
                return Observable.just(response);
            } catch (McopBaseException e) {
                return Observable.error(e);
            }
        });
    }

    @Override
    public Observable<MemoListResponse> getMemoList(MemoListRequest request) {
        return Observable.defer(() -> {
            MemoService memoService = SelrerexRenewApplicationCore.getInstance()
                    .getDataAccessController().getInstance(MemoService.class);

            try {
                MemoListResponse response = memoService.getMemoList(request);
                return Observable.just(response);
            } catch (McopBaseException e) {
                return Observable.error(e);
            }
        });
    }

    @Override
    public Observable<MemoUpdateResponse> updateMemmo(MemoUpdateRequest request) {
        return Observable.defer(() -> {
            MemoService memoService = SelrerexRenewApplicationCore.getInstance()
                    .getDataAccessController().getInstance(MemoService.class);

            try {
                MemoUpdateResponse response = memoService.updateMemo(request);
                return Observable.just(response);
            } catch (McopBaseException e) {
                return Observable.error(e);
            }
        });
    }
}
