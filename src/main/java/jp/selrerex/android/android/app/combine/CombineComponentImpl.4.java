package jp.selrerex.android.android.app.combine;
import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import java.util.Collections;
import javax.inject.Provider;
import jp.selrerex.android.renew.calendar.di.CalendarActionLinkRepositoryFactory;
import jp.selrerex.android.renew.calendar.di.CalendarActivityModule.CalendarActivitySubcomponent;
import jp.selrerex.android.renew.calendar.di.CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent;
import jp.selrerex.android.renew.calendar.di.CalendarRepositoryModule;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2MembersInjector;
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
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule.AddressTreeActivitySubcomponent;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.memo.di.MemoActivityModule.MemoActivitySubcomponent;
import jp.selrerex.android.renew.memo.di.MemoListFragmentModule.MemoListFragmentSubcomponent;
import jp.selrerex.android.renew.memo.di.MemoRepositoryFactory;
import jp.selrerex.android.renew.memo.di.MemoRepositoryModule;
import jp.selrerex.android.renew.memo.usecase.DeleteMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.GetMemoListUseCase;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivityMembersInjector;
import jp.selrerex.android.renew.memo.presentation.ui.main.di.MemoPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.main.di.MemoPresenter_Factory;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.di.MemoListPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.di.MemoListPresenter_Factory;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.task.di.module.TaskDetailFragmentModule.TaskDetailSubcomponent;
import jp.selrerex.android.renew.task.di.module.TaskModifyFragmentModule.TaskModifySubcomponent;
import jp.selrerex.android.renew.task.di.TaskModifyRepositoryFactory;
import jp.selrerex.android.renew.task.di.TaskRepositoryFactory;
import jp.selrerex.android.renew.task.di.TaskRepositoryModule;
import jp.selrerex.android.renew.task.di.module.TaskSettingFragmentModule.TaskSettingSubcomponent;
import jp.selrerex.android.renew.task.usecase.CreateTaskUseCase;
import jp.selrerex.android.renew.task.usecase.DeleteTaskUseCase;
import jp.selrerex.android.renew.task.usecase.UpdateTaskCompleteStatusUseCase;
import jp.selrerex.android.renew.task.usecase.UpdateTaskUseCase;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment_MembersInjector;
import jp.selrerex.android.renew.task.presentation.ui.modify.di.TaskModifyPresenter;
import jp.selrerex.android.renew.task.presentation.ui.modify.di.TaskModifyPresenter_Factory;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragmentMembersInjector;
import jp.selrerex.android.renew.task.presentation.ui.setting.di.TaskSettingPresenter;
import jp.selrerex.android.renew.task.presentation.ui.setting.di.TaskSettingPresenter_Factory;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment_MembersInjector;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.di.TaskDetailPresenter;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.di.TaskDetailPresenter_Factory;

/**
 * This is the application component holding one builder and subcomponent pair per Activity or
 * Fragment. Every inject call builds a fresh presenter and fresh use cases; only the shared
 * providers may hand out reused instances.
 */
public final class CombineComponentImpl implements AppComponent {
  /**
   * The four modules are read by every nested subcomponent through the outer instance.
   * Repositories are obtained by passing these modules to the static proxy factories on each call.
   */
  private CoreModule appModule;

  private CalendarRepositoryModule calendarModule;

  private MemoRepositoryModule memoRepoModule;

  private TaskRepositoryModule taskModule;

  /**
   * These providers are shared by all nested subcomponents. Each use case and presenter calls
   * get() separately, so whether they hold the same instance, for example one CompositeDisposable,
   * depends on how the provider is scoped, not on this class.
   */
  private Provider<DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;

  private Provider<RequestManager> provideFetcherProvider;

  private Provider<CompositeDisposable> provideCompositeDisposableProvider;

  /**
   * This is the only use case taken from a provider. All other use cases are constructed inline
   * with new on each call.
   */
  private Provider<UpdateTaskCompleteStatusUseCase> updateTaskCompleteStatusUseCaseProvider;

