package jp.selrerex.android.android.app.combine;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;
import java.util.Collections;
import javax.inject.Provider;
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
import jp.selrerex.android.renew.calendar.di.CalendarActionLinkRepositoryFactory;
import jp.selrerex.android.renew.di.module.CalendarActivityModule;
import jp.selrerex.android.renew.calendar.di.CalendarByAgendaFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByDayFragmentModule;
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
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;

/**
 * Root injector for the application. Each nested builder and subcomponent handles one activity or
 * fragment type, and every dependency is assembled on demand from the modules and providers held
 * in these fields.
 */
public final class CombineComponentImpl implements AppComponent {
  private CoreModule appModule;

  private MemoRepositoryModule memoRepoModule;
  private Provider<io.reactivex.disposables.CompositeDisposable> provideCompositeDisposableProvider;
  private Provider<DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;
  private Provider<RequestManager> provideFetcherProvider;

  /**
   * The three dispatching injectors are assigned before injectSetInjected, so the flag is set only
   * once every injector field is already in place.
   */
  private AndroidRenewApplication injectAndroidRenewApplication(AndroidRenewApplication instance) {
    AndroidRenewApplicationMembersInjector.injectServiceInjector(instance, getDispatchingAndroidInjectorOfService());
    AndroidRenewApplicationMembersInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    AndroidRenewApplicationMembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // Must stay last: it marks the instance as injected.
    AndroidRenewApplicationMembersInjector.injectSetInjected(instance);
    return instance;
  }

  @Override
  public void inject(AndroidRenewApplication injected) {
    injectAndroidRenewApplication(injected);
  }

  /**
   * Builder for the AddressTreeActivity subcomponent. The seed-then-build rules here apply equally
   * to every builder below.
   */
  private final class AddressTreeActivityBuilder extends AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
    private AddressTreeActivity seedInstance;

