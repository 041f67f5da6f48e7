package jp.selrerex.common.data.mss;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.card.ContactItem;

/**
 * ライン拡張システム連絡先サービスから電話帳情報を扱うデータクラス
 * 
 */
public class Contact extends ContactItem implements Serializable {
  /** Serializable　ID */
  private static final long serialVersionUID = 1L;

  /**
   * 連絡先の種別を表すEnumType
   */
  public enum ContactType {
    /** 一般 */
    GENERAL,
    /** 携帯電話 */
    CELL_PHONE,
    /** 会社 */
    OFFICE,
    /** 自宅 */
    HOME,
    /** FAX */
    FAX,
    /** その他 */
    UNKNOWN
  }

  /**
   * 電話番号 1ーアクセス時の種別
   */
  private ContactType mTel1Type;

  /**
   * 電話番号 2ーアクセス時の種別
   */
  private ContactType mTel2Type;

  /**
   * 電話番号 3ーアクセス時の種別
   */
  private ContactType mTel3Type;

  /**
   * メールアドレス 1ーアクセス時の種別
   */
  private ContactType mEmail1Type;

  /**
   * メールアドレス 2ーアクセス時の種別
   */
  private ContactType mEmail2Type;

  /**
   * メールアドレス 3ーアクセス時の種別
   */
  private ContactType mEmail3Type;

  /**
   * 参照のみ/編集可能,true/false
   */
  private boolean mIsReadOnly = false;

  /**
   * 削除フラッグ/true-削除可、false-削除不可
   */
  private boolean mCanDelete = true;

  /**
   * 所属グループ種別
   */
  private List<String> mGroupList = new Vector<String>();

  /** 姓フィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsLastNameReadOnly = false;

  /** 姓カナフィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsLastNameKanaReadOnly = false;

  /** 名フィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsFirstNameReadOnly = false;

  /** 名カナフィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsFirstNameKanaReadOnly = false;

  /** 会社名フィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsCompanyNameReadOnly = false;

  /** 会社名カナフィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsCompanyNameKanaReadOnly = false;

  /** グループフィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsGroupReadOnly = false;

  /** 表示名フィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsDisplayNameReadOnly = false;

  /** 電話番号1フィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsPhone1ReadOnly = false;

  /** 電話番号2フィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsPhone2ReadOnly = false;

  /** 電話番号3フィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsPhone3ReadOnly = false;

  /** メールアドレス1フィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsEmail1ReadOnly = false;

  /** メールアドレス2フィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsEmail2ReadOnly = false;

  /** メールアドレス3フィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsEmail3ReadOnly = false;

  /** 部署フィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsDepartmentReadOnly = false;

  /** 役職フィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsPositionReadOnly = false;

  /** Faxフィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsFaxReadOnly = false;

  /** 郵便番号フィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsPostalCodeReadOnly = false;

  /** 都道府県フィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsStateReadOnly = false;

  /** 市区町村フィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsCityReadOnly = false;

  /** 町名番地その他フィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsStreetReadOnly = false;

  /** URLフィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsUrlReadOnly = false;

  /** メモフィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsAboutReadOnly = false;

  /** 相手先IDフィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsImIdReadOnly = false;

  /** Description属性フィールドの編集可否フラッグ,true->編集不可 */
  private boolean mIsGroupDescriptionReadOnly = false;

  /**
   * グループ種別をリストに追加
   * 
   * @param groupName グループ種別名
   */
  public void addGroup(String groupName) {
    // No null or duplicate check is made, so the same group name can appear more than once and a
    // null entry is kept as is.
    mGroupList.add(groupName);
  }

  /**
   * 削除可否
   * 
   * @return true->削除可
   */
  public boolean canDelete() {
    // Defaults to true, unlike the read-only flags, which default to false. A contact on which
    // setCanDelete is never called counts as deletable.
    return mCanDelete;
  }

  /**
   * メールアドレス1ーアクセス時の種別
   * 
   * @return 種別
   */
  public ContactType getEmail1Type() {
    // The type fields have no initial value, so this returns null, not UNKNOWN, until a setter is
    // called. Callers must handle null.
    return mEmail1Type;
  }

  /**
   * メールアドレス2ーアクセス時の種別
   * 
   * @return 種別
   */
  public ContactType getEmail2Type() {
    return mEmail2Type;
  }

  /**
   * メールアドレス3ーアクセス時の種別
   * 
   * @return 種別
   */
  public ContactType getEmail3Type() {
    return mEmail3Type;
  }

