package jp.selrerex.android.ui.businesschat;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import jp.selrerex.android.renew.addressbook.data.remote.AvatarFetcher;
import jp.selrerex.android.renew.addressbook.ui.di.ContactMenuListActivityBindingModule.ContactMenuListSubcomponent;
import jp.selrerex.android.renew.addressbook.ui.di.ContactSettingFragmentBindingModule.ContactSettingSubcomponent;
import jp.selrerex.android.renew.addressbook.ui.di.DetailAddressFragmentBindingModule.DetailAddressSubcomponent;
import jp.selrerex.android.renew.addressbook.ui.di.DetailCardFragmentBindingModule.DetailCardSubcomponent;
import jp.selrerex.android.renew.addressbook.ui.di.DetailContactActivityBindingModule.DetailContactSubcomponent;
import jp.selrerex.android.renew.addressbook.ui.di.EditContactActivityBindingModule.EditContactActivitySubcomponent;
import jp.selrerex.android.renew.addressbook.di.FetcherAvatarFactory;
import jp.selrerex.android.renew.addressbook.ui.di.GlobalModule;
import jp.selrerex.android.renew.addressbook.ui.di.IdentifyContactActivityBindingModule.IdentifyContactActivitySubcomponent;
import jp.selrerex.android.renew.addressbook.ui.di.LinkServiceFragmentBindingModule.LinkServiceSubcomponent;
import jp.selrerex.android.renew.addressbook.ui.di.ListAddressFragmentBindingModule.ListAddressSubcomponent;
import jp.selrerex.android.renew.addressbook.ui.di.ListCardFragmentBindingModule.ListCardSubcomponent;
import jp.selrerex.android.renew.addressbook.ui.di.ListContactActivityBindingModule.ListContactActivitySubcomponent;
import jp.selrerex.android.renew.addressbook.ui.di.ListGlobalFragmentBindingModule.ListGlobalSubcomponent;
import jp.selrerex.android.renew.addressbook.di.NetworkModule;
import jp.selrerex.android.renew.addressbook.di.RepositoryModule;
import jp.selrerex.android.renew.addressbook.ui.di.ScanBusinessCardActivityBindingModule.ScanBusinessCardActivitySubcomponent;
import jp.selrerex.android.renew.addressbook.ui.di.ScanCardListActivityBindingModule.ScanCardListActivitySubcomponent;
import jp.selrerex.android.renew.addressbook.di.ScheduleAndCardRepositoryModule;
import jp.selrerex.android.renew.addressbook.ui.di.UploadCardServiceBindingModule.UploadCardServiceSubcomponent;
import jp.selrerex.android.renew.calendar.di.CalendarActivityBindingModule.CalendarActivitySubcomponent;
import jp.selrerex.android.renew.calendar.di.CalendarByAgendaFragmentBindingModule.CalendarByAgendaFragmentSubcomponent;
import jp.selrerex.android.renew.calendar.di.CalendarByDayFragmentBindingModule.CalendarByDayFragmentSubcomponent;
import jp.selrerex.android.renew.calendar.di.CalendarByGroupWeekFragmentBindingModule.CalendarByGroupWeekFragmentSubcomponent;
import jp.selrerex.android.renew.calendar.di.CalendarByMonthFragmentBindingModule.CalendarByMonthFragmentSubcomponent;
import jp.selrerex.android.renew.calendar.di.CalendarByMonthItemFragmentBindingModule.CalendarByMonthItemFragmentSubcomponent;
import jp.selrerex.android.renew.calendar.di.CalendarByWeekGroupItemFragmentBindingModule.CalendarByWeekGroupItemFragmentSubcomponent;
import jp.selrerex.android.renew.calendar.di.CalendarGroupListFragmentBindingModule.CalendarGroupListFragmentSubcomponent;
import jp.selrerex.android.renew.calendar.di.CalendarItemDetailFragmentBindingModule.CalendarItemDetailSubcomponent;
import jp.selrerex.android.renew.calendar.di.CalendarModifyFragmentBindingModule.CalendarModifySubcomponent;
import jp.selrerex.android.renew.calendar.di.CalendarModule;
import jp.selrerex.android.renew.calendar.di.CalendarSettingFragmentBindingModule.CalendarSettingSubcomponent;
import jp.selrerex.android.renew.core.di.modules.AppModule;
import jp.selrerex.android.renew.core.di.module.ApplicationModule;
import jp.selrerex.android.renew.core.di.modules.CompositeDisposableFactory;
import jp.selrerex.android.renew.core.di.modules.ErrorDumperFactory;
import jp.selrerex.android.renew.core.di.modules.FetcherFactory;
import jp.selrerex.android.renew.core.di.modules.PreferencesFactory;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityBindingModule.AddressTreeActivitySubcomponent;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentBindingModule.AdvanceSearchFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.ExternalDomainCheckFragmentBindingModule.ExternalDomainCheckFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.FileManagerRepositoryFactory;
import jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.LoadingMailListByMsgIdFragmentBindingModule.LoadingMailListByMsgIdFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.LoadingMailListByPagingFragmentBindingModule.LoadingMailListByPagingFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.MailActivityBindingModule.MailActivitySubcomponent;
import jp.selrerex.android.renew.mail.di.MailCompositionFragmentBindingModule.MailCompositionFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.MailDataModule;
import jp.selrerex.android.renew.mail.di.MailDetailRenewFragmentBindingModule.MailDetailFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.MailItemDetailFragmentBindingModule.MailItemDetailFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.MailSettingFragmentBindingModule.MailSettingFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.MenuTreeFragmentBindingModule.MenuTreeFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.SearchingMailFragmentBindingModule.SearchingMailFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.ServiceChooserDialogFragmentBindingModule.ServiceChooserDialogFragmentSubcomponent;
import jp.selrerex.android.renew.mail.domain.repository.FileManagerRepository;
import jp.selrerex.android.renew.mail.usecase.DeleteMailUseCaseFactory;
import jp.selrerex.android.renew.mail.usecase.MoveMailsUseCaseFactory;
import jp.selrerex.android.renew.mail.usecase.UpdateReadStatusUseCaseFactory;
import jp.selrerex.android.renew.mail.job.MailJobScheduler;
import jp.selrerex.android.renew.mail.scheduler.jobs.MailSchedulerImpl_Factory;
import jp.selrerex.android.renew.memo.ui.di.MemoActivityBindingModule.MemoActivitySubcomponent;
import jp.selrerex.android.renew.memo.ui.di.MemoDetailFragmentBindingModule.MemoDetailFragmentSubcomponent;
import jp.selrerex.android.renew.memo.ui.di.MemoLeftMenuFragmentBindingModule.MemoLeftMenuFragmentSubcomponent;
import jp.selrerex.android.renew.memo.ui.di.MemoListFragmentBindingModule.MemoListFragmentSubcomponent;
import jp.selrerex.android.renew.memo.ui.di.MemoModifyFragmentBindingModule.MemoModifyFragmentSubcomponent;
import jp.selrerex.android.renew.memo.ui.di.MemoSettingFragmentBindingModule.MemoSettingFragmentSubcomponent;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivityBindingModule.SmartBrowserSubcomponent;
import jp.selrerex.android.renew.task.di.TaskActivityBindingModule.TaskActivitySubcomponent;
import jp.selrerex.android.renew.task.di.TaskDetailFragmentBindingModule;
import jp.selrerex.android.renew.task.di.TaskLeftMenuFragmentBindingModule.TaskLeftMenuFragmentSubcomponent;
import jp.selrerex.android.renew.task.di.TaskListFragmentBindingModule;
import jp.selrerex.android.renew.task.di.TaskModifyFragmentBindingModule;
import jp.selrerex.android.renew.task.di.TaskSettingFragmentBindingModule;
import jp.selrerex.msteam.di.ChannelListFragmentBindingModule.ChannelListFragmentSubcomponent;
import jp.selrerex.msteam.di.CreateTeamFragmentBindingModule.CreateTeamFragmentSubcomponent;
import jp.selrerex.msteam.di.MSTChatActivityBindingModule.MSTChatActivitySubcomponent;
import jp.selrerex.msteam.di.MSTChatAllMemberFragmentBindingModule.MSTChatAllMemberFragmentSubcomponent;
import jp.selrerex.msteam.di.MSTChatDetailFragmentBindingModule.MSTChatDetailFragmentSubcomponent;
import jp.selrerex.msteam.di.MSTChatGeneralFragmentBindingModule.MSTChatGeneralFragmentSubcomponent;
import jp.selrerex.msteam.di.MSTChatModeFragmentBindingModule.MSTChatModeFragmentSubcomponent;
import jp.selrerex.msteam.di.MSTChatPrivateOrGroupFragmentBindingModule.MSTChatPrivateOrGroupFragmentSubcomponent;
import jp.selrerex.msteam.di.MSTChatTimeLineFragmentBindingModule.MSTChatTimeLineFragmentSubcomponent;
import jp.selrerex.msteam.di.MSTCodeSnippetActivityBindingModule.MSTCodeSnippetActivitySubcomponent;
import jp.selrerex.msteam.di.MSTCreateChatFragmentBindingModule.MSTCreateChatFragmentSubcomponent;
import jp.selrerex.msteam.di.MSTDetailChatModeActivityBindingModule.MSTDetailChatModeActivitySubcomponent;
import jp.selrerex.msteam.di.MSTFilesFragmentBindingModule.MSTFilesFragmentSubcomponent;
import jp.selrerex.msteam.di.MSTMainActivityBindingModule.MSTMainActivitySubcomponent;
import jp.selrerex.msteam.di.MSTMemberAddFragmentBindingModule.MSTMemberAddFragmentSubcomponent;
import jp.selrerex.msteam.di.MSTMemberFragmentBindingModule.MSTMemberFragmentSubcomponent;
import jp.selrerex.msteam.di.MSTMemberSearchFragmentBindingModule.MSTMemberSearchFragmentSubcomponent;
import jp.selrerex.msteam.di.MSTMoreFragmentBindingModule.MSTMoreFragmentSubcomponent;
import jp.selrerex.msteam.di.MSTNotificationSettingActivityBindingModule.MSTNotificationSettingActivitySubcomponent;
import jp.selrerex.msteam.di.MSTPeopleFragmentBindingModule.MSTPeopleFragmentSubcomponent;
import jp.selrerex.msteam.di.MSTPeopleModeAllFragmentBindingModule.MSTPeopleModeAllFragmentSubcomponent;
import jp.selrerex.msteam.di.MSTPeopleModeTeamsFragmentBindingModule.PeopleModeTeamsFragmentSubcomponent;
import jp.selrerex.msteam.di.MSTReactionPageFragmentBindingModule.ReactionPageFragmentSubcomponent;
import jp.selrerex.msteam.di.MSTSelectionMentionDialogBindingModule.SelectionMentionDialogSubcomponent;
import jp.selrerex.msteam.di.MSTTeamsFragmentBindingModule.TeamsFragmentSubcomponent;
import jp.selrerex.msteam.di.MSTThreadReplyChatActivityBindingModule.MSTThreadReplyChatActivitySubcomponent;
import jp.selrerex.msteam.di.MSTUserProfileActivityBindingModule.MSTUserProfileActivitySubcomponent;
import jp.selrerex.msteam.di.MSTUsersReactionDialogBindingModule.UsersReactionDialogSubcomponent;

