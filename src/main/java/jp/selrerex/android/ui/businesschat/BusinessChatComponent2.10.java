package jp.selrerex.android.ui.businesschat;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;
import java.util.Collections;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2MembersInjector;
import jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.ServiceChooserDialogFragment;
import jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.ServiceChooserDialogFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.contract.ServiceChooserContract;
import jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.contract.ServiceChooserPresenterFactory;
import jp.selrerex.android.renew.core.custom.menu_tree.TreeBaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.calendar.di.CalendarActivityBindingModule;
import jp.selrerex.android.renew.calendar.di.CalendarByAgendaFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByGroupWeekFragmentModule;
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
import jp.selrerex.android.renew.mail.usecase.AttachListUseCase;
import jp.selrerex.android.renew.mail.usecase.AttachViewUseCase;
import jp.selrerex.android.renew.mail.usecase.AttachmentUploadUseCase;
import jp.selrerex.android.renew.mail.usecase.DownloadAttachUseCase;
import jp.selrerex.android.renew.mail.usecase.FileConvertUseCase;
import jp.selrerex.android.renew.mail.usecase.FileEditUseCase;
import jp.selrerex.android.renew.mail.usecase.FileUploadServicesUseCase;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase;
import jp.selrerex.android.renew.mail.usecase.ZipAttachUseCase;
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
import jp.selrerex.android.renew.task.di.TaskListFragmentBindingModule;
import jp.selrerex.android.renew.task.di.TaskRepositoryFactory;
import jp.selrerex.android.renew.task.di.TaskRepositoryModule;
import jp.selrerex.android.renew.task.di.TaskTreeRepositoryFactory;
import jp.selrerex.android.renew.task.usecase.DeleteTaskUseCase;
import jp.selrerex.android.renew.task.usecase.GetIncompleteTasksUseCase;
import jp.selrerex.android.renew.task.usecase.GetTaskListUseCase;
import jp.selrerex.android.renew.task.usecase.GetTaskTreeUseCase;
import jp.selrerex.android.renew.task.usecase.SortTasksUseCase;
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

/**
 * Dagger component wiring the mail, task and calendar screens to their subcomponents.
 */
public final class BusinessChatComponent2 implements BusinessChatComponent {
    /**
     * Read at injection time by the mail-detail, left-menu and task presenters, so it must be set
     * before any of those subcomponents injects.
     */
    private Provider<RequestManager> provideFetcherProvider;
    /**
     * Each injector calls get() on this provider at the moment it sets the field, so the value is
     * fetched per injection.
     */
    private Provider<DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;
    /**
     * Read only by the task list presenter. get() is called each time a TaskListPresenter is
     * built.
     */
    private Provider<UpdateTaskCompleteStatusUseCase> updateTaskCompleteStatusUseCaseProvider;
    /**
     * Every task use case and V2 presenter calls get() separately, so one task list injection
     * calls it six times.
     */
    private Provider<io.reactivex.disposables.CompositeDisposable> provideCompositeDisposableProvider;
    /**
     * Passed to the task repository factories on every use case build. Must be non-null before a
     * task subcomponent injects.
     */
    private TaskRepositoryModule taskModule;
    /**
     * Passed to every mail repository factory on each use case build. Must be non-null before mail
     * item detail injection.
     */
    private MailRepositoryModule mailDataModule;

