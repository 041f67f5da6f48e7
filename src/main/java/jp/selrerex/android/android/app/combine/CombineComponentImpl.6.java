package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;
import java.util.Collections;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.di.AdvanceSearchPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di.ExternalDomainCheckPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.SearchMailListPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di.MailCompositionPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;

/**
 * Root AppComponent. Every nested builder and subcomponent is an inner (non-static) class, so each
 * reaches the shared modules and providers below through CombineComponentImpl.this instead of
 * holding its own copies.
 */
public final class CombineComponentImpl implements AppComponent {
  /**
   * get() is called once per mail list or mail detail presenter injection. The composition, search
   * and external-domain presenters never request it.
   */
  private javax.inject.Provider<jp.selrerex.android.renew.mail.job.MailJobScheduler> bindBackgroundMailWorkerProvider;

  /**
   * Every mail use case, repository and mail fetcher in the subcomponents below is read from this
   * module when inject() runs, not when build() runs. It must therefore be assigned before the
   * first fragment is injected.
   */
  private jp.selrerex.android.renew.mail.di.MailRepositoryModule mailDataModule;

  /**
   * get() is called once per fragment injection. Whether fragments share one instance depends on
   * how this provider is scoped.
   */
  private javax.inject.Provider<jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;

  /**
   * get() is called once per presenter injection. Whether presenters share one fetcher depends on
   * how this provider is scoped.
   */
  private javax.inject.Provider<jp.selrerex.android.renew.core.fetch.RequestManager> provideFetcherProvider;

  /**
   * All builders here follow one rule. seedInstance() rejects null right away, and build() refuses
   * to run until a seed has been set. A builder is never half-filled when it reaches a
   * subcomponent.
   */
  private final class AddressTreeActivityBuilder extends jp.selrerex.android.renew.mail.di.AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
    private AddressTreeActivity seedInstance;

