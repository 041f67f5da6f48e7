/*
 * Turns a card contact into a CardDetail of seven typed sections in a fixed display order, and
 * flattens a section map into its non-empty values. Each section keeps the map its getter returns,
 * so no filtering or copying happens here.
 */
package jp.selrerex.android.renew.addressbook.presentation.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.util.StringUtil;

/**
 * 名刺からデータを変換するクラス
 */
public class ContactCardMapper {

    /**
     * Keeps map values in insertion order and drops any that StringUtil reports empty, e.g.
     * {a:"x", b:"", c:"y"} gives ["x","y"]. Keys are ignored.
     */
    public static List<String> getListStringValue(LinkedHashMap<String, String> mapCard) {

        List<String> listResult = new ArrayList<>();

        List<String> listValue = new ArrayList<>(mapCard.values());
        for (String value: listValue) {
            if (!StringUtil.isEmpty(value)) {
                listResult.add(value);
            }
        }
        return listResult;
    }

    /**
     * Returns null for a null contact. Otherwise it always builds seven sections in the order
     * Name, Phone, Mail, Company, About, BusinessCard, Location, adding each one even when its map
     * has no entries.
     */
    public static CardDetail transform(ContactItem contactItem) {


        if (contactItem == null)
            return null;
        CardDetail cardDetail = new CardDetail();

        CardSection name = new CardSection(ContactItemSet.ContactViewType.Name, contactItem.getMapName());
        cardDetail.getListData().add(name);

        CardSection phone = new CardSection(ContactItemSet.ContactViewType.Phone, contactItem.getMapPhone());
        cardDetail.getListData().add(phone);

        CardSection mail = new CardSection(ContactItemSet.ContactViewType.Mail, contactItem.getMapMail());
        cardDetail.getListData().add(mail);

        CardSection company = new CardSection(ContactItemSet.ContactViewType.Company, contactItem.getMapCompany());
        cardDetail.getListData().add(company);

        CardSection about = new CardSection(ContactItemSet.ContactViewType.About, contactItem.getMapAbout());
        cardDetail.getListData().add(about);

        CardSection image = new CardSection(ContactItemSet.ContactViewType.BusinessCard, contactItem.getMapImageCard());
        cardDetail.getListData().add(image);

        CardSection location = new CardSection(ContactItemSet.ContactViewType.Location, contactItem.getMapLocation());
        cardDetail.getListData().add(location);

        return cardDetail;
    }
}
