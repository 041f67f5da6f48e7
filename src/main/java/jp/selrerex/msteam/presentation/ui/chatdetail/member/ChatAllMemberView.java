/*
 * Marks the member list view as an OAuthErrorView and adds no methods beyond it.
 */
package jp.selrerex.msteam.presentation.ui.chatdetail.member;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public interface ChatAllMemberView extends PresenterContracts.OAuthErrorView {

}
