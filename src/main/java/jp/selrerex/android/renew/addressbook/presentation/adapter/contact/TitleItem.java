/*
 * Header row for a contact group that shows its string title. It starts with an empty list of
 * ContactItem children, and the id, listener and onlyFirst values go straight to ContactGroupItem.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.contact;

import java.util.ArrayList;

import jp.selrerex.android.renew.addressbook.presentation.adapter.base.ContactGroupItem;
import jp.selrerex.common.data.address2.AddressEntry;

public class TitleItem extends ContactGroupItem<String, AddressEntry, ContactItem> {
    public TitleItem(String id, String title, GroupExpandListener mListener, boolean onlyFirst) {
        super(id, title, new ArrayList<ContactItem>(), mListener, onlyFirst);
    }

    @Override
    protected void bindDataToView(ContactGroupViewHolder holder, int position, String item) {
        holder.mTitle.setText(item);
    }
}
