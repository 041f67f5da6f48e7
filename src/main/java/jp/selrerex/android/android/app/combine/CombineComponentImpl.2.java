package jp.selrerex.android.android.app.combine;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import jp.selrerex.android.renew.addressbook.request.RequestManager;
import jp.selrerex.android.renew.addressbook.di.ContactMenuListModule;
import jp.selrerex.android.renew.addressbook.di.ContactSettingFragmentModule;
import jp.selrerex.android.renew.addressbook.di.DetailAddressFragmentModule;
import jp.selrerex.android.renew.addressbook.di.DetailCardFragmentModule;
import jp.selrerex.android.renew.addressbook.di.DetailContactModule;
import jp.selrerex.android.renew.addressbook.di.EditContactActivityModule;
import jp.selrerex.android.renew.addressbook.di.FetcherAvatarFactory;
import jp.selrerex.android.renew.addressbook.di.IdentifyContactActivityModule;
import jp.selrerex.android.renew.addressbook.di.LinkServiceFragmentModule;
import jp.selrerex.android.renew.addressbook.di.ListAddressFragmentModule;
import jp.selrerex.android.renew.addressbook.di.ListCardFragmentModule;
import jp.selrerex.android.renew.addressbook.di.ListContactActivityModule;
import jp.selrerex.android.renew.addressbook.di.ListGlobalFragmentModule;
import jp.selrerex.android.renew.addressbook.di.ListGlobalRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.NetworkModule;
import jp.selrerex.android.renew.addressbook.di.RepositoryModule;
import jp.selrerex.android.renew.addressbook.di.ScanBusinessCardActivityModule;
import jp.selrerex.android.renew.addressbook.di.ScanCardListActivityModule;
import jp.selrerex.android.renew.addressbook.di.ScheduleAndCardRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.UploadCardServiceSubcomponentModule;
import jp.selrerex.android.renew.calendar.di.CalendarActivityBindingModule;
import jp.selrerex.android.renew.calendar.di.CalendarByAgendaFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByDayFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByGroupWeekFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByMonthFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByMonthItemFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByWeekGroupItemFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarGroupListFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarItemDetailFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarModifyFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarRepositoryModule;
import jp.selrerex.android.renew.calendar.di.CalendarSettingFragmentModule;
import jp.selrerex.android.renew.core.di.modules.AppModule;
import jp.selrerex.android.renew.core.di.modules.CompositeDisposableFactory;
import jp.selrerex.android.renew.core.di.modules.CoreModule;
import jp.selrerex.android.renew.core.di.modules.ErrorDumperFactory;
import jp.selrerex.android.renew.core.di.modules.FetcherFactory;
import jp.selrerex.android.renew.core.di.modules.PreferencesFactory;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule;
import jp.selrerex.android.renew.mail.di.ExternalDomainCheckFragmentModule;
import jp.selrerex.android.renew.mail.di.FileManagerRepositoryFactory;
import jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.LoadingMailListByMsgIdFragmentModule;
import jp.selrerex.android.renew.mail.di.LoadingMailListByPagingFragmentModule;
import jp.selrerex.android.renew.mail.di.MailActivityModule;
import jp.selrerex.android.renew.mail.di.MailCompositionFragmentModule;
import jp.selrerex.android.renew.mail.di.MailDetailFragmentModule;
import jp.selrerex.android.renew.mail.di.MailItemDetailFragmentModule;
import jp.selrerex.android.renew.mail.di.MailSettingFragmentModule;
import jp.selrerex.android.renew.mail.di.MenuTreeFragmentModule;
import jp.selrerex.android.renew.mail.di.SearchingMailFragmentModule;
import jp.selrerex.android.renew.mail.di.ServiceChooserDialogFragmentModule;
import jp.selrerex.android.renew.mail.repository.FileListRepository;
import jp.selrerex.android.renew.mail.usecase.DeleteMailUseCaseFactory;
import jp.selrerex.android.renew.mail.usecase.MoveMailsUseCaseFactory;
import jp.selrerex.android.renew.mail.usecase.UpdateReadStatusUseCaseFactory;
import jp.selrerex.android.renew.mail.job.MailJobScheduler;
import jp.selrerex.android.renew.mail.scheduler.jobs.MailSchedulerImpl_Factory;
import jp.selrerex.android.renew.memo.di.MemoActivityModule;
import jp.selrerex.android.renew.memo.di.MemoDetailFragmentModule;
import jp.selrerex.android.renew.memo.di.MemoLeftMenuFragmentModule;
import jp.selrerex.android.renew.memo.di.MemoListFragmentModule;
import jp.selrerex.android.renew.memo.di.MemoModifyFragmentModule;
import jp.selrerex.android.renew.memo.di.MemoSettingFragmentModule;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserBindingModule;
import jp.selrerex.android.renew.task.usecase.UpdateTaskCompleteStatusUseCaseFactory;
import jp.selrerex.android.renew.task.di.TaskActivityBindingModule;
import jp.selrerex.android.renew.task.di.TaskDetailFragmentBindingModule;
import jp.selrerex.android.renew.task.di.TaskLeftMenuFragmentBindingModule;
import jp.selrerex.android.renew.task.di.TaskListFragmentBindingModule;
import jp.selrerex.android.renew.task.di.TaskModifyFragmentBindingModule;
import jp.selrerex.android.renew.task.di.TaskModifyRepositoryFactory;
import jp.selrerex.android.renew.task.di.TaskSettingFragmentBindingModule;

