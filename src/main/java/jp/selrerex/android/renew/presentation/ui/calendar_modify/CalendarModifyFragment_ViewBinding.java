/*
 * Connects CalendarModifyFragment to the views of its inflated layout and tears that connection
 * down again. The constructor looks up each view under source by resource id and casts it into a
 * fragment field. For eleven of the views it installs a click listener that forwards to a fragment
 * handler such as onPickStartDate or onSwitchMeeting. Views carrying listeners are also kept in
 * this object's own fields so unbind can detach them. unbind then nulls every fragment field and
 * may be called only once.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_modify;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.AppResources;
import jp.selrerex.android.renew.core.widget.tagview.TagView;
import jp.selrerex.android.ui.view.SecureEditText;
import jp.selrerex.android.ui.view.browser.WebMenuCtrlView;

public class CalendarModifyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as the marker that bindings are still live; a second unbind sees
   * null and throws.
   */
  private CalendarModifyFragment target;

  /**
   * Each View field here is kept only so unbind can remove its click listener; views without
   * listeners are not stored.
   */
  private View beginDateView;

  private View beginTimeView;

  private View endDateView;

  private View endTimeView;

  private View registerTypeView;

  private View groupView;

  private View timezoneBeginView;

  private View timezoneEndView;

  private View resourceGroupView;

  private View switchMeetingView;

  private View switchAllDayView;

  /**
   * If an id is missing from source, or a view has the wrong class, the Utils lookup fails with
   * the description string naming the field or method. The layout must therefore contain every id
   * used below.
   */
  public CalendarModifyFragment_ViewBinding(
      final CalendarModifyFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, then copied into the matching
    // stored field.
    View view;
    target.etTitle = Utils.findRequiredViewAsType(source, AppResources.Id.et_title, "field 'etTitle'", SecureEditText.class);
    target.switchAllDay = Utils.findRequiredViewAsType(source, AppResources.Id.switch_all_day, "field 'switchAllDay'", SwitchCompat.class);
    // Views with a handler are found untyped first, cast separately for the fragment field, and
    // kept as View so the listener can be detached later without the cast type.
    view = Utils.findRequiredView(source, AppResources.Id.tv_begin_date, "field 'tvBeginDate' and method 'onPickStartDate'");
    target.tvBeginDate = Utils.castView(view, AppResources.Id.tv_begin_date, "field 'tvBeginDate'", TextView.class);
    beginDateView = view;
    // The anonymous listener captures the final target, so the view holds a reference to the
    // fragment until unbind clears it. The debouncing base class drops a repeat click that arrives
    // before the main thread has run again, so a rapid double tap calls onPickStartDate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickStartDate();
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.tv_begin_time, "field 'tvBeginTime' and method 'onPickStartTime'");
    target.tvBeginTime = Utils.castView(view, AppResources.Id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    beginTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickStartTime();
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.tv_end_date, "field 'tvEndDate' and method 'onPickEndDate'");
    target.tvEndDate = Utils.castView(view, AppResources.Id.tv_end_date, "field 'tvEndDate'", TextView.class);
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickEndDate();
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.tv_end_time, "field 'tvEndTime' and method 'onPickEndTime'");
    target.tvEndTime = Utils.castView(view, AppResources.Id.tv_end_time, "field 'tvEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickEndTime();
      }
    });
    // Text inputs use SecureEditText and the comment area a WebMenuCtrlView; none of these has a
    // handler, so they are only assigned to fields.
    target.etLocation = Utils.findRequiredViewAsType(source, AppResources.Id.et_location, "field 'etLocation'", SecureEditText.class);
    target.etDescription = Utils.findRequiredViewAsType(source, AppResources.Id.et_description, "field 'etDescription'", SecureEditText.class);
    target.webViewComment = Utils.findRequiredViewAsType(source, AppResources.Id.notes_webview, "field 'webViewComment'", WebMenuCtrlView.class);
    target.tvUserGroupLabel = Utils.findRequiredViewAsType(source, AppResources.Id.tv_user_group_label, "field 'tvUserGroupLabel'", TextView.class);
    target.tvRegisterTypeLabel = Utils.findRequiredViewAsType(source, AppResources.Id.tv_register_type_label, "field 'tvRegisterTypeLabel'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.Id.tv_register_type, "field 'tvRegisterType' and method 'onPickRegisterType'");
    target.tvRegisterType = Utils.castView(view, AppResources.Id.tv_register_type, "field 'tvRegisterType'", TextView.class);
    registerTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickRegisterType();
      }
    });
    // The meeting icon, row, label and switch are bound for the fragment to read or change.
    // Toggling the meeting option is handled by the surrounding row bound at the end, not by a
    // listener on swMeeting.
    target.switch_meeting_icon = Utils.findRequiredViewAsType(source, AppResources.Id.meeting_icon, "field 'switch_meeting_icon'", ImageView.class);
    target.layoutSwitch = Utils.findRequiredViewAsType(source, AppResources.Id.meeting_layout, "field 'layoutSwitch'", LinearLayout.class);
    target.tvWebMeeting = Utils.findRequiredViewAsType(source, AppResources.Id.tv_web_meeting, "field 'tvWebMeeting'", TextView.class);
    target.swMeeting = Utils.findRequiredViewAsType(source, AppResources.Id.switch_meeting, "field 'swMeeting'", SwitchCompat.class);
    view = Utils.findRequiredView(source, AppResources.Id.tv_group, "field 'tvGroup' and method 'onPickGroup'");
    target.tvGroup = Utils.castView(view, AppResources.Id.tv_group, "field 'tvGroup'", TextView.class);
    groupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickGroup();
      }
    });
    // layoutTimezone and ivTimezone are taken as plain View with no cast, so the matching fragment
    // fields must be declared as View.
    target.layoutTimezone = Utils.findRequiredView(source, AppResources.Id.layout_timezone, "field 'layoutTimezone'");
    target.ivTimezone = Utils.findRequiredView(source, AppResources.Id.iv_timezone, "field 'ivTimezone'");
    view = Utils.findRequiredView(source, AppResources.Id.tv_timezone_begin, "field 'tvTimezoneBegin' and method 'onPickTimezoneBegin'");
    target.tvTimezoneBegin = Utils.castView(view, AppResources.Id.tv_timezone_begin, "field 'tvTimezoneBegin'", TextView.class);
    timezoneBeginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickTimezoneBegin();
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.tv_timezone_end, "field 'tvTimezoneEnd' and method 'onPickTimezoneEnd'");
    target.tvTimezoneEnd = Utils.castView(view, AppResources.Id.tv_timezone_end, "field 'tvTimezoneEnd'", TextView.class);
    timezoneEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickTimezoneEnd();
      }
    });
    target.tvResourceGroupLabel = Utils.findRequiredViewAsType(source, AppResources.Id.tv_resource_group_label, "field 'tvResourceGroupLabel'", TextView.class);
    // The resource group text opens onPickResources, while the two TagView fields below show group
    // and resource tags without any handler here.
    view = Utils.findRequiredView(source, AppResources.Id.tv_resource_group, "field 'tvResourceGroup' and method 'onPickResources'");
    target.tvResourceGroup = Utils.castView(view, AppResources.Id.tv_resource_group, "field 'tvResourceGroup'", TextView.class);
    resourceGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickResources();
      }
    });
    target.tagViewGroup = Utils.findRequiredViewAsType(source, AppResources.Id.tag_group, "field 'tagViewGroup'", TagView.class);
    target.tagViewResources = Utils.findRequiredViewAsType(source, AppResources.Id.tag_resource, "field 'tagViewResources'", TagView.class);
    target.ivResources = Utils.findRequiredViewAsType(source, AppResources.Id.iv_resources, "field 'ivResources'", ImageView.class);
    target.layoutResources = Utils.findRequiredView(source, AppResources.Id.layout_resources, "field 'layoutResources'");
    target.gridLayout = Utils.findRequiredViewAsType(source, AppResources.Id.grid_layout, "field 'gridLayout'", GridLayout.class);
    // This row is bound by method only, with no fragment field, so the description names just
    // onSwitchAllDay. The click listener sits on the row layout, not on switchAllDay itself.
    view = Utils.findRequiredView(source, AppResources.Id.layout_switch_all_day, "method 'onSwitchAllDay'");
    switchAllDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchAllDay();
      }
    });
    // Same row-level binding for the meeting option; swMeeting, bound above, gets no listener of
    // its own from this class.
    view = Utils.findRequiredView(source, AppResources.Id.layout_switch_meeting, "method 'onSwitchMeeting'");
    switchMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchMeeting();
      }
    });
  }

  /**
   * Order matters here. target is nulled before any other work so a repeated call fails fast.
   * Fragment fields are then cleared so the fragment no longer holds the views. Finally the
   * listeners are removed so the views stop pointing back into the fragment through their captured
   * target.
   */
  @Override
  public void unbind() {
    CalendarModifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.switchAllDay = null;
    target.tvBeginDate = null;
    target.tvBeginTime = null;
    target.tvEndDate = null;
    target.tvEndTime = null;
    target.etLocation = null;
    target.etDescription = null;
    target.webViewComment = null;
    target.tvUserGroupLabel = null;
    target.tvRegisterTypeLabel = null;
    target.tvRegisterType = null;
    target.switch_meeting_icon = null;
    target.layoutSwitch = null;
    target.tvWebMeeting = null;
    target.swMeeting = null;
    target.tvGroup = null;
    target.layoutTimezone = null;
    target.ivTimezone = null;
    target.tvTimezoneBegin = null;
    target.tvTimezoneEnd = null;
    target.tvResourceGroupLabel = null;
    target.tvResourceGroup = null;
    target.tagViewGroup = null;
    target.tagViewResources = null;
    target.ivResources = null;
    target.layoutResources = null;
    target.gridLayout = null;

    // Every stored view is taken to be non-null here. That holds because the constructor sets all
    // eleven or throws before an instance exists.
    beginDateView.setOnClickListener(null);
    beginDateView = null;
    beginTimeView.setOnClickListener(null);
    beginTimeView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    registerTypeView.setOnClickListener(null);
    registerTypeView = null;
    groupView.setOnClickListener(null);
    groupView = null;
    timezoneBeginView.setOnClickListener(null);
    timezoneBeginView = null;
    timezoneEndView.setOnClickListener(null);
    timezoneEndView = null;
    resourceGroupView.setOnClickListener(null);
    resourceGroupView = null;
    switchAllDayView.setOnClickListener(null);
    switchAllDayView = null;
    switchMeetingView.setOnClickListener(null);
    switchMeetingView = null;
  }
}