  /**
   * 所属グループ種別
   * 
   * @return グループ種別
   */
  public List<String> getGroupList() {
    // Returns the internal Vector itself, not a copy. Adding to or removing from the returned list
    // changes this contact's groups. Single calls on it are synchronized by Vector, but iterating
    // while another thread adds is not.
    return mGroupList;
  }

  /**
   * 電話番号1ーアクセス時の種別
   * 
   * @return 種別
   */
  public ContactType getTel1Type() {
    // Null until setTel1Type is called. The same holds for the other phone and e-mail type
    // getters.
    return mTel1Type;
  }

  /**
   * 電話番号2ーアクセス時の種別
   * 
   * @return 種別
   */
  public ContactType getTel2Type() {
    return mTel2Type;
  }

  /**
   * 電話番号3ーアクセス時の種別
   * 
   * @return 種別
   */
  public ContactType getTel3Type() {
    return mTel3Type;
  }

  /**
   * メモフィールドの編集可否フラッグ,true->編集不可
   * 
   * @return メモフィールドの編集可否
   */
  public boolean isAboutReadOnly() {
    return mIsAboutReadOnly;
  }

  /**
   * 市区町村フィールドの編集可否フラッグ,true->編集不可
   * 
   * @return 市区町村フィールドの編集可否
   */
  public boolean isCityReadOnly() {
    return mIsCityReadOnly;
  }

  /**
   * 会社名カナフィールドの編集可否フラッグ,true->編集不可
   * 
   * @return 会社名カナフィールドの編集可否
   */
  public boolean isCompanyNameKanaReadOnly() {
    return mIsCompanyNameKanaReadOnly;
  }

  /**
   * 会社名フィールドの編集可否フラッグ,true->編集不可
   * 
   * @return 会社名フィールドの編集可否
   */
  public boolean isCompanyNameReadOnly() {
    return mIsCompanyNameReadOnly;
  }

  /**
   * 部署フィールドの編集可否フラッグ,true->編集不可
   * 
   * @return 部署フィールドの編集可否
   */
  public boolean isDepartmentReadOnly() {
    return mIsDepartmentReadOnly;
  }

  /**
   * 表示名フィールドの編集可否フラッグ,true->編集不可
   * 
   * @return 表示名フィールドの編集可否
   */
  public boolean isDisplayNameReadOnly() {
    return mIsDisplayNameReadOnly;
  }

  /**
   * メールアドレス1フィールドの編集可否フラッグ,true->編集不可
   * 
   * @return メールアドレス1フィールドの編集可否
   */
  public boolean isEmail1ReadOnly() {
    return mIsEmail1ReadOnly;
  }

  /**
   * メールアドレス2フィールドの編集可否フラッグ,true->編集不可
   * 
   * @return メールアドレス2フィールドの編集可否
   */
  public boolean isEmail2ReadOnly() {
    return mIsEmail2ReadOnly;
  }

  /**
   * メールアドレス3フィールドの編集可否フラッグ,true->編集不可
   * 
   * @return メールアドレス3フィールドの編集可否
   */
  public boolean isEmail3ReadOnly() {
    return mIsEmail3ReadOnly;
  }

  /**
   * Faxフィールドの編集可否フラッグ,true->編集不可
   * 
   * @return Faxフィールドの編集可否
   */
  public boolean isFaxReadOnly() {
    return mIsFaxReadOnly;
  }

  /**
   * 名カナフィールドの編集可否フラッグ,true->編集不可
   * 
   * @return 名カナフィールドの編集可否
   */
  public boolean isFirstNameKanaReadOnly() {
    return mIsFirstNameKanaReadOnly;
  }

  /**
   * 名フィールドの編集可否フラッグ,true->編集不可
   * 
   * @return 名フィールドの編集可否
   */
  public boolean isFirstNameReadOnly() {
    return mIsFirstNameReadOnly;
  }

  /**
   * Description属性フィールドの編集可否フラッグ,true->編集不可
   * 
   * @return Description属性フィールドの編集可否
   */
  public boolean isGroupDescriptionReadOnly() {
    return mIsGroupDescriptionReadOnly;
  }

  /**
   * グループフィールドの編集可否フラッグ,true->編集不可
   * 
   * @return グループフィールドの編集可否
   */
  public boolean isGroupReadOnly() {
    return mIsGroupReadOnly;
  }

  /**
   * 相手先IDフィールドの編集可否フラッグ,true->編集不可
   * 
   * @return 相手先IDフィールドの編集可否
   */
  public boolean isImIdReadOnly() {
    return mIsImIdReadOnly;
  }

