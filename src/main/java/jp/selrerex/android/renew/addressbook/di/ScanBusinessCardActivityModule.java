/*
 * Hooks ScanBusinessCardActivity into dagger.android. It declares an ActivityScope subcomponent
 * that installs ScanBusinessCardModule and maps the activity class to that subcomponent's Builder,
 * which acts as the activity's injector factory. ActivityScope bindings in ScanBusinessCardModule
 * exist once per subcomponent, which means once per injected activity.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardActivity;
import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module(subcomponents = ScanBusinessCardActivityModule.ScanBusinessCardActivitySubcomponent.class)
public abstract class ScanBusinessCardActivityModule {
    /**
     * Never instantiated; Dagger uses only the annotations and the abstract method.
     */
    private ScanBusinessCardActivityModule() {
    }

    @ActivityScope
    @Subcomponent(modules = ScanBusinessCardModule.class)
    public interface ScanBusinessCardActivitySubcomponent extends AndroidInjector<ScanBusinessCardActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ScanBusinessCardActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(ScanBusinessCardActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ScanBusinessCardActivitySubcomponent.Builder builder);
}
