/*
 * Availability values for presence kept as compile-time String constants. SOURCE retention means
 * the annotation is dropped at compile time, while the strings stay usable.
 */
package jp.selrerex.msteam.presentation.ui.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Availability type
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AvailabilityType {
    String PRESENCE_UNKNOWN = "PresenceUnknown";
    String AVAILABLE = "Available";
    String BUSY = "Busy";
    String DO_NOT_DISTURB = "DoNotDisturb";
    String AVAILABLE_IDLE = "AvailableIdle";
    String BUSY_IDLE = "BusyIdle";
    String BE_RIGHT_BACK = "BeRightBack";
    String AWAY = "Away";
    String OFFLINE = "Offline";
}
