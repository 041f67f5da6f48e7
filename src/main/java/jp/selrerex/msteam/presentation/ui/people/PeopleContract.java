/*
 * Ties the people presenter type to PeopleView.
 */
package jp.selrerex.msteam.presentation.ui.people;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public interface PeopleContract {
  interface PeopleContractPresenter extends PresenterContracts.PresenterView<PeopleView> {

  }
}
