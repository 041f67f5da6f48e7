package jp.selrerex.android.ui.businesschat;

import dagger.android.AndroidInjector;
import dagger.internal.MapBuilder;
import java.util.Map;
import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.di.ContactMenuListModule;
import jp.selrerex.android.renew.addressbook.di.ContactSettingFragmentModule;
import jp.selrerex.android.renew.addressbook.di.DetailAddressFragmentModule;
import jp.selrerex.android.renew.addressbook.di.DetailCardFragmentModule;
import jp.selrerex.android.renew.addressbook.di.DetailContactModule;
import jp.selrerex.android.renew.addressbook.di.EditContactActivityModule;
import jp.selrerex.android.renew.addressbook.di.IdentifyContactActivityModule;
import jp.selrerex.android.renew.addressbook.di.LinkServiceFragmentModule;
import jp.selrerex.android.renew.addressbook.di.ListAddressFragmentModule;
import jp.selrerex.android.renew.addressbook.di.ListCardFragmentModule;
import jp.selrerex.android.renew.addressbook.di.ListContactActivityModule;
import jp.selrerex.android.renew.addressbook.di.ListGlobalFragmentModule;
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
import jp.selrerex.android.renew.calendar.di.CalendarSettingFragmentModule;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule;
import jp.selrerex.android.renew.mail.di.ExternalDomainCheckFragmentModule;
import jp.selrerex.android.renew.mail.di.LoadingMailListByMsgIdFragmentModule;
import jp.selrerex.android.renew.mail.di.LoadingMailListByPagingFragmentModule;
import jp.selrerex.msteam.di.ChannelListFragmentModule;
import jp.selrerex.msteam.di.CreateTeamFragmentModule;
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
import jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.ServiceChooserDialogFragment;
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
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.chat_mode.MSTChatModeFragment;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.MSTChatPrivateOrGroupFragment;
import jp.selrerex.msteam.presentation.ui.chatdetail.MSTChatDetailFragment;
import jp.selrerex.msteam.presentation.ui.chatdetail.member.MSTChatAllMemberFragment;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetActivity;
import jp.selrerex.msteam.presentation.ui.createchat.MSTCreateChatFragment;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberFragment;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment;
import jp.selrerex.msteam.presentation.ui.member.search.MSTMemberSearchFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.notification_setting.MSTNotificationSettingActivity;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.reaction.MSTUsersReactionDialog;
import jp.selrerex.msteam.presentation.ui.reaction.reaction_page.MSTReactionPageFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListFragment;
import jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamFragment;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;

/**
 * Component that supplies the per-screen injector factories. Each Provider field below holds the
 * builder for one screen's subcomponent. getMapOfClassOfAndProviderOfFactoryOf keys each of these
 * providers by the Activity, Fragment, dialog or Service class it injects, so an instance is
 * injected only if its exact class appears there as a key. Adding a screen therefore takes both a
 * field here and a matching put() in that map, and the capacity passed to newMapBuilder must grow
 * with it.
 */
