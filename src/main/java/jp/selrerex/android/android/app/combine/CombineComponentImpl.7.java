package jp.selrerex.android.android.app.combine;

import java.util.Collections;
import javax.inject.Provider;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.di.ContactMenuListModule;
import jp.selrerex.android.renew.addressbook.di.ContactSettingFragmentModule;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.calendar.di.CalendarByAgendaFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarSettingFragmentModule;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.custom.menu_tree.TreeBaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule;
import jp.selrerex.android.renew.mail.di.LoadingMailListByMsgIdFragmentModule;
import jp.selrerex.android.renew.mail.di.LoadingMailListByPagingFragmentModule;
import jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MailDetailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MailFetcherFactory;
import jp.selrerex.android.renew.mail.di.MailRepositoryModule;
import jp.selrerex.android.renew.mail.di.MenuTreeFragmentModule;
import jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MailActivityModule;
import jp.selrerex.android.renew.mail.di.MailCompositionFragmentModule;
import jp.selrerex.android.renew.mail.di.UpdateServiceSettingRepositoryFactory;
import jp.selrerex.android.renew.mail.repository.FileListRepository;
import jp.selrerex.android.renew.mail.usecase.FileListUseCase;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailBodyUseCase;
import jp.selrerex.android.renew.mail.usecase.MailListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailLoadUseCase;
import jp.selrerex.android.renew.mail.usecase.ReadReceiptSettingUseCase;
import jp.selrerex.android.renew.mail.usecase.SearchMailsUseCase;
import jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase;
import jp.selrerex.android.renew.mail.job.MailJobScheduler;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivityMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.di.AddressTreePresenter;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragmentInjector;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragmentInjector;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenterFactory;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenterMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity_MembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.main.di.MailPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.main.di.MailPresenter_Factory;
import jp.selrerex.android.renew.mail.presentation.ui.main.di.MailPresenter_MembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.MenuTreeFragment;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.MenuTreeFragment_MembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.di.MenuTreePresenter;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.di.MenuTreePresenter_Factory;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;

/**
 * Root component for the mail, contact and calendar screens. The inner classes are non-static, so
 * every subcomponent reads the module and providers held here instead of keeping its own copies,
 * and all of them see the same instances.
 */
public final class CombineComponentImpl implements AppComponent {
    private MailRepositoryModule mailDataModule;

    private Provider<RequestManager> provideFetcherProvider;

    private Provider<DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;

    private Provider<FileListRepository> fileManagerRepositoryProvider;

    private Provider<MailJobScheduler> bindBackgroundMailWorkerProvider;

    /**
     * Each builder takes exactly one screen instance; build() refuses to run until seedInstance
     * has been called with a non-null value.
     */
    private final class ContactSettingSubcomponentBuilder extends ContactSettingFragmentModule.ContactSettingSubcomponent.Builder {
        private ContactSettingFragment seedInstance;

        @Override
        public ContactSettingFragmentModule.ContactSettingSubcomponent build() {
            // Fails at build time with the screen's class name in the message, instead of failing
            // later during injection.
            if (seedInstance == null) {
                throw new IllegalStateException(ContactSettingFragment.class.getCanonicalName()
                        + " must be set");
            }
            return new ContactSettingSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ContactSettingFragment instance) {
            // A null instance is rejected here with an exception. Calling seedInstance again
            // replaces the earlier instance.
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class ContactMenuListSubcomponentBuilder extends ContactMenuListModule.ContactMenuListSubcomponent.Builder {
        private ContactMenuListActivity seedInstance;

        @Override
        public ContactMenuListModule.ContactMenuListSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ContactMenuListActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new ContactMenuListActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ContactMenuListActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class CalendarSettingSubcomponentBuilder extends CalendarSettingFragmentModule.CalendarSettingSubcomponent.Builder {
        private CalendarSettingFragment seedInstance;

        @Override
        public CalendarSettingFragmentModule.CalendarSettingSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarSettingFragment.class.getCanonicalName()
                        + " must be set");
            }
            return new CalendarSettingSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CalendarSettingFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class CalendarByAgendaSubcomponentBuilder extends CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent.Builder {
        private CalendarByAgendaFragment seedInstance;

        @Override
        public CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarByAgendaFragment.class.getCanonicalName()
                        + " must be set");
            }
            return new CalendarByAgendaSubcomponent(this);
        }

