package jp.selrerex.android.renew.mail.repository;

import io.reactivex.ab;

import jp.selrerex.common.data.fileedit.UploadFileServicesRequest;
import jp.selrerex.common.data.fileedit.UploadFileServicesResponse;

/**
 * Lists the upload services for a request; no action string is taken.
 */
public interface UploadServiceRepository {
    ab<UploadFileServicesResponse> getUploadServices(UploadFileServicesRequest param);
}
