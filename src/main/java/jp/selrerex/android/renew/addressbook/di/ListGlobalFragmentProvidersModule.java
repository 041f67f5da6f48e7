/*
 * Declares ListGlobalFragment as a fragment-scoped abstract member with no binding annotation; its
 * injector registration is in ListGlobalFragmentModule.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Module;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class ListGlobalFragmentProvidersModule {

    @FragmentScoped
    abstract ListGlobalFragment listGlobalFragment();

}
