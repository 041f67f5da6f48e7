/*
 * Settings screen for the calendar: the start hour of the day or a switch to start at the current
 * time, the first day of the week, and the theme color. onViewReady reads the current values from
 * the presenter, fills the labels and switch, and then registers listeners that write changes
 * back. The presenter opens the single-choice dialogs through showPickTime and
 * showPickUpStartDayOfWeek. A theme pick reapplies the activity theme, app bar, status bar, swatch
 * and switch tint at once. On Galaho devices, extra focusable views are added over each row so
 * that key focus can trigger the same actions.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import javax.inject.Inject;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.R2;
import jp.selrerex.android.renew.core.base.util.ViewFocusHelper;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.widget.colorpicker.ColorPickerDialog;
import jp.selrerex.android.renew.core.widget.colorpicker.ColorPickerSwatch;
import jp.selrerex.android.renew.core.widget.colorpicker.StatusBarColorUtils;
import jp.selrerex.android.renew.data.viewmodel.BaseCalendarFragment;
import jp.selrerex.android.renew.presentation.adapter.SingleChoiceAdapter;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingContract;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingPresenter;
import jp.selrerex.android.renew.presentation.utils.ThemeHelper;
import jp.selrerex.android.renew.presentation.utils.EventBusHelper;
import jp.selrerex.android.renew.presentation.utils.AppSession;
import jp.selrerex.android.renew.presentation.utils.event.EmptyEventMarkerOne;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.ChoiceItem;

import org.joda.time.DateTime;

public class CalendarSettingFragment extends BaseCalendarFragment<CalendarSettingContract.View2, CalendarSettingContract.Presenter> implements CalendarSettingContract.View2 {
    @BindView(R2.id.switchCurrentStartTime)
    SwitchCompat switchCurrentStartTime;
    @BindView(R2.id.tvPickStartTimeOfDay)
    TextView tvPickStartTimeOfDay;
    @BindView(R2.id.tvChooseFirstDay)
    TextView tvChooseFirstDay;
    @Inject
    CalendarSettingPresenter calendarSettingPresenter;
    @BindView(R2.id.titlePickStartTimeOfDay)
    TextView titlePickStartTimeOfDay;
    @BindView(R2.id.choose_color)
    View chooseColor;
    @BindView(R2.id.chooseColorContainer)
    RelativeLayout chooseColorContainer;
    @BindView(R2.id.settingFirstDayContainer)
    RelativeLayout settingFirstDayContainer;
    @BindView(R2.id.pickStartTimeOfDayContainer)
    RelativeLayout pickStartTimeContainer;
    /**
     * Read from the application in onViewReady and used both to look up the start time and as the
     * presenter's user ID.
     */
    private String loginId;

    public static CalendarSettingFragment newInstance() {
        Bundle args = new Bundle();
        CalendarSettingFragment fragment = new CalendarSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_calendar_setting;
    }

    @Override
    protected CalendarSettingContract.Presenter initPresenter() {
        return calendarSettingPresenter;
    }

    @OnClick(R2.id.switchText)
    void onSwitchCurrentStartTime() {
        // Tapping the label flips the switch, which also fires the checked-change listener
        // registered in onViewReady.
        switchCurrentStartTime.setChecked(!switchCurrentStartTime.isChecked());
    }

    @OnClick(R2.id.tvPickStartTimeOfDay)
    void pickStartTimeOfDay() {
        calendarSettingPresenter.pickTime();
    }

    @OnClick(R2.id.tvChooseFirstDay)
    void pickStartdayOfWeek() {
        calendarSettingPresenter.pickStartDayOfWeek();
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Has to be set before fillTime, which passes loginId to the presenter.
        loginId = getCalendarActivity().getSelrerexApplication().getLoginId();
        fillTime();
        chooseColor.setBackgroundResource(ThemeHelper.getInstance().getPrimaryColorRes());
        tvChooseFirstDay.setText(calendarSettingPresenter.getStringOfFirstDay());
        calendarSettingPresenter.setUserID(loginId);
        setSwitchColor();
        // Set before the listener is attached below, so restoring the saved state does not write
        // it back through setCurrentStartTimeOfDay.
        switchCurrentStartTime.setChecked(calendarSettingPresenter.isStartDayWithCurrentTime());
        setEnablePickTime();
        switchCurrentStartTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The presenter is updated first because setEnablePickTime reads its state, not
                // the switch.
                calendarSettingPresenter.setCurrentStartTimeOfDay(isChecked);
                setEnablePickTime();
            }
        });
        chooseColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogPickTheme();
            }
        });
        // Applies the user's text scale to the text views under the fragment's root view.
        TextScaler.setTextSizeForTextView((ViewGroup) getView(), getScaleLevel());
        if (AppSession.getInstance().isGalaho())
            setupViewForGalaho();
    }

    /**
     * Shows the stored start time as hour and minute through CalendarUtil's pick-time format, e.g.
     * 9 and 0 for a 09:00 start.
     */
    private void fillTime() {
        DateTime dateTime = calendarSettingPresenter.getStartTimeOfDay(loginId);
        String strTime = CalendarUtil.getInstance().formatPickTime(dateTime.getHourOfDay(), dateTime.getMinuteOfHour());
        tvPickStartTimeOfDay.setText(strTime);

    }

    /**
     * When the day starts at the current time, the fixed-time row is disabled and greyed out;
     * otherwise it is enabled and shown in black.
     */
    public void setEnablePickTime() {
        if (calendarSettingPresenter.isStartDayWithCurrentTime()) {
            tvPickStartTimeOfDay.setEnabled(false);
            tvPickStartTimeOfDay.setTextColor(AppResources.getColor(R.color.iron));
            titlePickStartTimeOfDay.setTextColor(AppResources.getColor(R.color.iron));
        } else {
            tvPickStartTimeOfDay.setEnabled(true);
            tvPickStartTimeOfDay.setTextColor(AppResources.getColor(R.color.black));

            titlePickStartTimeOfDay.setTextColor(AppResources.getColor(R.color.black));
        }
    }

    @Override
    public void showPickTime(final ArrayList<ChoiceItem> hoursList, int checkedItem) {
        // A fragment with no activity opens no dialog.
        if (getActivity() == null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ThemeHelper.getInstance().getDialogDatePickerTheme());
        builder.setSingleChoiceItems(new SingleChoiceAdapter(getActivity(), hoursList, getScaleLevel()), checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes the same list that the adapter shows, so the tapped row maps
                // straight to its ChoiceItem.
                ChoiceItem choiceItem = hoursList.get(which);
                dialog.dismiss();
                // The value is read as an hour and the minutes are set to 0 on the current date,
                // e.g. value "7" gives today at 07:00 (seconds and milliseconds are kept from
                // now); a non-numeric value throws NumberFormatException.
                calendarSettingPresenter.setStartTimeOfDay(new DateTime().withHourOfDay(Integer.valueOf(choiceItem.getValue())).withMinuteOfHour(0));
                // The label is filled again from the presenter, not from the choice.
                fillTime();

            }
        });
        builder.create().show();
    }

    @Override
    public void showPickUpStartDayOfWeek(final ArrayList<ChoiceItem> stringsStartDayOfWeek, int checkedItem) {
        if (getActivity() == null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ThemeHelper.getInstance().getDialogDatePickerTheme());
        builder.setSingleChoiceItems(new SingleChoiceAdapter(getActivity(), stringsStartDayOfWeek, getScaleLevel()), checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ChoiceItem choiceItem = stringsStartDayOfWeek.get(which);
                dialog.dismiss();
                // The label, the presenter, the shared CalendarUtil setting and the month view in
                // the activity are all updated, so the new first weekday takes effect at once.
                tvChooseFirstDay.setText(choiceItem.getName());
                calendarSettingPresenter.setFirstDayOfWeek(Integer.valueOf(choiceItem.getValue()));
                CalendarUtil.getInstance().setFirstDayOfWeek(Integer.valueOf(choiceItem.getValue()));
                getCalendarActivity().getCalendarSimpleView().changeStartDayOfWeek();
            }
        });
        builder.create().show();
    }

    private void setSwitchColor() {

        // The first state matches unchecked (the negated attribute) and the second matches
        // checked; the color arrays pair with them by index.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };

        // Unchecked track is gray and checked track uses the theme's primary color; the thumb
        // below is white when unchecked and primary when checked.
        int[] colorsTrack = new int[]{
                Color.GRAY,
                AppResources.getColor(ThemeHelper.getInstance().getPrimaryColorRes())
        };
        int[] colorsThumb = new int[]{
                Color.WHITE,
                AppResources.getColor(ThemeHelper.getInstance().getPrimaryColorRes())
        };
        // The drawables are wrapped so that the tint list can be applied.
        DrawableCompat.setTintList(DrawableCompat.wrap(switchCurrentStartTime.getTrackDrawable()), new ColorStateList(states, colorsTrack));

        DrawableCompat.setTintList(DrawableCompat.wrap(switchCurrentStartTime.getThumbDrawable()), new ColorStateList(states, colorsThumb));
        // A marker event is posted each time the tint is applied, both when the view first opens
        // and after each theme change.
        EventBusHelper.post(new EmptyEventMarkerOne());

    }

    private void showDialogPickTheme() {
        int numberColors = ThemeHelper.primaryColors.length;
        // The saved position indexes primaryColors to preselect the current color, so it must lie
        // inside that array.
        int positionSave = ThemeHelper.getInstance().getPositionSave();
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
        colorPickerDialog.initialize(R.string.title_dialog_choose_theme, ThemeHelper.primaryColors, ThemeHelper.primaryColors[positionSave], numberColors, numberColors);
        colorPickerDialog.show(getChildFragmentManager(), "");

        // The listener is attached after show() and is called with the picked color value.
        colorPickerDialog.setOnColorSelectedListener(new ColorPickerSwatch.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                // The theme is saved first so that every following ThemeHelper getter returns
                // resources for the new color.
                ThemeHelper.getInstance().saveThemeByResColor(color);
                getCalendarActivity().setTheme(ThemeHelper.getInstance().getAppTheme());
                getCalendarActivity().changeAppBarLayoutColor();
                StatusBarColorUtils.changeStatusBarColor(getCalendarActivity(), ThemeHelper.getInstance().getPrimaryDarkColorRes());
                chooseColor.setBackgroundResource(ThemeHelper.getInstance().getPrimaryColorRes());
                setSwitchColor();
            }
        });
    }

    @Override
    protected int getMenuResource() {
        return R.menu.calendar_settings;
    }

    /**
     * Left empty: a theme change is applied in the color-picker listener instead.
     */
    @Override
    public void onChangeThemeSuccess(String theme) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity is null-checked before its title, back button, expand state and action
        // button are set for the settings page.
        if (getCalendarActivity() != null) {
            getCalendarActivity().setNeedShowToggleTitle(false);
            getCalendarActivity().setNeedShowBack(true);
            getCalendarActivity().setTitle(getString(R.string.title_setting));
            getCalendarActivity().setExpandEnabled(false);
            getCalendarActivity().setFloatActionButtonVisible(false);
        }
    }

    @Override
    public void showError(String message, String tag, boolean allowOptionMenu) {

    }

    /**
     * Adds a full-width view, one dimen50 tall, to each of the three setting rows and makes it
     * focusable for Galaho, with a click that repeats that row's action.
     */
    public void setupViewForGalaho() {
        View view = new View(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimen50));
        chooseColorContainer.addView(view, layoutParams);
        ViewFocusHelper.setViewEnableForGalaho(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogPickTheme();
            }
        });
        View viewFirstDay = new View(getContext());
        RelativeLayout.LayoutParams firstDayLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimen50));
        settingFirstDayContainer.addView(viewFirstDay, firstDayLayoutParams);
        ViewFocusHelper.setViewEnableForGalaho(viewFirstDay);
        viewFirstDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarSettingPresenter.pickStartDayOfWeek();
            }
        });
        View viewPickTime = new View(getContext());
        RelativeLayout.LayoutParams pickTimeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimen50));
        pickStartTimeContainer.addView(viewPickTime, pickTimeLayoutParams);
        ViewFocusHelper.setViewEnableForGalaho(viewPickTime);
        viewPickTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay bypasses the disabled label, so it checks the current-time setting
                // itself before opening the hour picker.
                if (!calendarSettingPresenter.isStartDayWithCurrentTime())
                    calendarSettingPresenter.pickTime();
            }
        });
        // Initial focus goes to the first-day-of-week row.
        settingFirstDayContainer.requestFocus();
    }
}
