package jp.selrerex.msteam.presentation.ui.chat.module;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.chat.ChatContract;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatPresenter;

/**
 * This is a Dagger module. We use this to bind our Presenter class (MSTChatPresenter) to its contract (ChatContract.ChatPresenterContract).
 */
@Module
public abstract class ChatPresenterModule {
    /**
     * The scope applies to this contract binding only. Injecting MSTChatPresenter directly goes
     * through its unscoped constructor binding.
     */
    @Binds
    @ActivityScope
    abstract ChatContract.ChatPresenterContract provideChatPresenter(MSTChatPresenter presenter);
}
