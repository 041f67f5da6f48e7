/*
 * Wires MSTUserProfileActivity into dagger-android's class-keyed injector map. The map value is
 * the builder of an ActivityScope subcomponent that installs UserProfileModule.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.presentation.ui.user_profile.di.UserProfileModule;

@Module(subcomponents = MSTUserProfileActivityModule.MSTUserProfileActivitySubcomponent.class)
public abstract class MSTUserProfileActivityModule {
    private MSTUserProfileActivityModule() {
    }

    /**
     * Binds the builder as the AndroidInjector.Factory for this activity class. Injection seeds it
     * with the MSTUserProfileActivity instance and builds a fresh subcomponent.
     */
    @Binds
    @IntoMap
    @ClassKey(MSTUserProfileActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MSTUserProfileActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent(modules = UserProfileModule.class)
    public interface MSTUserProfileActivitySubcomponent
            extends AndroidInjector<MSTUserProfileActivity> {
        /**
         * Inheriting from AndroidInjector.Builder makes the activity itself available as a binding
         * to UserProfileModule.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTUserProfileActivity> {
        }
    }
}
