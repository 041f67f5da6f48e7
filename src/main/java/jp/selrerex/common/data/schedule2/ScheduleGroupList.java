/*
 * Response of the group-list call. It holds the schedule groups, the registration types allowed
 * for editing, the edit items and the place entries. Registration types arrive as strings and are
 * converted with RegistrationType.getRegistrationType.
 */
package jp.selrerex.common.data.schedule2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;

/**
 * グループ情報を格納するクラス。
 */
public class ScheduleGroupList extends ApiResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * スケジュールグループ情報
     */
    List<ScheduleGroup> mGroup = new Vector<ScheduleGroup>();

    /**
     * カレンダー登録種別。
     */
    List<RegistrationType> mTypeList = new ArrayList<RegistrationType>();

    /**
     * The edit items offered for the groups; replaced wholesale by setScheduleEditItems.
     */
    List<ScheduleEditItem> editItems = new ArrayList<ScheduleEditItem>();

    /**
     * カレンダー登録種別(場所)一覧
     */
    List<CalendarPlace> mTypesList = new ArrayList<CalendarPlace>();

    /**
     * カレンダー登録種別一覧に要素を追加する。
     *
     * @param type
     *            type
     */
    public void addCalendarRegistrationType(String type) {
        // Unrecognised strings are converted to BYDELEGATE, so they still add an entry, and
        // repeated strings add duplicates. For example, adding "Meeting" then "x" gives [MEETING,
        // BYDELEGATE].
        mTypeList.add(RegistrationType.getRegistrationType(type));
    }

    /**
     * カレンダー登録種別(場所)一覧に要素を追加する。
     *
     * @param type
     *            type
     */
    public void addCalendarRegistrationTypes(CalendarPlace type) {
        mTypesList.add(type);
    }

    /**
     * This getter and the next return the live lists, so callers' changes show up in this
     * response.
     */
    public List<RegistrationType> getCalendarRegistrationTypeList() {
        return mTypeList;
    }

    public List<CalendarPlace> getCalendarRegistrationTypes() {
        return mTypesList;
    }

    /**
     * スケジュールグループを取得する。
     *
     * @return グループ
     */
    public List<ScheduleGroup> getGroup() {
        return mGroup;
    }

    /**
     * グループの項目一覧を取得する。
     *
     * @return グループの項目一覧
     */
    public List<ScheduleEditItem> getScheduleEditItems() {
        return editItems;
    }

    /**
     * グループを設定する。
     *
     * @param group 設定するグループ
     */
    public void setGroup(List<ScheduleGroup> group) {
        // Replaces the whole group list rather than merging into it.
        mGroup = group;
    }

    /**
     * 項目一覧をセットする。
     *
     * @param items 設定する項目一覧
     */
    public void setScheduleEditItems(List<ScheduleEditItem> items) {
        this.editItems = items;
    }
}
