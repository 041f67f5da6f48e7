/*
 * Builds ContactItem and CardGroup objects from XML elements received over the network. The list
 * methods walk the repeated "card", "contact" or "group" children by index until getElement
 * returns null. They then fill each new object from its attributes, using getCardAttributeInfo or
 * getContactAttributeInfo, and from its child elements, using one of two copy routines.
 * convertCardListElemet requires nine children and turns any missing one into a NetworkException.
 * convertCardElement copies only the children that are present and also fills per-category maps
 * keyed by each element's "name" attribute. The static title fields are shared by every call and
 * are never cleared here, so the titles they hold come from the first elements converted.
 */
package jp.selrerex.common.data.card;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.util.StringUtil;

/**
 * CardItem用の変換クラス
 */
public class CardItemConverter {

    /**
     * Collects the "name" attributes of phone elements from every converted item, up to three
     * entries. Once it has three it takes no more, so a first card with phone1 to phone3 fixes all
     * three titles and later cards add nothing.
     */
    public static List<String> listTitlePhone = new ArrayList<String>();
    /**
     * Works like listTitlePhone for the email1 to email3 elements, with the same limit of three
     * shared across all calls.
     */
    public static List<String> listTitleMail  = new ArrayList<String>();
    /**
     * Replaced only while StringUtil.isEmpty reports it empty, so the first non-empty url "name"
     * attribute seen stays for the rest of the run.
     */
    public static String titleUrl = "";

    /**
     * Callers choose a mode from these codes. convert2CardItem reads attributes only for CARD_MODE
     * and CONTACT_MODE, while convert2CardItemList accepts all three and throws on any other
     * value.
     */
    public static final int CARD_MODE = 100;
    public static final int CONTACT_MODE = 200;
    public static final int GALCONTACT_MODE = 300;

    /**
     * XML要素からContactItemオブジェクトを生成する。
     * @param xmlElement XML要素
     * @param mode 様式(CARD_MODE=card CONTACT_MODE=contact)
     */
    public static ContactItem convert2CardItem(XmlElement xmlElement, int mode) {

        // With GALCONTACT_MODE or any unknown mode the switch below matches nothing, so no
        // attributes are read, yet the child copy still runs and the item gets names and phones
        // but no card number or contact id.
        ContactItem item = new ContactItem();

        // CardItemの作成（詳細用）
        switch (mode) {
            case CARD_MODE:
                CardItemConverter.getCardAttributeInfo(xmlElement, item);
                break;
            case CONTACT_MODE:
                CardItemConverter.getContactAttributeInfo(xmlElement, item);
                break;
        }

        // Elementのコピー
        CardItemConverter.convertCardElement(xmlElement, item);

        // The item has gone through the lenient copy, so missing children leave its fields at
        // their defaults instead of raising an error.
        return item;
    }

