/*
 * Contract for content shown inside a container. The container asks it, per window id, for a
 * title, action sheet items, toolbar items and key handling, and it can notify a listener when its
 * toolbar changes. Web is the only page type declared.
 */
package jp.selrerex.android.ui.view.container;

import android.content.res.Resources;
import android.view.KeyEvent;

import java.util.List;

import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ToolbarItem;

public interface ContentPage {
  public static enum PageType {
    Web
  }

  public static interface ToolbarChangeListener {
    public void onToolbarChanged(ContentPage provider, String windowId);
  }

  //status command from container
  public String getTitle(Resources res, String windowId);
  public PageType getSupportPageType();
  public List<ActionSheetItem> getActionSheetItems(Resources res, String windowId);
  public List<ToolbarItem> getToolbarItems(Resources res, String windowId);
  public boolean onKeyDown(int keyCode, KeyEvent event, String windowId);

  public void setServiceUIListener(ToolbarChangeListener listener);
}
