package jp.selrerex.android.ui.businesschat;
import android.app.Application;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;
import java.util.Collections;
import javax.inject.Provider;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.calendar.di.CalendarModule;
import jp.selrerex.android.renew.calendar.di.CalendarModule_ProvideCalendarRepositoryFactory;
import jp.selrerex.android.renew.calendar.di.CalendarModule_ProvideGroupScheduleRepositoryFactory;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.Dump;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.data.preference.Preferences;
import jp.selrerex.android.renew.core.remote.fetcher.Fetcher;
import jp.selrerex.android.renew.domain.usecase.GetGroupListUseCase;
import jp.selrerex.android.renew.domain.usecase.GetSchedulesOutlineUseCase;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragment_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di.CalendarByMonthItemPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di.CalendarByMonthItemPresenterFactory;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarByMonthPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarByMonthPresenterFactory;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarByMonthPresenterMembersInjector;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivityMembersInjector;
import jp.selrerex.android.renew.presentation.ui.main.di.CalendarPresenter;
import jp.selrerex.android.renew.presentation.ui.main.di.CalendarPresenter_Factory;

/**
 * Root component for business chat. The subcomponents below are inner classes, so they read this
 * object's calendarModule and providers instead of holding copies of their own.
 */
public final class BusinessChatComponent2 implements BusinessChatComponent {
  private CalendarModule calendarModule;

  private Provider<Preferences> preferencesProvider;

  private Provider<Dump> provideDumpToIgnoreCompiledErrorProvider;

  private Provider<Fetcher> provideFetcherProvider;

  /**
   * Only the application must be supplied. Any module still null when build() runs is replaced
   * with a new no-argument instance.
   */
  private static final class BusinessChatComponentBuilder implements BusinessChatComponent.Builder {
    private CalendarModule calendarModule;

    private jp.selrerex.android.renew.core.di.modules.AppModule appModule;

    private jp.selrerex.android.renew.core.di.modules.ApiModule apiModule;

    private jp.selrerex.android.renew.addressbook.di.module.AddressModule addressModule;

    private jp.selrerex.android.renew.addressbook.di.module.ApiAddressModule apiAddressModule;

    private jp.selrerex.android.renew.addressbook.di.module.CardModule cardModule;

    private jp.selrerex.android.renew.addressbook.di.module.GlobalModule globalModule;

    private jp.selrerex.android.renew.mail.di.MailDataModule mailDataModule;

    private jp.selrerex.android.renew.task.di.module.TaskModule taskModule;

    private jp.selrerex.android.renew.memo.di.module.MemoRepoModule memoRepoModule;

    private jp.selrerex.msteam.di.MSTRepositoryModule mSTRepositoryModule;

    private jp.selrerex.msteam.di.MSTeamNetworkModule mSTeamNetworkModule;

    private Application application;

    @Override
    public BusinessChatComponentBuilder application(Application application) {
      // A null application fails here with a NullPointerException, at the call site, not later in
      // build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public BusinessChatComponent build() {
      // The module defaults are created before the application check, so a build without an
      // application still allocates them and then throws.
      if (calendarModule == null) {
        this.calendarModule = new CalendarModule();
      }
      if (appModule == null) {
        this.appModule = new jp.selrerex.android.renew.core.di.modules.AppModule();
      }
      if (apiModule == null) {
        this.apiModule = new jp.selrerex.android.renew.core.di.modules.ApiModule();
      }
      if (addressModule == null) {
        this.addressModule = new jp.selrerex.android.renew.addressbook.di.module.AddressModule();
      }
      if (apiAddressModule == null) {
        this.apiAddressModule = new jp.selrerex.android.renew.addressbook.di.module.ApiAddressModule();
      }
      if (cardModule == null) {
        this.cardModule = new jp.selrerex.android.renew.addressbook.di.module.CardModule();
      }
      if (globalModule == null) {
        this.globalModule = new jp.selrerex.android.renew.addressbook.di.module.GlobalModule();
      }
      if (mailDataModule == null) {
        this.mailDataModule = new jp.selrerex.android.renew.mail.di.MailDataModule();
      }
      if (taskModule == null) {
        this.taskModule = new jp.selrerex.android.renew.task.di.module.TaskModule();
      }
      if (memoRepoModule == null) {
        this.memoRepoModule = new jp.selrerex.android.renew.memo.di.module.MemoRepoModule();
      }
      if (mSTRepositoryModule == null) {
        this.mSTRepositoryModule = new jp.selrerex.msteam.di.MSTRepositoryModule();
      }
      if (mSTeamNetworkModule == null) {
        this.mSTeamNetworkModule = new jp.selrerex.msteam.di.MSTeamNetworkModule();
      }
      // The application has no default. Calling build() without application() fails with an
      // IllegalStateException that names the Application class.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new BusinessChatComponent2(this);
    }
  }

