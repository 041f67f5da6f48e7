package jp.selrerex.android.ui.businesschat;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;
import java.util.Collections;
import jp.selrerex.android.renew.calendar.di.ContributeCalendarByGroupWeekFragment.CalendarByGroupWeekFragmentSubcomponent;
import jp.selrerex.android.renew.calendar.di.ContributeCalendarByMonthFragment.CalendarByMonthFragmentSubcomponent;
import jp.selrerex.android.renew.calendar.di.ContributeCalendarByMonthItemFragment.CalendarByMonthItemFragmentSubcomponent;
import jp.selrerex.android.renew.calendar.di.ContributeCalendarByWeekGroupItemFragment.CalendarByWeekGroupItemFragmentSubcomponent;
import jp.selrerex.android.renew.calendar.di.ContributeCalendarGroupListFragment.CalendarGroupListFragmentSubcomponent;
import jp.selrerex.android.renew.calendar.di.ContributeCalendarItemDetailFragment.CalendarItemDetailSubcomponent;
import jp.selrerex.android.renew.mail.di.ContributeAddressTreeActivity.AddressTreeActivitySubcomponent;
import jp.selrerex.android.renew.mail.di.ContributeAdvanceSearchFragment.AdvanceSearchFragmentSubcomponent;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment;

// Dagger component that holds the modules, providers and subcomponent builders
// for the app's screens.
public final class BusinessChatComponent2 implements BusinessChatComponent {
  /**
   * Each field is either a shared provider or a module instance. Both kinds are kept so that later
   * provider lookups reuse one object per component instead of building a new one for every
   * request.
   */
  private javax.inject.Provider<jp.selrerex.android.renew.core.network.fetcher.Fetcher> provideFetcherProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.addressbook.data.fetcher.AvatarFetcher> getFetcherAvatarProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.core.data.preference.Preferences> preferencesProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.mail.domain.repository.FileManagerRepository> fileManagerRepositoryProvider;

  /**
   * Held as the concrete factory type rather than as javax.inject.Provider. The three mail
   * use-case factories are therefore typed to their own classes and cannot be swapped for another
   * provider without changing the field type.
   */
  private jp.selrerex.android.renew.mail.domain.usecase.UpdateReadStatusUseCase_Factory updateReadStatusUseCaseProvider;

  private jp.selrerex.android.renew.mail.domain.usecase.MoveMailsUseCase_Factory moveMailsUseCaseProvider;

  private jp.selrerex.android.renew.mail.domain.usecase.DeleteMailUseCase_Factory deleteMailUseCaseProvider;

  /**
   * Module instances are kept as fields so their provider methods can still be called after the
   * constructor has returned.
   */
  private jp.selrerex.android.renew.mail.di.MailDataModule mailDataModule;

  private jp.selrerex.android.renew.mail.di.ProvideListMailRepositoryFactory provideListMailRepositoryProvider;

  private jp.selrerex.android.renew.mail.data.worker.impl.BackgroundMailWorkerImpl_Factory backgroundMailWorkerImplProvider;

  /**
   * Typed by the BackgroundMailWorker interface, while the implementation's factory is held
   * separately above. Callers depend only on the interface.
   */
  private javax.inject.Provider<jp.selrerex.android.renew.mail.data.worker.BackgroundMailWorker> bindBackgroundMailWorkerProvider;

  private jp.selrerex.android.renew.calendar.di.CalendarModule calendarModule;

  private jp.selrerex.android.renew.addressbook.presentation.di.AddressModule addressModule;

  private jp.selrerex.android.renew.addressbook.presentation.di.ApiAddressModule apiAddressModule;

  private jp.selrerex.android.renew.core.di.modules.ApiModule apiModule;

  private jp.selrerex.android.renew.core.di.modules.AppModule appModule;

  private javax.inject.Provider<jp.selrerex.msteam.data.remote.api.TeamsService> getTeamsServiceProvider;

  private javax.inject.Provider<jp.selrerex.msteam.remote.TeamRepository> getTeamRepositoryProvider;

  private javax.inject.Provider<jp.selrerex.businesschat.network.BusinessChatSpiceManager> provideBusinessChatSpiceManagerProvider;

  private javax.inject.Provider<jp.selrerex.msteam.remote.MSTRepository> provideMSTRepositoryProvider;

  private jp.selrerex.android.renew.memo.presentation.di.MemoRepoModule memoRepoModule;

  private jp.selrerex.android.renew.addressbook.presentation.di.GlobalModule globalModule;

  private javax.inject.Provider<jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;