    /**
     * ContactItemのリストを作成する。
     * XMLにはcardもしくはcontactを含んでいる。
     * @return 連絡先項目のリスト
     * @throws NetworkException 
     */
    public static List<ContactItem> convert2CardItemList(XmlElement e, int mode)
            throws NetworkException {
        // Picks which child tag to iterate. GALCONTACT_MODE reads the same "contact" tags as
        // CONTACT_MODE and differs only in the copy routine used below. An unknown mode throws
        // before any element is read.
        String name;
        switch (mode) {
            case CARD_MODE:
                name = "card";
                break;
            case CONTACT_MODE:
            case GALCONTACT_MODE:
                name = "contact";
                break;
            default:
                throw new NetworkException(String.format("unknown mode [%d]", mode));
        }

        List<ContactItem> list = new Vector<ContactItem>();
        // The index starts at 0 and is post-incremented, so children 0, 1, 2 and so on are fetched
        // in turn. Input with no matching child returns an empty list, never null.
        int index = 0;
        for (;;) {
            XmlElement cardElement = e.getElement(name, index++);
            if (cardElement == null) {
                // もういなかったら終わり
                break;
            }
            ContactItem cardItem = new ContactItem();
            // CardListとContactListの生成
            switch (mode) {
                // CARD_MODE and CONTACT_MODE use the strict copy. One child missing its required
                // elements throws NetworkException and discards the whole list built so far.
                // GALCONTACT_MODE uses the lenient copy instead.
                case CARD_MODE:
                    CardItemConverter.getCardAttributeInfo(cardElement, cardItem);
                    CardItemConverter.convertCardListElemet(cardElement, cardItem);
                    break;
                case CONTACT_MODE:
                    CardItemConverter.getContactAttributeInfo(cardElement, cardItem);
                    CardItemConverter.convertCardListElemet(cardElement, cardItem);
                    break;
                case GALCONTACT_MODE:
                    CardItemConverter.getContactAttributeInfo(cardElement, cardItem);
                    CardItemConverter.convertCardElement(cardElement, cardItem);
                    break;
            }

            // Items are appended in the order their elements were fetched, index 0 first.
            list.add(cardItem);
        }
        return list;
    }

    /**
     * グループリストを作成する。
     * XMLにはgroupsを含んでいる。
     * @return グループリスト
     */
    public static List<CardGroup> convert2GroupList(XmlElement e) {
        List<CardGroup> groupList = new Vector<CardGroup>();
        int index = 0;

        for (;;) {
            XmlElement groupElement = e.getElement("group", index++);
            if (groupElement == null) {
                // もういなかったら終わり
                break;
            }

            CardGroup group = new CardGroup();
            // Passes -1 as the fallback to StringUtil.toInt, so a group without a usable groupNo
            // gets -1. getCardGroup(-1, list) would then return the first such group.
            group.setGroupNo(StringUtil.toInt(groupElement.getAttribute("groupNo"), -1));
            // The editable flag falls back to true, and the group name is the element's own text
            // rather than an attribute.
            group.setEditable(StringUtil.toBoolean(groupElement.getAttribute("editable"), true));
            group.setGroupName(groupElement.getText());

            groupList.add(group);
        }

        return groupList;
    }

    /**
     * Reads contactID, userIdForSchedule and the "kana" attribute as the key. Card and group
     * numbers are left untouched on this path.
     */
    private static void getContactAttributeInfo(XmlElement xmlElement, ContactItem item) {
        item.setContactId(xmlElement.getAttribute("contactID"));
        item.setUserIdForSchedule(xmlElement.getAttribute("userIdForSchedule"));
        item.setKey(xmlElement.getAttribute("kana"));
    }

    /**
     * Sets cardNo and groupNo with -1 as the fallback, plus the same "kana" key as the contact
     * path. The groupNo can later be resolved with getCardGroup against a list from
     * convert2GroupList.
     */
    private static void getCardAttributeInfo(XmlElement xmlElement, ContactItem item) {
        item.setCardNo(StringUtil.toInt(xmlElement.getAttribute("cardNo"), -1));
        item.setGroupNo(StringUtil.toInt(xmlElement.getAttribute("groupNo"), -1));
        item.setKey(xmlElement.getAttribute("kana"));
    }

