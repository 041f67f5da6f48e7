/*
 * Dagger module that makes MSTUserProfilePresenter the implementation handed out wherever
 * MSTUserProfileContract.Presenter is injected.
 */
package jp.selrerex.msteam.presentation.ui.user_profile.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileContract;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfilePresenter;

@Module
public abstract class UserProfileModule {

    /**
     * Dagger generates the binding, and ActivityScope keeps one presenter per scoped activity
     * component.
     */
    @Binds
    @ActivityScope
    abstract MSTUserProfileContract.Presenter provideMainPresenter(MSTUserProfilePresenter presenter);
}
