/*
 * Binds MemoContract.MemoPresenterContract to MemoPresenter, so a request for the contract gets
 * the MemoPresenter held in activity scope.
 */
package jp.selrerex.android.renew.memo.presentation.ui.main.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class MemoPresenterModule {

    @Binds
    @ActivityScope
    abstract MemoContract.MemoPresenterContract memoPresenter(MemoPresenter mainMemoPresenter);
}