/**
 * Root component implementing AppComponent. It holds app-wide objects behind DoubleCheck providers
 * and hands out new subcomponent builders on demand. All provider and module fields are null until
 * initialize has run, so nothing may read them before that.
 */
public final class CombineComponentImpl implements AppComponent {

    /**
     * This is assigned in initialize. Each get() returns a fresh subcomponent builder.
     */
    private Provider<ContactMenuListModule.ContactMenuListSubcomponent.Builder> contactMenuListActivitySubcomponentBuilderProvider;


    /**
     * This is memoized in initialize and holds one FileListRepository per component.
     */
    private Provider<FileListRepository> fileManagerRepositoryProvider;

    /**
     * Like the other calendar builder providers, this is set in initialize and returns a new
     * builder on every get().
     */
    private Provider<CalendarActivityBindingModule.CalendarActivitySubcomponent.CalendarActivitySubcomponentBuilder> calendarActivitySubcomponentBuilderProvider;

    private Provider<CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent.CalendarByMonthFragmentSubcomponentBuilder> calendarByMonthFragmentSubcomponentBuilderProvider;

    private Provider<CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent.CalendarByMonthItemFragmentSubcomponentBuilder> calendarByMonthItemFragmentSubcomponentBuilderProvider;

    private Provider<CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent.CalendarByDayFragmentSubcomponentBuilder> calendarByDayFragmentSubcomponentBuilderProvider;

    private Provider<CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent.CalendarItemDetailSubcomponentBuilder> calendarItemDetailFragmentSubcomponentBuilderProvider;

    private Provider<CalendarModifyFragmentModule.CalendarModifySubcomponent.CalendarModifySubcomponentBuilder> calendarModifyFragmentSubcomponentBuilderProvider;

    private Provider<CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent.CalendarGroupListFragmentSubcomponentBuilder> calendarGroupListFragmentSubcomponentBuilderProvider;

    private Provider<CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent.CalendarByAgendaFragmentSubcomponentBuilder> calendarByAgendaFragmentSubcomponentBuilderProvider;

    private Provider<CalendarSettingFragmentModule.CalendarSettingSubcomponent.CalendarSettingSubcomponentBuilder> calendarSettingFragmentSubcomponentBuilderProvider;

    private Provider<CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent.CalendarByWeekGroupItemFragmentSubcomponentBuilder> calendarByWeekGroupItemFragmentSubcomponentBuilderProvider;

    private Provider<CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent.CalendarByGroupWeekFragmentSubcomponentBuilder> calendarByGroupWeekFragmentSubcomponentBuilderProvider;


    /**
     * Each contact-related builder provider is set in initialize and returns a new builder per
     * get().
     */
    private Provider<EditContactActivityModule.EditContactActivitySubcomponent.Builder> editContactActivitySubcomponentBuilderProvider;

    private Provider<DetailContactModule.DetailContactSubcomponent.Builder> detailContactActivitySubcomponentBuilderProvider;

    private Provider<IdentifyContactActivityModule.IdentifyContactActivitySubcomponent.Builder> identifyContactActivitySubcomponentBuilderProvider;


    private Provider<ListAddressFragmentModule.ListAddressSubcomponent.Builder> listAddressFragmentSubcomponentBuilderProvider;

    private Provider<LinkServiceFragmentModule.LinkServiceSubcomponent.Builder> linkServiceFragmentSubcomponentBuilderProvider;

    private Provider<DetailAddressFragmentModule.DetailAddressSubcomponent.Builder> detailAddressFragmentSubcomponentBuilderProvider;

