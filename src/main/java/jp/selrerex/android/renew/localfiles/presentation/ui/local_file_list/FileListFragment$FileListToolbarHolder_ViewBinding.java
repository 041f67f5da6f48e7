/*
 * Connects the toolbar holder's views and click handlers to a view tree that has already been
 * inflated. The constructor looks up each view by id and stores it in a field of the holder. Six
 * of those views are also kept here, each with a click listener that calls the matching method on
 * the holder. unbind() reverses all of this and can run only once per instance.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.local_file_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.localfiles.R;

public class FileListFragment$FileListToolbarHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind() sets it to null, which is how a second unbind
   * is detected.
   */
  private FileListFragment.FileListToolbarHolder target;

  /**
   * The clickable views are kept separately from the holder's fields so that unbind() can still
   * reach them to remove their listeners after those fields are cleared.
   */
  private View viewFilterName;

  private View viewReverseSort;

  private View viewEditFile;

  private View viewSelectAll;

  private View viewToggleMenu;

  private View viewSaveFile;

  public FileListFragment$FileListToolbarHolder_ViewBinding(
      final FileListFragment.FileListToolbarHolder target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only to build the exception message when the id is missing
    // from the source view or the view has the wrong type.
    target.tvFolderName = Utils.findRequiredViewAsType(source, R.id.tv_folder_name, "field 'tvFolderName'", TextView.class);
    // Lookup and cast happen in two steps so that the same View object is both stored as a holder
    // field and kept here for its click listener.
    view = Utils.findRequiredView(source, R.id.tv_filter_name, "field 'tvFilterName' and method 'tvSortingClicked'");
    target.tvFilterName = Utils.castView(view, R.id.tv_filter_name, "field 'tvFilterName'", TextView.class);
    viewFilterName = view;
    // Butter Knife's debouncing listener drops further clicks that arrive before the current one
    // has finished being handled, so a fast double tap calls tvSortingClicked() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvSortingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reverse_sort, "field 'ivReverseSort' and method 'revert'");
    target.ivReverseSort = Utils.castView(view, R.id.iv_reverse_sort, "field 'ivReverseSort'", ImageView.class);
    viewReverseSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.revert();
      }
    });
    target.lnBulkModeToolbar = Utils.findRequiredViewAsType(source, R.id.lnBulkModeToolbar, "field 'lnBulkModeToolbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_file, "field 'ivEditFile' and method 'onEditFile'");
    target.ivEditFile = Utils.castView(view, R.id.iv_edit_file, "field 'ivEditFile'", ImageView.class);
    viewEditFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditFile();
      }
    });
    target.tvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'tvSelectedCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_select_all, "field 'ivSelectAll' and method 'selectedAllIconClicked'");
    target.ivSelectAll = Utils.castView(view, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectedAllIconClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_toggle_menu, "field 'ivToggleMenu' and method 'showLeftMenu'");
    target.ivToggleMenu = Utils.castView(view, R.id.iv_toolbar_toggle_menu, "field 'ivToggleMenu'", ImageView.class);
    viewToggleMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showLeftMenu();
      }
    });
    target.toolbarList = Utils.findRequiredViewAsType(source, R.id.toolbar_list, "field 'toolbarList'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_save_file, "field 'tvSaveFile' and method 'onSaveFile'");
    target.tvSaveFile = Utils.castView(view, R.id.tv_save_file, "field 'tvSaveFile'", TextView.class);
    viewSaveFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveFile();
      }
    });
  }

  @Override
  public void unbind() {
    FileListFragment.FileListToolbarHolder target = this.target;
    // A second call throws, because this.target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFolderName = null;
    target.tvFilterName = null;
    target.ivReverseSort = null;
    target.lnBulkModeToolbar = null;
    target.ivEditFile = null;
    target.tvSelectedCount = null;
    target.ivSelectAll = null;
    target.ivToggleMenu = null;
    target.toolbarList = null;
    target.tvSaveFile = null;

    // Each listener is removed from its view before the reference is dropped, so the views no
    // longer hold callbacks into the holder.
    viewFilterName.setOnClickListener(null);
    viewFilterName = null;
    viewReverseSort.setOnClickListener(null);
    viewReverseSort = null;
    viewEditFile.setOnClickListener(null);
    viewEditFile = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewToggleMenu.setOnClickListener(null);
    viewToggleMenu = null;
    viewSaveFile.setOnClickListener(null);
    viewSaveFile = null;
  }
}
