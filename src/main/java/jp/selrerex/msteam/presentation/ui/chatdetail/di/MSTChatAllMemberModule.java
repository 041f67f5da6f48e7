/*
 * Serves any request for ChatAllMemberContract.Presenter with MSTChatAllMemberPresenter, and
 * because the binding is @FragmentScoped, one instance is reused within each fragment scope.
 */
package jp.selrerex.msteam.presentation.ui.chatdetail.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.chatdetail.member.ChatAllMemberContract;
import jp.selrerex.msteam.presentation.ui.chatdetail.member.MSTChatAllMemberPresenter;

@Module
public abstract class MSTChatAllMemberModule {

    @Binds
    @FragmentScoped
    abstract ChatAllMemberContract.Presenter provideChatAllMemberPresenter(
            MSTChatAllMemberPresenter presenter);
}
