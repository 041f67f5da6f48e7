/*
 * Builds the application's dependency graph and hands it to activities, fragments and one service
 * on demand. builder().application(app).build() fills in default modules and runs initialize,
 * which creates one builder provider per screen and wraps the shared singletons (preferences,
 * CompositeDisposable, fetcher, error dumper, mail scheduler, task-completion use case, two
 * repositories) in DoubleCheck. inject(AndroidRenewApplication) then gives the application three
 * dispatching injectors that share one class-keyed map. Each later injection seeds a fresh inner
 * builder, whose subcomponent constructs new use cases and presenters from the shared modules and
 * singletons and writes them into the target.
 */
package jp.selrerex.android.android.app.combine;

import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragmentMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.di.AdvanceSearchPresenterFactory;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenterFactory;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivityMembersInjector;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.di.AddressListRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.BusinessChatRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ContactMenuListModule;
import jp.selrerex.android.renew.addressbook.di.ContactSettingFragmentModule;
import jp.selrerex.android.renew.addressbook.di.ContactSettingFragmentModule.ContactSettingSubcomponent;
import jp.selrerex.android.renew.addressbook.di.DetailAddressFragmentModule;
import jp.selrerex.android.renew.addressbook.di.DetailAddressFragmentModule.DetailAddressSubcomponent;
import jp.selrerex.android.renew.addressbook.di.DetailAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.DetailCardFragmentModule;
import jp.selrerex.android.renew.addressbook.di.DetailCardRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.DetailContactModule;
import jp.selrerex.android.renew.addressbook.di.EditAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.EditContactActivityModule;
import jp.selrerex.android.renew.addressbook.di.FetcherAvatarFactory;
import jp.selrerex.android.renew.addressbook.di.FolderNameRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.GroupsChatRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.IdentifyContactActivityModule;
import jp.selrerex.android.renew.addressbook.di.ImageCardRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ImportAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.LinkServiceFragmentModule;
import jp.selrerex.android.renew.addressbook.di.LinkServiceFragmentModule.LinkServiceSubcomponent;
import jp.selrerex.android.renew.addressbook.di.ListAddressFragmentModule;
import jp.selrerex.android.renew.addressbook.di.ListAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ListCardFragmentModule;
import jp.selrerex.android.renew.addressbook.di.ListCardFragmentModule.ListCardSubcomponent;
import jp.selrerex.android.renew.addressbook.di.ListContactActivityModule;
import jp.selrerex.android.renew.addressbook.di.ListGlobalFragmentModule;
import jp.selrerex.android.renew.addressbook.di.ListGlobalRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ListGlobalRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.MyAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.NetworkModule;
import jp.selrerex.android.renew.addressbook.di.RepositoryModule;
import jp.selrerex.android.renew.addressbook.di.ScanBusinessCardActivityModule;
import jp.selrerex.android.renew.addressbook.di.ScanCardListActivityModule;
import jp.selrerex.android.renew.addressbook.di.ScheduleAndCardRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.ScheduleRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.UploadAvatarRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.UploadCardServiceSubcomponentModule;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardActivity;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardPresenter;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardActivityMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanCardListActivity;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanCardListPresenter;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanCardListActivityMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanCardListPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.service.upload.UploadCardService;
import jp.selrerex.android.renew.addressbook.presentation.service.upload.UploadCardServiceMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactPresenter_Factory;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactPresenter_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailPresenterMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivityMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactActivity_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactPresenterMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactPresenter_Factory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListPresenterMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardPresenter_Factory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServicePresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServicePresenter_Factory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListPresenter_Factory;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.di.ContactSettingPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.di.ContactSettingPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.di.ContactSettingPresenterMembersInjector;
import jp.selrerex.android.renew.addressbook.usecase.AddressListUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AddressSearchUseCase;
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
import jp.selrerex.android.renew.addressbook.usecase.GetListFilterSortAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetListFilterSortCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GroupsChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ImageCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ImportAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.MyAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.usecase.SequenceUploadScanCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.SequenceUploadScanCardUseCaseFactory;
import jp.selrerex.android.renew.addressbook.usecase.SequenceUploadScanCardUseCaseMembersInjector;
import jp.selrerex.android.renew.addressbook.usecase.UploadAvatarUseCase;
import jp.selrerex.android.renew.addressbook.usecase.UploadScanCardImageUseCase;
import jp.selrerex.android.renew.calendar.AddEventUseCase;
import jp.selrerex.android.renew.calendar.ContactMenuUseCase;
import jp.selrerex.android.renew.calendar.GroupListUseCase;
import jp.selrerex.android.renew.calendar.RemoveEventUseCase;
import jp.selrerex.android.renew.calendar.ScheduleOutlineUseCase;
import jp.selrerex.android.renew.calendar.ScheduleQueryUseCase;
import jp.selrerex.android.renew.calendar.UpdateEventUseCase;
import jp.selrerex.android.renew.calendar.di.CalendarActionLinkRepositoryFactory;
import jp.selrerex.android.renew.calendar.di.CalendarActivityBindingModule;
import jp.selrerex.android.renew.calendar.di.CalendarByAgendaFragmentModule;
import jp.selrerex.android.renew.calendar.di.CalendarByDayFragmentModule;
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
import jp.selrerex.android.renew.calendar.di.GroupScheduleRepositoryFactory;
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
import jp.selrerex.android.renew.core.custom.menu_tree.TreeBaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.di.modules.AccountRepositoryFactory;
import jp.selrerex.android.renew.core.di.modules.AppModule;
import jp.selrerex.android.renew.core.di.modules.AttachRepositoryFactory;
import jp.selrerex.android.renew.core.di.modules.BadgeCountRepositoryFactory;
import jp.selrerex.android.renew.core.di.modules.CompositeDisposableFactory;
import jp.selrerex.android.renew.core.di.modules.CoreModule;
import jp.selrerex.android.renew.core.di.modules.ErrorDumperFactory;
import jp.selrerex.android.renew.core.di.modules.FetcherFactory;
import jp.selrerex.android.renew.core.di.modules.GoogleMapRepositoryFactory;
import jp.selrerex.android.renew.core.di.modules.PreferencesFactory;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.mailbox.BadgeCountUseCase;
import jp.selrerex.android.renew.core.mailbox.ClearTrashUseCase;
import jp.selrerex.android.renew.core.mailbox.FolderMenuUseCase;
import jp.selrerex.android.renew.core.mailbox.ServiceFunctionUseCase;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.usecase.LocationUseCase;
import jp.selrerex.android.renew.core.usecase.WebLinkUseCase;
import jp.selrerex.android.renew.core.usecase.account.AccountUseCase;
import jp.selrerex.android.renew.mail.di.AddressTreeActivityModule;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentModule;
import jp.selrerex.android.renew.mail.di.AttachFileRepositoryFactory;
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
import jp.selrerex.android.renew.mail.di.MailDetailFragmentModule;
import jp.selrerex.android.renew.mail.di.MailDetailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MailFetcherFactory;
import jp.selrerex.android.renew.mail.di.MailItemDetailFragmentModule;
import jp.selrerex.android.renew.mail.di.MailRepositoryModule;
import jp.selrerex.android.renew.mail.di.MailSettingFragmentModule;
import jp.selrerex.android.renew.mail.di.MenuTreeFragmentModule;
import jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory;
import jp.selrerex.android.renew.mail.di.SearchingMailFragmentModule;
import jp.selrerex.android.renew.mail.di.ServiceChooserDialogFragmentModule;
import jp.selrerex.android.renew.mail.di.UpdateServiceSettingRepositoryFactory;
import jp.selrerex.android.renew.mail.di.UploadAttachFileRepositoryFactory;
import jp.selrerex.android.renew.mail.job.MailJobScheduler;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivityMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.di.AddressTreePresenter;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.di.AdvanceSearchPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di.ExternalDomainCheckPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragmentInjector;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragmentInjector;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenterFactory;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenterMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.SearchMailListPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di.MailCompositionPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenter;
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
import jp.selrerex.android.renew.mail.repository.FileListRepository;
import jp.selrerex.android.renew.mail.scheduler.jobs.MailSchedulerImpl_Factory;
import jp.selrerex.android.renew.mail.usecase.AttachFileActionUseCase;
import jp.selrerex.android.renew.mail.usecase.DeleteMailUseCaseFactory;
import jp.selrerex.android.renew.mail.usecase.FileConvertUseCase;
import jp.selrerex.android.renew.mail.usecase.FileEditUseCase;
import jp.selrerex.android.renew.mail.usecase.FileListUseCase;
import jp.selrerex.android.renew.mail.usecase.FileUploadServicesUseCase;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailBodyUseCase;
import jp.selrerex.android.renew.mail.usecase.MailListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailLoadUseCase;
import jp.selrerex.android.renew.mail.usecase.MoveMailsUseCaseFactory;
import jp.selrerex.android.renew.mail.usecase.ReadReceiptSettingUseCase;
import jp.selrerex.android.renew.mail.usecase.SearchMailsUseCase;
import jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase;
import jp.selrerex.android.renew.mail.usecase.UpdateReadStatusUseCaseFactory;
import jp.selrerex.android.renew.memo.di.MemoActivityModule;
import jp.selrerex.android.renew.memo.di.MemoActivityModule.MemoActivitySubcomponent;
import jp.selrerex.android.renew.memo.di.MemoDetailFragmentModule;
import jp.selrerex.android.renew.memo.di.MemoLeftMenuFragmentModule;
import jp.selrerex.android.renew.memo.di.MemoListFragmentModule;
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
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarPresenterFactory;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarPresenterMembersInjector;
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
import jp.selrerex.android.renew.presentation.ui.main.di.CalendarPresenter;
import jp.selrerex.android.renew.presentation.ui.main.di.CalendarPresenter_Factory;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivity;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserBindingModule;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserPresenter;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserPresenterFactory;
import jp.selrerex.android.renew.task.di.TaskActivityBindingModule;
import jp.selrerex.android.renew.task.di.TaskDetailFragmentBindingModule;
import jp.selrerex.android.renew.task.di.TaskLeftMenuFragmentBindingModule;
import jp.selrerex.android.renew.task.di.TaskListFragmentBindingModule;
import jp.selrerex.android.renew.task.di.TaskModifyFragmentBindingModule;
import jp.selrerex.android.renew.task.di.TaskModifyRepositoryFactory;
import jp.selrerex.android.renew.task.di.TaskRepositoryFactory;
import jp.selrerex.android.renew.task.di.TaskRepositoryModule;
import jp.selrerex.android.renew.task.di.TaskSettingFragmentBindingModule;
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
import jp.selrerex.android.renew.task.usecase.GetTaskListUseCase;
import jp.selrerex.android.renew.task.usecase.GetTaskTreeUseCase;
import jp.selrerex.android.renew.task.usecase.TaskIndexCalculator;
import jp.selrerex.android.renew.task.usecase.UpdateTaskCompleteStatusUseCase;
import jp.selrerex.android.renew.task.usecase.UpdateTaskCompleteStatusUseCaseFactory;
import jp.selrerex.android.renew.task.usecase.UpdateTaskUseCase;

/**
 * The subcomponent and builder classes below are non-static inner classes, so they read this
 * component's modules and scoped providers through the implicit outer reference. Only
 * AppComponentBuilder is static, because it must exist before any component does. The fields fall
 * into three kinds: module instances copied from the builder, DoubleCheck-wrapped providers that
 * hold one instance per component, and providers that return a new subcomponent builder on every
 * get().
 */
public final class CombineComponentImpl implements AppComponent {

    /**
     * RepositoryModule copied from the builder. The address-book subcomponents pass it to the
     * business-chat, image-card, detail-address, edit-address, my-address, list-address,
     * groups-chat, folder-name and import-address repository proxies. They call the proxy again
     * for each use case they build, so two use cases in one presenter come from two separate proxy
     * calls.
     */
    private RepositoryModule addressModule;

    /**
     * Returns a new AddressTreeActivityBuilder on every get(). It is stored under
     * AddressTreeActivity.class in the dispatch map, so each injection of that activity builds its
     * own subcomponent and nothing is reused between activity instances.
     */
    private Provider<AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder> addressTreeActivitySubcomponentBuilderProvider;

    /**
     * Follows the same pattern as the other builder providers. Its builder type is
     * MailAdvanceSearchFragmentModule_AdvanceSearchFragmentSubcomponent_Builder, whose build()
     * returns AdvanceSearchFragmentSubcomponentImpl.
     */
    private Provider<AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder> advanceSearchFragmentSubcomponentBuilderProvider;

    /**
     * NetworkModule copied from the builder. Subcomponents read this field to get the
     * upload-avatar repository used by the detail-address, edit-contact and list-address screens.
     * The avatar fetcher provider was created from the builder's reference to the same module
     * object, not from this field.
     */
    private NetworkModule apiAddressModule;

    /**
     * Holds an AppModule, though the field is named apiModule. It backs the map geocoding
     * repository (calendar item detail, address detail, card detail) and the core menu-tree,
     * badge-count, schedule and account repositories used by mail composition and the smart
     * browser.
     */
    private AppModule apiModule;

    /**
     * Holds a CoreModule. After initialize, subcomponents use it only for the attachment
     * repository behind the memo detail and task detail use cases; the scoped providers built in
     * initialize read the builder's copy instead of this field.
     */
    private CoreModule appModule;

    /**
     * Unscoped scheduler factory built from the delete, move and read-status use-case factories.
     * Calling its get() directly would create a new scheduler each time; screens receive the
     * scheduler through bindBackgroundMailWorkerProvider instead, which memoizes it.
     */
    private MailSchedulerImpl_Factory backgroundMailWorkerImplProvider;

    /**
     * One MailJobScheduler per component. The message-id, paging and search mail-list presenters
     * and the mail detail presenter all receive this same object, so anything it keeps is shared
     * across those screens and outlives any single fragment.
     */
    private Provider<MailJobScheduler> bindBackgroundMailWorkerProvider;

    /**
     * The calendar builder providers follow. Each get() returns a new builder for one calendar
     * activity or fragment class, keyed by that class in getMapOfClassOfAndProviderOfFactoryOf.
     */
    private Provider<CalendarActivityBindingModule.CalendarActivitySubcomponent.CalendarActivitySubcomponentBuilder> calendarActivitySubcomponentBuilderProvider;

    private Provider<CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent.CalendarByAgendaFragmentSubcomponentBuilder> calendarByAgendaFragmentSubcomponentBuilderProvider;

    private Provider<CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent.CalendarByDayFragmentSubcomponentBuilder> calendarByDayFragmentSubcomponentBuilderProvider;

    private Provider<CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent.CalendarByGroupWeekFragmentSubcomponentBuilder> calendarByGroupWeekFragmentSubcomponentBuilderProvider;

    private Provider<CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent.CalendarByMonthFragmentSubcomponentBuilder> calendarByMonthFragmentSubcomponentBuilderProvider;

    private Provider<CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent.CalendarByMonthItemFragmentSubcomponentBuilder> calendarByMonthItemFragmentSubcomponentBuilderProvider;

    private Provider<CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent.CalendarByWeekGroupItemFragmentSubcomponentBuilder> calendarByWeekGroupItemFragmentSubcomponentBuilderProvider;

    private Provider<CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent.CalendarGroupListFragmentSubcomponentBuilder> calendarGroupListFragmentSubcomponentBuilderProvider;

    /**
     * Its builder is CalendarItemDetailBuilder, which builds CalendarItemDetailSubcomponentImpl
     * and its five use cases for the event detail screen.
     */
    private Provider<CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent.CalendarItemDetailSubcomponentBuilder> calendarItemDetailFragmentSubcomponentBuilderProvider;

    private Provider<CalendarModifyFragmentModule.CalendarModifySubcomponent.CalendarModifySubcomponentBuilder> calendarModifyFragmentSubcomponentBuilderProvider;

    /**
     * CalendarRepositoryModule, the first field set in initialize. Besides the calendar screens it
     * supplies the action-link repository to the web-link use cases of mail detail, memo detail
     * and task detail, and the calendar repository behind the smart browser's outline use case.
     */
    private CalendarRepositoryModule calendarModule;

    private Provider<CalendarSettingFragmentModule.CalendarSettingSubcomponent.CalendarSettingSubcomponentBuilder> calendarSettingFragmentSubcomponentBuilderProvider;

    /**
     * ScheduleAndCardRepositoryModule. It supplies the schedule repository behind every
     * address-book ScheduleUseCase and GetAvailableFunctionUseCase, the detail-card repository,
     * and the list repository that the card list screen uses for listing, searching and
     * filter-sorting.
     */
    private ScheduleAndCardRepositoryModule cardModule;

    private Provider<ContactMenuListModule.ContactMenuListSubcomponent.Builder> contactMenuListActivitySubcomponentBuilderProvider;

    private Provider<ContactSettingFragmentModule.ContactSettingSubcomponent.Builder> contactSettingFragmentSubcomponentBuilderProvider;

    /**
     * Unscoped delete-mail use-case factory built over provideListMailRepositoryProvider. It is
     * read in initialize as an input to the mail scheduler factory.
     */
    private DeleteMailUseCaseFactory deleteMailUseCaseProvider;

    private Provider<DetailAddressFragmentModule.DetailAddressSubcomponent.Builder> detailAddressFragmentSubcomponentBuilderProvider;

    private Provider<DetailCardFragmentModule.DetailCardSubcomponent.Builder> detailCardFragmentSubcomponentBuilderProvider;

    private Provider<DetailContactModule.DetailContactSubcomponent.Builder> detailContactActivitySubcomponentBuilderProvider;

    private Provider<EditContactActivityModule.EditContactActivitySubcomponent.Builder> editContactActivitySubcomponentBuilderProvider;

    private Provider<ExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent.Builder> externalDomainCheckFragmentSubcomponentBuilderProvider;

    /**
     * DoubleCheck over the mail module's file-manager repository. MailActivity's FileListUseCase
     * wraps this one FileListRepository for every MailActivity injected during the component's
     * life, so any state the repository keeps is seen by each of them.
     */
    private Provider<FileListRepository> fileManagerRepositoryProvider;

    /**
     * This is assigned in initialize from the apiAddressModule on the builder. It is memoized, so
     * it yields one jp.selrerex.android.renew.addressbook.request.RequestManager per component.
     */
    private Provider<jp.selrerex.android.renew.addressbook.request.RequestManager> getFetcherAvatarProvider;

    /**
     * ListGlobalRepositoryModule, used by the global-list fragment, whose search and filter-sort
     * use cases each make their own call to the repository proxy.
     */
    private ListGlobalRepositoryModule globalModule;

    /**
     * Builder provider for IdentifyContactActivity; its subcomponent injects a presenter built
     * without constructor arguments, plus the shared fetcher.
     */
    private Provider<IdentifyContactActivityModule.IdentifyContactActivitySubcomponent.Builder> identifyContactActivitySubcomponentBuilderProvider;

    private Provider<LinkServiceFragmentModule.LinkServiceSubcomponent.Builder> linkServiceFragmentSubcomponentBuilderProvider;

    /**
     * Builder provider for ListAddressFragment, the screen that receives the avatar RequestManager
     * from getFetcherAvatarProvider.
     */
    private Provider<ListAddressFragmentModule.ListAddressSubcomponent.Builder> listAddressFragmentSubcomponentBuilderProvider;

    private Provider<ListCardFragmentModule.ListCardSubcomponent.Builder>
            listCardFragmentSubcomponentBuilderProvider;

