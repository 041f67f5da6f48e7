/*
 * Names the view side of the global address list, reusing the shared list view API typed to String
 * sections, MailAddress rows and mail adapters.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.ListContract;
import jp.selrerex.android.renew.addressbook.presentation.adapter.mail.MailListAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.mail.MailSectionAdapter;
import jp.selrerex.common.data.mail.MailAddress;

public interface ListGlobalView extends ListContract.ListViewApi<String, MailAddress, MailListAdapter, MailSectionAdapter> {
}
