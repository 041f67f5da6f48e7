/*
 * Binds MSTMemberAddPresenter as the implementation of MSTMemberAddContract.Presenter, so
 * injecting the contract type yields one presenter per fragment scope.
 */
package jp.selrerex.msteam.presentation.ui.member.add.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddContract;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddPresenter;

@Module
public abstract class MemberAddModule {

    @Binds
    @FragmentScoped
    abstract MSTMemberAddContract.Presenter provideMemberAddPresenter(MSTMemberAddPresenter presenter);
}
