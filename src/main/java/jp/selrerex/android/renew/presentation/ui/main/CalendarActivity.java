/*
 * Hosts the calendar screens as fragments in one container frame and keeps the shared chrome
 * around them in step: a collapsible app bar holding a CalendarSimpleView, the toolbar title and
 * toggle, a popup menu and two floating buttons. onViewReady reads the intent extras, opens a
 * first screen with showHomeView, then asks the presenter for the schedule group list. Screens
 * that need a group only open later, in onGetGroupListSuccess, because showHomeView sets
 * isNeedGroup instead of opening them. The scroll and selection dates live in the CalendarUtil
 * singleton, so the calendar view, the title and the fragments all read the same date. The class
 * also routes drag events to a listener, and shows error and re-login dialogs, allowing only one
 * of them at a time.
 */
package jp.selrerex.android.renew.presentation.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.R2;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.BaseActivity;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.FragmentTransactions;
import jp.selrerex.android.renew.core.base.util.ViewFocusHelper;
import jp.selrerex.android.renew.core.cache.ObjectCache;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.widget.appbar_layout.ControllableAppBarLayout;
import jp.selrerex.android.renew.presentation.adapter.MenuItemAdapter;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;
import jp.selrerex.android.renew.presentation.ui.main.di.CalendarContract;
import jp.selrerex.android.renew.presentation.ui.main.di.CalendarPresenter;
import jp.selrerex.android.renew.presentation.utils.CalendarDataManager;
import jp.selrerex.android.renew.presentation.utils.EventBusHelper;
import jp.selrerex.android.renew.presentation.utils.AppSession;
import jp.selrerex.android.renew.presentation.utils.MenuItems;
import jp.selrerex.android.renew.presentation.utils.ScheduleUtils;
import jp.selrerex.android.renew.presentation.utils.ThemeHelper;
import jp.selrerex.android.renew.presentation.utils.event.DateScrollEvent;
import jp.selrerex.android.renew.presentation.utils.event.EmptyEventMarkerThree;
import jp.selrerex.android.renew.presentation.utils.event.EmptyEventMarkerTwo;
import jp.selrerex.android.renew.presentation.utils.event.EventIdDate;
import jp.selrerex.android.renew.presentation.ui.main.drag.CalendarDragShadowBuilder;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.CalendarSimpleView;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;
import jp.selrerex.android.renew.presentation.widget.menu.MenuItem2;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.ReLoginPassLogicActivity;
import jp.selrerex.android.ui.ReLoginSecureMatrixActivity;
import jp.selrerex.android.ui.VPNSSOReLoginActivity;
import jp.selrerex.android.ui.util.AuthType;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.businesschat.BusinessChatInterface;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;
import jp.selrerex.common.util.StringUtil;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

/**
 * Serves as the MVP view for CalendarPresenter and as the drag listener of the coordinator.
 * Fragments call its public methods to change the toolbar, the menus, the app bar and the
 * container's back stack.
 */
