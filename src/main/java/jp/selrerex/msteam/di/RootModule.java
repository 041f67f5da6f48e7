package jp.selrerex.msteam.di;

import dagger.Module;

/**
 * Dagger module that groups the app, activity, fragment and repository modules.
 */
@Module(includes = {AppModule.class,
        MSTActivityComponent.class, FragmentModule.class, MSTRepositoryModule.class})
public class RootModule {

}
