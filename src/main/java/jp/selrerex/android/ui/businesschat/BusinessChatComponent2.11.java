package jp.selrerex.android.ui.businesschat;

import androidx.fragment.app.Fragment;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Preconditions;
import java.util.Collections;
import javax.inject.Provider;
import jp.selrerex.android.renew.addressbook.di.builder.ActivityBindingModule_BindContactMenuListActivity.ContactMenuListActivitySubcomponent;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity;
import jp.selrerex.android.renew.calendar.di.FragmentBindingModule_BindCalendarByAgendaFragment.CalendarByAgendaFragmentSubcomponent;
import jp.selrerex.android.renew.calendar.di.FragmentBindingModule_BindCalendarGroupListFragment.CalendarGroupListFragmentSubcomponent;
import jp.selrerex.android.renew.calendar.di.FragmentBindingModule_BindCalendarSettingFragment.CalendarSettingFragmentSubcomponent;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.custom.menu_tree.TreeBaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.mail.job.MailJobScheduler;
import jp.selrerex.android.renew.mail.di.ActivityBindingModule_BindAddressTreeActivity.AddressTreeActivitySubcomponent;
import jp.selrerex.android.renew.mail.di.ActivityBindingModule_BindMailActivity.MailActivitySubcomponent;
import jp.selrerex.android.renew.mail.di.FragmentBindingModule_BindAdvanceSearchFragment.AdvanceSearchFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.FragmentBindingModule_BindMailListByPagingFragmentInjector.LoadingMailListByPagingFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.FragmentBindingModule_BindMailListFragmentInjector.LoadingMailListByMsgIdFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.FragmentBindingModule_BindMenuTreeFragmentInjector.MenuTreeFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.FragmentBindingModule_ProvideMailCompositionFactory.MailCompositionFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MailDetailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MailFetcherFactory;
import jp.selrerex.android.renew.mail.di.MailRepositoryModule;
import jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory;
import jp.selrerex.android.renew.mail.di.UpdateServiceSettingRepositoryFactory;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.GetFileListUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.GetMailByQueueUseCase;
import jp.selrerex.android.renew.mail.usecase.MailBodyUseCase;
import jp.selrerex.android.renew.mail.usecase.MailListUseCase;
import jp.selrerex.android.renew.mail.usecase.ReadReceiptSettingUseCase;
import jp.selrerex.android.renew.mail.usecase.SearchMailsUseCase;
import jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivityMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.di.AddressTreePresenter;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragmentInjector;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragmentInjector;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenterFactory;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenterMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity_MembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.main.di.MailPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.main.di.MailPresenter_Factory;
import jp.selrerex.android.renew.mail.presentation.ui.main.di.MailPresenter_MembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.MenuTreeFragment;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.MenuTreeFragment_MembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.di.MenuTreePresenter;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.di.MenuTreePresenter_Factory;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;
import jp.selrerex.msteam.di.FragmentBindingModule_BindChannelListFragment.ChannelListFragmentSubcomponent;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListFragment;

/**
 * Every nested subcomponent reads the four fields below at injection time rather than copying
 * them. They must therefore be assigned before the first inject call reaches any subcomponent; a
 * null field shows up as a NullPointerException in the middle of injection.
 */
public final class BusinessChatComponent2 implements BusinessChatComponent {
  /**
   * Read by every presenter field injection below to set the fetcher.
   */
  private Provider<RequestManager> provideFetcherProvider;

  /**
   * Passed to every repository factory call below. Each use case getter asks the module again, so
   * one presenter may end up with one shared repository or several, depending on the module.
   */
  private MailRepositoryModule mailDataModule;

  /**
   * Read by every fragment and activity injection here except the address tree activity's.
   */
  private Provider<DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;

  /**
   * Read only by the two mail list presenter injections.
   */
  private Provider<MailJobScheduler> bindBackgroundMailWorkerProvider;

  private final class ChannelListComponentBuilder extends ChannelListFragmentSubcomponent.Builder {
    private ChannelListFragment seedInstance;

    @Override
    public ChannelListFragmentSubcomponent build() {
      // A missing seed is reported here with the fragment's class name. seedInstance rejects null
      // as soon as it is passed, so this only fires when seedInstance was never called.
      if (seedInstance == null) {
        throw new IllegalStateException(ChannelListFragment.class.getCanonicalName() + " must be set");
      }
      return new ChannelListComponentImpl(this);
    }

    @Override
    public void seedInstance(ChannelListFragment seedInstance) {
      // Rejects null at once; a second call replaces the earlier seed.
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class AdvanceSearchComponentBuilder
      extends AdvanceSearchFragmentSubcomponent.Builder {
    private AdvanceSearchFragment seedInstance;

    @Override
    public AdvanceSearchFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AdvanceSearchFragment.class.getCanonicalName()
            + " must be set");
      }
      return new AdvanceSearchComponentImpl(this);
    }

