/*
 * Binds the views of a MailListFragment layout to the fragment's fields, wires nine click
 * handlers, and undoes all of it in unbind. The constructor looks up each view by id under the
 * source view and fails if a required one is missing or has the wrong type. The clickable views
 * are also kept in this object's own fields, so their listeners can be cleared later. Each click
 * goes through a DebouncingOnClickListener, which ignores repeated clicks in quick succession, and
 * calls one fragment method. unbind may run only once. It nulls the fragment's view fields and
 * removes every listener.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.selrerex.android.renew.mail.R;
import jp.selrerex.android.ui.view.SecureEditText;

public class MailListFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private MailListFragment target;

  /**
   * The clickable views are held here as well as on the fragment, because unbind clears their
   * listeners after it has nulled the fragment fields.
   */
  private View viewSearch;

  private View viewToggle;

  private View viewClear;

  private View viewFabReload;

  private View viewUpdateReadStatus;

  private View viewDeleteMails;

  private View viewMoveMails;

  private View viewDropDown;

  private View viewCloseSearchBar;

  public MailListFragment_ViewBinding(final MailListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so the layout and the field types must match.
    target.rlBulkMode = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_bulk_mode, "field 'rlBulkMode'", RelativeLayout.class);
    target.rlNormalMode = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_normal_mode, "field 'rlNormalMode'", RelativeLayout.class);
    View view;
    // Lookup and cast are done as separate steps, so one view can be assigned to a field and also
    // given a listener. The description string names the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_search, "field 'ivSearch' and method 'showSearchBar'");
    target.ivSearch = Utils.castView(view, R.id.iv_toolbar_search, "field 'ivSearch'", ImageView.class);
    viewSearch = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSearchBar();
      }
    });
    target.tvToolbarListTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarListTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'toggle'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", ImageView.class);
    viewToggle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to ImageView before toggle receives it, and fails if
        // the view has another type.
        target.toggle(Utils.castParam(v, "doClick", 0, "toggle", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'ivClearClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivClearClicked();
      }
    });
    // The layout must provide a SecureEditText at this id, not a plain EditText.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.edt_search_mail, "field 'searchView'", SecureEditText.class);
    target.rvMail = Utils.findRequiredViewAsType(source, R.id.rv_list_mail, "field 'rvMail'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fabReload, "field 'fabReload' and method 'handleFabReloadClick'");
    target.fabReload = Utils.castView(view, R.id.fabReload, "field 'fabReload'", FloatingActionButton.class);
    viewFabReload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleFabReloadClick();
      }
    });
    target.rlSearchResult = Utils.findRequiredViewAsType(source, R.id.rlSearchResult, "field 'rlSearchResult'", RelativeLayout.class);
    target.swipeLayoutToRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_pull_to_refresh, "field 'swipeLayoutToRefresh'", SwipeRefreshLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.lnBottomBar, "field 'bottomBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBulkUpdateReadStatus, "field 'ivBulkUpdateReadStatus' and method 'updateReadStatusClicked'");
    target.ivBulkUpdateReadStatus = Utils.castView(view, R.id.ivBulkUpdateReadStatus, "field 'ivBulkUpdateReadStatus'", ImageView.class);
    viewUpdateReadStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateReadStatusClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBulkDeleteMails, "field 'ivBulkDeleteMails' and method 'deleteMails'");
    target.ivBulkDeleteMails = Utils.castView(view, R.id.ivBulkDeleteMails, "field 'ivBulkDeleteMails'", ImageView.class);
    viewDeleteMails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteMails();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBulkMoveMails, "field 'ivBulkMoveMails' and method 'moveMailsClick'");
    target.ivBulkMoveMails = Utils.castView(view, R.id.ivBulkMoveMails, "field 'ivBulkMoveMails'", ImageView.class);
    viewMoveMails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moveMailsClick();
      }
    });
    target.prgLoading = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'prgLoading'", ProgressBar.class);
    target.tvSearchResultCount = Utils.findRequiredViewAsType(source, R.id.tvResultCount, "field 'tvSearchResultCount'", TextView.class);
    target.ivBackBulkMode = Utils.findRequiredViewAsType(source, R.id.iv_back_bulk_mode, "field 'ivBackBulkMode'", ImageView.class);
    target.tvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_selected_count, "field 'tvSelectedCount'", TextView.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_bulk_select_all, "field 'ivSelectAll'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvCountUnread = Utils.findRequiredViewAsType(source, R.id.tv_count_unread, "field 'tvCountUnread'", TextView.class);
    target.tvCountAll = Utils.findRequiredViewAsType(source, R.id.tv_count_all, "field 'tvCountAll'", TextView.class);
    // The dropdown and close-search views get only a listener. No fragment field holds either of
    // them.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_drop_down, "method 'ivDropdownClick'");
    viewDropDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on as it is, without a cast.
        target.ivDropdownClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_search_bar, "method 'closeSearchBar'");
    viewCloseSearchBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeSearchBar();
      }
    });
    // toolbarList holds the three toolbar containers in the order bulk, normal, search. The
    // required lookups throw instead of returning null, so listFilteringNull keeps all three.
    target.toolbarList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.rl_toolbar_bulk_mode, "field 'toolbarList'", ViewGroup.class),
        Utils.findRequiredViewAsType(source, R.id.rl_toolbar_normal_mode, "field 'toolbarList'", ViewGroup.class),
        Utils.findRequiredViewAsType(source, R.id.rl_toolbar_search, "field 'toolbarList'", ViewGroup.class));
  }

  @Override
  public void unbind() {
    MailListFragment target = this.target;
    // A second call throws IllegalStateException, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the destroyed view tree. The
    // fragment must not use them after unbind.
    target.rlBulkMode = null;
    target.rlNormalMode = null;
    target.ivSearch = null;
    target.tvToolbarListTitle = null;
    target.ivToggle = null;
    target.ivClear = null;
    target.searchView = null;
    target.rvMail = null;
    target.fabReload = null;
    target.rlSearchResult = null;
    target.swipeLayoutToRefresh = null;
    target.bottomBar = null;
    target.ivBulkUpdateReadStatus = null;
    target.ivBulkDeleteMails = null;
    target.ivBulkMoveMails = null;
    target.prgLoading = null;
    target.tvSearchResultCount = null;
    target.ivBackBulkMode = null;
    target.tvSelectedCount = null;
    target.ivSelectAll = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.tvCountUnread = null;
    target.tvCountAll = null;
    target.toolbarList = null;

    // Each listener is removed from its view, because every anonymous listener still references
    // the fragment.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewToggle.setOnClickListener(null);
    viewToggle = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewFabReload.setOnClickListener(null);
    viewFabReload = null;
    viewUpdateReadStatus.setOnClickListener(null);
    viewUpdateReadStatus = null;
    viewDeleteMails.setOnClickListener(null);
    viewDeleteMails = null;
    viewMoveMails.setOnClickListener(null);
    viewMoveMails = null;
    viewDropDown.setOnClickListener(null);
    viewDropDown = null;
    viewCloseSearchBar.setOnClickListener(null);
    viewCloseSearchBar = null;
  }
}
