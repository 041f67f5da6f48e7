package jp.selrerex.common.data.mss;

/**
 * 連絡先検索対象項目
 */
public enum SearchTarget {
  /** 検索対象項目無指定 */
  ANY("any"),
  /** 連絡先名 */
  NAME("name"),
  /** 連絡先名(カナ) */
  KANA("kana"),
  /** 部署名 */
  DEPARTMENT("department"),
  /** 電話番号(前方一致) */
  TEL_PREFIX("tel_prefix"),
  /** 電話番号(後方一致) */
  TEL_SUFFIX("tel_suffix");

  /**
   * リクエストパラメータ値
   */
  private String mLabel;

  /**
   * リクエストパラメータ値を設定する。
   * 
   * @param label リクエストパラメータ値
   */
  private SearchTarget(String label) {
    mLabel = label;
  }

  @Override
  public String toString() {
    // Returns the request value, not the constant name, so NAME prints as "name". Use name() to
    // get "NAME" and valueOf to parse it back.
    return mLabel;
  }
}