  /**
   * 姓カナフィールドの編集可否フラッグ,true->編集不可
   * 
   * @return 姓カナフィールドの編集可否
   */
  public boolean isLastNameKanaReadOnly() {
    return mIsLastNameKanaReadOnly;
  }

  /**
   * 姓フィールドの編集可否フラッグ,true->編集不可
   * 
   * @return 姓フィールドの編集可否
   */
  public boolean isLastNameReadOnly() {
    return mIsLastNameReadOnly;
  }

  /**
   * 電話番号1フィールドの編集可否フラッグ,true->編集不可
   * 
   * @return 電話番号1フィールドの編集可否
   */
  public boolean isPhone1ReadOnly() {
    return mIsPhone1ReadOnly;
  }

  /**
   * 電話番号2フィールドの編集可否フラッグ,true->編集不可
   * 
   * @return 電話番号2フィールドの編集可否
   */
  public boolean isPhone2ReadOnly() {
    return mIsPhone2ReadOnly;
  }

  /**
   * 電話番号3フィールドの編集可否フラッグ,true->編集不可
   * 
   * @return 電話番号3フィールドの編集可否
   */
  public boolean isPhone3ReadOnly() {
    return mIsPhone3ReadOnly;
  }

  /**
   * 役職フィールドの編集可否フラッグ,true->編集不可
   * 
   * @return 役職フィールドの編集可否
   */
  public boolean isPositionReadOnly() {
    return mIsPositionReadOnly;
  }

  /**
   * 郵便番号フィールドの編集可否フラッグ,true->編集不可
   * 
   * @return 郵便番号フィールドの編集可否
   */
  public boolean isPostalCodeReadOnly() {
    return mIsPostalCodeReadOnly;
  }

  /**
   * 参照のみ/編集可能
   * 
   * @return the true-参照のみ/false-編集可能
   */
  public boolean isReadOnly() {
    // This whole-contact flag is kept apart from the per-field flags. Setting it does not change
    // any isXxxReadOnly result, so callers must check both.
    return mIsReadOnly;
  }

  /**
   * 都道府県フィールドの編集可否フラッグ,true->編集不可
   * 
   * @return 都道府県フィールドの編集可否
   */
  public boolean isStateReadOnly() {
    return mIsStateReadOnly;
  }

  /**
   * 町名番地その他フィールドの編集可否フラッグ,true->編集不可
   * 
   * @return 町名番地その他フィールドの編集可否
   */
  public boolean isStreetReadOnly() {
    return mIsStreetReadOnly;
  }

  /**
   * URLフィールドの編集可否フラッグ,true->編集不可
   * 
   * @return URLフィールドの編集可否
   */
  public boolean isUrlReadOnly() {
    return mIsUrlReadOnly;
  }

  /**
   * グループリストをリセット
   */
  public void resetGroupList() {
    // Clears the same list instance rather than replacing it, so a list obtained earlier from
    // getGroupList also becomes empty.
    mGroupList.clear();
  }

  /**
   * メモフィールドの編集可否フラッグ,true->編集不可
   * 
   * @param isAboutReadOnly メモフィールドの編集可否
   */
  public void setAboutReadOnly(boolean isAboutReadOnly) {
    mIsAboutReadOnly = isAboutReadOnly;
  }

  /**
   * 削除可否を設定
   * 
   * @param canDelete 削除可否
   */
  public void setCanDelete(boolean canDelete) {
    // Passing false makes canDelete return false. It does not touch the read-only flags.
    mCanDelete = canDelete;
  }

  /**
   * 市区町村フィールドの編集可否フラッグ,true->編集不可
   * 
   * @param isCityReadOnly 市区町村フィールドの編集可否
   */
  public void setCityReadOnly(boolean isCityReadOnly) {
    mIsCityReadOnly = isCityReadOnly;
  }

  /**
   * 会社名カナフィールドの編集可否フラッグ,true->編集不可
   * 
   * @param isCompanyNameKanaReadOnly 会社名カナフィールドの編集可否
   */
  public void setCompanyNameKanaReadOnly(boolean isCompanyNameKanaReadOnly) {
    mIsCompanyNameKanaReadOnly = isCompanyNameKanaReadOnly;
  }

  /**
   * 会社名フィールドの編集可否フラッグ,true->編集不可
   * 
   * @param isCompanyNameReadOnly 会社名フィールドの編集可否
   */
  public void setCompanyNameReadOnly(boolean isCompanyNameReadOnly) {
    mIsCompanyNameReadOnly = isCompanyNameReadOnly;
  }

