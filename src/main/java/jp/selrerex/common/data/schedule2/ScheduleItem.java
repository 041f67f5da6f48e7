package jp.selrerex.common.data.schedule2;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * スケジュール情報
 */
public class ScheduleItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/** スケジュールを表示するか否か */
	private boolean mVisible;

	/** スケジュールの開始日 */
	private Calendar mBegin;

	/** スケジュールの終了日 */
	private Calendar mEnd;

	/** 開始日タイムゾーン */
	private String mBeginTimeZone;

	/** 開始日タイムゾーンID */
	private String mBeginTimeZoneId;

	/** 終了日タイムゾーン */
	private String mEndTimeZone;

	/** 終了日タイムゾーンID */
	private String mEndTimeZoneId;

	/** 参加予定メンバーリスト */
	private List<MemberSearch> mParticipantList;

	/** 作成者 */
	private AddressSearch mOrganizer;

	/** 件名 */
	private String mSubject;

	/** 種別 */
	private String mClassify;

	/** メモ */
	private String mMemo;

	/** 場所 */
	private String mPlace;

	/** スケジュールID */
	private String mScheduleID;

	/** ユーザーID */
	private String mUserID;

	/** 本文編集タイプ */
	private String mEditItemName;

	/** 本文画面フォーマット */
	private String mBodyFormat;

	/** 編集項目設定のリスト */
	private List<ScheduleEditItem> mScheduleEditItemList;

	/** 回答状態リスト */
	private List<NameValue> mAnswerStateList;

	/* 編集不可チェック */
	private boolean uneditable;

	/**
	 * Leaves every reference field null. visible and uneditable start as false.
	 */
	public ScheduleItem() {
	}

	/**
	 * This is a shallow copy and target must be non-null. The begin and end Calendars, the
	 * organizer and the participant, edit item and answer state lists are the same objects as in
	 * target. Changing one item's Calendar in place therefore also moves the other item's date.
	 */
	public ScheduleItem(ScheduleItem target) {
		mEnd = target.getEnd();
		mBegin = target.getBegin();

		// 開始日タイムゾーン
		mBeginTimeZone = target.getmBeginTimezone();
		// 開始日タイムゾーンID
		mBeginTimeZoneId = target.getmBeginTimezoneId();
		mMemo = target.getMemo();

		// 終了日タイムゾーン
		mEndTimeZone = target.getmEndTimezone();
		// 終了日タイムゾーンID
		mEndTimeZoneId = target.getmEndTimezoneId();

		// 作成者
		mOrganizer = target.getOrganizer();

		// 参加予定メンバー
		mParticipantList = target.getParticipantList();
		mScheduleEditItemList = target.getmScheduleEditItemList();

		// 回答状態リスト
		mAnswerStateList = target.getAnswerStateList();

		mPlace = target.getPlace();
		mScheduleID = target.getScheduleID();
		mSubject = target.getSubject();
		mUserID = target.getUserID();
		mVisible = target.isVisible();
		mClassify = target.getClassify();
		mEditItemName = target.getEditItemName();
		mBodyFormat = target.getBodyFormat();
		uneditable = target.isUneditable();
	}

	/**
	 * @return the answerStateList
	 */
	public List<NameValue> getAnswerStateList() {
		return mAnswerStateList;
	}

	/**
	 * @return the begin
	 */
	public Calendar getBegin() {
		// Returned without copying. It must be non-null before the item is passed to
		// getScheduleStatus, which calls equals and after on it.
		return mBegin;
	}

	/**
	 * @return the bodyFormat
	 */
	public String getBodyFormat() {
		return mBodyFormat;
	}

	/**
	 * @return the classify
	 */
	public String getClassify() {
		return mClassify;
	}

	/**
	 * @return the editItemName
	 */
	public String getEditItemName() {
		return mEditItemName;
	}

	/**
	 * @return the end
	 */
	public Calendar getEnd() {
		// Must be non-null for getScheduleStatus whenever begin lies before the compared date.
		// Only in that case is the end examined.
		return mEnd;
	}

	/**
	 * @return the memo
	 */
	public String getMemo() {
		return mMemo;
	}

	/**
	 * @return the organizer
	 */
	public AddressSearch getOrganizer() {
		return mOrganizer;
	}

	/**
	 * @return the participantList
	 */
	public List<MemberSearch> getParticipantList() {
		return mParticipantList;
	}

	/**
	 * @return the place
	 */
	public String getPlace() {
		return mPlace;
	}

	/**
	 * @return the scheduleID
	 */
	public String getScheduleID() {
		return mScheduleID;
	}

	/**
	 * @return the subject
	 */
	public String getSubject() {
		return mSubject;
	}

	/**
	 * @return the userID
	 */
	public String getUserID() {
		return mUserID;
	}

	/**
	 * @return the mBeginTimeZone
	 */
	public String getmBeginTimezone() {
		// The time zone strings are stored alongside the Calendars. This class never applies them
		// to begin or end.
		return mBeginTimeZone;
	}

	/**
	 * @return the mBeginTimeZoneId
	 */
	public String getmBeginTimezoneId() {
		return mBeginTimeZoneId;
	}

	/**
	 * @return the mEndTimeZone
	 */
	public String getmEndTimezone() {
		return mEndTimeZone;
	}

	/**
	 * @return the mEndTimeZoneId
	 */
	public String getmEndTimezoneId() {
		return mEndTimeZoneId;
	}

	/**
	 * @return the mScheduleEditItemList
	 */
	public List<ScheduleEditItem> getmScheduleEditItemList() {
		return mScheduleEditItemList;
	}

	/**
	 * @return the uneditable
	 */
	public boolean isUneditable() {
		return uneditable;
	}

	/**
	 * @return the visible
	 */
	public boolean isVisible() {
		return mVisible;
	}

	/**
	 * @param answerStateList
	 *            the answerStateList to set
	 */
	public void setAnswerStateList(List<NameValue> answerStateList) {
		mAnswerStateList = answerStateList;
	}

	/**
	 * @param begin
	 *            the begin to set
	 */
	public void setBegin(Calendar begin) {
		// The reference is stored as given, so later changes to the caller's Calendar also move
		// this item's start.
		mBegin = begin;
	}

	/**
	 * @param bodyFormat
	 *            the bodyFormat to set
	 */
	public void setBodyFormat(String bodyFormat) {
		mBodyFormat = bodyFormat;
	}

	/**
	 * @param classify
	 *            the classify to set
	 */
	public void setClassify(String classify) {
		mClassify = classify;
	}

	/**
	 * @param editItemName
	 *            the editItemName to set
	 */
	public void setEditItemName(String editItemName) {
		mEditItemName = editItemName;
	}

	/**
	 * @param end
	 *            the end to set
	 */
	public void setEnd(Calendar end) {
		// The reference is stored as given, so later changes to the caller's Calendar also move
		// this item's end.
		mEnd = end;
	}

	/**
	 * @param memo
	 *            the memo to set
	 */
	public void setMemo(String memo) {
		mMemo = memo;
	}

	/**
	 * @param organizer
	 *            the organizer to set
	 */
	public void setOrganizer(AddressSearch organizer) {
		mOrganizer = organizer;
	}

	/**
	 * @param participantList
	 *            the participantList to set
	 */
	public void setParticipantList(List<MemberSearch> participantList) {
		// The list is stored by reference and shared with any copy made by the copy constructor.
		mParticipantList = participantList;
	}

	/**
	 * @param place
	 *            the place to set
	 */
	public void setPlace(String place) {
		mPlace = place;
	}

	/**
	 * @param scheduleID
	 *            the scheduleID to set
	 */
	public void setScheduleID(String scheduleID) {
		mScheduleID = scheduleID;
	}

	/**
	 * @param subject
	 *            the subject to set
	 */
	public void setSubject(String subject) {
		mSubject = subject;
	}

	/**
	 * @param uneditable
	 *            the uneditable to set
	 */
	public void setUneditable(boolean uneditable) {
		this.uneditable = uneditable;
	}

	/**
	 * @param userID
	 *            the userID to set
	 */
	public void setUserID(String userID) {
		mUserID = userID;
	}

	/**
	 * @param visible
	 *            the visible to set
	 */
	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	/**
	 * @param beginTimeZone
	 *            the mBeginTimeZone to set
	 */
	public void setmBeginTimezone(String beginTimeZone) {
		mBeginTimeZone = beginTimeZone;
	}

	/**
	 * @param beginTimeZoneId
	 *            the mBeginTimeZoneId to set
	 */
	public void setmBeginTimezoneId(String beginTimeZoneId) {
		mBeginTimeZoneId = beginTimeZoneId;
	}

	/**
	 * @param endTimeZone
	 *            the mEndTimeZone to set
	 */
	public void setmEndTimezone(String endTimeZone) {
		mEndTimeZone = endTimeZone;
	}

	/**
	 * @param endTimeZoneId
	 *            the mEndTimeZoneId to set
	 */
	public void setmEndTimezoneId(String endTimeZoneId) {
		mEndTimeZoneId = endTimeZoneId;
	}

	/**
	 * @param mScheduleEditItemList
	 *            the mScheduleEditItemList to set
	 */
	public void setmScheduleEditItemList(List<ScheduleEditItem> mScheduleEditItemList) {
		this.mScheduleEditItemList = mScheduleEditItemList;
	}
}
