package jp.selrerex.android.ui.businesschat;

import static dagger.internal.Preconditions.checkNotNull;

import androidx.fragment.app.Fragment;

import java.util.Collections;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;
import jp.selrerex.android.renew.calendar.di.CalendarActivityBindingModule.CalendarActivitySubcomponent;
import jp.selrerex.android.renew.calendar.di.CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent;
import jp.selrerex.android.renew.calendar.di.CalendarRepositoryModule;
import jp.selrerex.android.renew.calendar.di.CalendarActionLinkRepositoryFactory;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2MembersInjector;
import jp.selrerex.android.renew.core.di.modules.CoreModule;
import jp.selrerex.android.renew.core.di.modules.AttachRepositoryFactory;
import jp.selrerex.android.renew.core.fetch.RequestManager;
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
import jp.selrerex.android.renew.core.usecase.WebLinkUseCase;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule.AddressTreeActivitySubcomponent;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.memo.di.MemoActivityModule.MemoActivitySubcomponent;
import jp.selrerex.android.renew.memo.di.MemoListFragmentModule.MemoListFragmentSubcomponent;
import jp.selrerex.android.renew.memo.di.MemoRepositoryModule;
import jp.selrerex.android.renew.memo.di.MemoRepositoryFactory;
import jp.selrerex.android.renew.memo.usecase.DeleteMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.GetMemoListUseCase;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivityMembersInjector;
import jp.selrerex.android.renew.memo.presentation.ui.main.di.MemoPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.main.di.MemoPresenter_Factory;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment_MembersInjector;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.di.MemoListPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.di.MemoListPresenter_Factory;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.task.di.TaskDetailFragmentBindingModule.TaskDetailSubcomponent;
import jp.selrerex.android.renew.task.di.TaskModifyFragmentBindingModule.TaskModifySubcomponent;
import jp.selrerex.android.renew.task.di.TaskSettingFragmentBindingModule.TaskSettingSubcomponent;
import jp.selrerex.android.renew.task.di.TaskRepositoryModule;
import jp.selrerex.android.renew.task.di.TaskRepositoryFactory;
import jp.selrerex.android.renew.task.di.TaskModifyRepositoryFactory;
import jp.selrerex.android.renew.task.usecase.CreateTaskUseCase;
import jp.selrerex.android.renew.task.usecase.DeleteTaskUseCase;
import jp.selrerex.android.renew.task.usecase.GetTaskDetailUseCase;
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

/*
 * Dagger component wiring for the business chat screens. This part holds the builders and
 * injectors of the mail, calendar, memo and task subcomponents.
 */
public final class BusinessChatComponent2 implements BusinessChatComponent {
    /**
     * Module and provider fields are shared by every subcomponent below and are read on each
     * inject call, not when a subcomponent is built, so they must be set before the first inject.
     */
    private CoreModule appModule;
    private CalendarRepositoryModule calendarModule;
    private MemoRepositoryModule memoRepoModule;
    private Provider<CompositeDisposable> provideCompositeDisposableProvider;
    private Provider<DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;
    private Provider<RequestManager> provideFetcherProvider;
    private TaskRepositoryModule taskModule;
    private Provider<UpdateTaskCompleteStatusUseCase> updateTaskCompleteStatusUseCaseProvider;

    /**
     * Builder for the advance search subcomponent. The seeded fragment is only checked for
     * presence; AdvanceSearchComponentImpl receives the builder itself.
     */
    private final class AdvanceSearchFragmentBuilder extends AdvanceSearchFragmentSubcomponent.Builder {
        private AdvanceSearchFragment seedInstance;


        @Override
        public void seedInstance(AdvanceSearchFragment instance) {

            // A null instance fails here at once rather than later at build().
            this.seedInstance = checkNotNull(instance);
        }

        @Override
        public AdvanceSearchFragmentSubcomponent build() {
            // build() cannot succeed unless seedInstance was called first with a non-null value.
            if (seedInstance == null) {
                throw new IllegalStateException(AdvanceSearchFragment.class.getCanonicalName() + " must be set");
            }

            return new AdvanceSearchComponentImpl(this);
        }

    }