  /**
   * 部署フィールドの編集可否フラッグ,true->編集不可
   * 
   * @param isDepartmentReadOnly 部署フィールドの編集可否
   */
  public void setDepartmentReadOnly(boolean isDepartmentReadOnly) {
    mIsDepartmentReadOnly = isDepartmentReadOnly;
  }

  /**
   * 表示名フィールドの編集可否フラッグ,true->編集不可
   * 
   * @param isDisplayNameReadOnly 表示名フィールドの編集可否
   */
  public void setDisplayNameReadOnly(boolean isDisplayNameReadOnly) {
    mIsDisplayNameReadOnly = isDisplayNameReadOnly;
  }

  /**
   * メールアドレス1フィールドの編集可否フラッグ,true->編集不可
   * 
   * @param isEmail1ReadOnly メールアドレス1フィールドの編集可否
   */
  public void setEmail1ReadOnly(boolean isEmail1ReadOnly) {
    mIsEmail1ReadOnly = isEmail1ReadOnly;
  }

  /**
   * メールアドレス1のタイプを設定
   * 
   * @param tel1Type メールアドレス1のタイプ
   */
  public void setEmail1Type(ContactType tel1Type) {
    // Stores the e-mail 1 type, not a phone type. Null is accepted and makes getEmail1Type return
    // null again.
    mEmail1Type = tel1Type;
  }

  /**
   * メールアドレス2フィールドの編集可否フラッグ,true->編集不可
   * 
   * @param isEmail2ReadOnly メールアドレス2フィールドの編集可否
   */
  public void setEmail2ReadOnly(boolean isEmail2ReadOnly) {
    mIsEmail2ReadOnly = isEmail2ReadOnly;
  }

  /**
   * メールアドレス2のタイプを設定
   * 
   * @param tel2Type メールアドレス2のタイプ
   */
  public void setEmail2Type(ContactType tel2Type) {
    // Stores the e-mail 2 type. Null is accepted and clears it.
    mEmail2Type = tel2Type;
  }

  /**
   * メールアドレス3フィールドの編集可否フラッグ,true->編集不可
   * 
   * @param isEmail3ReadOnly メールアドレス3フィールドの編集可否
   */
  public void setEmail3ReadOnly(boolean isEmail3ReadOnly) {
    mIsEmail3ReadOnly = isEmail3ReadOnly;
  }

  /**
   * メールアドレス3のタイプを設定
   * 
   * @param tel2Type メールアドレス3のタイプ
   */
  public void setEmail3Type(ContactType tel2Type) {
    // Stores the e-mail 3 type. Null is accepted and clears it.
    mEmail3Type = tel2Type;
  }

  /**
   * Faxフィールドの編集可否フラッグ,true->編集不可
   * 
   * @param isFaxReadOnly Faxフィールドの編集可否
   */
  public void setFaxReadOnly(boolean isFaxReadOnly) {
    mIsFaxReadOnly = isFaxReadOnly;
  }

  /**
   * 名カナフィールドの編集可否フラッグ,true->編集不可
   * 
   * @param isFirstNameKanaReadOnly 名カナフィールドの編集可否
   */
  public void setFirstNameKanaReadOnly(boolean isFirstNameKanaReadOnly) {
    mIsFirstNameKanaReadOnly = isFirstNameKanaReadOnly;
  }

  /**
   * 名フィールドの編集可否フラッグ,true->編集不可
   * 
   * @param isFirstNameReadOnly 名フィールドの編集可否
   */
  public void setFirstNameReadOnly(boolean isFirstNameReadOnly) {
    mIsFirstNameReadOnly = isFirstNameReadOnly;
  }

  /**
   * Description属性フィールドの編集可否フラッグ,true->編集不可
   * 
   * @param isGroupDescriptionReadOnly Description属性フィールドの編集可否
   */
  public void setGroupDescriptionReadOnly(boolean isGroupDescriptionReadOnly) {
    mIsGroupDescriptionReadOnly = isGroupDescriptionReadOnly;
  }

  /**
   * グループフィールドの編集可否フラッグ,true->編集不可
   * 
   * @param isGroupReadOnly グループフィールドの編集可否
   */
  public void setGroupReadOnly(boolean isGroupReadOnly) {
    mIsGroupReadOnly = isGroupReadOnly;
  }

  /**
   * 相手先IDフィールドの編集可否フラッグ,true->編集不可
   * 
   * @param isImIdReadOnly 相手先IDフィールドの編集可否
   */
  public void setImIdReadOnly(boolean isImIdReadOnly) {
    mIsImIdReadOnly = isImIdReadOnly;
  }

