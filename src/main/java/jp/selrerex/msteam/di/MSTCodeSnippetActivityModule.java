/*
 * Hooks MSTCodeSnippetActivity into dagger-android. A subcomponent carrying CodeSnippetModule is
 * declared, and its builder is bound into the map that injection looks up by activity class.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetActivity;
import jp.selrerex.msteam.presentation.ui.codesnippet.di.CodeSnippetModule;

@Module(subcomponents = MSTCodeSnippetActivityModule.MSTCodeSnippetActivitySubcomponent.class)
public abstract class MSTCodeSnippetActivityModule {
    /**
     * Only abstract declarations live here, so the private constructor stops the module from being
     * instantiated.
     */
    private MSTCodeSnippetActivityModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(MSTCodeSnippetActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MSTCodeSnippetActivitySubcomponent.Builder builder);

    /**
     * Each injected MSTCodeSnippetActivity gets its own subcomponent, and anything in
     * CodeSnippetModule scoped with ActivityScope lives exactly as long as that subcomponent.
     */
    @ActivityScope
    @Subcomponent(modules = CodeSnippetModule.class)
    public interface MSTCodeSnippetActivitySubcomponent
            extends AndroidInjector<MSTCodeSnippetActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTCodeSnippetActivity> {
        }
    }
}
