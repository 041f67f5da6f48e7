/*
 * Saves the user's default mail provider as a name/value setting and returns the repository's
 * update observable.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.repository.MailSettingRepository;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.config.ConfigRequest;

public class MailSettingUseCase {
    private MailSettingRepository repository;

    @Inject
    public MailSettingUseCase(MailSettingRepository repository) {
        this.repository = repository;
    }

    public Observable<ApiResponse> updateMailSetting(String sessionId, int defaultMailProviderNo) {
        ConfigRequest request = new ConfigRequest(sessionId);
        request.setParamter("userSettingName", "defaultMailProviderNo");
        // -1 means no default and is sent as "none"; any other number is sent as its decimal text,
        // so 3 becomes "3".
        String providerNo = "none";
        if (defaultMailProviderNo != -1)
            providerNo = Integer.toString(defaultMailProviderNo);
        request.setParamter("userSettingValue", providerNo);
        return repository.updateMailSetting(request);
    }
}
