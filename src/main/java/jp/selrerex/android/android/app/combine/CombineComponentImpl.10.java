package jp.selrerex.android.android.app.combine;

import java.util.Collections;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.di.BusinessChatRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ContactMenuListModule;
import jp.selrerex.android.renew.addressbook.di.GroupsChatRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.IdentifyContactActivityModule;
import jp.selrerex.android.renew.addressbook.di.ImageCardRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ListAddressFragmentModule;
import jp.selrerex.android.renew.addressbook.di.ListAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.MyAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ScanBusinessCardActivityModule;
import jp.selrerex.android.renew.addressbook.di.ScanCardListActivityModule;
import jp.selrerex.android.renew.addressbook.di.ScheduleRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.UploadAvatarRepositoryFactory;
import jp.selrerex.android.renew.addressbook.usecase.AddressListUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AddressSearchUseCase;
import jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.domain.usecase.GetAvatarUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetListFilterSortAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GroupsChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.MyAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.usecase.SequenceUploadScanCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.SequenceUploadScanCardUseCaseFactory;
import jp.selrerex.android.renew.addressbook.usecase.SequenceUploadScanCardUseCaseMembersInjector;
import jp.selrerex.android.renew.addressbook.usecase.UploadScanCardImageUseCase;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardActivity;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardActivity_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardPresenter;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanCardListActivity;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanCardListActivity_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanCardListPresenter;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanCardListPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactActivity_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListPresenterMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListPresenter_Factory;
import jp.selrerex.android.renew.calendar.di.CalendarByGroupWeekFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByWeekGroupItemFragmentModule;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;

// Dagger component; its nested builders and subcomponents inject the address book, mail and calendar screens.
public final class CombineComponentImpl implements AppComponent {
  /**
   * The module fields are read every time a use case is built, not captured when a subcomponent is
   * made. Subcomponents therefore see whatever module is held at injection time.
   */
  private jp.selrerex.android.renew.addressbook.di.ScheduleAndCardRepositoryModule cardModule;

  private jp.selrerex.android.renew.addressbook.di.NetworkModule apiAddressModule;

  private jp.selrerex.android.renew.addressbook.di.RepositoryModule addressModule;

  /**
   * Each injection calls get() on these providers. Whether the values are shared across screens
   * depends on how each provider is built.
   */
  private Provider<jp.selrerex.android.renew.core.data.fetch.RequestManager> provideFetcherProvider;

  private Provider<jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;

  private Provider<jp.selrerex.android.renew.addressbook.domain.request.RequestManager> getFetcherAvatarProvider;

  private Provider<io.reactivex.disposables.CompositeDisposable> provideCompositeDisposableProvider;

  /**
   * This is a non-static inner class, so it reaches the outer modules and providers directly. It
   * injects IdentifyContactActivity with its fragment injector and an API presenter.
   */
  private final class IdentifyContactActivitySubcomponentImpl implements jp.selrerex.android.renew.addressbook.di.IdentifyContactActivityModule.IdentifyContactActivitySubcomponent {
    /**
     * The builder is taken but nothing is read from it. The subcomponent keeps no state and reads
     * the outer fields and providers each time it builds an object.
     */
    private IdentifyContactActivitySubcomponentImpl(IdentifyContactActivitySubcomponentBuilder builder) {

    }

