/*
 * Serializable result of a schedule detail lookup holding a single ScheduleItem. The item is null
 * until setSchedule is called, so callers must handle a missing schedule.
 */
package jp.selrerex.common.data.schedule;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.schedule2.ScheduleItem;

public class ScheduleDetailResponse extends ApiResponse implements Serializable {
    private static final long serialVersionUID = -5326760881081988863L;

    private ScheduleItem mSchedule;


    /**
     * Starts empty. The status and other fields inherited from ApiResponse are initialised by its
     * own constructor.
     */
    public ScheduleDetailResponse() {
        mSchedule = null;
    }

    public ScheduleItem getSchedule() {
        return mSchedule;
    }

    public void setSchedule(ScheduleItem schedule) {
        mSchedule = schedule;
    }
}