    /**
     * Builds a new presenter graph on every inject call. Nothing is cached between calls, so two
     * fragments never get the same presenter.
     */
    private final class MailItemDetailSubcomponentImpl
            implements jp.selrerex.android.renew.mail.di.MailItemDetailFragmentModule.MailItemDetailFragmentSubcomponent {
        /**
         * Keeps no state from the builder. All dependencies come from the enclosing component's
         * fields when inject runs.
         */
        private MailItemDetailSubcomponentImpl(MailItemDetailSubcomponentBuilder builder) {
        }

        @Override
        public void inject(MailItemDetailFragment mailItemDetailFragment) {
            injectMailItemDetailFragment(mailItemDetailFragment);
        }

        /**
         * Each getter here builds a new use case over a repository from mailDataModule. Whether
         * the repositories are shared depends on the factories.
         */
        private AttachmentUploadUseCase getUploadAttachFileUseCase() {
            return new AttachmentUploadUseCase(UploadAttachFileRepositoryFactory.proxyUploadAttachFileRepository(mailDataModule));
        }

        private ServiceActionUseCase getServiceActionUseCase() {
            return new ServiceActionUseCase(ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
        }

        /**
         * The argument order must match the presenter constructor. The four attachment use cases
         * each ask AttachFileRepositoryFactory separately. The presenter gets its fetcher before
         * it is returned, so the fragment never holds one without it.
         */
        private MailItemDetailFragmentPresenter getMailItemDetailFragmentPresenter() {
            return injectMailItemDetailFragmentPresenter(
                    MailItemDetailFragmentPresenter_Factory.newMailItemDetailFragmentPresenter(getGetAttachUseCase(),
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
         * The next four getters all use the attachment repository. They differ only in the use
         * case type that wraps it.
         */
        private AttachListUseCase getGetAttachUseCase() {
            return new AttachListUseCase(AttachFileRepositoryFactory.proxyAttachFileRepository(mailDataModule));
        }

        private ZipAttachUseCase getGetZipAttachFileListUseCase() {
            return new ZipAttachUseCase(AttachFileRepositoryFactory.proxyAttachFileRepository(mailDataModule));
        }

        private DownloadAttachUseCase getDownloadAttachUseCase() {
            return new DownloadAttachUseCase(AttachFileRepositoryFactory.proxyAttachFileRepository(mailDataModule));
        }

        private AttachViewUseCase getViewAttachUseCase() {
            return new AttachViewUseCase(AttachFileRepositoryFactory.proxyAttachFileRepository(mailDataModule));
        }


        private FileConvertUseCase getFileConvertUseCase() {
            return new FileConvertUseCase(FileConvertRepositoryFactory.proxyFileConvertRepository(mailDataModule));
        }

        private FileUploadServicesUseCase getFileUploadServicesUseCase() {
            return new FileUploadServicesUseCase(FileUploadServicesRepositoryFactory.proxyFileUploadServicesRepository(mailDataModule));
        }

        private FileEditUseCase getFileEditUseCase() {
            return new FileEditUseCase(FileEditRepositoryFactory.proxyFileEditRespository(mailDataModule));
        }

        private FolderListUseCase getMenuTreeUseCase() {
            return new FolderListUseCase(MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(mailDataModule));
        }

        /**
         * Only the map from the enclosing component is filled. The three other maps are empty, so
         * child fragments can be dispatched only through those entries.
         */
        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        /**
         * The child injector and base fields are set first, then the presenter. The presenter is
         * built here, not taken from a field, so each injection gets a new one.
         */
        private MailItemDetailFragment injectMailItemDetailFragment(MailItemDetailFragment instance) {
            // Gives this fragment its own dispatcher, so its child fragments can be injected from
            // the same map.
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());

            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance,
                    provideDumpToIgnoreCompiledErrorProvider.get());
            // Building the presenter here queries the mail repository factories and the fetcher
            // provider.
            MailItemDetailFragment_MembersInjector.injectMailItemPresenter(instance, getMailItemDetailFragmentPresenter());
            return instance;
        }

        /**
         * Sets the base presenter's fetcher by member injection, after construction.
         */
        private MailItemDetailFragmentPresenter injectMailItemDetailFragmentPresenter(MailItemDetailFragmentPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            return instance;
        }
    }

    /**
     * The fragment must be seeded before build(). A null seed is rejected by seedInstance, and a
     * missing seed by build().
     */
    private final class MailItemDetailSubcomponentBuilder
            extends MailItemDetailFragmentModule.MailItemDetailFragmentSubcomponent.Builder {
        private MailItemDetailFragment seedInstance;

        @Override
        public MailItemDetailFragmentModule.MailItemDetailFragmentSubcomponent build() {
            // build() without a seed fails here with the fragment's class name in the message.
            if (seedInstance == null) {
                throw new IllegalStateException(MailItemDetailFragment.class.getCanonicalName() + " must be set");
            }
            return new MailItemDetailSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MailItemDetailFragment instance) {
            // Throws right away on null, so a null seed never reaches build().
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * The settings presenter is created with new and takes no dependencies, so this subcomponent
     * reads only the dump provider.
     */
    private final class MailSettingSubcomponentImpl
            implements jp.selrerex.android.renew.mail.di.MailSettingFragmentModule.MailSettingFragmentSubcomponent {
        private MailSettingSubcomponentImpl(MailSettingSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private MailSettingFragment injectMailSettingFragment(MailSettingFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance,
                    provideDumpToIgnoreCompiledErrorProvider.get());
            // A new presenter is made on each injection, so it is never shared between fragment
            // instances.
            MailSettingFragmentMembersInjector.injectMailSettingPresenter(instance, new MailSettingPresenter());
            return instance;
        }

        @Override
        public void inject(MailSettingFragment mailSettingFragment) {
            injectMailSettingFragment(mailSettingFragment);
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
     * This is the only subcomponent here that keeps a provider field. It is filled once in the
     * constructor and reused on every inject call.
     */
    private final class ServiceChooserSubcomponentImpl
            implements jp.selrerex.android.renew.mail.di.ServiceChooserDialogFragmentModule.ServiceChooserDialogFragmentSubcomponent {
        private Provider<ServiceChooserContract.ServiceChooserPresenterContract> bindServiceChooserPresenterProvider;

        /**
         * initialize must run before any inject call, because inject reads
         * bindServiceChooserPresenterProvider.
         */
        private ServiceChooserSubcomponentImpl(ServiceChooserSubcomponentBuilder builder) {
            initialize(builder);
        }

        private void initialize(ServiceChooserSubcomponentBuilder builder) {
            // Wrapped once per subcomponent instance. Whether get() returns the same presenter
            // each time depends on that wrapper.
            this.bindServiceChooserPresenterProvider =
                    dagger.internal.DoubleCheck.provider(ServiceChooserPresenterFactory.create());
        }

        @Override
        public void inject(ServiceChooserDialogFragment serviceChooserDialogFragment) {
            injectServiceChooserDialogFragment(serviceChooserDialogFragment);
        }

        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        /**
         * Only the child injector and presenter are set here. No dump value is injected into this
         * dialog.
         */
        private ServiceChooserDialogFragment injectServiceChooserDialogFragment(ServiceChooserDialogFragment instance) {
            dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            ServiceChooserDialogFragmentMembersInjector.injectPresenter(instance, bindServiceChooserPresenterProvider.get());
            return instance;
        }
    }

    /**
     * The same seed rules apply: the dialog must be seeded with a non-null instance before
     * build().
     */
    private final class ServiceChooserSubcomponentBuilder
            extends ServiceChooserDialogFragmentModule.ServiceChooserDialogFragmentSubcomponent.Builder {
        private ServiceChooserDialogFragment seedInstance;

        @Override
        public ServiceChooserDialogFragmentModule.ServiceChooserDialogFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ServiceChooserDialogFragment.class.getCanonicalName() + " must be set");
            }
            return new ServiceChooserSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ServiceChooserDialogFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * build() returns AdvanceSearchComponentImpl. The seed must be set first or build() throws.
     */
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
        public void seedInstance(AdvanceSearchFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Activity builder. Build fails with IllegalStateException until a non-null activity is
     * seeded.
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
        public void seedInstance(AddressTreeActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * build() returns CalendarByGroupWeekComponentImpl. The seed must be set first.
     */
    private final class CalendarByGroupWeekFragmentBuilder
            extends CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent.Builder {
        private CalendarByGroupWeekFragment seedInstance;

        @Override
        public CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarByGroupWeekFragment.class.getCanonicalName() + " must be set");
            }
            return new CalendarByGroupWeekComponentImpl(this);
        }

        @Override
        public void seedInstance(CalendarByGroupWeekFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * build() returns CalendarActivityComponent. The seed must be set first.
     */
    private final class CalendarActivityBuilder
            extends CalendarActivityBindingModule.CalendarActivitySubcomponent.Builder {
        private CalendarActivity seedInstance;

        @Override
        public CalendarActivityBindingModule.CalendarActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarActivity.class.getCanonicalName() + " must be set");
            }
            return new CalendarActivityComponent(this);
        }

        @Override
        public void seedInstance(CalendarActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * build() returns CalendarByAgendaSubcomponentImpl. The seed must be set first.
     */
    private final class CalendarByAgendaSubcomponentBuilder
            extends CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent.Builder {
        private CalendarByAgendaFragment seedInstance;

        @Override
        public CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarByAgendaFragment.class.getCanonicalName() + " must be set");
            }
            return new CalendarByAgendaSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CalendarByAgendaFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }


    /**
     * Each injection builds a new LeftMenuPresenter with a new tree use case.
     */
    private final class TaskLeftMenuSubcomponentImpl
            implements jp.selrerex.android.renew.task.di.TaskLeftMenuFragmentBindingModule.TaskLeftMenuFragmentSubcomponent {

        private TaskLeftMenuSubcomponentImpl(TaskLeftMenuSubcomponentBuilder builder) {
        }

        @Override
        public void inject(TaskLeftMenuFragment taskLeftMenuFragment) {
            injectTaskLeftMenuFragment(taskLeftMenuFragment);
        }

        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(),
                    Collections.emptyMap(), Collections.emptyMap());
        }

        /**
         * The disposable provider is called again here, separately from any presenter injection.
         */
        private GetTaskTreeUseCase getGetTaskTreeUseCase() {
            return new GetTaskTreeUseCase(
                    provideCompositeDisposableProvider.get(),
                    TaskTreeRepositoryFactory.proxyProvideTaskTreeRepository(taskModule));
        }

        /**
         * The fetcher is injected after construction, before the presenter is handed to the
         * fragment.
         */
        private LeftMenuPresenter getLeftMenuPresenter() {
            return injectLeftMenuPresenter(LeftMenuPresenterFactory.newLeftMenuPresenter(getGetTaskTreeUseCase()));
        }

        private LeftMenuPresenter injectLeftMenuPresenter(LeftMenuPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            return instance;
        }

        /**
         * Fields go in order: child injector, base dump, tree dump, then presenter.
         */
        private TaskLeftMenuFragment injectTaskLeftMenuFragment(TaskLeftMenuFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());

            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
                    instance, provideDumpToIgnoreCompiledErrorProvider.get());

            // The tree base class has its own dump field. It is filled by a separate get() call,
            // not by reusing the value from the line above.
            TreeBaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
                    instance, provideDumpToIgnoreCompiledErrorProvider.get());

