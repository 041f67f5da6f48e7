package jp.selrerex.android.ui.businesschat;
import androidx.fragment.app.Fragment;

import java.util.Collections;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;
import jp.selrerex.android.renew.addressbook.di.BusinessChatRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.DetailCardFragmentModule;
import jp.selrerex.android.renew.addressbook.di.DetailCardRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.GroupsChatRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ImageCardRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ListCardFragmentModule;
import jp.selrerex.android.renew.addressbook.di.ListGlobalFragmentModule;
import jp.selrerex.android.renew.addressbook.di.ListGlobalRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.RepositoryModule;
import jp.selrerex.android.renew.addressbook.di.ScheduleAndCardRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.module.ScheduleRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.UploadCardServiceSubcomponentModule;
import jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetDetailCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetListFilterSortGlobalUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GlobalAddressSearchUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GroupsChatUseCase;
import jp.selrerex.android.renew.addressbook.domain.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.usecase.UploadScanCardImageUseCase;
import jp.selrerex.android.renew.addressbook.presentation.service.upload.UploadCardService;
import jp.selrerex.android.renew.addressbook.presentation.service.upload.UploadCardServiceMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailPresenterMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListPresenterMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalPresenterFactory;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.di.modules.AccountRepositoryFactory;
import jp.selrerex.android.renew.core.di.modules.AppModule;
import jp.selrerex.android.renew.core.di.modules.BadgeCountRepositoryFactory;
import jp.selrerex.android.renew.core.di.module.CoreScheduleRepositoryFactory;
import jp.selrerex.android.renew.core.di.modules.GoogleMapRepositoryFactory;
import jp.selrerex.android.renew.core.di.modules.MenuTreeRepositoryFactory;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.usecase.LocationUseCase;
import jp.selrerex.android.renew.core.usecase.account.AccountUseCase;
import jp.selrerex.android.renew.core.mailbox.BadgeCountUseCase;
import jp.selrerex.android.renew.core.mailbox.ClearTrashUseCase;
import jp.selrerex.android.renew.core.mailbox.FolderMenuUseCase;
import jp.selrerex.android.renew.core.mailbox.MailListUseCase;
import jp.selrerex.android.renew.core.mailbox.ServiceFunctionUseCase;
import jp.selrerex.android.renew.calendar.di.CalendarActivityBindingModule;
import jp.selrerex.android.renew.calendar.di.CalendarByDayFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarGroupListFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarRepositoryFactory;
import jp.selrerex.android.renew.calendar.di.CalendarRepositoryModule;
import jp.selrerex.android.renew.calendar.ScheduleOutlineUseCase;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule;
import jp.selrerex.android.renew.mail.di.MailActivityModule;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivity;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivity_MembersInjector;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserBindingModule;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserPresenter;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserPresenterFactory;

/**
 * Supplies builders and member injectors for screens and services. Every injector reads the
 * modules and providers below through this outer instance, so they all share one set of them.
 */
public final class BusinessChatComponent2 implements BusinessChatComponent {
    /**
     * The module fields are read each time an inject method runs, not when a subcomponent is
     * built. Whatever they hold at injection time is what the repository factories receive.
     */
    private RepositoryModule addressModule;

    private ScheduleAndCardRepositoryModule cardModule;

    private AppModule apiModule;

    private CalendarRepositoryModule calendarModule;

    /**
     * get() is called once per injection that needs the value. Whether callers share one object
     * depends on how the provider is set up.
     */
    private Provider<CompositeDisposable> provideCompositeDisposableProvider;

    private Provider<RequestManager> provideFetcherProvider;

    /**
     * Each builder follows the same contract: seedInstance must be called with a non-null object
     * before build(). Otherwise build() fails.
     */
    private final class ListCardBuilder
            extends ListCardFragmentModule.ListCardSubcomponent.Builder {
        private ListCardFragment seedInstance;

        @Override
        public ListCardFragmentModule.ListCardSubcomponent build() {
            // The check catches a builder whose seedInstance was never called. A null argument is
            // already rejected in seedInstance.
            if (seedInstance == null) {
                // The message names the missing type by its canonical class name.
                throw new IllegalStateException(
                        ListCardFragment.class.getCanonicalName() + " must be set");
            }
            return new ListCardSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ListCardFragment fragment) {
            // A null fragment fails here, at set time, rather than later inside build().
            this.seedInstance = Preconditions.checkNotNull(fragment);
        }
    }

