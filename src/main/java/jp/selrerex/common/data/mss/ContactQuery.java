package jp.selrerex.common.data.mss;

/**
 * 連絡先一覧取得要求時のパラメータ
 * 
 */
public class ContactQuery extends ListQuery {

  /** リクエストパラメータ 相手先ID */
  public static final String CONTACT_ID_KEY = "contactID";

  /** リクエストパラメータ 相手先姓フィールド */
  public static final String LASTNAME_KEY = "lastname";

  /** リクエストパラメータ 相手先姓カナフィールド */
  public static final String LASTNAME_KANA_KEY = "lastnameKana";

  /** リクエストパラメータ 相手先名フィールド */
  public static final String FIRSTNAME_KEY = "firstname";

  /** リクエストパラメータ 相手先名カナフィールド */
  public static final String FIRSTNAME_KANA_KEY = "firstnameKana";

  /** リクエストパラメータ 相手先会社名フィールド */
  public static final String COMPANYNAME_KEY = "company";

  /** リクエストパラメータ 相手先会社名カナフィールド */
  public static final String COMPANYNAME_KANA_KEY = "companyKana";

  /** リクエストパラメータ 相手先表示名フィールド */
  public static final String DISPLAYNAME_KEY = "displayName";

  /** リクエストパラメータ グループ番号リストフィールド */
  public static final String GROUP_NO_LIST_KEY = "groupNoList";

  /** リクエストパラメータ 電話1フィールド */
  public static final String PHONE1_KEY = "phone1";

  /** リクエストパラメータ 電話2フィールド */
  public static final String PHONE2_KEY = "phone2";

  /** リクエストパラメータ 電話3フィールド */
  public static final String PHONE3_KEY = "phone3";

  /** リクエストパラメータ E-mail1フィールド */
  public static final String EMAIL1_KEY = "email1";

  /** リクエストパラメータ E-mail2フィールド */
  public static final String EMAIL2_KEY = "email2";

  /** リクエストパラメータ E-mail3フィールド */
  public static final String EMAIL3_KEY = "email3";

  /** リクエストパラメータ 役職フィールド */
  public static final String POSITION_KEY = "position";

  /** リクエストパラメータ 部署フィールド */
  public static final String DEPARTMENT_KEY = "department";

  /** リクエストパラメータ Faxフィールド */
  public static final String FAX_KEY = "fax";

  /** リクエストパラメータ URLフィールド */
  public static final String URL_KEY = "url";

  /** リクエストパラメータ 相手先IMID */
  public static final String IMID_KEY = "imID";

  /** リクエストパラメータ メモフィールド */
  public static final String MEMO_KEY = "about";

  /** リクエストパラメータ 住所1:郵便番号 */
  public static final String POSTALCODE_KEY = "postalcode";

  /** リクエストパラメータ 住所1:都道府県 */
  public static final String STATE_KEY = "state";

  /** リクエストパラメータ 住所1:市区町村 */
  public static final String CITY_KEY = "city";

  /** リクエストパラメータ 住所1:町丁目地その他 */
  public static final String STREET_KEY = "street";

  /**
   * 連絡先ID
   */
  private String mContactId;

  /**
   * 連絡先アイテム
   */
  private Contact mMssItem;

  /**
   * 連絡先一覧取得要求を送信するためのコンストラクター
   * 
   * @param path APIのパス
   * @param providerNo 上位サービス番号
   * @param folderId フォルダID
   * @param contactId 連絡先ID
   * @param mssItem 連絡先アイテム
   */
  public ContactQuery(String path, int providerNo, String folderId, String contactId,
      Contact mssItem) {
    // The Contact is kept by reference, not copied. Changes made to it after construction show
    // through getMssItem. Null contactId and mssItem are accepted.
    super(path, providerNo, folderId);
    mContactId = contactId;
    mMssItem = mssItem;
  }

  /**
   * 連絡先IDを取得
   * 
   * @return 連絡先ID
   */
  public String getContactId() {
    return mContactId;
  }

  /**
   * 連絡先アイテムを取得
   * 
   * @return the mssItem
   */
  public Contact getMssItem() {
    // Returns the same instance passed to the constructor, or null if none was given.
    return mMssItem;
  }
}
