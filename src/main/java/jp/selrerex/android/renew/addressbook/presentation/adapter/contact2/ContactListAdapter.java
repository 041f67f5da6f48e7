/*
 * Binds one contact row. Line one shows the display name, or the first and last name formatted by
 * a string resource when the display name is empty. Line two shows the department for GAL contacts
 * and the company name for all others.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.contact2;

import android.content.Context;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.BaseContactItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.FabActionListener;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.util.StringUtil;

public class ContactListAdapter extends BaseContactItem<ContactItem> {

    private boolean isGALContact;

    public ContactListAdapter(String id, ContactItem item, FabActionListener<ContactItem> listener) {
        super(id, item, listener);
        // Read once per item from the shared AddressBookState, so an item built before the contact
        // type changes keeps its earlier choice of second line.
        isGALContact = AddressBookState.getInstance().isTypeGALContact();
    }

    @Override
    protected void bindDataToView(ContactViewHolder holder, final int position, ContactItem data) {

        if (data == null) {
            return;
        }

        Context mContext = holder.getContentView().getContext();
        String name1;
        String name2;

        // For example, with no display name, first name A and last name B, line one is the
        // CardList_Name pattern filled with A, then B.
        name1 = !StringUtil.isEmpty(data.getDisplayName()) ? data.getDisplayName() : String.format(mContext.getString(AppResources.ResString.CardList_Name), data.getFirstName(), data.getLastName());
        // GAL contacts show the department, others the company
        if (isGALContact) {
            name2 = data.getDepartment();
        } else {
            name2 = data.getCompanyName();
        }
        // A missing department or company becomes an empty string, so line two is set to blank
        // text.
        if (name2 == null) {
            name2 = "";
        }
        holder.line1.setText(name1);
        holder.line2.setText(name2);
    }
}
