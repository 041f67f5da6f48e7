package jp.selrerex.android.android.app.combine;

import java.util.Collections;
import jp.selrerex.android.renew.addressbook.di.BusinessChatRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.module.CardScheduleRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.DetailCardRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.GroupsChatRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ImageCardRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ListGlobalRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.RepositoryModule;
import jp.selrerex.android.renew.addressbook.di.ScheduleAndCardRepositoryModule;
import jp.selrerex.android.renew.addressbook.presentation.service.upload.UploadCardService;
import jp.selrerex.android.renew.addressbook.presentation.service.upload.UploadCardServiceMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailPresenterMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListPresenterMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalPresenter;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.di.modules.AccountRepositoryFactory;
import jp.selrerex.android.renew.core.di.module.AppModule;
import jp.selrerex.android.renew.core.di.modules.BadgeCountRepositoryFactory;
import jp.selrerex.android.renew.core.di.modules.GoogleMapRepositoryFactory;
import jp.selrerex.android.renew.core.di.modules.MenuTreeRepositoryFactory;
import jp.selrerex.android.renew.core.di.module.ScheduleRepositoryFactory;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.usecase.account.AccountUseCase;
import jp.selrerex.android.renew.core.mailbox.BadgeCountUseCase;
import jp.selrerex.android.renew.core.mailbox.ClearTrashUseCase;
import jp.selrerex.android.renew.core.mailbox.FolderMenuUseCase;
import jp.selrerex.android.renew.core.mailbox.MailListUseCase;
import jp.selrerex.android.renew.core.mailbox.ServiceFunctionUseCase;
import jp.selrerex.android.renew.core.domain.usecase.schedule.ScheduleUseCase;
import jp.selrerex.android.renew.calendar.di.CalendarActivityBindingModule;
import jp.selrerex.android.renew.calendar.di.CalendarByDayFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarGroupListFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarRepositoryFactory;
import jp.selrerex.android.renew.calendar.di.CalendarRepositoryModule;
import jp.selrerex.android.renew.calendar.ScheduleOutlineUseCase;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivity;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserPresenter;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserPresenterFactory;

/**
 * <p>Dagger component that builds the subcomponents of the app.</p>
 *
 */
public final class CombineComponentImpl implements AppComponent {

    /**
     * Modules shared by every subcomponent below. The inner classes read these fields on each
     * call, so they must be assigned before any subcomponent is built or injected; otherwise a
     * null module is handed to the repository factories.
     */
    private AppModule apiModule;
    private ScheduleAndCardRepositoryModule cardModule;
    private CalendarRepositoryModule calendarModule;


    /**
     * Providers are read lazily with get() at injection time, never when a subcomponent is
     * created.
     */
    private javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> provideCompositeDisposableProvider;
    private javax.inject.Provider<RequestManager> provideFetcherProvider;


    private RepositoryModule addressModule;

    private final class SmartBrowserActivitySubcomponentImpl implements jp.selrerex.android.renew.smartbrowser.SmartBrowserBindingModule.SmartBrowserSubcomponent {
        /**
         * The builder is taken only to show a seed was supplied; nothing is read from it, and this
         * subcomponent keeps no state of its own.
         */
        private SmartBrowserActivitySubcomponentImpl(SmartBrowserActivityBuilder builder) {
        }

        /**
         * Each use-case getter returns a new use case on every call and asks the repository
         * factory again each time.
         */
        private jp.selrerex.android.renew.core.mailbox.ServiceFunctionUseCase getAvailableFunctionUseCase() {
            return new ServiceFunctionUseCase(MenuTreeRepositoryFactory.proxyProvideMenuTreeDataRepository(apiModule));
        }

        /**
         * This, the mail list, folder menu and service function use cases all wrap the menu tree
         * repository from apiModule, each through a separate factory call.
         */
        private jp.selrerex.android.renew.core.mailbox.ClearTrashUseCase getClearTraskUseCase() {
            return new ClearTrashUseCase(MenuTreeRepositoryFactory.proxyProvideMenuTreeDataRepository(apiModule));
        }

