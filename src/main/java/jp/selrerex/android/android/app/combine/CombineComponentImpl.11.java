package jp.selrerex.android.android.app.combine;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import java.util.Collections;
import javax.inject.Provider;
import jp.selrerex.android.renew.addressbook.di.BusinessChatRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.DetailAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.DetailContactModule;
import jp.selrerex.android.renew.addressbook.di.EditAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.EditContactActivityModule;
import jp.selrerex.android.renew.addressbook.di.FolderNameRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ImageCardRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ImportAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ListContactActivityModule;
import jp.selrerex.android.renew.addressbook.di.NetworkModule;
import jp.selrerex.android.renew.addressbook.di.RepositoryModule;
import jp.selrerex.android.renew.addressbook.di.ScheduleAndCardRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.ScheduleRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.UploadAvatarRepositoryFactory;
import jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ChangeFolderNameUseCase;
import jp.selrerex.android.renew.addressbook.usecase.DeleteAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.DeleteImageCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.EditAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetDetailAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ImageCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ImportAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.UploadAvatarUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactPresenter_Factory;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactPresenter_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivityMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactPresenterMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactPresenter_Factory;
import jp.selrerex.android.renew.calendar.di.CalendarByDayFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByGroupWeekFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByMonthFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByWeekGroupItemFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarRepositoryFactory;
import jp.selrerex.android.renew.calendar.di.CalendarRepositoryModule;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.domain.usecase.GetSchedulesOutlineUseCase;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragmentMembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByWeekGroupItemPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByWeekGroupItemPresenter_Factory;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekPresenter_Factory;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekPresenter_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingPresenter_Factory;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingPresenter_MembersInjector;

/**
 * Root injector for the address book, mail and calendar screens. Every nested builder and injector
 * is an inner class, so all of them read the module and provider fields below from this one
 * instance; nothing is copied into the subcomponents.
 */
public final class CombineComponentImpl implements jp.selrerex.android.android.app.combine.AppComponent {
  /**
   * These four modules are read each time a use case is built, not once when a subcomponent is
   * created, so they must be assigned before the first inject call on any screen.
   */
  private CalendarRepositoryModule calendarModule;

  private NetworkModule apiAddressModule;

  private ScheduleAndCardRepositoryModule cardModule;

  private RepositoryModule addressModule;

  /**
   * Each provider is asked with get() at every injection, so the scope bound to it decides whether
   * screens share one instance or each receive a new one.
   */
  private Provider<RequestManager> provideFetcherProvider;

  private Provider<AppSettings> preferencesProvider;

  private Provider<DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;

  private Provider<CompositeDisposable> provideCompositeDisposableProvider;

  /**
   * Builder for the detail screen subcomponent; seedInstance must be given a non-null activity
   * before build() is called.
   */
  private final class DetailContactActivityBuilder extends DetailContactModule.DetailContactSubcomponent.Builder {
    private DetailContactActivity seedInstance;

    @Override
    public DetailContactModule.DetailContactSubcomponent build() {
      // Without a seed, build() throws IllegalStateException naming the activity class instead of
      // returning an injector.
      if (seedInstance == null) {
        throw new IllegalStateException(DetailContactActivity.class.getCanonicalName() + " must be set");
      }
      return new DetailContactActivityInjector(this);
    }

