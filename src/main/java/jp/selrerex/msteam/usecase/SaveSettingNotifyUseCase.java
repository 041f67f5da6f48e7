/*
 * Saves a notification setting string by passing it to the repository's saveSettingPush, the same
 * repository call SaveSettingPushUseCase makes. It returns that Observable of the save response.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.msteam.remote.MSTRepository;
import jp.selrerex.msteam.repository.SaveSettingPushResponse;

public class SaveSettingNotifyUseCase {
    @Inject
    MSTRepository mstRepository;

    @Inject
    public SaveSettingNotifyUseCase(MSTRepository mstRepository) {
        this.mstRepository = mstRepository;
    }

    public Observable<SaveSettingPushResponse> saveSettingNotify(String notification) {
        return mstRepository.saveSettingPush(notification);
    }
}
