/*
 * Builds the list of services a chooser dialog shows and hands it to the attached view together
 * with an auth key. When the presenter is created, it reads the key and the global service list
 * from the application and filters the list using the attachment-upload configuration. It then
 * calls onServiceLoaded once, synchronously. There is no callback when no view is attached, when
 * the list is empty or missing, or when neither filter branch applies.
 */
package jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.contract;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.util.CollectionUtils;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BasePresenter;
import jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.contract.ServiceChooserContract.ServiceChooserPresenterContract;
import jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.contract.ServiceChooserContract.ServiceChooserViewContract;
import jp.selrerex.android.resources.AppResources.StringRes;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.common.data.config.AttachFileUploadSetting;
import jp.selrerex.common.data.service.ServiceItem;

public class ServiceChooserPresenter extends BasePresenter<ServiceChooserViewContract> implements ServiceChooserPresenterContract {

    @Inject
    public ServiceChooserPresenter() {
    }

    /**
     * Prefers the PIN-code auth key; only when that is null or empty does it read the stored key
     * from app preferences, which defaults to an empty string.
     */
    private String getAuthKey(Context context, SharedPreferences appSharedPreferences) {
        String authKey = PincodeUtil.getAuthKey(appSharedPreferences, context);
        if (authKey != null && !authKey.isEmpty()) {
            return authKey;
        }

        return appSharedPreferences.getString(context.getResources().getString(StringRes.AppSharedPref_StoreAuthKey), "");
    }

    @Override
    public void onPresenterCreated() {
        super.onPresenterCreated();
        if (!isViewAttached()) return;

        SelrerexApplication application = SelrerexApplication.getInstance();
        SharedPreferences appSharedPreferences = application.getAppPreferences();
        String authKey = getAuthKey(application, appSharedPreferences);

        List<ServiceItem> originalServiceList = (List) application.getGlobalObject("ServiceList");

        if (CollectionUtils.isEmpty(originalServiceList)) {
            return;
        }

        AttachFileUploadSetting attachConfig = application.getAttachFileUploadConfig();
        // Configured IDs are strings, so each service's numeric ID is converted with
        // Integer.toString before matching; for example, service ID 12 matches the entry "12".
        List<String> listConfigServiceID = Arrays.asList(attachConfig.serviceID);
        Observable<ServiceItem> observable;
        if (!CollectionUtils.isEmpty(listConfigServiceID)) {
            // Only the services whose IDs are configured for attachment upload
            observable = Observable.fromIterable(originalServiceList)
                    .filter(s -> listConfigServiceID.contains(Integer.toString(s.getServiceId())));
        } else if (application.getServiceFileEnable() && attachConfig.enable == 0 &&
                attachConfig.maxCount == 0 && attachConfig.maxSize == 0) {
            // No configured IDs: fall back to the file manager service
            observable = Observable.fromIterable(originalServiceList)
                    .filter(s -> s.getUri().equals("FileManager.do"));
        } else {
            // Neither filter branch applies, so the view gets no callback at all, not even an
            // empty list.
            return;
        }

        // fromIterable and filter run on the calling thread with no scheduler, so blockingGet
        // returns at once with the collected list, which may be empty.
        List<ServiceItem> listNeedShow = observable.toList().blockingGet();
        getView().onServiceLoaded(authKey, listNeedShow);
    }
}
