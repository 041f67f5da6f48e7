package jp.selrerex.android.android.app.combine;

import java.util.Collections;
import javax.inject.Provider;
import io.reactivex.disposables.CompositeDisposable;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Preconditions;
import jp.selrerex.android.renew.calendar.AddEventUseCase;
import jp.selrerex.android.renew.calendar.ContactMenuUseCase;
import jp.selrerex.android.renew.calendar.RemoveEventUseCase;
import jp.selrerex.android.renew.calendar.ScheduleOutlineUseCase;
import jp.selrerex.android.renew.calendar.ScheduleQueryUseCase;
import jp.selrerex.android.renew.calendar.UpdateEventUseCase;
import jp.selrerex.android.renew.calendar.di.CalendarActionLinkRepositoryFactory;
import jp.selrerex.android.renew.calendar.di.CalendarActivityBindingModule;
import jp.selrerex.android.renew.calendar.di.CalendarByAgendaFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByDayFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByMonthItemFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarGetContactMenuRepositoryFactory;
import jp.selrerex.android.renew.calendar.di.CalendarGroupListFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarItemDetailFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarModifyFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarRepositoryFactory;
import jp.selrerex.android.renew.calendar.di.CalendarRepositoryModule;
import jp.selrerex.android.renew.calendar.di.CalendarSettingFragmentModule;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.di.modules.AppModule;
import jp.selrerex.android.renew.core.di.modules.GoogleMapRepositoryFactory;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.usecase.LocationUseCase;
import jp.selrerex.android.renew.core.usecase.WebLinkUseCase;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragmentMembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByDayPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByDayPresenter_Factory;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragmentMembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.di.CalendarItemDetailPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.di.CalendarItemDetailPresenter_Factory;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.di.CalendarGroupListPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.di.CalendarModifyPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.di.CalendarModifyPresenterFactory;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di.CalendarByMonthItemPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di.CalendarByMonthItemPresenterFactory;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragmentMembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.di.CalendarByAgendaPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.di.CalendarByAgendaPresenter_Factory;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;

/**
 * Root AppComponent whose inner builders and subcomponents read the outer modules and providers on
 * every call rather than capturing them. All six fields must therefore be set before any
 * subcomponent's inject runs, or the first read hits null.
 */
public final class CombineComponentImpl implements AppComponent {
    /**
     * Read only by the item-detail subcomponent, as the source of the map repository behind
     * LocationUseCase.
     */
    private AppModule apiModule;
    /**
     * Passed to a repository factory each time a use case is created. Any sharing of repositories
     * between use cases is decided by the module, not here.
     */
    private CalendarRepositoryModule calendarModule;

    /**
     * Each provider below is asked via get() once per injected field on every inject call. Whether
     * those calls return one shared object or fresh ones depends on how the provider was built.
     */
    private Provider<DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;
    private Provider<CompositeDisposable> provideCompositeDisposableProvider;
    private Provider<AppSettings> preferencesProvider;
    private Provider<RequestManager> provideFetcherProvider;

    /**
     * Every builder in this class follows one contract: seedInstance must be called with a
     * non-null instance before build, and a builder whose seed was never set refuses to build.
     */
    private final class AdvanceSearchFragmentBuilder extends AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.AdvanceSearchFragmentSubcomponentBuilder {
        private AdvanceSearchFragment seedInstance;


