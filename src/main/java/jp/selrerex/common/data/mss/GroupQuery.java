package jp.selrerex.common.data.mss;

/**
 * グループ一覧取得要求時のパラメータ
 * 
 */
public class GroupQuery extends ListQuery {

  /** リクエストパラメータ グループ名フィールド */
  public static final String GROUP_NAME_KEY = "groupName";

  /**
   * グループ名
   */
  private String mGroupName;

  /**
   * グループ一覧取得要求を送信するためのコンストラクター
   * 
   * @param path APIのパス
   * @param providerNo 上位サービス番号
   */
  public GroupQuery(String path, int providerNo) {
    // The folder ID is passed as null, and the group name stays null, so getGroupName returns null
    // for this form.
    super(path, providerNo, null);

  }

  /**
   * グループ一覧取得要求を送信するためのコンストラクター
   * 
   * @param path APIのパス
   * @param providerNo 上位サービス番号
   * @param folderId フォルダID
   * @param groupName グループ名
   */
  public GroupQuery(String path, int providerNo, String folderId, String groupName) {
    super(path, providerNo, folderId);
    mGroupName = groupName;
  }

  /**
   * グループ名
   * 
   * @return グループ名
   */
  public String getGroupName() {
    return mGroupName;
  }

}