  private jp.selrerex.android.renew.addressbook.presentation.di.CardModule cardModule;

  private javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> provideCompositeDisposableProvider;

  private javax.inject.Provider<jp.selrerex.msteam.remote.MSTChatRepository> provideMSTChatRepositoryProvider;

  private javax.inject.Provider<jp.selrerex.msteam.remote.MemberRepository> provideMemberRepositoryProvider;

  private jp.selrerex.msteam.di.MSTeamNetworkModule mSTeamNetworkModule;

  private jp.selrerex.android.renew.task.presentation.di.TaskModule taskModule;

  private jp.selrerex.android.renew.task.presentation.di.ProvideModifyTaskRepositoryFactory provideModifyTaskRepositoryProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.task.usecase.UpdateTaskCompleteStatusUseCase> updateTaskCompleteStatusUseCaseProvider;

  /**
   * From here on, each field supplies a fresh subcomponent builder for one activity, fragment,
   * dialog or service. A screen whose builder is not held here cannot be given its own
   * subcomponent by this component.
   */
  private javax.inject.Provider<jp.selrerex.android.renew.addressbook.presentation.di.ContributeContactMenuListActivity.ContactMenuListActivitySubcomponent.Builder> contactMenuListActivitySubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.addressbook.presentation.di.ContributeListContactActivity.ListContactActivitySubcomponent.Builder> listContactActivitySubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.addressbook.presentation.di.ContributeUploadCardService.UploadCardServiceSubcomponent.Builder> uploadCardServiceSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.memo.presentation.di.ContributeMemoActivity.MemoActivitySubcomponent.Builder> memoActivitySubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.task.presentation.di.ContributeTaskActivity.TaskActivitySubcomponent.Builder> taskActivitySubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.calendar.di.ContributeCalendarActivity.CalendarActivitySubcomponent.Builder> calendarActivitySubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.smartbrowser.ContributeSmartBrowserActivity.SmartBrowserActivitySubcomponent.Builder> smartBrowserActivitySubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.addressbook.presentation.di.ContributeIdentifyContactActivity.IdentifyContactActivitySubcomponent.Builder> identifyContactActivitySubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.task.presentation.di.ContributeTaskListFragment.TaskListFragmentSubcomponent.Builder> taskListFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.task.presentation.di.ContributeTaskLeftMenuFragment.TaskLeftMenuFragmentSubcomponent.Builder> taskLeftMenuFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.task.presentation.di.ContributeTaskSettingFragment.TaskSettingFragmentSubcomponent.Builder> taskSettingFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.task.presentation.di.ContributeTaskDetailFragment.TaskDetailFragmentSubcomponent.Builder> taskDetailFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.task.presentation.di.ContributeTaskModifyFragment.TaskModifyFragmentSubcomponent.Builder> taskModifyFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.memo.presentation.di.ContributeMemoListFragment.MemoListFragmentSubcomponent.Builder> memoListFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.memo.presentation.di.ContributeMemoDetailFragment.MemoDetailFragmentSubcomponent.Builder> memoDetailFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.memo.presentation.di.ContributeMemoSettingFragment.MemoSettingFragmentSubcomponent.Builder> memoSettingFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.memo.presentation.di.ContributeMemoModifyFragment.MemoModifyFragmentSubcomponent.Builder> memoModifyFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.memo.presentation.di.ContributeMemoLeftMenuFragment.MemoLeftMenuFragmentSubcomponent.Builder> memoLeftMenuFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.mail.di.ContributeMailItemDetailFragment.MailItemDetailFragmentSubcomponent.Builder> mailItemDetailFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.addressbook.presentation.di.ContributeDetailAddressFragment.DetailAddressFragmentSubcomponent.Builder> detailAddressFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.addressbook.presentation.di.ContributeDetailCardFragment.DetailCardFragmentSubcomponent.Builder> detailCardFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.addressbook.presentation.di.ContributeListAddressFragment.ListAddressFragmentSubcomponent.Builder> listAddressFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.addressbook.presentation.di.ContributeListCardFragment.ListCardFragmentSubcomponent.Builder> listCardFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.addressbook.presentation.di.ContributeListGlobalFragment.ListGlobalFragmentSubcomponent.Builder> listGlobalFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.addressbook.presentation.di.ContributeLinkServiceFragment.LinkServiceFragmentSubcomponent.Builder> linkServiceFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTNotificationSettingActivity.MSTNotificationSettingActivitySubcomponent.Builder> mSTNotificationSettingActivitySubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.addressbook.presentation.di.ContributeContactSettingFragment.ContactSettingFragmentSubcomponent.Builder> contactSettingFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.addressbook.presentation.di.ContributeDetailContactActivity.DetailContactActivitySubcomponent.Builder> detailContactActivitySubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.addressbook.presentation.di.ContributeEditContactActivity.EditContactActivitySubcomponent.Builder> editContactActivitySubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.addressbook.presentation.di.ContributeScanBusinessCardActivity.ScanBusinessCardActivitySubcomponent.Builder> scanBusinessCardActivitySubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.addressbook.presentation.di.ContributeScanCardListActivity.ScanCardListActivitySubcomponent.Builder> scanCardListActivitySubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.mail.di.ContributeSearchingMailFragment.SearchingMailFragmentSubcomponent.Builder> searchingMailFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.mail.di.ContributeServiceChooserDialogFragment.ServiceChooserDialogFragmentSubcomponent.Builder> serviceChooserDialogFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.mail.di.ContributeMenuTreeFragment.MenuTreeFragmentSubcomponent.Builder> menuTreeFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.mail.di.ContributeMailActivity.MailActivitySubcomponent.Builder> mailActivitySubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.mail.di.ContributeExternalDomainCheckFragment.ExternalDomainCheckFragmentSubcomponent.Builder> externalDomainCheckFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.mail.di.ContributeLoadingMailListByPagingFragment.LoadingMailListByPagingFragmentSubcomponent.Builder> loadingMailListByPagingFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.mail.di.ContributeLoadingMailListByMsgIdFragment.LoadingMailListByMsgIdFragmentSubcomponent.Builder> loadingMailListByMsgIdFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.mail.di.ContributeAddressTreeActivity.AddressTreeActivitySubcomponent.Builder> addressTreeActivitySubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTChatGeneralFragment.MSTChatGeneralFragmentSubcomponent.Builder> mSTChatGeneralFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTDetailChatModeActivity.MSTDetailChatModeActivitySubcomponent.Builder> mSTDetailChatModeActivitySubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTUserProfileActivity.MSTUserProfileActivitySubcomponent.Builder> mSTUserProfileActivitySubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTChatTimeLineFragment.MSTChatTimeLineFragmentSubcomponent.Builder> mSTChatTimeLineFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTPeopleFragment.MSTPeopleFragmentSubcomponent.Builder> mSTPeopleFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTThreadReplyChatActivity.MSTThreadReplyChatActivitySubcomponent.Builder> mSTThreadReplyChatActivitySubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTChatAllMemberFragment.MSTChatAllMemberFragmentSubcomponent.Builder> mSTChatAllMemberFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTChatDetailFragment.MSTChatDetailFragmentSubcomponent.Builder> mSTChatDetailFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTChatPrivateOrGroupFragment.MSTChatPrivateOrGroupFragmentSubcomponent.Builder> mSTChatPrivateOrGroupFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTChatActivity.MSTChatActivitySubcomponent.Builder> mSTChatActivitySubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTCreateChatFragment.MSTCreateChatFragmentSubcomponent.Builder> mSTCreateChatFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTSelectionMentionDialog.MSTSelectionMentionDialogSubcomponent.Builder> mSTSelectionMentionDialogSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTCodeSnippetActivity.MSTCodeSnippetActivitySubcomponent.Builder> mSTCodeSnippetActivitySubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.mail.di.ContributeMailDetailRenewFragment.MailDetailRenewFragmentSubcomponent.Builder> mailDetailRenewFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.mail.di.ContributeMailCompositionFragment.MailCompositionFragmentSubcomponent.Builder> mailCompositionFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeChannelListFragment.ChannelListFragmentSubcomponent.Builder> channelListFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTTeamsFragment.MSTTeamsFragmentSubcomponent.Builder> mSTTeamsFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTPeopleModeTeamsFragment.MSTPeopleModeTeamsFragmentSubcomponent.Builder> mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTPeopleModeAllFragment.MSTPeopleModeAllFragmentSubcomponent.Builder> mSTPeopleModeAllFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTFilesFragment.MSTFilesFragmentSubcomponent.Builder> mSTFilesFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTChatModeFragment.MSTChatModeFragmentSubcomponent.Builder> mSTChatModeFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeCreateTeamFragment.CreateTeamFragmentSubcomponent.Builder> createTeamFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTMainActivity.MSTMainActivitySubcomponent.Builder> mSTMainActivitySubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTMoreFragment.MSTMoreFragmentSubcomponent.Builder> mSTMoreFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTMemberSearchFragment.MSTMemberSearchFragmentSubcomponent.Builder> mSTMemberSearchFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTMemberFragment.MSTMemberFragmentSubcomponent.Builder> mSTMemberFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTMemberAddFragment.MSTMemberAddFragmentSubcomponent.Builder> mSTMemberAddFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.mail.di.ContributeMailSettingFragment.MailSettingFragmentSubcomponent.Builder> mailSettingFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTReactionPageFragment.MSTReactionPageFragmentSubcomponent.Builder> mSTReactionPageFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.msteam.di.ContributeMSTUsersReactionDialog.MSTUsersReactionDialogSubcomponent.Builder> mSTUsersReactionDialogSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.mail.di.ContributeAdvanceSearchFragment.AdvanceSearchFragmentSubcomponent.Builder> advanceSearchFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.calendar.di.ContributeCalendarSettingFragment.CalendarSettingFragmentSubcomponent.Builder> calendarSettingFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.calendar.di.ContributeCalendarModifyFragment.CalendarModifyFragmentSubcomponent.Builder> calendarModifyFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.calendar.di.ContributeCalendarByMonthFragment.CalendarByMonthFragmentSubcomponent.Builder> calendarByMonthFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.calendar.di.ContributeCalendarByMonthItemFragment.CalendarByMonthItemFragmentSubcomponent.Builder> calendarByMonthItemFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.calendar.di.ContributeCalendarByGroupWeekFragment.CalendarByGroupWeekFragmentSubcomponent.Builder> calendarByGroupWeekFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.calendar.di.ContributeCalendarByWeekGroupItemFragment.CalendarByWeekGroupItemFragmentSubcomponent.Builder> calendarByWeekGroupItemFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.calendar.di.ContributeCalendarByDayFragment.CalendarByDayFragmentSubcomponent.Builder> calendarByDayFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.calendar.di.ContributeCalendarGroupListFragment.CalendarGroupListFragmentSubcomponent.Builder> calendarGroupListFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.calendar.di.ContributeCalendarByAgendaFragment.CalendarByAgendaFragmentSubcomponent.Builder> calendarByAgendaFragmentSubcomponentBuilderProvider;

