package jp.selrerex.android.ui.businesschat;
import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import java.util.Collections;
import javax.inject.Provider;
import jp.selrerex.android.renew.addressbook.di.DetailContactModule;
import jp.selrerex.android.renew.addressbook.di.EditContactActivityModule;
import jp.selrerex.android.renew.addressbook.di.ListContactActivityModule;
import jp.selrerex.android.renew.addressbook.di.NetworkModule;
import jp.selrerex.android.renew.addressbook.di.module.NetworkModule_ProvideUploadAvatarRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.RepositoryModule;
import jp.selrerex.android.renew.addressbook.di.module.RepositoryModule_GetImageCardRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.module.RepositoryModule_ProvideBusinessChatRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.module.RepositoryModule_ProvideDetailAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.module.RepositoryModule_ProvideEditAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.module.RepositoryModule_ProvideFolderNameRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.module.RepositoryModule_ProvideImportAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ScheduleAndCardRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.module.ScheduleAndCardRepositoryModule_ProvidScheduleRepositoryFactory;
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
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactPresenter_Factory;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivityMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactPresenterMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactPresenter_Factory;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.calendar.di.CalendarByDayFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByGroupWeekFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByMonthFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByWeekGroupItemFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarRepositoryModule;
import jp.selrerex.android.renew.di.calendar.CalendarRepositoryModule_ProvideCalendarRepositoryFactory;
import jp.selrerex.android.renew.calendar.ScheduleOutlineUseCase;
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

// Dagger component that wires the address book, mail and calendar screens.
public final class BusinessChatComponent2 implements BusinessChatComponent {
  /**
   * These modules are read by every subcomponent below each time it builds a use case. They belong
   * to this outer component, so all screens injected through it share the same module objects.
   */
  private RepositoryModule addressModule;

  private NetworkModule apiAddressModule;

  private ScheduleAndCardRepositoryModule cardModule;

  private CalendarRepositoryModule calendarModule;

  /**
   * Each provider is called once per injection site. Whether two calls return the same object
   * depends on how the provider was bound, not on this class.
   */
  private Provider<CompositeDisposable> provideCompositeDisposableProvider;

  private Provider<RequestManager> provideFetcherProvider;

  private Provider<DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;

  private Provider<AppSettings> preferencesProvider;

  /**
   * Every builder follows the same rule: seedInstance must be given a non-null screen before
   * build(), or build() throws IllegalStateException naming the class that was not set.
   */
  private final class AddressTreeActivityBuilder
      extends AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
    private AddressTreeActivity seedInstance;

