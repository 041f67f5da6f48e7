/*
 * Static helpers that look up and filter schedule groups and their attendees. ID lookups go
 * through getScheduleGroupFromId, and member lookups scan that group's list for an exact user ID,
 * returning the stored objects. The filtering path behind the person and non-person views clones
 * each matching attendee and each group that keeps at least one match, so results can be changed
 * without altering the attendees in the input.
 */
package jp.selrerex.common.data.schedule2;

import java.util.ArrayList;
import java.util.List;
import jp.selrerex.common.util.StringUtil;

public class ScheduleGroups {

    interface MemberFilter {
        /**
         * getUserGroupList and getResourceGroupList each pass an anonymous implementation.
         */
        boolean accept(Attendee attendee);
    }

    /**
     * Groups left with no members are dropped; e.g. under the person filter, a group of two people
     * and one room becomes a cloned group holding only the two cloned people.
     */
    private static List<ScheduleGroup> filterGroupList(List<ScheduleGroup> org, MemberFilter filter) {
        List<ScheduleGroup> newList = new ArrayList();
        for (ScheduleGroup group : org) {
            List<Attendee> newMemberList = filterMemberList(group, filter);
            if (!newMemberList.isEmpty()) {
                ScheduleGroup clone = (ScheduleGroup) group.clone();
                clone.setGroupMember(newMemberList);
                newList.add(clone);
            }
        }
        return newList;
    }

    private static List<Attendee> filterMemberList(ScheduleGroup group, MemberFilter filter) {
        List<Attendee> newList = new ArrayList();
        // Accepted attendees are cloned, so edits to the result do not reach the source members.
        for (Attendee user : group.getGroupMember()) {
            if (filter.accept(user)) {
                newList.add((Attendee) user.clone());
            }
        }
        return newList;
    }

    public static Attendee getGroupMember(List<ScheduleGroup> scheduleGroupList, String groupID, String userID) {
        if (scheduleGroupList == null) {
            return null;
        }
        // userID must be non-empty, but groupID only non-null; an empty groupID matches a group
        // whose ID equals it.
        if (groupID == null || StringUtil.isEmpty(userID)) {
            return null;
        }
        // false here means every member is searched, whatever its editable flag.
        List<Attendee> attendeeList = getScheduleGroupMemberList(scheduleGroupList, groupID, false);
        if (attendeeList == null || attendeeList.size() == 0) {
            return null;
        }
        for (Attendee attendee : attendeeList) {
            if (userID.equals(attendee.getUserID())) {
                return attendee;
            }
        }
        return null;
    }

    public static Attendee getGroupMember(ScheduleGroup group, String userID) {
        if (group == null) {
            return null;
        }
        if (StringUtil.isEmpty(userID)) {
            return null;
        }
        List<Attendee> attendeeList = group.getGroupMember();
        if (attendeeList == null || attendeeList.size() == 0) {
            return null;
        }
        for (Attendee attendee : attendeeList) {
            if (userID.equals(attendee.getUserID())) {
                return attendee;
            }
        }
        return null;
    }

    // The group without an ID holds the owner as its first member.
    public static String getOwnerUserId(List<ScheduleGroup> scheduleGroupList) {
        // The first group whose ID StringUtil.isEmpty reports as empty wins, and it must have a
        // member or get(0) throws; a null list throws too.
        for (ScheduleGroup scheduleGroup : scheduleGroupList) {
            if (StringUtil.isEmpty(scheduleGroup.getGroupID())) {
                return scheduleGroup.getGroupMember().get(0).getUserID();
            }
        }
        return null;
    }

    public static List<ScheduleGroup> getResourceGroupList(List<ScheduleGroup> org) {
        return filterGroupList(org, new MemberFilter() {
            @Override
            public boolean accept(Attendee attendee) {
                // Rooms, resources and any other non-person type pass.
                return !attendee.isPerson();
            }
        });
    }

    public static ScheduleGroup getScheduleGroupFromId(List<ScheduleGroup> scheduleGroupList, String groupID) {
        if (scheduleGroupList == null || scheduleGroupList.size() == 0) {
            return null;
        } else if (groupID == null) {
            return null;
        } else {
            // Linear search by exact ID; the first match is returned as stored, not copied.
            for (ScheduleGroup group : scheduleGroupList) {
                if (groupID.equals(group.getGroupID())) {
                    return group;
                }
            }
            return null;
        }
    }

    public static List<Attendee> getScheduleGroupMemberList(List<ScheduleGroup> scheduleGroupList, String groupID, boolean editable_only) {
        ScheduleGroup scheduleGroup = getScheduleGroupFromId(scheduleGroupList, groupID);
        if (scheduleGroup == null) {
            return null;
        }
        // Without the flag, the list from getGroupMember is returned directly, so changes to it
        // may affect the group; with it, a new list of the stored editable attendees is built.
        if (!editable_only) {
            return scheduleGroup.getGroupMember();
        }
        List<Attendee> attendeeList = new ArrayList<>();
        for (int i = 0; i < scheduleGroup.getGroupMember().size(); i++) {
            Attendee attendee = scheduleGroup.getGroupMember().get(i);
            if (attendee.isEditable()) {
                attendeeList.add(attendee);
            }
        }
        return attendeeList;
    }

    public static List<ScheduleGroup> getUserGroupList(List<ScheduleGroup> org) {
        return filterGroupList(org, new MemberFilter() {
            @Override
            public boolean accept(Attendee attendee) {
                // Together with getResourceGroupList, this splits every member between two views.
                return attendee.isPerson();
            }
        });
    }
}
