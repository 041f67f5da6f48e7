/*
 * Dagger module that lets MemoLeftMenuPresenter be injected wherever the presenter contract is
 * requested, with one instance per activity scope.
 */
package jp.selrerex.android.renew.memo.presentation.ui.left_menu.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

/**
 * MemoLeftMenuModule.java.
 */
@Module
public abstract class MemoLeftMenuModule {
  @Binds
  @ActivityScope
  abstract MemoLeftMenuContract.MemoLeftMenuPresenterContract taskPresenter(MemoLeftMenuPresenter presenterContract);
}
