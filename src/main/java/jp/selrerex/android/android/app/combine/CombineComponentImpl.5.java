package jp.selrerex.android.android.app.combine;

import androidx.fragment.app.Fragment;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import java.util.Collections;
import javax.inject.Provider;
import jp.selrerex.android.renew.calendar.di.CalendarActivityBindingModule;
import jp.selrerex.android.renew.calendar.di.CalendarByAgendaFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByGroupWeekFragmentModule;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2MembersInjector;
import jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.ServiceChooserDialogFragment;
import jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.ServiceChooserDialogFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.contract.ServiceChooserContract;
import jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.contract.ServiceChooserPresenterFactory_Create_Factory;
import jp.selrerex.android.renew.core.custom.menu_tree.TreeBaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule;
import jp.selrerex.android.renew.mail.di.AttachFileRepositoryFactory;
import jp.selrerex.android.renew.mail.di.FileConvertRepositoryFactory;
import jp.selrerex.android.renew.mail.di.FileEditRepositoryFactory;
import jp.selrerex.android.renew.mail.di.FileUploadServicesRepositoryFactory;
import jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MailItemDetailFragmentModule;
import jp.selrerex.android.renew.mail.di.MailRepositoryModule;
import jp.selrerex.android.renew.mail.di.MailSettingFragmentModule;
import jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory;
import jp.selrerex.android.renew.mail.di.ServiceChooserDialogFragmentModule;
import jp.selrerex.android.renew.mail.di.UploadAttachFileRepositoryFactory;
import jp.selrerex.android.renew.mail.usecase.AttachFileActionUseCase;
import jp.selrerex.android.renew.mail.usecase.DownloadAttachUseCase;
import jp.selrerex.android.renew.mail.usecase.FileConvertUseCase;
import jp.selrerex.android.renew.mail.usecase.FileEditUseCase;
import jp.selrerex.android.renew.mail.usecase.FileUploadServicesUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.GetAttachUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.GetZipAttachFileListUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.MenuTreeUseCase;
import jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.UploadAttachFileUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.ViewAttachUseCase;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailFragment_MembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di.MailItemDetailFragmentPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di.MailItemDetailFragmentPresenter_Factory;
import jp.selrerex.android.renew.mail.presentation.ui.setting.MailSettingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.setting.MailSettingFragmentMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.setting.di.MailSettingPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.task.di.TaskActivityBindingModule;
import jp.selrerex.android.renew.task.di.TaskLeftMenuFragmentBindingModule;
import jp.selrerex.android.renew.task.di.TaskListFragmentBindingModule;
import jp.selrerex.android.renew.task.di.TaskRepositoryFactory;
import jp.selrerex.android.renew.task.di.TaskRepositoryModule;
import jp.selrerex.android.renew.task.di.TaskTreeRepositoryFactory;
import jp.selrerex.android.renew.task.usecase.DeleteTaskUseCase;
import jp.selrerex.android.renew.task.domain.usecase.FilterTaskUseCase;
import jp.selrerex.android.renew.task.usecase.GetTaskListUseCase;
import jp.selrerex.android.renew.task.usecase.GetTaskTreeUseCase;
import jp.selrerex.android.renew.task.domain.usecase.SortingTaskUseCase;
import jp.selrerex.android.renew.task.usecase.TaskIndexCalculator;
import jp.selrerex.android.renew.task.usecase.UpdateTaskCompleteStatusUseCase;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragmentInjector;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.di.LeftMenuPresenter;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.di.LeftMenuPresenterFactory;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity_MembersInjector;
import jp.selrerex.android.renew.task.presentation.ui.main.di.TaskPresenter;
import jp.selrerex.android.renew.task.presentation.ui.main.di.TaskPresenter_Factory;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragmentMembersInjector;
import jp.selrerex.android.renew.task.presentation.ui.task_list.di.TaskListPresenter;
import jp.selrerex.android.renew.task.presentation.ui.task_list.di.TaskListPresenterFactory;

// Dagger component with the subcomponent builders and injectors for the mail, calendar and
// task screens.
public final class CombineComponentImpl implements AppComponent {
  /**
   * Read by the task list and left menu subcomponents every time they build a use case that needs
   * a repository.
   */
  private TaskRepositoryModule taskModule;

