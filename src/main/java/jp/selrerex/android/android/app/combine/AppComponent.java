/*
 * Declares the singleton component built from AppModule. Its builder takes the Application
 * instance through @BindsInstance, so modules can depend on it. inject then fills the
 * application's fields.
 */
package jp.selrerex.android.android.app.combine;

import android.app.Application;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AppModule.class
})
public interface AppComponent extends AndroidInjector<AndroidRenewApplication> {

    // Redeclares the typed inject from AndroidInjector for the application class.
    void inject(AndroidRenewApplication application);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(Application application);

        AppComponent build();
    }
}