    private final class CalendarGroupListBuilder
            extends CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent.Builder {
        private CalendarGroupListFragment seedInstance;

        @Override
        public CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        CalendarGroupListFragment.class.getCanonicalName() + " must be set");
            }
            return new CalendarGroupListComponentImpl(this);
        }

        @Override
        public void seedInstance(CalendarGroupListFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
        }
    }

    private final class CalendarByDayBuilder
            extends CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent.Builder {
        private CalendarByDayFragment seedInstance;

        @Override
        public CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        CalendarByDayFragment.class.getCanonicalName() + " must be set");
            }
            return new CalendarByDaySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CalendarByDayFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
        }
    }

    private final class CalendarActivityBuilder
            extends CalendarActivityBindingModule.CalendarActivitySubcomponent.Builder {
        private CalendarActivity seedInstance;

        @Override
        public CalendarActivityBindingModule.CalendarActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        CalendarActivity.class.getCanonicalName() + " must be set");
            }
            return new CalendarActivityComponent(this);
        }

        @Override
        public void seedInstance(CalendarActivity activity) {
            this.seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    private final class MailActivityBuilder
            extends MailActivityModule.MailActivitySubcomponent.Builder {
        private MailActivity seedInstance;

        @Override
        public MailActivityModule.MailActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        MailActivity.class.getCanonicalName() + " must be set");
            }
            return new MailComponentImpl(this);
        }

        @Override
        public void seedInstance(MailActivity activity) {
            this.seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    private final class AdvanceSearchFragmentBuilder
            extends AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder {
        private AdvanceSearchFragment seedInstance;

        @Override
        public AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        AdvanceSearchFragment.class.getCanonicalName() + " must be set");
            }
            return new AdvanceSearchComponentImpl(this);
        }

        @Override
        public void seedInstance(AdvanceSearchFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
        }
    }

    private final class AddressTreeActivityBuilder
            extends AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
        private AddressTreeActivity seedInstance;

        @Override
        public AddressTreeActivityModule.AddressTreeActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        AddressTreeActivity.class.getCanonicalName() + " must be set");
            }
            return new AddressTreeComponentImpl(this);
        }

        @Override
        public void seedInstance(AddressTreeActivity activity) {
            this.seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Injects an UploadCardService. It keeps no state of its own, so every value is built fresh on
     * each inject call.
     */
    private final class UploadCardInjector
            implements UploadCardServiceSubcomponentModule.UploadCardServiceSubcomponent {

        private UploadCardInjector(UploadCardBuilder builder) {
        }

        /**
         * Each call builds a new use case. It pairs a disposable from the provider with a
         * repository from the address module.
         */
        private UploadScanCardImageUseCase getScanCardAddressUseCase() {
            return new UploadScanCardImageUseCase(provideCompositeDisposableProvider.get(),
                    ImageCardRepositoryFactory.proxyGetImageCardRepository(addressModule));
        }

        /**
         * The instance is changed in place and returned only so calls can be chained. inject()
         * ignores the result.
         */
        private UploadCardService injectUploadCardService(UploadCardService instance) {
            UploadCardServiceMembersInjector
                    .injectScanCardAddressUseCase(instance, getScanCardAddressUseCase());
            // The repository is obtained by a second, separate factory call. It is the same object
            // as the one inside the use case only if the module hands out one instance.
            UploadCardServiceMembersInjector.injectRepository(instance,
                    ImageCardRepositoryFactory.proxyGetImageCardRepository(addressModule));
            return instance;
        }

        @Override
        public void inject(UploadCardService instance) {
            injectUploadCardService(instance);
        }
    }

    private final class UploadCardBuilder
            extends UploadCardServiceSubcomponentModule.UploadCardServiceSubcomponent.Builder {
        private UploadCardService seedInstance;

        @Override
        public UploadCardServiceSubcomponentModule.UploadCardServiceSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        UploadCardService.class.getCanonicalName() + " must be set");
            }
            return new UploadCardInjector(this);
        }

        @Override
        public void seedInstance(UploadCardService service) {
            this.seedInstance = Preconditions.checkNotNull(service);
        }
    }

    /**
     * Injects a SmartBrowserActivity. Its presenter needs eight use cases, and five of them are
     * built on the menu-tree or badge-count repositories from apiModule.
     */
    private final class SmartBrowserInjector
            implements SmartBrowserBindingModule.SmartBrowserSubcomponent {

        private SmartBrowserInjector(SmartBrowserBuilder builder) {
        }

        /**
         * ServiceFunctionUseCase, ClearTrashUseCase, FolderMenuUseCase and MailListUseCase are all
         * built on the menu-tree repository. Changing that factory affects all four.
         */
        private ServiceFunctionUseCase getAvailableFunctionUseCase() {
            return new ServiceFunctionUseCase(MenuTreeRepositoryFactory
                    .proxyProvideMenuTreeDataRepository(apiModule));
        }

        private ClearTrashUseCase getClearTraskUseCase() {
            return new ClearTrashUseCase(MenuTreeRepositoryFactory
                    .proxyProvideMenuTreeDataRepository(apiModule));
        }

        /**
         * Only the first map carries entries; the other three are passed empty. A new dispatcher
         * is built on every injection.
         */
        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(),
                    Collections.emptyMap(), Collections.emptyMap());
        }

        private FolderMenuUseCase getGetMenuTreeUseCase() {
            return new FolderMenuUseCase(MenuTreeRepositoryFactory
                    .proxyProvideMenuTreeDataRepository(apiModule));
        }

        private BadgeCountUseCase getGetBadgeCountUseCase() {
            return new BadgeCountUseCase(BadgeCountRepositoryFactory
                    .proxyProvideBadgeCountDataRepository(apiModule));
        }

        private MailListUseCase getGetMailListUseCase() {
            return new MailListUseCase(MenuTreeRepositoryFactory
                    .proxyProvideMenuTreeDataRepository(apiModule));
        }

        /**
         * This one draws on calendarModule rather than apiModule.
         */
        private ScheduleOutlineUseCase getGetSchedulesOutlineUseCase() {
            return new ScheduleOutlineUseCase(CalendarRepositoryFactory
                    .proxyProvideCalendarRepository(calendarModule));
        }

        /**
         * The fully qualified name is needed because the imported ScheduleUseCase is the
         * address-book domain class. A bare name here would bind to the wrong type.
         */
        private jp.selrerex.android.renew.core.domain.usecase.schedule.ScheduleUseCase getGetScheduleMonthUseCase() {
            return new jp.selrerex.android.renew.core.domain.usecase.schedule.ScheduleUseCase(CoreScheduleRepositoryFactory
                    .proxyProvideScheduleRepository(apiModule));
        }

        private AccountUseCase getPassLogicUseCase() {
            return new AccountUseCase(AccountRepositoryFactory
                    .proxyProvideAccountRepository(apiModule));
        }

        /**
         * The argument order must follow the parameter order of newSmartBrowserPresenter. The
         * presenter then gets its fetcher before the activity sees it.
         */
        private SmartBrowserPresenter getSmartBrowserPresenter() {
            return injectSmartBrowserPresenter(
                    SmartBrowserPresenterFactory.newSmartBrowserPresenter(
                            getGetSchedulesOutlineUseCase(), getGetMenuTreeUseCase(),
                            getGetBadgeCountUseCase(), getGetMailListUseCase(),
                            getClearTraskUseCase(), getAvailableFunctionUseCase(),
                            getGetScheduleMonthUseCase(), getPassLogicUseCase()));
        }

        private SmartBrowserActivity injectSmartBrowserActivity(SmartBrowserActivity instance) {
            // The fragment injector is set first, then the presenter. The presenter arrives
            // already holding its fetcher.
            BaseActivityMembersInjector.injectSupportFragmentInjector(instance,
                    getDispatchingAndroidInjectorOfFragment());
            SmartBrowserActivity_MembersInjector
                    .injectSmartBrowserPresenter(instance, getSmartBrowserPresenter());
            return instance;
        }

        /**
         * Sets only the fetcher, which comes from provideFetcherProvider.
         */
        private SmartBrowserPresenter injectSmartBrowserPresenter(SmartBrowserPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            return instance;
        }

        @Override
        public void inject(SmartBrowserActivity instance) {
            injectSmartBrowserActivity(instance);
        }
    }

    private final class SmartBrowserBuilder
            extends SmartBrowserBindingModule.SmartBrowserSubcomponent.Builder {
        private SmartBrowserActivity seedInstance;

        @Override
        public SmartBrowserBindingModule.SmartBrowserSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        SmartBrowserActivity.class.getCanonicalName() + " must be set");
            }
            return new SmartBrowserInjector(this);
        }

        @Override
        public void seedInstance(SmartBrowserActivity activity) {
            this.seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Injects a ListGlobalFragment. It builds a new presenter and a new set of use cases on each
     * call.
     */
    private final class ListGlobalInjector
            implements ListGlobalFragmentModule.ListGlobalSubcomponent {

        private ListGlobalInjector(ListGlobalBuilder builder) {
        }

        /**
         * This and getGetScheduleDataUseCase both wrap a schedule repository from cardModule, each
         * through its own factory call.
         */
        private GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
            return new GetAvailableFunctionUseCase(ScheduleRepositoryFactory
                    .proxyProvidScheduleRepository(cardModule));
        }

        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(),
                    Collections.emptyMap(), Collections.emptyMap());
        }

        /**
         * The filter/sort and search use cases both draw on globalModule.
         */
        private GetListFilterSortGlobalUseCase getFilterSortGlobalUseCase() {
            return new GetListFilterSortGlobalUseCase(ListGlobalRepositoryFactory
                    .proxyProvideListGlobalRepository(globalModule));
        }

        private ScheduleUseCase getGetScheduleDataUseCase() {
            return new ScheduleUseCase(ScheduleRepositoryFactory
                    .proxyProvidScheduleRepository(cardModule));
        }

        /**
         * Business chat and groups chat are both built on addressModule. They reach the presenter
         * through field injection, not its constructor.
         */
        private BusinessChatUseCase getGetBusinessChatDataUseCase() {
            return new BusinessChatUseCase(BusinessChatRepositoryFactory
                    .proxyProvideBusinessChatRepository(addressModule));
        }

        private GlobalAddressSearchUseCase getSearchGAddressUseCase() {
            return new GlobalAddressSearchUseCase(ListGlobalRepositoryFactory
                    .proxyProvideListGlobalRepository(globalModule));
        }

        /**
         * The constructor takes the search, filter/sort, schedule and available-function use
         * cases, in that order. The fetcher and both chat use cases are added afterwards by
         * injectListGlobalPresenter.
         */
        private ListGlobalPresenter getListGlobalPresenter() {
            return injectListGlobalPresenter(ListGlobalPresenterFactory
                    .newListGlobalPresenter(getSearchGAddressUseCase(), getFilterSortGlobalUseCase(),
                            getGetScheduleDataUseCase(), getAvailableFunctionUseCase()));
        }

        private GroupsChatUseCase getGetGroupsChatUseCase() {
            return new GroupsChatUseCase(GroupsChatRepositoryFactory
                    .proxyProvideGroupsChatRepository(addressModule));
        }

        /**
         * The order is child fragment injector, then the dump field, then the presenter. The
         * presenter is fully injected before it is assigned.
         */
        private ListGlobalFragment injectListGlobalFragment(ListGlobalFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance,
                    getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance,
                    provideDumpToIgnoreCompiledErrorProvider.get());
            ListGlobalFragmentMembersInjector
                    .injectMListGlobalPresenter(instance, getListGlobalPresenter());
            return instance;
        }

        /**
         * Three fields are set after construction. A presenter taken from this class never lacks
         * its fetcher or chat use cases.
         */
        private ListGlobalPresenter injectListGlobalPresenter(ListGlobalPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            BaseListPresenterMembersInjector.injectGetGroupsChatUseCase(instance, getGetGroupsChatUseCase());
            BaseListPresenterMembersInjector.injectGetBusinessChatDataUseCase(instance, getGetBusinessChatDataUseCase());
            return instance;
        }

        @Override
        public void inject(ListGlobalFragment instance) {
            injectListGlobalFragment(instance);
        }
    }

    private final class ListGlobalBuilder
            extends ListGlobalFragmentModule.ListGlobalSubcomponent.Builder {
        private ListGlobalFragment seedInstance;

        @Override
        public ListGlobalFragmentModule.ListGlobalSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        ListGlobalFragment.class.getCanonicalName() + " must be set");
            }
            return new ListGlobalInjector(this);
        }

        @Override
        public void seedInstance(ListGlobalFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
        }
    }

    /**
     * Injects a DetailCardFragment. Its layout mirrors ListGlobalInjector, with a detail-card
     * presenter in place of the list one.
     */
    private final class DetailCardInjector
            implements DetailCardFragmentModule.DetailCardSubcomponent {

        private DetailCardInjector(DetailCardBuilder builder) {
        }

        private GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
            return new GetAvailableFunctionUseCase(ScheduleRepositoryFactory
                    .proxyProvidScheduleRepository(cardModule));
        }

        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(),
                    Collections.emptyMap(), Collections.emptyMap());
        }

        private GetDetailCardUseCase getDetailCardUseCase() {
            return new GetDetailCardUseCase(DetailCardRepositoryFactory
                    .proxyProvideDetailCardRepository(cardModule));
        }

        /**
         * Geocoding draws on apiModule through the map repository, unlike the card and schedule
         * use cases, which use cardModule.
         */
        private LocationUseCase getGeoCodeUseCase() {
            return new LocationUseCase(GoogleMapRepositoryFactory
                    .proxyProvideGoogleMapDataRepository(apiModule));
        }

        private ScheduleUseCase getGetScheduleDataUseCase() {
            return new ScheduleUseCase(ScheduleRepositoryFactory
                    .proxyProvidScheduleRepository(cardModule));
        }

        private BusinessChatUseCase getGetBusinessChatDataUseCase() {
            return new BusinessChatUseCase(BusinessChatRepositoryFactory
                    .proxyProvideBusinessChatRepository(addressModule));
        }

        /**
         * The constructor order is geocode, schedule, detail card, then available function. It
         * must match newDetailCardPresenter.
         */
        private DetailCardPresenter getDetailCardPresenter() {
            return injectDetailCardPresenter(DetailCardPresenterFactory
                    .newDetailCardPresenter(getGeoCodeUseCase(), getGetScheduleDataUseCase(),
                            getDetailCardUseCase(), getAvailableFunctionUseCase()));
        }

        /**
         * As with the list fragment, the presenter is assigned last and already carries its
         * fetcher and business-chat use case.
         */
        private DetailCardFragment injectDetailCardFragment(DetailCardFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance,
                    getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance,
                    provideDumpToIgnoreCompiledErrorProvider.get());
            DetailCardFragmentMembersInjector
                    .injectMDetailCardPresenter(instance, getDetailCardPresenter());
            return instance;
        }

        /**
         * Only the fetcher and business-chat use case are added here. Unlike the list presenter,
         * no groups-chat use case is injected.
         */
        private DetailCardPresenter injectDetailCardPresenter(DetailCardPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            BaseDetailPresenterMembersInjector.injectGetBusinessChatDataUseCase(instance, getGetBusinessChatDataUseCase());
            return instance;
        }

        @Override
        public void inject(DetailCardFragment instance) {
            injectDetailCardFragment(instance);
        }
    }

    private final class DetailCardBuilder
            extends DetailCardFragmentModule.DetailCardSubcomponent.Builder {
        private DetailCardFragment seedInstance;

        @Override
        public DetailCardFragmentModule.DetailCardSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        DetailCardFragment.class.getCanonicalName() + " must be set");
            }
            return new DetailCardInjector(this);
        }

        @Override
        public void seedInstance(DetailCardFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
        }
    }
}