    /**
     * Builder for the address tree subcomponent; same seed-then-build rule as the other builders.
     */
    private final class AddressTreeActivityBuilder extends AddressTreeActivitySubcomponent.Builder {
        private AddressTreeActivity seedInstance;


        @Override
        public void seedInstance(AddressTreeActivity instance) {

            this.seedInstance = checkNotNull(instance);
        }

        @Override
        public AddressTreeActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(AddressTreeActivity.class.getCanonicalName() + " must be set");
            }

            return new AddressTreeComponentImpl(this);
        }

    }

    /**
     * Builder for the calendar-by-day subcomponent; build() throws IllegalStateException if no
     * fragment was seeded.
     */
    private final class CalendarByDayBuilder extends CalendarByDayFragmentSubcomponent.CalendarByDayFragmentSubcomponentBuilder {
        private CalendarByDayFragment seedInstance;


        @Override
        public void seedInstance(CalendarByDayFragment instance) {

            this.seedInstance = checkNotNull(instance);
        }

        @Override
        public CalendarByDayFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarByDayFragment.class.getCanonicalName() + " must be set");
            }

            return new CalendarByDaySubcomponentImpl(this);
        }

    }

    /**
     * Builder for the calendar activity subcomponent; build() throws IllegalStateException if no
     * activity was seeded.
     */
    private final class CalendarActivityBuilder extends CalendarActivitySubcomponent.CalendarActivitySubcomponentBuilder {
        private CalendarActivity seedInstance;


        @Override
        public void seedInstance(CalendarActivity instance) {

            this.seedInstance = checkNotNull(instance);
        }

        @Override
        public CalendarActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarActivity.class.getCanonicalName() + " must be set");
            }

            return new CalendarActivityComponent(this);
        }

    }

    /**
     * Builder for the memo list subcomponent; build() throws IllegalStateException if no fragment
     * was seeded.
     */
    private final class MemoListSubcomponentBuilder extends MemoListFragmentSubcomponent.MemoListFragmentSubcomponentBuilder {
        private MemoListFragment seedInstance;


        @Override
        public void seedInstance(MemoListFragment instance) {

            this.seedInstance = checkNotNull(instance);
        }

        @Override
        public MemoListFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MemoListFragment.class.getCanonicalName() + " must be set");
            }

            return new MemoListSubcomponent(this);
        }

    }

    /**
     * Injects a MemoListFragment. It holds no state of its own, so each inject call builds a new
     * presenter and use cases for that fragment.
     */
    private final class MemoListSubcomponent implements MemoListFragmentSubcomponent {
        private MemoListSubcomponent(MemoListSubcomponentBuilder builder) {
        }

        @Override
        public void inject(MemoListFragment fragment) {
            injectMemoListFragment(fragment);
        }

        /**
         * Each call makes a new use case bound to the memo repository from memoRepoModule.
         */
        private DeleteMemoUseCase getDeleteMemoUseCase() {
            return new DeleteMemoUseCase(provideCompositeDisposableProvider.get()
                    , MemoRepositoryFactory.proxyProvideMemoRepository(memoRepoModule));
        }

        /**
         * Only the entries from getMapOfClassOfAndProviderOfFactoryOf can serve child fragments;
         * the other three maps are always empty.
         */
        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private GetMemoListUseCase getGetMemoListUseCase() {
            return new GetMemoListUseCase(provideCompositeDisposableProvider.get()
                    , MemoRepositoryFactory.proxyProvideMemoRepository(memoRepoModule));
        }

        /**
         * The presenter gets its constructor use cases first and its CompositeDisposable
         * afterwards through member injection.
         */
        private MemoListPresenter getMemoListPresenter() {
            return injectMemoListPresenter(MemoListPresenter_Factory.newMemoListPresenter(getGetMemoListUseCase()
                    , getDeleteMemoUseCase()));
        }

        /**
         * The child fragment injector, the dump value and the presenter are all set before the
         * fragment is handed back.
         */
        private MemoListFragment injectMemoListFragment(MemoListFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            MemoListFragment_MembersInjector.injectMemoListPresenter(instance, getMemoListPresenter());
            return instance;
        }

        /**
         * The presenter and each of its use cases call provideCompositeDisposableProvider.get()
         * separately; whether they share one CompositeDisposable depends on that provider's scope.
         */
        private MemoListPresenter injectMemoListPresenter(MemoListPresenter instance) {
            BaseApiPresenterV2MembersInjector.injectCompositeDisposable(instance, provideCompositeDisposableProvider.get());
            return instance;
        }
    }

    /**
     * Builder for the memo activity subcomponent; build() throws IllegalStateException if no
     * activity was seeded.
     */
    private final class MemoSubcomponentBuilder extends MemoActivitySubcomponent.MemoActivitySubcomponentBuilder {
        private MemoActivity seedInstance;


        @Override
        public void seedInstance(MemoActivity instance) {

            this.seedInstance = checkNotNull(instance);
        }

        @Override
        public MemoActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MemoActivity.class.getCanonicalName() + " must be set");
            }

            return new MemoSubcomponent(this);
        }

    }

    /**
     * Injects a MemoActivity with a fragment injector, the dump value and a new MemoPresenter on
     * each call.
     */
    private final class MemoSubcomponent implements MemoActivitySubcomponent {
        private MemoSubcomponent(MemoSubcomponentBuilder builder) {
        }

        @Override
        public void inject(MemoActivity activity) {
            injectMemoActivity(activity);
        }

        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        /**
         * MemoPresenter takes no constructor arguments; its only dependency here is the
         * CompositeDisposable set by member injection.
         */
        private MemoPresenter getMemoPresenter() {
            return injectMemoPresenter(MemoPresenter_Factory.newMemoPresenter());
        }

        private MemoActivity injectMemoActivity(MemoActivity instance) {
            // The activity takes the fragment injector through BaseActivityMembersInjector and the
            // dump value through ModernMenuBaseActivityMembersInjector, unlike the fragments,
            // which use BaseFragmentMembersInjector.
            BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            MemoActivityMembersInjector.injectMemoPresenter(instance, getMemoPresenter());
            return instance;
        }

        private MemoPresenter injectMemoPresenter(MemoPresenter instance) {
            BaseApiPresenterV2MembersInjector.injectCompositeDisposable(instance, provideCompositeDisposableProvider.get());
            return instance;
        }
    }

    /**
     * Builder for the task detail subcomponent; build() throws IllegalStateException if no
     * fragment was seeded.
     */
    private final class TaskDetailSubcomponentBuilder extends TaskDetailSubcomponent.Builder {
        private TaskDetailFragment seedInstance;


        @Override
        public void seedInstance(TaskDetailFragment instance) {

            this.seedInstance = checkNotNull(instance);
        }

        @Override
        public TaskDetailSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(TaskDetailFragment.class.getCanonicalName() + " must be set");
            }

            return new TaskDetailSubcomponentImpl(this);
        }

    }

    /**
     * Injects a TaskDetailFragment. All attachment use cases share the attach repository from
     * appModule, while the task and web link use cases use taskModule and calendarModule.
     */
    private final class TaskDetailSubcomponentImpl implements TaskDetailSubcomponent {
        private TaskDetailSubcomponentImpl(TaskDetailSubcomponentBuilder builder) {
        }

        @Override
        public void inject(TaskDetailFragment fragment) {
            injectTaskDetailFragment(fragment);
        }

        /**
         * Attachment use cases all take the same two arguments: the CompositeDisposable and the
         * attach repository.
         */
        private ConvertToPdfUseCase getConvertToPdfUseCase() {
            return new ConvertToPdfUseCase(provideCompositeDisposableProvider.get()
                    , AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
        }

        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private DownloadAttachUseCase getDownloadAttachUseCase() {
            return new DownloadAttachUseCase(provideCompositeDisposableProvider.get()
                    , AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
        }

        private DownloadZipAttachUseCase getDownloadZipAttachUseCase() {
            return new DownloadZipAttachUseCase(provideCompositeDisposableProvider.get()
                    , AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
        }

        private EditFileUseCase getFileEditUseCase() {
            return new EditFileUseCase(provideCompositeDisposableProvider.get()
                    , AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
        }

        private GetPdfFileUseCase getGetPdfFileUseCase() {
            return new GetPdfFileUseCase(provideCompositeDisposableProvider.get()
                    , AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
        }

        private GetTaskDetailUseCase getGetTaskDetailUseCase() {
            return new GetTaskDetailUseCase(provideCompositeDisposableProvider.get()
                    , TaskRepositoryFactory.proxyProvideTaskRepository(taskModule));
        }

        private GetUploadServicesUseCase getGetUploadServicesUseCase() {
            return new GetUploadServicesUseCase(provideCompositeDisposableProvider.get()
                    , AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
        }

        private GetZipAttachUseCase getGetZipAttachUseCase() {
            return new GetZipAttachUseCase(provideCompositeDisposableProvider.get()
                    , AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
        }

        private OpenZipLinkUseCase getOpenZipAttachUseCase() {
            return new OpenZipLinkUseCase(provideCompositeDisposableProvider.get()
                    , AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
        }

        /**
         * Arguments are positional and must match the TaskDetailPresenter constructor order, 13 in
         * all. The complete-status use case comes from a component-level provider, and
         * AttachEventFactory is created fresh for each presenter; the rest are built by the
         * getters here.
         */
        private TaskDetailPresenter getTaskDetailPresenter() {
            return injectTaskDetailPresenter(TaskDetailPresenter_Factory.newTaskDetailPresenter(getGetTaskDetailUseCase()
                    , updateTaskCompleteStatusUseCaseProvider.get()
                    , getWebLinkActionUseCase()
                    , getOpenZipAttachUseCase()
                    , new AttachEventFactory()
                    , getDownloadAttachUseCase()
                    , getDownloadZipAttachUseCase()
                    , getViewAttachUseCase()
                    , getGetZipAttachUseCase()
                    , getConvertToPdfUseCase()
                    , getGetPdfFileUseCase()
                    , getGetUploadServicesUseCase()
                    , getFileEditUseCase()));
        }

        private ViewAttachUseCase getViewAttachUseCase() {
            return new ViewAttachUseCase(provideCompositeDisposableProvider.get()
                    , AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
        }

        /**
         * Web links are resolved through the calendar action link repository, not the task
         * repository.
         */
        private WebLinkUseCase getWebLinkActionUseCase() {
            return new WebLinkUseCase(provideCompositeDisposableProvider.get()
                    , CalendarActionLinkRepositoryFactory.proxyProvideCalendarActionLinkRepository(calendarModule));
        }

        /**
         * Each inject call builds a new TaskDetailPresenter with all 13 dependencies, so injecting
         * the same fragment twice replaces its presenter.
         */
        private TaskDetailFragment injectTaskDetailFragment(TaskDetailFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            TaskDetailFragment_MembersInjector.injectTaskDetailPresenter(instance, getTaskDetailPresenter());
            return instance;
        }

        private TaskDetailPresenter injectTaskDetailPresenter(TaskDetailPresenter instance) {
            BaseApiPresenterV2MembersInjector.injectCompositeDisposable(instance, provideCompositeDisposableProvider.get());
            return instance;
        }
    }

    /**
     * Builder for the task setting subcomponent; build() throws IllegalStateException if no
     * fragment was seeded.
     */
    private final class TaskSettingSubcomponentBuilder extends TaskSettingSubcomponent.Builder {
        private TaskSettingFragment seedInstance;


        @Override
        public void seedInstance(TaskSettingFragment instance) {

            this.seedInstance = checkNotNull(instance);
        }

        @Override
        public TaskSettingSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(TaskSettingFragment.class.getCanonicalName() + " must be set");
            }

            return new TaskSettingSubcomponentImpl(this);
        }

    }

    /**
     * Injects a TaskSettingFragment with a no-argument TaskSettingPresenter.
     */
    private final class TaskSettingSubcomponentImpl implements TaskSettingSubcomponent {
        private TaskSettingSubcomponentImpl(TaskSettingSubcomponentBuilder builder) {
        }

        @Override
        public void inject(TaskSettingFragment fragment) {
            injectTaskSettingFragment(fragment);
        }

        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private TaskSettingPresenter getTaskSettingPresenter() {
            return injectTaskSettingPresenter(TaskSettingPresenter_Factory.newTaskSettingPresenter());
        }

        private TaskSettingFragment injectTaskSettingFragment(TaskSettingFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            TaskSettingFragmentMembersInjector.injectTaskSettingPresenter(instance, getTaskSettingPresenter());
            return instance;
        }

        /**
         * This presenter takes a RequestManager via BaseApiPresenterMembersInjector, not a
         * CompositeDisposable via the V2 injector like the other presenters here.
         */
        private TaskSettingPresenter injectTaskSettingPresenter(TaskSettingPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            return instance;
        }
    }

    /**
     * Builder for the task modify subcomponent; build() throws IllegalStateException if no
     * fragment was seeded.
     */
    private final class TaskModifySubcomponentBuilder extends TaskModifySubcomponent.Builder {
        private TaskModifyFragment seedInstance;


        @Override
        public void seedInstance(TaskModifyFragment instance) {

            this.seedInstance = checkNotNull(instance);
        }

        @Override
        public TaskModifySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(TaskModifyFragment.class.getCanonicalName() + " must be set");
            }

            return new TaskModifySubcomponentImpl(this);
        }

    }

    /**
     * Injects a TaskModifyFragment. Create and update go through the modify-task repository, while
     * delete goes through the plain task repository; both come from taskModule.
     */
    private final class TaskModifySubcomponentImpl implements TaskModifySubcomponent {
        private TaskModifySubcomponentImpl(TaskModifySubcomponentBuilder builder) {
        }

        @Override
        public void inject(TaskModifyFragment fragment) {
            injectTaskModifyFragment(fragment);
        }

        private CreateTaskUseCase getCreateTaskUseCase() {
            return new CreateTaskUseCase(provideCompositeDisposableProvider.get()
                    , TaskModifyRepositoryFactory.proxyProvideModifyTaskRepository(taskModule));
        }

        private DeleteTaskUseCase getDeleteTaskUseCase() {
            return new DeleteTaskUseCase(provideCompositeDisposableProvider.get()
                    , TaskRepositoryFactory.proxyProvideTaskRepository(taskModule));
        }

        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        /**
         * Argument order must match the TaskModifyPresenter constructor: delete, create, update.
         */
        private TaskModifyPresenter getTaskModifyPresenter() {
            return injectTaskModifyPresenter(TaskModifyPresenter_Factory.newTaskModifyPresenter(getDeleteTaskUseCase()
                    , getCreateTaskUseCase()
                    , getUpdateTaskUseCase()));
        }

        private UpdateTaskUseCase getUpdateTaskUseCase() {
            return new UpdateTaskUseCase(provideCompositeDisposableProvider.get()
                    , TaskModifyRepositoryFactory.proxyProvideModifyTaskRepository(taskModule));
        }

        private TaskModifyFragment injectTaskModifyFragment(TaskModifyFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            TaskModifyFragment_MembersInjector.injectTaskModifyPresenter(instance, getTaskModifyPresenter());
            return instance;
        }

        private TaskModifyPresenter injectTaskModifyPresenter(TaskModifyPresenter instance) {
            BaseApiPresenterV2MembersInjector.injectCompositeDisposable(instance, provideCompositeDisposableProvider.get());
            return instance;
        }
    }
}
