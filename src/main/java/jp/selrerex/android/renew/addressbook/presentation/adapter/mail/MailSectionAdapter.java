/*
 * Defines a collapsible mail section whose header is a plain String title, shown as-is in the
 * group's title view, with MailListAdapter rows as its entries.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.mail;

import java.util.ArrayList;

import jp.selrerex.android.renew.addressbook.presentation.adapter.base.ContactGroupItem;
import jp.selrerex.common.data.mail.MailAddress;

public class MailSectionAdapter extends ContactGroupItem<String, MailAddress, MailListAdapter> {

    public MailSectionAdapter(String subTitle, String title, GroupExpandListener expandCollapseListener, boolean initialExpansionState) {
        // A new empty list goes to the base group item on each construction, so sections never
        // share one list.
        super(subTitle, title, new ArrayList<>(), expandCollapseListener, initialExpansionState);
    }

    @Override
    protected void bindDataToView(ContactGroupViewHolder itemHolder, int position, String info) {
        itemHolder.mTitle.setText(info);
    }
}