    // CardListとContactListの共通を同じメソッドで処理する
    public static void convertCardListElemet(XmlElement cardElement, ContactItem item)
        throws NetworkException {
        // The nine calls below call getText directly on the result of getElement, so a missing
        // required child raises NullPointerException. The catch at the end turns it into
        // NetworkException. Because the catch covers the whole block, a NullPointerException from
        // any later step is reported with the same message.
        try {
            // 必須項目
            item.setLastName(cardElement.getElement("lastname").getText());
            item.setFirstName(cardElement.getElement("firstname").getText());
            item.setCompanyName(cardElement.getElement("company").getText());
            item.setPhone1(cardElement.getElement("phone1").getText());
            item.setPhone2(cardElement.getElement("phone2").getText());
            item.setPhone3(cardElement.getElement("phone3").getText());
            item.setEmail1(cardElement.getElement("email1").getText());
            item.setEmail2(cardElement.getElement("email2").getText());
            item.setEmail3(cardElement.getElement("email3").getText());

            // その他のタグ（ないかもしれないが処理できるようにしておく）
            XmlElement lastnameKana = cardElement.getElement("lastname" + "Kana");
            // The kana children are optional and are null-checked, so their absence never reaches
            // the catch.
            if (lastnameKana != null) {
                item.setLastNameKana(lastnameKana.getText());
            }
            XmlElement firstnameKana = cardElement.getElement("firstname" + "Kana");
            if (firstnameKana != null) {
                item.setFirstNameKana(firstnameKana.getText());
            }

            //画面表示用Map情報の設定

            XmlElement phone1Element = cardElement.getElement("phone1");
            // Adds phone1 to mapPhone under its "name" attribute and, while fewer than three
            // titles exist, adds that name to the shared title list.
            if (phone1Element != null) {
                CardItemConverter.updateMapInfo(phone1Element, item.getMapPhone());
                // For example, if two phone titles are already stored, phone1 adds a third and the
                // checks for phone2 and phone3 then add nothing.
                if (CardItemConverter.listTitlePhone.size() < 3) {
                    CardItemConverter.listTitlePhone.add(phone1Element.getAttribute("name"));
                }
            }

            XmlElement phone2Element = cardElement.getElement("phone2");
            if (phone2Element != null) {
                CardItemConverter.updateMapInfo(phone2Element, item.getMapPhone());
                if (CardItemConverter.listTitlePhone.size() < 3) {
                    CardItemConverter.listTitlePhone.add(phone2Element.getAttribute("name"));
                }
            }

            XmlElement phone3Element = cardElement.getElement("phone3");
            if (phone3Element != null) {
                CardItemConverter.updateMapInfo(phone3Element, item.getMapPhone());
                if (CardItemConverter.listTitlePhone.size() < 3) {
                    CardItemConverter.listTitlePhone.add(phone3Element.getAttribute("name"));
                }
            }

            XmlElement email1Element = cardElement.getElement("email1");
            // The mail children follow the same pattern as the phones, filling mapMail and the
            // shared mail title list.
            if (email1Element != null) {
                CardItemConverter.updateMapInfo(email1Element, item.getMapMail());
                if (CardItemConverter.listTitleMail.size() < 3) {
                    CardItemConverter.listTitleMail.add(email1Element.getAttribute("name"));
                }
            }

            XmlElement email2Element = cardElement.getElement("email2");
            if (email2Element != null) {
                CardItemConverter.updateMapInfo(email2Element, item.getMapMail());
                if (CardItemConverter.listTitleMail.size() < 3) {
                    CardItemConverter.listTitleMail.add(email2Element.getAttribute("name"));
                }
            }

            XmlElement email3Element = cardElement.getElement("email3");
            if (email3Element != null) {
                CardItemConverter.updateMapInfo(email3Element, item.getMapMail());
                if (CardItemConverter.listTitleMail.size() < 3) {
                    CardItemConverter.listTitleMail.add(email3Element.getAttribute("name"));
                }
            }
        }
        catch (NullPointerException e) {
            // Keeps the original exception as the cause, so the failing lookup can still be
            // traced.
            throw new NetworkException("cannot find required element", e);
        }
    }

