package jp.selrerex.android.ui.businesschat;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import java.util.Collections;
import javax.inject.Provider;
import jp.selrerex.android.renew.calendar.di.CalendarActionLinkRepositoryFactory;
import jp.selrerex.android.renew.calendar.di.CalendarByAgendaFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarRepositoryModule;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2MembersInjector;
import jp.selrerex.android.renew.core.custom.menu_tree.TreeBaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.di.modules.AttachRepositoryFactory;
import jp.selrerex.android.renew.core.di.modules.CoreModule;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.usecase.WebLinkUseCase;
import jp.selrerex.android.renew.core.attach.AttachEventFactory;
import jp.selrerex.android.renew.core.attach.ConvertToPdfUseCase;
import jp.selrerex.android.renew.core.attach.DownloadAttachUseCase;
import jp.selrerex.android.renew.core.attach.DownloadZipAttachUseCase;
import jp.selrerex.android.renew.core.attach.EditFileUseCase;
import jp.selrerex.android.renew.core.attach.GetPdfFileUseCase;
import jp.selrerex.android.renew.core.attach.GetUploadServicesUseCase;
import jp.selrerex.android.renew.core.attach.GetZipAttachUseCase;
import jp.selrerex.android.renew.core.attach.OpenZipLinkUseCase;
import jp.selrerex.android.renew.core.attach.ViewAttachUseCase;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.memo.di.MemoDetailFragmentModule;
import jp.selrerex.android.renew.memo.di.MemoLeftMenuFragmentModule;
import jp.selrerex.android.renew.memo.di.MemoModifyFragmentModule;
import jp.selrerex.android.renew.memo.di.MemoRepositoryFactory;
import jp.selrerex.android.renew.memo.di.MemoRepositoryModule;
import jp.selrerex.android.renew.memo.di.MemoSettingFragmentModule;
import jp.selrerex.android.renew.memo.di.MemoTreeRepositoryFactory;
import jp.selrerex.android.renew.memo.usecase.CreateMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.DeleteMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.GetDetailMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.GetMemoMenuUseCase;
import jp.selrerex.android.renew.memo.usecase.UpdateMemoUseCase;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment_MembersInjector;
import jp.selrerex.android.renew.memo.presentation.ui.detail.di.MemoDetailPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.detail.di.MemoDetailPresenter_Factory;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragment;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragmentMembersInjector;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.di.MemoLeftMenuPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.di.MemoLeftMenuPresenter_Factory;
import jp.selrerex.android.renew.memo.presentation.ui.modify.MemoModifyFragment;
import jp.selrerex.android.renew.memo.presentation.ui.modify.MemoModifyFragmentMembersInjector;
import jp.selrerex.android.renew.memo.presentation.ui.modify.di.MemoModifyPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.modify.di.MemoModifyPresenter_Factory;
import jp.selrerex.android.renew.memo.presentation.ui.setting.MemoSettingFragment;
import jp.selrerex.android.renew.memo.presentation.ui.setting.MemoSettingFragmentMembersInjector;
import jp.selrerex.android.renew.memo.presentation.ui.setting.di.MemoSettingPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.setting.di.MemoSettingPresenter_Factory;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.msteam.di.MSTChatActivityModule;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.chat.ChatActivityMembersInjector;
import jp.selrerex.msteam.presentation.ui.chat.ChatPresenterFactory;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatPresenter;

// Dagger component: subcomponent builders and implementations for the mail, calendar,
// memo and chat screens.
public final class BusinessChatComponent2 implements BusinessChatComponent {
  /**
   * Modules and providers held by the component. The subcomponents below are inner classes and
   * read these fields directly, so each one must be assigned before any subcomponent injects; a
   * null provider fails with a NullPointerException on its first get().
   */
  private CoreModule appModule;

  private CalendarRepositoryModule calendarModule;

  private MemoRepositoryModule memoRepoModule;

  /**
   * Every use case and every V2 presenter takes its CompositeDisposable from this provider, one
   * get() per object. Whether they share one instance depends on what the provider returns.
   */
  private Provider<CompositeDisposable> provideCompositeDisposableProvider;

  private Provider<DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;

  private Provider<RequestManager> provideFetcherProvider;

  private Provider<RequestExecutor> provideBusinessChatSpiceManagerProvider;

