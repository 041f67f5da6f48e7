package jp.selrerex.android.ui.businesschat;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import java.util.Collections;
import javax.inject.Provider;
import jp.selrerex.android.renew.calendar.di.CalendarActionLinkRepositoryFactory;
import jp.selrerex.android.renew.calendar.di.CalendarActivityBindingModule;
import jp.selrerex.android.renew.calendar.di.CalendarByAgendaFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByDayFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByWeekGroupItemFragmentModule;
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
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.di.modules.AppModule;
import jp.selrerex.android.renew.core.di.modules.GoogleMapRepositoryFactory;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.usecase.LocationUseCase;
import jp.selrerex.android.renew.core.usecase.WebLinkUseCase;
import jp.selrerex.android.renew.calendar.AddEventUseCase;
import jp.selrerex.android.renew.calendar.ContactMenuUseCase;
import jp.selrerex.android.renew.calendar.RemoveEventUseCase;
import jp.selrerex.android.renew.calendar.ScheduleOutlineUseCase;
import jp.selrerex.android.renew.calendar.ScheduleQueryUseCase;
import jp.selrerex.android.renew.calendar.UpdateEventUseCase;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragmentMembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment;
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
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragmentMembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.di.CalendarByAgendaPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.di.CalendarByAgendaPresenter_Factory;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingPresenter_Factory;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingPresenter_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;

// Subcomponent builders and implementations for the calendar and mail screens.
public final class BusinessChatComponent2 implements BusinessChatComponent {
  /**
   * Modules and providers held by the outer component and read directly by every nested
   * subcomponent below. They must be assigned before any inject call, because each injection reads
   * them on demand.
   */
  private AppModule apiModule;

  private CalendarRepositoryModule calendarModule;

  /**
   * get() is called once for each presenter built, so every injected presenter receives whatever
   * this provider hands out at that moment.
   */
  private Provider<RequestManager> provideFetcherProvider;

  private Provider<DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;

  private Provider<AppSettings> preferencesProvider;

  /**
   * Builder for the week group item fragment subcomponent. Like every builder in this class, it
   * needs a seed instance before build() and refuses a null one.
   */
  private final class CalendarByWeekGroupItemSubcomponentBuilder extends CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent.CalendarByWeekGroupItemFragmentSubcomponentBuilder {
    private CalendarByWeekGroupItemFragment seedInstance;

    @Override
    public void seedInstance(CalendarByWeekGroupItemFragment instance) {
      // A null fragment fails here with NullPointerException. So build() can only see null when
      // seedInstance was never called.
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }

    @Override
    public CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent build() {
      // Calling build() without seeding first fails with IllegalStateException naming the fragment
      // class.
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByWeekGroupItemFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByWeekGroupItemComponentImpl(this);
    }
  }

  /**
   * Builder for the advanced search fragment subcomponent, with the same seed rules as the other
   * builders.
   */
  private final class AdvanceSearchFragmentBuilder extends AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder {
    private AdvanceSearchFragment seedInstance;

    @Override
    public void seedInstance(AdvanceSearchFragment instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }

