/*
 * Tells Dagger that a request for the notification-setting contract's presenter is met by the
 * concrete presenter.
 */
package jp.selrerex.msteam.presentation.ui.notification_setting.di;

import dagger.Binds;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.notification_setting.MSTNotificationSettingContract;
import jp.selrerex.msteam.presentation.ui.notification_setting.MSTNotificationSettingPresenter;

@dagger.Module
public abstract class NotificationSettingModule {
    /**
     * With the activity scope, every request inside one activity's graph gets the same presenter
     * instance.
     */
    @ActivityScope
    @Binds
    abstract MSTNotificationSettingContract.Presenter provideNotificationSettingPresenter(MSTNotificationSettingPresenter presenter);
}
