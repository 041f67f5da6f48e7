/*
 * Holds the form state of the calendar event edit screen and turns it into an add or update
 * request. The view pushes each field in through setters and asks for choice lists through the
 * pick methods. The register type, user group, resource group and classify option lists are built
 * once in the constructor from ScheduleUtils data. modifyEvent copies the fields into the
 * ScheduleItem, checks that the end comes after the start and normalizes all-day times. It then
 * sends addEvent when initData received null, or updateEvent otherwise, and results reach the view
 * through callbacks.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_modify.di;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.calendar.AddEventUseCase;
import jp.selrerex.android.renew.calendar.UpdateEventUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.presentation.utils.ScheduleUtils;
import jp.selrerex.android.ui.view.ChoiceItem;
import jp.selrerex.common.data.schedule.ScheduleRegisterResponse;
import jp.selrerex.common.data.schedule.ScheduleUpdateResponse;
import jp.selrerex.common.data.schedule2.AttendeeType;
import jp.selrerex.common.data.schedule2.Attendee;
import jp.selrerex.common.data.schedule2.MemberSearch;
import jp.selrerex.common.data.schedule2.RegistrationType;
import jp.selrerex.common.data.schedule2.ScheduleEditItem;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.ScheduleGroups;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.data.schedule2.TextValue;
import jp.selrerex.common.util.TimeZoneUtil;

public class CalendarModifyPresenter extends BaseApiPresenter<CalendarModifyContract.View2>
        implements CalendarModifyContract.Presenter {
    private AddEventUseCase addScheduleUseCase;
    private UpdateEventUseCase updateScheduleUseCase;

    /**
     * The item being edited; it is null until initData runs, and prepareToUpdateEvent replaces it
     * with a fresh ScheduleItem on the add path.
     */
    private ScheduleItem schedulesData;
    private Calendar currentEndTime;
    private Calendar currentStartTime;
    private String currentTitle;
    private String currentPlace;
    private String currentClassify;
    private String currentEditItemName;
    private String currentMemo;
    private RegistrationType currentRegisterType;
    private ArrayList<ChoiceItem> registerTypeModalList;
    private ArrayList<ChoiceItem> classifyOptionList;
    /**
     * Index into classifyOptionList, passed to the picker as its checked row; the view sets it.
     */
    private int currentClassifyOptionPosition;
    /**
     * 施設グループ
     */
    private ArrayList<ChoiceItem> resourceGroupList;
    /**
     * ユーザーグループ
     */
    private ArrayList<ChoiceItem> userGroupList;
    /**
     * Index into registerTypeModalList; it starts at 0, and setCurrentRegisterTypeIndex compares
     * against it to decide whether to reset the view's tags.
     */
    private int currentRegisterTypeIndex;
    private int currentResourceGroup;
    private int currentUserGroup;
    /**
     * Indexes into timezoneList for start and end; -1 means no zone is chosen, so no zone is
     * written and the plain calendars are compared.
     */
    private int currentStartTimezone = -1;
    private int currentEndTimezone = -1;
    private ArrayList<ChoiceItem> timezoneList;
    /**
     * Decides through ScheduleUtils.checkScheduleTimeZone whether time zones apply, and is sent
     * with both add and update requests.
     */
    private int providerNo;
    private String folderId;
    private boolean isAddNew;
    private boolean isAllDay;
    /**
     * The meeting options go only into add requests; bodyFormat goes into both add and update
     * requests. All three are null unless the view sets them.
     */
    private String teamsMeeting = null;
    private String skypeMeeting = null;
    private String bodyFormat = null;
    /**
     * Ids picked in the resource and user pickers, filled and cleared through the add and clear
     * methods; only prepareParticipantListIfNeed reads them, when a new event is built.
     */
    private List<String> currentResourceGroupIds;
    private List<String> currentUserGroupIds;
    /**
     * Positions in the resource group list of the selected groups; each selected resource id is
     * searched for in these groups.
     */
    private List<Integer> currentResourceGroupList;
    private boolean isChangeData;

    @Inject
    public CalendarModifyPresenter(AddEventUseCase addScheduleUseCase,
                                   UpdateEventUseCase updateScheduleUseCase) {
        this.addScheduleUseCase = addScheduleUseCase;
        this.updateScheduleUseCase = updateScheduleUseCase;
        currentResourceGroupIds = new ArrayList<>();
        currentUserGroupIds = new ArrayList<>();
        // Each prepare method leaves its list empty rather than null when the ScheduleUtils data
        // is missing, so the pickers always get a list.
        prepareRegisterTypeData();
        prepareGroupData();
        prepareResourceGroupData();
        prepareClassifyOptionData();
        // The start and end pickers share this one list, and both timezone indexes point into it.
        timezoneList = TimeZoneUtil.getListModalSelectionTimeZone(null);
    }

    /**
     * Sends a create request for the current item and options. The callback shows loading at
     * start; a response that passes isSuccess hides loading and reaches onAddEventSuccess, while a
     * failed response or a thrown error goes to handleError.
     */
    private void addEvent(String startTime){
       fetch(addScheduleUseCase.addEvent(
               startTime,
               providerNo,
               folderId,
               currentRegisterType,
               teamsMeeting,
               skypeMeeting,
               bodyFormat,
               schedulesData
               ),new RequestCallback<ScheduleRegisterResponse>(){
           @Override
           public void onRequestError(Throwable err) {
               handleError(err);
           }

           @Override
           public void onRequestStart() {
               if (isViewAttached())
               getView().showLoading();
           }

           @Override
           public void onRequestSuccess(ScheduleRegisterResponse data) {
               if(!isSuccess(data)){
                   handleError(data);
                   return;
               }
               // Every view call is guarded because the view may detach while the request is
               // running.
               if (isViewAttached())
                   getView().hideLoading();
               if (isViewAttached())
                   getView().onAddEventSuccess(data);
           }
       });
    }

    /**
     * Writes ownerId onto the item, then sends an update for scheduleId; the callback follows the
     * same loading, success check and error path as addEvent and ends in onUpdateEventSuccess.
     */
    private void updateEvent(String ownerId, String scheduleId) {
        schedulesData.setUserID(ownerId);
        fetch(updateScheduleUseCase.updateEvent(
                scheduleId,
                providerNo,
                bodyFormat,
                schedulesData
                ),new RequestCallback<ScheduleUpdateResponse>(){
            @Override
            public void onRequestError(Throwable err) {
                handleError(err);
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached())
                    getView().showLoading();
            }

            @Override
            public void onRequestSuccess(ScheduleUpdateResponse data) {
                if(!isSuccess(data)){
                    handleError(data);
                    return;
                }
                if (isViewAttached())
                    getView().hideLoading();
                if (isViewAttached())
                    getView().onUpdateEventSuccess(data);
            }
        });
    }

    /**
     * Shows the end-not-after-start error; each ordering check in modifyEvent uses it.
     */
    private void checkInvalidateDateTime() {
        if (isViewAttached())
            getView().showValidateError(
                    AppResources.getString(R.string.Alert_InputErrorTitle),
                    AppResources.getString(R.string.error_enddate_startdate)
            );
    }

    /**
     * Flattens the options of every schedule edit item into one list in source order; a null or
     * empty source leaves the list empty.
     */
    private void prepareClassifyOptionData() {
        classifyOptionList = new ArrayList<>();
        List<ScheduleEditItem> list = ScheduleUtils.getScheduleEditItems();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0, size = list.size(); i < size; i++) {
            for (TextValue item : list.get(i).getOptionScheduleEditItems()) {
                String label = item.getTextNode();
                String value = item.getValue();
                ChoiceItem model = new ChoiceItem(label, value, false);
                classifyOptionList.add(model);
            }
        }
    }

    /**
     * Builds the user group choices; when the group list or its user groups are null, the list
     * stays empty.
     */
    private void prepareGroupData() {
        userGroupList = new ArrayList<>();
        if (ScheduleUtils.getScheduleGroupList() == null) {
            return;
        }
        List<ScheduleGroup> list = ScheduleGroups.getUserGroupList(ScheduleUtils.getScheduleGroupList());
        if (list == null) {
            return;
        }
        createListModalSelectionItem(userGroupList, list);
    }

    /**
     * Builds participants for a new event. Selected user ids become persons, and each selected
     * resource id becomes a resource or a room. Members are added as persons first, then
     * resources, then rooms. The owner id from the group list becomes the item's user id. Nothing
     * changes when the group list is null.
     */
    private void prepareParticipantListIfNeed() {
        if (ScheduleUtils.getScheduleGroupList() == null) {
            return;
        }
        List<MemberSearch> members = new ArrayList<>();
        List<String> resources = new ArrayList<>();
        List<String> rooms = new ArrayList<>();

        // Sort each selected id into resources or rooms by looking it up in the selected resource groups
        for (String resourceId : currentResourceGroupIds){
            // The first selected group that holds the id as a resource or a room decides its kind,
            // and the break ends the search. An id found in no group, or found only as neither
            // kind, is left out. currentResourceGroupList must be set whenever resource ids are
            // selected.
            for (Integer scheduleGroupPos : currentResourceGroupList) {
                List<ScheduleGroup> scheduleGroups = ScheduleGroups.getResourceGroupList(ScheduleUtils.getScheduleGroupList());
                String groupId = scheduleGroups.get(scheduleGroupPos).getGroupID();
                Attendee attendee = ScheduleGroups.getGroupMember(scheduleGroups, groupId, resourceId);
                if (attendee != null){
                    if (attendee.isResource()){
                        resources.add(resourceId);
                        break;
                    }
                    if (attendee.isRoom()){
                        rooms.add(resourceId);
                        break;
                    }
                }
            }
        }

        for (String userGroupId : currentUserGroupIds){
            MemberSearch item = new MemberSearch();
            item.setUserID(userGroupId);
            item.setAttendeeType(AttendeeType.PERSON.toString());
            members.add(item);
        }

        for (String resourceId : resources) {
            MemberSearch item = new MemberSearch();
            item.setUserID(resourceId);
            item.setAttendeeType(AttendeeType.RESOURCE.toString());
            members.add(item);
        }

        for (String roomId : rooms) {
            MemberSearch item = new MemberSearch();
            item.setUserID(roomId);
            item.setAttendeeType(AttendeeType.ROOM.toString());
            members.add(item);
        }

        String ownerId = ScheduleGroups.getOwnerUserId(ScheduleUtils.getScheduleGroupList());
        schedulesData.setUserID(ownerId);
        schedulesData.setParticipantList(members);
    }

    /**
     * Each choice stores the type's string form as its value, which setCurrentRegisterTypeIndex
     * maps back through RegistrationType.getRegistrationType.
     */
    private void prepareRegisterTypeData() {
        registerTypeModalList = new ArrayList<>();
        List<RegistrationType> scheduleRegisterTypeList =
                ScheduleUtils.getCalendarRegisterTypeList();
        if (scheduleRegisterTypeList == null) {
            return;
        }
        for (int i = 0; i < scheduleRegisterTypeList.size(); ++i) {
            RegistrationType registrationType = scheduleRegisterTypeList.get(i);
            String label = ScheduleUtils.getRegisterTypeLabel(registrationType);
            String value = registrationType.toString();
            ChoiceItem model = new ChoiceItem(label, value, false);
            registerTypeModalList.add(model);
        }
    }

    /**
     * Same steps as prepareGroupData, applied to the resource groups.
     */
    private void prepareResourceGroupData() {
        resourceGroupList = new ArrayList<>();
        if (ScheduleUtils.getScheduleGroupList() == null) {
            return;
        }
        List<ScheduleGroup> list = ScheduleGroups.getResourceGroupList(ScheduleUtils.getScheduleGroupList());
        if (list == null) {
            return;
        }
        createListModalSelectionItem(resourceGroupList, list);
    }

    /**
     * Copies the form state into schedulesData. The add path first swaps in a new item and builds
     * its participants, while an update keeps the existing item's participants. Title, place and
     * memo are trimmed directly, so they must be set; classify and edit item name fall back to an
     * empty string.
     */
    private void prepareToUpdateEvent(){
        if (isAddNew){
            schedulesData = new ScheduleItem();
            prepareParticipantListIfNeed();
        }
        schedulesData.setBegin(currentStartTime);
        schedulesData.setEnd(currentEndTime);
        // Zone names and ids are written only when the provider supports schedule time zones and a
        // zone has been picked.
        if (ScheduleUtils.checkScheduleTimeZone(providerNo) && currentStartTimezone >= 0) {
            schedulesData.setmBeginTimezone(timezoneList.get(currentStartTimezone).getName());
            schedulesData.setmBeginTimezoneId(timezoneList.get(currentStartTimezone).getValue());
        }
        if (ScheduleUtils.checkScheduleTimeZone(providerNo) && currentEndTimezone >= 0) {
            schedulesData.setmEndTimezone(timezoneList.get(currentEndTimezone).getName());
            schedulesData.setmEndTimezoneId(timezoneList.get(currentEndTimezone).getValue());
        }
        schedulesData.setMemo(currentMemo.trim());
        schedulesData.setSubject(currentTitle.trim());
        schedulesData.setPlace(currentPlace.trim());
        schedulesData.setClassify(currentClassify != null ? currentClassify.trim() : "");
        schedulesData.setEditItemName(currentEditItemName != null ? currentEditItemName.trim() : "");
    }

    /**
     * Ids are appended without a duplicate check; clearSelectedResourceGroupIds empties the list.
     */
    public void addSelectedResourceGroupIds(String id){
        currentResourceGroupIds.add(id);
    }

    public void addSelectedUserGroupIds(String id){
        currentUserGroupIds.add(id);
    }

    public void clearSelectedResourceGroupIds(){
        currentResourceGroupIds.clear();
    }

    public void clearSelectedUserGroupIds(){
        currentUserGroupIds.clear();
    }

    /**
     * Appends one unchecked choice per group, with the group id as value and its name as label,
     * and fills outputList in place.
     */
    public void createListModalSelectionItem(List<ChoiceItem> outputList, List<ScheduleGroup> groupList) {
        for (ScheduleGroup group : groupList) {
            String value = group.getGroupID();
            String label = group.getName();
            ChoiceItem model = new ChoiceItem(label, value, false);
            outputList.add(model);
        }
    }

    public int getCurrentClassifyOptionPosition() {
        return currentClassifyOptionPosition;
    }

    public RegistrationType getCurrentRegisterType() {
        return currentRegisterType;
    }

    /**
     * Reads the id at the selected position, so resourceGroupList needs an entry at
     * currentResourceGroup, which is 0 by default.
     */
    public String getCurrentResourceGroupId() {
        return resourceGroupList.get(currentResourceGroup).getValue();
    }


    public String getCurrentUserGroupId() {
        return userGroupList.get(currentUserGroup).getValue();
    }

    public ArrayList<ChoiceItem> getRegisterTypeModalList() {
        return registerTypeModalList;
    }

    public ArrayList<ChoiceItem> getResourceGroupList() {
        return resourceGroupList;
    }

    public ScheduleItem getSchedulesData() {
        return schedulesData;
    }

    public String getSkypeMeeting() {
        return skypeMeeting;
    }

    public String getTeamsMeeting() {
        return teamsMeeting;
    }

    public ArrayList<ChoiceItem> getUserGroupList() {
        return userGroupList;
    }

    /**
     * A null item marks the screen as creating a new event, and the view is filled with the same
     * item, null included.
     */
    @Override
    public void initData(ScheduleItem data) {
        schedulesData = data;
        isAddNew = schedulesData == null;
        if (isViewAttached())
            getView().fillData(data);
    }

    public boolean isAddNew() {
        return isAddNew;
    }

    @Override
    public void modifyEvent(String startTime, String ownerId){
        prepareToUpdateEvent();

        // A missing start or end stops here with the invalid date format error, and no request is
        // sent.
        if (currentStartTime == null || currentEndTime == null) {
            if (isViewAttached())
                getView().showValidateError(
                        AppResources.getString(R.string.Alert_InputErrorTitle),
                        AppResources.getString(R.string.Alert_InvalidDateFormat)
                );
            return;
        }

        if (ScheduleUtils.checkScheduleTimeZone(providerNo)) {
            // Rebuild start and end in their selected time zones before comparing them
            Calendar startTimeTZ = schedulesData.getBegin(), endTimeTZ = schedulesData.getEnd();

            if (currentStartTimezone >= 0) {
                startTimeTZ = Calendar.getInstance(TimeZoneUtil.getTimeZone(timezoneList.get(currentStartTimezone).getValue()));
                // clear() resets every field, milliseconds included, so the instant depends only
                // on the wall-clock fields copied next.
                startTimeTZ.clear();
                startTimeTZ.set(currentStartTime.get(Calendar.YEAR), currentStartTime.get(Calendar.MONTH),
                        currentStartTime.get(Calendar.DAY_OF_MONTH), currentStartTime.get(Calendar.HOUR_OF_DAY), currentStartTime.get(Calendar.MINUTE),
                        currentStartTime.get(Calendar.SECOND));
            }

            if (currentEndTimezone >= 0) {
                endTimeTZ = Calendar.getInstance(TimeZoneUtil.getTimeZone(timezoneList.get(currentEndTimezone).getValue()));
                endTimeTZ.clear();
                endTimeTZ.set(currentEndTime.get(Calendar.YEAR), currentEndTime.get(Calendar.MONTH),
                        currentEndTime.get(Calendar.DAY_OF_MONTH), currentEndTime.get(Calendar.HOUR_OF_DAY), currentEndTime.get(Calendar.MINUTE),
                        currentEndTime.get(Calendar.SECOND));
            }

            // Example: a start of 10:00 in a UTC zone and an end of 10:30 in a UTC+1 zone give an
            // end of 09:30 UTC. That is before the start, so the form is rejected.
            if (!isAllDay && !endTimeTZ.after(startTimeTZ)) {
                checkInvalidateDateTime();
                return;
            }
        } else if (!isAllDay && !currentEndTime.after(currentStartTime)) {
            checkInvalidateDateTime();
            return;
        }

        // All-day events run from 00:00 on the start day to 23:59:59 on the end day, and the start
        // seconds are left as set. Example: a start on the 5th and an end on the 4th become 00:00
        // on the 5th and 23:59:59 on the 4th, which fails the check below.
        if (isAllDay) {
            currentStartTime.set(Calendar.HOUR_OF_DAY, 0);
            currentStartTime.set(Calendar.MINUTE, 0);
            currentEndTime.set(Calendar.HOUR_OF_DAY, 23);
            currentEndTime.set(Calendar.MINUTE, 59);
            currentEndTime.set(Calendar.SECOND, 59);
            schedulesData.setBegin(currentStartTime);
            schedulesData.setEnd(currentEndTime);
            if (!currentEndTime.after(currentStartTime)) {
                checkInvalidateDateTime();
                return;
            }
        }
        // The add path passes startTime to addEvent; the update path passes startTime as
        // updateEvent's scheduleId argument and ownerId as the owner.
        if (isAddNew){
            addEvent(startTime);
        }else{
            updateEvent(ownerId,startTime);
        }
    }

    @Override
    public void pickClassifyOption() {
        if (isViewAttached())
            getView().showPickClassifyOption(classifyOptionList, currentClassifyOptionPosition);
    }

    @Override
    public void pickDateTime(int headerTextId, boolean isStartDate) {
        if (isViewAttached())
            getView().showPickDateTime(headerTextId, isStartDate);
    }

    @Override
    public void pickEndTimezone() {
        if (isViewAttached())
            getView().showPickEndTimezone(timezoneList, currentEndTimezone);
    }

    @Override
    public void pickRegisterType() {
        if (isViewAttached())
            getView().showPickRegisterType(registerTypeModalList, currentRegisterTypeIndex);
    }

    @Override
    public void pickResourceGroup() {
        // The group pickers also get currentRegisterType, which stays null until a type is set.
        if (isViewAttached())
            getView().showPickResourceGroup(resourceGroupList, currentResourceGroup,
                    currentRegisterType);
    }

    @Override
    public void pickStartTimezone() {
        if (isViewAttached())
            getView().showPickStartTimezone(timezoneList, currentStartTimezone);
    }

    @Override
    public void pickUserGroup() {
        if (isViewAttached())
            getView().showPickUserGroup(userGroupList, currentUserGroup, currentRegisterType);
    }

    public void setAllDay(boolean allDay) {
        isAllDay = allDay;
    }

    public void setBodyFormat(String bodyFormat) {
        this.bodyFormat = bodyFormat;
    }

    public void setCurrentClassify(String data) {
        currentClassify = data;
    }

    public void setCurrentClassifyOptionPosition(int data) {
        currentClassifyOptionPosition = data;
    }

    public void setCurrentEditItemName(String data) {
        currentEditItemName = data;
    }

    public void setCurrentEndTime(Calendar data) {
        currentEndTime = data;
    }

    public void setCurrentEndTimezone(int data) {
        currentEndTimezone = data;
    }

    public void setCurrentMemo(String data) {
        currentMemo = data;
    }

    public void setCurrentPlace(String data) {
        currentPlace = data;
    }

    public void setCurrentRegisterType(RegistrationType data) {
        currentRegisterType = data;
    }

    /**
     * Maps the chosen row back to a RegistrationType through its value string. The index is stored
     * only after the comparison, so the tags are reset only when a different row is picked.
     * Picking row 0 first causes no reset, because the field starts at 0.
     */
    public void setCurrentRegisterTypeIndex(int data) {
        currentRegisterType = RegistrationType.getRegistrationType(registerTypeModalList.get(data).getValue());

        if (currentRegisterTypeIndex != data) {
            getView().resetGroupAndUserTags(currentRegisterType);
        }

        currentRegisterTypeIndex = data;
    }

    public void setCurrentResourceGroup(int data) {
        currentResourceGroup = data;
    }

    /**
     * These positions index the resource group list and are read for each selected resource id
     * when participants are built.
     */
    public void setCurrentResourceGroupList(List<Integer> data){
        currentResourceGroupList = data;
    }

    public void setCurrentStartTime(Calendar data) {
        currentStartTime = data;
    }

    public void setCurrentStartTimezone(int data) {
        currentStartTimezone = data;
    }

    public void setCurrentTitle(String data) {
        currentTitle = data;
    }

    public void setCurrentUserGroup(int data) {
        currentUserGroup = data;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public void setSkypeMeeting(String skypeMeeting) {
        this.skypeMeeting = skypeMeeting;
    }

    public void setTeamsMeeting(String teamsMeeting) {
        this.teamsMeeting = teamsMeeting;
    }
}
