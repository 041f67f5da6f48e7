/*
 * View interface for the reaction page that adds nothing to OAuthErrorView.
 */
package jp.selrerex.msteam.presentation.ui.reaction.reaction_page;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts.OAuthErrorView;

public interface ReactionPageView extends OAuthErrorView{

}
