package jp.selrerex.android.android.app.combine;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.data.avatar.AvatarFetcher;
import jp.selrerex.android.renew.addressbook.di.module.AddressModule;
import jp.selrerex.android.renew.addressbook.di.module.ApiAddressModule;
import jp.selrerex.android.renew.addressbook.di.module.CardModule;
import jp.selrerex.android.renew.addressbook.di.module.ContactMenuListActivityInjectorModule;
import jp.selrerex.android.renew.addressbook.di.module.ContactSettingFragmentInjectorModule;
import jp.selrerex.android.renew.addressbook.di.module.DetailAddressFragmentInjectorModule;
import jp.selrerex.android.renew.addressbook.di.module.DetailCardFragmentInjectorModule;
import jp.selrerex.android.renew.addressbook.di.module.DetailContactActivityInjectorModule;
import jp.selrerex.android.renew.addressbook.di.module.EditContactActivityInjectorModule;
import jp.selrerex.android.renew.addressbook.di.module.GlobalModule;
import jp.selrerex.android.renew.addressbook.di.module.IdentifyContactActivityInjectorModule;
import jp.selrerex.android.renew.addressbook.di.module.LinkServiceFragmentInjectorModule;
import jp.selrerex.android.renew.addressbook.di.module.ListAddressFragmentInjectorModule;
import jp.selrerex.android.renew.addressbook.di.module.ListCardFragmentInjectorModule;
import jp.selrerex.android.renew.addressbook.di.module.ListContactActivityInjectorModule;
import jp.selrerex.android.renew.addressbook.di.module.ListGlobalFragmentInjectorModule;
import jp.selrerex.android.renew.addressbook.di.module.ScanBusinessCardActivityInjectorModule;
import jp.selrerex.android.renew.addressbook.di.module.ScanCardListActivityInjectorModule;
import jp.selrerex.android.renew.addressbook.di.module.UploadCardServiceInjectorModule;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardActivity;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanCardListActivity;
import jp.selrerex.android.renew.addressbook.presentation.service.upload.UploadCardService;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.ServiceChooserDialogFragment;
import jp.selrerex.android.renew.core.data.preference.Preferences;
import jp.selrerex.android.renew.core.di.module.ApiModule;
import jp.selrerex.android.renew.core.di.modules.AppModule;
import jp.selrerex.android.renew.core.fetch.request.RequestManager;
import jp.selrerex.android.renew.di.module.CalendarActivityInjectorModule;
import jp.selrerex.android.renew.di.module.CalendarByAgendaFragmentInjectorModule;
import jp.selrerex.android.renew.di.module.CalendarByDayFragmentInjectorModule;
import jp.selrerex.android.renew.di.module.CalendarByGroupWeekFragmentInjectorModule;
import jp.selrerex.android.renew.di.module.CalendarByMonthFragmentInjectorModule;
import jp.selrerex.android.renew.di.module.CalendarByMonthItemFragmentInjectorModule;
import jp.selrerex.android.renew.di.module.CalendarByWeekGroupItemFragmentInjectorModule;
import jp.selrerex.android.renew.di.module.CalendarGroupListFragmentInjectorModule;
import jp.selrerex.android.renew.di.module.CalendarItemDetailFragmentInjectorModule;
import jp.selrerex.android.renew.di.module.CalendarModifyFragmentInjectorModule;
import jp.selrerex.android.renew.di.module.CalendarModule;
import jp.selrerex.android.renew.di.module.CalendarSettingFragmentInjectorModule;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityInjectorModule;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentInjectorModule;
import jp.selrerex.android.renew.mail.di.ExternalDomainCheckFragmentInjectorModule;
import jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.LoadingMailListByMsgIdFragmentInjectorModule;
import jp.selrerex.android.renew.mail.di.LoadingMailListByPagingFragmentInjectorModule;
import jp.selrerex.android.renew.mail.di.MailActivityInjectorModule;
import jp.selrerex.android.renew.mail.di.MailCompositionFragmentInjectorModule;
import jp.selrerex.android.renew.mail.di.MailDataModule;
import jp.selrerex.android.renew.mail.di.MailDetailRenewFragmentInjectorModule;
import jp.selrerex.android.renew.mail.di.MailItemDetailFragmentInjectorModule;
import jp.selrerex.android.renew.mail.di.MailSettingFragmentInjectorModule;
import jp.selrerex.android.renew.mail.di.MenuTreeFragmentInjectorModule;
import jp.selrerex.android.renew.mail.di.SearchingMailFragmentInjectorModule;
import jp.selrerex.android.renew.mail.di.ServiceChooserDialogFragmentInjectorModule;
import jp.selrerex.android.renew.mail.domain.repository.FileManagerRepository;
import jp.selrerex.android.renew.mail.usecase.DeleteMailUseCaseFactory;
import jp.selrerex.android.renew.mail.usecase.MoveMailsUseCaseFactory;
import jp.selrerex.android.renew.mail.usecase.UpdateReadStatusUseCaseFactory;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.MenuTreeFragment;
import jp.selrerex.android.renew.mail.presentation.ui.setting.MailSettingFragment;
import jp.selrerex.android.renew.mail.worker.background.BackgroundMailWorker;
import jp.selrerex.android.renew.mail.worker.background.impl.BackgroundMailWorkerImplFactory;
import jp.selrerex.android.renew.memo.di.module.MemoActivityInjectorModule;
import jp.selrerex.android.renew.memo.di.module.MemoDetailFragmentInjectorModule;
import jp.selrerex.android.renew.memo.di.module.MemoLeftMenuFragmentInjectorModule;
import jp.selrerex.android.renew.memo.di.module.MemoListFragmentInjectorModule;
import jp.selrerex.android.renew.memo.di.module.MemoModifyFragmentInjectorModule;
import jp.selrerex.android.renew.memo.di.module.MemoRepoModule;
import jp.selrerex.android.renew.memo.di.module.MemoSettingFragmentInjectorModule;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragment;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment;
import jp.selrerex.android.renew.memo.presentation.ui.modify.MemoModifyFragment;
import jp.selrerex.android.renew.memo.presentation.ui.setting.MemoSettingFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivity;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivityInjectorModule;
import jp.selrerex.android.renew.task.di.module.TaskActivityInjectorModule;
import jp.selrerex.android.renew.task.di.module.TaskDetailFragmentInjectorModule;
import jp.selrerex.android.renew.task.di.module.TaskLeftMenuFragmentInjectorModule;
import jp.selrerex.android.renew.task.di.module.TaskListFragmentInjectorModule;
import jp.selrerex.android.renew.task.di.module.TaskModifyFragmentInjectorModule;
import jp.selrerex.android.renew.task.di.TaskModifyRepositoryFactory;
import jp.selrerex.android.renew.task.di.module.TaskModule;
import jp.selrerex.android.renew.task.di.module.TaskSettingFragmentInjectorModule;
import jp.selrerex.android.renew.task.usecase.UpdateTaskCompleteStatusUseCase;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;

