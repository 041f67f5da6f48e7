/*
 * Holds one schedule group: its id, display name and member list. Members are looked up by user id
 * with getMemberFromId. clone copies the fields but shares the member list.
 */
package jp.selrerex.common.data.schedule2;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.util.StringUtil;

/**
 * スケジュールグループ情報を格納するクラス。
 */
public class ScheduleGroup implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * グループID
     */
    private String mGroupID;

    /**
     * 表示名
     */
    private String mName;

    /**
     * スケジュールユーザー
     */
    List<Attendee> mGroupMember = new Vector<Attendee>();


    /**
     * コピーを返す。
     * @return コピーされたオブジェクト
     */
    @Override
    protected Object clone() {

        // Copies are built by hand instead of through super.clone().
        ScheduleGroup result = new ScheduleGroup();

        result.mGroupID = this.mGroupID;
        result.mName = this.mName;
        // The member list is shared, not copied, so adding or removing members through either
        // object affects both.
        result.mGroupMember = this.mGroupMember;


        return result;
    }

    /**
     * GroupID を取得する。
     *
     * @return GroupID
     */
    public String getGroupID() {
        return mGroupID;
    }

    /**
     * GroupMemberを取得する。
     *
     * @return GroupMember
     */
    public List<Attendee> getGroupMember() {
        // Returns the live list, not a copy.
        return mGroupMember;
    }

    /**
     * 指定されたmemberIdに対応するAttendeeオブジェクトを返す。
     *
     * idが存在しなければnullを返す。
     *
     * @return Attendeeオブジェクト。
     */
    public Attendee getMemberFromId(String memberId) {

        // A null or empty id returns null without scanning the members.
        if (StringUtil.isEmpty(memberId)) {
            return null;
        }

        // This is a linear scan, and the first member whose user id equals memberId wins if ids
        // repeat. A member with a null user id never matches.
        for (Attendee attendee : mGroupMember) {
            if (memberId.equals(attendee.getUserID())) {
                return attendee;
            }
        }

        return null;
    }


    /**
     * 表示名を取得する。
     *
     * @return 表示名
     */
    public String getName() {
        return mName;
    }

    /**
     * @param groupID 設定する groupID
     */
    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }


    /**
     * @param groupMember 設定する groupMember
     */
    public void setGroupMember(List<Attendee> groupMember) {
        // Replaces the list object; later lookups scan whatever list is stored here.
        mGroupMember = groupMember;
    }

    /**
     * @param name 設定する name
     */
    public void setName(String name) {
        mName = name;
    }

 }
