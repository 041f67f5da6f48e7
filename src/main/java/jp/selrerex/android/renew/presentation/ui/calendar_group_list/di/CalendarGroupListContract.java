/*
 * Pairs a presenter whose one command loads the group list with a view that receives that list and
 * inherits OAuth error handling.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_list.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.common.data.schedule2.ScheduleGroup;

public interface CalendarGroupListContract {
    interface Presenter extends PresenterContracts.PresenterView<View2> {
        void loadGroupList();
    }

    interface View2 extends PresenterContracts.OAuthErrorView {
        void onLoadGroupListSuccess(List<ScheduleGroup> scheduleGroups);
    }
}
