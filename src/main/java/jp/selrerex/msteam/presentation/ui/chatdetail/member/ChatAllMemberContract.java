/*
 * Types the member list presenter as a PresenterView of ChatAllMemberView and adds no methods of
 * its own.
 */
package jp.selrerex.msteam.presentation.ui.chatdetail.member;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public interface ChatAllMemberContract {

    interface Presenter extends PresenterContracts.PresenterView<ChatAllMemberView> {

    }
}
