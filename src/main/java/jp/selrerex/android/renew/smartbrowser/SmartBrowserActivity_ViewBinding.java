/*
 * Connects a SmartBrowserActivity to the views in its layout and later releases those connections.
 * The constructor looks up each required view by resource id under a root view. It casts the view
 * to the type the field expects and stores it in the activity's field. Six of those views also get
 * click listeners that call a method on the activity, and this object keeps its own reference to
 * each of them. unbind() clears the activity's fields, detaches those listeners and drops the
 * references. It may run only once per instance.
 */
package jp.selrerex.android.renew.smartbrowser;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.resources.R;

public class SmartBrowserActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind(), which is how a second unbind()
   * call is detected.
   */
  private SmartBrowserActivity target;

  /**
   * This and the five View fields below hold the clickable views, kept only so unbind() can remove
   * their listeners; each is assigned once in the constructor.
   */
  private View mailPanelContainerView;

  private View settingPanelView;

  private View schedulePanelView;

  private View topScreenPanelView;

  private View notificationConatinerPanelView;

  private View ivReloadView;

  /**
   * Uses the window's decor view as the root, so any id anywhere in the activity's window can be
   * found; the layout must already be set, or the required lookups fail with an exception.
   */
  public SmartBrowserActivity_ViewBinding(SmartBrowserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding order follows the layout ids; every lookup is required, so a missing id or a view of
   * the wrong class stops construction with an exception instead of leaving a null field.
   */
  public SmartBrowserActivity_ViewBinding(final SmartBrowserActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the error message raised when the view is absent.
    target.tvHeaderName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'tvHeaderName'", TextView.class);
    target.dateTime = Utils.findRequiredViewAsType(source, R.id.date_time, "field 'dateTime'", TextView.class);
    target.tvScheduleCount = Utils.findRequiredViewAsType(source, R.id.tv_schedule_count, "field 'tvScheduleCount'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    // Views that both fill a field and take clicks are found untyped first, then cast, so the same
    // reference can be kept for listener removal; the description names both the field and the
    // method for error reporting.
    view = Utils.findRequiredView(source, R.id.mail_panel_container, "field 'mailPanelContainer' and method 'onGetMenuTree'");
    target.mailPanelContainer = Utils.castView(view, R.id.mail_panel_container, "field 'mailPanelContainer'", ConstraintLayout.class);
    mailPanelContainerView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onGetMenuTree once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGetMenuTree();
      }
    });
    target.tvScheduleTitle = Utils.findRequiredViewAsType(source, R.id.tv_event_title, "field 'tvScheduleTitle'", TextView.class);
    target.tvScheduleTime = Utils.findRequiredViewAsType(source, R.id.tv_event_time, "field 'tvScheduleTime'", TextView.class);
    target.tvScheduleEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty_event, "field 'tvScheduleEmpty'", TextView.class);
    target.tvScheduleLocation = Utils.findRequiredViewAsType(source, R.id.tv_event_location, "field 'tvScheduleLocation'", TextView.class);
    target.eventContentContainer = Utils.findRequiredViewAsType(source, R.id.event_content_container, "field 'eventContentContainer'", ConstraintLayout.class);
    target.badgeMailContainer = Utils.findRequiredViewAsType(source, R.id.badge_mail_container, "field 'badgeMailContainer'", ConstraintLayout.class);
    target.tvBadeCountTotal = Utils.findRequiredViewAsType(source, R.id.badge_count_mail_total, "field 'tvBadeCountTotal'", TextView.class);
    target.tvBadeCountFolder = Utils.findRequiredViewAsType(source, R.id.badge_count_mail_folder_selected, "field 'tvBadeCountFolder'", TextView.class);
    target.pbScheduleBadge = Utils.findRequiredViewAsType(source, R.id.pb_schedule_badge, "field 'pbScheduleBadge'", ProgressBar.class);
    target.pbMailBadge = Utils.findRequiredViewAsType(source, R.id.pb_mail_badge, "field 'pbMailBadge'", ProgressBar.class);
    target.swipeRefreshContainer = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_container, "field 'swipeRefreshContainer'", SwipeRefreshLayout.class);
    target.textClock = Utils.findRequiredViewAsType(source, R.id.digital_clock, "field 'textClock'", TextClock.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.smart_browser_content_container, "field 'contentContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.setting_panel, "field 'settingPanel' and method 'onShowSetting'");
    target.settingPanel = Utils.castView(view, R.id.setting_panel, "field 'settingPanel'", ConstraintLayout.class);
    settingPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShowSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_panel, "field 'schedulePanel' and method 'showCalendar'");
    target.schedulePanel = Utils.castView(view, R.id.schedule_panel, "field 'schedulePanel'", ConstraintLayout.class);
    schedulePanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showCalendar();
      }
    });
    // Bound without a listener; taps in this area are handled by the notification container bound
    // below, not here.
    target.notificationPanel = Utils.findRequiredViewAsType(source, R.id.notification_panel, "field 'notificationPanel'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.top_screen_panel, "field 'topScreenPanel' and method 'showTopScreen'");
    target.topScreenPanel = Utils.castView(view, R.id.top_screen_panel, "field 'topScreenPanel'", ConstraintLayout.class);
    topScreenPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showTopScreen();
      }
    });
    // Also bound without a listener; mail taps reach onGetMenuTree through the mail panel
    // container bound earlier.
    target.mailPanel = Utils.findRequiredViewAsType(source, R.id.mail_panel, "field 'mailPanel'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.notification_panel_container, "field 'notificationConatinerPanel' and method 'showAnnounceService'");
    target.notificationConatinerPanel = Utils.castView(view, R.id.notification_panel_container, "field 'notificationConatinerPanel'", ConstraintLayout.class);
    notificationConatinerPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showAnnounceService();
      }
    });
    // The reload icon is cast to ImageView rather than ConstraintLayout, unlike the other
    // clickable views.
    view = Utils.findRequiredView(source, R.id.iv_reload, "field 'ivReload' and method 'onReload'");
    target.ivReload = Utils.castView(view, R.id.iv_reload, "field 'ivReload'", ImageView.class);
    ivReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReload();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the field to a local and clears it before any other work, so a second call fails at
    // the guard instead of clearing views twice.
    SmartBrowserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the activity drop its references to the view hierarchy; after
    // this, any use of these fields in the activity sees null.
    target.tvHeaderName = null;
    target.dateTime = null;
    target.tvScheduleCount = null;
    target.root = null;
    target.mailPanelContainer = null;
    target.tvScheduleTitle = null;
    target.tvScheduleTime = null;
    target.tvScheduleEmpty = null;
    target.tvScheduleLocation = null;
    target.eventContentContainer = null;
    target.badgeMailContainer = null;
    target.tvBadeCountTotal = null;
    target.tvBadeCountFolder = null;
    target.pbScheduleBadge = null;
    target.pbMailBadge = null;
    target.swipeRefreshContainer = null;
    target.textClock = null;
    target.contentContainer = null;
    target.settingPanel = null;
    target.schedulePanel = null;
    target.notificationPanel = null;
    target.topScreenPanel = null;
    target.mailPanel = null;
    target.notificationConatinerPanel = null;
    target.ivReload = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the activity; the stored references are then cleared so this object holds no views.
    mailPanelContainerView.setOnClickListener(null);
    mailPanelContainerView = null;
    settingPanelView.setOnClickListener(null);
    settingPanelView = null;
    schedulePanelView.setOnClickListener(null);
    schedulePanelView = null;
    topScreenPanelView.setOnClickListener(null);
    topScreenPanelView = null;
    notificationConatinerPanelView.setOnClickListener(null);
    notificationConatinerPanelView = null;
    ivReloadView.setOnClickListener(null);
    ivReloadView = null;
  }
}
