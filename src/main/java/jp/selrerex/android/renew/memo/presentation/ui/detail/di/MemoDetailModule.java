/*
 * Binds MemoDetailPresenter as the implementation of MemoDetailContract.Presenter, one instance
 * per ActivityScope.
 */
package jp.selrerex.android.renew.memo.presentation.ui.detail.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class MemoDetailModule {
    @ActivityScope
    @Binds
    abstract MemoDetailContract.Presenter memoDetailPresenter(MemoDetailPresenter presenter);
}
