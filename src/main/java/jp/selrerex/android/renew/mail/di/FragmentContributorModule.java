/*
 * Lists eleven fragments as abstract methods in a Dagger module, each annotated with the fragment
 * scope. Ten come from the mail presentation packages, and one is a service-chooser dialog from
 * the core base package.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Module;

import jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.ServiceChooserDialogFragment;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.MenuTreeFragment;
import jp.selrerex.android.renew.mail.presentation.ui.setting.MailSettingFragment;

@Module public abstract class FragmentContributorModule {
  /**
   * Both mail-list fragments appear here, by paging and by message id. Each also has its own
   * subcomponent module in this package, and both share MailListPresenterModule.
   */
  @FragmentScoped
  abstract LoadingMailListByPagingFragment loadingMailListByPagingFragment();

  @FragmentScoped
  abstract LoadingMailListByMsgIdFragment loadingMailListByMsgIdFragment();

  /**
   * The external-domain-check and advanced-search fragments also have dedicated subcomponent
   * modules in this package.
   */
  @FragmentScoped
  abstract ExternalDomainCheckFragment externalDomainCheckFragment();

  @FragmentScoped
  abstract MailItemDetailFragment mailItemDetailFragment();

  @FragmentScoped
  abstract MenuTreeFragment menuTreeFragment();

  @FragmentScoped
  abstract MailSettingFragment mailSettingFragment();

  @FragmentScoped
  abstract MailDetailRenewFragment mailDetailRenewFragment();

  @FragmentScoped
  abstract AdvanceSearchFragment advanceSearchFragment();

  @FragmentScoped
  abstract SearchingMailFragment searchingMailFragment();

  @FragmentScoped
  abstract MailCompositionFragment mailCompositionFragment();

  /**
   * The only entry whose name starts with "provide", and the only type from outside the mail
   * packages.
   */
  @FragmentScoped
  abstract ServiceChooserDialogFragment provideServiceChooserDialogFragment();

}