  /**
   * 姓カナフィールの編集可否フラッグ,true->編集不可
   * 
   * @param isLastNameKanaReadOnly 姓カナフィールドの編集可否
   */
  public void setLastNameKanaReadOnly(boolean isLastNameKanaReadOnly) {
    mIsLastNameKanaReadOnly = isLastNameKanaReadOnly;
  }

  /**
   * 姓フィールドの編集可否フラッグ,true->編集不可
   * 
   * @param isLastNameReadOnly 姓フィールドの編集可否
   */
  public void setLastNameReadOnly(boolean isLastNameReadOnly) {
    mIsLastNameReadOnly = isLastNameReadOnly;
  }

  /**
   * 電話番号1フィールドの編集可否フラッグ,true->編集不可
   * 
   * @param isPhone1ReadOnly 電話番号1フィールドの編集可否
   */
  public void setPhone1ReadOnly(boolean isPhone1ReadOnly) {
    mIsPhone1ReadOnly = isPhone1ReadOnly;
  }

  /**
   * 電話番号2フィールドの編集可否フラッグ,true->編集不可
   * 
   * @param isPhone2ReadOnly 電話番号2フィールドの編集可否
   */
  public void setPhone2ReadOnly(boolean isPhone2ReadOnly) {
    mIsPhone2ReadOnly = isPhone2ReadOnly;
  }

  /**
   * 電話番号3フィールドの編集可否フラッグ,true->編集不可
   * 
   * @param isPhone3ReadOnly 電話番号3フィールドの編集可否
   */
  public void setPhone3ReadOnly(boolean isPhone3ReadOnly) {
    mIsPhone3ReadOnly = isPhone3ReadOnly;
  }

  /**
   * 役職フィールドの編集可否フラッグ,true->編集不可
   * 
   * @param isPositionReadOnly 役職フィールドの編集可否
   */
  public void setPositionReadOnly(boolean isPositionReadOnly) {
    mIsPositionReadOnly = isPositionReadOnly;
  }

  /**
   * 郵便番号フィールドの編集可否フラッグ,true->編集不可
   * 
   * @param isPostalCodeReadOnly 郵便番号フィールドの編集可否
   */
  public void setPostalCodeReadOnly(boolean isPostalCodeReadOnly) {
    mIsPostalCodeReadOnly = isPostalCodeReadOnly;
  }

  /**
   * 参照のみ/編集可能,true-参照のみ/false-編集可能
   * 
   * @param isReadOnly 参照のみ/編集可能
   */
  public void setReadOnly(boolean isReadOnly) {
    // Only the whole-contact flag changes. Each per-field flag keeps its own value and must be set
    // by its own setter.
    mIsReadOnly = isReadOnly;
  }

  /**
   * 都道府県フィールドの編集可否フラッグ,true->編集不可
   * 
   * @param isStateReadOnly 都道府県フィールドの編集可否
   */
  public void setStateReadOnly(boolean isStateReadOnly) {
    mIsStateReadOnly = isStateReadOnly;
  }

  /**
   * 町名番地その他フィールドの編集可否フラッグ,true->編集不可
   * 
   * @param isStreetReadOnly 町名番地その他フィールドの編集可否
   */
  public void setStreetReadOnly(boolean isStreetReadOnly) {
    mIsStreetReadOnly = isStreetReadOnly;
  }

  /**
   * 電話番号1のタイプを設定
   * 
   * @param tel1Type
   *          電話番号1のタイプ
   */
  public void setTel1Type(ContactType tel1Type) {
    // Null is accepted. getTel1Type then returns null rather than UNKNOWN.
    mTel1Type = tel1Type;
  }

  /**
   * 電話番号2のタイプを設定
   * 
   * @param tel2Type
   *          電話番号2のタイプ
   */
  public void setTel2Type(ContactType tel2Type) {
    mTel2Type = tel2Type;
  }

  /**
   * 電話番号3のタイプを設定
   * 
   * @param tel3Type
   *          電話番号3のタイプ
   */
  public void setTel3Type(ContactType tel3Type) {
    mTel3Type = tel3Type;
  }

  /**
   * URLフィールドの編集可否フラッグ,true->編集不可
   * 
   * @param isUrlReadOnly URLフィールドの編集可否
   */
  public void setUrlReadOnly(boolean isUrlReadOnly) {
    mIsUrlReadOnly = isUrlReadOnly;
  }

}
