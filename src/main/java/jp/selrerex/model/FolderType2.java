/*
 * Lists folder and menu kinds, each tied to a type string, and maps such a string back to its
 * kind. toString returns that string, and getValueFromString compares it without regard to case
 * against every constant in declaration order, falling back to UNKNOWN. Because toString is
 * overridden, name() and toString() differ: CALENDAR prints "Calendar".
 */
package jp.selrerex.model;

/**
 * フォルダの種類判定用enum.
 * 
 */
public enum FolderType2 {

    /** メール種別 */
    MAIL("Mails"),
    /** カレンダー種別. */
    CALENDAR("Calendar"),
    /** 個人連絡先種別 */
    CONTACT("Contacts"),
    /** グループ連絡先種別 */
    GALCONTACT("GalContacts"),
    /** 公開フォルダ種別 */
    PUBLIC("PublicMails"),
    /** ゴミ箱種別 */
    TRASH("Trush"),
    /** 送信済み種別 */
    SENT("Sent"),
    /** メニュー種別 */
    MENU("Menu"),
    /** 下書き種別 */
    DRAFT("Draft"),
    /** サービス側の下書きフォルダ種別 */
    SERVICEDRAFT("Drafts"),
    /** 会社連絡先種別. */
    COMPANY_CONTACTS("CompanyContacts"),
    /** 共有連絡先種別. */
    SHARED_CONTACTS("SharedContacts"),
    /** 個人連絡先種別. */
    PERSONAL_CONTACTS("PersonalContacts"),
    /** グループ連絡先フォルダ用種別. */
    GROUP_CONTACTS_FOLDER("GroupContactsFolder"),
    /** グループ連絡先用種別. */
    GROUP_CONTACTS("GroupContacts"),
    /** FileManage管理フォルダ用種別 */
    FILEMANAGER_FOLDER("FileManagerFolder"),
    /** FileManageお気に入りグループ用種別 */
    FILEMANAGER_FAVOLITE_GROUP("FileManagerFavoliteGroup"),
    /** 電話発信種別 */
    MSS_MAKE_PHONECALL("MakePhoneCall"),
    /** アドレスタグ種別.(メニュー用) */
    ADDRESS_ADDRESS_MENU("AddressMenu"),
    /** フォルダタグ種別.(メニュー用) */
    ADDRESS_FOLDER_MENU("FolderMenu"),
    /** アドレスタグ種別.(メニュー＜個人＞用) */
    ADDRESS_ADDRESS_TAG_PRIVATE_MENU("AddressTagPrivateMenu"),
    /** アドレスタグ種別.(メニュー＜公開＞用) */
    ADDRESS_ADDRESS_TAG_PUBLIC_MENU("AddressTagPublicMenu"),
    /** アドレスタグ種別.(メニュー＜共有＞用) */
    ADDRESS_ADDRESS_TAG_SHARED_MENU("AddressTagSharedMenu"),
    /** 一致しなかった場合 不明なフォルダに割り当てる */
    UNKNOWN("Unknown");

    /**
     * The string that toString returns and getValueFromString matches on; it is set once by the
     * constructor.
     */
    private String mTypeStr;

    private FolderType2(String typeStr) {
        mTypeStr = typeStr;
    }

    /**
     * 渡された文字列に一致するフォルダ種別を返す.
     * 
     * @param typeStr フォルダ種別の文字列
     * @return 一致したフォルダ種別. 一致しない場合は UNKNOWN
     */
    public static FolderType2 getValueFromString(String typeStr) {

        // Linear scan in which the first match wins: "mails" and "MAILS" both give MAIL, "unknown"
        // matches UNKNOWN itself, and null or any unlisted string also falls through to UNKNOWN.
        FolderType2[] types = FolderType2.values();
        for (FolderType2 type : types) {
            if (type.toString().equalsIgnoreCase(typeStr)) {
                return type;
            }
        }

        return UNKNOWN;
    }

    @Override
    public String toString() {
        return mTypeStr;
    }

    /**
     * Prints "Mails": the lookup finds MAIL, and toString gives back its type string.
     */
    public static void main(String[] args) {

        FolderType2 value = FolderType2.getValueFromString("Mails");
        System.out.println(value.toString());

    }
}
