package jp.selrerex.android.android.app.combine;

import androidx.fragment.app.Fragment;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Preconditions;
import java.util.Collections;
import javax.inject.Provider;
import jp.selrerex.android.renew.addressbook.di.AddressListRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.BusinessChatRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ContactSettingFragmentModule.ContactSettingSubcomponent;
import jp.selrerex.android.renew.addressbook.di.DetailAddressFragmentModule.DetailAddressSubcomponent;
import jp.selrerex.android.renew.addressbook.di.EditContactActivityModule.EditContactActivitySubcomponent;
import jp.selrerex.android.renew.addressbook.di.GroupsChatRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ImageCardRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.LinkServiceFragmentModule.LinkServiceSubcomponent;
import jp.selrerex.android.renew.addressbook.di.ListCardFragmentModule.ListCardSubcomponent;
import jp.selrerex.android.renew.addressbook.di.RepositoryModule;
import jp.selrerex.android.renew.addressbook.di.ScheduleAndCardRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.ScheduleRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.UploadAvatarRepositoryFactory;
import jp.selrerex.android.renew.addressbook.usecase.AvatarUseCase;
import jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.CardListUseCase;
import jp.selrerex.android.renew.addressbook.usecase.CardSearchUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.domain.usecase.GetGroupsChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetListFilterSortCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ImageCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailPresenterMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListPresenterMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment_MembersInjector;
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
import jp.selrerex.android.renew.calendar.di.CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent;
import jp.selrerex.android.renew.calendar.di.CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent;
import jp.selrerex.android.renew.calendar.di.CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent;
import jp.selrerex.android.renew.calendar.di.CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.di.modules.GoogleMapRepositoryFactory;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.usecase.LocationUseCase;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule.AddressTreeActivitySubcomponent;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;

// Builders and injectors for the screens this component serves, together with the helpers
// that inject their fields and presenters.
public final class CombineComponentImpl implements jp.selrerex.android.android.app.combine.AppComponent {
  /**
   * Supplies the group chat, business chat and image card repositories to the nested
   * subcomponents. It must be set before any of them injects.
   */
  private RepositoryModule addressModule;

  /**
   * Supplies the schedule and address list repositories to the nested subcomponents. It must be
   * set before any of them injects.
   */
  private ScheduleAndCardRepositoryModule cardModule;

  /**
   * get() is called once per fragment injection. Whether every fragment receives the same object
   * depends on how this provider is bound.
   */
  private Provider<DumpToIgnoreCompiledError>
      provideDumpToIgnoreCompiledErrorProvider;

  /**
   * Every presenter below takes its fetcher from here through field injection.
   */
  private Provider<RequestManager> provideFetcherProvider;