    @Override
    public AddressTreeActivityModule.AddressTreeActivitySubcomponent build() {
      // build() requires seedInstance to have been called first; otherwise it throws
      // IllegalStateException naming the expected class.
      if (seedInstance == null) {
        throw new IllegalStateException(AddressTreeActivity.class.getCanonicalName() + " must be set");
      }
      return new AddressTreeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AddressTreeActivity instance) {
      // A null seed is rejected here by checkNotNull with a NullPointerException, so the check in
      // build() only catches a seed that was never supplied.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same seed rules as AddressTreeActivityBuilder.
   */
  private final class AdvanceSearchFragmentBuilder extends AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder {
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
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same seed rules as AddressTreeActivityBuilder.
   */
  private final class CalendarActivityBuilder extends CalendarActivityModule.CalendarActivitySubcomponent.Builder {
    private CalendarActivity seedInstance;

    @Override
    public CalendarActivityModule.CalendarActivitySubcomponent build() {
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

  /**
   * Same seed rules as AddressTreeActivityBuilder.
   */
  private final class CalendarByAgendaSubcomponentBuilder extends CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent.Builder {
    private CalendarByAgendaFragment seedInstance;

    @Override
    public CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent build() {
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
   * Same seed rules as AddressTreeActivityBuilder.
   */
  private final class CalendarByDayFragmentBuilder extends CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent.Builder {
    private CalendarByDayFragment seedInstance;

    @Override
    public CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByDayFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByDayFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarByDayFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Injects MemoSettingFragment with a child fragment injector, the base fragment field and a
   * presenter that carries the fetcher.
   */
  private final class MemoSettingFragmentSubcomponentImpl implements MemoSettingFragmentModule.MemoSettingFragmentSubcomponent {
    /**
     * Nothing is read from the builder; the fragment to fill arrives again through inject.
     */
    private MemoSettingFragmentSubcomponentImpl(MemoSettingFragmentSubcomponentBuilder builder) {
    }

    /**
     * A new dispatcher is built on every call. Only the outer component's class-to-factory map is
     * supplied and the other three maps are empty, so a child fragment can be injected only if its
     * class has an entry in that map.
     */
    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private MemoSettingPresenter getMemoSettingPresenter() {
      return injectMemoSettingPresenter(MemoSettingPresenter_Factory.newMemoSettingPresenter());
    }

    /**
     * Order: the child injector and base class field come first, then the presenter, which already
     * has its own members injected before the fragment receives it.
     */
    private MemoSettingFragment injectMemoSettingFragment(MemoSettingFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      MemoSettingFragmentMembersInjector.injectMemoSettingPresenter(instance, getMemoSettingPresenter());
      return instance;
    }

    private MemoSettingPresenter injectMemoSettingPresenter(MemoSettingPresenter instance) {
      // Presenters on the BaseApiPresenter path get the fetcher. The modify and detail presenters
      // use the V2 injector and get the composite disposable instead.
      BaseApiPresenterMembersInjector.injectFetcher(instance, CombineComponentImpl.this.provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(MemoSettingFragment fragment) {
      injectMemoSettingFragment(fragment);
    }
  }

  /**
   * Same seed rules as AddressTreeActivityBuilder.
   */
  private final class MemoSettingFragmentSubcomponentBuilder extends MemoSettingFragmentModule.MemoSettingFragmentSubcomponent.Builder {
    private MemoSettingFragment seedInstance;

    @Override
    public MemoSettingFragmentModule.MemoSettingFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MemoSettingFragment.class.getCanonicalName() + " must be set");
      }
      return new MemoSettingFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MemoSettingFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Injects MemoLeftMenuFragment; it receives both the base fragment field and the tree base
   * fragment field.
   */
  private final class MemoLeftMenuFragmentSubcomponentImpl implements MemoLeftMenuFragmentModule.MemoLeftMenuFragmentSubcomponent {
    private MemoLeftMenuFragmentSubcomponentImpl(MemoLeftMenuFragmentSubcomponentBuilder builder) {
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      // Same construction as in MemoSettingFragmentSubcomponentImpl: a new dispatcher per call,
      // fed only by the outer class-to-factory map.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private GetMemoMenuUseCase getGetMemoMenuUseCase() {
      // Built anew on each call. The memo tree repository comes straight from memoRepoModule's
      // provide method, invoked once per use case.
      return new GetMemoMenuUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), MemoTreeRepositoryFactory.proxyProvideMemoTreeRepository(CombineComponentImpl.this.memoRepoModule));
    }

    private MemoLeftMenuPresenter getMemoLeftMenuPresenter() {
      return injectMemoLeftMenuPresenter(MemoLeftMenuPresenter_Factory.newMemoLeftMenuPresenter(getGetMemoMenuUseCase()));
    }

    private MemoLeftMenuFragment injectMemoLeftMenuFragment(MemoLeftMenuFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      // The provider is read twice, once for each injector. Whether both fields hold the same
      // object depends on how that provider is scoped.
      TreeBaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      MemoLeftMenuFragmentMembersInjector.injectLeftMenuPresenter(instance, getMemoLeftMenuPresenter());
      return instance;
    }

    private MemoLeftMenuPresenter injectMemoLeftMenuPresenter(MemoLeftMenuPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, CombineComponentImpl.this.provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(MemoLeftMenuFragment fragment) {
      injectMemoLeftMenuFragment(fragment);
    }
  }

  /**
   * Same seed rules as AddressTreeActivityBuilder.
   */
  private final class MemoLeftMenuFragmentSubcomponentBuilder extends MemoLeftMenuFragmentModule.MemoLeftMenuFragmentSubcomponent.Builder {
    private MemoLeftMenuFragment seedInstance;

    @Override
    public MemoLeftMenuFragmentModule.MemoLeftMenuFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MemoLeftMenuFragment.class.getCanonicalName() + " must be set");
      }
      return new MemoLeftMenuFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MemoLeftMenuFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Injects MemoModifyFragment with a presenter built from the delete, update and create use
   * cases.
   */
  private final class MemoModifyFragmentSubcomponentImpl implements MemoModifyFragmentModule.MemoModifyFragmentSubcomponent {
    private MemoModifyFragmentSubcomponentImpl(MemoModifyFragmentSubcomponentBuilder builder) {
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private DeleteMemoUseCase getDeleteMemoUseCase() {
      // Each memo use case gets its own call to the memo repository provide method and its own
      // read of the composite disposable provider.
      return new DeleteMemoUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), MemoRepositoryFactory.proxyProvideMemoRepository(CombineComponentImpl.this.memoRepoModule));
    }

    private UpdateMemoUseCase getUpdateMemoUseCase() {
      return new UpdateMemoUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), MemoRepositoryFactory.proxyProvideMemoRepository(CombineComponentImpl.this.memoRepoModule));
    }

    private CreateMemoUseCase getCreateMemoUseCase() {
      return new CreateMemoUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), MemoRepositoryFactory.proxyProvideMemoRepository(CombineComponentImpl.this.memoRepoModule));
    }

    private MemoModifyPresenter getMemoModifyPresenter() {
      // The arguments are positional and must follow the factory's parameter order: delete,
      // update, create.
      return injectMemoModifyPresenter(MemoModifyPresenter_Factory.newMemoModifyPresenter(getDeleteMemoUseCase(), getUpdateMemoUseCase(), getCreateMemoUseCase()));
    }

    private MemoModifyFragment injectMemoModifyFragment(MemoModifyFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      MemoModifyFragmentMembersInjector.injectMemoModifyPresenter(instance, getMemoModifyPresenter());
      return instance;
    }

    private MemoModifyPresenter injectMemoModifyPresenter(MemoModifyPresenter instance) {
      // The V2 injector sets the composite disposable on the presenter, after the three use cases
      // have each taken their own from the same provider.
      BaseApiPresenterV2MembersInjector.injectCompositeDisposable(instance, CombineComponentImpl.this.provideCompositeDisposableProvider.get());
      return instance;
    }

    @Override
    public void inject(MemoModifyFragment fragment) {
      injectMemoModifyFragment(fragment);
    }
  }

  /**
   * Same seed rules as AddressTreeActivityBuilder.
   */
  private final class MemoModifyFragmentSubcomponentBuilder extends MemoModifyFragmentModule.MemoModifyFragmentSubcomponent.Builder {
    private MemoModifyFragment seedInstance;

    @Override
    public MemoModifyFragmentModule.MemoModifyFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MemoModifyFragment.class.getCanonicalName() + " must be set");
      }
      return new MemoModifyFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MemoModifyFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Injects MemoDetailFragment. Its presenter needs the memo repository, the attachment repository
   * and the calendar action link repository.
   */
  private final class MemoDetailFragmentSubcomponentImpl implements MemoDetailFragmentModule.MemoDetailFragmentSubcomponent {
    private MemoDetailFragmentSubcomponentImpl(MemoDetailFragmentSubcomponentBuilder builder) {
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private ViewAttachUseCase getViewAttachUseCase() {
      // Every attachment use case pairs a composite disposable with a repository obtained from
      // appModule's provide method on each construction.
      return new ViewAttachUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(CombineComponentImpl.this.appModule));
    }

