/*
 * Dagger module that binds the presenter contract to MemoSettingPresenter and marks the binding
 * fragment-scoped, so one presenter is shared within that scope.
 */
package jp.selrerex.android.renew.memo.presentation.ui.setting.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class MemoSettingModule {

    @FragmentScoped
    @Binds
    abstract MemoSettingContract.Presenter settingPresenter(MemoSettingPresenter presenter);
}
