package jp.selrerex.android.data.state;

/**
 * schedule view mode enum
 */
public enum ScheduleViewMode {
    /**
     * schedule view mode group
     */
    SCHEDULE_VIEWMODE_GROUP,
    /**
     * schedule view mode member
     */
    SCHEDULE_VIEWMODE_MEMBER
}