        /**
         * Only the first map is filled and the other three are always empty, so child fragments
         * can be injected only for classes keyed in that first map. A new dispatcher is built on
         * every call.
         */
        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private jp.selrerex.android.renew.core.mailbox.BadgeCountUseCase getGetBadgeCountUseCase() {
            return new BadgeCountUseCase(BadgeCountRepositoryFactory.proxyProvideBadgeCountDataRepository(apiModule));
        }

        private jp.selrerex.android.renew.core.mailbox.MailListUseCase getGetMailListUseCase() {
            return new MailListUseCase(MenuTreeRepositoryFactory.proxyProvideMenuTreeDataRepository(apiModule));
        }

        private jp.selrerex.android.renew.core.mailbox.FolderMenuUseCase getGetMenuTreeUseCase() {
            return new FolderMenuUseCase(MenuTreeRepositoryFactory.proxyProvideMenuTreeDataRepository(apiModule));
        }

        private jp.selrerex.android.renew.core.domain.usecase.schedule.ScheduleUseCase getGetScheduleMonthUseCase() {
            return new ScheduleUseCase(ScheduleRepositoryFactory.proxyProvideScheduleRepository(apiModule));
        }

        private jp.selrerex.android.renew.calendar.ScheduleOutlineUseCase getGetSchedulesOutlineUseCase() {
            // Only this use case reads calendarModule; every other use case in this subcomponent
            // is built from apiModule.
            return new ScheduleOutlineUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
        }

        private jp.selrerex.android.renew.core.usecase.account.AccountUseCase getPassLogicUseCase() {
            return new AccountUseCase(AccountRepositoryFactory.proxyProvideAccountRepository(apiModule));
        }

        /**
         * The presenter is built through its factory and gets its fetcher before it is returned.
         * The eight use cases follow the factory's parameter order. Each one is a new instance, so
         * two presenters never share a use case object.
         */
        private SmartBrowserPresenter getSmartBrowserPresenter() {
            return injectSmartBrowserPresenter(SmartBrowserPresenterFactory.newSmartBrowserPresenter(getGetSchedulesOutlineUseCase(), getGetMenuTreeUseCase(), getGetBadgeCountUseCase(), getGetMailListUseCase(), getClearTraskUseCase(), getAvailableFunctionUseCase(), getGetScheduleMonthUseCase(), getPassLogicUseCase()));
        }

        /**
         * Members are set in a fixed order: the child-fragment injector first, then a presenter
         * that already has its fetcher, so the activity never holds a half-injected presenter.
         */
        private SmartBrowserActivity injectSmartBrowserActivity(SmartBrowserActivity instance) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            jp.selrerex.android.renew.smartbrowser.SmartBrowserActivity_MembersInjector.injectSmartBrowserPresenter(instance, getSmartBrowserPresenter());
            return instance;
        }

        /**
         * The fetcher is asked from the provider on every injection rather than held by this
         * subcomponent, so whether presenters share one depends on that provider's binding.
         */
        private SmartBrowserPresenter injectSmartBrowserPresenter(SmartBrowserPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            return instance;
        }

