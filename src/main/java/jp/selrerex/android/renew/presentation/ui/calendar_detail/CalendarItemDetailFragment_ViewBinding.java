/*
 * Connects a CalendarItemDetailFragment to the views of its inflated layout, and later undoes that
 * link. The constructor looks up each view by resource id in the given source view and writes it
 * into the fragment's fields. It also attaches a click handler to the loading layout that calls
 * the fragment's onLoadingViewClick. unbind may be called at most once after construction: it
 * nulls every bound field and removes that click handler, so the fragment no longer holds the
 * views.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_detail;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.core.widget.tagview.TagView;
import jp.selrerex.android.ui.view.browser.WebMenuCtrlView;

public class CalendarItemDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private CalendarItemDetailFragment target;

  /**
   * Kept only so that unbind can still remove the click listener after the fragment's own
   * loadingView field has been nulled.
   */
  private View viewLayoutLoading;

  /**
   * source must be a root that contains every id below. Utils.findRequiredView and
   * findRequiredViewAsType throw IllegalStateException naming the quoted field when an id is
   * missing, and the typed form also fails when the view is not of the given class. A layout
   * change that drops or retypes one of these views therefore breaks binding at once.
   */
  public CalendarItemDetailFragment_ViewBinding(final CalendarItemDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvCreator = Utils.findRequiredViewAsType(source, R.id.tv_creator, "field 'tvCreator'", TextView.class);
    target.ivSearchOrganizer = Utils.findRequiredViewAsType(source, R.id.iv_search_organizer, "field 'ivSearchOrganizer'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    target.layoutTimezone = Utils.findRequiredView(source, R.id.layout_timezone, "field 'layoutTimezone'");
    target.ivTimezone = Utils.findRequiredViewAsType(source, R.id.iv_timezone, "field 'ivTimezone'", ImageView.class);
    target.tvTimezoneStart = Utils.findRequiredViewAsType(source, R.id.tv_timezone_start, "field 'tvTimezoneStart'", TextView.class);
    target.tvTimezoneEnd = Utils.findRequiredViewAsType(source, R.id.tv_timezone_end, "field 'tvTimezoneEnd'", TextView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_place, "field 'ivLocation'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.layoutLocation = Utils.findRequiredView(source, R.id.layout_place, "field 'layoutLocation'");
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_memo, "field 'ivComment'", ImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.webViewComment = Utils.findRequiredViewAsType(source, R.id.webview_comment, "field 'webViewComment'", WebMenuCtrlView.class);
    target.layoutComment = Utils.findRequiredView(source, R.id.layout_memo, "field 'layoutComment'");
    // The description names both the field and the click method, so a missing layout_loading is
    // reported against both.
    view = Utils.findRequiredView(source, R.id.layout_loading, "field 'loadingView' and method 'onLoadingViewClick'");
    target.loadingView = view;
    viewLayoutLoading = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // runs onLoadingViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoadingViewClick();
      }
    });
    target.ivMember = Utils.findRequiredViewAsType(source, R.id.iv_member, "field 'ivMember'", ImageView.class);
    target.tagViewGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'tagViewGroup'", TagView.class);
    target.tagViewResource = Utils.findRequiredViewAsType(source, R.id.tag_resource, "field 'tagViewResource'", TagView.class);
    target.layoutMember = Utils.findRequiredView(source, R.id.layout_member, "field 'layoutMember'");
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.tagViewAnswerState = Utils.findRequiredViewAsType(source, R.id.tag_answer_state, "field 'tagViewAnswerState'", TagView.class);
    target.layoutState = Utils.findRequiredView(source, R.id.layout_state, "field 'layoutState'");
    target.tvGroupLabel = Utils.findRequiredViewAsType(source, R.id.tv_group_label, "field 'tvGroupLabel'", TextView.class);
    target.tvResourceGroupLabel = Utils.findRequiredViewAsType(source, R.id.tv_resource_group_label, "field 'tvResourceGroupLabel'", TextView.class);
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'gridLayout'", GridLayout.class);
  }

  @Override
  public void unbind() {
    CalendarItemDetailFragment target = this.target;
    // A second call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCreator = null;
    target.ivSearchOrganizer = null;
    target.tvTitle = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.layoutTimezone = null;
    target.ivTimezone = null;
    target.tvTimezoneStart = null;
    target.tvTimezoneEnd = null;
    target.ivLocation = null;
    target.tvLocation = null;
    target.layoutLocation = null;
    target.ivComment = null;
    target.tvComment = null;
    target.webViewComment = null;
    target.layoutComment = null;
    target.loadingView = null;
    target.ivMember = null;
    target.tagViewGroup = null;
    target.tagViewResource = null;
    target.layoutMember = null;
    target.ivState = null;
    target.tagViewAnswerState = null;
    target.layoutState = null;
    target.tvGroupLabel = null;
    target.tvResourceGroupLabel = null;
    target.gridLayout = null;

    // Removing the listener drops the anonymous listener's reference to target, which would
    // otherwise keep the fragment reachable from the view.
    viewLayoutLoading.setOnClickListener(null);
    viewLayoutLoading = null;
  }
}
