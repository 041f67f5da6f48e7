/*
 * Requests a schedule group list for a user's calendar folder from a given start time. The request
 * is tagged with the CALENDAR folder type, and the device's default time zone is added only for
 * time zone types 2 and 4 on a service that supports the time zone interface.
 */
package jp.selrerex.android.renew.calendar;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.renew.domain.repository.GroupScheduleRepository;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.schedule2.CalendarRequest;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;
import jp.selrerex.common.util.TimeZoneUtil;

public class GroupListUseCase {

    private final GroupScheduleRepository groupScheduleRepository;

    @Inject
    public GroupListUseCase(GroupScheduleRepository groupScheduleRepository) {
        this.groupScheduleRepository = groupScheduleRepository;
    }

    public Observable<ScheduleGroupList> getGroupList(String userId, int serviceId, String folderId, String queryStartTime) {
        CalendarRequest request = new CalendarRequest(userId, serviceId, folderId, FolderType.CALENDAR);
        List serviceList = (List) SelrerexRenewApplicationCore.getInstance().getGlobalObject("ServiceList");
        int timeZoneType = SelrerexApplication.getTimeZoneType();
        // Early return when the type is neither 2 nor 4, or the service lacks the interface;
        // short-circuiting skips the service check for other types. Both paths call the same
        // repository method and differ only in whether a time zone is set.
        if (!(2 == timeZoneType || 4 == timeZoneType) || !ServiceFilters.isAvailableTimeZoneInterface(serviceList, serviceId)) {
            return groupScheduleRepository.getGroupList(request, queryStartTime);
        }
        request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        return groupScheduleRepository.getGroupList(request, queryStartTime);
    }
}