    @Override
    public jp.selrerex.android.renew.mail.di.AddressTreeActivityModule.AddressTreeActivitySubcomponent build() {
      // This check catches a builder whose seedInstance() was never called. A null argument never
      // gets this far, because seedInstance() already rejected it.
      if (seedInstance == null) {
        throw new IllegalStateException(AddressTreeActivity.class.getCanonicalName() + " must be set");
      }
      return new AddressTreeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AddressTreeActivity seedInstance) {
      // Fails at the call that passed null rather than later inside build(), so the stack trace
      // points at the caller.
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class ContactSettingSubcomponentBuilder extends jp.selrerex.android.renew.addressbook.di.ContactSettingFragmentModule.ContactSettingSubcomponent.Builder {
    private ContactSettingFragment seedInstance;

    @Override
    public jp.selrerex.android.renew.addressbook.di.ContactSettingFragmentModule.ContactSettingSubcomponent build() {
      // Same guard as the other builders: build() needs the fragment seed first.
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

  private final class ContactMenuListActivitySubcomponentBuilder extends jp.selrerex.android.renew.addressbook.di.ContactMenuListModule.ContactMenuListSubcomponent.Builder {
    private ContactMenuListActivity seedInstance;

    @Override
    public jp.selrerex.android.renew.addressbook.di.ContactMenuListModule.ContactMenuListSubcomponent build() {
      // Same guard as the other builders: build() needs the activity seed first.
      if (seedInstance == null) {
        throw new IllegalStateException(ContactMenuListActivity.class.getCanonicalName() + " must be set");
      }
      return new ContactMenuListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactMenuListActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class CalendarSettingSubcomponentBuilder extends jp.selrerex.android.renew.calendar.di.CalendarSettingFragmentModule.CalendarSettingSubcomponent.Builder {
    private CalendarSettingFragment seedInstance;

    @Override
    public jp.selrerex.android.renew.calendar.di.CalendarSettingFragmentModule.CalendarSettingSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarSettingFragment.class.getCanonicalName() + " must be set");
      }
      // Unlike its siblings, this builder returns CalendarSettingFragmentInjector. Whatever it
      // returns must still implement CalendarSettingSubcomponent, because that is the declared
      // return type.
      return new CalendarSettingFragmentInjector(this);
    }

    @Override
    public void seedInstance(CalendarSettingFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class CalendarActivitySubcomponentBuilder extends jp.selrerex.android.renew.calendar.di.CalendarActivityBindingModule.CalendarActivitySubcomponent.Builder {
    private CalendarActivity seedInstance;

    @Override
    public jp.selrerex.android.renew.calendar.di.CalendarActivityBindingModule.CalendarActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarActivity.class.getCanonicalName() + " must be set");
      }
      return new CalendarActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Keeps no state and ignores the builder it receives. Every dependency is created or fetched
   * when inject() runs, so two inject() calls never share a presenter.
   */
  private final class ExternalDomainCheckFragmentSubcomponentImpl implements jp.selrerex.android.renew.mail.di.MailExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent {
    private ExternalDomainCheckFragmentSubcomponentImpl(MailExternalDomainCheckFragmentModule_ExternalDomainCheckFragmentSubcomponent_Builder builder) {
    }

    /**
     * A new injector is built on every call. Child fragments of this fragment resolve only through
     * the root component's factory map.
     */
    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      // The three empty maps mean this subcomponent adds no bindings of its own for child
      // fragments.
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * The presenter is created with no constructor arguments, then given its fetcher before anyone
     * sees it.
     */
    private ExternalDomainCheckPresenter getExternalDomainCheckPresenter() {
      return injectExternalDomainCheckPresenter(jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di.ExternalDomainCheckPresenter_Factory.newExternalDomainCheckPresenter());
    }

    /**
     * Order matters here. The presenter is fully built, including its fetcher, before it is handed
     * to the fragment, so the fragment never holds a presenter without a fetcher.
     */
    private ExternalDomainCheckFragment injectExternalDomainCheckFragment(ExternalDomainCheckFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, this.getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment_MembersInjector.injectExternalMailCheckPresenter(instance, getExternalDomainCheckPresenter());
      return instance;
    }

    /**
     * The fetcher is set after the constructor returns. The presenter's constructor must not use
     * it.
     */
    private ExternalDomainCheckPresenter injectExternalDomainCheckPresenter(ExternalDomainCheckPresenter instance) {
      jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector.injectFetcher(instance, CombineComponentImpl.this.provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(ExternalDomainCheckFragment instance) {
      injectExternalDomainCheckFragment(instance);
    }
  }

  private final class MailExternalDomainCheckFragmentModule_ExternalDomainCheckFragmentSubcomponent_Builder extends jp.selrerex.android.renew.mail.di.MailExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent.Builder {
    private ExternalDomainCheckFragment seedInstance;

    @Override
    public jp.selrerex.android.renew.mail.di.MailExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ExternalDomainCheckFragment.class.getCanonicalName() + " must be set");
      }
      return new ExternalDomainCheckFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ExternalDomainCheckFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Same layout as the external-domain subcomponent: stateless, and a fresh presenter on every
   * inject() call.
   */
  private final class AdvanceSearchFragmentSubcomponentImpl implements jp.selrerex.android.renew.mail.di.MailAdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent {
    private AdvanceSearchFragmentSubcomponentImpl(MailAdvanceSearchFragmentModule_AdvanceSearchFragmentSubcomponent_Builder builder) {
    }

    private AdvanceSearchPresenter getAdvanceSearchPresenter() {
      return injectAdvanceSearchPresenter(jp.selrerex.android.renew.mail.presentation.ui.advance_search.di.AdvanceSearchPresenter_Factory.newAdvanceSearchPresenter());
    }

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Same order as the other fragments: child injector, then the base-class field, then a fully
     * injected presenter.
     */
    private AdvanceSearchFragment injectAdvanceSearchFragment(AdvanceSearchFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, this.getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment_MembersInjector.injectAdvanceSearchPresenter(instance, getAdvanceSearchPresenter());
      return instance;
    }

    private AdvanceSearchPresenter injectAdvanceSearchPresenter(AdvanceSearchPresenter instance) {
      jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector.injectFetcher(instance, CombineComponentImpl.this.provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(AdvanceSearchFragment instance) {
      injectAdvanceSearchFragment(instance);
    }
  }

  private final class MailAdvanceSearchFragmentModule_AdvanceSearchFragmentSubcomponent_Builder extends jp.selrerex.android.renew.mail.di.MailAdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder {
    private AdvanceSearchFragment seedInstance;

    @Override
    public jp.selrerex.android.renew.mail.di.MailAdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AdvanceSearchFragment.class.getCanonicalName() + " must be set");
      }
      return new AdvanceSearchFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AdvanceSearchFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Keeps no state. Every use case below is a new object on each call, so one inject() builds a
   * fresh graph for its presenter.
   */
  private final class SearchingMailSubcomponentImpl implements jp.selrerex.android.renew.mail.di.SearchingMailFragmentModule.SearchingMailFragmentSubcomponent {
    private SearchingMailSubcomponentImpl(SearchingMailSubcomponentBuilder builder) {
    }

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * ListMailRepository is requested from the module four times for one presenter: queue, load,
     * search and service action. Whether these four share one repository is up to
     * MailRepositoryModule.
     */
    private jp.selrerex.android.renew.mail.domain.usecase.GetMailByQueueUseCase getGetMailByQueueUseCase() {
      return new jp.selrerex.android.renew.mail.domain.usecase.GetMailByQueueUseCase(jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory.proxyProvideListMailRepository(CombineComponentImpl.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.MailBodyUseCase getGetMailContentUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.MailBodyUseCase(jp.selrerex.android.renew.mail.di.MailDetailRepositoryFactory.proxyProvideMailDetailRepository(CombineComponentImpl.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.MailLoadUseCase getListMailUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.MailLoadUseCase(jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory.proxyProvideListMailRepository(CombineComponentImpl.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.FolderListUseCase getMenuTreeUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.FolderListUseCase(jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(CombineComponentImpl.this.mailDataModule));
    }

    private SearchMailListPresenter getSearchMailListPresenter() {
      // Arguments are positional and must follow the factory's parameter order. The mail fetcher
      // is taken straight from the module, not through a provider.
      return injectSearchMailListPresenter(jp.selrerex.android.renew.mail.presentation.ui.list.di.SearchMailListPresenterFactory.newSearchMailListPresenter(getListMailUseCase(),
          getGetMailByQueueUseCase(), getMenuTreeUseCase(), getSearchMailUseCase(),
          getGetMailContentUseCase(),
          jp.selrerex.android.renew.mail.di.MailFetcherFactory.proxyProvideMailFetcher(CombineComponentImpl.this.mailDataModule),
          getServiceActionUseCase()));
    }

    private jp.selrerex.android.renew.mail.usecase.SearchMailsUseCase getSearchMailUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.SearchMailsUseCase(jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory.proxyProvideListMailRepository(CombineComponentImpl.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase getServiceActionUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase(jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory.proxyProvideListMailRepository(CombineComponentImpl.this.mailDataModule));
    }

    /**
     * This use case goes to the presenter as a member field, not a constructor argument. Its
     * repository comes from UpdateServiceSettingRepositoryFactory, not the list repository.
     */
    private jp.selrerex.android.renew.mail.usecase.ReadReceiptSettingUseCase getUpdateServiceSettingUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.ReadReceiptSettingUseCase(jp.selrerex.android.renew.mail.di.UpdateServiceSettingRepositoryFactory.proxyUpdateServiceSettingRepository(CombineComponentImpl.this.mailDataModule));
    }

    /**
     * All three fields are set only after the constructor has run. The presenter's constructor
     * must not touch the fetcher, the background worker or the read-receipt use case.
     */
    private SearchMailListPresenter injectSearchMailListPresenter(SearchMailListPresenter instance) {
      jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector.injectFetcher(instance, CombineComponentImpl.this.provideFetcherProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenterMembersInjector.injectBackgroundMailWorker(instance, CombineComponentImpl.this.bindBackgroundMailWorkerProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenterMembersInjector.injectUpdateServiceSettingUseCase(instance, getUpdateServiceSettingUseCase());
      return instance;
    }

    private SearchingMailFragment injectSearchingMailFragment(SearchingMailFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, this.getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      // The presenter passed in is already fully injected, because getSearchMailListPresenter()
      // runs injectSearchMailListPresenter() first.
      jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragmentInjectorFactory.injectMailListPresenter(instance, getSearchMailListPresenter());
      return instance;
    }

    @Override
    public void inject(SearchingMailFragment instance) {
      injectSearchingMailFragment(instance);
    }
  }

  private final class SearchingMailSubcomponentBuilder extends jp.selrerex.android.renew.mail.di.SearchingMailFragmentModule.SearchingMailFragmentSubcomponent.Builder {
    private SearchingMailFragment seedInstance;

    @Override
    public jp.selrerex.android.renew.mail.di.SearchingMailFragmentModule.SearchingMailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SearchingMailFragment.class.getCanonicalName() + " must be set");
      }
      return new SearchingMailSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SearchingMailFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Keeps no state. Its use cases are rebuilt on each inject() call and are not shared with the
   * search subcomponent, even where they have the same type.
   */
  private final class MailDetailRenewSubcomponentImpl implements jp.selrerex.android.renew.mail.di.MailDetailFragmentModule.MailDetailFragmentSubcomponent {
    private MailDetailRenewSubcomponentImpl(MailDetailRenewSubcomponentBuilder builder) {
    }

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private jp.selrerex.android.renew.mail.usecase.MailBodyUseCase getGetMailContentUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.MailBodyUseCase(jp.selrerex.android.renew.mail.di.MailDetailRepositoryFactory.proxyProvideMailDetailRepository(CombineComponentImpl.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.MailLoadUseCase getListMailUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.MailLoadUseCase(jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory.proxyProvideListMailRepository(CombineComponentImpl.this.mailDataModule));
    }

    private MailDetailRenewPresenter getMailDetailRenewPresenter() {
      // Seven positional arguments. Their order must match the presenter factory's parameter list,
      // which differs from the search presenter's order.
      return injectMailDetailRenewPresenter(jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenter_Factory.newMailDetailRenewPresenter(getListMailUseCase(),
          getGetMailContentUseCase(), getSearchMailUseCase(), getMenuTreeUseCase(), getWebLinkActionUseCase(),
          getRespondMeetingUseCase(),
          jp.selrerex.android.renew.mail.di.MailFetcherFactory.proxyProvideMailFetcher(CombineComponentImpl.this.mailDataModule)));
    }

    private jp.selrerex.android.renew.mail.usecase.FolderListUseCase getMenuTreeUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.FolderListUseCase(jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(CombineComponentImpl.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.RespondMeetingMailUseCase getRespondMeetingUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.RespondMeetingMailUseCase(jp.selrerex.android.renew.mail.di.MeetingMailRepositoryFactory.proxyMeetingMailRepository(CombineComponentImpl.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.SearchMailsUseCase getSearchMailUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.SearchMailsUseCase(jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory.proxyProvideListMailRepository(CombineComponentImpl.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.ReadReceiptSettingUseCase getUpdateServiceSettingUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.ReadReceiptSettingUseCase(jp.selrerex.android.renew.mail.di.UpdateServiceSettingRepositoryFactory.proxyUpdateServiceSettingRepository(CombineComponentImpl.this.mailDataModule));
    }

    private jp.selrerex.android.renew.core.usecase.WebLinkUseCase getWebLinkActionUseCase() {
      // Mail detail depends on the calendar module here, and on the composite disposable provider,
      // whose get() runs once per presenter.
      return new jp.selrerex.android.renew.core.usecase.WebLinkUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(),
          jp.selrerex.android.renew.calendar.di.CalendarActionLinkRepositoryFactory.proxyProvideCalendarActionLinkRepository(CombineComponentImpl.this.calendarModule));
    }

    private MailDetailRenewFragment injectMailDetailRenewFragment(MailDetailRenewFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, this.getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment_MembersInjector.injectMailDetailRenewPresenter(instance, getMailDetailRenewPresenter());
      return instance;
    }

    /**
     * Same after-construction injection as the search presenter. The fetcher, background worker
     * and read-receipt use case are not available inside the constructor.
     */
    private MailDetailRenewPresenter injectMailDetailRenewPresenter(MailDetailRenewPresenter instance) {
      jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector.injectFetcher(instance, CombineComponentImpl.this.provideFetcherProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenterMembersInjector.injectBackgroundMailWorker(instance, CombineComponentImpl.this.bindBackgroundMailWorkerProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenterMembersInjector.injectUpdateServiceSettingUseCase(instance, getUpdateServiceSettingUseCase());
      return instance;
    }

    @Override
    public void inject(MailDetailRenewFragment instance) {
      injectMailDetailRenewFragment(instance);
    }
  }

  private final class MailDetailRenewSubcomponentBuilder extends jp.selrerex.android.renew.mail.di.MailDetailFragmentModule.MailDetailFragmentSubcomponent.Builder {
    private MailDetailRenewFragment seedInstance;

    @Override
    public jp.selrerex.android.renew.mail.di.MailDetailFragmentModule.MailDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MailDetailRenewFragment.class.getCanonicalName() + " must be set");
      }
      return new MailDetailRenewSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MailDetailRenewFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Keeps no state. It is the only subcomponent shown that also reads the API module, through
   * getAvailableFunctionUseCase().
   */
  private final class MailCompositionSubcomponentImpl implements jp.selrerex.android.renew.mail.di.MailCompositionFragmentModule.MailCompositionFragmentSubcomponent {
    private MailCompositionSubcomponentImpl(MailCompositionSubcomponentBuilder builder) {
    }

    private jp.selrerex.android.renew.core.mailbox.ServiceFunctionUseCase getAvailableFunctionUseCase() {
      // This is the core MenuTreeRepositoryFactory with apiModule, not the mail one with
      // mailDataModule used by getMenuTreeUseCase(). The full package names keep the two
      // same-named factories apart.
      return new jp.selrerex.android.renew.core.mailbox.ServiceFunctionUseCase(jp.selrerex.android.renew.core.di.modules.MenuTreeRepositoryFactory.proxyProvideMenuTreeDataRepository(CombineComponentImpl.this.apiModule));
    }

    private jp.selrerex.android.renew.mail.usecase.MailSettingUseCase getConfigSettingUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.MailSettingUseCase(jp.selrerex.android.renew.mail.di.ConfigSettingRepositoryFactory.proxyConfigSettingRepository(CombineComponentImpl.this.mailDataModule));
    }

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private MailCompositionPresenter getMailCompositionPresenter() {
      // Positional arguments: send, available-function, save, config, menu tree, then the mail
      // fetcher from the module.
      return injectMailCompositionPresenter(jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di.MailCompositionPresenter_Factory.newMailCompositionPresenter(getSendMailUseCase(),
          getAvailableFunctionUseCase(), getSaveMailUseCase(), getConfigSettingUseCase(),
          getMenuTreeUseCase(),
          jp.selrerex.android.renew.mail.di.MailFetcherFactory.proxyProvideMailFetcher(CombineComponentImpl.this.mailDataModule)));
    }

    private jp.selrerex.android.renew.mail.usecase.FolderListUseCase getMenuTreeUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.FolderListUseCase(jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(CombineComponentImpl.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.SaveMailUseCase getSaveMailUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.SaveMailUseCase(jp.selrerex.android.renew.mail.di.SaveMailRepositoryFactory.proxySaveMailRepository(CombineComponentImpl.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.SendMailUseCase getSendMailUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.SendMailUseCase(jp.selrerex.android.renew.mail.di.MailCompositionRepositoryFactory.proxyProvideMailCompositionRepository(CombineComponentImpl.this.mailDataModule));
    }

    private MailCompositionFragment injectMailCompositionFragment(MailCompositionFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, this.getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment_MembersInjector.injectCompositionPresenter(instance, getMailCompositionPresenter());
      return instance;
    }

    /**
     * Unlike the list and detail presenters, this one gets only the fetcher, with no background
     * worker and no read-receipt use case.
     */
    private MailCompositionPresenter injectMailCompositionPresenter(MailCompositionPresenter instance) {
      jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector.injectFetcher(instance, CombineComponentImpl.this.provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(MailCompositionFragment instance) {
      // Each call builds a new presenter and a new child injector, so a recreated fragment starts
      // with a fresh presenter.
      injectMailCompositionFragment(instance);
    }
  }
}
