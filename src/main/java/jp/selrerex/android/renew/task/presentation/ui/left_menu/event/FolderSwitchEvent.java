/*
 * Carries the folder chosen in the task side menu; TaskLeftMenuFragment posts it on the event bus
 * when the folder is switched.
 */
package jp.selrerex.android.renew.task.presentation.ui.left_menu.event;

import jp.selrerex.common.data.mail.FolderItem;

public class FolderSwitchEvent {
  private FolderItem folderItem;

  public FolderSwitchEvent(FolderItem folderItem) {
    this.folderItem = folderItem;
  }

  public FolderItem getFolderItem() {
    return folderItem;
  }

  public void setFolderItem(FolderItem folderItem) {
    this.folderItem = folderItem;
  }
}