    // CardListの情報のコピー
    public static void convertCardElement(XmlElement cardElement, ContactItem item) {
        // Each child is copied only if present, through its setter and into one category map. Name
        // parts go to mapName, phones to mapPhone and emails to mapMail. Display name and company
        // details go to mapCompany, fax, url, about and imID to mapAbout, and address parts to
        // mapLocation. Each map's iteration order follows the order of these checks.
        XmlElement lastName = cardElement.getElement("lastname");
        if (lastName != null) {
            item.setLastName(lastName.getText());
            CardItemConverter.updateMapInfo(lastName, item.getMapName());
        }

        XmlElement lastNameKana = cardElement.getElement("lastnameKana");
        if (lastNameKana != null) {
            item.setLastNameKana(lastNameKana.getText());
            CardItemConverter.updateMapInfo(lastNameKana, item.getMapName());
        }

        XmlElement firstName = cardElement.getElement("firstname");
        if (firstName != null) {
            item.setFirstName(firstName.getText());
            CardItemConverter.updateMapInfo(firstName, item.getMapName());
        }

        XmlElement firstNameKana = cardElement.getElement("firstnameKana");
        if (firstNameKana != null) {
            item.setFirstNameKana(firstNameKana.getText());
            CardItemConverter.updateMapInfo(firstNameKana, item.getMapName());
        }

        XmlElement phone1 = cardElement.getElement("phone1");
        if (phone1 != null) {
            item.setPhone1(phone1.getText());
            CardItemConverter.updateMapInfo(phone1, item.getMapPhone());
            // Unlike the strict copy, a missing phone here simply skips both the field and the
            // title.
            if (CardItemConverter.listTitlePhone.size() < 3) {
                CardItemConverter.listTitlePhone.add(phone1.getAttribute("name"));
            }
        }

        XmlElement phone2 = cardElement.getElement("phone2");
        if (phone2 != null) {
            item.setPhone2(phone2.getText());
            CardItemConverter.updateMapInfo(phone2, item.getMapPhone());
            if (CardItemConverter.listTitlePhone.size() < 3) {
                CardItemConverter.listTitlePhone.add(phone2.getAttribute("name"));
            }
        }

        XmlElement phone3 = cardElement.getElement("phone3");
        if (phone3 != null) {
            item.setPhone3(phone3.getText());
            CardItemConverter.updateMapInfo(phone3, item.getMapPhone());
            if (CardItemConverter.listTitlePhone.size() < 3) {
                CardItemConverter.listTitlePhone.add(phone3.getAttribute("name"));
            }
        }

        XmlElement email1 = cardElement.getElement("email1");
        if (email1 != null) {
            item.setEmail1(email1.getText());
            CardItemConverter.updateMapInfo(email1, item.getMapMail());
            if (CardItemConverter.listTitleMail.size() < 3) {
                CardItemConverter.listTitleMail.add(email1.getAttribute("name"));
            }
        }

        XmlElement email2 = cardElement.getElement("email2");
        if (email2 != null) {
            item.setEmail2(email2.getText());
            CardItemConverter.updateMapInfo(email2, item.getMapMail());
            if (CardItemConverter.listTitleMail.size() < 3) {
                CardItemConverter.listTitleMail.add(email2.getAttribute("name"));
            }
        }

        XmlElement email3 = cardElement.getElement("email3");
        if (email3 != null) {
            item.setEmail3(email3.getText());
            CardItemConverter.updateMapInfo(email3, item.getMapMail());
            if (CardItemConverter.listTitleMail.size() < 3) {
                CardItemConverter.listTitleMail.add(email3.getAttribute("name"));
            }
        }

        // displayName is stored with the company fields in mapCompany, not with the name parts in
        // mapName.
        XmlElement displayName = cardElement.getElement("displayName");
        if (displayName != null) {
            item.setDisplayName(displayName.getText());
            CardItemConverter.updateMapInfo(displayName, item.getMapCompany());
        }

        XmlElement companyName = cardElement.getElement("company");
        if (companyName != null) {
            item.setCompanyName(companyName.getText());
            CardItemConverter.updateMapInfo(companyName, item.getMapCompany());
        }

        XmlElement companyNameKana = cardElement.getElement("companyKana");
        if (companyNameKana != null) {
            item.setCompanyNameKana(companyNameKana.getText());
            CardItemConverter.updateMapInfo(companyNameKana, item.getMapCompany());
        }

        XmlElement department = cardElement.getElement("department");
        if (department != null) {
            item.setDepartment(department.getText());
            CardItemConverter.updateMapInfo(department, item.getMapCompany());
        }

        XmlElement position = cardElement.getElement("position");
        if (position != null) {
            item.setPosition(position.getText());
            CardItemConverter.updateMapInfo(position, item.getMapCompany());
        }

        // fax is stored in mapAbout, not mapPhone, and adds no title to listTitlePhone.
        XmlElement fax = cardElement.getElement("fax");
        if (fax != null) {
            item.setFax(fax.getText());
            CardItemConverter.updateMapInfo(fax, item.getMapAbout());
        }

        // The postal code, state, city and street fill mapLocation in that order, whatever order
        // the XML uses.
        XmlElement postalcode = cardElement.getElement("postalcode");
        if (postalcode != null) {
            item.setPostalCode(postalcode.getText());
            CardItemConverter.updateMapInfo(postalcode, item.getMapLocation());
        }

        XmlElement state = cardElement.getElement("state");
        if (state != null) {
            item.setState(state.getText());
            CardItemConverter.updateMapInfo(state, item.getMapLocation());
        }

        XmlElement city = cardElement.getElement("city");
        if (city != null) {
            item.setCity(city.getText());
            CardItemConverter.updateMapInfo(city, item.getMapLocation());
        }

        XmlElement street = cardElement.getElement("street");
        if (street != null) {
            item.setStreet(street.getText());
            CardItemConverter.updateMapInfo(street, item.getMapLocation());
        }

        XmlElement url = cardElement.getElement("url");
        if (url != null) {
            item.setUrl(url.getText());
            CardItemConverter.updateMapInfo(url, item.getMapAbout());
            // The url title is recorded only once, in titleUrl, unlike the phone and mail titles,
            // which are kept in lists.
            if (StringUtil.isEmpty(CardItemConverter.titleUrl)) {
                CardItemConverter.titleUrl = url.getAttribute("name");
            }

        }

        XmlElement about = cardElement.getElement("about");
        if (about != null) {
            item.setAbout(about.getText());
            CardItemConverter.updateMapInfo(about, item.getMapAbout());
        }

        XmlElement imageCard = cardElement.getElement("imageCard");
        if (imageCard != null) {
            item.setImageCard(imageCard.getText());
            CardItemConverter.updateMapInfo(imageCard, item.getMapImageCard());
        }

        XmlElement imID = cardElement.getElement("imID");
        if (imID != null) {
            item.setImId(imID.getText());
            CardItemConverter.updateMapInfo(imID, item.getMapAbout());
        }
    }

    /**
     * Stores the element text under its "name" attribute. If two elements share a name, for
     * example lastname and firstname both named "Name", the map keeps one entry. That entry holds
     * the later text at the position of the first insertion, because LinkedHashMap keeps the
     * original order when a key is replaced.
     */
    private static void updateMapInfo(XmlElement e, LinkedHashMap<String, String> m) {
        String title = e.getAttribute("name");
        String value = e.getText();

        m.put(title, value);
    }

    /**
     * グループに登録されたグループ番号からグループオブジェクトを取り出す。
     * @param groupno 取り出すグループ番号
     * @param list グループリスト
     * @return グループオブジェクト
     * @return null 該当グループなし
     */
    public static CardGroup getCardGroup(int groupno, List<CardGroup> list) {
        // A null list gives null, the same result as no match, so callers cannot tell the two
        // apart.
        if (list == null) {
            return null;
        }
        // A linear scan that returns the first match, so with duplicate group numbers the earliest
        // group in the list wins.
        for (CardGroup group : list) {
            if (group.getGroupNo() == groupno) {
                return group;
            }
        }
        return null;
    }
}
