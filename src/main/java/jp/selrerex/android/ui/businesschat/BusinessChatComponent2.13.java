package jp.selrerex.android.ui.businesschat;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import java.util.Collections;
import javax.inject.Provider;
import jp.selrerex.android.renew.addressbook.di.AddressListRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.BusinessChatRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ContactSettingFragmentModule;
import jp.selrerex.android.renew.addressbook.di.DetailAddressFragmentModule;
import jp.selrerex.android.renew.addressbook.di.DetailCardFragmentModule;
import jp.selrerex.android.renew.addressbook.di.GroupsChatRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ImageCardRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.LinkServiceFragmentModule;
import jp.selrerex.android.renew.addressbook.di.ListCardFragmentModule;
import jp.selrerex.android.renew.addressbook.di.RepositoryModule;
import jp.selrerex.android.renew.addressbook.di.ScheduleAndCardRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.ScheduleRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.UploadAvatarRepositoryFactory;
import jp.selrerex.android.renew.addressbook.usecase.AvatarUseCase;
import jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.CardListUseCase;
import jp.selrerex.android.renew.addressbook.usecase.CardSearchUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetListFilterSortCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GroupsChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ImageCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailPresenterMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardPresenter_Factory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServicePresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServicePresenter_Factory;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.di.ContactSettingPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.di.ContactSettingPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.di.ContactSettingPresenterMembersInjector;
import jp.selrerex.android.renew.calendar.di.CalendarByAgendaFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByGroupWeekFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByWeekGroupItemFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarItemDetailFragmentModule;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.di.modules.GoogleMapRepositoryFactory;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.usecase.LocationUseCase;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;

/**
 * Holds the modules and providers that every nested subcomponent reads. The nested classes are
 * inner classes, so each one reaches these outer fields directly at call time instead of keeping
 * its own copy.
 */
public final class BusinessChatComponent2 implements BusinessChatComponent {
    /**
     * Source of the group chat, business chat and image card repositories. It must be assigned
     * before any subcomponent injects, because the use-case getters below read it on every call.
     */
    private RepositoryModule addressModule;
    /**
     * Source of the schedule and address list repositories used by the card list, address detail
     * and link service graphs.
     */
    private ScheduleAndCardRepositoryModule cardModule;
    private Provider<RequestManager> provideFetcherProvider;
    private Provider<DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;

    /**
     * Rule shared by every builder in this class: seedInstance must be called with a non-null
     * object before build(). A null argument fails in checkNotNull, and calling build() first
     * throws IllegalStateException naming the missing type.
     */
    private final class AddressTreeActivityBuilder extends AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
        private AddressTreeActivity seedInstance;

        @Override
        public AddressTreeActivityModule.AddressTreeActivitySubcomponent build() {
            if(this.seedInstance == null) {
                throw new IllegalStateException(AddressTreeActivity.class.getCanonicalName() + " must be set");
            } else {
                return new BusinessChatComponent2.AddressTreeComponentImpl(this);
            }
        }

