/*
 * Makes ContactMenuListActivity injectable through dagger.android. The @Binds @IntoMap method keys
 * the subcomponent's Builder by the activity class, and the activity-scoped subcomponent, which
 * installs only EmptyModule, performs the member injection.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity;
import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module(subcomponents = ContactMenuListModule.ContactMenuListSubcomponent.class)
public abstract class ContactMenuListModule {

    private ContactMenuListModule() {
    }

    /**
     * The Builder parameter is bound as AndroidInjector.Factory, so a dispatching injector that
     * looks up ContactMenuListActivity finds this builder.
     */
    @Binds
    @IntoMap
    @ClassKey(ContactMenuListActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactMenuListSubcomponent.Builder presenter);

    @Subcomponent(modules = EmptyModule.class)
    @ActivityScope
    public interface ContactMenuListSubcomponent extends AndroidInjector<ContactMenuListActivity> {

        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<ContactMenuListActivity> {

        }

    }

}