  /**
   * Every subcomponent builder follows the same rule: seedInstance() must be called with a
   * non-null value before build(). A null seed throws at once, and a missing seed throws
   * IllegalStateException from build().
   */
  private final class CalendarActivityBuilder extends jp.selrerex.android.renew.calendar.di.CalendarActivityBindingModule.CalendarActivitySubcomponent.Builder {
    private CalendarActivity seedInstance;

    @Override
    public jp.selrerex.android.renew.calendar.di.CalendarActivityBindingModule.CalendarActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarActivity.class.getCanonicalName() + " must be set");
      }
      // The seed is checked but not passed on. The component constructor ignores the builder, so
      // nothing it creates depends on the seed.
      return new CalendarActivityComponent(this);
    }

    @Override
    public void seedInstance(CalendarActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class CalendarByMonthFragmentBuilder extends jp.selrerex.android.renew.calendar.di.CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent.Builder {
    private CalendarByMonthFragment seedInstance;

    @Override
    public jp.selrerex.android.renew.calendar.di.CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByMonthFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByMonthFragmentComponent(this);
    }

    @Override
    public void seedInstance(CalendarByMonthFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class CalendarByMonthItemFragmentBuilder extends jp.selrerex.android.renew.calendar.di.CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent.Builder {
    private CalendarByMonthItemFragment seedInstance;

    @Override
    public jp.selrerex.android.renew.calendar.di.CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByMonthItemFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByMonthItemFragmentComponent(this);
    }

    @Override
    public void seedInstance(CalendarByMonthItemFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class CalendarByGroupWeekFragmentBuilder extends jp.selrerex.android.renew.calendar.di.CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent.Builder {
    private CalendarByGroupWeekFragment seedInstance;

    @Override
    public jp.selrerex.android.renew.calendar.di.CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByGroupWeekFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByGroupWeekComponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarByGroupWeekFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class CalendarItemDetailBuilder extends jp.selrerex.android.renew.calendar.di.CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent.Builder {
    private CalendarItemDetailFragment seedInstance;

    @Override
    public jp.selrerex.android.renew.calendar.di.CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarItemDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarItemDetailSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarItemDetailFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class ContactSettingBuilder extends jp.selrerex.android.renew.addressbook.di.ContactSettingFragmentModule.ContactSettingSubcomponent.Builder {
    private ContactSettingFragment seedInstance;

    @Override
    public jp.selrerex.android.renew.addressbook.di.ContactSettingFragmentModule.ContactSettingSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContactSettingFragment.class.getCanonicalName() + " must be set");
      }
      return new ContactSettingSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactSettingFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class AddressTreeActivityBuilder extends jp.selrerex.android.renew.mail.di.AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
    private AddressTreeActivity seedInstance;

    @Override
    public jp.selrerex.android.renew.mail.di.AddressTreeActivityModule.AddressTreeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AddressTreeActivity.class.getCanonicalName() + " must be set");
      }
      return new AddressTreeComponentImpl(this);
    }

    @Override
    public void seedInstance(AddressTreeActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class AdvanceSearchFragmentBuilder extends jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder {
    private AdvanceSearchFragment seedInstance;

    @Override
    public jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AdvanceSearchFragment.class.getCanonicalName() + " must be set");
      }
      return new AdvanceSearchComponentImpl(this);
    }

    @Override
    public void seedInstance(AdvanceSearchFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Holds no state. Each call to inject() resolves everything again through the outer component.
   */
  private final class CalendarActivityComponent implements jp.selrerex.android.renew.calendar.di.CalendarActivityBindingModule.CalendarActivitySubcomponent {
    private CalendarActivityComponent(CalendarActivityBuilder builder) {

    }

    /**
     * Builds a new presenter and two new use cases on every call. Nothing here is cached, so each
     * injected activity gets its own presenter.
     */
    private CalendarPresenter getCalendarPresenter() {
      // The presenter gets its constructor arguments first. The Fetcher is set afterwards by
      // injectCalendarPresenter, so the constructor cannot use it.
      return injectCalendarPresenter(CalendarPresenter_Factory.newCalendarPresenter(getGetSchedulesOutlineUseCase(), getGetGroupListUseCase(), preferencesProvider.get()));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      // A new dispatcher is built on each call. Only the first map comes from the outer component;
      // the other three are always empty.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private GetGroupListUseCase getGetGroupListUseCase() {
      // The repository comes straight from calendarModule's provide method on every call, with no
      // provider in between.
      return new GetGroupListUseCase(CalendarModule_ProvideGroupScheduleRepositoryFactory.proxyProvideGroupScheduleRepository(calendarModule));
    }

    private GetSchedulesOutlineUseCase getGetSchedulesOutlineUseCase() {
      return new GetSchedulesOutlineUseCase(CalendarModule_ProvideCalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    /**
     * The activity receives the fragment injector, a freshly built presenter and the Preferences.
     * Preferences is fetched separately here and inside the presenter's constructor arguments, so
     * both hold the same object only if preferencesProvider returns the same one.
     */
    private CalendarActivity injectCalendarActivity(CalendarActivity instance) {
      BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      CalendarActivityMembersInjector.injectCalendarPresenter(instance, getCalendarPresenter());
      CalendarActivityMembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    /**
     * The Fetcher is set as a member after construction. A presenter is usable only after this
     * returns.
     */
    private CalendarPresenter injectCalendarPresenter(CalendarPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(CalendarActivity activity) {
      injectCalendarActivity(activity);
    }
  }

  private final class CalendarByMonthFragmentComponent implements jp.selrerex.android.renew.calendar.di.CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent {
    private CalendarByMonthFragmentComponent(CalendarByMonthFragmentBuilder builder) {

    }

    private CalendarByMonthPresenter getCalendarByMonthPresenter() {
      // This presenter is built with no constructor arguments. Its Fetcher and Preferences arrive
      // only as members in injectCalendarByMonthPresenter.
      return injectCalendarByMonthPresenter(CalendarByMonthPresenterFactory.newCalendarByMonthPresenter());
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private CalendarByMonthFragment injectCalendarByMonthFragment(CalendarByMonthFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      // The Dump value is set on every fragment that goes through the base-fragment injector,
      // whether or not the fragment reads it.
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      CalendarByMonthFragment_MembersInjector.injectCalendarByMonthPresenter(instance, getCalendarByMonthPresenter());
      CalendarByMonthFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    /**
     * Both members are set before the presenter is handed to the fragment, so the fragment never
     * sees a presenter that lacks them.
     */
    private CalendarByMonthPresenter injectCalendarByMonthPresenter(CalendarByMonthPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      CalendarByMonthPresenterMembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    @Override
    public void inject(CalendarByMonthFragment fragment) {
      injectCalendarByMonthFragment(fragment);
    }
  }

  private final class CalendarByMonthItemFragmentComponent implements jp.selrerex.android.renew.calendar.di.CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent {
    private CalendarByMonthItemFragmentComponent(CalendarByMonthItemFragmentBuilder builder) {

    }

    private CalendarByMonthItemPresenter getCalendarByMonthItemPresenter() {
      // Unlike the month presenter, this presenter takes Preferences through its constructor. Only
      // the Fetcher is set afterwards.
      return injectCalendarByMonthItemPresenter(CalendarByMonthItemPresenterFactory.newCalendarByMonthItemPresenter(getGetSchedulesOutlineUseCase(), preferencesProvider.get()));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * This has the same body as the method in CalendarActivityComponent. Each call creates a new
     * use case around a repository that comes directly from calendarModule.
     */
    private GetSchedulesOutlineUseCase getGetSchedulesOutlineUseCase() {
      return new GetSchedulesOutlineUseCase(CalendarModule_ProvideCalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    private CalendarByMonthItemFragment injectCalendarByMonthItemFragment(CalendarByMonthItemFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      // The item presenter is new for every injected fragment, so no two grid items share one.
      CalendarByMonthItemFragment_MembersInjector.injectMonthItemPresenter(instance, getCalendarByMonthItemPresenter());
      return instance;
    }

    private CalendarByMonthItemPresenter injectCalendarByMonthItemPresenter(
        CalendarByMonthItemPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(CalendarByMonthItemFragment fragment) {
      injectCalendarByMonthItemFragment(fragment);
    }
  }
}
