package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactActivity_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListPresenter_Factory;
import jp.selrerex.android.renew.core.base.BaseDialogFragmentMembersInjector;
import jp.selrerex.android.renew.presentation.ui.main.di.CalendarModule;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.presentation.ui.chat_mode.ChatModeFragmentMembersInjector;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.ChatPrivateOrGroupPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.MSTChatPrivateOrGroupFragmentMembersInjector;
import jp.selrerex.msteam.presentation.ui.chatdetail.MSTChatDetailFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.chatdetail.MSTChatDetailPresenter_MembersInjector;
import jp.selrerex.msteam.presentation.ui.chatdetail.member.MSTChatAllMemberFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.chatdetail.member.MSTChatAllMemberPresenter_MembersInjector;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralPresenterFactory;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.createchat.MSTCreateChatFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.notification_setting.MSTNotificationSettingPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.people.MSTPeoplePresenterFactory;
import jp.selrerex.msteam.presentation.ui.reaction.MSTUsersReactionDialogMembersInjector;
import jp.selrerex.msteam.presentation.ui.reaction.MSTUsersReactionPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.reaction.reaction_page.MSTReactionPageFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.reaction.reaction_page.MSTReactionPagePresenter_MembersInjector;
import jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamsPresenterFactory;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivityMembersInjector;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenterFactory;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenterMembersInjector;
import jp.selrerex.msteam.usecase.SendMessageUseCaseFactory;
import jp.selrerex.msteam.usecase.SendMessageUseCaseMembersInjector;
import jp.selrerex.android.renew.addressbook.di.ScanBusinessCardActivityModule;
import jp.selrerex.android.renew.addressbook.di.ScanCardListActivityModule;
import jp.selrerex.android.renew.mail.di.MenuTreeFragmentModule;
import jp.selrerex.android.renew.memo.di.MemoActivityModule;
import jp.selrerex.android.renew.memo.di.MemoListFragmentModule;
import jp.selrerex.android.renew.task.di.TaskLeftMenuFragmentBindingModule;
import jp.selrerex.msteam.di.MSTChatAllMemberFragmentModule;
import jp.selrerex.msteam.di.MSTChatDetailFragmentModule;
import jp.selrerex.msteam.di.MSTCreateChatFragmentModule;
import jp.selrerex.msteam.di.MSTMainActivityModule;
import jp.selrerex.msteam.di.MSTThreadReplyChatActivityModule;
import jp.selrerex.msteam.di.MSTUserProfileActivityModule;
import jp.selrerex.msteam.di.ReactionPageFragmentModule;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import static dagger.internal.Preconditions.checkNotNull;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import jp.selrerex.android.android.app.combine.AndroidRenewApplicationMembersInjector;
import jp.selrerex.android.renew.addressbook.di.AddressListRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.BusinessChatRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ContactMenuListModule;
import jp.selrerex.android.renew.addressbook.di.ContactSettingFragmentModule;
import jp.selrerex.android.renew.addressbook.di.DetailAddressFragmentModule;
import jp.selrerex.android.renew.addressbook.di.DetailCardFragmentModule;
import jp.selrerex.android.renew.addressbook.di.DetailCardRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.DetailContactModule;
import jp.selrerex.android.renew.addressbook.di.EditContactActivityModule;
import jp.selrerex.android.renew.addressbook.di.FetcherAvatarFactory;
import jp.selrerex.android.renew.addressbook.di.GroupsChatRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.IdentifyContactActivityModule;
import jp.selrerex.android.renew.addressbook.di.ImageCardRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.LinkServiceFragmentModule;
import jp.selrerex.android.renew.addressbook.di.ListAddressFragmentModule;
import jp.selrerex.android.renew.addressbook.di.ListCardFragmentModule;
import jp.selrerex.android.renew.addressbook.di.ListContactActivityModule;
import jp.selrerex.android.renew.addressbook.di.ListGlobalFragmentModule;
import jp.selrerex.android.renew.addressbook.di.ListGlobalRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.NetworkModule;
import jp.selrerex.android.renew.addressbook.di.ListGlobalRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.RepositoryModule;
import jp.selrerex.android.renew.addressbook.di.ScheduleAndCardRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.ScheduleRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.UploadAvatarRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.UploadCardServiceSubcomponentModule;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardActivity;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardPresenter;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanCardListActivity;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanCardListPresenter;
import jp.selrerex.android.renew.addressbook.presentation.service.upload.UploadCardService;
import jp.selrerex.android.renew.addressbook.presentation.service.upload.UploadCardServiceMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactPresenter_Factory;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailPresenterMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivityMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactPresenterMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactPresenter_Factory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListPresenterMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardPresenter_Factory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServicePresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServicePresenter_Factory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.di.ContactSettingPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.di.ContactSettingPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.di.ContactSettingPresenterMembersInjector;
import jp.selrerex.android.renew.addressbook.usecase.AvatarUseCase;
import jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.CardListUseCase;
import jp.selrerex.android.renew.addressbook.usecase.CardSearchUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ChangeFolderNameUseCase;
import jp.selrerex.android.renew.addressbook.usecase.DeleteAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.DeleteImageCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.EditAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetDetailAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetDetailCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetListFilterSortCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetListFilterSortGlobalUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GlobalAddressSearchUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GroupsChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ImageCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ImportAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.usecase.UploadAvatarUseCase;
import jp.selrerex.android.renew.addressbook.usecase.UploadScanCardImageUseCase;
import jp.selrerex.android.renew.calendar.AddEventUseCase;
import jp.selrerex.android.renew.calendar.ContactMenuUseCase;
import jp.selrerex.android.renew.calendar.RemoveEventUseCase;
import jp.selrerex.android.renew.calendar.ScheduleOutlineUseCase;
import jp.selrerex.android.renew.calendar.ScheduleQueryUseCase;
import jp.selrerex.android.renew.calendar.UpdateEventUseCase;
import jp.selrerex.android.renew.calendar.di.CalendarActionLinkRepositoryFactory;
import jp.selrerex.android.renew.calendar.di.CalendarActivityBindingModule;
import jp.selrerex.android.renew.calendar.di.CalendarActivityBindingModule.CalendarActivitySubcomponent;
import jp.selrerex.android.renew.calendar.di.CalendarByAgendaFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByDayFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent;
import jp.selrerex.android.renew.calendar.di.CalendarByGroupWeekFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByMonthFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByMonthItemFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByWeekGroupItemFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarGetContactMenuRepositoryFactory;
import jp.selrerex.android.renew.calendar.di.CalendarGroupListFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarItemDetailFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarModifyFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarRepositoryFactory;
import jp.selrerex.android.renew.calendar.di.CalendarRepositoryModule;
import jp.selrerex.android.renew.calendar.di.CalendarSettingFragmentModule;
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
import jp.selrerex.android.renew.core.di.modules.AccountRepositoryFactory;
import jp.selrerex.android.renew.core.di.modules.AppModule;
import jp.selrerex.android.renew.core.di.modules.AttachRepositoryFactory;
import jp.selrerex.android.renew.core.di.modules.BadgeCountRepositoryFactory;
import jp.selrerex.android.renew.core.di.modules.CompositeDisposableFactory;
import jp.selrerex.android.renew.core.di.modules.ErrorDumperFactory;
import jp.selrerex.android.renew.core.di.modules.FetcherFactory;
import jp.selrerex.android.renew.core.di.modules.GoogleMapRepositoryFactory;
import jp.selrerex.android.renew.core.di.modules.PreferencesFactory;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.android.renew.core.mailbox.BadgeCountUseCase;
import jp.selrerex.android.renew.core.mailbox.ClearTrashUseCase;
import jp.selrerex.android.renew.core.mailbox.FolderMenuUseCase;
import jp.selrerex.android.renew.core.mailbox.ServiceFunctionUseCase;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.usecase.LocationUseCase;
import jp.selrerex.android.renew.core.usecase.WebLinkUseCase;
import jp.selrerex.android.renew.core.usecase.account.AccountUseCase;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule.AddressTreeActivitySubcomponent;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.AttachFileRepositoryFactory;
import jp.selrerex.android.renew.mail.di.ConfigSettingRepositoryFactory;
import jp.selrerex.android.renew.mail.di.ExternalDomainCheckFragmentModule;
import jp.selrerex.android.renew.mail.di.FileConvertRepositoryFactory;
import jp.selrerex.android.renew.mail.di.FileEditRepositoryFactory;
import jp.selrerex.android.renew.mail.di.FileManagerRepositoryFactory;
import jp.selrerex.android.renew.mail.di.FileUploadServicesRepositoryFactory;
import jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.LoadingMailListByMsgIdFragmentModule;
import jp.selrerex.android.renew.mail.di.LoadingMailListByPagingFragmentModule;
import jp.selrerex.android.renew.mail.di.MailActivityModule;
import jp.selrerex.android.renew.mail.di.MailCompositionFragmentModule;
import jp.selrerex.android.renew.mail.di.MailCompositionRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MailDetailFragmentModule;
import jp.selrerex.android.renew.mail.di.MailDetailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MailFetcherFactory;
import jp.selrerex.android.renew.mail.di.MailItemDetailFragmentModule;
import jp.selrerex.android.renew.mail.di.MailRepositoryModule;
import jp.selrerex.android.renew.mail.di.MailSettingFragmentModule;
import jp.selrerex.android.renew.mail.di.MeetingMailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory;
import jp.selrerex.android.renew.mail.di.SaveMailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.SearchingMailFragmentModule;
import jp.selrerex.android.renew.mail.di.ServiceChooserDialogFragmentModule;
import jp.selrerex.android.renew.mail.di.UpdateServiceSettingRepositoryFactory;
import jp.selrerex.android.renew.mail.di.UploadAttachFileRepositoryFactory;
import jp.selrerex.android.renew.mail.job.MailJobScheduler;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivityMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.di.AddressTreePresenter;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragmentMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.di.AdvanceSearchPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.di.AdvanceSearchPresenterFactory;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di.ExternalDomainCheckPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di.ExternalDomainCheckPresenter_Factory;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragmentInjector;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragmentInjector;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragmentInjector;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenterFactory;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenterMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.SearchMailListPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.SearchMailListPresenterFactory;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment_MembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di.MailCompositionPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di.MailCompositionPresenter_Factory;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment_MembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenterFactory;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenterMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailFragment_MembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di.MailItemDetailFragmentPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di.MailItemDetailFragmentPresenter_Factory;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity_MembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.main.di.MailPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.main.di.MailPresenter_Factory;
import jp.selrerex.android.renew.mail.presentation.ui.main.di.MailPresenter_MembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.MenuTreeFragment;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.MenuTreeFragment_MembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.di.MenuTreePresenter;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.di.MenuTreePresenter_Factory;
import jp.selrerex.android.renew.mail.presentation.ui.setting.MailSettingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.setting.MailSettingFragmentMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.setting.di.MailSettingPresenter;
import jp.selrerex.android.renew.mail.scheduler.jobs.MailSchedulerImpl_Factory;
import jp.selrerex.android.renew.mail.usecase.AttachFileActionUseCase;
import jp.selrerex.android.renew.mail.usecase.AttachListUseCase;
import jp.selrerex.android.renew.mail.usecase.AttachViewUseCase;
import jp.selrerex.android.renew.mail.usecase.AttachmentUploadUseCase;
import jp.selrerex.android.renew.mail.usecase.DeleteMailUseCaseFactory;
import jp.selrerex.android.renew.mail.usecase.FileConvertUseCase;
import jp.selrerex.android.renew.mail.usecase.FileEditUseCase;
import jp.selrerex.android.renew.mail.usecase.FileUploadServicesUseCase;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailBodyUseCase;
import jp.selrerex.android.renew.mail.usecase.MailListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailLoadUseCase;
import jp.selrerex.android.renew.mail.usecase.MailSettingUseCase;
import jp.selrerex.android.renew.mail.usecase.MoveMailsUseCaseFactory;
import jp.selrerex.android.renew.mail.usecase.ReadReceiptSettingUseCase;
import jp.selrerex.android.renew.mail.usecase.RespondMeetingMailUseCase;
import jp.selrerex.android.renew.mail.usecase.SaveMailUseCase;
import jp.selrerex.android.renew.mail.usecase.SearchMailsUseCase;
import jp.selrerex.android.renew.mail.usecase.SendMailUseCase;
import jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase;
import jp.selrerex.android.renew.mail.usecase.UpdateReadStatusUseCaseFactory;
import jp.selrerex.android.renew.mail.usecase.ZipAttachUseCase;
import jp.selrerex.android.renew.memo.di.MemoActivityModule.MemoActivitySubcomponent;
import jp.selrerex.android.renew.memo.di.MemoDetailFragmentModule;
import jp.selrerex.android.renew.memo.di.MemoLeftMenuFragmentModule;
import jp.selrerex.android.renew.memo.di.MemoListFragmentModule.MemoListFragmentSubcomponent;
import jp.selrerex.android.renew.memo.di.MemoModifyFragmentModule;
import jp.selrerex.android.renew.memo.di.MemoRepositoryFactory;
import jp.selrerex.android.renew.memo.di.MemoRepositoryModule;
import jp.selrerex.android.renew.memo.di.MemoSettingFragmentModule;
import jp.selrerex.android.renew.memo.di.MemoTreeRepositoryFactory;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment_MembersInjector;
import jp.selrerex.android.renew.memo.presentation.ui.detail.di.MemoDetailPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.detail.di.MemoDetailPresenter_Factory;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragment;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragmentMembersInjector;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.di.MemoLeftMenuPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.di.MemoLeftMenuPresenter_Factory;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivityMembersInjector;
import jp.selrerex.android.renew.memo.presentation.ui.main.di.MemoPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.main.di.MemoPresenter_Factory;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment_MembersInjector;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.di.MemoListPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.di.MemoListPresenter_Factory;
import jp.selrerex.android.renew.memo.presentation.ui.modify.MemoModifyFragment;
import jp.selrerex.android.renew.memo.presentation.ui.modify.MemoModifyFragmentMembersInjector;
import jp.selrerex.android.renew.memo.presentation.ui.modify.di.MemoModifyPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.modify.di.MemoModifyPresenter_Factory;
import jp.selrerex.android.renew.memo.presentation.ui.setting.MemoSettingFragment;
import jp.selrerex.android.renew.memo.presentation.ui.setting.MemoSettingFragmentMembersInjector;
import jp.selrerex.android.renew.memo.presentation.ui.setting.di.MemoSettingPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.setting.di.MemoSettingPresenter_Factory;
import jp.selrerex.android.renew.memo.usecase.CreateMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.DeleteMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.GetDetailMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.GetMemoListUseCase;
import jp.selrerex.android.renew.memo.usecase.GetMemoMenuUseCase;
import jp.selrerex.android.renew.memo.usecase.UpdateMemoUseCase;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragmentMembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragmentMembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByDayPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByDayPresenter_Factory;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByWeekGroupItemPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByWeekGroupItemPresenter_Factory;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragmentMembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.di.CalendarItemDetailPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.di.CalendarItemDetailPresenter_Factory;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.di.CalendarGroupListPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekPresenter_Factory;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekPresenter_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.di.CalendarModifyPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.di.CalendarModifyPresenterFactory;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragment_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di.CalendarByMonthItemPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di.CalendarByMonthItemPresenterFactory;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarByMonthPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragmentMembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.di.CalendarByAgendaPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.di.CalendarByAgendaPresenter_Factory;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingPresenter_Factory;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingPresenter_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivityMembersInjector;
import jp.selrerex.android.renew.presentation.ui.main.di.CalendarPresenter;
import jp.selrerex.android.renew.presentation.ui.main.di.CalendarPresenter_Factory;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivity;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivity_MembersInjector;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserBindingModule;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserPresenter;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserPresenterFactory;
import jp.selrerex.android.renew.task.di.TaskActivityBindingModule;
import jp.selrerex.android.renew.task.di.TaskActivityBindingModule.TaskActivitySubcomponent;
import jp.selrerex.android.renew.task.di.TaskDetailFragmentBindingModule;
import jp.selrerex.android.renew.task.di.TaskDetailFragmentBindingModule.TaskDetailSubcomponent;
import jp.selrerex.android.renew.task.di.TaskLeftMenuFragmentBindingModule.TaskLeftMenuFragmentSubcomponent;
import jp.selrerex.android.renew.task.di.TaskListFragmentBindingModule;
import jp.selrerex.android.renew.task.di.TaskModifyFragmentBindingModule;
import jp.selrerex.android.renew.task.di.TaskModifyFragmentBindingModule.TaskModifySubcomponent;
import jp.selrerex.android.renew.task.di.TaskModifyRepositoryFactory;
import jp.selrerex.android.renew.task.di.TaskRepositoryFactory;
import jp.selrerex.android.renew.task.di.TaskRepositoryModule;
import jp.selrerex.android.renew.task.di.TaskSettingFragmentBindingModule;
import jp.selrerex.android.renew.task.di.TaskSettingFragmentBindingModule.TaskSettingSubcomponent;
import jp.selrerex.android.renew.task.di.TaskTreeRepositoryFactory;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragmentInjector;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.di.LeftMenuPresenter;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.di.LeftMenuPresenterFactory;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity_MembersInjector;
import jp.selrerex.android.renew.task.presentation.ui.main.di.TaskPresenter;
import jp.selrerex.android.renew.task.presentation.ui.main.di.TaskPresenter_Factory;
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
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragmentMembersInjector;
import jp.selrerex.android.renew.task.presentation.ui.task_list.di.TaskListPresenter;
import jp.selrerex.android.renew.task.presentation.ui.task_list.di.TaskListPresenterFactory;
import jp.selrerex.android.renew.task.usecase.CreateTaskUseCase;
import jp.selrerex.android.renew.task.usecase.DeleteTaskUseCase;
import jp.selrerex.android.renew.task.usecase.GetIncompleteTasksUseCase;
import jp.selrerex.android.renew.task.usecase.GetTaskDetailUseCase;
import jp.selrerex.android.renew.task.usecase.GetTaskListUseCase;
import jp.selrerex.android.renew.task.usecase.GetTaskTreeUseCase;
import jp.selrerex.android.renew.task.usecase.SortTasksUseCase;
import jp.selrerex.android.renew.task.usecase.TaskIndexCalculator;
import jp.selrerex.android.renew.task.usecase.UpdateTaskCompleteStatusUseCase;
import jp.selrerex.android.renew.task.usecase.UpdateTaskCompleteStatusUseCaseFactory;
import jp.selrerex.android.renew.task.usecase.UpdateTaskUseCase;
import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.msteam.api.MstApiService;
import jp.selrerex.msteam.di.AvatarRepositoryFactory;
import jp.selrerex.msteam.di.BusinessChatSpiceManagerFactory;
import jp.selrerex.msteam.di.ChannelListFragmentModule;
import jp.selrerex.msteam.di.CreateTeamFragmentModule;
import jp.selrerex.msteam.di.FileRepositoryFactory;
import jp.selrerex.msteam.di.MSTChatActivityModule;
import jp.selrerex.msteam.di.MSTChatGeneralFragmentModule;
import jp.selrerex.msteam.di.MSTChatModeFragmentModule;
import jp.selrerex.msteam.di.MSTChatPrivateOrGroupFragmentModule;
import jp.selrerex.msteam.di.MSTChatRepositoryFactory;
import jp.selrerex.msteam.di.MSTChatTimeLineFragmentModule;
import jp.selrerex.msteam.di.MSTCodeSnippetActivityModule;
import jp.selrerex.msteam.di.MSTDetailChatModeActivityModule;
import jp.selrerex.msteam.di.MSTFileManageFactory;
import jp.selrerex.msteam.di.MSTFilesFragmentModule;
import jp.selrerex.msteam.di.MSTMemberAddFragmentModule;
import jp.selrerex.msteam.di.MSTMemberFragmentModule;
import jp.selrerex.msteam.di.MSTMemberSearchFragmentModule;
import jp.selrerex.msteam.di.MSTMessageManageFactory;
import jp.selrerex.msteam.di.MSTMoreFragmentModule;
import jp.selrerex.msteam.di.MSTNotificationSettingActivityModule;
import jp.selrerex.msteam.di.MSTPeopleFragmentModule;
import jp.selrerex.msteam.di.MSTPeopleModeAllFragmentModule;
import jp.selrerex.msteam.di.MSTRepositoryFactory;
import jp.selrerex.msteam.di.MemberRepositoryFactory;
import jp.selrerex.msteam.di.PeopleModeTeamsFragmentModule;
import jp.selrerex.msteam.di.PresenceRepositoryFactory;
import jp.selrerex.msteam.di.SelectionMentionDialogModule;
import jp.selrerex.msteam.di.TeamRepositoryFactory;
import jp.selrerex.msteam.di.TeamsFragmentModule;
import jp.selrerex.msteam.di.TeamsServiceFactory;
import jp.selrerex.msteam.di.UsersReactionDialogModule;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;
import jp.selrerex.msteam.presentation.base.MSTNewBaseSendMessageFragmentMembersInjector;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectMentionPresenter;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectMentionPresenterFactory;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.addmention.SelectMentionDialog_MembersInjector;
import jp.selrerex.msteam.presentation.ui.addmention.SelectMentionPresenter_MembersInjector;
import jp.selrerex.msteam.presentation.ui.chat.ChatActivityMembersInjector;
import jp.selrerex.msteam.presentation.ui.chat.ChatPresenterFactory;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatPresenter;
import jp.selrerex.msteam.presentation.ui.chat_mode.ChatModePresenterFactory;
import jp.selrerex.msteam.presentation.ui.chat_mode.MSTChatModeFragment;
import jp.selrerex.msteam.presentation.ui.chat_mode.MSTChatModePresenter;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.ChatPrivateOrGroupPresenterFactory;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.MSTChatPrivateOrGroupFragment;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.MSTChatPrivateOrGroupPresenter;
import jp.selrerex.msteam.presentation.ui.chatdetail.MSTChatDetailFragment;
import jp.selrerex.msteam.presentation.ui.chatdetail.MSTChatDetailPresenter;
import jp.selrerex.msteam.presentation.ui.chatdetail.MSTChatDetailPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.chatdetail.member.MSTChatAllMemberFragment;
import jp.selrerex.msteam.presentation.ui.chatdetail.member.MSTChatAllMemberPresenter;
import jp.selrerex.msteam.presentation.ui.chatdetail.member.MSTChatAllMemberPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralPresenter;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLinePresenter;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLinePresenter_Factory;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLinePresenter_MembersInjector;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetActivity;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetActivity_MembersInjector;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetPresenter;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.createchat.CreateChatPresenterFactory;
import jp.selrerex.msteam.presentation.ui.createchat.CreateChatPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.createchat.MSTCreateChatFragment;
import jp.selrerex.msteam.presentation.ui.createchat.MSTCreateChatPresenter;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity_MembersInjector;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModePresenter;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModePresenter_Factory;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModePresenter_MembersInjector;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragmentMembersInjector;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesPresenter;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesPresenterFactory;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.main.MSTMainPresenter;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberFragment;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberFragmentInjector;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberPresenter;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberPresenterFactory;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddPresenter;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddPresenter_MembersInjector;
import jp.selrerex.msteam.presentation.ui.member.search.MSTMemberSearchFragment;
import jp.selrerex.msteam.presentation.ui.member.search.MSTMemberSearchFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.member.search.MSTMemberSearchPresenter;
import jp.selrerex.msteam.presentation.ui.member.search.MSTMemberSearchPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.member.search.MSTMemberSearchPresenter_MembersInjector;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.more.MSTMorePresenter;
import jp.selrerex.msteam.presentation.ui.more.MSTMorePresenter_Factory;
import jp.selrerex.msteam.presentation.ui.more.MSTMorePresenter_MembersInjector;
import jp.selrerex.msteam.presentation.ui.notification_setting.MSTNotificationSettingActivity;
import jp.selrerex.msteam.presentation.ui.notification_setting.MSTNotificationSettingActivity_MembersInjector;
import jp.selrerex.msteam.presentation.ui.notification_setting.MSTNotificationSettingPresenter;
import jp.selrerex.msteam.presentation.ui.notification_setting.MSTNotificationSettingPresenterFactory;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragmentMembersInjector;
import jp.selrerex.msteam.presentation.ui.people.MSTPeoplePresenter;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllPresenter;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllPresenter_MembersInjector;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsPresenter;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsPresenterFactory;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.reaction.MSTUsersReactionDialog;
import jp.selrerex.msteam.presentation.ui.reaction.MSTUsersReactionPresenter;
import jp.selrerex.msteam.presentation.ui.reaction.MSTUsersReactionPresenterFactory;
import jp.selrerex.msteam.presentation.ui.reaction.reaction_page.MSTReactionPageFragment;
import jp.selrerex.msteam.presentation.ui.reaction.reaction_page.MSTReactionPagePresenter;
import jp.selrerex.msteam.presentation.ui.reaction.reaction_page.MSTReactionPagePresenter_Factory;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsPresenter;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsPresenter_MembersInjector;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListFragment;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListPresenter;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamFragment;
import jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamsPresenter;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenter;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfilePresenter;
import jp.selrerex.msteam.remote.MSTChatRepository;
import jp.selrerex.msteam.remote.MSTRepository;
import jp.selrerex.msteam.remote.MemberRepository;
import jp.selrerex.msteam.remote.TeamRepository;
import jp.selrerex.msteam.usecase.CreateChannelUseCase;
import jp.selrerex.msteam.usecase.CreateTeamUseCase;
import jp.selrerex.msteam.usecase.DeleteMemberOfTeamUseCase;
import jp.selrerex.msteam.usecase.DeleteTeamUseCase;
import jp.selrerex.msteam.usecase.GetChannelOfTeamPushUseCase;
import jp.selrerex.msteam.usecase.GetChannelOfTeamPushUseCaseFactory;
import jp.selrerex.msteam.usecase.GetChannelOfTeamPushUseCaseMembersInjector;
import jp.selrerex.msteam.usecase.GetChannelOfTeamUseCase;
import jp.selrerex.msteam.usecase.GetChannelOfTeamUseCaseFactory;
import jp.selrerex.msteam.usecase.GetChannelOfTeamUseCaseMembersInjector;
import jp.selrerex.msteam.usecase.GetFilesUseCase;
import jp.selrerex.msteam.usecase.GetFilesUseCaseFactory;
import jp.selrerex.msteam.usecase.GetFilesUseCaseMembersInjector;
import jp.selrerex.msteam.usecase.GetMoreApplicationUseCase;
import jp.selrerex.msteam.usecase.GetMoreApplicationUseCaseFactory;
import jp.selrerex.msteam.usecase.GetMoreApplicationUseCaseMembersInjector;
import jp.selrerex.msteam.usecase.MemberRepositoryMembersInjector;
import jp.selrerex.msteam.usecase.MemberUseCase;
import jp.selrerex.msteam.usecase.MemberUseCaseFactory;
import jp.selrerex.msteam.usecase.MstMemberUseCase;
import jp.selrerex.msteam.usecase.MstMemberUseCaseFactory;
import jp.selrerex.msteam.usecase.MstMemberUseCaseMembersInjector;
import jp.selrerex.msteam.usecase.SaveSettingNotifyUseCase;
import jp.selrerex.msteam.usecase.SaveSettingNotifyUseCaseFactory;
import jp.selrerex.msteam.usecase.SaveSettingNotifyUseCaseMembersInjector;
import jp.selrerex.msteam.usecase.SaveSettingPushUseCase;
import jp.selrerex.msteam.usecase.SaveSettingPushUseCaseFactory;
import jp.selrerex.msteam.usecase.SaveSettingPushUseCaseMembersInjector;
import jp.selrerex.msteam.usecase.TeamsPushUseCase;
import jp.selrerex.msteam.usecase.TeamsPushUseCaseFactory;
import jp.selrerex.msteam.usecase.TeamsPushUseCaseMembersInjector;
import jp.selrerex.msteam.usecase.TeamsUseCase;
import jp.selrerex.msteam.usecase.TeamsUseCaseFactory;
import jp.selrerex.msteam.usecase.TeamsUseCaseMembersInjector;
import jp.selrerex.msteam.usecase.UpdateChannelUseCase;
import jp.selrerex.msteam.usecase.UpdateTeamUseCase;
import jp.selrerex.msteam.usecase.UploadUseCase;
import jp.selrerex.msteam.usecase.UserOfTeamUseCase;
import jp.selrerex.msteam.usecase.UserOfTeamUseCaseFactory;
import jp.selrerex.msteam.usecase.UserOfTeamUseCaseMembersInjector;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import jp.selrerex.android.renew.addressbook.di.ContactSettingFragmentModule.ContactSettingSubcomponent;
import jp.selrerex.android.renew.addressbook.di.DetailAddressFragmentModule.DetailAddressSubcomponent;
import jp.selrerex.android.renew.addressbook.di.DetailAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.EditAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.FolderNameRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ImportAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.LinkServiceFragmentModule.LinkServiceSubcomponent;
import jp.selrerex.android.renew.addressbook.di.ListAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ListCardFragmentModule.ListCardSubcomponent;
import jp.selrerex.android.renew.addressbook.di.MyAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardActivityMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanCardListActivityMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanCardListPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactPresenter_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment_MembersInjector;
import jp.selrerex.android.renew.addressbook.usecase.AddressListUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AddressSearchUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetListFilterSortAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.MyAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.SequenceUploadScanCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.SequenceUploadScanCardUseCaseFactory;
import jp.selrerex.android.renew.addressbook.usecase.SequenceUploadScanCardUseCaseMembersInjector;
import jp.selrerex.android.renew.calendar.GroupListUseCase;
import jp.selrerex.android.renew.calendar.di.GroupScheduleRepositoryFactory;
import jp.selrerex.android.renew.core.di.modules.CoreModule;
import jp.selrerex.android.renew.mail.repository.FileListRepository;
import jp.selrerex.android.renew.mail.usecase.FileListUseCase;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarPresenterFactory;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarPresenterMembersInjector;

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
     * Holds the RepositoryModule supplied as businessChatModules.addressModule. The field is named
     * after that source, not after its type.
     */
    private RepositoryModule addressModule;

  /**
   * Mail screens. Only some mail screens are declared in this run of fields. The map also
   * registers other mail fragments, and each of those needs a field of its own assigned before the
   * map is built.
   */
  private Provider<AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder> addressTreeActivitySubcomponentBuilderProvider;

  private Provider<AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder> advanceSearchFragmentSubcomponentBuilderProvider;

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

  private jp.selrerex.android.renew.core.di.modules.CoreModule appModule;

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

    private Provider<CalendarActivityBindingModule.CalendarActivitySubcomponent.CalendarActivitySubcomponentBuilder>
            calendarActivitySubcomponentBuilderProvider;

  private Provider<CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent.CalendarByAgendaFragmentSubcomponentBuilder> calendarByAgendaFragmentSubcomponentBuilderProvider;

  private Provider<CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent.CalendarByDayFragmentSubcomponentBuilder> calendarByDayFragmentSubcomponentBuilderProvider;

  private Provider<CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent.CalendarByGroupWeekFragmentSubcomponentBuilder> calendarByGroupWeekFragmentSubcomponentBuilderProvider;

  private Provider<CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent.CalendarByMonthFragmentSubcomponentBuilder> calendarByMonthFragmentSubcomponentBuilderProvider;

  private Provider<CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent.CalendarByMonthItemFragmentSubcomponentBuilder> calendarByMonthItemFragmentSubcomponentBuilderProvider;

  /**
   * The month, day, week-group and group-week item screens each have a separate builder, because
   * each fragment class is its own map key. A subclass or a sibling screen does not inherit
   * another class's entry.
   */
  private Provider<CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent.CalendarByWeekGroupItemFragmentSubcomponentBuilder> calendarByWeekGroupItemFragmentSubcomponentBuilderProvider;

  private Provider<CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent.CalendarGroupListFragmentSubcomponentBuilder> calendarGroupListFragmentSubcomponentBuilderProvider;

  /**
   * The field name says Fragment, but the nested types are CalendarItemDetailSubcomponent and
   * CalendarItemDetailSubcomponentBuilder, without Fragment. The map keys this provider under
   * CalendarItemDetailFragment, so search by the module name rather than the field name. The same
   * gap between field and type names applies to the calendar modify and calendar setting fields
   * below.
   */
  private Provider<CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent.CalendarItemDetailSubcomponentBuilder> calendarItemDetailFragmentSubcomponentBuilderProvider;

  private Provider<CalendarModifyFragmentModule.CalendarModifySubcomponent.CalendarModifySubcomponentBuilder> calendarModifyFragmentSubcomponentBuilderProvider;

  private CalendarRepositoryModule calendarModule;

  /**
   * Keyed under CalendarSettingFragment even though the subcomponent type is named
   * CalendarSettingSubcomponent.
   */
  private Provider<CalendarSettingFragmentModule.CalendarSettingSubcomponent.CalendarSettingSubcomponentBuilder> calendarSettingFragmentSubcomponentBuilderProvider;

    /**
     * Holds the ScheduleAndCardRepositoryModule supplied as businessChatModules.cardModule.
     */
    private ScheduleAndCardRepositoryModule cardModule;

  private Provider<ChannelListFragmentModule.ChannelListFragmentSubcomponent.Builder> channelListFragmentSubcomponentBuilderProvider;

  /**
   * Like the field above, the module and subcomponent names carry no Activity suffix, yet the map
   * keys this provider under ContactMenuListActivity.
   */
  private Provider<ContactMenuListModule.ContactMenuListSubcomponent.Builder> contactMenuListActivitySubcomponentBuilderProvider;

  private Provider<ContactSettingFragmentModule.ContactSettingSubcomponent.Builder> contactSettingFragmentSubcomponentBuilderProvider;

  /**
   * Both of these modules come from jp.selrerex.msteam.di, not from the renew packages. The map
   * keys them under CreateTeamFragment and ChannelListFragment from the msteam teams package.
   * Their imports and keys have to stay in step with those packages if the screens move.
   */
  private Provider<CreateTeamFragmentModule.CreateTeamFragmentSubcomponent.Builder> createTeamFragmentSubcomponentBuilderProvider;

    /**
     * An uncached factory built on the list-mail repository provider. It is passed into the
     * scheduler factory, so it must be assigned before that.
     */
    private DeleteMailUseCaseFactory deleteMailUseCaseProvider;

  private Provider<DetailAddressFragmentModule.DetailAddressSubcomponent.Builder> detailAddressFragmentSubcomponentBuilderProvider;

  private Provider<DetailCardFragmentModule.DetailCardSubcomponent.Builder> detailCardFragmentSubcomponentBuilderProvider;

    private Provider<DetailContactModule.DetailContactSubcomponent.Builder> detailContactActivitySubcomponentBuilderProvider;

  private Provider<EditContactActivityModule.EditContactActivitySubcomponent.Builder> editContactActivitySubcomponentBuilderProvider;

  private Provider<ExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent.Builder> externalDomainCheckFragmentSubcomponentBuilderProvider;

    /**
     * Memoized, so one file manager repository per component.
     */
    private Provider<FileListRepository> fileManagerRepositoryProvider;

    /**
     * Memoized, so one avatar fetcher per component, built from the NetworkModule.
     */
    private Provider<jp.selrerex.android.renew.addressbook.request.RequestManager> getFetcherAvatarProvider;

  private Provider<TeamRepository> getTeamRepositoryProvider;

  private Provider<MstApiService> getTeamsServiceProvider;

    private ListGlobalRepositoryModule globalModule;

  private Provider<IdentifyContactActivityModule.IdentifyContactActivitySubcomponent.Builder> identifyContactActivitySubcomponentBuilderProvider;

  private Provider<LinkServiceFragmentModule.LinkServiceSubcomponent.Builder> linkServiceFragmentSubcomponentBuilderProvider;

  /**
   * The address-book fragment builders start here. Their subcomponents drop the Fragment suffix
   * (ListAddressSubcomponent and so on), while the map keys stay the Fragment classes.
   */
  private Provider<ListAddressFragmentModule.ListAddressSubcomponent.Builder> listAddressFragmentSubcomponentBuilderProvider;

  private Provider<ListCardFragmentModule.ListCardSubcomponent.Builder> listCardFragmentSubcomponentBuilderProvider;

  /**
   * From here on the builders are nested types named Builder rather than the longer
   * SubcomponentBuilder names used by the calendar modules above. Code that refers to these types
   * has to use the form each module declares.
   */
  private Provider<ListContactActivityModule.ListContactActivitySubcomponent.Builder> listContactActivitySubcomponentBuilderProvider;

  private Provider<ListGlobalFragmentModule.ListGlobalSubcomponent.Builder> listGlobalFragmentSubcomponentBuilderProvider;

  /**
   * There are two separate builders for the message-id list screen and the paging list screen.
   * Each fragment class is its own key, so one cannot stand in for the other.
   */
  private Provider<LoadingMailListByMsgIdFragmentModule.LoadingMailListByMsgIdFragmentSubcomponent.Builder> loadingMailListByMsgIdFragmentSubcomponentBuilderProvider;

  private Provider<LoadingMailListByPagingFragmentModule.LoadingMailListByPagingFragmentSubcomponent.Builder> loadingMailListByPagingFragmentSubcomponentBuilderProvider;

  private Provider<MSTChatActivityModule.MSTChatActivitySubcomponent.Builder> mSTChatActivitySubcomponentBuilderProvider;

  private Provider<MSTChatAllMemberFragmentModule.MSTChatAllMemberFragmentSubcomponent.Builder> mSTChatAllMemberFragmentSubcomponentBuilderProvider;

  private Provider<MSTChatDetailFragmentModule.MSTChatDetailFragmentSubcomponent.Builder> mSTChatDetailFragmentSubcomponentBuilderProvider;

  private Provider<MSTChatGeneralFragmentModule.MSTChatGeneralFragmentSubcomponent.Builder> mSTChatGeneralFragmentSubcomponentBuilderProvider;

  private Provider<MSTChatModeFragmentModule.MSTChatModeFragmentSubcomponent.Builder> mSTChatModeFragmentSubcomponentBuilderProvider;

  private Provider<MSTChatPrivateOrGroupFragmentModule.MSTChatPrivateOrGroupFragmentSubcomponent.Builder> mSTChatPrivateOrGroupFragmentSubcomponentBuilderProvider;

  private Provider<MSTChatTimeLineFragmentModule.MSTChatTimeLineFragmentSubcomponent.Builder> mSTChatTimeLineFragmentSubcomponentBuilderProvider;

  private Provider<MSTCodeSnippetActivityModule.MSTCodeSnippetActivitySubcomponent.Builder> mSTCodeSnippetActivitySubcomponentBuilderProvider;

  private Provider<MSTCreateChatFragmentModule.MSTCreateChatFragmentSubcomponent.Builder> mSTCreateChatFragmentSubcomponentBuilderProvider;

  private Provider<MSTDetailChatModeActivityModule.MSTDetailChatModeActivitySubcomponent.Builder> mSTDetailChatModeActivitySubcomponentBuilderProvider;

  private Provider<MSTFilesFragmentModule.MSTFilesFragmentSubcomponent.Builder> mSTFilesFragmentSubcomponentBuilderProvider;

  private Provider<MSTMainActivityModule.MSTMainActivitySubcomponent.Builder> mSTMainActivitySubcomponentBuilderProvider;

  private Provider<MSTMemberAddFragmentModule.MSTMemberAddFragmentSubcomponent.Builder> mSTMemberAddFragmentSubcomponentBuilderProvider;

  private Provider<MSTMemberFragmentModule.MSTMemberFragmentSubcomponent.Builder> mSTMemberFragmentSubcomponentBuilderProvider;

  private Provider<MSTMemberSearchFragmentModule.MSTMemberSearchFragmentSubcomponent.Builder> mSTMemberSearchFragmentSubcomponentBuilderProvider;

  private Provider<MSTMoreFragmentModule.MSTMoreFragmentSubcomponent.Builder> mSTMoreFragmentSubcomponentBuilderProvider;

  private Provider<MSTNotificationSettingActivityModule.MSTNotificationSettingActivitySubcomponent.Builder> mSTNotificationSettingActivitySubcomponentBuilderProvider;

  private Provider<MSTPeopleFragmentModule.MSTPeopleFragmentSubcomponent.Builder> mSTPeopleFragmentSubcomponentBuilderProvider;

  private Provider<MSTPeopleModeAllFragmentModule.MSTPeopleModeAllFragmentSubcomponent.Builder> mSTPeopleModeAllFragmentSubcomponentBuilderProvider;

  private Provider<PeopleModeTeamsFragmentModule.PeopleModeTeamsFragmentSubcomponent.PeopleModeTeamsFragmentSubcomponentBuilder> mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider;

  private Provider<ReactionPageFragmentModule.ReactionPageFragmentSubcomponent.ReactionPageFragmentSubcomponentBuilder> mSTReactionPageFragmentSubcomponentBuilderProvider;

  private Provider<SelectionMentionDialogModule.SelectionMentionDialogSubcomponent.SelectionMentionDialogSubcomponentBuilder> mSTSelectionMentionDialogSubcomponentBuilderProvider;

  private Provider<TeamsFragmentModule.TeamsFragmentSubcomponent.TeamsFragmentSubcomponentBuilder> mSTTeamsFragmentSubcomponentBuilderProvider;

  private Provider<MSTThreadReplyChatActivityModule.MSTThreadReplyChatActivitySubcomponent.Builder> mSTThreadReplyChatActivitySubcomponentBuilderProvider;

  private Provider<MSTUserProfileActivityModule.MSTUserProfileActivitySubcomponent.Builder> mSTUserProfileActivitySubcomponentBuilderProvider;

  private Provider<UsersReactionDialogModule.UsersReactionDialogSubcomponent.UsersReactionDialogSubcomponentBuilder> mSTUsersReactionDialogSubcomponentBuilderProvider;

  /**
   * Shared by every subcomponent below. The presence, avatar and message-manage helpers are
   * fetched from it again on each injection.
   */
  private jp.selrerex.msteam.di.AppModule mSTeamNetworkModule;

  private Provider<MailActivityModule.MailActivitySubcomponent.Builder> mailActivitySubcomponentBuilderProvider;

  private Provider<MailCompositionFragmentModule.MailCompositionFragmentSubcomponent.MailCompositionFragmentSubcomponentBuilder> mailCompositionFragmentSubcomponentBuilderProvider;

    /**
     * Passed to every mail repository factory on each use case build. Must be non-null before mail
     * item detail injection.
     */
    private MailRepositoryModule mailDataModule;

  private Provider<MailDetailFragmentModule.MailDetailFragmentSubcomponent.MailDetailFragmentSubcomponentBuilder> mailDetailRenewFragmentSubcomponentBuilderProvider;

  private Provider<MailItemDetailFragmentModule.MailItemDetailFragmentSubcomponent.MailItemDetailFragmentSubcomponentBuilder> mailItemDetailFragmentSubcomponentBuilderProvider;

  private Provider<MailSettingFragmentModule.MailSettingFragmentSubcomponent.MailSettingFragmentSubcomponentBuilder> mailSettingFragmentSubcomponentBuilderProvider;

  private Provider<MemoActivityModule.MemoActivitySubcomponent.MemoActivitySubcomponentBuilder> memoActivitySubcomponentBuilderProvider;

  private Provider<MemoDetailFragmentModule.MemoDetailFragmentSubcomponent.MemoDetailFragmentSubcomponentBuilder> memoDetailFragmentSubcomponentBuilderProvider;

  private Provider<MemoLeftMenuFragmentModule.MemoLeftMenuFragmentSubcomponent.MemoLeftMenuFragmentSubcomponentBuilder> memoLeftMenuFragmentSubcomponentBuilderProvider;

  private Provider<MemoListFragmentModule.MemoListFragmentSubcomponent.MemoListFragmentSubcomponentBuilder> memoListFragmentSubcomponentBuilderProvider;

  private Provider<MemoModifyFragmentModule.MemoModifyFragmentSubcomponent.MemoModifyFragmentSubcomponentBuilder> memoModifyFragmentSubcomponentBuilderProvider;

  private MemoRepositoryModule memoRepoModule;

  private Provider<MemoSettingFragmentModule.MemoSettingFragmentSubcomponent.MemoSettingFragmentSubcomponentBuilder> memoSettingFragmentSubcomponentBuilderProvider;

  private Provider<MenuTreeFragmentModule.MenuTreeFragmentSubcomponent.MenuTreeFragmentSubcomponentBuilder> menuTreeFragmentSubcomponentBuilderProvider;

  private jp.selrerex.android.renew.mail.usecase.MoveMailsUseCaseFactory moveMailsUseCaseProvider;

  private Provider<AppSettings> preferencesProvider;

  private Provider<RequestExecutor> provideBusinessChatSpiceManagerProvider;

  private Provider<CompositeDisposable> provideCompositeDisposableProvider;

  private Provider<DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;

  private Provider<RequestManager> provideFetcherProvider;

  private jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory provideListMailRepositoryProvider;

  private Provider<MSTChatRepository> provideMSTChatRepositoryProvider;

  private Provider<MSTRepository> provideMSTRepositoryProvider;

  private Provider<MemberRepository> provideMemberRepositoryProvider;

  private TaskModifyRepositoryFactory provideModifyTaskRepositoryProvider;

  private Provider<ScanBusinessCardActivityModule.ScanBusinessCardActivitySubcomponent.Builder> scanBusinessCardActivitySubcomponentBuilderProvider;

  private Provider<ScanCardListActivityModule.ScanCardListActivitySubcomponent.Builder> scanCardListActivitySubcomponentBuilderProvider;

  private Provider<SearchingMailFragmentModule.SearchingMailFragmentSubcomponent.SearchingMailFragmentSubcomponentBuilder> searchingMailFragmentSubcomponentBuilderProvider;

  private Provider<ServiceChooserDialogFragmentModule.ServiceChooserDialogFragmentSubcomponent.ServiceChooserDialogFragmentSubcomponentBuilder> serviceChooserDialogFragmentSubcomponentBuilderProvider;

  private Provider<SmartBrowserBindingModule.SmartBrowserSubcomponent.Builder> smartBrowserActivitySubcomponentBuilderProvider;

  private Provider<TaskActivityBindingModule.TaskActivitySubcomponent.TaskActivitySubcomponentBuilder> taskActivitySubcomponentBuilderProvider;

  private Provider<TaskDetailFragmentBindingModule.TaskDetailSubcomponent.TaskDetailSubcomponentBuilder> taskDetailFragmentSubcomponentBuilderProvider;

  private Provider<TaskLeftMenuFragmentBindingModule.TaskLeftMenuFragmentSubcomponent.TaskLeftMenuFragmentSubcomponentBuilder> taskLeftMenuFragmentSubcomponentBuilderProvider;

  private Provider<TaskListFragmentBindingModule.TaskListSubcomponent.TaskListSubcomponentBuilder> taskListFragmentSubcomponentBuilderProvider;

  private Provider<TaskModifyFragmentBindingModule.TaskModifySubcomponent.TaskModifySubcomponentBuilder> taskModifyFragmentSubcomponentBuilderProvider;

    private TaskRepositoryModule taskModule;

  private Provider<TaskSettingFragmentBindingModule.TaskSettingSubcomponent.TaskSettingSubcomponentBuilder> taskSettingFragmentSubcomponentBuilderProvider;

  /**
   * Held as the concrete factory type rather than as javax.inject.Provider. The three mail
   * use-case factories are therefore typed to their own classes and cannot be swapped for another
   * provider without changing the field type.
   */
  private jp.selrerex.android.renew.mail.usecase.UpdateReadStatusUseCaseFactory updateReadStatusUseCaseProvider;

  private Provider<UpdateTaskCompleteStatusUseCase> updateTaskCompleteStatusUseCaseProvider;

  private Provider<UploadCardServiceSubcomponentModule.UploadCardServiceSubcomponent.Builder> uploadCardServiceSubcomponentBuilderProvider;

  /**
   * The constructor is private, so builder() is the only way to obtain an instance. All fields are
   * filled by the two initialize steps, never at their declarations.
   */
  private DaggerBusinessChatComponent(BusinessChatComponentBuilder builder) {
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

    /**
     * Wires every provider field from the given module set. It has to run once before anything is
     * injected, since each field stays null until it is assigned here. Order matters only in the
     * lower block, where one provider is passed into another factory. The builder providers above
     * depend on nothing and can be reordered freely. businessChatModules must not be null. Its
     * first dereference is the calendarModule read, so a null argument fails only after every
     * builder provider has already been assigned.
     */
    private void initialize(final BusinessChatComponentBuilder businessChatModules) {
        // Each builder provider is an anonymous Provider that returns a brand-new builder on every
        // get(), with no DoubleCheck wrapper. Two screens of the same type therefore never share
        // builder state, and a builder left half-configured by one injection cannot leak into the
        // next. This group covers the calendar activity and its fragments.
        this.calendarActivitySubcomponentBuilderProvider = new Provider<CalendarActivityBindingModule.CalendarActivitySubcomponent.CalendarActivitySubcomponentBuilder>() {
                    @Override
                    public CalendarActivityBindingModule.CalendarActivitySubcomponent.CalendarActivitySubcomponentBuilder get() {
                        return new CalendarActivityBuilder();
                    }
                };
        this.calendarByMonthFragmentSubcomponentBuilderProvider = new Provider<CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent.CalendarByMonthFragmentSubcomponentBuilder>() {
                    @Override
                    public CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent.CalendarByMonthFragmentSubcomponentBuilder get() {
                        return new CalendarByMonthFragmentBuilder();
                    }
                };
        this.calendarByMonthItemFragmentSubcomponentBuilderProvider = new Provider<CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent.CalendarByMonthItemFragmentSubcomponentBuilder>() {
                    @Override
                    public CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent.CalendarByMonthItemFragmentSubcomponentBuilder get() {
                        return new CalendarByMonthItemFragmentBuilder();
                    }
                };
        this.calendarByDayFragmentSubcomponentBuilderProvider = new Provider<CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent.CalendarByDayFragmentSubcomponentBuilder>() {
                    @Override
                    public CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent.CalendarByDayFragmentSubcomponentBuilder get() {
                        return new CalendarByDayBuilder();
                    }
                };
        this.calendarItemDetailFragmentSubcomponentBuilderProvider = new Provider<CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent.CalendarItemDetailSubcomponentBuilder>() {
                    @Override
                    public CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent.CalendarItemDetailSubcomponentBuilder get() {
                        return new CalendarItemDetailBuilder();
                    }
                };
        this.calendarModifyFragmentSubcomponentBuilderProvider = new Provider<CalendarModifyFragmentModule.CalendarModifySubcomponent.CalendarModifySubcomponentBuilder>() {
                    @Override
                    public CalendarModifyFragmentModule.CalendarModifySubcomponent.CalendarModifySubcomponentBuilder get() {
                        return new CalendarModifySubcomponentBuilder();
                    }
                };
        this.calendarGroupListFragmentSubcomponentBuilderProvider = new Provider<CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent.CalendarGroupListFragmentSubcomponentBuilder>() {
                    @Override
                    public CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent.CalendarGroupListFragmentSubcomponentBuilder get() {
                        return new CalendarGroupListBuilder();
                    }
                };
        this.calendarByAgendaFragmentSubcomponentBuilderProvider = new Provider<CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent.CalendarByAgendaFragmentSubcomponentBuilder>() {
                    @Override
                    public CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent.CalendarByAgendaFragmentSubcomponentBuilder get() {
                        return new CalendarByAgendaSubcomponentBuilder();
                    }
                };
        this.calendarSettingFragmentSubcomponentBuilderProvider = new Provider<CalendarSettingFragmentModule.CalendarSettingSubcomponent.CalendarSettingSubcomponentBuilder>() {
                    @Override
                    public CalendarSettingFragmentModule.CalendarSettingSubcomponent.CalendarSettingSubcomponentBuilder get() {
                        return new CalendarSettingSubcomponentBuilder();
                    }
                };
        this.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider = new Provider<CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent.CalendarByWeekGroupItemFragmentSubcomponentBuilder>() {
                    @Override
                    public CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent.CalendarByWeekGroupItemFragmentSubcomponentBuilder get() {
                        return new CalendarByWeekGroupItemSubcomponentBuilder();
                    }
                };
        this.calendarByGroupWeekFragmentSubcomponentBuilderProvider = new Provider<CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent.CalendarByGroupWeekFragmentSubcomponentBuilder>() {
                    @Override
                    public CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent.CalendarByGroupWeekFragmentSubcomponentBuilder get() {
                        return new CalendarByGroupWeekFragmentBuilder();
                    }
                };
        // Address book screens: contact list, edit, detail, menu, card scanning, identification,
        // address and card lists, settings and global list. Like the calendar group, each get()
        // yields a fresh builder.
        this.listContactActivitySubcomponentBuilderProvider = new Provider<ListContactActivityModule.ListContactActivitySubcomponent.Builder>() {
                    @Override
                    public ListContactActivityModule.ListContactActivitySubcomponent.Builder get() {
                        return new ListContactSubcomponentBuilder();
                    }
                };
        this.editContactActivitySubcomponentBuilderProvider = new Provider<EditContactActivityModule.EditContactActivitySubcomponent.Builder>() {
            @Override
            public EditContactActivityModule.EditContactActivitySubcomponent.Builder get() {
                return new EditContactActivityBuilder();
            }
        };
        this.detailContactActivitySubcomponentBuilderProvider = new Provider<DetailContactModule.DetailContactSubcomponent.Builder>() {
            @Override
            public DetailContactModule.DetailContactSubcomponent.Builder get() {
                return new DetailContactSubcomponentBuilder();
            }
        };
        this.contactMenuListActivitySubcomponentBuilderProvider = new Provider<ContactMenuListModule.ContactMenuListSubcomponent.Builder>() {
                    @Override
                    public ContactMenuListModule.ContactMenuListSubcomponent.Builder get() {
                        return new ContactMenuListActivitySubcomponentBuilder();
                    }
                };
        this.scanCardListActivitySubcomponentBuilderProvider = new Provider<ScanCardListActivityModule.ScanCardListActivitySubcomponent.Builder>() {
                    @Override
                    public ScanCardListActivityModule.ScanCardListActivitySubcomponent.Builder get() {
                        return new ScanCardListActivitySubcomponentBuilder();
                    }
                };
        this.scanBusinessCardActivitySubcomponentBuilderProvider = new Provider<ScanBusinessCardActivityModule.ScanBusinessCardActivitySubcomponent.Builder>() {
                    @Override
                    public ScanBusinessCardActivityModule.ScanBusinessCardActivitySubcomponent.Builder get() {
                        return new ScanBusinessCardActivitySubcomponentBuilder();
                    }
                };
        this.identifyContactActivitySubcomponentBuilderProvider = new Provider<IdentifyContactActivityModule.IdentifyContactActivitySubcomponent.Builder>() {
                    @Override
                    public IdentifyContactActivityModule.IdentifyContactActivitySubcomponent.Builder get() {
                        return new IdentifyContactActivitySubcomponentBuilder();
                    }
                };
        this.listAddressFragmentSubcomponentBuilderProvider = new Provider<ListAddressFragmentModule.ListAddressSubcomponent.Builder>() {
                    @Override
                    public ListAddressFragmentModule.ListAddressSubcomponent.Builder get() {
                        return new ListAddressFragmentSubcomponentBuilder();
                    }
                };
        this.linkServiceFragmentSubcomponentBuilderProvider = new Provider<LinkServiceFragmentModule.LinkServiceSubcomponent.Builder>() {
                    @Override
                    public LinkServiceFragmentModule.LinkServiceSubcomponent.Builder get() {
                        return new LinkServiceBuilder();
                    }
                };
        this.detailAddressFragmentSubcomponentBuilderProvider = new Provider<DetailAddressFragmentModule.DetailAddressSubcomponent.Builder>() {
                    @Override
                    public DetailAddressFragmentModule.DetailAddressSubcomponent.Builder get() {
                        return new DetailAddressBuilder();
                    }
                };
        this.contactSettingFragmentSubcomponentBuilderProvider = new Provider<ContactSettingFragmentModule.ContactSettingSubcomponent.Builder>() {
                    @Override
                    public ContactSettingFragmentModule.ContactSettingSubcomponent.Builder get() {
                        return new ContactSettingBuilder();
                    }
                };

        this.listCardFragmentSubcomponentBuilderProvider = new Provider<ListCardFragmentModule.ListCardSubcomponent.Builder>() {
            @Override
            public ListCardFragmentModule.ListCardSubcomponent.Builder get() {
                return new ListCardBuilder();
            }
        };
        this.detailCardFragmentSubcomponentBuilderProvider = new Provider<DetailCardFragmentModule.DetailCardSubcomponent.Builder>() {
            @Override
            public DetailCardFragmentModule.DetailCardSubcomponent.Builder get() {
                return new DetailCardBuilder();
            }
        };

        this.listGlobalFragmentSubcomponentBuilderProvider = new Provider<ListGlobalFragmentModule.ListGlobalSubcomponent.Builder>() {
            @Override
            public ListGlobalFragmentModule.ListGlobalSubcomponent.Builder get() {
                return new ListGlobalBuilder();
            }
        };

        // The smart browser builder follows the same pattern: a new builder per call, nothing
        // cached.
        this.smartBrowserActivitySubcomponentBuilderProvider = new Provider<SmartBrowserBindingModule.SmartBrowserSubcomponent.Builder>() {
            @Override
            public SmartBrowserBindingModule.SmartBrowserSubcomponent.Builder get() {
                return new SmartBrowserBuilder();
            }
        };
        // The upload card service gets its builder the same way; a fresh builder per call suits a
        // service started more than once.
        this.uploadCardServiceSubcomponentBuilderProvider = new Provider<UploadCardServiceSubcomponentModule.UploadCardServiceSubcomponent.Builder>() {
            @Override
            public UploadCardServiceSubcomponentModule.UploadCardServiceSubcomponent.Builder get() {
                return new UploadCardBuilder();
            }
        };

        // Mail screens: the activity, address and menu trees, message loading by id and by paging,
        // composition, detail, search, advanced search, external domain check, item detail,
        // settings and the service chooser dialog. Every builder is created per call.
        this.mailActivitySubcomponentBuilderProvider = new Provider<MailActivityModule.MailActivitySubcomponent.Builder>() {
            @Override
            public MailActivityModule.MailActivitySubcomponent.Builder get() {
                return new MailActivityBuilder();
            }
        };

        this.addressTreeActivitySubcomponentBuilderProvider = new Provider<AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder>() {
            @Override
            public AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder get() {
                return new AddressTreeActivityComponentBuilder();
            }
        };

        this.menuTreeFragmentSubcomponentBuilderProvider = new Provider<MenuTreeFragmentModule.MenuTreeFragmentSubcomponent.MenuTreeFragmentSubcomponentBuilder>() {
            @Override
            public MenuTreeFragmentModule.MenuTreeFragmentSubcomponent.MenuTreeFragmentSubcomponentBuilder get() {
                return new MenuTreeComponentBuilder();
            }
        };

        this.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider = new Provider<LoadingMailListByMsgIdFragmentModule.LoadingMailListByMsgIdFragmentSubcomponent.Builder>() {
            @Override
            public LoadingMailListByMsgIdFragmentModule.LoadingMailListByMsgIdFragmentSubcomponent.Builder get() {
                return new LoadingMailListByMsgIdComponentBuilder();
            }
        };

        this.loadingMailListByPagingFragmentSubcomponentBuilderProvider = new Provider<LoadingMailListByPagingFragmentModule.LoadingMailListByPagingFragmentSubcomponent.Builder>() {
            @Override
            public LoadingMailListByPagingFragmentModule.LoadingMailListByPagingFragmentSubcomponent.Builder get() {
                return new LoadingMailListByPagingComponentBuilder();
            }
        };

        this.mailCompositionFragmentSubcomponentBuilderProvider = new Provider<MailCompositionFragmentModule.MailCompositionFragmentSubcomponent.MailCompositionFragmentSubcomponentBuilder>() {
            @Override
            public MailCompositionFragmentModule.MailCompositionFragmentSubcomponent.MailCompositionFragmentSubcomponentBuilder get() {
                return new MailCompositionComponentBuilder();
            }
        };

        this.mailDetailRenewFragmentSubcomponentBuilderProvider = new Provider<MailDetailFragmentModule.MailDetailFragmentSubcomponent.MailDetailFragmentSubcomponentBuilder>() {
            @Override
            public MailDetailFragmentModule.MailDetailFragmentSubcomponent.MailDetailFragmentSubcomponentBuilder get() {
                return new MailDetailRenewInjectorBuilder();
            }
        };

        this.searchingMailFragmentSubcomponentBuilderProvider = new Provider<SearchingMailFragmentModule.SearchingMailFragmentSubcomponent.SearchingMailFragmentSubcomponentBuilder>() {
            @Override
            public SearchingMailFragmentModule.SearchingMailFragmentSubcomponent.SearchingMailFragmentSubcomponentBuilder get() {
                return new SearchingMailInjectorBuilder();
            }
        };

        this.advanceSearchFragmentSubcomponentBuilderProvider = new Provider<AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder>() {
            @Override
            public AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder get() {
                return new AdvanceSearchFragmentBuilder();
            }
        };
        this.externalDomainCheckFragmentSubcomponentBuilderProvider = new Provider<ExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent.Builder>() {
            @Override
            public ExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent.Builder get() {
                return new ExternalDomainCheckFragmentBuilder();
            }
        };

        this.mailItemDetailFragmentSubcomponentBuilderProvider = new Provider<MailItemDetailFragmentModule.MailItemDetailFragmentSubcomponent.MailItemDetailFragmentSubcomponentBuilder>() {
            @Override
            public MailItemDetailFragmentModule.MailItemDetailFragmentSubcomponent.MailItemDetailFragmentSubcomponentBuilder get() {
                return new MailItemDetailSubcomponentBuilder();
            }
        };

        this.mailSettingFragmentSubcomponentBuilderProvider = new Provider<MailSettingFragmentModule.MailSettingFragmentSubcomponent.MailSettingFragmentSubcomponentBuilder>() {
            @Override
            public MailSettingFragmentModule.MailSettingFragmentSubcomponent.MailSettingFragmentSubcomponentBuilder get() {
                return new MailSettingSubcomponentBuilder();
            }
        };

        this.serviceChooserDialogFragmentSubcomponentBuilderProvider = new Provider<ServiceChooserDialogFragmentModule.ServiceChooserDialogFragmentSubcomponent.ServiceChooserDialogFragmentSubcomponentBuilder>() {
                    @Override
                    public ServiceChooserDialogFragmentModule.ServiceChooserDialogFragmentSubcomponent.ServiceChooserDialogFragmentSubcomponentBuilder get() {
                        return new ServiceChooserSubcomponentBuilder();
                    }
                };

        // Task screens: activity, left menu, list, modify, settings and detail. Each builder is
        // created fresh on every get().
        this.taskActivitySubcomponentBuilderProvider = new Provider<TaskActivityBindingModule.TaskActivitySubcomponent.TaskActivitySubcomponentBuilder>() {
                    @Override
                    public TaskActivityBindingModule.TaskActivitySubcomponent.TaskActivitySubcomponentBuilder get() {
                        return new TaskActivitySubcomponentBuilder();
                    }
                };

        this.taskLeftMenuFragmentSubcomponentBuilderProvider = new Provider<TaskLeftMenuFragmentBindingModule.TaskLeftMenuFragmentSubcomponent.TaskLeftMenuFragmentSubcomponentBuilder>() {
                    @Override
                    public TaskLeftMenuFragmentBindingModule.TaskLeftMenuFragmentSubcomponent.TaskLeftMenuFragmentSubcomponentBuilder get() {
                        return new TaskLeftMenuSubcomponentBuilder();
                    }
                };

        this.taskListFragmentSubcomponentBuilderProvider = new Provider<TaskListFragmentBindingModule.TaskListSubcomponent.TaskListSubcomponentBuilder>() {
                    @Override
                    public TaskListFragmentBindingModule.TaskListSubcomponent.TaskListSubcomponentBuilder get() {
                        return new TaskListSubcomponentBuilder();
                    }
                };

        this.taskModifyFragmentSubcomponentBuilderProvider = new Provider<TaskModifyFragmentBindingModule.TaskModifySubcomponent.TaskModifySubcomponentBuilder>() {
                    @Override
                    public TaskModifyFragmentBindingModule.TaskModifySubcomponent.TaskModifySubcomponentBuilder get() {
                        return new TaskModifySubcomponentBuilder();
                    }
                };

        this.taskSettingFragmentSubcomponentBuilderProvider = new Provider<TaskSettingFragmentBindingModule.TaskSettingSubcomponent.TaskSettingSubcomponentBuilder>() {
                    @Override
                    public TaskSettingFragmentBindingModule.TaskSettingSubcomponent.TaskSettingSubcomponentBuilder get() {
                        return new TaskSettingSubcomponentBuilder();
                    }
                };

        this.taskDetailFragmentSubcomponentBuilderProvider = new Provider<TaskDetailFragmentBindingModule.TaskDetailSubcomponent.TaskDetailSubcomponentBuilder>() {
                    @Override
                    public TaskDetailFragmentBindingModule.TaskDetailSubcomponent.TaskDetailSubcomponentBuilder get() {
                        return new TaskDetailSubcomponentBuilder();
                    }
                };

        // Memo screens: activity, list, detail, modify, left menu and settings, each with a new
        // builder per call.
        this.memoActivitySubcomponentBuilderProvider = new Provider<MemoActivityModule.MemoActivitySubcomponent.MemoActivitySubcomponentBuilder>() {
                    @Override
                    public MemoActivityModule.MemoActivitySubcomponent.MemoActivitySubcomponentBuilder get() {
                        return new MemoSubcomponentBuilder();
                    }
                };

        this.memoListFragmentSubcomponentBuilderProvider = new Provider<MemoListFragmentModule.MemoListFragmentSubcomponent.MemoListFragmentSubcomponentBuilder>() {
                    @Override
                    public MemoListFragmentModule.MemoListFragmentSubcomponent.MemoListFragmentSubcomponentBuilder get() {
                        return new MemoListSubcomponentBuilder();
                    }
                };

        this.memoDetailFragmentSubcomponentBuilderProvider = new Provider<MemoDetailFragmentModule.MemoDetailFragmentSubcomponent.MemoDetailFragmentSubcomponentBuilder>() {
                    @Override
                    public MemoDetailFragmentModule.MemoDetailFragmentSubcomponent.MemoDetailFragmentSubcomponentBuilder get() {
                        return new MemoDetailFragmentComponentBuilder();
                    }
                };

        this.memoModifyFragmentSubcomponentBuilderProvider = new Provider<MemoModifyFragmentModule.MemoModifyFragmentSubcomponent.MemoModifyFragmentSubcomponentBuilder>() {
                    @Override
                    public MemoModifyFragmentModule.MemoModifyFragmentSubcomponent.MemoModifyFragmentSubcomponentBuilder get() {
                        return new MemoModifyFragmentComponentBuilder();
                    }
                };

        this.memoLeftMenuFragmentSubcomponentBuilderProvider = new Provider<MemoLeftMenuFragmentModule.MemoLeftMenuFragmentSubcomponent.MemoLeftMenuFragmentSubcomponentBuilder>() {
                    @Override
                    public MemoLeftMenuFragmentModule.MemoLeftMenuFragmentSubcomponent.MemoLeftMenuFragmentSubcomponentBuilder get() {
                        return new MemoLeftMenuFragmentComponentBuilder();
                    }
                };

        this.memoSettingFragmentSubcomponentBuilderProvider = new Provider<MemoSettingFragmentModule.MemoSettingFragmentSubcomponent.MemoSettingFragmentSubcomponentBuilder>() {
                    @Override
                    public MemoSettingFragmentModule.MemoSettingFragmentSubcomponent.MemoSettingFragmentSubcomponentBuilder get() {
                        return new MemoSettingFragmentComponentBuilder();
                    }
                };

        // Teams chat screens and dialogs, from the chat activities through member search and
        // adding members. All follow the same fresh-builder rule.
        this.mSTChatActivitySubcomponentBuilderProvider = new Provider<MSTChatActivityModule.MSTChatActivitySubcomponent.Builder>() {
                    @Override
                    public MSTChatActivityModule.MSTChatActivitySubcomponent.Builder get() {
                        return new MSTChatActivityBuilder();
                    }
                };

        this.mSTThreadReplyChatActivitySubcomponentBuilderProvider = new Provider<MSTThreadReplyChatActivityModule.MSTThreadReplyChatActivitySubcomponent.Builder>() {
                    @Override
                    public MSTThreadReplyChatActivityModule.MSTThreadReplyChatActivitySubcomponent.Builder get() {
                        return new MSTThreadReplyChatSubcomponentBuilder();
                    }
                };

        this.mSTMainActivitySubcomponentBuilderProvider = new Provider<MSTMainActivityModule.MSTMainActivitySubcomponent.Builder>() {
                    @Override
                    public MSTMainActivityModule.MSTMainActivitySubcomponent.Builder get() {
                        return new MSTMainSubcomponentBuilder();
                    }
                };

        this.mSTUserProfileActivitySubcomponentBuilderProvider = new Provider<MSTUserProfileActivityModule.MSTUserProfileActivitySubcomponent.Builder>() {
                    @Override
                    public MSTUserProfileActivityModule.MSTUserProfileActivitySubcomponent.Builder get() {
                        return new MSTUserProfileSubcomponentBuilder();
                    }
                };

        this.mSTCodeSnippetActivitySubcomponentBuilderProvider = new Provider<MSTCodeSnippetActivityModule.MSTCodeSnippetActivitySubcomponent.Builder>() {
                    @Override
                    public MSTCodeSnippetActivityModule.MSTCodeSnippetActivitySubcomponent.Builder get() {
                        return new MSTCodeSnippetSubcomponentBuilder();
                    }
                };

        this.mSTNotificationSettingActivitySubcomponentBuilderProvider = new Provider<MSTNotificationSettingActivityModule.MSTNotificationSettingActivitySubcomponent.Builder>() {
                    @Override
                    public MSTNotificationSettingActivityModule.MSTNotificationSettingActivitySubcomponent.Builder get() {
                        return new MSTNotificationSettingActivityComponentBuilder();
                    }
                };


        this.mSTDetailChatModeActivitySubcomponentBuilderProvider = new Provider<MSTDetailChatModeActivityModule.MSTDetailChatModeActivitySubcomponent.Builder>() {
                    @Override
                    public MSTDetailChatModeActivityModule.MSTDetailChatModeActivitySubcomponent.Builder get() {
                        return new MSTDetailChatModeActivityComponentBuilder();
                    }
                };

        this.mSTMoreFragmentSubcomponentBuilderProvider = new Provider<MSTMoreFragmentModule.MSTMoreFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTMoreFragmentModule.MSTMoreFragmentSubcomponent.Builder get() {
                        return new MSTMoreFragmentComponentBuilder();
                    }
                };

        this.mSTFilesFragmentSubcomponentBuilderProvider = new Provider<MSTFilesFragmentModule.MSTFilesFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTFilesFragmentModule.MSTFilesFragmentSubcomponent.Builder get() {
                        return new MSTFilesFragmentComponentBuilder();
                    }
                };


        this.mSTTeamsFragmentSubcomponentBuilderProvider = new Provider<TeamsFragmentModule.TeamsFragmentSubcomponent.TeamsFragmentSubcomponentBuilder>() {
                    @Override
                    public TeamsFragmentModule.TeamsFragmentSubcomponent.TeamsFragmentSubcomponentBuilder get() {
                        return new MSTTeamsFragmentSubcomponentBuilder();
                    }
                };

        this.mSTChatGeneralFragmentSubcomponentBuilderProvider = new Provider<MSTChatGeneralFragmentModule.MSTChatGeneralFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTChatGeneralFragmentModule.MSTChatGeneralFragmentSubcomponent.Builder get() {
                        return new MSTChatGeneralFragmentSubcomponentBuilder();
                    }
                };

        this.mSTChatTimeLineFragmentSubcomponentBuilderProvider = new Provider<MSTChatTimeLineFragmentModule.MSTChatTimeLineFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTChatTimeLineFragmentModule.MSTChatTimeLineFragmentSubcomponent.Builder get() {
                        return new MSTChatTimeLineFragmentSubcomponentBuilder();
                    }
                };

        this.mSTPeopleFragmentSubcomponentBuilderProvider = new Provider<MSTPeopleFragmentModule.MSTPeopleFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTPeopleFragmentModule.MSTPeopleFragmentSubcomponent.Builder get() {
                        return new MSTPeopleSubcomponentBuilder();
                    }
                };

        this.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider = new Provider<PeopleModeTeamsFragmentModule.PeopleModeTeamsFragmentSubcomponent.PeopleModeTeamsFragmentSubcomponentBuilder>() {
                    @Override
                    public PeopleModeTeamsFragmentModule.PeopleModeTeamsFragmentSubcomponent.PeopleModeTeamsFragmentSubcomponentBuilder get() {
                        return new MSTPeopleModeTeamsSubcomponentBuilder();
                    }
                };

        this.mSTPeopleModeAllFragmentSubcomponentBuilderProvider = new Provider<MSTPeopleModeAllFragmentModule.MSTPeopleModeAllFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTPeopleModeAllFragmentModule.MSTPeopleModeAllFragmentSubcomponent.Builder get() {
                        return new MSTPeopleModeAllSubcomponentBuilder();
                    }
                };

        this.mSTSelectionMentionDialogSubcomponentBuilderProvider = new Provider<SelectionMentionDialogModule.SelectionMentionDialogSubcomponent.SelectionMentionDialogSubcomponentBuilder>() {
                    @Override
                    public SelectionMentionDialogModule.SelectionMentionDialogSubcomponent.SelectionMentionDialogSubcomponentBuilder get() {
                        return new MSTSelectionMentionDialogSubcomponentBuilder();
                    }
                };

        this.mSTChatPrivateOrGroupFragmentSubcomponentBuilderProvider = new Provider<MSTChatPrivateOrGroupFragmentModule.MSTChatPrivateOrGroupFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTChatPrivateOrGroupFragmentModule.MSTChatPrivateOrGroupFragmentSubcomponent.Builder get() {
                        return new MSTChatPrivateOrGroupFragmentSubcomponentBuilder();
                    }
                };

        this.mSTChatModeFragmentSubcomponentBuilderProvider = new Provider<MSTChatModeFragmentModule.MSTChatModeFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTChatModeFragmentModule.MSTChatModeFragmentSubcomponent.Builder get() {
                        return new MSTChatModeFragmentSubcomponentBuilder();
                    }
                };

        this.mSTUsersReactionDialogSubcomponentBuilderProvider = new Provider<UsersReactionDialogModule.UsersReactionDialogSubcomponent.UsersReactionDialogSubcomponentBuilder>() {
                    @Override
                    public UsersReactionDialogModule.UsersReactionDialogSubcomponent.UsersReactionDialogSubcomponentBuilder get() {
                        return new MSTUsersReactionDialogSubcomponentBuilder();
                    }
                };

        this.mSTReactionPageFragmentSubcomponentBuilderProvider = new Provider<ReactionPageFragmentModule.ReactionPageFragmentSubcomponent.ReactionPageFragmentSubcomponentBuilder>() {
                    @Override
                    public ReactionPageFragmentModule.ReactionPageFragmentSubcomponent.ReactionPageFragmentSubcomponentBuilder get() {
                        return new MSTReactionPageFragmentBuilder();
                    }
                };

        this.mSTCreateChatFragmentSubcomponentBuilderProvider = new Provider<MSTCreateChatFragmentModule.MSTCreateChatFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTCreateChatFragmentModule.MSTCreateChatFragmentSubcomponent.Builder get() {
                        return new MSTCreateChatFragmentBuilder();
                    }
                };

        this.mSTChatDetailFragmentSubcomponentBuilderProvider = new Provider<MSTChatDetailFragmentModule.MSTChatDetailFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTChatDetailFragmentModule.MSTChatDetailFragmentSubcomponent.Builder get() {
                        return new MSTChatDetailFragmentBuilder();
                    }
                };

        this.mSTChatAllMemberFragmentSubcomponentBuilderProvider = new Provider<MSTChatAllMemberFragmentModule.MSTChatAllMemberFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTChatAllMemberFragmentModule.MSTChatAllMemberFragmentSubcomponent.Builder get() {
                        return new MSTChatAllMemberFragmentBuilder();
                    }
                };

        this.createTeamFragmentSubcomponentBuilderProvider = new Provider<CreateTeamFragmentModule.CreateTeamFragmentSubcomponent.Builder>() {
                    @Override
                    public CreateTeamFragmentModule.CreateTeamFragmentSubcomponent.Builder get() {
                        return new CreateTeamFragmentBuilder();
                    }
                };

        this.channelListFragmentSubcomponentBuilderProvider = new Provider<ChannelListFragmentModule.ChannelListFragmentSubcomponent.Builder>() {
                    @Override
                    public ChannelListFragmentModule.ChannelListFragmentSubcomponent.Builder get() {
                        return new ChannelListComponentBuilder();
                    }
                };

        this.mSTMemberFragmentSubcomponentBuilderProvider = new Provider<MSTMemberFragmentModule.MSTMemberFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTMemberFragmentModule.MSTMemberFragmentSubcomponent.Builder get() {
                        return new MSTMemberFragmentBuilder();
                    }
                };

        this.mSTMemberSearchFragmentSubcomponentBuilderProvider = new Provider<MSTMemberSearchFragmentModule.MSTMemberSearchFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTMemberSearchFragmentModule.MSTMemberSearchFragmentSubcomponent.Builder get() {
                        return new MSTMemberSearchFragmentBuilder();
                    }
                };

        this.mSTMemberAddFragmentSubcomponentBuilderProvider = new Provider<MSTMemberAddFragmentModule.MSTMemberAddFragmentSubcomponent.Builder>() {
                    @Override
                    public MSTMemberAddFragmentModule.MSTMemberAddFragmentSubcomponent.Builder get() {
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

  /**
   * Order matters here. The task repository factory is built before the use case that takes it,
   * and the teams service provider is assigned before the team repository factory that reads it.
   * provideCompositeDisposableProvider is passed by its current value, so it has to be set before
   * this method runs; assigning it later would not reach the use case factory.
   */
  private void initialize2(final BusinessChatComponentBuilder builder) {
    // The chained assignment keeps the same factory in both the field and a local, so the use case
    // below gets exactly the instance stored on the component.
    TaskModifyRepositoryFactory modifyTaskRepositoryFactory =
        this.provideModifyTaskRepositoryProvider =
            TaskModifyRepositoryFactory.create(builder.taskModule);
    // DoubleCheck.provider memoizes. The first get() creates the use case and later calls, from
    // any thread, return that same instance for the life of this component.
    this.updateTaskCompleteStatusUseCaseProvider =
        DoubleCheck.provider(
            UpdateTaskCompleteStatusUseCaseFactory.create(
                provideCompositeDisposableProvider, modifyTaskRepositoryFactory));
    this.appModule = builder.appModule;
    this.memoRepoModule = builder.memoRepoModule;
    this.provideBusinessChatSpiceManagerProvider =
        DoubleCheck.provider(BusinessChatSpiceManagerFactory.create(builder.mSTRepositoryModule));
    this.provideMSTChatRepositoryProvider =
        DoubleCheck.provider(MSTChatRepositoryFactory.create(builder.mSTRepositoryModule));
    this.provideMSTRepositoryProvider =
        DoubleCheck.provider(MSTRepositoryFactory.create(builder.mSTRepositoryModule));
    this.mSTeamNetworkModule = builder.mSTeamNetworkModule;
    this.getTeamsServiceProvider =
        DoubleCheck.provider(TeamsServiceFactory.create(builder.mSTeamNetworkModule));
    // getTeamsServiceProvider must already be assigned, because its current value is what the
    // factory receives. Both are wrapped in DoubleCheck, so every team repository shares one teams
    // service.
    this.getTeamRepositoryProvider =
        DoubleCheck.provider(
            TeamRepositoryFactory.create(builder.mSTeamNetworkModule, getTeamsServiceProvider));
    // Memoized once per component. Every member use case, delete-member use case and subcomponent
    // below receives this same repository instance.
    this.provideMemberRepositoryProvider =
        DoubleCheck.provider(MemberRepositoryFactory.create(builder.mSTRepositoryModule));
  }

  @Override
  public void inject(BusinessChatApplication businessChatApplication) {
    injectBusinessChatApplication(businessChatApplication);
  }

  /**
   * Fills the application's three dispatching injectors in place and returns the same object it
   * was given.
   */
  private BusinessChatApplication injectBusinessChatApplication(BusinessChatApplication instance) {
    AndroidRenewApplicationMembersInjector.injectServiceInjector(
        instance, getDispatchingAndroidInjectorOfService());
    AndroidRenewApplicationMembersInjector.injectActivityInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    AndroidRenewApplicationMembersInjector.injectFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    // Runs after the service, activity and fragment injectors are set. Moving it earlier would
    // mark the instance before those injectors are in place.
    AndroidRenewApplicationMembersInjector.injectSetInjected(instance);
    return instance;
  }

  /**
   * Only the application must be supplied. Any module still null when build() runs is replaced
   * with a new no-argument instance.
   */
  private static final class BusinessChatComponentBuilder implements BusinessChatComponent.Builder {
    private CalendarRepositoryModule calendarModule;

    private jp.selrerex.android.renew.core.di.modules.CoreModule appModule;

    private AppModule apiModule;

    private RepositoryModule addressModule;

    private NetworkModule apiAddressModule;

    private ScheduleAndCardRepositoryModule cardModule;

    private ListGlobalRepositoryModule globalModule;

    private MailRepositoryModule mailDataModule;

    private TaskRepositoryModule taskModule;

    private MemoRepositoryModule memoRepoModule;

    private jp.selrerex.msteam.di.MSTRepositoryModule mSTRepositoryModule;

    private jp.selrerex.msteam.di.AppModule mSTeamNetworkModule;

    private Application application;

    @Override
    public BusinessChatComponentBuilder application(Application application) {
      // A null application fails here with a NullPointerException, at the call site, not later in
      // build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public BusinessChatComponent build() {
      // The module defaults are created before the application check, so a build without an
      // application still allocates them and then throws.
      if (calendarModule == null) {
        this.calendarModule = new CalendarRepositoryModule();
      }
      if (appModule == null) {
        this.appModule = new jp.selrerex.android.renew.core.di.modules.CoreModule();
      }
      if (apiModule == null) {
        this.apiModule = new AppModule();
      }
      if (addressModule == null) {
        this.addressModule = new RepositoryModule();
      }
      if (apiAddressModule == null) {
        this.apiAddressModule = new NetworkModule();
      }
      if (cardModule == null) {
        this.cardModule = new ScheduleAndCardRepositoryModule();
      }
      if (globalModule == null) {
        this.globalModule = new ListGlobalRepositoryModule();
      }
      if (mailDataModule == null) {
        this.mailDataModule = new MailRepositoryModule();
      }
      if (taskModule == null) {
        this.taskModule = new TaskRepositoryModule();
      }
      if (memoRepoModule == null) {
        this.memoRepoModule = new MemoRepositoryModule();
      }
      if (mSTRepositoryModule == null) {
        this.mSTRepositoryModule = new jp.selrerex.msteam.di.MSTRepositoryModule();
      }
      if (mSTeamNetworkModule == null) {
        this.mSTeamNetworkModule = new jp.selrerex.msteam.di.AppModule();
      }
      // The application has no default. Calling build() without application() fails with an
      // IllegalStateException that names the Application class.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerBusinessChatComponent(this);
    }
  }

  private final class AddressTreeActivityComponentImpl
      implements AddressTreeActivityModule.AddressTreeActivitySubcomponent {
    private AddressTreeActivityComponentImpl(AddressTreeActivityComponentBuilder builder) {}

    @Override
    public void inject(AddressTreeActivity addressTreeActivity) {
      injectAddressTreeActivity(addressTreeActivity);
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    /**
     * The presenter is created directly with new, so it gets nothing from this component, and a
     * fresh one is made on every injection.
     */
    private AddressTreeActivity injectAddressTreeActivity(AddressTreeActivity instance) {
      BaseActivityMembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      AddressTreeActivityMembersInjector.injectAddressTreePresenter(
          instance, new AddressTreePresenter());
      return instance;
    }
  }

  private final class AddressTreeActivityComponentBuilder
      extends AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
    private AddressTreeActivity seedInstance;

    @Override
    public AddressTreeActivityModule.AddressTreeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AddressTreeActivity.class.getCanonicalName() + " must be set");
      }
      return new AddressTreeActivityComponentImpl(this);
    }

    @Override
    public void seedInstance(AddressTreeActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Injects AdvanceSearchFragment the same way: a no-argument presenter given only a fetcher. The
   * builder argument is unread.
   */
  private final class AdvanceSearchComponentImpl implements AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent {
    private AdvanceSearchComponentImpl(AdvanceSearchFragmentBuilder builder) {
    }

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private AdvanceSearchPresenter getAdvanceSearchPresenter() {
      return injectAdvanceSearchPresenter(AdvanceSearchPresenterFactory.newAdvanceSearchPresenter());
    }

    private AdvanceSearchFragment injectAdvanceSearchFragment(AdvanceSearchFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      AdvanceSearchFragmentMembersInjector.injectAdvanceSearchPresenter(instance, getAdvanceSearchPresenter());
      return instance;
    }

    private AdvanceSearchPresenter injectAdvanceSearchPresenter(AdvanceSearchPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(AdvanceSearchFragment fragment) {
      injectAdvanceSearchFragment(fragment);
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
   * Holds no state. Each call to inject() resolves everything again through the outer component.
   */
  private final class CalendarActivityComponent implements CalendarActivityBindingModule.CalendarActivitySubcomponent {
    /**
     * As with the fragment subcomponent, the builder and its seed instance are not retained.
     */
    private CalendarActivityComponent(CalendarActivityBuilder builder) {
    }

    @Override
    public void inject(CalendarActivity activity) {
      injectCalendarActivity(activity);
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      // This builds the same kind of injector as the fragment subcomponent: a new instance per
      // call, with the same map and empty extra maps.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private CalendarActivity injectCalendarActivity(CalendarActivity instance) {
      // The activity gets its fragment injector during its own injection, so it is ready before
      // any later fragment injection goes through it.
      BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      CalendarActivityMembersInjector.injectCalendarPresenter(instance, getCalendarPresenter());
      CalendarActivityMembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    private CalendarPresenter getCalendarPresenter() {
      // The fetcher is set only after the constructor returns, so the presenter's constructor
      // cannot use it. Preferences arrive as a constructor argument instead.
      return injectCalendarPresenter(CalendarPresenter_Factory.newCalendarPresenter(getGetSchedulesOutlineUseCase(), getGetGroupListUseCase(), preferencesProvider.get()));
    }

    private ScheduleOutlineUseCase getGetSchedulesOutlineUseCase() {
      // Both use cases read calendarModule from the enclosing component, so the schedule and group
      // repositories come from the same module instance.
      return new ScheduleOutlineUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    /**
     * A new use case is built per presenter. Group and schedule use cases are never shared between
     * activity instances here.
     */
    private GroupListUseCase getGetGroupListUseCase() {
      return new GroupListUseCase(GroupScheduleRepositoryFactory.proxyProvideGroupScheduleRepository(calendarModule));
    }

    private CalendarPresenter injectCalendarPresenter(CalendarPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the calendar activity subcomponent. build() returns CalendarActivityComponent once
   * an activity has been seeded.
   */
  private final class CalendarActivityBuilder extends CalendarActivityBindingModule.CalendarActivitySubcomponent.CalendarActivitySubcomponentBuilder {
    private CalendarActivity seedInstance;

    @Override
    public void seedInstance(CalendarActivity instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }

    @Override
    public CalendarActivityBindingModule.CalendarActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarActivity.class.getCanonicalName() + " must be set");
      }
      return new CalendarActivityComponent(this);
    }
  }

  /**
   * Injects CalendarByAgendaFragment. The fragment receives AppSettings directly, in addition to
   * its presenter.
   */
  private final class CalendarByAgendaSubcomponentImpl implements CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent {
    private CalendarByAgendaSubcomponentImpl(CalendarByAgendaSubcomponentBuilder builder) {

    }

    /**
     * The presenter is built and injected in full before it is handed over. Preferences come from
     * a separate get() afterwards.
     */
    private CalendarByAgendaFragment injectCalendarByAgendaFragment(CalendarByAgendaFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      CalendarByAgendaFragmentMembersInjector.injectCalendarByAgendaPresenter(instance, getCalendarByAgendaPresenter());
      CalendarByAgendaFragmentMembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private ScheduleOutlineUseCase getGetSchedulesOutlineUseCase() {
      return new ScheduleOutlineUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    private RemoveEventUseCase getRemoveScheduleUseCase() {
      return new RemoveEventUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    private CalendarByAgendaPresenter getCalendarByAgendaPresenter() {
      // The outline use case comes first and removal second, matching the factory's parameter
      // order.
      return injectCalendarByAgendaPresenter(CalendarByAgendaPresenter_Factory.newCalendarByAgendaPresenter(getGetSchedulesOutlineUseCase(), getRemoveScheduleUseCase()));
    }

    private CalendarByAgendaPresenter injectCalendarByAgendaPresenter(CalendarByAgendaPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(CalendarByAgendaFragment fragment) {
      injectCalendarByAgendaFragment(fragment);
    }
  }

  /**
   * Builder for the agenda subcomponent. build() fails until a non-null fragment is seeded.
   */
  private final class CalendarByAgendaSubcomponentBuilder extends CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent.CalendarByAgendaFragmentSubcomponentBuilder {
    private CalendarByAgendaFragment seedInstance;

    @Override
    public void seedInstance(CalendarByAgendaFragment instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }

    @Override
    public CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByAgendaFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByAgendaSubcomponentImpl(this);
    }
  }

  /**
   * Injects CalendarByDayFragment. Preferences reach both the fragment and its presenter.
   */
  private final class CalendarByDaySubcomponentImpl implements CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent {
    private CalendarByDaySubcomponentImpl(CalendarByDayBuilder builder) {

    }

    private CalendarByDayFragment injectCalendarByDayFragment(CalendarByDayFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      CalendarByDayFragmentMembersInjector.injectCalendarByDayPresenter(instance, getCalendarByDayPresenter());
      // This is a second get() on preferencesProvider, separate from the one in
      // getCalendarByDayPresenter. The fragment and presenter share one AppSettings only if that
      // provider returns the same instance each time.
      CalendarByDayFragmentMembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private ScheduleOutlineUseCase getGetSchedulesOutlineUseCase() {
      return new ScheduleOutlineUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    private UpdateEventUseCase getUpdateScheduleUseCase() {
      return new UpdateEventUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    private ScheduleQueryUseCase getGetScheduleDetailUseCase() {
      return new ScheduleQueryUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    private CalendarByDayPresenter getCalendarByDayPresenter() {
      // AppSettings is passed through the constructor here, while the settings presenter receives
      // it as a member. The three use cases each wrap their own lookup of the calendar repository.
      return injectCalendarByDayPresenter(CalendarByDayPresenter_Factory.newCalendarByDayPresenter(getGetSchedulesOutlineUseCase(), getUpdateScheduleUseCase(), getGetScheduleDetailUseCase(), preferencesProvider.get()));
    }

    private CalendarByDayPresenter injectCalendarByDayPresenter(CalendarByDayPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(CalendarByDayFragment fragment) {
      injectCalendarByDayFragment(fragment);
    }
  }

  private final class CalendarByDayBuilder
      extends CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent.CalendarByDayFragmentSubcomponentBuilder {
    private CalendarByDayFragment seedInstance;

    @Override
    public CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByDayFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByDaySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarByDayFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * The presenter takes nothing through its constructor. The fetcher and preferences are supplied
   * only by member injection.
   */
  private final class CalendarByGroupWeekComponentImpl
      implements CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent {
    private CalendarByGroupWeekComponentImpl(CalendarByGroupWeekFragmentBuilder builder) {}

    /**
     * The factory takes no arguments. The fetcher and preferences are not yet set while the
     * presenter's constructor runs, only after injectCalendarByGroupWeekPresenter.
     */
    private CalendarByGroupWeekPresenter getCalendarByGroupWeekPresenter() {
      return injectCalendarByGroupWeekPresenter(
          CalendarByGroupWeekPresenter_Factory.newCalendarByGroupWeekPresenter());
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    private CalendarByGroupWeekFragment injectCalendarByGroupWeekFragment(CalendarByGroupWeekFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      // The group week presenter is stored through the member injector named
      // injectCalendarByMonthPresenter.
      CalendarByGroupWeekFragment_MembersInjector.injectCalendarByMonthPresenter(instance, getCalendarByGroupWeekPresenter());
      // The fragment and its presenter each get preferences from a separate
      // preferencesProvider.get() call, so whether they hold one AppSettings object depends on
      // that provider.
      CalendarByGroupWeekFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    private CalendarByGroupWeekPresenter injectCalendarByGroupWeekPresenter(CalendarByGroupWeekPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      // Preferences are set after the fetcher. Both are in place before the presenter is handed to
      // the fragment.
      CalendarByGroupWeekPresenter_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    @Override
    public void inject(CalendarByGroupWeekFragment fragment) {
      injectCalendarByGroupWeekFragment(fragment);
    }
  }

  private final class CalendarByGroupWeekFragmentBuilder
      extends CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent.CalendarByGroupWeekFragmentSubcomponentBuilder {
    private CalendarByGroupWeekFragment seedInstance;

    @Override
    public CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByGroupWeekFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByGroupWeekComponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarByGroupWeekFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class CalendarByMonthFragmentComponent implements CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent {
    private CalendarByMonthFragmentComponent(CalendarByMonthFragmentBuilder builder) {

    }

    private CalendarByMonthPresenter getCalendarByMonthPresenter() {
      // This presenter is built with no constructor arguments. Its Fetcher and Preferences arrive
      // only as members in injectCalendarByMonthPresenter.
      return injectCalendarByMonthPresenter(jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarPresenterFactory.newCalendarByMonthPresenter());
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private CalendarByMonthFragment injectCalendarByMonthFragment(CalendarByMonthFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      // The Dump value is set on every fragment that goes through the base-fragment injector,
      // whether or not the fragment reads it.
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      CalendarByMonthFragment_MembersInjector.injectCalendarByMonthPresenter(instance, getCalendarByMonthPresenter());
      CalendarByMonthFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    /**
     * Both members are set before the presenter is handed to the fragment, so the fragment never
     * sees a presenter that lacks them.
     */
    private CalendarByMonthPresenter injectCalendarByMonthPresenter(CalendarByMonthPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarPresenterMembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    @Override
    public void inject(CalendarByMonthFragment fragment) {
      injectCalendarByMonthFragment(fragment);
    }
  }

  private final class CalendarByMonthFragmentBuilder
      extends CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent.CalendarByMonthFragmentSubcomponentBuilder {
    private CalendarByMonthFragment seedInstance;

    @Override
    public CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByMonthFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByMonthFragmentComponent(this);
    }

    @Override
    public void seedInstance(CalendarByMonthFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class CalendarByMonthItemFragmentComponent implements CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent {
      private CalendarByMonthItemFragmentComponent(CalendarByMonthItemFragmentBuilder builder) {
      }


      private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
          return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
                  Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
      }

      private ScheduleOutlineUseCase getGetSchedulesOutlineUseCase() {
          return new ScheduleOutlineUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));

      }

      /**
       * Preferences are given to the presenter's factory here, while the fragment itself
       * receives none.
       */
      private CalendarByMonthItemPresenter getCalendarByMonthItemPresenter() {
          return injectCalendarByMonthItemPresenter(CalendarByMonthItemPresenterFactory.newCalendarByMonthItemPresenter(
                  getGetSchedulesOutlineUseCase(),
                  preferencesProvider.get()));

      }

      /**
       * The field set on the fragment is injectMonthItemPresenter, through
       * CalendarByMonthItemFragment_MembersInjector.
       */
      private CalendarByMonthItemFragment injectCalendarByMonthItemFragment(CalendarByMonthItemFragment instance) {
          dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
          BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
          CalendarByMonthItemFragment_MembersInjector.injectMonthItemPresenter(instance, getCalendarByMonthItemPresenter());
          return instance;
      }

      private CalendarByMonthItemPresenter injectCalendarByMonthItemPresenter(CalendarByMonthItemPresenter instance) {
          BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
          return instance;
      }

      @Override
      public void inject(CalendarByMonthItemFragment fragment) {
          injectCalendarByMonthItemFragment(fragment);
      }


  }

  private final class CalendarByMonthItemFragmentBuilder extends CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent.CalendarByMonthItemFragmentSubcomponentBuilder {
    private CalendarByMonthItemFragment seedInstance;

    @Override
    public CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByMonthItemFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByMonthItemFragmentComponent(this);
    }

    @Override
    public void seedInstance(CalendarByMonthItemFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * A fragment subcomponent. The calendar repository comes from calendarModule and the settings
   * from preferencesProvider.
   */
  private final class CalendarByWeekGroupItemComponentImpl
      implements CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent {
    private CalendarByWeekGroupItemComponentImpl(CalendarByWeekGroupItemSubcomponentBuilder builder) {}

    /**
     * A new ScheduleOutlineUseCase per presenter, backed by the repository that calendarModule
     * provides.
     */
    private ScheduleOutlineUseCase getGetSchedulesOutlineUseCase() {
      return new ScheduleOutlineUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    /**
     * AppSettings goes in through the constructor here. The group week presenter receives it by
     * member injection instead.
     */
    private CalendarByWeekGroupItemPresenter getCalendarByWeekGroupItemPresenter() {
      return injectCalendarByWeekGroupItemPresenter(
          CalendarByWeekGroupItemPresenter_Factory.newCalendarByWeekGroupItemPresenter(
              getGetSchedulesOutlineUseCase(),
              preferencesProvider.get()));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    /**
     * Fragments get DaggerFragment's child fragment injector, not the activity's support injector,
     * so their child fragments resolve through the same class map.
     */
    private CalendarByWeekGroupItemFragment injectCalendarByWeekGroupItemFragment(CalendarByWeekGroupItemFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      // The presenter is set after the two base members and already carries its fetcher.
      CalendarByWeekGroupItemFragmentMembersInjector.injectCalendarByWeekGroupItemPresenter(instance, getCalendarByWeekGroupItemPresenter());
      return instance;
    }

    private CalendarByWeekGroupItemPresenter injectCalendarByWeekGroupItemPresenter(CalendarByWeekGroupItemPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(CalendarByWeekGroupItemFragment fragment) {
      injectCalendarByWeekGroupItemFragment(fragment);
    }
  }

  private final class CalendarByWeekGroupItemSubcomponentBuilder
      extends CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent.CalendarByWeekGroupItemFragmentSubcomponentBuilder {
    private CalendarByWeekGroupItemFragment seedInstance;

    @Override
    public CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByWeekGroupItemFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByWeekGroupItemComponentImpl(this);
    }

    @Override
    public void seedInstance(CalendarByWeekGroupItemFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Injects CalendarGroupListFragment. Its presenter is created directly with the no-argument
   * constructor, and no members are injected into it.
   */
  private final class CalendarGroupListComponentImpl implements CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent {
    private CalendarGroupListComponentImpl(CalendarGroupListBuilder builder) {

    }

    private CalendarGroupListFragment injectCalendarGroupListFragment(CalendarGroupListFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      CalendarGroupListFragment_MembersInjector.injectGroupListPresenter(instance, new CalendarGroupListPresenter());
      return instance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    @Override
    public void inject(CalendarGroupListFragment fragment) {
      injectCalendarGroupListFragment(fragment);
    }
  }

  /**
   * Builder for the group list subcomponent. build() requires a seeded, non-null fragment.
   */
  private final class CalendarGroupListBuilder extends CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent.CalendarGroupListFragmentSubcomponentBuilder {
    private CalendarGroupListFragment seedInstance;

    @Override
    public void seedInstance(CalendarGroupListFragment instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }

    @Override
    public CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarGroupListFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarGroupListComponentImpl(this);
    }
  }

  /**
   * Injects CalendarItemDetailFragment. Nothing is cached: every inject call builds a new
   * presenter, new use cases and a new child fragment injector.
   */
  private final class CalendarItemDetailSubcomponentImpl implements CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent {
    private CalendarItemDetailSubcomponentImpl(CalendarItemDetailBuilder builder) {

    }

    /**
     * Order is child fragment injector, then the base fragment field, then the presenter. The
     * presenter is fully member-injected before the fragment receives it, so the fragment never
     * holds one without its fetcher.
     */
    private CalendarItemDetailFragment injectCalendarItemDetailFragment(CalendarItemDetailFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      CalendarItemDetailFragmentMembersInjector.injectCalendarItemDetailPresenter(instance, getCalendarItemDetailPresenter());
      return instance;
    }

    private CalendarItemDetailPresenter getCalendarItemDetailPresenter() {
      // Arguments are positional and follow the factory's parameter order: detail query, removal,
      // location, web link, contact menu.
      return injectCalendarItemDetailPresenter(CalendarItemDetailPresenter_Factory.newCalendarItemDetailPresenter(getGetScheduleDetailUseCase(), getRemoveScheduleUseCase(), getGeoCodeUseCase(), getWebLinkActionUseCase(), getGetContactMenuUseCase()));
    }

    /**
     * Each use case below wraps the calendar repository obtained through calendarModule at call
     * time. The detail query and removal use cases are separate objects even though both sit on
     * that repository.
     */
    private ScheduleQueryUseCase getGetScheduleDetailUseCase() {
      return new ScheduleQueryUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    private RemoveEventUseCase getRemoveScheduleUseCase() {
      return new RemoveEventUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    private LocationUseCase getGeoCodeUseCase() {
      return new LocationUseCase(GoogleMapRepositoryFactory.proxyProvideGoogleMapDataRepository(apiModule));
    }

    private WebLinkUseCase getWebLinkActionUseCase() {
      // This is the only use case here that also takes a value from
      // provideCompositeDisposableProvider, fetched on each call.
      return new WebLinkUseCase(provideCompositeDisposableProvider.get(), CalendarActionLinkRepositoryFactory.proxyProvideCalendarActionLinkRepository(calendarModule));
    }

    private ContactMenuUseCase getGetContactMenuUseCase() {
      return new ContactMenuUseCase(CalendarGetContactMenuRepositoryFactory.proxyProvideCalendarGetContactMenuRepository(calendarModule));
    }

    /**
     * The fetcher is set after construction rather than passed to the factory. The presenter's
     * constructor therefore runs before the fetcher is present.
     */
    private CalendarItemDetailPresenter injectCalendarItemDetailPresenter(CalendarItemDetailPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    /**
     * Child fragments can be dispatched only for classes keyed in the map from
     * getMapOfClassOfAndProviderOfFactoryOf, since the other three maps are empty. A new injector
     * is built for each injection.
     */
    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    @Override
    public void inject(CalendarItemDetailFragment fragment) {
      injectCalendarItemDetailFragment(fragment);
    }
  }

  /**
   * Builder for the item detail subcomponent. build() fails until a non-null fragment has been
   * seeded.
   */
  private final class CalendarItemDetailBuilder extends CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent.CalendarItemDetailSubcomponentBuilder {
    private CalendarItemDetailFragment seedInstance;

    @Override
    public void seedInstance(CalendarItemDetailFragment instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }

    @Override
    public CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarItemDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarItemDetailSubcomponentImpl(this);
    }
  }

  /**
   * Injects CalendarModifyFragment with a presenter built from the add and update use cases, both
   * created fresh on each inject call.
   */
  private final class CalendarModifySubcomponentImpl implements CalendarModifyFragmentModule.CalendarModifySubcomponent {
    private CalendarModifySubcomponentImpl(CalendarModifySubcomponentBuilder builder) {

    }

    /**
     * Same order as the detail fragment: child injector, base field, then a fully injected
     * presenter.
     */
    private CalendarModifyFragment injectCalendarModifyFragment(CalendarModifyFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      CalendarModifyFragment_MembersInjector.injectCalendarModifyPresenter(instance, getCalendarModifyPresenter());
      return instance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private AddEventUseCase getAddScheduleUseCase() {
      return new AddEventUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    private UpdateEventUseCase getUpdateScheduleUseCase() {
      return new UpdateEventUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    private CalendarModifyPresenter getCalendarModifyPresenter() {
      // Add comes first and update second, matching the factory's parameter order.
      return injectCalendarModifyPresenter(CalendarModifyPresenterFactory.newCalendarModifyPresenter(getAddScheduleUseCase(), getUpdateScheduleUseCase()));
    }

    private CalendarModifyPresenter injectCalendarModifyPresenter(CalendarModifyPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(CalendarModifyFragment fragment) {
      injectCalendarModifyFragment(fragment);
    }
  }

  /**
   * Builder for the modify subcomponent, with the same seed rules as the other builders.
   */
  private final class CalendarModifySubcomponentBuilder extends CalendarModifyFragmentModule.CalendarModifySubcomponent.CalendarModifySubcomponentBuilder {
    private CalendarModifyFragment seedInstance;

    @Override
    public void seedInstance(CalendarModifyFragment instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }

    @Override
    public CalendarModifyFragmentModule.CalendarModifySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarModifyFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarModifySubcomponentImpl(this);
    }
  }

  /**
   * Injects CalendarSettingFragment. Its presenter is the only one here that receives AppSettings
   * through member injection.
   */
  private final class CalendarSettingSubcomponentImpl implements CalendarSettingFragmentModule.CalendarSettingSubcomponent {
    private CalendarSettingSubcomponentImpl(CalendarSettingSubcomponentBuilder builder) {

    }

    private CalendarSettingFragment injectCalendarSettingFragment(CalendarSettingFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      CalendarSettingFragment_MembersInjector.injectCalendarSettingPresenter(instance, getCalendarSettingPresenter());
      return instance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private CalendarSettingPresenter getCalendarSettingPresenter() {
      return injectCalendarSettingPresenter(CalendarSettingPresenter_Factory.newCalendarSettingPresenter());
    }

    /**
     * The fetcher is set first and the preferences second, both after the no-argument factory
     * returns.
     */
    private CalendarSettingPresenter injectCalendarSettingPresenter(CalendarSettingPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      CalendarSettingPresenter_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    @Override
    public void inject(CalendarSettingFragment fragment) {
      injectCalendarSettingFragment(fragment);
    }
  }

  /**
   * Builder for the settings subcomponent, with the same seed rules as the other builders.
   */
  private final class CalendarSettingSubcomponentBuilder extends CalendarSettingFragmentModule.CalendarSettingSubcomponent.CalendarSettingSubcomponentBuilder {
    private CalendarSettingFragment seedInstance;

    @Override
    public void seedInstance(CalendarSettingFragment instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }

    @Override
    public CalendarSettingFragmentModule.CalendarSettingSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarSettingFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarSettingSubcomponentImpl(this);
    }
  }

  /**
   * Per-fragment subcomponent for the channel list. Its presenter and use cases are rebuilt on
   * every inject call.
   */
  private final class ChannelListComponentImpl
      implements ChannelListFragmentModule.ChannelListFragmentSubcomponent {
    private ChannelListComponentImpl(ChannelListComponentBuilder builder) {}

    @Override
    public void inject(ChannelListFragment channelListFragment) {
      injectChannelListFragment(channelListFragment);
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    /**
     * Wraps the shared team repository in a new use case on every call.
     */
    private DeleteTeamUseCase getDeleteTeamUseCase() {
      return new DeleteTeamUseCase(getTeamRepositoryProvider.get());
    }

    /**
     * Builds three new use cases for each presenter. Only the repositories behind them are shared,
     * because they come from memoized providers.
     */
    private ChannelListPresenter getChannelListPresenter() {
      return injectChannelListPresenter(ChannelListPresenter_Factory.newChannelListPresenter(
          getGetChannelOfTeamUseCase(), getDeleteTeamUseCase(), getDeleteMemberUserCase()));
    }

    /**
     * The MST repository is passed to the constructor and then injected again as a field. Both
     * come from the same memoized provider.
     */
    private GetChannelOfTeamUseCase getGetChannelOfTeamUseCase() {
      return injectGetChannelOfTeamUseCase(
          GetChannelOfTeamUseCaseFactory.newGetChannelOfTeamUseCase(
              provideMSTRepositoryProvider.get()));
    }

    private GetChannelOfTeamUseCase injectGetChannelOfTeamUseCase(GetChannelOfTeamUseCase instance) {
      GetChannelOfTeamUseCaseMembersInjector.injectMstRepository(
          instance, provideMSTRepositoryProvider.get());
      return instance;
    }

    /**
     * Wraps the shared member repository in a new use case on every call.
     */
    private DeleteMemberOfTeamUseCase getDeleteMemberUserCase() {
      return new DeleteMemberOfTeamUseCase(provideMemberRepositoryProvider.get());
    }

    /**
     * Only the fetcher is field-injected here. The use cases were already supplied through the
     * constructor.
     */
    private ChannelListPresenter injectChannelListPresenter(ChannelListPresenter instance) {
      MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    /**
     * Each call to inject builds a new presenter and a new child fragment injector for this
     * fragment.
     */
    private ChannelListFragment injectChannelListFragment(ChannelListFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, provideDumpToIgnoreCompiledErrorProvider.get());
      ChannelListFragment_MembersInjector.injectChannelListPresenter(
          instance, getChannelListPresenter());
      return instance;
    }
  }

  private final class ChannelListComponentBuilder
      extends ChannelListFragmentModule.ChannelListFragmentSubcomponent.Builder {
    private ChannelListFragment seedInstance;

    @Override
    public ChannelListFragmentModule.ChannelListFragmentSubcomponent build() {
      // build() fails with IllegalStateException until a non-null ChannelListFragment has been
      // seeded.
      if (seedInstance == null) {
        throw new IllegalStateException(
            ChannelListFragment.class.getCanonicalName() + " must be set");
      }
      return new ChannelListComponentImpl(this);
    }

    @Override
    public void seedInstance(ChannelListFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

    /**
     * Injects the contact menu list screen. Its presenter has no constructor dependencies and gets
     * only the fetcher, after construction.
     */
    private final class ContactMenuListActivitySubcomponentImpl implements ContactMenuListModule.ContactMenuListSubcomponent {
      private ContactMenuListActivitySubcomponentImpl(ContactMenuListActivitySubcomponentBuilder builder) {

      }

      private ContactMenuListPresenter getContactMenuListPresenter() {
        return injectContactMenuListPresenter(ContactMenuListPresenter_Factory.newContactMenuListPresenter());
      }

      private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment(
          ) {
        return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
      }

      private ContactMenuListActivity injectContactMenuListActivity(
          ContactMenuListActivity instance) {
        BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
        ContactMenuListActivity_MembersInjector.injectContactMenuListPresenter(instance, getContactMenuListPresenter());
        return instance;
      }

      private ContactMenuListPresenter injectContactMenuListPresenter(
          ContactMenuListPresenter instance) {
        BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
        return instance;
      }

      @Override
      public void inject(ContactMenuListActivity activity) {
        injectContactMenuListActivity(activity);
      }
    }

    /**
     * Same contract as the other builders: seedInstance with a non-null activity before build(),
     * otherwise build() throws IllegalStateException.
     */
    private final class ContactMenuListActivitySubcomponentBuilder extends ContactMenuListModule.ContactMenuListSubcomponent.Builder {
        private ContactMenuListActivity seedInstance;

        @Override
        public ContactMenuListModule.ContactMenuListSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ContactMenuListActivity.class.getCanonicalName() + " must be set");
            }
            return new ContactMenuListActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ContactMenuListActivity activity) {
            seedInstance = dagger.internal.Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Injects a ContactSettingFragment. Its presenter is built without constructor arguments and
     * completed by field injection.
     */
    private final class ContactSettingSubcomponentImpl implements ContactSettingFragmentModule.ContactSettingSubcomponent {
        private ContactSettingSubcomponentImpl(ContactSettingBuilder builder) {}

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private ContactSettingFragment injectContactSettingFragment(ContactSettingFragment fragment) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(fragment, this.getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(fragment, provideDumpToIgnoreCompiledErrorProvider.get());
            ContactSettingFragmentMembersInjector.injectContactSettingPresenter(fragment, this.getContactSettingPresenter());
            return fragment;
        }

        /**
         * Fetcher and preferences are set as fields after construction. The presenter has neither
         * of them during its constructor.
         */
        private ContactSettingPresenter injectContactSettingPresenter(ContactSettingPresenter presenter) {
            BaseApiPresenterMembersInjector.injectFetcher(presenter, provideFetcherProvider.get());
            ContactSettingPresenterMembersInjector.injectPreferences(presenter, preferencesProvider.get());
            return presenter;
        }

        private ContactSettingPresenter getContactSettingPresenter() {
            // The factory takes no arguments, so every dependency of this presenter arrives
            // through injectContactSettingPresenter after construction.
            return injectContactSettingPresenter(ContactSettingPresenterFactory.newContactSettingPresenter());
        }

        @Override
        public void inject(ContactSettingFragment fragment) {
            this.injectContactSettingFragment(fragment);
        }
    }

  private final class ContactSettingBuilder extends ContactSettingFragmentModule.ContactSettingSubcomponent.Builder {
    private ContactSettingFragment seedInstance;

    @Override
    public ContactSettingFragmentModule.ContactSettingSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContactSettingFragment.class.getCanonicalName() + " must be set");
      }
      return new ContactSettingSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactSettingFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class CreateTeamSubcomponentImpl implements CreateTeamFragmentModule.CreateTeamFragmentSubcomponent {
    /**
     * Holds no state. Each getter builds new use cases and a new presenter, so every injected
     * fragment gets its own objects apart from what the shared providers return.
     */
    private CreateTeamSubcomponentImpl(CreateTeamFragmentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      // Only the first map carries entries; the other three are empty, so child fragments can be
      // injected only through the class-keyed factories. A new injector is built on every call, so
      // each injected fragment gets its own.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private CreateChannelUseCase getCreateChannelUseCase() {
      // Each team and channel use case gets the repository through its constructor, one provider
      // read per use case.
      return new CreateChannelUseCase(getTeamRepositoryProvider.get());
    }

    private CreateTeamUseCase getCreateTeamUseCase() {
      return new CreateTeamUseCase(getTeamRepositoryProvider.get());
    }

    private UpdateChannelUseCase getUpdateChannelUseCase() {
      return new UpdateChannelUseCase(getTeamRepositoryProvider.get());
    }

    private UpdateTeamUseCase getUpdateTeamUseCase() {
      return new UpdateTeamUseCase(getTeamRepositoryProvider.get());
    }

    private CreateTeamsPresenter getCreateTeamsPresenter() {
      // Argument order must match the factory's parameters: create team, update team, create
      // channel, update channel. All four use cases read from the same team repository provider.
      return injectCreateTeamsPresenter(CreateTeamsPresenterFactory.newCreateTeamsPresenter(getCreateTeamUseCase(), getUpdateTeamUseCase(), getCreateChannelUseCase(), getUpdateChannelUseCase()));
    }

    private CreateTeamFragment injectCreateTeamFragment(CreateTeamFragment instance) {
      // Fields are set parent class first: the child fragment injector, then the base fragment
      // field, then the screen's own presenter. The presenter is fully built, Fetcher included,
      // before the fragment receives it, so the fragment never holds a presenter with that field
      // still unset.
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamFragmentMembersInjector.injectCreateTeamsPresenter(instance, getCreateTeamsPresenter());
      return instance;
    }

    private CreateTeamsPresenter injectCreateTeamsPresenter(CreateTeamsPresenter instance) {
      // Fetcher is set after construction, so CreateTeamsPresenter cannot use it in its
      // constructor.
      jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(CreateTeamFragment fragment) {
      // Fills the passed fragment in place; the returned instance is discarded.
      injectCreateTeamFragment(fragment);
    }
  }

  private final class CreateTeamFragmentBuilder
      extends CreateTeamFragmentModule.CreateTeamFragmentSubcomponent.Builder {
    private CreateTeamFragment seedInstance;

    @Override
    public CreateTeamFragmentModule.CreateTeamFragmentSubcomponent build() {
      // A subcomponent cannot be built until a fragment has been seeded. Calling build() first
      // throws IllegalStateException naming the fragment class.
      if (seedInstance == null) {
        throw new IllegalStateException(
            CreateTeamFragment.class.getCanonicalName() + " must be set");
      }
      return new CreateTeamSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CreateTeamFragment instance) {
      // Null is rejected here, so a non-null seed is the only way past the check in build().
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

    /**
     * Injects a DetailAddressFragment. As with the card list, every inject call builds a new
     * presenter together with new use cases.
     */
    private final class DetailAddressSubcomponentImpl implements DetailAddressFragmentModule.DetailAddressSubcomponent {
        private DetailAddressSubcomponentImpl(DetailAddressBuilder builder) {}

        @Override
        public void inject(DetailAddressFragment fragment) {
            this.injectDetailAddressFragment(fragment);
        }


        private ImageCardUseCase getGetImageCardUseCase() {
            // Only this use case takes a CompositeDisposable, and it is fetched from the provider
            // each time a presenter is built.
            return new ImageCardUseCase( provideCompositeDisposableProvider.get(),
                    ImageCardRepositoryFactory.proxyGetImageCardRepository(addressModule));
        }

        private AvatarUseCase getGetAvatarUseCase() {
            return new AvatarUseCase(UploadAvatarRepositoryFactory.proxyProvideUploadAvatarRepository(apiAddressModule));
        }

        private BusinessChatUseCase getGetBusinessChatDataUseCase() {
            return new BusinessChatUseCase(BusinessChatRepositoryFactory.proxyProvideBusinessChatRepository(addressModule));
        }

        private ScheduleUseCase getGetScheduleDataUseCase() {
            return new ScheduleUseCase(ScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
        }

        private GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
            return new GetAvailableFunctionUseCase(ScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
        }

        private LocationUseCase getGeoCodeUseCase() {
            return new LocationUseCase(GoogleMapRepositoryFactory.proxyProvideGoogleMapDataRepository(apiModule));
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private DetailAddressPresenter injectDetailAddressPresenter(DetailAddressPresenter presenter) {
            BaseApiPresenterMembersInjector.injectFetcher(presenter, provideFetcherProvider.get());
            // Runs after construction, so the business chat use case is not set while the
            // presenter constructor runs.
            BaseDetailPresenterMembersInjector.injectGetBusinessChatDataUseCase(presenter, this.getGetBusinessChatDataUseCase());
            return presenter;
        }

        private DetailAddressPresenter getDetailAddressPresenter() {
            // Argument order matches the presenter constructor: geocode, schedule, avatar,
            // available function, image card. The business chat use case is not among them;
            // injectDetailAddressPresenter sets it afterwards.
            return injectDetailAddressPresenter(DetailAddressPresenterFactory.newDetailAddressPresenter(getGeoCodeUseCase(),
                    getGetScheduleDataUseCase(), getGetAvatarUseCase(), getAvailableFunctionUseCase(), getGetImageCardUseCase()));
        }

        private DetailAddressFragment injectDetailAddressFragment(DetailAddressFragment fragment) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(fragment, this.getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(fragment, provideDumpToIgnoreCompiledErrorProvider.get());
            DetailAddressFragmentMembersInjector.injectMDetailAddressPresenter(fragment, this.getDetailAddressPresenter());
            return fragment;
        }


    }

    /**
     * build() requires a non-null fragment from seedInstance; otherwise it throws
     * IllegalStateException.
     */
    private final class DetailAddressBuilder extends DetailAddressFragmentModule.DetailAddressSubcomponent.Builder {
        private DetailAddressFragment seedInstance;

        @Override
        public DetailAddressFragmentModule.DetailAddressSubcomponent build() {
            if(this.seedInstance == null) {
                throw new IllegalStateException(DetailAddressFragment.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerBusinessChatComponent.DetailAddressSubcomponentImpl(this);
            }
        }

        @Override
        public void seedInstance(DetailAddressFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
        }
    }

    /**
     * Injects a DetailCardFragment. Its layout mirrors ListGlobalInjector, with a detail-card
     * presenter in place of the list one.
     */
    private final class DetailCardInjector
            implements DetailCardFragmentModule.DetailCardSubcomponent {

        private DetailCardInjector(DetailCardBuilder builder) {
        }

        private GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
            return new GetAvailableFunctionUseCase(ScheduleRepositoryFactory
                    .proxyProvidScheduleRepository(cardModule));
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(),
                    Collections.emptyMap(), Collections.emptyMap());
        }

        private GetDetailCardUseCase getDetailCardUseCase() {
            return new GetDetailCardUseCase(DetailCardRepositoryFactory
                    .proxyProvideDetailCardRepository(cardModule));
        }

        /**
         * Geocoding draws on apiModule through the map repository, unlike the card and schedule
         * use cases, which use cardModule.
         */
        private LocationUseCase getGeoCodeUseCase() {
            return new LocationUseCase(GoogleMapRepositoryFactory
                    .proxyProvideGoogleMapDataRepository(apiModule));
        }

        private ScheduleUseCase getGetScheduleDataUseCase() {
            return new ScheduleUseCase(ScheduleRepositoryFactory
                    .proxyProvidScheduleRepository(cardModule));
        }

        private BusinessChatUseCase getGetBusinessChatDataUseCase() {
            return new BusinessChatUseCase(BusinessChatRepositoryFactory
                    .proxyProvideBusinessChatRepository(addressModule));
        }

        /**
         * The constructor order is geocode, schedule, detail card, then available function. It
         * must match newDetailCardPresenter.
         */
        private DetailCardPresenter getDetailCardPresenter() {
            return injectDetailCardPresenter(DetailCardPresenterFactory
                    .newDetailCardPresenter(getGeoCodeUseCase(), getGetScheduleDataUseCase(),
                            getDetailCardUseCase(), getAvailableFunctionUseCase()));
        }

        /**
         * As with the list fragment, the presenter is assigned last and already carries its
         * fetcher and business-chat use case.
         */
        private DetailCardFragment injectDetailCardFragment(DetailCardFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance,
                    getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance,
                    provideDumpToIgnoreCompiledErrorProvider.get());
            DetailCardFragmentMembersInjector
                    .injectMDetailCardPresenter(instance, getDetailCardPresenter());
            return instance;
        }

        /**
         * Only the fetcher and business-chat use case are added here. Unlike the list presenter,
         * no groups-chat use case is injected.
         */
        private DetailCardPresenter injectDetailCardPresenter(DetailCardPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            BaseDetailPresenterMembersInjector.injectGetBusinessChatDataUseCase(instance, getGetBusinessChatDataUseCase());
            return instance;
        }

        @Override
        public void inject(DetailCardFragment instance) {
            injectDetailCardFragment(instance);
        }
    }

    private final class DetailCardBuilder
            extends DetailCardFragmentModule.DetailCardSubcomponent.Builder {
        private DetailCardFragment seedInstance;

        @Override
        public DetailCardFragmentModule.DetailCardSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        DetailCardFragment.class.getCanonicalName() + " must be set");
            }
            return new DetailCardInjector(this);
        }

        @Override
        public void seedInstance(DetailCardFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
        }
    }

  /**
   * The constructor keeps nothing from the builder. Every use case and presenter is created fresh
   * on each inject call from the outer modules, so two injected activities share only what the
   * outer providers hand out.
   */
  private final class DetailContactSubcomponent implements DetailContactModule.DetailContactSubcomponent {
    /**
     * A new presenter with new use cases is built on every call; injecting the same activity twice
     * leaves it holding the second presenter.
     */
    private DetailContactPresenter getDetailContactPresenter() {
      return injectDetailContactPresenter(DetailContactPresenter_Factory.newDetailContactPresenter(getDetailAddressUseCase(), getDeleteAddressUseCase(), getAvailableFunctionUseCase()));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      // A new dispatcher is built for every injection. Only the first map, from the enclosing
      // component, carries bindings; the other three are empty, so a hosted fragment can be
      // injected only if its class appears in that map.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private GetDetailAddressUseCase getDetailAddressUseCase() {
      // The same construction appears in ListContactActivityInjector; both read addressModule, so
      // keep the two in step.
      return new GetDetailAddressUseCase(DetailAddressRepositoryFactory.proxyProvideDetailAddressRepository(addressModule));
    }

    private DeleteAddressUseCase getDeleteAddressUseCase() {
      // Deleting uses the edit repository, the same one EditAddressUseCase receives on the edit
      // screen.
      return new DeleteAddressUseCase(EditAddressRepositoryFactory.proxyProvideEditAddressRepository(addressModule));
    }

    private GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
      // The schedule repository comes from cardModule, not addressModule.
      return new GetAvailableFunctionUseCase(ScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
    }

    private DetailContactPresenter injectDetailContactPresenter(DetailContactPresenter instance) {
      // The fetcher is set by member injection only after the constructor has returned, so the
      // presenter's constructor must not rely on it.
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    private DetailContactActivity injectDetailContactActivity(DetailContactActivity instance) {
      // The fragment dispatcher and the DumpToIgnoreCompiledError value are set first; the
      // presenter is set last and is fully built, fetcher included, before the activity receives
      // it.
      BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      DetailContactPresenter_MembersInjector.injectMDetailContactPresenter(instance, getDetailContactPresenter());
      return instance;
    }

    @Override
    public void inject(final DetailContactActivity arg) {
      injectDetailContactActivity(arg);
    }

    private DetailContactSubcomponent(DetailContactSubcomponentBuilder builder) {
    }
  }

  private final class DetailContactSubcomponentBuilder
      extends DetailContactModule.DetailContactSubcomponent.Builder {
    private DetailContactActivity seedInstance;

    @Override
    public DetailContactModule.DetailContactSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DetailContactActivity.class.getCanonicalName() + " must be set");
      }
      return new DetailContactSubcomponent(this);
    }

    @Override
    public void seedInstance(DetailContactActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Same pattern as DetailContactSubcomponent: the builder is unused after the null check, and
   * each inject call builds four new use cases and one new presenter.
   */
  private final class EditContactSubcomponent implements EditContactActivityModule.EditContactActivitySubcomponent {
    private EditContactPresenter getEditContactPresenter() {
      // Arguments go in this order: edit, avatar upload, image card, delete image card.
      return injectEditContactPresenter(EditContactPresenterFactory.newEditContactPresenter(getEditAddressUseCase(), getUploadAvatarUseCase(), getGetImageCardUseCase(), getDeleteCardAddressUseCase()));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private EditAddressUseCase getEditAddressUseCase() {
      return new EditAddressUseCase(EditAddressRepositoryFactory.proxyProvideEditAddressRepository(addressModule));
    }

    private UploadAvatarUseCase getUploadAvatarUseCase() {
      // This is the only repository here drawn from apiAddressModule.
      return new UploadAvatarUseCase(UploadAvatarRepositoryFactory.proxyProvideUploadAvatarRepository(apiAddressModule));
    }

    private ImageCardUseCase getGetImageCardUseCase() {
      // Each image card use case makes its own get() call; the two share one CompositeDisposable
      // only if that provider is scoped.
      return new ImageCardUseCase(provideCompositeDisposableProvider.get(), ImageCardRepositoryFactory.proxyGetImageCardRepository(addressModule));
    }

    private DeleteImageCardUseCase getDeleteCardAddressUseCase() {
      return new DeleteImageCardUseCase(provideCompositeDisposableProvider.get(), ImageCardRepositoryFactory.proxyGetImageCardRepository(addressModule));
    }

    private EditContactPresenter injectEditContactPresenter(EditContactPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    private EditContactActivity injectEditContactActivity(EditContactActivity instance) {
      BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      EditContactActivityMembersInjector.injectMEditContactPresenter(instance, getEditContactPresenter());
      return instance;
    }

    @Override
    public void inject(final EditContactActivity arg) {
      injectEditContactActivity(arg);
    }

    private EditContactSubcomponent(EditContactActivityBuilder builder) {
    }
  }

  private final class EditContactActivityBuilder
      extends EditContactActivityModule.EditContactActivitySubcomponent.Builder {
    private EditContactActivity seedInstance;

    @Override
    public EditContactActivityModule.EditContactActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EditContactActivity.class.getCanonicalName() + " must be set");
      }
      return new EditContactSubcomponent(this);
    }

    @Override
    public void seedInstance(EditContactActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects ExternalDomainCheckFragment. The builder is accepted but never read: the seeded
   * fragment only gates build(), and inject fills whatever fragment is passed to it.
   */
  private final class ExternalDomainCheckInjector implements ExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent {
    private ExternalDomainCheckInjector(ExternalDomainCheckFragmentBuilder builder) {
    }

    /**
     * A new dispatcher is built on every call. Only the first map carries entries and the other
     * three are empty, so a child fragment can be injected only if its class is a key in the first
     * map.
     */
    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * The presenter is created with no arguments and field-injected before it is returned. The
     * fragment therefore never holds a presenter without its fetcher.
     */
    private ExternalDomainCheckPresenter getExternalDomainCheckPresenter() {
      return injectExternalDomainCheckPresenter(ExternalDomainCheckPresenter_Factory.newExternalDomainCheckPresenter());
    }

    /**
     * Members are filled supertype first: child injector, then the base fragment field, then this
     * fragment's presenter. This matches Dagger's member injection order, so base setup can rely
     * on it.
     */
    private ExternalDomainCheckFragment injectExternalDomainCheckFragment(ExternalDomainCheckFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment_MembersInjector.injectExternalMailCheckPresenter(instance, getExternalDomainCheckPresenter());
      return instance;
    }

    private ExternalDomainCheckPresenter injectExternalDomainCheckPresenter(ExternalDomainCheckPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(ExternalDomainCheckFragment fragment) {
      injectExternalDomainCheckFragment(fragment);
    }
  }

    private final class ExternalDomainCheckFragmentBuilder extends ExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent.Builder {
        private ExternalDomainCheckFragment seedInstance;

        @Override
        public void seedInstance(ExternalDomainCheckFragment externalDomainCheckFragment) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(externalDomainCheckFragment);
        }

        @Override
        public ExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ExternalDomainCheckFragment.class.getCanonicalName() + " must be set");
            }
            return new ExternalDomainCheckInjector(this);
        }
    }

    /**
     * Injects the identify contact screen. The presenter takes no constructor arguments and gets
     * only the fetcher, after construction.
     */
    private final class IdentifyContactActivitySubcomponentImpl implements IdentifyContactActivityModule.IdentifyContactActivitySubcomponent {
      /**
       * The builder is taken but nothing is read from it. The subcomponent keeps no state and reads
       * the outer fields and providers each time it builds an object.
       */
      private IdentifyContactActivitySubcomponentImpl(IdentifyContactActivitySubcomponentBuilder builder) {

      }

      private IdentifyContactPresenter getIdentifyContactPresenter() {
        // A fresh presenter is made for each injection; nothing here caches it. Its fetcher is set
        // in injectIdentifyContactPresenter before the activity receives it.
        return injectIdentifyContactPresenter(IdentifyContactPresenterFactory.newIdentifyContactPresenter());
      }

      private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment(
          ) {
        // Only the first map has entries; the other three are empty, so this injector can resolve a
        // fragment only through the outer component's map. A new injector is built on every call, so
        // each injected activity gets its own instance.
        return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
      }

      private IdentifyContactActivity injectIdentifyContactActivity(IdentifyContactActivity instance) {
        // Base-class members are set before the subclass presenter. This follows the class hierarchy
        // from the activity base upward to the concrete screen.
        BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
        // The presenter arrives fully injected, because getIdentifyContactPresenter runs its members
        // injection before returning.
        IdentifyContactActivity_MembersInjector.injectIdentifyContactPresenter(instance, getIdentifyContactPresenter());
        return instance;
      }

      private IdentifyContactPresenter injectIdentifyContactPresenter(
          IdentifyContactPresenter instance) {
        BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
        return instance;
      }

      @Override
      public void inject(IdentifyContactActivity activity) {
        injectIdentifyContactActivity(activity);
      }
    }

    private final class IdentifyContactActivitySubcomponentBuilder extends IdentifyContactActivityModule.IdentifyContactActivitySubcomponent.Builder {
        private IdentifyContactActivity seedInstance;

        @Override
        public IdentifyContactActivityModule.IdentifyContactActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(IdentifyContactActivity.class.getCanonicalName() + " must be set");
            }
            return new IdentifyContactActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(IdentifyContactActivity activity) {
            seedInstance = dagger.internal.Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Injects a LinkServiceFragment. Its presenter takes only the schedule and available function
     * use cases, and both are built on the schedule repository from cardModule.
     */
    private final class LinkServiceSubcomponentImpl implements LinkServiceFragmentModule.LinkServiceSubcomponent {
        private LinkServiceSubcomponentImpl(LinkServiceBuilder builder) {}

        private ScheduleUseCase getGetScheduleDataUseCase() {
            return new ScheduleUseCase(ScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
        }

        private GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
            return new GetAvailableFunctionUseCase(ScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
        }



        private LinkServicePresenter injectLinkServicePresenter(LinkServicePresenter presenter) {
            // The fetcher is the only field set after construction here, so the presenter
            // constructor must not use it.
            BaseApiPresenterMembersInjector.injectFetcher(presenter, provideFetcherProvider.get());
            return presenter;
        }


        private LinkServicePresenter getLinkServicePresenter() {
            return injectLinkServicePresenter(LinkServicePresenter_Factory.newLinkServicePresenter(getGetScheduleDataUseCase(),
                    getAvailableFunctionUseCase()));
        }


        /**
         * Same order as the other fragments: child fragment injector, then base fragment field,
         * then presenter.
         */
        private LinkServiceFragment injectLinkServiceFragment(LinkServiceFragment fragment) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(fragment, this.getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(fragment, provideDumpToIgnoreCompiledErrorProvider.get());
            LinkServiceFragment_MembersInjector.injectMLinkServicePresenter(fragment, this.getLinkServicePresenter());
            return fragment;
        }


        @Override
        public void inject(LinkServiceFragment fragment) {
            this.injectLinkServiceFragment(fragment);
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }
    }

    /**
     * build() requires a non-null fragment from seedInstance; otherwise it throws
     * IllegalStateException.
     */
    private final class LinkServiceBuilder extends LinkServiceFragmentModule.LinkServiceSubcomponent.Builder{
        private LinkServiceFragment seedInstance;

        @Override
        public LinkServiceFragmentModule.LinkServiceSubcomponent build() {
            if(this.seedInstance == null) {
                throw new IllegalStateException(LinkServiceFragment.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerBusinessChatComponent.LinkServiceSubcomponentImpl(this);
            }
        }

        @Override
        public void seedInstance(LinkServiceFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
        }
    }

    /**
     * Injects the address list fragment. Each getter builds a new use case on every call, so
     * nothing is shared between two injections or two presenters.
     */
    private final class ListAddressFragmentSubcomponentImpl implements ListAddressFragmentModule.ListAddressSubcomponent {
      private ListAddressFragmentSubcomponentImpl(ListAddressFragmentSubcomponentBuilder builder) {

      }

      private MyAddressUseCase getMyAddressUseCase() {
        return new MyAddressUseCase(MyAddressRepositoryFactory.proxyProvideMyAddressRepository(addressModule));
      }

      private AddressListUseCase getListAddressUseCase() {
        // Three use cases each make their own call to proxyProvideListAddressRepository. Whether
        // they share one repository depends on that module method.
        return new AddressListUseCase(ListAddressRepositoryFactory.proxyProvideListAddressRepository(addressModule));
      }

      private AddressSearchUseCase getSearchAddressUseCase() {
        return new AddressSearchUseCase(ListAddressRepositoryFactory.proxyProvideListAddressRepository(addressModule));
      }

      private GetListFilterSortAddressUseCase getFilterSortAddressUseCase() {
        return new GetListFilterSortAddressUseCase(ListAddressRepositoryFactory.proxyProvideListAddressRepository(addressModule));
      }

      private AvatarUseCase getGetAvatarUseCase() {
        // Unlike its neighbours, this use case takes its repository from apiAddressModule rather
        // than addressModule.
        return new AvatarUseCase(UploadAvatarRepositoryFactory.proxyProvideUploadAvatarRepository(apiAddressModule));
      }

      private ScheduleUseCase getGetScheduleDataUseCase() {
        // The schedule and available-function use cases are both built on the schedule repository
        // from cardModule.
        return new ScheduleUseCase(ScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
      }

      private GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
        return new GetAvailableFunctionUseCase(ScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
      }

      private GroupsChatUseCase getGetGroupsChatUseCase() {
        return new GroupsChatUseCase(GroupsChatRepositoryFactory.proxyProvideGroupsChatRepository(addressModule));
      }

      private BusinessChatUseCase getGetBusinessChatDataUseCase() {
        return new BusinessChatUseCase(BusinessChatRepositoryFactory.proxyProvideBusinessChatRepository(addressModule));
      }

      private ListAddressPresenter getListAddressPresenter() {
        // The arguments are positional and must follow the parameter order of
        // newListAddressPresenter. The sixth value comes from getFetcherAvatarProvider, while the
        // use cases are built fresh on each call.
        return injectListAddressPresenter(ListAddressPresenterFactory.newListAddressPresenter(getListAddressUseCase(), getSearchAddressUseCase(), getFilterSortAddressUseCase(), getMyAddressUseCase(), getGetAvatarUseCase(), getFetcherAvatarProvider.get(), getGetScheduleDataUseCase(), getAvailableFunctionUseCase()));
      }

      private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment(
          ) {
        return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
      }

      private ListAddressFragment injectListAddressFragment(ListAddressFragment instance) {
        dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
        // This runs last, after the child fragment injector and the base-fragment field are set.
        ListAddressFragmentMembersInjector.injectMListAddressPresenter(instance, getListAddressPresenter());
        return instance;
      }

      /**
       * Field injection runs after the constructor, so the fetcher and the two chat use cases are
       * not yet set while the presenter is being constructed.
       */
      private ListAddressPresenter injectListAddressPresenter(ListAddressPresenter instance) {
        BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
        BaseListPresenterMembersInjector.injectGetGroupsChatUseCase(instance, getGetGroupsChatUseCase());
        BaseListPresenterMembersInjector.injectGetBusinessChatDataUseCase(instance, getGetBusinessChatDataUseCase());
        return instance;
      }

      @Override
      public void inject(ListAddressFragment fragment) {
        injectListAddressFragment(fragment);
      }
    }

    private final class ListAddressFragmentSubcomponentBuilder extends ListAddressFragmentModule.ListAddressSubcomponent.Builder {
        private ListAddressFragment seedInstance;

        @Override
        public ListAddressFragmentModule.ListAddressSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ListAddressFragment.class.getCanonicalName() + " must be set");
            }
            return new ListAddressFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ListAddressFragment fragment) {
            seedInstance = dagger.internal.Preconditions.checkNotNull(fragment);
        }
    }

    /**
     * Injects a ListCardFragment. Nothing is held between calls: each inject call asks the factory
     * for a presenter and builds every use case with new, so repeating the call repeats the whole
     * build.
     */
    private final class ListCardSubcomponentImpl implements ListCardFragmentModule.ListCardSubcomponent {
        private ListCardSubcomponentImpl(ListCardBuilder builder) {}

        @Override
        public void inject(ListCardFragment fragment) {
            this.injectListCardFragment(fragment);
        }


        /**
         * Each use-case getter asks the module for its repository again on every call. Whether two
         * calls return the same repository depends on the repository factory, not on this class.
         */
        private GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
            return new GetAvailableFunctionUseCase(ScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
        }

        private GetListFilterSortCardUseCase getFilterSortCardUseCase() {
            return new GetListFilterSortCardUseCase(AddressListRepositoryFactory.proxyProvideListAddressRepository(cardModule));
        }

        private GroupsChatUseCase getGetGroupsChatUseCase() {
            return new GroupsChatUseCase(GroupsChatRepositoryFactory.proxyProvideGroupsChatRepository(addressModule));
        }

        private BusinessChatUseCase getGetBusinessChatDataUseCase() {
            return new BusinessChatUseCase(BusinessChatRepositoryFactory.proxyProvideBusinessChatRepository(addressModule));
        }

        private ScheduleUseCase getGetScheduleDataUseCase() {
            return new ScheduleUseCase(ScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            // Only the first map carries entries, and the other three are empty. Child fragments
            // are therefore resolved only by their class through that first map.
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private CardSearchUseCase getSearchCardUseCase() {
            return new CardSearchUseCase(AddressListRepositoryFactory.proxyProvideListAddressRepository(cardModule));
        }

        private CardListUseCase getListCardUseCase() {
            return new CardListUseCase(AddressListRepositoryFactory.proxyProvideListAddressRepository(cardModule));
        }

        private ListCardPresenter getListCardPresenter() {
            // Argument order has to match the presenter constructor: card list, card search,
            // filter/sort, schedule, then available function. The first three wrap the address
            // list repository and the last two the schedule repository, all taken from cardModule.
            return injectListCardPresenter(ListCardPresenter_Factory.newListCardPresenter(getListCardUseCase(),
                    getSearchCardUseCase(), getFilterSortCardUseCase(), getGetScheduleDataUseCase(),
                    getAvailableFunctionUseCase()));
        }

        /**
         * Runs only after the presenter is constructed. The fetcher and both chat use cases are
         * therefore not yet set while the presenter constructor runs, and code there must not rely
         * on them.
         */
        private ListCardPresenter injectListCardPresenter(ListCardPresenter presenter) {
            BaseApiPresenterMembersInjector.injectFetcher(presenter, provideFetcherProvider.get());
            // The chat use cases come from addressModule, unlike the card use cases, which come
            // from cardModule.
            jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListPresenterMembersInjector.injectGetGroupsChatUseCase(presenter, this.getGetGroupsChatUseCase());
            jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListPresenterMembersInjector.injectGetBusinessChatDataUseCase(presenter, this.getGetBusinessChatDataUseCase());
            return presenter;
        }


        /**
         * Sets the child fragment injector first, then the base fragment field, then the
         * presenter. The fragment is returned so the call can be chained.
         */
        private ListCardFragment injectListCardFragment(ListCardFragment fragment) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(fragment, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(fragment, provideDumpToIgnoreCompiledErrorProvider.get());
            jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment_MembersInjector.injectMListCardPresenter(fragment, this.getListCardPresenter());
            return fragment;
        }
    }

    /**
     * Each builder follows the same contract: seedInstance must be called with a non-null object
     * before build(). Otherwise build() fails.
     */
    private final class ListCardBuilder
            extends ListCardFragmentModule.ListCardSubcomponent.Builder {
        private ListCardFragment seedInstance;

        @Override
        public ListCardFragmentModule.ListCardSubcomponent build() {
            // The check catches a builder whose seedInstance was never called. A null argument is
            // already rejected in seedInstance.
            if (seedInstance == null) {
                // The message names the missing type by its canonical class name.
                throw new IllegalStateException(
                        ListCardFragment.class.getCanonicalName() + " must be set");
            }
            return new ListCardSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ListCardFragment fragment) {
            // A null fragment fails here, at set time, rather than later inside build().
            this.seedInstance = Preconditions.checkNotNull(fragment);
        }
    }

  /**
   * Builds three constructor use cases plus a business chat use case that reaches the presenter
   * only through member injection.
   */
  private final class ListContactSubcomponent implements ListContactActivityModule.ListContactActivitySubcomponent {
    private ListContactPresenter getListContactPresenter() {
      // Three use cases go in through the constructor; the business chat use case is added
      // afterwards in injectListContactPresenter.
      return injectListContactPresenter(ListContactPresenter_Factory.newListContactPresenter(getFolderNameUseCase(), getDetailAddressUseCase(), getImportAddressUseCase()));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private ChangeFolderNameUseCase getFolderNameUseCase() {
      return new ChangeFolderNameUseCase(FolderNameRepositoryFactory.proxyProvideFolderNameRepository(addressModule));
    }

    private GetDetailAddressUseCase getDetailAddressUseCase() {
      return new GetDetailAddressUseCase(DetailAddressRepositoryFactory.proxyProvideDetailAddressRepository(addressModule));
    }

    private ImportAddressUseCase getImportAddressUseCase() {
      return new ImportAddressUseCase(ImportAddressRepositoryFactory.proxyProvideImportAddressRepository(addressModule));
    }

    private ListContactPresenter injectListContactPresenter(ListContactPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      // BusinessChatUseCase arrives after the fetcher and after construction, so neither is
      // available inside the ListContactPresenter constructor.
      ListContactPresenterMembersInjector.injectGetBusinessChatDataUseCase(instance, getGetBusinessChatDataUseCase());
      return instance;
    }

    private BusinessChatUseCase getGetBusinessChatDataUseCase() {
      return new BusinessChatUseCase(BusinessChatRepositoryFactory.proxyProvideBusinessChatRepository(addressModule));
    }

    private ListContactActivity injectListContactActivity(ListContactActivity instance) {
      BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      ListContactActivity_MembersInjector.injectMListContactPresenter(instance, getListContactPresenter());
      return instance;
    }

    @Override
    public void inject(final ListContactActivity arg) {
      injectListContactActivity(arg);
    }

    private ListContactSubcomponent(ListContactSubcomponentBuilder builder) {
    }
  }

  private final class ListContactSubcomponentBuilder
      extends ListContactActivityModule.ListContactActivitySubcomponent.Builder {
    private ListContactActivity seedInstance;

    @Override
    public ListContactActivityModule.ListContactActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ListContactActivity.class.getCanonicalName() + " must be set");
      }
      return new ListContactSubcomponent(this);
    }

    @Override
    public void seedInstance(ListContactActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

    /**
     * Injects a ListGlobalFragment. It builds a new presenter and a new set of use cases on each
     * call.
     */
    private final class ListGlobalInjector
            implements ListGlobalFragmentModule.ListGlobalSubcomponent {

        private ListGlobalInjector(ListGlobalBuilder builder) {
        }

        /**
         * This and getGetScheduleDataUseCase both wrap a schedule repository from cardModule, each
         * through its own factory call.
         */
        private GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
            return new GetAvailableFunctionUseCase(ScheduleRepositoryFactory
                    .proxyProvidScheduleRepository(cardModule));
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(),
                    Collections.emptyMap(), Collections.emptyMap());
        }

        /**
         * The filter/sort and search use cases both draw on globalModule.
         */
        private GetListFilterSortGlobalUseCase getFilterSortGlobalUseCase() {
            return new GetListFilterSortGlobalUseCase(ListGlobalRepositoryFactory
                    .proxyProvideListGlobalRepository(globalModule));
        }

        private ScheduleUseCase getGetScheduleDataUseCase() {
            return new ScheduleUseCase(ScheduleRepositoryFactory
                    .proxyProvidScheduleRepository(cardModule));
        }

        /**
         * Business chat and groups chat are both built on addressModule. They reach the presenter
         * through field injection, not its constructor.
         */
        private BusinessChatUseCase getGetBusinessChatDataUseCase() {
            return new BusinessChatUseCase(BusinessChatRepositoryFactory
                    .proxyProvideBusinessChatRepository(addressModule));
        }

        private GlobalAddressSearchUseCase getSearchGAddressUseCase() {
            return new GlobalAddressSearchUseCase(ListGlobalRepositoryFactory
                    .proxyProvideListGlobalRepository(globalModule));
        }

        /**
         * The constructor takes the search, filter/sort, schedule and available-function use
         * cases, in that order. The fetcher and both chat use cases are added afterwards by
         * injectListGlobalPresenter.
         */
        private ListGlobalPresenter getListGlobalPresenter() {
            return injectListGlobalPresenter(ListGlobalPresenterFactory
                    .newListGlobalPresenter(getSearchGAddressUseCase(), getFilterSortGlobalUseCase(),
                            getGetScheduleDataUseCase(), getAvailableFunctionUseCase()));
        }

        private GroupsChatUseCase getGetGroupsChatUseCase() {
            return new GroupsChatUseCase(GroupsChatRepositoryFactory
                    .proxyProvideGroupsChatRepository(addressModule));
        }

        /**
         * The order is child fragment injector, then the dump field, then the presenter. The
         * presenter is fully injected before it is assigned.
         */
        private ListGlobalFragment injectListGlobalFragment(ListGlobalFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance,
                    getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance,
                    provideDumpToIgnoreCompiledErrorProvider.get());
            ListGlobalFragmentMembersInjector
                    .injectMListGlobalPresenter(instance, getListGlobalPresenter());
            return instance;
        }

        /**
         * Three fields are set after construction. A presenter taken from this class never lacks
         * its fetcher or chat use cases.
         */
        private ListGlobalPresenter injectListGlobalPresenter(ListGlobalPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            BaseListPresenterMembersInjector.injectGetGroupsChatUseCase(instance, getGetGroupsChatUseCase());
            BaseListPresenterMembersInjector.injectGetBusinessChatDataUseCase(instance, getGetBusinessChatDataUseCase());
            return instance;
        }

        @Override
        public void inject(ListGlobalFragment instance) {
            injectListGlobalFragment(instance);
        }
    }

    private final class ListGlobalBuilder
            extends ListGlobalFragmentModule.ListGlobalSubcomponent.Builder {
        private ListGlobalFragment seedInstance;

        @Override
        public ListGlobalFragmentModule.ListGlobalSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        ListGlobalFragment.class.getCanonicalName() + " must be set");
            }
            return new ListGlobalInjector(this);
        }

        @Override
        public void seedInstance(ListGlobalFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
        }
    }

  /**
   * Wired the same way as the paging variant above. Keep the two in step so that both list
   * fragments get presenters built alike.
   */
  private final class LoadingMailListByMsgIdComponentImpl implements LoadingMailListByMsgIdFragmentModule.LoadingMailListByMsgIdFragmentSubcomponent {
      private LoadingMailListByMsgIdComponentImpl(LoadingMailListByMsgIdComponentBuilder builder) {}

      private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
          return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                  getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
      }

      private MailListUseCase getGetMailByQueueUseCase() {
          return new MailListUseCase(ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
      }

      private MailBodyUseCase getGetMailContentUseCase() {
          return new MailBodyUseCase(MailDetailRepositoryFactory.proxyProvideMailDetailRepository(mailDataModule));
      }

      private MailLoadUseCase getListMailUseCase() {
          return new MailLoadUseCase(ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
      }

      private MailListPresenter getMailListPresenter() {
          // Same argument order as newMailListPresenter. See the paging subcomponent; the two
          // must stay in step.
          return injectMailListPresenter(MailListPresenterFactory.newMailListPresenter(getListMailUseCase(), getGetMailByQueueUseCase(), getMenuTreeUseCase(), getSearchMailUseCase(), getGetMailContentUseCase(), MailFetcherFactory.proxyProvideMailFetcher(mailDataModule), getServiceActionUseCase()));
      }

      private FolderListUseCase getMenuTreeUseCase() {
          return new FolderListUseCase(MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(mailDataModule));
      }

      private SearchMailsUseCase getSearchMailUseCase() {
          return new SearchMailsUseCase(ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
      }

      private ServiceActionUseCase getServiceActionUseCase() {
          return new ServiceActionUseCase(ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
      }

      private ReadReceiptSettingUseCase getUpdateServiceSettingUseCase() {
          return new ReadReceiptSettingUseCase(UpdateServiceSettingRepositoryFactory.proxyUpdateServiceSettingRepository(mailDataModule));
      }

      /**
       * Superclass field first, then the presenter, the same order as the paging fragment.
       */
      private LoadingMailListByMsgIdFragment injectLoadingMailListByMsgIdFragment(LoadingMailListByMsgIdFragment instance) {
          dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
          BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
          LoadingMailListByMsgIdFragmentInjector.injectMailListPresenter(instance, getMailListPresenter());
          return instance;
      }

      private MailListPresenter injectMailListPresenter(MailListPresenter instance) {
          BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
          MailListPresenterMembersInjector.injectBackgroundMailWorker(instance, bindBackgroundMailWorkerProvider.get());
          MailListPresenterMembersInjector.injectUpdateServiceSettingUseCase(instance, getUpdateServiceSettingUseCase());
          return instance;
      }

      @Override
      public void inject(LoadingMailListByMsgIdFragment fragment) {
          injectLoadingMailListByMsgIdFragment(fragment);
      }
  }

    private final class LoadingMailListByMsgIdComponentBuilder extends LoadingMailListByMsgIdFragmentModule.LoadingMailListByMsgIdFragmentSubcomponent.Builder {
        private jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment seedInstance;

        @Override
        public void seedInstance(jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment loadingMailListByMsgIdFragment) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(loadingMailListByMsgIdFragment);
        }

        @Override
        public LoadingMailListByMsgIdFragmentModule.LoadingMailListByMsgIdFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment.class.getCanonicalName() + " must be set");
            }
            return new LoadingMailListByMsgIdComponentImpl(this);
        }
    }

  private final class LoadingMailListByPagingComponentImpl implements LoadingMailListByPagingFragmentModule.LoadingMailListByPagingFragmentSubcomponent {
      private LoadingMailListByPagingComponentImpl(LoadingMailListByPagingComponentBuilder builder) {}

      /**
       * Builds a new injector on every call. Only the first map is filled; the three empty maps
       * mean no other bindings are offered to child fragments.
       */
      private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
          return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                  getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
      }

      /**
       * Each use-case getter creates a new object and asks the module for its repository again
       * on every call.
       */
      private MailListUseCase getGetMailByQueueUseCase() {
          return new MailListUseCase(ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
      }

      private MailBodyUseCase getGetMailContentUseCase() {
          return new MailBodyUseCase(MailDetailRepositoryFactory.proxyProvideMailDetailRepository(mailDataModule));
      }

      private MailLoadUseCase getListMailUseCase() {
          return new MailLoadUseCase(ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
      }

      /**
       * The arguments must stay in the parameter order of newMailListPresenter. Several use
       * cases share the same type of repository, so a swap among MailLoadUseCase,
       * MailListUseCase, SearchMailsUseCase and ServiceActionUseCase could still compile while
       * wiring the wrong use case. The list repository is requested four times for one
       * presenter.
       */
      private MailListPresenter getMailListPresenter() {
          // The presenter is fully member-injected before it is returned, so the fragment never
          // holds a half-built presenter.
          return injectMailListPresenter(MailListPresenterFactory.newMailListPresenter(getListMailUseCase(), getGetMailByQueueUseCase(), getMenuTreeUseCase(), getSearchMailUseCase(), getGetMailContentUseCase(), MailFetcherFactory.proxyProvideMailFetcher(mailDataModule), getServiceActionUseCase()));
      }

      private FolderListUseCase getMenuTreeUseCase() {
          return new FolderListUseCase(MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(mailDataModule));
      }

      private SearchMailsUseCase getSearchMailUseCase() {
          return new SearchMailsUseCase(ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
      }

      private ServiceActionUseCase getServiceActionUseCase() {
          return new ServiceActionUseCase(ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
      }

      private ReadReceiptSettingUseCase getUpdateServiceSettingUseCase() {
          return new ReadReceiptSettingUseCase(UpdateServiceSettingRepositoryFactory.proxyUpdateServiceSettingRepository(mailDataModule));
      }

      /**
       * Fields are set from the most general class to the most specific: first the
       * child-fragment injector, then the BaseFragment field, and last the presenter declared on
       * the fragment itself.
       */
      private LoadingMailListByPagingFragment injectLoadingMailListByPagingFragment(LoadingMailListByPagingFragment instance) {
          dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
          BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
          LoadingMailListByPagingFragmentInjector.injectMailListPresenter(instance, getMailListPresenter());
          return instance;
      }

      /**
       * Constructor dependencies are supplied first, then fields: the fetcher declared on
       * BaseApiPresenter, then the fields of MailListPresenter.
       */
      private MailListPresenter injectMailListPresenter(MailListPresenter instance) {
          BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
          MailListPresenterMembersInjector.injectBackgroundMailWorker(instance, bindBackgroundMailWorkerProvider.get());
          // The read-receipt use case is field-injected rather than passed to the constructor,
          // so it is only set after construction.
          MailListPresenterMembersInjector.injectUpdateServiceSettingUseCase(instance, getUpdateServiceSettingUseCase());
          return instance;
      }

      /**
       * Entry point used for injection. The returned instance is the argument itself and is
       * dropped.
       */
      @Override
      public void inject(LoadingMailListByPagingFragment fragment) {
          injectLoadingMailListByPagingFragment(fragment);
      }
  }

    private final class LoadingMailListByPagingComponentBuilder extends LoadingMailListByPagingFragmentModule.LoadingMailListByPagingFragmentSubcomponent.Builder {
        private jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment seedInstance;

        @Override
        public void seedInstance(jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment loadingMailListByPagingFragment) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(loadingMailListByPagingFragment);
        }

        @Override
        public LoadingMailListByPagingFragmentModule.LoadingMailListByPagingFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment.class.getCanonicalName() + " must be set");
            }
            return new LoadingMailListByPagingComponentImpl(this);
        }
    }

  /**
   * Injects MSTChatActivity: fragment injector, request executor, then presenter.
   */
  private final class MSTChatActivityComponent implements MSTChatActivityModule.MSTChatActivitySubcomponent {
    private MSTChatActivityComponent(MSTChatActivityBuilder builder) {
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private MSTChatPresenter getMSTChatPresenter() {
      return injectMSTChatPresenter(ChatPresenterFactory.newMSTChatPresenter());
    }

    /**
     * Superclass members first: the core base activity's fragment injector, then the msteam base
     * activity's executor.
     */
    private MSTChatActivity injectMSTChatActivity(MSTChatActivity instance) {
      BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      // Fully qualified because a different BaseActivityMembersInjector is already imported; the
      // two are separate classes.
      jp.selrerex.msteam.presentation.base.BaseActivityMembersInjector.injectSpiceManager(instance, provideBusinessChatSpiceManagerProvider.get());
      ChatActivityMembersInjector.injectPresenter(instance, getMSTChatPresenter());
      return instance;
    }

    /**
     * The chat presenter uses the msteam presenter base, which receives the same fetcher provider
     * as the memo presenters.
     */
    private MSTChatPresenter injectMSTChatPresenter(MSTChatPresenter instance) {
      MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(MSTChatActivity activity) {
      injectMSTChatActivity(activity);
    }
  }

  private final class MSTChatActivityBuilder
      extends MSTChatActivityModule.MSTChatActivitySubcomponent.Builder {
    private MSTChatActivity seedInstance;

    @Override
    public MSTChatActivityModule.MSTChatActivitySubcomponent build() {
      // build() fails fast when seedInstance was never called, so seedInstance must come first.
      // The seed is only checked here; the subcomponent constructor does not keep the builder or
      // the seed.
      if (seedInstance == null) {
        throw new IllegalStateException(MSTChatActivity.class.getCanonicalName() + " must be set");
      }
      return new MSTChatActivityComponent(this);
    }

    @Override
    public void seedInstance(MSTChatActivity instance) {
      // A null instance is rejected here because Preconditions.checkNotNull throws. So build()
      // sees null only when seedInstance was skipped.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class MSTChatAllMemberSubcomponentImpl implements MSTChatAllMemberFragmentModule.MSTChatAllMemberFragmentSubcomponent {
    /**
     * Holds no state. Only the presence use case is built here; the presenter receives nothing
     * else through its constructor.
     */
    private MSTChatAllMemberSubcomponentImpl(MSTChatAllMemberFragmentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private UserPresenceUseCase getGetUserPresenceUseCase() {
      return new UserPresenceUseCase(
          jp.selrerex.msteam.di.PresenceRepositoryFactory.proxyGetPresenceRepository(mSTeamNetworkModule));
    }

    private MSTChatAllMemberPresenter injectMSTChatAllMemberPresenter(
        MSTChatAllMemberPresenter instance) {
      jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      // Like the other screens, the tracker is new per presenter and is set after Fetcher.
      MSTChatAllMemberPresenter_MembersInjector.injectFetcherV2(instance, new RequestTracker());
      return instance;
    }

    private MSTChatAllMemberPresenter getMSTChatAllMemberPresenter() {
      return injectMSTChatAllMemberPresenter(MSTChatAllMemberPresenter_Factory.newMSTChatAllMemberPresenter(getGetUserPresenceUseCase()));
    }

    private MSTChatAllMemberFragment injectMSTChatAllMemberFragment(MSTChatAllMemberFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MSTChatAllMemberFragment_MembersInjector.injectPresenter(instance, getMSTChatAllMemberPresenter());
      return instance;
    }

    @Override
    public void inject(MSTChatAllMemberFragment fragment) {
      injectMSTChatAllMemberFragment(fragment);
    }
  }

  private final class MSTChatAllMemberFragmentBuilder
      extends MSTChatAllMemberFragmentModule.MSTChatAllMemberFragmentSubcomponent.Builder {
    private MSTChatAllMemberFragment seedInstance;

    @Override
    public MSTChatAllMemberFragmentModule.MSTChatAllMemberFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MSTChatAllMemberFragment.class.getCanonicalName() + " must be set");
      }
      return new MSTChatAllMemberSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MSTChatAllMemberFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class MSTChatDetailSubcomponentImpl implements MSTChatDetailFragmentModule.MSTChatDetailFragmentSubcomponent {
    /**
     * Holds no state. Each chat-detail fragment gets a new presenter with three new use cases.
     */
    private MSTChatDetailSubcomponentImpl(MSTChatDetailFragmentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private SaveSettingNotifyUseCase injectSaveSettingNotifyUseCase(SaveSettingNotifyUseCase instance) {
      SaveSettingNotifyUseCaseMembersInjector.injectMstRepository(instance, provideMSTRepositoryProvider.get());
      return instance;
    }

    private SaveSettingNotifyUseCase getSaveSettingNotifyUseCase() {
      return injectSaveSettingNotifyUseCase(SaveSettingNotifyUseCaseFactory.newSaveSettingNotifyUseCase(provideMSTRepositoryProvider.get()));
    }

    private MstMemberUseCase injectGetAllUserUseCase(MstMemberUseCase instance) {
      MstMemberUseCaseMembersInjector.injectMstRepository(instance, provideMSTRepositoryProvider.get());
      return instance;
    }

    private MstMemberUseCase getGetAllUserUseCase() {
      return injectGetAllUserUseCase(MstMemberUseCaseFactory.newGetAllUserUseCase(provideMSTRepositoryProvider.get()));
    }

    private UserPresenceUseCase getGetUserPresenceUseCase() {
      return new UserPresenceUseCase(
          jp.selrerex.msteam.di.PresenceRepositoryFactory.proxyGetPresenceRepository(mSTeamNetworkModule));
    }

    private MSTChatDetailPresenter injectMSTChatDetailPresenter(MSTChatDetailPresenter instance) {
      jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      // Each chat-detail presenter gets its own RequestTracker; none is shared.
      MSTChatDetailPresenter_MembersInjector.injectFetcherV2(instance, new RequestTracker());
      return instance;
    }

    private MSTChatDetailPresenter getMSTChatDetailPresenter() {
      // Arguments follow the factory's parameter order: member lookup, notification setting, then
      // presence.
      return injectMSTChatDetailPresenter(MSTChatDetailPresenter_Factory.newMSTChatDetailPresenter(getGetAllUserUseCase(), getSaveSettingNotifyUseCase(), getGetUserPresenceUseCase()));
    }

    /**
     * The order matches the other screens: child injector, base field, then the presenter.
     */
    private MSTChatDetailFragment injectMSTChatDetailFragment(MSTChatDetailFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MSTChatDetailFragment_MembersInjector.injectPresenter(instance, getMSTChatDetailPresenter());
      return instance;
    }

    @Override
    public void inject(MSTChatDetailFragment fragment) {
      injectMSTChatDetailFragment(fragment);
    }
  }

  private final class MSTChatDetailFragmentBuilder
      extends MSTChatDetailFragmentModule.MSTChatDetailFragmentSubcomponent.Builder {
    private MSTChatDetailFragment seedInstance;

    @Override
    public MSTChatDetailFragmentModule.MSTChatDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MSTChatDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new MSTChatDetailSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MSTChatDetailFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

    /**
     * Injects an MSTChatGeneralFragment. Like the teams subcomponent it keeps no state, and every
     * getter builds new objects per call.
     */
    private final class MSTChatGeneralFragmentSubcomponent implements MSTChatGeneralFragmentModule.MSTChatGeneralFragmentSubcomponent {
        /**
         * Nothing is read from the builder.
         */
        private MSTChatGeneralFragmentSubcomponent(MSTChatGeneralFragmentSubcomponentBuilder builder) {
        }

        /**
         * The constructor takes three use cases, all backed by the chat repository provider. The
         * avatar and presence use cases are added only afterwards, as members.
         */
        private MSTChatGeneralPresenter getMSTChatGeneralPresenter() {
            return injectMSTChatGeneralPresenter(MSTChatGeneralPresenterFactory.newMSTChatGeneralPresenter(getGetUpdateMessagesUseCase(), getSendMessageUseCase(), getGetGeneralLastMessagesUseCase()));
        }

        private jp.selrerex.msteam.usecase.SendMessageUseCase getSendMessageUseCase() {
            return injectSendMessageUseCase(SendMessageUseCaseFactory.newSendMessageUseCase(DaggerBusinessChatComponent.this.provideMSTChatRepositoryProvider.get()));
        }

        private jp.selrerex.msteam.usecase.UpdateMessagesUseCase getGetUpdateMessagesUseCase() {
            // Constructor injection followed by member injection of the same repository type, so
            // the provider is queried twice for one use case.
            return injectGetUpdateMessagesUseCase(jp.selrerex.msteam.usecase.UpdateMessagesUseCaseFactory.newGetUpdateMessagesUseCase(DaggerBusinessChatComponent.this.provideMSTChatRepositoryProvider.get()));
        }

        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private jp.selrerex.msteam.usecase.UpdateMessagesUseCase injectGetUpdateMessagesUseCase(jp.selrerex.msteam.usecase.UpdateMessagesUseCase instance) {
            jp.selrerex.msteam.usecase.UpdateMessagesUseCaseMembersInjector.injectMstRepository(instance, DaggerBusinessChatComponent.this.provideMSTChatRepositoryProvider.get());
            return instance;
        }

        private jp.selrerex.msteam.usecase.GetAvatarUseCase getGetAvatarUseCase() {
            return new jp.selrerex.msteam.usecase.GetAvatarUseCase(jp.selrerex.msteam.di.AvatarRepositoryFactory.proxyGetAvatarRepository(DaggerBusinessChatComponent.this.mSTeamNetworkModule));
        }

        /**
         * The message manager is set before the presenter. It comes directly from the module on
         * every injection and is not cached by this component.
         */
        private MSTChatGeneralFragment injectMSTChatGeneralFragment(MSTChatGeneralFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, DaggerBusinessChatComponent.this.provideDumpToIgnoreCompiledErrorProvider.get());
            MSTNewBaseSendMessageFragmentMembersInjector.injectMstMessageManage(instance, jp.selrerex.msteam.di.MSTMessageManageFactory.proxyProvideMSTMessageManage(DaggerBusinessChatComponent.this.mSTeamNetworkModule));
            MSTChatGeneralFragment_MembersInjector.injectMstTeamsPresenter(instance, getMSTChatGeneralPresenter());
            return instance;
        }

        /**
         * Built only by constructor, with no member injection step.
         */
        private jp.selrerex.msteam.usecase.GetGeneralLastMessagesUseCase getGetGeneralLastMessagesUseCase() {
            return new jp.selrerex.msteam.usecase.GetGeneralLastMessagesUseCase(DaggerBusinessChatComponent.this.provideMSTChatRepositoryProvider.get());
        }

        /**
         * Only the fetcher, the avatar and presence use cases and a new RequestTracker are set
         * here. The message use cases were already passed to the constructor.
         */
        private MSTChatGeneralPresenter injectMSTChatGeneralPresenter(MSTChatGeneralPresenter instance) {
            MSTBaseApiPresenterMembersInjector.injectFetcher(instance, DaggerBusinessChatComponent.this.provideFetcherProvider.get());
            MSTChatGeneralPresenterMembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
            MSTChatGeneralPresenterMembersInjector.injectGetUserPresenceUseCase(instance, getGetUserPresenceUseCase());
            // A new tracker per presenter instance.
            MSTChatGeneralPresenterMembersInjector.injectFetcherV2(instance, new RequestTracker());
            return instance;
        }

        private jp.selrerex.msteam.usecase.UserPresenceUseCase getGetUserPresenceUseCase() {
            // Taken directly from the module on each call, like the avatar repository.
            return new jp.selrerex.msteam.usecase.UserPresenceUseCase(jp.selrerex.msteam.di.PresenceRepositoryFactory.proxyGetPresenceRepository(DaggerBusinessChatComponent.this.mSTeamNetworkModule));
        }

        private jp.selrerex.msteam.usecase.SendMessageUseCase injectSendMessageUseCase(jp.selrerex.msteam.usecase.SendMessageUseCase instance) {
            SendMessageUseCaseMembersInjector.injectMstRepository(instance, DaggerBusinessChatComponent.this.provideMSTChatRepositoryProvider.get());
            return instance;
        }

        /**
         * Each call creates a new presenter and its use cases for the given fragment.
         */
        @Override
        public void inject(MSTChatGeneralFragment mSTChatGeneralFragment) {
            injectMSTChatGeneralFragment(mSTChatGeneralFragment);
        }
    }

    private final class MSTChatGeneralFragmentSubcomponentBuilder extends MSTChatGeneralFragmentModule.MSTChatGeneralFragmentSubcomponent.Builder {
        private MSTChatGeneralFragment seedInstance;

        @Override
        public void seedInstance(MSTChatGeneralFragment mSTChatGeneralFragment) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(mSTChatGeneralFragment);
        }

        @Override
        public MSTChatGeneralFragmentModule.MSTChatGeneralFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MSTChatGeneralFragment.class.getCanonicalName() + " must be set");
            }
            return new MSTChatGeneralFragmentSubcomponent(this);
        }
    }

  /**
   * Subcomponent for MSTChatModeFragment. Its presenter graph is the smallest here, needing only
   * the shared fetcher.
   */
  private final class MSTChatModeFragmentSubcomponentImpl implements MSTChatModeFragmentModule.MSTChatModeFragmentSubcomponent {
    private MSTChatModeFragmentSubcomponentImpl(MSTChatModeFragmentSubcomponentBuilder builder) {}

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment(
        ) {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private MSTChatModePresenter getMSTChatModePresenter() {
      // The presenter is created with no arguments. The fetcher, set right after, is its only
      // dependency from this graph.
      return injectMSTChatModePresenter(ChatModePresenterFactory.newMSTChatModePresenter());
    }

    /**
     * Fragments use BaseFragmentMembersInjector where the dialogs above use
     * BaseDialogFragmentMembersInjector. Both set the same DumpToIgnoreCompiledError field name
     * from the shared provider.
     */
    private MSTChatModeFragment injectMSTChatModeFragment(MSTChatModeFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, DaggerBusinessChatComponent.this.provideDumpToIgnoreCompiledErrorProvider.get());
      ChatModeFragmentMembersInjector.injectMstChatPresenter(instance, getMSTChatModePresenter());
      return instance;
    }

    private MSTChatModePresenter injectMSTChatModePresenter(MSTChatModePresenter instance) {
      MSTBaseApiPresenterMembersInjector.injectFetcher(instance, DaggerBusinessChatComponent.this.provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(MSTChatModeFragment fragment) {
      injectMSTChatModeFragment(fragment);
    }
  }

  private final class MSTChatModeFragmentSubcomponentBuilder extends MSTChatModeFragmentModule.MSTChatModeFragmentSubcomponent.Builder {
    private MSTChatModeFragment seedInstance;

    @Override
    public MSTChatModeFragmentModule.MSTChatModeFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MSTChatModeFragment.class.getCanonicalName() + " must be set");
      }
      return new MSTChatModeFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MSTChatModeFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for MSTChatPrivateOrGroupFragment. It builds the largest presenter graph in this
   * class: four repository-backed use cases plus the avatar and presence use cases.
   */
  private final class MSTChatPrivateOrGroupFragmentSubcomponentImpl implements MSTChatPrivateOrGroupFragmentModule.MSTChatPrivateOrGroupFragmentSubcomponent {
    private MSTChatPrivateOrGroupFragmentSubcomponentImpl(
        MSTChatPrivateOrGroupFragmentSubcomponentBuilder builder) {}

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment(
        ) {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private GetAvatarUseCase getGetAvatarUseCase() {
      return new GetAvatarUseCase(jp.selrerex.msteam.di.AvatarRepositoryFactory.proxyGetAvatarRepository(DaggerBusinessChatComponent.this.mSTeamNetworkModule));
    }

    private jp.selrerex.msteam.usecase.LastMessagesUseCase getGetLastMessagesTeamsUseCase() {
      // This is the only repository-backed use case here that gets the repository through its
      // constructor alone, with no member injection step.
      return new jp.selrerex.msteam.usecase.LastMessagesUseCase(DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get());
    }

    private jp.selrerex.msteam.usecase.TeamsUseCase getGetTeamsUseCase() {
      // The repository reaches jp.selrerex.msteam.usecase.TeamsUseCase twice, once through the factory and once through
      // injectGetTeamsUseCase.
      return injectGetTeamsUseCase(jp.selrerex.msteam.usecase.TeamsUseCaseFactory.newGetTeamsUseCase(DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get()));
    }

    private jp.selrerex.msteam.usecase.UserPresenceUseCase getGetUserPresenceUseCase() {
      return new jp.selrerex.msteam.usecase.UserPresenceUseCase(jp.selrerex.msteam.di.PresenceRepositoryFactory.proxyGetPresenceRepository(DaggerBusinessChatComponent.this.mSTeamNetworkModule));
    }

    private MSTChatPrivateOrGroupPresenter getMSTChatPrivateOrGroupPresenter() {
      // The presenter starts with no constructor dependencies. Everything it needs is set field by
      // field in injectMSTChatPrivateOrGroupPresenter.
      return injectMSTChatPrivateOrGroupPresenter(ChatPrivateOrGroupPresenterFactory.newMSTChatPrivateOrGroupPresenter());
    }

    private SaveSettingNotifyUseCase getSaveSettingNotifyUseCase() {
      return injectSaveSettingNotifyUseCase(SaveSettingNotifyUseCaseFactory.newSaveSettingNotifyUseCase(DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get()));
    }

    private jp.selrerex.msteam.usecase.TeamsUseCase injectGetTeamsUseCase(jp.selrerex.msteam.usecase.TeamsUseCase instance) {
      jp.selrerex.msteam.usecase.TeamsUseCaseMembersInjector.injectMstRepository(instance, DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get());
      return instance;
    }

    private MSTChatPrivateOrGroupFragment injectMSTChatPrivateOrGroupFragment(
        MSTChatPrivateOrGroupFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, DaggerBusinessChatComponent.this.provideDumpToIgnoreCompiledErrorProvider.get());
      MSTChatPrivateOrGroupFragmentMembersInjector.injectPresenter(instance, getMSTChatPrivateOrGroupPresenter());
      return instance;
    }

    private MSTChatPrivateOrGroupPresenter injectMSTChatPrivateOrGroupPresenter(
        MSTChatPrivateOrGroupPresenter instance) {
      MSTBaseApiPresenterMembersInjector.injectFetcher(instance, DaggerBusinessChatComponent.this.provideFetcherProvider.get());
      ChatPrivateOrGroupPresenterMembersInjector.injectSaveSettingNotifyUseCase(instance, getSaveSettingNotifyUseCase());
      // The jp.selrerex.msteam.usecase.TeamsUseCase is stored through injectGetChatPrivateUseCase. The field name on the
      // presenter differs from the use case type.
      ChatPrivateOrGroupPresenterMembersInjector.injectGetChatPrivateUseCase(instance, getGetTeamsUseCase());
      ChatPrivateOrGroupPresenterMembersInjector.injectGetLastMessagesTeamsUseCase(instance, getGetLastMessagesTeamsUseCase());
      // The two trackers are separate objects, so the general request state and the last-message
      // request state are tracked independently on the same presenter.
      ChatPrivateOrGroupPresenterMembersInjector.injectFetcherV2(instance, new RequestTracker());
      ChatPrivateOrGroupPresenterMembersInjector.injectFetcherLastMessage(instance, new RequestTracker());
      // The avatar and presence use cases are built last, each from a direct module call, one per
      // presenter.
      ChatPrivateOrGroupPresenterMembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
      ChatPrivateOrGroupPresenterMembersInjector.injectGetUserPresenceUseCase(instance, getGetUserPresenceUseCase());
      return instance;
    }

    private SaveSettingNotifyUseCase injectSaveSettingNotifyUseCase(
        SaveSettingNotifyUseCase instance) {
      SaveSettingNotifyUseCaseMembersInjector.injectMstRepository(instance, DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get());
      return instance;
    }

    @Override
    public void inject(MSTChatPrivateOrGroupFragment fragment) {
      injectMSTChatPrivateOrGroupFragment(fragment);
    }
  }

  /**
   * Builder for the private/group chat fragment subcomponent. build() refuses to run until a
   * non-null fragment has been seeded.
   */
  private final class MSTChatPrivateOrGroupFragmentSubcomponentBuilder extends MSTChatPrivateOrGroupFragmentModule.MSTChatPrivateOrGroupFragmentSubcomponent.Builder {
    private MSTChatPrivateOrGroupFragment seedInstance;

    @Override
    public MSTChatPrivateOrGroupFragmentModule.MSTChatPrivateOrGroupFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MSTChatPrivateOrGroupFragment.class.getCanonicalName() + " must be set");
      }
      return new MSTChatPrivateOrGroupFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MSTChatPrivateOrGroupFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

    /**
     * Injects an MSTChatTimeLineFragment. Unlike the general chat subcomponent, its presenter also
     * needs team-user and badge-count use cases, which read the MSTRepository provider rather than
     * the chat repository provider.
     */
    private final class MSTChatTimeLineFragmentSubcomponent implements MSTChatTimeLineFragmentModule.MSTChatTimeLineFragmentSubcomponent {
        /**
         * Nothing is read from the builder.
         */
        private MSTChatTimeLineFragmentSubcomponent(MSTChatTimeLineFragmentSubcomponentBuilder builder) {
        }

        private jp.selrerex.msteam.usecase.GetAvatarUseCase getGetAvatarUseCase() {
            return new jp.selrerex.msteam.usecase.GetAvatarUseCase(jp.selrerex.msteam.di.AvatarRepositoryFactory.proxyGetAvatarRepository(DaggerBusinessChatComponent.this.mSTeamNetworkModule));
        }

        private jp.selrerex.msteam.usecase.UpdateMessagesUseCase getGetUpdateMessagesUseCase() {
            return injectGetUpdateMessagesUseCase(jp.selrerex.msteam.usecase.UpdateMessagesUseCaseFactory.newGetUpdateMessagesUseCase(DaggerBusinessChatComponent.this.provideMSTChatRepositoryProvider.get()));
        }

        private jp.selrerex.msteam.usecase.GetGeneralLastMessagesUseCase getGetGeneralLastMessagesUseCase() {
            return new jp.selrerex.msteam.usecase.GetGeneralLastMessagesUseCase(DaggerBusinessChatComponent.this.provideMSTChatRepositoryProvider.get());
        }

        private jp.selrerex.msteam.usecase.BadgeUseCase getBadgeCountUseCase() {
            // Uses the MSTRepository provider, not the chat repository provider used by the
            // message use cases.
            return new jp.selrerex.msteam.usecase.BadgeUseCase(DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get());
        }

        /**
         * The constructor arguments are built left to right, each with its own provider calls. For
         * example, the update-messages and send-message use cases each query the chat repository
         * provider twice, once for the constructor and once for member injection.
         */
        private MSTChatTimeLinePresenter getMSTChatTimeLinePresenter() {
            return injectMSTChatTimeLinePresenter(MSTChatTimeLinePresenter_Factory.newMSTChatTimeLinePresenter(getGetUpdateMessagesUseCase(), getSendMessageUseCase(), getGetUserOfTeamUseCase(), getGetGeneralLastMessagesUseCase(), getBadgeCountUseCase()));
        }

        private jp.selrerex.msteam.usecase.SendMessageUseCase getSendMessageUseCase() {
            return injectSendMessageUseCase(SendMessageUseCaseFactory.newSendMessageUseCase(DaggerBusinessChatComponent.this.provideMSTChatRepositoryProvider.get()));
        }

        private jp.selrerex.msteam.usecase.UserPresenceUseCase getGetUserPresenceUseCase() {
            return new jp.selrerex.msteam.usecase.UserPresenceUseCase(jp.selrerex.msteam.di.PresenceRepositoryFactory.proxyGetPresenceRepository(DaggerBusinessChatComponent.this.mSTeamNetworkModule));
        }

        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            // A new dispatcher per injection. Only the class-keyed map from
            // getMapOfClassOfAndProviderOfFactoryOf() can resolve child fragments, because the
            // other three maps are empty.
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        /**
         * Same order as the other fragments: child injector, base-fragment member, message
         * manager, then the presenter with its full use-case graph.
         */
        private MSTChatTimeLineFragment injectMSTChatTimeLineFragment(MSTChatTimeLineFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, DaggerBusinessChatComponent.this.provideDumpToIgnoreCompiledErrorProvider.get());
            MSTNewBaseSendMessageFragmentMembersInjector.injectMstMessageManage(instance, jp.selrerex.msteam.di.MSTMessageManageFactory.proxyProvideMSTMessageManage(DaggerBusinessChatComponent.this.mSTeamNetworkModule));
            MSTChatTimeLineFragment_MembersInjector.injectMstTeamsPresenter(instance, getMSTChatTimeLinePresenter());
            return instance;
        }

        private jp.selrerex.msteam.usecase.UserOfTeamUseCase getGetUserOfTeamUseCase() {
            // The repository is passed to the constructor and then injected again by
            // injectGetUserOfTeamUseCase.
            return injectGetUserOfTeamUseCase(jp.selrerex.msteam.usecase.UserOfTeamUseCaseFactory.newGetUserOfTeamUseCase(DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get()));
        }

        /**
         * The five constructor use cases are not injected again here. Only the fetcher, avatar,
         * presence and a new RequestTracker are set.
         */
        private MSTChatTimeLinePresenter injectMSTChatTimeLinePresenter(MSTChatTimeLinePresenter instance) {
            MSTBaseApiPresenterMembersInjector.injectFetcher(instance, DaggerBusinessChatComponent.this.provideFetcherProvider.get());
            MSTChatTimeLinePresenter_MembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
            MSTChatTimeLinePresenter_MembersInjector.injectGetUserPresenceUseCase(instance, getGetUserPresenceUseCase());
            MSTChatTimeLinePresenter_MembersInjector.injectFetcherV2(instance, new RequestTracker());
            return instance;
        }

        private jp.selrerex.msteam.usecase.UpdateMessagesUseCase injectGetUpdateMessagesUseCase(jp.selrerex.msteam.usecase.UpdateMessagesUseCase instance) {
            jp.selrerex.msteam.usecase.UpdateMessagesUseCaseMembersInjector.injectMstRepository(instance, DaggerBusinessChatComponent.this.provideMSTChatRepositoryProvider.get());
            return instance;
        }

        private jp.selrerex.msteam.usecase.SendMessageUseCase injectSendMessageUseCase(jp.selrerex.msteam.usecase.SendMessageUseCase instance) {
            SendMessageUseCaseMembersInjector.injectMstRepository(instance, DaggerBusinessChatComponent.this.provideMSTChatRepositoryProvider.get());
            return instance;
        }

        private jp.selrerex.msteam.usecase.UserOfTeamUseCase injectGetUserOfTeamUseCase(jp.selrerex.msteam.usecase.UserOfTeamUseCase instance) {
            jp.selrerex.msteam.usecase.UserOfTeamUseCaseMembersInjector.injectMstRepository(instance, DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get());
            return instance;
        }

        /**
         * Each call builds a new presenter for the given fragment.
         */
        @Override
        public void inject(MSTChatTimeLineFragment mSTChatTimeLineFragment) {
            injectMSTChatTimeLineFragment(mSTChatTimeLineFragment);
        }
    }

    private final class MSTChatTimeLineFragmentSubcomponentBuilder extends MSTChatTimeLineFragmentModule.MSTChatTimeLineFragmentSubcomponent.Builder {
        private MSTChatTimeLineFragment seedInstance;

        @Override
        public void seedInstance(MSTChatTimeLineFragment mSTChatTimeLineFragment) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(mSTChatTimeLineFragment);
        }

        @Override
        public MSTChatTimeLineFragmentModule.MSTChatTimeLineFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MSTChatTimeLineFragment.class.getCanonicalName() + " must be set");
            }
            return new MSTChatTimeLineFragmentSubcomponent(this);
        }
    }

    /**
     * Injects MSTCodeSnippetActivity. Its builder, MSTCodeSnippetSubcomponentBuilder, is declared
     * elsewhere in this class, and the constructor ignores it.
     */
    private final class MSTCodeSnippetActivityComponentImpl implements MSTCodeSnippetActivityModule.MSTCodeSnippetActivitySubcomponent {
        private MSTCodeSnippetActivityComponentImpl(MSTCodeSnippetSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private MSTCodeSnippetPresenter getMSTCodeSnippetPresenter() {
            // The presenter takes no constructor arguments. Its only dependency is the fetcher set
            // in injectMSTCodeSnippetPresenter.
            return injectMSTCodeSnippetPresenter(MSTCodeSnippetPresenter_Factory.newMSTCodeSnippetPresenter());
        }

        private MSTCodeSnippetActivity injectMSTCodeSnippetActivity(MSTCodeSnippetActivity instance) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            jp.selrerex.msteam.presentation.base.BaseActivityMembersInjector.injectSpiceManager(instance, DaggerBusinessChatComponent.this.provideBusinessChatSpiceManagerProvider.get());
            // Each inject call builds a new presenter for the activity.
            MSTCodeSnippetActivity_MembersInjector.injectPresenter(instance, getMSTCodeSnippetPresenter());
            return instance;
        }

        private MSTCodeSnippetPresenter injectMSTCodeSnippetPresenter(MSTCodeSnippetPresenter instance) {
            // The fetcher is the only field this presenter receives. Unlike the files presenter,
            // it gets no RequestTracker.
            MSTBaseApiPresenterMembersInjector.injectFetcher(instance, DaggerBusinessChatComponent.this.provideFetcherProvider.get());
            return instance;
        }

        @java.lang.Override
        public void inject(MSTCodeSnippetActivity mSTCodeSnippetActivity) {
            injectMSTCodeSnippetActivity(mSTCodeSnippetActivity);
        }
    }

    private final class MSTCodeSnippetSubcomponentBuilder extends MSTCodeSnippetActivityModule.MSTCodeSnippetActivitySubcomponent.Builder {
        private MSTCodeSnippetActivity seedInstance;

        @Override
        public MSTCodeSnippetActivityModule.MSTCodeSnippetActivitySubcomponent build() {
            if(seedInstance == null) {
                throw new IllegalStateException(MSTCodeSnippetActivity.class.getCanonicalName() + " must be set");
            }
            return new MSTCodeSnippetActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(MSTCodeSnippetActivity instance) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

  private final class MSTCreateChatSubcomponentImpl implements MSTCreateChatFragmentModule.MSTCreateChatFragmentSubcomponent {
    /**
     * Holds no state. The presenter and its use cases are created fresh for each injected
     * fragment.
     */
    private MSTCreateChatSubcomponentImpl(MSTCreateChatFragmentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private MstMemberUseCase injectGetAllUserUseCase(MstMemberUseCase instance) {
      MstMemberUseCaseMembersInjector.injectMstRepository(instance, provideMSTRepositoryProvider.get());
      return instance;
    }

    private MstMemberUseCase getGetAllUserUseCase() {
      return injectGetAllUserUseCase(MstMemberUseCaseFactory.newGetAllUserUseCase(provideMSTRepositoryProvider.get()));
    }

    private UserPresenceUseCase getGetUserPresenceUseCase() {
      // A new presence use case is made on each call, so the create-chat, chat-detail and
      // all-member screens each hold their own.
      return new UserPresenceUseCase(
          jp.selrerex.msteam.di.PresenceRepositoryFactory.proxyGetPresenceRepository(mSTeamNetworkModule));
    }

    private MSTCreateChatPresenter injectMSTCreateChatPresenter(MSTCreateChatPresenter instance) {
      jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      // A new RequestTracker is made for each presenter, so request tracking is never shared
      // between two create-chat screens or with the other presenters.
      CreateChatPresenterMembersInjector.injectFetcherV2(instance, new RequestTracker());
      return instance;
    }

    private MSTCreateChatPresenter getMSTCreateChatPresenter() {
      return injectMSTCreateChatPresenter(CreateChatPresenterFactory.newMSTCreateChatPresenter(getGetAllUserUseCase(), getGetUserPresenceUseCase()));
    }

    /**
     * Base-class fields are set before the fragment's own presenter, and the presenter is complete
     * before it is handed over.
     */
    private MSTCreateChatFragment injectMSTCreateChatFragment(MSTCreateChatFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      // The message manager comes from the module on every injection rather than from a provider
      // field, so each fragment receives the result of a separate call.
      MSTNewBaseSendMessageFragmentMembersInjector.injectMstMessageManage(instance, MSTMessageManageFactory.proxyProvideMSTMessageManage(mSTeamNetworkModule));
      MSTCreateChatFragment_MembersInjector.injectPresenter(instance, getMSTCreateChatPresenter());
      return instance;
    }

    @Override
    public void inject(MSTCreateChatFragment fragment) {
      injectMSTCreateChatFragment(fragment);
    }
  }

  private final class MSTCreateChatFragmentBuilder
      extends MSTCreateChatFragmentModule.MSTCreateChatFragmentSubcomponent.Builder {
    private MSTCreateChatFragment seedInstance;

    @Override
    public MSTCreateChatFragmentModule.MSTCreateChatFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MSTCreateChatFragment.class.getCanonicalName() + " must be set");
      }
      return new MSTCreateChatSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MSTCreateChatFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

    /**
     * Injects MSTDetailChatModeActivity. Activities here also receive a RequestExecutor, which the
     * fragment components do not.
     */
    private final class MSTDetailChatModeActivityComponentImpl implements MSTDetailChatModeActivityModule.MSTDetailChatModeActivitySubcomponent {
        private MSTDetailChatModeActivityComponentImpl(MSTDetailChatModeActivityComponentBuilder builder) {
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private MstMemberUseCase getGetAllUserUseCase() {
            // The factory method returns an MstMemberUseCase. The repository is set both through
            // the constructor and through injectGetAllUserUseCase.
            return injectGetAllUserUseCase(MstMemberUseCaseFactory.newGetAllUserUseCase(DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get()));
        }

        private MSTDetailChatModePresenter getMSTDetailChatModePresenter() {
            return injectMSTDetailChatModePresenter(MSTDetailChatModePresenter_Factory.newMSTDetailChatModePresenter(getGetAllUserUseCase()));
        }

        private MstMemberUseCase injectGetAllUserUseCase(MstMemberUseCase instance) {
            MstMemberUseCaseMembersInjector.injectMstRepository(instance, DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get());
            return instance;
        }

        private MSTDetailChatModeActivity injectMSTDetailChatModeActivity(MSTDetailChatModeActivity instance) {
            // The activity receives the same kind of class-keyed dispatcher that the fragments
            // receive, through the activity base injector.
            BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            // The RequestExecutor is read from the outer component's provider on each injection.
            jp.selrerex.msteam.presentation.base.BaseActivityMembersInjector.injectSpiceManager(instance, DaggerBusinessChatComponent.this.provideBusinessChatSpiceManagerProvider.get());
            MSTDetailChatModeActivity_MembersInjector.injectMstDetailChatModePresenter(instance, getMSTDetailChatModePresenter());
            return instance;
        }

        private MSTDetailChatModePresenter injectMSTDetailChatModePresenter(MSTDetailChatModePresenter instance) {
            MSTBaseApiPresenterMembersInjector.injectFetcher(instance, DaggerBusinessChatComponent.this.provideFetcherProvider.get());
            // A second MstMemberUseCase is built for this field, separate from the one passed to
            // the presenter's constructor.
            MSTDetailChatModePresenter_MembersInjector.injectGetAllUserUseCase(instance, getGetAllUserUseCase());
            return instance;
        }

        @java.lang.Override
        public void inject(MSTDetailChatModeActivity mSTDetailChatModeActivity) {
            injectMSTDetailChatModeActivity(mSTDetailChatModeActivity);
        }
    }

    /**
     * Same contract as the other builders: build fails until a non-null activity has been seeded.
     */
    private final class MSTDetailChatModeActivityComponentBuilder extends MSTDetailChatModeActivityModule.MSTDetailChatModeActivitySubcomponent.Builder {
        private MSTDetailChatModeActivity seedInstance;

        @java.lang.Override
        public MSTDetailChatModeActivityModule.MSTDetailChatModeActivitySubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(MSTDetailChatModeActivity.class.getCanonicalName() + " must be set");
            } else {
                return new MSTDetailChatModeActivityComponentImpl(this);
            }
        }

        @java.lang.Override
        public void seedInstance(MSTDetailChatModeActivity mSTDetailChatModeActivity) {
            this.seedInstance = Preconditions.checkNotNull(mSTDetailChatModeActivity);
        }
    }

    /**
     * Injects MSTFilesFragment. Nothing is cached, so each inject call builds a fresh presenter,
     * fresh use cases and a fresh RequestTracker.
     */
    private final class MSTFilesFragmentComponentImpl implements MSTFilesFragmentModule.MSTFilesFragmentSubcomponent {
        /**
         * The builder is not kept. Its seed instance plays no part in injection, which works only
         * on the instance passed to inject.
         */
        private MSTFilesFragmentComponentImpl(MSTFilesFragmentComponentBuilder builder) {
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            // A new dispatcher is built on each call. The other three arguments are empty maps, so
            // every factory it can use comes from getMapOfClassOfAndProviderOfFactoryOf on the
            // outer component.
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private GetFilesUseCase getGetFilesUseCase() {
            // A new GetFilesUseCase is built on every call. The repository is passed to the
            // constructor here and set again by injectGetFilesUseCase, each through its own get()
            // call, so whether both are the same object depends on that provider's scope.
            return injectGetFilesUseCase(GetFilesUseCaseFactory.newGetFilesUseCase(DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get()));
        }

        private MSTFilesPresenter getMSTFilesPresenter() {
            // The presenter receives a GetFilesUseCase in its constructor, and
            // injectMSTFilesPresenter then sets further fields on it.
            return injectMSTFilesPresenter(MSTFilesPresenterFactory.newMSTFilesPresenter(getGetFilesUseCase()));
        }

        private UploadUseCase getUploadFileUseCase() {
            // A new UploadUseCase is built on each call from the module's file repository. Unlike
            // the repository-backed use cases, no members injection follows.
            return new UploadUseCase(FileRepositoryFactory.proxyGetFileRepository(DaggerBusinessChatComponent.this.mSTeamNetworkModule));
        }

        private GetFilesUseCase injectGetFilesUseCase(GetFilesUseCase instance) {
            GetFilesUseCaseMembersInjector.injectBusinessChatRepository(instance, DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get());
            return instance;
        }

        private MSTFilesFragment injectMSTFilesFragment(MSTFilesFragment instance) {
            // Fragments receive their child fragment injector through this call. The activities
            // below receive theirs through
            // BaseActivityMembersInjector.injectSupportFragmentInjector instead.
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, DaggerBusinessChatComponent.this.provideDumpToIgnoreCompiledErrorProvider.get());
            MSTFilesFragmentMembersInjector.injectMstFileManage(instance, MSTFileManageFactory.proxyProvideMSTFileManage(DaggerBusinessChatComponent.this.mSTeamNetworkModule));
            // getMSTFilesPresenter builds the whole presenter graph on each call, so this fragment
            // gets a presenter no other screen holds.
            MSTFilesFragmentMembersInjector.injectMstTeamsPresenter(instance, getMSTFilesPresenter());
            return instance;
        }

        private MSTFilesPresenter injectMSTFilesPresenter(MSTFilesPresenter instance) {
            MSTBaseApiPresenterMembersInjector.injectFetcher(instance, DaggerBusinessChatComponent.this.provideFetcherProvider.get());
            // getGetFilesUseCase runs again here, so this field receives a second GetFilesUseCase,
            // separate from the one passed to the presenter's constructor in getMSTFilesPresenter.
            MSTFilesPresenterMembersInjector.injectFilesApplicationUseCase(instance, getGetFilesUseCase());
            MSTFilesPresenterMembersInjector.injectUploadFileUseCase(instance, getUploadFileUseCase());
            // Each presenter gets its own RequestTracker. No other object here holds this
            // instance.
            MSTFilesPresenterMembersInjector.injectFetcherV2(instance, new RequestTracker());
            return instance;
        }

        @java.lang.Override
        public void inject(MSTFilesFragment mSTFilesFragment) {
            // Every call rebuilds the presenter and its use cases, so injecting the same fragment
            // twice assigns it a new presenter graph each time.
            injectMSTFilesFragment(mSTFilesFragment);
        }
    }

    /**
     * Same contract as the other builders: build fails until a non-null fragment has been seeded.
     */
    private final class MSTFilesFragmentComponentBuilder extends MSTFilesFragmentModule.MSTFilesFragmentSubcomponent.Builder {
        private MSTFilesFragment seedInstance;

        @java.lang.Override
        public MSTFilesFragmentModule.MSTFilesFragmentSubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(MSTFilesFragment.class.getCanonicalName() + " must be set");
            } else {
                return new MSTFilesFragmentComponentImpl(this);
            }
        }

        @java.lang.Override
        public void seedInstance(MSTFilesFragment mSTFilesFragment) {
            this.seedInstance = Preconditions.checkNotNull(mSTFilesFragment);
        }
    }

    /**
     * Injects MSTMainActivity. Its presenter is built from the badge count use case alone, and all
     * other use cases arrive through member injection.
     */
    private final class MSTMainSubcomponentImpl implements MSTMainActivityModule.MSTMainActivitySubcomponent {

        private MSTMainSubcomponentImpl(MSTMainSubcomponentBuilder builder) {
        }

        private ServiceFunctionUseCase getAvailableFunctionUseCase() {
            // This is the only place in this class that reads apiModule. The menu tree repository
            // is taken from it on each call.
            return new ServiceFunctionUseCase(jp.selrerex.android.renew.core.di.modules.MenuTreeRepositoryFactory.proxyProvideMenuTreeDataRepository(apiModule));
        }

        private jp.selrerex.msteam.usecase.BadgeUseCase getBadgeCountUseCase() {
            return new jp.selrerex.msteam.usecase.BadgeUseCase(provideMSTRepositoryProvider.get());
        }

        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf(),
                Collections.emptyMap(),
                Collections.emptyMap(),
                Collections.emptyMap()
            );
        }

        private jp.selrerex.msteam.usecase.MstMemberUseCase getGetAllUserUseCase() {
            return injectGetAllUserUseCase(jp.selrerex.msteam.usecase.MstMemberUseCaseFactory.newGetAllUserUseCase(provideMSTRepositoryProvider.get()));
        }

        private jp.selrerex.msteam.usecase.GetAvatarUseCase getGetAvatarUseCase() {
            return new jp.selrerex.msteam.usecase.GetAvatarUseCase(jp.selrerex.msteam.di.AvatarRepositoryFactory.proxyGetAvatarRepository(mSTeamNetworkModule));
        }

        private jp.selrerex.msteam.usecase.UserPresenceUseCase getGetUserPresenceUseCase() {
            return new jp.selrerex.msteam.usecase.UserPresenceUseCase(jp.selrerex.msteam.di.PresenceRepositoryFactory.proxyGetPresenceRepository(mSTeamNetworkModule));
        }

        private MSTMainPresenter getMSTMainPresenter() {
            // Only BadgeCountUseCase goes through the constructor. The remaining use cases are set
            // afterwards in injectMSTMainPresenter.
            return injectMSTMainPresenter(jp.selrerex.msteam.presentation.ui.main.MSTMainPresenter_Factory.newMSTMainPresenter(getBadgeCountUseCase()));
        }

        private jp.selrerex.msteam.usecase.MstMemberUseCase injectGetAllUserUseCase(jp.selrerex.msteam.usecase.MstMemberUseCase instance) {
            // Sets the repository again on an instance that already received it through its
            // factory constructor.
            jp.selrerex.msteam.usecase.MstMemberUseCaseMembersInjector.injectMstRepository(instance, provideMSTRepositoryProvider.get());
            return instance;
        }

        private MSTMainActivity injectMSTMainActivity(MSTMainActivity instance) {
            jp.selrerex.android.renew.core.base.BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            jp.selrerex.msteam.presentation.base.BaseActivityMembersInjector.injectSpiceManager(instance, provideBusinessChatSpiceManagerProvider.get());
            jp.selrerex.msteam.presentation.ui.main.MSTMainActivity_MembersInjector.injectPresenter(instance, getMSTMainPresenter());
            return instance;
        }

        private MSTMainPresenter injectMSTMainPresenter(MSTMainPresenter instance) {
            // The fetcher from the base presenter is set before the main presenter's own members.
            jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            jp.selrerex.msteam.presentation.ui.main.MSTMainPresenter_MembersInjector.injectGetUserPresenceUseCase(instance, getGetUserPresenceUseCase());
            jp.selrerex.msteam.presentation.ui.main.MSTMainPresenter_MembersInjector.injectFetcherV2(instance, new jp.selrerex.android.renew.core.fetch.RequestTracker());
            jp.selrerex.msteam.presentation.ui.main.MSTMainPresenter_MembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
            jp.selrerex.msteam.presentation.ui.main.MSTMainPresenter_MembersInjector.injectGetAllUserUseCase(instance, getGetAllUserUseCase());
            jp.selrerex.msteam.presentation.ui.main.MSTMainPresenter_MembersInjector.injectAvailableFunctionUseCase(instance, getAvailableFunctionUseCase());
            return instance;
        }

        @Override
        public void inject(MSTMainActivity activity) {
            injectMSTMainActivity(activity);
        }
    }

    private final class MSTMainSubcomponentBuilder extends MSTMainActivityModule.MSTMainActivitySubcomponent.Builder {
        private MSTMainActivity seedInstance;

        @Override
        public MSTMainActivityModule.MSTMainActivitySubcomponent build() {
            if(seedInstance == null) {
                throw new IllegalStateException(MSTMainActivity.class.getCanonicalName() + " must be set");
            }
            return new MSTMainSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MSTMainActivity instance) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

  /**
   * Per-fragment subcomponent for adding members. It is wired like the member fragment
   * subcomponent.
   */
  private final class MSTMemberAddFragmentSubcomponentImpl
      implements MSTMemberAddFragmentModule.MSTMemberAddFragmentSubcomponent {
    private MSTMemberAddFragmentSubcomponentImpl(MSTMemberAddFragmentBuilder builder) {}

    @Override
    public void inject(MSTMemberAddFragment mstMemberAddFragment) {
      injectMSTMemberAddFragment(mstMemberAddFragment);
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    private MSTMemberAddPresenter getMSTMemberAddPresenter() {
      return injectMSTMemberAddPresenter(MSTMemberAddPresenter_Factory.newMSTMemberAddPresenter());
    }

    private MemberUseCase getMemberUseCase() {
      return injectMemberUseCase(
          MemberUseCaseFactory.newMemberUseCase(provideMemberRepositoryProvider.get()));
    }

    private GetAvatarUseCase getGetAvatarUseCase() {
      return new GetAvatarUseCase(
          AvatarRepositoryFactory.proxyGetAvatarRepository(mSTeamNetworkModule));
    }

    private MSTMemberAddPresenter injectMSTMemberAddPresenter(MSTMemberAddPresenter instance) {
      MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      MSTMemberAddPresenter_MembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
      MSTMemberAddPresenter_MembersInjector.injectMemberUseCase(instance, getMemberUseCase());
      // A fresh RequestTracker per presenter, as in the member fragment subcomponent.
      MSTMemberAddPresenter_MembersInjector.injectFetcherV2(instance, new RequestTracker());
      return instance;
    }

    /**
     * Same double wiring as in the member fragment: constructor argument and field both receive
     * the one memoized member repository.
     */
    private MemberUseCase injectMemberUseCase(MemberUseCase instance) {
      MemberRepositoryMembersInjector.injectMemberRepository(
          instance, provideMemberRepositoryProvider.get());
      return instance;
    }

    /**
     * Same order as the other fragments: the child injector first, then the base field, then a
     * newly built presenter.
     */
    private MSTMemberAddFragment injectMSTMemberAddFragment(MSTMemberAddFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MSTMemberAddFragment_MembersInjector.injectMstMemberAddPresenter(
          instance, getMSTMemberAddPresenter());
      return instance;
    }
  }

  private final class MSTMemberAddFragmentBuilder
      extends MSTMemberAddFragmentModule.MSTMemberAddFragmentSubcomponent.Builder {
    private MSTMemberAddFragment seedInstance;

    @Override
    public MSTMemberAddFragmentModule.MSTMemberAddFragmentSubcomponent build() {
      // build() fails with IllegalStateException until a non-null MSTMemberAddFragment has been
      // seeded.
      if (seedInstance == null) {
        throw new IllegalStateException(
            MSTMemberAddFragment.class.getCanonicalName() + " must be set");
      }
      return new MSTMemberAddFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MSTMemberAddFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Per-fragment subcomponent. Its objects are created on every inject call, while repositories
   * come from the enclosing component's memoized providers.
   */
  private final class MSTMemberFragmentSubcomponentImpl
      implements MSTMemberFragmentModule.MSTMemberFragmentSubcomponent {
    private MSTMemberFragmentSubcomponentImpl(MSTMemberFragmentBuilder builder) {}

    @Override
    public void inject(MSTMemberFragment mstMemberFragment) {
      injectMSTMemberFragment(mstMemberFragment);
    }

    /**
     * A new dispatching injector is built on every call. Only the class-keyed factories from
     * getMapOfClassOfAndProviderOfFactoryOf() are present, and the other three maps are always
     * empty.
     */
    private DispatchingAndroidInjector<androidx.fragment.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    /**
     * Creates the presenter with no constructor arguments. All of its dependencies arrive through
     * field injection.
     */
    private MSTMemberPresenter getMSTMemberPresenter() {
      return injectMSTMemberPresenter(MSTMemberPresenterFactory.newMSTMemberPresenter());
    }

    private MemberUseCase getMemberUseCase() {
      return injectMemberUseCase(
          MemberUseCaseFactory.newMemberUseCase(provideMemberRepositoryProvider.get()));
    }

    /**
     * Not memoized. Each call asks the stored network module for an avatar repository and wraps it
     * in a new use case.
     */
    private GetAvatarUseCase getGetAvatarUseCase() {
      return new GetAvatarUseCase(
          AvatarRepositoryFactory.proxyGetAvatarRepository(mSTeamNetworkModule));
    }

    /**
     * Fills the presenter's fields in a fixed order: the base fetcher first, then the avatar use
     * case, the member use case and the second fetcher.
     */
    private MSTMemberPresenter injectMSTMemberPresenter(MSTMemberPresenter instance) {
      MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      MSTMemberPresenterMembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
      MSTMemberPresenterMembersInjector.injectMemberUseCase(instance, getMemberUseCase());
      // Each presenter gets its own new RequestTracker, so trackers are never shared between
      // presenters or between injections.
      MSTMemberPresenterMembersInjector.injectFetcherV2(instance, new RequestTracker());
      return instance;
    }

    /**
     * The repository was already passed to the constructor. It is set again here as a field, and
     * both come from the memoized provider, so they are the same instance.
     */
    private MemberUseCase injectMemberUseCase(MemberUseCase instance) {
      MemberRepositoryMembersInjector.injectMemberRepository(
          instance, provideMemberRepositoryProvider.get());
      return instance;
    }

    /**
     * Sets the child fragment injector and the base fragment field before the presenter. A new
     * presenter is built on every inject call.
     */
    private MSTMemberFragment injectMSTMemberFragment(MSTMemberFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MSTMemberFragmentInjector.injectMstMemberPresenter(instance, getMSTMemberPresenter());
      return instance;
    }
  }

  private final class MSTMemberFragmentBuilder
      extends MSTMemberFragmentModule.MSTMemberFragmentSubcomponent.Builder {
    private MSTMemberFragment seedInstance;

    @Override
    public MSTMemberFragmentModule.MSTMemberFragmentSubcomponent build() {
      // Same rule as the other builders: seedInstance must be called with a non-null fragment
      // before build().
      if (seedInstance == null) {
        throw new IllegalStateException(MSTMemberFragment.class.getCanonicalName() + " must be set");
      }
      return new MSTMemberFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MSTMemberFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Per-fragment subcomponent for member search. Its presenter and avatar use case are rebuilt on
   * every inject call.
   */
  private final class MSTMemberSearchFragmentSubcomponentImpl
      implements MSTMemberSearchFragmentModule.MSTMemberSearchFragmentSubcomponent {
    private MSTMemberSearchFragmentSubcomponentImpl(MSTMemberSearchFragmentBuilder builder) {}

    @Override
    public void inject(MSTMemberSearchFragment mstMemberSearchFragment) {
      injectMSTMemberSearchFragment(mstMemberSearchFragment);
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    private MSTMemberSearchPresenter getMSTMemberSearchPresenter() {
      return injectMSTMemberSearchPresenter(
          MSTMemberSearchPresenter_Factory.newMSTMemberSearchPresenter());
    }

    private GetAvatarUseCase getGetAvatarUseCase() {
      return new GetAvatarUseCase(
          AvatarRepositoryFactory.proxyGetAvatarRepository(mSTeamNetworkModule));
    }

    /**
     * Only the fetcher and a new avatar use case are injected. This presenter receives no member
     * use case.
     */
    private MSTMemberSearchPresenter injectMSTMemberSearchPresenter(
        MSTMemberSearchPresenter instance) {
      MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      MSTMemberSearchPresenter_MembersInjector.injectGetAvatarUseCase(
          instance, getGetAvatarUseCase());
      return instance;
    }

    /**
     * Same order as the other fragments: the child injector first, then the base field, then a
     * newly built presenter.
     */
    private MSTMemberSearchFragment injectMSTMemberSearchFragment(
        MSTMemberSearchFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MSTMemberSearchFragment_MembersInjector.injectMstMemberSearchPresenter(
          instance, getMSTMemberSearchPresenter());
      return instance;
    }
  }

  private final class MSTMemberSearchFragmentBuilder
      extends MSTMemberSearchFragmentModule.MSTMemberSearchFragmentSubcomponent.Builder {
    private MSTMemberSearchFragment seedInstance;

    @Override
    public MSTMemberSearchFragmentModule.MSTMemberSearchFragmentSubcomponent build() {
      // build() fails with IllegalStateException until a non-null MSTMemberSearchFragment has been
      // seeded.
      if (seedInstance == null) {
        throw new IllegalStateException(
            MSTMemberSearchFragment.class.getCanonicalName() + " must be set");
      }
      return new MSTMemberSearchFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MSTMemberSearchFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

    /**
     * Injects MSTMoreFragment. Like the files component, it keeps no state between inject calls.
     */
    private final class MSTMoreFragmentComponentImpl implements MSTMoreFragmentModule.MSTMoreFragmentSubcomponent {
        private MSTMoreFragmentComponentImpl(MSTMoreFragmentComponentBuilder builder) {
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private GetAvatarUseCase getGetAvatarUseCase() {
            // GetAvatarUseCase is built directly from the module's avatar repository, with no
            // members injection step. It is used only as a presenter field.
            return new GetAvatarUseCase(AvatarRepositoryFactory.proxyGetAvatarRepository(DaggerBusinessChatComponent.this.mSTeamNetworkModule));
        }

        private GetMoreApplicationUseCase getGetMoreApplicationUseCase() {
            // The repository goes to the constructor here and again through
            // injectGetMoreApplicationUseCase, each via its own get() call.
            return injectGetMoreApplicationUseCase(GetMoreApplicationUseCaseFactory.newGetMoreApplicationUseCase(DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get()));
        }

        private MSTMorePresenter getMSTMorePresenter() {
            return injectMSTMorePresenter(MSTMorePresenter_Factory.newMSTMorePresenter(getGetMoreApplicationUseCase()));
        }

        private GetMoreApplicationUseCase injectGetMoreApplicationUseCase(GetMoreApplicationUseCase instance) {
            GetMoreApplicationUseCaseMembersInjector.injectBusinessChatRepository(instance, DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get());
            return instance;
        }

        private MSTMoreFragment injectMSTMoreFragment(MSTMoreFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, DaggerBusinessChatComponent.this.provideDumpToIgnoreCompiledErrorProvider.get());
            MSTMoreFragment_MembersInjector.injectMstTeamsPresenter(instance, getMSTMorePresenter());
            return instance;
        }

        private MSTMorePresenter injectMSTMorePresenter(MSTMorePresenter instance) {
            MSTBaseApiPresenterMembersInjector.injectFetcher(instance, DaggerBusinessChatComponent.this.provideFetcherProvider.get());
            // This field gets a new GetMoreApplicationUseCase, not the one given to the
            // presenter's constructor in getMSTMorePresenter.
            MSTMorePresenter_MembersInjector.injectMoreApplicationUseCase(instance, getGetMoreApplicationUseCase());
            MSTMorePresenter_MembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
            return instance;
        }

        @java.lang.Override
        public void inject(MSTMoreFragment mSTMoreFragment) {
            injectMSTMoreFragment(mSTMoreFragment);
        }
    }

    /**
     * Same contract as the other builders: build fails until a non-null fragment has been seeded.
     */
    private final class MSTMoreFragmentComponentBuilder extends MSTMoreFragmentModule.MSTMoreFragmentSubcomponent.Builder {
        private MSTMoreFragment seedInstance;

        @java.lang.Override
        public MSTMoreFragmentModule.MSTMoreFragmentSubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(MSTMoreFragment.class.getCanonicalName() + " must be set");
            } else {
                return new MSTMoreFragmentComponentImpl(this);
            }
        }

        @java.lang.Override
        public void seedInstance(MSTMoreFragment mSTMoreFragment) {
            this.seedInstance = Preconditions.checkNotNull(mSTMoreFragment);
        }
    }

    /**
     * Injects MSTNotificationSettingActivity. Its presenter needs three repository-backed use
     * cases plus the avatar use case.
     */
    private final class MSTNotificationSettingActivityComponentImpl implements MSTNotificationSettingActivityModule.MSTNotificationSettingActivitySubcomponent {
        private MSTNotificationSettingActivityComponentImpl(MSTNotificationSettingActivityComponentBuilder builder) {
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private GetAvatarUseCase getGetAvatarUseCase() {
            return new GetAvatarUseCase(AvatarRepositoryFactory.proxyGetAvatarRepository(DaggerBusinessChatComponent.this.mSTeamNetworkModule));
        }

        private GetChannelOfTeamPushUseCase getGetChannelOfTeamPushUseCase() {
            return injectGetChannelOfTeamPushUseCase(GetChannelOfTeamPushUseCaseFactory.newGetChannelOfTeamPushUseCase(DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get()));
        }

        private TeamsPushUseCase getGetTeamsPushUseCase() {
            // The factory method returns a TeamsPushUseCase. The repository is set through the
            // constructor and again through injectGetTeamsPushUseCase.
            return injectGetTeamsPushUseCase(TeamsPushUseCaseFactory.newGetTeamsPushUseCase(DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get()));
        }

        private MSTNotificationSettingPresenter getMSTNotificationSettingPresenter() {
            // Arguments are evaluated left to right, so the teams, channel and save use cases are
            // each built once for the constructor and then again in
            // injectMSTNotificationSettingPresenter.
            return injectMSTNotificationSettingPresenter(MSTNotificationSettingPresenterFactory.newMSTNotificationSettingPresenter(getGetTeamsPushUseCase(), getGetChannelOfTeamPushUseCase(), getSaveSettingPushUserCase()));
        }

        private SaveSettingPushUseCase getSaveSettingPushUserCase() {
            // The repository is set through the constructor and again through
            // injectSaveSettingPushUserCase, each via a separate get() call.
            return injectSaveSettingPushUserCase(SaveSettingPushUseCaseFactory.newSaveSettingPushUserCase(DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get()));
        }

        private GetChannelOfTeamPushUseCase injectGetChannelOfTeamPushUseCase(GetChannelOfTeamPushUseCase instance) {
            GetChannelOfTeamPushUseCaseMembersInjector.injectMstRepository(instance, DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get());
            return instance;
        }

        private TeamsPushUseCase injectGetTeamsPushUseCase(TeamsPushUseCase instance) {
            TeamsPushUseCaseMembersInjector.injectMstRepository(instance, DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get());
            return instance;
        }

        private MSTNotificationSettingActivity injectMSTNotificationSettingActivity(MSTNotificationSettingActivity instance) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            jp.selrerex.msteam.presentation.base.BaseActivityMembersInjector.injectSpiceManager(instance, DaggerBusinessChatComponent.this.provideBusinessChatSpiceManagerProvider.get());
            MSTNotificationSettingActivity_MembersInjector.injectNotificationSettingPresenter(instance, getMSTNotificationSettingPresenter());
            return instance;
        }

        private MSTNotificationSettingPresenter injectMSTNotificationSettingPresenter(MSTNotificationSettingPresenter instance) {
            MSTBaseApiPresenterMembersInjector.injectFetcher(instance, DaggerBusinessChatComponent.this.provideFetcherProvider.get());
            // The three use-case fields below get new instances, separate from the ones passed to
            // the constructor. Only GetAvatarUseCase arrives solely through a field.
            MSTNotificationSettingPresenterMembersInjector.injectGetTeamsPushUseCase(instance, getGetTeamsPushUseCase());
            MSTNotificationSettingPresenterMembersInjector.injectGetChannelOfTeamPushUseCase(instance, getGetChannelOfTeamPushUseCase());
            MSTNotificationSettingPresenterMembersInjector.injectSaveSettingPushUserCase(instance, getSaveSettingPushUserCase());
            // GetAvatarUseCase is built from the module's avatar repository, in the same way as in
            // the more component.
            MSTNotificationSettingPresenterMembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
            return instance;
        }

        private SaveSettingPushUseCase injectSaveSettingPushUserCase(SaveSettingPushUseCase instance) {
            SaveSettingPushUseCaseMembersInjector.injectMstRepository(instance, DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get());
            return instance;
        }

        @java.lang.Override
        public void inject(MSTNotificationSettingActivity mSTNotificationSettingActivity) {
            injectMSTNotificationSettingActivity(mSTNotificationSettingActivity);
        }
    }

    /**
     * Same contract as the other builders: build fails until a non-null activity has been seeded.
     */
    private final class MSTNotificationSettingActivityComponentBuilder extends MSTNotificationSettingActivityModule.MSTNotificationSettingActivitySubcomponent.Builder {
        private MSTNotificationSettingActivity seedInstance;

        @java.lang.Override
        public MSTNotificationSettingActivityModule.MSTNotificationSettingActivitySubcomponent build() {
            if (this.seedInstance == null) {
                throw new IllegalStateException(MSTNotificationSettingActivity.class.getCanonicalName() + " must be set");
            } else {
                return new MSTNotificationSettingActivityComponentImpl(this);
            }
        }

        @java.lang.Override
        public void seedInstance(MSTNotificationSettingActivity mSTNotificationSettingActivity) {
            this.seedInstance = Preconditions.checkNotNull(mSTNotificationSettingActivity);
        }
    }

  /**
   * This is an inner class, so it reads the enclosing component's providers directly. Each inject
   * call builds a fresh presenter for the fragment.
   */
  private final class MSTPeopleSubcomponent
      implements MSTPeopleFragmentModule.MSTPeopleFragmentSubcomponent {
    private MSTPeopleSubcomponent(MSTPeopleSubcomponentBuilder builder) {}

    /**
     * The fragment's fields are filled in place. The child fragment injector comes first, then the
     * base fragment field, then a newly built presenter.
     */
    private MSTPeopleFragment injectMSTPeopleFragment(MSTPeopleFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance,
          provideDumpToIgnoreCompiledErrorProvider.get());
      MSTPeopleFragmentMembersInjector.injectPresenter(instance, getMSTPeoplePresenter());
      return instance;
    }

    /**
     * A new DispatchingAndroidInjector is built on each injection of this fragment. Only the first
     * map carries entries; the other three are always empty here.
     */
    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<androidx.fragment.app.Fragment>newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(),
          Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * The presenter is built with no arguments. It receives its RequestManager only through the
     * field injection that follows.
     */
    private MSTPeoplePresenter getMSTPeoplePresenter() {
      return injectMSTPeoplePresenter(MSTPeoplePresenterFactory.newMSTPeoplePresenter());
    }

    private MSTPeoplePresenter injectMSTPeoplePresenter(MSTPeoplePresenter instance) {
      // provideFetcherProvider is asked once per presenter. Whether presenters share one
      // RequestManager depends on that provider's scope.
      MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    /**
     * Fills the given fragment in place and returns nothing. Calling it twice replaces the
     * presenter with a new one.
     */
    @Override
    public void inject(MSTPeopleFragment fragment) {
      injectMSTPeopleFragment(fragment);
    }
  }

  private final class MSTPeopleSubcomponentBuilder
      extends MSTPeopleFragmentModule.MSTPeopleFragmentSubcomponent.Builder {
    private MSTPeopleFragment seedInstance;

    @Override
    public MSTPeopleFragmentModule.MSTPeopleFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            MSTPeopleFragment.class.getCanonicalName() + " must be set");
      }
      return new MSTPeopleSubcomponent(this);
    }

    @Override
    public void seedInstance(MSTPeopleFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Injects the all-users people mode: the fragment, its presenter, and the member, presence and
   * avatar use cases that presenter needs.
   */
  private final class MSTPeopleModeAllSubcomponent
      implements MSTPeopleModeAllFragmentModule.MSTPeopleModeAllFragmentSubcomponent {
    private MSTPeopleModeAllSubcomponent(MSTPeopleModeAllSubcomponentBuilder builder) {}

    private MstMemberUseCase getGetAllUserUseCase() {
      return injectGetAllUserUseCase(
          MstMemberUseCaseFactory.newGetAllUserUseCase(provideMSTRepositoryProvider.get()));
    }

    /**
     * The repository is supplied twice: once to the factory and once here. Whether both are the
     * same object depends on how provideMSTRepositoryProvider is scoped.
     */
    private MstMemberUseCase injectGetAllUserUseCase(MstMemberUseCase instance) {
      MstMemberUseCaseMembersInjector.injectMstRepository(
          instance, provideMSTRepositoryProvider.get());
      return instance;
    }

    /**
     * This goes through mSTeamNetworkModule rather than a provider, so every call wraps whatever
     * presence repository the proxy returns in a new use case.
     */
    private UserPresenceUseCase getGetUserPresenceUseCase() {
      return new UserPresenceUseCase(
          PresenceRepositoryFactory.proxyGetPresenceRepository(mSTeamNetworkModule));
    }

    /**
     * Same as the presence use case: a new GetAvatarUseCase on every call, built from
     * mSTeamNetworkModule.
     */
    private GetAvatarUseCase getGetAvatarUseCase() {
      return new GetAvatarUseCase(
          AvatarRepositoryFactory.proxyGetAvatarRepository(mSTeamNetworkModule));
    }

    /**
     * The child fragment injector and the DumpToIgnoreCompiledError value are set before the
     * presenter. None of these steps reads what an earlier one set.
     */
    private MSTPeopleModeAllFragment injectMSTPeopleModeAllFragment(
        MSTPeopleModeAllFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance,
          provideDumpToIgnoreCompiledErrorProvider.get());
      MSTPeopleModeAllFragment_MembersInjector.injectPresenter(instance, getMSTPeopleModeAllPresenter());
      return instance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<androidx.fragment.app.Fragment>newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(),
          Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * The all-users presenter takes the member and presence use cases in its constructor. The
     * avatar use case and the RequestTracker arrive only through field injection.
     */
    private MSTPeopleModeAllPresenter getMSTPeopleModeAllPresenter() {
      return injectMSTPeopleModeAllPresenter(
          MSTPeopleModeAllPresenter_Factory.newMSTPeopleModeAllPresenter(getGetAllUserUseCase(),
              getGetUserPresenceUseCase()));
    }

    /**
     * The presenter is built with one member use case and one presence use case, and then the
     * field injection below calls the getters again. UserPresenceUseCase and GetAvatarUseCase are
     * created with new on every call. So the presence use case given to the constructor and the
     * one injected here are separate objects.
     */
    private MSTPeopleModeAllPresenter injectMSTPeopleModeAllPresenter(
        MSTPeopleModeAllPresenter instance) {
      MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      MSTPeopleModeAllPresenter_MembersInjector.injectGetAllUserUseCase(
          instance, getGetAllUserUseCase());
      // A new RequestTracker is made on each injection, so no two presenters built here hold the
      // same tracker.
      MSTPeopleModeAllPresenter_MembersInjector.injectFetcherV2(instance, new RequestTracker());
      MSTPeopleModeAllPresenter_MembersInjector.injectGetUserPresenceUseCase(
          instance, getGetUserPresenceUseCase());
      MSTPeopleModeAllPresenter_MembersInjector.injectGetAvatarUseCase(
          instance, getGetAvatarUseCase());
      return instance;
    }

    @Override
    public void inject(MSTPeopleModeAllFragment fragment) {
      // Fills the fragment in place. Each call builds a new presenter and new use cases.
      injectMSTPeopleModeAllFragment(fragment);
    }
  }

  private final class MSTPeopleModeAllSubcomponentBuilder
      extends MSTPeopleModeAllFragmentModule.MSTPeopleModeAllFragmentSubcomponent.Builder {
    private MSTPeopleModeAllFragment seedInstance;

    @Override
    public MSTPeopleModeAllFragmentModule.MSTPeopleModeAllFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            MSTPeopleModeAllFragment.class.getCanonicalName() + " must be set");
      }
      return new MSTPeopleModeAllSubcomponent(this);
    }

    @Override
    public void seedInstance(MSTPeopleModeAllFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Injects the teams people mode. Its presenter takes the teams and user-of-team use cases in its
   * constructor and gets the presence and avatar use cases only by field.
   */
  private final class MSTPeopleModeTeamsSubcomponent
      implements PeopleModeTeamsFragmentModule.PeopleModeTeamsFragmentSubcomponent {
    private MSTPeopleModeTeamsSubcomponent(MSTPeopleModeTeamsSubcomponentBuilder builder) {}

    private GetAvatarUseCase getGetAvatarUseCase() {
      return new GetAvatarUseCase(
          AvatarRepositoryFactory.proxyGetAvatarRepository(mSTeamNetworkModule));
    }

    private UserPresenceUseCase getGetUserPresenceUseCase() {
      return new UserPresenceUseCase(
          PresenceRepositoryFactory.proxyGetPresenceRepository(mSTeamNetworkModule));
    }

    private MSTPeopleModeTeamsFragment injectMSTPeopleModeTeamsFragment(
        MSTPeopleModeTeamsFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance,
          provideDumpToIgnoreCompiledErrorProvider.get());
      MSTPeopleModeTeamsFragment_MembersInjector.injectPresenter(instance, getMSTPeopleModeTeamsPresenter());
      return instance;
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<androidx.fragment.app.Fragment>newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(),
          Collections.emptyMap(), Collections.emptyMap());
    }

    private MSTPeopleModeTeamsPresenter getMSTPeopleModeTeamsPresenter() {
      return injectMSTPeopleModeTeamsPresenter(
          MSTPeopleModeTeamsPresenterFactory.newMSTPeopleModeTeamsPresenter(getGetTeamsUseCase(),
              getGetUserOfTeamUseCase()));
    }

    /**
     * As in the all-users mode, the teams and user-of-team use cases are fetched once for the
     * constructor and again for field injection. Each getter call asks
     * provideMSTRepositoryProvider for a repository afresh.
     */
    private MSTPeopleModeTeamsPresenter injectMSTPeopleModeTeamsPresenter(
        MSTPeopleModeTeamsPresenter instance) {
      MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      MSTPeopleModeTeamsPresenterMembersInjector.injectGetTeamsUseCase(
          instance, getGetTeamsUseCase());
      MSTPeopleModeTeamsPresenterMembersInjector.injectGetUserOfTeamUseCase(
          instance, getGetUserOfTeamUseCase());
      MSTPeopleModeTeamsPresenterMembersInjector.injectGetUserPresenceUseCase(
          instance, getGetUserPresenceUseCase());
      MSTPeopleModeTeamsPresenterMembersInjector.injectGetAvatarUseCase(
          instance, getGetAvatarUseCase());
      // Same as the all-users mode: a fresh RequestTracker per presenter, kept apart from the
      // RequestManager injected as the fetcher.
      MSTPeopleModeTeamsPresenterMembersInjector.injectFetcherV2(instance, new RequestTracker());
      return instance;
    }

    private TeamsUseCase getGetTeamsUseCase() {
      return injectGetTeamsUseCase(
          TeamsUseCaseFactory.newGetTeamsUseCase(provideMSTRepositoryProvider.get()));
    }

    private UserOfTeamUseCase getGetUserOfTeamUseCase() {
      return injectGetUserOfTeamUseCase(
          UserOfTeamUseCaseFactory.newGetUserOfTeamUseCase(provideMSTRepositoryProvider.get()));
    }

    /**
     * Supplies the repository again after construction, mirroring the member use case in the
     * all-users mode.
     */
    private TeamsUseCase injectGetTeamsUseCase(TeamsUseCase instance) {
      TeamsUseCaseMembersInjector.injectMstRepository(instance, provideMSTRepositoryProvider.get());
      return instance;
    }

    private UserOfTeamUseCase injectGetUserOfTeamUseCase(UserOfTeamUseCase instance) {
      UserOfTeamUseCaseMembersInjector.injectMstRepository(
          instance, provideMSTRepositoryProvider.get());
      return instance;
    }

    @Override
    public void inject(MSTPeopleModeTeamsFragment fragment) {
      // Fills the fragment in place. Each call builds a new presenter, new use cases and a new
      // RequestTracker.
      injectMSTPeopleModeTeamsFragment(fragment);
    }
  }

  private final class MSTPeopleModeTeamsSubcomponentBuilder
      extends PeopleModeTeamsFragmentModule.PeopleModeTeamsFragmentSubcomponent.PeopleModeTeamsFragmentSubcomponentBuilder {
    private MSTPeopleModeTeamsFragment seedInstance;

    @Override
    public PeopleModeTeamsFragmentModule.PeopleModeTeamsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            MSTPeopleModeTeamsFragment.class.getCanonicalName() + " must be set");
      }
      return new MSTPeopleModeTeamsSubcomponent(this);
    }

    @Override
    public void seedInstance(MSTPeopleModeTeamsFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class MSTReactionPageSubcomponentImpl implements ReactionPageFragmentModule.ReactionPageFragmentSubcomponent {
    /**
     * Holds no state. A new avatar use case and presenter are made for each reaction-page
     * fragment.
     */
    private MSTReactionPageSubcomponentImpl(MSTReactionPageFragmentBuilder builder) {

    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private GetAvatarUseCase getGetAvatarUseCase() {
      // The avatar repository is fetched from the module on each call, not held in a field.
      return new GetAvatarUseCase(
          jp.selrerex.msteam.di.AvatarRepositoryFactory.proxyGetAvatarRepository(mSTeamNetworkModule));
    }

    private MSTReactionPagePresenter injectMSTReactionPagePresenter(
        MSTReactionPagePresenter instance) {
      jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      // The avatar use case goes in by member injection, not the constructor; see the factory call
      // below.
      MSTReactionPagePresenter_MembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
      return instance;
    }

    private MSTReactionPagePresenter getMSTReactionPagePresenter() {
      // This presenter takes no constructor arguments. Fetcher and the avatar use case arrive only
      // through member injection afterward, so neither is available while its constructor runs.
      return injectMSTReactionPagePresenter(MSTReactionPagePresenter_Factory.newMSTReactionPagePresenter());
    }

    /**
     * The presenter handed to the fragment already has both Fetcher and the avatar use case set.
     */
    private MSTReactionPageFragment injectMSTReactionPageFragment(MSTReactionPageFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MSTReactionPageFragment_MembersInjector.injectMstReactionPagePresenter(instance, getMSTReactionPagePresenter());
      return instance;
    }

    @Override
    public void inject(MSTReactionPageFragment fragment) {
      injectMSTReactionPageFragment(fragment);
    }
  }

  private final class MSTReactionPageFragmentBuilder
      extends ReactionPageFragmentModule.ReactionPageFragmentSubcomponent.ReactionPageFragmentSubcomponentBuilder {
    private MSTReactionPageFragment seedInstance;

    @Override
    public ReactionPageFragmentModule.ReactionPageFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MSTReactionPageFragment.class.getCanonicalName() + " must be set");
      }
      return new MSTReactionPageSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MSTReactionPageFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Subcomponent for one MSTSelectionMentionDialog. Its getters, like the reaction dialog's,
   * rebuild their objects on every call.
   */
  private final class MSTSelectionMentionDialogSubcomponentImpl implements SelectionMentionDialogModule.SelectionMentionDialogSubcomponent {
    private MSTSelectionMentionDialogSubcomponentImpl(
        MSTSelectionMentionDialogSubcomponentBuilder builder) {}

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment(
        ) {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * This avatar use case is built separately from the one in the private/group chat
     * subcomponent. The two subcomponents do not share it.
     */
    private GetAvatarUseCase getGetAvatarUseCase() {
      return new GetAvatarUseCase(jp.selrerex.msteam.di.AvatarRepositoryFactory.proxyGetAvatarRepository(DaggerBusinessChatComponent.this.mSTeamNetworkModule));
    }

    private jp.selrerex.msteam.usecase.UserOfTeamUseCase getGetUserOfTeamUseCase() {
      return injectGetUserOfTeamUseCase(jp.selrerex.msteam.usecase.UserOfTeamUseCaseFactory.newGetUserOfTeamUseCase(DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get()));
    }

    private MSTSelectMentionPresenter getMSTSelectMentionPresenter() {
      return injectMSTSelectMentionPresenter(MSTSelectMentionPresenterFactory.newMSTSelectMentionPresenter(getGetUserOfTeamUseCase()));
    }

    private jp.selrerex.msteam.usecase.UserOfTeamUseCase injectGetUserOfTeamUseCase(jp.selrerex.msteam.usecase.UserOfTeamUseCase instance) {
      jp.selrerex.msteam.usecase.UserOfTeamUseCaseMembersInjector.injectMstRepository(instance, DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get());
      return instance;
    }

    private MSTSelectMentionPresenter injectMSTSelectMentionPresenter(
        MSTSelectMentionPresenter instance) {
      MSTBaseApiPresenterMembersInjector.injectFetcher(instance, DaggerBusinessChatComponent.this.provideFetcherProvider.get());
      // The user-of-team use case is fetched again here. The presenter's constructor argument and
      // this field come from separate getter calls.
      SelectMentionPresenter_MembersInjector.injectGetUserOfTeamUseCase(instance, getGetUserOfTeamUseCase());
      SelectMentionPresenter_MembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
      return instance;
    }

    /**
     * Unlike the reaction dialog, this dialog gets no spice manager or RequestTracker.
     */
    private MSTSelectionMentionDialog injectMSTSelectionMentionDialog(
        MSTSelectionMentionDialog instance) {
      dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDialogFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, DaggerBusinessChatComponent.this.provideDumpToIgnoreCompiledErrorProvider.get());
      SelectMentionDialog_MembersInjector.injectMstSelectMentionPresenter(instance, getMSTSelectMentionPresenter());
      return instance;
    }

    @Override
    public void inject(MSTSelectionMentionDialog fragment) {
      injectMSTSelectionMentionDialog(fragment);
    }
  }

  private final class MSTSelectionMentionDialogSubcomponentBuilder extends SelectionMentionDialogModule.SelectionMentionDialogSubcomponent.SelectionMentionDialogSubcomponentBuilder {
    private MSTSelectionMentionDialog seedInstance;

    @Override
    public SelectionMentionDialogModule.SelectionMentionDialogSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MSTSelectionMentionDialog.class.getCanonicalName() + " must be set");
      }
      return new MSTSelectionMentionDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MSTSelectionMentionDialog instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

    /**
     * Injects an MSTTeamsFragment. It keeps no state of its own, so every getter builds a new
     * object graph on each call.
     */
    private final class MSTTeamsFragmentSubcomponent implements TeamsFragmentModule.TeamsFragmentSubcomponent {
        /**
         * Nothing is read from the builder; all dependencies come from the enclosing component.
         */
        private MSTTeamsFragmentSubcomponent(MSTTeamsFragmentSubcomponentBuilder builder) {
        }

        /**
         * The two use cases passed to the constructor come from separate getter calls.
         * injectMSTTeamsPresenter calls those getters again, so the presenter ends up with two
         * jp.selrerex.msteam.usecase.TeamsUseCase and two GetChannelOfTeamUseCase instances: one pair through the
         * constructor, one through the injected members.
         */
        private MSTTeamsPresenter getMSTTeamsPresenter() {
            return injectMSTTeamsPresenter(MSTTeamsPresenter_Factory.newMSTTeamsPresenter(getGetTeamsUseCase(), getGetChannelOfTeamUseCase()));
        }

        /**
         * A new dispatcher is made per call. Child fragments can only be resolved through the map
         * from getMapOfClassOfAndProviderOfFactoryOf(), because the three other maps are always
         * passed empty.
         */
        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private jp.selrerex.msteam.usecase.SaveSettingPushUseCase getSaveSettingPushUserCase() {
            return injectSaveSettingPushUserCase(jp.selrerex.msteam.usecase.SaveSettingPushUseCaseFactory.newSaveSettingPushUserCase(DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get()));
        }

        private jp.selrerex.msteam.usecase.TeamsUseCase getGetTeamsUseCase() {
            return injectGetTeamsUseCase(jp.selrerex.msteam.usecase.TeamsUseCaseFactory.newGetTeamsUseCase(DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get()));
        }

        /**
         * Runs after constructor injection, so the repository is set twice. The constructor and
         * the member each receive the result of their own provider call.
         */
        private jp.selrerex.msteam.usecase.TeamsUseCase injectGetTeamsUseCase(jp.selrerex.msteam.usecase.TeamsUseCase instance) {
            jp.selrerex.msteam.usecase.TeamsUseCaseMembersInjector.injectMstRepository(instance, DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get());
            return instance;
        }

        private jp.selrerex.msteam.usecase.SaveSettingPushUseCase injectSaveSettingPushUserCase(jp.selrerex.msteam.usecase.SaveSettingPushUseCase instance) {
            jp.selrerex.msteam.usecase.SaveSettingPushUseCaseMembersInjector.injectMstRepository(instance, DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get());
            return instance;
        }

        /**
         * The order is child injector, then base-fragment member, then presenter. Building the
         * presenter creates its whole use-case graph, so every repository provider is queried
         * during this last step.
         */
        private MSTTeamsFragment injectMSTTeamsFragment(MSTTeamsFragment instance) {
            // Goes first so the child fragment injector is set before any member that builds the
            // presenter.
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, DaggerBusinessChatComponent.this.provideDumpToIgnoreCompiledErrorProvider.get());
            MSTTeamsFragment_MembersInjector.injectMstTeamsPresenter(instance, getMSTTeamsPresenter());
            return instance;
        }

        private jp.selrerex.msteam.usecase.GetAvatarUseCase getGetAvatarUseCase() {
            // The avatar repository comes straight from the module on each call, so each
            // GetAvatarUseCase may hold a different repository object.
            return new jp.selrerex.msteam.usecase.GetAvatarUseCase(jp.selrerex.msteam.di.AvatarRepositoryFactory.proxyGetAvatarRepository(DaggerBusinessChatComponent.this.mSTeamNetworkModule));
        }

        private jp.selrerex.msteam.usecase.DeleteTeamUseCase getDeleteTeamUseCase() {
            // Built only by constructor; unlike the use cases above it gets no member injection
            // afterwards.
            return new jp.selrerex.msteam.usecase.DeleteTeamUseCase(DaggerBusinessChatComponent.this.getTeamRepositoryProvider.get());
        }

        private jp.selrerex.msteam.usecase.GetChannelOfTeamUseCase injectGetChannelOfTeamUseCase(jp.selrerex.msteam.usecase.GetChannelOfTeamUseCase instance) {
            GetChannelOfTeamUseCaseMembersInjector.injectMstRepository(instance, DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get());
            return instance;
        }

        private DeleteMemberOfTeamUseCase getDeleteMemberUserCase() {
            return new DeleteMemberOfTeamUseCase(DaggerBusinessChatComponent.this.provideMemberRepositoryProvider.get());
        }

        private jp.selrerex.msteam.usecase.GetChannelOfTeamUseCase getGetChannelOfTeamUseCase() {
            return injectGetChannelOfTeamUseCase(GetChannelOfTeamUseCaseFactory.newGetChannelOfTeamUseCase(DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get()));
        }

        private MSTTeamsPresenter injectMSTTeamsPresenter(MSTTeamsPresenter instance) {
            // The base-class fetcher is injected before the subclass members, matching the class
            // hierarchy. The later injects do not depend on it here.
            MSTBaseApiPresenterMembersInjector.injectFetcher(instance, DaggerBusinessChatComponent.this.provideFetcherProvider.get());
            // This replaces the jp.selrerex.msteam.usecase.TeamsUseCase given to the constructor with a freshly built one.
            // The same happens for GetChannelOfTeamUseCase on the next line.
            MSTTeamsPresenter_MembersInjector.injectGetTeamsUseCase(instance, getGetTeamsUseCase());
            MSTTeamsPresenter_MembersInjector.injectGetChannelOfTeamUseCase(instance, getGetChannelOfTeamUseCase());
            MSTTeamsPresenter_MembersInjector.injectSaveSettingPushUserCase(instance, getSaveSettingPushUserCase());
            // Each presenter gets its own RequestTracker. Trackers are never shared between
            // presenters or between fragments.
            MSTTeamsPresenter_MembersInjector.injectFetcherV2(instance, new RequestTracker());
            MSTTeamsPresenter_MembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
            MSTTeamsPresenter_MembersInjector.injectDeleteTeamUseCase(instance, getDeleteTeamUseCase());
            MSTTeamsPresenter_MembersInjector.injectDeleteMemberUserCase(instance, getDeleteMemberUserCase());
            return instance;
        }

        /**
         * Entry point for the fragment. Calling it again on the same fragment rebuilds and
         * replaces every injected member.
         */
        @Override
        public void inject(MSTTeamsFragment mSTTeamsFragment) {
            injectMSTTeamsFragment(mSTTeamsFragment);
        }
    }

    private final class MSTTeamsFragmentSubcomponentBuilder extends TeamsFragmentModule.TeamsFragmentSubcomponent.TeamsFragmentSubcomponentBuilder {
        private MSTTeamsFragment seedInstance;

        @Override
        public void seedInstance(MSTTeamsFragment mSTTeamsFragment) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(mSTTeamsFragment);
        }

        @Override
        public TeamsFragmentModule.TeamsFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MSTTeamsFragment.class.getCanonicalName() + " must be set");
            }
            return new MSTTeamsFragmentSubcomponent(this);
        }
    }

    /**
     * Injects MSTThreadReplyChatActivity. Message and thread use cases are built on
     * provideMSTChatRepositoryProvider, while the user-of-team and badge use cases use
     * provideMSTRepositoryProvider.
     */
    private final class MSTThreadReplyChatSubcomponentImpl implements MSTThreadReplyChatActivityModule.MSTThreadReplyChatActivitySubcomponent {

        private MSTThreadReplyChatSubcomponentImpl(MSTThreadReplyChatSubcomponentBuilder builder) {
        }

        private jp.selrerex.msteam.usecase.BadgeUseCase getBadgeCountUseCase() {
            return new jp.selrerex.msteam.usecase.BadgeUseCase(provideMSTRepositoryProvider.get());
        }

        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf(),
                Collections.emptyMap(),
                Collections.emptyMap(),
                Collections.emptyMap()
            );
        }

        private jp.selrerex.msteam.usecase.GetAvatarUseCase getGetAvatarUseCase() {
            return new jp.selrerex.msteam.usecase.GetAvatarUseCase(jp.selrerex.msteam.di.AvatarRepositoryFactory.proxyGetAvatarRepository(mSTeamNetworkModule));
        }

        /**
         * jp.selrerex.msteam.usecase.GetMessageDetailUseCase never goes through the presenter constructor. The presenter
         * receives it only through member injection.
         */
        private jp.selrerex.msteam.usecase.GetMessageDetailUseCase getGetMessagesDetailUseCase() {
            return injectGetMessagesDetailUseCase(jp.selrerex.msteam.usecase.GetMessageDetailUseCaseFactory.newGetMessagesDetailUseCase(provideMSTChatRepositoryProvider.get()));
        }

        private jp.selrerex.msteam.usecase.ThreadMessageUseCase getGetThreadUseCase() {
            return injectGetThreadUseCase(jp.selrerex.msteam.usecase.ThreadMessageUseCaseFactory.newGetThreadUseCase(provideMSTChatRepositoryProvider.get()));
        }

        private jp.selrerex.msteam.usecase.UpdateMessagesUseCase getGetUpdateMessagesUseCase() {
            return injectGetUpdateMessagesUseCase(jp.selrerex.msteam.usecase.UpdateMessagesUseCaseFactory.newGetUpdateMessagesUseCase(provideMSTChatRepositoryProvider.get()));
        }

        private jp.selrerex.msteam.usecase.UserOfTeamUseCase getGetUserOfTeamUseCase() {
            return injectGetUserOfTeamUseCase(jp.selrerex.msteam.usecase.UserOfTeamUseCaseFactory.newGetUserOfTeamUseCase(provideMSTRepositoryProvider.get()));
        }

        private jp.selrerex.msteam.usecase.UserPresenceUseCase getGetUserPresenceUseCase() {
            return new jp.selrerex.msteam.usecase.UserPresenceUseCase(jp.selrerex.msteam.di.PresenceRepositoryFactory.proxyGetPresenceRepository(mSTeamNetworkModule));
        }

        private MSTThreadReplyChatPresenter getMSTThreadReplyChatPresenter() {
            // Arguments follow the factory's parameter order: update messages, send, thread, badge
            // count, user of team. Reordering them would pass use cases into the wrong parameters.
            return injectMSTThreadReplyChatPresenter(jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenterFactory.newMSTThreadReplyChatPresenter(getGetUpdateMessagesUseCase(), getSendMessageUseCase(), getGetThreadUseCase(), getBadgeCountUseCase(), getGetUserOfTeamUseCase()));
        }

        private jp.selrerex.msteam.usecase.SendMessageUseCase getSendMessageUseCase() {
            return injectSendMessageUseCase(jp.selrerex.msteam.usecase.SendMessageUseCaseFactory.newSendMessageUseCase(provideMSTChatRepositoryProvider.get()));
        }

        private jp.selrerex.msteam.usecase.GetMessageDetailUseCase injectGetMessagesDetailUseCase(jp.selrerex.msteam.usecase.GetMessageDetailUseCase instance) {
            jp.selrerex.msteam.usecase.GetMessageDetailUseCaseMembersInjector.injectMstRepository(instance, provideMSTChatRepositoryProvider.get());
            return instance;
        }

        private jp.selrerex.msteam.usecase.ThreadMessageUseCase injectGetThreadUseCase(jp.selrerex.msteam.usecase.ThreadMessageUseCase instance) {
            // Here the member injector for this use case is named injectRepository, not
            // injectMstRepository.
            jp.selrerex.msteam.usecase.ThreadMessageUseCaseMembersInjector.injectRepository(instance, provideMSTChatRepositoryProvider.get());
            return instance;
        }

        private jp.selrerex.msteam.usecase.UpdateMessagesUseCase injectGetUpdateMessagesUseCase(jp.selrerex.msteam.usecase.UpdateMessagesUseCase instance) {
            jp.selrerex.msteam.usecase.UpdateMessagesUseCaseMembersInjector.injectMstRepository(instance, provideMSTChatRepositoryProvider.get());
            return instance;
        }

        private jp.selrerex.msteam.usecase.UserOfTeamUseCase injectGetUserOfTeamUseCase(jp.selrerex.msteam.usecase.UserOfTeamUseCase instance) {
            jp.selrerex.msteam.usecase.UserOfTeamUseCaseMembersInjector.injectMstRepository(instance, provideMSTRepositoryProvider.get());
            return instance;
        }

        private MSTThreadReplyChatActivity injectMSTThreadReplyChatActivity(MSTThreadReplyChatActivity instance) {
            // Hierarchy order again: base activity members first, then MSTBaseActivity, then this
            // activity's own fields.
            jp.selrerex.android.renew.core.base.BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            jp.selrerex.msteam.presentation.base.BaseActivityMembersInjector.injectSpiceManager(instance, provideBusinessChatSpiceManagerProvider.get());
            jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivityMembersInjector.injectPresenter(instance, getMSTThreadReplyChatPresenter());
            // The message manager is obtained from mSTeamNetworkModule on each injection rather
            // than through a provider.
            jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivityMembersInjector.injectMstMessageManage(instance, jp.selrerex.msteam.di.MSTMessageManageFactory.proxyProvideMSTMessageManage(mSTeamNetworkModule));
            return instance;
        }

        /**
         * Every getter here builds new use cases, so the instances set on the fields are separate
         * from those passed to the constructor.
         */
        private MSTThreadReplyChatPresenter injectMSTThreadReplyChatPresenter(MSTThreadReplyChatPresenter instance) {
            jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenterMembersInjector.injectGetUpdateMessagesUseCase(instance, getGetUpdateMessagesUseCase());
            jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenterMembersInjector.injectGetDetailMessagesUseCase(instance, getGetMessagesDetailUseCase());
            jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenterMembersInjector.injectSendMessageUseCase(instance, getSendMessageUseCase());
            jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenterMembersInjector.injectGetThreadUseCase(instance, getGetThreadUseCase());
            jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenterMembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
            jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenterMembersInjector.injectGetUserPresenceUseCase(instance, getGetUserPresenceUseCase());
            // A fresh RequestTracker per presenter, as in the other subcomponents.
            jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenterMembersInjector.injectFetcherV2(instance, new jp.selrerex.android.renew.core.fetch.RequestTracker());
            jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenterMembersInjector.injectGetUserOfTeamUseCase(instance, getGetUserOfTeamUseCase());
            return instance;
        }

        private jp.selrerex.msteam.usecase.SendMessageUseCase injectSendMessageUseCase(jp.selrerex.msteam.usecase.SendMessageUseCase instance) {
            jp.selrerex.msteam.usecase.SendMessageUseCaseMembersInjector.injectMstRepository(instance, provideMSTChatRepositoryProvider.get());
            return instance;
        }

        @Override
        public void inject(MSTThreadReplyChatActivity activity) {
            injectMSTThreadReplyChatActivity(activity);
        }
    }

    /**
     * Same contract as the other builders: a non-null seed is required before build().
     */
    private final class MSTThreadReplyChatSubcomponentBuilder extends MSTThreadReplyChatActivityModule.MSTThreadReplyChatActivitySubcomponent.Builder {
        private MSTThreadReplyChatActivity seedInstance;

        @Override
        public MSTThreadReplyChatActivityModule.MSTThreadReplyChatActivitySubcomponent build() {
            if(seedInstance == null) {
                throw new IllegalStateException(MSTThreadReplyChatActivity.class.getCanonicalName() + " must be set");
            }
            return new MSTThreadReplyChatSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MSTThreadReplyChatActivity instance) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    private final class MSTUserProfileSubcomponentImpl implements MSTUserProfileActivityModule.MSTUserProfileActivitySubcomponent {

        /**
         * The builder is accepted but never read. The seed only gates build(), and the activity to
         * fill arrives later through inject().
         */
        private MSTUserProfileSubcomponentImpl(MSTUserProfileSubcomponentBuilder builder) {
        }

        /**
         * A new injector is made on every call. Only the class-keyed factory map is filled and the
         * other three maps are empty, so a fragment type missing from that first map cannot be
         * injected through it.
         */
        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf(),
                Collections.emptyMap(),
                Collections.emptyMap(),
                Collections.emptyMap()
            );
        }
        /**
         * Returns a new ProfileUseCase on every call. The repository goes in twice, once through
         * the factory constructor and again through member injection.
         */
        private jp.selrerex.msteam.usecase.ProfileUseCase getGetProfileUserUseCase() {
            return injectGetProfileUserUseCase(jp.selrerex.msteam.usecase.ProfileUseCaseFactory.newGetProfileUserUseCase(provideMSTRepositoryProvider.get()));
        }

        private jp.selrerex.msteam.usecase.GetAvatarUseCase getGetAvatarUseCase() {
            // The avatar repository comes straight from mSTeamNetworkModule on each call, not from
            // a provider field.
            return new jp.selrerex.msteam.usecase.GetAvatarUseCase(jp.selrerex.msteam.di.AvatarRepositoryFactory.proxyGetAvatarRepository(mSTeamNetworkModule));
        }

        private jp.selrerex.msteam.usecase.UserPresenceUseCase getGetUserPresenceUseCase() {
            return new jp.selrerex.msteam.usecase.UserPresenceUseCase(jp.selrerex.msteam.di.PresenceRepositoryFactory.proxyGetPresenceRepository(mSTeamNetworkModule));
        }

        /**
         * The constructor takes the profile and presence use cases. Member injection afterwards
         * sets those fields again with fresh instances.
         */
        private MSTUserProfilePresenter getMSTUserProfilePresenter() {
            return injectMSTUserProfilePresenter(jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfilePresenter_Factory.newMSTUserProfilePresenter(getGetProfileUserUseCase(), getGetUserPresenceUseCase()));
        }

        private jp.selrerex.msteam.usecase.ProfileUseCase injectGetProfileUserUseCase(jp.selrerex.msteam.usecase.ProfileUseCase instance) {
            jp.selrerex.msteam.usecase.ProfileUseCaseMembersInjector.injectMstRepository(instance, provideMSTRepositoryProvider.get());
            return instance;
        }

        private MSTUserProfilePresenter injectMSTUserProfilePresenter(MSTUserProfilePresenter instance) {
            // The base presenter's member is set first, then the presenter's own members,
            // following the class hierarchy.
            jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            // This call builds a second ProfileUseCase, separate from the one passed to the
            // constructor.
            jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfilePresenter_MembersInjector.injectGetProfileUserUseCase(instance, getGetProfileUserUseCase());
            // Each presenter gets its own new RequestTracker, so trackers are never shared between
            // screens or injections.
            jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfilePresenter_MembersInjector.injectFetcherV2(instance, new jp.selrerex.android.renew.core.fetch.RequestTracker());
            jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfilePresenter_MembersInjector.injectGetUserPresenceUseCase(instance, getGetUserPresenceUseCase());
            jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfilePresenter_MembersInjector.injectGetAvatarUseCase(instance, getGetAvatarUseCase());
            return instance;
        }

        /**
         * Members are set in hierarchy order: BaseActivity, then MSTBaseActivity, then the
         * activity's own presenter.
         */
        private MSTUserProfileActivity injectMSTUserProfileActivity(MSTUserProfileActivity instance) {
            jp.selrerex.android.renew.core.base.BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            jp.selrerex.msteam.presentation.base.BaseActivityMembersInjector.injectSpiceManager(instance, provideBusinessChatSpiceManagerProvider.get());
            jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity_MembersInjector.injectPresenter(instance, getMSTUserProfilePresenter());
            return instance;
        }

        /**
         * Fills the given activity in place. Every call builds a complete new presenter graph, so
         * injecting the same activity twice replaces its presenter.
         */
        @Override
        public void inject(MSTUserProfileActivity activity) {
            injectMSTUserProfileActivity(activity);
        }
    }

    private final class MSTUserProfileSubcomponentBuilder extends MSTUserProfileActivityModule.MSTUserProfileActivitySubcomponent.Builder {
        private MSTUserProfileActivity seedInstance;

        @Override
        public MSTUserProfileActivityModule.MSTUserProfileActivitySubcomponent build() {
            if(seedInstance == null) {
                throw new IllegalStateException(MSTUserProfileActivity.class.getCanonicalName() + " must be set");
            }
            return new MSTUserProfileSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MSTUserProfileActivity instance) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

  /**
   * Subcomponent for one MSTUsersReactionDialog. It keeps no state of its own, so every getter
   * below builds a fresh object graph on each call.
   */
  private final class MSTUsersReactionDialogSubcomponentImpl implements UsersReactionDialogModule.UsersReactionDialogSubcomponent {
    private MSTUsersReactionDialogSubcomponentImpl(MSTUsersReactionDialogSubcomponentBuilder builder) {}

    /**
     * A new injector is made on each call. It uses the parent's class-keyed factory map, and the
     * other three maps are passed empty, so the dialog's child fragments can only resolve against
     * the parent's entries.
     */
    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment(
        ) {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private jp.selrerex.msteam.usecase.UserPresenceUseCase getGetUserPresenceUseCase() {
      return new jp.selrerex.msteam.usecase.UserPresenceUseCase(jp.selrerex.msteam.di.PresenceRepositoryFactory.proxyGetPresenceRepository(DaggerBusinessChatComponent.this.mSTeamNetworkModule));
    }

    private jp.selrerex.msteam.usecase.UsersReactionUseCase getGetUsersReactionUseCase() {
      // The same repository provider feeds both the constructor here and the member injection in
      // injectGetUsersReactionUseCase. Whether both receive one object depends on that provider.
      return injectGetUsersReactionUseCase(jp.selrerex.msteam.usecase.UsersReactionUseCaseFactory.newGetUsersReactionUseCase(DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get()));
    }

    private MSTUsersReactionPresenter getMSTUsersReactionPresenter() {
      return injectMSTUsersReactionPresenter(MSTUsersReactionPresenterFactory.newMSTUsersReactionPresenter(getGetUsersReactionUseCase()));
    }

    private jp.selrerex.msteam.usecase.UsersReactionUseCase injectGetUsersReactionUseCase(
        jp.selrerex.msteam.usecase.UsersReactionUseCase instance) {
      jp.selrerex.msteam.usecase.UsersReactionUseCaseMembersInjector.injectMstRepository(instance, DaggerBusinessChatComponent.this.provideMSTRepositoryProvider.get());
      return instance;
    }

    /**
     * The steps run in this order: child fragment injector, the base-class field, then the
     * dialog's own fields. Each step only sets a field, and the presenter graph is built during
     * the third step.
     */
    private MSTUsersReactionDialog injectMSTUsersReactionDialog(MSTUsersReactionDialog instance) {
      dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDialogFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, DaggerBusinessChatComponent.this.provideDumpToIgnoreCompiledErrorProvider.get());
      MSTUsersReactionDialogMembersInjector.injectMstUsersReactionPresenter(instance, getMSTUsersReactionPresenter());
      MSTUsersReactionDialogMembersInjector.injectSpiceManager(instance, DaggerBusinessChatComponent.this.provideBusinessChatSpiceManagerProvider.get());
      return instance;
    }

    private MSTUsersReactionPresenter injectMSTUsersReactionPresenter(
        MSTUsersReactionPresenter instance) {
      MSTBaseApiPresenterMembersInjector.injectFetcher(instance, DaggerBusinessChatComponent.this.provideFetcherProvider.get());
      // This is a second getGetUsersReactionUseCase call. The field set here and the use case
      // given to the presenter's constructor come from separate factory calls, not one shared
      // result.
      MSTUsersReactionPresenterMembersInjector.injectGetUsersReactionUseCase(instance, getGetUsersReactionUseCase());
      MSTUsersReactionPresenterMembersInjector.injectGetUserPresenceUseCase(instance, getGetUserPresenceUseCase());
      // Each presenter gets its own RequestTracker. Trackers are never shared between presenters
      // or dialogs.
      MSTUsersReactionPresenterMembersInjector.injectFetcherV2(instance, new RequestTracker());
      return instance;
    }

    @Override
    public void inject(MSTUsersReactionDialog fragment) {
      injectMSTUsersReactionDialog(fragment);
    }
  }

  /**
   * Builder for the reaction dialog subcomponent. It follows the same seed rule as the other
   * builders.
   */
  private final class MSTUsersReactionDialogSubcomponentBuilder extends UsersReactionDialogModule.UsersReactionDialogSubcomponent.UsersReactionDialogSubcomponentBuilder {
    private MSTUsersReactionDialog seedInstance;

    @Override
    public UsersReactionDialogModule.UsersReactionDialogSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MSTUsersReactionDialog.class.getCanonicalName() + " must be set");
      }
      return new MSTUsersReactionDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MSTUsersReactionDialog instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Like the other subcomponents, this builds its presenter and use cases anew on each inject
   * call.
   */
  private final class MailComponentImpl implements MailActivityModule.MailActivitySubcomponent {
      private MailComponentImpl(MailActivityBuilder builder) {}

      private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
          return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                  getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
      }

      private FolderListUseCase getMenuTreeUseCase() {
          return new FolderListUseCase(MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(mailDataModule));
      }

      private FileListUseCase getGetFileListUseCase() {
          // Takes a repository from the shared provider on each call instead of asking the mail
          // module.
          return new FileListUseCase(fileManagerRepositoryProvider.get());
      }

      private MailPresenter getMailPresenter() {
          // The presenter is built with no arguments, so its fields stay unset until
          // injectMailPresenter has run.
          return injectMailPresenter(MailPresenter_Factory.newMailPresenter());
      }

      /**
       * The fragment injector and the base-class field are set before the presenter, again from
       * the most general class to the most specific.
       */
      private MailActivity injectMailActivity(MailActivity instance) {
          BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
          ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
          MailActivity_MembersInjector.injectMPresenter(instance, getMailPresenter());
          return instance;
      }

      /**
       * The fetcher from BaseApiPresenter comes first, then the two use cases declared on
       * MailPresenter. Each inject call builds new use cases.
       */
      private MailPresenter injectMailPresenter(MailPresenter instance) {
          BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
          MailPresenter_MembersInjector.injectMenuTreeUseCase(instance, getMenuTreeUseCase());
          MailPresenter_MembersInjector.injectFileListUseCase(instance, getGetFileListUseCase());
          return instance;
      }

      @Override
      public void inject(MailActivity activity) {
          injectMailActivity(activity);
      }
  }

    private final class MailActivityBuilder
            extends MailActivityModule.MailActivitySubcomponent.Builder {
        private MailActivity seedInstance;

        @Override
        public MailActivityModule.MailActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        MailActivity.class.getCanonicalName() + " must be set");
            }
            return new MailComponentImpl(this);
        }

        @Override
        public void seedInstance(MailActivity activity) {
            this.seedInstance = Preconditions.checkNotNull(activity);
        }
    }

  /**
   * Injects MailCompositionFragment. Unlike the list and detail screens, its presenter receives
   * only a fetcher: no background worker and no read receipt use case.
   */
  private final class MailCompositionComponentImpl implements MailCompositionFragmentModule.MailCompositionFragmentSubcomponent {
    private MailCompositionComponentImpl(MailCompositionComponentBuilder builder) {
    }

    private jp.selrerex.android.renew.core.mailbox.ServiceFunctionUseCase getAvailableFunctionUseCase() {
      // This is the core MenuTreeRepositoryFactory with apiModule, not the mail one with
      // mailDataModule used by getMenuTreeUseCase(). The full package names keep the two
      // same-named factories apart.
      return new jp.selrerex.android.renew.core.mailbox.ServiceFunctionUseCase(jp.selrerex.android.renew.core.di.modules.MenuTreeRepositoryFactory.proxyProvideMenuTreeDataRepository(DaggerBusinessChatComponent.this.apiModule));
    }

    private jp.selrerex.android.renew.mail.usecase.MailSettingUseCase getConfigSettingUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.MailSettingUseCase(jp.selrerex.android.renew.mail.di.ConfigSettingRepositoryFactory.proxyConfigSettingRepository(DaggerBusinessChatComponent.this.mailDataModule));
    }

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private MailCompositionPresenter getMailCompositionPresenter() {
      // Positional arguments: send, available-function, save, config, menu tree, then the mail
      // fetcher from the module.
      return injectMailCompositionPresenter(jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di.MailCompositionPresenter_Factory.newMailCompositionPresenter(getSendMailUseCase(),
          getAvailableFunctionUseCase(), getSaveMailUseCase(), getConfigSettingUseCase(),
          getMenuTreeUseCase(),
          jp.selrerex.android.renew.mail.di.MailFetcherFactory.proxyProvideMailFetcher(DaggerBusinessChatComponent.this.mailDataModule)));
    }

    private jp.selrerex.android.renew.mail.usecase.FolderListUseCase getMenuTreeUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.FolderListUseCase(jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(DaggerBusinessChatComponent.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.SaveMailUseCase getSaveMailUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.SaveMailUseCase(jp.selrerex.android.renew.mail.di.SaveMailRepositoryFactory.proxySaveMailRepository(DaggerBusinessChatComponent.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.SendMailUseCase getSendMailUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.SendMailUseCase(jp.selrerex.android.renew.mail.di.MailCompositionRepositoryFactory.proxyProvideMailCompositionRepository(DaggerBusinessChatComponent.this.mailDataModule));
    }

    private MailCompositionFragment injectMailCompositionFragment(MailCompositionFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, this.getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, DaggerBusinessChatComponent.this.provideDumpToIgnoreCompiledErrorProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment_MembersInjector.injectCompositionPresenter(instance, getMailCompositionPresenter());
      return instance;
    }

    /**
     * Unlike the list and detail presenters, this one gets only the fetcher, with no background
     * worker and no read-receipt use case.
     */
    private MailCompositionPresenter injectMailCompositionPresenter(MailCompositionPresenter instance) {
      jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector.injectFetcher(instance, DaggerBusinessChatComponent.this.provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(MailCompositionFragment instance) {
      // Each call builds a new presenter and a new child injector, so a recreated fragment starts
      // with a fresh presenter.
      injectMailCompositionFragment(instance);
    }
  }

  private final class MailCompositionComponentBuilder
      extends MailCompositionFragmentModule.MailCompositionFragmentSubcomponent.MailCompositionFragmentSubcomponentBuilder {
    private MailCompositionFragment seedInstance;

    @Override
    public MailCompositionFragmentModule.MailCompositionFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MailCompositionFragment.class.getCanonicalName()
            + " must be set");
      }
      return new MailCompositionComponentImpl(this);
    }

    @Override
    public void seedInstance(MailCompositionFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Injects MailDetailRenewFragment. Its use case getters repeat those of the search injector
   * rather than sharing them, so a change to how one use case is built must be made in both
   * classes.
   */
  private final class MailDetailRenewInjector implements MailDetailFragmentModule.MailDetailFragmentSubcomponent {
    private MailDetailRenewInjector(MailDetailRenewInjectorBuilder builder) {
    }

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private jp.selrerex.android.renew.mail.usecase.MailBodyUseCase getGetMailContentUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.MailBodyUseCase(jp.selrerex.android.renew.mail.di.MailDetailRepositoryFactory.proxyProvideMailDetailRepository(DaggerBusinessChatComponent.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.MailLoadUseCase getListMailUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.MailLoadUseCase(jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory.proxyProvideListMailRepository(DaggerBusinessChatComponent.this.mailDataModule));
    }

    private MailDetailRenewPresenter getMailDetailRenewPresenter() {
      // Seven positional arguments. Their order must match the presenter factory's parameter list,
      // which differs from the search presenter's order.
      return injectMailDetailRenewPresenter(jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenterFactory.newMailDetailRenewPresenter(getListMailUseCase(),
          getGetMailContentUseCase(), getSearchMailUseCase(), getMenuTreeUseCase(), getWebLinkActionUseCase(),
          getRespondMeetingUseCase(),
          jp.selrerex.android.renew.mail.di.MailFetcherFactory.proxyProvideMailFetcher(DaggerBusinessChatComponent.this.mailDataModule)));
    }

    private jp.selrerex.android.renew.mail.usecase.FolderListUseCase getMenuTreeUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.FolderListUseCase(jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(DaggerBusinessChatComponent.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.RespondMeetingMailUseCase getRespondMeetingUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.RespondMeetingMailUseCase(jp.selrerex.android.renew.mail.di.MeetingMailRepositoryFactory.proxyMeetingMailRepository(DaggerBusinessChatComponent.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.SearchMailsUseCase getSearchMailUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.SearchMailsUseCase(jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory.proxyProvideListMailRepository(DaggerBusinessChatComponent.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.ReadReceiptSettingUseCase getUpdateServiceSettingUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.ReadReceiptSettingUseCase(jp.selrerex.android.renew.mail.di.UpdateServiceSettingRepositoryFactory.proxyUpdateServiceSettingRepository(DaggerBusinessChatComponent.this.mailDataModule));
    }

    private jp.selrerex.android.renew.core.usecase.WebLinkUseCase getWebLinkActionUseCase() {
      // Mail detail depends on the calendar module here, and on the composite disposable provider,
      // whose get() runs once per presenter.
      return new jp.selrerex.android.renew.core.usecase.WebLinkUseCase(DaggerBusinessChatComponent.this.provideCompositeDisposableProvider.get(),
          jp.selrerex.android.renew.calendar.di.CalendarActionLinkRepositoryFactory.proxyProvideCalendarActionLinkRepository(DaggerBusinessChatComponent.this.calendarModule));
    }

    private MailDetailRenewFragment injectMailDetailRenewFragment(MailDetailRenewFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, this.getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, DaggerBusinessChatComponent.this.provideDumpToIgnoreCompiledErrorProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment_MembersInjector.injectMailDetailRenewPresenter(instance, getMailDetailRenewPresenter());
      return instance;
    }

    /**
     * Same after-construction injection as the search presenter. The fetcher, background worker
     * and read-receipt use case are not available inside the constructor.
     */
    private MailDetailRenewPresenter injectMailDetailRenewPresenter(MailDetailRenewPresenter instance) {
      jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector.injectFetcher(instance, DaggerBusinessChatComponent.this.provideFetcherProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenterMembersInjector.injectBackgroundMailWorker(instance, DaggerBusinessChatComponent.this.bindBackgroundMailWorkerProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenterMembersInjector.injectUpdateServiceSettingUseCase(instance, getUpdateServiceSettingUseCase());
      return instance;
    }

    @Override
    public void inject(MailDetailRenewFragment instance) {
      injectMailDetailRenewFragment(instance);
    }
  }

  /**
   * Same seeding rule: a non-null MailDetailRenewFragment before build().
   */
  private final class MailDetailRenewInjectorBuilder extends MailDetailFragmentModule.MailDetailFragmentSubcomponent.MailDetailFragmentSubcomponentBuilder {
    private MailDetailRenewFragment seedInstance;

    @Override
    public MailDetailFragmentModule.MailDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MailDetailRenewFragment.class.getCanonicalName() + " must be set");
      }
      return new MailDetailRenewInjector(this);
    }

    @Override
    public void seedInstance(MailDetailRenewFragment seedInstance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(seedInstance);
    }
  }

    /**
     * Builds a new presenter graph on every inject call. Nothing is cached between calls, so two
     * fragments never get the same presenter.
     */
    private final class MailItemDetailSubcomponentImpl
            implements MailItemDetailFragmentModule.MailItemDetailFragmentSubcomponent {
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

        private jp.selrerex.android.renew.mail.usecase.DownloadAttachUseCase getDownloadAttachUseCase() {
            return new jp.selrerex.android.renew.mail.usecase.DownloadAttachUseCase(AttachFileRepositoryFactory.proxyAttachFileRepository(mailDataModule));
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
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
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
            extends MailItemDetailFragmentModule.MailItemDetailFragmentSubcomponent.MailItemDetailFragmentSubcomponentBuilder {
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
            implements MailSettingFragmentModule.MailSettingFragmentSubcomponent {
        private MailSettingSubcomponentImpl(MailSettingSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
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
            extends MailSettingFragmentModule.MailSettingFragmentSubcomponent.MailSettingFragmentSubcomponentBuilder {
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
     * Injects a MemoActivity with a fragment injector, the dump value and a new MemoPresenter on
     * each call.
     */
    private final class MemoSubcomponent implements MemoActivityModule.MemoActivitySubcomponent {
        private MemoSubcomponent(MemoSubcomponentBuilder builder) {
        }

        @Override
        public void inject(MemoActivity activity) {
            injectMemoActivity(activity);
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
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
     * Builder for the memo activity subcomponent; build() throws IllegalStateException if no
     * activity was seeded.
     */
    private final class MemoSubcomponentBuilder extends MemoActivityModule.MemoActivitySubcomponent.MemoActivitySubcomponentBuilder {
        private MemoActivity seedInstance;


        @Override
        public void seedInstance(MemoActivity instance) {

            this.seedInstance = checkNotNull(instance);
        }

        @Override
        public MemoActivityModule.MemoActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MemoActivity.class.getCanonicalName() + " must be set");
            }

            return new MemoSubcomponent(this);
        }

    }

  /**
   * Injects MemoDetailFragment. Most of its use cases share the attach repository from appModule;
   * the memo lookup uses memoRepoModule and the web-link one uses calendarModule.
   */
  private final class MemoDetailFragmentComponent implements MemoDetailFragmentModule.MemoDetailFragmentSubcomponent {
    private MemoDetailFragmentComponent(MemoDetailFragmentComponentBuilder builder) {
    }

    private ConvertToPdfUseCase getConvertToPdfUseCase() {
      return new ConvertToPdfUseCase(provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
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

    private GetDetailMemoUseCase getGetDetailMemoUseCase() {
      return new GetDetailMemoUseCase(provideCompositeDisposableProvider.get(), MemoRepositoryFactory.proxyProvideMemoRepository(memoRepoModule));
    }

    private GetPdfFileUseCase getGetPdfFileUseCase() {
      return new GetPdfFileUseCase(provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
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

    private ViewAttachUseCase getViewAttachUseCase() {
      return new ViewAttachUseCase(provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
    }

    /**
     * Web links are resolved through the calendar action-link repository, not the attach
     * repository.
     */
    private WebLinkUseCase getWebLinkActionUseCase() {
      return new WebLinkUseCase(provideCompositeDisposableProvider.get(), CalendarActionLinkRepositoryFactory.proxyProvideCalendarActionLinkRepository(calendarModule));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private MemoDetailPresenter getMemoDetailPresenter() {
      // Twelve constructor arguments, positional in the factory's order. AttachEventFactory is
      // created with new on every call rather than drawn from a provider.
      return injectMemoDetailPresenter(MemoDetailPresenter_Factory.newMemoDetailPresenter(getWebLinkActionUseCase(), getGetDetailMemoUseCase(), getOpenZipAttachUseCase(), new AttachEventFactory(), getDownloadAttachUseCase(), getDownloadZipAttachUseCase(), getViewAttachUseCase(), getGetZipAttachUseCase(), getConvertToPdfUseCase(), getGetPdfFileUseCase(), getGetUploadServicesUseCase(), getFileEditUseCase()));
    }

    private MemoDetailFragment injectMemoDetailFragment(MemoDetailFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MemoDetailFragment_MembersInjector.injectMemoDetailPresenter(instance, getMemoDetailPresenter());
      return instance;
    }

    private MemoDetailPresenter injectMemoDetailPresenter(MemoDetailPresenter instance) {
      BaseApiPresenterV2MembersInjector.injectCompositeDisposable(instance, provideCompositeDisposableProvider.get());
      return instance;
    }

    @Override
    public void inject(MemoDetailFragment fragment) {
      injectMemoDetailFragment(fragment);
    }
  }

  private final class MemoDetailFragmentComponentBuilder extends MemoDetailFragmentModule.MemoDetailFragmentSubcomponent.MemoDetailFragmentSubcomponentBuilder {
    private MemoDetailFragment seedInstance;

    @Override
    public MemoDetailFragmentModule.MemoDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MemoDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new MemoDetailFragmentComponent(this);
    }

    @Override
    public void seedInstance(MemoDetailFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class MemoLeftMenuFragmentComponent implements MemoLeftMenuFragmentModule.MemoLeftMenuFragmentSubcomponent {
    private MemoLeftMenuFragmentComponent(MemoLeftMenuFragmentComponentBuilder builder) {
    }

    /**
     * Each call creates a new use case backed by the memo tree repository from memoRepoModule.
     */
    private GetMemoMenuUseCase getGetMemoMenuUseCase() {
      return new GetMemoMenuUseCase(provideCompositeDisposableProvider.get(), MemoTreeRepositoryFactory.proxyProvideMemoTreeRepository(memoRepoModule));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private MemoLeftMenuPresenter getMemoLeftMenuPresenter() {
      return injectMemoLeftMenuPresenter(MemoLeftMenuPresenter_Factory.newMemoLeftMenuPresenter(getGetMemoMenuUseCase()));
    }

    /**
     * BaseFragment and TreeBaseFragment each declare their own DumpToIgnoreCompiledError field, so
     * both get set, each from its own get() call.
     */
    private MemoLeftMenuFragment injectMemoLeftMenuFragment(MemoLeftMenuFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      TreeBaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MemoLeftMenuFragmentMembersInjector.injectLeftMenuPresenter(instance, getMemoLeftMenuPresenter());
      return instance;
    }

    /**
     * Left-menu presenter uses the BaseApiPresenter base, so it receives the fetcher rather than a
     * CompositeDisposable.
     */
    private MemoLeftMenuPresenter injectMemoLeftMenuPresenter(MemoLeftMenuPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(MemoLeftMenuFragment fragment) {
      injectMemoLeftMenuFragment(fragment);
    }
  }

  /**
   * Builder for the memo left-menu subcomponent; same seeding rules as the other builders.
   */
  private final class MemoLeftMenuFragmentComponentBuilder extends MemoLeftMenuFragmentModule.MemoLeftMenuFragmentSubcomponent.MemoLeftMenuFragmentSubcomponentBuilder {
    private MemoLeftMenuFragment seedInstance;

    @Override
    public MemoLeftMenuFragmentModule.MemoLeftMenuFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MemoLeftMenuFragment.class.getCanonicalName() + " must be set");
      }
      return new MemoLeftMenuFragmentComponent(this);
    }

    @Override
    public void seedInstance(MemoLeftMenuFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

    /**
     * Injects a MemoListFragment. It holds no state of its own, so each inject call builds a new
     * presenter and use cases for that fragment.
     */
    private final class MemoListSubcomponent implements MemoListFragmentModule.MemoListFragmentSubcomponent {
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
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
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
     * Builder for the memo list subcomponent; build() throws IllegalStateException if no fragment
     * was seeded.
     */
    private final class MemoListSubcomponentBuilder extends MemoListFragmentModule.MemoListFragmentSubcomponent.MemoListFragmentSubcomponentBuilder {
        private MemoListFragment seedInstance;


        @Override
        public void seedInstance(MemoListFragment instance) {

            this.seedInstance = checkNotNull(instance);
        }

        @Override
        public MemoListFragmentModule.MemoListFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MemoListFragment.class.getCanonicalName() + " must be set");
            }

            return new MemoListSubcomponent(this);
        }

    }

  /**
   * Injects MemoModifyFragment with a presenter that takes delete, update and create use cases,
   * each built over its own MemoRepository call.
   */
  private final class MemoModifyFragmentComponent implements MemoModifyFragmentModule.MemoModifyFragmentSubcomponent {
    private MemoModifyFragmentComponent(MemoModifyFragmentComponentBuilder builder) {
    }

    private CreateMemoUseCase getCreateMemoUseCase() {
      return new CreateMemoUseCase(provideCompositeDisposableProvider.get(), MemoRepositoryFactory.proxyProvideMemoRepository(memoRepoModule));
    }

    private DeleteMemoUseCase getDeleteMemoUseCase() {
      return new DeleteMemoUseCase(provideCompositeDisposableProvider.get(), MemoRepositoryFactory.proxyProvideMemoRepository(memoRepoModule));
    }

    private UpdateMemoUseCase getUpdateMemoUseCase() {
      return new UpdateMemoUseCase(provideCompositeDisposableProvider.get(), MemoRepositoryFactory.proxyProvideMemoRepository(memoRepoModule));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Argument order follows the factory's parameter order: delete, update, create.
     */
    private MemoModifyPresenter getMemoModifyPresenter() {
      return injectMemoModifyPresenter(MemoModifyPresenter_Factory.newMemoModifyPresenter(getDeleteMemoUseCase(), getUpdateMemoUseCase(), getCreateMemoUseCase()));
    }

    private MemoModifyFragment injectMemoModifyFragment(MemoModifyFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MemoModifyFragmentMembersInjector.injectMemoModifyPresenter(instance, getMemoModifyPresenter());
      return instance;
    }

    /**
     * The V2 presenter base receives a CompositeDisposable here, in addition to the ones already
     * given to each use case.
     */
    private MemoModifyPresenter injectMemoModifyPresenter(MemoModifyPresenter instance) {
      BaseApiPresenterV2MembersInjector.injectCompositeDisposable(instance, provideCompositeDisposableProvider.get());
      return instance;
    }

    @Override
    public void inject(MemoModifyFragment fragment) {
      injectMemoModifyFragment(fragment);
    }
  }

  private final class MemoModifyFragmentComponentBuilder extends MemoModifyFragmentModule.MemoModifyFragmentSubcomponent.MemoModifyFragmentSubcomponentBuilder {
    private MemoModifyFragment seedInstance;

    @Override
    public MemoModifyFragmentModule.MemoModifyFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MemoModifyFragment.class.getCanonicalName() + " must be set");
      }
      return new MemoModifyFragmentComponent(this);
    }

    @Override
    public void seedInstance(MemoModifyFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Injects MemoSettingFragment. Each inject() call builds a fresh presenter and a fresh child
   * injector; nothing is cached between calls.
   */
  private final class MemoSettingFragmentComponent implements MemoSettingFragmentModule.MemoSettingFragmentSubcomponent {
    private MemoSettingFragmentComponent(MemoSettingFragmentComponentBuilder builder) {
    }

    /**
     * Only the class-keyed factory map is filled; the other three maps are passed empty. A new
     * dispatcher is built for each injected fragment.
     */
    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * The presenter is constructed first and then member-injected, so its fetcher is not yet set
     * while its constructor runs.
     */
    private MemoSettingPresenter getMemoSettingPresenter() {
      return injectMemoSettingPresenter(MemoSettingPresenter_Factory.newMemoSettingPresenter());
    }

    /**
     * Members are set superclass first (DaggerFragment, then BaseFragment, then the fragment's own
     * presenter), so the presenter is assigned only after the base fields.
     */
    private MemoSettingFragment injectMemoSettingFragment(MemoSettingFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MemoSettingFragmentMembersInjector.injectMemoSettingPresenter(instance, getMemoSettingPresenter());
      return instance;
    }

    private MemoSettingPresenter injectMemoSettingPresenter(MemoSettingPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(MemoSettingFragment fragment) {
      injectMemoSettingFragment(fragment);
    }
  }

  /**
   * Builder for the memo settings subcomponent. seedInstance() must be called with a non-null
   * fragment before build().
   */
  private final class MemoSettingFragmentComponentBuilder extends MemoSettingFragmentModule.MemoSettingFragmentSubcomponent.MemoSettingFragmentSubcomponentBuilder {
    private MemoSettingFragment seedInstance;

    @Override
    public MemoSettingFragmentModule.MemoSettingFragmentSubcomponent build() {
      // Calling build() before seedInstance() fails here instead of handing back a component with
      // no fragment.
      if (seedInstance == null) {
        throw new IllegalStateException(MemoSettingFragment.class.getCanonicalName() + " must be set");
      }
      return new MemoSettingFragmentComponent(this);
    }

    @Override
    public void seedInstance(MemoSettingFragment fragment) {
      // A null fragment is rejected at once with a NullPointerException, so build() never sees an
      // explicit null.
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Per injection this builds a child fragment injector, two base-type fields and a new presenter.
   */
  private final class MenuTreeComponentImpl implements MenuTreeFragmentModule.MenuTreeFragmentSubcomponent {
    private MenuTreeComponentImpl(MenuTreeComponentBuilder builder) {}

    @Override
    public void inject(MenuTreeFragment menuTreeFragment) {
      injectMenuTreeFragment(menuTreeFragment);
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    private FolderListUseCase getMenuTreeUseCase() {
      return new FolderListUseCase(
          MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(mailDataModule));
    }

    private MenuTreePresenter getMenuTreePresenter() {
      return injectMenuTreePresenter(MenuTreePresenter_Factory.newMenuTreePresenter(
          getMenuTreeUseCase(), MailFetcherFactory.proxyProvideMailFetcher(mailDataModule)));
    }

    /**
     * DumpToIgnoreCompiledError is injected twice, once for the base fragment member and once for
     * the tree base fragment member. Each injection calls get() on its own, so the two fields hold
     * the same object only if the provider returns a shared one.
     */
    private MenuTreeFragment injectMenuTreeFragment(MenuTreeFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, provideDumpToIgnoreCompiledErrorProvider.get());
      TreeBaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MenuTreeFragment_MembersInjector.injectMenuTreePresenter(instance, getMenuTreePresenter());
      return instance;
    }

    /**
     * Only the fetcher arrives by field; the use case and the mail fetcher came in through the
     * constructor.
     */
    private MenuTreePresenter injectMenuTreePresenter(MenuTreePresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }
  }

  private final class MenuTreeComponentBuilder
      extends MenuTreeFragmentModule.MenuTreeFragmentSubcomponent.MenuTreeFragmentSubcomponentBuilder {
    private MenuTreeFragment seedInstance;

    @Override
    public MenuTreeFragmentModule.MenuTreeFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MenuTreeFragment.class.getCanonicalName() + " must be set");
      }
      return new MenuTreeComponentImpl(this);
    }

    @Override
    public void seedInstance(MenuTreeFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

    /**
     * Injects the business card scan screen. The object chain is presenter ← sequence upload use
     * case ← scan card use case, and each link is created fresh per injection.
     */
    private final class ScanBusinessCardActivitySubcomponentImpl implements ScanBusinessCardActivityModule.ScanBusinessCardActivitySubcomponent {
      private ScanBusinessCardActivitySubcomponentImpl(ScanBusinessCardActivitySubcomponentBuilder builder) {

      }

      /**
       * Each call makes a new upload use case over the image card repository from addressModule.
       */
      private UploadScanCardImageUseCase getScanCardAddressUseCase() {
        return new UploadScanCardImageUseCase(provideCompositeDisposableProvider.get(), ImageCardRepositoryFactory.proxyGetImageCardRepository(addressModule));
      }

      private SequenceUploadScanCardUseCase injectSequenceUploadScanCardUseCase(
          SequenceUploadScanCardUseCase instance) {
        // The upload use case is set only after construction. The sequence use case holds none until
        // this method returns, so it must not be used before then.
        SequenceUploadScanCardUseCaseMembersInjector.injectUploadListImage(instance, getScanCardAddressUseCase());
        return instance;
      }

      private SequenceUploadScanCardUseCase getSequenceUploadScanCardUseCase() {
        // The provider is read here and again for the upload use case inside
        // injectSequenceUploadScanCardUseCase. Whether both receive one instance depends on that
        // provider.
        return injectSequenceUploadScanCardUseCase(SequenceUploadScanCardUseCaseFactory.newSequenceUploadScanCardUseCase(provideCompositeDisposableProvider.get()));
      }

      private ScanBusinessCardPresenter getScanBusinessCardPresenter() {
        return injectScanBusinessCardPresenter(ScanBusinessCardPresenterFactory.newScanBusinessCardPresenter(getSequenceUploadScanCardUseCase()));
      }

      private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment(
          ) {
        return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
      }

      private ScanBusinessCardActivity injectScanBusinessCardActivity(
          ScanBusinessCardActivity instance) {
        BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
        ScanBusinessCardActivityMembersInjector.injectScanBusinessCardPresenter(instance, getScanBusinessCardPresenter());
        return instance;
      }

      private ScanBusinessCardPresenter injectScanBusinessCardPresenter(
          ScanBusinessCardPresenter instance) {
        BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
        return instance;
      }

      @Override
      public void inject(ScanBusinessCardActivity activity) {
        injectScanBusinessCardActivity(activity);
      }
    }

    private final class ScanBusinessCardActivitySubcomponentBuilder extends ScanBusinessCardActivityModule.ScanBusinessCardActivitySubcomponent.Builder {
        private ScanBusinessCardActivity seedInstance;

        @Override
        public ScanBusinessCardActivityModule.ScanBusinessCardActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ScanBusinessCardActivity.class.getCanonicalName() + " must be set");
            }
            return new ScanBusinessCardActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ScanBusinessCardActivity activity) {
            seedInstance = dagger.internal.Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Wiring matches the business card scan screen: a fresh sequence upload use case with its own
     * scan card use case, handed to a list presenter.
     */
    private final class ScanCardListActivitySubcomponentImpl implements ScanCardListActivityModule.ScanCardListActivitySubcomponent {
      private ScanCardListActivitySubcomponentImpl(ScanCardListActivitySubcomponentBuilder builder) {

      }

      private UploadScanCardImageUseCase getScanCardAddressUseCase() {
        return new UploadScanCardImageUseCase(provideCompositeDisposableProvider.get(), ImageCardRepositoryFactory.proxyGetImageCardRepository(addressModule));
      }

      private SequenceUploadScanCardUseCase injectSequenceUploadScanCardUseCase(
          SequenceUploadScanCardUseCase instance) {
        SequenceUploadScanCardUseCaseMembersInjector.injectUploadListImage(instance, getScanCardAddressUseCase());
        return instance;
      }

      private SequenceUploadScanCardUseCase getSequenceUploadScanCardUseCase() {
        // This is the same upload chain as in ScanBusinessCardActivitySubcomponentImpl, but built
        // separately. A change to one does not reach the other.
        return injectSequenceUploadScanCardUseCase(SequenceUploadScanCardUseCaseFactory.newSequenceUploadScanCardUseCase(provideCompositeDisposableProvider.get()));
      }

      private ScanCardListPresenter getScanCardListPresenter() {
        return injectScanCardListPresenter(ScanCardListPresenterFactory.newScanCardListPresenter(getSequenceUploadScanCardUseCase()));
      }

      private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment(
          ) {
        return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
      }

      private ScanCardListActivity injectScanCardListActivity(ScanCardListActivity instance) {
        BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
        ScanCardListActivityMembersInjector.injectScanCardPresenter(instance, getScanCardListPresenter());
        return instance;
      }

      private ScanCardListPresenter injectScanCardListPresenter(ScanCardListPresenter instance) {
        BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
        return instance;
      }

      @Override
      public void inject(ScanCardListActivity activity) {
        injectScanCardListActivity(activity);
      }
    }

    private final class ScanCardListActivitySubcomponentBuilder extends ScanCardListActivityModule.ScanCardListActivitySubcomponent.Builder {
        private ScanCardListActivity seedInstance;

        @Override
        public ScanCardListActivityModule.ScanCardListActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ScanCardListActivity.class.getCanonicalName() + " must be set");
            }
            return new ScanCardListActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ScanCardListActivity activity) {
            seedInstance = dagger.internal.Preconditions.checkNotNull(activity);
        }
    }

  /**
   * Injects SearchingMailFragment. None of the use case getters cache anything, so each injection
   * builds its own presenter and its own set of use cases.
   */
  private final class SearchingMailInjector implements SearchingMailFragmentModule.SearchingMailFragmentSubcomponent {
    private SearchingMailInjector(SearchingMailInjectorBuilder builder) {
    }

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * ListMailRepository is requested from the module four times for one presenter: queue, load,
     * search and service action. Whether these four share one repository is up to
     * MailRepositoryModule.
     */
    private jp.selrerex.android.renew.mail.usecase.MailListUseCase getGetMailByQueueUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.MailListUseCase(jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory.proxyProvideListMailRepository(DaggerBusinessChatComponent.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.MailBodyUseCase getGetMailContentUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.MailBodyUseCase(jp.selrerex.android.renew.mail.di.MailDetailRepositoryFactory.proxyProvideMailDetailRepository(DaggerBusinessChatComponent.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.MailLoadUseCase getListMailUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.MailLoadUseCase(jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory.proxyProvideListMailRepository(DaggerBusinessChatComponent.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.FolderListUseCase getMenuTreeUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.FolderListUseCase(jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(DaggerBusinessChatComponent.this.mailDataModule));
    }

    private SearchMailListPresenter getSearchMailListPresenter() {
      // Arguments are positional and must follow the factory's parameter order. The mail fetcher
      // is taken straight from the module, not through a provider.
      return injectSearchMailListPresenter(jp.selrerex.android.renew.mail.presentation.ui.list.di.SearchMailListPresenterFactory.newSearchMailListPresenter(getListMailUseCase(),
          getGetMailByQueueUseCase(), getMenuTreeUseCase(), getSearchMailUseCase(),
          getGetMailContentUseCase(),
          jp.selrerex.android.renew.mail.di.MailFetcherFactory.proxyProvideMailFetcher(DaggerBusinessChatComponent.this.mailDataModule),
          getServiceActionUseCase()));
    }

    private jp.selrerex.android.renew.mail.usecase.SearchMailsUseCase getSearchMailUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.SearchMailsUseCase(jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory.proxyProvideListMailRepository(DaggerBusinessChatComponent.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase getServiceActionUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase(jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory.proxyProvideListMailRepository(DaggerBusinessChatComponent.this.mailDataModule));
    }

    /**
     * This use case goes to the presenter as a member field, not a constructor argument. Its
     * repository comes from UpdateServiceSettingRepositoryFactory, not the list repository.
     */
    private jp.selrerex.android.renew.mail.usecase.ReadReceiptSettingUseCase getUpdateServiceSettingUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.ReadReceiptSettingUseCase(jp.selrerex.android.renew.mail.di.UpdateServiceSettingRepositoryFactory.proxyUpdateServiceSettingRepository(DaggerBusinessChatComponent.this.mailDataModule));
    }

    /**
     * All three fields are set only after the constructor has run. The presenter's constructor
     * must not touch the fetcher, the background worker or the read-receipt use case.
     */
    private SearchMailListPresenter injectSearchMailListPresenter(SearchMailListPresenter instance) {
      jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector.injectFetcher(instance, DaggerBusinessChatComponent.this.provideFetcherProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenterMembersInjector.injectBackgroundMailWorker(instance, DaggerBusinessChatComponent.this.bindBackgroundMailWorkerProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenterMembersInjector.injectUpdateServiceSettingUseCase(instance, getUpdateServiceSettingUseCase());
      return instance;
    }

    private SearchingMailFragment injectSearchingMailFragment(SearchingMailFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, this.getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, DaggerBusinessChatComponent.this.provideDumpToIgnoreCompiledErrorProvider.get());
      // The presenter passed in is already fully injected, because getSearchMailListPresenter()
      // runs injectSearchMailListPresenter() first.
      jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragmentInjector.injectMailListPresenter(instance, getSearchMailListPresenter());
      return instance;
    }

    @Override
    public void inject(SearchingMailFragment instance) {
      injectSearchingMailFragment(instance);
    }
  }

  /**
   * Same seeding rule: build() throws IllegalStateException until a non-null SearchingMailFragment
   * is seeded.
   */
  private final class SearchingMailInjectorBuilder extends SearchingMailFragmentModule.SearchingMailFragmentSubcomponent.SearchingMailFragmentSubcomponentBuilder {
    private SearchingMailFragment seedInstance;

    @Override
    public SearchingMailFragmentModule.SearchingMailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SearchingMailFragment.class.getCanonicalName() + " must be set");
      }
      return new SearchingMailInjector(this);
    }

    @Override
    public void seedInstance(SearchingMailFragment seedInstance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(seedInstance);
    }
  }

    /**
     * This is the only subcomponent here that keeps a provider field. It is filled once in the
     * constructor and reused on every inject call.
     */
    private final class ServiceChooserSubcomponentImpl
        implements ServiceChooserDialogFragmentModule.ServiceChooserDialogFragmentSubcomponent {
      private Provider<ServiceChooserContract.ServiceChooserPresenterContract>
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
            (Provider) DoubleCheck.provider(jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.contract.ServiceChooserPresenterFactory.create());
      }

      private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
            DaggerBusinessChatComponent.this.getMapOfClassOfAndProviderOfFactoryOf(),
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

    /**
     * The same seed rules apply: the dialog must be seeded with a non-null instance before
     * build().
     */
    private final class ServiceChooserSubcomponentBuilder
            extends ServiceChooserDialogFragmentModule.ServiceChooserDialogFragmentSubcomponent.ServiceChooserDialogFragmentSubcomponentBuilder {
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
     * Injects a SmartBrowserActivity. Its presenter needs eight use cases, and five of them are
     * built on the menu-tree or badge-count repositories from apiModule.
     */
    private final class SmartBrowserInjector implements SmartBrowserBindingModule.SmartBrowserSubcomponent {
        /**
         * The builder is taken only to show a seed was supplied; nothing is read from it, and this
         * subcomponent keeps no state of its own.
         */
        private SmartBrowserInjector(SmartBrowserBuilder builder) {
        }

        /**
         * Each use-case getter returns a new use case on every call and asks the repository
         * factory again each time.
         */
        private jp.selrerex.android.renew.core.mailbox.ServiceFunctionUseCase getAvailableFunctionUseCase() {
            return new ServiceFunctionUseCase(jp.selrerex.android.renew.core.di.modules.MenuTreeRepositoryFactory.proxyProvideMenuTreeDataRepository(apiModule));
        }

        /**
         * This, the mail list, folder menu and service function use cases all wrap the menu tree
         * repository from apiModule, each through a separate factory call.
         */
        private jp.selrerex.android.renew.core.mailbox.ClearTrashUseCase getClearTraskUseCase() {
            return new ClearTrashUseCase(jp.selrerex.android.renew.core.di.modules.MenuTreeRepositoryFactory.proxyProvideMenuTreeDataRepository(apiModule));
        }

        /**
         * Only the first map is filled and the other three are always empty, so child fragments
         * can be injected only for classes keyed in that first map. A new dispatcher is built on
         * every call.
         */
        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private jp.selrerex.android.renew.core.mailbox.BadgeCountUseCase getGetBadgeCountUseCase() {
            return new BadgeCountUseCase(BadgeCountRepositoryFactory.proxyProvideBadgeCountDataRepository(apiModule));
        }

        private jp.selrerex.android.renew.core.mailbox.MailListUseCase getGetMailListUseCase() {
            return new jp.selrerex.android.renew.core.mailbox.MailListUseCase(jp.selrerex.android.renew.core.di.modules.MenuTreeRepositoryFactory.proxyProvideMenuTreeDataRepository(apiModule));
        }

        private jp.selrerex.android.renew.core.mailbox.FolderMenuUseCase getGetMenuTreeUseCase() {
            return new FolderMenuUseCase(jp.selrerex.android.renew.core.di.modules.MenuTreeRepositoryFactory.proxyProvideMenuTreeDataRepository(apiModule));
        }

        private jp.selrerex.android.renew.core.schedule.ScheduleUseCase getGetScheduleMonthUseCase() {
            return new jp.selrerex.android.renew.core.schedule.ScheduleUseCase(jp.selrerex.android.renew.core.di.modules.ScheduleRepositoryFactory.proxyProvideScheduleRepository(apiModule));
        }

        private jp.selrerex.android.renew.calendar.ScheduleOutlineUseCase getGetSchedulesOutlineUseCase() {
            // Only this use case reads calendarModule; every other use case in this subcomponent
            // is built from apiModule.
            return new ScheduleOutlineUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
        }

        private jp.selrerex.android.renew.core.usecase.account.AccountUseCase getPassLogicUseCase() {
            return new AccountUseCase(AccountRepositoryFactory.proxyProvideAccountRepository(apiModule));
        }

        /**
         * The presenter is built through its factory and gets its fetcher before it is returned.
         * The eight use cases follow the factory's parameter order. Each one is a new instance, so
         * two presenters never share a use case object.
         */
        private SmartBrowserPresenter getSmartBrowserPresenter() {
            return injectSmartBrowserPresenter(SmartBrowserPresenterFactory.newSmartBrowserPresenter(getGetSchedulesOutlineUseCase(), getGetMenuTreeUseCase(), getGetBadgeCountUseCase(), getGetMailListUseCase(), getClearTraskUseCase(), getAvailableFunctionUseCase(), getGetScheduleMonthUseCase(), getPassLogicUseCase()));
        }

        /**
         * Members are set in a fixed order: the child-fragment injector first, then a presenter
         * that already has its fetcher, so the activity never holds a half-injected presenter.
         */
        private SmartBrowserActivity injectSmartBrowserActivity(SmartBrowserActivity instance) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            jp.selrerex.android.renew.smartbrowser.SmartBrowserActivity_MembersInjector.injectSmartBrowserPresenter(instance, getSmartBrowserPresenter());
            return instance;
        }

        /**
         * The fetcher is asked from the provider on every injection rather than held by this
         * subcomponent, so whether presenters share one depends on that provider's binding.
         */
        private SmartBrowserPresenter injectSmartBrowserPresenter(SmartBrowserPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            return instance;
        }

        @Override
        public void inject(SmartBrowserActivity activity) {
            injectSmartBrowserActivity(activity);
        }
    }

    private final class SmartBrowserBuilder
            extends SmartBrowserBindingModule.SmartBrowserSubcomponent.Builder {
        private SmartBrowserActivity seedInstance;

        @Override
        public SmartBrowserBindingModule.SmartBrowserSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        SmartBrowserActivity.class.getCanonicalName() + " must be set");
            }
            return new SmartBrowserInjector(this);
        }

        @Override
        public void seedInstance(SmartBrowserActivity activity) {
            this.seedInstance = Preconditions.checkNotNull(activity);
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

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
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

    /**
     * Injects a TaskDetailFragment. All attachment use cases share the attach repository from
     * appModule, while the task and web link use cases use taskModule and calendarModule.
     */
    private final class TaskDetailSubcomponentImpl implements TaskDetailFragmentBindingModule.TaskDetailSubcomponent {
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

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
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
     * Builder for the task detail subcomponent; build() throws IllegalStateException if no
     * fragment was seeded.
     */
    private final class TaskDetailSubcomponentBuilder extends TaskDetailFragmentBindingModule.TaskDetailSubcomponent.TaskDetailSubcomponentBuilder {
        private TaskDetailFragment seedInstance;


        @Override
        public void seedInstance(TaskDetailFragment instance) {

            this.seedInstance = checkNotNull(instance);
        }

        @Override
        public TaskDetailFragmentBindingModule.TaskDetailSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(TaskDetailFragment.class.getCanonicalName() + " must be set");
            }

            return new TaskDetailSubcomponentImpl(this);
        }

    }

    /**
     * Each injection builds a new LeftMenuPresenter with a new tree use case.
     */
    private final class TaskLeftMenuSubcomponentImpl
            implements TaskLeftMenuFragmentBindingModule.TaskLeftMenuFragmentSubcomponent {

        private TaskLeftMenuSubcomponentImpl(TaskLeftMenuSubcomponentBuilder builder) {
        }

        @Override
        public void inject(TaskLeftMenuFragment taskLeftMenuFragment) {
            injectTaskLeftMenuFragment(taskLeftMenuFragment);
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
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
            extends TaskLeftMenuFragmentBindingModule.TaskLeftMenuFragmentSubcomponent.TaskLeftMenuFragmentSubcomponentBuilder {
        private TaskLeftMenuFragment seedInstance;

        @Override
        public TaskLeftMenuFragmentBindingModule.TaskLeftMenuFragmentSubcomponent build() {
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
     * Builds six presenter dependencies per injection. Only the update-status use case comes from
     * an outer provider. The rest are created new here.
     */
    private final class TaskListSubcomponentImpl
            implements TaskListFragmentBindingModule.TaskListSubcomponent {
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

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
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

    /**
     * Injects a TaskModifyFragment. Create and update go through the modify-task repository, while
     * delete goes through the plain task repository; both come from taskModule.
     */
    private final class TaskModifySubcomponentImpl implements TaskModifyFragmentBindingModule.TaskModifySubcomponent {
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

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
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

    /**
     * Builder for the task modify subcomponent; build() throws IllegalStateException if no
     * fragment was seeded.
     */
    private final class TaskModifySubcomponentBuilder extends TaskModifyFragmentBindingModule.TaskModifySubcomponent.TaskModifySubcomponentBuilder {
        private TaskModifyFragment seedInstance;


        @Override
        public void seedInstance(TaskModifyFragment instance) {

            this.seedInstance = checkNotNull(instance);
        }

        @Override
        public TaskModifyFragmentBindingModule.TaskModifySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(TaskModifyFragment.class.getCanonicalName() + " must be set");
            }

            return new TaskModifySubcomponentImpl(this);
        }

    }

    /**
     * Injects a TaskSettingFragment with a no-argument TaskSettingPresenter.
     */
    private final class TaskSettingSubcomponentImpl implements TaskSettingFragmentBindingModule.TaskSettingSubcomponent {
        private TaskSettingSubcomponentImpl(TaskSettingSubcomponentBuilder builder) {
        }

        @Override
        public void inject(TaskSettingFragment fragment) {
            injectTaskSettingFragment(fragment);
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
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
     * Builder for the task setting subcomponent; build() throws IllegalStateException if no
     * fragment was seeded.
     */
    private final class TaskSettingSubcomponentBuilder extends TaskSettingFragmentBindingModule.TaskSettingSubcomponent.TaskSettingSubcomponentBuilder {
        private TaskSettingFragment seedInstance;


        @Override
        public void seedInstance(TaskSettingFragment instance) {

            this.seedInstance = checkNotNull(instance);
        }

        @Override
        public TaskSettingFragmentBindingModule.TaskSettingSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(TaskSettingFragment.class.getCanonicalName() + " must be set");
            }

            return new TaskSettingSubcomponentImpl(this);
        }

    }

    /**
     * Injects an UploadCardService. It keeps no state of its own, so every value is built fresh on
     * each inject call.
     */
    private final class UploadCardInjector
            implements UploadCardServiceSubcomponentModule.UploadCardServiceSubcomponent {

        private UploadCardInjector(UploadCardBuilder builder) {
        }

        /**
         * Each call builds a new use case. It pairs a disposable from the provider with a
         * repository from the address module.
         */
        private UploadScanCardImageUseCase getScanCardAddressUseCase() {
            return new UploadScanCardImageUseCase(provideCompositeDisposableProvider.get(),
                    ImageCardRepositoryFactory.proxyGetImageCardRepository(addressModule));
        }

        /**
         * The instance is changed in place and returned only so calls can be chained. inject()
         * ignores the result.
         */
        private UploadCardService injectUploadCardService(UploadCardService instance) {
            UploadCardServiceMembersInjector
                    .injectScanCardAddressUseCase(instance, getScanCardAddressUseCase());
            // The repository is obtained by a second, separate factory call. It is the same object
            // as the one inside the use case only if the module hands out one instance.
            UploadCardServiceMembersInjector.injectRepository(instance,
                    ImageCardRepositoryFactory.proxyGetImageCardRepository(addressModule));
            return instance;
        }

        @Override
        public void inject(UploadCardService instance) {
            injectUploadCardService(instance);
        }
    }

    private final class UploadCardBuilder
            extends UploadCardServiceSubcomponentModule.UploadCardServiceSubcomponent.Builder {
        private UploadCardService seedInstance;

        @Override
        public UploadCardServiceSubcomponentModule.UploadCardServiceSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        UploadCardService.class.getCanonicalName() + " must be set");
            }
            return new UploadCardInjector(this);
        }

        @Override
        public void seedInstance(UploadCardService service) {
            this.seedInstance = Preconditions.checkNotNull(service);
        }
    }
}