    private Provider<ContactSettingFragmentModule.ContactSettingSubcomponent.Builder> contactSettingFragmentSubcomponentBuilderProvider;


    private Provider<DetailCardFragmentModule.DetailCardSubcomponent.Builder> detailCardFragmentSubcomponentBuilderProvider;

    private Provider<AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder> addressTreeActivitySubcomponentBuilderProvider;

    private Provider<AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder> advanceSearchFragmentSubcomponentBuilderProvider;

    private Provider<ExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent.Builder> externalDomainCheckFragmentSubcomponentBuilderProvider;

    /**
     * This is held as the concrete factory type, not as a Provider, and is passed straight into
     * the scheduler factory. It is not wrapped in DoubleCheck.
     */
    private DeleteMailUseCaseFactory deleteMailUseCaseProvider;

    /**
     * This is the raw, uncached scheduler factory. bindBackgroundMailWorkerProvider wraps it, so
     * injection should go through that wrapper to keep a single MailJobScheduler.
     */
    private MailSchedulerImpl_Factory backgroundMailWorkerImplProvider;

    /**
     * This is the memoized wrapper around backgroundMailWorkerImplProvider. It returns the same
     * MailJobScheduler on every get().
     */
    private Provider<MailJobScheduler> bindBackgroundMailWorkerProvider;

    /**
     * This and the module fields below are copied from the builder in initialize and stay null
     * until then.
     */
    private CalendarRepositoryModule calendarModule;

    private CoreModule appModule;

    private RepositoryModule addressModule;

    private ScheduleAndCardRepositoryModule cardModule;

    private ListGlobalRepositoryModule globalModule;

    private AppModule apiModule;

    private NetworkModule apiAddressModule;

    /**
     * This is assigned in initialize from the apiAddressModule on the builder. It is memoized, so
     * it yields one RequestManager per component.
     */
    private Provider<RequestManager> getFetcherAvatarProvider;

