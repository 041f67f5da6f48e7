/*
 * Dagger module that declares five abstract, fragment-scoped methods, one per memo screen
 * fragment: settings, list, modify, detail and left menu.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragment;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment;
import jp.selrerex.android.renew.memo.presentation.ui.modify.MemoModifyFragment;
import jp.selrerex.android.renew.memo.presentation.ui.setting.MemoSettingFragment;

@Module
public abstract class MemoFragmentsModule {

	@FragmentScoped
	abstract MemoSettingFragment memoSettingFragment();

	@FragmentScoped
	abstract MemoListFragment memoListFragment();

	@FragmentScoped
	abstract MemoModifyFragment memoModifyFragment();

	@FragmentScoped
	abstract MemoDetailFragment memoDetailFragment();

	@FragmentScoped
	abstract MemoLeftMenuFragment memoLeftMenuFragment();


}
