/*
 * Holds the result of ContactItemMapper.transform: per-category maps keyed by field, a business
 * chat list, the optional image item, the ordered display sections, and flat lists of phone and
 * mail strings. Getters hand out the live collections, which the mapper fills in place, and
 * setters swap in new ones.
 */
package jp.selrerex.android.renew.addressbook.presentation.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import jp.selrerex.android.renew.addressbook.model.ContactField;
import jp.selrerex.common.data.address2.AddressItem;

public class ContactItemSet {
    /**
     * Section kinds used as display categories; Bizhat marks business chat items and Other marks
     * an unmatched item shown alone.
     */
    public enum ContactViewType {
        Name, Group, Phone, Mail, Company, Location, About, Bizhat, BusinessCard, Other

    }

    /**
     * Each LinkedHashMap keeps the first-insertion order of its fields, which becomes the item
     * order within a section before the display-number sort.
     */
    private LinkedHashMap<ContactField, AddressItem> listNameItem;
    private LinkedHashMap<ContactField, AddressItem> listGroupItem;
    private LinkedHashMap<ContactField, AddressItem> listPhoneItem;
    private LinkedHashMap<ContactField, AddressItem> listMailItem;
    private LinkedHashMap<ContactField, AddressItem> listCompanyItem;
    private LinkedHashMap<ContactField, AddressItem> listLocationItem;
    private LinkedHashMap<ContactField, AddressItem> listAboutItem;
    /**
     * Holds items whose id fails the ContactField lookup but contains the business chat id. The
     * Bizhat section shares this list, so items merged into that section also appear here.
     */
    private List<AddressItem> listBusinessChat;
    private LinkedHashMap<ContactField, AddressItem> listBusinessCard;
    /**
     * Set from the imageId item; stays null when the entry has none.
     */
    private AddressItem imgItem;
    /**
     * Display sections; after transform, the empty ones are at the end.
     */
    private List<ContactSection> listData;

    /**
     * Non-empty texts of phone and mail items, plus those of Other items whose action is phone or
     * email.
     */
    private List<String> listPhone;
    private List<String> listMail;

    /**
     * Every collection starts empty and non-null; only the image item starts null.
     */
    public ContactItemSet() {
        listNameItem = new LinkedHashMap<>();
        listGroupItem = new LinkedHashMap<>();
        listPhoneItem = new LinkedHashMap<>();
        listMailItem = new LinkedHashMap<>();
        listCompanyItem = new LinkedHashMap<>();
        listLocationItem = new LinkedHashMap<>();
        listAboutItem = new LinkedHashMap<>();
        listBusinessChat = new ArrayList<>();
        listBusinessCard = new LinkedHashMap<>();
        listData = new ArrayList<>();

        listPhone = new ArrayList<>();
        listMail = new ArrayList<>();
    }

    public AddressItem getImageItem() {
        return imgItem;
    }

    public LinkedHashMap<ContactField, AddressItem> getListAboutItem() {
        return listAboutItem;
    }

    public LinkedHashMap<ContactField, AddressItem> getListBusinessCard() {
        return listBusinessCard;
    }

    public List<AddressItem> getListBusinessChat() {
        return listBusinessChat;
    }

    public LinkedHashMap<ContactField, AddressItem> getListCompanyItem() {
        return listCompanyItem;
    }

    public List<ContactSection> getListData() {
        return listData;
    }

    public LinkedHashMap<ContactField, AddressItem> getListGroupItem() {
        return listGroupItem;
    }

    public LinkedHashMap<ContactField, AddressItem> getListLocationItem() {
        return listLocationItem;
    }

    public List<String> getListMail() {
        return listMail;
    }

    public LinkedHashMap<ContactField, AddressItem> getListMailItem() {
        return listMailItem;
    }

    public LinkedHashMap<ContactField, AddressItem> getListNameItem() {
        return listNameItem;
    }

    public List<String> getListPhone() {
        return listPhone;
    }

    public LinkedHashMap<ContactField, AddressItem> getListPhoneItem() {
        return listPhoneItem;
    }

    public void setImageItem(AddressItem imgItem) {
        this.imgItem = imgItem;
    }

    /**
     * Setters replace a map without touching listData, whose sections already hold copies of the
     * old values.
     */
    public void setListAboutItem(LinkedHashMap<ContactField, AddressItem> listAboutItem) {
        this.listAboutItem = listAboutItem;
    }

    public void setListBusinessCard(LinkedHashMap<ContactField, AddressItem> listBusinessCard) {
        this.listBusinessCard = listBusinessCard;
    }

    /**
     * Replacing the chat list after transform leaves the Bizhat section pointing at the old list.
     */
    public void setListBusinessChat(List<AddressItem> listBusinessChat) {
        this.listBusinessChat = listBusinessChat;
    }

    public void setListCompanyItem(LinkedHashMap<ContactField, AddressItem> listCompanyItem) {
        this.listCompanyItem = listCompanyItem;
    }

    public void setListGroupItem(LinkedHashMap<ContactField, AddressItem> listGroupItem) {
        this.listGroupItem = listGroupItem;
    }

    public void setListLocationItem(LinkedHashMap<ContactField, AddressItem> listLocationItem) {
        this.listLocationItem = listLocationItem;
    }

    public void setListMailItem(LinkedHashMap<ContactField, AddressItem> listMailItem) {
        this.listMailItem = listMailItem;
    }

    public void setListPhoneItem(LinkedHashMap<ContactField, AddressItem> listPhoneItem) {
        this.listPhoneItem = listPhoneItem;
    }
}