        @Override
        public void seedInstance(AddressTreeActivity activity) {
            this.seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    private final class AdvanceSearchFragmentBuilder extends AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder {
        private AdvanceSearchFragment seedInstance;

        @Override
        public AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent build() {
            if(this.seedInstance == null) {
                throw new IllegalStateException(AdvanceSearchFragment.class.getCanonicalName() + " must be set");
            } else {
                return new BusinessChatComponent2.AdvanceSearchComponentImpl(this);
            }
        }

        @Override
        public void seedInstance(AdvanceSearchFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
        }
    }

    private final class CalendarByAgendaFragmentBuilder extends CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent.CalendarByAgendaFragmentSubcomponentBuilder {
        private CalendarByAgendaFragment seedInstance;

        @Override
        public CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent build() {
            if(this.seedInstance == null) {
                throw new IllegalStateException(CalendarByAgendaFragment.class.getCanonicalName() + " must be set");
            } else {
                return new BusinessChatComponent2.CalendarByAgendaSubcomponentImpl(this);
            }
        }

        @Override
        public void seedInstance(CalendarByAgendaFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
        }
    }

    private final class CalendarByGroupWeekFragmentBuilder extends CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent.CalendarByGroupWeekFragmentSubcomponentBuilder {
        private CalendarByGroupWeekFragment seedInstance;

        @Override
        public CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent build() {
            if(this.seedInstance == null) {
                throw new IllegalStateException(CalendarByGroupWeekFragment.class.getCanonicalName() + " must be set");
            } else {
                return new BusinessChatComponent2.CalendarByGroupWeekComponentImpl(this);
            }
        }

        @Override
        public void seedInstance(CalendarByGroupWeekFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
        }
    }

    private final class CalendarByWeekGroupItemSubcomponentBuilder extends CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent.CalendarByWeekGroupItemFragmentSubcomponentBuilder {
        private CalendarByWeekGroupItemFragment seedInstance;

        @Override
        public CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent build() {
            if(this.seedInstance == null) {
                throw new IllegalStateException(CalendarByWeekGroupItemFragment.class.getCanonicalName() + " must be set");
            } else {
                return new BusinessChatComponent2.CalendarByWeekGroupItemComponentImpl(this);
            }
        }

        @Override
        public void seedInstance(CalendarByWeekGroupItemFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
        }
    }

    private final class CalendarItemDetailBuilder extends CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent.CalendarItemDetailSubcomponentBuilder {
        private CalendarItemDetailFragment seedInstance;

        @Override
        public CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent build() {
            if(this.seedInstance == null) {
                throw new IllegalStateException(CalendarItemDetailFragment.class.getCanonicalName() + " must be set");
            } else {
                return new BusinessChatComponent2.CalendarItemDetailSubcomponentImpl(this);
            }
        }

        @Override
        public void seedInstance(CalendarItemDetailFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
        }
    }


    /**
     * Injects a ListCardFragment. Nothing is held between calls: each inject call asks the factory
     * for a presenter and builds every use case with new, so repeating the call repeats the whole
     * build.
     */
    private final class ListCardSubcomponentImpl implements ListCardFragmentModule.ListCardSubcomponent {
        private ListCardSubcomponentImpl(ListCardBuilder builder) {}

        @Override
        public void inject(ListCardFragment fragment) {
            this.injectListCardFragment(fragment);
        }


        /**
         * Each use-case getter asks the module for its repository again on every call. Whether two
         * calls return the same repository depends on the repository factory, not on this class.
         */
        private GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
            return new GetAvailableFunctionUseCase(ScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
        }

        private GetListFilterSortCardUseCase getFilterSortCardUseCase() {
            return new GetListFilterSortCardUseCase(AddressListRepositoryFactory.proxyProvideListAddressRepository(cardModule));
        }

        private GroupsChatUseCase getGetGroupsChatUseCase() {
            return new GroupsChatUseCase(GroupsChatRepositoryFactory.proxyProvideGroupsChatRepository(addressModule));
        }

        private BusinessChatUseCase getGetBusinessChatDataUseCase() {
            return new BusinessChatUseCase(BusinessChatRepositoryFactory.proxyProvideBusinessChatRepository(addressModule));
        }

        private ScheduleUseCase getGetScheduleDataUseCase() {
            return new ScheduleUseCase(ScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            // Only the first map carries entries, and the other three are empty. Child fragments
            // are therefore resolved only by their class through that first map.
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private CardSearchUseCase getSearchCardUseCase() {
            return new CardSearchUseCase(AddressListRepositoryFactory.proxyProvideListAddressRepository(cardModule));
        }

        private CardListUseCase getListCardUseCase() {
            return new CardListUseCase(AddressListRepositoryFactory.proxyProvideListAddressRepository(cardModule));
        }

        private ListCardPresenter getListCardPresenter() {
            // Argument order has to match the presenter constructor: card list, card search,
            // filter/sort, schedule, then available function. The first three wrap the address
            // list repository and the last two the schedule repository, all taken from cardModule.
            return injectListCardPresenter(ListCardPresenter_Factory.newListCardPresenter(getListCardUseCase(),
                    getSearchCardUseCase(), getFilterSortCardUseCase(), getGetScheduleDataUseCase(),
                    getAvailableFunctionUseCase()));
        }

        /**
         * Runs only after the presenter is constructed. The fetcher and both chat use cases are
         * therefore not yet set while the presenter constructor runs, and code there must not rely
         * on them.
         */
        private ListCardPresenter injectListCardPresenter(ListCardPresenter presenter) {
            BaseApiPresenterMembersInjector.injectFetcher(presenter, (RequestManager)provideFetcherProvider.get());
            // The chat use cases come from addressModule, unlike the card use cases, which come
            // from cardModule.
            jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListPresenterMembersInjector.injectGetGroupsChatUseCase(presenter, this.getGetGroupsChatUseCase());
            jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListPresenterMembersInjector.injectGetBusinessChatDataUseCase(presenter, this.getGetBusinessChatDataUseCase());
            return presenter;
        }


        /**
         * Sets the child fragment injector first, then the base fragment field, then the
         * presenter. The fragment is returned so the call can be chained.
         */
        private ListCardFragment injectListCardFragment(ListCardFragment fragment) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(fragment, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(fragment, (DumpToIgnoreCompiledError)provideDumpToIgnoreCompiledErrorProvider.get());
            jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment_MembersInjector.injectMListCardPresenter(fragment, this.getListCardPresenter());
            return fragment;
        }
    }

    /**
     * build() needs a non-null fragment from seedInstance first; otherwise it throws
     * IllegalStateException.
     */
    private final class ListCardBuilder extends ListCardFragmentModule.ListCardSubcomponent.Builder {
        private ListCardFragment seedInstance;

        @Override
        public ListCardFragmentModule.ListCardSubcomponent build() {
            if(this.seedInstance == null) {
                throw new IllegalStateException(ListCardFragment.class.getCanonicalName() + " must be set");
            } else {
                return new BusinessChatComponent2.ListCardSubcomponentImpl(this);
            }
        }

        @Override
        public void seedInstance(ListCardFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
        }
    }

    /**
     * Injects a ContactSettingFragment. Its presenter is built without constructor arguments and
     * completed by field injection.
     */
    private final class ContactSettingSubcomponentImpl implements ContactSettingFragmentModule.ContactSettingSubcomponent {
        private ContactSettingSubcomponentImpl(ContactSettingBuilder builder) {}

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private ContactSettingFragment injectContactSettingFragment(ContactSettingFragment fragment) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(fragment, this.getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(fragment, (DumpToIgnoreCompiledError)provideDumpToIgnoreCompiledErrorProvider.get());
            ContactSettingFragmentMembersInjector.injectContactSettingPresenter(fragment, this.getContactSettingPresenter());
            return fragment;
        }

        /**
         * Fetcher and preferences are set as fields after construction. The presenter has neither
         * of them during its constructor.
         */
        private ContactSettingPresenter injectContactSettingPresenter(ContactSettingPresenter presenter) {
            BaseApiPresenterMembersInjector.injectFetcher(presenter, (RequestManager)provideFetcherProvider.get());
            ContactSettingPresenterMembersInjector.injectPreferences(presenter, (AppSettings)preferencesProvider.get());
            return presenter;
        }

        private ContactSettingPresenter getContactSettingPresenter() {
            // The factory takes no arguments, so every dependency of this presenter arrives
            // through injectContactSettingPresenter after construction.
            return injectContactSettingPresenter(ContactSettingPresenterFactory.newContactSettingPresenter());
        }

        @Override
        public void inject(ContactSettingFragment fragment) {
            this.injectContactSettingFragment(fragment);
        }
    }

    /**
     * Same seed-then-build rule as the other builders: a missing fragment makes build() throw
     * IllegalStateException.
     */
    private final class ContactSettingBuilder extends ContactSettingFragmentModule.ContactSettingSubcomponent.Builder {
        private ContactSettingFragment seedInstance;

        @Override
        public ContactSettingFragmentModule.ContactSettingSubcomponent build() {
            if(this.seedInstance == null) {
                throw new IllegalStateException(ContactSettingFragment.class.getCanonicalName() + " must be set");
            } else {
                return new BusinessChatComponent2.ContactSettingSubcomponentImpl(this);
            }
        }

        @Override
        public void seedInstance(ContactSettingFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
        }
    }

    /**
     * Injects a DetailAddressFragment. As with the card list, every inject call builds a new
     * presenter together with new use cases.
     */
    private final class DetailAddressSubcomponentImpl implements DetailAddressFragmentModule.DetailAddressSubcomponent {
        private DetailAddressSubcomponentImpl(DetailAddressBuilder builder) {}

        @Override
        public void inject(DetailAddressFragment fragment) {
            this.injectDetailAddressFragment(fragment);
        }


        private ImageCardUseCase getGetImageCardUseCase() {
            // Only this use case takes a CompositeDisposable, and it is fetched from the provider
            // each time a presenter is built.
            return new ImageCardUseCase( (CompositeDisposable) provideCompositeDisposableProvider.get(),
                    ImageCardRepositoryFactory.proxyGetImageCardRepository(addressModule));
        }

        private AvatarUseCase getGetAvatarUseCase() {
            return new AvatarUseCase(UploadAvatarRepositoryFactory.proxyProvideUploadAvatarRepository(apiAddressModule));
        }

        private BusinessChatUseCase getGetBusinessChatDataUseCase() {
            return new BusinessChatUseCase(BusinessChatRepositoryFactory.proxyProvideBusinessChatRepository(addressModule));
        }

        private ScheduleUseCase getGetScheduleDataUseCase() {
            return new ScheduleUseCase(ScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
        }

        private GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
            return new GetAvailableFunctionUseCase(ScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
        }

        private LocationUseCase getGeoCodeUseCase() {
            return new LocationUseCase(GoogleMapRepositoryFactory.proxyProvideGoogleMapDataRepository(apiModule));
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private DetailAddressPresenter injectDetailAddressPresenter(DetailAddressPresenter presenter) {
            BaseApiPresenterMembersInjector.injectFetcher(presenter, (RequestManager)provideFetcherProvider.get());
            // Runs after construction, so the business chat use case is not set while the
            // presenter constructor runs.
            BaseDetailPresenterMembersInjector.injectGetBusinessChatDataUseCase(presenter, this.getGetBusinessChatDataUseCase());
            return presenter;
        }

        private DetailAddressPresenter getDetailAddressPresenter() {
            // Argument order matches the presenter constructor: geocode, schedule, avatar,
            // available function, image card. The business chat use case is not among them;
            // injectDetailAddressPresenter sets it afterwards.
            return injectDetailAddressPresenter(DetailAddressPresenterFactory.newDetailAddressPresenter(getGeoCodeUseCase(),
                    getGetScheduleDataUseCase(), getGetAvatarUseCase(), getAvailableFunctionUseCase(), getGetImageCardUseCase()));
        }

        private DetailAddressFragment injectDetailAddressFragment(DetailAddressFragment fragment) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(fragment, this.getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(fragment, (DumpToIgnoreCompiledError)provideDumpToIgnoreCompiledErrorProvider.get());
            DetailAddressFragmentMembersInjector.injectMDetailAddressPresenter(fragment, this.getDetailAddressPresenter());
            return fragment;
        }


    }

    /**
     * build() requires a non-null fragment from seedInstance; otherwise it throws
     * IllegalStateException.
     */
    private final class DetailAddressBuilder extends DetailAddressFragmentModule.DetailAddressSubcomponent.Builder {
        private DetailAddressFragment seedInstance;

        @Override
        public DetailAddressFragmentModule.DetailAddressSubcomponent build() {
            if(this.seedInstance == null) {
                throw new IllegalStateException(DetailAddressFragment.class.getCanonicalName() + " must be set");
            } else {
                return new BusinessChatComponent2.DetailAddressSubcomponentImpl(this);
            }
        }

        @Override
        public void seedInstance(DetailAddressFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
        }
    }

    /**
     * Same seed-then-build rule; a successful build() returns a DetailCardInjector built from this
     * builder.
     */
    private final class DetailCardBuilder extends DetailCardFragmentModule.DetailCardSubcomponent.Builder {
        private DetailCardFragment seedInstance;

        @Override
        public DetailCardFragmentModule.DetailCardSubcomponent build() {
            if(this.seedInstance == null) {
                throw new IllegalStateException(DetailCardFragment.class.getCanonicalName() + " must be set");
            } else {
                return new BusinessChatComponent2.DetailCardInjector(this);
            }
        }

        @Override
        public void seedInstance(DetailCardFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
        }
    }

    /**
     * Injects a LinkServiceFragment. Its presenter takes only the schedule and available function
     * use cases, and both are built on the schedule repository from cardModule.
     */
    private final class LinkServiceSubcomponentImpl implements LinkServiceFragmentModule.LinkServiceSubcomponent {
        private LinkServiceSubcomponentImpl(LinkServiceBuilder builder) {}

        private ScheduleUseCase getGetScheduleDataUseCase() {
            return new ScheduleUseCase(ScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
        }

        private GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
            return new GetAvailableFunctionUseCase(ScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
        }



        private LinkServicePresenter injectLinkServicePresenter(LinkServicePresenter presenter) {
            // The fetcher is the only field set after construction here, so the presenter
            // constructor must not use it.
            BaseApiPresenterMembersInjector.injectFetcher(presenter, (RequestManager)provideFetcherProvider.get());
            return presenter;
        }


        private LinkServicePresenter getLinkServicePresenter() {
            return injectLinkServicePresenter(LinkServicePresenter_Factory.newLinkServicePresenter(getGetScheduleDataUseCase(),
                    getAvailableFunctionUseCase()));
        }


        /**
         * Same order as the other fragments: child fragment injector, then base fragment field,
         * then presenter.
         */
        private LinkServiceFragment injectLinkServiceFragment(LinkServiceFragment fragment) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(fragment, this.getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(fragment, (DumpToIgnoreCompiledError)provideDumpToIgnoreCompiledErrorProvider.get());
            LinkServiceFragment_MembersInjector.injectMLinkServicePresenter(fragment, this.getLinkServicePresenter());
            return fragment;
        }


        @Override
        public void inject(LinkServiceFragment fragment) {
            this.injectLinkServiceFragment(fragment);
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }
    }

    /**
     * build() requires a non-null fragment from seedInstance; otherwise it throws
     * IllegalStateException.
     */
    private final class LinkServiceBuilder extends LinkServiceFragmentModule.LinkServiceSubcomponent.Builder{
        private LinkServiceFragment seedInstance;

        @Override
        public LinkServiceFragmentModule.LinkServiceSubcomponent build() {
            if(this.seedInstance == null) {
                throw new IllegalStateException(LinkServiceFragment.class.getCanonicalName() + " must be set");
            } else {
                return new BusinessChatComponent2.LinkServiceSubcomponentImpl(this);
            }
        }

        @Override
        public void seedInstance(LinkServiceFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
        }
    }
}
