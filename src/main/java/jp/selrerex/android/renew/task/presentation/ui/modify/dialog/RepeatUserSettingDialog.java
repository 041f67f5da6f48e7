/*
 * Edits a custom repeat rule: an interval, a repeat type chosen from a popup (daily, weekly or
 * monthly) and, for weekly rules, a set of weekdays. The constructor normalises the incoming
 * TaskRepeatItem. onCreate builds the views and seeds dayOfWeekBooleanMap from the item's
 * space-separated weekday list, and each weekday view then toggles its map entry. Picking a type
 * in the popup writes the type straight onto the held item and shows or hides the weekday row. On
 * complete, the typed interval and the map are read back into a new TaskRepeatItem, which is
 * passed to RepeatTypeSelectionListener.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.renew.task.R;
import jp.selrerex.android.renew.task.date.TaskDateUtils;
import jp.selrerex.android.renew.task.date.TaskSettings;
import jp.selrerex.android.renew.task.date.ThemeManager;
import jp.selrerex.android.renew.task.date.WeekDay;
import jp.selrerex.android.renew.task.presentation.ui.modify.adapter.RepeatTypeAdapter;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.util.TextScaler.FontSize;
import jp.selrerex.common.data.task.RepeatType;
import jp.selrerex.common.data.task.TaskRepeatItem;
import jp.selrerex.common.util.StringUtil;

public class RepeatUserSettingDialog extends Dialog implements View.OnClickListener {
    private EditText edInterval;
    private TextView tvTypeRepeat, tvCancel, tvComplete,
            tvUnitMonday, tvUnitTuesday, tvUnitWednesday,
            tvUnitThursday, tvUnitFriday, tvUnitSaturday, tvUnitSunday;
    private LinearLayout llDayOfWeek, llSelectTypeContainer, lnRepeatUserSetting;
    private ImageView ivShowTypeRepeat;
    private static final int MIN_INTERVAL = 1;
    /**
     * Selection state per weekday: filled by addView in onCreate, then read by the toggle, by
     * isOneItemSelected and on complete.
     */
    private Map<WeekDay, Boolean> dayOfWeekBooleanMap = new HashMap<>();
    /**
     * Weekday tokens from the item's list, split on single spaces; addView compares each token
     * with WeekDay.getDaysOfWeek().
     */
    private String[] dayOfWeekItems;
    private TaskRepeatItem taskRepeatItem;
    private RepeatTypeSelectionListener onRepeatTypeSelection;
    private Context context;


    public RepeatUserSettingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public RepeatUserSettingDialog(Context context, TaskRepeatItem taskRepeatItem,
                                   RepeatTypeSelectionListener onRepeatTypeSelection) {
        super(context);
        // The popup offers only daily, weekly and monthly, so a rule with no repeat or a yearly
        // repeat starts as a new daily rule with interval 1 and today's weekday preselected.
        if (taskRepeatItem.getRepeatType().equals(RepeatType.NONE.getType())
                || taskRepeatItem.getRepeatType().equals(RepeatType.YEARLY.getType())) {
            this.taskRepeatItem = new TaskRepeatItem(RepeatType.DAILY.getType(),
                    1, TaskDateUtils.getDayOfWeek(new Date()));
        } else {
            // In the other case the caller's item is kept, not copied: the empty-weekday default
            // below and later type picks in the popup change the caller's object.
            this.taskRepeatItem = taskRepeatItem;
            if (StringUtil.isEmpty(taskRepeatItem.getDayOfWeekSelectedList())) {
                taskRepeatItem.setDayOfWeekSelectedList(TaskDateUtils.getDayOfWeek(new Date()));
            }
        }
        this.onRepeatTypeSelection = onRepeatTypeSelection;
        this.context = context;
    }

    protected RepeatUserSettingDialog(Context context, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface RepeatTypeSelectionListener {
        void onTypeSelectComplete(TaskRepeatItem taskRepeatItem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_repeat_user_setting);

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_VERTICAL;

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);

        bindView();
        setDayOfWeekVisible();

        // Must run after bindView and before the addView calls, which read these tokens to set
        // each weekday's starting state.
        dayOfWeekItems = taskRepeatItem.getDayOfWeekSelectedList().split(" ");

        addView(tvUnitMonday, WeekDay.MONDAY);
        addView(tvUnitTuesday, WeekDay.TUESDAY);
        addView(tvUnitWednesday, WeekDay.WEDNESDAY);
        addView(tvUnitThursday, WeekDay.THURSDAY);
        addView(tvUnitFriday, WeekDay.FRIDAY);
        addView(tvUnitSaturday, WeekDay.SATURDAY);
        addView(tvUnitSunday, WeekDay.SUNDAY);
    }

    private void addView(final TextView textView, final WeekDay text) {
        textView.setOnClickListener(v -> {
            // Reads this weekday's entry, which addView puts in before any click can arrive.
            // Example: if only Monday is selected, tapping Monday gives isSelected false and
            // isOneItemSelected true, so the tap is ignored; if Monday and Friday are selected,
            // the tap goes through.
            boolean isSelected = !dayOfWeekBooleanMap.get(text);

            // The last selected day cannot be deselected
            if (!isSelected && isOneItemSelected()) {
                return;
            }

            dayOfWeekBooleanMap.put(text, isSelected);
            updateDayOfWeekSelectorBackground(textView, isSelected);
        });

        // Every weekday starts unselected and turns true only when a token matches it; if no token
        // matches, all seven stay false until the user taps one.
        dayOfWeekBooleanMap.put(text, false);

        for (String item : dayOfWeekItems) {
            if (item.equals(text.getDaysOfWeek())) {
                dayOfWeekBooleanMap.put(text, true);
                break;
            }
        }

        updateDayOfWeekSelectorBackground(textView, dayOfWeekBooleanMap.get(text));
    }

    private void bindView() {
        edInterval = findViewById(R.id.ed_interval);
        tvTypeRepeat = findViewById(R.id.tv_type_repeat);
        ivShowTypeRepeat = findViewById(R.id.iv_show_type_repeat);
        tvCancel = findViewById(R.id.tv_cancel);
        tvComplete = findViewById(R.id.tv_complete);
        llDayOfWeek = findViewById(R.id.ll_day_of_week);
        llSelectTypeContainer = findViewById(R.id.ll_select_type_container);
        tvUnitMonday = findViewById(R.id.tv_unit_monday);
        tvUnitTuesday = findViewById(R.id.tv_unit_tuesday);
        tvUnitWednesday = findViewById(R.id.tv_unit_wednesday);
        tvUnitThursday = findViewById(R.id.tv_unit_thursday);
        tvUnitFriday = findViewById(R.id.tv_unit_friday);
        tvUnitSaturday = findViewById(R.id.tv_unit_saturday);
        tvUnitSunday = findViewById(R.id.tv_unit_sunday);
        lnRepeatUserSetting = findViewById(R.id.ll_dialog_alarm);

        tvCancel.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        llSelectTypeContainer.setOnClickListener(this);

        edInterval.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone zero is cleared
                if (edInterval.getText().toString().matches("^0")) {
                    edInterval.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Set after the watcher is attached, so a stored interval of 0 is cleared at once.
        edInterval.setText(String.valueOf(taskRepeatItem.getInterval()));
        tvTypeRepeat.setText(
                TaskDateUtils.getDisplayNameRepeatType(getContext(), taskRepeatItem.getRepeatType()));

        FontSize fontSize = TaskSettings.getInstance().getScaleLevel();

        // LARGE text is capped at MEDIUM in this dialog; the other levels pass through unchanged.
        TextScaler.setTextSizeForTextView(
                lnRepeatUserSetting, fontSize == FontSize.LARGE ? FontSize.MEDIUM : fontSize);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_select_type_container) {
            // A new popup and adapter are built on each tap of the type row, listing the entries
            // from initItemList.
            ListPopupWindow listPopupWindow = new ListPopupWindow(getContext());
            RepeatTypeAdapter repeatTypeAdapter = new RepeatTypeAdapter(getContext(),
                    initItemList());

            listPopupWindow.setAnchorView(llSelectTypeContainer);
            listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
            listPopupWindow.setModal(true);
            listPopupWindow.setAdapter(repeatTypeAdapter);

            setDayOfWeekVisible();

            listPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
                TaskRepeatItem repeatItem = repeatTypeAdapter.getItem(position);

                // Only the type changes: the interval and weekdays keep what is on screen, and the
                // weekday row is shown only when the new type is weekly.
                taskRepeatItem.setRepeatType(repeatItem.getRepeatType());
                tvTypeRepeat.setText(TaskDateUtils.getDisplayNameRepeatType(getContext(),
                        taskRepeatItem.getRepeatType()));

                setDayOfWeekVisible();
                listPopupWindow.dismiss();
            });

            listPopupWindow.show();
        } else {
            // Cancel goes straight to dismiss with no callback; any id other than cancel or
            // complete returns without closing.
            if (viewId != R.id.tv_cancel) {
                if (viewId != R.id.tv_complete) {
                    return;
                }

                String interval = edInterval.getText().toString();

                // An empty interval, or one below MIN_INTERVAL, returns early and leaves the
                // dialog open so the user can correct it.
                if (StringUtil.isEmpty(interval)) {
                    return;
                }

                int intInterval = Integer.parseInt(interval);

                if (intInterval < MIN_INTERVAL) {
                    return;
                }

                // Collects every weekday marked true, in HashMap iteration order rather than
                // weekday order, and hands the list to stringDayOfWeekBuilder. The map is read
                // whatever the type, so a daily or monthly rule also carries the weekday
                // selection.
                List<String> dayOfWeekSelectedList = new ArrayList<>();

                Iterator<Map.Entry<WeekDay, Boolean>> iterator
                        = dayOfWeekBooleanMap.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<WeekDay, Boolean> meItem = iterator.next();
                    WeekDay dayOfWeek = meItem.getKey();

                    if (meItem.getValue()) {
                        dayOfWeekSelectedList.add(dayOfWeek.getDaysOfWeek());
                    }
                }
                // A fresh item goes to the listener. This local name shadows the field, so the
                // field is read through this.
                TaskRepeatItem taskRepeatItem = new TaskRepeatItem();

                taskRepeatItem.setRepeatType(this.taskRepeatItem.getRepeatType());
                taskRepeatItem.setInterval(intInterval);
                taskRepeatItem.setDayOfWeekSelectedList(
                        TaskDateUtils.stringDayOfWeekBuilder(dayOfWeekSelectedList));

                onRepeatTypeSelection.onTypeSelectComplete(taskRepeatItem);
            }

            dismiss();
        }
    }

    /**
     * Only the type matters for these entries, because the popup's click handler copies just
     * getRepeatType() from the chosen one.
     */
    private List<TaskRepeatItem> initItemList() {
        List<TaskRepeatItem> taskRepeatItems = new ArrayList<>();

        TaskRepeatItem daily = new TaskRepeatItem(RepeatType.DAILY.getType());
        TaskRepeatItem weekSly = new TaskRepeatItem(RepeatType.WEEKSLY.getType());
        TaskRepeatItem monthLy = new TaskRepeatItem(RepeatType.MONTHLY.getType());

        taskRepeatItems.add(daily);
        taskRepeatItems.add(weekSly);
        taskRepeatItems.add(monthLy);

        return taskRepeatItems;
    }

    /**
     * Returns true when at most one weekday is selected, stopping as soon as a second true value
     * is counted. Example: Monday alone gives a count of 1 and true; Monday and Friday reach 2 and
     * return false.
     */
    private boolean isOneItemSelected() {
        int itemIsSelected = 0;

        for (Boolean isSelected : dayOfWeekBooleanMap.values()) {
            if (isSelected) {
                itemIsSelected++;
            }

            if (itemIsSelected > 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Selected days use the theme's background drawable with white text, and unselected days use
     * the circle drawable with black text. The colors are resolved through the context field,
     * which the three-argument constructor sets.
     */
    private void updateDayOfWeekSelectorBackground(final TextView textView, boolean isSelected) {
        textView.setBackgroundResource(isSelected
                ? ThemeManager.getInstance().getBackgroundDrawable()
                : R.drawable.circle_drawable);

        textView.setTextColor(isSelected
                ? context.getResources().getColor(R.color.white)
                : context.getResources().getColor(R.color.black));
    }

    private void setDayOfWeekVisible() {
        // The weekday row is visible only for the weekly type. This runs at creation, when the
        // popup opens and after each type pick.
        llDayOfWeek.setVisibility(taskRepeatItem.getRepeatType().equals(RepeatType.WEEKSLY.getType())
                ? View.VISIBLE
                : View.GONE);
    }
}
