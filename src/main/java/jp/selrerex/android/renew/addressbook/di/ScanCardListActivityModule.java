/*
 * Registers injection for ScanCardListActivity with dagger.android. It declares the subcomponent
 * below, scoped to ActivityScope and built from ScanCardListModule, and a @Binds @IntoMap entry
 * keyed by the activity class that exposes the subcomponent's Builder as an
 * AndroidInjector.Factory.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanCardListActivity;
import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module(subcomponents = ScanCardListActivityModule.ScanCardListActivitySubcomponent.class)
public abstract class ScanCardListActivityModule {
    private ScanCardListActivityModule() {
    }

    @ActivityScope
    @Subcomponent(modules = ScanCardListModule.class)
    public interface ScanCardListActivitySubcomponent extends AndroidInjector<ScanCardListActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ScanCardListActivity> {
        }
    }

    /**
     * Without this entry, the activity's injector lookup finds no factory for its class.
     */
    @Binds
    @IntoMap
    @ClassKey(ScanCardListActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ScanCardListActivitySubcomponent.Builder builder);
}
