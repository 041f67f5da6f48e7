/*
 * Dagger module that binds the member search presenter contract to its concrete presenter, so any
 * request for the contract gets one shared instance per fragment scope.
 */
package jp.selrerex.msteam.presentation.ui.member.search.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.member.search.MSTMemberSearchContract;
import jp.selrerex.msteam.presentation.ui.member.search.MSTMemberSearchPresenter;

@Module
public abstract class MemberSearchModule {

    @Binds
    @FragmentScoped
    abstract MSTMemberSearchContract.MemberSearchPresenter provideMemberSearchPresenter(MSTMemberSearchPresenter presenter);
}
