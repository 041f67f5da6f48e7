package jp.selrerex.android.android.app.combine;

import android.app.Application;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;
import java.util.Collections;
import javax.inject.Provider;
import jp.selrerex.android.renew.calendar.di.CalendarActivityBindingModule;
import jp.selrerex.android.renew.calendar.di.CalendarByGroupWeekFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByMonthFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByMonthItemFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarItemDetailFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarRepositoryModule;
import jp.selrerex.android.renew.calendar.di.CalendarRepositoryFactory;
import jp.selrerex.android.renew.calendar.di.GroupScheduleRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.NetworkModule;
import jp.selrerex.android.renew.addressbook.di.RepositoryModule;
import jp.selrerex.android.renew.addressbook.di.ListGlobalRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.ScheduleAndCardRepositoryModule;
import jp.selrerex.android.renew.calendar.GroupListUseCase;
import jp.selrerex.android.renew.calendar.ScheduleOutlineUseCase;
import jp.selrerex.android.renew.core.base.BaseActivity_MembersInjector;
import jp.selrerex.android.renew.core.base.BaseFragment_MembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule;
import jp.selrerex.android.renew.mail.di.MailRepositoryModule;
import jp.selrerex.android.renew.memo.di.MemoRepositoryModule;
import jp.selrerex.android.renew.task.di.TaskRepositoryModule;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragment_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarByMonthPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarPresenterFactory;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarPresenterMembersInjector;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.main.di.CalendarPresenter;
import jp.selrerex.android.renew.presentation.ui.main.di.CalendarPresenter_Factory;

public final class CombineComponentImpl implements AppComponent {
  /**
   * Shared by all subcomponents. Repositories for the calendar presenter are created from this
   * module on each presenter construction.
   */
  private CalendarRepositoryModule calendarModule;

  /**
   * Read with get() on every injection. Whether callers share one fetcher depends on the provider,
   * not on these call sites.
   */
  private Provider<RequestManager> provideFetcherProvider;

  private Provider<AppSettings> preferencesProvider;

  private Provider<DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;

  /**
   * Builder for the root component. Every module field is optional and is filled with a default
   * instance in build().
   */
  private static final class AppComponentBuilder implements AppComponent.Builder {
    private CalendarRepositoryModule calendarModule;

    private ListGlobalRepositoryModule globalModule;

    private RepositoryModule addressModule;

    private jp.selrerex.android.renew.core.di.modules.AppModule apiModule;

    private jp.selrerex.android.renew.core.di.modules.CoreModule appModule;

    private MailRepositoryModule mailDataModule;

    private MemoRepositoryModule memoRepoModule;

    private TaskRepositoryModule taskModule;

    private Application application;

    private NetworkModule apiAddressModule;

    private ScheduleAndCardRepositoryModule cardModule;

    @Override
    public AppComponentBuilder application(Application application) {
      // A null application fails here with a NullPointerException, not later in build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Modules that were not supplied fall back to their default instances.
      if (calendarModule == null) {
        this.calendarModule = new CalendarRepositoryModule();
      }
      if (appModule == null) {
        this.appModule = new jp.selrerex.android.renew.core.di.modules.CoreModule();
      }
      if (apiModule == null) {
        this.apiModule = new jp.selrerex.android.renew.core.di.modules.AppModule();
      }
      if (addressModule == null) {
        this.addressModule = new RepositoryModule();
      }
      if (apiAddressModule == null) {
        this.apiAddressModule = new NetworkModule();
      }
      if (cardModule == null) {
        this.cardModule = new ScheduleAndCardRepositoryModule();
      }
      if (globalModule == null) {
        this.globalModule = new ListGlobalRepositoryModule();
      }
      if (mailDataModule == null) {
        this.mailDataModule = new MailRepositoryModule();
      }
      if (taskModule == null) {
        this.taskModule = new TaskRepositoryModule();
      }
      if (memoRepoModule == null) {
        this.memoRepoModule = new MemoRepositoryModule();
      }
      // The application is the only required input. Modules fall back to defaults above, but a
      // missing application still stops the build with an IllegalStateException.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new CombineComponentImpl(this);
    }
  }

  /**
   * Every subcomponent builder below follows one rule. seedInstance rejects null at once, and
   * build() throws IllegalStateException if seedInstance was never called.
   */
  private final class AdvanceSearchFragmentBuilder extends AdvanceSearchFragmentModule.AdvanceSubcomponent.Builder {
    private AdvanceSearchFragment seedInstance;