    private Provider<ListContactActivityModule.ListContactActivitySubcomponent.Builder>
            listContactActivitySubcomponentBuilderProvider;

    private Provider<ListGlobalFragmentModule.ListGlobalSubcomponent.Builder>
            listGlobalFragmentSubcomponentBuilderProvider;

    /**
     * The message-id and paging mail-list providers lead to subcomponents that build identical
     * MailListPresenter graphs; they differ only in which fragment injector class writes the
     * presenter into the fragment.
     */
    private Provider<LoadingMailListByMsgIdFragmentModule.LoadingMailListByMsgIdFragmentSubcomponent.Builder>
            loadingMailListByMsgIdFragmentSubcomponentBuilderProvider;

    private Provider<LoadingMailListByPagingFragmentModule.LoadingMailListByPagingFragmentSubcomponent.Builder>
            loadingMailListByPagingFragmentSubcomponentBuilderProvider;

    /**
     * MailActivity builder provider; its subcomponent pairs MailPresenter with the component-wide
     * FileListRepository.
     */
    private Provider<MailActivityModule.MailActivitySubcomponent.Builder>
            mailActivitySubcomponentBuilderProvider;

    private Provider<MailCompositionFragmentModule.MailCompositionFragmentSubcomponent.MailCompositionFragmentSubcomponentBuilder>
            mailCompositionFragmentSubcomponentBuilderProvider;

  /**
   * MailRepositoryModule. Every mail screen calls repository proxies on it once per use case: one
   * mail-list injection makes eight proxy calls (four list-mail, one menu-tree, one mail-detail,
   * one mail fetcher, one service setting). It also backs the scoped file-manager repository and
   * the list-mail factory the scheduler uses.
   */
  private MailRepositoryModule mailDataModule;

    private Provider<MailDetailFragmentModule.MailDetailFragmentSubcomponent.MailDetailFragmentSubcomponentBuilder>
            mailDetailRenewFragmentSubcomponentBuilderProvider;

    private Provider<MailItemDetailFragmentModule.MailItemDetailFragmentSubcomponent.MailItemDetailFragmentSubcomponentBuilder>
            mailItemDetailFragmentSubcomponentBuilderProvider;

    private Provider<MailSettingFragmentModule.MailSettingFragmentSubcomponent.MailSettingFragmentSubcomponentBuilder>
            mailSettingFragmentSubcomponentBuilderProvider;

    /**
     * The memo builder providers follow, one per memo activity or fragment class.
     */
    private Provider<MemoActivityModule.MemoActivitySubcomponent.MemoActivitySubcomponentBuilder>
            memoActivitySubcomponentBuilderProvider;

    private Provider<MemoDetailFragmentModule.MemoDetailFragmentSubcomponent.MemoDetailFragmentSubcomponentBuilder>
            memoDetailFragmentSubcomponentBuilderProvider;

    private Provider<MemoLeftMenuFragmentModule.MemoLeftMenuFragmentSubcomponent.MemoLeftMenuFragmentSubcomponentBuilder>
            memoLeftMenuFragmentSubcomponentBuilderProvider;

    private Provider<MemoListFragmentModule.MemoListFragmentSubcomponent.MemoListFragmentSubcomponentBuilder>
            memoListFragmentSubcomponentBuilderProvider;

    private Provider<MemoModifyFragmentModule.MemoModifyFragmentSubcomponent.MemoModifyFragmentSubcomponentBuilder>
            memoModifyFragmentSubcomponentBuilderProvider;

  /**
   * MemoRepositoryModule: the memo repository for the list, detail and modify use cases, and the
   * memo-tree repository for the left menu.
   */
  private MemoRepositoryModule memoRepoModule;

    private Provider<MemoSettingFragmentModule.MemoSettingFragmentSubcomponent.MemoSettingFragmentSubcomponentBuilder>
            memoSettingFragmentSubcomponentBuilderProvider;

    private Provider<MenuTreeFragmentModule.MenuTreeFragmentSubcomponent.MenuTreeFragmentSubcomponentBuilder>
            menuTreeFragmentSubcomponentBuilderProvider;

    /**
     * Move-mails factory that shares the list-mail repository factory with the delete and
     * read-status factories; an input to the scheduler factory.
     */
    private MoveMailsUseCaseFactory moveMailsUseCaseProvider;

  /**
   * One AppSettings per component, injected into CalendarActivity, several calendar fragments and
   * presenters, and the contact setting presenter. CalendarActivity receives it both directly and
   * through its presenter, so both hold the same object and see each other's changes.
   */
  private Provider<AppSettings> preferencesProvider;

  /**
   * One CompositeDisposable shared by the fetcher, every use case that takes a disposable and
   * every V2 presenter. Under RxJava's rules, once anything calls dispose() on it, each later
   * add() is disposed at once, so work started afterwards by any screen would be cancelled;
   * clear() does not leave it in that state.
   */
  private Provider<io.reactivex.disposables.CompositeDisposable> provideCompositeDisposableProvider;

  /**
   * One DumpToIgnoreCompiledError shared by base activities and fragments; tree-based fragments
   * receive the same instance a second time through TreeBaseFragmentMembersInjector.
   */
  private Provider<DumpToIgnoreCompiledError> provideDumpToIgnoreCompiledErrorProvider;

  /**
   * One core RequestManager, built from the CoreModule and the disposable provider. Every
   * presenter that passes through BaseApiPresenterMembersInjector.injectFetcher gets this instance
   * after its constructor has run.
   */
  private Provider<RequestManager> provideFetcherProvider;

    /**
     * Unscoped list-mail repository factory, assigned inside the delete-mail factory call in
     * initialize; the move and read-status factories are built on the same object. Mail screens
     * call ListMailRepositoryFactory's proxy directly instead of using this field.
     */
    private ListMailRepositoryFactory provideListMailRepositoryProvider;

    /**
     * Unscoped task-modify repository factory that feeds the task-completion use case. The task
     * modify screen's create and update use cases call the proxy on taskModule directly instead.
     */
    private TaskModifyRepositoryFactory provideModifyTaskRepositoryProvider;

    /**
     * Scan builder providers: both scan activities build a SequenceUploadScanCardUseCase wired to
     * an upload use case over the image-card repository.
     */
    private Provider<ScanBusinessCardActivityModule.ScanBusinessCardActivitySubcomponent.Builder>
            scanBusinessCardActivitySubcomponentBuilderProvider;

    private Provider<ScanCardListActivityModule.ScanCardListActivitySubcomponent.Builder>
            scanCardListActivitySubcomponentBuilderProvider;

    private Provider<SearchingMailFragmentModule.SearchingMailFragmentSubcomponent.SearchingMailFragmentSubcomponentBuilder>
            searchingMailFragmentSubcomponentBuilderProvider;

    /**
     * Service chooser builder provider; unlike the others, its subcomponent holds a DoubleCheck
     * presenter provider of its own.
     */
    private Provider<ServiceChooserDialogFragmentModule.ServiceChooserDialogFragmentSubcomponent.ServiceChooserDialogFragmentSubcomponentBuilder>
            serviceChooserDialogFragmentSubcomponentBuilderProvider;

    /**
     * Smart browser builder provider; its subcomponent assembles eight use cases drawn from the
     * AppModule and the calendar module.
     */
    private Provider<SmartBrowserBindingModule.SmartBrowserSubcomponent.Builder>
            smartBrowserActivitySubcomponentBuilderProvider;

    /**
     * The task builder providers follow, one per task activity or fragment class.
     */
    private Provider<TaskActivityBindingModule.TaskActivitySubcomponent.TaskActivitySubcomponentBuilder>
            taskActivitySubcomponentBuilderProvider;

    private Provider<TaskDetailFragmentBindingModule.TaskDetailSubcomponent.TaskDetailSubcomponentBuilder>
            taskDetailFragmentSubcomponentBuilderProvider;

    private Provider<TaskLeftMenuFragmentBindingModule.TaskLeftMenuFragmentSubcomponent.TaskLeftMenuFragmentSubcomponentBuilder>
            taskLeftMenuFragmentSubcomponentBuilderProvider;

    private Provider<TaskListFragmentBindingModule.TaskListSubcomponent.TaskListSubcomponentBuilder>
            taskListFragmentSubcomponentBuilderProvider;

    private Provider<TaskModifyFragmentBindingModule.TaskModifySubcomponent.TaskModifySubcomponentBuilder>
            taskModifyFragmentSubcomponentBuilderProvider;

  /**
   * TaskRepositoryModule: the task repository for the detail, list and delete use cases, the
   * task-tree repository for the left menu, and the modify repository for create, update and
   * completion.
   */
  private TaskRepositoryModule taskModule;

    private Provider<TaskSettingFragmentBindingModule.TaskSettingSubcomponent.TaskSettingSubcomponentBuilder>
            taskSettingFragmentSubcomponentBuilderProvider;

    /**
     * Read-status factory over the shared list-mail repository factory; its local alias in
     * initialize is passed to the scheduler factory.
     */
    private UpdateReadStatusUseCaseFactory updateReadStatusUseCaseProvider;

  /**
   * One UpdateTaskCompleteStatusUseCase per component, shared by the task detail and task list
   * presenters, so both screens drive the same instance and the same disposable.
   */
  private Provider<UpdateTaskCompleteStatusUseCase> updateTaskCompleteStatusUseCaseProvider;

    /**
     * Builder provider for UploadCardService, the Service entry in the dispatch map.
     */
    private Provider<UploadCardServiceSubcomponentModule.UploadCardServiceSubcomponent.Builder>
            uploadCardServiceSubcomponentBuilderProvider;

    /**
     * Private, so only AppComponentBuilder.build() creates a component, and only after every
     * module field is non-null; initialize therefore reads builder fields without checking them.
     */
    private CombineComponentImpl(AppComponentBuilder builder) {
        initialize(builder);
    }