    private IdentifyContactPresenter getIdentifyContactPresenter() {
      // A fresh presenter is made for each injection; nothing here caches it. Its fetcher is set
      // in injectIdentifyContactPresenter before the activity receives it.
      return injectIdentifyContactPresenter(IdentifyContactPresenterFactory.newIdentifyContactPresenter());
    }

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment(
        ) {
      // Only the first map has entries; the other three are empty, so this injector can resolve a
      // fragment only through the outer component's map. A new injector is built on every call, so
      // each injected activity gets its own instance.
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private IdentifyContactActivity injectIdentifyContactActivity(IdentifyContactActivity instance) {
      // Base-class members are set before the subclass presenter. This follows the class hierarchy
      // from the activity base upward to the concrete screen.
      BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      // The presenter arrives fully injected, because getIdentifyContactPresenter runs its members
      // injection before returning.
      IdentifyContactActivity_MembersInjector.injectIdentifyContactPresenter(instance, getIdentifyContactPresenter());
      return instance;
    }

    private IdentifyContactPresenter injectIdentifyContactPresenter(
        IdentifyContactPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(IdentifyContactActivity arg0) {
      injectIdentifyContactActivity(arg0);
    }
  }

  /**
   * seedInstance() must be called with a non-null activity before build(), or build() throws
   * IllegalStateException.
   */
  private final class IdentifyContactActivitySubcomponentBuilder extends IdentifyContactActivityModule.IdentifyContactActivitySubcomponent.Builder {
    private IdentifyContactActivity seedInstance;

    @Override
    public IdentifyContactActivityModule.IdentifyContactActivitySubcomponent build() {
      // This fails fast with the class name when seedInstance() was skipped, before any graph for
      // the screen is built.
      if (seedInstance == null) {
        throw new IllegalStateException(IdentifyContactActivity.class.getCanonicalName() + " must be set");
      }
      return new IdentifyContactActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(IdentifyContactActivity instance) {
      // A null instance is rejected here with an exception, so build() can only fail when this was
      // never called.
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }
  }

  /**
   * This injects ContactMenuListActivity the same way as the identify screen: fragment injector
   * first, then a presenter with its fetcher already set.
   */
  private final class ContactMenuListActivitySubcomponentImpl implements jp.selrerex.android.renew.addressbook.di.ContactMenuListModule.ContactMenuListSubcomponent {
    private ContactMenuListActivitySubcomponentImpl(ContactMenuListSubcomponentBuilder builder) {

    }

    private ContactMenuListPresenter getContactMenuListPresenter() {
      return injectContactMenuListPresenter(ContactMenuListPresenter_Factory.newContactMenuListPresenter());
    }

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment(
        ) {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private ContactMenuListActivity injectContactMenuListActivity(
        ContactMenuListActivity instance) {
      BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      ContactMenuListActivity_MembersInjector.injectContactMenuListPresenter(instance, getContactMenuListPresenter());
      return instance;
    }

    private ContactMenuListPresenter injectContactMenuListPresenter(
        ContactMenuListPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(ContactMenuListActivity arg0) {
      injectContactMenuListActivity(arg0);
    }
  }

  private final class ContactMenuListSubcomponentBuilder extends ContactMenuListModule.ContactMenuListSubcomponent.Builder {
    private ContactMenuListActivity seedInstance;

    @Override
    public ContactMenuListModule.ContactMenuListSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContactMenuListActivity.class.getCanonicalName() + " must be set");
      }
      return new ContactMenuListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactMenuListActivity instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }
  }

  /**
   * This injects ListAddressFragment with a presenter built from eight constructor arguments, plus
   * a fetcher and two chat use cases set afterwards.
   */
  private final class ListAddressFragmentSubcomponentImpl implements jp.selrerex.android.renew.addressbook.di.ListAddressFragmentModule.ListAddressSubcomponent {
    private ListAddressFragmentSubcomponentImpl(ListAddressFragmentSubcomponentBuilder builder) {

    }

    private MyAddressUseCase getMyAddressUseCase() {
      return new MyAddressUseCase(MyAddressRepositoryFactory.proxyProvideMyAddressRepository(addressModule));
    }

    private AddressListUseCase getListAddressUseCase() {
      // Three use cases each make their own call to proxyProvideListAddressRepository. Whether
      // they share one repository depends on that module method.
      return new AddressListUseCase(ListAddressRepositoryFactory.proxyProvideListAddressRepository(addressModule));
    }

    private AddressSearchUseCase getSearchAddressUseCase() {
      return new AddressSearchUseCase(ListAddressRepositoryFactory.proxyProvideListAddressRepository(addressModule));
    }

    private GetListFilterSortAddressUseCase getFilterSortAddressUseCase() {
      return new GetListFilterSortAddressUseCase(ListAddressRepositoryFactory.proxyProvideListAddressRepository(addressModule));
    }

    private GetAvatarUseCase getGetAvatarUseCase() {
      // Unlike its neighbours, this use case takes its repository from apiAddressModule rather
      // than addressModule.
      return new GetAvatarUseCase(UploadAvatarRepositoryFactory.proxyProvideUploadAvatarRepository(apiAddressModule));
    }

    private ScheduleUseCase getGetScheduleDataUseCase() {
      // The schedule and available-function use cases are both built on the schedule repository
      // from cardModule.
      return new ScheduleUseCase(ScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
    }

    private GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
      return new GetAvailableFunctionUseCase(ScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
    }

    private GroupsChatUseCase getGetGroupsChatUseCase() {
      return new GroupsChatUseCase(GroupsChatRepositoryFactory.proxyProvideGroupsChatRepository(addressModule));
    }

    private BusinessChatUseCase getGetBusinessChatDataUseCase() {
      return new BusinessChatUseCase(BusinessChatRepositoryFactory.proxyProvideBusinessChatRepository(addressModule));
    }

    private ListAddressPresenter getListAddressPresenter() {
      // The arguments are positional and must follow the parameter order of
      // newListAddressPresenter. The sixth value comes from getFetcherAvatarProvider, while the
      // use cases are built fresh on each call.
      return injectListAddressPresenter(ListAddressPresenterFactory.newListAddressPresenter(getListAddressUseCase(), getSearchAddressUseCase(), getFilterSortAddressUseCase(), getMyAddressUseCase(), getGetAvatarUseCase(), getFetcherAvatarProvider.get(), getGetScheduleDataUseCase(), getAvailableFunctionUseCase()));
    }

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment(
        ) {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private ListAddressFragment injectListAddressFragment(ListAddressFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      // This runs last, after the child fragment injector and the base-fragment field are set.
      ListAddressFragmentMembersInjector.injectMListAddressPresenter(instance, getListAddressPresenter());
      return instance;
    }

    /**
     * Field injection runs after the constructor, so the fetcher and the two chat use cases are
     * not yet set while the presenter is being constructed.
     */
    private ListAddressPresenter injectListAddressPresenter(ListAddressPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      BaseListPresenterMembersInjector.injectGetGroupsChatUseCase(instance, getGetGroupsChatUseCase());
      BaseListPresenterMembersInjector.injectGetBusinessChatDataUseCase(instance, getGetBusinessChatDataUseCase());
      return instance;
    }

    @Override
    public void inject(ListAddressFragment arg0) {
      injectListAddressFragment(arg0);
    }
  }

  private final class ListAddressFragmentSubcomponentBuilder extends ListAddressFragmentModule.ListAddressSubcomponent.Builder {
    private ListAddressFragment seedInstance;

    @Override
    public ListAddressFragmentModule.ListAddressSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ListAddressFragment.class.getCanonicalName() + " must be set");
      }
      return new ListAddressFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ListAddressFragment instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }
  }

