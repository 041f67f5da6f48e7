/*
 * Hooks MSTThreadReplyChatActivity into dagger-android. Its subcomponent installs
 * ThreadReplyPresenterModule, and the builder is bound into the injector map under the activity's
 * class.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity;
import jp.selrerex.msteam.presentation.ui.threadreplychat.di.ThreadReplyPresenterModule;

@Module(subcomponents = MSTThreadReplyChatActivityModule.MSTThreadReplyChatActivitySubcomponent.class)
public abstract class MSTThreadReplyChatActivityModule {
    /**
     * Holds only abstract members, so the private constructor keeps the module from ever being
     * instantiated.
     */
    private MSTThreadReplyChatActivityModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(MSTThreadReplyChatActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MSTThreadReplyChatActivitySubcomponent.Builder builder);

    /**
     * One subcomponent is built per injected MSTThreadReplyChatActivity. ActivityScope bindings
     * from ThreadReplyPresenterModule live and are shared within that subcomponent only.
     */
    @ActivityScope
    @Subcomponent(modules = ThreadReplyPresenterModule.class)
    public interface MSTThreadReplyChatActivitySubcomponent
            extends AndroidInjector<MSTThreadReplyChatActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTThreadReplyChatActivity> {
        }
    }
}