    @Override
    public AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AdvanceSearchFragment.class.getCanonicalName() + " must be set");
      }
      return new AdvanceSearchComponentImpl(this);
    }
  }

  /**
   * Builder for the address tree activity subcomponent. The seed is an activity rather than a
   * fragment, but the null and missing-seed checks are the same.
   */
  private final class AddressTreeActivityBuilder extends AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
    private AddressTreeActivity seedInstance;

    @Override
    public void seedInstance(AddressTreeActivity instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }

    @Override
    public AddressTreeActivityModule.AddressTreeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AddressTreeActivity.class.getCanonicalName() + " must be set");
      }
      return new AddressTreeComponentImpl(this);
    }
  }

  /**
   * Builder for the calendar activity subcomponent. build() returns CalendarActivityComponent once
   * an activity has been seeded.
   */
  private final class CalendarActivityBuilder extends CalendarActivityBindingModule.CalendarActivitySubcomponent.CalendarActivitySubcomponentBuilder {
    private CalendarActivity seedInstance;

    @Override
    public void seedInstance(CalendarActivity instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }

    @Override
    public CalendarActivityBindingModule.CalendarActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarActivity.class.getCanonicalName() + " must be set");
      }
      return new CalendarActivityComponent(this);
    }
  }

  /**
   * Injects CalendarItemDetailFragment. Nothing is cached: every inject call builds a new
   * presenter, new use cases and a new child fragment injector.
   */
  private final class CalendarItemDetailSubcomponentImpl implements CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent {
    private CalendarItemDetailSubcomponentImpl(CalendarItemDetailBuilder builder) {

    }

    /**
     * Order is child fragment injector, then the base fragment field, then the presenter. The
     * presenter is fully member-injected before the fragment receives it, so the fragment never
     * holds one without its fetcher.
     */
    private CalendarItemDetailFragment injectCalendarItemDetailFragment(CalendarItemDetailFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      CalendarItemDetailFragmentMembersInjector.injectCalendarItemDetailPresenter(instance, getCalendarItemDetailPresenter());
      return instance;
    }

    private CalendarItemDetailPresenter getCalendarItemDetailPresenter() {
      // Arguments are positional and follow the factory's parameter order: detail query, removal,
      // location, web link, contact menu.
      return injectCalendarItemDetailPresenter(CalendarItemDetailPresenter_Factory.newCalendarItemDetailPresenter(getGetScheduleDetailUseCase(), getRemoveScheduleUseCase(), getGeoCodeUseCase(), getWebLinkActionUseCase(), getGetContactMenuUseCase()));
    }

    /**
     * Each use case below wraps the calendar repository obtained through calendarModule at call
     * time. The detail query and removal use cases are separate objects even though both sit on
     * that repository.
     */
    private ScheduleQueryUseCase getGetScheduleDetailUseCase() {
      return new ScheduleQueryUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    private RemoveEventUseCase getRemoveScheduleUseCase() {
      return new RemoveEventUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    private LocationUseCase getGeoCodeUseCase() {
      return new LocationUseCase(GoogleMapRepositoryFactory.proxyProvideGoogleMapDataRepository(apiModule));
    }

    private WebLinkUseCase getWebLinkActionUseCase() {
      // This is the only use case here that also takes a value from
      // provideCompositeDisposableProvider, fetched on each call.
      return new WebLinkUseCase(provideCompositeDisposableProvider.get(), CalendarActionLinkRepositoryFactory.proxyProvideCalendarActionLinkRepository(calendarModule));
    }

    private ContactMenuUseCase getGetContactMenuUseCase() {
      return new ContactMenuUseCase(CalendarGetContactMenuRepositoryFactory.proxyProvideCalendarGetContactMenuRepository(calendarModule));
    }

    /**
     * The fetcher is set after construction rather than passed to the factory. The presenter's
     * constructor therefore runs before the fetcher is present.
     */
    private CalendarItemDetailPresenter injectCalendarItemDetailPresenter(CalendarItemDetailPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    /**
     * Child fragments can be dispatched only for classes keyed in the map from
     * getMapOfClassOfAndProviderOfFactoryOf, since the other three maps are empty. A new injector
     * is built for each injection.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    @Override
    public void inject(CalendarItemDetailFragment fragment) {
      injectCalendarItemDetailFragment(fragment);
    }
  }

  /**
   * Builder for the item detail subcomponent. build() fails until a non-null fragment has been
   * seeded.
   */
  private final class CalendarItemDetailBuilder extends CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent.CalendarItemDetailSubcomponentBuilder {
    private CalendarItemDetailFragment seedInstance;

    @Override
    public void seedInstance(CalendarItemDetailFragment instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }

    @Override
    public CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarItemDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarItemDetailSubcomponentImpl(this);
    }
  }

  /**
   * Injects CalendarModifyFragment with a presenter built from the add and update use cases, both
   * created fresh on each inject call.
   */
  private final class CalendarModifySubcomponentImpl implements CalendarModifyFragmentModule.CalendarModifySubcomponent {
    private CalendarModifySubcomponentImpl(CalendarModifySubcomponentBuilder builder) {

    }

    /**
     * Same order as the detail fragment: child injector, base field, then a fully injected
     * presenter.
     */
    private CalendarModifyFragment injectCalendarModifyFragment(CalendarModifyFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      CalendarModifyFragment_MembersInjector.injectCalendarModifyPresenter(instance, getCalendarModifyPresenter());
      return instance;
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private AddEventUseCase getAddScheduleUseCase() {
      return new AddEventUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    private UpdateEventUseCase getUpdateScheduleUseCase() {
      return new UpdateEventUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    private CalendarModifyPresenter getCalendarModifyPresenter() {
      // Add comes first and update second, matching the factory's parameter order.
      return injectCalendarModifyPresenter(CalendarModifyPresenterFactory.newCalendarModifyPresenter(getAddScheduleUseCase(), getUpdateScheduleUseCase()));
    }

    private CalendarModifyPresenter injectCalendarModifyPresenter(CalendarModifyPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(CalendarModifyFragment fragment) {
      injectCalendarModifyFragment(fragment);
    }
  }

  /**
   * Builder for the modify subcomponent, with the same seed rules as the other builders.
   */
  private final class CalendarModifySubcomponentBuilder extends CalendarModifyFragmentModule.CalendarModifySubcomponent.Builder {
    private CalendarModifyFragment seedInstance;

    @Override
    public void seedInstance(CalendarModifyFragment instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }

    @Override
    public CalendarModifyFragmentModule.CalendarModifySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarModifyFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarModifySubcomponentImpl(this);
    }
  }

  /**
   * Injects CalendarGroupListFragment. Its presenter is created directly with the no-argument
   * constructor, and no members are injected into it.
   */
  private final class CalendarGroupListComponentImpl implements CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent {
    private CalendarGroupListComponentImpl(CalendarGroupListBuilder builder) {

    }

    private CalendarGroupListFragment injectCalendarGroupListFragment(CalendarGroupListFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      CalendarGroupListFragment_MembersInjector.injectGroupListPresenter(instance, new CalendarGroupListPresenter());
      return instance;
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    @Override
    public void inject(CalendarGroupListFragment fragment) {
      injectCalendarGroupListFragment(fragment);
    }
  }

  /**
   * Builder for the group list subcomponent. build() requires a seeded, non-null fragment.
   */
  private final class CalendarGroupListBuilder extends CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent.CalendarGroupListFragmentSubcomponentBuilder {
    private CalendarGroupListFragment seedInstance;

    @Override
    public void seedInstance(CalendarGroupListFragment instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }

    @Override
    public CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarGroupListFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarGroupListComponentImpl(this);
    }
  }

  /**
   * Injects CalendarSettingFragment. Its presenter is the only one here that receives AppSettings
   * through member injection.
   */
  private final class CalendarSettingSubcomponentImpl implements CalendarSettingFragmentModule.CalendarSettingSubcomponent {
    private CalendarSettingSubcomponentImpl(CalendarSettingSubcomponentBuilder builder) {

    }

    private CalendarSettingFragment injectCalendarSettingFragment(CalendarSettingFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      CalendarSettingFragment_MembersInjector.injectCalendarSettingPresenter(instance, getCalendarSettingPresenter());
      return instance;
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private CalendarSettingPresenter getCalendarSettingPresenter() {
      return injectCalendarSettingPresenter(CalendarSettingPresenter_Factory.newCalendarSettingPresenter());
    }

    /**
     * The fetcher is set first and the preferences second, both after the no-argument factory
     * returns.
     */
    private CalendarSettingPresenter injectCalendarSettingPresenter(CalendarSettingPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      CalendarSettingPresenter_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    @Override
    public void inject(CalendarSettingFragment fragment) {
      injectCalendarSettingFragment(fragment);
    }
  }

  /**
   * Builder for the settings subcomponent, with the same seed rules as the other builders.
   */
  private final class CalendarSettingSubcomponentBuilder extends CalendarSettingFragmentModule.CalendarSettingSubcomponent.Builder {
    private CalendarSettingFragment seedInstance;

    @Override
    public void seedInstance(CalendarSettingFragment instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }

    @Override
    public CalendarSettingFragmentModule.CalendarSettingSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarSettingFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarSettingSubcomponentImpl(this);
    }
  }

  /**
   * Injects CalendarByAgendaFragment. The fragment receives AppSettings directly, in addition to
   * its presenter.
   */
  private final class CalendarByAgendaSubcomponentImpl implements CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent {
    private CalendarByAgendaSubcomponentImpl(CalendarByAgendaSubcomponentBuilder builder) {

    }

    /**
     * The presenter is built and injected in full before it is handed over. Preferences come from
     * a separate get() afterwards.
     */
    private CalendarByAgendaFragment injectCalendarByAgendaFragment(CalendarByAgendaFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      CalendarByAgendaFragmentMembersInjector.injectCalendarByAgendaPresenter(instance, getCalendarByAgendaPresenter());
      CalendarByAgendaFragmentMembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private ScheduleOutlineUseCase getGetSchedulesOutlineUseCase() {
      return new ScheduleOutlineUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    private RemoveEventUseCase getRemoveScheduleUseCase() {
      return new RemoveEventUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    private CalendarByAgendaPresenter getCalendarByAgendaPresenter() {
      // The outline use case comes first and removal second, matching the factory's parameter
      // order.
      return injectCalendarByAgendaPresenter(CalendarByAgendaPresenter_Factory.newCalendarByAgendaPresenter(getGetSchedulesOutlineUseCase(), getRemoveScheduleUseCase()));
    }

    private CalendarByAgendaPresenter injectCalendarByAgendaPresenter(CalendarByAgendaPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(CalendarByAgendaFragment fragment) {
      injectCalendarByAgendaFragment(fragment);
    }
  }

  /**
   * Builder for the agenda subcomponent. build() fails until a non-null fragment is seeded.
   */
  private final class CalendarByAgendaSubcomponentBuilder extends CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent.CalendarByAgendaFragmentSubcomponentBuilder {
    private CalendarByAgendaFragment seedInstance;

    @Override
    public void seedInstance(CalendarByAgendaFragment instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }

    @Override
    public CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByAgendaFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByAgendaSubcomponentImpl(this);
    }
  }

  /**
   * Injects CalendarByDayFragment. Preferences reach both the fragment and its presenter.
   */
  private final class CalendarByDaySubcomponentImpl implements CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent {
    private CalendarByDaySubcomponentImpl(CalendarByDayBuilder builder) {

    }

    private CalendarByDayFragment injectCalendarByDayFragment(CalendarByDayFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      CalendarByDayFragmentMembersInjector.injectCalendarByDayPresenter(instance, getCalendarByDayPresenter());
      // This is a second get() on preferencesProvider, separate from the one in
      // getCalendarByDayPresenter. The fragment and presenter share one AppSettings only if that
      // provider returns the same instance each time.
      CalendarByDayFragmentMembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private ScheduleOutlineUseCase getGetSchedulesOutlineUseCase() {
      return new ScheduleOutlineUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    private UpdateEventUseCase getUpdateScheduleUseCase() {
      return new UpdateEventUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    private ScheduleQueryUseCase getGetScheduleDetailUseCase() {
      return new ScheduleQueryUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    private CalendarByDayPresenter getCalendarByDayPresenter() {
      // AppSettings is passed through the constructor here, while the settings presenter receives
      // it as a member. The three use cases each wrap their own lookup of the calendar repository.
      return injectCalendarByDayPresenter(CalendarByDayPresenter_Factory.newCalendarByDayPresenter(getGetSchedulesOutlineUseCase(), getUpdateScheduleUseCase(), getGetScheduleDetailUseCase(), preferencesProvider.get()));
    }

    private CalendarByDayPresenter injectCalendarByDayPresenter(CalendarByDayPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(CalendarByDayFragment fragment) {
      injectCalendarByDayFragment(fragment);
    }
  }

  /**
   * Builder for the day view subcomponent, with the same seed rules as the other builders.
   */
  private final class CalendarByDayBuilder extends CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent.CalendarByDayFragmentSubcomponentBuilder {
    private CalendarByDayFragment seedInstance;

    @Override
    public void seedInstance(CalendarByDayFragment instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }

    @Override
    public CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByDayFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByDaySubcomponentImpl(this);
    }
  }
}
