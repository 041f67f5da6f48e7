/*
 * Collects four fragments (address list, link service, contact settings and address detail) as
 * fragment-scoped abstract members with no binding annotation. Each of these fragments also has
 * its own subcomponent module in this package, such as ListAddressFragmentModule, which adds it to
 * the injector factory map.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Module;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class FragmentProvidersModule {

    @FragmentScoped
    abstract ListAddressFragment listAddressFragment();

    @FragmentScoped
    abstract LinkServiceFragment linkServiceFragment();

    @FragmentScoped
    abstract ContactSettingFragment contactSettingFragment();

    @FragmentScoped
    abstract DetailAddressFragment detailAddressFragment();

}
