/*
 * Tells Dagger to supply MSTMainPresenter wherever MSTMainContract.MainPresenterContract is
 * injected, with one instance per ActivityScope component.
 */
package jp.selrerex.msteam.presentation.ui.main.module;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.main.MSTMainContract;
import jp.selrerex.msteam.presentation.ui.main.MSTMainPresenter;

@Module
public abstract class MainPresenterModule {

    @ActivityScope
    @Binds
    abstract MSTMainContract.MainPresenterContract provideMainPresenter(MSTMainPresenter presenter);
}