  /**
   * Builder for the memo settings subcomponent. seedInstance() must be called with a non-null
   * fragment before build().
   */
  private final class MemoSettingFragmentComponentBuilder extends MemoSettingFragmentModule.MemoSettingFragmentSubcomponent.Builder {
    private MemoSettingFragment seedInstance;

    @Override
    public MemoSettingFragmentModule.MemoSettingFragmentSubcomponent build() {
      // Calling build() before seedInstance() fails here instead of handing back a component with
      // no fragment.
      if (seedInstance == null) {
        throw new IllegalStateException(MemoSettingFragment.class.getCanonicalName() + " must be set");
      }
      return new MemoSettingFragmentComponent(this);
    }

    @Override
    public void seedInstance(MemoSettingFragment fragment) {
      // A null fragment is rejected at once with a NullPointerException, so build() never sees an
      // explicit null.
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Injects MemoSettingFragment. Each inject() call builds a fresh presenter and a fresh child
   * injector; nothing is cached between calls.
   */
  private final class MemoSettingFragmentComponent implements MemoSettingFragmentModule.MemoSettingFragmentSubcomponent {
    private MemoSettingFragmentComponent(MemoSettingFragmentComponentBuilder builder) {
    }

    /**
     * Only the class-keyed factory map is filled; the other three maps are passed empty. A new
     * dispatcher is built for each injected fragment.
     */
    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * The presenter is constructed first and then member-injected, so its fetcher is not yet set
     * while its constructor runs.
     */
    private MemoSettingPresenter getMemoSettingPresenter() {
      return injectMemoSettingPresenter(MemoSettingPresenter_Factory.newMemoSettingPresenter());
    }

    /**
     * Members are set superclass first (DaggerFragment, then BaseFragment, then the fragment's own
     * presenter), so the presenter is assigned only after the base fields.
     */
    private MemoSettingFragment injectMemoSettingFragment(MemoSettingFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MemoSettingFragmentMembersInjector.injectMemoSettingPresenter(instance, getMemoSettingPresenter());
      return instance;
    }

    private MemoSettingPresenter injectMemoSettingPresenter(MemoSettingPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(MemoSettingFragment fragment) {
      injectMemoSettingFragment(fragment);
    }
  }

  /**
   * Builder for the memo left-menu subcomponent; same seeding rules as the other builders.
   */
  private final class MemoLeftMenuFragmentComponentBuilder extends MemoLeftMenuFragmentModule.MemoLeftMenuFragmentSubcomponent.Builder {
    private MemoLeftMenuFragment seedInstance;

    @Override
    public MemoLeftMenuFragmentModule.MemoLeftMenuFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MemoLeftMenuFragment.class.getCanonicalName() + " must be set");
      }
      return new MemoLeftMenuFragmentComponent(this);
    }