public final class DaggerBusinessChatComponent implements BusinessChatComponent {
  /**
   * The map reads each field's current value when it is built, so every field must be assigned
   * before that method runs; otherwise a stale value is captured for that screen. Every value is
   * cast to a raw Provider before it is stored as Provider<AndroidInjector.Factory<?>>, so the
   * compiler never checks that a builder really is a factory for the class it is keyed under. A
   * mismatch shows up only when the value is used as a factory, so the builder type here must
   * match the screen class used as its key.
   */
  private Provider<CalendarActivityBindingModule.CalendarActivitySubcomponent.CalendarActivitySubcomponentBuilder> calendarActivitySubcomponentBuilderProvider;
  private Provider<CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent.CalendarByMonthFragmentSubcomponentBuilder> calendarByMonthFragmentSubcomponentBuilderProvider;
  private Provider<CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent.CalendarByMonthItemFragmentSubcomponentBuilder> calendarByMonthItemFragmentSubcomponentBuilderProvider;
  private Provider<CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent.CalendarByDayFragmentSubcomponentBuilder> calendarByDayFragmentSubcomponentBuilderProvider;
  /**
   * The field name says Fragment, but the nested types are CalendarItemDetailSubcomponent and
   * CalendarItemDetailSubcomponentBuilder, without Fragment. The map keys this provider under
   * CalendarItemDetailFragment, so search by the module name rather than the field name. The same
   * gap between field and type names applies to the calendar modify and calendar setting fields
   * below.
   */
  private Provider<CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent.CalendarItemDetailSubcomponentBuilder> calendarItemDetailFragmentSubcomponentBuilderProvider;
  private Provider<CalendarModifyFragmentModule.CalendarModifySubcomponent.CalendarModifySubcomponentBuilder> calendarModifyFragmentSubcomponentBuilderProvider;
  private Provider<CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent.CalendarGroupListFragmentSubcomponentBuilder> calendarGroupListFragmentSubcomponentBuilderProvider;
  private Provider<CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent.CalendarByAgendaFragmentSubcomponentBuilder> calendarByAgendaFragmentSubcomponentBuilderProvider;
  /**
   * Keyed under CalendarSettingFragment even though the subcomponent type is named
   * CalendarSettingSubcomponent.
   */
  private Provider<CalendarSettingFragmentModule.CalendarSettingSubcomponent.CalendarSettingSubcomponentBuilder> calendarSettingFragmentSubcomponentBuilderProvider;
  /**
   * The month, day, week-group and group-week item screens each have a separate builder, because
   * each fragment class is its own map key. A subclass or a sibling screen does not inherit
   * another class's entry.
   */
  private Provider<CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent.CalendarByWeekGroupItemFragmentSubcomponentBuilder> calendarByWeekGroupItemFragmentSubcomponentBuilderProvider;
  private Provider<CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent.CalendarByGroupWeekFragmentSubcomponentBuilder> calendarByGroupWeekFragmentSubcomponentBuilderProvider;
  /**
   * From here on the builders are nested types named Builder rather than the longer
   * SubcomponentBuilder names used by the calendar modules above. Code that refers to these types
   * has to use the form each module declares.
   */
  private Provider<ListContactActivityModule.ListContactActivitySubcomponent.Builder> listContactActivitySubcomponentBuilderProvider;
  private Provider<EditContactActivityModule.EditContactActivitySubcomponent.Builder> editContactActivitySubcomponentBuilderProvider;
  /**
   * The module is DetailContactModule and the subcomponent is DetailContactSubcomponent, but the
   * field name and the map key both use DetailContactActivity. Keep the key on the activity class,
   * because that is the class the injector is looked up for.
   */
  private Provider<DetailContactModule.DetailContactSubcomponent.Builder> detailContactActivitySubcomponentBuilderProvider;
  /**
   * Like the field above, the module and subcomponent names carry no Activity suffix, yet the map
   * keys this provider under ContactMenuListActivity.
   */
  private Provider<ContactMenuListModule.ContactMenuListSubcomponent.Builder> contactMenuListActivitySubcomponentBuilderProvider;
  private Provider<IdentifyContactActivityModule.IdentifyContactActivitySubcomponent.Builder> identifyContactActivitySubcomponentBuilderProvider;
  /**
   * The address-book fragment builders start here. Their subcomponents drop the Fragment suffix
   * (ListAddressSubcomponent and so on), while the map keys stay the Fragment classes.
   */
  private Provider<ListAddressFragmentModule.ListAddressSubcomponent.Builder> listAddressFragmentSubcomponentBuilderProvider;
  private Provider<LinkServiceFragmentModule.LinkServiceSubcomponent.Builder> linkServiceFragmentSubcomponentBuilderProvider;
  private Provider<DetailAddressFragmentModule.DetailAddressSubcomponent.Builder> detailAddressFragmentSubcomponentBuilderProvider;
  private Provider<ContactSettingFragmentModule.ContactSettingSubcomponent.Builder> contactSettingFragmentSubcomponentBuilderProvider;
  private Provider<ListCardFragmentModule.ListCardSubcomponent.Builder> listCardFragmentSubcomponentBuilderProvider;
  private Provider<DetailCardFragmentModule.DetailCardSubcomponent.Builder> detailCardFragmentSubcomponentBuilderProvider;
  private Provider<ListGlobalFragmentModule.ListGlobalSubcomponent.Builder> listGlobalFragmentSubcomponentBuilderProvider;
  /**
   * Mail screens. Only some mail screens are declared in this run of fields. The map also
   * registers other mail fragments, and each of those needs a field of its own assigned before the
   * map is built.
   */
  private Provider<AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder> addressTreeActivitySubcomponentBuilderProvider;
  /**
   * There are two separate builders for the message-id list screen and the paging list screen.
   * Each fragment class is its own key, so one cannot stand in for the other.
   */
  private Provider<LoadingMailListByMsgIdFragmentModule.LoadingMailListByMsgIdFragmentSubcomponent.Builder> loadingMailListByMsgIdFragmentSubcomponentBuilderProvider;
  private Provider<LoadingMailListByPagingFragmentModule.LoadingMailListByPagingFragmentSubcomponent.Builder> loadingMailListByPagingFragmentSubcomponentBuilderProvider;
  private Provider<ExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent.Builder> externalDomainCheckFragmentSubcomponentBuilderProvider;
  private Provider<AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder> advanceSearchFragmentSubcomponentBuilderProvider;
  /**
   * Both of these modules come from jp.selrerex.msteam.di, not from the renew packages. The map
   * keys them under CreateTeamFragment and ChannelListFragment from the msteam teams package.
   * Their imports and keys have to stay in step with those packages if the screens move.
   */
  private Provider<CreateTeamFragmentModule.CreateTeamFragmentSubcomponent.Builder> createTeamFragmentSubcomponentBuilderProvider;
  private Provider<ChannelListFragmentModule.ChannelListFragmentSubcomponent.Builder> channelListFragmentSubcomponentBuilderProvider;

