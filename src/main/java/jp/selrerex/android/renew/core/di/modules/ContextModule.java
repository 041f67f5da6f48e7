package jp.selrerex.android.renew.core.di.modules;

import android.app.Application;
import android.content.Context;

import dagger.Binds;
import dagger.Module;

/**
 * Exposes the Application as the Context of the graph.
 */
@Module
public abstract class ContextModule {

    /**
     * Has no body. A Context request is served by the Application binding, which the component
     * must supply.
     */
    @Binds
    abstract Context bindContext(Application application);
}