/**
 * Root component behind AppComponent. It holds the module instances and providers wired once by
 * initialize(builder), and resolves per-screen injectors by class through one shared map.
 */
public final class CombineComponentImpl implements AppComponent {

    /**
     * Builder for the AddressTreeActivity subcomponent. It holds the activity being injected until
     * build() hands this builder to the subcomponent.
     */
    private final class AddressTreeActivitySubcomponentBuilder
            extends AddressTreeActivityInjectorModule.AddressTreeActivitySubcomponent.Builder {
        /**
         * Stays null until seedInstance(...) is called, and build() refuses to continue while it
         * is null.
         */
        private AddressTreeActivity seedInstance;

        @Override
        public AddressTreeActivityInjectorModule.AddressTreeActivitySubcomponent build() {
            // Calling build() before seedInstance() is an error, not a default. The message uses
            // the canonical class name, e.g.
            // "jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity
            // must be set".
            if (seedInstance == null) {
                throw new IllegalStateException(AddressTreeActivity.class.getCanonicalName() + " must be set");
            }
            // Every build() creates a new subcomponent from the current seed. The builder itself
            // stays reusable.
            return new AddressTreeActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AddressTreeActivity activity) {
            // A null activity is rejected here with a NullPointerException from checkNotNull, so
            // this method never stores null. A second call replaces the earlier instance rather
            // than adding to it.
            seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    private AddressModule addressModule;

    /**
     * Each ...SubcomponentBuilderProvider field reaches callers through
     * getMapOfClassOfAndProviderOfFactoryOf. A new one has no effect until it is also put into
     * that map under its screen's class.
     */
    private Provider<AddressTreeActivityInjectorModule.AddressTreeActivitySubcomponent.Builder>
            addressTreeActivitySubcomponentBuilderProvider;

    private Provider<AdvanceSearchFragmentInjectorModule.AdvanceSearchFragmentSubcomponent.Builder>
            advanceSearchFragmentSubcomponentBuilderProvider;

    private ApiAddressModule apiAddressModule;

    private ApiModule apiModule;

    private AppModule appModule;

    private BackgroundMailWorkerImplFactory backgroundMailWorkerImplProvider;

    private Provider<BackgroundMailWorker> bindBackgroundMailWorkerProvider;

    private Provider<CalendarActivityInjectorModule.CalendarActivitySubcomponent.Builder>
            calendarActivitySubcomponentBuilderProvider;

    private Provider<CalendarByAgendaFragmentInjectorModule.CalendarByAgendaFragmentSubcomponent.Builder>
            calendarByAgendaFragmentSubcomponentBuilderProvider;

    private Provider<CalendarByDayFragmentInjectorModule.CalendarByDayFragmentSubcomponent.Builder>
            calendarByDayFragmentSubcomponentBuilderProvider;

    private Provider<CalendarByGroupWeekFragmentInjectorModule.CalendarByGroupWeekFragmentSubcomponent.Builder>
            calendarByGroupWeekFragmentSubcomponentBuilderProvider;

    private Provider<CalendarByMonthFragmentInjectorModule.CalendarByMonthFragmentSubcomponent.Builder>
            calendarByMonthFragmentSubcomponentBuilderProvider;

    private Provider<CalendarByMonthItemFragmentInjectorModule.CalendarByMonthItemFragmentSubcomponent.Builder>
            calendarByMonthItemFragmentSubcomponentBuilderProvider;

    private Provider<CalendarByWeekGroupItemFragmentInjectorModule.CalendarByWeekGroupItemFragmentSubcomponent.Builder>
            calendarByWeekGroupItemFragmentSubcomponentBuilderProvider;

    private Provider<CalendarGroupListFragmentInjectorModule.CalendarGroupListFragmentSubcomponent.Builder>
            calendarGroupListFragmentSubcomponentBuilderProvider;

    private Provider<CalendarItemDetailFragmentInjectorModule.CalendarItemDetailFragmentSubcomponent.Builder>
            calendarItemDetailFragmentSubcomponentBuilderProvider;

    private Provider<CalendarModifyFragmentInjectorModule.CalendarModifyFragmentSubcomponent.Builder>
            calendarModifyFragmentSubcomponentBuilderProvider;

    private CalendarModule calendarModule;

    private Provider<CalendarSettingFragmentInjectorModule.CalendarSettingFragmentSubcomponent.Builder>
            calendarSettingFragmentSubcomponentBuilderProvider;

    private CardModule cardModule;

    private Provider<ContactMenuListActivityInjectorModule.ContactMenuListActivitySubcomponent.Builder>
            contactMenuListActivitySubcomponentBuilderProvider;

    private Provider<ContactSettingFragmentInjectorModule.ContactSettingFragmentSubcomponent.Builder>
            contactSettingFragmentSubcomponentBuilderProvider;

    private DeleteMailUseCaseFactory deleteMailUseCaseProvider;

    private Provider<DetailAddressFragmentInjectorModule.DetailAddressFragmentSubcomponent.Builder>
            detailAddressFragmentSubcomponentBuilderProvider;

    private Provider<DetailCardFragmentInjectorModule.DetailCardFragmentSubcomponent.Builder>
            detailCardFragmentSubcomponentBuilderProvider;

    private Provider<DetailContactActivityInjectorModule.DetailContactActivitySubcomponent.Builder>
            detailContactActivitySubcomponentBuilderProvider;

    private Provider<EditContactActivityInjectorModule.EditContactActivitySubcomponent.Builder>
            editContactActivitySubcomponentBuilderProvider;

    private Provider<ExternalDomainCheckFragmentInjectorModule.ExternalDomainCheckFragmentSubcomponent.Builder>
            externalDomainCheckFragmentSubcomponentBuilderProvider;

    private Provider<FileManagerRepository> fileManagerRepositoryProvider;

    private Provider<AvatarFetcher> getFetcherAvatarProvider;

    private GlobalModule globalModule;

    private Provider<IdentifyContactActivityInjectorModule.IdentifyContactActivitySubcomponent.Builder>
            identifyContactActivitySubcomponentBuilderProvider;

    private Provider<LinkServiceFragmentInjectorModule.LinkServiceFragmentSubcomponent.Builder>
            linkServiceFragmentSubcomponentBuilderProvider;

    private Provider<ListAddressFragmentInjectorModule.ListAddressFragmentSubcomponent.Builder>
            listAddressFragmentSubcomponentBuilderProvider;

    private Provider<ListCardFragmentInjectorModule.ListCardFragmentSubcomponent.Builder>
            listCardFragmentSubcomponentBuilderProvider;

    private Provider<ListContactActivityInjectorModule.ListContactActivitySubcomponent.Builder>
            listContactActivitySubcomponentBuilderProvider;

    private Provider<ListGlobalFragmentInjectorModule.ListGlobalFragmentSubcomponent.Builder>
            listGlobalFragmentSubcomponentBuilderProvider;

    private Provider<LoadingMailListByMsgIdFragmentInjectorModule.LoadingMailListByMsgIdFragmentSubcomponent.Builder>
            loadingMailListByMsgIdFragmentSubcomponentBuilderProvider;

    private Provider<LoadingMailListByPagingFragmentInjectorModule.LoadingMailListByPagingFragmentSubcomponent.Builder>
            loadingMailListByPagingFragmentSubcomponentBuilderProvider;

    private Provider<MailActivityInjectorModule.MailActivitySubcomponent.Builder>
            mailActivitySubcomponentBuilderProvider;

    private Provider<MailCompositionFragmentInjectorModule.MailCompositionFragmentSubcomponent.Builder>
            mailCompositionFragmentSubcomponentBuilderProvider;

    private MailDataModule mailDataModule;

    private Provider<MailDetailRenewFragmentInjectorModule.MailDetailRenewFragmentSubcomponent.Builder>
            mailDetailRenewFragmentSubcomponentBuilderProvider;

    private Provider<MailItemDetailFragmentInjectorModule.MailItemDetailFragmentSubcomponent.Builder>
            mailItemDetailFragmentSubcomponentBuilderProvider;

    private Provider<MailSettingFragmentInjectorModule.MailSettingFragmentSubcomponent.Builder>
            mailSettingFragmentSubcomponentBuilderProvider;

    private Provider<MemoActivityInjectorModule.MemoActivitySubcomponent.Builder>
            memoActivitySubcomponentBuilderProvider;

    private Provider<MemoDetailFragmentInjectorModule.MemoDetailFragmentSubcomponent.Builder>
            memoDetailFragmentSubcomponentBuilderProvider;

    private Provider<MemoLeftMenuFragmentInjectorModule.MemoLeftMenuFragmentSubcomponent.Builder>
            memoLeftMenuFragmentSubcomponentBuilderProvider;

    private Provider<MemoListFragmentInjectorModule.MemoListFragmentSubcomponent.Builder>
            memoListFragmentSubcomponentBuilderProvider;

    private Provider<MemoModifyFragmentInjectorModule.MemoModifyFragmentSubcomponent.Builder>
            memoModifyFragmentSubcomponentBuilderProvider;

    private MemoRepoModule memoRepoModule;

    private Provider<MemoSettingFragmentInjectorModule.MemoSettingFragmentSubcomponent.Builder>
            memoSettingFragmentSubcomponentBuilderProvider;

    private Provider<MenuTreeFragmentInjectorModule.MenuTreeFragmentSubcomponent.Builder>
            menuTreeFragmentSubcomponentBuilderProvider;

    private MoveMailsUseCaseFactory moveMailsUseCaseProvider;

    private Provider<Preferences> preferencesProvider;

    private Provider<CompositeDisposable> provideCompositeDisposableProvider;

    private Provider<DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;

    private Provider<RequestManager> provideFetcherProvider;

    private ListMailRepositoryFactory provideListMailRepositoryProvider;

    private TaskModifyRepositoryFactory provideModifyTaskRepositoryProvider;

    private Provider<ScanBusinessCardActivityInjectorModule.ScanBusinessCardActivitySubcomponent.Builder>
            scanBusinessCardActivitySubcomponentBuilderProvider;

    private Provider<ScanCardListActivityInjectorModule.ScanCardListActivitySubcomponent.Builder>
            scanCardListActivitySubcomponentBuilderProvider;

    private Provider<SearchingMailFragmentInjectorModule.SearchingMailFragmentSubcomponent.Builder>
            searchingMailFragmentSubcomponentBuilderProvider;

    private Provider<ServiceChooserDialogFragmentInjectorModule.ServiceChooserDialogFragmentSubcomponent.Builder>
            serviceChooserDialogFragmentSubcomponentBuilderProvider;

    private Provider<SmartBrowserActivityInjectorModule.SmartBrowserActivitySubcomponent.Builder>
            smartBrowserActivitySubcomponentBuilderProvider;

    private Provider<TaskActivityInjectorModule.TaskActivitySubcomponent.Builder>
            taskActivitySubcomponentBuilderProvider;

    private Provider<TaskDetailFragmentInjectorModule.TaskDetailFragmentSubcomponent.Builder>
            taskDetailFragmentSubcomponentBuilderProvider;

    private Provider<TaskLeftMenuFragmentInjectorModule.TaskLeftMenuFragmentSubcomponent.Builder>
            taskLeftMenuFragmentSubcomponentBuilderProvider;

    private Provider<TaskListFragmentInjectorModule.TaskListFragmentSubcomponent.Builder>
            taskListFragmentSubcomponentBuilderProvider;

    private Provider<TaskModifyFragmentInjectorModule.TaskModifyFragmentSubcomponent.Builder>
            taskModifyFragmentSubcomponentBuilderProvider;

    private TaskModule taskModule;

    private Provider<TaskSettingFragmentInjectorModule.TaskSettingFragmentSubcomponent.Builder>
            taskSettingFragmentSubcomponentBuilderProvider;

    private UpdateReadStatusUseCaseFactory updateReadStatusUseCaseProvider;

    private Provider<UpdateTaskCompleteStatusUseCase> updateTaskCompleteStatusUseCaseProvider;

    private Provider<UploadCardServiceInjectorModule.UploadCardServiceSubcomponent.Builder>
            uploadCardServiceSubcomponentBuilderProvider;

    /**
     * Private, so instances come only through builder(). initialize(builder) has to finish before
     * any injector is requested. The injector map reads the provider fields, and a field left
     * unassigned would be put into the map as null.
     */
    private CombineComponentImpl(AppComponentBuilder builder) {
        // Everything is wired here in the constructor. The component is fully set up once
        // construction returns, and nothing is created lazily at the component level.
        initialize(builder);
    }

    /**
     * Each call returns a new AppComponentBuilder, so separate callers never share builder state.
     */
    public static AppComponent.Builder builder() {
        return new AppComponentBuilder();
    }

    /**
     * The same mixed map of activities, fragments and a service backs this dispatcher and the
     * fragment and service ones. Lookups go by the injected object's class, so the fragment and
     * service entries just go unused here. Each call builds a new map and a new injector, and
     * nothing is cached. Only the first map argument has entries; the other three are passed
     * empty.
     */
    private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf(),
                Collections.emptyMap(),
                Collections.emptyMap(),
                Collections.emptyMap());
    }

