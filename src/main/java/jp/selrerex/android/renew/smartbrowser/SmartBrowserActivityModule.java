/*
 * Declares a Dagger module holding one activity-scoped abstract method that returns a
 * SmartBrowserActivity.
 */
package jp.selrerex.android.renew.smartbrowser;

import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class SmartBrowserActivityModule {
    @ActivityScope
    abstract SmartBrowserActivity smartBrowserActivity();

}
