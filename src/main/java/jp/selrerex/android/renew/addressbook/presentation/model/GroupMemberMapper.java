/*
 * Turns a list of address entries or card contacts into a ScheduleGroup of attendees, choosing the
 * branch by the first element's type and formatting each attendee's name. Every attendee is
 * editable and not an owner. When isGroupCategory is set, only the first element is used and the
 * group takes that attendee's name.
 */
package jp.selrerex.android.renew.addressbook.presentation.model;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import jp.selrerex.android.renew.addressbook.model.ContactField;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressItem;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.schedule2.Attendee;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.util.StringUtil;

public class GroupMemberMapper {


    /**
     * Returns null for a null or empty list, for card contacts without a non-empty format, and for
     * any other element type. Elements are cast to the first element's type.
     */
    public static <T> ScheduleGroup transform(boolean isGroupCategory, @Nullable String scheduleNameFormat, List<T> list) {
        if (list == null || list.isEmpty())
            return null;
        Object item = list.get(0);

        List<Attendee> listMember = new ArrayList<>();
        ScheduleGroup scheduleGroup = new ScheduleGroup();
        String strName = "";
        if (item instanceof AddressEntry) {
            // The cast assumes every element is an AddressEntry; a mixed list throws
            // ClassCastException.
            for (int i = 0, n = list.size(); i < n; i++) {
                AddressEntry addressEntry = (AddressEntry)list.get(i);

                strName = null;

                String userId = addressEntry.getScheduleFederationId();

                // fullname 取得
                String strFistName = "";
                String strLastName = "";
                // Scans for the last-name and first-name items, stopping once both are found
                // non-empty; until then a later duplicate overwrites an earlier value.
                for (AddressItem addressItem: addressEntry.getItems()) {
                    String strId = addressItem.getId();
                    if (ContactField.lastname.getId().equals(strId)) {
                        strLastName = addressItem.getTextValue();
                        if (!strFistName.isEmpty())
                            break;
                    } else if (ContactField.firstname.getId().equals(strId)) {
                        strFistName = addressItem.getTextValue();
                        if (!strLastName.isEmpty())
                            break;
                    }
                }

                // Without either name, or without a format, the fallback is the first item whose
                // id contains "name" in any case, then the entry's formatted value.
                if ((StringUtil.isEmpty(strLastName) && StringUtil.isEmpty(strFistName)) || scheduleNameFormat == null) {

                    for (AddressItem addressItem:addressEntry.getItems()) {
                        String id = addressItem.getId();

                        if (id != null && id.toLowerCase().contains("name")) {
                            strName = addressItem.getTextValue();
                            break;
                        }
                    }

                    if (StringUtil.isEmpty(strName)) {
                        strName = addressEntry.getFormattedValue();
                    }
                } else {
                    // First name is argument 1 and last name argument 2; e.g. format "%2$s %1$s"
                    // with Taro and Yamada gives "Yamada Taro".
                    strName = String.format(scheduleNameFormat, strFistName, strLastName);
                }


                Attendee groupMember = new Attendee();
                groupMember.setUserID(userId);
                groupMember.setUserName(strName);
                groupMember.setEditable(true);
                groupMember.setOwner(false);
                listMember.add(groupMember);

                // Group mode returns after the first entry, with one member, an empty group id,
                // and that member's name as the group name.
                if (isGroupCategory) {
                    scheduleGroup.setGroupID("");
                    scheduleGroup.setName(strName);
                    scheduleGroup.setGroupMember(listMember);

                    return scheduleGroup;
                }

            }
            scheduleGroup.setGroupMember(listMember);

            return scheduleGroup;
        } else if ((item instanceof ContactItem) && !StringUtil.isEmpty(scheduleNameFormat)) {
            for(T i: list) {
                // Same argument order as the address branch: first name, then last name.
                strName = String.format(scheduleNameFormat, ((ContactItem) i).getFirstName(), ((ContactItem) i) .getLastName());
                String userId = ((ContactItem)i).getUserIdForSchedule();

                Attendee groupMember = new Attendee();
                groupMember.setUserID(userId);
                groupMember.setUserName(strName);
                groupMember.setEditable(true);
                groupMember.setOwner(false);
                listMember.add(groupMember);

                if (isGroupCategory) {
                    scheduleGroup.setGroupID("");
                    scheduleGroup.setName(strName);
                    scheduleGroup.setGroupMember(listMember);

                    return scheduleGroup;
                }
            }
            scheduleGroup.setGroupMember(listMember);

            return scheduleGroup;
        }

        // Reached for an element type that neither branch matches, or for card contacts with an
        // empty or null format.
        return null;
    }

}
