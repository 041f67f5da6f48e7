/*
 * Builds a ContactItemSet from an address entry. Each item is sorted by id into a per-category
 * map, and the maps become nine typed sections. An item with an unknown id joins a section whose
 * display-number range covers it, or else is shown alone as an Other section. Sections are then
 * ordered by their first display number, with empty ones last and Location after the other
 * non-empty ones, and phone and mail strings are gathered along the way. Separate helpers flatten
 * a field map to its texts and append two business-card image items to an entry.
 */
package jp.selrerex.android.renew.addressbook.presentation.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import jp.selrerex.android.renew.addressbook.model.ContactField;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressItem;
import jp.selrerex.common.util.StringUtil;

public class ContactItemMapper {

    /**
     * Inserts two read-only IMG items, front then back, each holding the contact id as text, just
     * before the last existing item; e.g. [a,b,c] becomes [a,b,frontSide,backSide,c]. The list
     * must be non-empty, since add at index -1 throws IndexOutOfBoundsException.
     */
    public static void addBusinessCardData(AddressEntry addressEntry) {
        List<AddressItem> listAddressItem = addressEntry.getItems();
        AddressItem frontSideItem = new AddressItem();
        frontSideItem.setId("frontSide");
        frontSideItem.setType("IMG");
        frontSideItem.setDispName("Card");
        frontSideItem.setDisplayNo(100);
        frontSideItem.setTextValue(addressEntry.getContactId());
        frontSideItem.setEditable(false);
        listAddressItem.add(listAddressItem.size() - 1, frontSideItem);

        AddressItem backSideItem = new AddressItem();
        backSideItem.setId("backSide");
        backSideItem.setType("IMG");
        backSideItem.setDispName("Card");
        backSideItem.setDisplayNo(101);
        backSideItem.setTextValue(addressEntry.getContactId());
        backSideItem.setEditable(false);
        // Size has grown by one, so this lands after the front item and still ahead of the last
        // original item.
        listAddressItem.add(listAddressItem.size() - 1, backSideItem);
    }

    /**
     * Returns the texts of non-null items with non-empty text, in the map's insertion order.
     */
    public static List<String> getListStringValue(LinkedHashMap<ContactField, AddressItem> mapCard) {

        List<String> listResult = new ArrayList<>();

        List<AddressItem> listAddressItem = new ArrayList<>(mapCard.values());
        for (AddressItem addressItem: listAddressItem) {
            if (addressItem != null && !StringUtil.isEmpty(addressItem.getTextValue())) {
                listResult.add(addressItem.getTextValue());
            }
        }
        return listResult;
    }

