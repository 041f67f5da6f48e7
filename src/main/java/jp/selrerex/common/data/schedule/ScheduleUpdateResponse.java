/*
 * Serializable result of updating a schedule, carrying a list of ScheduleChange entries. The list
 * is null until setUpdateScheduleList is called, because no constructor creates one.
 */
package jp.selrerex.common.data.schedule;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.schedule2.ScheduleChange;

public class ScheduleUpdateResponse extends ApiResponse implements Serializable {
    private static final long serialVersionUID = -7769639057343471731L;

    /**
     * Same shape as the remove response's list, but a separate class, so the two cannot be used
     * interchangeably.
     */
    private List<ScheduleChange> mUpdateScheduleList;

    public List<ScheduleChange> getUpdateScheduleList() {
        return mUpdateScheduleList;
    }

    public void setUpdateScheduleList(List<ScheduleChange> updateScheduleList) {
        mUpdateScheduleList = updateScheduleList;
    }
}
