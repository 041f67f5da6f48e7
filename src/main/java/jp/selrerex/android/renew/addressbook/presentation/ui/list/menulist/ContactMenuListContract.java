/*
 * Declares the contact menu list presenter type, bound to ContactMenuListView, with no methods of
 * its own.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

/**
 * <p>
 * Presenter側のインターフェース。
 * </p>
 */
public interface ContactMenuListContract {

    interface Presenter extends PresenterContracts.PresenterView<ContactMenuListView> {}
}