  /**
   * This injects ScanBusinessCardActivity with a presenter wrapping the sequence upload use case.
   */
  private final class ScanBusinessCardActivitySubcomponentImpl implements jp.selrerex.android.renew.addressbook.di.ScanBusinessCardActivityModule.ScanBusinessCardActivitySubcomponent {
    private ScanBusinessCardActivitySubcomponentImpl(ScanBusinessCardActivitySubcomponentBuilder builder) {

    }

    /**
     * Each call makes a new upload use case over the image card repository from addressModule.
     */
    private UploadScanCardImageUseCase getScanCardAddressUseCase() {
      return new UploadScanCardImageUseCase(provideCompositeDisposableProvider.get(), ImageCardRepositoryFactory.proxyGetImageCardRepository(addressModule));
    }

    private SequenceUploadScanCardUseCase injectSequenceUploadScanCardUseCase(
        SequenceUploadScanCardUseCase instance) {
      // The upload use case is set only after construction. The sequence use case holds none until
      // this method returns, so it must not be used before then.
      SequenceUploadScanCardUseCaseMembersInjector.injectUploadListImage(instance, getScanCardAddressUseCase());
      return instance;
    }

    private SequenceUploadScanCardUseCase getSequenceUploadScanCardUseCase() {
      // The provider is read here and again for the upload use case inside
      // injectSequenceUploadScanCardUseCase. Whether both receive one instance depends on that
      // provider.
      return injectSequenceUploadScanCardUseCase(SequenceUploadScanCardUseCaseFactory.newSequenceUploadScanCardUseCase(provideCompositeDisposableProvider.get()));
    }

