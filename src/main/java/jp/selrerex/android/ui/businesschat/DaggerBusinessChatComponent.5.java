package jp.selrerex.android.ui.businesschat;

import java.util.Collections;

import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardActivity;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardPresenter;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanCardListActivity;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanCardListPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListPresenter;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;

/**
 * Dagger component; this part holds the subcomponents of the address book, mail and calendar screens.
 */
public final class DaggerBusinessChatComponent implements jp.selrerex.android.ui.businesschat.BusinessChatComponent {
    /**
     * These modules and providers are read through the outer instance by every subcomponent below,
     * so they must be assigned before any subcomponent injects. A null module would only fail when
     * a use case is first built.
     */
    private jp.selrerex.android.renew.addressbook.di.module.AddressModule addressModule;
    private jp.selrerex.android.renew.addressbook.di.module.ApiAddressModule apiAddressModule;
    private jp.selrerex.android.renew.addressbook.di.module.CardModule cardModule;
    /**
     * Every provider here is read with get() at injection time, once for each object that needs
     * it. Whether two reads return the same object depends on how each provider is scoped.
     */
    private javax.inject.Provider<jp.selrerex.android.renew.addressbook.domain.fetcher.AvatarFetcher> getFetcherAvatarProvider;
    private javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> provideCompositeDisposableProvider;
    private javax.inject.Provider<jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;
    private javax.inject.Provider<jp.selrerex.android.renew.core.data.fetcher.Fetcher> provideFetcherProvider;

    /**
     * Builder for the advance search subcomponent. The fragment must be seeded before build(); the
     * subcomponent created from it keeps nothing from the builder.
     */
    private final class AdvanceSearchFragmentSubcomponentBuilder extends jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule.AdvanceSearchSubcomponent.Builder {
        private AdvanceSearchFragment seedInstance;

        @Override
        public jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule.AdvanceSearchSubcomponent build() {
            // Calling build() without seedInstance fails here with IllegalStateException rather
            // than later during injection.
            if (seedInstance == null) {
                throw new IllegalStateException(AdvanceSearchFragment.class.getCanonicalName() + " must be set");
            }
            return new AdvanceSearchFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AdvanceSearchFragment fragment) {
            // A null fragment is rejected at seeding time, so the build() check above only catches
            // a builder that was never seeded.
            seedInstance = dagger.internal.Preconditions.checkNotNull(fragment);
        }
    }

    /**
     * Same contract as the advance search builder: seed a non-null activity first, then build.
     */
    private final class AddressTreeActivitySubcomponentBuilder extends jp.selrerex.android.renew.mail.di.AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
        private AddressTreeActivity seedInstance;

