/*
 * Activity values for presence kept as compile-time String constants. SOURCE retention means the
 * compiler drops the annotation itself, but the constants stay usable as ordinary strings.
 */
package jp.selrerex.msteam.presentation.ui.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Activity type
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ActivityType {
    /**
     * Several values, such as Available, Away and Busy, are spelled the same as in
     * AvailabilityType, so equal strings can come from either set.
     */
    String PRESENCE_UNKNOWN = "PresenceUnknown";
    String AVAILABLE = "Available";
    String DO_NOT_DISTURB = "DoNotDisturb";
    String AWAY = "Away";
    String BE_RIGHT_BACK = "BeRightBack";
    String BUSY = "Busy";
    String IN_A_CALL = "InACall";
    String IN_A_CONFERENCE_CALL = "InAConferenceCall";
    String IN_A_MEETING = "InAMeeting";
    String INACTIVE = "Inactive";
    String OFF_WORK = "OffWork";
    String OFFLINE = "Offline";
    String OUT_OF_OFFICE = "OutOfOffice";
    String PRESENTING = "Presenting";
    String URGENT_INTERRUPTIONS_ONLY = "UrgentInterruptionsOnly";
}