  private final class CalendarByDayFragmentSubcomponentBuilder
      extends CalendarByDayFragmentSubcomponent.Builder {
    private CalendarByDayFragment seedInstance;

    @Override
    public CalendarByDayFragmentSubcomponent build() {
      // A build() without a prior seedInstance call fails fast with IllegalStateException naming
      // the screen class, for example
      // "jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment must be
      // set". Every builder below keeps the same contract for its own screen type.
      if (seedInstance == null) {
        throw new IllegalStateException(
            CalendarByDayFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByDayFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarByDayFragment instance) {
      // Null is rejected here by Preconditions.checkNotNull, so seedInstance stays null only if
      // this was never called. The seed is checked in build() but not handed on: the Impl
      // constructor keeps nothing from the builder.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class AdvanceSearchFragmentSubcomponentBuilder
      extends AdvanceSearchFragmentSubcomponent.Builder {
    private AdvanceSearchFragment seedInstance;

    @Override
    public AdvanceSearchFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            AdvanceSearchFragment.class.getCanonicalName() + " must be set");
      }
      return new AdvanceSearchFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AdvanceSearchFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class MemoActivitySubcomponentBuilder extends MemoActivitySubcomponent.Builder {
    private MemoActivity seedInstance;

    @Override
    public MemoActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            MemoActivity.class.getCanonicalName() + " must be set");
      }
      return new MemoActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MemoActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class MemoListFragmentSubcomponentBuilder extends MemoListFragmentSubcomponent.Builder {
    private MemoListFragment seedInstance;

    @Override
    public MemoListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            MemoListFragment.class.getCanonicalName() + " must be set");
      }
      return new MemoListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MemoListFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class AddressTreeActivityBuilder extends AddressTreeActivitySubcomponent.Builder {
    private AddressTreeActivity seedInstance;

    @Override
    public AddressTreeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            AddressTreeActivity.class.getCanonicalName() + " must be set");
      }
      return new AddressTreeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AddressTreeActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class CalendarActivityBuilder extends CalendarActivitySubcomponent.Builder{
    private CalendarActivity seedInstance;

    @Override
    public CalendarActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            CalendarActivity.class.getCanonicalName() + " must be set");
      }
      return new CalendarActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class TaskDetailFragmentSubcomponentBuilder extends TaskDetailSubcomponent.Builder {
    private TaskDetailFragment seedInstance;

    @Override
    public TaskDetailSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            TaskDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new TaskDetailFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TaskDetailFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class TaskSettingFragmentSubcomponentBuilder extends TaskSettingSubcomponent.Builder {
    private TaskSettingFragment seedInstance;

    @Override
    public TaskSettingSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            TaskSettingFragment.class.getCanonicalName() + " must be set");
      }
      return new TaskSettingFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TaskSettingFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class TaskModifyFragmentSubcomponentBuilder extends TaskModifySubcomponent.Builder {
    private TaskModifyFragment seedInstance;

    @Override
    public TaskModifySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            TaskModifyFragment.class.getCanonicalName() + " must be set");
      }
      return new TaskModifyFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TaskModifyFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Injects MemoListFragment. The two memo use cases each get their repository through a separate
   * proxy call on memoRepoModule.
   */
  private final class MemoListFragmentSubcomponentImpl
          implements MemoListFragmentSubcomponent {
    /**
     * The builder only gates the seed check, and nothing is read from it.
     */
    private MemoListFragmentSubcomponentImpl(MemoListFragmentSubcomponentBuilder builder) {}

    private DeleteMemoUseCase getDeleteMemoUseCase() {
      return new DeleteMemoUseCase(provideCompositeDisposableProvider.get(), MemoRepositoryFactory.proxyProvideMemoRepository(memoRepoModule));
    }

    /**
     * A new injector is built on every call. Only the first map carries entries; the other three
     * are always passed empty.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private GetMemoListUseCase getGetMemoListUseCase() {
      return new GetMemoListUseCase(provideCompositeDisposableProvider.get(), MemoRepositoryFactory.proxyProvideMemoRepository(memoRepoModule));
    }

    private MemoListPresenter getMemoListPresenter() {
      // The factory takes the list use case first and the delete use case second.
      return injectMemoListPresenter(MemoListPresenter_Factory.newMemoListPresenter(getGetMemoListUseCase(), getDeleteMemoUseCase()));
    }

    /**
     * Base-class members are set first, then the screen's presenter. The presenter is fully
     * constructed and given its CompositeDisposable before it reaches the fragment.
     */
    private MemoListFragment injectMemoListFragment(MemoListFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment_MembersInjector.injectMemoListPresenter(instance, getMemoListPresenter());
      return instance;
    }

    /**
     * The presenter's CompositeDisposable is field-injected here, after the factory call and
     * before the presenter is returned to the fragment.
     */
    private MemoListPresenter injectMemoListPresenter(MemoListPresenter instance) {
      BaseApiPresenterV2MembersInjector.injectCompositeDisposable(instance, provideCompositeDisposableProvider.get());
      return instance;
    }

    @Override
    public void inject(MemoListFragment fragment) {
      injectMemoListFragment(fragment);
    }
  }

  /**
   * Injects MemoActivity. Unlike the fragment subcomponents, its base members come from
   * BaseActivityMembersInjector and ModernMenuBaseActivityMembersInjector.
   */
  private final class MemoActivitySubcomponentImpl implements MemoActivitySubcomponent {
    private MemoActivitySubcomponentImpl(final MemoActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * MemoPresenter takes no constructor arguments. Its only dependency here is the
     * CompositeDisposable set in injectMemoPresenter.
     */
    private MemoPresenter getMemoPresenter() {
      return injectMemoPresenter(MemoPresenter_Factory.newMemoPresenter());
    }

    private MemoActivity injectMemoActivity(MemoActivity instance) {
      BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MemoActivityMembersInjector.injectMemoPresenter(instance, getMemoPresenter());
      return instance;
    }

    private MemoPresenter injectMemoPresenter(MemoPresenter instance) {
      BaseApiPresenterV2MembersInjector.injectCompositeDisposable(instance, provideCompositeDisposableProvider.get());
      return instance;
    }

    @Override
    public void inject(MemoActivity activity) {
      injectMemoActivity(activity);
    }
  }

  /**
   * Injects TaskDetailFragment, which has the largest graph in this component: task, attachment
   * and web-link use cases.
   */
  private final class TaskDetailFragmentSubcomponentImpl implements TaskDetailSubcomponent {

    private TaskDetailFragmentSubcomponentImpl(final TaskDetailFragmentSubcomponentBuilder builder){}

    /**
     * Each attachment use case below pairs a CompositeDisposable with a repository from appModule.
     * Each getter builds a new instance and asks the repository factory again on every call.
     */
    private ConvertToPdfUseCase getConvertToPdfUseCase() {
      return new ConvertToPdfUseCase(provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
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

    private GetPdfFileUseCase getGetPdfFileUseCase() {
      return new GetPdfFileUseCase(provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
    }

    /**
     * GetTaskDetailUseCase is referenced by its fully qualified name. Its repository comes from
     * taskModule, not appModule.
     */
    private jp.selrerex.android.renew.task.usecase.GetTaskDetailUseCase getGetTaskDetailUseCase() {
      return new jp.selrerex.android.renew.task.usecase.GetTaskDetailUseCase(provideCompositeDisposableProvider.get(), TaskRepositoryFactory.proxyProvideTaskRepository(taskModule));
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

    /**
     * Arguments are positional and must follow TaskDetailPresenter_Factory's parameter order.
     * AttachEventFactory is created directly with no dependencies, and the completion-status use
     * case is the only one drawn from a provider rather than built inline.
     */
    private TaskDetailPresenter getTaskDetailPresenter() {
      return injectTaskDetailPresenter(TaskDetailPresenter_Factory.newTaskDetailPresenter(
              getGetTaskDetailUseCase(),
              updateTaskCompleteStatusUseCaseProvider.get(),
              getWebLinkActionUseCase(),
              getOpenZipAttachUseCase(),
              new AttachEventFactory(),
              getDownloadAttachUseCase(),
              getDownloadZipAttachUseCase(),
              getViewAttachUseCase(),
              getGetZipAttachUseCase(),
              getConvertToPdfUseCase(),
              getGetPdfFileUseCase(),
              getGetUploadServicesUseCase(),
              getFileEditUseCase()
      ));
    }

    private ViewAttachUseCase getViewAttachUseCase() {
      return new ViewAttachUseCase(provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
    }

    /**
     * This use case reads from the calendar action link repository, so the task detail screen also
     * depends on calendarModule.
     */
    private WebLinkUseCase getWebLinkActionUseCase() {
      return new WebLinkUseCase(provideCompositeDisposableProvider.get(), CalendarActionLinkRepositoryFactory.proxyProvideCalendarActionLinkRepository(calendarModule));
    }

    private TaskDetailFragment injectTaskDetailFragment(TaskDetailFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      TaskDetailFragment_MembersInjector.injectTaskDetailPresenter(instance, getTaskDetailPresenter());
      return instance;
    }

    /**
     * As with the memo presenters, the CompositeDisposable is set after construction and before
     * the fragment receives the presenter.
     */
    private TaskDetailPresenter injectTaskDetailPresenter(
        TaskDetailPresenter instance) {
      BaseApiPresenterV2MembersInjector.injectCompositeDisposable(instance, provideCompositeDisposableProvider.get());
      return instance;
    }

    @Override
    public void inject(TaskDetailFragment taskDetailFragment) {
      injectTaskDetailFragment(taskDetailFragment);
    }
  }

  /**
   * Injects TaskModifyFragment with a presenter built from three task use cases.
   */
  private final class TaskModifyFragmentSubcomponentImpl implements TaskModifySubcomponent{

    private TaskModifyFragmentSubcomponentImpl(TaskModifyFragmentSubcomponentBuilder builder) {}

    /**
     * Create and update share the modify-task repository from TaskModifyRepositoryFactory. Delete
     * uses the plain task repository from TaskRepositoryFactory instead.
     */
    private CreateTaskUseCase getCreateTaskUseCase() {
      return new CreateTaskUseCase(provideCompositeDisposableProvider.get(), TaskModifyRepositoryFactory.proxyProvideModifyTaskRepository(taskModule));
    }

    private DeleteTaskUseCase getDeleteTaskUseCase() {
      return new DeleteTaskUseCase(provideCompositeDisposableProvider.get(), TaskRepositoryFactory.proxyProvideTaskRepository(taskModule));
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * The order is delete, create, update, matching the factory's parameters rather than the order
     * of the getters in this class.
     */
    private TaskModifyPresenter getTaskModifyPresenter() {
      return injectTaskModifyPresenter(TaskModifyPresenter_Factory.newTaskModifyPresenter(
              getDeleteTaskUseCase(),
              getCreateTaskUseCase(),
              getUpdateTaskUseCase()
      ));
    }

    private UpdateTaskUseCase getUpdateTaskUseCase() {
      return new UpdateTaskUseCase(provideCompositeDisposableProvider.get(), TaskModifyRepositoryFactory.proxyProvideModifyTaskRepository(taskModule));
    }

    private TaskModifyFragment injectTaskModifyFragment(TaskModifyFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      TaskModifyFragment_MembersInjector.injectTaskModifyPresenter(instance, getTaskModifyPresenter());
      return instance;
    }

    private TaskModifyPresenter injectTaskModifyPresenter(
        TaskModifyPresenter instance) {
      BaseApiPresenterV2MembersInjector.injectCompositeDisposable(instance, provideCompositeDisposableProvider.get());
      return instance;
    }

    @Override
    public void inject(TaskModifyFragment taskModifyFragment) {
      injectTaskModifyFragment(taskModifyFragment);
    }
  }

  /**
   * Injects TaskSettingFragment. Its presenter takes a fetcher instead of the use-case and
   * disposable pattern used by the other screens.
   */
  private final class TaskSettingFragmentSubcomponentImpl implements TaskSettingSubcomponent{

    private TaskSettingFragmentSubcomponentImpl(TaskSettingFragmentSubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * There are no constructor arguments; the fetcher is the presenter's only injected dependency
     * here.
     */
    private TaskSettingPresenter getTaskSettingPresenter(){
      return injectTaskSettingPresenter(TaskSettingPresenter_Factory.newTaskSettingPresenter());
    }

    private TaskSettingFragment injectTaskSettingFragment(TaskSettingFragment instance){
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      TaskSettingFragmentMembersInjector.injectTaskSettingPresenter(instance, getTaskSettingPresenter());
      return instance;
    }

    /**
     * Unlike the other presenters, TaskSettingPresenter goes through
     * BaseApiPresenterMembersInjector. It receives a RequestManager from provideFetcherProvider,
     * not a CompositeDisposable.
     */
    private TaskSettingPresenter injectTaskSettingPresenter(
        TaskSettingPresenter instance){
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(TaskSettingFragment instance) {
      injectTaskSettingFragment(instance);
    }

  }


}
