/*
 * Dagger module that declares one abstract, activity-scoped method returning MemoActivity.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;

@Module
public abstract class MemoActivityBindingModule {

	@ActivityScope
	abstract MemoActivity memoActivity();

}
