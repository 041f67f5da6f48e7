/*
 * Serializable wrapper holding a single ScheduleGroup so it can be passed as one object; the
 * getter returns null until a group is set.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.schedule2.ScheduleGroup;

/**
 * 所属グループ
 */
public class ScheduleGroupHolder implements Serializable {

    private static final long serialVersionUID = 1L;

    private ScheduleGroup mGroup;


    public ScheduleGroup getScheduleGroup() {
        return mGroup;
    }

    public void setScheduleGroup(ScheduleGroup pGroup) {
        mGroup = pGroup;
    }
}