        @Override
        public AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent build() {
            // Fails fast at build time rather than letting a subcomponent exist without its seed;
            // the message names the expected class.
            if (seedInstance == null) {
                throw new IllegalStateException(AdvanceSearchFragment.class.getCanonicalName() + " must be set");
            }
            return new AdvanceSearchFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AdvanceSearchFragment instance) {
            // Null is rejected here with an exception, so build can only find the seed unset if
            // seedInstance was never called.
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class AddressTreeActivityBuilder extends AddressTreeActivityModule.AddressTreeActivitySubcomponent.AddressTreeActivitySubcomponentBuilder {
        private AddressTreeActivity seedInstance;


        @Override
        public AddressTreeActivityModule.AddressTreeActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(AddressTreeActivity.class.getCanonicalName() + " must be set");
            }
            return new AddressTreeActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AddressTreeActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class CalendarActivityBuilder extends CalendarActivityBindingModule.CalendarActivitySubcomponent.CalendarActivitySubcomponentBuilder {
        private CalendarActivity seedInstance;


        @Override
        public CalendarActivityBindingModule.CalendarActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarActivity.class.getCanonicalName() + " must be set");
            }
            return new CalendarActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CalendarActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class CalendarSettingSubcomponentBuilder extends CalendarSettingFragmentModule.CalendarSettingFragmentSubcomponent.CalendarSettingFragmentSubcomponentBuilder {
        private CalendarSettingFragment seedInstance;


        @Override
        public CalendarSettingFragmentModule.CalendarSettingFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarSettingFragment.class.getCanonicalName() + " must be set");
            }
            // Unlike the other builders, this one returns a CalendarSettingFragmentInjector
            // instead of an inner subcomponent class of this file.
            return new CalendarSettingFragmentInjector(this);
        }

        @Override
        public void seedInstance(CalendarSettingFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class CalendarByDayFragmentBuilder extends CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent.CalendarByDayFragmentSubcomponentBuilder {
        private CalendarByDayFragment seedInstance;


        @Override
        public CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarByDayFragment.class.getCanonicalName() + " must be set");
            }
            return new CalendarByDayFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CalendarByDayFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * The subcomponent keeps no state. Every use case, presenter and child injector is created
     * anew on each inject call, so injecting the same fragment twice replaces its presenter with a
     * new one.
     */
    private final class CalendarByDayFragmentSubcomponentImpl implements CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent {
        private CalendarByDayFragmentSubcomponentImpl(CalendarByDayFragmentBuilder builder) {
        }


        /**
         * Only the first map, from getMapOfClassOfAndProviderOfFactoryOf, carries entries; the
         * other three are always empty. A new dispatcher is built for every injected fragment.
         */
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        /**
         * Each getter in this block builds a new use case with its own repository lookup. The
         * three use cases given to one presenter are therefore separate objects.
         */
        private ScheduleOutlineUseCase getGetSchedulesOutlineUseCase() {
            return new ScheduleOutlineUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));

        }

        private ScheduleQueryUseCase getGetScheduleDetailUseCase() {
            return new ScheduleQueryUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));

        }

        private UpdateEventUseCase getUpdateScheduleUseCase() {
            return new UpdateEventUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));

        }

        /**
         * Arguments go in the order the factory declares: outline, update, detail, then
         * preferences. The presenter is built first and its fetcher is set afterwards, so its
         * constructor cannot rely on the fetcher.
         */
        private CalendarByDayPresenter getCalendarByDayPresenter() {
            return injectCalendarByDayPresenter(CalendarByDayPresenter_Factory.newCalendarByDayPresenter(
                    getGetSchedulesOutlineUseCase(),
                    getUpdateScheduleUseCase(),
                    getGetScheduleDetailUseCase(),
                    preferencesProvider.get()));

        }

        /**
         * Order of steps: child injector first, then the base-fragment field, then the presenter,
         * then preferences. The presenter is fully built, fetcher included, before it is handed to
         * the fragment.
         */
        private CalendarByDayFragment injectCalendarByDayFragment(CalendarByDayFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            CalendarByDayFragmentMembersInjector.injectCalendarByDayPresenter(instance, getCalendarByDayPresenter());
            // A second get() on the same provider used for the presenter. The fragment and its
            // presenter share one AppSettings only if that provider returns the same instance each
            // time.
            CalendarByDayFragmentMembersInjector.injectPreferences(instance, preferencesProvider.get());
            return instance;
        }

        /**
         * The fetcher is set through the base presenter injector after construction rather than
         * passed to the constructor. The same two-step build is used for every presenter in this
         * class that takes a fetcher.
         */
        private CalendarByDayPresenter injectCalendarByDayPresenter(CalendarByDayPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            return instance;
        }

        /**
         * Mutates the passed fragment in place; nothing is returned to the caller.
         */
        @Override
        public void inject(CalendarByDayFragment arg0) {
            injectCalendarByDayFragment(arg0);
        }


    }

    private final class CalendarByAgendaSubcomponentBuilder extends CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent.CalendarByAgendaFragmentSubcomponentBuilder {
        private CalendarByAgendaFragment seedInstance;


        @Override
        public CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarByAgendaFragment.class.getCanonicalName() + " must be set");
            }
            return new CalendarByAgendaSubcomponent(this);
        }

        @Override
        public void seedInstance(CalendarByAgendaFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class CalendarByAgendaSubcomponent implements CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent {
        private CalendarByAgendaSubcomponent(CalendarByAgendaSubcomponentBuilder builder) {
        }


        /**
         * Same dispatcher setup as the other fragment subcomponents: only the class-keyed map has
         * entries.
         */
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private ScheduleOutlineUseCase getGetSchedulesOutlineUseCase() {
            return new ScheduleOutlineUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));

        }

        private RemoveEventUseCase getRemoveScheduleUseCase() {
            return new RemoveEventUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));

        }

        /**
         * The agenda presenter takes only two use cases and no preferences. Preferences go to the
         * fragment directly in the next method.
         */
        private CalendarByAgendaPresenter getCalendarByAgendaPresenter() {
            return injectCalendarByAgendaPresenter(CalendarByAgendaPresenter_Factory.newCalendarByAgendaPresenter(
                    getGetSchedulesOutlineUseCase(),
                    getRemoveScheduleUseCase()));

        }

        /**
         * The child injector is set first, then the presenter, then preferences. This fragment
         * receives no DumpToIgnoreCompiledError here.
         */
        private CalendarByAgendaFragment injectCalendarByAgendaFragment(CalendarByAgendaFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            CalendarByAgendaFragmentMembersInjector.injectCalendarByAgendaPresenter(instance, getCalendarByAgendaPresenter());
            CalendarByAgendaFragmentMembersInjector.injectPreferences(instance, preferencesProvider.get());
            return instance;
        }

        private CalendarByAgendaPresenter injectCalendarByAgendaPresenter(CalendarByAgendaPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            return instance;
        }

        @Override
        public void inject(CalendarByAgendaFragment arg0) {
            injectCalendarByAgendaFragment(arg0);
        }


    }

    private final class CalendarByMonthItemBuilder extends CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent.CalendarByMonthItemFragmentSubcomponentBuilder {
        private CalendarByMonthItemFragment seedInstance;


        @Override
        public CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarByMonthItemFragment.class.getCanonicalName() + " must be set");
            }
            return new CalendarByMonthItemSubcomponent(this);
        }

        @Override
        public void seedInstance(CalendarByMonthItemFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class CalendarByMonthItemSubcomponent implements CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent {
        private CalendarByMonthItemSubcomponent(CalendarByMonthItemBuilder builder) {
        }


        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private ScheduleOutlineUseCase getGetSchedulesOutlineUseCase() {
            return new ScheduleOutlineUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));

        }

        /**
         * Preferences are given to the presenter's factory here, while the fragment itself
         * receives none.
         */
        private CalendarByMonthItemPresenter getCalendarByMonthItemPresenter() {
            return injectCalendarByMonthItemPresenter(CalendarByMonthItemPresenterFactory.newCalendarByMonthItemPresenter(
                    getGetSchedulesOutlineUseCase(),
                    preferencesProvider.get()));

        }

        /**
         * The field set on the fragment is injectMonthItemPresenter, through
         * CalendarByMonthItemFragment_MembersInjector.
         */
        private CalendarByMonthItemFragment injectCalendarByMonthItemFragment(CalendarByMonthItemFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            CalendarByMonthItemFragment_MembersInjector.injectMonthItemPresenter(instance, getCalendarByMonthItemPresenter());
            return instance;
        }

        private CalendarByMonthItemPresenter injectCalendarByMonthItemPresenter(CalendarByMonthItemPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            return instance;
        }

        @Override
        public void inject(CalendarByMonthItemFragment arg0) {
            injectCalendarByMonthItemFragment(arg0);
        }


    }

    private final class CalendarItemDetailBuilder extends CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent.CalendarItemDetailSubcomponentBuilder {
        private CalendarItemDetailFragment seedInstance;


        @Override
        public CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarItemDetailFragment.class.getCanonicalName() + " must be set");
            }
            return new CalendarItemDetailSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CalendarItemDetailFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class CalendarItemDetailSubcomponentImpl implements CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent {
        private CalendarItemDetailSubcomponentImpl(CalendarItemDetailBuilder builder) {
        }


        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private ScheduleQueryUseCase getGetScheduleDetailUseCase() {
            return new ScheduleQueryUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));

        }

        /**
         * The CompositeDisposable comes from the outer provider at the moment this use case is
         * built. It is shared with other users only if that provider returns one instance.
         */
        private WebLinkUseCase getWebLinkActionUseCase() {
            // The action-link repository comes from the calendar module, while the disposable
            // comes from the outer provider.
            return new WebLinkUseCase(provideCompositeDisposableProvider.get(),
                    CalendarActionLinkRepositoryFactory.proxyProvideCalendarActionLinkRepository(calendarModule));

        }

        /**
         * The only use case in this file built from apiModule rather than calendarModule.
         */
        private LocationUseCase getGeoCodeUseCase() {
            return new LocationUseCase(GoogleMapRepositoryFactory.proxyProvideGoogleMapDataRepository(apiModule));

        }

        private RemoveEventUseCase getRemoveScheduleUseCase() {
            return new RemoveEventUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));

        }

        private ContactMenuUseCase getGetContactMenuUseCase() {
            return new ContactMenuUseCase(CalendarGetContactMenuRepositoryFactory.proxyProvideCalendarGetContactMenuRepository(calendarModule));

        }

        /**
         * Five use cases, each built fresh by the getters above, go in the factory's declared
         * order: detail, remove, geocode, web link, contact menu.
         */
        private CalendarItemDetailPresenter getCalendarItemDetailPresenter() {
            return injectCalendarItemDetailPresenter(CalendarItemDetailPresenter_Factory.newCalendarItemDetailPresenter(
                    getGetScheduleDetailUseCase(),
                    getRemoveScheduleUseCase(),
                    getGeoCodeUseCase(),
                    getWebLinkActionUseCase(),
                    getGetContactMenuUseCase()));

        }

        /**
         * Child injector, then the base-fragment field, then the presenter; the presenter gets its
         * fetcher before the fragment receives it.
         */
        private CalendarItemDetailFragment injectCalendarItemDetailFragment(CalendarItemDetailFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            CalendarItemDetailFragmentMembersInjector.injectCalendarItemDetailPresenter(instance, getCalendarItemDetailPresenter());
            return instance;
        }

        private CalendarItemDetailPresenter injectCalendarItemDetailPresenter(CalendarItemDetailPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            return instance;
        }

        @Override
        public void inject(CalendarItemDetailFragment arg0) {
            injectCalendarItemDetailFragment(arg0);
        }


    }

    private final class CalendarGroupListBuilder extends CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent.CalendarGroupListFragmentSubcomponentBuilder {
        private CalendarGroupListFragment seedInstance;


        @Override
        public CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarGroupListFragment.class.getCanonicalName() + " must be set");
            }
            return new CalendarGroupListSubcomponent(this);
        }

        @Override
        public void seedInstance(CalendarGroupListFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * This subcomponent has no use cases and no presenter factory; its presenter is made directly.
     */
    private final class CalendarGroupListSubcomponent implements CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent {
        private CalendarGroupListSubcomponent(CalendarGroupListBuilder builder) {
        }


        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private CalendarGroupListFragment injectCalendarGroupListFragment(CalendarGroupListFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            // Built with its no-argument constructor on every inject call. Unlike the presenters
            // made through factories in this class, it receives no fetcher here.
            CalendarGroupListFragment_MembersInjector.injectGroupListPresenter(instance, new CalendarGroupListPresenter());
            return instance;
        }

        @Override
        public void inject(CalendarGroupListFragment arg0) {
            injectCalendarGroupListFragment(arg0);
        }


    }

    private final class CalendarModifyBuilder extends CalendarModifyFragmentModule.CalendarModifySubcomponent.CalendarModifySubcomponentBuilder {
        private CalendarModifyFragment seedInstance;


        @Override
        public CalendarModifyFragmentModule.CalendarModifySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarModifyFragment.class.getCanonicalName() + " must be set");
            }
            return new CalendarModifySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CalendarModifyFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    private final class CalendarModifySubcomponentImpl implements CalendarModifyFragmentModule.CalendarModifySubcomponent {
        private CalendarModifySubcomponentImpl(CalendarModifyBuilder builder) {
        }


        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        /**
         * Add and update each receive their own repository lookup from the calendar module.
         */
        private AddEventUseCase getAddScheduleUseCase() {
            return new AddEventUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));

        }

        private UpdateEventUseCase getUpdateScheduleUseCase() {
            return new UpdateEventUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));

        }

        /**
         * Add use case first, then update, matching the factory's parameter order; the fetcher is
         * set after construction.
         */
        private CalendarModifyPresenter getCalendarModifyPresenter() {
            return injectCalendarModifyPresenter(CalendarModifyPresenterFactory.newCalendarModifyPresenter(
                    getAddScheduleUseCase(),
                    getUpdateScheduleUseCase()));

        }

        /**
         * Child injector, then the base-fragment field, then the presenter. Each call gives the
         * fragment a new presenter.
         */
        private CalendarModifyFragment injectCalendarModifyFragment(CalendarModifyFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            CalendarModifyFragment_MembersInjector.injectCalendarModifyPresenter(instance, getCalendarModifyPresenter());
            return instance;
        }

        private CalendarModifyPresenter injectCalendarModifyPresenter(CalendarModifyPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            return instance;
        }

        @Override
        public void inject(CalendarModifyFragment arg0) {
            injectCalendarModifyFragment(arg0);
        }


    }


}
