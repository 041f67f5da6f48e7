/*
 * Builds schedule requests and hands them to ScheduleService. The monthly group-list request gets
 * the device's default time zone only under two conditions: the provider's service list supports
 * the time-zone interface, and the app's time-zone type is 2 or 4. The classic month query targets
 * the group owner's calendar from a base date. The second-version call derives its begin date from
 * the account's monthly setting. setActionResponse forwards a string to the service.
 */
package jp.selrerex.android.renew.core.schedule;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.android.data.calendar.CalendarUtils;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.remote.schedule.ScheduleService;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.schedule2.CalendarDateUtils;
import jp.selrerex.common.data.schedule2.CalendarQuery;
import jp.selrerex.common.data.schedule2.CalendarRequest;
import jp.selrerex.common.data.schedule2.RecurrenceType;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;
import jp.selrerex.common.data.schedule2.ScheduleGroups;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.util.TimeZoneUtil;

public class ScheduleUseCase {

    private final ScheduleService scheduleRepository;

    @Inject
    public ScheduleUseCase(ScheduleService scheduleRepository) {
        this.scheduleRepository = scheduleRepository;
    }

    public Observable<ScheduleGroupList> getScheduleGroupListMonth(String sessionId, int providerNo, String schedServerId, FolderType folderId) {
        CalendarRequest request = new CalendarRequest(sessionId, providerNo, schedServerId, folderId);
        // The service list comes from the application's global object store under "ServiceList" as
        // a raw List.
        List serviceList = (List) SelrerexRenewApplicationCore.getInstance().getGlobalObject("ServiceList");
        if (ServiceFilters.isAvailableTimeZoneInterface(serviceList, request.getProviderNo())) {
            int type = SelrerexApplication.getTimeZoneType();
            // For any other type the request's time zone is left unset.
            if (2 == type || 4 == type) {
                request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
            }
        }

        return scheduleRepository.getScheduleGroupListMonth(request);
    }

    public Observable<UserCalendarList> getScheduleMonthClassic(ScheduleGroupList scheduleGroupList) {
        final String schedServerId = scheduleGroupList.getFolderId();
        // The calendar viewed belongs to the owner found among the groups, and the list's folder
        // id is used as the schedule server id.
        final String viewUserId = ScheduleGroups.getOwnerUserId(scheduleGroupList.getGroup());
        final RecurrenceType recurrenceType = RecurrenceType.MONTHLY;
        Calendar baseDate = CalendarDateUtils.getBaseDate(1);

        CalendarQuery query = new CalendarQuery(scheduleGroupList.getSessionId(), scheduleGroupList.getProviderNo(), schedServerId, baseDate, recurrenceType);
        query.setUserID(viewUserId);
        query.setStart("first");

        return scheduleRepository.getScheduleMonthClassic(query);
    }

    public Observable<SchedulesOutlineResponse> getScheduleMonthClassicVer2(CalendarScheduleManager scheduleManager, ServiceAccount serviceAccount, String sessionId) {

        final Calendar beginDate = CalendarUtils.getBeginDate(CalendarUtils.getMonthlyScheduleBeginDateType(serviceAccount));
        // Cloning gives endDate its own Calendar holding the same instant as beginDate, so the two
        // can be changed independently. The other range arguments are passed as 0 and null.
        final Calendar endDate = (Calendar) beginDate.clone();

        return scheduleRepository.getScheduleMonthClassicVer2(scheduleManager, sessionId, beginDate, null, endDate, 0, null);
    }

    /**
     * The action response string is handed to the service unchanged; how it is used is up to
     * ScheduleService.
     */
    public void setActionResponse(String actionResponse) {
        scheduleRepository.setActionResponse(actionResponse);
    }
}
