/*
 * Mutable wrapper holding one FolderItem, which can be replaced through the setter; the
 * constructor accepts any value, including null.
 */
package jp.selrerex.android.renew.memo.presentation.ui.left_menu.model;

import jp.selrerex.common.data.mail.FolderItem;

/**
 * FolderItemHolder.java.
 */

public class FolderItemHolder {
  private FolderItem folderItem;

  public FolderItemHolder(FolderItem folderItem) {
    this.folderItem = folderItem;
  }

  public FolderItem getFolderItem() {
    return folderItem;
  }

  public void setFolderItem(FolderItem folderItem) {
    this.folderItem = folderItem;
  }
}