    @Override
    public AddressTreeActivityModule.AddressTreeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AddressTreeActivity.class.getCanonicalName() + " must be set");
      }
      return new AddressTreeComponentImpl(this);
    }

    @Override
    public void seedInstance(AddressTreeActivity activity) {
      // A null activity fails here through checkNotNull, not later in build(), so the error points
      // at the caller that passed it.
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class CalendarByDayBuilder
      extends CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent.CalendarByDayFragmentSubcomponentBuilder {
    private CalendarByDayFragment seedInstance;

    @Override
    public CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByDayFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByDaySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarByDayFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class CalendarByMonthFragmentBuilder
      extends CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent.CalendarByMonthFragmentSubcomponentBuilder {
    private CalendarByMonthFragment seedInstance;

    @Override
    public CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByMonthFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByMonthFragmentComponent(this);
    }

    @Override
    public void seedInstance(CalendarByMonthFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class DetailContactSubcomponentBuilder
      extends DetailContactModule.DetailContactSubcomponent.Builder {
    private DetailContactActivity seedInstance;

    @Override
    public DetailContactModule.DetailContactSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DetailContactActivity.class.getCanonicalName() + " must be set");
      }
      return new DetailContactSubcomponent(this);
    }

    @Override
    public void seedInstance(DetailContactActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * The constructor keeps nothing from the builder. Every use case and presenter is created fresh
   * on each inject call from the outer modules, so two injected activities share only what the
   * outer providers hand out.
   */
  private final class DetailContactSubcomponent implements DetailContactModule.DetailContactSubcomponent {
    private DetailContactSubcomponent(DetailContactSubcomponentBuilder builder) {}

    private GetDetailAddressUseCase getDetailAddressUseCase() {
      return new GetDetailAddressUseCase(RepositoryModule_ProvideDetailAddressRepositoryFactory.proxyProvideDetailAddressRepository(addressModule));
    }

    private DeleteAddressUseCase getDeleteAddressUseCase() {
      // Deletion goes through the edit address repository. EditContactSubcomponent uses the same
      // provider method for EditAddressUseCase, so changing that binding affects both screens.
      return new DeleteAddressUseCase(RepositoryModule_ProvideEditAddressRepositoryFactory.proxyProvideEditAddressRepository(addressModule));
    }

    private GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
      return new GetAvailableFunctionUseCase(ScheduleAndCardRepositoryModule_ProvidScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
    }

    /**
     * The fetcher is set by member injection after the constructor returns, so the presenter's
     * constructor cannot use it yet.
     */
    private DetailContactPresenter getDetailContactPresenter() {
      return injectDetailContactPresenter(
          DetailContactPresenter_Factory.newDetailContactPresenter(
              getDetailAddressUseCase(),
              getDeleteAddressUseCase(),
              getAvailableFunctionUseCase()));
    }

    /**
     * A new injector is built on every call. Only the first map carries entries and the other
     * three are empty, so a fragment without an entry in that map has no injector here.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    /**
     * The base class members (the fragment injector and the DumpToIgnoreCompiledError value) are
     * set first. The presenter is assigned last, fully built and with its fetcher already in
     * place.
     */
    private DetailContactActivity injectDetailContactActivity(DetailContactActivity instance) {
      BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      DetailContactActivity_MembersInjector.injectMDetailContactPresenter(instance, getDetailContactPresenter());
      return instance;
    }

    private DetailContactPresenter injectDetailContactPresenter(DetailContactPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(DetailContactActivity activity) {
      // The return value is dropped because injection changes the passed activity in place.
      injectDetailContactActivity(activity);
    }
  }

  private final class AdvanceSearchFragmentBuilder
      extends AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder {
    private AdvanceSearchFragment seedInstance;

    @Override
    public AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AdvanceSearchFragment.class.getCanonicalName() + " must be set");
      }
      return new AdvanceSearchComponentImpl(this);
    }

    @Override
    public void seedInstance(AdvanceSearchFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class EditContactActivityBuilder
      extends EditContactActivityModule.EditContactActivitySubcomponent.Builder {
    private EditContactActivity seedInstance;

    @Override
    public EditContactActivityModule.EditContactActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EditContactActivity.class.getCanonicalName() + " must be set");
      }
      return new EditContactSubcomponent(this);
    }

    @Override
    public void seedInstance(EditContactActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Same pattern as DetailContactSubcomponent: the builder is unused after the null check, and
   * each inject call builds four new use cases and one new presenter.
   */
  private final class EditContactSubcomponent implements EditContactActivityModule.EditContactActivitySubcomponent {
    private EditContactSubcomponent(EditContactActivityBuilder builder) {}

    private EditAddressUseCase getEditAddressUseCase() {
      return new EditAddressUseCase(RepositoryModule_ProvideEditAddressRepositoryFactory.proxyProvideEditAddressRepository(addressModule));
    }

    private UploadAvatarUseCase getUploadAvatarUseCase() {
      return new UploadAvatarUseCase(NetworkModule_ProvideUploadAvatarRepositoryFactory.proxyProvideUploadAvatarRepository(apiAddressModule));
    }

    /**
     * The image card and delete image card use cases each call
     * provideCompositeDisposableProvider.get() separately and both read the image card repository.
     * Whether they share one CompositeDisposable depends on that provider's binding.
     */
    private ImageCardUseCase getGetImageCardUseCase() {
      return new ImageCardUseCase(provideCompositeDisposableProvider.get(), RepositoryModule_GetImageCardRepositoryFactory.proxyGetImageCardRepository(addressModule));
    }

    private DeleteImageCardUseCase getDeleteCardAddressUseCase() {
      return new DeleteImageCardUseCase(provideCompositeDisposableProvider.get(), RepositoryModule_GetImageCardRepositoryFactory.proxyGetImageCardRepository(addressModule));
    }

    /**
     * The argument order must match newEditContactPresenter's parameters: edit, avatar upload,
     * image card, delete image card.
     */
    private EditContactPresenter getEditContactPresenter() {
      return injectEditContactPresenter(
          EditContactPresenterFactory.newEditContactPresenter(
              getEditAddressUseCase(),
              getUploadAvatarUseCase(),
              getGetImageCardUseCase(),
              getDeleteCardAddressUseCase()));
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      // The class map comes from the outer component; the remaining three maps are empty here too.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          BusinessChatComponent2.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    private EditContactActivity injectEditContactActivity(EditContactActivity instance) {
      BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      EditContactActivityMembersInjector.injectMEditContactPresenter(instance, getEditContactPresenter());
      return instance;
    }

    private EditContactPresenter injectEditContactPresenter(EditContactPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(EditContactActivity activity) {
      injectEditContactActivity(activity);
    }
  }

  private final class ListContactSubcomponentBuilder
      extends ListContactActivityModule.ListContactActivitySubcomponent.Builder {
    private ListContactActivity seedInstance;

    @Override
    public ListContactActivityModule.ListContactActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ListContactActivity.class.getCanonicalName() + " must be set");
      }
      return new ListContactSubcomponent(this);
    }

    @Override
    public void seedInstance(ListContactActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builds three constructor use cases plus a business chat use case that reaches the presenter
   * only through member injection.
   */
  private final class ListContactSubcomponent implements ListContactActivityModule.ListContactActivitySubcomponent {
    private ListContactSubcomponent(ListContactSubcomponentBuilder builder) {}

    private ChangeFolderNameUseCase getFolderNameUseCase() {
      return new ChangeFolderNameUseCase(RepositoryModule_ProvideFolderNameRepositoryFactory.proxyProvideFolderNameRepository(addressModule));
    }

    private GetDetailAddressUseCase getDetailAddressUseCase() {
      return new GetDetailAddressUseCase(RepositoryModule_ProvideDetailAddressRepositoryFactory.proxyProvideDetailAddressRepository(addressModule));
    }

    private ImportAddressUseCase getImportAddressUseCase() {
      return new ImportAddressUseCase(RepositoryModule_ProvideImportAddressRepositoryFactory.proxyProvideImportAddressRepository(addressModule));
    }

    /**
     * The constructor receives folder name, detail address and import use cases. The fetcher and
     * the business chat use case arrive afterwards in injectListContactPresenter.
     */
    private ListContactPresenter getListContactPresenter() {
      return injectListContactPresenter(
          ListContactPresenter_Factory.newListContactPresenter(
              getFolderNameUseCase(),
              getDetailAddressUseCase(),
              getImportAddressUseCase()));
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          BusinessChatComponent2.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    /**
     * Called only from injectListContactPresenter, so each presenter gets its own
     * BusinessChatUseCase.
     */
    private BusinessChatUseCase getGetBusinessChatDataUseCase() {
      return new BusinessChatUseCase(RepositoryModule_ProvideBusinessChatRepositoryFactory.proxyProvideBusinessChatRepository(addressModule));
    }

    private ListContactActivity injectListContactActivity(ListContactActivity instance) {
      BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      ListContactActivity_MembersInjector.injectMListContactPresenter(instance, getListContactPresenter());
      return instance;
    }

    private ListContactPresenter injectListContactPresenter(ListContactPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      // Both members are set before the presenter reaches the activity in
      // injectListContactActivity, so the activity never sees a presenter missing them.
      ListContactPresenterMembersInjector.injectGetBusinessChatDataUseCase(instance, getGetBusinessChatDataUseCase());
      return instance;
    }

    @Override
    public void inject(ListContactActivity activity) {
      injectListContactActivity(activity);
    }
  }

  private final class CalendarByWeekGroupItemSubcomponentBuilder
      extends CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent.CalendarByWeekGroupItemFragmentSubcomponentBuilder {
    private CalendarByWeekGroupItemFragment seedInstance;

    @Override
    public CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByWeekGroupItemFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByWeekGroupItemComponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarByWeekGroupItemFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * A fragment subcomponent. The calendar repository comes from calendarModule and the settings
   * from preferencesProvider.
   */
  private final class CalendarByWeekGroupItemComponentImpl
      implements CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent {
    private CalendarByWeekGroupItemComponentImpl(CalendarByWeekGroupItemSubcomponentBuilder builder) {}

    /**
     * A new ScheduleOutlineUseCase per presenter, backed by the repository that calendarModule
     * provides.
     */
    private ScheduleOutlineUseCase getGetSchedulesOutlineUseCase() {
      return new ScheduleOutlineUseCase(CalendarRepositoryModule_ProvideCalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    /**
     * AppSettings goes in through the constructor here. The group week presenter receives it by
     * member injection instead.
     */
    private CalendarByWeekGroupItemPresenter getCalendarByWeekGroupItemPresenter() {
      return injectCalendarByWeekGroupItemPresenter(
          CalendarByWeekGroupItemPresenter_Factory.newCalendarByWeekGroupItemPresenter(
              getGetSchedulesOutlineUseCase(),
              preferencesProvider.get()));
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          BusinessChatComponent2.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    /**
     * Fragments get DaggerFragment's child fragment injector, not the activity's support injector,
     * so their child fragments resolve through the same class map.
     */
    private CalendarByWeekGroupItemFragment injectCalendarByWeekGroupItemFragment(CalendarByWeekGroupItemFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      // The presenter is set after the two base members and already carries its fetcher.
      CalendarByWeekGroupItemFragmentMembersInjector.injectCalendarByWeekGroupItemPresenter(instance, getCalendarByWeekGroupItemPresenter());
      return instance;
    }

    private CalendarByWeekGroupItemPresenter injectCalendarByWeekGroupItemPresenter(CalendarByWeekGroupItemPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(CalendarByWeekGroupItemFragment fragment) {
      injectCalendarByWeekGroupItemFragment(fragment);
    }
  }

  private final class CalendarByGroupWeekFragmentBuilder
      extends CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent.CalendarByGroupWeekFragmentSubcomponentBuilder {
    private CalendarByGroupWeekFragment seedInstance;

    @Override
    public CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByGroupWeekFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByGroupWeekComponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarByGroupWeekFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * The presenter takes nothing through its constructor. The fetcher and preferences are supplied
   * only by member injection.
   */
  private final class CalendarByGroupWeekComponentImpl
      implements CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent {
    private CalendarByGroupWeekComponentImpl(CalendarByGroupWeekFragmentBuilder builder) {}

    /**
     * The factory takes no arguments. The fetcher and preferences are not yet set while the
     * presenter's constructor runs, only after injectCalendarByGroupWeekPresenter.
     */
    private CalendarByGroupWeekPresenter getCalendarByGroupWeekPresenter() {
      return injectCalendarByGroupWeekPresenter(
          CalendarByGroupWeekPresenter_Factory.newCalendarByGroupWeekPresenter());
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          BusinessChatComponent2.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    private CalendarByGroupWeekFragment injectCalendarByGroupWeekFragment(CalendarByGroupWeekFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      // The group week presenter is stored through the member injector named
      // injectCalendarByMonthPresenter.
      CalendarByGroupWeekFragment_MembersInjector.injectCalendarByMonthPresenter(instance, getCalendarByGroupWeekPresenter());
      // The fragment and its presenter each get preferences from a separate
      // preferencesProvider.get() call, so whether they hold one AppSettings object depends on
      // that provider.
      CalendarByGroupWeekFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    private CalendarByGroupWeekPresenter injectCalendarByGroupWeekPresenter(CalendarByGroupWeekPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      // Preferences are set after the fetcher. Both are in place before the presenter is handed to
      // the fragment.
      CalendarByGroupWeekPresenter_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    @Override
    public void inject(CalendarByGroupWeekFragment fragment) {
      injectCalendarByGroupWeekFragment(fragment);
    }
  }
}