    public static ContactItemSet transform(AddressEntry addrEntry) {

        // Null is returned for a missing entry, a null item list or an empty one, so callers must
        // handle null.
        if (addrEntry == null || addrEntry.getItems() == null || addrEntry.getItems().isEmpty())
            return null;

        ContactItemSet contactItemSet = new ContactItemSet();

        // Collects items whose id is not a ContactField constant; they are later merged into
        // sections or shown alone.
        List<AddressItem> listOtherArea = new ArrayList<>();

        for (AddressItem item: addrEntry.getItems()) {

            // An item with no id is dropped entirely.
            if (item.getId() == null) {
                continue;
            }
            ContactField contactField = null;

            // valueOf throws IllegalArgumentException for an unknown id. That path sends ids
            // containing the business chat id to the chat list and all other ids to the other
            // area.
            try {
                contactField = ContactField.valueOf(item.getId());
            } catch (Exception ex) {

                if (item.getId().contains(ContactField.businessChat.getId())) {
                    contactItemSet.getListBusinessChat().add(item);
                } else {
                    listOtherArea.add(item);
                }
                continue;
            }

            // A repeated field replaces the earlier item but keeps its first position in the
            // LinkedHashMap; fields with no case here are discarded.
            switch (contactField) {
                case statusMessage:
                case firstname:
                case firstnameKana:
                case lastname:
                case lastnameKana:
                    contactItemSet.getListNameItem().put(contactField, item);
                    break;
                case group:
                    contactItemSet.getListGroupItem().put(contactField, item);
                    break;
                case phone1:
                case phone2:
                case phone3:
                    contactItemSet.getListPhoneItem().put(contactField, item);
                    break;
                case email1:
                case email2:
                case email3:
                    contactItemSet.getListMailItem().put(contactField, item);
                    break;

                case company:
                case displayName:
                case department:
                case position:
                case companyKana:
                    contactItemSet.getListCompanyItem().put(contactField, item);
                    break;

                case city:
                case postalcode:
                case state:
                case street:
                    contactItemSet.getListLocationItem().put(contactField, item);
                    break;

                case about:
                case fax:
                case url:
                    contactItemSet.getListAboutItem().put(contactField, item);
                    break;
                case cardFrontSide:
                case cardBackSide:
                    contactItemSet.getListBusinessCard().put(contactField, item);
                    break;
                case imageId:
                    contactItemSet.setImageItem(item);
                    break;

            }
        }

        // Each section copies its map's values into a new list, so later merging changes only the
        // section. The Bizhat section instead shares the chat list itself.
        contactItemSet.getListData().add(new ContactSection(ContactItemSet.ContactViewType.Name, new ArrayList<>(contactItemSet.getListNameItem().values())));
        contactItemSet.getListData().add(new ContactSection(ContactItemSet.ContactViewType.Group, new ArrayList<>(contactItemSet.getListGroupItem().values())));
        contactItemSet.getListData().add(new ContactSection(ContactItemSet.ContactViewType.Phone, new ArrayList<>(contactItemSet.getListPhoneItem().values())));
        contactItemSet.getListData().add(new ContactSection(ContactItemSet.ContactViewType.Bizhat, contactItemSet.getListBusinessChat()));
        contactItemSet.getListData().add(new ContactSection(ContactItemSet.ContactViewType.Mail, new ArrayList<>(contactItemSet.getListMailItem().values())));
        contactItemSet.getListData().add(new ContactSection(ContactItemSet.ContactViewType.Company, new ArrayList<>(contactItemSet.getListCompanyItem().values())));
        contactItemSet.getListData().add(new ContactSection(ContactItemSet.ContactViewType.About, new ArrayList<>(contactItemSet.getListAboutItem().values())));
        contactItemSet.getListData().add(new ContactSection(ContactItemSet.ContactViewType.BusinessCard, new ArrayList<>(contactItemSet.getListBusinessCard().values())));
        contactItemSet.getListData().add(new ContactSection(ContactItemSet.ContactViewType.Location, new ArrayList<>(contactItemSet.getListLocationItem().values())));

        // 電話番号とメール
        for (AddressItem value: contactItemSet.getListPhoneItem().values()) {
            // Phone and mail strings come only from the mapped items here; Other items with phone
            // or email actions are added later.
            String textvalue = value.getTextValue();
            if (!StringUtil.isEmpty(textvalue))
                contactItemSet.getListPhone().add(textvalue);
        }

        for (AddressItem value: contactItemSet.getListMailItem().values()) {
            String textvalue = value.getTextValue();
            if (!StringUtil.isEmpty(textvalue))
                contactItemSet.getListMail().add(textvalue);
        }


        // マージ
        for (ContactSection section : contactItemSet.getListData()) {

            // Empty sections are skipped, so an unknown item never joins a category that has no
            // items.
            if (!section.listAddressItem.isEmpty()) {
                // Bounds are the display numbers of the first and last items in current list
                // order; e.g. a section [3,5,8] takes an other item numbered 6.
                int sectionMinNo = section.listAddressItem.get(0).getDisplayNo();
                int sectionMaxNo = section.listAddressItem.get(section.listAddressItem.size() - 1).getDisplayNo();

                // 項目なし
                Iterator<AddressItem> iterator = listOtherArea.iterator();
                while (iterator.hasNext()) {
                    AddressItem item = iterator.next();
                    int displayNo = item.getDisplayNo();
                    if (displayNo >= sectionMinNo && displayNo <= sectionMaxNo) {
                        section.listAddressItem.add(item);
                        // Removing the item means it joins at most one section: the first one in
                        // listData order whose range covers it.
                        iterator.remove();
                    }
                }

                // Sorting by display number puts the merged item in place, e.g. [3,5,8,6] becomes
                // [3,5,6,8], and makes the first item hold the section's smallest number for the
                // final sort.
                Collections.sort(section.listAddressItem, new Comparator<AddressItem>() {
                    @Override
                    public int compare(AddressItem idx1, AddressItem idx2) {
                        return idx1.getDisplayNo() - idx2.getDisplayNo();
                    }
                });
            }
        }

        // 残項目の追加
        for (AddressItem otherItem: listOtherArea) {
            List<AddressItem> listTmp = new ArrayList<>();
            listTmp.add(otherItem);
            // Each leftover item becomes its own Other section, inserted at index 0; the final
            // sort sets the real order.
            contactItemSet.getListData().add(0, new ContactSection(ContactItemSet.ContactViewType.Other, listTmp));

            String strAction = otherItem.getAction();
            String value;
            // Leftover items still feed the phone and mail lists when their action is phone or
            // email and their text is non-empty.
            if ("phone".equals(strAction)){
                value = otherItem.getTextValue();
                if (!StringUtil.isEmpty(value))
                    contactItemSet.getListPhone().add(value);
            } else if ("email".equals(strAction)) {
                value = otherItem.getTextValue();
                if (!StringUtil.isEmpty(value))
                    contactItemSet.getListMail().add(value);
            }
        }

        // 再ソート
        Collections.sort(contactItemSet.getListData(), new Comparator<ContactSection>() {
            @Override
            public int compare(ContactSection idx1, ContactSection idx2) {

                // Empty sections sort after non-empty ones, and two empty sections compare equal.
                if (idx1.listAddressItem.isEmpty())
                    return idx2.listAddressItem.isEmpty() ? 0 : 1;

                if (idx2.listAddressItem.isEmpty())
                    return -1;

                // Among non-empty sections, Location goes after the others and the rest order by
                // first display number; e.g. Name 1, Phone 10, Location 2 gives Name, Phone,
                // Location.
                if (idx2.contactViewType == ContactItemSet.ContactViewType.Location) {
                    return -1;
                }

                if (idx1.contactViewType == ContactItemSet.ContactViewType.Location) {
                    return 1;
                }

                return
                        idx1.listAddressItem.get(0).getDisplayNo()
                                - idx2.listAddressItem.get(0).getDisplayNo();
            }
        });


        return contactItemSet;

    }
}
