/*
 * Presenter contract for the member search screen; it adds nothing beyond PresenterView.
 */
package jp.selrerex.msteam.presentation.ui.member.search;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public interface MSTMemberSearchContract {

    interface MemberSearchPresenter extends PresenterContracts.PresenterView<MSTMemberSearchView> {

    }
}