    @Override
    public void seedInstance(final DetailContactActivity activity) {
      // Null is rejected here, so seedInstance can stay null only if this method was never called.
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Gives a DetailContactActivity its fragment dispatcher, its DumpToIgnoreCompiledError value and
   * a new DetailContactPresenter.
   */
  private final class DetailContactActivityInjector implements jp.selrerex.android.renew.addressbook.di.DetailContactModule.DetailContactSubcomponent {
    /**
     * A new presenter with new use cases is built on every call; injecting the same activity twice
     * leaves it holding the second presenter.
     */
    private DetailContactPresenter getDetailContactPresenter() {
      return injectDetailContactPresenter(DetailContactPresenter_Factory.newDetailContactPresenter(getDetailAddressUseCase(), getDeleteAddressUseCase(), getAvailableFunctionUseCase()));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      // A new dispatcher is built for every injection. Only the first map, from the enclosing
      // component, carries bindings; the other three are empty, so a hosted fragment can be
      // injected only if its class appears in that map.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private GetDetailAddressUseCase getDetailAddressUseCase() {
      // The same construction appears in ListContactActivityInjector; both read addressModule, so
      // keep the two in step.
      return new GetDetailAddressUseCase(DetailAddressRepositoryFactory.proxyProvideDetailAddressRepository(addressModule));
    }

    private DeleteAddressUseCase getDeleteAddressUseCase() {
      // Deleting uses the edit repository, the same one EditAddressUseCase receives on the edit
      // screen.
      return new DeleteAddressUseCase(EditAddressRepositoryFactory.proxyProvideEditAddressRepository(addressModule));
    }

    private GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
      // The schedule repository comes from cardModule, not addressModule.
      return new GetAvailableFunctionUseCase(ScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
    }

    private DetailContactPresenter injectDetailContactPresenter(DetailContactPresenter instance) {
      // The fetcher is set by member injection only after the constructor has returned, so the
      // presenter's constructor must not rely on it.
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    private DetailContactActivity injectDetailContactActivity(DetailContactActivity instance) {
      // The fragment dispatcher and the DumpToIgnoreCompiledError value are set first; the
      // presenter is set last and is fully built, fetcher included, before the activity receives
      // it.
      BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      DetailContactPresenter_MembersInjector.injectMDetailContactPresenter(instance, getDetailContactPresenter());
      return instance;
    }

    @Override
    public void inject(final DetailContactActivity arg) {
      injectDetailContactActivity(arg);
    }

    private DetailContactActivityInjector(DetailContactActivityBuilder builder) {
    }
  }

  /**
   * Builder for the list screen subcomponent; like the other builders, it needs a non-null seed
   * before build().
   */
  private final class ListContactActivityBuilder extends ListContactActivityModule.ListContactActivitySubcomponent.Builder {
    private ListContactActivity seedInstance;

    @Override
    public ListContactActivityModule.ListContactActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(ListContactActivity.class.getCanonicalName() + " must be set");
      }
      return new ListContactActivityInjector(this);
    }

    @Override
    public void seedInstance(final ListContactActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Gives a ListContactActivity its fragment dispatcher, its DumpToIgnoreCompiledError value and a
   * new ListContactPresenter.
   */
  private final class ListContactActivityInjector implements jp.selrerex.android.renew.addressbook.di.ListContactActivityModule.ListContactActivitySubcomponent {
    private ListContactPresenter getListContactPresenter() {
      // Three use cases go in through the constructor; the business chat use case is added
      // afterwards in injectListContactPresenter.
      return injectListContactPresenter(ListContactPresenter_Factory.newListContactPresenter(getFolderNameUseCase(), getDetailAddressUseCase(), getImportAddressUseCase()));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private ChangeFolderNameUseCase getFolderNameUseCase() {
      return new ChangeFolderNameUseCase(FolderNameRepositoryFactory.proxyProvideFolderNameRepository(addressModule));
    }

    private GetDetailAddressUseCase getDetailAddressUseCase() {
      return new GetDetailAddressUseCase(DetailAddressRepositoryFactory.proxyProvideDetailAddressRepository(addressModule));
    }

    private ImportAddressUseCase getImportAddressUseCase() {
      return new ImportAddressUseCase(ImportAddressRepositoryFactory.proxyProvideImportAddressRepository(addressModule));
    }

    private ListContactPresenter injectListContactPresenter(ListContactPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      // BusinessChatUseCase arrives after the fetcher and after construction, so neither is
      // available inside the ListContactPresenter constructor.
      ListContactPresenterMembersInjector.injectGetBusinessChatDataUseCase(instance, getGetBusinessChatDataUseCase());
      return instance;
    }

    private BusinessChatUseCase getGetBusinessChatDataUseCase() {
      return new BusinessChatUseCase(BusinessChatRepositoryFactory.proxyProvideBusinessChatRepository(addressModule));
    }

    private ListContactActivity injectListContactActivity(ListContactActivity instance) {
      BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      ListContactActivity_MembersInjector.injectMListContactPresenter(instance, getListContactPresenter());
      return instance;
    }

    @Override
    public void inject(final ListContactActivity arg) {
      injectListContactActivity(arg);
    }

    private ListContactActivityInjector(ListContactActivityBuilder builder) {
    }
  }

  /**
   * Builder for the edit screen subcomponent; build() fails until a non-null activity has been
   * seeded.
   */
  private final class EditContactActivityBuilder extends EditContactActivityModule.EditContactActivitySubcomponent.Builder {
    private EditContactActivity seedInstance;

    @Override
    public EditContactActivityModule.EditContactActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(EditContactActivity.class.getCanonicalName() + " must be set");
      }
      return new EditContactActivityInjector(this);
    }

    @Override
    public void seedInstance(final EditContactActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Gives an EditContactActivity its fragment dispatcher, its DumpToIgnoreCompiledError value and
   * a new EditContactPresenter.
   */
  private final class EditContactActivityInjector implements jp.selrerex.android.renew.addressbook.di.EditContactActivityModule.EditContactActivitySubcomponent {
    private EditContactPresenter getEditContactPresenter() {
      // Arguments go in this order: edit, avatar upload, image card, delete image card.
      return injectEditContactPresenter(EditContactPresenterFactory.newEditContactPresenter(getEditAddressUseCase(), getUploadAvatarUseCase(), getGetImageCardUseCase(), getDeleteCardAddressUseCase()));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private EditAddressUseCase getEditAddressUseCase() {
      return new EditAddressUseCase(EditAddressRepositoryFactory.proxyProvideEditAddressRepository(addressModule));
    }

    private UploadAvatarUseCase getUploadAvatarUseCase() {
      // This is the only repository here drawn from apiAddressModule.
      return new UploadAvatarUseCase(UploadAvatarRepositoryFactory.proxyProvideUploadAvatarRepository(apiAddressModule));
    }

    private ImageCardUseCase getGetImageCardUseCase() {
      // Each image card use case makes its own get() call; the two share one CompositeDisposable
      // only if that provider is scoped.
      return new ImageCardUseCase(provideCompositeDisposableProvider.get(), ImageCardRepositoryFactory.proxyGetImageCardRepository(addressModule));
    }

    private DeleteImageCardUseCase getDeleteCardAddressUseCase() {
      return new DeleteImageCardUseCase(provideCompositeDisposableProvider.get(), ImageCardRepositoryFactory.proxyGetImageCardRepository(addressModule));
    }

    private EditContactPresenter injectEditContactPresenter(EditContactPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    private EditContactActivity injectEditContactActivity(EditContactActivity instance) {
      BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      EditContactActivityMembersInjector.injectMEditContactPresenter(instance, getEditContactPresenter());
      return instance;
    }

    @Override
    public void inject(final EditContactActivity arg) {
      injectEditContactActivity(arg);
    }

    private EditContactActivityInjector(EditContactActivityBuilder builder) {
    }
  }

  /**
   * Builder for the address tree screen; it checks only that a non-null activity was seeded before
   * build().
   */
  private final class AddressTreeActivityBuilder extends AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
    private AddressTreeActivity seedInstance;

    @Override
    public AddressTreeActivityModule.AddressTreeActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(AddressTreeActivity.class.getCanonicalName() + " must be set");
      }
      return new AddressTreeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(final AddressTreeActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for the advanced search fragment; build() needs a non-null seeded fragment.
   */
  private final class AdvanceSearchFragmentBuilder extends AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder {
    private AdvanceSearchFragment seedInstance;

    @Override
    public AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(AdvanceSearchFragment.class.getCanonicalName() + " must be set");
      }
      return new AdvanceSearchFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(final AdvanceSearchFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Builder for the day calendar fragment; build() needs a non-null seeded fragment.
   */
  private final class CalendarByDayFragmentBuilder extends CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent.CalendarByDayFragmentSubcomponentBuilder {
    private CalendarByDayFragment seedInstance;

    @Override
    public CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByDayFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByDayFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(final CalendarByDayFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Builder for the month calendar fragment; build() needs a non-null seeded fragment.
   */
  private final class CalendarByMonthFragmentBuilder extends CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent.CalendarByMonthFragmentSubcomponentBuilder {
    private CalendarByMonthFragment seedInstance;

    @Override
    public CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByMonthFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByMonthFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(final CalendarByMonthFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Builder for the group week calendar fragment; build() needs a non-null seeded fragment.
   */
  private final class CalendarByGroupWeekFragmentBuilder extends CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent.CalendarByGroupWeekFragmentSubcomponentBuilder {
    private CalendarByGroupWeekFragment seedInstance;

    @Override
    public CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByGroupWeekFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByGroupWeekFragmentInjector(this);
    }

    @Override
    public void seedInstance(final CalendarByGroupWeekFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Gives a CalendarByGroupWeekFragment its child fragment dispatcher, its
   * DumpToIgnoreCompiledError value, a new presenter and AppSettings.
   */
  private final class CalendarByGroupWeekFragmentInjector implements jp.selrerex.android.renew.calendar.di.CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent {
    private CalendarByGroupWeekPresenter getCalendarByGroupWeekPresenter() {
      // The presenter takes no constructor arguments; both the fetcher and the preferences are
      // member injected below.
      return injectCalendarByGroupWeekPresenter(CalendarByGroupWeekPresenter_Factory.newCalendarByGroupWeekPresenter());
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private CalendarByGroupWeekPresenter injectCalendarByGroupWeekPresenter(
        CalendarByGroupWeekPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      // The presenter and the fragment each get AppSettings from a separate get() call; they hold
      // the same object only if that provider is scoped.
      CalendarByGroupWeekPresenter_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    private CalendarByGroupWeekFragment injectCalendarByGroupWeekFragment(
        CalendarByGroupWeekFragment instance) {
      // Fragments receive the dispatcher as their child fragment injector, whereas the activities
      // above use the support fragment injector setter.
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      CalendarByGroupWeekFragment_MembersInjector.injectCalendarByMonthPresenter(instance, getCalendarByGroupWeekPresenter());
      CalendarByGroupWeekFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    @Override
    public void inject(final CalendarByGroupWeekFragment arg) {
      injectCalendarByGroupWeekFragment(arg);
    }

    private CalendarByGroupWeekFragmentInjector(CalendarByGroupWeekFragmentBuilder builder) {
    }
  }

  /**
   * Builder for the week group item fragment; build() needs a non-null seeded fragment.
   */
  private final class CalendarByWeekGroupItemFragmentBuilder extends CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent.CalendarByWeekGroupItemFragmentSubcomponentBuilder {
    private CalendarByWeekGroupItemFragment seedInstance;

    @Override
    public CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByWeekGroupItemFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByWeekGroupItemFragmentInjector(this);
    }

    @Override
    public void seedInstance(final CalendarByWeekGroupItemFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Gives a CalendarByWeekGroupItemFragment its child fragment dispatcher, its
   * DumpToIgnoreCompiledError value and a new presenter.
   */
  private final class CalendarByWeekGroupItemFragmentInjector implements jp.selrerex.android.renew.calendar.di.CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent {
    private CalendarByWeekGroupItemPresenter getCalendarByWeekGroupItemPresenter() {
      // Unlike the other calendar presenters, this one takes AppSettings through its constructor,
      // so the value is there during construction; only the fetcher is member injected.
      return injectCalendarByWeekGroupItemPresenter(CalendarByWeekGroupItemPresenter_Factory.newCalendarByWeekGroupItemPresenter(getGetSchedulesOutlineUseCase(), preferencesProvider.get()));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private GetSchedulesOutlineUseCase getGetSchedulesOutlineUseCase() {
      // Schedules for this screen are read through calendarModule.
      return new GetSchedulesOutlineUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    private CalendarByWeekGroupItemPresenter injectCalendarByWeekGroupItemPresenter(
        CalendarByWeekGroupItemPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    private CalendarByWeekGroupItemFragment injectCalendarByWeekGroupItemFragment(
        CalendarByWeekGroupItemFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      CalendarByWeekGroupItemFragmentMembersInjector.injectCalendarByWeekGroupItemPresenter(instance, getCalendarByWeekGroupItemPresenter());
      return instance;
    }

    @Override
    public void inject(final CalendarByWeekGroupItemFragment arg) {
      injectCalendarByWeekGroupItemFragment(arg);
    }

    private CalendarByWeekGroupItemFragmentInjector(CalendarByWeekGroupItemFragmentBuilder builder) {
    }
  }

  /**
   * Gives a CalendarSettingFragment its child fragment dispatcher, its DumpToIgnoreCompiledError
   * value and a new CalendarSettingPresenter.
   */
  private final class CalendarSettingFragmentInjector implements jp.selrerex.android.renew.calendar.di.CalendarSettingFragmentModule.CalendarSettingSubcomponent {
    private CalendarSettingPresenter getCalendarSettingPresenter() {
      // The presenter takes no constructor arguments; the fetcher and the preferences are both set
      // afterwards by member injection.
      return injectCalendarSettingPresenter(CalendarSettingPresenter_Factory.newCalendarSettingPresenter());
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private CalendarSettingPresenter injectCalendarSettingPresenter(
        CalendarSettingPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      CalendarSettingPresenter_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    private CalendarSettingFragment injectCalendarSettingFragment(CalendarSettingFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      CalendarSettingFragment_MembersInjector.injectCalendarSettingPresenter(instance, getCalendarSettingPresenter());
      return instance;
    }

    @Override
    public void inject(final CalendarSettingFragment arg) {
      injectCalendarSettingFragment(arg);
    }

    private CalendarSettingFragmentInjector(CalendarSettingFragmentBuilder builder) {
    }
  }
}
