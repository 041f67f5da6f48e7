/*
 * Groups the list-card and detail-card fragments as fragment-scoped abstract members; neither
 * method carries a @Binds or @Provides annotation.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Module;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class CardFragmentsModule {

    @FragmentScoped
    abstract ListCardFragment listCardFragment();

    @FragmentScoped
    abstract DetailCardFragment detailCardFragment();
}
