/*
 * Serializable bean holding a place's name, display name, reservability flag and options, with no
 * logic of its own.
 */
package jp.selrerex.common.data.schedule2;

import java.io.Serializable;

public class CalendarPlace implements Serializable {
    /**
     * Kept as the raw String; it is not parsed into a boolean here.
     */
    private String canReserveResource;

    private String name;

    private String displayName;

    private CalendarPlaceOptions calendarPlaceOptions;

    public CalendarPlaceOptions getCalendarPlaceOptions() {
        return calendarPlaceOptions;
    }

    public String getCanReserveResource() {
        return canReserveResource;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return name;
    }

    public void setCalendarPlaceOptions(CalendarPlaceOptions calendarPlaceOptions) {
        this.calendarPlaceOptions = calendarPlaceOptions;
    }

    public void setCanReserveResource(String canReserveResource) {
        this.canReserveResource = canReserveResource;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