    // Wires up the subcomponent builder providers and the module-backed factories.
    private void initialize(Builder builder) {
        // Each get() builds a new subcomponent builder and never returns a cached one, so state
        // set on one builder is never seen by a later caller. Every anonymous provider below
        // follows the same pattern. None of them reads other fields, so their order among
        // themselves does not matter.
        calendarActivitySubcomponentBuilderProvider = new Provider<CalendarActivityBindingModule.CalendarActivitySubcomponent.CalendarActivitySubcomponentBuilder>() {
            @Override
            public CalendarActivityBindingModule.CalendarActivitySubcomponent.CalendarActivitySubcomponentBuilder get() {
                return new CalendarActivitySubcomponentBuilder();
            }
        };
        calendarByMonthFragmentSubcomponentBuilderProvider = new Provider<CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent.CalendarByMonthFragmentSubcomponentBuilder>() {
            @Override
            public CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent.CalendarByMonthFragmentSubcomponentBuilder get() {
                return new CalendarByMonthFragmentSubcomponentBuilder();
            }
        };
        calendarByMonthItemFragmentSubcomponentBuilderProvider = new Provider<CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent.CalendarByMonthItemFragmentSubcomponentBuilder>() {
            @Override
            public CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent.CalendarByMonthItemFragmentSubcomponentBuilder get() {
                return new CalendarByMonthItemFragmentSubcomponentBuilder();
            }
        };
        calendarByDayFragmentSubcomponentBuilderProvider = new Provider<CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent.CalendarByDayFragmentSubcomponentBuilder>() {
            @Override
            public CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent.CalendarByDayFragmentSubcomponentBuilder get() {
                return new CalendarByDayFragmentSubcomponentBuilder();
            }
        };
        calendarItemDetailFragmentSubcomponentBuilderProvider = new Provider<CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent.CalendarItemDetailSubcomponentBuilder>() {
            @Override
            public CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent.CalendarItemDetailSubcomponentBuilder get() {
                return new CalendarItemDetailFragmentSubcomponentBuilder();
            }
        };
        calendarModifyFragmentSubcomponentBuilderProvider = new Provider<CalendarModifyFragmentModule.CalendarModifySubcomponent.CalendarModifySubcomponentBuilder>() {
            @Override
            public CalendarModifyFragmentModule.CalendarModifySubcomponent.CalendarModifySubcomponentBuilder get() {
                return new CalendarModifyFragmentSubcomponentBuilder();
            }
        };
        calendarGroupListFragmentSubcomponentBuilderProvider = new Provider<CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent.CalendarGroupListFragmentSubcomponentBuilder>() {
            @Override
            public CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent.CalendarGroupListFragmentSubcomponentBuilder get() {
                return new CalendarGroupListFragmentSubcomponentBuilder();
            }
        };
        calendarByAgendaFragmentSubcomponentBuilderProvider = new Provider<CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent.CalendarByAgendaFragmentSubcomponentBuilder>() {
            @Override
            public CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent.CalendarByAgendaFragmentSubcomponentBuilder get() {
                return new CalendarByAgendaFragmentSubcomponentBuilder();
            }
        };
        calendarSettingFragmentSubcomponentBuilderProvider = new Provider<CalendarSettingFragmentModule.CalendarSettingSubcomponent.CalendarSettingSubcomponentBuilder>() {
            @Override
            public CalendarSettingFragmentModule.CalendarSettingSubcomponent.CalendarSettingSubcomponentBuilder get() {
                return new CalendarSettingFragmentSubcomponentBuilder();
            }
        };
        calendarByWeekGroupItemFragmentSubcomponentBuilderProvider = new Provider<CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent.CalendarByWeekGroupItemFragmentSubcomponentBuilder>() {
            @Override
            public CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent.CalendarByWeekGroupItemFragmentSubcomponentBuilder get() {
                return new CalendarByWeekGroupItemFragmentSubcomponentBuilder();
            }
        };
        calendarByGroupWeekFragmentSubcomponentBuilderProvider = new Provider<CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent.CalendarByGroupWeekFragmentSubcomponentBuilder>() {
            @Override
            public CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent.CalendarByGroupWeekFragmentSubcomponentBuilder get() {
                return new CalendarByGroupWeekFragmentSubcomponentBuilder();
            }
        };
        listContactActivitySubcomponentBuilderProvider = new Provider<ListContactActivityModule.ListContactActivitySubcomponent.Builder>() {
            @Override
            public ListContactActivityModule.ListContactActivitySubcomponent.Builder get() {
                return new ListContactActivitySubcomponentBuilder();
            }
        };
        editContactActivitySubcomponentBuilderProvider = new Provider<EditContactActivityModule.EditContactActivitySubcomponent.Builder>() {
            @Override
            public EditContactActivityModule.EditContactActivitySubcomponent.Builder get() {
                return new EditContactActivitySubcomponentBuilder();
            }
        };
        detailContactActivitySubcomponentBuilderProvider = new Provider<DetailContactModule.DetailContactSubcomponent.Builder>() {
            @Override
            public DetailContactModule.DetailContactSubcomponent.Builder get() {
                return new DetailContactActivitySubcomponentBuilder();
            }
        };
        contactMenuListActivitySubcomponentBuilderProvider = new Provider<ContactMenuListModule.ContactMenuListSubcomponent.Builder>() {
            @Override
            public ContactMenuListModule.ContactMenuListSubcomponent.Builder get() {
                return new ContactMenuListActivitySubcomponentBuilder();
            }
        };
        scanCardListActivitySubcomponentBuilderProvider = new Provider<ScanCardListActivityModule.ScanCardListActivitySubcomponent.Builder>() {
            @Override
            public ScanCardListActivityModule.ScanCardListActivitySubcomponent.Builder get() {
                return new ScanCardListActivitySubcomponentBuilder();
            }
        };
        scanBusinessCardActivitySubcomponentBuilderProvider = new Provider<ScanBusinessCardActivityModule.ScanBusinessCardActivitySubcomponent.Builder>() {
            @Override
            public ScanBusinessCardActivityModule.ScanBusinessCardActivitySubcomponent.Builder get() {
                return new ScanBusinessCardActivitySubcomponentBuilder();
            }
        };
        identifyContactActivitySubcomponentBuilderProvider = new Provider<IdentifyContactActivityModule.IdentifyContactActivitySubcomponent.Builder>() {
            @Override
            public IdentifyContactActivityModule.IdentifyContactActivitySubcomponent.Builder get() {
                return new IdentifyContactActivitySubcomponentBuilder();
            }
        };
        listAddressFragmentSubcomponentBuilderProvider = new Provider<ListAddressFragmentModule.ListAddressSubcomponent.Builder>() {
            @Override
            public ListAddressFragmentModule.ListAddressSubcomponent.Builder get() {
                return new ListAddressFragmentSubcomponentBuilder();
            }
        };
        linkServiceFragmentSubcomponentBuilderProvider = new Provider<LinkServiceFragmentModule.LinkServiceSubcomponent.Builder>() {
            @Override
            public LinkServiceFragmentModule.LinkServiceSubcomponent.Builder get() {
                return new LinkServiceFragmentSubcomponentBuilder();
            }
        };
        detailAddressFragmentSubcomponentBuilderProvider = new Provider<DetailAddressFragmentModule.DetailAddressSubcomponent.Builder>() {
            @Override
            public DetailAddressFragmentModule.DetailAddressSubcomponent.Builder get() {
                return new DetailAddressFragmentSubcomponentBuilder();
            }
        };
        contactSettingFragmentSubcomponentBuilderProvider = new Provider<ContactSettingFragmentModule.ContactSettingSubcomponent.Builder>() {
            @Override
            public ContactSettingFragmentModule.ContactSettingSubcomponent.Builder get() {
                return new ContactSettingFragmentSubcomponentBuilder();
            }
        };
        listCardFragmentSubcomponentBuilderProvider = new Provider<ListCardFragmentModule.ListCardSubcomponent.Builder>() {
            @Override
            public ListCardFragmentModule.ListCardSubcomponent.Builder get() {
                return new ListCardFragmentSubcomponentBuilder();
            }
        };
        detailCardFragmentSubcomponentBuilderProvider = new Provider<DetailCardFragmentModule.DetailCardSubcomponent.Builder>() {
            @Override
            public DetailCardFragmentModule.DetailCardSubcomponent.Builder get() {
                return new DetailCardFragmentSubcomponentBuilder();
            }
        };
        listGlobalFragmentSubcomponentBuilderProvider = new Provider<ListGlobalFragmentModule.ListGlobalSubcomponent.Builder>() {
            @Override
            public ListGlobalFragmentModule.ListGlobalSubcomponent.Builder get() {
                return new ListGlobalFragmentSubcomponentBuilder();
            }
        };
        smartBrowserActivitySubcomponentBuilderProvider = new Provider<SmartBrowserBindingModule.SmartBrowserSubcomponent.SmartBrowserSubcomponentBuilder>() {
            @Override
            public SmartBrowserBindingModule.SmartBrowserSubcomponent.SmartBrowserSubcomponentBuilder get() {
                return new SmartBrowserActivitySubcomponentBuilder();
            }
        };
        uploadCardServiceSubcomponentBuilderProvider = new Provider<UploadCardServiceSubcomponentModule.UploadCardServiceSubcomponent.Builder>() {
            @Override
            public UploadCardServiceSubcomponentModule.UploadCardServiceSubcomponent.Builder get() {
                return new UploadCardServiceSubcomponentBuilder();
            }
        };
        mailActivitySubcomponentBuilderProvider = new Provider<MailActivityModule.MailActivitySubcomponent.Builder>() {
            @Override
            public MailActivityModule.MailActivitySubcomponent.Builder get() {
                return new MailActivitySubcomponentBuilder();
            }
        };
        addressTreeActivitySubcomponentBuilderProvider = new Provider<AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder>() {
            @Override
            public AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder get() {
                return new CombineComponentImpl.AddressTreeActivitySubcomponentBuilder();
            }
        };
        menuTreeFragmentSubcomponentBuilderProvider = new Provider<MenuTreeFragmentModule.MenuTreeFragmentSubcomponent.MenuTreeFragmentSubcomponentBuilder>() {
            @Override
            public MenuTreeFragmentModule.MenuTreeFragmentSubcomponent.MenuTreeFragmentSubcomponentBuilder get() {
                return new MenuTreeFragmentSubcomponentBuilder();
            }
        };
        loadingMailListByMsgIdFragmentSubcomponentBuilderProvider = new Provider<LoadingMailListByMsgIdFragmentModule.LoadingMailListByMsgIdFragmentSubcomponent.Builder>() {
            @Override
            public LoadingMailListByMsgIdFragmentModule.LoadingMailListByMsgIdFragmentSubcomponent.Builder get() {
                return new LoadingMailListByMsgIdFragmentSubcomponentBuilder();
            }
        };
        loadingMailListByPagingFragmentSubcomponentBuilderProvider = new Provider<LoadingMailListByPagingFragmentModule.LoadingMailListByPagingFragmentSubcomponent.Builder>() {
            @Override
            public LoadingMailListByPagingFragmentModule.LoadingMailListByPagingFragmentSubcomponent.Builder get() {
                return new LoadingMailListByPagingFragmentSubcomponentBuilder();
            }
        };
        mailCompositionFragmentSubcomponentBuilderProvider = new Provider<MailCompositionFragmentModule.MailCompositionFragmentSubcomponent.MailCompositionFragmentSubcomponentBuilder>() {
            @Override
            public MailCompositionFragmentModule.MailCompositionFragmentSubcomponent.MailCompositionFragmentSubcomponentBuilder get() {
                return new MailCompositionFragmentSubcomponentBuilder();
            }
        };
        mailDetailRenewFragmentSubcomponentBuilderProvider = new Provider<MailDetailFragmentModule.MailDetailFragmentSubcomponent.MailDetailFragmentSubcomponentBuilder>() {
            @Override
            public MailDetailFragmentModule.MailDetailFragmentSubcomponent.MailDetailFragmentSubcomponentBuilder get() {
                return new MailDetailRenewFragmentSubcomponentBuilder();
            }
        };
        searchingMailFragmentSubcomponentBuilderProvider = new Provider<SearchingMailFragmentModule.SearchingMailFragmentSubcomponent.SearchingMailFragmentSubcomponentBuilder>() {
            @Override
            public SearchingMailFragmentModule.SearchingMailFragmentSubcomponent.SearchingMailFragmentSubcomponentBuilder get() {
                return new SearchingMailFragmentSubcomponentBuilder();
            }
        };
        advanceSearchFragmentSubcomponentBuilderProvider = new Provider<AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder>() {
            @Override
            public AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder get() {
                return new AdvanceSearchFragmentSubcomponentBuilder();
            }
        };
        externalDomainCheckFragmentSubcomponentBuilderProvider = new Provider<ExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent.Builder>() {
            @Override
            public ExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent.Builder get() {
                return new ExternalDomainCheckFragmentSubcomponentBuilder();
            }
        };
        mailItemDetailFragmentSubcomponentBuilderProvider = new Provider<MailItemDetailFragmentModule.MailItemDetailFragmentSubcomponent.MailItemDetailFragmentSubcomponentBuilder>() {
            @Override
            public MailItemDetailFragmentModule.MailItemDetailFragmentSubcomponent.MailItemDetailFragmentSubcomponentBuilder get() {
                return new MailItemDetailFragmentSubcomponentBuilder();
            }
        };
        mailSettingFragmentSubcomponentBuilderProvider = new Provider<MailSettingFragmentModule.MailSettingFragmentSubcomponent.MailSettingFragmentSubcomponentBuilder>() {
            @Override
            public MailSettingFragmentModule.MailSettingFragmentSubcomponent.MailSettingFragmentSubcomponentBuilder get() {
                return new MailSettingFragmentSubcomponentBuilder();
            }
        };
        serviceChooserDialogFragmentSubcomponentBuilderProvider = new Provider<ServiceChooserDialogFragmentModule.ServiceChooserDialogFragmentSubcomponent.ServiceChooserDialogFragmentSubcomponentBuilder>() {
            @Override
            public ServiceChooserDialogFragmentModule.ServiceChooserDialogFragmentSubcomponent.ServiceChooserDialogFragmentSubcomponentBuilder get() {
                return new ServiceChooserDialogFragmentSubcomponentBuilder();
            }
        };
        taskActivitySubcomponentBuilderProvider = new Provider<TaskActivityBindingModule.TaskActivitySubcomponent.TaskActivitySubcomponentBuilder>() {
            @Override
            public TaskActivityBindingModule.TaskActivitySubcomponent.TaskActivitySubcomponentBuilder get() {
                return new TaskActivitySubcomponentBuilder();
            }
        };
        taskLeftMenuFragmentSubcomponentBuilderProvider = new Provider<TaskLeftMenuFragmentBindingModule.TaskLeftMenuFragmentSubcomponent.TaskLeftMenuFragmentSubcomponentBuilder>() {
            @Override
            public TaskLeftMenuFragmentBindingModule.TaskLeftMenuFragmentSubcomponent.TaskLeftMenuFragmentSubcomponentBuilder get() {
                return new TaskLeftMenuFragmentSubcomponentBuilder();
            }
        };
        taskListFragmentSubcomponentBuilderProvider = new Provider<TaskListFragmentBindingModule.TaskListSubcomponent.TaskListSubcomponentBuilder>() {
            @Override
            public TaskListFragmentBindingModule.TaskListSubcomponent.TaskListSubcomponentBuilder get() {
                return new TaskListFragmentSubcomponentBuilder();
            }
        };
        taskModifyFragmentSubcomponentBuilderProvider = new Provider<TaskModifyFragmentBindingModule.TaskModifySubcomponent.TaskModifySubcomponentBuilder>() {
            @Override
            public TaskModifyFragmentBindingModule.TaskModifySubcomponent.TaskModifySubcomponentBuilder get() {
                return new TaskModifyFragmentSubcomponentBuilder();
            }
        };
        taskSettingFragmentSubcomponentBuilderProvider = new Provider<TaskSettingFragmentBindingModule.TaskSettingSubcomponent.TaskSettingSubcomponentBuilder>() {
            @Override
            public TaskSettingFragmentBindingModule.TaskSettingSubcomponent.TaskSettingSubcomponentBuilder get() {
                return new TaskSettingFragmentSubcomponentBuilder();
            }
        };
        taskDetailFragmentSubcomponentBuilderProvider = new Provider<TaskDetailFragmentBindingModule.TaskDetailSubcomponent.TaskDetailSubcomponentBuilder>() {
            @Override
            public TaskDetailFragmentBindingModule.TaskDetailSubcomponent.TaskDetailSubcomponentBuilder get() {
                return new TaskDetailFragmentSubcomponentBuilder();
            }
        };
        memoActivitySubcomponentBuilderProvider = new Provider<MemoActivityModule.MemoActivitySubcomponent.MemoActivitySubcomponentBuilder>() {
            @Override
            public MemoActivityModule.MemoActivitySubcomponent.MemoActivitySubcomponentBuilder get() {
                return new MemoActivitySubcomponentBuilder();
            }
        };
        memoListFragmentSubcomponentBuilderProvider = new Provider<MemoListFragmentModule.MemoListFragmentSubcomponent.MemoListFragmentSubcomponentBuilder>() {
            @Override
            public MemoListFragmentModule.MemoListFragmentSubcomponent.MemoListFragmentSubcomponentBuilder get() {
                return new MemoListFragmentSubcomponentBuilder();
            }
        };
        memoDetailFragmentSubcomponentBuilderProvider = new Provider<MemoDetailFragmentModule.MemoDetailFragmentSubcomponent.MemoDetailFragmentSubcomponentBuilder>() {
            @Override
            public MemoDetailFragmentModule.MemoDetailFragmentSubcomponent.MemoDetailFragmentSubcomponentBuilder get() {
                return new MemoDetailFragmentSubcomponentBuilder();
            }
        };
        memoModifyFragmentSubcomponentBuilderProvider = new Provider<MemoModifyFragmentModule.MemoModifyFragmentSubcomponent.MemoModifyFragmentSubcomponentBuilder>() {
            @Override
            public MemoModifyFragmentModule.MemoModifyFragmentSubcomponent.MemoModifyFragmentSubcomponentBuilder get() {
                return new MemoModifyFragmentSubcomponentBuilder();
            }
        };
        memoLeftMenuFragmentSubcomponentBuilderProvider = new Provider<MemoLeftMenuFragmentModule.MemoLeftMenuFragmentSubcomponent.MemoLeftMenuFragmentSubcomponentBuilder>() {
            @Override
            public MemoLeftMenuFragmentModule.MemoLeftMenuFragmentSubcomponent.MemoLeftMenuFragmentSubcomponentBuilder get() {
                return new MemoLeftMenuFragmentSubcomponentBuilder();
            }
        };
        memoSettingFragmentSubcomponentBuilderProvider = new Provider<MemoSettingFragmentModule.MemoSettingFragmentSubcomponent.MemoSettingFragmentSubcomponentBuilder>() {
            @Override
            public MemoSettingFragmentModule.MemoSettingFragmentSubcomponent.MemoSettingFragmentSubcomponentBuilder get() {
                return new MemoSettingFragmentSubcomponentBuilder();
            }
        };
        // Module instances are copied from the builder into fields so they stay reachable after
        // initialize returns. The builder itself is not stored. None of the builder fields read
        // here is checked for null, so each module must be set on the builder before initialize
        // runs.
        calendarModule = builder.calendarModule;
        // DoubleCheck.provider memoizes. The first get() runs the wrapped factory, and every later
        // call, from any thread, returns that same object. So each DoubleCheck-wrapped provider
        // here yields one instance per component. Factories that are not wrapped, such as the mail
        // use-case factories, get no caching from this component.
        preferencesProvider = DoubleCheck.provider(PreferencesFactory.create(builder.appModule));
        provideCompositeDisposableProvider = DoubleCheck.provider(CompositeDisposableFactory.create(builder.appModule));
        // The fetcher factory takes provideCompositeDisposableProvider, so that field has to be
        // assigned on the line above. Moving this statement earlier would pass the field's default
        // null instead. Because the argument is the DoubleCheck wrapper and not the bare factory,
        // the fetcher gets the same CompositeDisposable object as every other consumer in this
        // component.
        provideFetcherProvider = DoubleCheck.provider(FetcherFactory.create(builder.appModule,
                provideCompositeDisposableProvider));
        // The same builder.appModule instance feeds the preferences, composite disposable, fetcher
        // and this provider. All four therefore come from one module object, and each is cached
        // once by DoubleCheck.
        provideDumpToIgnoreCompiledErrorProvider = DoubleCheck.provider(ErrorDumperFactory.create(builder.appModule));
        // This stores the module for use after initialize. Unlike appModule, it feeds no factory
        // in this method.
        apiModule = builder.apiModule;
        addressModule = builder.addressModule;
        // This is stored here and also passed directly to the avatar fetcher factory two lines
        // below.
        apiAddressModule = builder.apiAddressModule;
        cardModule = builder.cardModule;
        // This reads builder.apiAddressModule directly, not the apiAddressModule field set two
        // lines above, so it does not depend on that assignment's order. The wrapper makes the
        // avatar RequestManager a single shared instance.
        getFetcherAvatarProvider = DoubleCheck.provider(FetcherAvatarFactory.create(builder.apiAddressModule));
        globalModule = builder.globalModule;
        // The mail data module also feeds the file repository and list mail repository factories
        // below, which read it from the builder, not from this field.
        mailDataModule = builder.mailDataModule;
        // This is memoized, so everything obtaining a FileListRepository through this provider
        // gets the same object for the component's lifetime.
        fileManagerRepositoryProvider = DoubleCheck.provider(FileManagerRepositoryFactory.create(builder.mailDataModule));
        // The assignment inside the argument stores provideListMailRepositoryProvider and also
        // hands it to the delete use case. The next two lines read that field, so this statement
        // must remain first among the mail use cases. The list mail repository factory is not
        // wrapped in DoubleCheck, so this component does not cache what it returns.
        deleteMailUseCaseProvider = DeleteMailUseCaseFactory.create(provideListMailRepositoryProvider = ListMailRepositoryFactory.create(builder.mailDataModule));
        moveMailsUseCaseProvider = MoveMailsUseCaseFactory.create(provideListMailRepositoryProvider);
        // The local and the field point to the same factory object, so passing either to the
        // scheduler factory gives the same result.
        UpdateReadStatusUseCaseFactory updateReadStatusFactory = updateReadStatusUseCaseProvider = UpdateReadStatusUseCaseFactory.create(provideListMailRepositoryProvider);
        // The three use-case factories passed in must already be assigned, so this statement has
        // to stay after the lines that create them. The DoubleCheck wrapper keeps one
        // MailJobScheduler for the component's lifetime. The raw factory is also kept in
        // backgroundMailWorkerImplProvider, and calling get() on it directly skips that cache.
        bindBackgroundMailWorkerProvider = DoubleCheck.provider(backgroundMailWorkerImplProvider = MailSchedulerImpl_Factory.create(deleteMailUseCaseProvider,
                moveMailsUseCaseProvider, updateReadStatusFactory));
        // The task module is stored here, and the same builder instance is given to the task
        // repository factory on the next line.
        taskModule = builder.taskModule;
        // As with the mail repository, the field and the local are one object. The local is what
        // the next statement passes on, so this line must come first. No DoubleCheck is applied
        // here.
        TaskModifyRepositoryFactory modifyTaskRepositoryFactory = provideModifyTaskRepositoryProvider = TaskModifyRepositoryFactory.create(builder.taskModule);
        // This shares the memoized CompositeDisposable with the fetcher, so both hold one
        // instance. It also needs modifyTaskRepositoryFactory from the line above. That factory is
        // not wrapped, but the use case built from it is, so one UpdateTaskCompleteStatus use case
        // exists per component.
        updateTaskCompleteStatusUseCaseProvider = DoubleCheck.provider(UpdateTaskCompleteStatusUseCaseFactory.create(provideCompositeDisposableProvider,
                modifyTaskRepositoryFactory));
        // The appModule field is assigned last. The factories above were given builder.appModule
        // directly, so they do not depend on this order. Code that reads the field before
        // initialize finishes would see null.
        appModule = builder.appModule;
        memoRepoModule = builder.memoRepoModule;
    }

}
