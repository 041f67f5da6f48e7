/*
 * Declares one call that updates account preferences from an AccountRequest and emits an
 * AccountListResponse.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;

import jp.selrerex.common.data.preference.AccountListResponse;
import jp.selrerex.common.data.preference.AccountRequest;

public interface PreferenceRepository {
    Observable<AccountListResponse> updateMailSetting(AccountRequest request);
}
