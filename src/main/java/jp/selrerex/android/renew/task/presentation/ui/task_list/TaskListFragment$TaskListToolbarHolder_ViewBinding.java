/*
 * Connects a TaskListFragment.TaskListToolbarHolder to the views inside a toolbar layout and
 * routes their clicks back to it. The constructor looks up each required view by id and stores it
 * in the holder's field. For the five clickable views it also keeps a private reference and
 * installs a debounced click listener that calls the matching holder method. unbind() reverses
 * this: it nulls the holder fields, detaches each listener and drops the private references, and
 * it may run only once per binding.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.task.R;

public class TaskListFragment$TaskListToolbarHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind(). It is null afterwards, which is how a repeated unbind()
   * is detected.
   */
  private TaskListFragment.TaskListToolbarHolder target;

  /**
   * The clickable views are kept here, apart from the holder, so unbind() can still detach their
   * listeners after the holder's fields have been cleared.
   */
  private View viewTvFilterName;

  private View viewIvReverseSort;

  private View viewIvShowHideTaskDone;

  private View viewIvSelectAll;

  private View viewIvToggleMenu;

  public TaskListFragment$TaskListToolbarHolder_ViewBinding(
      final TaskListFragment.TaskListToolbarHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // absent from source or the view is of another type.
    target.tvFolderName = Utils.findRequiredViewAsType(source, R.id.tv_folder_name, "field 'tvFolderName'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler. The untyped view is kept for
    // unbind(), and castView checks its type separately for the field.
    view = Utils.findRequiredView(source, R.id.tv_filter_name, "field 'tvFilterName' and method 'tvSortingClicked'");
    target.tvFilterName = Utils.castView(view, R.id.tv_filter_name, "field 'tvFilterName'", TextView.class);
    viewTvFilterName = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before doClick forwards to
    // tvSortingClicked(). The other four listeners below follow the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvSortingClicked();
      }
    });
    target.progressBarGettingData = Utils.findRequiredViewAsType(source, R.id.progress_bar_getting_data, "field 'progressBarGettingData'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_reverse_sort, "field 'ivReverseSort' and method 'revert'");
    target.ivReverseSort = Utils.castView(view, R.id.iv_reverse_sort, "field 'ivReverseSort'", ImageView.class);
    viewIvReverseSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.revert();
      }
    });
    target.lnBulkModeToolbar = Utils.findRequiredViewAsType(source, R.id.lnBulkModeToolbar, "field 'lnBulkModeToolbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_show_hide_task_done, "field 'ivShowHideTaskDone' and method 'onShowHideTaskDone'");
    target.ivShowHideTaskDone = Utils.castView(view, R.id.iv_show_hide_task_done, "field 'ivShowHideTaskDone'", ImageView.class);
    viewIvShowHideTaskDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowHideTaskDone();
      }
    });
    target.tvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'tvSelectedCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_select_all, "field 'ivSelectAll' and method 'selectedAllIconClicked'");
    target.ivSelectAll = Utils.castView(view, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    viewIvSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectedAllIconClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_toggle_menu, "field 'ivToggleMenu' and method 'showLeftMenu'");
    target.ivToggleMenu = Utils.castView(view, R.id.iv_toolbar_toggle_menu, "field 'ivToggleMenu'", ImageView.class);
    viewIvToggleMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showLeftMenu();
      }
    });
    target.toolbarList = Utils.findRequiredViewAsType(source, R.id.toolbar_list, "field 'toolbarList'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TaskListFragment.TaskListToolbarHolder target = this.target;
    // A second call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before anything else marks the binding as released, even if a later
    // step fails.
    this.target = null;

    target.tvFolderName = null;
    target.tvFilterName = null;
    target.progressBarGettingData = null;
    target.ivReverseSort = null;
    target.lnBulkModeToolbar = null;
    target.ivShowHideTaskDone = null;
    target.tvSelectedCount = null;
    target.ivSelectAll = null;
    target.ivToggleMenu = null;
    target.toolbarList = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // holder reachable.
    viewTvFilterName.setOnClickListener(null);
    viewTvFilterName = null;
    viewIvReverseSort.setOnClickListener(null);
    viewIvReverseSort = null;
    viewIvShowHideTaskDone.setOnClickListener(null);
    viewIvShowHideTaskDone = null;
    viewIvSelectAll.setOnClickListener(null);
    viewIvSelectAll = null;
    viewIvToggleMenu.setOnClickListener(null);
    viewIvToggleMenu = null;
  }
}
