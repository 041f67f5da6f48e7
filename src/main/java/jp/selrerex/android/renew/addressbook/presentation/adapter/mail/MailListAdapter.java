/*
 * Binds one mail address into a contact row. The constructor hands the section subtitle, the
 * address and the selection listener to the base item, and binding writes the name to the first
 * line and the department to the second.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.mail;

import jp.selrerex.android.renew.addressbook.presentation.adapter.base.BaseContactItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.FabActionListener;
import jp.selrerex.common.data.mail.MailAddress;

public class MailListAdapter extends BaseContactItem<MailAddress> {

    public MailListAdapter(String sectionSubTitle, MailAddress item, FabActionListener<MailAddress> item_mail_select) {
        super(sectionSubTitle, item, item_mail_select);
    }

    @Override
    protected void bindDataToView(ContactViewHolder itemHolder, int position, MailAddress info) {
        // A null address leaves the row's text untouched, so a recycled row keeps what it showed
        // before.
        if(info == null)
            return;

        itemHolder.line1.setText(info.getName());
        itemHolder.line2.setText(info.getDepartment());
    }
}
