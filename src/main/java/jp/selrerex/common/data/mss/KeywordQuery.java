package jp.selrerex.common.data.mss;

/**
 * 連絡先一覧取得要求時のパラメータ
 * 
 */
public class KeywordQuery extends ListQuery {

  /** リクエストパラメータ どのカテゴリで検索するか */
  public static final String TARGET_KEY = "target";

  /** リクエストパラメータ 検索キーワード */
  public static final String KEYWORD_KEY = "keyword";

  /**
   * 検索対象カテゴリ
   */
  private SearchTarget mType;

  /**
   * 検索キーワード
   */
  private String mKeyword;

  /**
   * キーワード検索用の連絡先一覧を要求を送信するためのコンストラクター
   * 
   * @param path APIのパス
   * @param providerNo 上位サービス番号
   * @param folderId フォルダID
   * @param type 連絡先検索対象項目
   * @param keyword 連絡先検索要求キーワード
   */
  public KeywordQuery(String path, int providerNo, String folderId, SearchTarget type, String keyword) {
    // Null type or keyword is stored as given. When the target is written out,
    // SearchTarget.toString gives the lowercase request value, e.g. TEL_SUFFIX gives "tel_suffix".
    super(path, providerNo, folderId);
    mType = type;
    mKeyword = keyword;
  }

  /**
   * 検索キーワードを取得
   * 
   * @return 検索キーワード
   */
  public String getKeyword() {
    return mKeyword;
  }

  /**
   * 検索対象カテゴリを取得
   * 
   * @return 検索対象カテゴリ
   */
  public SearchTarget getTarget() {
    return mType;
  }
}
