package jp.selrerex.android.ui.businesschat;

import java.util.Collections;
import javax.inject.Provider;
import jp.selrerex.android.renew.addressbook.di.ContactMenuListModule;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity;
import jp.selrerex.android.renew.calendar.di.CalendarActivityBindingModule;
import jp.selrerex.android.renew.calendar.di.CalendarSettingFragmentModule;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.di.modules.MenuTreeDataRepositoryFactory;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.usecase.WebLinkUseCase;
import jp.selrerex.android.renew.core.mailbox.ServiceFunctionUseCase;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule;
import jp.selrerex.android.renew.mail.di.ConfigSettingRepositoryFactory;
import jp.selrerex.android.renew.mail.di.ExternalDomainCheckFragmentModule;
import jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MailCompositionFragmentModule;
import jp.selrerex.android.renew.mail.di.MailCompositionRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MailDetailFragmentModule;
import jp.selrerex.android.renew.mail.di.MailDetailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MailFetcherFactory;
import jp.selrerex.android.renew.mail.di.MeetingMailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory;
import jp.selrerex.android.renew.mail.di.SaveMailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.SearchingMailFragmentModule;
import jp.selrerex.android.renew.mail.di.UpdateServiceSettingRepositoryFactory;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailBodyUseCase;
import jp.selrerex.android.renew.mail.usecase.MailListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailLoadUseCase;
import jp.selrerex.android.renew.mail.usecase.MailSettingUseCase;
import jp.selrerex.android.renew.mail.usecase.ReadReceiptSettingUseCase;
import jp.selrerex.android.renew.mail.usecase.RespondMeetingMailUseCase;
import jp.selrerex.android.renew.mail.usecase.SaveMailUseCase;
import jp.selrerex.android.renew.mail.usecase.SearchMailsUseCase;
import jp.selrerex.android.renew.mail.usecase.SendMailUseCase;
import jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragmentMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.di.AdvanceSearchPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.di.AdvanceSearchPresenterFactory;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di.ExternalDomainCheckPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di.ExternalDomainCheckPresenter_Factory;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragmentInjector;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenterMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.SearchMailListPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.SearchMailListPresenterFactory;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment_MembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di.MailCompositionPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di.MailCompositionPresenter_Factory;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment_MembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenterFactory;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenterMembersInjector;
import jp.selrerex.android.renew.mail.job.MailJobScheduler;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.msteam.di.ChannelListFragmentModule;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListFragment;

/**
 * Root component for the business chat screens. Each screen has a builder that takes the screen
 * instance and a subcomponent that fills its fields. All subcomponents draw on the modules and
 * providers held here.
 */
public final class DaggerBusinessChatComponent implements BusinessChatComponent {
  /**
   * Every mail repository below comes from passing this module to a static factory method. It must
   * therefore be assigned before any subcomponent injects.
   */
  private jp.selrerex.android.renew.mail.di.MailRepositoryModule mailDataModule;

  /**
   * Only the mail detail screen reads this, for the calendar action link repository behind its web
   * link use case.
   */
  private jp.selrerex.android.renew.calendar.di.CalendarRepositoryModule calendarModule;

  /**
   * get() is called once per fragment injection, and the result goes into the field every fragment
   * inherits from the shared base.
   */
  private Provider<DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;

  /**
   * Every presenter receives its fetcher from here after construction. get() runs once per
   * presenter built.
   */
  private Provider<RequestManager> provideFetcherProvider;

  /**
   * Only the search list and mail detail presenters receive this worker.
   */
  private Provider<MailJobScheduler> bindBackgroundMailWorkerProvider;

  /**
   * Injects ExternalDomainCheckFragment. The builder is accepted but never read: the seeded
   * fragment only gates build(), and inject fills whatever fragment is passed to it.
   */
  private final class ExternalDomainCheckInjector implements ExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent {
    private ExternalDomainCheckInjector(ExternalDomainCheckFragmentBuilder builder) {
    }

