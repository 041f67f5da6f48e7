/*
 * Presenter for the member search screen. It adds only an injected avatar use case, which the
 * fragment reads directly to set up the avatar loader.
 */
package jp.selrerex.msteam.presentation.ui.member.search;

import javax.inject.Inject;

import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;

public class MSTMemberSearchPresenter extends MSTBaseApiPresenter<MSTMemberSearchView> implements MSTMemberSearchContract.MemberSearchPresenter {

    @Inject
    GetAvatarUseCase getAvatarUseCase;

    @Inject
    public MSTMemberSearchPresenter() {
    }
}
