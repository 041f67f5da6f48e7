/*
 * Tells Dagger to hand out MSTSelectMentionPresenter wherever
 * SelectMentionContract.MentionPresenter is injected, with one instance per activity scope.
 */
package jp.selrerex.msteam.presentation.ui.addmention.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectMentionPresenter;
import jp.selrerex.msteam.presentation.ui.addmention.SelectMentionContract;

@Module
public abstract class MentionPresenterModule {
    @Binds
    @ActivityScope
    abstract SelectMentionContract.MentionPresenter provideMentionPresenter(MSTSelectMentionPresenter presenter);
}