            // This is the only step that touches taskModule. A null taskModule fails here, after
            // the earlier fields are already set.
            TaskLeftMenuFragmentInjector.injectLeftMenuPresenter(
                    instance, getLeftMenuPresenter());

            return instance;
        }
    }

    private final class TaskLeftMenuSubcomponentBuilder
            extends jp.selrerex.android.renew.task.di.TaskLeftMenuFragmentBindingModule.TaskLeftMenuFragmentSubcomponent.Builder {
        private TaskLeftMenuFragment seedInstance;

        @Override
        public jp.selrerex.android.renew.task.di.TaskLeftMenuFragmentBindingModule.TaskLeftMenuFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(TaskLeftMenuFragment.class.getCanonicalName() + " must be set");
            }
            return new TaskLeftMenuSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(TaskLeftMenuFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }


    /**
     * Injects an activity, so the dispatcher goes in through the support fragment injector, not a
     * child injector.
     */
    private final class TaskActivitySubcomponentImpl
            implements TaskActivityBindingModule.TaskActivitySubcomponent {

        private TaskActivitySubcomponentImpl(TaskActivitySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(),
                    Collections.emptyMap(), Collections.emptyMap());
        }

        private TaskPresenter getTaskPresenter() {
            return injectTaskPresenter(TaskPresenter_Factory.newTaskPresenter());
        }

        /**
         * The presenter is built only after the activity's injector and dump fields are set.
         */
        private TaskActivity injectTaskActivity(TaskActivity instance) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(
                    instance, getDispatchingAndroidInjectorOfFragment()
            );
            ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(
                    instance, provideDumpToIgnoreCompiledErrorProvider.get());
            TaskActivity_MembersInjector.injectTaskPresenter(instance, getTaskPresenter());
            return instance;
        }


        /**
         * This is a V2 presenter. It receives a composite disposable rather than a fetcher.
         */
        private TaskPresenter injectTaskPresenter(TaskPresenter instance) {
            BaseApiPresenterV2MembersInjector.injectCompositeDisposable(instance, provideCompositeDisposableProvider.get());
            return instance;
        }

        @Override
        public void inject(TaskActivity taskActivity) {
            injectTaskActivity(taskActivity);
        }


    }

    /**
     * Rejects a null or missing TaskActivity seed the same way the fragment builders do.
     */
    private final class TaskActivitySubcomponentBuilder
            extends TaskActivityBindingModule.TaskActivitySubcomponent.Builder {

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


    /**
     * Builds six presenter dependencies per injection. Only the update-status use case comes from
     * an outer provider. The rest are created new here.
     */
    private final class TaskListSubcomponentImpl
            implements jp.selrerex.android.renew.task.di.TaskListFragmentBindingModule.TaskListSubcomponent {
        private TaskListSubcomponentImpl(TaskListSubcomponentBuilder builder) {
        }

        @Override
        public void inject(TaskListFragment taskListFragment) {
            injectTaskListFragment(taskListFragment);
        }

        private TaskListFragment injectTaskListFragment(TaskListFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());

            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
                    instance, provideDumpToIgnoreCompiledErrorProvider.get());

            TaskListFragmentMembersInjector.injectTaskListPresenter(instance, getTaskListPresenter());
            return instance;
        }

        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        /**
         * The argument order must match TaskListPresenterFactory. The index calculator is created
         * with new and has no dependencies.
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

        private TaskListPresenter injectTaskListPresenter(TaskListPresenter instance) {
            BaseApiPresenterV2MembersInjector.injectCompositeDisposable(instance, provideCompositeDisposableProvider.get());
            return instance;
        }

        /**
         * The list and delete use cases each call the task repository factory separately.
         */
        private GetTaskListUseCase getGetTaskListUseCase() {
            return new GetTaskListUseCase(
                    provideCompositeDisposableProvider.get(),
                    TaskRepositoryFactory.proxyProvideTaskRepository(taskModule));
        }

        /**
         * The filter and sort use cases take only a composite disposable, with no repository.
         */
        private GetIncompleteTasksUseCase getFilterTaskUseCase() {
            return new GetIncompleteTasksUseCase(
                    provideCompositeDisposableProvider.get());
        }

        private DeleteTaskUseCase getDeleteTaskUseCase() {
            return new DeleteTaskUseCase(
                    provideCompositeDisposableProvider.get(),
                    TaskRepositoryFactory.proxyProvideTaskRepository(taskModule));
        }

        private SortTasksUseCase getSortingTaskUseCase() {
            return new SortTasksUseCase(
                    provideCompositeDisposableProvider.get());
        }
    }


    /**
     * The task list fragment must be seeded with a non-null instance before build(), or build()
     * throws.
     */
    private final class TaskListSubcomponentBuilder
            extends TaskListFragmentBindingModule.TaskListSubcomponent.Builder {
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
}
