/*
 * Holds one contact card as a serializable bean: a card number, a group number, a set of
 * insertion-ordered string maps, and flat string fields for names, phones, mails, address, company
 * and notes. Values go in only through the setters and come out through the getters. Several
 * string getters replace a null field with an empty string, while the rest return the field as
 * stored. The maps are created along with the item and handed out by reference, so callers fill
 * them in place rather than through setters.
 */
package jp.selrerex.common.data.card;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class ContactItem implements Serializable {
	
	public static final int UNDEFINED_GROUP_NO = -1;
	public static final int UNDEFINED_CARD_NO = -1;
	
	/**
	 * Fixed at 1L, so a stream written before fields were added or removed still deserializes.
	 * Fields absent from the stream get Java defaults (null, 0, false), not the initializers in
	 * this class, because deserialization does not run them.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as UNDEFINED_CARD_NO (-1) until setCardNo assigns a number.
	 */
	private int mCardNo = UNDEFINED_CARD_NO;
	/**
	 * Has no initializer, so a new item reports group 0, not UNDEFINED_GROUP_NO. A caller that
	 * means no group has to call setGroupNo(UNDEFINED_GROUP_NO).
	 */
	private int mGroupNo;
	
	//共通項目
	private LinkedHashMap<String, String> mMapName = new LinkedHashMap<String, String>();
	/**
	 * Each of these maps, mMapName included, is a LinkedHashMap. Iterating one yields entries in
	 * the order they were put, and putting an existing key again replaces its value but keeps its
	 * first position.
	 */
	private LinkedHashMap<String, String> mMapPhone = new LinkedHashMap<String, String>();
	private LinkedHashMap<String, String> mMapMail = new LinkedHashMap<String, String>();
	private LinkedHashMap<String, String> mMapCompany = new LinkedHashMap<String, String>();
	private LinkedHashMap<String, String> mMapAbout = new LinkedHashMap<String, String>();
	private LinkedHashMap<String, String> mMapImageCard = new LinkedHashMap<String, String>();
	private LinkedHashMap<String, String> mMapLocation = new LinkedHashMap<String, String>();
	
	private String mKey;						//キー
	private String mDisplayName;					//表示用
	private String mFirstName;
	private String mLastName;
	private String mPhone1;
	private String mPhone2;
	private String mPhone3;
	private String mFax;
	private String mEmail1;
	private String mEmail2;
	private String mEmail3;
	private String mImageCard;
	private String mPostalCode;
	private String mState;
	private String mCity;
	private String mStreet;
	private String mCompanyName;
	private String mDepartment;
	private String mPosition;
	private String mAbout;
	private String mUrl;
	private String mUserIdForSchedule;
	private String mGroupDescription;
	
	private String mFirstNameKana;
	private String mLastNameKana;
	private String mCompanyNameKana;
	private String mContactId;
	private String mImId;
	
	public String getAbout() {
		return mAbout;
	}
	public int getCardNo() {
		return mCardNo;
	}
	public String getCity() {
		return mCity;
	}
	public String getCompanyName() {
		// Null becomes "", so callers can concatenate or call length() without a check. A stored
		// "" and a name that was never set look the same here.
		if(null == mCompanyName){
			return "";
		}
		return mCompanyName;
	}
	public String getCompanyNameKana() {
		return mCompanyNameKana;
	}
	public String getContactId() {
		return mContactId;
	}
	public String getDepartment() {
		return mDepartment;
	}
	public String getDisplayName() {
		return mDisplayName;
	}
	public String getEmail1() {
		// Follows the same null-to-empty rule as getCompanyName. getFax, getUrl and the address
		// getters do not, so after setFax(null) getFax() returns null, while after setEmail1(null)
		// getEmail1() returns "".
		if(null == mEmail1){
			return "";
		}
		return mEmail1;
	}
	public String getEmail2() {
		if(null == mEmail2){
			return "";
		}
		return mEmail2;
	}
	public String getEmail3() {
		if(null == mEmail3){
			return "";
		}
		return mEmail3;
	}
	public String getFax() {
		return mFax;
	}
	public String getFirstName() {
		// Null maps to "", as it does for the last name, the phones and the mails.
		if(null == mFirstName){
			return "";
		}
		return mFirstName;
	}
	public String getFirstNameKana() {
		return mFirstNameKana;
	}
	public String getGroupDescription() {
		return mGroupDescription;
	}

	public int getGroupNo() {
		return mGroupNo;
	}
	public String getImId() {
		return mImId;
	}
	public String getImageCard() {
		return mImageCard;
	}
	public String getKey() {
		return mKey;
	}
	public String getLastName() {
		if(null == mLastName){
			return "";
		}
		return mLastName;
	}
	public String getLastNameKana() {
		return mLastNameKana;
	}

	/**
	 * Returns the map held by this item, not a copy. Entries put through it become part of the
	 * item and are serialized with it.
	 */
	public LinkedHashMap<String, String> getMapAbout() {
		return mMapAbout;
	}
	public LinkedHashMap<String, String> getMapCompany() {
		return mMapCompany;
	}
	public LinkedHashMap<String, String> getMapImageCard() {
		return mMapImageCard;
	}
	public LinkedHashMap<String, String> getMapLocation() {
		return mMapLocation;
	}
	public LinkedHashMap<String, String> getMapMail() {
		return mMapMail;
	}
	public LinkedHashMap<String, String> getMapName() {
		return mMapName;
	}
	public LinkedHashMap<String, String> getMapPhone() {
		return mMapPhone;
	}
	public String getPhone1() {
		if(null == mPhone1){
			return "";
		}
		return mPhone1;
	}
	public String getPhone2() {
		if(null == mPhone2){
			return "";
		}
		return mPhone2;
	}
	public String getPhone3() {
		if(null == mPhone3){
			return "";
		}
		return mPhone3;
	}
	public String getPosition() {
		return mPosition;
	}
	public String getPostalCode() {
		return mPostalCode;
	}
	public String getState() {
		return mState;
	}
	public String getStreet() {
		return mStreet;
	}
	public String getUrl() {
		return mUrl;
	}
	public String getUserIdForSchedule() {
		return mUserIdForSchedule;
	}
	/**
	 * True only when the schedule user id is non-null and at least one character long. There is no
	 * trimming, so " " counts as valid.
	 */
	public boolean isUserIDForScheduleValid() {
		boolean ret = true;
		if (this.mUserIdForSchedule == null) {
			ret = false;
		} else if (this.mUserIdForSchedule.length() == 0) {
			ret = false;
		}
		return ret;
	}
	public void setAbout(String about) {
		mAbout = about;
	}
	public void setCardNo(int no) {
		this.mCardNo = no;
	}
	public void setCity(String city) {
		mCity = city;
	}
	public void setCompanyName(String companyName) {
		mCompanyName = companyName;
	}
	public void setCompanyNameKana(String companyNameKana) {
		mCompanyNameKana = companyNameKana;
	}
	public void setContactId(String contactId) {
		mContactId = contactId;
	}

	public void setDepartment(String department) {
		mDepartment = department;
	}
	public void setDisplayName(String displayName) {
		mDisplayName = displayName;
	}
	public void setEmail1(String email1) {
		mEmail1 = email1;
	}
	public void setEmail2(String email2) {
		mEmail2 = email2;
	}
	public void setEmail3(String email3) {
		mEmail3 = email3;
	}
	public void setFax(String fax) {
		mFax = fax;
	}
	public void setFirstName(String firstName) {
		mFirstName = firstName;
	}
	public void setFirstNameKana(String firstNameKana) {
		mFirstNameKana = firstNameKana;
	}
	public void setGroupDescription(String groupDescription) {
		mGroupDescription = groupDescription;
	}
	public void setGroupNo(int no) {
		this.mGroupNo = no;
	}
	
	public void setImId(String imId) {
		mImId = imId;
	}
	public void setImageCard(String imageCard) {
		mImageCard = imageCard;
	}
	public void setKey(String key) {
		mKey = key;
	}
	public void setLastName(String lastName) {
		mLastName = lastName;
	}
	public void setLastNameKana(String lastNameKana) {
		mLastNameKana = lastNameKana;
	}
	
	public void setPhone1(String phone1) {
		mPhone1 = phone1;
	}
	public void setPhone2(String phone2) {
		mPhone2 = phone2;
	}
	public void setPhone3(String phone3) {
		mPhone3 = phone3;
	}
	
	public void setPosition(String position) {
		mPosition = position;
	}
	public void setPostalCode(String postalCode) {
		mPostalCode = postalCode;
	}
	public void setState(String state) {
		mState = state;
	}
	public void setStreet(String street) {
		mStreet = street;
	}

	public void setUrl(String url) {
		mUrl = url;
	}
	/**
	 * Stored as given; isUserIDForScheduleValid reports false when the value set here is null or
	 * "".
	 */
	public void setUserIdForSchedule(String userIdForSchedule) {
		mUserIdForSchedule = userIdForSchedule;
	}

}
