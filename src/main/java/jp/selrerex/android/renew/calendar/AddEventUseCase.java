/*
 * Builds a schedule registration request from a ScheduleItem plus caller options and returns
 * CalendarRepository.registerSchedule's Observable. Participants are sorted by kind into user,
 * resource and room id lists. The device's default time zone is attached only when the app time
 * zone type is 2 or 4 and the global "ServiceList" says the service supports the time zone
 * interface.
 */
package jp.selrerex.android.renew.calendar;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.renew.domain.repository.CalendarRepository;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.schedule.ScheduleRegisterRequest;
import jp.selrerex.common.data.schedule.ScheduleRegisterResponse;
import jp.selrerex.common.data.schedule2.MemberSearch;
import jp.selrerex.common.data.schedule2.RegistrationType;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.TimeZoneUtil;

public class AddEventUseCase {
    private final CalendarRepository calendarRepository;

    @Inject
    public AddEventUseCase(CalendarRepository calendarRepository) {
        this.calendarRepository = calendarRepository;
    }

    public Observable<ScheduleRegisterResponse> addEvent(String loginId, int serviceId, String folderId, RegistrationType registrationType, String teamsMeeting, String skypeMeeting, String bodyFormat, ScheduleItem event) {
        ScheduleRegisterRequest request = new ScheduleRegisterRequest(loginId, serviceId, event.getBegin(), event.getEnd(), event.getmBeginTimezoneId(), event.getmEndTimezoneId(), event.getSubject(), event.getPlace(), event.getMemo());
        request.setFolderId(folderId);
        request.setCalendarRegistrationType(registrationType);
        request.setClassify(event.getClassify());
        request.setEditItemName(event.getEditItemName());
        request.setTeamsMeeting(teamsMeeting);
        request.setSkypeMeeting(skypeMeeting);
        request.setBodyFormat(bodyFormat);
        // The three lists stay null and are never set when the event has no participant list. When
        // it has one, all three are set, even if empty.
        List<String> parUserIdList = null;
        List<String> parResourceIdList = null;
        List<String> parRoomIdList = null;
        if (event.getParticipantList() != null) {
            parUserIdList = new ArrayList<>();
            parResourceIdList = new ArrayList<>();
            parRoomIdList = new ArrayList<>();
            for (MemberSearch participant : event.getParticipantList()) {
                // A participant with an empty id is skipped, whatever its kind.
                if (StringUtil.isEmpty(participant.getUserID())) {
                    continue;
                }
                // Kinds are checked in order person, resource, room, so the first match wins. A
                // member with none of these flags is dropped.
                if (participant.isPerson()) {
                    parUserIdList.add(participant.getUserID());
                } else if (participant.isResource()) {
                    parResourceIdList.add(participant.getUserID());
                } else if (participant.isRoom()) {
                    parRoomIdList.add(participant.getUserID());
                }
            }
            request.setUserIds(parUserIdList);
            request.setResourceIds(parResourceIdList);
            request.setRoomIds(parRoomIdList);
        }
        // The raw list stored in the application core's global objects is passed unchanged to the
        // service filter.
        List serviceList = (List) SelrerexRenewApplicationCore.getInstance().getGlobalObject("ServiceList");
        int timeZoneType = SelrerexApplication.getTimeZoneType();
        // Both conditions are needed. For example, type 2 with a service lacking the interface
        // sends no time zone, and type 1 never sends one.
        if (2 == timeZoneType || 4 == timeZoneType) {
            if (ServiceFilters.isAvailableTimeZoneInterface(serviceList, serviceId)) {
                request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
            }
        }

        return calendarRepository.registerSchedule(request);
    }
}
