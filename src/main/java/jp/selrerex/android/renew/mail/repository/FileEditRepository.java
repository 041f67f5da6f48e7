/*
 * Declares a single call that starts a file edit from a StartEditRequest and emits a
 * ConvertResponse.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;

import jp.selrerex.common.data.fileedit.ConvertResponse;
import jp.selrerex.common.data.fileedit.StartEditRequest;

public interface FileEditRepository {
    Observable<ConvertResponse> editFile(StartEditRequest convertRequest);

}