    /**
     * A new dispatcher is built on every call. Only the first map carries entries and the other
     * three are empty, so a child fragment can be injected only if its class is a key in the first
     * map.
     */
    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * The presenter is created with no arguments and field-injected before it is returned. The
     * fragment therefore never holds a presenter without its fetcher.
     */
    private ExternalDomainCheckPresenter getExternalDomainCheckPresenter() {
      return injectExternalDomainCheckPresenter(ExternalDomainCheckPresenter_Factory.newExternalDomainCheckPresenter());
    }

    /**
     * Members are filled supertype first: child injector, then the base fragment field, then this
     * fragment's presenter. This matches Dagger's member injection order, so base setup can rely
     * on it.
     */
    private ExternalDomainCheckFragment injectExternalDomainCheckFragment(ExternalDomainCheckFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment_MembersInjector.injectExternalMailCheckPresenter(instance, getExternalDomainCheckPresenter());
      return instance;
    }

    private ExternalDomainCheckPresenter injectExternalDomainCheckPresenter(ExternalDomainCheckPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(ExternalDomainCheckFragment fragment) {
      injectExternalDomainCheckFragment(fragment);
    }
  }

  /**
   * seedInstance must be called with a non-null fragment before build(). A null argument fails at
   * once in seedInstance. A missing call fails in build().
   */
  private final class ExternalDomainCheckFragmentBuilder extends ExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent.Builder {
    private ExternalDomainCheckFragment seedInstance;

    @Override
    public ExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent build() {
      // The message names the class, e.g.
      // "jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment
      // must be set".
      if (seedInstance == null) {
        throw new IllegalStateException(ExternalDomainCheckFragment.class.getCanonicalName() + " must be set");
      }
      return new ExternalDomainCheckInjector(this);
    }

    @Override
    public void seedInstance(ExternalDomainCheckFragment seedInstance) {
      // Rejecting null here makes the failure point at the caller that passed it, not at the later
      // build().
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Injects AdvanceSearchFragment the same way: a no-argument presenter given only a fetcher. The
   * builder argument is unread.
   */
  private final class AdvanceSearchComponentImpl implements AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent {
    private AdvanceSearchComponentImpl(AdvanceSearchFragmentBuilder builder) {
    }

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private AdvanceSearchPresenter getAdvanceSearchPresenter() {
      return injectAdvanceSearchPresenter(AdvanceSearchPresenterFactory.newAdvanceSearchPresenter());
    }

    private AdvanceSearchFragment injectAdvanceSearchFragment(AdvanceSearchFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      AdvanceSearchFragmentMembersInjector.injectAdvanceSearchPresenter(instance, getAdvanceSearchPresenter());
      return instance;
    }

    private AdvanceSearchPresenter injectAdvanceSearchPresenter(AdvanceSearchPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(AdvanceSearchFragment fragment) {
      injectAdvanceSearchFragment(fragment);
    }
  }

  /**
   * Same seeding rule as the other builders: a non-null fragment before build(), or an exception.
   */
  private final class AdvanceSearchFragmentBuilder extends AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder {
    private AdvanceSearchFragment seedInstance;

    @Override
    public AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AdvanceSearchFragment.class.getCanonicalName() + " must be set");
      }
      return new AdvanceSearchComponentImpl(this);
    }

