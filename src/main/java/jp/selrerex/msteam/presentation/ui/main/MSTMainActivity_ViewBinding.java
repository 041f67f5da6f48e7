/*
 * Connects MSTMainActivity's view fields and click handlers to the views in its layout. The
 * constructor finds each view by id under a source view, casts it to the field's type and stores
 * it in the activity. Clickable views get a DebouncingOnClickListener that calls the matching
 * activity method, and they are also kept here so unbind can detach them. unbind nulls the
 * activity's fields and clears every listener. It works once; a second call throws. Binding must
 * come after the layout is set, because every lookup is required.
 */
package jp.selrerex.msteam.presentation.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.businesschat.views.RobotoRegularButton;
import jp.selrerex.common.resources.AppResources;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;

public class MSTMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null here means the bindings are already cleared.
   */
  private MSTMainActivity target;

  /**
   * Each View field below holds a view that got a click listener, kept only so unbind can remove
   * that listener. Views bound without a handler are not stored here.
   */
  private View ivToggleView;

  private View ivCreateChatView;

  private View tvUserStatusView;

  private View llPeopleModeView;

  private View ivProfilePictureView;

  private View tvRemainingModeView;

  private View tvRemainingModeOtherView;

  private View rlChatGroupView;

  private View rrbNotificationSettingView;

  private View rlCalendarView;

  private View rlPeopleView;

  private View rlTeamsView;

  private View rlBackView;

  /**
   * Binds against the window's decor view, so lookups cover the whole window and the content view
   * must already be set.
   */
  public MSTMainActivity_ViewBinding(MSTMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can call its handler methods.
   */
  public MSTMainActivity_ViewBinding(final MSTMainActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the activity field and
    // remembered in this object.
    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is
    // absent under source, so a layout missing any of these ids fails at construction.
    view = Utils.findRequiredView(source, AppResources.Id.iv_toggle, "field 'ivToggle' and method 'onToogleClick'");
    // castView throws, again quoting the description, if the found view is not an ImageView.
    target.ivToggle = Utils.castView(view, AppResources.Id.iv_toggle, "field 'ivToggle'", ImageView.class);
    ivToggleView = view;
    // The debouncing listener ignores clicks until the re-enable task it posts to the main thread
    // has run, so rapid repeated taps run onToogleClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToogleClick();
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.iv_create_chat, "field 'ivCreateChat' and method 'onCreateChat'");
    target.ivCreateChat = Utils.castView(view, AppResources.Id.iv_create_chat, "field 'ivCreateChat'", ImageView.class);
    ivCreateChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateChat();
      }
    });
    // Views with no handler are found and cast in one step and are not kept in this object.
    target.mstMainParent = Utils.findRequiredViewAsType(source, AppResources.Id.mst_main_parent, "field 'mstMainParent'", FrameLayout.class);
    target.drawerTeam = Utils.findRequiredViewAsType(source, AppResources.Id.drawer_team, "field 'drawerTeam'", DrawerLayout.class);
    target.rlDrawer = Utils.findRequiredViewAsType(source, AppResources.Id.rl_drawer, "field 'rlDrawer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, AppResources.Id.tv_user_status, "field 'tvUserStatus' and method 'onUserStatusClick'");
    target.tvUserStatus = Utils.castView(view,AppResources.Id.tv_user_status, "field 'tvUserStatus'", TextView.class);
    tvUserStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This handler takes the clicked view as an argument. castParam casts it to TextView and
        // throws, naming the handler and argument, if the cast fails.
        target.onUserStatusClick(Utils.castParam(v, "doClick", 0, "onUserStatusClick", 0,TextView.class));
      }
    });
    // The view in the layout must be a DisabledSwipeViewPager, not a plain ViewPager, or this cast
    // fails.
    target.viewPager = Utils.findRequiredViewAsType(source, AppResources.Id.main_view_pager, "field 'viewPager'", DisabledSwipeViewPager.class);
    target.ivPeople = Utils.findRequiredViewAsType(source, AppResources.Id.iv_people, "field 'ivPeople'", ImageView.class);
    target.ivTeams = Utils.findRequiredViewAsType(source, AppResources.Id.iv_teams, "field 'ivTeams'", ImageView.class);
    target.tvPageName = Utils.findRequiredViewAsType(source, AppResources.Id.tv_page_name, "field 'tvPageName'", TextView.class);
    target.mstContainer = Utils.findRequiredViewAsType(source, AppResources.Id.mst_container, "field 'mstContainer'", RelativeLayout.class);
    target.tvSwitchPeopleMode = Utils.findRequiredViewAsType(source, AppResources.Id.tv_people_mode, "field 'tvSwitchPeopleMode'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.Id.ll_people_mode, "field 'llPeopleMode' and method 'onPeopleModeClick'");
    target.llPeopleMode = Utils.castView(view,AppResources.Id.ll_people_mode, "field 'llPeopleMode'", LinearLayout.class);
    llPeopleModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPeopleModeClick();
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.iv_profile_picture, "field 'ivProfilePicture' and method 'onAvatarClick'");
    target.ivProfilePicture = Utils.castView(view, AppResources.Id.iv_profile_picture, "field 'ivProfilePicture'", CircleFallbackLabelImageView.class);
    ivProfilePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick();
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, AppResources.Id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivSwichMode = Utils.findRequiredViewAsType(source, AppResources.Id.iv_swich_mode, "field 'ivSwichMode'", ImageView.class);
    target.rlRemainChatMode = Utils.findRequiredViewAsType(source, AppResources.Id.rlRemainChatMode, "field 'rlRemainChatMode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, AppResources.Id.tvRemainingMode, "field 'tvRemainingMode' and method 'onChangeModeChat'");
    target.tvRemainingMode = Utils.castView(view, AppResources.Id.tvRemainingMode, "field 'tvRemainingMode'", TextView.class);
    tvRemainingModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeModeChat();
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.tvRemainingModeOther, "field 'tvRemainingModeOther' and method 'onChangeModeOtherChat'");
    target.tvRemainingModeOther = Utils.castView(view, AppResources.Id.tvRemainingModeOther, "field 'tvRemainingModeOther'", TextView.class);
    tvRemainingModeOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeModeOtherChat();
      }
    });
    target.ivChat = Utils.findRequiredViewAsType(source, AppResources.Id.iv_chat, "field 'ivChat'", ImageView.class);
    view = Utils.findRequiredView(source, AppResources.Id.rlChatGroup, "field 'rlChatGroup' and method 'onRlChatClick'");
    target.rlChatGroup = Utils.castView(view,AppResources.Id.rlChatGroup, "field 'rlChatGroup'", RelativeLayout.class);
    rlChatGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlChatClick();
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.notification_setting, "field 'rrbNotificationSetting' and method 'onNotificationSettingClick'");
    target.rrbNotificationSetting = Utils.castView(view, AppResources.Id.notification_setting, "field 'rrbNotificationSetting'", RobotoRegularButton.class);
    rrbNotificationSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotificationSettingClick();
      }
    });
    target.ivPresence = Utils.findRequiredViewAsType(source, AppResources.Id.iv_presence, "field 'ivPresence'", ImageView.class);
    target.tvChatBadge = Utils.findRequiredViewAsType(source, AppResources.Id.tv_chat_badge, "field 'tvChatBadge'", TextView.class);
    target.teamBadge = Utils.findRequiredViewAsType(source, AppResources.Id.team_badge, "field 'teamBadge'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.Id.rl_calendar, "field 'rlCalendar' and method 'onCalendarClick'");
    target.rlCalendar = Utils.castView(view,AppResources.Id.rl_calendar, "field 'rlCalendar'", RelativeLayout.class);
    rlCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalendarClick();
      }
    });
    // rlPeople, rlTeams and rlBack have no activity field; only their listeners are set and their
    // views remembered.
    view = Utils.findRequiredView(source, AppResources.Id.rlPeople, "method 'onRlPeopleClick'");
    rlPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlPeopleClick();
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.rlTeams, "method 'onRlTeamsClick'");
    rlTeamsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlTeamsClick();
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.rlBack, "method 'onBackButton'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read and cleared before anything else, so a repeat call reaches the throw instead
    // of touching the fields again.
    MSTMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set, so the activity keeps no reference to the old
    // view tree.
    target.ivToggle = null;
    target.ivCreateChat = null;
    target.mstMainParent = null;
    target.drawerTeam = null;
    target.rlDrawer = null;
    target.tvUserStatus = null;
    target.viewPager = null;
    target.ivPeople = null;
    target.ivTeams = null;
    target.tvPageName = null;
    target.mstContainer = null;
    target.tvSwitchPeopleMode = null;
    target.llPeopleMode = null;
    target.ivProfilePicture = null;
    target.tvUserName = null;
    target.ivSwichMode = null;
    target.rlRemainChatMode = null;
    target.tvRemainingMode = null;
    target.tvRemainingModeOther = null;
    target.ivChat = null;
    target.rlChatGroup = null;
    target.rrbNotificationSetting = null;
    target.ivPresence = null;
    target.tvChatBadge = null;
    target.teamBadge = null;
    target.rlCalendar = null;

    // Removing the listeners drops the anonymous handlers and their reference to the activity,
    // including on the three views that have no activity field.
    ivToggleView.setOnClickListener(null);
    ivToggleView = null;
    ivCreateChatView.setOnClickListener(null);
    ivCreateChatView = null;
    tvUserStatusView.setOnClickListener(null);
    tvUserStatusView = null;
    llPeopleModeView.setOnClickListener(null);
    llPeopleModeView = null;
    ivProfilePictureView.setOnClickListener(null);
    ivProfilePictureView = null;
    tvRemainingModeView.setOnClickListener(null);
    tvRemainingModeView = null;
    tvRemainingModeOtherView.setOnClickListener(null);
    tvRemainingModeOtherView = null;
    rlChatGroupView.setOnClickListener(null);
    rlChatGroupView = null;
    rrbNotificationSettingView.setOnClickListener(null);
    rrbNotificationSettingView = null;
    rlCalendarView.setOnClickListener(null);
    rlCalendarView = null;
    rlPeopleView.setOnClickListener(null);
    rlPeopleView = null;
    rlTeamsView.setOnClickListener(null);
    rlTeamsView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