  /**
   * Read by the mail item detail subcomponent each time it builds one of its repository-backed use
   * cases.
   */
  private MailRepositoryModule mailDataModule;

  /**
   * The task use cases and presenters below each call get() on this separately. Whether they share
   * one CompositeDisposable depends on how this provider is scoped.
   */
  private Provider<CompositeDisposable> provideCompositeDisposableProvider;

  /**
   * Supplies the value for the fields of this type on the base activity, base fragment and tree
   * fragment.
   */
  private Provider<DumpToIgnoreCompiledError>
      provideDumpToIgnoreCompiledErrorProvider;

  /**
   * The only task use case taken from a component-level provider. The other task use cases are
   * built new on each injection.
   */
  private Provider<UpdateTaskCompleteStatusUseCase>
      updateTaskCompleteStatusUseCaseProvider;

  /**
   * Supplies the fetcher that is set into API presenters after they are constructed.
   */
  private Provider<RequestManager> provideFetcherProvider;

  /**
   * All builders here follow the same two-step contract. seedInstance must be called with a
   * non-null instance before build(). A null argument fails at once with NullPointerException, and
   * a missing call fails in build() with IllegalStateException.
   */
  private final class CalendarActivityBuilder
      extends CalendarActivityBindingModule.CalendarActivitySubcomponent.Builder {
    private CalendarActivity seedInstance;

    @Override
    public CalendarActivityBindingModule.CalendarActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarActivity.class.getCanonicalName() + " must be set");
      }
      return new CalendarActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarActivity instance) {
      // Null is rejected here, so the check in build() only catches a seedInstance call that never
      // happened.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same seed rules as CalendarActivityBuilder.
   */
  private final class AddressTreeActivityBuilder
      extends AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
    private AddressTreeActivity seedInstance;

    @Override
    public AddressTreeActivityModule.AddressTreeActivitySubcomponent build() {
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

  private final class MailSettingSubcomponentBuilder
      extends MailSettingFragmentModule.MailSettingFragmentSubcomponent.Builder {
    private MailSettingFragment seedInstance;

    @Override
    public MailSettingFragmentModule.MailSettingFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MailSettingFragment.class.getCanonicalName() + " must be set");
      }
      return new MailSettingSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MailSettingFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same seed rules as CalendarActivityBuilder. This builder is used once per mail item detail
   * fragment injection.
   */
  private final class MailItemDetailSubcomponentBuilder
      extends MailItemDetailFragmentModule.MailItemDetailFragmentSubcomponent.Builder {
    private MailItemDetailFragment seedInstance;

    @Override
    public MailItemDetailFragmentModule.MailItemDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MailItemDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new MailItemDetailSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MailItemDetailFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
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
      return new AdvanceSearchFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AdvanceSearchFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class CalendarByAgendaSubcomponentBuilder
      extends CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent
          .CalendarByAgendaFragmentSubcomponentBuilder {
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

  private final class CalendarByGroupWeekFragmentBuilder
      extends CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent
          .CalendarByGroupWeekFragmentSubcomponentBuilder {
    private CalendarByGroupWeekFragment seedInstance;

    @Override
    public CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            CalendarByGroupWeekFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByGroupWeekFragmentInjector(this);
    }

    @Override
    public void seedInstance(CalendarByGroupWeekFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same seed rules as CalendarActivityBuilder. The subcomponent it builds owns its own cached
   * presenter.
   */
  private final class ServiceChooserSubcomponentBuilder
      extends ServiceChooserDialogFragmentModule.ServiceChooserDialogFragmentSubcomponent
          .ServiceChooserDialogFragmentSubcomponentBuilder {
    private ServiceChooserDialogFragment seedInstance;

    @Override
    public ServiceChooserDialogFragmentModule.ServiceChooserDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ServiceChooserDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new ServiceChooserSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ServiceChooserDialogFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class TaskActivitySubcomponentBuilder
      extends TaskActivityBindingModule.TaskActivitySubcomponent.TaskActivitySubcomponentBuilder {
    private TaskActivity seedInstance;

    @Override
    public TaskActivityBindingModule.TaskActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TaskActivity.class.getCanonicalName() + " must be set");
      }
      return new TaskActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TaskActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class TaskLeftMenuSubcomponentBuilder
      extends TaskLeftMenuFragmentBindingModule.TaskLeftMenuFragmentSubcomponent
          .TaskLeftMenuFragmentSubcomponentBuilder {
    private TaskLeftMenuFragment seedInstance;

    @Override
    public TaskLeftMenuFragmentBindingModule.TaskLeftMenuFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            TaskLeftMenuFragment.class.getCanonicalName() + " must be set");
      }
      return new TaskLeftMenuSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TaskLeftMenuFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class TaskListSubcomponentBuilder
      extends TaskListFragmentBindingModule.TaskListSubcomponent.TaskListSubcomponentBuilder {
    private TaskListFragment seedInstance;

    @Override
    public TaskListFragmentBindingModule.TaskListSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TaskListFragment.class.getCanonicalName() + " must be set");
      }
      return new TaskListSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TaskListFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class MailSettingSubcomponentImpl
      implements MailSettingFragmentModule.MailSettingFragmentSubcomponent {
    /**
     * The builder, and the fragment seeded into it, are not used. Everything this subcomponent
     * injects is created during inject().
     */
    private MailSettingSubcomponentImpl(MailSettingSubcomponentBuilder builder) {}

    /**
     * A new injector is built on every call and is never cached. Child fragments resolve only
     * through the outer component's map, and the other three maps are empty, so this level adds no
     * bindings of its own.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    /**
     * Members are set base class first and subclass last. A new MailSettingPresenter, which has no
     * dependencies, is created on every call.
     */
    private MailSettingFragment injectMailSettingFragment(MailSettingFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      MailSettingFragmentMembersInjector.injectMailSettingPresenter(
          instance, new MailSettingPresenter());
      return instance;
    }

    @Override
    public void inject(MailSettingFragment instance) {
      injectMailSettingFragment(instance);
    }
  }

  private final class ServiceChooserSubcomponentImpl
      implements ServiceChooserDialogFragmentModule.ServiceChooserDialogFragmentSubcomponent {
    private Provider<ServiceChooserContract.Presenter>
        bindServiceChooserPresenterProvider;

    private ServiceChooserSubcomponentImpl(ServiceChooserSubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * DoubleCheck keeps the first presenter it creates. Repeated get() calls on this subcomponent
     * return that same instance, but every build() makes a new subcomponent and so a new
     * presenter. The builder argument is unused.
     */
    private void initialize(final ServiceChooserSubcomponentBuilder builder) {
      this.bindServiceChooserPresenterProvider =
          DoubleCheck.provider(ServiceChooserPresenterFactory_Create_Factory.create());
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    private ServiceChooserDialogFragment injectServiceChooserDialogFragment(
        ServiceChooserDialogFragment instance) {
      // A dialog fragment takes its child injector through the AppCompat dialog fragment injector,
      // not the DaggerFragment one.
      DaggerAppCompatDialogFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      ServiceChooserDialogFragmentMembersInjector.injectPresenter(
          instance, bindServiceChooserPresenterProvider.get());
      return instance;
    }

    @Override
    public void inject(ServiceChooserDialogFragment instance) {
      injectServiceChooserDialogFragment(instance);
    }
  }

  private final class MailItemDetailSubcomponentImpl
      implements MailItemDetailFragmentModule.MailItemDetailFragmentSubcomponent {
    private MailItemDetailSubcomponentImpl(MailItemDetailSubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    /**
     * The four attachment use cases each call the repository factory on their own. Whether they
     * end up sharing one repository is decided by that factory and mailDataModule.
     */
    private DownloadAttachUseCase getDownloadAttachUseCase() {
      return new DownloadAttachUseCase(
          AttachFileRepositoryFactory.proxyAttachFileRepository(mailDataModule));
    }

    private GetAttachUseCase getGetAttachUseCase() {
      return new GetAttachUseCase(
          AttachFileRepositoryFactory.proxyAttachFileRepository(mailDataModule));
    }

    private GetZipAttachFileListUseCase getGetZipAttachFileListUseCase() {
      return new GetZipAttachFileListUseCase(
          AttachFileRepositoryFactory.proxyAttachFileRepository(mailDataModule));
    }

    private ViewAttachUseCase getViewAttachUseCase() {
      return new ViewAttachUseCase(
          AttachFileRepositoryFactory.proxyAttachFileRepository(mailDataModule));
    }

    private FileConvertUseCase getFileConvertUseCase() {
      return new FileConvertUseCase(
          FileConvertRepositoryFactory.proxyFileConvertRepository(mailDataModule));
    }

    private FileUploadServicesUseCase getFileUploadServicesUseCase() {
      return new FileUploadServicesUseCase(
          FileUploadServicesRepositoryFactory.proxyFileUploadServicesRepository(mailDataModule));
    }

    private FileEditUseCase getFileEditUseCase() {
      return new FileEditUseCase(
          FileEditRepositoryFactory.proxyFileEditRespository(mailDataModule));
    }

    private MenuTreeUseCase getMenuTreeUseCase() {
      return new MenuTreeUseCase(
          MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(mailDataModule));
    }

    private UploadAttachFileUseCase getUploadAttachFileUseCase() {
      return new UploadAttachFileUseCase(
          UploadAttachFileRepositoryFactory.proxyUploadAttachFileRepository(mailDataModule));
    }

    /**
     * Despite its name, this use case is backed by the list mail repository.
     */
    private ServiceActionUseCase getServiceActionUseCase() {
      return new ServiceActionUseCase(
          ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
    }

    /**
     * The arguments are positional and must follow the presenter constructor's parameter order.
     * Each call builds a new presenter and eleven new use cases, so a recreated fragment shares
     * none of them with the old one.
     */
    private MailItemDetailFragmentPresenter getMailItemDetailFragmentPresenter() {
      return injectMailItemDetailFragmentPresenter(
          MailItemDetailFragmentPresenter_Factory.newMailItemDetailFragmentPresenter(
              getGetAttachUseCase(),
              getGetZipAttachFileListUseCase(),
              getDownloadAttachUseCase(),
              getViewAttachUseCase(),
              getFileConvertUseCase(),
              getFileUploadServicesUseCase(),
              getFileEditUseCase(),
              new AttachFileActionUseCase(),
              getMenuTreeUseCase(),
              getUploadAttachFileUseCase(),
              getServiceActionUseCase()));
    }

    /**
     * The fetcher is set only after the constructor returns, so it is still unset while the
     * presenter's constructor runs.
     */
    private MailItemDetailFragmentPresenter injectMailItemDetailFragmentPresenter(
        MailItemDetailFragmentPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(
          instance, CombineComponentImpl.this.provideFetcherProvider.get());
      return instance;
    }

    /**
     * Steps run in inheritance order: the DaggerFragment child injector, then the base fragment
     * field, then the presenter. All are set before inject() returns.
     */
    private MailItemDetailFragment injectMailItemDetailFragment(MailItemDetailFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      MailItemDetailFragment_MembersInjector.injectMailItemPresenter(
          instance, getMailItemDetailFragmentPresenter());
      return instance;
    }

    @Override
    public void inject(MailItemDetailFragment instance) {
      injectMailItemDetailFragment(instance);
    }
  }

  private final class TaskActivitySubcomponentImpl
      implements TaskActivityBindingModule.TaskActivitySubcomponent {
    private TaskActivitySubcomponentImpl(TaskActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    /**
     * TaskPresenter takes no constructor arguments. Its disposable is set right after
     * construction.
     */
    private TaskPresenter getTaskPresenter() {
      return injectTaskPresenter(TaskPresenter_Factory.newTaskPresenter());
    }

    private TaskPresenter injectTaskPresenter(TaskPresenter instance) {
      BaseApiPresenterV2MembersInjector.injectCompositeDisposable(
          instance, CombineComponentImpl.this.provideCompositeDisposableProvider.get());
      return instance;
    }

    private TaskActivity injectTaskActivity(TaskActivity instance) {
      // Fragments hosted by this activity resolve their injectors through this field.
      BaseActivityMembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(
          instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      // A new TaskPresenter is created for every activity injection.
      TaskActivity_MembersInjector.injectTaskPresenter(instance, getTaskPresenter());
      return instance;
    }

    @Override
    public void inject(TaskActivity instance) {
      injectTaskActivity(instance);
    }
  }

  private final class TaskLeftMenuSubcomponentImpl
      implements TaskLeftMenuFragmentBindingModule.TaskLeftMenuFragmentSubcomponent {
    private TaskLeftMenuSubcomponentImpl(TaskLeftMenuSubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    /**
     * Each call creates a new tree use case with its own get() on the disposable provider.
     */
    private GetTaskTreeUseCase getGetTaskTreeUseCase() {
      return new GetTaskTreeUseCase(
          CombineComponentImpl.this.provideCompositeDisposableProvider.get(),
          TaskTreeRepositoryFactory.proxyProvideTaskTreeRepository(taskModule));
    }

    private LeftMenuPresenter getLeftMenuPresenter() {
      // The use case is passed to the constructor, but the fetcher is set only afterwards by
      // injectLeftMenuPresenter.
      return injectLeftMenuPresenter(LeftMenuPresenterFactory.newLeftMenuPresenter(getGetTaskTreeUseCase()));
    }

    private LeftMenuPresenter injectLeftMenuPresenter(LeftMenuPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(
          instance, CombineComponentImpl.this.provideFetcherProvider.get());
      return instance;
    }

    private TaskLeftMenuFragment injectTaskLeftMenuFragment(TaskLeftMenuFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      // This fragment inherits two fields of this type, one from the base fragment and one from
      // the tree base fragment. Each injector sets its own field with a separate get() call, and
      // removing either call leaves that field unset.
      TreeBaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      // The presenter is set last, after both inherited fields are filled.
      TaskLeftMenuFragmentInjector.injectLeftMenuPresenter(instance, getLeftMenuPresenter());
      return instance;
    }

    @Override
    public void inject(TaskLeftMenuFragment instance) {
      injectTaskLeftMenuFragment(instance);
    }
  }

  private final class TaskListSubcomponentImpl
      implements TaskListFragmentBindingModule.TaskListSubcomponent {
    private TaskListSubcomponentImpl(TaskListSubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    private GetTaskListUseCase getGetTaskListUseCase() {
      return new GetTaskListUseCase(
          CombineComponentImpl.this.provideCompositeDisposableProvider.get(),
          TaskRepositoryFactory.proxyProvideTaskRepository(taskModule));
    }

    private FilterTaskUseCase getFilterTaskUseCase() {
      return new FilterTaskUseCase(
          CombineComponentImpl.this.provideCompositeDisposableProvider.get());
    }

    private DeleteTaskUseCase getDeleteTaskUseCase() {
      return new DeleteTaskUseCase(
          CombineComponentImpl.this.provideCompositeDisposableProvider.get(),
          TaskRepositoryFactory.proxyProvideTaskRepository(taskModule));
    }

    private SortingTaskUseCase getSortingTaskUseCase() {
      return new SortingTaskUseCase(
          CombineComponentImpl.this.provideCompositeDisposableProvider.get());
    }

    /**
     * One call asks the disposable provider five times: once for each of the four use cases and
     * once more when the presenter is injected. The complete-status use case comes from the
     * component-level provider, not from this subcomponent. TaskIndexCalculator has no
     * dependencies and is created directly.
     */
    private TaskListPresenter getTaskListPresenter() {
      return injectTaskListPresenter(
          TaskListPresenterFactory.newTaskListPresenter(
              getGetTaskListUseCase(),
              getFilterTaskUseCase(),
              new TaskIndexCalculator(),
              getDeleteTaskUseCase(),
              getSortingTaskUseCase(),
              updateTaskCompleteStatusUseCaseProvider.get()));
    }

    /**
     * The disposable is set after construction, so the presenter's constructor cannot use it.
     */
    private TaskListPresenter injectTaskListPresenter(TaskListPresenter instance) {
      BaseApiPresenterV2MembersInjector.injectCompositeDisposable(
          instance, CombineComponentImpl.this.provideCompositeDisposableProvider.get());
      return instance;
    }

    private TaskListFragment injectTaskListFragment(TaskListFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      // A new presenter and a new set of use cases are built for every fragment injection.
      TaskListFragmentMembersInjector.injectTaskListPresenter(instance, getTaskListPresenter());
      return instance;
    }

    @Override
    public void inject(TaskListFragment instance) {
      injectTaskListFragment(instance);
    }
  }
}