    @Override
    public void seedInstance(AdvanceSearchFragment seedInstance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Injects SearchingMailFragment. None of the use case getters cache anything, so each injection
   * builds its own presenter and its own set of use cases.
   */
  private final class SearchingMailInjector implements SearchingMailFragmentModule.SearchingMailFragmentSubcomponent {
    private SearchingMailInjector(SearchingMailInjectorBuilder builder) {
    }

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private SearchMailListPresenter getSearchMailListPresenter() {
      // Argument order must follow the presenter's constructor: list, load, folder tree, search,
      // body, mail fetcher, service action. Four of these are built on the list repository, and
      // each makes its own call to that repository factory.
      return injectSearchMailListPresenter(SearchMailListPresenterFactory.newSearchMailListPresenter(getListMailUseCase(), getGetMailByQueueUseCase(), getMenuTreeUseCase(), getSearchMailUseCase(), getGetMailContentUseCase(), MailFetcherFactory.proxyProvideMailFetcher(mailDataModule), getServiceActionUseCase()));
    }

    /**
     * Supertype members first, then the mail list presenter, same order as the other screens.
     */
    private SearchingMailFragment injectSearchingMailFragment(SearchingMailFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      SearchingMailFragmentInjector.injectMailListPresenter(instance, getSearchMailListPresenter());
      return instance;
    }

    private MailBodyUseCase getGetMailContentUseCase() {
      return new MailBodyUseCase(MailDetailRepositoryFactory.proxyProvideMailDetailRepository(mailDataModule));
    }

    private ServiceActionUseCase getServiceActionUseCase() {
      return new ServiceActionUseCase(ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
    }

    private SearchMailsUseCase getSearchMailUseCase() {
      return new SearchMailsUseCase(ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
    }

    private FolderListUseCase getMenuTreeUseCase() {
      return new FolderListUseCase(MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(mailDataModule));
    }

    private MailLoadUseCase getGetMailByQueueUseCase() {
      return new MailLoadUseCase(ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
    }

    private MailListUseCase getListMailUseCase() {
      return new MailListUseCase(ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
    }

    /**
     * The fetcher goes in first through the base presenter injector. After that come the two
     * list-presenter fields, the background worker and the read receipt use case.
     */
    private SearchMailListPresenter injectSearchMailListPresenter(SearchMailListPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      MailListPresenterMembersInjector.injectBackgroundMailWorker(instance, bindBackgroundMailWorkerProvider.get());
      MailListPresenterMembersInjector.injectUpdateServiceSettingUseCase(instance, getUpdateServiceSettingUseCase());
      return instance;
    }

    /**
     * Builds a ReadReceiptSettingUseCase on the update service setting repository. It fills the
     * presenter slot named for updating the service setting.
     */
    private ReadReceiptSettingUseCase getUpdateServiceSettingUseCase() {
      return new ReadReceiptSettingUseCase(UpdateServiceSettingRepositoryFactory.proxyUpdateServiceSettingRepository(mailDataModule));
    }

    @Override
    public void inject(SearchingMailFragment fragment) {
      injectSearchingMailFragment(fragment);
    }
  }

  /**
   * Same seeding rule: build() throws IllegalStateException until a non-null SearchingMailFragment
   * is seeded.
   */
  private final class SearchingMailInjectorBuilder extends SearchingMailFragmentModule.SearchingMailFragmentSubcomponent.SearchingMailFragmentSubcomponentBuilder {
    private SearchingMailFragment seedInstance;

    @Override
    public SearchingMailFragmentModule.SearchingMailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SearchingMailFragment.class.getCanonicalName() + " must be set");
      }
      return new SearchingMailInjector(this);
    }

    @Override
    public void seedInstance(SearchingMailFragment seedInstance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Injects MailDetailRenewFragment. Its use case getters repeat those of the search injector
   * rather than sharing them, so a change to how one use case is built must be made in both
   * classes.
   */
  private final class MailDetailRenewInjector implements MailDetailFragmentModule.MailDetailFragmentSubcomponent {
    private MailDetailRenewInjector(MailDetailRenewInjectorBuilder builder) {
    }

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private MailDetailRenewPresenter getMailDetailRenewPresenter() {
      // Argument order must follow the presenter's constructor: list, body, search, folder tree,
      // web link, meeting response, mail fetcher.
      return injectMailDetailRenewPresenter(MailDetailRenewPresenterFactory.newMailDetailRenewPresenter(getListMailUseCase(), getGetMailContentUseCase(), getSearchMailUseCase(), getMenuTreeUseCase(), getWebLinkActionUseCase(), getRespondMeetingUseCase(), MailFetcherFactory.proxyProvideMailFetcher(mailDataModule)));
    }

    private MailDetailRenewFragment injectMailDetailRenewFragment(MailDetailRenewFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MailDetailRenewFragment_MembersInjector.injectMailDetailRenewPresenter(instance, getMailDetailRenewPresenter());
      return instance;
    }

    /**
     * The only use case here that reads the calendar module. It also takes a composite disposable
     * from a provider, with a fresh get() on every call.
     */
    private WebLinkUseCase getWebLinkActionUseCase() {
      return new WebLinkUseCase(provideCompositeDisposableProvider.get(), jp.selrerex.android.renew.calendar.di.CalendarActionLinkRepositoryFactory.proxyProvideCalendarActionLinkRepository(calendarModule));
    }

    private MailBodyUseCase getGetMailContentUseCase() {
      return new MailBodyUseCase(MailDetailRepositoryFactory.proxyProvideMailDetailRepository(mailDataModule));
    }

    private RespondMeetingMailUseCase getRespondMeetingUseCase() {
      return new RespondMeetingMailUseCase(MeetingMailRepositoryFactory.proxyMeetingMailRepository(mailDataModule));
    }

    private SearchMailsUseCase getSearchMailUseCase() {
      return new SearchMailsUseCase(ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
    }

    private FolderListUseCase getMenuTreeUseCase() {
      return new FolderListUseCase(MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(mailDataModule));
    }

    private MailListUseCase getListMailUseCase() {
      return new MailListUseCase(ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
    }

    /**
     * Same three fields as the search list presenter, set in the same order, but through the
     * detail presenter's own members injector.
     */
    private MailDetailRenewPresenter injectMailDetailRenewPresenter(MailDetailRenewPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      MailDetailRenewPresenterMembersInjector.injectBackgroundMailWorker(instance, bindBackgroundMailWorkerProvider.get());
      MailDetailRenewPresenterMembersInjector.injectUpdateServiceSettingUseCase(instance, getUpdateServiceSettingUseCase());
      return instance;
    }

    private ReadReceiptSettingUseCase getUpdateServiceSettingUseCase() {
      return new ReadReceiptSettingUseCase(UpdateServiceSettingRepositoryFactory.proxyUpdateServiceSettingRepository(mailDataModule));
    }

    @Override
    public void inject(MailDetailRenewFragment fragment) {
      injectMailDetailRenewFragment(fragment);
    }
  }

  /**
   * Same seeding rule: a non-null MailDetailRenewFragment before build().
   */
  private final class MailDetailRenewInjectorBuilder extends MailDetailFragmentModule.MailDetailFragmentSubcomponent.MailDetailFragmentSubcomponentBuilder {
    private MailDetailRenewFragment seedInstance;

    @Override
    public MailDetailFragmentModule.MailDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MailDetailRenewFragment.class.getCanonicalName() + " must be set");
      }
      return new MailDetailRenewInjector(this);
    }

    @Override
    public void seedInstance(MailDetailRenewFragment seedInstance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Injects MailCompositionFragment. Unlike the list and detail screens, its presenter receives
   * only a fetcher: no background worker and no read receipt use case.
   */
  private final class MailCompositionComponentImpl implements MailCompositionFragmentModule.MailCompositionFragmentSubcomponent {
    private MailCompositionComponentImpl(MailCompositionComponentBuilder builder) {
    }

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private MailCompositionPresenter getMailCompositionPresenter() {
      // Argument order must follow the presenter's constructor: send, available functions, save,
      // config setting, folder tree, mail fetcher.
      return injectMailCompositionPresenter(MailCompositionPresenter_Factory.newMailCompositionPresenter(getSendMailUseCase(), getAvailableFunctionUseCase(), getSaveMailUseCase(), getConfigSettingUseCase(), getMenuTreeUseCase(), MailFetcherFactory.proxyProvideMailFetcher(mailDataModule)));
    }

    private SendMailUseCase getSendMailUseCase() {
      return new SendMailUseCase(MailCompositionRepositoryFactory.proxyProvideMailCompositionRepository(mailDataModule));
    }

    /**
     * The only use case in this class built on a menu tree data repository from the API module
     * rather than from the mail module.
     */
    private ServiceFunctionUseCase getAvailableFunctionUseCase() {
      return new ServiceFunctionUseCase(MenuTreeDataRepositoryFactory.proxyProvideMenuTreeDataRepository(apiModule));
    }

    private SaveMailUseCase getSaveMailUseCase() {
      return new SaveMailUseCase(SaveMailRepositoryFactory.proxySaveMailRepository(mailDataModule));
    }

    private MailSettingUseCase getConfigSettingUseCase() {
      return new MailSettingUseCase(ConfigSettingRepositoryFactory.proxyConfigSettingRepository(mailDataModule));
    }

    private FolderListUseCase getMenuTreeUseCase() {
      return new FolderListUseCase(MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(mailDataModule));
    }

    private MailCompositionFragment injectMailCompositionFragment(MailCompositionFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MailCompositionFragment_MembersInjector.injectCompositionPresenter(instance, getMailCompositionPresenter());
      return instance;
    }

    private MailCompositionPresenter injectMailCompositionPresenter(MailCompositionPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(MailCompositionFragment fragment) {
      injectMailCompositionFragment(fragment);
    }
  }

  /**
   * Same seeding rule for CalendarSettingFragment: build() throws IllegalStateException until a
   * non-null instance is seeded.
   */
  private final class CalendarSettingSubcomponentBuilder extends CalendarSettingFragmentModule.CalendarSettingSubcomponent.Builder {
    private CalendarSettingFragment seedInstance;

    @Override
    public CalendarSettingFragmentModule.CalendarSettingSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarSettingFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarSettingSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarSettingFragment seedInstance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Same seeding rule for CalendarActivity.
   */
  private final class CalendarActivitySubcomponentBuilder extends CalendarActivityBindingModule.CalendarActivitySubcomponent.Builder {
    private CalendarActivity seedInstance;

    @Override
    public CalendarActivityBindingModule.CalendarActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarActivity.class.getCanonicalName() + " must be set");
      }
      return new CalendarActivityComponent(this);
    }

    @Override
    public void seedInstance(CalendarActivity seedInstance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Same seeding rule for AddressTreeActivity.
   */
  private final class AddressTreeComponentBuilder extends AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
    private AddressTreeActivity seedInstance;

    @Override
    public AddressTreeActivityModule.AddressTreeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AddressTreeActivity.class.getCanonicalName() + " must be set");
      }
      return new AddressTreeComponentImpl(this);
    }

    @Override
    public void seedInstance(AddressTreeActivity seedInstance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Same seeding rule for ContactMenuListActivity.
   */
  private final class ContactMenuListComponentBuilder extends ContactMenuListModule.ContactMenuListSubcomponent.Builder {
    private ContactMenuListActivity seedInstance;

    @Override
    public ContactMenuListModule.ContactMenuListSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContactMenuListActivity.class.getCanonicalName() + " must be set");
      }
      return new ContactMenuListComponentImpl(this);
    }

    @Override
    public void seedInstance(ContactMenuListActivity seedInstance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Same seeding rule for ChannelListFragment.
   */
  private final class ChannelListComponentBuilder extends ChannelListFragmentModule.ChannelListFragmentSubcomponent.Builder {
    private ChannelListFragment seedInstance;

    @Override
    public ChannelListFragmentModule.ChannelListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ChannelListFragment.class.getCanonicalName() + " must be set");
      }
      return new ChannelListComponentImpl(this);
    }

    @Override
    public void seedInstance(ChannelListFragment seedInstance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(seedInstance);
    }
  }
}