    /**
     * Keyed for android.app.Fragment, the framework class, so the fragment classes in the shared
     * map are looked up through this dispatcher. Like the activity one, it is rebuilt on every
     * call.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf(),
                Collections.emptyMap(),
                Collections.emptyMap(),
                Collections.emptyMap());
    }

    /**
     * UploadCardService is the single service key in the shared map. Every other entry is an
     * activity or fragment and stays unused when dispatching services.
     */
    private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf(),
                Collections.emptyMap(),
                Collections.emptyMap(),
                Collections.emptyMap());
    }

    // Maps each injectable activity, fragment and service class to the provider of its subcomponent builder.
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
            getMapOfClassOfAndProviderOfFactoryOf() {
        // The 52 passed to newMapBuilder is the expected entry count: 11 calendar, 14
        // address-book, 1 smart-browser, 1 upload-service, 13 mail, 6 task and 6 memo entries.
        // Change it along with the put calls whenever a screen is added or removed. Each raw
        // (Provider) cast is needed because Java generics are invariant: a Provider of one
        // subcomponent's Builder is not a Provider<AndroidInjector.Factory<?>>, so the cast
        // switches the check off and is unchecked. A field whose builder is not really an
        // AndroidInjector.Factory would still compile here and fail only when that class is
        // injected. The map is rebuilt on every call, so each provider field is read again each
        // time.
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(52)
                .put(CalendarActivity.class, (Provider) calendarActivitySubcomponentBuilderProvider)
                .put(CalendarByMonthFragment.class, (Provider) calendarByMonthFragmentSubcomponentBuilderProvider)
                .put(CalendarByMonthItemFragment.class, (Provider) calendarByMonthItemFragmentSubcomponentBuilderProvider)
                .put(CalendarByDayFragment.class, (Provider) calendarByDayFragmentSubcomponentBuilderProvider)
                .put(CalendarItemDetailFragment.class, (Provider) calendarItemDetailFragmentSubcomponentBuilderProvider)
                .put(CalendarModifyFragment.class, (Provider) calendarModifyFragmentSubcomponentBuilderProvider)
                .put(CalendarGroupListFragment.class, (Provider) calendarGroupListFragmentSubcomponentBuilderProvider)
                .put(CalendarByAgendaFragment.class, (Provider) calendarByAgendaFragmentSubcomponentBuilderProvider)
                .put(CalendarSettingFragment.class, (Provider) calendarSettingFragmentSubcomponentBuilderProvider)
                .put(CalendarByWeekGroupItemFragment.class, (Provider) calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
                .put(CalendarByGroupWeekFragment.class, (Provider) calendarByGroupWeekFragmentSubcomponentBuilderProvider)
                .put(ListContactActivity.class, (Provider) listContactActivitySubcomponentBuilderProvider)
                .put(EditContactActivity.class, (Provider) editContactActivitySubcomponentBuilderProvider)
                .put(DetailContactActivity.class, (Provider) detailContactActivitySubcomponentBuilderProvider)
                .put(ContactMenuListActivity.class, (Provider) contactMenuListActivitySubcomponentBuilderProvider)
                .put(ScanCardListActivity.class, (Provider) scanCardListActivitySubcomponentBuilderProvider)
                .put(ScanBusinessCardActivity.class, (Provider) scanBusinessCardActivitySubcomponentBuilderProvider)
                .put(IdentifyContactActivity.class, (Provider) identifyContactActivitySubcomponentBuilderProvider)
                .put(ListAddressFragment.class, (Provider) listAddressFragmentSubcomponentBuilderProvider)
                .put(LinkServiceFragment.class, (Provider) linkServiceFragmentSubcomponentBuilderProvider)
                .put(DetailAddressFragment.class, (Provider) detailAddressFragmentSubcomponentBuilderProvider)
                .put(ContactSettingFragment.class, (Provider) contactSettingFragmentSubcomponentBuilderProvider)
                .put(ListCardFragment.class, (Provider) listCardFragmentSubcomponentBuilderProvider)
                .put(DetailCardFragment.class, (Provider) detailCardFragmentSubcomponentBuilderProvider)
                .put(ListGlobalFragment.class, (Provider) listGlobalFragmentSubcomponentBuilderProvider)
                .put(SmartBrowserActivity.class, (Provider) smartBrowserActivitySubcomponentBuilderProvider)
                .put(UploadCardService.class, (Provider) uploadCardServiceSubcomponentBuilderProvider)
                .put(MailActivity.class, (Provider) mailActivitySubcomponentBuilderProvider)
                .put(AddressTreeActivity.class, (Provider) addressTreeActivitySubcomponentBuilderProvider)
                .put(MenuTreeFragment.class, (Provider) menuTreeFragmentSubcomponentBuilderProvider)
                .put(LoadingMailListByMsgIdFragment.class, (Provider) loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
                .put(LoadingMailListByPagingFragment.class, (Provider) loadingMailListByPagingFragmentSubcomponentBuilderProvider)
                .put(MailCompositionFragment.class, (Provider) mailCompositionFragmentSubcomponentBuilderProvider)
                .put(MailDetailRenewFragment.class, (Provider) mailDetailRenewFragmentSubcomponentBuilderProvider)
                .put(SearchingMailFragment.class, (Provider) searchingMailFragmentSubcomponentBuilderProvider)
                .put(AdvanceSearchFragment.class, (Provider) advanceSearchFragmentSubcomponentBuilderProvider)
                .put(ExternalDomainCheckFragment.class, (Provider) externalDomainCheckFragmentSubcomponentBuilderProvider)
                .put(MailItemDetailFragment.class, (Provider) mailItemDetailFragmentSubcomponentBuilderProvider)
                .put(MailSettingFragment.class, (Provider) mailSettingFragmentSubcomponentBuilderProvider)
                .put(ServiceChooserDialogFragment.class, (Provider) serviceChooserDialogFragmentSubcomponentBuilderProvider)
                .put(TaskActivity.class, (Provider) taskActivitySubcomponentBuilderProvider)
                .put(TaskLeftMenuFragment.class, (Provider) taskLeftMenuFragmentSubcomponentBuilderProvider)
                .put(TaskListFragment.class, (Provider) taskListFragmentSubcomponentBuilderProvider)
                .put(TaskModifyFragment.class, (Provider) taskModifyFragmentSubcomponentBuilderProvider)
                .put(TaskSettingFragment.class, (Provider) taskSettingFragmentSubcomponentBuilderProvider)
                .put(TaskDetailFragment.class, (Provider) taskDetailFragmentSubcomponentBuilderProvider)
                .put(MemoActivity.class, (Provider) memoActivitySubcomponentBuilderProvider)
                .put(MemoListFragment.class, (Provider) memoListFragmentSubcomponentBuilderProvider)
                .put(MemoDetailFragment.class, (Provider) memoDetailFragmentSubcomponentBuilderProvider)
                .put(MemoModifyFragment.class, (Provider) memoModifyFragmentSubcomponentBuilderProvider)
                .put(MemoLeftMenuFragment.class, (Provider) memoLeftMenuFragmentSubcomponentBuilderProvider)
                .put(MemoSettingFragment.class, (Provider) memoSettingFragmentSubcomponentBuilderProvider)
                .build();
    }
}