// Dagger component that wires the calendar, address book, mail, task, memo and Teams screens.
public final class DaggerBusinessChatComponent implements BusinessChatComponent {

    /**
     * Holds the RepositoryModule supplied as businessChatModules.addressModule. The field is named
     * after that source, not after its type.
     */
    private RepositoryModule addressModule;
    private Provider<AddressTreeActivitySubcomponent.Builder> addressTreeActivitySubcomponentBuilderProvider;
    private Provider<AdvanceSearchFragmentSubcomponent.Builder> advanceSearchFragmentSubcomponentBuilderProvider;
    /**
     * The NetworkModule supplied as apiAddressModule. The same instance also feeds the avatar
     * fetcher provider.
     */
    private NetworkModule apiAddressModule;
    /**
     * This field is an AppModule, while appModule below is an ApplicationModule. The preferences,
     * composite disposable, fetcher and error dumper providers are built from
     * businessChatModules.appModule, not from this field.
     */
    private AppModule apiModule;
    private ApplicationModule appModule;
    /**
     * A plain factory with no caching, so each get() on it builds a new scheduler. The shared
     * scheduler is reached through bindBackgroundMailWorkerProvider.
     */
    private MailSchedulerImpl_Factory backgroundMailWorkerImplProvider;
    /**
     * The memoized wrapper around the factory above. It yields one scheduler for the lifetime of
     * this component.
     */
    private Provider<MailJobScheduler> bindBackgroundMailWorkerProvider;
    private Provider<CalendarActivitySubcomponent.CalendarActivitySubcomponentBuilder>
            calendarActivitySubcomponentBuilderProvider;
    private Provider<CalendarByAgendaFragmentSubcomponent.CalendarByAgendaFragmentSubcomponentBuilder>
            calendarByAgendaFragmentSubcomponentBuilderProvider;
    private Provider<CalendarByDayFragmentSubcomponent.CalendarByDayFragmentSubcomponentBuilder>
            calendarByDayFragmentSubcomponentBuilderProvider;
    private Provider<CalendarByGroupWeekFragmentSubcomponent.CalendarByGroupWeekFragmentSubcomponentBuilder>
            calendarByGroupWeekFragmentSubcomponentBuilderProvider;
    private Provider<CalendarByMonthFragmentSubcomponent.CalendarByMonthFragmentSubcomponentBuilder>
            calendarByMonthFragmentSubcomponentBuilderProvider;
    private Provider<CalendarByMonthItemFragmentSubcomponent.CalendarByMonthItemFragmentSubcomponentBuilder>
            calendarByMonthItemFragmentSubcomponentBuilderProvider;
    private Provider<CalendarByWeekGroupItemFragmentSubcomponent.CalendarByWeekGroupItemFragmentSubcomponentBuilder>
            calendarByWeekGroupItemFragmentSubcomponentBuilderProvider;
    private Provider<CalendarGroupListFragmentSubcomponent.CalendarGroupListFragmentSubcomponentBuilder>
            calendarGroupListFragmentSubcomponentBuilderProvider;
    private Provider<CalendarItemDetailSubcomponent.CalendarItemDetailSubcomponentBuilder>
            calendarItemDetailFragmentSubcomponentBuilderProvider;
    private Provider<CalendarModifySubcomponent.CalendarModifySubcomponentBuilder>
            calendarModifyFragmentSubcomponentBuilderProvider;
    /**
     * Set from businessChatModules.calendarModule during initialize; null until then.
     */
    private CalendarModule calendarModule;
    private Provider<CalendarSettingSubcomponent.CalendarSettingSubcomponentBuilder>
            calendarSettingFragmentSubcomponentBuilderProvider;
    /**
     * Holds the ScheduleAndCardRepositoryModule supplied as businessChatModules.cardModule.
     */
    private ScheduleAndCardRepositoryModule cardModule;
    private Provider<ChannelListFragmentSubcomponent.Builder> channelListFragmentSubcomponentBuilderProvider;
    private Provider<ContactMenuListSubcomponent.Builder> contactMenuListActivitySubcomponentBuilderProvider;
    private Provider<ContactSettingSubcomponent.Builder> contactSettingFragmentSubcomponentBuilderProvider;
    private Provider<CreateTeamFragmentSubcomponent.Builder> createTeamFragmentSubcomponentBuilderProvider;
    /**
     * An uncached factory built on the list-mail repository provider. It is passed into the
     * scheduler factory, so it must be assigned before that.
     */
    private DeleteMailUseCaseFactory deleteMailUseCaseProvider;
    private Provider<DetailAddressSubcomponent.Builder> detailAddressFragmentSubcomponentBuilderProvider;
    private Provider<DetailCardSubcomponent.Builder> detailCardFragmentSubcomponentBuilderProvider;
    private Provider<DetailContactSubcomponent.Builder> detailContactActivitySubcomponentBuilderProvider;
    private Provider<EditContactActivitySubcomponent.Builder> editContactActivitySubcomponentBuilderProvider;
    private Provider<ExternalDomainCheckFragmentSubcomponent.Builder>
            externalDomainCheckFragmentSubcomponentBuilderProvider;
    /**
     * Memoized, so one file manager repository per component.
     */
    private Provider<FileManagerRepository> fileManagerRepositoryProvider;
    /**
     * Memoized, so one avatar fetcher per component, built from the NetworkModule.
     */
    private Provider<AvatarFetcher> getFetcherAvatarProvider;
    private GlobalModule globalModule;
    private Provider<IdentifyContactActivitySubcomponent.Builder> identifyContactActivitySubcomponentBuilderProvider;
    /**
     * The same module instance that feeds both the file manager and the list-mail repository
     * factories.
     */
    private MailDataModule mailDataModule;