    @Override
    public AdvanceSearchFragmentModule.AdvanceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AdvanceSearchFragment.class.getCanonicalName() + " must be set");
      }
      return new AdvanceSearchFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AdvanceSearchFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class AddressTreeActivityBuilder extends AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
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

  private final class CalendarByGroupWeekFragmentBuilder extends CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent.Builder {
    private CalendarByGroupWeekFragment seedInstance;

    @Override
    public CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByGroupWeekFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByGroupWeekFragmentInjector(this);
    }

    @Override
    public void seedInstance(CalendarByGroupWeekFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class CalendarItemDetailBuilder extends CalendarItemDetailFragmentModule.CalendarItemDetailFragmentSubcomponent.Builder {
    private CalendarItemDetailFragment seedInstance;

    @Override
    public CalendarItemDetailFragmentModule.CalendarItemDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarItemDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarItemDetailSubcomponent(this);
    }

    @Override
    public void seedInstance(CalendarItemDetailFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class CalendarByMonthItemBuilder extends CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent.Builder {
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

  private final class CalendarByMonthFragmentBuilder extends CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent.Builder {
    private CalendarByMonthFragment seedInstance;

    @Override
    public CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByMonthFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByMonthFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarByMonthFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class CalendarByMonthFragmentSubcomponentImpl implements CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent {
    /**
     * The builder is accepted but nothing is kept from it. Injection uses only the instance passed
     * to inject and the enclosing component's providers.
     */
    private CalendarByMonthFragmentSubcomponentImpl(CalendarByMonthFragmentBuilder builder) {
    }

    @Override
    public void inject(CalendarByMonthFragment fragment) {
      injectCalendarByMonthFragment(fragment);
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      // A fresh dispatching injector is built on every call from the shared map, with the other
      // three maps empty. Only the classes in that map can be dispatched to.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private CalendarByMonthFragment injectCalendarByMonthFragment(CalendarByMonthFragment instance) {
      // The child fragment injector is set first, before the fields and the presenter. The
      // fragment only sees a fully populated state once this method returns.
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragment_MembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      CalendarByMonthFragment_MembersInjector.injectCalendarByMonthPresenter(instance, getCalendarByMonthPresenter());
      // Preferences are set after the presenter, so the presenter and the fragment each receive
      // their own get() result.
      CalendarByMonthFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    private CalendarByMonthPresenter getCalendarByMonthPresenter() {
      // A presenter is obtained and injected on every fragment injection and nothing here keeps
      // it, so each fragment instance gets its own presenter wired with the current provider
      // values.
      return injectCalendarByMonthPresenter(CalendarPresenterFactory.newCalendarByMonthPresenter());
    }

    private CalendarByMonthPresenter injectCalendarByMonthPresenter(
        CalendarByMonthPresenter instance) {
      // The fetcher is injected after construction. Anything the presenter does with it must wait
      // until this method has returned.
      BaseApiPresenter_MembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      CalendarPresenterMembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }
  }

  private final class CalendarActivityBuilder extends CalendarActivityBindingModule.CalendarActivitySubcomponent.Builder {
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

  private final class CalendarActivitySubcomponentImpl implements CalendarActivityBindingModule.CalendarActivitySubcomponent {
    /**
     * As with the fragment subcomponent, the builder and its seed instance are not retained.
     */
    private CalendarActivitySubcomponentImpl(CalendarActivityBuilder builder) {
    }

    @Override
    public void inject(CalendarActivity activity) {
      injectCalendarActivity(activity);
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      // This builds the same kind of injector as the fragment subcomponent: a new instance per
      // call, with the same map and empty extra maps.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private CalendarActivity injectCalendarActivity(CalendarActivity instance) {
      // The activity gets its fragment injector during its own injection, so it is ready before
      // any later fragment injection goes through it.
      BaseActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      CalendarActivity_MembersInjector.injectCalendarPresenter(instance, getCalendarPresenter());
      CalendarActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    private CalendarPresenter getCalendarPresenter() {
      // The fetcher is set only after the constructor returns, so the presenter's constructor
      // cannot use it. Preferences arrive as a constructor argument instead.
      return injectCalendarPresenter(CalendarPresenter_Factory.newCalendarPresenter(getGetSchedulesOutlineUseCase(), getGetGroupListUseCase(), preferencesProvider.get()));
    }

    private ScheduleOutlineUseCase getGetSchedulesOutlineUseCase() {
      // Both use cases read calendarModule from the enclosing component, so the schedule and group
      // repositories come from the same module instance.
      return new ScheduleOutlineUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    /**
     * A new use case is built per presenter. Group and schedule use cases are never shared between
     * activity instances here.
     */
    private GroupListUseCase getGetGroupListUseCase() {
      return new GroupListUseCase(GroupScheduleRepositoryFactory.proxyProvideGroupScheduleRepository(calendarModule));
    }

    private CalendarPresenter injectCalendarPresenter(CalendarPresenter instance) {
      BaseApiPresenter_MembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }
  }
}
