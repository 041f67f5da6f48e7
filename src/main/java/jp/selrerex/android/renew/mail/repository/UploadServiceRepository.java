/*
 * Declares one call that fetches the available upload services for an UploadFileServicesRequest as
 * an Observable response.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;

import jp.selrerex.common.data.fileedit.UploadFileServicesRequest;
import jp.selrerex.common.data.fileedit.UploadFileServicesResponse;

public interface UploadServiceRepository {
    Observable<UploadFileServicesResponse> getUploadServices(UploadFileServicesRequest param);
}
