/*
 * Binds views of an inflated calendar settings layout to CalendarSettingFragment fields, routes
 * three taps to fragment methods, and undoes all of it in unbind. The constructor looks up each
 * view by resource id under the given root. If a required view is missing or has the wrong type,
 * it fails with an exception that names the field or method. The three clicked views are kept in
 * fields here so unbind can remove their listeners. unbind works only once, because it clears
 * target and throws on a second call.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.AppResources;

public class CalendarSettingFragment_ViewBinding implements Unbinder {
    private CalendarSettingFragment target;

    /**
     * These are kept only so unbind can remove the click listeners; the fragment's fields do not
     * reach the layout view that carries the switch row's listener.
     */
    private View chooseFirstDayView;
    private View pickStartTimeView;
    private View switchCurrentStartTimeLayoutView;

    public CalendarSettingFragment_ViewBinding(final CalendarSettingFragment target, View view) {
        this.target = target;

        // chooseColor is stored as a plain View, with no type cast and no click listener.
        target.chooseColor = Utils.findRequiredView(view, AppResources.id.choose_color, "field 'chooseColor'");
        View firstDayView;
        target.tvChooseFirstDay = Utils.castView(firstDayView = Utils.findRequiredView(view, AppResources.id.tv_choose_first_day, "field 'tvChooseFirstDay' and method 'pickStartdayOfWeek'"),
                AppResources.id.tv_choose_first_day, "field 'tvChooseFirstDay'", TextView.class);
        chooseFirstDayView = firstDayView;
        // DebouncingOnClickListener ignores taps that come before the main thread re-enables it,
        // so a quick double tap opens the picker only once.
        firstDayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pickStartdayOfWeek();
            }
        });
        target.switchCurrentStartTime = Utils.findRequiredViewAsType(view, AppResources.id.switch_current_start_time, "field 'switchCurrentStartTime'", SwitchCompat.class);
        target.titlePickStartTimeOfDay = Utils.findRequiredViewAsType(view, AppResources.id.title_pick_start_time_of_day, "field 'titlePickStartTimeOfDay'", TextView.class);
        View clickableView;
        target.tvPickStartTimeOfDay = Utils.castView(clickableView = Utils.findRequiredView(view, AppResources.id.tv_pick_start_time_of_day, "field 'tvPickStartTimeOfDay' and method 'pickStartTimeOfDay'"),
                AppResources.id.tv_pick_start_time_of_day, "field 'tvPickStartTimeOfDay'", TextView.class);
        pickStartTimeView = clickableView;
        clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pickStartTimeOfDay();
            }
        });
        target.settingFirstDayContainer = Utils.findRequiredViewAsType(view, AppResources.id.setting_first_day_container, "field 'settingFirstDayContainer'", RelativeLayout.class);
        target.chooseColorContainer = Utils.findRequiredViewAsType(view, AppResources.id.choose_color_container, "field 'chooseColorContainer'", RelativeLayout.class);
        target.pickStartTimeContainer = Utils.findRequiredViewAsType(view, AppResources.id.pick_start_time_container, "field 'pickStartTimeContainer'", RelativeLayout.class);
        // clickableView is reused here. The tap that calls onSwitchCurrentStartTime is taken by the
        // surrounding layout, not by the switch field.
        clickableView = Utils.findRequiredView(view, AppResources.id.layout_switch_current_start_time, "method 'onSwitchCurrentStartTime'");
        switchCurrentStartTimeLayoutView = clickableView;
        clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwitchCurrentStartTime();
            }
        });
    }

    @Override
    public void unbind() {
        CalendarSettingFragment target = this.target;
        // A second unbind stops here instead of calling setOnClickListener on view fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chooseColor = null;
        target.tvChooseFirstDay = null;
        target.switchCurrentStartTime = null;
        target.titlePickStartTimeOfDay = null;
        target.tvPickStartTimeOfDay = null;
        target.settingFirstDayContainer = null;
        target.chooseColorContainer = null;
        target.pickStartTimeContainer = null;

        // The anonymous listeners capture the fragment, so removing them lets these views drop
        // their reference to it.
        chooseFirstDayView.setOnClickListener(null);
        chooseFirstDayView = null;
        pickStartTimeView.setOnClickListener(null);
        pickStartTimeView = null;
        switchCurrentStartTimeLayoutView.setOnClickListener(null);
        switchCurrentStartTimeLayoutView = null;
    }
}