  /**
   * Builders below all follow one rule: seedInstance(non-null) must be called, then build().
   */
  private final class AdvanceSearchFragmentBuilder
      extends AdvanceSearchFragmentSubcomponent.Builder {
    private AdvanceSearchFragment seedInstance;

    /**
     * seedInstance must be called before build(). The seed is only checked here and is not passed
     * on, because the subcomponent constructor ignores the builder.
     */
    @Override
    public AdvanceSearchFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            AdvanceSearchFragment.class.getCanonicalName()
                + " must be set");
      }
      return new AdvanceSearchFragmentSubcomponentImpl(this);
    }

    /**
     * Null is rejected at once with a NullPointerException from checkNotNull. build() therefore
     * fails only when seedInstance was never called.
     */
    @Override
    public void seedInstance(AdvanceSearchFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Requires an AddressTreeActivity seed before build().
   */
  private final class AddressTreeActivitySubcomponentBuilder
      extends AddressTreeActivitySubcomponent.Builder {
    private AddressTreeActivity seedInstance;

    @Override
    public AddressTreeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            AddressTreeActivity.class.getCanonicalName()
                + " must be set");
      }
      return new AddressTreeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AddressTreeActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Requires an EditContactActivity seed. build() returns EditContactActivityInjector.
   */
  private final class EditContactActivitySubcomponentBuilder
      extends EditContactActivitySubcomponent.Builder {
    private EditContactActivity seedInstance;

    @Override
    public EditContactActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EditContactActivity.class.getCanonicalName() + " must be set");
      }
      return new EditContactActivityInjector(this);
    }

    @Override
    public void seedInstance(EditContactActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Requires a CalendarByGroupWeekFragment seed before build().
   */
  private final class CalendarByGroupWeekFragmentSubcomponentBuilder
      extends CalendarByGroupWeekFragmentSubcomponent.Builder {
    private CalendarByGroupWeekFragment seedInstance;

    @Override
    public CalendarByGroupWeekFragmentSubcomponent build() {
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

  /**
   * Requires a CalendarByWeekGroupItemFragment seed before build().
   */
  private final class CalendarByWeekGroupItemFragmentBuilder
      extends CalendarByWeekGroupItemFragmentSubcomponent.Builder {
    private CalendarByWeekGroupItemFragment seedInstance;

    @Override
    public CalendarByWeekGroupItemFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByWeekGroupItemFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByWeekGroupItemFragmentInjector(this);
    }

    @Override
    public void seedInstance(CalendarByWeekGroupItemFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Requires a CalendarByAgendaFragment seed. build() returns CalendarByAgendaSubcomponent.
   */
  private final class CalendarByAgendaSubcomponentBuilder
      extends CalendarByAgendaFragmentSubcomponent.Builder {
    private CalendarByAgendaFragment seedInstance;

    @Override
    public CalendarByAgendaFragmentSubcomponent build() {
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

  /**
   * Requires a CalendarItemDetailFragment seed before build().
   */
  private final class CalendarItemDetailBuilder
      extends CalendarItemDetailSubcomponent.Builder {
    private CalendarItemDetailFragment seedInstance;

    @Override
    public CalendarItemDetailSubcomponent build() {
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

  /**
   * Keeps no state. The builder and its seed are dropped, and every inject call rebuilds the
   * presenter together with its five use cases.
   */
  private final class ListCardFragmentSubcomponentImpl
      implements ListCardSubcomponent {
    private ListCardFragmentSubcomponentImpl(ListCardFragmentSubcomponentBuilder builder) {}

    private ListCardFragment injectListCardFragment(ListCardFragment instance) {
      // Order of field injection: child fragment injector, then the shared
      // DumpToIgnoreCompiledError, then the presenter. The presenter is fully built before it is
      // stored on the fragment, so the fragment never holds one that lacks its fetcher. Each call
      // builds a new presenter, so injecting the same fragment twice hands it a different one.
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      ListCardFragment_MembersInjector.injectMListCardPresenter(
          instance, getListCardPresenter());
      return instance;
    }

    /**
     * Sets the fields the constructor does not take: the fetcher and the two chat use cases.
     */
    private ListCardPresenter injectListCardPresenter(
        ListCardPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(
          instance, CombineComponentImpl.this.provideFetcherProvider.get());
      BaseListPresenterMembersInjector.injectGetGroupsChatUseCase(
          instance, getGetGroupsChatUseCase());
      BaseListPresenterMembersInjector.injectGetBusinessChatDataUseCase(
          instance, getGetBusinessChatDataUseCase());
      return instance;
    }

    private ListCardPresenter getListCardPresenter() {
      // Constructor injection first, then field injection. The fetcher and the two chat use cases
      // are set only after the constructor returns, so the presenter's constructor cannot use
      // them.
      return injectListCardPresenter(
          ListCardPresenter_Factory.newListCardPresenter(
              getListCardUseCase(),
              getSearchCardUseCase(),
              getFilterSortCardUseCase(),
              getGetScheduleDataUseCase(),
              getAvailableFunctionUseCase()));
    }

    /**
     * A new use case per call. This one and ScheduleUseCase each make their own request to
     * cardModule for the schedule repository.
     */
    private GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
      return new GetAvailableFunctionUseCase(
          ScheduleRepositoryFactory
              .proxyProvidScheduleRepository(cardModule));
    }

    /**
     * Group chat data comes from addressModule, not cardModule.
     */
    private GetGroupsChatUseCase getGetGroupsChatUseCase() {
      return new GetGroupsChatUseCase(
          GroupsChatRepositoryFactory
              .proxyProvideGroupsChatRepository(addressModule));
    }

    /**
     * Business chat data comes from addressModule, not cardModule.
     */
    private BusinessChatUseCase getGetBusinessChatDataUseCase() {
      return new BusinessChatUseCase(
          BusinessChatRepositoryFactory
              .proxyProvideBusinessChatRepository(addressModule));
    }

    /**
     * The list, search and filter/sort use cases each make a separate request to cardModule for
     * the address list repository.
     */
    private GetListFilterSortCardUseCase getFilterSortCardUseCase() {
      return new GetListFilterSortCardUseCase(
          AddressListRepositoryFactory
              .proxyProvideListAddressRepository(cardModule));
    }

    private ScheduleUseCase getGetScheduleDataUseCase() {
      return new ScheduleUseCase(
          ScheduleRepositoryFactory
              .proxyProvidScheduleRepository(cardModule));
    }

    private CardSearchUseCase getSearchCardUseCase() {
      return new CardSearchUseCase(
          AddressListRepositoryFactory
              .proxyProvideListAddressRepository(cardModule));
    }

    private CardListUseCase getListCardUseCase() {
      return new CardListUseCase(
          AddressListRepositoryFactory
              .proxyProvideListAddressRepository(cardModule));
    }

    /**
     * Built anew on every injection. Only the component-wide class map passed first supplies
     * factories. The other three maps are empty, so a child fragment can be injected only if its
     * class is registered in that first map.
     */
    private DispatchingAndroidInjector<Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Entry point from the Android injector. The injected instance is returned internally but not
     * to the caller.
     */
    @Override
    public void inject(ListCardFragment fragment) {
      injectListCardFragment(fragment);
    }
  }

  /**
   * Requires a ListCardFragment seed, which is checked and then dropped.
   */
  private final class ListCardFragmentSubcomponentBuilder
      extends ListCardSubcomponent.Builder {
    private ListCardFragment seedInstance;

    @Override
    public ListCardSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ListCardFragment.class.getCanonicalName() + " must be set");
      }
      return new ListCardFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ListCardFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same shape as the list card subcomponent, but its presenter has a no-argument constructor and
   * receives everything through fields.
   */
  private final class ContactSettingSubcomponentImpl
      implements ContactSettingSubcomponent {
    private ContactSettingSubcomponentImpl(ContactSettingSubcomponentBuilder builder) {}

    private ContactSettingFragment injectContactSettingFragment(
        ContactSettingFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      ContactSettingFragmentMembersInjector.injectContactSettingPresenter(
          instance, getContactSettingPresenter());
      return instance;
    }

    private ContactSettingPresenter injectContactSettingPresenter(
        ContactSettingPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(
          instance, CombineComponentImpl.this.provideFetcherProvider.get());
      // preferencesProvider belongs to the enclosing component. It is read on each injection, once
      // per new presenter.
      ContactSettingPresenterMembersInjector.injectPreferences(
          instance, CombineComponentImpl.this.preferencesProvider.get());
      return instance;
    }

    /**
     * Constructor first, then the fetcher and preferences. Neither is available inside the
     * constructor.
     */
    private ContactSettingPresenter getContactSettingPresenter() {
      return injectContactSettingPresenter(
          ContactSettingPresenterFactory.newContactSettingPresenter());
    }

    private DispatchingAndroidInjector<Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    @Override
    public void inject(ContactSettingFragment fragment) {
      injectContactSettingFragment(fragment);
    }
  }

  /**
   * Requires a ContactSettingFragment seed, which is checked and then dropped.
   */
  private final class ContactSettingSubcomponentBuilder
      extends ContactSettingSubcomponent.Builder {
    private ContactSettingFragment seedInstance;

    @Override
    public ContactSettingSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ContactSettingFragment.class.getCanonicalName() + " must be set");
      }
      return new ContactSettingSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactSettingFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * The presenter here draws on four modules: cardModule, addressModule, apiModule and
   * apiAddressModule.
   */
  private final class DetailAddressSubcomponentImpl
      implements DetailAddressSubcomponent {
    private DetailAddressSubcomponentImpl(DetailAddressSubcomponentBuilder builder) {}

    /**
     * Same order as the other fragments. The presenter is complete before it is stored.
     */
    private DetailAddressFragment injectDetailAddressFragment(
        DetailAddressFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      DetailAddressFragmentMembersInjector.injectMDetailAddressPresenter(
          instance, getDetailAddressPresenter());
      return instance;
    }

    private DetailAddressPresenter injectDetailAddressPresenter(
        DetailAddressPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(
          instance, CombineComponentImpl.this.provideFetcherProvider.get());
      BaseDetailPresenterMembersInjector.injectGetBusinessChatDataUseCase(
          instance, getGetBusinessChatDataUseCase());
      return instance;
    }

    /**
     * Five use cases are built fresh per injection. The business chat use case is not among them
     * and is set afterwards as a field.
     */
    private DetailAddressPresenter getDetailAddressPresenter() {
      return injectDetailAddressPresenter(
          DetailAddressPresenterFactory.newDetailAddressPresenter(
              getGeoCodeUseCase(),
              getGetScheduleDataUseCase(),
              getGetAvatarUseCase(),
              getAvailableFunctionUseCase(),
              getGetImageCardUseCase()));
    }

    private GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
      return new GetAvailableFunctionUseCase(
          ScheduleRepositoryFactory
              .proxyProvidScheduleRepository(cardModule));
    }

    private ScheduleUseCase getGetScheduleDataUseCase() {
      return new ScheduleUseCase(
          ScheduleRepositoryFactory
              .proxyProvidScheduleRepository(cardModule));
    }

    /**
     * Backed by the map repository from the enclosing component's apiModule.
     */
    private LocationUseCase getGeoCodeUseCase() {
      return new LocationUseCase(
          GoogleMapRepositoryFactory
              .proxyProvideGoogleMapDataRepository(CombineComponentImpl.this.apiModule));
    }

    private BusinessChatUseCase getGetBusinessChatDataUseCase() {
      return new BusinessChatUseCase(
          BusinessChatRepositoryFactory
              .proxyProvideBusinessChatRepository(addressModule));
    }

    /**
     * Takes the enclosing component's CompositeDisposable as well as the image card repository
     * from addressModule.
     */
    private ImageCardUseCase getGetImageCardUseCase() {
      return new ImageCardUseCase(
          CombineComponentImpl.this.provideCompositeDisposableProvider.get(),
          ImageCardRepositoryFactory
              .proxyGetImageCardRepository(addressModule));
    }

    /**
     * The avatar repository comes from apiAddressModule, unlike the other address book
     * repositories, which come from addressModule.
     */
    private AvatarUseCase getGetAvatarUseCase() {
      return new AvatarUseCase(
          UploadAvatarRepositoryFactory
              .proxyProvideUploadAvatarRepository(CombineComponentImpl.this.apiAddressModule));
    }

    private DispatchingAndroidInjector<Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    @Override
    public void inject(DetailAddressFragment fragment) {
      injectDetailAddressFragment(fragment);
    }
  }

  /**
   * Requires a DetailAddressFragment seed, which is checked and then dropped.
   */
  private final class DetailAddressSubcomponentBuilder
      extends DetailAddressSubcomponent.Builder {
    private DetailAddressFragment seedInstance;

    @Override
    public DetailAddressSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            DetailAddressFragment.class.getCanonicalName() + " must be set");
      }
      return new DetailAddressSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DetailAddressFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Its presenter needs only two schedule-backed use cases and the fetcher.
   */
  private final class LinkServiceSubcomponentImpl
      implements LinkServiceSubcomponent {
    private LinkServiceSubcomponentImpl(LinkServiceSubcomponentBuilder builder) {}

    private LinkServiceFragment injectLinkServiceFragment(
        LinkServiceFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      LinkServiceFragment_MembersInjector.injectMLinkServicePresenter(
          instance, getLinkServicePresenter());
      return instance;
    }

    /**
     * Only the fetcher is set by field. The use cases arrive through the constructor.
     */
    private LinkServicePresenter injectLinkServicePresenter(
        LinkServicePresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(
          instance, CombineComponentImpl.this.provideFetcherProvider.get());
      return instance;
    }

    private LinkServicePresenter getLinkServicePresenter() {
      return injectLinkServicePresenter(
          LinkServicePresenter_Factory.newLinkServicePresenter(
              getGetScheduleDataUseCase(), getAvailableFunctionUseCase()));
    }

    private ScheduleUseCase getGetScheduleDataUseCase() {
      return new ScheduleUseCase(
          ScheduleRepositoryFactory
              .proxyProvidScheduleRepository(cardModule));
    }

    private GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
      return new GetAvailableFunctionUseCase(
          ScheduleRepositoryFactory
              .proxyProvidScheduleRepository(cardModule));
    }

    private DispatchingAndroidInjector<Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    @Override
    public void inject(LinkServiceFragment fragment) {
      injectLinkServiceFragment(fragment);
    }
  }

  /**
   * Requires a LinkServiceFragment seed, which is checked and then dropped.
   */
  private final class LinkServiceSubcomponentBuilder
      extends LinkServiceSubcomponent.Builder {
    private LinkServiceFragment seedInstance;

    @Override
    public LinkServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            LinkServiceFragment.class.getCanonicalName() + " must be set");
      }
      return new LinkServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LinkServiceFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

}
