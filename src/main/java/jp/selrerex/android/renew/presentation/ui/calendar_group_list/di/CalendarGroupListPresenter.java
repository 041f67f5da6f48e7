/*
 * Reads the group list synchronously from ScheduleUtils and passes it to the attached view. A null
 * result is sent as an empty list, so the view never receives null.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_list.di;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BasePresenter;
import jp.selrerex.android.renew.presentation.utils.ScheduleUtils;
import jp.selrerex.common.data.schedule2.ScheduleGroup;

public class CalendarGroupListPresenter extends BasePresenter<CalendarGroupListContract.View2> implements CalendarGroupListContract.Presenter {

    @Inject
    public CalendarGroupListPresenter() {

    }

    @Override
    public void loadGroupList() {
        List<ScheduleGroup> scheduleGroups = ScheduleUtils.getScheduleGroupList();
        if (scheduleGroups != null) {
            // With no view attached the result is dropped, not kept for a later attach.
            if (isViewAttached()) {
                getView().onLoadGroupListSuccess(scheduleGroups);
            }
        } else {
            if (isViewAttached()) {
                getView().onLoadGroupListSuccess(new ArrayList<>());
            }
        }
    }
}