    @Override
    public void seedInstance(AdvanceSearchFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class ContactMenuListComponentBuilder
      extends ContactMenuListActivitySubcomponent.Builder {
    private ContactMenuListActivity seedInstance;

    @Override
    public ContactMenuListActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContactMenuListActivity.class.getCanonicalName()
            + " must be set");
      }
      return new ContactMenuListComponentImpl(this);
    }

    @Override
    public void seedInstance(ContactMenuListActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class CalendarSettingComponentBuilder
      extends CalendarSettingFragmentSubcomponent.Builder {
    private CalendarSettingFragment seedInstance;

    @Override
    public CalendarSettingFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarSettingFragment.class.getCanonicalName()
            + " must be set");
      }
      return new CalendarSettingComponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarSettingFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class CalendarByAgendaComponentBuilder
      extends CalendarByAgendaFragmentSubcomponent.Builder {
    private CalendarByAgendaFragment seedInstance;

    @Override
    public CalendarByAgendaFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByAgendaFragment.class.getCanonicalName()
            + " must be set");
      }
      return new CalendarByAgendaComponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarByAgendaFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class CalendarGroupListComponentBuilder
      extends CalendarGroupListFragmentSubcomponent.Builder {
    private CalendarGroupListFragment seedInstance;

    @Override
    public CalendarGroupListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarGroupListFragment.class.getCanonicalName()
            + " must be set");
      }
      return new CalendarGroupListComponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarGroupListFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class MailCompositionComponentBuilder
      extends MailCompositionFragmentSubcomponent.MailCompositionFragmentSubcomponentBuilder {
    private MailCompositionFragment seedInstance;

    @Override
    public MailCompositionFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MailCompositionFragment.class.getCanonicalName()
            + " must be set");
      }
      return new MailCompositionComponentImpl(this);
    }

    @Override
    public void seedInstance(MailCompositionFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class LoadingMailListByPagingComponentImpl
      implements LoadingMailListByPagingFragmentSubcomponent {
    /**
     * Nothing is taken from the builder; all dependencies come from the enclosing component's
     * fields.
     */
    private LoadingMailListByPagingComponentImpl(LoadingMailListByPagingComponentBuilder builder) {}

    /**
     * Every call builds a fresh presenter and fresh use cases, so injecting the same fragment
     * twice gives it a new presenter.
     */
    @Override
    public void inject(LoadingMailListByPagingFragment loadingMailListByPagingFragment) {
      injectLoadingMailListByPagingFragment(loadingMailListByPagingFragment);
    }

    /**
     * A new dispatching injector is built on every call. Only the first map carries factories and
     * the other three are empty, so a child fragment whose class is not in the first map cannot be
     * injected through it.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    /**
     * Each getter returns a new use case on every call; this subcomponent caches nothing.
     */
    private FolderListUseCase getMenuTreeUseCase() {
      return new FolderListUseCase(
          MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(mailDataModule));
    }

    private GetMailByQueueUseCase getGetMailByQueueUseCase() {
      return new GetMailByQueueUseCase(
          ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
    }

    private SearchMailsUseCase getSearchMailUseCase() {
      return new SearchMailsUseCase(
          ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
    }

    private MailBodyUseCase getGetMailContentUseCase() {
      return new MailBodyUseCase(
          MailDetailRepositoryFactory.proxyProvideMailDetailRepository(mailDataModule));
    }

    private ServiceActionUseCase getServiceActionUseCase() {
      return new ServiceActionUseCase(
          ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
    }

    private ReadReceiptSettingUseCase getUpdateServiceSettingUseCase() {
      return new ReadReceiptSettingUseCase(
          UpdateServiceSettingRepositoryFactory.proxyUpdateServiceSettingRepository(mailDataModule));
    }

    private MailListUseCase getListMailUseCase() {
      return new MailListUseCase(
          ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
    }

    /**
     * The arguments must stay in the order the factory declares them. Four of the seven
     * collaborators wrap the list repository, and each gets it through its own call on the module.
     */
    private MailListPresenter getMailListPresenter() {
      return injectMailListPresenter(
          MailListPresenterFactory.newMailListPresenter(
              getListMailUseCase(),
              getGetMailByQueueUseCase(),
              getMenuTreeUseCase(),
              getSearchMailUseCase(),
              getGetMailContentUseCase(),
              MailFetcherFactory.proxyProvideMailFetcher(mailDataModule),
              getServiceActionUseCase()));
    }

    /**
     * Members are set from the most general type down: the child fragment injector first, then the
     * base fragment field, then this fragment's own presenter. The presenter is fully built and
     * field-injected before it is handed to the fragment, so the fragment never holds a
     * half-injected presenter.
     */
    private LoadingMailListByPagingFragment injectLoadingMailListByPagingFragment(
        LoadingMailListByPagingFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, provideDumpToIgnoreCompiledErrorProvider.get());
      // Building the presenter resolves all of its dependencies here. If any provider or factory
      // throws, the fragment is left with the first two fields set and no presenter.
      LoadingMailListByPagingFragmentInjector.injectMailListPresenter(
          instance, getMailListPresenter());
      return instance;
    }

    /**
     * These fields are set only after the presenter's constructor has returned, so the fetcher,
     * the background worker and the read-receipt setting use case cannot be used inside that
     * constructor. Each injection takes a new value from each provider; whether that is a shared
     * instance depends on how the provider is scoped.
     */
    private MailListPresenter injectMailListPresenter(MailListPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      MailListPresenterMembersInjector.injectBackgroundMailWorker(
          instance, bindBackgroundMailWorkerProvider.get());
      MailListPresenterMembersInjector.injectUpdateServiceSettingUseCase(
          instance, getUpdateServiceSettingUseCase());
      return instance;
    }
  }

  private final class LoadingMailListByPagingComponentBuilder
      extends LoadingMailListByPagingFragmentSubcomponent.Builder {
    private LoadingMailListByPagingFragment seedInstance;

    @Override
    public LoadingMailListByPagingFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LoadingMailListByPagingFragment.class.getCanonicalName()
            + " must be set");
      }
      return new LoadingMailListByPagingComponentImpl(this);
    }

    @Override
    public void seedInstance(LoadingMailListByPagingFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Wired the same way as the paging variant above. Keep the two in step so that both list
   * fragments get presenters built alike.
   */
  private final class LoadingMailListByMsgIdComponentImpl
      implements LoadingMailListByMsgIdFragmentSubcomponent {
    private LoadingMailListByMsgIdComponentImpl(LoadingMailListByMsgIdComponentBuilder builder) {}

    @Override
    public void inject(LoadingMailListByMsgIdFragment loadingMailListByMsgIdFragment) {
      injectLoadingMailListByMsgIdFragment(loadingMailListByMsgIdFragment);
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    private FolderListUseCase getMenuTreeUseCase() {
      return new FolderListUseCase(
          MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(mailDataModule));
    }

    private GetMailByQueueUseCase getGetMailByQueueUseCase() {
      return new GetMailByQueueUseCase(
          ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
    }

    private SearchMailsUseCase getSearchMailUseCase() {
      return new SearchMailsUseCase(
          ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
    }

    private MailBodyUseCase getGetMailContentUseCase() {
      return new MailBodyUseCase(
          MailDetailRepositoryFactory.proxyProvideMailDetailRepository(mailDataModule));
    }

    private ServiceActionUseCase getServiceActionUseCase() {
      return new ServiceActionUseCase(
          ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
    }

    private ReadReceiptSettingUseCase getUpdateServiceSettingUseCase() {
      return new ReadReceiptSettingUseCase(
          UpdateServiceSettingRepositoryFactory.proxyUpdateServiceSettingRepository(mailDataModule));
    }

    private MailListUseCase getListMailUseCase() {
      return new MailListUseCase(
          ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
    }

    private MailListPresenter getMailListPresenter() {
      return injectMailListPresenter(
          MailListPresenterFactory.newMailListPresenter(
              getListMailUseCase(),
              getGetMailByQueueUseCase(),
              getMenuTreeUseCase(),
              getSearchMailUseCase(),
              getGetMailContentUseCase(),
              MailFetcherFactory.proxyProvideMailFetcher(mailDataModule),
              getServiceActionUseCase()));
    }

    private LoadingMailListByMsgIdFragment injectLoadingMailListByMsgIdFragment(
        LoadingMailListByMsgIdFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, provideDumpToIgnoreCompiledErrorProvider.get());
      LoadingMailListByMsgIdFragmentInjector.injectMailListPresenter(
          instance, getMailListPresenter());
      return instance;
    }

    private MailListPresenter injectMailListPresenter(MailListPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      MailListPresenterMembersInjector.injectBackgroundMailWorker(
          instance, bindBackgroundMailWorkerProvider.get());
      MailListPresenterMembersInjector.injectUpdateServiceSettingUseCase(
          instance, getUpdateServiceSettingUseCase());
      return instance;
    }
  }

  /**
   * As with every builder here, seedInstance must be called with a non-null fragment before build.
   */
  private final class LoadingMailListByMsgIdComponentBuilder
      extends LoadingMailListByMsgIdFragmentSubcomponent.Builder {
    private LoadingMailListByMsgIdFragment seedInstance;

    @Override
    public LoadingMailListByMsgIdFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LoadingMailListByMsgIdFragment.class.getCanonicalName()
            + " must be set");
      }
      return new LoadingMailListByMsgIdComponentImpl(this);
    }

    @Override
    public void seedInstance(LoadingMailListByMsgIdFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Per injection this builds a child fragment injector, two base-type fields and a new presenter.
   */
  private final class MenuTreeComponentImpl implements MenuTreeFragmentSubcomponent {
    private MenuTreeComponentImpl(MenuTreeComponentBuilder builder) {}

    @Override
    public void inject(MenuTreeFragment menuTreeFragment) {
      injectMenuTreeFragment(menuTreeFragment);
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    private FolderListUseCase getMenuTreeUseCase() {
      return new FolderListUseCase(
          MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(mailDataModule));
    }

    private MenuTreePresenter getMenuTreePresenter() {
      return injectMenuTreePresenter(MenuTreePresenter_Factory.newMenuTreePresenter(
          getMenuTreeUseCase(), MailFetcherFactory.proxyProvideMailFetcher(mailDataModule)));
    }

    /**
     * DumpToIgnoreCompiledError is injected twice, once for the base fragment member and once for
     * the tree base fragment member. Each injection calls get() on its own, so the two fields hold
     * the same object only if the provider returns a shared one.
     */
    private MenuTreeFragment injectMenuTreeFragment(MenuTreeFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, provideDumpToIgnoreCompiledErrorProvider.get());
      TreeBaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MenuTreeFragment_MembersInjector.injectMenuTreePresenter(instance, getMenuTreePresenter());
      return instance;
    }

    /**
     * Only the fetcher arrives by field; the use case and the mail fetcher came in through the
     * constructor.
     */
    private MenuTreePresenter injectMenuTreePresenter(MenuTreePresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }
  }

  private final class MenuTreeComponentBuilder
      extends MenuTreeFragmentSubcomponent.MenuTreeFragmentSubcomponentBuilder {
    private MenuTreeFragment seedInstance;

    @Override
    public MenuTreeFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MenuTreeFragment.class.getCanonicalName() + " must be set");
      }
      return new MenuTreeComponentImpl(this);
    }

    @Override
    public void seedInstance(MenuTreeFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class AddressTreeActivityComponentImpl
      implements AddressTreeActivitySubcomponent {
    private AddressTreeActivityComponentImpl(AddressTreeActivityComponentBuilder builder) {}

    @Override
    public void inject(AddressTreeActivity addressTreeActivity) {
      injectAddressTreeActivity(addressTreeActivity);
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    /**
     * The presenter is created directly with new, so it gets nothing from this component, and a
     * fresh one is made on every injection.
     */
    private AddressTreeActivity injectAddressTreeActivity(AddressTreeActivity instance) {
      BaseActivityMembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      AddressTreeActivityMembersInjector.injectAddressTreePresenter(
          instance, new AddressTreePresenter());
      return instance;
    }
  }

  private final class AddressTreeActivityComponentBuilder
      extends AddressTreeActivitySubcomponent.Builder {
    private AddressTreeActivity seedInstance;

    @Override
    public AddressTreeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AddressTreeActivity.class.getCanonicalName() + " must be set");
      }
      return new AddressTreeActivityComponentImpl(this);
    }

    @Override
    public void seedInstance(AddressTreeActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Like the other subcomponents, this builds its presenter and use cases anew on each inject
   * call.
   */
  private final class MailComponentImpl implements MailActivitySubcomponent {
    private MailComponentImpl(MailActivityBuilder builder) {}

    @Override
    public void inject(MailActivity mailActivity) {
      injectMailActivity(mailActivity);
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    private GetFileListUseCase getGetFileListUseCase() {
      return new GetFileListUseCase(fileManagerRepositoryProvider.get());
    }

    private FolderListUseCase getMenuTreeUseCase() {
      return new FolderListUseCase(
          MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(mailDataModule));
    }

    private MailPresenter getMailPresenter() {
      return injectMailPresenter(MailPresenter_Factory.newMailPresenter());
    }

    /**
     * Same general-to-specific order as the fragments: the injector for child fragments, then the
     * base field, then the presenter.
     */
    private MailActivity injectMailActivity(MailActivity instance) {
      BaseActivityMembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(
          instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MailActivity_MembersInjector.injectMPresenter(instance, getMailPresenter());
      return instance;
    }

    /**
     * The presenter is constructed without arguments, so all three collaborators arrive here,
     * after construction, and none of them can be used in its constructor.
     */
    private MailPresenter injectMailPresenter(MailPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      MailPresenter_MembersInjector.injectMenuTreeUseCase(instance, getMenuTreeUseCase());
      MailPresenter_MembersInjector.injectFileListUseCase(instance, getGetFileListUseCase());
      return instance;
    }
  }
}
