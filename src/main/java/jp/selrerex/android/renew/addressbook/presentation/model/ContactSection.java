/*
 * Pairs one view type with the address items shown under it. The list is kept by reference, so
 * ContactItemMapper's merge and sort steps change it in place.
 */
package jp.selrerex.android.renew.addressbook.presentation.model;

import java.util.List;

import jp.selrerex.common.data.address2.AddressItem;

public class ContactSection {
    public ContactItemSet.ContactViewType contactViewType;
    public List<AddressItem> listAddressItem;
    public ContactSection (ContactItemSet.ContactViewType contactViewType, List<AddressItem> listAddressItem){
        this.listAddressItem = listAddressItem;
        this.contactViewType = contactViewType;
    }
}
