/*
 * Binds FileListFragment's list and bottom bar to their views by id, and sends bottom bar clicks
 * to deleteFiles through a debouncing listener. unbind clears those fields and the listener and
 * may run only once; a second call throws IllegalStateException.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.local_file_list;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import jp.selrerex.android.renew.localfiles.LocalFilesR.LocalFilesRId;

public class FileListFragment_ViewBinding implements Unbinder {
  private FileListFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own field has been cleared.
   */
  private View lnBottomBarView;

  public FileListFragment_ViewBinding(final FileListFragment target, View source) {
    this.target = target;

    View view;
    target.rvFileList = Utils.findRequiredViewAsType(source, LocalFilesRId.rcv_list_file, "field 'rvFileList'", RecyclerView.class);
    // Fails with an exception naming both the field and the method if the layout has no view with
    // this id.
    view = Utils.findRequiredView(source, LocalFilesRId.lnBottomBar, "field 'lnBottomBar' and method 'deleteFiles'");
    target.lnBottomBar = Utils.castView(view, LocalFilesRId.lnBottomBar, "field 'lnBottomBar'", LinearLayout.class);
    lnBottomBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteFiles();
      }
    });
  }

  @Override
  public void unbind() {
    FileListFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFileList = null;
    target.lnBottomBar = null;

    lnBottomBarView.setOnClickListener(null);
    lnBottomBarView = null;
  }
}
