/*
 * Binds the toolbar holder's six view fields to views found by id in a source view, and clears
 * them again on unbind. Each lookup uses findRequiredViewAsType, so a missing id or a view of the
 * wrong class fails during construction, and the message names the field.
 */
package jp.selrerex.android.renew.memo.presentation.ui.memolist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.memo.R;

public class MemoListFragment$MemoToolBarListHolder_ViewBinding implements Unbinder {
  private MemoListFragment.MemoToolBarListHolder target;

  public MemoListFragment$MemoToolBarListHolder_ViewBinding(
      MemoListFragment.MemoToolBarListHolder target, View source) {
    this.target = target;

    target.tvFolderName = Utils.findRequiredViewAsType(source, R.id.tv_folder_name, "field 'tvFolderName'", TextView.class);
    target.tvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'tvSelectedCount'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.ivToolBarToggle = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_toggle_menu, "field 'ivToolBarToggle'", ImageView.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    target.toolbarList = Utils.findRequiredViewAsType(source, R.id.toolbar_list, "field 'toolbarList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MemoListFragment.MemoToolBarListHolder target = this.target;
    // The first call nulls target, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the holder no longer refers to any of the views after unbinding.
    target.tvFolderName = null;
    target.tvSelectedCount = null;
    target.progressBar = null;
    target.ivToolBarToggle = null;
    target.ivSelectAll = null;
    target.toolbarList = null;
  }
}
