/*
 * Binds MemoListContract.Presenter to MemoListPresenter in activity scope, so injecting the
 * interface yields the shared scoped presenter.
 */
package jp.selrerex.android.renew.memo.presentation.ui.memolist.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class MemoListModule {

    @ActivityScope
    @Binds
    abstract MemoListContract.Presenter memoPresenter(MemoListPresenter view);
}
