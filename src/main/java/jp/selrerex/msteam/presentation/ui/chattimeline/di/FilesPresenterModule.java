/*
 * Dagger module for the chat timeline screen; its one abstract binding gives injection sites
 * asking for the contract's Presenter the concrete presenter class.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline.di;

import dagger.Binds;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.chattimeline.ChatTimeLineContract;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLinePresenter;

/**
 * {@link MSTChatTimeLinePresenter}をPresenterとしてバインドするModule.
 *
 */
@dagger.Module
public abstract class FilesPresenterModule {
    /**
     * FragmentScoped keeps one presenter per fragment-scoped component, so everything injected
     * there shares it.
     */
    @FragmentScoped
    @Binds
    abstract ChatTimeLineContract.Presenter provideFilesPresenter(MSTChatTimeLinePresenter presenter);
}
