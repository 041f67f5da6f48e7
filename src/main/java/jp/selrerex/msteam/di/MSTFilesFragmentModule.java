/*
 * Connects MSTFilesFragment to Dagger Android: a subcomponent installing the files.di
 * FilesPresenterModule, and a map binding from the fragment class to its builder.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.files.di.FilesPresenterModule;

@Module(subcomponents = MSTFilesFragmentModule.MSTFilesFragmentSubcomponent.class)
public abstract class MSTFilesFragmentModule {

    private MSTFilesFragmentModule() { }

    /**
     * Each fragment class may appear once as a key in a component's factory map; Dagger rejects
     * duplicate keys at compile time.
     */
    @Binds
    @IntoMap
    @ClassKey(MSTFilesFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MSTFilesFragmentSubcomponent.Builder builder);

    /**
     * Scoped objects in FilesPresenterModule are kept per subcomponent instance, not across the
     * whole app.
     */
    @FragmentScoped
    @Subcomponent(modules = { FilesPresenterModule.class })
    public interface MSTFilesFragmentSubcomponent extends AndroidInjector<MSTFilesFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTFilesFragment> { }

    }

}
