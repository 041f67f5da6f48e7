/*
 * Lists the seven contact and business-card activities (scanning, menu list, list, identify, edit,
 * detail and scan list) as activity-scoped abstract members in one module. None of them carries a
 * binding annotation. Activities are keyed into the injector factory map by the @IntoMap
 * subcomponent modules in this package, such as ContactMenuListModule and DetailContactModule.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Module;

import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardActivity;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanCardListActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity;
import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class ContactActivityModule {

    @ActivityScope
    abstract ScanBusinessCardActivity scanBusinessCardActivity();

    @ActivityScope
    abstract ContactMenuListActivity contactMenuListActivity();

    @ActivityScope
    abstract ListContactActivity listContactActivity();

    @ActivityScope
    abstract IdentifyContactActivity identifyContactActivity();

    @ActivityScope
    abstract EditContactActivity editContactActivity();

    @ActivityScope
    abstract DetailContactActivity detailContactActivity();

    @ActivityScope
    abstract ScanCardListActivity scanCardListActivity();

}
