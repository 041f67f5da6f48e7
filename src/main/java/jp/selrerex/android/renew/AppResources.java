/*
 * Gathers resource ids from the R class of this same package into nested holders by kind: arrays,
 * an attribute, colors, dimensions, a drawable, view ids, layouts, a menu and strings. Each field
 * is a static final int copied from R when its holder is first initialized, so it equals R's id
 * and must be resolved through Resources, an inflater or the theme before use. One kind can span
 * several holders, as layouts do across Layout, Layout2, LayoutResource and layout, and Color and
 * Color2 both hold R.color.black.
 */
package jp.selrerex.android.renew;

public final class AppResources {
    /**
     * Array resource ids; the resource files decide whether an array holds strings, integers or
     * other items, so the caller must pick getStringArray, getIntArray or obtainTypedArray to
     * match.
     */
    public static final class ArrayRes {
        public static final int imageMonthOfYear = R.array.imageMonthOfYear;
        public static final int member_colour = R.array.member_colour;
    }

    /**
     * An attribute id, not a drawable id: it has to be looked up in the current theme, for example
     * with Theme.resolveAttribute, to get the value that theme assigns.
     */
    public static final class AttrRes {
        public static final int layoutEventSelectorDrawable = R.attr.layoutEventSelectorDrawable;
    }

    /**
     * Color ids must be turned into ARGB values with getColor before drawing; passing the id
     * itself as a color would paint with the id number.
     */
    public static final class Color {
        public static final int black = R.color.black;
    }

    /**
     * Here black is the same R.color.black as in Color, so the two fields can be used
     * interchangeably.
     */
    public static final class Color2 {
        public static final int black = R.color.black;
        public static final int calendar_text_past_color = R.color.calendar_text_past_color;
    }

    /**
     * Dimension ids, not sizes; getDimensionPixelSize or getDimension converts them to pixels for
     * the current screen density.
     */
    public static final class Dimen {
        public static final int calendar_member_view_height = R.dimen.calendar_member_view_height;
        public static final int dimen5 = R.dimen.dimen5;
        public static final int dimen_40 = R.dimen.dimen_40;
        public static final int toolbar_height = R.dimen.toolbar_height;
    }

    /**
     * A single drawable id, loaded with getDrawable or set by id as a background.
     */
    public static final class DrawableResource {
        public static final int bg_popup_menu = R.drawable.bg_popup_menu;
    }

    /**
     * View ids from R.id. findViewById searches only below the view it is called on and returns
     * the first match there, so an id such as container or text that several layouts can share
     * depends on which view the search starts from.
     */
    public static final class Id {
        public static final int animate_container = R.id.animate_container;
        public static final int cb_weekends = R.id.cb_weekends;
        public static final int center_container = R.id.center_container;
        public static final int container = R.id.container;
        public static final int drag_container = R.id.drag_container;
        public static final int et_description = R.id.et_description;
        public static final int et_location = R.id.et_location;
        public static final int et_title = R.id.et_title;
        public static final int event_list = R.id.event_list;
        public static final int fab = R.id.fab;
        public static final int grid_layout = R.id.grid_layout;
        public static final int img_arrow_group_member_left = R.id.img_arrow_group_member_left;
        public static final int img_arrow_group_member_right = R.id.img_arrow_group_member_right;
        public static final int img_delete_list_month = R.id.img_delete_list_month;
        public static final int item_container = R.id.item_container;
        public static final int iv_avatar = R.id.iv_avatar;
        public static final int iv_background = R.id.iv_background;
        public static final int iv_icon = R.id.iv_icon;
        public static final int iv_resources = R.id.iv_resources;
        public static final int iv_timezone = R.id.iv_timezone;
        public static final int layout_date = R.id.layout_date;
        public static final int layout_event = R.id.layout_event;
        public static final int layout_loading = R.id.layout_loading;
        public static final int layout_resources = R.id.layout_resources;
        public static final int layout_switch_all_day = R.id.layout_switch_all_day;
        public static final int layout_switch_meeting = R.id.layout_switch_meeting;
        public static final int layout_timezone = R.id.layout_timezone;
        public static final int linear_layout = R.id.linear_layout;
        public static final int mark_container = R.id.mark_container;
        public static final int mark_dot_view = R.id.mark_dot_view;
        public static final int mark_selected_view = R.id.mark_selected_view;
        public static final int mark_today_view = R.id.mark_today_view;
        public static final int meeting_icon = R.id.meeting_icon;
        public static final int meeting_layout = R.id.meeting_layout;
        public static final int menu_more = R.id.menu_more;
        public static final int menu_today = R.id.menu_today;
        public static final int month_view_pager = R.id.month_view_pager;
        public static final int notes_webview = R.id.notes_webview;
        public static final int recycler_view = R.id.recycler_view;
        public static final int swipe_refresh = R.id.swipe_refresh;
        public static final int switch_all_day = R.id.switch_all_day;
        public static final int switch_meeting = R.id.switch_meeting;
        public static final int switcher = R.id.switcher;
        public static final int tag_classify = R.id.tag_classify;
        public static final int tag_group = R.id.tag_group;
        public static final int tag_resource = R.id.tag_resource;
        public static final int text = R.id.text;
        public static final int text1 = R.id.text1;
        public static final int toolbar_toggle_frame = R.id.toolbar_toggle_frame;
        public static final int tv_begin_date = R.id.tv_begin_date;
        public static final int tv_begin_time = R.id.tv_begin_time;
        public static final int tv_date = R.id.tv_date;
        public static final int tv_day = R.id.tv_day;
        public static final int tv_display_name = R.id.tv_display_name;
        public static final int tv_end_date = R.id.tv_end_date;
        public static final int tv_end_time = R.id.tv_end_time;
        public static final int tv_event_location = R.id.tv_event_location;
        public static final int tv_event_title = R.id.tv_event_title;
        public static final int tv_group = R.id.tv_group;
        public static final int tv_group_name = R.id.tv_group_name;
        public static final int tv_menu_item = R.id.tv_menu_item;
        public static final int tv_month = R.id.tv_month;
        public static final int tv_my_schedule = R.id.tv_my_schedule;
        public static final int tv_register_type = R.id.tv_register_type;
        public static final int tv_register_type_label = R.id.tv_register_type_label;
        public static final int tv_resource_group = R.id.tv_resource_group;
        public static final int tv_resource_group_label = R.id.tv_resource_group_label;
        public static final int tv_show_weekends = R.id.tv_show_weekends;
        public static final int tv_text_node = R.id.tv_text_node;
        public static final int tv_timezone_begin = R.id.tv_timezone_begin;
        public static final int tv_timezone_end = R.id.tv_timezone_end;
        public static final int tv_user_group_label = R.id.tv_user_group_label;
        public static final int tv_web_meeting = R.id.tv_web_meeting;
        public static final int tv_week = R.id.tv_week;
        public static final int view_pager = R.id.view_pager;
    }

