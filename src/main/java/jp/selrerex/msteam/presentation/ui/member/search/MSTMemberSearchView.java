/*
 * View contract for member search; it adds nothing to OAuthErrorView.
 */
package jp.selrerex.msteam.presentation.ui.member.search;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public interface MSTMemberSearchView extends PresenterContracts.OAuthErrorView {

}
