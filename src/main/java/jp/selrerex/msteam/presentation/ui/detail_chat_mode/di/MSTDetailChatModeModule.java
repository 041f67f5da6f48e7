/*
 * Binds the presenter interface to MSTDetailChatModePresenter, so a request for
 * MSTDetailChatModeContract.Presenter gets the concrete class, one instance per FragmentScoped
 * component.
 */
package jp.selrerex.msteam.presentation.ui.detail_chat_mode.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeContract;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModePresenter;

@Module
public abstract class MSTDetailChatModeModule {
    @FragmentScoped
    @Binds abstract MSTDetailChatModeContract.Presenter provideDetailChatModePresenter(MSTDetailChatModePresenter presenter);
}
