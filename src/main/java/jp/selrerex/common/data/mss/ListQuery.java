package jp.selrerex.common.data.mss;

import jp.selrerex.common.data.ApiRequest;

/**
 * 連絡先一覧取得要求時のパラメータ
 * 
 */
public class ListQuery extends ApiRequest {

  /** リクエストパラメータ OFFSET値 */
  public static final String OFFSET_KEY = "offset";

  /** リクエストパラメータ COUNT値 */
  public static final String COUNT_KEY = "count";

  /** リクエストパラメータ フォルダID */
  public static final String FOLDER_ID_KEY = "folderID";

  /** リクエストパラメータ 電話番号 */
  public static final String PHONE_NUMBER = "phoneNumber";

  /** 上位サービスのリクエストパラメータ 上位サービス番号 */
  public static final String PROVIDER_NO_KEY = "providerNo";

  /**
   * 上位サービスのリクエストパラメータ 未設定時の初期値
   */
  public static final int UNDEFINED_PROVIDER_NO = -1;

  /**
   * 連絡先COUNT
   */
  private int count = -1;

  /**
   * フォルダID
   */
  private String mFolderId;

  /**
   * 連絡先OFFSET
   */
  private int offset = -1;

  /**
   * 上位サービス番号
   */
  private int mProviderNo;

  /**
   * 連絡先一覧取得要求を送信するためのコンストラクター
   * 
   * @param path APIのパス
   * @param providerNo 上位サービス番号
   * @param folderId フォルダID
   */
  public ListQuery(String path, int providerNo, String folderId) {
    // Count and offset are not set here. They stay -1 until setCount or setOffset is called.
    super(path);
    mProviderNo = providerNo;
    mFolderId = folderId;
  }

  /**
   * 連絡先COUNT
   * 
   * @return 連絡先COUNT
   */
  public int getCount() {
    return count;
  }

  /**
   * フォルダID
   * 
   * @return the folderId フォルダID
   */
  public String getFolderId() {
    return mFolderId;
  }

  /**
   * 連絡先OFFSET
   * 
   * @return 連絡先OFFSET
   */
  public int getOffset() {
    return offset;
  }

  /**
   * 上位サービス番号
   * 
   * @return 上位サービス番号
   */
  public int getProviderNo() {
    return mProviderNo;
  }

  /**
   * 連絡先COUNT
   * 
   * @param count 連絡先COUNT
   */
  public void setCount(int count) {
    // No range check is made. Any int, including -1 or 0, is stored as given.
    this.count = count;
  }
  /**
   * 連絡先OFFSET
   * 
   * @param offset 連絡先OFFSET
   */
  public void setOffset(int offset) {
    // No range check is made. -1 is the initial unset value.
    this.offset = offset;
  }

}
