/*
 * Declares one call that sends a ConfigRequest to update mail settings and emits a generic
 * ApiResponse.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.config.ConfigRequest;

public interface MailSettingRepository {
    Observable<ApiResponse> updateMailSetting(ConfigRequest configRequest);
}
