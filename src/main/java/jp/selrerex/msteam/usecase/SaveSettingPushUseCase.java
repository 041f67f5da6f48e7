/*
 * Sends a settings string to the injected repository's saveSettingPush and returns its Observable.
 * The field is package-visible so the members injector can set it after construction.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.msteam.remote.MSTRepository;
import jp.selrerex.msteam.repository.SaveSettingPushResponse;

public class SaveSettingPushUseCase {
    @Inject
    MSTRepository mstRepository;

    @Inject
    public SaveSettingPushUseCase(MSTRepository mstRepository) {
        this.mstRepository = mstRepository;
    }

    public Observable<SaveSettingPushResponse> saveSettingPush(String data) {
        return mstRepository.saveSettingPush(data);
    }
}
