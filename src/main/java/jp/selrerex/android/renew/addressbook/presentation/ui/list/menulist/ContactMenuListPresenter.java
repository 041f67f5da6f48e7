/*
 * Contact menu list presenter; it adds nothing to BaseApiPresenter and takes no constructor
 * arguments.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;

public class ContactMenuListPresenter extends BaseApiPresenter<ContactMenuListView> implements ContactMenuListContract.Presenter {

    @Inject
    public ContactMenuListPresenter() {
    }

}
