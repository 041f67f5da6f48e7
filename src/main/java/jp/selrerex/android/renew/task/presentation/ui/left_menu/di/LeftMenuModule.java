/*
 * Binds LeftMenuPresenter as the activity-scoped implementation of LeftMenuContract.Presenter for
 * injection.
 */
package jp.selrerex.android.renew.task.presentation.ui.left_menu.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class LeftMenuModule {
  @Binds
  @ActivityScope
  abstract LeftMenuContract.Presenter taskPresenter(LeftMenuPresenter presenter);
}
