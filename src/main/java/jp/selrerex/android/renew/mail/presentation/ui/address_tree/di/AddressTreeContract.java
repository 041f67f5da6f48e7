/*
 * Holds the address tree screen's MVP contract, whose Presenter adds nothing to the base presenter
 * contract.
 */
package jp.selrerex.android.renew.mail.presentation.ui.address_tree.di;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public class AddressTreeContract {
  public interface Presenter extends PresenterContracts.PresenterView<PresenterContracts.OAuthErrorView> {

  }
}