public class CalendarActivity extends BaseActivity<CalendarContract.View2, CalendarContract.Presenter> implements View.OnDragListener,
		CalendarContract.View2 {

	/**
	 * Intent extra read as an int, defaulting to 0. The value is given to the presenter and to
	 * every calendar fragment this activity creates.
	 */
	public static final String KEY_PROVIDER_NO = "KEY_PROVIDER_NO";

	/**
	 * Intent extra read as a String. It is null when absent, and it is passed along with the
	 * provider number.
	 */
	public static final String KEY_FOLDER_ID = "KEY_FOLDER_ID";

	/**
	 * Text size multiplier for toolbar menu titles when scale is LARGE. MEDIUM uses 1.2, and every
	 * other scale uses 0.9.
	 */
	private static final float LARGE_MENU_PROPORTION = 1.5f;

	private static final float MEDIUM_MENU_PROPORTION = 1.2f;

	private static final float SMALL_MENU_PROPORTION = 0.9f;

	/**
	 * Intent extra read as an int, defaulting to 0. In showHomeView, 1 opens the group week view,
	 * 2 and 3 open fixed day or week screens, and any other value restores the screen saved at the
	 * last exit. Only 1 makes isViewerMode return true.
	 */
	public static final String KEY_VIEWER_MODE = "KEY_VIEWER_MODE";

	/**
	 * Serializable ScheduleGroup extra. It seeds scheduleGroup for the group day and week views,
	 * and onGetGroupListSuccess may replace it.
	 */
	public static final String KEY_SCHEDULE_GROUP = "KEY_SCHEDULE_GROUP";

	@BindView(R2.id.calendar_simpleview)
	CalendarSimpleView calendarSimpleView;

	@Inject

	CalendarPresenter calendarPresenter;

	@Inject

	AppSettings preferences;

	@BindView(R2.id.toolbar)
	Toolbar toolbar;

	@BindView(R2.id.toolbar_back_button)
	ImageView btnBack;

	@BindView(R2.id.tv_toolbar_title)
	TextView tvToolbarTitle;

	@BindView(R2.id.toolbar_toggle_frame)
	FrameLayout toolbarToggleFrame;

	@BindView(R2.id.toolbar_toggle)
	CheckedTextView toolbarToggle;

	@BindView(R2.id.appbar)
	ControllableAppBarLayout appBarLayout;

	@BindView(R2.id.collapsing_toolbar)
	public CollapsingToolbarLayout collapsingToolbarLayout;

	@BindView(R2.id.action_button)
	FloatingActionButton actionButton;

	@BindView(R2.id.fab_reload_group_list)
	FloatingActionButton fabReloadGroupList;

	@BindView(R2.id.container)
	FrameLayout container;

	@BindView(R2.id.coordinator)
	CoordinatorLayout dragContainer;

	RelativeLayout viewEventDrag;

	private MenuItemAdapter menuPopupWindowAdapter;

	CoordinatorLayout.LayoutParams layoutParams;

	/**
	 * When set, back presses are dropped while canBackPressed returns false.
	 */
	protected ActivityListener onActivityListener;

	/**
	 * Created on the first showPopupMenu call and reused after that.
	 */
	private PopupWindow popupWindow;

	private int viewerMode;

	/**
	 * Holds the error or re-login dialog last shown. showError and showReLogin return early while
	 * it is showing, so a second error never stacks on top of the first.
	 */
	private Dialog dialog;

	/**
	 * Set in onViewReady. setMenu must not run before that, because setMenuItemTextSize switches
	 * on this value, and switching on a null enum throws.
	 */
	private TextScaler.FontSize scale;

	private AlertDialog progressDialog;

	private int providerNo;

	private String folderId;

	/**
	 * Mirrors the fragment back stack size through the listener registered in
	 * setUpBackStackChange.
	 */
	private int backStackCount;

	private ScheduleGroup scheduleGroup;

	private int oldOrientation;

	private boolean isClickDayOfMonth;

	/**
	 * True after replaceWeekviewWhenLandcape swaps in the landscape week view. It is false after
	 * replaceGridMonth or setDisableRestoreGridWhenPortrait.
	 */
	private boolean isRestoreGridWhenPortrait;

	/**
	 * Set by showHomeView when the saved screen needs a schedule group. onGetGroupListSuccess
	 * opens a group screen only when this is true.
	 */
	private boolean isNeedGroup;

	/**
	 * Last value given to setExpandEnabled. It is re-applied on configuration changes, and the
	 * EXPANDED state is ignored while it is false.
	 */
	private boolean isEnableExpand;

	private boolean isExpanded = false;

	/**
	 * Coordinator height measured after layout. It stays 0 until the first measurement, and
	 * resetLayoutHeight ignores the non-positive heights that this gives.
	 */
	private int mCoordinatorHeight;

	/**
	 * Key under which the preferences store the screen, type and group shown at the last exit.
	 */
	private String loginId;

	private DragListener dragListener;

	/**
	 * Sizes the container so it fills the coordinator below the app bar's bottom edge. For
	 * example, a coordinator of 1800 px and an app bar bottom of 300 px give a container of 1500
	 * px. The work is posted so it runs after the current message. A one-shot layout listener then
	 * measures the coordinator, and an offset listener recomputes the height each time the app bar
	 * scrolls.
	 */
	private void adjustLayoutHeight() {
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				dragContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Removed at once so the coordinator is measured only once per call,
						// instead of on every later layout pass.
						dragContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						mCoordinatorHeight = dragContainer.getMeasuredHeight();
						resetLayoutHeight(container, mCoordinatorHeight - appBarLayout.getBottom());
					}
				});
				// Collapsing or expanding moves the app bar's bottom, so the container height is
				// recomputed from the same measured coordinator height.
				appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) ->
						resetLayoutHeight(container, mCoordinatorHeight - appBarLayout.getBottom()));
			}
		});
	}

	/**
	 * Skips heights of zero or less, such as before the coordinator has been measured. It only
	 * requests layout when the height actually changes, so the offset listener does not trigger
	 * needless relayouts.
	 */
	private void resetLayoutHeight(FrameLayout fl, int height) {
		if (height <= 0) {
			return;
		}
		ViewGroup.LayoutParams param = fl.getLayoutParams();
		if(param.height != height) {
			param.height = height;
			fl.setLayoutParams(param);
			fl.requestLayout();
		}
	}

	/**
	 * Greys out the action button while disabled and restores the theme's primary dark tint when
	 * enabled. It is turned off when the group list fails to load and turned on when it loads.
	 */
	private void setEnableActionButton(boolean enable) {
		int colorPrimaryDark = ThemeHelper.getInstance().getPrimaryDarkColorRes();
		actionButton.setClickable(enable);
		actionButton.setEnabled(enable);
		actionButton.setBackgroundTintList(ColorStateList.valueOf(enable ? AppResources.getColor(colorPrimaryDark) : AppResources.getColor(R.color.gray)));
	}

	/**
	 * Wraps each menu title in a RelativeSizeSpan that covers the whole title, chosen by scale.
	 * For example, a LARGE scale draws a 14sp title at 21sp. Items without a title are left
	 * unchanged.
	 */
	private void setMenuItemTextSize(Menu menu) {
		int size = menu.size();
		for (int i = 0; i < size; i++) {
			MenuItem item = menu.getItem(i);
			if (menu.getItem(i).getTitle() == null) {
				continue;
			}
			SpannableString spannableTitle = new SpannableString(menu.getItem(i).getTitle().toString());
			int titleLength = spannableTitle.length();
			RelativeSizeSpan sizeSpan = null;
			switch (scale) {
				case LARGE:
					sizeSpan = new RelativeSizeSpan(LARGE_MENU_PROPORTION);
					break;
				case MEDIUM:
					sizeSpan = new RelativeSizeSpan(MEDIUM_MENU_PROPORTION);
					break;
				default:
					sizeSpan = new RelativeSizeSpan(SMALL_MENU_PROPORTION);
			}
			spannableTitle.setSpan(sizeSpan, 0, titleLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			item.setTitle(spannableTitle);
		}
	}

	/**
	 * Keeps backStackCount current after every push and pop, so getBackStackCount can answer
	 * without asking the fragment manager.
	 */
	private void setUpBackStackChange() {
		getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				backStackCount = getSupportFragmentManager().getBackStackEntryCount();
			}
		});
	}

	/**
	 * Applies the theme's primary dark colour to the app bar, toolbar and both floating buttons.
	 * When isGalaho is true, each button also switches to the secondary colour while it has focus,
	 * so focus is visible when moving between views.
	 */
	public void changeAppBarLayoutColor() {
		int colorResPrimaryDark = ThemeHelper.getInstance().getPrimaryDarkColorRes();
		int colorResSecondary = ThemeHelper.getInstance().getSecondaryColorRes();
		ColorStateList colorStateListPrimaryDark = ColorStateList.valueOf(AppResources.getColor(colorResPrimaryDark));
		ColorStateList colorStateListSecondary = ColorStateList.valueOf(AppResources.getColor(colorResSecondary));
		appBarLayout.setBackgroundResource(colorResPrimaryDark);
		collapsingToolbarLayout.setBackgroundResource(colorResPrimaryDark);
		collapsingToolbarLayout.setContentScrimResource(colorResPrimaryDark);
		toolbar.setBackgroundResource(colorResPrimaryDark);
		actionButton.setBackgroundTintList(colorStateListPrimaryDark);
		fabReloadGroupList.setBackgroundTintList(colorStateListPrimaryDark);
		if(isGalaho()) {
			actionButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					actionButton.setBackgroundTintList(actionButton.isFocused() ? colorStateListSecondary :colorStateListPrimaryDark);
				}
			});
			fabReloadGroupList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					fabReloadGroupList.setBackgroundTintList(fabReloadGroupList.isFocused() ? colorStateListSecondary :colorStateListPrimaryDark);
				}
			});
		}
	}

	/**
	 * Delegates to the base dialog builder, adding the large spacing dimension and the dialog
	 * theme used across this screen.
	 */
	@Override
	public Dialog createYesNoCheckDialog(String title, String message, String yes, String  no, String checkMessage, jp.selrerex.android.ui.BaseActivity.CheckedYesNoListener isCheckedHandler) {
		int theme = ThemeHelper.getInstance().getDialogDatePickerTheme();
		return createYesNoCheckDialog(title, message, yes, (int)getResources().getDimension(R.dimen.spacing_large), no, checkMessage, isCheckedHandler, theme);
	}

	/**
	 * Each button first dismisses the dialog, then calls onDismissYesNoDialog, then runs the
	 * handler's yes or no action. Empty labels fall back to the default strings.
	 */
	@Override
	public Dialog createYesNoDialog(String title, String message, String yesBtnLabel, String noBtnLabel, jp.selrerex.android.ui.BaseActivity.YesNoListener handler) {
		DialogInterface.OnClickListener yesOnClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				onDismissYesNoDialog();
				handler.performYes();
			};
		};
		DialogInterface.OnClickListener noOnClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				onDismissYesNoDialog();
				handler.performNo();
			};
		};
		// StringUtil.isEmpty decides the fallback. For example, passing null for both labels shows
		// the default Yes and No strings.
		String newYesBtnLabel = StringUtil.isEmpty(yesBtnLabel) ? getResources().getString(R.string.YesNo_YesBtnLabel) :yesBtnLabel;
		String newNoBtnLabel = StringUtil.isEmpty(noBtnLabel) ? getResources().getString(R.string.YesNo_NoBtnLabel) :noBtnLabel;
		return DialogUtil.getConfirmDialog(
				this
				, title
				, message
				, newYesBtnLabel
				, newNoBtnLabel
				, yesOnClickListener
				, noOnClickListener
				, false
				, null
				, ThemeHelper.getInstance().getDialogDatePickerTheme()
		);
	}

	public void dismissPopupMenu() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	public FloatingActionButton getActionButton() {
		return actionButton;
	}

	public int getBackStackCount() {
		return backStackCount;
	}

	public CalendarSimpleView getCalendarSimpleView() {
		return calendarSimpleView;
	}

	/**
	 * Returns the fragment now in the container. This is null until the first fragment transaction
	 * has been committed.
	 */
	public Fragment getCurrentFragment() {
		return getBaseFragmentManager().findFragmentById(R.id.container);
	}

	/**
	 * Returns the URI of the service item for providerNo, or null when getServiceItem finds none.
	 * The result is passed to the presenter as the group list action.
	 */
	public String getGroupAction() {
		if (SelrerexRenewApplicationCore.getInstance().isMcfgwMode()) {
			return getServiceItem(providerNo) == null ? null : getServiceItem(providerNo).getUri();
		}
		return getServiceItem(providerNo) == null ? null : getServiceItem(providerNo).getUri();
	}

	/**
	 * Asynchronous. The outcome comes back through onGetGroupListSuccess or onGetGroupListFail.
	 */
	public void getGroupList() {
		calendarPresenter.getGroupList(getSessionId(), getGroupAction());
	}

	@Override
	protected int getResourceLayout() {
		return R.layout.activity_calendar;
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	/**
	 * Hides the app bar by setting its height to 0 and disables the toolbar. setExpandEnabled or
	 * enableToolbar are what bring it back.
	 */
	public void hideAppLayoutBar() {
		((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).height = 0;
		appBarLayout.requestLayout();
		disableToolbar();
	}

	@Override
	public void hideLoading() {
		calendarSimpleView.showHideLoading(false);
	}

	@Override
	public void hideLoadingDialog() {
		DialogUtil.dismissQuietly(progressDialog);
	}

	@Override
	protected CalendarContract.Presenter initPresenter() {
		return calendarPresenter;
	}

	public boolean isExpanded() {
		return isExpanded;
	}

	/**
	 * Also refreshes oldOrientation as a side effect, and showHomeView relies on that. It returns
	 * true only for a phone in landscape whose current fragment is not the modify, detail or group
	 * list screen. For example, a phone in landscape showing the month grid gives true, while a
	 * tablet always gives false.
	 */
	public boolean isHideTabBarLayout() {
		oldOrientation = getResources().getConfiguration().orientation;
		Fragment currentFragment = getCurrentFragment();
		return oldOrientation == Configuration.ORIENTATION_LANDSCAPE
				&& !(currentFragment instanceof CalendarModifyFragment)
				&& !(currentFragment instanceof CalendarItemDetailFragment)
				&& !(currentFragment instanceof CalendarGroupListFragment)
				&& !isTablet();
	}

	public boolean isRestoreGridWhenPortrait() {
		return isRestoreGridWhenPortrait;
	}

	/**
	 * Viewer mode 1 is the one opened from the group week view.
	 */
	public boolean isViewerMode() {
		return viewerMode == 1;
	}

	/**
	 * Adds an invisible 0x0 ImageView tagged "DRAG_TAG" to the coordinator. Once that view is
	 * attached, it starts a drag with a fully transparent shadow, so the coordinator receives drag
	 * events without the user seeing one, and they go through onDrag to dragListener.
	 */
	public void makeViewDrag() {
		dragContainer.setOnDragListener(this);
		final ImageView dragView = new ImageView(this);
		dragView.setTag("DRAG_TAG");
		dragView.setVisibility(View.INVISIBLE);
		CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(0, 0);
		dragContainer.addView(dragView, params);
		dragContainer.invalidate();
		dragView.post(new Runnable() {
			@Override
			public void run() {
				ClipData.Item item = new ClipData.Item(dragView.getTag().toString());
				CalendarDragShadowBuilder shadow = new CalendarDragShadowBuilder(dragView);
				shadow.getView().setAlpha(0);
				ClipData data = new ClipData(dragView.getTag().toString(), new String[] {ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
				// startDragAndDrop replaces the deprecated startDrag from API 24 on. The arguments
				// are the same in both cases.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					dragView.startDragAndDrop(data, shadow, null, 0);
				} else {
					dragView.startDrag(data, shadow, null, 0);
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1333 is the request code that showReLogin uses to start the re-login screen. A
		// successful re-login posts EventIdDate so that listening screens can reload.
		if (Activity.RESULT_OK == resultCode && requestCode == 1333) {
			EventBusHelper.post(new EventIdDate());
		}
	}

	/**
	 * Handles the back action itself and returns false.
	 */
	@Override
	protected boolean onBackActionFired() {
		onBackPressed();
		return false;
	}

	@OnClick(R2.id.toolbar_back_button)
	void onBackClick() {
		onBackPressed();
	}

	/**
	 * Lets the registered ActivityListener veto the press. Without a listener, the default back
	 * handling runs.
	 */
	@Override
	public void onBackPressed() {
		if (onActivityListener != null) {
			if (!onActivityListener.canBackPressed()) {
				return;
			}
		}
		super.onBackPressed();
	}

	/**
	 * Re-applies the app bar rules for the new orientation and restores the saved expand setting
	 * when the bar is visible. It closes the popup, resets the menu adapter's list, and
	 * re-measures the container height.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (isHideTabBarLayout()) {
			hideAppLayoutBar();
		} else {
			enableToolbar();
			setExpandEnabled(isEnableExpand);
		}
		dismissPopupMenu();
		menuPopupWindowAdapter.resetDisplayList();
		adjustLayoutHeight();
	}

	/**
	 * The theme is set before super.onCreate so that the layout inflated afterwards uses it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(ThemeHelper.getInstance().getAppTheme());
		super.onCreate(savedInstanceState);
	}

	/**
	 * Clears the CalendarUtil-related data manager, the object cache and the global group list, so
	 * the next calendar session starts without data from this one.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		CalendarDataManager.getInstance().resetData();
		ObjectCache.getInstance().clearCache();
		setGlobalObject("ScheduleGroupList", null);
	}

	/**
	 * Always returns true, so the coordinator keeps receiving the rest of the drag's events. Each
	 * event is forwarded when a listener is set.
	 */
	@Override
	public boolean onDrag(View v, DragEvent event) {
		if (dragListener != null) {
			dragListener.onDrag(v, event);
		}
		return true;
	}

	@OnClick(R2.id.fab_reload_group_list)
	void onFabReloadGroupListClick() {
		getGroupList();
	}

	/**
	 * Disables the action button. If no fragment has been shown yet and the saved screen was a
	 * group view (the day view with type 5, or the group week view), it shows the reload button
	 * and locks the app bar collapsed. Those screens wait for the group list, so the container
	 * would otherwise stay empty.
	 */
	@Override
	public void onGetGroupListFail() {
		setEnableActionButton(false);
		String tagBeforeExit = preferences.getTagScreenBeforeExit(loginId);
		int type = preferences.getTypeBeforeExit(loginId);
		// The empty-container check keeps an already open screen from gaining the reload button.
		if (getCurrentFragment() == null) {
			if ((CalendarByDayFragment.TAG.equals(tagBeforeExit) && type == 5) || CalendarByGroupWeekFragment.TAG.equals(tagBeforeExit)) {
				setFABReloadVisible(true);
				setExpandEnabled(false);
			}
		}
	}

	/**
	 * Stores the list as a global object, rebuilds the popup menu and posts EmptyEventMarkerThree.
	 * Then, only when isNeedGroup is set, it reopens the group screen saved at exit. For example,
	 * if the saved group id matches a returned group and the tag is the day view with type 5, the
	 * group day view opens. With no saved id it falls back to the default home view.
	 */
	@Override
	public void onGetGroupListSuccess(ScheduleGroupList response) {
		setEnableActionButton(true);
		setFABReloadVisible(false);
		setGlobalObject("ScheduleGroupList", response);
		List<MenuItem2> oriMenuItemList = menuPopupWindowAdapter.getOriMenuItemList();
		List<MenuItem2> menuItemList = menuPopupWindowAdapter.getMenuItems();
		// The group option is pruned from the original list, and only then is that list copied
		// into the displayed one, so the menu shows the pruned set.
		MenuItems.removeGroupOptionMenuItemIfNeed(oriMenuItemList);
		menuItemList.clear();
		menuItemList.addAll(oriMenuItemList);
		menuPopupWindowAdapter.notifyDataSetChanged();
		EventBusHelper.post(new EmptyEventMarkerThree());
		if (!isNeedGroup) {
			return;
		}
		List<ScheduleGroup> scheduleGroups = response.getGroup();
		int type = preferences.getTypeBeforeExit(loginId);
		String tagBeforeExit = preferences.getTagScreenBeforeExit(loginId);
		String scheduleGroupBeforeExit = preferences.getScheduleGroupBeforeExit(loginId);
		if (StringUtil.isEmpty(scheduleGroupBeforeExit)) {
			showHomeViewByDefault();
			return;
		}
		// The last group whose id matches wins. If none match, a group passed in the intent stays
		// in scheduleGroup, and the saved screen still opens with it.
		for (ScheduleGroup scheduleGroup : scheduleGroups) {
			if (scheduleGroup.getGroupID().equals(scheduleGroupBeforeExit)) {
				this.scheduleGroup = scheduleGroup;
			}
		}
		// A matched group with a saved tag other than the two group views opens nothing here.
		if (this.scheduleGroup != null) {
			if (CalendarByDayFragment.TAG.equals(tagBeforeExit) && type == 5) {
				showDayViewOfGroup();
			} else if (CalendarByGroupWeekFragment.TAG.equals(tagBeforeExit)) {
				showWeekViewOfGroup();
			}
		} else {
			showHomeViewByDefault();
		}
	}

	/**
	 * Lets the day view react to the key first, then continues with the default key handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Fragment currentFragment = getCurrentFragment();
		if (currentFragment instanceof CalendarByDayFragment) {
			((CalendarByDayFragment) currentFragment).onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Configuration configuration = this.getResources().getConfiguration();
		// Records the orientation on every resume for showGridmonthScreen and
		// showHomeViewByDefault.
		oldOrientation = configuration.orientation;
	}

	/**
	 * Flips isExpanded and animates the app bar to match. The state listener then updates the
	 * title and the toggle's checked mark. When isGalaho is true, the calendar view is also
	 * removed from layout while collapsed and regains focus when expanded.
	 */
	@OnClick(R2.id.toolbar_toggle_frame)
	public void onToggleTitle() {
		isExpanded = !isExpanded;
		appBarLayout.setExpanded(isExpanded, true);
		if(isGalaho()) {
			if(!isExpanded) {
				calendarSimpleView.setVisibility(View.GONE);
			}else {
				calendarSimpleView.setVisibility(View.VISIBLE);
				calendarSimpleView.onEnableFocus(isExpanded);
			}
		}
	}


	/**
	 * The order matters. loginId must be set before showHomeView reads the saved screen. The
	 * intent extras must be read before showHomeView uses providerNo, folderId and scheduleGroup.
	 * The presenter must get the folder and provider before getGroupList sends the request.
	 */
	@Override
	protected void onViewReady(Bundle savedInstanceState) {
		changeAppBarLayoutColor();
		menuPopupWindowAdapter = new MenuItemAdapter(this);
		menuPopupWindowAdapter.setMenuItems(new ArrayList<>());
		menuPopupWindowAdapter.notifyDataSetChanged();
		loginId = getSelrerexApplication().getLoginId();
		//キーボード監視・処理
		KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
			@Override
			public void onVisibilityChanged(boolean visible) {
				if (visible) {
					disableToolbar();
				} else {
					if (!isHideTabBarLayout()) {
						enableToolbar();
					}
				}
			}
		});
		if (isHideTabBarLayout()) {
			hideAppLayoutBar();
		} else {
			enableToolbar();
		}
		// Starts collapsed. Expanding is only possible after a screen calls
		// setExpandEnabled(true).
		appBarLayout.setExpanded(false);
		// In EXPANDED, only when expanding is allowed, the title switches to the scroll date
		// without the day, EmptyEventMarkerTwo is posted and the calendar's selected mark is
		// refreshed. COLLAPSED restores the presenter's saved title. Other states, or a disallowed
		// expand, leave the toggle's checked mark untouched.
		appBarLayout.setOnStateChangeListener(new ControllableAppBarLayout.OnStateChangeListener() {
			@Override
			public void onStateChange(ControllableAppBarLayout.State state) {
				switch (state) {
					case EXPANDED:
						if (isEnableExpand) {
							isExpanded = true;
							setCalendarTitleTemp(CalendarUtil.getInstance().getScrollDate());
							EventBusHelper.post(new EmptyEventMarkerTwo());
							calendarSimpleView.updateSelectedMark(CalendarUtil.getInstance().getScrollDate());
						}
						else {
							return;
						}
						break;
					case COLLAPSED:
						isExpanded = false;
						toolbarToggle.setText(calendarPresenter.getCurrentTitle());
						tvToolbarTitle.setText(calendarPresenter.getCurrentTitle());
						break;
					default:
						return;
				}
				toolbarToggle.setChecked(isExpanded);
			}
		});
		// Both scroll and selection dates start at the current moment, so the first title and
		// calendar page show today.
		CalendarUtil.getInstance().setScrollDate(new DateTime());
		CalendarUtil.getInstance().setSelectionDate(new DateTime());
		CalendarUtil.getInstance().setStartDate(CalendarUtil.getInstance().getStartDate());
		CalendarUtil.getInstance().setEndDate(CalendarUtil.getInstance().getEndDate());
		calendarSimpleView.setListener(new CalendarSimpleView.CalendarListener() {
			@Override
			public void onCalendarScroll(DateTime date, boolean isScroll) {
				if (!isScroll) {
					return;
				}
				if (isExpanded) {
					setCalendarTitleTemp(date);
				}
				if (isExpanded) {
					EventBus.getDefault().post(new DateScrollEvent(date, true));
					calendarSimpleView.updateSelectedMark(CalendarUtil.getInstance().getScrollDate());
				}
				isClickDayOfMonth = false;
			}

			@Override
			public void onDateSelected(DateTime date) {
				EventBus.getDefault().post(new DateScrollEvent(date, false));
				onToggleTitle();
				isClickDayOfMonth = !CalendarUtil.getInstance().isTheSameMonthToScrollDate(date);
			}

			@Override
			public void onChangeViewPager(int type) {
			}
		});
		// Built once and reused by showLoadingDialog and hideLoadingDialog.
		progressDialog = DialogUtil.getProgressDialog(this, ThemeHelper.getInstance().getDialogDatePickerTheme());
		setUpBackStackChange();
		setNeedShowBack(false);
		setNeedShowToggleTitle(false);
		CalendarUtil.getInstance().setFirstDayOfWeek(preferences.getStartDay());
		folderId = getIntent().getStringExtra(KEY_FOLDER_ID);
		// A missing provider number gives 0 and a missing viewer mode gives 0, which means
		// restoring the last screen.
		providerNo = getIntent().getIntExtra(KEY_PROVIDER_NO, 0);
		scheduleGroup = (ScheduleGroup) getIntent().getSerializableExtra(KEY_SCHEDULE_GROUP);
		viewerMode = getIntent().getIntExtra(KEY_VIEWER_MODE, 0);
		showHomeView(viewerMode);
		calendarPresenter.setFolderId(folderId);
		calendarPresenter.setProviderNo(providerNo);
		// Sent after showHomeView, so a screen that needs a group is opened when the reply
		// arrives.
		getGroupList();
		scale = getScaleLevel();
		TextScaler.setTextSizeForTextView(toolbar, scale);
		// When isGalaho is true, the back button and toggle frame are made focusable inside the
		// app bar, and the flag is stored in AppSession for other screens.
		if(isGalaho()) {
			ViewFocusHelper.setViewInAppBarEnableForGalaho(btnBack);
			ViewFocusHelper.setViewInAppBarEnableForGalaho(toolbarToggleFrame);
			AppSession.getInstance().setGalaho(isGalaho());
		}
		adjustLayoutHeight();
	}

	/**
	 * Pushes the group list screen onto the back stack, so back returns to the current screen.
	 */
	public void openGroupListScreen(int type, String providerNo, CalendarGroupListFragment.ScreenType screenType) {
		FragmentTransactions.pushFragment(this, CalendarGroupListFragment.newInstance(type, providerNo, screenType.toString()), null);
	}

	public void popBackStack() {
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
		}
	}

	/**
	 * Pops entries from the top until it reaches one whose name equals the class's fully qualified
	 * name, which therefore must be the name used when it was pushed. For example, with a stack of
	 * A, B, C, D and target B, D and C are popped and B remains on top. Index 0 is never examined
	 * or popped by the loop.
	 */
	public void popBackStackSpecificFragment(Class fragment) {
		FragmentManager manager = getSupportFragmentManager();
		for (int i = manager.getBackStackEntryCount() - 1; i > 0; i--) {
			if (manager.getBackStackEntryAt(i).getName().equals(fragment.getName())) {
				return;
			}
			manager.popBackStack();
		}
	}

	/**
	 * Queues one pop per entry counted at the start. Pops run asynchronously, so the count is
	 * taken once rather than re-read.
	 */
	public void popEntireFragmentBackStack() {
		FragmentManager manager = getSupportFragmentManager();
		int count = manager.getBackStackEntryCount();
		for (int i = 0; i < count; i++) {
			manager.popBackStack();
		}
	}

	public void replaceGridMonth() {
		FragmentTransactions.replaceFragment(this, CalendarByMonthFragment.newInstance(getIntent().getIntExtra(KEY_PROVIDER_NO, 0),
				getIntent().getStringExtra(KEY_FOLDER_ID)), null);
		isRestoreGridWhenPortrait = false;
	}

	/**
	 * When the scroll date's month is the current month, it first jumps to today. It then shows
	 * the day fragment as type 4 when weekends are shown, or 3 otherwise, and marks the grid to be
	 * restored on return to portrait.
	 */
	public void replaceWeekviewWhenLandcape() {
		DateTime now = new DateTime();
		if(CalendarUtil.getInstance().isTheSameMonthToScrollDate(now)) {
			CalendarUtil.getInstance().setScrollDate(now);
		}
		FragmentTransactions.replaceFragment(this, CalendarByDayFragment.newInstance(preferences.needShowWeekend() ?
				4 : 3, CalendarUtil.getInstance().getScrollDate(),
				getIntent().getIntExtra(KEY_PROVIDER_NO, 0), getIntent().getStringExtra(KEY_FOLDER_ID)), null);
		isRestoreGridWhenPortrait = true;
	}

	public void resetExpandState() {
		isExpanded = false;
	}

	/**
	 * Sets the toolbar texts and the presenter's current title. When isExpand is true the
	 * presenter always ends up with the with-day title, and otherwise with the no-day title. The
	 * visible text carries the day only when isExpand is true while the bar is collapsed. For
	 * example, (date, true) while expanded shows the no-day title, but the with-day title is saved
	 * for when the bar collapses.
	 */
	public void setCalendarTitle(DateTime date, boolean isExpand) {
		if (!isExpand || isExpanded) {
			if (isExpand) {
				toolbarToggle.setText(CalendarUtil.getInstance().formatTitleNoDay(date));
				tvToolbarTitle.setText(CalendarUtil.getInstance().formatTitleNoDay(date));
				calendarPresenter.setCurrentTitle(CalendarUtil.getInstance().formatTitleWithDay(date));
				return;
			}
			toolbarToggle.setText(CalendarUtil.getInstance().formatTitleNoDay(date));
			tvToolbarTitle.setText(CalendarUtil.getInstance().formatTitleNoDay(date));

		} else {
			toolbarToggle.setText(CalendarUtil.getInstance().formatTitleWithDay(date));
			tvToolbarTitle.setText(CalendarUtil.getInstance().formatTitleWithDay(date));
		}
		calendarPresenter.setCurrentTitle(toolbarToggle.getText().toString());
	}

	/**
	 * Changes only the visible texts and leaves the presenter's title alone, so COLLAPSED can
	 * restore the earlier title.
	 */
	public void setCalendarTitleTemp(DateTime date) {
		toolbarToggle.setText(CalendarUtil.getInstance().formatTitleNoDay(date));
		tvToolbarTitle.setText(CalendarUtil.getInstance().formatTitleNoDay(date));
	}

	public void setClickDayOfMonth(boolean clickDayOfMonth) {
		isClickDayOfMonth = clickDayOfMonth;
	}

	public void setDisableRestoreGridWhenPortrait() {
		isRestoreGridWhenPortrait = false;
	}

	public void setDragListener(DragListener dragListener) {
		this.dragListener = dragListener;
	}

	/**
	 * Stores the flag, then either hides the bar (landscape phone rule) or collapses it without
	 * animation and resizes it. When enabled, the height is the month or week pager height plus
	 * the toolbar height: for example, 600 + 56 gives 656 px. When disabled, it is the toolbar
	 * alone.
	 */
	public void setExpandEnabled(boolean enable) {
		isEnableExpand = enable;
		if (isHideTabBarLayout()) {
			hideAppLayoutBar();
			return;
		}
		enableToolbar();
		CoordinatorLayout.LayoutParams layoutParams;
		if (enable) {
			appBarLayout.setExpanded(false, false);
			appBarLayout.setActivated(true);
			collapsingToolbarLayout.setActivated(true);
			AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
			// Scroll together with exit-until-collapsed lets the calendar scroll away while the
			// toolbar stays pinned. NO_SCROLL in the other branch keeps the bar fixed.
			params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
			collapsingToolbarLayout.setLayoutParams(params);
			layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
			layoutParams.height = (CalendarUtil.getInstance().isMonthView() ? CalendarUtil.getInstance().getMonthViewPagerHeight() : CalendarUtil
					.getInstance().getWeekViewPagerHeight()) + (int)getResources().getDimension(R.dimen.toolbar_height);
		} else {
			appBarLayout.setExpanded(false, false);
			appBarLayout.setActivated(false);
			collapsingToolbarLayout.setActivated(false);
			AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
			params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
			collapsingToolbarLayout.setLayoutParams(params);
			layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
			layoutParams.height = (int)getResources().getDimension(R.dimen.toolbar_height);
		}
		appBarLayout.requestLayout();
	}

	public void setFABReloadVisible(boolean isVisible) {
		fabReloadGroupList.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	public void setFloatActionButtonVisible(boolean isVisible) {
		actionButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Replaces the whole toolbar menu, forces optional icons to show when the menu is a
	 * MenuBuilder, scales the titles, and installs the click listener.
	 */
	public void setMenu(int menuId, Toolbar.OnMenuItemClickListener listener) {
		toolbar.getMenu().clear();
		toolbar.inflateMenu(menuId);
		Menu menu = toolbar.getMenu();
		if (menu instanceof MenuBuilder) {
			((MenuBuilder) menu).setOptionalIconsVisible(true);
		}
		setMenuItemTextSize(menu);
		toolbar.setOnMenuItemClickListener(listener);
	}

	public void setNeedShowBack(boolean isShow) {
		btnBack.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	/**
	 * Exactly one of the plain title and the toggle frame is visible at a time.
	 */
	public void setNeedShowToggleTitle(boolean isShow) {
		tvToolbarTitle.setVisibility(isShow ? View.GONE : View.VISIBLE);
		toolbarToggleFrame.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public void setNeedShowWeekend(boolean isShowWeekend) {
		menuPopupWindowAdapter.setNeedShowWeekend(isShowWeekend);
	}

	public void setOnActivityListener(ActivityListener onActivityListener) {
		this.onActivityListener = onActivityListener;
	}

	public void setTitle(int stringId) {
		setTitle(AppResources.getString(stringId));
	}

	/**
	 * Writes both title views, so the text stays right whichever one setNeedShowToggleTitle has
	 * made visible.
	 */
	public void setTitle(String title) {
		tvToolbarTitle.setText(title);
		toolbarToggle.setText(title);
	}

	public void setToolbarCalendarType(int type) {
		calendarSimpleView.switchToView(type);
	}

	/**
	 * A null list is ignored, so the previous menu items stay in place.
	 */
	public void setupPopupMenuItem(MenuItemAdapter.OnMenuItemClickListener listener, List<MenuItem2> menuItems) {
		if (menuItems == null) {
			return;
		}
		menuPopupWindowAdapter.setupMenuItemList(listener, menuItems);
	}

	@Override
	public void showAlertInternal(String title, String message, jp.selrerex.android.ui.BaseActivity.AlertAction handler) {
		// After dismissing, it calls onDismissAlertDialog before the optional handler, the same
		// order the yes/no dialogs use.
		DialogUtil.showAlertDialog(this, title, message, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				onDismissAlertDialog();
				if (handler != null) {
					handler.perform();
				}
			}
		}, ThemeHelper.getInstance().getDialogDatePickerTheme());
	}

	/**
	 * Opens the day fragment as type 1, starting today.
	 */
	public void showDayView(boolean isFromCalendarMenu) {
		CalendarByDayFragment dayFragment = CalendarByDayFragment.newInstance(1, new DateTime(), providerNo,
				folderId);
		dayFragment.setNeedOpenCalendarMenu(isFromCalendarMenu);
		FragmentTransactions.replaceFragment(this, dayFragment, null);
	}

	/**
	 * Does nothing without a group. Otherwise it opens the day fragment as type 5 for that group
	 * at the current scroll date.
	 */
	public void showDayViewOfGroup() {
		if (scheduleGroup == null) {
			return;
		}
		FragmentTransactions.replaceFragment(this, CalendarByDayFragment.newInstance(
				5,
				scheduleGroup, 0,
				CalendarUtil.getInstance().getScrollDate(),
				providerNo,
				folderId
		), null);
	}

	@Override
	public void showError(String title, String message, boolean needRelogin) {
		// A re-login need goes to showReLogin. Otherwise a simple dismiss dialog is shown, unless
		// one is already showing, in which case this error is dropped.
		if (needRelogin) {
			showReLogin(title, message);
		} else {
			if (dialog != null && dialog.isShowing()) {
				return;
			}

			dialog = DialogUtil.getDismissDialog(this, title, message, ThemeHelper.getInstance().getDialogDatePickerTheme());
			DialogUtil.showSimply(dialog);
		}
	}

	public void showError(String title, String message, boolean needRelogin, DialogInterface.OnClickListener onDismissOKCallback) {
		if (needRelogin) {
			showReLogin(title, message);
		} else {
			if (dialog != null && dialog.isShowing()) {
				return;
			}
			dialog = DialogUtil.getDismissDialog(this, title, message, onDismissOKCallback, ThemeHelper.getInstance().getDialogDatePickerTheme());
			DialogUtil.showSimply(dialog);
		}
	}

	/**
	 * Portrait or tablet shows the month grid. A phone in landscape gets the week view instead.
	 */
	public void showGridmonthScreen() {
		if (oldOrientation == Configuration.ORIENTATION_PORTRAIT || isTablet()) {
			showHomeViewToCalendarByMonth();
			return;
		}
		replaceWeekviewWhenLandcape();
	}

	/**
	 * Chooses the first screen. Viewer modes 1 to 3 map to fixed screens. Mode 2 relies on
	 * oldOrientation, which onViewReady has already set through isHideTabBarLayout. Other modes
	 * restore the saved screen: agenda and month tags open those views, and the group week tag or
	 * a day tag with type 5 defer to the group list. A day tag with type 4 or 3 opens the week
	 * view and type 1 opens the day view. Any other saved day type opens no fragment here.
	 */
	public void showHomeView(int viewerMode) {
		if (viewerMode == 1) {
			showWeekViewOfGroup();
		} else if (viewerMode == 2) {
			if (oldOrientation == Configuration.ORIENTATION_PORTRAIT) {
				showDayView(false);
			} else {
				replaceWeekviewWhenLandcape();
			}
		} else if (viewerMode == 3) {
			showHomeViewToCalendarByWeek();
		} else {
			String tagBeforeExit = preferences.getTagScreenBeforeExit(loginId);
			oldOrientation = getResources().getConfiguration().orientation;
			if (CalendarByAgendaFragment.TAG.equals(tagBeforeExit)) {
				showHomeViewToCalendarByAgenda();
				return;
			} else if (!CalendarByDayFragment.TAG.equals(tagBeforeExit)) {
				if (!CalendarByGroupWeekFragment.TAG.equals(tagBeforeExit)) {
					// This literal matches the tag that showHomeViewToCalendarByMonth uses, so a
					// saved month screen is recognised.
					if ("CalendarByMonthFragment".equals(tagBeforeExit)) {
						showGridmonthScreen();
						return;
					} else {
						showHomeViewByDefault();
						return;
					}
				}
				isNeedGroup = true;
				return;
			}
			int type = preferences.getTypeBeforeExit(loginId);
			if (type == 5) {
				isNeedGroup = true;
				return;
			} else if (type == 4 || type == 3) {
				showHomeViewToCalendarByWeek();
				return;
			} else if (type == 1) {
				showDayView(true);
				return;
			}
		}
	}

	/**
	 * Portrait or tablet opens today's day view with the calendar menu. A landscape phone gets the
	 * week view.
	 */
	public void showHomeViewByDefault() {
		if (oldOrientation == Configuration.ORIENTATION_PORTRAIT || isTablet()) {
			showDayView(true);
			return;
		}
		replaceWeekviewWhenLandcape();
	}

	/**
	 * Shown with the fragment's TAG, so that tag can later be saved and matched in showHomeView.
	 */
	public void showHomeViewToCalendarByAgenda() {
		FragmentTransactions.showFragment(this, CalendarByAgendaFragment.newInstance(providerNo, folderId, CalendarUtil.getDefaultBeginDay
				()), false,
				null, CalendarByAgendaFragment.TAG, false, null);
	}

	public void showHomeViewToCalendarByMonth() {
		FragmentTransactions.showFragment(this, CalendarByMonthFragment.newInstance(providerNo, folderId), false, null, "CalendarByMonthFragment", false, null);
	}

	public void showHomeViewToCalendarByWeek() {
		FragmentTransactions.showFragment(this, CalendarByDayFragment.newInstance(preferences.needShowWeekend() ? 4 : 3,
				CalendarUtil.getInstance().getScrollDate(),
				getIntent().getIntExtra(KEY_PROVIDER_NO, 0),
				getIntent().getStringExtra(KEY_FOLDER_ID)), false, null, CalendarByDayFragment.TAG, false, null);
	}

	@Override
	public void showLoading() {
		calendarSimpleView.showHideLoading(true);
	}

	@Override
	public void showLoadingDialog() {
		DialogUtil.showSimply(progressDialog);
	}

	/**
	 * Builds the popup on first use and anchors it to the top end of the toolbar.
	 */
	public void showPopupMenu() {
		if (popupWindow == null) {
			popupWindow = ScheduleUtils.showMenuPopupWindow(this, menuPopupWindowAdapter);
		}
		popupWindow.showAtLocation(toolbar, Gravity.END | Gravity.TOP, 0, 0);
	}

	@Override
	protected void showReLogin(String title, String message) {
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		// Picks the re-login screen from the stored authentication method. Where a method has more
		// than one variant, the application's auth type and flags decide.
		String authMethodStr = mAppPrefs.getString(getString(R.string.AppSharedPref_AuthMethod), "");
		AuthType authMethod = AuthType.fromValue(authMethodStr);

		Class dstActivityClass = null;
		switch (authMethod) {
			case SECUREMATRIX:
				dstActivityClass = ReLoginSecureMatrixActivity.class;
				break;

			case VPNSSO:
				dstActivityClass = VPNSSOReLoginActivity.class;
				break;

			case NSAS:
				dstActivityClass = mApplication.dispatchActivity(SelrerexApplication.ActivityDestination.NSASRELOGIN_ACTIVITY);
				break;

			// Reuses the existing login only when an access token is stored, the PIN access token
			// mode allows it, and the terminal is not shared. Otherwise it goes to the first login
			// screen.
			case WEB:
				int mode = PincodeUtil.getAccessTokenEnable(mAppPrefs, this);
				String token = PincodeUtil.getAccessToken(mAppPrefs, this);
				if (!StringUtil.isEmpty(token)
						&& PincodeUtil.isPincodeAccessTokenEnable(mode)
						&& !mApplication.isSharedTerminal()) {
					dstActivityClass = mApplication.dispatchActivity(SelrerexApplication.ActivityDestination.RELOGIN_ACTIVITY);
				} else {
					dstActivityClass = mApplication.dispatchActivity(SelrerexApplication.ActivityDestination.FIRST_LOGIN_ACTIVITY);
				}
				break;

			case STANDARD:
				if (mApplication.getAuthType() == SelrerexApplication.AUTHTYPE_PASSLOGIC
						|| mApplication.getAuthType() == SelrerexApplication.AUTHTYPE_PASSLOGICENTERPRISE) {
					dstActivityClass = ReLoginPassLogicActivity.class;
				} else {
					dstActivityClass = mApplication.dispatchActivity(SelrerexApplication.ActivityDestination.RELOGIN_ACTIVITY);
				}
				break;

			default:
				if (mApplication.getAuthType() == SelrerexApplication.AUTHTYPE_PASSLOGIC
						|| mApplication.getAuthType() == SelrerexApplication.AUTHTYPE_PASSLOGICENTERPRISE) {
					dstActivityClass = ReLoginPassLogicActivity.class;
				} else if (mApplication.isAuthTypeSecureMatrix()) {
					dstActivityClass = ReLoginSecureMatrixActivity.class;
				} else {
					dstActivityClass = mApplication.dispatchActivity(SelrerexApplication.ActivityDestination.RELOGIN_ACTIVITY);
				}
				break;
		}

		// Copied into final locals so the anonymous button listeners below can use them.
		final Class cls = dstActivityClass;
		final Activity srcActivity = this;
		final AuthType authType = authMethod;

		// When the application has a chat manager, it is told about the session timeout before the
		// dialog appears.
		BusinessChatInterface spikaManager = ((SelrerexApplication)getApplication()).getSpikaManager();
		if(spikaManager != null) {
			spikaManager.sessionTimeout(this);
		}

		String no = AppResources.getString(R.string.YesNo_NoBtnLabel);
		String yes = AppResources.getString(R.string.YesNo_YesBtnLabel);
		// Labels and listeners are passed in the same order as in createYesNoDialog, here with the
		// No label first. Its listener clears the session and calls checkLogin, while the Yes
		// listener starts the re-login screen.
		dialog = DialogUtil.getConfirmDialog(
				this,
				title,
				message,
				no,
				yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						mApplication.clearSession();
						// For VPNSSO, the application is also flagged as having had a session
						// timeout before checkLogin runs.
						if (authType == AuthType.VPNSSO) {
							mApplication.setSessionTimeoutOccured(true);

						}
						checkLogin();
					}
				},
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(srcActivity, cls);
						// For WEB, the session is cleared and the "oauthrelogin" extra is set
						// before starting the re-login screen.
						if (authType == AuthType.WEB) {
							mApplication.clearSession();
							intent.putExtra("oauthrelogin", true);
						}
						// The result comes back to onActivityResult with request code 1333.
						startActivityForResult(intent, 1333);
					}
				},
				false,
				null,
				ThemeHelper.getInstance().getDialogDatePickerTheme()
		);
		DialogUtil.showSimply(dialog);
	}

	/**
	 * Pushed onto the back stack, so back returns to the calendar screen.
	 */
	public void showSettingScreen() {
		FragmentTransactions.pushFragment(this, CalendarSettingFragment.newInstance(), null);
	}

	/**
	 * Does nothing without a group. Otherwise it replaces the container's screen with the group
	 * week view.
	 */
	public void showWeekViewOfGroup() {
		if (scheduleGroup == null) {
			return;
		}
		FragmentTransactions.replaceFragment(this, CalendarByGroupWeekFragment.newInstance(scheduleGroup, providerNo, folderId), null);
	}

	/**
	 * Lets the screen that is showing veto back presses, for example while it holds unsaved input.
	 */
	public interface ActivityListener {

		boolean canBackPressed();
	}

	/**
	 * Receives every drag event the coordinator gets, including those started by makeViewDrag.
	 */
	public interface DragListener {

		void onDrag(View view, DragEvent dragEvent);
	}
}
