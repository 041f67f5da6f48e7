/*
 * Binds MemoModifyPresenter as the contract's Presenter, with one instance per fragment scope.
 */
package jp.selrerex.android.renew.memo.presentation.ui.modify.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class MemoModifyModule {

    @FragmentScoped
    @Binds
    abstract MemoModifyContract.Presenter modifyPresenter(MemoModifyPresenter presenter);
}