    /**
     * Wires every provider field from the given module set. It has to run once before anything is
     * injected, since each field stays null until it is assigned here. Order matters only in the
     * lower block, where one provider is passed into another factory. The builder providers above
     * depend on nothing and can be reordered freely. businessChatModules must not be null. Its
     * first dereference is the calendarModule read, so a null argument fails only after every
     * builder provider has already been assigned.
     */
    private void initialize(final BusinessChatModules businessChatModules) {
        // Each builder provider is an anonymous Provider that returns a brand-new builder on every
        // get(), with no DoubleCheck wrapper. Two screens of the same type therefore never share
        // builder state, and a builder left half-configured by one injection cannot leak into the
        // next. This group covers the calendar activity and its fragments.
        this.calendarActivitySubcomponentBuilderProvider =
                new Provider<CalendarActivitySubcomponent.CalendarActivitySubcomponentBuilder>() {
                    @Override
                    public CalendarActivitySubcomponent.CalendarActivitySubcomponentBuilder get() {
                        return new CalendarActivityBuilder();
                    }
                };
        this.calendarByMonthFragmentSubcomponentBuilderProvider =
                new Provider<CalendarByMonthFragmentSubcomponent.CalendarByMonthFragmentSubcomponentBuilder>() {
                    @Override
                    public CalendarByMonthFragmentSubcomponent.CalendarByMonthFragmentSubcomponentBuilder get() {
                        return new CalendarByMonthFragmentBuilder();
                    }
                };
        this.calendarByMonthItemFragmentSubcomponentBuilderProvider =
                new Provider<CalendarByMonthItemFragmentSubcomponent.CalendarByMonthItemFragmentSubcomponentBuilder>() {
                    @Override
                    public CalendarByMonthItemFragmentSubcomponent.CalendarByMonthItemFragmentSubcomponentBuilder get() {
                        return new CalendarByMonthItemFragmentBuilder();
                    }
                };
        this.calendarByDayFragmentSubcomponentBuilderProvider =
                new Provider<CalendarByDayFragmentSubcomponent.CalendarByDayFragmentSubcomponentBuilder>() {
                    @Override
                    public CalendarByDayFragmentSubcomponent.CalendarByDayFragmentSubcomponentBuilder get() {
                        return new CalendarByDayBuilder();
                    }
                };
        this.calendarItemDetailFragmentSubcomponentBuilderProvider =
                new Provider<CalendarItemDetailSubcomponent.CalendarItemDetailSubcomponentBuilder>() {
                    @Override
                    public CalendarItemDetailSubcomponent.CalendarItemDetailSubcomponentBuilder get() {
                        return new CalendarItemDetailBuilder();
                    }
                };
        this.calendarModifyFragmentSubcomponentBuilderProvider =
                new Provider<CalendarModifySubcomponent.CalendarModifySubcomponentBuilder>() {
                    @Override
                    public CalendarModifySubcomponent.CalendarModifySubcomponentBuilder get() {
                        return new CalendarModifySubcomponentBuilder();
                    }
                };
        this.calendarGroupListFragmentSubcomponentBuilderProvider =
                new Provider<CalendarGroupListFragmentSubcomponent.CalendarGroupListFragmentSubcomponentBuilder>() {
                    @Override
                    public CalendarGroupListFragmentSubcomponent.CalendarGroupListFragmentSubcomponentBuilder get() {
                        return new CalendarGroupListBuilder();
                    }
                };
        this.calendarByAgendaFragmentSubcomponentBuilderProvider =
                new Provider<CalendarByAgendaFragmentSubcomponent.CalendarByAgendaFragmentSubcomponentBuilder>() {
                    @Override
                    public CalendarByAgendaFragmentSubcomponent.CalendarByAgendaFragmentSubcomponentBuilder get() {
                        return new CalendarByAgendaSubcomponentBuilder();
                    }
                };
        this.calendarSettingFragmentSubcomponentBuilderProvider =
                new Provider<CalendarSettingSubcomponent.CalendarSettingSubcomponentBuilder>() {
                    @Override
                    public CalendarSettingSubcomponent.CalendarSettingSubcomponentBuilder get() {
                        return new CalendarSettingSubcomponentBuilder();
                    }
                };
        this.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider =
                new Provider<CalendarByWeekGroupItemFragmentSubcomponent.CalendarByWeekGroupItemFragmentSubcomponentBuilder>() {
                    @Override
                    public CalendarByWeekGroupItemFragmentSubcomponent.CalendarByWeekGroupItemFragmentSubcomponentBuilder get() {
                        return new CalendarByWeekGroupItemSubcomponentBuilder();
                    }
                };
        this.calendarByGroupWeekFragmentSubcomponentBuilderProvider =
                new Provider<CalendarByGroupWeekFragmentSubcomponent.CalendarByGroupWeekFragmentSubcomponentBuilder>() {
                    @Override
                    public CalendarByGroupWeekFragmentSubcomponent.CalendarByGroupWeekFragmentSubcomponentBuilder get() {
                        return new CalendarByGroupWeekFragmentBuilder();
                    }
                };
        // Address book screens: contact list, edit, detail, menu, card scanning, identification,
        // address and card lists, settings and global list. Like the calendar group, each get()
        // yields a fresh builder.
        this.listContactActivitySubcomponentBuilderProvider =
                new Provider<ListContactActivitySubcomponent.Builder>() {
                    @Override
                    public ListContactActivitySubcomponent.Builder get() {
                        return new ListContactSubcomponentBuilder();
                    }
                };
        this.editContactActivitySubcomponentBuilderProvider = new Provider<EditContactActivitySubcomponent.Builder>() {
            @Override
            public EditContactActivitySubcomponent.Builder get() {
                return new EditContactActivityBuilder();
            }
        };
        this.detailContactActivitySubcomponentBuilderProvider = new Provider<DetailContactSubcomponent.Builder>() {
            @Override
            public DetailContactSubcomponent.Builder get() {
                return new DetailContactSubcomponentBuilder();
            }
        };
        this.contactMenuListActivitySubcomponentBuilderProvider =
                new Provider<ContactMenuListSubcomponent.Builder>() {
                    @Override
                    public ContactMenuListSubcomponent.Builder get() {
                        return new ContactMenuListComponentBuilder();
                    }
                };
        this.scanCardListActivitySubcomponentBuilderProvider =
                new Provider<ScanCardListActivitySubcomponent.Builder>() {
                    @Override
                    public ScanCardListActivitySubcomponent.Builder get() {
                        return new ScanCardListSeedBuilder();
                    }
                };
        this.scanBusinessCardActivitySubcomponentBuilderProvider =
                new Provider<ScanBusinessCardActivitySubcomponent.Builder>() {
                    @Override
                    public ScanBusinessCardActivitySubcomponent.Builder get() {
                        return new ScanBusinessCardSeedBuilder();
                    }
                };
        this.identifyContactActivitySubcomponentBuilderProvider =
                new Provider<IdentifyContactActivitySubcomponent.Builder>() {
                    @Override
                    public IdentifyContactActivitySubcomponent.Builder get() {
                        return new IdentifyContactActivitySubcomponentBuilder();
                    }
                };
        this.listAddressFragmentSubcomponentBuilderProvider =
                new Provider<ListAddressSubcomponent.Builder>() {
                    @Override
                    public ListAddressSubcomponent.Builder get() {
                        return new ListAddressSeedBuilder();
                    }
                };
        this.linkServiceFragmentSubcomponentBuilderProvider =
                new Provider<LinkServiceSubcomponent.Builder>() {
                    @Override
                    public LinkServiceSubcomponent.Builder get() {
                        return new LinkServiceBuilder();
                    }
                };
        this.detailAddressFragmentSubcomponentBuilderProvider =
                new Provider<DetailAddressSubcomponent.Builder>() {
                    @Override
                    public DetailAddressSubcomponent.Builder get() {
                        return new DetailAddressBuilder();
                    }
                };
        this.contactSettingFragmentSubcomponentBuilderProvider =
                new Provider<ContactSettingSubcomponent.Builder>() {
                    @Override
                    public ContactSettingSubcomponent.Builder get() {
                        return new ContactSettingBuilder();
                    }
                };

        this.listCardFragmentSubcomponentBuilderProvider = new Provider<ListCardSubcomponent.Builder>() {
            @Override
            public ListCardSubcomponent.Builder get() {
                return new ListCardBuilder();
            }
        };
        this.detailCardFragmentSubcomponentBuilderProvider = new Provider<DetailCardSubcomponent.Builder>() {
            @Override
            public DetailCardSubcomponent.Builder get() {
                return new DetailCardBuilder();
            }
        };

        this.listGlobalFragmentSubcomponentBuilderProvider = new Provider<ListGlobalSubcomponent.Builder>() {
            @Override
            public ListGlobalSubcomponent.Builder get() {
                return new ListGlobalBuilder();
            }
        };

        // The smart browser builder follows the same pattern: a new builder per call, nothing
        // cached.
        this.smartBrowserActivitySubcomponentBuilderProvider = new Provider<SmartBrowserSubcomponent.SmartBrowserSubcomponentBuilder>() {
            @Override
            public SmartBrowserSubcomponent.SmartBrowserSubcomponentBuilder get() {
                return new SmartBrowserBuilder();
            }
        };
        // The upload card service gets its builder the same way; a fresh builder per call suits a
        // service started more than once.
        this.uploadCardServiceSubcomponentBuilderProvider = new Provider<UploadCardServiceSubcomponent.Builder>() {
            @Override
            public UploadCardServiceSubcomponent.Builder get() {
                return new UploadCardBuilder();
            }
        };

        // Mail screens: the activity, address and menu trees, message loading by id and by paging,
        // composition, detail, search, advanced search, external domain check, item detail,
        // settings and the service chooser dialog. Every builder is created per call.
        this.mailActivitySubcomponentBuilderProvider = new Provider<MailActivitySubcomponent.Builder>() {
            @Override
            public MailActivitySubcomponent.Builder get() {
                return new MailActivityBuilder();
            }
        };

        this.addressTreeActivitySubcomponentBuilderProvider = new Provider<AddressTreeActivitySubcomponent.Builder>() {
            @Override
            public AddressTreeActivitySubcomponent.Builder get() {
                return new AddressTreeActivityBuilder();
            }
        };

        this.menuTreeFragmentSubcomponentBuilderProvider = new Provider<MenuTreeFragmentSubcomponent.MenuTreeFragmentSubcomponentBuilder>() {
            @Override
            public MenuTreeFragmentSubcomponent.MenuTreeFragmentSubcomponentBuilder get() {
                return new MenuTreeComponentBuilder();
            }
        };

        this.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider = new Provider<LoadingMailListByMsgIdFragmentSubcomponent.Builder>() {
            @Override
            public LoadingMailListByMsgIdFragmentSubcomponent.Builder get() {
                return new LoadingMailListByMsgIdComponentBuilder();
            }
        };

        this.loadingMailListByPagingFragmentSubcomponentBuilderProvider = new Provider<LoadingMailListByPagingFragmentSubcomponent.Builder>() {
            @Override
            public LoadingMailListByPagingFragmentSubcomponent.Builder get() {
                return new LoadingMailListByPagingComponentBuilder();
            }
        };

        this.mailCompositionFragmentSubcomponentBuilderProvider = new Provider<MailCompositionFragmentSubcomponent.MailCompositionFragmentSubcomponentBuilder>() {
            @Override
            public MailCompositionFragmentSubcomponent.MailCompositionFragmentSubcomponentBuilder get() {
                return new MailCompositionComponentBuilder();
            }
        };

        this.mailDetailRenewFragmentSubcomponentBuilderProvider = new Provider<MailDetailFragmentSubcomponent.MailDetailFragmentSubcomponentBuilder>() {
            @Override
            public MailDetailFragmentSubcomponent.MailDetailFragmentSubcomponentBuilder get() {
                return new MailDetailRenewInjectorBuilder();
            }
        };

        this.searchingMailFragmentSubcomponentBuilderProvider = new Provider<SearchingMailFragmentSubcomponent.SearchingMailFragmentSubcomponentBuilder>() {
            @Override
            public SearchingMailFragmentSubcomponent.SearchingMailFragmentSubcomponentBuilder get() {
                return new SearchingMailInjectorBuilder();
            }
        };

        this.advanceSearchFragmentSubcomponentBuilderProvider = new Provider<AdvanceSearchFragmentSubcomponent.Builder>() {
            @Override
            public AdvanceSearchFragmentSubcomponent.Builder get() {
                return new AdvanceSearchFragmentBuilder();
            }
        };
        this.externalDomainCheckFragmentSubcomponentBuilderProvider = new Provider<ExternalDomainCheckFragmentSubcomponent.Builder>() {
            @Override
            public ExternalDomainCheckFragmentSubcomponent.Builder get() {
                return new ExternalDomainCheckFragmentBuilder();
            }
        };

        this.mailItemDetailFragmentSubcomponentBuilderProvider = new Provider<MailItemDetailFragmentSubcomponent.MailItemDetailFragmentSubcomponentBuilder>() {
            @Override
            public MailItemDetailFragmentSubcomponent.MailItemDetailFragmentSubcomponentBuilder get() {
                return new MailItemDetailSubcomponentBuilder();
            }
        };

        this.mailSettingFragmentSubcomponentBuilderProvider = new Provider<MailSettingFragmentSubcomponent.MailSettingFragmentSubcomponentBuilder>() {
            @Override
            public MailSettingFragmentSubcomponent.MailSettingFragmentSubcomponentBuilder get() {
                return new MailSettingSubcomponentBuilder();
            }
        };

        this.serviceChooserDialogFragmentSubcomponentBuilderProvider =
                new Provider<ServiceChooserDialogFragmentSubcomponent.ServiceChooserDialogFragmentSubcomponentBuilder>() {
                    @Override
                    public ServiceChooserDialogFragmentSubcomponent.ServiceChooserDialogFragmentSubcomponentBuilder get() {
                        return new ServiceChooserSubcomponentBuilder();
                    }
                };

        // Task screens: activity, left menu, list, modify, settings and detail. Each builder is
        // created fresh on every get().
        this.taskActivitySubcomponentBuilderProvider =
                new Provider<TaskActivitySubcomponent.TaskActivitySubcomponentBuilder>() {
                    @Override
                    public TaskActivitySubcomponent.TaskActivitySubcomponentBuilder get() {
                        return new TaskActivitySubcomponentBuilder();
                    }
                };

        this.taskLeftMenuFragmentSubcomponentBuilderProvider =
                new Provider<TaskLeftMenuFragmentSubcomponent.TaskLeftMenuFragmentSubcomponentBuilder>() {
                    @Override
                    public TaskLeftMenuFragmentSubcomponent.TaskLeftMenuFragmentSubcomponentBuilder get() {
                        return new TaskLeftMenuSubcomponentBuilder();
                    }
                };

        this.taskListFragmentSubcomponentBuilderProvider =
                new Provider<TaskListFragmentBindingModule.TaskListSubcomponent.TaskListSubcomponentBuilder>() {
                    @Override
                    public TaskListFragmentBindingModule.TaskListSubcomponent.TaskListSubcomponentBuilder get() {
                        return new TaskListSubcomponentBuilder();
                    }
                };

        this.taskModifyFragmentSubcomponentBuilderProvider =
                new Provider<TaskModifyFragmentBindingModule.TaskModifySubcomponent.TaskModifySubcomponentBuilder>() {
                    @Override
                    public TaskModifyFragmentBindingModule.TaskModifySubcomponent.TaskModifySubcomponentBuilder get() {
                        return new TaskModifySubcomponentBuilder();
                    }
                };

        this.taskSettingFragmentSubcomponentBuilderProvider =
                new Provider<TaskSettingFragmentBindingModule.TaskSettingSubcomponent.TaskSettingSubcomponentBuilder>() {
                    @Override
                    public TaskSettingFragmentBindingModule.TaskSettingSubcomponent.TaskSettingSubcomponentBuilder get() {
                        return new TaskSettingSubcomponentBuilder();
                    }
                };

        this.taskDetailFragmentSubcomponentBuilderProvider =
                new Provider<TaskDetailFragmentBindingModule.TaskDetailSubcomponent.TaskDetailSubcomponentBuilder>() {
                    @Override
                    public TaskDetailFragmentBindingModule.TaskDetailSubcomponent.TaskDetailSubcomponentBuilder get() {
                        return new TaskDetailSubcomponentBuilder();
                    }
                };

        // Memo screens: activity, list, detail, modify, left menu and settings, each with a new
        // builder per call.
        this.memoActivitySubcomponentBuilderProvider =
                new Provider<MemoActivitySubcomponent.MemoActivitySubcomponentBuilder>() {
                    @Override
                    public MemoActivitySubcomponent.MemoActivitySubcomponentBuilder get() {
                        return new MemoSubcomponentBuilder();
                    }
                };

        this.memoListFragmentSubcomponentBuilderProvider =
                new Provider<MemoListFragmentSubcomponent.MemoListFragmentSubcomponentBuilder>() {
                    @Override
                    public MemoListFragmentSubcomponent.MemoListFragmentSubcomponentBuilder get() {
                        return new MemoListSubcomponentBuilder();
                    }
                };

        this.memoDetailFragmentSubcomponentBuilderProvider =
                new Provider<MemoDetailFragmentSubcomponent.MemoDetailFragmentSubcomponentBuilder>() {
                    @Override
                    public MemoDetailFragmentSubcomponent.MemoDetailFragmentSubcomponentBuilder get() {
                        return new MemoDetailFragmentComponentBuilder();
                    }
                };

        this.memoModifyFragmentSubcomponentBuilderProvider =
                new Provider<MemoModifyFragmentSubcomponent.MemoModifyFragmentSubcomponentBuilder>() {
                    @Override
                    public MemoModifyFragmentSubcomponent.MemoModifyFragmentSubcomponentBuilder get() {
                        return new MemoModifyFragmentComponentBuilder();
                    }
                };

        this.memoLeftMenuFragmentSubcomponentBuilderProvider =
                new Provider<MemoLeftMenuFragmentSubcomponent.MemoLeftMenuFragmentSubcomponentBuilder>() {
                    @Override
                    public MemoLeftMenuFragmentSubcomponent.MemoLeftMenuFragmentSubcomponentBuilder get() {
                        return new MemoLeftMenuFragmentComponentBuilder();
                    }
                };

        this.memoSettingFragmentSubcomponentBuilderProvider =
                new Provider<MemoSettingFragmentSubcomponent.MemoSettingFragmentSubcomponentBuilder>() {
                    @Override
                    public MemoSettingFragmentSubcomponent.MemoSettingFragmentSubcomponentBuilder get() {
                        return new MemoSettingFragmentComponentBuilder();
                    }
                };

        // Teams chat screens and dialogs, from the chat activities through member search and
        // adding members. All follow the same fresh-builder rule.
        this.mSTChatActivitySubcomponentBuilderProvider =
                new Provider<MSTChatActivitySubcomponent.Builder>() {
                    @Override
                    public MSTChatActivitySubcomponent.Builder get() {
                        return new MSTChatActivityBuilder();
                    }
                };

        this.mSTThreadReplyChatActivitySubcomponentBuilderProvider =
                new Provider<MSTThreadReplyChatActivitySubcomponent.Builder>() {
                    @Override
                    public MSTThreadReplyChatActivitySubcomponent.Builder get() {
                        return new MSTThreadReplyChatSubcomponentBuilder();
                    }
                };

        this.mSTMainActivitySubcomponentBuilderProvider =
                new Provider<MSTMainActivitySubcomponent.Builder>() {
                    @Override
                    public MSTMainActivitySubcomponent.Builder get() {
                        return new MSTMainSubcomponentBuilder();
                    }
                };

        this.mSTUserProfileActivitySubcomponentBuilderProvider =
                new Provider<MSTUserProfileActivitySubcomponent.Builder>() {
                    @Override
                    public MSTUserProfileActivitySubcomponent.Builder get() {
                        return new MSTUserProfileSubcomponentBuilder();
                    }
                };

        this.mSTCodeSnippetActivitySubcomponentBuilderProvider =
                new Provider<MSTCodeSnippetActivitySubcomponent.Builder>() {
                    @Override
                    public MSTCodeSnippetActivitySubcomponent.Builder get() {
                        return new MSTCodeSnippetSubcomponentBuilder();
                    }
                };

        this.mSTNotificationSettingActivitySubcomponentBuilderProvider =
                new Provider<MSTNotificationSettingActivitySubcomponent.Builder>() {
                    @Override
                    public MSTNotificationSettingActivitySubcomponent.Builder get() {
                        return new MSTNotificationSettingActivityComponentBuilder();
                    }
                };


        this.mSTDetailChatModeActivitySubcomponentBuilderProvider =
                new Provider<MSTDetailChatModeActivitySubcomponent.Builder>() {
                    @Override
                    public MSTDetailChatModeActivitySubcomponent.Builder get() {
                        return new MSTDetailChatModeActivityComponentBuilder();
                    }
                };

        this.mSTMoreFragmentSubcomponentBuilderProvider =
                new Provider<MSTMoreFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTMoreFragmentSubcomponent.Builder get() {
                        return new MSTMoreFragmentComponentBuilder();
                    }
                };

