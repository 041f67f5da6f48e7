/*
 * Group header in the contact list: it carries a title string, starts with an empty list of
 * ContactListAdapter children and shows the title in the header's text view.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.contact2;

import java.util.ArrayList;

import jp.selrerex.android.renew.addressbook.presentation.adapter.base.ContactGroupItem;
import jp.selrerex.common.data.card.ContactItem;

public class TitleListAdapter extends ContactGroupItem<String, ContactItem, ContactListAdapter> {

    public TitleListAdapter(String id, String data, GroupExpandListener listener, boolean expand) {
        // Children are not passed in, so every group begins empty; the listener and expand flag go
        // straight to ContactGroupItem.
        super(id, data, new ArrayList<ContactListAdapter>(), listener, expand);
    }

    @Override
    protected void bindDataToView(ContactGroupViewHolder holder, int position, String data) {
        holder.mTitle.setText(data);
    }
}
