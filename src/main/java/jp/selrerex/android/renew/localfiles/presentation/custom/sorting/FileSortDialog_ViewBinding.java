/*
 * Connects the sort dialog's views to the fields of a FileSortDialog and routes their clicks to
 * its handler methods through ButterKnife's Utils helpers. The constructor does every lookup at
 * once, so a missing id or a wrong view type fails when the binding is created, not on first use.
 * The click views are also kept here so unbind can detach their listeners after it has cleared the
 * dialog's fields. unbind may run only once; a second call throws.
 */
package jp.selrerex.android.renew.localfiles.presentation.custom.sorting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.localfiles.R;

public class FileSortDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private FileSortDialog target;

  /**
   * Kept only so unbind can remove the click listeners after the matching dialog fields are null.
   */
  private View viewOk;
  private View viewCancel;
  private View viewByDate;
  private View viewBySize;
  private View viewByName;
  /**
   * The three order icons in the order name, date, file size.
   */
  private View[] viewOrders;

  public FileSortDialog_ViewBinding(FileSortDialog target) {
    // Searches the whole decor view of the dialog's window.
    this(target, target.getWindow().getDecorView());
  }

  public FileSortDialog_ViewBinding(final FileSortDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view is
    // not of the given class.
    target.ivSortName = Utils.findRequiredViewAsType(source, R.id.iv_sort_name, "field 'ivSortName'", ImageView.class);
    target.ivSortDueDownload = Utils.findRequiredViewAsType(source, R.id.iv_sort_due_download, "field 'ivSortDueDownload'", ImageView.class);
    target.ivSortByFileSize = Utils.findRequiredViewAsType(source, R.id.iv_sort_by_file_size, "field 'ivSortByFileSize'", ImageView.class);
    // The view is both a field and a click source, so it is found once and then cast, and the
    // quoted text names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'tvOkClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    viewOk = view;
    // DebouncingOnClickListener drops a further click that arrives before the handling of the
    // previous one has finished on the main thread, so a double tap runs tvOkClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvOkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'tvCancelClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvCancelClicked();
      }
    });
    target.lnSort = Utils.findRequiredViewAsType(source, R.id.ln_sort, "field 'lnSort'", LinearLayout.class);
    target.tvSortByName = Utils.findRequiredViewAsType(source, R.id.tv_sort_by_name, "field 'tvSortByName'", TextView.class);
    target.tvSortByDateDownload = Utils.findRequiredViewAsType(source, R.id.tv_sort_by_date_download, "field 'tvSortByDateDownload'", TextView.class);
    target.tvSortFileSize = Utils.findRequiredViewAsType(source, R.id.tv_size_file, "field 'tvSortFileSize'", TextView.class);
    // These three rows act only as click sources here; the same ids are looked up again below to
    // fill listSortContainer.
    view = Utils.findRequiredView(source, R.id.rl_sort_by_date_download, "method 'rlSortByDateDownloadClicked'");
    viewByDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rlSortByDateDownloadClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sort_by_file_size, "method 'rlSortByFileSizeClicked'");
    viewBySize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rlSortByFileSizeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sort_by_name, "method 'rlSortByNameClicked'");
    viewByName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rlSortByNameClicked();
      }
    });
    // The id order matches listSortImage below, so index i in viewOrders and in listSortImage
    // refers to the same icon.
    int[] orders = {R.id.iv_sort_name_order, R.id.iv_sort_date_order, R.id.iv_sort_file_size_order};
    viewOrders = new View[orders.length];
    for (int i = 0; i < orders.length; i++) {
      view = Utils.findRequiredView(source, orders[i], "method 'ivConditionalClicked'");
      viewOrders[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // castParam passes the tapped view as an ImageView, so the single handler tells the
          // three icons apart by which view it receives.
          target.ivConditionalClicked(Utils.castParam(v, "doClick", 0, "ivConditionalClicked", 0, ImageView.class));
        }
      });
    }
    // listFilteringNull drops null entries, but each required lookup either returns a view or
    // throws, so the list always holds three rows in the order name, date, file size.
    target.listSortContainer = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.rl_sort_by_name, "field 'listSortContainer'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.rl_sort_by_date_download, "field 'listSortContainer'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.rl_sort_by_file_size, "field 'listSortContainer'", RelativeLayout.class));
    target.listSortImage = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_sort_name_order, "field 'listSortImage'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_sort_date_order, "field 'listSortImage'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_sort_file_size_order, "field 'listSortImage'", ImageView.class));
  }

  @Override
  public void unbind() {
    FileSortDialog target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-null saved views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field leaves the dialog holding no reference to its views.
    target.ivSortName = null;
    target.ivSortDueDownload = null;
    target.ivSortByFileSize = null;
    target.tvOk = null;
    target.tvCancel = null;
    target.lnSort = null;
    target.tvSortByName = null;
    target.tvSortByDateDownload = null;
    target.tvSortFileSize = null;
    target.listSortContainer = null;
    target.listSortImage = null;

    // Listeners are removed through the saved views because the dialog's own fields were nulled
    // above.
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewByDate.setOnClickListener(null);
    viewByDate = null;
    viewBySize.setOnClickListener(null);
    viewBySize = null;
    viewByName.setOnClickListener(null);
    viewByName = null;
    // Detaches the shared order handler from all three icons before the array is dropped.
    for (View v : viewOrders) {
      v.setOnClickListener(null);
    }
    viewOrders = null;
  }
}