    private DownloadAttachUseCase getDownloadAttachUseCase() {
      return new DownloadAttachUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(CombineComponentImpl.this.appModule));
    }

    private DownloadZipAttachUseCase getDownloadZipAttachUseCase() {
      return new DownloadZipAttachUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(CombineComponentImpl.this.appModule));
    }

    private GetZipAttachUseCase getGetZipAttachUseCase() {
      return new GetZipAttachUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(CombineComponentImpl.this.appModule));
    }

    private OpenZipLinkUseCase getOpenZipAttachUseCase() {
      return new OpenZipLinkUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(CombineComponentImpl.this.appModule));
    }

    private ConvertToPdfUseCase getConvertToPdfUseCase() {
      return new ConvertToPdfUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(CombineComponentImpl.this.appModule));
    }

    private EditFileUseCase getFileEditUseCase() {
      return new EditFileUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(CombineComponentImpl.this.appModule));
    }

    private GetPdfFileUseCase getGetPdfFileUseCase() {
      return new GetPdfFileUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(CombineComponentImpl.this.appModule));
    }

    private GetUploadServicesUseCase getGetUploadServicesUseCase() {
      return new GetUploadServicesUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(CombineComponentImpl.this.appModule));
    }

    private WebLinkUseCase getWebLinkActionUseCase() {
      // Unlike the attachment use cases, this one takes its repository from the calendar action
      // link factory.
      return new WebLinkUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), CalendarActionLinkRepositoryFactory.proxyProvideCalendarActionLinkRepository(CombineComponentImpl.this.calendarModule));
    }

    private GetDetailMemoUseCase getGetDetailMemoUseCase() {
      return new GetDetailMemoUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), MemoRepositoryFactory.proxyProvideMemoRepository(CombineComponentImpl.this.memoRepoModule));
    }

    private MemoDetailPresenter getMemoDetailPresenter() {
      // The twelve arguments are positional and must match the factory's parameter order. Every
      // call creates all eleven use cases and a new AttachEventFactory, so no presenter shares
      // them with another.
      return injectMemoDetailPresenter(MemoDetailPresenter_Factory.newMemoDetailPresenter(getWebLinkActionUseCase(), getGetDetailMemoUseCase(), getOpenZipAttachUseCase(), new AttachEventFactory(), getDownloadAttachUseCase(), getDownloadZipAttachUseCase(), getViewAttachUseCase(), getGetZipAttachUseCase(), getConvertToPdfUseCase(), getGetPdfFileUseCase(), getGetUploadServicesUseCase(), getFileEditUseCase()));
    }

    /**
     * Order: child injector, then the base fragment field, then the fully injected presenter.
     */
    private MemoDetailFragment injectMemoDetailFragment(MemoDetailFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      MemoDetailFragment_MembersInjector.injectMemoDetailPresenter(instance, getMemoDetailPresenter());
      return instance;
    }

    private MemoDetailPresenter injectMemoDetailPresenter(MemoDetailPresenter instance) {
      BaseApiPresenterV2MembersInjector.injectCompositeDisposable(instance, CombineComponentImpl.this.provideCompositeDisposableProvider.get());
      return instance;
    }

    @Override
    public void inject(MemoDetailFragment fragment) {
      injectMemoDetailFragment(fragment);
    }
  }

  /**
   * Same seed rules as AddressTreeActivityBuilder.
   */
  private final class MemoDetailFragmentSubcomponentBuilder extends MemoDetailFragmentModule.MemoDetailFragmentSubcomponent.Builder {
    private MemoDetailFragment seedInstance;

    @Override
    public MemoDetailFragmentModule.MemoDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MemoDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new MemoDetailFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MemoDetailFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }
}