        @Override
        public void inject(SmartBrowserActivity activity) {
            injectSmartBrowserActivity(activity);
        }
    }

    private final class SmartBrowserActivityBuilder extends jp.selrerex.android.renew.smartbrowser.SmartBrowserBindingModule.SmartBrowserSubcomponent.SmartBrowserSubcomponentBuilder {
        private SmartBrowserActivity seedInstance;

        @Override
        public jp.selrerex.android.renew.smartbrowser.SmartBrowserBindingModule.SmartBrowserSubcomponent build() {
            // Fails fast, naming the seed class, when seedInstance was never called before build.
            if (seedInstance == null) {
                throw new IllegalStateException(SmartBrowserActivity.class.getCanonicalName() + " must be set");
            }
            return new SmartBrowserActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SmartBrowserActivity instance) {
            // A null seed is rejected here with a NullPointerException, so the check in build only
            // catches a missing call.
            seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    private final class UploadCardServiceSubcomponentImpl implements jp.selrerex.android.renew.addressbook.di.UploadCardServiceSubcomponentModule.UploadCardServiceSubcomponent {
        /**
         * As with the other subcomponents, the builder only proves a seed was set and nothing is
         * kept from it.
         */
        private UploadCardServiceSubcomponentImpl(UploadCardServiceBuilder builder) {
        }

        private jp.selrerex.android.renew.addressbook.usecase.UploadScanCardImageUseCase getScanCardAddressUseCase() {
            // This use case gets its own repository from the factory, separate from the call that
            // fills the service's repository field.
            return new jp.selrerex.android.renew.addressbook.usecase.UploadScanCardImageUseCase(provideCompositeDisposableProvider.get(), ImageCardRepositoryFactory.proxyGetImageCardRepository(addressModule));
        }

        /**
         * The use case is set before the repository. Both draw on addressModule through two
         * separate factory calls, so whether they hold the same repository depends on that
         * factory.
         */
        private UploadCardService injectUploadCardService(UploadCardService instance) {
            UploadCardServiceMembersInjector.injectScanCardAddressUseCase(instance, getScanCardAddressUseCase());
            UploadCardServiceMembersInjector.injectRepository(instance, ImageCardRepositoryFactory.proxyGetImageCardRepository(addressModule));
            return instance;
        }

        @Override
        public void inject(UploadCardService service) {
            injectUploadCardService(service);
        }

    }

    private final class UploadCardServiceBuilder extends jp.selrerex.android.renew.addressbook.di.UploadCardServiceSubcomponentModule.UploadCardServiceSubcomponent.Builder {

        private UploadCardService seedInstance;

        @Override
        public jp.selrerex.android.renew.addressbook.di.UploadCardServiceSubcomponentModule.UploadCardServiceSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(UploadCardService.class.getCanonicalName() + " must be set");
            }
            return new UploadCardServiceSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(UploadCardService instance) {
            seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
        }

    }

    /**
     * Draws on three modules: globalModule for search and filter-sort, cardModule for schedule and
     * available functions, and addressModule for the chat use cases.
     */
    private final class ListGlobalFragmentSubcomponentImpl implements jp.selrerex.android.renew.addressbook.di.ListGlobalFragmentModule.ListGlobalSubcomponent {
        private ListGlobalFragmentSubcomponentImpl(ListGlobalFragmentBuilder builder) {
        }

        private jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
            // Reads the same card schedule repository factory as the schedule use case below,
            // through a separate call.
            return new jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase(CardScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
        }

        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private jp.selrerex.android.renew.addressbook.usecase.GetListFilterSortGlobalUseCase getFilterSortGlobalUseCase() {
            return new jp.selrerex.android.renew.addressbook.usecase.GetListFilterSortGlobalUseCase(ListGlobalRepositoryFactory.proxyProvideListGlobalRepository(globalModule));
        }

        private jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase getGetBusinessChatDataUseCase() {
            return new jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase(BusinessChatRepositoryFactory.proxyProvideBusinessChatRepository(addressModule));
        }

        private jp.selrerex.android.renew.addressbook.usecase.GroupsChatUseCase getGetGroupsChatUseCase() {
            return new jp.selrerex.android.renew.addressbook.usecase.GroupsChatUseCase(GroupsChatRepositoryFactory.proxyProvideGroupsChatRepository(addressModule));
        }

        private jp.selrerex.android.renew.addressbook.domain.usecase.ScheduleUseCase getGetScheduleDataUseCase() {
            return new jp.selrerex.android.renew.addressbook.domain.usecase.ScheduleUseCase(CardScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
        }

        private ListGlobalPresenter getListGlobalPresenter() {
            // Arguments follow the presenter factory's parameter order. The presenter then gets
            // its fetcher and both chat use cases before the fragment receives it.
            return injectListGlobalPresenter(jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalPresenterFactory.newListGlobalPresenter(getSearchGAddressUseCase(), getFilterSortGlobalUseCase(), getGetScheduleDataUseCase(), getAvailableFunctionUseCase()));
        }

        private jp.selrerex.android.renew.addressbook.usecase.GlobalAddressSearchUseCase getSearchGAddressUseCase() {
            return new jp.selrerex.android.renew.addressbook.usecase.GlobalAddressSearchUseCase(ListGlobalRepositoryFactory.proxyProvideListGlobalRepository(globalModule));
        }

        /**
         * The child-fragment injector and the base fragment member are set before the presenter,
         * so base fragment members are in place when the fragment's own presenter field is filled.
         */
        private ListGlobalFragment injectListGlobalFragment(ListGlobalFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            ListGlobalFragmentMembersInjector.injectMListGlobalPresenter(instance, getListGlobalPresenter());
            return instance;
        }

        /**
         * The fetcher comes from the base API presenter injector. The two chat use cases come from
         * the base list presenter injector and are built new for this presenter.
         */
        private ListGlobalPresenter injectListGlobalPresenter(ListGlobalPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            BaseListPresenterMembersInjector.injectGetGroupsChatUseCase(instance, getGetGroupsChatUseCase());
            BaseListPresenterMembersInjector.injectGetBusinessChatDataUseCase(instance, getGetBusinessChatDataUseCase());
            return instance;
        }

        @Override
        public void inject(ListGlobalFragment fragment) {
            injectListGlobalFragment(fragment);
        }
    }

    private final class ListGlobalFragmentBuilder extends jp.selrerex.android.renew.addressbook.di.ListGlobalFragmentModule.ListGlobalSubcomponent.Builder {
        private ListGlobalFragment seedInstance;

        @Override
        public jp.selrerex.android.renew.addressbook.di.ListGlobalFragmentModule.ListGlobalSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ListGlobalFragment.class.getCanonicalName() + " must be set");
            }
            return new ListGlobalFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ListGlobalFragment instance) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Draws on apiModule for geocoding, cardModule for schedule, card detail and available
     * functions, and addressModule for business chat.
     */
    private final class DetailCardFragmentSubcomponentImpl implements jp.selrerex.android.renew.addressbook.di.DetailCardFragmentModule.DetailCardSubcomponent {
        private DetailCardFragmentSubcomponentImpl(DetailCardFragmentBuilder builder) {
        }

        private jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
            return new jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase(CardScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
        }

        private DetailCardPresenter getDetailCardPresenter() {
            // Arguments follow the presenter factory's parameter order. The business chat use case
            // is added by member injection afterwards, not through the constructor.
            return injectDetailCardPresenter(jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardPresenterFactory.newDetailCardPresenter(getGeoCodeUseCase(), getGetScheduleDataUseCase(), getDetailCardUseCase(), getAvailableFunctionUseCase()));
        }

        private jp.selrerex.android.renew.addressbook.usecase.GetDetailCardUseCase getDetailCardUseCase() {
            return new jp.selrerex.android.renew.addressbook.usecase.GetDetailCardUseCase(DetailCardRepositoryFactory.proxyProvideDetailCardRepository(cardModule));
        }

        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private jp.selrerex.android.renew.core.usecase.LocationUseCase getGeoCodeUseCase() {
            // The only use case here built from apiModule, through the map repository factory.
            return new jp.selrerex.android.renew.core.usecase.LocationUseCase(GoogleMapRepositoryFactory.proxyProvideGoogleMapDataRepository(apiModule));
        }

        private jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase getGetBusinessChatDataUseCase() {
            return new jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase(BusinessChatRepositoryFactory.proxyProvideBusinessChatRepository(addressModule));
        }

        private jp.selrerex.android.renew.addressbook.domain.usecase.ScheduleUseCase getGetScheduleDataUseCase() {
            return new jp.selrerex.android.renew.addressbook.domain.usecase.ScheduleUseCase(CardScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
        }

        /**
         * Same order as the list fragment: child-fragment injector, then base fragment member,
         * then a presenter that is already fully injected.
         */
        private DetailCardFragment injectDetailCardFragment(DetailCardFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            DetailCardFragmentMembersInjector.injectMDetailCardPresenter(instance, getDetailCardPresenter());
            return instance;
        }

        /**
         * The fetcher is injected first, then the business chat use case from the base detail
         * presenter injector.
         */
        private DetailCardPresenter injectDetailCardPresenter(DetailCardPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            BaseDetailPresenterMembersInjector.injectGetBusinessChatDataUseCase(instance, getGetBusinessChatDataUseCase());
            return instance;
        }

        @Override
        public void inject(DetailCardFragment fragment) {
            injectDetailCardFragment(fragment);
        }
    }

    private final class DetailCardFragmentBuilder extends jp.selrerex.android.renew.addressbook.di.DetailCardFragmentModule.DetailCardSubcomponent.Builder {
        private DetailCardFragment seedInstance;

        @Override
        public jp.selrerex.android.renew.addressbook.di.DetailCardFragmentModule.DetailCardSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(DetailCardFragment.class.getCanonicalName() + " must be set");
            }
            return new DetailCardFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DetailCardFragment instance) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
        }

    }

    /* Begin calendar builder ***/

    private final class CalendarActivityBuilder extends CalendarActivityBindingModule.CalendarActivitySubcomponent.CalendarActivitySubcomponentBuilder {

        /**
         * Same contract as the other builders: seedInstance must get a non-null activity before
         * build, or build throws IllegalStateException.
         */
        private CalendarActivity seedInstance;

        @Override
        public CalendarActivityBindingModule.CalendarActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarActivity.class.getCanonicalName() + " must be set");
            }
            return new CalendarActivitySubcomponent(this);
        }

        @Override
        public void seedInstance(CalendarActivity calendarActivity) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(calendarActivity);
        }
    }


    private final class CalendarByDayFragmentBuilder extends CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent.CalendarByDayFragmentSubcomponentBuilder {

        /**
         * The seed must be non-null and set before build; the seed itself is not passed on, only
         * the builder.
         */
        private CalendarByDayFragment seedInstance;

        @Override
        public CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarByDayFragment.class.getCanonicalName() + " must be set");
            }
            return new CalendarByDayFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CalendarByDayFragment calendarByDayFragment) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(calendarByDayFragment);
        }
    }

    private final class CalendarGroupListBuilder extends CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent.CalendarGroupListFragmentSubcomponentBuilder {

        /**
         * Follows the same seed-before-build rule as the other calendar builders.
         */
        private CalendarGroupListFragment seedInstance;

        @Override
        public CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarGroupListFragment.class.getCanonicalName() + " must be set");
            }
            return new CalendarGroupListSubcomponent(this);
        }

        @Override
        public void seedInstance(CalendarGroupListFragment calendarGroupListFragment) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(calendarGroupListFragment);
        }
    }


    /* End calendar builder ***/

    /* Begin mail builder ***/

    private final class AddressTreeActivityBuilder extends AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
        /**
         * The seed must be non-null and set before build, which otherwise throws
         * IllegalStateException naming the activity class.
         */
        private AddressTreeActivity seedInstance;

        @Override
        public AddressTreeActivityModule.AddressTreeActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(AddressTreeActivity.class.getCanonicalName() + " must be set");
            }
            return new AddressTreeActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AddressTreeActivity activity) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(activity);
        }
    }

    private final class AdvanceSearchFragmentBuilder extends AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder {
        /**
         * Same seed-before-build rule as the other builders; a null fragment is rejected when
         * seeded, not at build.
         */
        private AdvanceSearchFragment seedInstance;

        @Override
        public AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(AdvanceSearchFragment.class.getCanonicalName() + " must be set");
            }
            return new AdvanceSearchFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AdvanceSearchFragment fragment) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(fragment);
        }
    }

    /* End mail builder ***/
}
