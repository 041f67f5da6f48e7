/*
 * Runs the screen for creating a new calendar event or editing an existing one, as the view side
 * of a presenter contract. Arguments are read into fields, and onViewReady hands the existing
 * schedule, or null for a new one, to the injected presenter. The presenter then calls back into
 * fillData, the showPick* dialog methods and the success or error handlers. Every picker writes
 * its choice both to a text view and to the presenter, so shown text and presenter state must stay
 * in step. Saving copies the fields and tags into the presenter and sends the memo as plain text
 * or as HTML read back from a WebView.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_modify;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.R2;
import jp.selrerex.android.renew.core.base.holder.SelectableItemAdapter;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.ViewFocusHelper;
import jp.selrerex.android.renew.core.cache.ObjectCache;
import jp.selrerex.android.renew.core.widget.tagview.Tag;
import jp.selrerex.android.renew.core.widget.tagview.TagView;
import jp.selrerex.android.renew.data.viewmodel.BaseCalendarFragment;
import jp.selrerex.android.renew.presentation.adapter.SingleChoiceAdapter;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.di.CalendarModifyContract;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.di.CalendarModifyPresenter;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.presentation.utils.AppSession;
import jp.selrerex.android.renew.presentation.utils.EventBusHelper;
import jp.selrerex.android.renew.presentation.utils.ScheduleUtils;
import jp.selrerex.android.renew.presentation.utils.ThemeHelper;
import jp.selrerex.android.renew.presentation.utils.event.EventIdDate;
import jp.selrerex.android.renew.presentation.utils.event.ScheduleUpdateEvent;
import jp.selrerex.android.renew.presentation.widget.CustomTimePickerDialog;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.WeekViewEvent;
import jp.selrerex.android.ui.picker.CustomDatePicker;
import jp.selrerex.android.ui.picker.CustomTimePicker;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.ChoiceItem;
import jp.selrerex.android.ui.view.SecureEditText;
import jp.selrerex.android.ui.view.browser.WebMenuCtrlView;
import jp.selrerex.common.data.schedule.ScheduleRegisterResponse;
import jp.selrerex.common.data.schedule.ScheduleUpdateResponse;
import jp.selrerex.common.data.schedule2.Attendee;
import jp.selrerex.common.data.schedule2.CalendarPlace;
import jp.selrerex.common.data.schedule2.RegistrationType;
import jp.selrerex.common.data.schedule2.ScheduleEditItem;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.ScheduleGroups;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.data.schedule2.TextValue;
import jp.selrerex.common.util.TimeZoneUtil;

import org.joda.time.DateTime;

public class CalendarModifyFragment extends BaseCalendarFragment<CalendarModifyContract.View2, CalendarModifyContract.Presenter>
        implements CalendarModifyContract.View2, CalendarActivity.ActivityListener {

    /**
     * Argument keys shared by the newInstance overloads and handleArguments, so a key must be
     * changed in both places together. The user id is written only by the first overload, the
     * group id only by the other two, and explicit start and end times only by the third.
     */
    private static final String BUNDLE_KEY_PROVIDER_NO = "BUNDLE_KEY_PROVIDER_NO";
    private static final String BUNDLE_KEY_FOLDER_ID = "BUNDLE_KEY_FOLDER_ID";
    private static final String BUNDLE_KEY_SCHEDULE_DATA = "BUNDLE_KEY_SCHEDULE_DATA";
    private static final String BUNDLE_KEY_INPUT_TIME = "BUNDLE_KEY_INPUT_TIME";
    private static final String BUNDLE_KEY_START_TIME = "BUNDLE_KEY_START_TIME";
    private static final String BUNDLE_KEY_END_TIME = "BUNDLE_KEY_END_TIME";
    private static final String BUNDLE_KEY_GROUP_ID = "BUNDLE_KEY_GROUP_ID";
    private static final String BUNDLE_KEY_USER_ID = "BUNDLE_KEY_USER_ID";

    /**
     * Positions of the resource groups picked in showPickResourceGroup, appended on every pick,
     * repeats included, and handed to the presenter whole each time. It is created in onViewReady,
     * so it is null before the view is ready.
     */
    List<Integer> currentResourceGroupList;

    /**
     * The views below are bound by ButterKnife from the R2 ids of the fragment_add_event layout,
     * and every method that reads them assumes binding has already happened.
     */
    @BindView(R2.id.et_title)
    SecureEditText etTitle;
    @BindView(R2.id.et_location)
    SecureEditText etLocation;
    @BindView(R2.id.et_description)
    SecureEditText etDescription;
    /**
     * Shown in place of etDescription only when an existing schedule's body format is "Html". Its
     * visibility is what the save path checks to decide whether the memo must be read back from
     * the page.
     */
    @BindView(R2.id.webViewComment)
    WebMenuCtrlView webViewComment;
    @BindView(R2.id.tv_begin_date)
    TextView tvBeginDate;
    @BindView(R2.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R2.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R2.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R2.id.tv_timezone_begin)
    TextView tvTimezoneBegin;
    @BindView(R2.id.tv_timezone_end)
    TextView tvTimezoneEnd;
    /**
     * The resources icon and its row are shown for a new event and hidden when editing, as set in
     * fillData.
     */
    @BindView(R2.id.ivResources)
    ImageView ivResources;
    /**
     * The timezone icon and row are shown only when ScheduleUtils reports timezone support for
     * providerNo (see initTimezone).
     */
    @BindView(R2.id.ivTimezone)
    View ivTimezone;
    @BindView(R2.id.layoutResources)
    View layoutResources;
    @BindView(R2.id.layoutTimezone)
    View layoutTimezone;
    @BindView(R2.id.tv_register_type)
    TextView tvRegisterType;
    @BindView(R2.id.tv_register_type_label)
    TextView tvRegisterTypeLabel;
    @BindView(R2.id.tv_resource_group)
    TextView tvResourceGroup;
    @BindView(R2.id.tv_resource_group_label)
    TextView tvResourceGroupLabel;
    @BindView(R2.id.tv_group)
    TextView tvGroup;
    @BindView(R2.id.tv_user_group_label)
    TextView tvUserGroupLabel;
    @BindView(R2.id.tag_view_resource)
    TagView tagViewResources;
    @BindView(R2.id.tag_view_group)
    TagView tagViewGroup;
    /**
     * Checking this switch hides both time views and marks the presenter's event as all day.
     * Unchecking it re-sends the shown times.
     */
    @BindView(R2.id.switch_all_day)
    SwitchCompat switchAllDay;
    @BindView(R2.id.grid_layout)
    GridLayout gridLayout;
    /**
     * Stores the meeting flag as "true" or "false" under whichever meeting type
     * ScheduleUtils.getMeetingType returns.
     */
    @BindView(R2.id.sw_meeting)
    SwitchCompat swMeeting;
    @BindView(R2.id.tv_WebMeeting)
    TextView tvWebMeeting;
    @BindView(R2.id.layout_switch)
    LinearLayout layoutSwitch;
    @BindView(R2.id.switch_meeting_icon)
    ImageView switch_meeting_icon;

    /**
     * Classification item types. Only "radio" is handled in the switches below; items of any other
     * type get a row but no text.
     */
    private static final String EVENT_CLASSIFY_TYPE_RADIO = "radio";
    private static final String EVENT_CLASSIFY_TYPE_TEXT = "text";
    private static final String EVENT_CLASSIFY_TYPE_CHECKBOX = "checkbox";

    /**
     * An explicit range from the third newInstance overload. For a new event, fillData uses these
     * instead of inputTime whenever either one is set.
     */
    private DateTime startTime;
    private DateTime endTime;
    private int providerNo;
    private String folderId;
    /**
     * The schedule being edited, or null when adding. It also picks the add or edit title in
     * onResume.
     */
    private ScheduleItem schedulesData;
    /**
     * Both point at the value and label views of the classification row inserted most recently.
     * With several edit items, only the last row can be reached through these fields.
     */
    private TextView tvOptionEditItem;
    private TextView tvDisplayName;

    /**
     * Created once in onViewReady and shown or dismissed by showLoading and hideLoading.
     */
    private AlertDialog progressDialog;

    /**
     * Each picker dialog is created lazily on the first pick. It stays referenced afterwards so
     * that it can be dismissed on pause or rotation.
     */
    private DatePickerDialog datePickerDialog;
    private CustomDatePicker customDatePickerDialogForGalaho;

    private CustomTimePickerDialog timePickerDialog;
    private CustomTimePicker customTimePickerDialogForGalaho;

    /**
     * Latest values from the isGalaho custom pickers. Those pickers confirm on a key press instead
     * of a set listener, so the change listeners store each change here until the key handler
     * writes it out.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    /**
     * Orientation last seen, so that open pickers are dismissed only on a real orientation change.
     */
    private int oldOrientation;
    /**
     * Day chosen on the calendar for a new event. fillData falls back to the current time when it
     * is absent.
     */
    private DateTime inputTime;
    /**
     * Value of the user group to preselect. initUserGroup compares it with each group's value and
     * otherwise falls back to the first group.
     */
    private String currentGroupId;
    private String userId;

    @Inject
    CalendarModifyPresenter calendarModifyPresenter;

    /**
     * Inserts a label view and a value view into gridLayout, at child indexes (position − 1) ×
     * columnCount and the one after it. Example: display position 3 in a 2-column grid gives
     * offset 4, so the label becomes child 4 and the value child 5. The views are inflated with no
     * parent, so addView gives them the grid's default params, which is why the casts to
     * GridLayout.LayoutParams below succeed.
     */
    private void addEditItemViewByPosition(int position, int columnCount) {
        int offset = (position - 1) * columnCount;
        LayoutInflater inflater = LayoutInflater.from(gridLayout.getContext());
        View view = inflater.inflate(R.layout.left_classify_modify_layout, null);
        gridLayout.addView(view, offset);
        GridLayout.LayoutParams itemParams = (GridLayout.LayoutParams) view.getLayoutParams();
        itemParams.setGravity(Gravity.CENTER);
        view.requestLayout();

        View rightView = LayoutInflater.from(gridLayout.getContext())
                .inflate(R.layout.right_classify_modify_layout, null);
        gridLayout.addView(rightView, offset + 1);
        GridLayout.LayoutParams rightParams = (GridLayout.LayoutParams) rightView.getLayoutParams();
        rightParams.setGravity(Gravity.FILL_HORIZONTAL);
        rightView.requestLayout();

        // These fields are overwritten on every call, so after initClassifyOption they refer to
        // the last row only.
        tvDisplayName = rightView.findViewById(R.id.tv_display_name);
        tvOptionEditItem = rightView.findViewById(R.id.tv_option_edit_item);
        // Clicking the option text asks the presenter to open the option list, which comes back
        // through showPickClassifyOption.
        tvOptionEditItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarModifyPresenter.pickClassifyOption();
            }
        });
        if (AppSession.getInstance().isGalaho()) {
            ViewFocusHelper.setViewEnableForGalaho(tvOptionEditItem);
        }
    }

    /**
     * Dismisses whichever of the four pickers exist and are showing. The null checks are needed
     * because each picker is created only on its first use.
     */
    private void dismissDialogDateTimePicker() {
        if (datePickerDialog != null && datePickerDialog.isShowing())
            datePickerDialog.dismiss();
        if (timePickerDialog != null && timePickerDialog.isShowing())
            timePickerDialog.dismiss();
        if (customDatePickerDialogForGalaho != null && customDatePickerDialogForGalaho.isShowing())
            customDatePickerDialogForGalaho.dismiss();
        if (customTimePickerDialogForGalaho != null && customTimePickerDialogForGalaho.isShowing())
            customTimePickerDialogForGalaho.dismiss();
    }

    /**
     * Also closes the progress dialog. It runs from onPause and from showPickDateTime, so at most
     * one picker is open at a time.
     */
    private void dismissDialogIfNeed() {
        dismissDialogDateTimePicker();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * JavaScript is turned on only for this evaluation and off again in the callback.
     * evaluateJavascript delivers its result JSON-encoded, so an HTML string arrives quoted and
     * escaped; the lenient JsonReader unquotes it. If the result is not a string token, the method
     * returns without calling modifyEvent.
     */
    private void extractHtmlFromWebView() {
        webViewComment.getSettings().setJavaScriptEnabled(true);
        webViewComment.evaluateJavascript("(function() { return document.documentElement.innerHTML; })();",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String htmlCode) {
                        webViewComment.getSettings().setJavaScriptEnabled(false);

                        Log.d("HTML", htmlCode);
                        JsonReader reader = new JsonReader(new StringReader(htmlCode));
                        reader.setLenient(true);

                        try {
                            if (reader.peek() == JsonToken.STRING) {
                                String html = reader.nextString();
                                // Strips the editable wrapper that fillData adds around the body,
                                // so the markup saved matches what was loaded. Only these exact
                                // tag sequences are matched.
                                html = html.replace("<body><div contenteditable=\"true\">", "<body>");
                                html = html.replace("</div></body>", "</body>");
                                // Line breaks become CRLF, as on the plain-text paths. The format
                                // is then set to "html" and the save starts from inside this
                                // callback, after the read finishes.
                                calendarModifyPresenter.setCurrentMemo(html.replaceAll("\n", "\r\n"));
                                calendarModifyPresenter.setBodyFormat("html");
                                calendarModifyPresenter.modifyEvent(CalendarModifyFragment.this.getCalendarActivity().getSessionId(), userId);

                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Restores an existing event's radio choice. The chosen text is shown, and its index is looked
     * up among the global ScheduleUtils options and stored in the presenter. Example: if the text
     * equals the option at index 2, position 2 is stored. If the text matches in more than one
     * list, the last match wins. It needs the row built by initClassifyOption and does nothing
     * while tvOptionEditItem is null.
     */
    private void fillDataClassifyIfEditEvent() {
        List<ScheduleEditItem> editItemList = schedulesData.getmScheduleEditItemList();
        if (tvOptionEditItem != null && editItemList != null && !editItemList.isEmpty()) {
            for (ScheduleEditItem scheduleEditItem : editItemList) {
                calendarModifyPresenter.setCurrentEditItemName(scheduleEditItem.getName());
                switch (scheduleEditItem.getType()) {
                    case EVENT_CLASSIFY_TYPE_RADIO:
                        tvOptionEditItem.setText(scheduleEditItem.getTextNode());
                        for (ScheduleEditItem scheduleEdit : ScheduleUtils.getScheduleEditItems()) {
                            for (TextValue data : scheduleEdit.getOptionScheduleEditItems()) {
                                if (scheduleEditItem.getTextNode().equals(data.getTextNode())) {
                                    calendarModifyPresenter.setCurrentClassifyOptionPosition(scheduleEdit
                                            .getOptionScheduleEditItems().indexOf(data));
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Index 0 updates the start and 1 the end; any other index does nothing. month is 0-based, as
     * the pickers deliver it. The presenter's time is rebuilt from the new date text plus the time
     * text currently shown, so the two always agree.
     */
    private void fillDate(int year, int month, int day, int index) {
        String dataString = CalendarUtil.getInstance().formatPickDate(year, month, day);
        switch (index) {
            case 0:
                tvBeginDate.setText(dataString);
                calendarModifyPresenter.setCurrentStartTime(CalendarUtil.getInstance().getCalendarFromPicker(dataString, tvBeginTime.getText().toString()));
                break;
            case 1:
                tvEndDate.setText(dataString);
                calendarModifyPresenter.setCurrentEndTime(CalendarUtil.getInstance().getCalendarFromPicker(dataString, tvEndTime.getText().toString()));
                break;
        }
    }

    /**
     * Mirrors fillDate for the time: the new time text is combined with the date text currently
     * shown, and index 0 means start, 1 end.
     */
    private void fillTime(int hour, int minute, int index) {
        String dataString = CalendarUtil.getInstance().formatPickTime(hour, minute);
        switch (index) {
            case 0:
                tvBeginTime.setText(dataString);
                calendarModifyPresenter.setCurrentStartTime(CalendarUtil.getInstance().getCalendarFromPicker(tvBeginDate.getText().toString(), dataString));
                break;
            case 1:
                tvEndTime.setText(dataString);
                calendarModifyPresenter.setCurrentEndTime(CalendarUtil.getInstance().getCalendarFromPicker(tvEndDate.getText().toString(), dataString));
                break;
        }
    }

    /**
     * Builds one grid row per edit item. It uses the schedule's own items when editing and the
     * global ScheduleUtils list when adding. For a new event the first option's text is shown, so
     * each radio item must have at least one option. It must run before
     * fillDataClassifyIfEditEvent, which writes into the rows built here.
     */
    private void initClassifyOption() {
        List<ScheduleEditItem> scheduleEditList = schedulesData != null ?
                schedulesData.getmScheduleEditItemList() :
                ScheduleUtils.getScheduleEditItems();
        if (scheduleEditList != null && !scheduleEditList.isEmpty()) {
            for (ScheduleEditItem editItem : scheduleEditList) {
                addEditItemViewByPosition(editItem.getDisplayPosition(), gridLayout.getColumnCount());
                String type = editItem.getType();
                calendarModifyPresenter.setCurrentEditItemName(editItem.getName());
                switch (type) {
                    case EVENT_CLASSIFY_TYPE_RADIO:
                        tvDisplayName.setText(editItem.getDisplayName());
                        if (calendarModifyPresenter.isAddNew()) {
                            tvOptionEditItem.setText(editItem.getOptionScheduleEditItems().get(0)
                                    .getTextNode());
                        }
                        break;
                }
            }
        }
    }

    /**
     * With a non-empty register type list, shows the row and selects index 0; otherwise hides it.
     * Each place entry that has options sets the meeting label, checks the switch when its value
     * is "true", and stores the value as the "teamsMeeting" or "skypeMeeting" flag by name. When
     * several entries qualify, the last one decides the label. The meeting row and icon are made
     * visible only for a new event.
     */
    private void initRegisterType() {
        List<RegistrationType> registerTypeListList = ScheduleUtils.getCalendarRegisterTypeList();
        if (registerTypeListList != null && !registerTypeListList.isEmpty()) {
            tvRegisterType.setVisibility(View.VISIBLE);
            tvRegisterTypeLabel.setVisibility(View.VISIBLE);
            calendarModifyPresenter.setCurrentRegisterTypeIndex(0);
            ScheduleUtils.getRegisterTypeLabel(registerTypeListList.get(0));
            tvRegisterType.setText(
                    ScheduleUtils.getRegisterTypeLabel(registerTypeListList.get(0)));
            List<CalendarPlace> calendarRegisterTypesList = ScheduleUtils.getCalendarRegisterTypesList();
            if (calendarRegisterTypesList != null && calendarRegisterTypesList.size() > 0) {
                for (int i = 0; i < calendarRegisterTypesList.size(); i++) {
                    CalendarPlace calendarPlace = calendarRegisterTypesList.get(i);
                    if (calendarPlace.getCalendarPlaceOptions() != null) {
                        tvWebMeeting.setText(calendarPlace.getCalendarPlaceOptions().getDisplayName());
                        if (calendarPlace.getCalendarPlaceOptions().getValue().equals("true")) {
                            swMeeting.setChecked(true);
                        }
                        if (calendarPlace.getCalendarPlaceOptions().getName().equals("teamsMeeting")) {
                            calendarModifyPresenter.setTeamsMeeting(calendarPlace.getCalendarPlaceOptions().getValue());
                        }
                        if (calendarPlace.getCalendarPlaceOptions().getName().equals("skypeMeeting")) {
                            calendarModifyPresenter.setSkypeMeeting(calendarPlace.getCalendarPlaceOptions().getValue());
                        }
                        if (calendarModifyPresenter.isAddNew()) {
                            String meetingType = ScheduleUtils.getMeetingType();
                            if (meetingType.equals("teamsMeeting")) {
                                switch_meeting_icon.setImageResource(R.drawable.ic_teams);
                            } else if (meetingType.equals("skypeMeeting")) {
                                switch_meeting_icon.setImageResource(R.drawable.ic_skype);
                            }
                            switch_meeting_icon.setVisibility(View.VISIBLE);
                            layoutSwitch.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else {
            tvRegisterTypeLabel.setVisibility(View.GONE);
            tvRegisterType.setVisibility(View.GONE);
        }
    }

    /**
     * The resource row, label and tags are hidden when the presenter's resource group list is null
     * or empty, and shown otherwise.
     */
    private void initResourceGroup() {
        tvResourceGroupLabel.setVisibility(calendarModifyPresenter.getResourceGroupList() == null ||
                calendarModifyPresenter.getResourceGroupList().isEmpty() ? View.GONE : View.VISIBLE);
        tvResourceGroup.setVisibility(calendarModifyPresenter.getResourceGroupList() == null ||
                calendarModifyPresenter.getResourceGroupList().isEmpty() ? View.GONE : View.VISIBLE);
        tagViewResources.setVisibility(calendarModifyPresenter.getResourceGroupList() == null ||
                calendarModifyPresenter.getResourceGroupList().isEmpty() ? View.GONE : View.VISIBLE);
        if (calendarModifyPresenter.getResourceGroupList() != null &&
                calendarModifyPresenter.getResourceGroupList().isEmpty()) {

        }
    }

    /**
     * Hides the timezone row when the provider lacks support. When editing with both zone ids
     * present, each label reads "display name (UTC text id)". TimeZone.getTimeZone returns GMT for
     * an id it does not know, so the equality checks let only recognised ids get the long label
     * and a presenter position. An unknown id keeps the bare UTC text and leaves the presenter's
     * position untouched.
     */
    private void initTimezone() {
        if (!ScheduleUtils.checkScheduleTimeZone(providerNo)) {
            layoutTimezone.setVisibility(View.GONE);
            ivTimezone.setVisibility(View.GONE);
        } else {
            layoutTimezone.setVisibility(View.VISIBLE);
            ivTimezone.setVisibility(View.VISIBLE);
            if (schedulesData != null && schedulesData.getmBeginTimezoneId() != null && schedulesData.getmEndTimezoneId() != null) {
                String startTimezone = TimeZoneUtil.getUTC(schedulesData.getmBeginTimezoneId());
                String endTimezone = TimeZoneUtil.getUTC(schedulesData.getmEndTimezoneId());

                String startTimeZoneId = TimeZoneUtil.getID(schedulesData.getmBeginTimezoneId());
                TimeZone tzBegin = TimeZone.getTimeZone(startTimeZoneId);
                if (startTimeZoneId.equals(tzBegin.getID())) {
                    startTimezone = tzBegin.getDisplayName(Locale.getDefault()) + " (" + startTimezone + " " + tzBegin.getID() + ")";
                    calendarModifyPresenter.setCurrentStartTimezone(ScheduleUtils.getSelectedTimezonePosition(tzBegin.getID()));
                }

                String endTimeZoneId = TimeZoneUtil.getID(schedulesData.getmEndTimezoneId());
                TimeZone tzEnd = TimeZone.getTimeZone(endTimeZoneId);
                if (endTimeZoneId.equals(tzEnd.getID())) {
                    endTimezone = tzEnd.getDisplayName(Locale.getDefault()) + " (" + endTimezone + " " + tzEnd.getID() + ")";
                    calendarModifyPresenter.setCurrentEndTimezone(ScheduleUtils.getSelectedTimezonePosition(tzEnd.getID()));
                }
                tvTimezoneBegin.setText(startTimezone);
                tvTimezoneEnd.setText(endTimezone);

            } else {
                // Used when adding, or when either stored id is missing: both labels and positions
                // come from the device's default zone.
                TimeZone tz = TimeZone.getDefault();
                String UTC_base = TimeZoneUtil.getUTC(tz);
                String timeZoneID = tz.getID();
                String timeZoneName = tz.getDisplayName(Locale.getDefault());
                tvTimezoneBegin.setText(timeZoneName + " (" + UTC_base + timeZoneID + ")");
                tvTimezoneEnd.setText(timeZoneName + " (" + UTC_base + timeZoneID + ")");
                // A position of 0 is treated like "not found" here, so a zone at index 0 is looked
                // up again by its UTC offset.
                if (ScheduleUtils.getSelectedTimezonePosition(timeZoneID) > 0) {
                    calendarModifyPresenter.setCurrentStartTimezone(ScheduleUtils.getSelectedTimezonePosition(timeZoneID));
                    calendarModifyPresenter.setCurrentEndTimezone(ScheduleUtils.getSelectedTimezonePosition(timeZoneID));
                } else {
                    calendarModifyPresenter.setCurrentStartTimezone(ScheduleUtils.getSelectedTimezonePositionByUTC(UTC_base));
                    calendarModifyPresenter.setCurrentEndTimezone(ScheduleUtils.getSelectedTimezonePositionByUTC(UTC_base));
                }
            }
        }
    }

    /**
     * Shows the group row only when the presenter has user groups. If currentGroupId equals a
     * group's value, tags are filled from that group and its index is stored, and the method
     * returns. Otherwise tags come from the first group and the presenter's current index is left
     * alone. The flag tells reFillUserGroupView whether the register type is
     * BYDELEGATEWITHRESOURCE.
     */
    private void initUserGroup(boolean isBYDELEGATEWITHRESOURCE) {
        tvGroup.setVisibility(calendarModifyPresenter.getUserGroupList() == null
                || calendarModifyPresenter.getUserGroupList().isEmpty() ? View.GONE : View.VISIBLE);
        tvUserGroupLabel.setVisibility(calendarModifyPresenter.getUserGroupList() == null ||
                calendarModifyPresenter.getUserGroupList().isEmpty() ? View.GONE : View.VISIBLE);

        if (calendarModifyPresenter.getUserGroupList() != null &&
                !calendarModifyPresenter.getUserGroupList().isEmpty()) {
            if (currentGroupId != null) {
                for (int i = 0; i < calendarModifyPresenter.getUserGroupList().size(); i++) {
                    boolean isMatch = calendarModifyPresenter.getUserGroupList().get(i).getValue().equals(currentGroupId);
                    if (isMatch) {
                        reFillUserGroupView(calendarModifyPresenter.getUserGroupList().get(i).getValue()
                                , isBYDELEGATEWITHRESOURCE);
                        calendarModifyPresenter.setCurrentUserGroup(i);
                        return;
                    }
                }
            }
            reFillUserGroupView(calendarModifyPresenter.getUserGroupList().get(0).getValue()
                    , isBYDELEGATEWITHRESOURCE);
        }
    }

    /**
     * True only for BYDELEGATE. Member lookups pass it to restrict the list, and the register type
     * picker hides resources when it is true.
     */
    private boolean isEditableMemberOnly() {
        return calendarModifyPresenter.getCurrentRegisterType() == RegistrationType.BYDELEGATE;
    }

    /**
     * Chooses the comparison by the presenter's add or edit mode. canBackPressed blocks back
     * navigation when this returns true.
     */
    private boolean isEditedData() {
        return calendarModifyPresenter.isAddNew() ? isEditedDataForAdd() : isEditedDataForEdit();
    }

    /**
     * A detached fragment counts as edited. For a new event only title, description and location
     * are checked, so changed dates, times or tags alone do not trigger the prompt.
     */
    private boolean isEditedDataForAdd() {
        if (!isAdded()) {
            return true;
        }
        if (!etTitle.getText().toString().isEmpty()) {
            return true;
        }
        if (!etDescription.getText().toString().isEmpty()) {
            return true;
        }
        if (!etLocation.getText().toString().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Compares the text fields with the schedule, and the four date and time texts with the
     * schedule's begin and end, formatted the same way fillData shows them. It reads
     * schedulesData, so it is reached only in edit mode.
     */
    private boolean isEditedDataForEdit() {
        if (!isAdded())
            return true;

        if (!etTitle.getText().toString().equals(schedulesData.getSubject())) {
            return true;
        }
        if (!etDescription.getText().toString().equals(schedulesData.getMemo())) {
            return true;
        }
        if (!etLocation.getText().toString().equals(schedulesData.getPlace())) {
            return true;
        }
        if (!tvBeginDate.getText().toString().equals(
                CalendarUtil.getInstance().formatPickDate(schedulesData.getBegin()))) {
            return true;
        }
        if (!tvBeginTime.getText().toString().equals(
                CalendarUtil.getInstance().formatPickTime(schedulesData.getBegin()))) {
            return true;
        }
        if (!tvEndDate.getText().toString().equals(
                CalendarUtil.getInstance().formatPickDate(schedulesData.getEnd()))) {
            return true;
        }
        if (!tvEndTime.getText().toString().equals(
                CalendarUtil.getInstance().formatPickTime(schedulesData.getEnd()))) {
            return true;
        }
        return false;
    }

    /**
     * Sends the description as plain text with CRLF line breaks and leaves the body format as the
     * presenter already holds it.
     */
    private void modifyEventWhenAdapterDoNotSupportTeamsSkypeMeeting() {
        calendarModifyPresenter.setCurrentMemo(etDescription.getText().toString().replaceAll("\n",
                "\r\n"));
        calendarModifyPresenter.modifyEvent(CalendarModifyFragment.this.getCalendarActivity().getSessionId(), userId);
    }

    /**
     * For an HTML-capable provider, a description edited as plain text is still sent as plain
     * text with format "text".
     */
    private void modifyEventWhenAdapterSupportTeamsSkypeMeeting() {
        // Sets the format before the memo and the request, so modifyEvent sees "text".
        calendarModifyPresenter.setBodyFormat("text");
        calendarModifyPresenter.setCurrentMemo(etDescription.getText().toString().replaceAll("\n",
                "\r\n"));
        calendarModifyPresenter.modifyEvent(CalendarModifyFragment.this.getCalendarActivity().getSessionId(), userId);
    }

    /**
     * Used with a user id and an optional existing schedule. It stores no group id and no explicit
     * start or end.
     */
    public static CalendarModifyFragment newInstance(String folderId, int providerNo, String userId, ScheduleItem schedule, DateTime currentTime) {
        CalendarModifyFragment calendarModifyFragment = new CalendarModifyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        bundle.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        bundle.putSerializable(BUNDLE_KEY_SCHEDULE_DATA, schedule);
        bundle.putSerializable(BUNDLE_KEY_INPUT_TIME, currentTime);
        bundle.putSerializable(BUNDLE_KEY_USER_ID, userId);
        calendarModifyFragment.setArguments(bundle);
        return calendarModifyFragment;
    }

    /**
     * Same as above but with a group id to preselect instead of a user id.
     */
    public static CalendarModifyFragment newInstance(String folderId, int providerNo, ScheduleItem schedule, DateTime currentTime,
                                                     String group) {
        CalendarModifyFragment fragment = new CalendarModifyFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        args.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        args.putSerializable(BUNDLE_KEY_SCHEDULE_DATA, schedule);
        args.putSerializable(BUNDLE_KEY_INPUT_TIME, currentTime);
        args.putString(BUNDLE_KEY_GROUP_ID, group);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes an explicit start and end instead of inputTime, so fillData takes the preset-range
     * branch for a new event.
     */
    public static CalendarModifyFragment newInstance(String folderId, int providerNo, ScheduleItem schedule, DateTime startTime,
                                                     DateTime endTime, String group) {
        CalendarModifyFragment fragment = new CalendarModifyFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        args.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        args.putSerializable(BUNDLE_KEY_SCHEDULE_DATA, schedule);
        args.putSerializable(BUNDLE_KEY_START_TIME, startTime);
        args.putSerializable(BUNDLE_KEY_END_TIME, endTime);
        args.putString(BUNDLE_KEY_GROUP_ID, group);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns false after showing the confirmation dialog when anything was edited, and true
     * otherwise.
     */
    @Override
    public boolean canBackPressed() {
        if (isEditedData()) {
            showUnSaveDialog();
            return false;
        }
        return true;
    }

    /**
     * The init methods run first because fillDataClassifyIfEditEvent writes into the rows that
     * initClassifyOption builds. Those methods read the field schedulesData set from the
     * arguments, not this parameter. For a new event, the presenter's times are parsed back from
     * the shown text so that they match the display.
     */
    @Override
    public void fillData(ScheduleItem schedulesData) {
        initTimezone();
        initRegisterType();
        initResourceGroup();
        initUserGroup(calendarModifyPresenter.getCurrentRegisterType() == RegistrationType.BYDELEGATEWITHRESOURCE);
        initClassifyOption();
        if (schedulesData != null) {

            etLocation.setText(schedulesData.getPlace());
            // Only a body format of exactly "Html" uses the WebView. Its body is wrapped in a
            // contenteditable div so it can be edited in place, and the description field is
            // hidden. Any other format fills the plain description field.
            if ((schedulesData.getBodyFormat() != null) && schedulesData.getBodyFormat().equals("Html")) {
                String html = schedulesData.getMemo();
                html = html.replace("<body>", "<body><div contenteditable=\"true\">");
                html = html.replace("</body>", "</div></body>");
                etDescription.setVisibility(View.GONE);
                webViewComment.setVisibility(View.VISIBLE);
                webViewComment.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            } else {
                etDescription.setText(schedulesData.getMemo());
            }
            etTitle.setText(schedulesData.getSubject());

            tvBeginDate.setText(CalendarUtil.getInstance().formatPickDate(schedulesData.getBegin()));
            tvEndDate.setText(CalendarUtil.getInstance().formatPickDate(schedulesData.getEnd()));

            tvBeginTime.setText(CalendarUtil.getInstance().formatPickTime(schedulesData.getBegin()));
            tvEndTime.setText(CalendarUtil.getInstance().formatPickTime(schedulesData.getEnd()));

            fillDataClassifyIfEditEvent();
            // When editing, the presenter gets the schedule's begin and end directly rather than
            // values parsed from the shown text.
            calendarModifyPresenter.setCurrentStartTime(schedulesData.getBegin());
            calendarModifyPresenter.setCurrentEndTime(schedulesData.getEnd());
            ivResources.setVisibility(View.GONE);
            layoutResources.setVisibility(View.GONE);

            // Setting the switch can fire its change listener, which toggles the time views and
            // the presenter's all-day flag just as the lines after it do.
            boolean isAllDayEvent = WeekViewEvent.isAllDay(schedulesData);
            switchAllDay.setChecked(isAllDayEvent);
            tvBeginTime.setVisibility(isAllDayEvent ? View.GONE : View.VISIBLE);
            tvEndTime.setVisibility(isAllDayEvent ? View.GONE : View.VISIBLE);

            // 終日もしくは時間設定の場合
            calendarModifyPresenter.setAllDay(isAllDayEvent);

        } else {
            if (inputTime == null) {
                // 現在日設定
                inputTime = new DateTime();
            }

            // Uses both preset values when either is set; the third newInstance overload supplies
            // both.
            if (startTime != null || endTime != null) {
                tvBeginDate.setText(CalendarUtil.getInstance().formatPickDate(startTime));
                tvBeginTime.setText(CalendarUtil.getInstance().formatPickTime(startTime.hourOfDay().get(), startTime.minuteOfHour().get()));
                tvEndDate.setText(CalendarUtil.getInstance().formatPickDate(endTime));
                tvEndTime.setText(CalendarUtil.getInstance().formatPickTime(endTime.hourOfDay().get(), endTime.minuteOfHour().get()));
            } else {
                // カレンダー画面で選択した日付が設定済みの場合
                tvBeginDate.setText(CalendarUtil.getInstance().formatPickDate(inputTime));
                tvEndDate.setText(CalendarUtil.getInstance().formatPickDate(inputTime));

                // 作成日の現在時刻が設定済みの場合
                tvBeginTime.setText(CalendarUtil.getInstance().formatPickTime(inputTime));
                // The end time defaults to one hour after the start; for example, an inputTime of
                // 09:30 shows 09:30 to 10:30.
                tvEndTime.setText(CalendarUtil.getInstance().formatPickTime(inputTime.plusHours(1)));
            }
            ivResources.setVisibility(View.VISIBLE);
            layoutResources.setVisibility(View.VISIBLE);

            calendarModifyPresenter.setCurrentStartTime(CalendarUtil.getInstance().getCalendarFromPicker(tvBeginDate.getText().toString(), tvBeginTime.getText().toString()));
            calendarModifyPresenter.setCurrentEndTime(CalendarUtil.getInstance().getCalendarFromPicker(tvEndDate.getText().toString(), tvEndTime.getText().toString()));
        }
    }

    @Override
    protected int getMenuResource() {
        return R.menu.schedule_modify;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_add_event;
    }

    /**
     * Keys that are missing leave their fields null, and providerNo becomes 0.
     */
    @Override
    protected void handleArguments(final Bundle args) {
        super.handleArguments(args);
        folderId = args.getString(BUNDLE_KEY_FOLDER_ID);
        providerNo = args.getInt(BUNDLE_KEY_PROVIDER_NO, 0);
        schedulesData = (ScheduleItem) args.getSerializable(BUNDLE_KEY_SCHEDULE_DATA);
        inputTime = (DateTime) args.getSerializable(BUNDLE_KEY_INPUT_TIME);
        startTime = (DateTime) args.getSerializable(BUNDLE_KEY_START_TIME);
        endTime = (DateTime) args.getSerializable(BUNDLE_KEY_END_TIME);
        currentGroupId = args.getString(BUNDLE_KEY_GROUP_ID);
        userId = args.getString(BUNDLE_KEY_USER_ID);
    }

    @Override
    public void hideLoading() {
        // Dismisses the progress dialog without failing if it is absent or already hidden.
        DialogUtil.dismissQuietly(progressDialog);
    }

    @Override
    protected CalendarModifyContract.Presenter initPresenter() {
        return calendarModifyPresenter;
    }

    @Override
    public void onAddEventSuccess(ScheduleRegisterResponse response) {
        // The cache is cleared before leaving, so the calendar screens reload instead of showing
        // the old data. The EventIdDate post then notifies subscribers.
        ObjectCache.getInstance().clearCache();
        getCalendarActivity().popBackStack();
        EventBusHelper.post(new EventIdDate());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Other configuration changes keep open pickers; only a change of orientation dismisses
        // them.
        if (oldOrientation == newConfig.orientation) {
            return;
        }
        oldOrientation = newConfig.orientation;
        dismissDialogDateTimePicker();
    }

    /**
     * Handles the save action only. At least one user or resource tag is required; otherwise an
     * error dialog is shown and nothing is sent.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            if (getActivity() != null)
                net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(getActivity());

            if (tagViewGroup.getTags().size()==0 && tagViewResources.getTags().size()==0 ) {
                DialogUtil.showDismissDialog(getContext(),getString(R.string.Schedule_SaveErrorTitle), getString(R.string.Schedule_SaveErrorMessage),
                        ThemeHelper.getInstance().getDialogDatePickerTheme());
                return true;
            }
            calendarModifyPresenter.setCurrentTitle(etTitle.getText().toString());
            calendarModifyPresenter.setCurrentPlace(etLocation.getText().toString());
            // Every global edit item is given its option at the single shared position, so with
            // several items the last call wins, and that position must be a valid index in each
            // item's option list.
            for (ScheduleEditItem editItem : ScheduleUtils.getScheduleEditItems()) {
                calendarModifyPresenter.setCurrentClassify(editItem.getOptionScheduleEditItems()
                        .get(calendarModifyPresenter.getCurrentClassifyOptionPosition()).getValue());
            }
            // Cleared and then refilled from the tags, so the presenter's selection mirrors the
            // visible tags and repeated saves do not add ids twice.
            calendarModifyPresenter.clearSelectedUserGroupIds();
            calendarModifyPresenter.clearSelectedResourceGroupIds();

            for (Tag tag : tagViewGroup.getTags()) {
                calendarModifyPresenter.addSelectedUserGroupIds(tag.id);
            }
            for (Tag tag : tagViewResources.getTags()) {
                calendarModifyPresenter.addSelectedResourceGroupIds(tag.id);
            }

            // Four save paths: a new event with an HTML-capable provider sends plain text with
            // format "text"; any event whose provider lacks HTML support sends plain text with the
            // body format left unchanged; an existing event with HTML support is read from the
            // WebView asynchronously when its memo is shown there, and otherwise sent as plain
            // text with format "text". The schedules-data null check comes from the presenter, not
            // this fragment's copy.
            Boolean isHtmlBody = ServiceFilters.isAvailableCalendarHtmlFormatBody(((CalendarActivity) getActivity()).getServiceItem(providerNo));
            if (calendarModifyPresenter.getSchedulesData()==null && isHtmlBody) {
                modifyEventWhenAdapterSupportTeamsSkypeMeeting();
            } else if (calendarModifyPresenter.getSchedulesData()==null && !isHtmlBody) {
                modifyEventWhenAdapterDoNotSupportTeamsSkypeMeeting();
            } else if (calendarModifyPresenter.getSchedulesData()!=null && isHtmlBody){
                if (webViewComment.getVisibility() == View.VISIBLE) {
                    extractHtmlFromWebView();
                } else {
                    modifyEventWhenAdapterSupportTeamsSkypeMeeting();
                }
            }else if(calendarModifyPresenter.getSchedulesData()!=null && !isHtmlBody){
                modifyEventWhenAdapterDoNotSupportTeamsSkypeMeeting();
            }
        }
        // Returns true for every item, so this fragment consumes all menu clicks it receives.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters this fragment as the activity listener while paused; onResume registers it
        // again.
        if (getCalendarActivity() != null) {
            net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(getCalendarActivity());
            getCalendarActivity().setOnActivityListener(null);
        }
        dismissDialogIfNeed();
    }

    @OnClick(R2.id.tv_end_date)
    void onPickEndDate() {
        // Pick type 0 means a date and 1 a time, as showPickDateTime reads it; false selects the
        // end value, true the start.
        calendarModifyPresenter.pickDateTime(0, false);
    }

    @OnClick(R2.id.tv_end_time)
    void onPickEndTime() {
        calendarModifyPresenter.pickDateTime(1, false);
    }

    @OnClick(R2.id.tv_group)
    void onPickGroup() {
        calendarModifyPresenter.pickUserGroup();
    }

    @OnClick(R2.id.tv_register_type)
    void onPickRegisterType() {
        calendarModifyPresenter.pickRegisterType();
    }

    @OnClick(R2.id.tv_resource_group)
    void onPickResources() {
        calendarModifyPresenter.pickResourceGroup();
    }

    @OnClick(R2.id.tv_begin_date)
    void onPickStartDate() {
        calendarModifyPresenter.pickDateTime(0, true);
    }

    @OnClick(R2.id.tv_begin_time)
    void onPickStartTime() {
        calendarModifyPresenter.pickDateTime(1, true);
    }

    @OnClick(R2.id.tv_timezone_begin)
    void onPickTimezoneBegin() {
        calendarModifyPresenter.pickStartTimezone();
    }

    @OnClick(R2.id.tv_timezone_end)
    void onPickTimezoneEnd() {
        calendarModifyPresenter.pickEndTimezone();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getCalendarActivity() != null) {
            getCalendarActivity().setNeedShowToggleTitle(false);
            getCalendarActivity().setNeedShowBack(true);

            // The title follows schedulesData: the add title when null, the edit title otherwise.
            getCalendarActivity().setTitle(AppResources.getString(schedulesData == null ?
                    R.string.title_add_event : R.string.title_edit_event));
            getCalendarActivity().setExpandEnabled(false);
            getCalendarActivity().setFloatActionButtonVisible(false);
            getCalendarActivity().setOnActivityListener(this);
        }
    }

    @OnClick(R2.id.layoutAllDay)
    void onSwitchAllDay() {
        // Tapping the whole row flips the switch, and the switch's change listener does the rest.
        switchAllDay.setChecked(!switchAllDay.isChecked());

    }

    @OnClick(R2.id.layOutMeeting)
    void onSwitchMeeting() {
        swMeeting.setChecked(!swMeeting.isChecked());
    }

    @Override
    public void onUpdateEventSuccess(ScheduleUpdateResponse response) {
        ObjectCache.getInstance().clearCache();
        getCalendarActivity().popBackStack();
        // The update event carries the response's updated schedule list; EventIdDate is posted
        // after it, as on the add path.
        EventBusHelper.post(new ScheduleUpdateEvent(response.getUpdateScheduleList()));
        EventBusHelper.post(new EventIdDate());
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Recorded here so the first onConfigurationChanged has a baseline to compare against.
        oldOrientation = getResources().getConfiguration().orientation;
        progressDialog = DialogUtil.getProgressDialog(getActivity(),
                ThemeHelper.getInstance().getDialogDatePickerTheme());

        // The presenter receives the schedule before the folder and provider are set on it, and
        // before any listener below is attached.
        calendarModifyPresenter.initData(schedulesData);

        calendarModifyPresenter.setFolderId(folderId);
        calendarModifyPresenter.setProviderNo(providerNo);
        currentResourceGroupList = new ArrayList<>();
        // Tags are removed directly in the views; the presenter learns about the change only when
        // save reads the tags again.
        tagViewGroup.setOnTagDeleteListener(new TagView.OnTagDeleteListener() {
            @Override
            public void onTagDeleted(final TagView view, final Tag tag, final int position) {
                tagViewGroup.remove(position);
            }
        });
        tagViewResources.setOnTagDeleteListener(new TagView.OnTagDeleteListener() {
            @Override
            public void onTagDeleted(final TagView view, final Tag tag, final int position) {
                tagViewResources.remove(position);
            }
        });

        // A negative attribute means "not checked", and ColorStateList uses the first row that
        // matches. So an unchecked switch gets a gray track and a white thumb, and a checked one
        // gets the primary colour for both.
        int[][] states = new int[][]{new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
        };
        int[] colors = new int[]{Color.GRAY,
                AppResources.getColor(ThemeHelper.getInstance().getPrimaryColorRes())
        };
        int[] thumps = new int[]{Color.WHITE,
                AppResources.getColor(ThemeHelper.getInstance().getPrimaryColorRes())
        };
        DrawableCompat.setTintList(DrawableCompat.wrap(switchAllDay.getTrackDrawable()),
                new ColorStateList(states, colors));
        DrawableCompat.setTintList(DrawableCompat.wrap(switchAllDay.getThumbDrawable()),
                new ColorStateList(states, thumps));
        switchAllDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tvBeginTime.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                tvEndTime.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                calendarModifyPresenter.setAllDay(isChecked);
                // When all day is turned off, the start and end are sent again from the date and
                // time text still shown, since that text does not change while the switch is on.
                if (!isChecked) {
                    calendarModifyPresenter.setCurrentStartTime(CalendarUtil.getInstance().getCalendarFromPicker(tvBeginDate.getText().toString(), tvBeginTime.getText().toString()));
                    calendarModifyPresenter.setCurrentEndTime(CalendarUtil.getInstance().getCalendarFromPicker(tvEndDate.getText().toString(), tvEndTime.getText().toString()));
                }
            }
        });
        // set text size
        TextScaler.setTextSizeForTextView((ViewGroup) getView(), getScaleLevel());

        swMeeting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Values of any meeting type other than these two are not stored.
                String meetingType = ScheduleUtils.getMeetingType();
                String check = isChecked ? "true" : "false";
                if (meetingType.equals("teamsMeeting")) {
                    calendarModifyPresenter.setTeamsMeeting(check);
                } else if (meetingType.equals("skypeMeeting")) {
                    calendarModifyPresenter.setSkypeMeeting(check);
                }

            }
        });

        // set view enable for galaho
        if (AppSession.getInstance().isGalaho()) {
            // When AppSession reports isGalaho, each editable field and picker text is passed to
            // ViewFocusHelper; otherwise tapping the scroll area hides the keyboard.
            ViewFocusHelper.setViewEnableForGalaho(etTitle);
            ViewFocusHelper.setViewEnableForGalaho(etLocation);
            ViewFocusHelper.setViewEnableForGalaho(etDescription);
            ViewFocusHelper.setViewEnableForGalaho(tvBeginDate);
            ViewFocusHelper.setViewEnableForGalaho(tvEndDate);
            ViewFocusHelper.setViewEnableForGalaho(tvBeginTime);
            ViewFocusHelper.setViewEnableForGalaho(tvEndTime);
            ViewFocusHelper.setViewEnableForGalaho(tvTimezoneBegin);
            ViewFocusHelper.setViewEnableForGalaho(tvTimezoneEnd);
            ViewFocusHelper.setViewEnableForGalaho(tvRegisterType);
            ViewFocusHelper.setViewEnableForGalaho(tvGroup);
            ViewFocusHelper.setViewEnableForGalaho(tvResourceGroup);
        } else {
            // Assumes the grid's direct parent is a NestedScrollView; the cast fails otherwise.
            NestedScrollView nestedScrollView = (NestedScrollView) ((GridLayout) rootView.findViewById(R.id.grid_layout)).getParent();
            nestedScrollView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(getActivity());
                    }
                }
            });
        }
    }

    @Override
    public void resetGroupAndUserTags(RegistrationType registrationType) {
        // Clears both tag sets and refills only the user group for the new register type; resource
        // tags are left empty.
        tagViewGroup.removeAll();
        tagViewResources.removeAll();
        initUserGroup(registrationType == RegistrationType.BYDELEGATEWITHRESOURCE);
    }

    /**
     * Rebuilds the user tags from the member list of the group with the given id, and clears the
     * presenter's selected ids, which save fills again from the tags. A null list leaves the tags
     * empty.
     */
    private void reFillUserGroupView(String id, boolean isBYDELEGATEWITHRESOURCE) {
        tagViewGroup.removeAll();
        List<Attendee> scheduleMemberList =
                ScheduleGroups.getScheduleGroupMemberList(ScheduleGroups.getUserGroupList(ScheduleUtils.getScheduleGroupList()), id,
                        isEditableMemberOnly());
        calendarModifyPresenter.clearSelectedUserGroupIds();
        if (scheduleMemberList == null) {
            return;
        }
        // Under BYDELEGATEWITHRESOURCE only the first member becomes a tag. Otherwise every member
        // does, and the third Tag argument is true for all but the first unless the flag is set.
        // Example: members A, B, C under another type give A false and B, C true. The first member
        // is found by reference.
        if( calendarModifyPresenter.getCurrentRegisterType() == RegistrationType.BYDELEGATEWITHRESOURCE
        && scheduleMemberList.size()>0) {
            Attendee attendee = scheduleMemberList.get(0);
            Tag tag = new Tag(attendee.getUserID(),
                    attendee.getUserName(), true, ThemeHelper.getInstance().getPrimaryColorRes(), AppSession.getInstance().isGalaho());
            tagViewGroup.addTag(tag);
        }else {
                for (Attendee attendee : scheduleMemberList) {
                    Tag tag = new Tag(attendee.getUserID(),
                            attendee.getUserName(), isBYDELEGATEWITHRESOURCE || attendee!=scheduleMemberList.get(0), ThemeHelper.getInstance().getPrimaryColorRes(), AppSession.getInstance().isGalaho());
                    tagViewGroup.addTag(tag);
                }

        }
    }

    /**
     * Same as reFillUserGroupView for the resource groups, except that every member gets a tag and
     * each tag's third argument is true.
     */
    private void reFillUserResourcesView(String id) {
        tagViewResources.removeAll();
        List<Attendee> scheduleMemberList =
                ScheduleGroups.getScheduleGroupMemberList(
                        ScheduleGroups.getResourceGroupList(ScheduleUtils.getScheduleGroupList()),
                        id,
                        isEditableMemberOnly());
        calendarModifyPresenter.clearSelectedResourceGroupIds();
        if (scheduleMemberList == null) {
            return;
        }
        for (Attendee attendee : scheduleMemberList) {
            Tag tag = new Tag(attendee.getUserID(),
                    attendee.getUserName(), true, ThemeHelper.getInstance().getPrimaryColorRes(), AppSession.getInstance().isGalaho());
            tagViewResources.addTag(tag);
        }
    }

    /**
     * Lists the members of one resource group; names that already have a tag start checked, and
     * the fourth ChoiceItem argument is false for them. Matching is by user name, not id. On OK,
     * BYDELEGATEWITHRESOURCE replaces all resource tags with the checked items; other types only
     * add checked names not already tagged.
     */
    private void showResourceListPicker(String resourceListId, RegistrationType registrationType) {
        if (getActivity() == null)
            return;
        List<ScheduleGroup> resourceGroup = ScheduleGroups
                .getResourceGroupList(ScheduleUtils.getScheduleGroupList());
        List<Attendee> scheduleGroupMember =
                ScheduleGroups.getScheduleGroupMemberList(resourceGroup, resourceListId,
                        isEditableMemberOnly());
        ArrayList<ChoiceItem> dataSource = new ArrayList<>();
        for (Attendee member : scheduleGroupMember) {
            boolean checked = tagViewResources.hasTag(member.getUserName());
            dataSource.add(new ChoiceItem(member.getUserName(), member.getUserID(), checked, !checked));
        }
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(),
                        ThemeHelper.getInstance().getDialogTheme());
        SelectableItemAdapter pickerAdapter = new SelectableItemAdapter(getActivity(), dataSource,
                false, registrationType, getScaleLevel());
        // An adapter needs a listener here, but this one does nothing. Clicks are handled by the
        // ListView listener set after create, which replaces the dialog's own handling, so tapping
        // an item toggles it without closing the dialog.
        builder.setAdapter(pickerAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedId) {
            }
        });

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if(registrationType == RegistrationType.BYDELEGATEWITHRESOURCE) {
                    tagViewResources.removeAll();
                }
                for (ChoiceItem resource : pickerAdapter.getDataSource()) {
                    if(resource.isChecked()) {
                        Tag tag = new Tag(resource.getValue(),
                                resource.getName(), true, ThemeHelper.getInstance().getPrimaryColorRes(), AppSession.getInstance().isGalaho());
                        if(!tagViewResources.hasTag(resource.getName())) {
                            tagViewResources.addTag(tag);
                        }
                    }
                }
            }
        });

        builder.setCancelable(false);
        // The title comes from the group with this id; the lookup must find it, since getName is
        // called on the result.
        builder.setTitle(ScheduleGroups.getScheduleGroupFromId(resourceGroup, resourceListId).getName());
        AlertDialog dialog = builder.create();
        dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pickerAdapter.updateSelectedItem(position);
            }
        });
        dialog.show();
    }

    private void showUnSaveDialog() {
        // The yes button clears this fragment as the activity listener and then calls
        // onBackPressed again. The no button only closes the dialog.
        DialogUtil.showSimply(DialogUtil.showConfirmDialog(getCalendarActivity(),
                0,
                R.string.YesNo_CancelIfUnSave,
                R.string.YesNo_YesBtnLabel,
                R.string.YesNo_NoBtnLabel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        getCalendarActivity().setOnActivityListener(null);
                        getCalendarActivity().onBackPressed();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                },
                false, null,
                ThemeHelper.getInstance().getDialogDatePickerTheme()));
    }

    /**
     * Lists the members of one user group. Already-tagged names start checked and cannot be
     * edited; under BYDELEGATEWITHRESOURCE, members who are not owners cannot be edited either.
     * Example: an untagged non-owner under that type is listed unchecked and not editable. On OK,
     * only checked names without a tag are added; existing tags are never removed here.
     */
    private void showUserGroupPicker(String groupId, RegistrationType registrationType) {
        if (getActivity() == null)
            return;
        List<ScheduleGroup> scheduleGroupList = ScheduleGroups.getUserGroupList(ScheduleUtils.getScheduleGroupList());
        List<Attendee> scheduleGroupMember = ScheduleGroups
                .getScheduleGroupMemberList(scheduleGroupList, groupId, isEditableMemberOnly());
        ArrayList<ChoiceItem> dataSource = new ArrayList<>();
        for (Attendee member : scheduleGroupMember) {
            boolean checked = tagViewGroup.hasTag(member.getUserName());
            boolean editable = !checked;
            // when registering by delegate with resource, only owners can be changed
            if (registrationType == RegistrationType.BYDELEGATEWITHRESOURCE &&
                    !member.ismOwner()) {
                editable = false;
            }
            dataSource.add(new ChoiceItem(member.getUserName(), member.getUserID(), checked,
                    editable));
        }
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(),
                        ThemeHelper.getInstance().getDialogTheme());
        SelectableItemAdapter pickerAdapter = new SelectableItemAdapter(getActivity(), dataSource, true, registrationType, getScaleLevel());
        builder.setAdapter(pickerAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedId) {
            }
        });

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                for (ChoiceItem resource : pickerAdapter.getDataSource()) {
                    if(resource.isChecked()) {
                        Tag tag = new Tag(resource.getValue(),
                                resource.getName(), true, ThemeHelper.getInstance().getPrimaryColorRes(), AppSession.getInstance().isGalaho());
                        if(!tagViewGroup.hasTag(resource.getName())) {
                            tagViewGroup.addTag(tag);
                        }
                    }
                }
            }
        });

        builder.setCancelable(false);
        builder.setTitle(ScheduleGroups.getScheduleGroupFromId(scheduleGroupList, groupId).getName());
        AlertDialog dialog = builder.create();
        dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pickerAdapter.updateSelectedItem(position);
            }
        });
        dialog.show();
    }

    /**
     * Forwarded to the activity, and dropped when the fragment is detached.
     */
    @Override
    public void showError(String title, String message, boolean up) {
        if (getCalendarActivity() != null) {
            getCalendarActivity().showError(title, message, up);
        }
    }

    @Override
    public void showLoading() {
        DialogUtil.showSimply(progressDialog);
    }

    /**
     * The dialog opens at the presenter's current position. A pick updates the text of the
     * last-built option row and stores the index in the presenter.
     */
    @Override
    public void showPickClassifyOption(ArrayList<ChoiceItem> classifyOptionList,
                                       int currentClassifyOptionPosition) {
        if (getActivity() == null)
            return;
        AlertDialog.Builder
                builder = new AlertDialog.Builder(getActivity(),
                ThemeHelper.getInstance().getDialogTheme());
        builder.setSingleChoiceItems(
                new SingleChoiceAdapter(getActivity(), classifyOptionList, getScaleLevel()),
                currentClassifyOptionPosition,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        tvOptionEditItem.setText(classifyOptionList.get(item).getName());
                        calendarModifyPresenter.setCurrentClassifyOptionPosition(item);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Any open picker is closed first, and the initial value is parsed from the date and time text
     * currently shown for the start or the end. For isGalaho, custom pickers confirm through a key
     * listener; otherwise the standard dialogs call fillDate or fillTime from their set listeners.
     */
    @Override
    public void showPickDateTime(int pickType, boolean isStartDatetime) {
        boolean isDatePicker = (pickType == 0);
        boolean isGalaho = AppSession.getInstance().isGalaho();
        if (getActivity() == null)
            return;
        dismissDialogIfNeed();
        DateTime dateTime = CalendarUtil.getInstance().getDateTimeFromPicker(
                isStartDatetime ? tvBeginDate.getText().toString() : tvEndDate.getText().toString(),
                isStartDatetime ? tvBeginTime.getText().toString() : tvEndTime.getText().toString());
        if (isDatePicker) {
            if (isGalaho) {
                // The isGalaho date picker is given no listener, and both of its buttons are set
                // to the dialog itself with empty labels. The value reaches fillDate only through
                // the key listener below.
                customDatePickerDialogForGalaho = new CustomDatePicker(getContext(), 3, null, dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());
                customDatePickerDialogForGalaho.setButton(DialogInterface.BUTTON_POSITIVE, "", this.customDatePickerDialogForGalaho);
                customDatePickerDialogForGalaho.setButton(DialogInterface.BUTTON_NEGATIVE, "", this.customDatePickerDialogForGalaho);

                // Joda months run 1–12 and the picker's and fillDate's 0–11, hence the − 1.
                mYear = dateTime.getYear();
                mMonth = dateTime.getMonthOfYear() - 1;
                mDay = dateTime.getDayOfMonth();
                customDatePickerDialogForGalaho.getDatePicker().init(dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth(),
                        new DatePicker.OnDateChangedListener() {
                            public void onDateChanged(DatePicker datePicker, int yearPicked, int monthPicked, int dayPicked) {
                                mYear = yearPicked;
                                mMonth = monthPicked;
                                mDay = dayPicked;
                            }
                        });
                // Here the value is confirmed with the D-pad center key. The value written is the
                // initial value or the last one reported by the change listener above, held in the
                // m fields, and the dialog is then cancelled.
                customDatePickerDialogForGalaho.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                            fillDate(mYear, mMonth, mDay, isStartDatetime ? 0 : 1);
                            dialog.cancel();
                            return true;
                        }
                        return false;
                    }
                });

                customDatePickerDialogForGalaho.show();
            } else {
                datePickerDialog = new DatePickerDialog(getActivity(),
                        ThemeHelper.getInstance().getDialogDatePickerTheme(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int yearPicked, int monthPicked, int dayPicked) {
                        // The picker already delivers a 0-based month, which fillDate expects, so
                        // no adjustment is made here.
                        fillDate(yearPicked, monthPicked, dayPicked, isStartDatetime ? 0 : 1);
                    }
                }, dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());
                datePickerDialog.setTitle(null);
                datePickerDialog.show();
            }
        } else {
            if (isGalaho) {
                customTimePickerDialogForGalaho = new CustomTimePicker(getContext(), 3, null, dateTime.getHourOfDay(), dateTime.getMinuteOfHour(), true);
                customTimePickerDialogForGalaho.setButton(DialogInterface.BUTTON_POSITIVE, "", customTimePickerDialogForGalaho);
                customTimePickerDialogForGalaho.setButton(DialogInterface.BUTTON_NEGATIVE, "", customTimePickerDialogForGalaho);

                // Seeded with the shown value, so confirming without any change writes back the
                // original time.
                mHour = dateTime.getHourOfDay();
                mMinute = dateTime.getMinuteOfHour();
                customTimePickerDialogForGalaho.setTimeChangedListener(new CustomTimePicker.OnCustomTimeChangedListener() {
                    @Override
                    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                        mHour = hourOfDay;
                        mMinute = minute;
                    }
                });

                customTimePickerDialogForGalaho.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                            // Writes the last time reported by the change listener, then cancels
                            // the dialog. Other keys return false and are handled normally.
                            fillTime(mHour, mMinute, isStartDatetime ? 0 : 1);
                            dialog.cancel();
                            return true;
                        }
                        return false;
                    }
                });

                customTimePickerDialogForGalaho.show();
            } else {
                timePickerDialog = new CustomTimePickerDialog(getActivity(),
                        AppSession.getInstance().isGalaho() ? 3 :
                                ThemeHelper.getInstance().getDialogDatePickerTheme(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        fillTime(hourOfDay, minute, isStartDatetime ? 0 : 1);
                    }
                }, dateTime.getHourOfDay(), dateTime.getMinuteOfHour(), false);
                timePickerDialog.setTitle(null);

                timePickerDialog.show();
            }
        }
    }

    @Override
    public void showPickEndTimezone(final ArrayList<ChoiceItem> timezoneList,
                                    final int currentEndTimezonePosition) {
        if (getActivity() == null)
            return;
        AlertDialog.Builder
                builder = new AlertDialog.Builder(getActivity(),
                ThemeHelper.getInstance().getDialogTheme());
        builder.setSingleChoiceItems(
                new SingleChoiceAdapter(getActivity(), timezoneList, getScaleLevel()),
                currentEndTimezonePosition,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // The list index is also the position stored in the presenter, and the
                        // same holds for the start zone picker.
                        tvTimezoneEnd.setText(timezoneList.get(item).getName());
                        calendarModifyPresenter.setCurrentEndTimezone(item);
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Opens at the current register type index. A pick updates the text and the presenter index.
     * The meeting row is shown for "Meeting" when either meeting flag exists, and hidden for
     * "Appointment"; other values leave it unchanged.
     */
    @Override
    public void showPickRegisterType(final ArrayList<ChoiceItem> registerTypeModalList,
                                     int currentRegisterTypeIndex) {
        if (getActivity() == null)
            return;
        AlertDialog.Builder
                builder = new AlertDialog.Builder(getActivity(),
                ThemeHelper.getInstance().getDialogDatePickerTheme());


        builder.setSingleChoiceItems(
                new SingleChoiceAdapter(getActivity(), registerTypeModalList, getScaleLevel()),
                currentRegisterTypeIndex,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        registerTypeModalList.get(item).getName();
                        tvRegisterType.setText(registerTypeModalList.get(item).getName());
                        calendarModifyPresenter.setCurrentRegisterTypeIndex(item);
                        if(registerTypeModalList.get(item).getValue().equals("Meeting")
                                && (calendarModifyPresenter.getTeamsMeeting()!=null
                        || calendarModifyPresenter.getSkypeMeeting()!=null)) {
                            switch_meeting_icon.setVisibility(View.VISIBLE);
                            layoutSwitch.setVisibility(View.VISIBLE);
                        }else if(registerTypeModalList.get(item).getValue().equals("Appointment")) {
                            switch_meeting_icon.setVisibility(View.GONE);
                            layoutSwitch.setVisibility(View.GONE);
                        }
                        // This check reads the register type just stored in the presenter, so it
                        // must come after setCurrentRegisterTypeIndex. BYDELEGATE hides the
                        // resource row; other types show it only when resource groups exist.
                        if (isEditableMemberOnly()) {
                            tvResourceGroupLabel.setVisibility(View.GONE);
                            tvResourceGroup.setVisibility(View.GONE);
                            tagViewResources.setVisibility(View.GONE);
                        } else if (calendarModifyPresenter.getResourceGroupList() != null &&
                                !calendarModifyPresenter.getResourceGroupList().isEmpty()) {
                            tvResourceGroupLabel.setVisibility(View.VISIBLE);
                            tvResourceGroup.setVisibility(View.VISIBLE);
                            tagViewResources.setVisibility(View.VISIBLE);
                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void showPickResourceGroup(final ArrayList<ChoiceItem> resourceModalList, int currentUserGroup, RegistrationType registrationType) {
        if (getActivity() == null)
            return;
        AlertDialog.Builder
                builder = new AlertDialog.Builder(getActivity(),
                ThemeHelper.getInstance().getDialogDatePickerTheme());
        builder.setSingleChoiceItems(
                new SingleChoiceAdapter(
                        getActivity(), resourceModalList, 99, getScaleLevel()),
                currentUserGroup,
                new DialogInterface.OnClickListener() {
                    // The chosen group's index is recorded and appended to the running list, then
                    // that group's member picker opens.
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        calendarModifyPresenter.setCurrentResourceGroup(item);
                        currentResourceGroupList.add(item);
                        calendarModifyPresenter.setCurrentResourceGroupList(currentResourceGroupList);
                        showResourceListPicker(resourceModalList.get(item).getValue(), registrationType);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void showPickStartTimezone(final ArrayList<ChoiceItem> timezoneList,
                                      final int currentStartTimezonePosition) {
        if (getActivity() == null)
            return;
        AlertDialog.Builder
                builder = new AlertDialog.Builder(getActivity(),
                ThemeHelper.getInstance().getDialogTheme());
        builder.setSingleChoiceItems(
                new SingleChoiceAdapter(getActivity(), timezoneList, getScaleLevel()),
                currentStartTimezonePosition,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        tvTimezoneBegin.setText(timezoneList.get(item).getName());
                        calendarModifyPresenter.setCurrentStartTimezone(item);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void showPickUserGroup(final ArrayList<ChoiceItem> groupModalList, int currentUserGroup, RegistrationType registrationType) {
        if (getActivity() == null)
            return;
        AlertDialog.Builder
                builder = new AlertDialog.Builder(getActivity(),
                ThemeHelper.getInstance().getDialogDatePickerTheme());
        builder.setSingleChoiceItems(
                new SingleChoiceAdapter(
                        getActivity(), groupModalList, 99, getScaleLevel()),
                currentUserGroup,
                new DialogInterface.OnClickListener() {
                    // The chosen group's index is stored in the presenter, then the member picker
                    // for that group's value opens.
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        calendarModifyPresenter.setCurrentUserGroup(item);
                        showUserGroupPicker(groupModalList.get(item).getValue(), registrationType);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void showValidateError(String error, String subMessage) {
        // The progress dialog is closed first so the error dialog is not left behind it.
        hideLoading();
        DialogUtil.showDismissDialog(getActivity(), subMessage, ThemeHelper.getInstance().getDialogDatePickerTheme());
    }
}