    private ScanBusinessCardPresenter getScanBusinessCardPresenter() {
      return injectScanBusinessCardPresenter(ScanBusinessCardPresenterFactory.newScanBusinessCardPresenter(getSequenceUploadScanCardUseCase()));
    }

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment(
        ) {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private ScanBusinessCardActivity injectScanBusinessCardActivity(
        ScanBusinessCardActivity instance) {
      BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      ScanBusinessCardActivity_MembersInjector.injectScanBusinessCardPresenter(instance, getScanBusinessCardPresenter());
      return instance;
    }

    private ScanBusinessCardPresenter injectScanBusinessCardPresenter(
        ScanBusinessCardPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(ScanBusinessCardActivity arg0) {
      injectScanBusinessCardActivity(arg0);
    }
  }

  private final class ScanBusinessCardActivitySubcomponentBuilder extends ScanBusinessCardActivityModule.ScanBusinessCardActivitySubcomponent.Builder {
    private ScanBusinessCardActivity seedInstance;

    @Override
    public ScanBusinessCardActivityModule.ScanBusinessCardActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ScanBusinessCardActivity.class.getCanonicalName() + " must be set");
      }
      return new ScanBusinessCardActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ScanBusinessCardActivity instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }
  }

  /**
   * This injects ScanCardListActivity. Its presenter uses the same sequence upload chain as the
   * business card scan screen.
   */
  private final class ScanCardListActivitySubcomponentImpl implements jp.selrerex.android.renew.addressbook.di.ScanCardListActivityModule.ScanCardListActivitySubcomponent {
    private ScanCardListActivitySubcomponentImpl(ScanCardListActivitySubcomponentBuilder builder) {

    }

    private UploadScanCardImageUseCase getScanCardAddressUseCase() {
      return new UploadScanCardImageUseCase(provideCompositeDisposableProvider.get(), ImageCardRepositoryFactory.proxyGetImageCardRepository(addressModule));
    }

    private SequenceUploadScanCardUseCase injectSequenceUploadScanCardUseCase(
        SequenceUploadScanCardUseCase instance) {
      SequenceUploadScanCardUseCaseMembersInjector.injectUploadListImage(instance, getScanCardAddressUseCase());
      return instance;
    }

    private SequenceUploadScanCardUseCase getSequenceUploadScanCardUseCase() {
      // This is the same upload chain as in ScanBusinessCardActivitySubcomponentImpl, but built
      // separately. A change to one does not reach the other.
      return injectSequenceUploadScanCardUseCase(SequenceUploadScanCardUseCaseFactory.newSequenceUploadScanCardUseCase(provideCompositeDisposableProvider.get()));
    }

    private ScanCardListPresenter getScanCardListPresenter() {
      return injectScanCardListPresenter(ScanCardListPresenterFactory.newScanCardListPresenter(getSequenceUploadScanCardUseCase()));
    }

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment(
        ) {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private ScanCardListActivity injectScanCardListActivity(ScanCardListActivity instance) {
      BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      ScanCardListActivity_MembersInjector.injectScanCardPresenter(instance, getScanCardListPresenter());
      return instance;
    }

    private ScanCardListPresenter injectScanCardListPresenter(ScanCardListPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(ScanCardListActivity arg0) {
      injectScanCardListActivity(arg0);
    }
  }

  private final class ScanCardListActivitySubcomponentBuilder extends ScanCardListActivityModule.ScanCardListActivitySubcomponent.Builder {
    private ScanCardListActivity seedInstance;

    @Override
    public ScanCardListActivityModule.ScanCardListActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ScanCardListActivity.class.getCanonicalName() + " must be set");
      }
      return new ScanCardListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ScanCardListActivity instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }
  }

  /**
   * This builder follows the same seed check as the others but returns
   * CalendarByWeekGroupItemFragmentInjector.
   */
  private final class CalendarByWeekGroupItemFragmentBuilder extends CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent.Builder {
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
    public void seedInstance(CalendarByWeekGroupItemFragment instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }
  }

  /**
   * The seed must be set before build(), as in the other builders. The result is a
   * CalendarByGroupWeekFragmentInjector.
   */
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
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }
  }

  /**
   * This builds the subcomponent for AddressTreeActivity once a non-null seed is set.
   */
  private final class AddressTreeActivitySubcomponentBuilder extends AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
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
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }
  }

  /**
   * This builds the subcomponent for AdvanceSearchFragment once a non-null seed is set.
   */
  private final class AdvanceSearchFragmentSubcomponentBuilder extends AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder {
    private AdvanceSearchFragment seedInstance;

    @Override
    public AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AdvanceSearchFragment.class.getCanonicalName() + " must be set");
      }
      return new AdvanceSearchFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AdvanceSearchFragment instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }
  }
}