    @Override
    public void seedInstance(MemoLeftMenuFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class MemoLeftMenuFragmentComponent implements MemoLeftMenuFragmentModule.MemoLeftMenuFragmentSubcomponent {
    private MemoLeftMenuFragmentComponent(MemoLeftMenuFragmentComponentBuilder builder) {
    }

    /**
     * Each call creates a new use case backed by the memo tree repository from memoRepoModule.
     */
    private GetMemoMenuUseCase getGetMemoMenuUseCase() {
      return new GetMemoMenuUseCase(provideCompositeDisposableProvider.get(), MemoTreeRepositoryFactory.proxyProvideMemoTreeRepository(memoRepoModule));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private MemoLeftMenuPresenter getMemoLeftMenuPresenter() {
      return injectMemoLeftMenuPresenter(MemoLeftMenuPresenter_Factory.newMemoLeftMenuPresenter(getGetMemoMenuUseCase()));
    }

    /**
     * BaseFragment and TreeBaseFragment each declare their own DumpToIgnoreCompiledError field, so
     * both get set, each from its own get() call.
     */
    private MemoLeftMenuFragment injectMemoLeftMenuFragment(MemoLeftMenuFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      TreeBaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MemoLeftMenuFragmentMembersInjector.injectLeftMenuPresenter(instance, getMemoLeftMenuPresenter());
      return instance;
    }

    /**
     * Left-menu presenter uses the BaseApiPresenter base, so it receives the fetcher rather than a
     * CompositeDisposable.
     */
    private MemoLeftMenuPresenter injectMemoLeftMenuPresenter(MemoLeftMenuPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(MemoLeftMenuFragment fragment) {
      injectMemoLeftMenuFragment(fragment);
    }
  }

  private final class MemoModifyFragmentComponentBuilder extends MemoModifyFragmentModule.MemoModifyFragmentSubcomponent.Builder {
    private MemoModifyFragment seedInstance;

    @Override
    public MemoModifyFragmentModule.MemoModifyFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MemoModifyFragment.class.getCanonicalName() + " must be set");
      }
      return new MemoModifyFragmentComponent(this);
    }

    @Override
    public void seedInstance(MemoModifyFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Injects MemoModifyFragment with a presenter that takes delete, update and create use cases,
   * each built over its own MemoRepository call.
   */
  private final class MemoModifyFragmentComponent implements MemoModifyFragmentModule.MemoModifyFragmentSubcomponent {
    private MemoModifyFragmentComponent(MemoModifyFragmentComponentBuilder builder) {
    }

    private CreateMemoUseCase getCreateMemoUseCase() {
      return new CreateMemoUseCase(provideCompositeDisposableProvider.get(), MemoRepositoryFactory.proxyProvideMemoRepository(memoRepoModule));
    }

    private DeleteMemoUseCase getDeleteMemoUseCase() {
      return new DeleteMemoUseCase(provideCompositeDisposableProvider.get(), MemoRepositoryFactory.proxyProvideMemoRepository(memoRepoModule));
    }

    private UpdateMemoUseCase getUpdateMemoUseCase() {
      return new UpdateMemoUseCase(provideCompositeDisposableProvider.get(), MemoRepositoryFactory.proxyProvideMemoRepository(memoRepoModule));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Argument order follows the factory's parameter order: delete, update, create.
     */
    private MemoModifyPresenter getMemoModifyPresenter() {
      return injectMemoModifyPresenter(MemoModifyPresenter_Factory.newMemoModifyPresenter(getDeleteMemoUseCase(), getUpdateMemoUseCase(), getCreateMemoUseCase()));
    }

    private MemoModifyFragment injectMemoModifyFragment(MemoModifyFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MemoModifyFragmentMembersInjector.injectMemoModifyPresenter(instance, getMemoModifyPresenter());
      return instance;
    }

    /**
     * The V2 presenter base receives a CompositeDisposable here, in addition to the ones already
     * given to each use case.
     */
    private MemoModifyPresenter injectMemoModifyPresenter(MemoModifyPresenter instance) {
      BaseApiPresenterV2MembersInjector.injectCompositeDisposable(instance, provideCompositeDisposableProvider.get());
      return instance;
    }

    @Override
    public void inject(MemoModifyFragment fragment) {
      injectMemoModifyFragment(fragment);
    }
  }

  private final class MemoDetailFragmentComponentBuilder extends MemoDetailFragmentModule.MemoDetailFragmentSubcomponent.Builder {
    private MemoDetailFragment seedInstance;

    @Override
    public MemoDetailFragmentModule.MemoDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MemoDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new MemoDetailFragmentComponent(this);
    }

    @Override
    public void seedInstance(MemoDetailFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Injects MemoDetailFragment. Most of its use cases share the attach repository from appModule;
   * the memo lookup uses memoRepoModule and the web-link one uses calendarModule.
   */
  private final class MemoDetailFragmentComponent implements MemoDetailFragmentModule.MemoDetailFragmentSubcomponent {
    private MemoDetailFragmentComponent(MemoDetailFragmentComponentBuilder builder) {
    }

    private ConvertToPdfUseCase getConvertToPdfUseCase() {
      return new ConvertToPdfUseCase(provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
    }

    private DownloadAttachUseCase getDownloadAttachUseCase() {
      return new DownloadAttachUseCase(provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
    }

    private DownloadZipAttachUseCase getDownloadZipAttachUseCase() {
      return new DownloadZipAttachUseCase(provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
    }

    private EditFileUseCase getFileEditUseCase() {
      return new EditFileUseCase(provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
    }

    private GetDetailMemoUseCase getGetDetailMemoUseCase() {
      return new GetDetailMemoUseCase(provideCompositeDisposableProvider.get(), MemoRepositoryFactory.proxyProvideMemoRepository(memoRepoModule));
    }

    private GetPdfFileUseCase getGetPdfFileUseCase() {
      return new GetPdfFileUseCase(provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
    }

    private GetUploadServicesUseCase getGetUploadServicesUseCase() {
      return new GetUploadServicesUseCase(provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
    }

    private GetZipAttachUseCase getGetZipAttachUseCase() {
      return new GetZipAttachUseCase(provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
    }

    private OpenZipLinkUseCase getOpenZipAttachUseCase() {
      return new OpenZipLinkUseCase(provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
    }

    private ViewAttachUseCase getViewAttachUseCase() {
      return new ViewAttachUseCase(provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
    }

    /**
     * Web links are resolved through the calendar action-link repository, not the attach
     * repository.
     */
    private WebLinkUseCase getWebLinkActionUseCase() {
      return new WebLinkUseCase(provideCompositeDisposableProvider.get(), CalendarActionLinkRepositoryFactory.proxyProvideCalendarActionLinkRepository(calendarModule));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private MemoDetailPresenter getMemoDetailPresenter() {
      // Twelve constructor arguments, positional in the factory's order. AttachEventFactory is
      // created with new on every call rather than drawn from a provider.
      return injectMemoDetailPresenter(MemoDetailPresenter_Factory.newMemoDetailPresenter(getWebLinkActionUseCase(), getGetDetailMemoUseCase(), getOpenZipAttachUseCase(), new AttachEventFactory(), getDownloadAttachUseCase(), getDownloadZipAttachUseCase(), getViewAttachUseCase(), getGetZipAttachUseCase(), getConvertToPdfUseCase(), getGetPdfFileUseCase(), getGetUploadServicesUseCase(), getFileEditUseCase()));
    }

    private MemoDetailFragment injectMemoDetailFragment(MemoDetailFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MemoDetailFragment_MembersInjector.injectMemoDetailPresenter(instance, getMemoDetailPresenter());
      return instance;
    }

    private MemoDetailPresenter injectMemoDetailPresenter(MemoDetailPresenter instance) {
      BaseApiPresenterV2MembersInjector.injectCompositeDisposable(instance, provideCompositeDisposableProvider.get());
      return instance;
    }

    @Override
    public void inject(MemoDetailFragment fragment) {
      injectMemoDetailFragment(fragment);
    }
  }

  /**
   * Builder for the chat activity subcomponent; build() fails until a non-null activity is seeded.
   */
  private final class MSTChatActivityBuilder extends MSTChatActivityModule.MSTChatActivitySubcomponent.Builder {
    private MSTChatActivity seedInstance;

    @Override
    public MSTChatActivityModule.MSTChatActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MSTChatActivity.class.getCanonicalName() + " must be set");
      }
      return new MSTChatActivityComponent(this);
    }

    @Override
    public void seedInstance(MSTChatActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects MSTChatActivity: fragment injector, request executor, then presenter.
   */
  private final class MSTChatActivityComponent implements MSTChatActivityModule.MSTChatActivitySubcomponent {
    private MSTChatActivityComponent(MSTChatActivityBuilder builder) {
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private MSTChatPresenter getMSTChatPresenter() {
      return injectMSTChatPresenter(ChatPresenterFactory.newMSTChatPresenter());
    }

    /**
     * Superclass members first: the core base activity's fragment injector, then the msteam base
     * activity's executor.
     */
    private MSTChatActivity injectMSTChatActivity(MSTChatActivity instance) {
      BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      // Fully qualified because a different BaseActivityMembersInjector is already imported; the
      // two are separate classes.
      jp.selrerex.msteam.presentation.base.BaseActivityMembersInjector.injectSpiceManager(instance, provideBusinessChatSpiceManagerProvider.get());
      ChatActivityMembersInjector.injectPresenter(instance, getMSTChatPresenter());
      return instance;
    }

    /**
     * The chat presenter uses the msteam presenter base, which receives the same fetcher provider
     * as the memo presenters.
     */
    private MSTChatPresenter injectMSTChatPresenter(MSTChatPresenter instance) {
      MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(MSTChatActivity activity) {
      injectMSTChatActivity(activity);
    }
  }

  /**
   * Builder for the address tree activity; same seeding rules as the other builders.
   */
  private final class AddressTreeActivityBuilder extends AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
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
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for the agenda calendar fragment; same seeding rules as the other builders.
   */
  private final class CalendarByAgendaSubcomponentBuilder extends CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent.Builder {
    private CalendarByAgendaFragment seedInstance;

    @Override
    public CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByAgendaFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByAgendaSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarByAgendaFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Builder for the advanced search fragment; same seeding rules as the other builders.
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
    public void seedInstance(AdvanceSearchFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }
}
