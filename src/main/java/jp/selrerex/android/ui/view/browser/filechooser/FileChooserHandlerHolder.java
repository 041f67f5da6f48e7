/*
 * Lets a host keep the active handler between launching the picker and receiving its result.
 */
package jp.selrerex.android.ui.view.browser.filechooser;

public interface FileChooserHandlerHolder {
  void setFilechooserhandler(FileChooserHandler target);
  FileChooserHandler getFilechooserhandler();
}