    /**
     * One more R.id value, kept apart from Id; both classes read the same R.id table.
     */
    public static final class IdResource {
        public static final int rv_menu = R.id.rv_menu;
    }

    /**
     * Layout ids to pass to LayoutInflater.inflate or setContentView.
     */
    public static final class Layout {
        public static final int layout_menu_item = R.layout.layout_menu_item;
        public static final int layout_menu_show_weekends = R.layout.layout_menu_show_weekends;
        public static final int layout_my_schedule = R.layout.layout_my_schedule;
        public static final int simple_list_item_arrow_choice = R.layout.simple_list_item_arrow_choice;
    }

    /**
     * More layout ids; keeping them apart from Layout changes nothing at runtime, since both read
     * the same R.layout table.
     */
    public static final class Layout2 {
        public static final int day_simple_cell_view = R.layout.day_simple_cell_view;
        public static final int fragment_calendar_group_week = R.layout.fragment_calendar_group_week;
        public static final int label_simple_cell_view = R.layout.label_simple_cell_view;
        public static final int layout_event_drag = R.layout.layout_event_drag;
        public static final int left_classify_layout = R.layout.left_classify_layout;
        public static final int page_simple_groupview = R.layout.page_simple_groupview;
        public static final int right_classify_layout = R.layout.right_classify_layout;
        public static final int view_group_item = R.layout.view_group_item;
        public static final int view_group_member = R.layout.view_group_member;
        public static final int view_groupview_item = R.layout.view_groupview_item;
    }

    /**
     * A single layout id, inflated in the same way as the ids in Layout and Layout2.
     */
    public static final class LayoutResource {
        public static final int layout_menu_more = R.layout.layout_menu_more;
    }

    /**
     * A menu resource id, inflated into a Menu with MenuInflater.inflate, for example in
     * onCreateOptionsMenu.
     */
    public static final class ResMenu {
        public static final int calendar_menu_default = R.menu.calendar_menu_default;
    }

    /**
     * String ids for getString or setText(int); the seven weekday labels are listed
     * alphabetically, not in week order, so code that builds a week must order them itself.
     */
    public static final class StringResource {
        public static final int Calendar_FridayLabel = R.string.Calendar_FridayLabel;
        public static final int Calendar_MondayLabel = R.string.Calendar_MondayLabel;
        public static final int Calendar_SaturdayLabel = R.string.Calendar_SaturdayLabel;
        public static final int Calendar_SundayLabel = R.string.Calendar_SundayLabel;
        public static final int Calendar_ThursdayLabel = R.string.Calendar_ThursdayLabel;
        public static final int Calendar_TuesdayLabel = R.string.Calendar_TuesdayLabel;
        public static final int Calendar_WednesdayLabel = R.string.Calendar_WednesdayLabel;
        public static final int ScheduleRegistType_Appointment = R.string.ScheduleRegistType_Appointment;
        public static final int ScheduleRegistType_AsAttendee = R.string.ScheduleRegistType_AsAttendee;
        public static final int ScheduleRegistType_ByDelegate = R.string.ScheduleRegistType_ByDelegate;
        public static final int ScheduleRegistType_Meeting = R.string.ScheduleRegistType_Meeting;
    }

    /**
     * Every R reference in this file is qualified, so this lower-case holder and layout below do
     * not hide R.id or R.layout inside AppResources.
     */
    public static final class id {
        public static final int choose_color = R.id.choose_color;
        public static final int choose_color_container = R.id.choose_color_container;
        public static final int layout_switch_current_start_time = R.id.layout_switch_current_start_time;
        public static final int pick_start_time_container = R.id.pick_start_time_container;
        public static final int setting_first_day_container = R.id.setting_first_day_container;
        public static final int switch_current_start_time = R.id.switch_current_start_time;
        public static final int title_pick_start_time_of_day = R.id.title_pick_start_time_of_day;
        public static final int tv_choose_first_day = R.id.tv_choose_first_day;
        public static final int tv_pick_start_time_of_day = R.id.tv_pick_start_time_of_day;
    }

    /**
     * Three more layout ids; callers must write AppResources.layout, which differs from
     * AppResources.Layout only in case.
     */
    public static final class layout {
        public static final int view_agenda_item_event = R.layout.view_agenda_item_event;
        public static final int view_agenda_item_title = R.layout.view_agenda_item_title;
        public static final int view_agenda_item_week = R.layout.view_agenda_item_week;
    }
}
