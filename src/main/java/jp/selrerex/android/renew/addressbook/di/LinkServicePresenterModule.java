/*
 * Binds LinkServiceContract.Presenter to LinkServicePresenter with @FragmentScoped, so one
 * presenter instance is reused for all requests within a single link-service fragment
 * subcomponent.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceContract;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServicePresenter;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class LinkServicePresenterModule {

    @FragmentScoped
    @Binds
    abstract LinkServiceContract.Presenter linkServicePresenter(LinkServicePresenter presenter);

}
