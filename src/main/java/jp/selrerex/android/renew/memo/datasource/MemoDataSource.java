package jp.selrerex.android.renew.memo.datasource;

import io.reactivex.ab;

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

/**
 * The methods run their service call inside defer. Nothing is sent when a method returns, and each
 * subscription sends the request again.
 */
public class MemoDataSource implements MemoRepository {

    @Override
    public ab<CreateMemoResponse> createMemo(CreateMemoRequest request) {
        return ab.defer(() -> {
            // The service is looked up on every call and never kept in a field.
            MemoService memoService = (MemoService) SelrerexRenewApplicationCore.getInstance()
                    .getDataAccessController().getInstance(MemoService.class);

            try {
                CreateMemoResponse response = memoService.createMemo(request);
                return ab.just(response);
            } catch (McopBaseException e) {
                return ab.error(e);
            }
        });
    }

    @Override
    public ab<DeleteMemoResponse> deleteMemo(DeleteMemoRequest request) {
        return ab.defer(() -> {
            MemoService memoService = (MemoService) SelrerexRenewApplicationCore.getInstance()
                    .getDataAccessController().getInstance(MemoService.class);

            try {
                DeleteMemoResponse response = memoService.deleteMemo(request);
                return ab.just(response);
            } catch (McopBaseException e) {
                return ab.error(e);
            }
        });
    }

    @Override
    public ab<MemoDetailResponse> getDetailMemo(GetMemoDetailRequest request) {
        return ab.defer(() -> {
            MemoService memoService = (MemoService) SelrerexRenewApplicationCore.getInstance()
                    .getDataAccessController().getInstance(MemoService.class);

            try {
                MemoDetailResponse response = memoService.getMemoDetail(request);
                return ab.just(response);
            } catch (McopBaseException e) {
                return ab.error(e);
            }
        });
    }

    @Override
    public ab<MemoListResponse> getMemoList(MemoListRequest request) {
        return ab.defer(() -> {
            MemoService memoService = (MemoService) SelrerexRenewApplicationCore.getInstance()
                    .getDataAccessController().getInstance(MemoService.class);

            try {
                MemoListResponse response = memoService.getMemoList(request);
                return ab.just(response);
            } catch (McopBaseException e) {
                return ab.error(e);
            }
        });
    }

    @Override
    public ab<MemoUpdateResponse> updateMemmo(MemoUpdateRequest request) {
        return ab.defer(() -> {
            MemoService memoService = (MemoService) SelrerexRenewApplicationCore.getInstance()
                    .getDataAccessController().getInstance(MemoService.class);

            try {
                MemoUpdateResponse response = memoService.updateMemo(request);
                return ab.just(response);
            } catch (McopBaseException e) {
                return ab.error(e);
            }
        });
    }
}