        @Override
        public jp.selrerex.android.renew.mail.di.AddressTreeActivityModule.AddressTreeActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(AddressTreeActivity.class.getCanonicalName() + " must be set");
            }
            return new AddressTreeActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AddressTreeActivity activity) {
            seedInstance = dagger.internal.Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Same contract as the other builders: seed a non-null fragment first, or build() throws.
     */
    private final class CalendarByGroupWeekFragmentSubcomponentBuilder extends jp.selrerex.android.renew.calendar.di.CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent.Builder {
        private CalendarByGroupWeekFragment seedInstance;

        @Override
        public jp.selrerex.android.renew.calendar.di.CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarByGroupWeekFragment.class.getCanonicalName() + " must be set");
            }
            return new CalendarByGroupWeekFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CalendarByGroupWeekFragment fragment) {
            seedInstance = dagger.internal.Preconditions.checkNotNull(fragment);
        }
    }

    private final class CalendarByWeekGroupItemFragmentSubcomponentBuilder extends jp.selrerex.android.renew.calendar.di.CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent.Builder {
        private CalendarByWeekGroupItemFragment seedInstance;

        @Override
        public jp.selrerex.android.renew.calendar.di.CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarByWeekGroupItemFragment.class.getCanonicalName()
                        + " must be set");
            }
            return new CalendarByWeekGroupItemFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CalendarByWeekGroupItemFragment fragment) {
            seedInstance = dagger.internal.Preconditions.checkNotNull(fragment);
        }
    }

    /**
     * Injects the address list fragment. Each getter builds a new use case on every call, so
     * nothing is shared between two injections or two presenters.
     */
    private final class ListAddressFragmentSubcomponentImpl implements jp.selrerex.android.renew.addressbook.di.ListAddressFragmentModule.ListAddressSubcomponent {
        private ListAddressFragmentSubcomponentImpl(ListAddressFragmentSubcomponentBuilder builder) {}

        /**
         * The schedule repository from cardModule backs both this use case and
         * GetScheduleDataUseCase. Each one asks the module separately.
         */
        private jp.selrerex.android.renew.addressbook.domain.usecase.AvailableFunctionUseCase getAvailableFunctionUseCase() {
            return new jp.selrerex.android.renew.addressbook.domain.usecase.AvailableFunctionUseCase(jp.selrerex.android.renew.addressbook.di.module.CardModuleProvidScheduleRepositoryFactory.proxyProvidScheduleRepository(DaggerBusinessChatComponent.this.cardModule));
        }

        /**
         * A new fragment injector is built per injection from the component-wide factory map. The
         * three extra maps are empty, so child fragments resolve only through bindings held by the
         * outer component.
         */
        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        /**
         * Filter/sort, search and list use cases each ask addressModule for the list address
         * repository on their own. They see one shared repository only if the module returns the
         * same one.
         */
        private jp.selrerex.android.renew.addressbook.domain.usecase.FilterSortAddressUseCase getFilterSortAddressUseCase() {
            return new jp.selrerex.android.renew.addressbook.domain.usecase.FilterSortAddressUseCase(jp.selrerex.android.renew.addressbook.di.module.AddressModuleProvideListAddressRepositoryFactory.proxyProvideListAddressRepository(DaggerBusinessChatComponent.this.addressModule));
        }

        private jp.selrerex.android.renew.addressbook.domain.usecase.GetAvatarUseCase getGetAvatarUseCase() {
            return new jp.selrerex.android.renew.addressbook.domain.usecase.GetAvatarUseCase(jp.selrerex.android.renew.addressbook.di.module.ApiAddressModuleProvideUploadAvatarRepositoryFactory.proxyProvideUploadAvatarRepository(DaggerBusinessChatComponent.this.apiAddressModule));
        }

        private jp.selrerex.android.renew.addressbook.domain.usecase.GetBusinessChatDataUseCase getGetBusinessChatDataUseCase() {
            return new jp.selrerex.android.renew.addressbook.domain.usecase.GetBusinessChatDataUseCase(jp.selrerex.android.renew.addressbook.di.module.AddressModuleProvideBusinessChatRepositoryFactory.proxyProvideBusinessChatRepository(DaggerBusinessChatComponent.this.addressModule));
        }

        private jp.selrerex.android.renew.addressbook.domain.usecase.GetGroupsChatUseCase getGetGroupsChatUseCase() {
            return new jp.selrerex.android.renew.addressbook.domain.usecase.GetGroupsChatUseCase(jp.selrerex.android.renew.addressbook.di.module.AddressModuleProvideGroupsChatRepositoryFactory.proxyProvideGroupsChatRepository(DaggerBusinessChatComponent.this.addressModule));
        }

        private jp.selrerex.android.renew.addressbook.domain.usecase.GetScheduleDataUseCase getGetScheduleDataUseCase() {
            return new jp.selrerex.android.renew.addressbook.domain.usecase.GetScheduleDataUseCase(jp.selrerex.android.renew.addressbook.di.module.CardModuleProvidScheduleRepositoryFactory.proxyProvidScheduleRepository(DaggerBusinessChatComponent.this.cardModule));
        }

        /**
         * Arguments are positional and must follow the factory's parameter order. Swapping two use
         * cases of compatible types would compile and still wire them wrongly. Member fields are
         * filled only after construction, so the presenter's constructor cannot rely on them.
         */
        private ListAddressPresenter getListAddressPresenter() {
            return injectListAddressPresenter(jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressPresenterFactory.newListAddressPresenter(getListAddressUseCase(),
                    getSearchAddressUseCase(), getFilterSortAddressUseCase(), getMyAddressUseCase(),
                    getGetAvatarUseCase(),
                    DaggerBusinessChatComponent.this.getFetcherAvatarProvider.get(),
                    getGetScheduleDataUseCase(), getAvailableFunctionUseCase()));
        }

        private jp.selrerex.android.renew.addressbook.domain.usecase.ListAddressUseCase getListAddressUseCase() {
            return new jp.selrerex.android.renew.addressbook.domain.usecase.ListAddressUseCase(jp.selrerex.android.renew.addressbook.di.module.AddressModuleProvideListAddressRepositoryFactory.proxyProvideListAddressRepository(DaggerBusinessChatComponent.this.addressModule));
        }

        private jp.selrerex.android.renew.addressbook.usecase.MyAddressUseCase getMyAddressUseCase() {
            return new jp.selrerex.android.renew.addressbook.usecase.MyAddressUseCase(jp.selrerex.android.renew.addressbook.di.module.AddressModuleProvideMyAddressRepositoryFactory.proxyProvideMyAddressRepository(DaggerBusinessChatComponent.this.addressModule));
        }

        private jp.selrerex.android.renew.addressbook.domain.usecase.SearchAddressUseCase getSearchAddressUseCase() {
            return new jp.selrerex.android.renew.addressbook.domain.usecase.SearchAddressUseCase(jp.selrerex.android.renew.addressbook.di.module.AddressModuleProvideListAddressRepositoryFactory.proxyProvideListAddressRepository(DaggerBusinessChatComponent.this.addressModule));
        }

        /**
         * Order of steps: child fragment injector, then the base fragment field, then the
         * presenter. The presenter is created here, so each injected fragment gets its own
         * presenter.
         */
        private ListAddressFragment injectListAddressFragment(ListAddressFragment fragment) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(fragment, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(fragment,
                    DaggerBusinessChatComponent.this.provideDumpToIgnoreCompiledErrorProvider.get());
            // Building the presenter here pulls a fresh avatar fetcher, fetcher and use cases
            // through the providers and getters above.
            jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragmentMembersInjector.injectMListAddressPresenter(fragment,
                    getListAddressPresenter());
            return fragment;
        }

        /**
         * Fields set after construction: the fetcher from the base presenter, then the two
         * group/business chat use cases from the base list presenter. Code that runs in the
         * presenter's constructor sees them unset.
         */
        private ListAddressPresenter injectListAddressPresenter(ListAddressPresenter presenter) {
            jp.selrerex.android.renew.core.base.mvp.BasePresenterMembersInjector.injectFetcher(presenter,
                    DaggerBusinessChatComponent.this.provideFetcherProvider.get());
            jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListPresenterMembersInjector.injectGetGroupsChatUseCase(presenter,
                    getGetGroupsChatUseCase());
            jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListPresenterMembersInjector.injectGetBusinessChatDataUseCase(presenter,
                    getGetBusinessChatDataUseCase());
            return presenter;
        }

        /**
         * Injection works on the passed fragment in place; the returned reference is dropped
         * because it is the same object.
         */
        @Override
        public void inject(ListAddressFragment fragment) {
            injectListAddressFragment(fragment);
        }
    }

    private final class ListAddressFragmentSubcomponentBuilder extends jp.selrerex.android.renew.addressbook.di.ListAddressFragmentModule.ListAddressSubcomponent.Builder {
        private ListAddressFragment seedInstance;

        @Override
        public jp.selrerex.android.renew.addressbook.di.ListAddressFragmentModule.ListAddressSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ListAddressFragment.class.getCanonicalName() + " must be set");
            }
            return new ListAddressFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ListAddressFragment fragment) {
            seedInstance = dagger.internal.Preconditions.checkNotNull(fragment);
        }
    }

    /**
     * Injects the identify contact screen. The presenter takes no constructor arguments and gets
     * only the fetcher, after construction.
     */
    private final class IdentifyContactActivitySubcomponentImpl implements jp.selrerex.android.renew.addressbook.di.IdentifyContactActivityModule.IdentifyContactActivitySubcomponent {
        private IdentifyContactActivitySubcomponentImpl(IdentifyContactActivitySubcomponentBuilder builder) {}

        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private IdentifyContactPresenter getIdentifyContactPresenter() {
            return injectIdentifyContactPresenter(jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactPresenterFactory.newIdentifyContactPresenter());
        }

        private IdentifyContactActivity injectIdentifyContactActivity(IdentifyContactActivity activity) {
            // The support fragment injector is set first, then the base activity field, then the
            // presenter. These steps only assign fields, so no step reads a field that a later
            // step fills.
            jp.selrerex.android.renew.core.base.BaseInjectableActivityMembersInjector.injectSupportFragmentInjector(activity,
                    getDispatchingAndroidInjectorOfFragment());
            jp.selrerex.android.renew.core.base.BaseActivityMembersInjector.injectDumpToIgnoreCompiledError(activity,
                    DaggerBusinessChatComponent.this.provideDumpToIgnoreCompiledErrorProvider.get());
            jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactActivityMembersInjector.injectIdentifyContactPresenter(activity,
                    getIdentifyContactPresenter());
            return activity;
        }

        private IdentifyContactPresenter injectIdentifyContactPresenter(IdentifyContactPresenter presenter) {
            jp.selrerex.android.renew.core.base.mvp.BasePresenterMembersInjector.injectFetcher(presenter,
                    DaggerBusinessChatComponent.this.provideFetcherProvider.get());
            return presenter;
        }

        @Override
        public void inject(IdentifyContactActivity activity) {
            injectIdentifyContactActivity(activity);
        }
    }

    private final class IdentifyContactActivitySubcomponentBuilder extends jp.selrerex.android.renew.addressbook.di.IdentifyContactActivityModule.IdentifyContactActivitySubcomponent.Builder {
        private IdentifyContactActivity seedInstance;

        @Override
        public jp.selrerex.android.renew.addressbook.di.IdentifyContactActivityModule.IdentifyContactActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(IdentifyContactActivity.class.getCanonicalName() + " must be set");
            }
            return new IdentifyContactActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(IdentifyContactActivity activity) {
            seedInstance = dagger.internal.Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Injects the business card scan screen. The object chain is presenter ← sequence upload use
     * case ← scan card use case, and each link is created fresh per injection.
     */
    private final class ScanBusinessCardActivitySubcomponentImpl implements jp.selrerex.android.renew.addressbook.di.ScanBusinessCardActivityModule.ScanBusinessCardActivitySubcomponent {
        private ScanBusinessCardActivitySubcomponentImpl(ScanBusinessCardActivitySubcomponentBuilder builder) {}

        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private ScanBusinessCardPresenter getScanBusinessCardPresenter() {
            // The sequence upload use case is fully member-injected before the presenter receives
            // it.
            return injectScanBusinessCardPresenter(jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardPresenterFactory.newScanBusinessCardPresenter(getSequenceUploadScanCardUseCase()));
        }

        private jp.selrerex.android.renew.addressbook.domain.usecase.ScanCardAddressUseCase getScanCardAddressUseCase() {
            // This reads the composite disposable provider a second time in one injection. The
            // first read goes to the sequence upload use case. The two use cases share one
            // disposable container only if the provider returns the same instance.
            return new jp.selrerex.android.renew.addressbook.domain.usecase.ScanCardAddressUseCase(DaggerBusinessChatComponent.this.provideCompositeDisposableProvider.get(),
                    jp.selrerex.android.renew.addressbook.di.module.AddressModuleGetImageCardRepositoryFactory.proxyGetImageCardRepository(DaggerBusinessChatComponent.this.addressModule));
        }

        /**
         * The constructor receives a disposable container, but uploadListImage is set only
         * afterwards in injectSequenceUploadScanCardUseCase. The use case must not read it during
         * construction.
         */
        private jp.selrerex.android.renew.addressbook.usecase.SequenceUploadScanCardUseCase getSequenceUploadScanCardUseCase() {
            return injectSequenceUploadScanCardUseCase(jp.selrerex.android.renew.addressbook.usecase.SequenceUploadScanCardUseCaseFactory.newSequenceUploadScanCardUseCase(DaggerBusinessChatComponent.this.provideCompositeDisposableProvider.get()));
        }

        private ScanBusinessCardActivity injectScanBusinessCardActivity(ScanBusinessCardActivity activity) {
            jp.selrerex.android.renew.core.base.BaseInjectableActivityMembersInjector.injectSupportFragmentInjector(activity,
                    getDispatchingAndroidInjectorOfFragment());
            jp.selrerex.android.renew.core.base.BaseActivityMembersInjector.injectDumpToIgnoreCompiledError(activity,
                    DaggerBusinessChatComponent.this.provideDumpToIgnoreCompiledErrorProvider.get());
            jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardActivityMembersInjector.injectScanBusinessCardPresenter(activity,
                    getScanBusinessCardPresenter());
            return activity;
        }

        private ScanBusinessCardPresenter injectScanBusinessCardPresenter(ScanBusinessCardPresenter presenter) {
            jp.selrerex.android.renew.core.base.mvp.BasePresenterMembersInjector.injectFetcher(presenter,
                    DaggerBusinessChatComponent.this.provideFetcherProvider.get());
            return presenter;
        }

        /**
         * Each sequence upload use case gets its own new scan card use case. Nothing here reuses
         * one between screens or between injections.
         */
        private jp.selrerex.android.renew.addressbook.usecase.SequenceUploadScanCardUseCase injectSequenceUploadScanCardUseCase(jp.selrerex.android.renew.addressbook.usecase.SequenceUploadScanCardUseCase useCase) {
            jp.selrerex.android.renew.addressbook.usecase.SequenceUploadScanCardUseCaseMembersInjector.injectUploadListImage(useCase, getScanCardAddressUseCase());
            return useCase;
        }

        @Override
        public void inject(ScanBusinessCardActivity activity) {
            injectScanBusinessCardActivity(activity);
        }
    }

    private final class ScanBusinessCardActivitySubcomponentBuilder extends jp.selrerex.android.renew.addressbook.di.ScanBusinessCardActivityModule.ScanBusinessCardActivitySubcomponent.Builder {
        private ScanBusinessCardActivity seedInstance;

        @Override
        public jp.selrerex.android.renew.addressbook.di.ScanBusinessCardActivityModule.ScanBusinessCardActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ScanBusinessCardActivity.class.getCanonicalName() + " must be set");
            }
            return new ScanBusinessCardActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ScanBusinessCardActivity activity) {
            seedInstance = dagger.internal.Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Wiring matches the business card scan screen: a fresh sequence upload use case with its own
     * scan card use case, handed to a list presenter.
     */
    private final class ScanCardListActivitySubcomponentImpl implements jp.selrerex.android.renew.addressbook.di.ScanCardListActivityModule.ScanCardListActivitySubcomponent {
        private ScanCardListActivitySubcomponentImpl(ScanCardListActivitySubcomponentBuilder builder) {}

        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private jp.selrerex.android.renew.addressbook.domain.usecase.ScanCardAddressUseCase getScanCardAddressUseCase() {
            return new jp.selrerex.android.renew.addressbook.domain.usecase.ScanCardAddressUseCase(DaggerBusinessChatComponent.this.provideCompositeDisposableProvider.get(),
                    jp.selrerex.android.renew.addressbook.di.module.AddressModuleGetImageCardRepositoryFactory.proxyGetImageCardRepository(DaggerBusinessChatComponent.this.addressModule));
        }

        private ScanCardListPresenter getScanCardListPresenter() {
            return injectScanCardListPresenter(jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanCardListPresenterFactory.newScanCardListPresenter(getSequenceUploadScanCardUseCase()));
        }

        private jp.selrerex.android.renew.addressbook.usecase.SequenceUploadScanCardUseCase getSequenceUploadScanCardUseCase() {
            return injectSequenceUploadScanCardUseCase(jp.selrerex.android.renew.addressbook.usecase.SequenceUploadScanCardUseCaseFactory.newSequenceUploadScanCardUseCase(DaggerBusinessChatComponent.this.provideCompositeDisposableProvider.get()));
        }

        private ScanCardListActivity injectScanCardListActivity(ScanCardListActivity activity) {
            jp.selrerex.android.renew.core.base.BaseInjectableActivityMembersInjector.injectSupportFragmentInjector(activity,
                    getDispatchingAndroidInjectorOfFragment());
            jp.selrerex.android.renew.core.base.BaseActivityMembersInjector.injectDumpToIgnoreCompiledError(activity,
                    DaggerBusinessChatComponent.this.provideDumpToIgnoreCompiledErrorProvider.get());
            // The member here is named injectScanCardPresenter, yet it takes the list presenter
            // built just above.
            jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanCardListActivityMembersInjector.injectScanCardPresenter(activity,
                    getScanCardListPresenter());
            return activity;
        }

        private ScanCardListPresenter injectScanCardListPresenter(ScanCardListPresenter presenter) {
            jp.selrerex.android.renew.core.base.mvp.BasePresenterMembersInjector.injectFetcher(presenter,
                    DaggerBusinessChatComponent.this.provideFetcherProvider.get());
            return presenter;
        }

        private jp.selrerex.android.renew.addressbook.usecase.SequenceUploadScanCardUseCase injectSequenceUploadScanCardUseCase(jp.selrerex.android.renew.addressbook.usecase.SequenceUploadScanCardUseCase useCase) {
            jp.selrerex.android.renew.addressbook.usecase.SequenceUploadScanCardUseCaseMembersInjector.injectUploadListImage(useCase, getScanCardAddressUseCase());
            return useCase;
        }

        @Override
        public void inject(ScanCardListActivity activity) {
            injectScanCardListActivity(activity);
        }
    }

    private final class ScanCardListActivitySubcomponentBuilder extends jp.selrerex.android.renew.addressbook.di.ScanCardListActivityModule.ScanCardListActivitySubcomponent.Builder {
        private ScanCardListActivity seedInstance;

        @Override
        public jp.selrerex.android.renew.addressbook.di.ScanCardListActivityModule.ScanCardListActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ScanCardListActivity.class.getCanonicalName() + " must be set");
            }
            return new ScanCardListActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ScanCardListActivity activity) {
            seedInstance = dagger.internal.Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Injects the contact menu list screen. Its presenter has no constructor dependencies and gets
     * only the fetcher, after construction.
     */
    private final class ContactMenuListActivitySubcomponentImpl implements jp.selrerex.android.renew.addressbook.di.module.ContactMenuListActivityModule.ContactMenuListActivitySubcomponent {
        private ContactMenuListActivitySubcomponentImpl(ContactMenuListActivitySubcomponentBuilder builder) {}

        private ContactMenuListPresenter getContactMenuListPresenter() {
            return injectContactMenuListPresenter(jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListPresenterFactory.newContactMenuListPresenter());
        }

        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private ContactMenuListActivity injectContactMenuListActivity(ContactMenuListActivity activity) {
            jp.selrerex.android.renew.core.base.BaseInjectableActivityMembersInjector.injectSupportFragmentInjector(activity,
                    getDispatchingAndroidInjectorOfFragment());
            jp.selrerex.android.renew.core.base.BaseActivityMembersInjector.injectDumpToIgnoreCompiledError(activity,
                    DaggerBusinessChatComponent.this.provideDumpToIgnoreCompiledErrorProvider.get());
            jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivityMembersInjector.injectContactMenuListPresenter(activity,
                    getContactMenuListPresenter());
            return activity;
        }

        private ContactMenuListPresenter injectContactMenuListPresenter(ContactMenuListPresenter presenter) {
            jp.selrerex.android.renew.core.base.mvp.BasePresenterMembersInjector.injectFetcher(presenter,
                    DaggerBusinessChatComponent.this.provideFetcherProvider.get());
            return presenter;
        }

        @Override
        public void inject(ContactMenuListActivity activity) {
            injectContactMenuListActivity(activity);
        }
    }

    /**
     * Same contract as the other builders: seedInstance with a non-null activity before build(),
     * otherwise build() throws IllegalStateException.
     */
    private final class ContactMenuListActivitySubcomponentBuilder extends jp.selrerex.android.renew.addressbook.di.module.ContactMenuListActivityModule.ContactMenuListActivitySubcomponent.Builder {
        private ContactMenuListActivity seedInstance;

        @Override
        public jp.selrerex.android.renew.addressbook.di.module.ContactMenuListActivityModule.ContactMenuListActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ContactMenuListActivity.class.getCanonicalName() + " must be set");
            }
            return new ContactMenuListActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ContactMenuListActivity activity) {
            seedInstance = dagger.internal.Preconditions.checkNotNull(activity);
        }
    }
}
