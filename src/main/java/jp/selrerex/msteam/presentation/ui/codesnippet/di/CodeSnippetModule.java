/*
 * Dagger module that supplies the code snippet screen's presenter.
 */
package jp.selrerex.msteam.presentation.ui.codesnippet.di;

import dagger.Binds;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetContract;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetPresenter;

/**
 * コードスニペット画面のPresenterを有効化するModule.
 *
 */
@dagger.Module
public abstract class CodeSnippetModule {

    /**
     * Requests for the contract's Presenter receive MSTCodeSnippetPresenter, one instance per
     * activity scope.
     */
    @Binds
    @ActivityScope
    abstract MSTCodeSnippetContract.Presenter provideChatPresenter(MSTCodeSnippetPresenter presenter);
}