    /**
     * Static entry point. The returned builder needs application(...) before build(), or build()
     * throws IllegalStateException.
     */
    public static AppComponent.Builder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Builds a new injector over a new map on every call. The three getters differ only in their
     * type parameter; all receive the same entries, and dispatch picks an entry by the injected
     * object's runtime class, so an activity key is never matched for a fragment or service. Only
     * the first argument carries entries; the other three maps are empty.
     */
    private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf(),
                Collections.emptyMap(),
                Collections.emptyMap(),
                Collections.emptyMap());
    }

    /**
     * Typed for the platform android.app.Fragment; the subcomponents below build their own
     * injectors typed for androidx fragments from the same map.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf(),
                Collections.emptyMap(),
                Collections.emptyMap(),
                Collections.emptyMap());
    }

    /**
     * Used for the UploadCardService entry, which is bound to UploadCardServiceSubcomponent; the
     * other entries are keyed by activity and fragment classes.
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
        // Holds 52 entries, the same number as the size hint passed to newMapBuilder; a new screen
        // needs its own put here, and raising the hint keeps the sizing in step. Each raw
        // (Provider) cast is needed because Provider<SomeBuilder> is not a
        // Provider<AndroidInjector.Factory<?>> under Java's invariant generics, so the cast relies
        // on every builder being an AndroidInjector.Factory. The map is rebuilt on each call from
        // the fields set in initialize; calling it earlier would store nulls.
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

    // Wires up the subcomponent builder providers and the module-backed factories.
    private void initialize(AppComponentBuilder builder) {
        // Each builder provider is an anonymous class whose get() returns a new builder, so every
        // injection gets its own builder and subcomponent and nothing is cached. Because the
        // builder classes are inner classes, the new expressions capture this component, which is
        // how the subcomponents later reach the modules and scoped providers.
        calendarActivitySubcomponentBuilderProvider = new Provider<CalendarActivityBindingModule.CalendarActivitySubcomponent.CalendarActivitySubcomponentBuilder>() {
            @Override
            public CalendarActivityBindingModule.CalendarActivitySubcomponent.CalendarActivitySubcomponentBuilder get() {
                return new CalendarActivityBuilder();
            }
        };
        calendarByMonthFragmentSubcomponentBuilderProvider = new Provider<CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent.CalendarByMonthFragmentSubcomponentBuilder>() {
            @Override
            public CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent.CalendarByMonthFragmentSubcomponentBuilder get() {
                return new CalendarByMonthFragmentBuilder();
            }
        };
        calendarByMonthItemFragmentSubcomponentBuilderProvider = new Provider<CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent.CalendarByMonthItemFragmentSubcomponentBuilder>() {
            @Override
            public CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent.CalendarByMonthItemFragmentSubcomponentBuilder get() {
                return new CalendarByMonthItemBuilder();
            }
        };
        calendarByDayFragmentSubcomponentBuilderProvider = new Provider<CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent.CalendarByDayFragmentSubcomponentBuilder>() {
            @Override
            public CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent.CalendarByDayFragmentSubcomponentBuilder get() {
                return new CalendarByDayFragmentBuilder();
            }
        };
        calendarItemDetailFragmentSubcomponentBuilderProvider = new Provider<CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent.CalendarItemDetailSubcomponentBuilder>() {
            @Override
            public CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent.CalendarItemDetailSubcomponentBuilder get() {
                return new CalendarItemDetailBuilder();
            }
        };
        calendarModifyFragmentSubcomponentBuilderProvider = new Provider<CalendarModifyFragmentModule.CalendarModifySubcomponent.CalendarModifySubcomponentBuilder>() {
            @Override
            public CalendarModifyFragmentModule.CalendarModifySubcomponent.CalendarModifySubcomponentBuilder get() {
                return new CalendarModifyBuilder();
            }
        };
        calendarGroupListFragmentSubcomponentBuilderProvider = new Provider<CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent.CalendarGroupListFragmentSubcomponentBuilder>() {
            @Override
            public CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent.CalendarGroupListFragmentSubcomponentBuilder get() {
                return new CalendarGroupListBuilder();
            }
        };
        calendarByAgendaFragmentSubcomponentBuilderProvider = new Provider<CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent.CalendarByAgendaFragmentSubcomponentBuilder>() {
            @Override
            public CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent.CalendarByAgendaFragmentSubcomponentBuilder get() {
                // The agenda provider returns CalendarByAgendaSubcomponentBuilder, whose build()
                // creates CalendarByAgendaSubcomponent.
                return new CalendarByAgendaSubcomponentBuilder();
            }
        };
        calendarSettingFragmentSubcomponentBuilderProvider = new Provider<CalendarSettingFragmentModule.CalendarSettingSubcomponent.CalendarSettingSubcomponentBuilder>() {
            @Override
            public CalendarSettingFragmentModule.CalendarSettingSubcomponent.CalendarSettingSubcomponentBuilder get() {
                // CalendarSettingFragmentBuilder is the last class declared in this component; its
                // build() returns CalendarSettingFragmentInjector.
                return new CalendarSettingFragmentBuilder();
            }
        };
        calendarByWeekGroupItemFragmentSubcomponentBuilderProvider = new Provider<CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent.CalendarByWeekGroupItemFragmentSubcomponentBuilder>() {
            @Override
            public CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent.CalendarByWeekGroupItemFragmentSubcomponentBuilder get() {
                return new CalendarByWeekGroupItemFragmentBuilder();
            }
        };
        calendarByGroupWeekFragmentSubcomponentBuilderProvider = new Provider<CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent.CalendarByGroupWeekFragmentSubcomponentBuilder>() {
            @Override
            public CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent.CalendarByGroupWeekFragmentSubcomponentBuilder get() {
                return new CalendarByGroupWeekFragmentBuilder();
            }
        };
        listContactActivitySubcomponentBuilderProvider = new Provider<ListContactActivityModule.ListContactActivitySubcomponent.Builder>() {
            @Override
            public ListContactActivityModule.ListContactActivitySubcomponent.Builder get() {
                // ListContactActivityBuilder builds ListContactActivityInjector, which wires the
                // contact list presenter with folder-name, detail and import use cases.
                return new ListContactActivityBuilder();
            }
        };
        editContactActivitySubcomponentBuilderProvider = new Provider<EditContactActivityModule.EditContactActivitySubcomponent.Builder>() {
            @Override
            public EditContactActivityModule.EditContactActivitySubcomponent.Builder get() {
                return new EditContactActivityBuilder();
            }
        };
        detailContactActivitySubcomponentBuilderProvider = new Provider<DetailContactModule.DetailContactSubcomponent.Builder>() {
            @Override
            public DetailContactModule.DetailContactSubcomponent.Builder get() {
                return new DetailContactActivityBuilder();
            }
        };
        contactMenuListActivitySubcomponentBuilderProvider = new Provider<ContactMenuListModule.ContactMenuListSubcomponent.Builder>() {
            @Override
            public ContactMenuListModule.ContactMenuListSubcomponent.Builder get() {
                return new ContactMenuListSubcomponentBuilder();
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
                return new LinkServiceSubcomponentBuilder();
            }
        };
        detailAddressFragmentSubcomponentBuilderProvider = new Provider<DetailAddressFragmentModule.DetailAddressSubcomponent.Builder>() {
            @Override
            public DetailAddressFragmentModule.DetailAddressSubcomponent.Builder get() {
                return new DetailAddressSubcomponentBuilder();
            }
        };
        contactSettingFragmentSubcomponentBuilderProvider = new Provider<ContactSettingFragmentModule.ContactSettingSubcomponent.Builder>() {
            @Override
            public ContactSettingFragmentModule.ContactSettingSubcomponent.Builder get() {
                return new ContactSettingSubcomponentBuilder();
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
                return new DetailCardFragmentBuilder();
            }
        };
        listGlobalFragmentSubcomponentBuilderProvider = new Provider<ListGlobalFragmentModule.ListGlobalSubcomponent.Builder>() {
            @Override
            public ListGlobalFragmentModule.ListGlobalSubcomponent.Builder get() {
                return new ListGlobalFragmentBuilder();
            }
        };
        smartBrowserActivitySubcomponentBuilderProvider = new Provider<SmartBrowserBindingModule.SmartBrowserSubcomponent.Builder>() {
            @Override
            public SmartBrowserBindingModule.SmartBrowserSubcomponent.Builder get() {
                return new SmartBrowserActivityBuilder();
            }
        };
        uploadCardServiceSubcomponentBuilderProvider = new Provider<UploadCardServiceSubcomponentModule.UploadCardServiceSubcomponent.Builder>() {
            @Override
            public UploadCardServiceSubcomponentModule.UploadCardServiceSubcomponent.Builder get() {
                // The UploadCardService subcomponent built from this builder injects no child
                // fragment injector, since it targets a Service.
                return new UploadCardServiceBuilder();
            }
        };
        mailActivitySubcomponentBuilderProvider = new Provider<MailActivityModule.MailActivitySubcomponent.Builder>() {
            @Override
            public MailActivityModule.MailActivitySubcomponent.Builder get() {
                return new MailSubcomponentBuilder();
            }
        };
        addressTreeActivitySubcomponentBuilderProvider = new Provider<AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder>() {
            @Override
            public AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder get() {
                return new AddressTreeActivityBuilder();
            }
        };
        menuTreeFragmentSubcomponentBuilderProvider = new Provider<MenuTreeFragmentModule.MenuTreeFragmentSubcomponent.MenuTreeFragmentSubcomponentBuilder>() {
            @Override
            public MenuTreeFragmentModule.MenuTreeFragmentSubcomponent.MenuTreeFragmentSubcomponentBuilder get() {
                return new MenuTreeSubcomponentBuilder();
            }
        };
        loadingMailListByMsgIdFragmentSubcomponentBuilderProvider = new Provider<LoadingMailListByMsgIdFragmentModule.LoadingMailListByMsgIdFragmentSubcomponent.Builder>() {
            @Override
            public LoadingMailListByMsgIdFragmentModule.LoadingMailListByMsgIdFragmentSubcomponent.Builder get() {
                return new LoadingMailListByMsgIdSubcomponentBuilder();
            }
        };
        loadingMailListByPagingFragmentSubcomponentBuilderProvider = new Provider<LoadingMailListByPagingFragmentModule.LoadingMailListByPagingFragmentSubcomponent.Builder>() {
            @Override
            public LoadingMailListByPagingFragmentModule.LoadingMailListByPagingFragmentSubcomponent.Builder get() {
                return new LoadingMailListByPagingSubcomponentBuilder();
            }
        };
        mailCompositionFragmentSubcomponentBuilderProvider = new Provider<MailCompositionFragmentModule.MailCompositionFragmentSubcomponent.MailCompositionFragmentSubcomponentBuilder>() {
            @Override
            public MailCompositionFragmentModule.MailCompositionFragmentSubcomponent.MailCompositionFragmentSubcomponentBuilder get() {
                return new MailCompositionSubcomponentBuilder();
            }
        };
        mailDetailRenewFragmentSubcomponentBuilderProvider = new Provider<MailDetailFragmentModule.MailDetailFragmentSubcomponent.MailDetailFragmentSubcomponentBuilder>() {
            @Override
            public MailDetailFragmentModule.MailDetailFragmentSubcomponent.MailDetailFragmentSubcomponentBuilder get() {
                return new MailDetailRenewSubcomponentBuilder();
            }
        };
        searchingMailFragmentSubcomponentBuilderProvider = new Provider<SearchingMailFragmentModule.SearchingMailFragmentSubcomponent.SearchingMailFragmentSubcomponentBuilder>() {
            @Override
            public SearchingMailFragmentModule.SearchingMailFragmentSubcomponent.SearchingMailFragmentSubcomponentBuilder get() {
                return new SearchingMailSubcomponentBuilder();
            }
        };
        advanceSearchFragmentSubcomponentBuilderProvider = new Provider<AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder>() {
            @Override
            public AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder get() {
                // A builder with a module-qualified class name; it checks its seed and builds
                // AdvanceSearchFragmentSubcomponentImpl like the others.
                return new MailAdvanceSearchFragmentModule_AdvanceSearchFragmentSubcomponent_Builder();
            }
        };
        externalDomainCheckFragmentSubcomponentBuilderProvider = new Provider<ExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent.Builder>() {
            @Override
            public ExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent.Builder get() {
                return new MailExternalDomainCheckFragmentModule_ExternalDomainCheckFragmentSubcomponent_Builder();
            }
        };
        mailItemDetailFragmentSubcomponentBuilderProvider = new Provider<MailItemDetailFragmentModule.MailItemDetailFragmentSubcomponent.MailItemDetailFragmentSubcomponentBuilder>() {
            @Override
            public MailItemDetailFragmentModule.MailItemDetailFragmentSubcomponent.MailItemDetailFragmentSubcomponentBuilder get() {
                return new MailItemDetailSubcomponentBuilder();
            }
        };
        mailSettingFragmentSubcomponentBuilderProvider = new Provider<MailSettingFragmentModule.MailSettingFragmentSubcomponent.MailSettingFragmentSubcomponentBuilder>() {
            @Override
            public MailSettingFragmentModule.MailSettingFragmentSubcomponent.MailSettingFragmentSubcomponentBuilder get() {
                return new MailSettingSubcomponentBuilder();
            }
        };
        serviceChooserDialogFragmentSubcomponentBuilderProvider = new Provider<ServiceChooserDialogFragmentModule.ServiceChooserDialogFragmentSubcomponent.ServiceChooserDialogFragmentSubcomponentBuilder>() {
            @Override
            public ServiceChooserDialogFragmentModule.ServiceChooserDialogFragmentSubcomponent.ServiceChooserDialogFragmentSubcomponentBuilder get() {
                // The chooser subcomponent runs its own initialize on construction, so each
                // injected dialog gets a new memoized presenter provider.
                return new ServiceChooserSubcomponentBuilder();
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
                return new TaskLeftMenuSubcomponentBuilder();
            }
        };
        taskListFragmentSubcomponentBuilderProvider = new Provider<TaskListFragmentBindingModule.TaskListSubcomponent.TaskListSubcomponentBuilder>() {
            @Override
            public TaskListFragmentBindingModule.TaskListSubcomponent.TaskListSubcomponentBuilder get() {
                return new TaskListSubcomponentBuilder();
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
        // calendarModule comes first. The scoped providers that follow read builder.appModule
        // directly rather than the appModule field, which is only copied at the end of this
        // method.
        calendarModule = builder.calendarModule;
        // DoubleCheck memoizes the first get() with double-checked locking, so concurrent first
        // calls still yield one AppSettings; the bare factory would create a new one per call.
        preferencesProvider = DoubleCheck.provider(PreferencesFactory.create(builder.appModule));
        // Must be assigned before the next statement, which hands this provider to
        // FetcherFactory.create; swapping the two lines would pass null into the fetcher factory.
        provideCompositeDisposableProvider = DoubleCheck.provider(CompositeDisposableFactory.create(builder.appModule));
        provideFetcherProvider = DoubleCheck.provider(FetcherFactory.create(builder.appModule,
                provideCompositeDisposableProvider));
        // The error dumper is scoped the same way and shared by every base activity and fragment.
        provideDumpToIgnoreCompiledErrorProvider = DoubleCheck.provider(ErrorDumperFactory.create(builder.appModule));
        // Module fields are copied for later use by subcomponents. Their order among themselves
        // does not matter, because nothing reads them until an inject call, after initialize has
        // returned.
        apiModule = builder.apiModule;
        addressModule = builder.addressModule;
        apiAddressModule = builder.apiAddressModule;
        // cardModule is copied here; the avatar provider on the next statement does not depend on
        // it.
        cardModule = builder.cardModule;
        // This reads builder.apiAddressModule directly, not the apiAddressModule field set two
        // lines above, so it does not depend on that assignment's order. The wrapper makes the
        // avatar jp.selrerex.android.renew.addressbook.request.RequestManager a single shared instance.
        getFetcherAvatarProvider = DoubleCheck.provider(FetcherAvatarFactory.create(builder.apiAddressModule));
        globalModule = builder.globalModule;
        mailDataModule = builder.mailDataModule;
        // Scoped, so the FileListRepository is created lazily on the first MailActivity injection
        // and reused afterwards.
        fileManagerRepositoryProvider = DoubleCheck.provider(FileManagerRepositoryFactory.create(builder.mailDataModule));
        // The assignment inside the argument stores the list-mail repository factory in its field
        // before the delete factory wraps it. The move and read-status factories on the next two
        // lines read that field, so this statement must stay first of the three.
        deleteMailUseCaseProvider = DeleteMailUseCaseFactory.create(provideListMailRepositoryProvider = ListMailRepositoryFactory.create(builder.mailDataModule));
        moveMailsUseCaseProvider = MoveMailsUseCaseFactory.create(provideListMailRepositoryProvider);
        // Assigns the field and a local alias in one statement; the local is what the scheduler
        // factory receives.
        UpdateReadStatusUseCaseFactory updateReadStatusFactory = updateReadStatusUseCaseProvider = UpdateReadStatusUseCaseFactory.create(provideListMailRepositoryProvider);
        // The scheduler factory receives the delete, move and read-status factories in that order.
        // DoubleCheck makes the scheduler a single instance, and the raw cast lets the wrapper be
        // stored as a Provider<MailJobScheduler>.
        bindBackgroundMailWorkerProvider = (Provider) DoubleCheck.provider(backgroundMailWorkerImplProvider = MailSchedulerImpl_Factory.create(deleteMailUseCaseProvider,
                moveMailsUseCaseProvider, updateReadStatusFactory));
        taskModule = builder.taskModule;
        // The local alias and provideModifyTaskRepositoryProvider refer to the same factory
        // object.
        TaskModifyRepositoryFactory modifyTaskRepositoryFactory = provideModifyTaskRepositoryProvider = TaskModifyRepositoryFactory.create(builder.taskModule);
        // Scoped over the shared disposable provider and the modify repository factory, so the
        // task detail and task list presenters receive one use case instance.
        updateTaskCompleteStatusUseCaseProvider = DoubleCheck.provider(UpdateTaskCompleteStatusUseCaseFactory.create(provideCompositeDisposableProvider,
                modifyTaskRepositoryFactory));
        // appModule and memoRepoModule are copied last; they are read only by memo and task
        // subcomponents, which run after initialize finishes.
        appModule = builder.appModule;
        memoRepoModule = builder.memoRepoModule;
    }

  /**
   * Called once the application object exists; delegates to the helper and discards its return
   * value.
   */
  @Override
  public void inject(AndroidRenewApplication injected) {
    injectAndroidRenewApplication(injected);
  }

  /**
   * Each injector is built fresh with its own copy of the 52-entry map. injectSetInjected runs
   * last, after all three injector fields have been assigned.
   */
  private AndroidRenewApplication injectAndroidRenewApplication(AndroidRenewApplication instance) {
    AndroidRenewApplicationMembersInjector.injectServiceInjector(instance, getDispatchingAndroidInjectorOfService());
    AndroidRenewApplicationMembersInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    AndroidRenewApplicationMembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    AndroidRenewApplicationMembersInjector.injectSetInjected(instance);
    return instance;
  }

  /**
   * Static because it runs before any component exists. It collects the Application and the
   * modules, and build() passes it whole to the component constructor.
   */
  private static final class AppComponentBuilder implements AppComponent.Builder {
    private CalendarRepositoryModule calendarModule;

    private ListGlobalRepositoryModule globalModule;

    private RepositoryModule addressModule;

    /**
     * The field named apiModule holds an AppModule and appModule below holds a CoreModule.
     * initialize reads them under these names, so swapping the assignments would wire the wrong
     * module into every screen.
     */
    private jp.selrerex.android.renew.core.di.modules.AppModule apiModule;

    private jp.selrerex.android.renew.core.di.modules.CoreModule appModule;

    private MailRepositoryModule mailDataModule;

    private MemoRepositoryModule memoRepoModule;

    private TaskRepositoryModule taskModule;

    /**
     * Required; build() rejects a builder whose application() was never called.
     */
    private Application application;

    private NetworkModule apiAddressModule;

    private ScheduleAndCardRepositoryModule cardModule;

    @Override
    public AppComponentBuilder application(Application application) {
      // checkNotNull throws NullPointerException on null, so a null Application fails here rather
      // than in build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    /**
     * Only build() assigns the module fields, so each null check creates a new module. The
     * Application check comes after those defaults, so a missing Application still allocates the
     * modules before IllegalStateException is thrown.
     */
    @Override
    public AppComponent build() {
      // Modules that were not supplied fall back to their default instances.
      if (calendarModule == null) {
        this.calendarModule = new CalendarRepositoryModule();
      }
      if (appModule == null) {
        this.appModule = new jp.selrerex.android.renew.core.di.modules.CoreModule();
      }
      if (apiModule == null) {
        this.apiModule = new jp.selrerex.android.renew.core.di.modules.AppModule();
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
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      // The builder is passed whole; initialize copies module references out of it and keeps no
      // reference to the builder itself.
      return new CombineComponentImpl(this);
    }
  }

    /**
     * Injects AddressTreeActivity with the androidx fragment injector and a presenter created with
     * new. Unlike most activities here, it gets no error dumper, and its presenter gets no
     * fetcher.
     */
    private final class AddressTreeActivitySubcomponentImpl implements AddressTreeActivityModule.AddressTreeActivitySubcomponent {
        private AddressTreeActivitySubcomponentImpl(AddressTreeActivityBuilder builder) {}

        /**
         * Builds an androidx-typed injector over the component-wide map, so fragments inside this
         * activity are injected through the same builder providers as any other.
         */
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private AddressTreeActivity injectAddressTreeActivity(AddressTreeActivity instance) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            // The presenter is created with its no-argument constructor and skips member injection
            // entirely.
            AddressTreeActivityMembersInjector.injectAddressTreePresenter(instance, new AddressTreePresenter());
            return instance;
        }

        @Override
        public void inject(AddressTreeActivity activity) {
            injectAddressTreeActivity(activity);
        }
    }

  /**
   * Builder contract shared by every builder in this class: seedInstance stores the target after a
   * null check that throws NullPointerException, and build() throws IllegalStateException naming
   * the target class when no seed was given. dagger-android's create() calls seedInstance before
   * build, so normal dispatch passes both checks.
   */
  private final class AddressTreeActivityBuilder extends AddressTreeActivityModule.AddressTreeActivitySubcomponent.Builder {
    private AddressTreeActivity seedInstance;

    @Override
    public AddressTreeActivityModule.AddressTreeActivitySubcomponent build(
        ) {
      // Reached only when build() is called without a prior seedInstance.
      if (seedInstance == null) {
        throw new IllegalStateException(AddressTreeActivity.class.getCanonicalName() + " must be set");
      }
      return new AddressTreeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(final AddressTreeActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Wires AdvanceSearchFragment with the child-fragment injector, the error dumper and a presenter
   * whose factory takes no arguments; the presenter then receives only the shared fetcher.
   */
  private final class AdvanceSearchFragmentSubcomponentImpl implements AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent {
    private AdvanceSearchFragmentSubcomponentImpl(MailAdvanceSearchFragmentModule_AdvanceSearchFragmentSubcomponent_Builder builder) {
    }

    /**
     * Constructs first, then injects: the fetcher is set after the constructor returns, so the
     * presenter's constructor cannot rely on it.
     */
    private AdvanceSearchPresenter getAdvanceSearchPresenter() {
      return injectAdvanceSearchPresenter(jp.selrerex.android.renew.mail.presentation.ui.advance_search.di.AdvanceSearchPresenterFactory.newAdvanceSearchPresenter());
    }

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Order: child injector, error dumper, presenter. The presenter is fully built, fetcher
     * included, before it is written into the fragment.
     */
    private AdvanceSearchFragment injectAdvanceSearchFragment(AdvanceSearchFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, this.getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragmentMembersInjector.injectAdvanceSearchPresenter(instance, getAdvanceSearchPresenter());
      return instance;
    }

    private AdvanceSearchPresenter injectAdvanceSearchPresenter(AdvanceSearchPresenter instance) {
      jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector.injectFetcher(instance, CombineComponentImpl.this.provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(AdvanceSearchFragment instance) {
      injectAdvanceSearchFragment(instance);
    }
  }

  /**
   * Same seed rules as every builder here; its build() returns
   * AdvanceSearchFragmentSubcomponentImpl.
   */
  private final class MailAdvanceSearchFragmentModule_AdvanceSearchFragmentSubcomponent_Builder extends AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent.Builder {
    private AdvanceSearchFragment seedInstance;

    @Override
    public AdvanceSearchFragmentModule.AdvanceSearchFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AdvanceSearchFragment.class.getCanonicalName() + " must be set");
      }
      return new AdvanceSearchFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AdvanceSearchFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Gives CalendarActivity the fragment injector, a CalendarPresenter built from outline and
   * group-list use cases plus preferences, and the preferences singleton directly. The activity
   * and its presenter therefore share one AppSettings object.
   */
  private final class CalendarActivitySubcomponentImpl implements CalendarActivityBindingModule.CalendarActivitySubcomponent {
    private CalendarActivitySubcomponentImpl(CalendarActivityBuilder builder) {
    }

    @Override
    public void inject(CalendarActivity activity) {
      injectCalendarActivity(activity);
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * The presenter is assigned before the preferences field; both come from singletons or fresh
     * objects, so this order has no effect on values.
     */
    private CalendarActivity injectCalendarActivity(CalendarActivity instance) {
      BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      CalendarActivityMembersInjector.injectCalendarPresenter(instance, getCalendarPresenter());
      CalendarActivityMembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    private CalendarPresenter getCalendarPresenter() {
      // Java evaluates arguments left to right, so the outline use case, then the group-list use
      // case, then the singleton preferences are obtained before the presenter exists; the
      // factory's parameter order must match.
      return injectCalendarPresenter(CalendarPresenter_Factory.newCalendarPresenter(getGetSchedulesOutlineUseCase(), getGetGroupListUseCase(), preferencesProvider.get()));
    }

    private ScheduleOutlineUseCase getGetSchedulesOutlineUseCase() {
      // Each call builds a new use case over a calendar repository obtained by calling the
      // module's provider method through the proxy; no scoping applies, so every screen gets its
      // own repository object.
      return new ScheduleOutlineUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    private GroupListUseCase getGetGroupListUseCase() {
      // Uses the group-schedule repository from calendarModule rather than the calendar
      // repository.
      return new GroupListUseCase(GroupScheduleRepositoryFactory.proxyProvideGroupScheduleRepository(calendarModule));
    }

    /**
     * Adds the shared fetcher after construction, as every BaseApiPresenter here receives it.
     */
    private CalendarPresenter injectCalendarPresenter(CalendarPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }
  }

    /**
     * Same seed rules; build() returns CalendarActivitySubcomponentImpl.
     */
    private final class CalendarActivityBuilder extends CalendarActivityBindingModule.CalendarActivitySubcomponent.CalendarActivitySubcomponentBuilder {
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
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Agenda screen: the presenter takes an outline use case and a remove-event use case, each
     * over its own calendar repository proxy call, and the fragment also receives preferences. No
     * error dumper is injected into this fragment, unlike the day and month views.
     */
    private final class CalendarByAgendaSubcomponent implements CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent {
        private CalendarByAgendaSubcomponent(CalendarByAgendaSubcomponentBuilder builder) {
        }


        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private ScheduleOutlineUseCase getGetSchedulesOutlineUseCase() {
            return new ScheduleOutlineUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));

        }

        private RemoveEventUseCase getRemoveScheduleUseCase() {
            return new RemoveEventUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));

        }

        /**
         * Argument order is outline, then remove; both are new objects per injection.
         */
        private CalendarByAgendaPresenter getCalendarByAgendaPresenter() {
            return injectCalendarByAgendaPresenter(CalendarByAgendaPresenter_Factory.newCalendarByAgendaPresenter(
                    getGetSchedulesOutlineUseCase(),
                    getRemoveScheduleUseCase()));

        }

        /**
         * Preferences are set on the fragment after the presenter, straight from the singleton.
         */
        private CalendarByAgendaFragment injectCalendarByAgendaFragment(CalendarByAgendaFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            CalendarByAgendaFragmentMembersInjector.injectCalendarByAgendaPresenter(instance, getCalendarByAgendaPresenter());
            CalendarByAgendaFragmentMembersInjector.injectPreferences(instance, preferencesProvider.get());
            return instance;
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
     * Same seed rules; build() returns CalendarByAgendaSubcomponent.
     */
    private final class CalendarByAgendaSubcomponentBuilder extends CalendarByAgendaFragmentModule.CalendarByAgendaFragmentSubcomponent.CalendarByAgendaFragmentSubcomponentBuilder {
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

    /**
     * Day view: the presenter takes outline, update and detail-query use cases plus preferences,
     * so one injection makes three calendar repository proxy calls.
     */
    private final class CalendarByDayFragmentSubcomponentImpl implements CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent {
        private CalendarByDayFragmentSubcomponentImpl(CalendarByDayFragmentBuilder builder) {
        }


        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private ScheduleOutlineUseCase getGetSchedulesOutlineUseCase() {
            return new ScheduleOutlineUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));

        }

        private ScheduleQueryUseCase getGetScheduleDetailUseCase() {
            return new ScheduleQueryUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));

        }

        private UpdateEventUseCase getUpdateScheduleUseCase() {
            return new UpdateEventUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));

        }

        /**
         * Argument order is outline, update, detail query, preferences: the update use case comes
         * before the query use case, and the factory's parameters must follow that order.
         */
        private CalendarByDayPresenter getCalendarByDayPresenter() {
            return injectCalendarByDayPresenter(CalendarByDayPresenter_Factory.newCalendarByDayPresenter(
                    getGetSchedulesOutlineUseCase(),
                    getUpdateScheduleUseCase(),
                    getGetScheduleDetailUseCase(),
                    preferencesProvider.get()));

        }

        /**
         * The fragment receives the child injector, the error dumper, the presenter and then the
         * same preferences object the presenter holds.
         */
        private CalendarByDayFragment injectCalendarByDayFragment(CalendarByDayFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            CalendarByDayFragmentMembersInjector.injectCalendarByDayPresenter(instance, getCalendarByDayPresenter());
            CalendarByDayFragmentMembersInjector.injectPreferences(instance, preferencesProvider.get());
            return instance;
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

  /**
   * Same seed rules; build() returns CalendarByDayFragmentSubcomponentImpl.
   */
  private final class CalendarByDayFragmentBuilder extends CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent.CalendarByDayFragmentSubcomponentBuilder {
    private CalendarByDayFragment seedInstance;

    @Override
    public CalendarByDayFragmentModule.CalendarByDayFragmentSubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByDayFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByDayFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(final CalendarByDayFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Group-week view. Its presenter has a no-argument constructor and receives the fetcher and
   * preferences by member injection; the fragment gets the presenter through a method named
   * injectCalendarByMonthPresenter.
   */
  private final class CalendarByGroupWeekFragmentInjector implements CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent {
    private CalendarByGroupWeekPresenter getCalendarByGroupWeekPresenter() {
      return injectCalendarByGroupWeekPresenter(CalendarByGroupWeekPresenter_Factory.newCalendarByGroupWeekPresenter());
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Two member injections: BaseApiPresenterMembersInjector for the fetcher, then
     * CalendarByGroupWeekPresenter_MembersInjector for preferences.
     */
    private CalendarByGroupWeekPresenter injectCalendarByGroupWeekPresenter(
        CalendarByGroupWeekPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      CalendarByGroupWeekPresenter_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    /**
     * The fragment also receives preferences directly, the same object its presenter holds.
     */
    private CalendarByGroupWeekFragment injectCalendarByGroupWeekFragment(
        CalendarByGroupWeekFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      CalendarByGroupWeekFragment_MembersInjector.injectCalendarByMonthPresenter(instance, getCalendarByGroupWeekPresenter());
      CalendarByGroupWeekFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    @Override
    public void inject(final CalendarByGroupWeekFragment arg) {
      injectCalendarByGroupWeekFragment(arg);
    }

    private CalendarByGroupWeekFragmentInjector(CalendarByGroupWeekFragmentBuilder builder) {
    }
  }

  /**
   * Same seed rules; build() returns CalendarByGroupWeekFragmentInjector.
   */
  private final class CalendarByGroupWeekFragmentBuilder extends CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent.CalendarByGroupWeekFragmentSubcomponentBuilder {
    private CalendarByGroupWeekFragment seedInstance;

    @Override
    public CalendarByGroupWeekFragmentModule.CalendarByGroupWeekFragmentSubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByGroupWeekFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByGroupWeekFragmentInjector(this);
    }

    @Override
    public void seedInstance(final CalendarByGroupWeekFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Month grid. The presenter comes from CalendarPresenterFactory with no arguments; the fetcher
   * and preferences are then injected, the latter through CalendarPresenterMembersInjector.
   */
  private final class CalendarByMonthFragmentSubcomponentImpl implements CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent {
    private CalendarByMonthFragmentSubcomponentImpl(CalendarByMonthFragmentBuilder builder) {
    }

    @Override
    public void inject(CalendarByMonthFragment fragment) {
      injectCalendarByMonthFragment(fragment);
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * The fragment gets preferences as well, so it and its presenter share one AppSettings.
     */
    private CalendarByMonthFragment injectCalendarByMonthFragment(CalendarByMonthFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      CalendarByMonthFragment_MembersInjector.injectCalendarByMonthPresenter(instance, getCalendarByMonthPresenter());
      CalendarByMonthFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    private CalendarByMonthPresenter getCalendarByMonthPresenter() {
      return injectCalendarByMonthPresenter(CalendarPresenterFactory.newCalendarByMonthPresenter());
    }

    private CalendarByMonthPresenter injectCalendarByMonthPresenter(
        CalendarByMonthPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      CalendarPresenterMembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }
  }

  /**
   * Same seed rules; build() returns CalendarByMonthFragmentSubcomponentImpl.
   */
  private final class CalendarByMonthFragmentBuilder extends CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent.CalendarByMonthFragmentSubcomponentBuilder {
    private CalendarByMonthFragment seedInstance;

    @Override
    public CalendarByMonthFragmentModule.CalendarByMonthFragmentSubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByMonthFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByMonthFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(final CalendarByMonthFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

    /**
     * One month-grid item: the presenter takes an outline use case and preferences in its
     * constructor; the fragment gets the dumper and presenter but not preferences itself.
     */
    private final class CalendarByMonthItemSubcomponent implements CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent {
        private CalendarByMonthItemSubcomponent(CalendarByMonthItemBuilder builder) {
        }


        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private ScheduleOutlineUseCase getGetSchedulesOutlineUseCase() {
            return new ScheduleOutlineUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));

        }

        /**
         * Preferences go into the constructor here, not by member injection as in the month grid
         * presenter.
         */
        private CalendarByMonthItemPresenter getCalendarByMonthItemPresenter() {
            return injectCalendarByMonthItemPresenter(CalendarByMonthItemPresenterFactory.newCalendarByMonthItemPresenter(
                    getGetSchedulesOutlineUseCase(),
                    preferencesProvider.get()));

        }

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

    /**
     * Same seed rules; build() returns CalendarByMonthItemSubcomponent.
     */
    private final class CalendarByMonthItemBuilder extends CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent.CalendarByMonthItemFragmentSubcomponentBuilder {
        private CalendarByMonthItemFragment seedInstance;


        @Override
        public CalendarByMonthItemFragmentModule.CalendarByMonthItemFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarByMonthItemFragment.class.getCanonicalName() + " must be set");
            }
            return new CalendarByMonthItemSubcomponent(this);
        }

        @Override
        public void seedInstance(CalendarByMonthItemFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

  /**
   * One group-week item: the presenter takes an outline use case and preferences, then receives
   * the fetcher.
   */
  private final class CalendarByWeekGroupItemFragmentInjector implements CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent {
    private CalendarByWeekGroupItemPresenter getCalendarByWeekGroupItemPresenter() {
      return injectCalendarByWeekGroupItemPresenter(CalendarByWeekGroupItemPresenter_Factory.newCalendarByWeekGroupItemPresenter(getGetSchedulesOutlineUseCase(), preferencesProvider.get()));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private ScheduleOutlineUseCase getGetSchedulesOutlineUseCase() {
      return new ScheduleOutlineUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
    }

    private CalendarByWeekGroupItemPresenter injectCalendarByWeekGroupItemPresenter(
        CalendarByWeekGroupItemPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    /**
     * No preferences field is injected into this fragment; it reaches them only through its
     * presenter.
     */
    private CalendarByWeekGroupItemFragment injectCalendarByWeekGroupItemFragment(
        CalendarByWeekGroupItemFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      CalendarByWeekGroupItemFragmentMembersInjector.injectCalendarByWeekGroupItemPresenter(instance, getCalendarByWeekGroupItemPresenter());
      return instance;
    }

    @Override
    public void inject(final CalendarByWeekGroupItemFragment arg) {
      injectCalendarByWeekGroupItemFragment(arg);
    }

    private CalendarByWeekGroupItemFragmentInjector(CalendarByWeekGroupItemFragmentBuilder builder) {
    }
  }

  /**
   * Same seed rules; build() returns CalendarByWeekGroupItemFragmentInjector.
   */
  private final class CalendarByWeekGroupItemFragmentBuilder extends CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent.CalendarByWeekGroupItemFragmentSubcomponentBuilder {
    private CalendarByWeekGroupItemFragment seedInstance;

    @Override
    public CalendarByWeekGroupItemFragmentModule.CalendarByWeekGroupItemFragmentSubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(CalendarByWeekGroupItemFragment.class.getCanonicalName() + " must be set");
      }
      return new CalendarByWeekGroupItemFragmentInjector(this);
    }

    @Override
    public void seedInstance(final CalendarByWeekGroupItemFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

    /**
     * Group list fragment: child injector, error dumper and a presenter created with new. That
     * presenter takes no use cases and skips member injection, so it has no fetcher.
     */
    private final class CalendarGroupListSubcomponent implements CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent {
        private CalendarGroupListSubcomponent(CalendarGroupListBuilder builder) {
        }


        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private CalendarGroupListFragment injectCalendarGroupListFragment(CalendarGroupListFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            CalendarGroupListFragment_MembersInjector.injectGroupListPresenter(instance, new CalendarGroupListPresenter());
            return instance;
        }

        @Override
        public void inject(CalendarGroupListFragment fragment) {
            injectCalendarGroupListFragment(fragment);
        }


    }

    /**
     * Same seed rules; build() returns CalendarGroupListSubcomponent.
     */
    private final class CalendarGroupListBuilder extends CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent.CalendarGroupListFragmentSubcomponentBuilder {
        private CalendarGroupListFragment seedInstance;


        @Override
        public CalendarGroupListFragmentModule.CalendarGroupListFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarGroupListFragment.class.getCanonicalName() + " must be set");
            }
            return new CalendarGroupListSubcomponent(this);
        }

        @Override
        public void seedInstance(CalendarGroupListFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Event detail: the presenter takes five use cases; detail and remove each make their own
     * calendar repository proxy call, geocoding uses apiModule's map repository, the web link uses
     * calendarModule's action-link repository with the shared disposable, and the contact menu has
     * its own calendar repository.
     */
    private final class CalendarItemDetailSubcomponentImpl implements CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent {
        private CalendarItemDetailSubcomponentImpl(CalendarItemDetailBuilder builder) {
        }


        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private ScheduleQueryUseCase getGetScheduleDetailUseCase() {
            return new ScheduleQueryUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));

        }

        /**
         * The WebLinkUseCase receives the component's single CompositeDisposable, so its
         * subscriptions live in the same container as every other screen's.
         */
        private WebLinkUseCase getWebLinkActionUseCase() {
            return new WebLinkUseCase(provideCompositeDisposableProvider.get(),
                    CalendarActionLinkRepositoryFactory.proxyProvideCalendarActionLinkRepository(calendarModule));

        }

        /**
         * Geocoding comes from the AppModule field apiModule, not from calendarModule.
         */
        private LocationUseCase getGeoCodeUseCase() {
            return new LocationUseCase(GoogleMapRepositoryFactory.proxyProvideGoogleMapDataRepository(apiModule));

        }

        private RemoveEventUseCase getRemoveScheduleUseCase() {
            return new RemoveEventUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));

        }

        private ContactMenuUseCase getGetContactMenuUseCase() {
            return new ContactMenuUseCase(CalendarGetContactMenuRepositoryFactory.proxyProvideCalendarGetContactMenuRepository(calendarModule));

        }

        /**
         * Argument order is detail, remove, geocode, web link, contact menu, which differs from
         * the order the getters are declared in; the factory signature decides it.
         */
        private CalendarItemDetailPresenter getCalendarItemDetailPresenter() {
            return injectCalendarItemDetailPresenter(CalendarItemDetailPresenter_Factory.newCalendarItemDetailPresenter(
                    getGetScheduleDetailUseCase(),
                    getRemoveScheduleUseCase(),
                    getGeoCodeUseCase(),
                    getWebLinkActionUseCase(),
                    getGetContactMenuUseCase()));

        }

        private CalendarItemDetailFragment injectCalendarItemDetailFragment(CalendarItemDetailFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            CalendarItemDetailFragmentMembersInjector.injectCalendarItemDetailPresenter(instance, getCalendarItemDetailPresenter());
            return instance;
        }

        private CalendarItemDetailPresenter injectCalendarItemDetailPresenter(CalendarItemDetailPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            return instance;
        }

        @Override
        public void inject(CalendarItemDetailFragment fragment) {
            injectCalendarItemDetailFragment(fragment);
        }


    }

    /**
     * Same seed rules; build() returns CalendarItemDetailSubcomponentImpl.
     */
    private final class CalendarItemDetailBuilder extends CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent.CalendarItemDetailSubcomponentBuilder {
        private CalendarItemDetailFragment seedInstance;


        @Override
        public CalendarItemDetailFragmentModule.CalendarItemDetailSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarItemDetailFragment.class.getCanonicalName() + " must be set");
            }
            return new CalendarItemDetailSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CalendarItemDetailFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Event editing: the presenter takes add and update use cases, each over its own calendar
     * repository proxy call, then receives the fetcher.
     */
    private final class CalendarModifySubcomponentImpl implements CalendarModifyFragmentModule.CalendarModifySubcomponent {
        private CalendarModifySubcomponentImpl(CalendarModifyBuilder builder) {
        }


        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
                    Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private AddEventUseCase getAddScheduleUseCase() {
            return new AddEventUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));

        }

        private UpdateEventUseCase getUpdateScheduleUseCase() {
            return new UpdateEventUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));

        }

        /**
         * Argument order is add, then update.
         */
        private CalendarModifyPresenter getCalendarModifyPresenter() {
            return injectCalendarModifyPresenter(CalendarModifyPresenterFactory.newCalendarModifyPresenter(
                    getAddScheduleUseCase(),
                    getUpdateScheduleUseCase()));

        }

        private CalendarModifyFragment injectCalendarModifyFragment(CalendarModifyFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            CalendarModifyFragment_MembersInjector.injectCalendarModifyPresenter(instance, getCalendarModifyPresenter());
            return instance;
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
     * Same seed rules; build() returns CalendarModifySubcomponentImpl.
     */
    private final class CalendarModifyBuilder extends CalendarModifyFragmentModule.CalendarModifySubcomponent.CalendarModifySubcomponentBuilder {
        private CalendarModifyFragment seedInstance;


        @Override
        public CalendarModifyFragmentModule.CalendarModifySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarModifyFragment.class.getCanonicalName() + " must be set");
            }
            return new CalendarModifySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CalendarModifyFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

  /**
   * Calendar settings: the presenter has no constructor arguments and receives the fetcher and
   * preferences by member injection; the fragment gets the child injector, dumper and presenter.
   * The builder for this class is CalendarSettingFragmentBuilder.
   */
  private final class CalendarSettingFragmentInjector implements CalendarSettingFragmentModule.CalendarSettingSubcomponent {
    private CalendarSettingPresenter getCalendarSettingPresenter() {
      return injectCalendarSettingPresenter(CalendarSettingPresenter_Factory.newCalendarSettingPresenter());
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Preferences go in through CalendarSettingPresenter_MembersInjector after the fetcher.
     */
    private CalendarSettingPresenter injectCalendarSettingPresenter(
        CalendarSettingPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      CalendarSettingPresenter_MembersInjector.injectPreferences(instance, preferencesProvider.get());
      return instance;
    }

    private CalendarSettingFragment injectCalendarSettingFragment(CalendarSettingFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      CalendarSettingFragment_MembersInjector.injectCalendarSettingPresenter(instance, getCalendarSettingPresenter());
      return instance;
    }

    @Override
    public void inject(final CalendarSettingFragment arg) {
      injectCalendarSettingFragment(arg);
    }

    private CalendarSettingFragmentInjector(CalendarSettingFragmentBuilder builder) {
    }
  }

  /**
   * Contact menu list activity: support fragment injector, error dumper through
   * ModernMenuBaseActivityMembersInjector, and a no-argument presenter that gets only the fetcher.
   */
  private final class ContactMenuListActivitySubcomponentImpl implements ContactMenuListModule.ContactMenuListSubcomponent {
    private ContactMenuListActivitySubcomponentImpl(ContactMenuListSubcomponentBuilder builder) {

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
      // Activities here take the dumper through ModernMenuBaseActivityMembersInjector, fragments
      // through BaseFragmentMembersInjector; both pass the same scoped instance.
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
   * Same seed rules; build() returns ContactMenuListActivitySubcomponentImpl.
   */
  private final class ContactMenuListSubcomponentBuilder extends ContactMenuListModule.ContactMenuListSubcomponent.Builder {
    private ContactMenuListActivity seedInstance;

    @Override
    public ContactMenuListModule.ContactMenuListSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContactMenuListActivity.class.getCanonicalName() + " must be set");
      }
      return new ContactMenuListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactMenuListActivity instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Contact settings: a no-argument presenter that receives the fetcher and then preferences, both
   * component singletons.
   */
  private final class ContactSettingSubcomponentImpl
      implements ContactSettingFragmentModule.ContactSettingSubcomponent {
    private ContactSettingSubcomponentImpl(ContactSettingSubcomponentBuilder builder) {}

    private ContactSettingFragment injectContactSettingFragment(
        ContactSettingFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      ContactSettingFragmentMembersInjector.injectContactSettingPresenter(
          instance, getContactSettingPresenter());
      return instance;
    }

    /**
     * The presenter's preferences are the same AppSettings the calendar screens use.
     */
    private ContactSettingPresenter injectContactSettingPresenter(
        ContactSettingPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(
          instance, CombineComponentImpl.this.provideFetcherProvider.get());
      ContactSettingPresenterMembersInjector.injectPreferences(
          instance, CombineComponentImpl.this.preferencesProvider.get());
      return instance;
    }

    private ContactSettingPresenter getContactSettingPresenter() {
      return injectContactSettingPresenter(
          ContactSettingPresenterFactory.newContactSettingPresenter());
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    @Override
    public void inject(ContactSettingFragment fragment) {
      injectContactSettingFragment(fragment);
    }
  }

  /**
   * Same seed rules; build() returns ContactSettingSubcomponentImpl.
   */
  private final class ContactSettingSubcomponentBuilder extends ContactSettingFragmentModule.ContactSettingSubcomponent.Builder {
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

  /**
   * Address detail. The presenter takes geocode, schedule, avatar, available-function and
   * image-card use cases, then receives the fetcher and a business-chat use case through
   * BaseDetailPresenterMembersInjector. Schedule and available-function each call the schedule
   * repository proxy on cardModule, so the presenter holds two separately obtained repositories.
   */
  private final class DetailAddressSubcomponentImpl
      implements DetailAddressFragmentModule.DetailAddressSubcomponent {
    private DetailAddressSubcomponentImpl(DetailAddressSubcomponentBuilder builder) {}

    private DetailAddressFragment injectDetailAddressFragment(
        DetailAddressFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      DetailAddressFragmentMembersInjector.injectMDetailAddressPresenter(
          instance, getDetailAddressPresenter());
      return instance;
    }

    private DetailAddressPresenter injectDetailAddressPresenter(
        DetailAddressPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(
          instance, CombineComponentImpl.this.provideFetcherProvider.get());
      BaseDetailPresenterMembersInjector.injectGetBusinessChatDataUseCase(
          instance, getGetBusinessChatDataUseCase());
      return instance;
    }

    /**
     * Argument order is geocode, schedule, avatar, available function, image card; each getter
     * call builds a new use case.
     */
    private DetailAddressPresenter getDetailAddressPresenter() {
      return injectDetailAddressPresenter(
          DetailAddressPresenterFactory.newDetailAddressPresenter(
              getGeoCodeUseCase(),
              getGetScheduleDataUseCase(),
              getGetAvatarUseCase(),
              getAvailableFunctionUseCase(),
              getGetImageCardUseCase()));
    }

    /**
     * Built on the schedule repository from cardModule, the same kind of repository as the
     * schedule use case, but from a separate proxy call.
     */
    private GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
      return new GetAvailableFunctionUseCase(
          ScheduleRepositoryFactory
              .proxyProvidScheduleRepository(cardModule));
    }

    private ScheduleUseCase getGetScheduleDataUseCase() {
      return new ScheduleUseCase(
          ScheduleRepositoryFactory
              .proxyProvidScheduleRepository(cardModule));
    }

    private LocationUseCase getGeoCodeUseCase() {
      return new LocationUseCase(
          GoogleMapRepositoryFactory
              .proxyProvideGoogleMapDataRepository(CombineComponentImpl.this.apiModule));
    }

    private BusinessChatUseCase getGetBusinessChatDataUseCase() {
      return new BusinessChatUseCase(
          BusinessChatRepositoryFactory
              .proxyProvideBusinessChatRepository(addressModule));
    }

    /**
     * The image-card use case shares the component's single CompositeDisposable.
     */
    private ImageCardUseCase getGetImageCardUseCase() {
      return new ImageCardUseCase(
          CombineComponentImpl.this.provideCompositeDisposableProvider.get(),
          ImageCardRepositoryFactory
              .proxyGetImageCardRepository(addressModule));
    }

    /**
     * The avatar use case uses apiAddressModule's upload-avatar repository, although this screen
     * only displays avatars.
     */
    private AvatarUseCase getGetAvatarUseCase() {
      return new AvatarUseCase(
          UploadAvatarRepositoryFactory
              .proxyProvideUploadAvatarRepository(CombineComponentImpl.this.apiAddressModule));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    @Override
    public void inject(DetailAddressFragment fragment) {
      injectDetailAddressFragment(fragment);
    }
  }

  /**
   * Same seed rules; build() returns DetailAddressSubcomponentImpl.
   */
  private final class DetailAddressSubcomponentBuilder
      extends DetailAddressFragmentModule.DetailAddressSubcomponent.Builder {
    private DetailAddressFragment seedInstance;

    @Override
    public DetailAddressFragmentModule.DetailAddressSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            DetailAddressFragment.class.getCanonicalName() + " must be set");
      }
      return new DetailAddressSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DetailAddressFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

    /**
     * Card detail: the same base detail wiring as address detail (fetcher and business chat by
     * member injection), with a detail-card use case in place of the avatar and image-card ones.
     */
    private final class DetailCardFragmentSubcomponentImpl implements DetailCardFragmentModule.DetailCardSubcomponent {
        private DetailCardFragmentSubcomponentImpl(DetailCardFragmentBuilder builder) {
        }

        private jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
            return new jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase(ScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
        }

        /**
         * Argument order is geocode, schedule, detail card, available function.
         */
        private DetailCardPresenter getDetailCardPresenter() {
            return injectDetailCardPresenter(jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardPresenterFactory.newDetailCardPresenter(getGeoCodeUseCase(), getGetScheduleDataUseCase(), getDetailCardUseCase(), getAvailableFunctionUseCase()));
        }

        /**
         * The detail-card repository comes from cardModule, not from the address module.
         */
        private jp.selrerex.android.renew.addressbook.usecase.GetDetailCardUseCase getDetailCardUseCase() {
            return new jp.selrerex.android.renew.addressbook.usecase.GetDetailCardUseCase(DetailCardRepositoryFactory.proxyProvideDetailCardRepository(cardModule));
        }

        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private jp.selrerex.android.renew.core.usecase.LocationUseCase getGeoCodeUseCase() {
            return new jp.selrerex.android.renew.core.usecase.LocationUseCase(GoogleMapRepositoryFactory.proxyProvideGoogleMapDataRepository(apiModule));
        }

        private jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase getGetBusinessChatDataUseCase() {
            return new jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase(BusinessChatRepositoryFactory.proxyProvideBusinessChatRepository(addressModule));
        }

        private jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase getGetScheduleDataUseCase() {
            return new jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase(ScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
        }

        private DetailCardFragment injectDetailCardFragment(DetailCardFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            DetailCardFragmentMembersInjector.injectMDetailCardPresenter(instance, getDetailCardPresenter());
            return instance;
        }

        private DetailCardPresenter injectDetailCardPresenter(DetailCardPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            BaseDetailPresenterMembersInjector.injectGetBusinessChatDataUseCase(instance, getGetBusinessChatDataUseCase());
            return instance;
        }

        @Override
        public void inject(DetailCardFragment fragment) {
            injectDetailCardFragment(fragment);
        }
    }

    /**
     * Same seed rules; build() returns DetailCardFragmentSubcomponentImpl.
     */
    private final class DetailCardFragmentBuilder extends DetailCardFragmentModule.DetailCardSubcomponent.Builder {
        private DetailCardFragment seedInstance;

        @Override
        public DetailCardFragmentModule.DetailCardSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(DetailCardFragment.class.getCanonicalName() + " must be set");
            }
            return new DetailCardFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DetailCardFragment instance) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
        }

    }

  /**
   * Contact detail activity: the presenter takes detail, delete and available-function use cases
   * and receives only the fetcher afterwards.
   */
  private final class DetailContactActivityInjector implements DetailContactModule.DetailContactSubcomponent {
    private DetailContactPresenter getDetailContactPresenter() {
      return injectDetailContactPresenter(DetailContactPresenter_Factory.newDetailContactPresenter(getDetailAddressUseCase(), getDeleteAddressUseCase(), getAvailableFunctionUseCase()));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private GetDetailAddressUseCase getDetailAddressUseCase() {
      return new GetDetailAddressUseCase(DetailAddressRepositoryFactory.proxyProvideDetailAddressRepository(addressModule));
    }

    /**
     * DeleteAddressUseCase is built on the edit-address repository, not on the detail-address
     * repository used by the previous getter.
     */
    private DeleteAddressUseCase getDeleteAddressUseCase() {
      return new DeleteAddressUseCase(EditAddressRepositoryFactory.proxyProvideEditAddressRepository(addressModule));
    }

    private GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
      return new GetAvailableFunctionUseCase(ScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
    }

    private DetailContactPresenter injectDetailContactPresenter(DetailContactPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
      return instance;
    }

    /**
     * The presenter is written through DetailContactPresenter_MembersInjector with the activity as
     * its target.
     */
    private DetailContactActivity injectDetailContactActivity(DetailContactActivity instance) {
      BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      DetailContactPresenter_MembersInjector.injectMDetailContactPresenter(instance, getDetailContactPresenter());
      return instance;
    }

    @Override
    public void inject(final DetailContactActivity arg) {
      injectDetailContactActivity(arg);
    }

    private DetailContactActivityInjector(DetailContactActivityBuilder builder) {
    }
  }

  /**
   * Same seed rules; build() returns DetailContactActivityInjector.
   */
  private final class DetailContactActivityBuilder extends DetailContactModule.DetailContactSubcomponent.Builder {
    private DetailContactActivity seedInstance;

    @Override
    public DetailContactModule.DetailContactSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DetailContactActivity.class.getCanonicalName() + " must be set");
      }
      return new DetailContactActivityInjector(this);
    }

    @Override
    public void seedInstance(final DetailContactActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Contact editing: the presenter takes edit, upload-avatar, image-card and delete-image-card use
   * cases. The last two both use the image-card repository from addressModule and the shared
   * disposable, each through its own proxy call.
   */
  private final class EditContactActivityInjector implements EditContactActivityModule.EditContactActivitySubcomponent {
    private EditContactPresenter getEditContactPresenter() {
      return injectEditContactPresenter(EditContactPresenterFactory.newEditContactPresenter(getEditAddressUseCase(), getUploadAvatarUseCase(), getGetImageCardUseCase(), getDeleteCardAddressUseCase()));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private EditAddressUseCase getEditAddressUseCase() {
      return new EditAddressUseCase(EditAddressRepositoryFactory.proxyProvideEditAddressRepository(addressModule));
    }

    /**
     * Upload avatar uses apiAddressModule's repository, the same source the detail and list
     * screens use for showing avatars.
     */
    private UploadAvatarUseCase getUploadAvatarUseCase() {
      return new UploadAvatarUseCase(UploadAvatarRepositoryFactory.proxyProvideUploadAvatarRepository(apiAddressModule));
    }

    private ImageCardUseCase getGetImageCardUseCase() {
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

    private EditContactActivityInjector(EditContactActivityBuilder builder) {
    }
  }

  /**
   * Same seed rules; build() returns EditContactActivityInjector.
   */
  private final class EditContactActivityBuilder extends EditContactActivityModule.EditContactActivitySubcomponent.Builder {
    private EditContactActivity seedInstance;

    @Override
    public EditContactActivityModule.EditContactActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(EditContactActivity.class.getCanonicalName() + " must be set");
      }
      return new EditContactActivityInjector(this);
    }

    @Override
    public void seedInstance(final EditContactActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * External domain check: a presenter from a no-argument factory that receives the fetcher,
   * written into the fragment after the child injector and dumper.
   */
  private final class ExternalDomainCheckFragmentSubcomponentImpl implements ExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent {
    private ExternalDomainCheckFragmentSubcomponentImpl(MailExternalDomainCheckFragmentModule_ExternalDomainCheckFragmentSubcomponent_Builder builder) {
    }

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private ExternalDomainCheckPresenter getExternalDomainCheckPresenter() {
      return injectExternalDomainCheckPresenter(jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di.ExternalDomainCheckPresenter_Factory.newExternalDomainCheckPresenter());
    }

    private ExternalDomainCheckFragment injectExternalDomainCheckFragment(ExternalDomainCheckFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, this.getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment_MembersInjector.injectExternalMailCheckPresenter(instance, getExternalDomainCheckPresenter());
      return instance;
    }

    private ExternalDomainCheckPresenter injectExternalDomainCheckPresenter(ExternalDomainCheckPresenter instance) {
      jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector.injectFetcher(instance, CombineComponentImpl.this.provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(ExternalDomainCheckFragment instance) {
      injectExternalDomainCheckFragment(instance);
    }
  }

  /**
   * Same seed rules; build() returns ExternalDomainCheckFragmentSubcomponentImpl.
   */
  private final class MailExternalDomainCheckFragmentModule_ExternalDomainCheckFragmentSubcomponent_Builder extends ExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent.Builder {
    private ExternalDomainCheckFragment seedInstance;

    @Override
    public ExternalDomainCheckFragmentModule.ExternalDomainCheckFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ExternalDomainCheckFragment.class.getCanonicalName() + " must be set");
      }
      return new ExternalDomainCheckFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ExternalDomainCheckFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Identify contact activity: support fragment injector, dumper and a no-argument presenter with
   * the fetcher.
   */
  private final class IdentifyContactActivitySubcomponentImpl implements IdentifyContactActivityModule.IdentifyContactActivitySubcomponent {
    private IdentifyContactActivitySubcomponentImpl(IdentifyContactActivitySubcomponentBuilder builder) {

    }

    private IdentifyContactPresenter getIdentifyContactPresenter() {
      return injectIdentifyContactPresenter(IdentifyContactPresenterFactory.newIdentifyContactPresenter());
    }

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment(
        ) {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private IdentifyContactActivity injectIdentifyContactActivity(IdentifyContactActivity instance) {
      BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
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

  /**
   * Same seed rules; build() returns IdentifyContactActivitySubcomponentImpl.
   */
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
    public void seedInstance(IdentifyContactActivity instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Link service fragment: the presenter takes schedule and available-function use cases, both
   * over cardModule's schedule repository through separate proxy calls, then receives the fetcher.
   */
  private final class LinkServiceSubcomponentImpl
      implements LinkServiceFragmentModule.LinkServiceSubcomponent {
    private LinkServiceSubcomponentImpl(LinkServiceSubcomponentBuilder builder) {}

    private LinkServiceFragment injectLinkServiceFragment(
        LinkServiceFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      LinkServiceFragment_MembersInjector.injectMLinkServicePresenter(
          instance, getLinkServicePresenter());
      return instance;
    }

    private LinkServicePresenter injectLinkServicePresenter(
        LinkServicePresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(
          instance, CombineComponentImpl.this.provideFetcherProvider.get());
      return instance;
    }

    private LinkServicePresenter getLinkServicePresenter() {
      return injectLinkServicePresenter(
          LinkServicePresenter_Factory.newLinkServicePresenter(
              getGetScheduleDataUseCase(), getAvailableFunctionUseCase()));
    }

    private ScheduleUseCase getGetScheduleDataUseCase() {
      return new ScheduleUseCase(
          ScheduleRepositoryFactory
              .proxyProvidScheduleRepository(cardModule));
    }

    private GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
      return new GetAvailableFunctionUseCase(
          ScheduleRepositoryFactory
              .proxyProvidScheduleRepository(cardModule));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    @Override
    public void inject(LinkServiceFragment fragment) {
      injectLinkServiceFragment(fragment);
    }
  }

  /**
   * Same seed rules; build() returns LinkServiceSubcomponentImpl.
   */
  private final class LinkServiceSubcomponentBuilder
      extends LinkServiceFragmentModule.LinkServiceSubcomponent.Builder {
    private LinkServiceFragment seedInstance;

    @Override
    public LinkServiceFragmentModule.LinkServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            LinkServiceFragment.class.getCanonicalName() + " must be set");
      }
      return new LinkServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LinkServiceFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Address list. The presenter takes eight constructor arguments, among them the component-wide
   * avatar RequestManager, then receives the fetcher plus groups-chat and business-chat use cases
   * through BaseListPresenterMembersInjector.
   */
  private final class ListAddressFragmentSubcomponentImpl implements ListAddressFragmentModule.ListAddressSubcomponent {
    private ListAddressFragmentSubcomponentImpl(ListAddressFragmentSubcomponentBuilder builder) {

    }

    private MyAddressUseCase getMyAddressUseCase() {
      return new MyAddressUseCase(MyAddressRepositoryFactory.proxyProvideMyAddressRepository(addressModule));
    }

    /**
     * The list, search and filter-sort use cases each make their own call to the list-address
     * repository proxy on addressModule.
     */
    private AddressListUseCase getListAddressUseCase() {
      return new AddressListUseCase(ListAddressRepositoryFactory.proxyProvideListAddressRepository(addressModule));
    }

    private AddressSearchUseCase getSearchAddressUseCase() {
      return new AddressSearchUseCase(ListAddressRepositoryFactory.proxyProvideListAddressRepository(addressModule));
    }

    private GetListFilterSortAddressUseCase getFilterSortAddressUseCase() {
      return new GetListFilterSortAddressUseCase(ListAddressRepositoryFactory.proxyProvideListAddressRepository(addressModule));
    }

    private AvatarUseCase getGetAvatarUseCase() {
      return new AvatarUseCase(UploadAvatarRepositoryFactory.proxyProvideUploadAvatarRepository(apiAddressModule));
    }

    private ScheduleUseCase getGetScheduleDataUseCase() {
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
      // Argument order is list, search, filter-sort, my address, avatar, avatar fetcher, schedule,
      // available function. getFetcherAvatarProvider.get() returns the same memoized object on
      // every injection, while all other arguments are new.
      return injectListAddressPresenter(ListAddressPresenterFactory.newListAddressPresenter(getListAddressUseCase(), getSearchAddressUseCase(), getFilterSortAddressUseCase(), getMyAddressUseCase(), getGetAvatarUseCase(), getFetcherAvatarProvider.get(), getGetScheduleDataUseCase(), getAvailableFunctionUseCase()));
    }

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment(
        ) {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private ListAddressFragment injectListAddressFragment(ListAddressFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      ListAddressFragmentMembersInjector.injectMListAddressPresenter(instance, getListAddressPresenter());
      return instance;
    }

    /**
     * Groups chat is injected before business chat; both are new use cases over addressModule
     * repositories.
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

  /**
   * Same seed rules; build() returns ListAddressFragmentSubcomponentImpl.
   */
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
    public void seedInstance(ListAddressFragment instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Card list: list, search and filter-sort use cases all use AddressListRepositoryFactory on
   * cardModule, not the address module's list repository, and the presenter receives the same base
   * list member injections as the address list.
   */
  private final class ListCardFragmentSubcomponentImpl
      implements ListCardFragmentModule.ListCardSubcomponent {
    private ListCardFragmentSubcomponentImpl(ListCardFragmentSubcomponentBuilder builder) {}

    private ListCardFragment injectListCardFragment(ListCardFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      ListCardFragment_MembersInjector.injectMListCardPresenter(
          instance, getListCardPresenter());
      return instance;
    }

    private ListCardPresenter injectListCardPresenter(
        ListCardPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(
          instance, CombineComponentImpl.this.provideFetcherProvider.get());
      BaseListPresenterMembersInjector.injectGetGroupsChatUseCase(
          instance, getGetGroupsChatUseCase());
      BaseListPresenterMembersInjector.injectGetBusinessChatDataUseCase(
          instance, getGetBusinessChatDataUseCase());
      return instance;
    }

    /**
     * Argument order is list, search, filter-sort, schedule, available function.
     */
    private ListCardPresenter getListCardPresenter() {
      return injectListCardPresenter(
          ListCardPresenter_Factory.newListCardPresenter(
              getListCardUseCase(),
              getSearchCardUseCase(),
              getFilterSortCardUseCase(),
              getGetScheduleDataUseCase(),
              getAvailableFunctionUseCase()));
    }

    private GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
      return new GetAvailableFunctionUseCase(
          ScheduleRepositoryFactory
              .proxyProvidScheduleRepository(cardModule));
    }

    private GroupsChatUseCase getGetGroupsChatUseCase() {
      return new GroupsChatUseCase(
          GroupsChatRepositoryFactory
              .proxyProvideGroupsChatRepository(addressModule));
    }

    private BusinessChatUseCase getGetBusinessChatDataUseCase() {
      return new BusinessChatUseCase(
          BusinessChatRepositoryFactory
              .proxyProvideBusinessChatRepository(addressModule));
    }

    /**
     * The filter-sort repository comes from AddressListRepositoryFactory with cardModule, as for
     * listing and searching cards.
     */
    private GetListFilterSortCardUseCase getFilterSortCardUseCase() {
      return new GetListFilterSortCardUseCase(
          AddressListRepositoryFactory
              .proxyProvideListAddressRepository(cardModule));
    }

    private ScheduleUseCase getGetScheduleDataUseCase() {
      return new ScheduleUseCase(
          ScheduleRepositoryFactory
              .proxyProvidScheduleRepository(cardModule));
    }

    private CardSearchUseCase getSearchCardUseCase() {
      return new CardSearchUseCase(
          AddressListRepositoryFactory
              .proxyProvideListAddressRepository(cardModule));
    }

    private CardListUseCase getListCardUseCase() {
      return new CardListUseCase(
          AddressListRepositoryFactory
              .proxyProvideListAddressRepository(cardModule));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    @Override
    public void inject(ListCardFragment fragment) {
      injectListCardFragment(fragment);
    }
  }

  /**
   * Same seed rules; build() returns ListCardFragmentSubcomponentImpl.
   */
  private final class ListCardFragmentSubcomponentBuilder
      extends ListCardFragmentModule.ListCardSubcomponent.Builder {
    private ListCardFragment seedInstance;

    @Override
    public ListCardFragmentModule.ListCardSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ListCardFragment.class.getCanonicalName() + " must be set");
      }
      return new ListCardFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ListCardFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Contact list activity: the presenter takes folder-name, detail and import use cases, then
   * receives the fetcher and a business-chat use case through ListContactPresenterMembersInjector.
   */
  private final class ListContactActivityInjector implements ListContactActivityModule.ListContactActivitySubcomponent {
    private ListContactPresenter getListContactPresenter() {
      return injectListContactPresenter(ListContactPresenter_Factory.newListContactPresenter(getFolderNameUseCase(), getDetailAddressUseCase(), getImportAddressUseCase()));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private ChangeFolderNameUseCase getFolderNameUseCase() {
      return new ChangeFolderNameUseCase(FolderNameRepositoryFactory.proxyProvideFolderNameRepository(addressModule));
    }

    private GetDetailAddressUseCase getDetailAddressUseCase() {
      return new GetDetailAddressUseCase(DetailAddressRepositoryFactory.proxyProvideDetailAddressRepository(addressModule));
    }

    /**
     * The import use case has its own import-address repository from addressModule.
     */
    private ImportAddressUseCase getImportAddressUseCase() {
      return new ImportAddressUseCase(ImportAddressRepositoryFactory.proxyProvideImportAddressRepository(addressModule));
    }

    private ListContactPresenter injectListContactPresenter(ListContactPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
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

    private ListContactActivityInjector(ListContactActivityBuilder builder) {
    }
  }

  /**
   * Same seed rules; build() returns ListContactActivityInjector.
   */
  private final class ListContactActivityBuilder extends ListContactActivityModule.ListContactActivitySubcomponent.Builder {
    private ListContactActivity seedInstance;

    @Override
    public ListContactActivityModule.ListContactActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(ListContactActivity.class.getCanonicalName() + " must be set");
      }
      return new ListContactActivityInjector(this);
    }

    @Override
    public void seedInstance(final ListContactActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

    /**
     * Global list: search and filter-sort use cases over globalModule, plus schedule and
     * available-function over cardModule; the presenter receives the base list member injections
     * afterwards.
     */
    private final class ListGlobalFragmentSubcomponentImpl implements ListGlobalFragmentModule.ListGlobalSubcomponent {
        private ListGlobalFragmentSubcomponentImpl(ListGlobalFragmentBuilder builder) {
        }

        private jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase getAvailableFunctionUseCase() {
            return new jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase(ScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
        }

        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private jp.selrerex.android.renew.addressbook.usecase.GetListFilterSortGlobalUseCase getFilterSortGlobalUseCase() {
            return new jp.selrerex.android.renew.addressbook.usecase.GetListFilterSortGlobalUseCase(ListGlobalRepositoryFactory.proxyProvideListGlobalRepository(globalModule));
        }

        private jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase getGetBusinessChatDataUseCase() {
            return new jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase(BusinessChatRepositoryFactory.proxyProvideBusinessChatRepository(addressModule));
        }

        private jp.selrerex.android.renew.addressbook.usecase.GroupsChatUseCase getGetGroupsChatUseCase() {
            return new jp.selrerex.android.renew.addressbook.usecase.GroupsChatUseCase(GroupsChatRepositoryFactory.proxyProvideGroupsChatRepository(addressModule));
        }

        private jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase getGetScheduleDataUseCase() {
            return new jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase(ScheduleRepositoryFactory.proxyProvidScheduleRepository(cardModule));
        }

        /**
         * Argument order is global search, filter-sort, schedule, available function.
         */
        private ListGlobalPresenter getListGlobalPresenter() {
            return injectListGlobalPresenter(jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalPresenterFactory.newListGlobalPresenter(getSearchGAddressUseCase(), getFilterSortGlobalUseCase(), getGetScheduleDataUseCase(), getAvailableFunctionUseCase()));
        }

        private jp.selrerex.android.renew.addressbook.usecase.GlobalAddressSearchUseCase getSearchGAddressUseCase() {
            return new jp.selrerex.android.renew.addressbook.usecase.GlobalAddressSearchUseCase(ListGlobalRepositoryFactory.proxyProvideListGlobalRepository(globalModule));
        }

        private ListGlobalFragment injectListGlobalFragment(ListGlobalFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            ListGlobalFragmentMembersInjector.injectMListGlobalPresenter(instance, getListGlobalPresenter());
            return instance;
        }

        private ListGlobalPresenter injectListGlobalPresenter(ListGlobalPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            BaseListPresenterMembersInjector.injectGetGroupsChatUseCase(instance, getGetGroupsChatUseCase());
            BaseListPresenterMembersInjector.injectGetBusinessChatDataUseCase(instance, getGetBusinessChatDataUseCase());
            return instance;
        }

        @Override
        public void inject(ListGlobalFragment fragment) {
            injectListGlobalFragment(fragment);
        }
    }

    /**
     * Same seed rules; build() returns ListGlobalFragmentSubcomponentImpl.
     */
    private final class ListGlobalFragmentBuilder extends ListGlobalFragmentModule.ListGlobalSubcomponent.Builder {
        private ListGlobalFragment seedInstance;

        @Override
        public ListGlobalFragmentModule.ListGlobalSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ListGlobalFragment.class.getCanonicalName() + " must be set");
            }
            return new ListGlobalFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ListGlobalFragment instance) {
            this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Mail list by message id. The presenter takes six use cases and a mail fetcher from
     * MailFetcherFactory; that mail fetcher is separate from the core RequestManager injected
     * afterwards. It also receives the scoped background scheduler and a read-receipt setting use
     * case.
     */
    private final class LoadingMailListByMsgIdSubcomponent implements LoadingMailListByMsgIdFragmentModule.LoadingMailListByMsgIdFragmentSubcomponent {
        private LoadingMailListByMsgIdSubcomponent(LoadingMailListByMsgIdSubcomponentBuilder builder) {}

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

        /**
         * Argument order is load, list-by-queue, folder list, search, content, mail fetcher,
         * service action; four of these use cases call the list-mail repository proxy separately.
         */
        private MailListPresenter getMailListPresenter() {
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

        /**
         * Built for member injection only, so it is created after the presenter, with its own
         * service-setting repository.
         */
        private ReadReceiptSettingUseCase getUpdateServiceSettingUseCase() {
            return new ReadReceiptSettingUseCase(UpdateServiceSettingRepositoryFactory.proxyUpdateServiceSettingRepository(mailDataModule));
        }

        private LoadingMailListByMsgIdFragment injectLoadingMailListByMsgIdFragment(LoadingMailListByMsgIdFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            LoadingMailListByMsgIdFragmentInjector.injectMailListPresenter(instance, getMailListPresenter());
            return instance;
        }

        /**
         * The background scheduler comes from the component's DoubleCheck provider, so this
         * presenter shares it with the paging, search and detail presenters.
         */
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

    /**
     * Same seed rules; build() returns LoadingMailListByMsgIdSubcomponent.
     */
    private final class LoadingMailListByMsgIdSubcomponentBuilder extends LoadingMailListByMsgIdFragmentModule.LoadingMailListByMsgIdFragmentSubcomponent.Builder {
        private LoadingMailListByMsgIdFragment seedInstance;

        @Override
        public LoadingMailListByMsgIdFragmentModule.LoadingMailListByMsgIdFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(LoadingMailListByMsgIdFragment.class.getCanonicalName()
                        + " must be set");
            }
            return new LoadingMailListByMsgIdSubcomponent(this);
        }

        @Override
        public void seedInstance(LoadingMailListByMsgIdFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Mail list by paging: builds the same presenter graph as the message-id variant; only the
     * fragment injector class that stores the presenter differs.
     */
    private final class LoadingMailListByPagingSubcomponent implements LoadingMailListByPagingFragmentModule.LoadingMailListByPagingFragmentSubcomponent {
        private LoadingMailListByPagingSubcomponent(LoadingMailListByPagingSubcomponentBuilder builder) {}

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

        /**
         * Same argument order as the message-id variant; any change to MailListPresenter's
         * constructor must be made in both places and in the search screen.
         */
        private MailListPresenter getMailListPresenter() {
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

        private LoadingMailListByPagingFragment injectLoadingMailListByPagingFragment(LoadingMailListByPagingFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            LoadingMailListByPagingFragmentInjector.injectMailListPresenter(instance, getMailListPresenter());
            return instance;
        }

        /**
         * Same three member injections as the message-id variant, including the shared scheduler.
         */
        private MailListPresenter injectMailListPresenter(MailListPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            MailListPresenterMembersInjector.injectBackgroundMailWorker(instance, bindBackgroundMailWorkerProvider.get());
            MailListPresenterMembersInjector.injectUpdateServiceSettingUseCase(instance, getUpdateServiceSettingUseCase());
            return instance;
        }

        @Override
        public void inject(LoadingMailListByPagingFragment fragment) {
            injectLoadingMailListByPagingFragment(fragment);
        }
    }

    /**
     * Same seed rules; build() returns LoadingMailListByPagingSubcomponent.
     */
    private final class LoadingMailListByPagingSubcomponentBuilder extends LoadingMailListByPagingFragmentModule.LoadingMailListByPagingFragmentSubcomponent.Builder {
        private LoadingMailListByPagingFragment seedInstance;

        @Override
        public LoadingMailListByPagingFragmentModule.LoadingMailListByPagingFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(LoadingMailListByPagingFragment.class.getCanonicalName()
                        + " must be set");
            }
            return new LoadingMailListByPagingSubcomponent(this);
        }

        @Override
        public void seedInstance(LoadingMailListByPagingFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Mail activity: the presenter has no constructor arguments; it receives the fetcher, a
     * folder-list use case and a file-list use case over the component's scoped
     * FileListRepository.
     */
    private final class MailSubcomponent implements MailActivityModule.MailActivitySubcomponent {
        private MailSubcomponent(MailSubcomponentBuilder builder) {}

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private FolderListUseCase getMenuTreeUseCase() {
            return new FolderListUseCase(MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(mailDataModule));
        }

        /**
         * fileManagerRepositoryProvider.get() returns the same repository on every MailActivity
         * injection; only the use case wrapping it is new.
         */
        private FileListUseCase getGetFileListUseCase() {
            return new FileListUseCase(fileManagerRepositoryProvider.get());
        }

        private MailPresenter getMailPresenter() {
            return injectMailPresenter(MailPresenter_Factory.newMailPresenter());
        }

        private MailActivity injectMailActivity(MailActivity instance) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            MailActivity_MembersInjector.injectMPresenter(instance, getMailPresenter());
            return instance;
        }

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

    /**
     * Same seed rules; build() returns MailSubcomponent.
     */
    private final class MailSubcomponentBuilder extends MailActivityModule.MailActivitySubcomponent.Builder {
        private MailActivity seedInstance;

        @Override
        public MailActivityModule.MailActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MailActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new MailSubcomponent(this);
        }

        @Override
        public void seedInstance(MailActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

  /**
   * Mail composition: the presenter takes send, available-function, save, config-setting and
   * folder-list use cases plus a mail fetcher, then receives the core fetcher.
   */
  private final class MailCompositionSubcomponentImpl implements MailCompositionFragmentModule.MailCompositionFragmentSubcomponent {
    private MailCompositionSubcomponentImpl(MailCompositionSubcomponentBuilder builder) {
    }

    /**
     * Available function here is the core ServiceFunctionUseCase over the core menu-tree data
     * repository on apiModule, not the mail module's folder repository.
     */
    private jp.selrerex.android.renew.core.mailbox.ServiceFunctionUseCase getAvailableFunctionUseCase() {
      return new jp.selrerex.android.renew.core.mailbox.ServiceFunctionUseCase(jp.selrerex.android.renew.core.di.modules.MenuTreeRepositoryFactory.proxyProvideMenuTreeDataRepository(CombineComponentImpl.this.apiModule));
    }

    private jp.selrerex.android.renew.mail.usecase.MailSettingUseCase getConfigSettingUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.MailSettingUseCase(jp.selrerex.android.renew.mail.di.ConfigSettingRepositoryFactory.proxyConfigSettingRepository(CombineComponentImpl.this.mailDataModule));
    }

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Argument order is send, available function, save, config setting, folder list, mail fetcher.
     */
    private MailCompositionPresenter getMailCompositionPresenter() {
      return injectMailCompositionPresenter(jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di.MailCompositionPresenter_Factory.newMailCompositionPresenter(getSendMailUseCase(),
          getAvailableFunctionUseCase(), getSaveMailUseCase(), getConfigSettingUseCase(),
          getMenuTreeUseCase(),
          jp.selrerex.android.renew.mail.di.MailFetcherFactory.proxyProvideMailFetcher(CombineComponentImpl.this.mailDataModule)));
    }

    private jp.selrerex.android.renew.mail.usecase.FolderListUseCase getMenuTreeUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.FolderListUseCase(jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(CombineComponentImpl.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.SaveMailUseCase getSaveMailUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.SaveMailUseCase(jp.selrerex.android.renew.mail.di.SaveMailRepositoryFactory.proxySaveMailRepository(CombineComponentImpl.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.SendMailUseCase getSendMailUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.SendMailUseCase(jp.selrerex.android.renew.mail.di.MailCompositionRepositoryFactory.proxyProvideMailCompositionRepository(CombineComponentImpl.this.mailDataModule));
    }

    private MailCompositionFragment injectMailCompositionFragment(MailCompositionFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, this.getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment_MembersInjector.injectCompositionPresenter(instance, getMailCompositionPresenter());
      return instance;
    }

    private MailCompositionPresenter injectMailCompositionPresenter(MailCompositionPresenter instance) {
      jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector.injectFetcher(instance, CombineComponentImpl.this.provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(MailCompositionFragment instance) {
      injectMailCompositionFragment(instance);
    }
  }

    /**
     * Same seed rules; build() returns MailCompositionSubcomponentImpl.
     */
    private final class MailCompositionSubcomponentBuilder extends MailCompositionFragmentModule.MailCompositionFragmentSubcomponent.MailCompositionFragmentSubcomponentBuilder {
        private MailCompositionFragment seedInstance;

        @Override
        public MailCompositionFragmentModule.MailCompositionFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MailCompositionFragment.class.getCanonicalName()
                        + " must be set");
            }
            return new MailCompositionSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MailCompositionFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

  /**
   * Mail detail: the presenter takes load, content, search, folder-list, web-link and
   * meeting-response use cases plus a mail fetcher, then receives the core fetcher, the shared
   * scheduler and a read-receipt setting use case.
   */
  private final class MailDetailRenewSubcomponentImpl implements MailDetailFragmentModule.MailDetailFragmentSubcomponent {
    private MailDetailRenewSubcomponentImpl(MailDetailRenewSubcomponentBuilder builder) {
    }

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private jp.selrerex.android.renew.mail.usecase.MailBodyUseCase getGetMailContentUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.MailBodyUseCase(jp.selrerex.android.renew.mail.di.MailDetailRepositoryFactory.proxyProvideMailDetailRepository(CombineComponentImpl.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.MailLoadUseCase getListMailUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.MailLoadUseCase(jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory.proxyProvideListMailRepository(CombineComponentImpl.this.mailDataModule));
    }

    /**
     * Argument order is load, content, search, folder list, web link, meeting response, mail
     * fetcher.
     */
    private MailDetailRenewPresenter getMailDetailRenewPresenter() {
      return injectMailDetailRenewPresenter(jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenterFactory.newMailDetailRenewPresenter(getListMailUseCase(),
          getGetMailContentUseCase(), getSearchMailUseCase(), getMenuTreeUseCase(), getWebLinkActionUseCase(),
          getRespondMeetingUseCase(),
          jp.selrerex.android.renew.mail.di.MailFetcherFactory.proxyProvideMailFetcher(CombineComponentImpl.this.mailDataModule)));
    }

    private jp.selrerex.android.renew.mail.usecase.FolderListUseCase getMenuTreeUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.FolderListUseCase(jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(CombineComponentImpl.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.RespondMeetingMailUseCase getRespondMeetingUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.RespondMeetingMailUseCase(jp.selrerex.android.renew.mail.di.MeetingMailRepositoryFactory.proxyMeetingMailRepository(CombineComponentImpl.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.SearchMailsUseCase getSearchMailUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.SearchMailsUseCase(jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory.proxyProvideListMailRepository(CombineComponentImpl.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.ReadReceiptSettingUseCase getUpdateServiceSettingUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.ReadReceiptSettingUseCase(jp.selrerex.android.renew.mail.di.UpdateServiceSettingRepositoryFactory.proxyUpdateServiceSettingRepository(CombineComponentImpl.this.mailDataModule));
    }

    /**
     * The web link uses the calendar module's action-link repository and the shared disposable, as
     * the calendar, memo and task detail screens do.
     */
    private jp.selrerex.android.renew.core.usecase.WebLinkUseCase getWebLinkActionUseCase() {
      return new jp.selrerex.android.renew.core.usecase.WebLinkUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(),
          jp.selrerex.android.renew.calendar.di.CalendarActionLinkRepositoryFactory.proxyProvideCalendarActionLinkRepository(CombineComponentImpl.this.calendarModule));
    }

    private MailDetailRenewFragment injectMailDetailRenewFragment(MailDetailRenewFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, this.getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment_MembersInjector.injectMailDetailRenewPresenter(instance, getMailDetailRenewPresenter());
      return instance;
    }

    /**
     * Same scheduler instance as the mail list presenters, through
     * bindBackgroundMailWorkerProvider.
     */
    private MailDetailRenewPresenter injectMailDetailRenewPresenter(MailDetailRenewPresenter instance) {
      jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector.injectFetcher(instance, CombineComponentImpl.this.provideFetcherProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenterMembersInjector.injectBackgroundMailWorker(instance, CombineComponentImpl.this.bindBackgroundMailWorkerProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenterMembersInjector.injectUpdateServiceSettingUseCase(instance, getUpdateServiceSettingUseCase());
      return instance;
    }

    @Override
    public void inject(MailDetailRenewFragment instance) {
      injectMailDetailRenewFragment(instance);
    }
  }

  /**
   * Same seed rules; build() returns MailDetailRenewSubcomponentImpl.
   */
  private final class MailDetailRenewSubcomponentBuilder extends MailDetailFragmentModule.MailDetailFragmentSubcomponent.MailDetailFragmentSubcomponentBuilder {
    private MailDetailRenewFragment seedInstance;

    @Override
    public MailDetailFragmentModule.MailDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MailDetailRenewFragment.class.getCanonicalName() + " must be set");
      }
      return new MailDetailRenewSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MailDetailRenewFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Mail attachment detail: the presenter takes eleven arguments. Its attachment use cases are the
   * mail module's, built on AttachFileRepositoryFactory with mailDataModule, unlike memo and task
   * detail, which use the core attachment repository on appModule.
   */
  private final class MailItemDetailSubcomponentImpl
      implements MailItemDetailFragmentModule.MailItemDetailFragmentSubcomponent {
    private MailItemDetailSubcomponentImpl(MailItemDetailSubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    /**
     * Download, list, zip and view each make their own call to the attach-file repository proxy.
     */
    private jp.selrerex.android.renew.mail.usecase.DownloadAttachUseCase getDownloadAttachUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.DownloadAttachUseCase(
          AttachFileRepositoryFactory.proxyAttachFileRepository(mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.AttachListUseCase getGetAttachUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.AttachListUseCase(
          AttachFileRepositoryFactory.proxyAttachFileRepository(mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.ZipAttachUseCase getGetZipAttachFileListUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.ZipAttachUseCase(
          AttachFileRepositoryFactory.proxyAttachFileRepository(mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.AttachViewUseCase getViewAttachUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.AttachViewUseCase(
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

    private jp.selrerex.android.renew.mail.usecase.FolderListUseCase getMenuTreeUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.FolderListUseCase(
          MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.AttachmentUploadUseCase getUploadAttachFileUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.AttachmentUploadUseCase(
          UploadAttachFileRepositoryFactory.proxyUploadAttachFileRepository(mailDataModule));
    }

    private ServiceActionUseCase getServiceActionUseCase() {
      return new ServiceActionUseCase(
          ListMailRepositoryFactory.proxyProvideListMailRepository(mailDataModule));
    }

    /**
     * Argument order is attach list, zip list, download, view, convert, upload services, edit, a
     * new AttachFileActionUseCase, folder list, attachment upload, service action.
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

    private MailItemDetailFragmentPresenter injectMailItemDetailFragmentPresenter(
        MailItemDetailFragmentPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(
          instance, CombineComponentImpl.this.provideFetcherProvider.get());
      return instance;
    }

    /**
     * The presenter receives only the core fetcher after construction.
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

  /**
   * Same seed rules; build() returns MailItemDetailSubcomponentImpl.
   */
  private final class MailItemDetailSubcomponentBuilder
      extends MailItemDetailFragmentModule.MailItemDetailFragmentSubcomponent.MailItemDetailFragmentSubcomponentBuilder {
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

  /**
   * Mail settings: child injector, dumper and a presenter created with new; the presenter gets no
   * member injection.
   */
  private final class MailSettingSubcomponentImpl
      implements MailSettingFragmentModule.MailSettingFragmentSubcomponent {
    private MailSettingSubcomponentImpl(MailSettingSubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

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

  /**
   * Same seed rules; build() returns MailSettingSubcomponentImpl.
   */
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
   * Memo activity: the presenter has no constructor arguments and receives the shared
   * CompositeDisposable through BaseApiPresenterV2MembersInjector instead of the fetcher.
   */
  private final class MemoActivitySubcomponentImpl implements MemoActivityModule.MemoActivitySubcomponent {
    private MemoActivitySubcomponentImpl(final MemoActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private MemoPresenter getMemoPresenter() {
      return injectMemoPresenter(MemoPresenter_Factory.newMemoPresenter());
    }

    private MemoActivity injectMemoActivity(MemoActivity instance) {
      BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      MemoActivityMembersInjector.injectMemoPresenter(instance, getMemoPresenter());
      return instance;
    }

    /**
     * V2 presenters take the disposable, not the RequestManager; this presenter gets no fetcher.
     */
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
   * Same seed rules; build() returns MemoActivitySubcomponentImpl.
   */
  private final class MemoActivitySubcomponentBuilder extends MemoActivityModule.MemoActivitySubcomponent.MemoActivitySubcomponentBuilder {
    private MemoActivity seedInstance;

    @Override
    public MemoActivityModule.MemoActivitySubcomponent build() {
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

  /**
   * Memo detail: the presenter takes twelve arguments, nine of them attachment use cases over the
   * core attachment repository on appModule, each with the shared disposable, plus a web link, a
   * memo detail use case and a new AttachEventFactory.
   */
  private final class MemoDetailFragmentSubcomponentImpl implements MemoDetailFragmentModule.MemoDetailFragmentSubcomponent {
    private MemoDetailFragmentSubcomponentImpl(MemoDetailFragmentSubcomponentBuilder builder) {
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Every attachment use case below makes its own call to the attachment repository proxy on the
     * CoreModule held in appModule.
     */
    private ViewAttachUseCase getViewAttachUseCase() {
      return new ViewAttachUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(CombineComponentImpl.this.appModule));
    }

    private DownloadAttachUseCase getDownloadAttachUseCase() {
      return new DownloadAttachUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(CombineComponentImpl.this.appModule));
    }

    private DownloadZipAttachUseCase getDownloadZipAttachUseCase() {
      return new DownloadZipAttachUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(CombineComponentImpl.this.appModule));
    }

    private GetZipAttachUseCase getGetZipAttachUseCase() {
      return new GetZipAttachUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(CombineComponentImpl.this.appModule));
    }

    private OpenZipLinkUseCase getOpenZipAttachUseCase() {
      return new OpenZipLinkUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(CombineComponentImpl.this.appModule));
    }

    private ConvertToPdfUseCase getConvertToPdfUseCase() {
      return new ConvertToPdfUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(CombineComponentImpl.this.appModule));
    }

    private EditFileUseCase getFileEditUseCase() {
      return new EditFileUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(CombineComponentImpl.this.appModule));
    }

    private GetPdfFileUseCase getGetPdfFileUseCase() {
      return new GetPdfFileUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(CombineComponentImpl.this.appModule));
    }

    private GetUploadServicesUseCase getGetUploadServicesUseCase() {
      return new GetUploadServicesUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(CombineComponentImpl.this.appModule));
    }

    private WebLinkUseCase getWebLinkActionUseCase() {
      return new WebLinkUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), CalendarActionLinkRepositoryFactory.proxyProvideCalendarActionLinkRepository(CombineComponentImpl.this.calendarModule));
    }

    private GetDetailMemoUseCase getGetDetailMemoUseCase() {
      return new GetDetailMemoUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), MemoRepositoryFactory.proxyProvideMemoRepository(CombineComponentImpl.this.memoRepoModule));
    }

    /**
     * Argument order is web link, memo detail, open zip, event factory, download, download zip,
     * view, zip list, PDF conversion, PDF file, upload services, file edit.
     */
    private MemoDetailPresenter getMemoDetailPresenter() {
      return injectMemoDetailPresenter(MemoDetailPresenter_Factory.newMemoDetailPresenter(getWebLinkActionUseCase(), getGetDetailMemoUseCase(), getOpenZipAttachUseCase(), new AttachEventFactory(), getDownloadAttachUseCase(), getDownloadZipAttachUseCase(), getViewAttachUseCase(), getGetZipAttachUseCase(), getConvertToPdfUseCase(), getGetPdfFileUseCase(), getGetUploadServicesUseCase(), getFileEditUseCase()));
    }

    private MemoDetailFragment injectMemoDetailFragment(MemoDetailFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      MemoDetailFragment_MembersInjector.injectMemoDetailPresenter(instance, getMemoDetailPresenter());
      return instance;
    }

    /**
     * Receives the same disposable already passed to each of its use cases.
     */
    private MemoDetailPresenter injectMemoDetailPresenter(MemoDetailPresenter instance) {
      BaseApiPresenterV2MembersInjector.injectCompositeDisposable(instance, CombineComponentImpl.this.provideCompositeDisposableProvider.get());
      return instance;
    }

    @Override
    public void inject(MemoDetailFragment fragment) {
      injectMemoDetailFragment(fragment);
    }
  }

  /**
   * Same seed rules; build() returns MemoDetailFragmentSubcomponentImpl.
   */
  private final class MemoDetailFragmentSubcomponentBuilder extends MemoDetailFragmentModule.MemoDetailFragmentSubcomponent.MemoDetailFragmentSubcomponentBuilder {
    private MemoDetailFragment seedInstance;

    @Override
    public MemoDetailFragmentModule.MemoDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MemoDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new MemoDetailFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MemoDetailFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Memo left menu: the presenter takes a memo-menu use case over the memo-tree repository and
   * then receives the core fetcher, not the disposable.
   */
  private final class MemoLeftMenuFragmentSubcomponentImpl implements MemoLeftMenuFragmentModule.MemoLeftMenuFragmentSubcomponent {
    private MemoLeftMenuFragmentSubcomponentImpl(MemoLeftMenuFragmentSubcomponentBuilder builder) {
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private GetMemoMenuUseCase getGetMemoMenuUseCase() {
      return new GetMemoMenuUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), MemoTreeRepositoryFactory.proxyProvideMemoTreeRepository(CombineComponentImpl.this.memoRepoModule));
    }

    private MemoLeftMenuPresenter getMemoLeftMenuPresenter() {
      return injectMemoLeftMenuPresenter(MemoLeftMenuPresenter_Factory.newMemoLeftMenuPresenter(getGetMemoMenuUseCase()));
    }

    private MemoLeftMenuFragment injectMemoLeftMenuFragment(MemoLeftMenuFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      // The dumper is injected twice, through BaseFragmentMembersInjector and
      // TreeBaseFragmentMembersInjector; both receive the same scoped instance.
      TreeBaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      MemoLeftMenuFragmentMembersInjector.injectLeftMenuPresenter(instance, getMemoLeftMenuPresenter());
      return instance;
    }

    private MemoLeftMenuPresenter injectMemoLeftMenuPresenter(MemoLeftMenuPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, CombineComponentImpl.this.provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(MemoLeftMenuFragment fragment) {
      injectMemoLeftMenuFragment(fragment);
    }
  }

  /**
   * Same seed rules; build() returns MemoLeftMenuFragmentSubcomponentImpl.
   */
  private final class MemoLeftMenuFragmentSubcomponentBuilder extends MemoLeftMenuFragmentModule.MemoLeftMenuFragmentSubcomponent.MemoLeftMenuFragmentSubcomponentBuilder {
    private MemoLeftMenuFragment seedInstance;

    @Override
    public MemoLeftMenuFragmentModule.MemoLeftMenuFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MemoLeftMenuFragment.class.getCanonicalName() + " must be set");
      }
      return new MemoLeftMenuFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MemoLeftMenuFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Memo list: the presenter takes list and delete use cases over the memo repository, then
   * receives the shared disposable.
   */
  private final class MemoListFragmentSubcomponentImpl
          implements MemoListFragmentModule.MemoListFragmentSubcomponent {
    private MemoListFragmentSubcomponentImpl(MemoListFragmentSubcomponentBuilder builder) {}

    private DeleteMemoUseCase getDeleteMemoUseCase() {
      return new DeleteMemoUseCase(provideCompositeDisposableProvider.get(), MemoRepositoryFactory.proxyProvideMemoRepository(memoRepoModule));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private GetMemoListUseCase getGetMemoListUseCase() {
      return new GetMemoListUseCase(provideCompositeDisposableProvider.get(), MemoRepositoryFactory.proxyProvideMemoRepository(memoRepoModule));
    }

    /**
     * Argument order is list, then delete.
     */
    private MemoListPresenter getMemoListPresenter() {
      return injectMemoListPresenter(MemoListPresenter_Factory.newMemoListPresenter(getGetMemoListUseCase(), getDeleteMemoUseCase()));
    }

    private MemoListFragment injectMemoListFragment(MemoListFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment_MembersInjector.injectMemoListPresenter(instance, getMemoListPresenter());
      return instance;
    }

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
   * Same seed rules; build() returns MemoListFragmentSubcomponentImpl.
   */
  private final class MemoListFragmentSubcomponentBuilder extends MemoListFragmentModule.MemoListFragmentSubcomponent.MemoListFragmentSubcomponentBuilder {
    private MemoListFragment seedInstance;

    @Override
    public MemoListFragmentModule.MemoListFragmentSubcomponent build() {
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

  /**
   * Memo editing: the presenter takes delete, update and create use cases, each over its own memo
   * repository proxy call and the shared disposable.
   */
  private final class MemoModifyFragmentSubcomponentImpl implements MemoModifyFragmentModule.MemoModifyFragmentSubcomponent {
    private MemoModifyFragmentSubcomponentImpl(MemoModifyFragmentSubcomponentBuilder builder) {
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private DeleteMemoUseCase getDeleteMemoUseCase() {
      return new DeleteMemoUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), MemoRepositoryFactory.proxyProvideMemoRepository(CombineComponentImpl.this.memoRepoModule));
    }

    private UpdateMemoUseCase getUpdateMemoUseCase() {
      return new UpdateMemoUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), MemoRepositoryFactory.proxyProvideMemoRepository(CombineComponentImpl.this.memoRepoModule));
    }

    private CreateMemoUseCase getCreateMemoUseCase() {
      return new CreateMemoUseCase(CombineComponentImpl.this.provideCompositeDisposableProvider.get(), MemoRepositoryFactory.proxyProvideMemoRepository(CombineComponentImpl.this.memoRepoModule));
    }

    /**
     * Argument order is delete, update, create.
     */
    private MemoModifyPresenter getMemoModifyPresenter() {
      return injectMemoModifyPresenter(MemoModifyPresenter_Factory.newMemoModifyPresenter(getDeleteMemoUseCase(), getUpdateMemoUseCase(), getCreateMemoUseCase()));
    }

    private MemoModifyFragment injectMemoModifyFragment(MemoModifyFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      MemoModifyFragmentMembersInjector.injectMemoModifyPresenter(instance, getMemoModifyPresenter());
      return instance;
    }

    private MemoModifyPresenter injectMemoModifyPresenter(MemoModifyPresenter instance) {
      BaseApiPresenterV2MembersInjector.injectCompositeDisposable(instance, CombineComponentImpl.this.provideCompositeDisposableProvider.get());
      return instance;
    }

    @Override
    public void inject(MemoModifyFragment fragment) {
      injectMemoModifyFragment(fragment);
    }
  }

  /**
   * Same seed rules; build() returns MemoModifyFragmentSubcomponentImpl.
   */
  private final class MemoModifyFragmentSubcomponentBuilder extends MemoModifyFragmentModule.MemoModifyFragmentSubcomponent.MemoModifyFragmentSubcomponentBuilder {
    private MemoModifyFragment seedInstance;

    @Override
    public MemoModifyFragmentModule.MemoModifyFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MemoModifyFragment.class.getCanonicalName() + " must be set");
      }
      return new MemoModifyFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MemoModifyFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Memo settings: a no-argument presenter that receives the core fetcher.
   */
  private final class MemoSettingFragmentSubcomponentImpl implements MemoSettingFragmentModule.MemoSettingFragmentSubcomponent {
    private MemoSettingFragmentSubcomponentImpl(MemoSettingFragmentSubcomponentBuilder builder) {
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private MemoSettingPresenter getMemoSettingPresenter() {
      return injectMemoSettingPresenter(MemoSettingPresenter_Factory.newMemoSettingPresenter());
    }

    private MemoSettingFragment injectMemoSettingFragment(MemoSettingFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      MemoSettingFragmentMembersInjector.injectMemoSettingPresenter(instance, getMemoSettingPresenter());
      return instance;
    }

    private MemoSettingPresenter injectMemoSettingPresenter(MemoSettingPresenter instance) {
      BaseApiPresenterMembersInjector.injectFetcher(instance, CombineComponentImpl.this.provideFetcherProvider.get());
      return instance;
    }

    @Override
    public void inject(MemoSettingFragment fragment) {
      injectMemoSettingFragment(fragment);
    }
  }

  /**
   * Same seed rules; build() returns MemoSettingFragmentSubcomponentImpl.
   */
  private final class MemoSettingFragmentSubcomponentBuilder extends MemoSettingFragmentModule.MemoSettingFragmentSubcomponent.MemoSettingFragmentSubcomponentBuilder {
    private MemoSettingFragment seedInstance;

    @Override
    public MemoSettingFragmentModule.MemoSettingFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MemoSettingFragment.class.getCanonicalName() + " must be set");
      }
      return new MemoSettingFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MemoSettingFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

    /**
     * Mail folder tree: the presenter takes a folder-list use case and a mail fetcher, then
     * receives the core fetcher; the fragment receives the dumper through two injectors.
     */
    private final class MenuTreeSubcomponent implements MenuTreeFragmentModule.MenuTreeFragmentSubcomponent {
        private MenuTreeSubcomponent(MenuTreeSubcomponentBuilder builder) {}

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
        }

        private FolderListUseCase getMenuTreeUseCase() {
            return new FolderListUseCase(MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(mailDataModule));
        }

        private MenuTreePresenter getMenuTreePresenter() {
            return injectMenuTreePresenter(MenuTreePresenter_Factory.newMenuTreePresenter(getMenuTreeUseCase(), MailFetcherFactory.proxyProvideMailFetcher(mailDataModule)));
        }

        private MenuTreeFragment injectMenuTreeFragment(MenuTreeFragment instance) {
            dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            // Second dumper injection, for the tree base class; same instance as the line before.
            TreeBaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
            MenuTreeFragment_MembersInjector.injectMenuTreePresenter(instance, getMenuTreePresenter());
            return instance;
        }

        private MenuTreePresenter injectMenuTreePresenter(MenuTreePresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            return instance;
        }

        @Override
        public void inject(MenuTreeFragment fragment) {
            injectMenuTreeFragment(fragment);
        }
    }

    /**
     * Same seed rules; build() returns MenuTreeSubcomponent.
     */
    private final class MenuTreeSubcomponentBuilder extends MenuTreeFragmentModule.MenuTreeFragmentSubcomponent.MenuTreeFragmentSubcomponentBuilder {
        private MenuTreeFragment seedInstance;

        @Override
        public MenuTreeFragmentModule.MenuTreeFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MenuTreeFragment.class.getCanonicalName()
                        + " must be set");
            }
            return new MenuTreeSubcomponent(this);
        }

        @Override
        public void seedInstance(MenuTreeFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

  /**
   * Business card scan activity. The presenter takes a SequenceUploadScanCardUseCase, which is
   * constructed with the shared disposable and then given an upload use case over the image-card
   * repository; the presenter finally receives the fetcher.
   */
  private final class ScanBusinessCardActivitySubcomponentImpl implements ScanBusinessCardActivityModule.ScanBusinessCardActivitySubcomponent {
    private ScanBusinessCardActivitySubcomponentImpl(ScanBusinessCardActivitySubcomponentBuilder builder) {

    }

    private UploadScanCardImageUseCase getScanCardAddressUseCase() {
      return new UploadScanCardImageUseCase(provideCompositeDisposableProvider.get(), ImageCardRepositoryFactory.proxyGetImageCardRepository(addressModule));
    }

    /**
     * Field injection after construction: the sequence use case's constructor runs before its
     * upload use case is set.
     */
    private SequenceUploadScanCardUseCase injectSequenceUploadScanCardUseCase(
        SequenceUploadScanCardUseCase instance) {
      SequenceUploadScanCardUseCaseMembersInjector.injectUploadListImage(instance, getScanCardAddressUseCase());
      return instance;
    }

    /**
     * The sequence use case and the upload use case inside it receive the same
     * CompositeDisposable.
     */
    private SequenceUploadScanCardUseCase getSequenceUploadScanCardUseCase() {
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

  /**
   * Same seed rules; build() returns ScanBusinessCardActivitySubcomponentImpl.
   */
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
    public void seedInstance(ScanBusinessCardActivity instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Scan card list activity: the same sequence-upload wiring as the business card scan, with a
   * ScanCardListPresenter.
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

  /**
   * Same seed rules; build() returns ScanCardListActivitySubcomponentImpl.
   */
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
    public void seedInstance(ScanCardListActivity instance) {
      this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Mail search: builds the same seven constructor arguments as the mail list screens but through
   * SearchMailListPresenterFactory. Its presenter goes through MailListPresenterMembersInjector,
   * so it must be assignable to the type those methods accept.
   */
  private final class SearchingMailSubcomponentImpl implements SearchingMailFragmentModule.SearchingMailFragmentSubcomponent {
    private SearchingMailSubcomponentImpl(SearchingMailSubcomponentBuilder builder) {
    }

    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private jp.selrerex.android.renew.mail.usecase.MailListUseCase getGetMailByQueueUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.MailListUseCase(jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory.proxyProvideListMailRepository(CombineComponentImpl.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.MailBodyUseCase getGetMailContentUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.MailBodyUseCase(jp.selrerex.android.renew.mail.di.MailDetailRepositoryFactory.proxyProvideMailDetailRepository(CombineComponentImpl.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.MailLoadUseCase getListMailUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.MailLoadUseCase(jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory.proxyProvideListMailRepository(CombineComponentImpl.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.FolderListUseCase getMenuTreeUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.FolderListUseCase(jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(CombineComponentImpl.this.mailDataModule));
    }

    /**
     * Argument order matches the mail list presenters: load, list-by-queue, folder list, search,
     * content, mail fetcher, service action.
     */
    private SearchMailListPresenter getSearchMailListPresenter() {
      return injectSearchMailListPresenter(jp.selrerex.android.renew.mail.presentation.ui.list.di.SearchMailListPresenterFactory.newSearchMailListPresenter(getListMailUseCase(),
          getGetMailByQueueUseCase(), getMenuTreeUseCase(), getSearchMailUseCase(),
          getGetMailContentUseCase(),
          jp.selrerex.android.renew.mail.di.MailFetcherFactory.proxyProvideMailFetcher(CombineComponentImpl.this.mailDataModule),
          getServiceActionUseCase()));
    }

    private jp.selrerex.android.renew.mail.usecase.SearchMailsUseCase getSearchMailUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.SearchMailsUseCase(jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory.proxyProvideListMailRepository(CombineComponentImpl.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase getServiceActionUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase(jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory.proxyProvideListMailRepository(CombineComponentImpl.this.mailDataModule));
    }

    private jp.selrerex.android.renew.mail.usecase.ReadReceiptSettingUseCase getUpdateServiceSettingUseCase() {
      return new jp.selrerex.android.renew.mail.usecase.ReadReceiptSettingUseCase(jp.selrerex.android.renew.mail.di.UpdateServiceSettingRepositoryFactory.proxyUpdateServiceSettingRepository(CombineComponentImpl.this.mailDataModule));
    }

    /**
     * Shares the scoped scheduler with the other mail list and detail presenters.
     */
    private SearchMailListPresenter injectSearchMailListPresenter(SearchMailListPresenter instance) {
      jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector.injectFetcher(instance, CombineComponentImpl.this.provideFetcherProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenterMembersInjector.injectBackgroundMailWorker(instance, CombineComponentImpl.this.bindBackgroundMailWorkerProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenterMembersInjector.injectUpdateServiceSettingUseCase(instance, getUpdateServiceSettingUseCase());
      return instance;
    }

    private SearchingMailFragment injectSearchingMailFragment(SearchingMailFragment instance) {
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, this.getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragmentInjector.injectMailListPresenter(instance, getSearchMailListPresenter());
      return instance;
    }

    @Override
    public void inject(SearchingMailFragment instance) {
      injectSearchingMailFragment(instance);
    }
  }

  /**
   * Same seed rules; build() returns SearchingMailSubcomponentImpl.
   */
  private final class SearchingMailSubcomponentBuilder extends SearchingMailFragmentModule.SearchingMailFragmentSubcomponent.SearchingMailFragmentSubcomponentBuilder {
    private SearchingMailFragment seedInstance;

    @Override
    public SearchingMailFragmentModule.SearchingMailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SearchingMailFragment.class.getCanonicalName() + " must be set");
      }
      return new SearchingMailSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SearchingMailFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Service chooser dialog: the one subcomponent with state of its own, a DoubleCheck presenter
   * provider set in its constructor. Since dispatch builds a new subcomponent per injection, each
   * dialog gets one presenter, reused only if the same subcomponent injects again.
   */
  private final class ServiceChooserSubcomponentImpl
      implements ServiceChooserDialogFragmentModule.ServiceChooserDialogFragmentSubcomponent {
    /**
     * Memoized within this subcomponent only; it is typed to the contract interface, and the raw
     * cast at assignment bridges the factory's concrete product type.
     */
    private Provider<ServiceChooserContract.ServiceChooserPresenterContract>
        bindServiceChooserPresenterProvider;

    private ServiceChooserSubcomponentImpl(ServiceChooserSubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Called from the constructor, so the provider exists before inject can run.
     */
    private void initialize(final ServiceChooserSubcomponentBuilder builder) {
      this.bindServiceChooserPresenterProvider =
          (Provider) DoubleCheck.provider(jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.contract.ServiceChooserPresenterFactory.create());
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    private ServiceChooserDialogFragment injectServiceChooserDialogFragment(
        ServiceChooserDialogFragment instance) {
      // The dialog uses DaggerAppCompatDialogFragment_MembersInjector and receives no error
      // dumper, unlike the DaggerFragment-based fragments.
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
   * Same seed rules; build() returns ServiceChooserSubcomponentImpl.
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

    /**
     * Smart browser activity: the presenter takes eight use cases; four of them (folder menu, mail
     * list, clear trash, available function) make separate calls to the core menu-tree data
     * repository on apiModule. The activity gets no error dumper.
     */
    private final class SmartBrowserActivitySubcomponentImpl implements SmartBrowserBindingModule.SmartBrowserSubcomponent {
        private SmartBrowserActivitySubcomponentImpl(SmartBrowserActivityBuilder builder) {
        }

        private jp.selrerex.android.renew.core.mailbox.ServiceFunctionUseCase getAvailableFunctionUseCase() {
            return new ServiceFunctionUseCase(jp.selrerex.android.renew.core.di.modules.MenuTreeRepositoryFactory.proxyProvideMenuTreeDataRepository(apiModule));
        }

        private jp.selrerex.android.renew.core.mailbox.ClearTrashUseCase getClearTraskUseCase() {
            return new ClearTrashUseCase(jp.selrerex.android.renew.core.di.modules.MenuTreeRepositoryFactory.proxyProvideMenuTreeDataRepository(apiModule));
        }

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

        /**
         * Uses the core schedule repository on apiModule, not the address book's schedule
         * repository.
         */
        private jp.selrerex.android.renew.core.schedule.ScheduleUseCase getGetScheduleMonthUseCase() {
            return new jp.selrerex.android.renew.core.schedule.ScheduleUseCase(jp.selrerex.android.renew.core.di.modules.ScheduleRepositoryFactory.proxyProvideScheduleRepository(apiModule));
        }

        /**
         * The one use case from calendarModule in this screen.
         */
        private jp.selrerex.android.renew.calendar.ScheduleOutlineUseCase getGetSchedulesOutlineUseCase() {
            return new ScheduleOutlineUseCase(CalendarRepositoryFactory.proxyProvideCalendarRepository(calendarModule));
        }

        private jp.selrerex.android.renew.core.usecase.account.AccountUseCase getPassLogicUseCase() {
            return new AccountUseCase(AccountRepositoryFactory.proxyProvideAccountRepository(apiModule));
        }

        /**
         * Argument order is outline, folder menu, badge count, mail list, clear trash, available
         * function, schedule month, account.
         */
        private SmartBrowserPresenter getSmartBrowserPresenter() {
            return injectSmartBrowserPresenter(SmartBrowserPresenterFactory.newSmartBrowserPresenter(getGetSchedulesOutlineUseCase(), getGetMenuTreeUseCase(), getGetBadgeCountUseCase(), getGetMailListUseCase(), getClearTraskUseCase(), getAvailableFunctionUseCase(), getGetScheduleMonthUseCase(), getPassLogicUseCase()));
        }

        private SmartBrowserActivity injectSmartBrowserActivity(SmartBrowserActivity instance) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            jp.selrerex.android.renew.smartbrowser.SmartBrowserActivity_MembersInjector.injectSmartBrowserPresenter(instance, getSmartBrowserPresenter());
            return instance;
        }

        private SmartBrowserPresenter injectSmartBrowserPresenter(SmartBrowserPresenter instance) {
            BaseApiPresenterMembersInjector.injectFetcher(instance, provideFetcherProvider.get());
            return instance;
        }

        @Override
        public void inject(SmartBrowserActivity activity) {
            injectSmartBrowserActivity(activity);
        }
    }

    /**
     * Same seed rules; build() returns SmartBrowserActivitySubcomponentImpl.
     */
    private final class SmartBrowserActivityBuilder extends SmartBrowserBindingModule.SmartBrowserSubcomponent.Builder {
        private SmartBrowserActivity seedInstance;

        @Override
        public SmartBrowserBindingModule.SmartBrowserSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(SmartBrowserActivity.class.getCanonicalName() + " must be set");
            }
            return new SmartBrowserActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SmartBrowserActivity instance) {
            seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
        }
    }

  /**
   * Task activity: a no-argument V2 presenter that receives the shared disposable; the activity
   * gets the support fragment injector and the dumper.
   */
  private final class TaskActivitySubcomponentImpl
      implements TaskActivityBindingModule.TaskActivitySubcomponent {
    private TaskActivitySubcomponentImpl(TaskActivitySubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    private TaskPresenter getTaskPresenter() {
      return injectTaskPresenter(TaskPresenter_Factory.newTaskPresenter());
    }

    private TaskPresenter injectTaskPresenter(TaskPresenter instance) {
      BaseApiPresenterV2MembersInjector.injectCompositeDisposable(
          instance, CombineComponentImpl.this.provideCompositeDisposableProvider.get());
      return instance;
    }

    private TaskActivity injectTaskActivity(TaskActivity instance) {
      BaseActivityMembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(
          instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      TaskActivity_MembersInjector.injectTaskPresenter(instance, getTaskPresenter());
      return instance;
    }

    @Override
    public void inject(TaskActivity instance) {
      injectTaskActivity(instance);
    }
  }

  /**
   * Same seed rules; build() returns TaskActivitySubcomponentImpl.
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
   * Task detail: the presenter takes thirteen arguments, including the scoped task-completion use
   * case shared with the task list, a web link, a new AttachEventFactory and nine attachment use
   * cases over the core attachment repository on appModule.
   */
  private final class TaskDetailFragmentSubcomponentImpl implements TaskDetailFragmentBindingModule.TaskDetailSubcomponent {

    private TaskDetailFragmentSubcomponentImpl(final TaskDetailFragmentSubcomponentBuilder builder){}

    private ConvertToPdfUseCase getConvertToPdfUseCase() {
      return new ConvertToPdfUseCase(provideCompositeDisposableProvider.get(), AttachRepositoryFactory.proxyProvideAttachRepository(appModule));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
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
     * Task detail reads from the task repository on taskModule with the shared disposable.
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
     * Argument order is task detail, completion, web link, open zip, event factory, download,
     * download zip, view, zip list, PDF conversion, PDF file, upload services, file edit; the
     * completion argument is the component singleton, the rest are new.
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
     * V2 presenter: receives the disposable, not the fetcher.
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
   * Same seed rules; build() returns TaskDetailFragmentSubcomponentImpl.
   */
  private final class TaskDetailFragmentSubcomponentBuilder extends TaskDetailFragmentBindingModule.TaskDetailSubcomponent.TaskDetailSubcomponentBuilder {
    private TaskDetailFragment seedInstance;

    @Override
    public TaskDetailFragmentBindingModule.TaskDetailSubcomponent build() {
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

  /**
   * Task left menu: the presenter takes a task-tree use case and then receives the core fetcher;
   * the fragment gets the dumper through two injectors.
   */
  private final class TaskLeftMenuSubcomponentImpl
      implements TaskLeftMenuFragmentBindingModule.TaskLeftMenuFragmentSubcomponent {
    private TaskLeftMenuSubcomponentImpl(TaskLeftMenuSubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          CombineComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf(),
          Collections.emptyMap(),
          Collections.emptyMap(),
          Collections.emptyMap());
    }

    private GetTaskTreeUseCase getGetTaskTreeUseCase() {
      return new GetTaskTreeUseCase(
          CombineComponentImpl.this.provideCompositeDisposableProvider.get(),
          TaskTreeRepositoryFactory.proxyProvideTaskTreeRepository(taskModule));
    }

    private LeftMenuPresenter getLeftMenuPresenter() {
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
      // Second dumper injection for the tree base class; same scoped instance.
      TreeBaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      TaskLeftMenuFragmentInjector.injectLeftMenuPresenter(instance, getLeftMenuPresenter());
      return instance;
    }

    @Override
    public void inject(TaskLeftMenuFragment instance) {
      injectTaskLeftMenuFragment(instance);
    }
  }

  /**
   * Same seed rules; build() returns TaskLeftMenuSubcomponentImpl.
   */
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

  /**
   * Task list: the presenter takes list, incomplete-filter, index calculator, delete, sort and the
   * scoped completion use case, then receives the shared disposable.
   */
  private final class TaskListSubcomponentImpl
      implements TaskListFragmentBindingModule.TaskListSubcomponent {
    private TaskListSubcomponentImpl(TaskListSubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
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

    /**
     * The incomplete-task and sort use cases take only the disposable and no repository, so they
     * work on data handed to them.
     */
    private jp.selrerex.android.renew.task.usecase.GetIncompleteTasksUseCase getFilterTaskUseCase() {
      return new jp.selrerex.android.renew.task.usecase.GetIncompleteTasksUseCase(
          CombineComponentImpl.this.provideCompositeDisposableProvider.get());
    }

    private DeleteTaskUseCase getDeleteTaskUseCase() {
      return new DeleteTaskUseCase(
          CombineComponentImpl.this.provideCompositeDisposableProvider.get(),
          TaskRepositoryFactory.proxyProvideTaskRepository(taskModule));
    }

    private jp.selrerex.android.renew.task.usecase.SortTasksUseCase getSortingTaskUseCase() {
      return new jp.selrerex.android.renew.task.usecase.SortTasksUseCase(
          CombineComponentImpl.this.provideCompositeDisposableProvider.get());
    }

    /**
     * Argument order is list, incomplete filter, a new TaskIndexCalculator, delete, sort,
     * completion; only the completion use case is shared with another screen.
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
      BaseApiPresenterV2MembersInjector.injectCompositeDisposable(
          instance, CombineComponentImpl.this.provideCompositeDisposableProvider.get());
      return instance;
    }

    private TaskListFragment injectTaskListFragment(TaskListFragment instance) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
          instance, CombineComponentImpl.this.provideDumpToIgnoreCompiledErrorProvider.get());
      TaskListFragmentMembersInjector.injectTaskListPresenter(instance, getTaskListPresenter());
      return instance;
    }

    @Override
    public void inject(TaskListFragment instance) {
      injectTaskListFragment(instance);
    }
  }

  /**
   * Same seed rules; build() returns TaskListSubcomponentImpl.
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
   * Task editing: delete uses the task repository, while create and update use the task-modify
   * repository, all with the shared disposable.
   */
  private final class TaskModifyFragmentSubcomponentImpl implements TaskModifyFragmentBindingModule.TaskModifySubcomponent{

    private TaskModifyFragmentSubcomponentImpl(TaskModifyFragmentSubcomponentBuilder builder) {}

    private CreateTaskUseCase getCreateTaskUseCase() {
      return new CreateTaskUseCase(provideCompositeDisposableProvider.get(), TaskModifyRepositoryFactory.proxyProvideModifyTaskRepository(taskModule));
    }

    private DeleteTaskUseCase getDeleteTaskUseCase() {
      return new DeleteTaskUseCase(provideCompositeDisposableProvider.get(), TaskRepositoryFactory.proxyProvideTaskRepository(taskModule));
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Argument order is delete, create, update.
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
   * Same seed rules; build() returns TaskModifyFragmentSubcomponentImpl.
   */
  private final class TaskModifyFragmentSubcomponentBuilder extends TaskModifyFragmentBindingModule.TaskModifySubcomponent.TaskModifySubcomponentBuilder {
    private TaskModifyFragment seedInstance;

    @Override
    public TaskModifyFragmentBindingModule.TaskModifySubcomponent build() {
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
   * Task settings: a no-argument presenter that receives the core fetcher, unlike the V2 task
   * presenters.
   */
  private final class TaskSettingFragmentSubcomponentImpl implements TaskSettingFragmentBindingModule.TaskSettingSubcomponent{

    private TaskSettingFragmentSubcomponentImpl(TaskSettingFragmentSubcomponentBuilder builder) {}

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private TaskSettingPresenter getTaskSettingPresenter(){
      return injectTaskSettingPresenter(TaskSettingPresenter_Factory.newTaskSettingPresenter());
    }

    private TaskSettingFragment injectTaskSettingFragment(TaskSettingFragment instance){
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, provideDumpToIgnoreCompiledErrorProvider.get());
      TaskSettingFragmentMembersInjector.injectTaskSettingPresenter(instance, getTaskSettingPresenter());
      return instance;
    }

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

  /**
   * Same seed rules; build() returns TaskSettingFragmentSubcomponentImpl.
   */
  private final class TaskSettingFragmentSubcomponentBuilder extends TaskSettingFragmentBindingModule.TaskSettingSubcomponent.TaskSettingSubcomponentBuilder {
    private TaskSettingFragment seedInstance;

    @Override
    public TaskSettingFragmentBindingModule.TaskSettingSubcomponent build() {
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

    /**
     * UploadCardService: no fragment injector or dumper; the service receives an upload use case
     * and, separately, an image-card repository from its own proxy call on addressModule.
     */
    private final class UploadCardServiceSubcomponentImpl implements UploadCardServiceSubcomponentModule.UploadCardServiceSubcomponent {
        private UploadCardServiceSubcomponentImpl(UploadCardServiceBuilder builder) {
        }

        private jp.selrerex.android.renew.addressbook.usecase.UploadScanCardImageUseCase getScanCardAddressUseCase() {
            return new jp.selrerex.android.renew.addressbook.usecase.UploadScanCardImageUseCase(provideCompositeDisposableProvider.get(), ImageCardRepositoryFactory.proxyGetImageCardRepository(addressModule));
        }

        private UploadCardService injectUploadCardService(UploadCardService instance) {
            UploadCardServiceMembersInjector.injectScanCardAddressUseCase(instance, getScanCardAddressUseCase());
            // A second proxy call, so the repository given to the service is obtained apart from
            // the one inside its use case.
            UploadCardServiceMembersInjector.injectRepository(instance, ImageCardRepositoryFactory.proxyGetImageCardRepository(addressModule));
            return instance;
        }

        @Override
        public void inject(UploadCardService service) {
            injectUploadCardService(service);
        }

    }

    /**
     * Same seed rules; build() returns UploadCardServiceSubcomponentImpl.
     */
    private final class UploadCardServiceBuilder extends UploadCardServiceSubcomponentModule.UploadCardServiceSubcomponent.Builder {

        private UploadCardService seedInstance;

        @Override
        public UploadCardServiceSubcomponentModule.UploadCardServiceSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(UploadCardService.class.getCanonicalName() + " must be set");
            }
            return new UploadCardServiceSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(UploadCardService instance) {
            seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
        }

    }

    /**
     * Builder for the calendar settings fragment; same seed rules as every builder here.
     */
    private final class CalendarSettingFragmentBuilder extends CalendarSettingFragmentModule.CalendarSettingSubcomponent.CalendarSettingSubcomponentBuilder {
        private CalendarSettingFragment seedInstance;


        @Override
        public CalendarSettingFragmentModule.CalendarSettingSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CalendarSettingFragment.class.getCanonicalName() + " must be set");
            }
            // The built CalendarSettingFragmentInjector ignores the builder and reads only
            // component fields.
            return new CalendarSettingFragmentInjector(this);
        }

        @Override
        public void seedInstance(CalendarSettingFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }
}