        this.mSTFilesFragmentSubcomponentBuilderProvider =
                new Provider<MSTFilesFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTFilesFragmentSubcomponent.Builder get() {
                        return new MSTFilesFragmentComponentBuilder();
                    }
                };


        this.mSTTeamsFragmentSubcomponentBuilderProvider =
                new Provider<TeamsFragmentSubcomponent.Builder>() {
                    @Override
                    public TeamsFragmentSubcomponent.Builder get() {
                        return new MSTTeamsFragmentSubcomponentBuilder();
                    }
                };

        this.mSTChatGeneralFragmentSubcomponentBuilderProvider =
                new Provider<MSTChatGeneralFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTChatGeneralFragmentSubcomponent.Builder get() {
                        return new MSTChatGeneralFragmentSubcomponentBuilder();
                    }
                };

        this.mSTChatTimeLineFragmentSubcomponentBuilderProvider =
                new Provider<MSTChatTimeLineFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTChatTimeLineFragmentSubcomponent.Builder get() {
                        return new MSTChatTimeLineFragmentSubcomponentBuilder();
                    }
                };

        this.mSTPeopleFragmentSubcomponentBuilderProvider =
                new Provider<MSTPeopleFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTPeopleFragmentSubcomponent.Builder get() {
                        return new MSTPeopleSubcomponentBuilder();
                    }
                };

        this.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider =
                new Provider<PeopleModeTeamsFragmentSubcomponent.Builder>() {
                    @Override
                    public PeopleModeTeamsFragmentSubcomponent.Builder get() {
                        return new MSTPeopleModeTeamsSubcomponentBuilder();
                    }
                };

        this.mSTPeopleModeAllFragmentSubcomponentBuilderProvider =
                new Provider<MSTPeopleModeAllFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTPeopleModeAllFragmentSubcomponent.Builder get() {
                        return new MSTPeopleModeAllSubcomponentBuilder();
                    }
                };

        this.mSTSelectionMentionDialogSubcomponentBuilderProvider =
                new Provider<SelectionMentionDialogSubcomponent.Builder>() {
                    @Override
                    public SelectionMentionDialogSubcomponent.Builder get() {
                        return new MSTSelectionMentionDialogSubcomponentBuilder();
                    }
                };

        this.mSTChatPrivateOrGroupFragmentSubcomponentBuilderProvider =
                new Provider<MSTChatPrivateOrGroupFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTChatPrivateOrGroupFragmentSubcomponent.Builder get() {
                        return new MSTChatPrivateOrGroupFragmentSubcomponentBuilder();
                    }
                };

        this.mSTChatModeFragmentSubcomponentBuilderProvider =
                new Provider<MSTChatModeFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTChatModeFragmentSubcomponent.Builder get() {
                        return new MSTChatModeFragmentSubcomponentBuilder();
                    }
                };

        this.mSTUsersReactionDialogSubcomponentBuilderProvider =
                new Provider<UsersReactionDialogSubcomponent.Builder>() {
                    @Override
                    public UsersReactionDialogSubcomponent.Builder get() {
                        return new MSTUsersReactionDialogSubcomponentBuilder();
                    }
                };

        this.mSTReactionPageFragmentSubcomponentBuilderProvider =
                new Provider<ReactionPageFragmentSubcomponent.Builder>() {
                    @Override
                    public ReactionPageFragmentSubcomponent.Builder get() {
                        return new MSTReactionPageFragmentBuilder();
                    }
                };

        this.mSTCreateChatFragmentSubcomponentBuilderProvider =
                new Provider<MSTCreateChatFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTCreateChatFragmentSubcomponent.Builder get() {
                        return new MSTCreateChatFragmentBuilder();
                    }
                };

        this.mSTChatDetailFragmentSubcomponentBuilderProvider =
                new Provider<MSTChatDetailFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTChatDetailFragmentSubcomponent.Builder get() {
                        return new MSTChatDetailFragmentBuilder();
                    }
                };

        this.mSTChatAllMemberFragmentSubcomponentBuilderProvider =
                new Provider<MSTChatAllMemberFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTChatAllMemberFragmentSubcomponent.Builder get() {
                        return new MSTChatAllMemberFragmentBuilder();
                    }
                };

        this.createTeamFragmentSubcomponentBuilderProvider =
                new Provider<CreateTeamFragmentSubcomponent.Builder>() {
                    @Override
                    public CreateTeamFragmentSubcomponent.Builder get() {
                        return new CreateTeamFragmentBuilder();
                    }
                };

        this.channelListFragmentSubcomponentBuilderProvider =
                new Provider<ChannelListFragmentSubcomponent.Builder>() {
                    @Override
                    public ChannelListFragmentSubcomponent.Builder get() {
                        return new ChannelListComponentBuilder();
                    }
                };

        this.mSTMemberFragmentSubcomponentBuilderProvider =
                new Provider<MSTMemberFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTMemberFragmentSubcomponent.Builder get() {
                        return new MSTMemberFragmentBuilder();
                    }
                };

        this.mSTMemberSearchFragmentSubcomponentBuilderProvider =
                new Provider<MSTMemberSearchFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTMemberSearchFragmentSubcomponent.Builder get() {
                        return new MSTMemberSearchFragmentBuilder();
                    }
                };

        this.mSTMemberAddFragmentSubcomponentBuilderProvider =
                new Provider<MSTMemberAddFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTMemberAddFragmentSubcomponent.Builder get() {
                        return new MSTMemberAddFragmentBuilder();
                    }
                };

        // Module references are copied into fields so that later provisions use these exact
        // instances. Reassigning a field of businessChatModules after initialize has no effect on
        // this component.
        this.calendarModule = businessChatModules.calendarModule;
        // DoubleCheck.provider memoizes. The first get() calls the factory under a lock, and later
        // calls return the stored object without calling the factory again. The module is read
        // from businessChatModules.appModule at this moment, so replacing that field after
        // initialize does not reach this provider.
        this.preferencesProvider =
                DoubleCheck.provider(
                        PreferencesFactory.create(businessChatModules.appModule));
        // Memoized so that every consumer in the component, the fetcher included, shares one
        // instance rather than each getting its own.
        this.provideCompositeDisposableProvider =
                DoubleCheck.provider(
                        CompositeDisposableFactory.create(businessChatModules.appModule));
        // The fetcher depends on provideCompositeDisposableProvider, so that assignment has to
        // stay above this one. Swapping them passes null into FetcherFactory.create. Because the
        // argument is the DoubleCheck wrapper and not the bare factory, whatever the fetcher
        // obtains from it is the same instance every other consumer of that provider gets.
        this.provideFetcherProvider =
                DoubleCheck.provider(
                        FetcherFactory.create(
                                businessChatModules.appModule, provideCompositeDisposableProvider));
        // Cached like the preferences provider, and also built from businessChatModules.appModule.
        this.provideDumpToIgnoreCompiledErrorProvider =
                DoubleCheck.provider(ErrorDumperFactory.create(businessChatModules.appModule));
        // Copied for the same reason as calendarModule. The component keeps the instance it saw
        // during initialize.
        this.apiModule = businessChatModules.apiModule;
        this.addressModule = businessChatModules.addressModule;
        this.apiAddressModule = businessChatModules.apiAddressModule;
        this.cardModule = businessChatModules.cardModule;
        // Reads businessChatModules.apiAddressModule directly, which is the same instance just
        // stored in apiAddressModule. Both paths therefore see one module. Memoized, so there is
        // one avatar fetcher per component.
        this.getFetcherAvatarProvider =
                DoubleCheck.provider(FetcherAvatarFactory.create(businessChatModules.apiAddressModule));
        this.globalModule = businessChatModules.globalModule;
        this.mailDataModule = businessChatModules.mailDataModule;

        // Cached, unlike the list-mail repository below. The file manager repository is a single
        // instance per component, while the list-mail repository is whatever its factory returns
        // on each call.
        this.fileManagerRepositoryProvider =
                DoubleCheck.provider(FileManagerRepositoryFactory.create(businessChatModules.mailDataModule));

        // No DoubleCheck here, so this component adds no caching of its own, and each get() goes
        // straight to the factory. The same provider object is handed to all three use-case
        // factories below, which is why it has to be assigned before them. Moving it lower would
        // pass null into all three create() calls.
        this.provideListMailRepositoryProvider = ListMailRepositoryFactory.create(businessChatModules.mailDataModule);

        this.deleteMailUseCaseProvider = DeleteMailUseCaseFactory.create(provideListMailRepositoryProvider);

        this.moveMailsUseCaseProvider = MoveMailsUseCaseFactory.create(provideListMailRepositoryProvider);

        this.updateReadStatusUseCaseProvider =
                UpdateReadStatusUseCaseFactory.create(provideListMailRepositoryProvider);

        // This must stay after the three use-case assignments above. create() receives the field
        // values as they are at this moment, and a field not yet assigned is still null. The
        // factory itself is not cached; only the DoubleCheck wrapper below holds a single
        // instance.
        this.backgroundMailWorkerImplProvider =
                MailSchedulerImpl_Factory.create(deleteMailUseCaseProvider, moveMailsUseCaseProvider,
                        updateReadStatusUseCaseProvider);

        // The implementation factory is cast to a raw Provider so that it can be wrapped and
        // stored as a Provider<MailJobScheduler>. The compiler does not check that the object it
        // yields really is a MailJobScheduler, so MailSchedulerImpl_Factory must keep producing a
        // type that implements that interface. If it did not, the mismatch would show up only as a
        // ClassCastException wherever the value is first used as a MailJobScheduler, not here.
        // DoubleCheck then memoizes the result, so every consumer of MailJobScheduler from this
        // component gets the same scheduler object, created on the first get().
        this.bindBackgroundMailWorkerProvider =
                DoubleCheck.provider((Provider) backgroundMailWorkerImplProvider);
        // taskModule is stored last. No provider assigned in this method takes it, so its position
        // here does not affect the wiring above.
        this.taskModule = businessChatModules.taskModule;
    }
}