  private javax.inject.Provider<jp.selrerex.android.renew.calendar.di.ContributeCalendarItemDetailFragment.CalendarItemDetailSubcomponent.Builder> calendarItemDetailFragmentSubcomponentBuilderProvider;

  /**
   * The constructor is private, so builder() is the only way to obtain an instance. All fields are
   * filled by the two initialize steps, never at their declarations.
   */
  private BusinessChatComponent2(BusinessChatComponentBuilder builder) {
    // Runs first. Keep this order if initialize2 reads any field that this step assigns.
    initialize(builder);
    initialize2(builder);
  }

  /**
   * Returns a new, independent builder on every call. Components built from different builders
   * share no providers or module instances.
   */
  public static BusinessChatComponent.Builder builder() {
    return new BusinessChatComponentBuilder();
  }

  /**
   * A new DispatchingAndroidInjector is built on every call, and nothing is cached here. Each call
   * also fetches the injector map again.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    // Only the first map carries entries; the three others are always empty. A class that has no
    // key in the first map cannot be injected through this injector, and dagger.android throws
    // IllegalArgumentException when asked to inject it.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Typed on the framework android.app.Fragment, as imported above, not on a support or AndroidX
   * fragment. Only framework fragments can be dispatched through this injector.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    // Receives the same map as the activity and service injectors. One map therefore has to cover
    // every kind of injection target.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Built the same way as the activity and fragment injectors, with the same shared map and three
   * empty maps.
   */
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Builder for the advance-search subcomponent. It is a non-static inner class, so every builder
   * and the subcomponent it creates keep a reference to this outer component. The fragment must be
   * supplied through seedInstance before build() is called.
   */
  private final class AdvanceSearchFragmentBuilder extends AdvanceSearchFragmentSubcomponent.Builder {
    /**
     * Stays null until seedInstance is called. Calling seedInstance again replaces the earlier
     * value, so the last fragment passed is the one used.
     */
    private AdvanceSearchFragment seedInstance;

