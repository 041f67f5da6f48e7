/*
 * Binds SmartBrowserPresenter as the activity-scoped implementation of
 * SmartBrowserContract.Presenter inside the smart browser subcomponent.
 */
package jp.selrerex.android.renew.smartbrowser;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class SmartBrowserPresentationModule {
    @Binds
    @ActivityScope
    abstract SmartBrowserContract.Presenter fujitsuPresenter(SmartBrowserPresenter fujitsuPresenter);
}
