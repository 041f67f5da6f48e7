/*
 * Registers UploadCardService for dagger.android injection. It puts the Builder of a
 * service-scoped subcomponent into the injector factory map under the service's class key.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.service.upload.UploadCardService;
import jp.selrerex.android.renew.core.di.scope.ServiceScope;

@Module(subcomponents = UploadCardServiceSubcomponentModule.UploadCardServiceSubcomponent.class)
public abstract class UploadCardServiceSubcomponentModule {

    private UploadCardServiceSubcomponentModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(UploadCardService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UploadCardServiceSubcomponent.Builder presenter);

    @ServiceScope
    @Subcomponent()
    public interface UploadCardServiceSubcomponent extends AndroidInjector<UploadCardService> {

        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<UploadCardService> {

        }

    }
}
