/*
 * Binds the task list fragment's recycler view, swipe refresh layout and bottom bar, and sends
 * taps on the bottom bar to onBottomBarDeleteClick. The bottom bar view is also kept in a field of
 * its own, so unbind can remove that click listener as well as clear the fragment's fields.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.task.TaskResources;

public class TaskListFragment_ViewBinding implements Unbinder {
  private TaskListFragment target;

  private View bottomBarView;

  public TaskListFragment_ViewBinding(final TaskListFragment target, View source) {
    this.target = target;

    View view;
    target.rvTaskList = Utils.findRequiredViewAsType(source, TaskResources.Id.recycler, "field 'rvTaskList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, TaskResources.Id.swipelayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Looked up once as a plain View and then cast, so the same object serves as the field and as
    // the click target; the description names both for the error message.
    view = Utils.findRequiredView(source, TaskResources.Id.lnBottomBar, "field 'lnBottomBar' and method 'onBottomBarDeleteClick'");
    target.lnBottomBar = Utils.castView(view, TaskResources.Id.lnBottomBar, "field 'lnBottomBar'", LinearLayout.class);
    bottomBarView = view;
    // The debouncing listener drops repeated taps that arrive before it re-enables itself, so a
    // quick double tap leads to one delete call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomBarDeleteClick();
      }
    });
  }

  @Override
  public void unbind() {
    TaskListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTaskList = null;
    target.swipeRefreshLayout = null;
    target.lnBottomBar = null;

    // The anonymous listener holds the fragment through target, so removing it here ends that
    // reference along with the view's.
    bottomBarView.setOnClickListener(null);
    bottomBarView = null;
  }
}
