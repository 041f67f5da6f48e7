/*
 * Code snippet view contract; it adds nothing to OAuthErrorView.
 */
package jp.selrerex.msteam.presentation.ui.codesnippet;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public interface MSTCodeSnippetView extends PresenterContracts.OAuthErrorView {

}
