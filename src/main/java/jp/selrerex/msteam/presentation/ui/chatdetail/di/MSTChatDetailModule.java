/*
 * Serves requests for MSTChatDetailContract.Presenter with MSTChatDetailPresenter; @FragmentScoped
 * makes the interface binding return one shared instance within each fragment scope.
 */
package jp.selrerex.msteam.presentation.ui.chatdetail.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.chatdetail.MSTChatDetailContract;
import jp.selrerex.msteam.presentation.ui.chatdetail.MSTChatDetailPresenter;

@Module
public abstract class MSTChatDetailModule {

    @Binds
    @FragmentScoped
    abstract MSTChatDetailContract.Presenter provideChatDetailPresenter(
            MSTChatDetailPresenter presenter);
}
