package jp.selrerex.msteam.presentation.ui.chat_mode;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

/**
 * This is a Dagger module. We use this to bind our Presenter class (MSTChatModePresenter) to its contract (ChatModeContract.ChatModePresenterContract).
 */
@Module
public abstract class ChatModePresenterModule {
    /**
     * The fragment scope applies to this contract binding only. The fragment's direct
     * MSTChatModePresenter field comes from the unscoped constructor binding.
     */
    @Binds
    @FragmentScoped
    abstract ChatModeContract.ChatModePresenterContract provideChatPresenter(MSTChatModePresenter presenter);
}