  // Maps each activity/service/dialog/fragment to the provider of the
  // AndroidInjector.Factory that injects it.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // 80 = the number of put() calls chained below, hence the 80-entry capacity.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(80)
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
        .put(MSTChatActivity.class, (Provider) mSTChatActivitySubcomponentBuilderProvider)
        .put(MSTThreadReplyChatActivity.class, (Provider) mSTThreadReplyChatActivitySubcomponentBuilderProvider)
        .put(MSTMainActivity.class, (Provider) mSTMainActivitySubcomponentBuilderProvider)
        .put(MSTUserProfileActivity.class, (Provider) mSTUserProfileActivitySubcomponentBuilderProvider)
        .put(MSTCodeSnippetActivity.class, (Provider) mSTCodeSnippetActivitySubcomponentBuilderProvider)
        .put(MSTNotificationSettingActivity.class, (Provider) mSTNotificationSettingActivitySubcomponentBuilderProvider)
        .put(MSTDetailChatModeActivity.class, (Provider) mSTDetailChatModeActivitySubcomponentBuilderProvider)
        .put(MSTMoreFragment.class, (Provider) mSTMoreFragmentSubcomponentBuilderProvider)
        .put(MSTFilesFragment.class, (Provider) mSTFilesFragmentSubcomponentBuilderProvider)
        .put(MSTTeamsFragment.class, (Provider) mSTTeamsFragmentSubcomponentBuilderProvider)
        .put(MSTChatGeneralFragment.class, (Provider) mSTChatGeneralFragmentSubcomponentBuilderProvider)
        .put(MSTChatTimeLineFragment.class, (Provider) mSTChatTimeLineFragmentSubcomponentBuilderProvider)
        .put(MSTPeopleFragment.class, (Provider) mSTPeopleFragmentSubcomponentBuilderProvider)
        .put(MSTPeopleModeTeamsFragment.class, (Provider) mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider)
        .put(MSTPeopleModeAllFragment.class, (Provider) mSTPeopleModeAllFragmentSubcomponentBuilderProvider)
        .put(MSTSelectionMentionDialog.class, (Provider) mSTSelectionMentionDialogSubcomponentBuilderProvider)
        .put(MSTChatPrivateOrGroupFragment.class, (Provider) mSTChatPrivateOrGroupFragmentSubcomponentBuilderProvider)
        .put(MSTChatModeFragment.class, (Provider) mSTChatModeFragmentSubcomponentBuilderProvider)
        .put(MSTUsersReactionDialog.class, (Provider) mSTUsersReactionDialogSubcomponentBuilderProvider)
        .put(MSTReactionPageFragment.class, (Provider) mSTReactionPageFragmentSubcomponentBuilderProvider)
        .put(MSTCreateChatFragment.class, (Provider) mSTCreateChatFragmentSubcomponentBuilderProvider)
        .put(MSTChatDetailFragment.class, (Provider) mSTChatDetailFragmentSubcomponentBuilderProvider)
        .put(MSTChatAllMemberFragment.class, (Provider) mSTChatAllMemberFragmentSubcomponentBuilderProvider)
        .put(CreateTeamFragment.class, (Provider) createTeamFragmentSubcomponentBuilderProvider)
        .put(ChannelListFragment.class, (Provider) channelListFragmentSubcomponentBuilderProvider)
        .put(MSTMemberFragment.class, (Provider) mSTMemberFragmentSubcomponentBuilderProvider)
        .put(MSTMemberSearchFragment.class, (Provider) mSTMemberSearchFragmentSubcomponentBuilderProvider)
        .put(MSTMemberAddFragment.class, (Provider) mSTMemberAddFragmentSubcomponentBuilderProvider)
        .build();
  }
}
