/*
 * Lets dependency injection set the package-visible presenter field of MemoModifyFragment; it
 * assigns the field and does nothing else.
 */
package jp.selrerex.android.renew.memo.presentation.ui.modify;

import jp.selrerex.android.renew.memo.presentation.ui.modify.di.MemoModifyPresenter;

public final class MemoModifyFragmentMembersInjector {

    public static void injectMemoModifyPresenter(MemoModifyFragment instance, MemoModifyPresenter memoModifyPresenter) {
        instance.memoModifyPresenter = memoModifyPresenter;
    }
}
