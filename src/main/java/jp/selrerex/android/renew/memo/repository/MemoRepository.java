/*
 * Contract for the memo data source. Each operation takes a request object and returns an RxJava
 * Observable of the matching response: listing, reading one memo, creating, updating and deleting.
 * It also holds a paging settings key with a default value of 10.
 */
package jp.selrerex.android.renew.memo.repository;

import io.reactivex.Observable;

import jp.selrerex.common.data.memo.CreateMemoRequest;
import jp.selrerex.common.data.memo.CreateMemoResponse;
import jp.selrerex.common.data.memo.DeleteMemoRequest;
import jp.selrerex.common.data.memo.DeleteMemoResponse;
import jp.selrerex.common.data.memo.GetMemoDetailRequest;
import jp.selrerex.common.data.memo.MemoDetailResponse;
import jp.selrerex.common.data.memo.MemoListRequest;
import jp.selrerex.common.data.memo.MemoListResponse;
import jp.selrerex.common.data.memo.MemoUpdateRequest;
import jp.selrerex.common.data.memo.MemoUpdateResponse;

public interface MemoRepository {

    Observable<MemoListResponse> getMemoList(MemoListRequest request);

    Observable<MemoUpdateResponse> updateMemmo(MemoUpdateRequest request);

    Observable<MemoDetailResponse> getDetailMemo(GetMemoDetailRequest detailRequest);

    Observable<CreateMemoResponse> createMemo(CreateMemoRequest requestInfo);

    Observable<DeleteMemoResponse> deleteMemo(DeleteMemoRequest requestInfo);

    /**
     * Interface fields are implicitly public static final, so these are shared constants.
     */
    String MEMO_PAGING_KEY = "mailListAsyncGetSize";
    int MEMO_PAGING_DEFAULT_VALUE = 10;
}
