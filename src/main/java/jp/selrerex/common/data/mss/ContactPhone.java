package jp.selrerex.common.data.mss;

import jp.selrerex.common.data.ApiRequest;

/**
 * 電話番号から電話帳情報を取得するためのモデルクラス
 * 
 */
public class ContactPhone extends ApiRequest {

  /** 上位サービスのリクエストパラメータ 上位サービス番号 */
  public static final String PROVIDER_NO_KEY = "providerNo";

  /**
   * 上位サービスのリクエストパラメータ 未設定時の初期値
   */
  public static final int UNDEFINED_PROVIDER_NO = -1;

  /** リクエストパラメータ: 連絡先ID */
  private String mContactId;

  /** 電話番号 */
  private String mPhoneNumeber;

  /** 上位サービス番号 */
  private int mProviderNo;

  /**
   * 電話番号から電話帳情報を取得するためのコンストラクタ
   * 
   * @param path APIのパス
   * @param providerNo 上位サービス番号
   * @param phoneNumber 電話番号
   * @param contactId 連絡先ID
   */
  public ContactPhone(String path, int providerNo, String contactId, String phoneNumber) {
    // No argument is checked here. If no provider is chosen, the caller must pass
    // UNDEFINED_PROVIDER_NO (-1) itself. Nothing substitutes it.
    super(path);
    mProviderNo = providerNo;
    mContactId = contactId;
    mPhoneNumeber = phoneNumber;
  }

  /**
   * 連絡先ID
   * 
   * @return ContactId 連絡先ID
   */
  public String getContactId() {
    return mContactId;
  }

  /**
   * 電話番号
   * 
   * @return 電話番号
   */
  public String getPhoneNumeber() {
    // The getter keeps the field's spelling, so callers must use getPhoneNumeber.
    return mPhoneNumeber;
  }

  /**
   * 上位サービス番号を取得
   * 
   * @return 上位サービス番号
   */
  public int getProviderNo() {
    return mProviderNo;
  }

  /**
   * 連絡先ID
   * 
   * @param contactId 連絡先ID
   */
  public void setContactId(String contactId) {
    mContactId = contactId;
  }

  /**
   * 電話番号
   * 
   * @param phoneNumber 電話番号
   */
  public void setPhoneNumeber(String phoneNumber) {
    mPhoneNumeber = phoneNumber;
  }

  /**
   * 上位サービス番号を設定
   * 
   * @param providerNo 上位サービス番号
   */
  public void setProviderNo(int providerNo) {
    mProviderNo = providerNo;
  }

}
