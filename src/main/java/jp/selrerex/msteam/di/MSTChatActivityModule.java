/*
 * Registers MSTChatActivity with dagger-android. It declares a per-activity subcomponent that
 * installs ChatPresenterModule and puts that subcomponent's builder into the injector-factory map.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.chat.module.ChatPresenterModule;

@Module(subcomponents = MSTChatActivityModule.MSTChatActivitySubcomponent.class)
public abstract class MSTChatActivityModule {
    private MSTChatActivityModule() {
    }

    /**
     * The ClassKey makes MSTChatActivity.class the map key. Injecting such an activity looks up
     * this builder, seeds it with the activity and builds a new subcomponent.
     */
    @Binds
    @IntoMap
    @ClassKey(MSTChatActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MSTChatActivitySubcomponent.Builder builder);

    /**
     * ActivityScope ties scoped bindings from ChatPresenterModule to one subcomponent, so there is
     * one set per injected activity.
     */
    @ActivityScope
    @Subcomponent(modules = ChatPresenterModule.class)
    public interface MSTChatActivitySubcomponent
            extends AndroidInjector<MSTChatActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTChatActivity> {
        }
    }
}
