/*
 * Binds the presenter contract to MSTChatPrivateOrGroupPresenter, one instance per fragment scope.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class PresenterModule {

    @FragmentScoped
    @Binds
    abstract PrivateOrGroupContract.Presenter presenter(MSTChatPrivateOrGroupPresenter presenter);

}
