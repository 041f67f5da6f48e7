/*
 * Registers MSTNotificationSettingActivity with dagger-android. A per-activity subcomponent
 * installing NotificationSettingModule is declared, and its builder is placed in the
 * injector-factory map keyed by the activity's class.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.notification_setting.MSTNotificationSettingActivity;
import jp.selrerex.msteam.presentation.ui.notification_setting.di.NotificationSettingModule;

@Module(subcomponents = MSTNotificationSettingActivityModule.MSTNotificationSettingActivitySubcomponent.class)
public abstract class MSTNotificationSettingActivityModule {
    private MSTNotificationSettingActivityModule() {
    }

    /**
     * At injection time the map is read with MSTNotificationSettingActivity.class. The builder
     * found there is given the activity and builds a new subcomponent for that one instance.
     */
    @Binds
    @IntoMap
    @ClassKey(MSTNotificationSettingActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MSTNotificationSettingActivitySubcomponent.Builder builder);

    /**
     * Under ActivityScope, scoped bindings from NotificationSettingModule are created once per
     * subcomponent and shared only inside the graph of that one activity.
     */
    @ActivityScope
    @Subcomponent(modules = NotificationSettingModule.class)
    public interface MSTNotificationSettingActivitySubcomponent
            extends AndroidInjector<MSTNotificationSettingActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTNotificationSettingActivity> {
        }
    }
}
