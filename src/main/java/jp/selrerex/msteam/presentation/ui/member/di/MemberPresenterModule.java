/*
 * Dagger module binding MSTMemberPresenter as the MSTMemberContract.Presenter, one instance per
 * activity scope.
 */
package jp.selrerex.msteam.presentation.ui.member.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberContract;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberPresenter;

@Module
public abstract class MemberPresenterModule {

    @Binds
    @ActivityScope
    abstract MSTMemberContract.Presenter provideMemberPresenter(MSTMemberPresenter memberPresenter);
}
