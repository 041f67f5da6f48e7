/*
 * Fills the injected fields of MSTNotificationSettingActivity for Dagger. It holds one Provider
 * per dependency, and injectMembers pulls a value from each in turn. The fragment injector and the
 * request executor are set through the two base-activity injectors. The presenter is then assigned
 * directly to the activity's notificationSettingPresenter field. create is a static factory that
 * builds an injector from the same three providers.
 */
package jp.selrerex.msteam.presentation.ui.notification_setting;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.businesschat.api.RequestExecutor;

public final class MSTNotificationSettingActivity_MembersInjector implements MembersInjector<MSTNotificationSettingActivity> {

    /**
     * Each Provider is asked for a value only when injectMembers runs, once per injected activity.
     */
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
    private final Provider<RequestExecutor> spiceManagerProvider;
    private final Provider<MSTNotificationSettingPresenter> notificationSettingPresenterProvider;

    public MSTNotificationSettingActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
                                                          Provider<RequestExecutor> spiceManagerProvider,
                                                          Provider<MSTNotificationSettingPresenter> notificationSettingPresenterProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.spiceManagerProvider = spiceManagerProvider;
        this.notificationSettingPresenterProvider = notificationSettingPresenterProvider;
    }

    public static MembersInjector<MSTNotificationSettingActivity> create(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
                                                                         Provider<RequestExecutor> spiceManagerProvider,
                                                                         Provider<MSTNotificationSettingPresenter> notificationSettingPresenterProvider) {

        return new MSTNotificationSettingActivity_MembersInjector(supportFragmentInjectorProvider, spiceManagerProvider, notificationSettingPresenterProvider);
    }

    public static void injectNotificationSettingPresenter(MSTNotificationSettingActivity instance, MSTNotificationSettingPresenter notificationSettingPresenter) {
        // Writes the field directly, which works because the field is package-visible and this
        // class shares the activity's package.
        instance.notificationSettingPresenter = notificationSettingPresenter;
    }

    @Override
    public void injectMembers(MSTNotificationSettingActivity instance) {
        // The fragment injector and request executor go through two different
        // BaseActivityMembersInjector classes, one in the core base package and one in the msteam
        // base package.
        BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
        jp.selrerex.msteam.presentation.base.BaseActivityMembersInjector.injectSpiceManager(instance, spiceManagerProvider.get());
        injectNotificationSettingPresenter(instance, notificationSettingPresenterProvider.get());
    }
}
