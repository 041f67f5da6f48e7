/*
 * Lets dependency injection set the package-visible presenter field of MemoSettingFragment; it
 * assigns the field and does nothing else.
 */
package jp.selrerex.android.renew.memo.presentation.ui.setting;

import jp.selrerex.android.renew.memo.presentation.ui.setting.di.MemoSettingPresenter;

public final class MemoSettingFragmentMembersInjector {

    public static void injectMemoSettingPresenter(MemoSettingFragment instance, MemoSettingPresenter memoSettingPresenter) {
        instance.memoSettingPresenter = memoSettingPresenter;
    }
}