        @Override
        public void seedInstance(CalendarByAgendaFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class AdvanceSearchFragmentBuilder extends AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder {
        private AdvanceSearchFragment seedInstance;

        @Override
        public AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(AdvanceSearchFragment.class.getCanonicalName()
                        + " must be set");
            }
            return new AdvanceSearchFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AdvanceSearchFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class MailCompositionSubcomponentBuilder extends MailCompositionFragmentModule.MailCompositionFragmentSubcomponent.Builder {
        private MailCompositionFragment seedInstance;

        @Override
        public MailCompositionFragmentModule.MailCompositionFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MailCompositionFragment.class.getCanonicalName()
                        + " must be set");
            }
            return new MailCompositionSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MailCompositionFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Injects the paging mail list fragment. Each inject call builds a fresh presenter, fresh use
     * cases and a fresh child-fragment injector, so nothing is shared between two fragments
     * injected through this subcomponent.
     */
    private final class LoadingMailListByPagingSubcomponent implements LoadingMailListByPagingFragmentModule.LoadingMailListByPagingFragmentSubcomponent {
        private LoadingMailListByPagingSubcomponent(LoadingMailListByPagingSubcomponentBuilder builder) {}

        /**
         * Builds a new injector on every call. Only the first map is filled; the three empty maps
         * mean no other bindings are offered to child fragments.
         */
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        /**
         * Each use-case getter creates a new object and asks the module for its repository again
         * on every call.
         */
        private MailListUseCase getGetMailByQueueUseCase() {
            return new MailListUseCase(ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
        }

        private MailBodyUseCase getGetMailContentUseCase() {
            return new MailBodyUseCase(MailDetailRepositoryFactory.proxyProvideMailDetailRepository(mailDataModule));
        }

        private MailLoadUseCase getListMailUseCase() {
            return new MailLoadUseCase(ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
        }

        /**
         * The arguments must stay in the parameter order of newMailListPresenter. Several use
         * cases share the same type of repository, so a swap among MailLoadUseCase,
         * MailListUseCase, SearchMailsUseCase and ServiceActionUseCase could still compile while
         * wiring the wrong use case. The list repository is requested four times for one
         * presenter.
         */
        private MailListPresenter getMailListPresenter() {
            // The presenter is fully member-injected before it is returned, so the fragment never
            // holds a half-built presenter.
            return injectMailListPresenter(MailListPresenterFactory.newMailListPresenter(getListMailUseCase(), getGetMailByQueueUseCase(), getMenuTreeUseCase(), getSearchMailUseCase(), getGetMailContentUseCase(), MailFetcherFactory.proxyProvideMailFetcher(mailDataModule), getServiceActionUseCase()));
        }

        private FolderListUseCase getMenuTreeUseCase() {
            return new FolderListUseCase(MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(mailDataModule));
        }

        private SearchMailsUseCase getSearchMailUseCase() {
            return new SearchMailsUseCase(ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
        }

        private ServiceActionUseCase getServiceActionUseCase() {
            return new ServiceActionUseCase(ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
        }

        private ReadReceiptSettingUseCase getUpdateServiceSettingUseCase() {
            return new ReadReceiptSettingUseCase(UpdateServiceSettingRepositoryFactory.proxyUpdateServiceSettingRepository(mailDataModule));
        }

        /**
         * Fields are set from the most general class to the most specific: first the
         * child-fragment injector, then the BaseFragment field, and last the presenter declared on
         * the fragment itself.
         */
        private LoadingMailListByPagingFragment injectLoadingMailListByPagingFragment(LoadingMailListByPagingFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            LoadingMailListByPagingFragmentInjector.injectMailListPresenter(instance, getMailListPresenter());
            return instance;
        }

        /**
         * Constructor dependencies are supplied first, then fields: the fetcher declared on
         * BaseApiPresenter, then the fields of MailListPresenter.
         */
        private MailListPresenter injectMailListPresenter(MailListPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            MailListPresenterMembersInjector.injectBackgroundMailWorker(instance, bindBackgroundMailWorkerProvider.get());
            // The read-receipt use case is field-injected rather than passed to the constructor,
            // so it is only set after construction.
            MailListPresenterMembersInjector.injectUpdateServiceSettingUseCase(instance, getUpdateServiceSettingUseCase());
            return instance;
        }

        /**
         * Entry point used for injection. The returned instance is the argument itself and is
         * dropped.
         */
        @Override
        public void inject(LoadingMailListByPagingFragment fragment) {
            injectLoadingMailListByPagingFragment(fragment);
        }
    }

    private final class LoadingMailListByPagingSubcomponentBuilder extends LoadingMailListByPagingFragmentModule.LoadingMailListByPagingFragmentSubcomponent.Builder {
        private LoadingMailListByPagingFragment seedInstance;

        @Override
        public LoadingMailListByPagingFragmentModule.LoadingMailListByPagingFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(LoadingMailListByPagingFragment.class.getCanonicalName()
                        + " must be set");
            }
            // Each build() call creates a new subcomponent, so one builder can produce several of
            // them.
            return new LoadingMailListByPagingSubcomponent(this);
        }

        @Override
        public void seedInstance(LoadingMailListByPagingFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Same wiring as the paging subcomponent, but it injects LoadingMailListByMsgIdFragment. A
     * change to the mail list presenter's dependencies has to be made in both places.
     */
    private final class LoadingMailListByMsgIdSubcomponent implements LoadingMailListByMsgIdFragmentModule.LoadingMailListByMsgIdFragmentSubcomponent {
        private LoadingMailListByMsgIdSubcomponent(LoadingMailListByMsgIdSubcomponentBuilder builder) {}

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private MailListUseCase getGetMailByQueueUseCase() {
            return new MailListUseCase(ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
        }

        private MailBodyUseCase getGetMailContentUseCase() {
            return new MailBodyUseCase(MailDetailRepositoryFactory.proxyProvideMailDetailRepository(mailDataModule));
        }

        private MailLoadUseCase getListMailUseCase() {
            return new MailLoadUseCase(ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
        }

        private MailListPresenter getMailListPresenter() {
            // Same argument order as newMailListPresenter. See the paging subcomponent; the two
            // must stay in step.
            return injectMailListPresenter(MailListPresenterFactory.newMailListPresenter(getListMailUseCase(), getGetMailByQueueUseCase(), getMenuTreeUseCase(), getSearchMailUseCase(), getGetMailContentUseCase(), MailFetcherFactory.proxyProvideMailFetcher(mailDataModule), getServiceActionUseCase()));
        }

        private FolderListUseCase getMenuTreeUseCase() {
            return new FolderListUseCase(MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(mailDataModule));
        }

        private SearchMailsUseCase getSearchMailUseCase() {
            return new SearchMailsUseCase(ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
        }

        private ServiceActionUseCase getServiceActionUseCase() {
            return new ServiceActionUseCase(ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
        }

        private ReadReceiptSettingUseCase getUpdateServiceSettingUseCase() {
            return new ReadReceiptSettingUseCase(UpdateServiceSettingRepositoryFactory.proxyUpdateServiceSettingRepository(mailDataModule));
        }

        /**
         * Superclass field first, then the presenter, the same order as the paging fragment.
         */
        private LoadingMailListByMsgIdFragment injectLoadingMailListByMsgIdFragment(LoadingMailListByMsgIdFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            LoadingMailListByMsgIdFragmentInjector.injectMailListPresenter(instance, getMailListPresenter());
            return instance;
        }

        private MailListPresenter injectMailListPresenter(MailListPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            MailListPresenterMembersInjector.injectBackgroundMailWorker(instance, bindBackgroundMailWorkerProvider.get());
            MailListPresenterMembersInjector.injectUpdateServiceSettingUseCase(instance, getUpdateServiceSettingUseCase());
            return instance;
        }

        @Override
        public void inject(LoadingMailListByMsgIdFragment fragment) {
            injectLoadingMailListByMsgIdFragment(fragment);
        }
    }

    private final class LoadingMailListByMsgIdSubcomponentBuilder extends LoadingMailListByMsgIdFragmentModule.LoadingMailListByMsgIdFragmentSubcomponent.Builder {
        private LoadingMailListByMsgIdFragment seedInstance;

        @Override
        public LoadingMailListByMsgIdFragmentModule.LoadingMailListByMsgIdFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(LoadingMailListByMsgIdFragment.class.getCanonicalName()
                        + " must be set");
            }
            return new LoadingMailListByMsgIdSubcomponent(this);
        }

        @Override
        public void seedInstance(LoadingMailListByMsgIdFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Injects the menu tree fragment with a presenter that only needs the folder-list use case and
     * the mail fetcher.
     */
    private final class MenuTreeSubcomponent implements MenuTreeFragmentModule.MenuTreeFragmentSubcomponent {
        private MenuTreeSubcomponent(MenuTreeSubcomponentBuilder builder) {}

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private FolderListUseCase getMenuTreeUseCase() {
            return new FolderListUseCase(MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(mailDataModule));
        }

        private MenuTreePresenter getMenuTreePresenter() {
            // The presenter gets a new FolderListUseCase and has its fetcher field set before it
            // is handed back.
            return injectMenuTreePresenter(MenuTreePresenter_Factory.newMenuTreePresenter(getMenuTreeUseCase(), MailFetcherFactory.proxyProvideMailFetcher(mailDataModule)));
        }

        /**
         * The same type is injected twice, once for the BaseFragment field and once for the
         * TreeBaseFragment field. get() is called separately for each, so each field gets whatever
         * the provider returns on that call.
         */
        private MenuTreeFragment injectMenuTreeFragment(MenuTreeFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            TreeBaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            // The presenter is assigned last, after both superclass fields are set.
            MenuTreeFragment_MembersInjector.injectMenuTreePresenter(instance, getMenuTreePresenter());
            return instance;
        }

        /**
         * Only the fetcher declared on BaseApiPresenter is field-injected; the presenter's other
         * dependencies arrive through its constructor.
         */
        private MenuTreePresenter injectMenuTreePresenter(MenuTreePresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            return instance;
        }

        @Override
        public void inject(MenuTreeFragment fragment) {
            injectMenuTreeFragment(fragment);
        }
    }

    private final class MenuTreeSubcomponentBuilder extends MenuTreeFragmentModule.MenuTreeFragmentSubcomponent.Builder {
        private MenuTreeFragment seedInstance;

        @Override
        public MenuTreeFragmentModule.MenuTreeFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MenuTreeFragment.class.getCanonicalName()
                        + " must be set");
            }
            return new MenuTreeSubcomponent(this);
        }

        @Override
        public void seedInstance(MenuTreeFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Injects the address tree activity. Its presenter needs no dependencies and is not
     * member-injected.
     */
    private final class AddressTreeActivitySubcomponentImpl implements AddressTreeActivityModule.AddressTreeActivitySubcomponent {
        private AddressTreeActivitySubcomponentImpl(AddressTreeActivityBuilder builder) {}

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private AddressTreeActivity injectAddressTreeActivity(AddressTreeActivity instance) {
            // The activity gets the fragment injector through the activity base class's field, not
            // the fragment-level child injector.
            BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            // A new presenter is created with new on every injection, so nothing from this
            // component reaches it.
            AddressTreeActivityMembersInjector.injectAddressTreePresenter(instance, new AddressTreePresenter());
            return instance;
        }

        @Override
        public void inject(AddressTreeActivity activity) {
            injectAddressTreeActivity(activity);
        }
    }

    private final class AddressTreeActivityBuilder extends AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
        private AddressTreeActivity seedInstance;

        @Override
        public AddressTreeActivityModule.AddressTreeActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(AddressTreeActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new AddressTreeActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AddressTreeActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Injects the mail activity. Its presenter has a no-argument constructor and gets every
     * dependency through fields.
     */
    private final class MailSubcomponent implements MailActivityModule.MailActivitySubcomponent {
        private MailSubcomponent(MailSubcomponentBuilder builder) {}

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private FolderListUseCase getMenuTreeUseCase() {
            return new FolderListUseCase(MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(mailDataModule));
        }

        private FileListUseCase getGetFileListUseCase() {
            // Takes a repository from the shared provider on each call instead of asking the mail
            // module.
            return new FileListUseCase(fileManagerRepositoryProvider.get());
        }

        private MailPresenter getMailPresenter() {
            // The presenter is built with no arguments, so its fields stay unset until
            // injectMailPresenter has run.
            return injectMailPresenter(MailPresenter_Factory.newMailPresenter());
        }

        /**
         * The fragment injector and the base-class field are set before the presenter, again from
         * the most general class to the most specific.
         */
        private MailActivity injectMailActivity(MailActivity instance) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            MailActivity_MembersInjector.injectMPresenter(instance, getMailPresenter());
            return instance;
        }

        /**
         * The fetcher from BaseApiPresenter comes first, then the two use cases declared on
         * MailPresenter. Each inject call builds new use cases.
         */
        private MailPresenter injectMailPresenter(MailPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            MailPresenter_MembersInjector.injectMenuTreeUseCase(instance, getMenuTreeUseCase());
            MailPresenter_MembersInjector.injectFileListUseCase(instance, getGetFileListUseCase());
            return instance;
        }

        @Override
        public void inject(MailActivity activity) {
            injectMailActivity(activity);
        }
    }

    private final class MailSubcomponentBuilder extends MailActivityModule.MailActivitySubcomponent.Builder {
        private MailActivity seedInstance;

        @Override
        public MailActivityModule.MailActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MailActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new MailSubcomponent(this);
        }

        @Override
        public void seedInstance(MailActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

}
