package jp.selrerex.common.data.mss;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;

/**
 * フォルダ情報を扱うデータクラス
 * 
 */
public class MenuHolder extends ApiResponse implements Serializable {

  /** Serializable　ID */
  private static final long serialVersionUID = 1L;

  /**
   * フォルダ一覧
   */
  private List<FolderNode> mMenuList = new Vector<FolderNode>();

  /**
   * フォルダ項目を設定<br>
   * フォルダ一覧への追加用
   * 
   * @param folderNode フォルダ項目
   */
  public void addMssHolder(FolderNode folderNode) {
    // Null is added as is, unlike ContactPage.addMssItem, which skips null.
    mMenuList.add(folderNode);
  }

  /**
   * フォルダ一覧を取得
   * 
   * @return フォルダ一覧
   */
  public List<FolderNode> getMenuList() {
    return mMenuList;
  }

  /**
   * 連絡先フォルダ一覧を設定
   * 
   * @param mssList フォルダ一覧
   */
  void setMssHolder(List<FolderNode> mssList) {
    // Replaces the list reference itself. A null argument makes later addMssHolder calls throw
    // NullPointerException.
    mMenuList = mssList;
  }

}
