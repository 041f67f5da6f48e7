/*
 * Wires MSTDetailChatModeActivity into dagger-android's class-keyed injector map. The map value is
 * the builder of a subcomponent that installs MSTDetailChatModeModule and is scoped with
 * ActivityScope.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.di.MSTDetailChatModeModule;

@Module(subcomponents = MSTDetailChatModeActivityModule.MSTDetailChatModeActivitySubcomponent.class)
public abstract class MSTDetailChatModeActivityModule {
    private MSTDetailChatModeActivityModule() {
    }

    /**
     * Binds the builder as an AndroidInjector.Factory. When the activity is injected, the builder
     * receives the activity instance and creates a fresh subcomponent for it.
     */
    @Binds
    @IntoMap
    @ClassKey(MSTDetailChatModeActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MSTDetailChatModeActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent(modules = MSTDetailChatModeModule.class)
    public interface MSTDetailChatModeActivitySubcomponent
            extends AndroidInjector<MSTDetailChatModeActivity> {
        /**
         * Extending AndroidInjector.Builder supplies the method that seeds the activity, so
         * MSTDetailChatModeModule can depend on MSTDetailChatModeActivity itself.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTDetailChatModeActivity> {
        }
    }
}
