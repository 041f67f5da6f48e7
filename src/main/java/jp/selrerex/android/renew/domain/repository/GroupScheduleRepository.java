/*
 * Declares one RxJava source of ScheduleGroupList, taking a CalendarRequest and a separate action
 * string.
 */
package jp.selrerex.android.renew.domain.repository;

import io.reactivex.Observable;

import jp.selrerex.common.data.schedule2.CalendarRequest;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;

public interface GroupScheduleRepository {

    Observable<ScheduleGroupList> getGroupList(CalendarRequest groupListRequest, String action);
}
