/*
 * Binds the thread reply chat presenter contract to MSTThreadReplyChatPresenter, so anything
 * asking for the contract receives that class.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenter;
import jp.selrerex.msteam.presentation.ui.threadreplychat.ThreadReplyChatContract;

@Module
public abstract class ThreadReplyPresenterModule {
    /**
     * ActivityScope keeps one presenter instance per activity-scoped component.
     */
    @Binds
    @ActivityScope
    abstract ThreadReplyChatContract.Presenter provideThreadReplyPresenter(MSTThreadReplyChatPresenter presenter);
}