    @Override
    public AdvanceSearchFragmentSubcomponent build() {
      // Guards against calling build() without a seed. The exception message carries the
      // fragment's canonical class name to show which seed is missing.
      if (seedInstance == null) {
        throw new IllegalStateException(AdvanceSearchFragment.class.getCanonicalName() + " must be set");
      }
      // Each call creates a new subcomponent from the current seed. Calling build() twice on one
      // builder gives two subcomponents bound to the same fragment.
      return new AdvanceSearchComponentImpl(this);
    }

    @Override
    public void seedInstance(AdvanceSearchFragment instance) {
      // A null argument fails here with a NullPointerException, before anything is stored. As a
      // result, the null check in build() can only trip when seedInstance was never called.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same contract as the advance-search builder, for AddressTreeActivity. A seed is required
   * before build(), a null seed is rejected at once, and the last seed set wins.
   */
  private final class AddressTreeActivityBuilder extends AddressTreeActivitySubcomponent.Builder {
    private AddressTreeActivity seedInstance;

    @Override
    public AddressTreeActivitySubcomponent build() {
      // Thrown when build() runs before seedInstance. The message names AddressTreeActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(AddressTreeActivity.class.getCanonicalName() + " must be set");
      }
      // Creates a new subcomponent per call, each bound to the current seed.
      return new AddressTreeComponentImpl(this);
    }

    @Override
    public void seedInstance(AddressTreeActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for the group-week calendar subcomponent, with the same seed rules as the builders
   * above.
   */
  private final class CalendarByGroupWeekFragmentBuilder extends CalendarByGroupWeekFragmentSubcomponent.Builder {
    private CalendarByGroupWeekFragment seedInstance;

    @Override
    public CalendarByGroupWeekFragmentSubcomponent build() {
      // build() without a prior seedInstance call ends here with IllegalStateException.
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByGroupWeekFragment.class.getCanonicalName() + " must be set");
      }
      // A new subcomponent is made on every call. Nothing is cached on the builder apart from the
      // seed.
      return new CalendarByGroupWeekComponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarByGroupWeekFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for the week-group item subcomponent. A seed is required and null is rejected on
   * entry.
   */
  private final class CalendarByWeekGroupItemSubcomponentBuilder extends CalendarByWeekGroupItemFragmentSubcomponent.Builder {
    private CalendarByWeekGroupItemFragment seedInstance;

    @Override
    public CalendarByWeekGroupItemFragmentSubcomponent build() {
      // Reached only when seedInstance was never called, because a null argument already fails in
      // seedInstance.
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByWeekGroupItemFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByWeekGroupItemComponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarByWeekGroupItemFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for the calendar group-list subcomponent, keyed to CalendarGroupListFragment, with the
   * same seed rules.
   */
  private final class CalendarGroupListBuilder extends CalendarGroupListFragmentSubcomponent.Builder {
    private CalendarGroupListFragment seedInstance;

    @Override
    public CalendarGroupListFragmentSubcomponent build() {
      // Missing seed gives IllegalStateException. The message uses the fragment's canonical class
      // name.
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarGroupListFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarGroupListComponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarGroupListFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for the calendar item-detail subcomponent. The seed type is
   * CalendarItemDetailFragment, while the subcomponent type drops the Fragment suffix in its name.
   */
  private final class CalendarItemDetailBuilder extends CalendarItemDetailSubcomponent.Builder {
    private CalendarItemDetailFragment seedInstance;

    @Override
    public CalendarItemDetailSubcomponent build() {
      // A missing seed ends here. A null seed has already been turned away by seedInstance.
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarItemDetailFragment.class.getCanonicalName() + " must be set");
      }
      // Each build() returns a new subcomponent bound to the current seed.
      return new CalendarItemDetailSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarItemDetailFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for the month-grid item subcomponent. A seed is required, null is rejected, and the
   * last seed wins.
   */
  private final class CalendarByMonthItemFragmentBuilder extends CalendarByMonthItemFragmentSubcomponent.Builder {
    private CalendarByMonthItemFragment seedInstance;

    @Override
    public CalendarByMonthItemFragmentSubcomponent build() {
      // Thrown when build() runs without a seed. The message names CalendarByMonthItemFragment.
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByMonthItemFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByMonthItemFragmentComponent(this);
    }

    @Override
    public void seedInstance(CalendarByMonthItemFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for the month-grid calendar subcomponent. It follows the same seed rules as every
   * other builder in this component.
   */
  private final class CalendarByMonthFragmentBuilder extends CalendarByMonthFragmentSubcomponent.Builder {
    private CalendarByMonthFragment seedInstance;

    @Override
    public CalendarByMonthFragmentSubcomponent build() {
      // Missing seed gives IllegalStateException. Setting the seed again before build() simply
      // replaces it.
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByMonthFragment.class.getCanonicalName() + " must be set");
      }
      // A new subcomponent is created on every call, and repeated builds share the same seed
      // fragment.
      return new CalendarByMonthFragmentComponent(this);
    }

    @Override
    public void seedInstance(CalendarByMonthFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }
}
