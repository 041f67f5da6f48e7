/*
 * View contract for the people screen, adding nothing to the OAuth-error view.
 */
package jp.selrerex.msteam.presentation.ui.people;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public interface PeopleView extends PresenterContracts.OAuthErrorView {
}
