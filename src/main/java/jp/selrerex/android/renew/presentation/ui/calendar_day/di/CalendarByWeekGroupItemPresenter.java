/*
 * Loads one week of schedule outlines for every member of a ScheduleGroup, one member after
 * another, and passes each member's days to the attached view. getDataAllUserOfGroup resets the
 * member index and starts a chain of requests. On each successful response the chain either asks
 * for the same member's next page, starting after the last day received, or, once the response
 * reports that the maximum is reached, moves on to the next member and merges the finished
 * member's days. Days are kept per Attendee in memberListHashMap, and days for owner members also
 * collect in schedulesDayDataList. The group, folder, provider number and week bounds must be set
 * through the setters before loading starts.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day.di;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.calendar.ScheduleOutlineUseCase;
import jp.selrerex.android.renew.presentation.utils.CalendarDataManager;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.schedule2.Attendee;
import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.RecurrenceType;
import jp.selrerex.common.data.schedule2.ScheduleGroup;

public class CalendarByWeekGroupItemPresenter extends BaseApiPresenter<CalendarWeekGroupContract.View2>
        implements CalendarWeekGroupContract.Presenter {

    private ScheduleOutlineUseCase schedulesOutlineUseCase;
    /**
     * Date from which the current member's next page is requested; it is reset to the week start
     * for each member and moved forward after each partial page.
     */
    private Calendar currentLoadTime;
    private Calendar weekStartTime;
    private Calendar weekEndTime;
    private String folderId;
    private int providerNo;
    private ScheduleGroup scheduleGroup;

    private AppSettings preferences;
    private List<DailySchedules> schedulesDayDataList;

    /**
     * Days fetched for each member, keyed by Attendee, so lookups depend on Attendee's equals and
     * hashCode; a member's list is replaced by a merged copy once all its pages are in.
     */
    private HashMap<Attendee, List<DailySchedules>> memberListHashMap;
    /**
     * Index into the group's member list of the member now being loaded; it advances only when
     * that member's last page arrives.
     */
    private int currentMemberIndex = 0;

    @Inject
    public CalendarByWeekGroupItemPresenter(ScheduleOutlineUseCase schedulesOutlineUseCase, AppSettings preferences) {
        this.schedulesOutlineUseCase = schedulesOutlineUseCase;
        this.preferences = preferences;
        this.memberListHashMap = new HashMap<>();
    }

    private void getListScheduleByUserGroup(final String userId, Calendar beginDate, Calendar endDate) {
        // Reads the member at currentMemberIndex, so the index must be below the group's member
        // count when this runs.
        final Attendee groupMember = scheduleGroup.getGroupMember().get(currentMemberIndex);
        // Putting a fresh list drops any days kept for this member by an earlier load.
        memberListHashMap.put(groupMember, new ArrayList<>());
        currentLoadTime = (Calendar) beginDate.clone();
        // The shared day list is reset only for the first member, so owner days from every member
        // of one run collect in the same list.
        if (currentMemberIndex == 0) {
            schedulesDayDataList = new ArrayList<>();
        }
        if(isViewAttached()){
            getView().showLoading();
        }
        getListScheduleByWeekForUser(userId, beginDate, endDate, groupMember);
    }

    private void getListScheduleByWeekForUser(final String userId, final Calendar beginDate, final Calendar endDate, final Attendee groupMember) {
        // Every page request passes the fixed week start and end together with currentLoadTime,
        // which is where this page begins.
        fetch(schedulesOutlineUseCase.getSchedulesOutlineResponse(providerNo, folderId, groupMember,
                beginDate, currentLoadTime, endDate, false, 0, 0, RecurrenceType.WEEKLY, userId),
                new RequestCallback<SchedulesOutlineResponse>() {
                    @Override
                    public void onRequestError(Throwable throwable) {
                        // An error ends the chain: no further page or member is requested, and
                        // only the loading indicator is cleared.
                        handleError(throwable);
                        if(isViewAttached()){
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onRequestStart() {
                        if(isViewAttached()){
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(SchedulesOutlineResponse schedulesOutlineResponse) {
                        // A response that is not successful is handled like a request error and
                        // also ends the chain.
                        if (!isSuccess(schedulesOutlineResponse)) {
                            handleError(schedulesOutlineResponse);
                            if(isViewAttached()){
                                getView().hideLoading();
                            }
                            return;
                        }
                        memberListHashMap.get(groupMember).addAll(schedulesOutlineResponse.getCalendars());
                        // For the owner, each page received for that member is appended to
                        // schedulesDayDataList.
                        if(groupMember.ismOwner()){
                            schedulesDayDataList.addAll(schedulesOutlineResponse.getCalendars());
                        }

                        // Example with three members: the index goes from 0 to 1 to 2 as each
                        // member's last page arrives; at 3 it equals the size, so no further load
                        // starts and the indicator is hidden.
                        if (schedulesOutlineResponse.isReachedMax()) {
                            currentMemberIndex++;
                            if (currentMemberIndex < scheduleGroup.getGroupMember().size()) {
                                // The next member's load is started before this member's days are
                                // merged below, and it uses the stored week bounds, not this
                                // call's beginDate and endDate.
                                getListScheduleByUserGroup(userId, weekStartTime, weekEndTime);
                            } else {
                                if(isViewAttached()){
                                    getView().hideLoading();
                                }
                            }

                            // The collected days are copied, merged by CalendarDataManager, and
                            // the copy replaces the member's entry, so onGetAllSchedule receives
                            // the merged list.
                            List<DailySchedules> newList = CalendarDataManager.cloneData(memberListHashMap.get(groupMember));
                            CalendarDataManager.mergeDataSchedule(newList);
                            memberListHashMap.put(groupMember, newList);

                            if(isViewAttached()) {
                                getView().onGetAllSchedule(groupMember, memberListHashMap.get(groupMember));
                            }
                        } else {
                            // 取得済みの最終日の翌日から続きを取得する
                            currentLoadTime = (Calendar) schedulesOutlineResponse.getCalendars()
                                    .get(schedulesOutlineResponse.getCalendars().size() - 1).getDate().clone();
                            // If the last day in the page is the 12th, the next page starts on the
                            // 13th; Calendar.add rolls over into the next month or year when
                            // needed.
                            currentLoadTime.add(Calendar.DATE, 1);
                            // The next page is requested before the view is told, and the view
                            // then gets the member's unmerged list as collected so far.
                            getListScheduleByWeekForUser(userId, beginDate, endDate, groupMember);
                            if(isViewAttached()) {
                                getView().onGetListScheduleSuccess(groupMember, memberListHashMap.get(groupMember));
                            }
                        }
                    }
                });
    }

    @Override
    public void getDataAllUserOfGroup(final String userId) {
        // Starting again from index 0 also makes getListScheduleByUserGroup start a new
        // schedulesDayDataList.
        currentMemberIndex = 0;
        getListScheduleByUserGroup(userId, weekStartTime, weekEndTime);
    }

    /**
     * Start day of the week comes straight from the app settings and is not cached.
     */
    public int getFirstDayOfWeek() {
        return preferences.getStartDay();
    }

    /**
     * Returns the live list, not a copy; it is null until the first load has started.
     */
    public List<DailySchedules> getSchedulesDayDataList() {
        return schedulesDayDataList;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public void setScheduleGroup(ScheduleGroup scheduleGroup) {
        this.scheduleGroup = scheduleGroup;
    }

    public void setWeekEndTime(Calendar weekEndTime) {
        this.weekEndTime = weekEndTime;
    }

    public void setWeekStartTime(Calendar weekStartTime) {
        this.weekStartTime = weekStartTime;
    }
}
