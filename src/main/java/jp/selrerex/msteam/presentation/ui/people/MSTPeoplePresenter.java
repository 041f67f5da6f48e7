/*
 * Presenter for the people screen, with no logic beyond its base class.
 */
package jp.selrerex.msteam.presentation.ui.people;

import javax.inject.Inject;

import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;

public class MSTPeoplePresenter extends MSTBaseApiPresenter<PeopleView> implements PeopleContract.PeopleContractPresenter {
  @Inject
  public MSTPeoplePresenter() {
  }
}
