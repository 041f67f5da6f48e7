/*
 * Records one message sent to several numbers at once (an id, the number array, the text and a
 * date) and moves it through an Android Parcel. The date travels as millisecond-precision text,
 * formatted by dateToString and parsed back by stringToData. clone makes a shallow copy: the clone
 * and the original share one number array, so changing an element in one shows in the other.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImMultiSendHistory implements Parcelable, Cloneable {
	public transient int id = 0;
	public transient String number[] = null;
	public transient String message = "";
	public transient Date date = null;
	
    private DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
    
	public static final Creator<ImMultiSendHistory> CREATOR = new Creator<ImMultiSendHistory>() {
		public ImMultiSendHistory createFromParcel(Parcel in) {
			return new ImMultiSendHistory().readFromParcel(in);
		}

		public ImMultiSendHistory[] newArray(int size) {
			return new ImMultiSendHistory[size];
		}
	};

	private void copy(ImMultiSendHistory src) {
		this.id = src.id;
		this.number = src.number;
		this.message = src.message;
		this.date = src.date;
	}

	private String dateToString(Date date) {
        return date == null ? null : df.format(date);
	}
	
	private ImMultiSendHistory readFromParcel(Parcel in) {
		this.id = in.readInt();
		// createStringArray reads the length written by writeStringArray and rebuilds the array. A
		// null array comes back null, and an empty one comes back empty.
		this.number = in.createStringArray();
		this.message = in.readString();
		this.date = stringToData(in.readString());

		return this;
	}
	
	private Date stringToData(String dateString) {
        Date date = null;
        try {
            date = dateString == null ? null : df.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        
        return date;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeStringArray(number);
		dest.writeString(message);
		dest.writeString(dateToString(date));
	}
	
	@Override
	protected ImMultiSendHistory clone() throws CloneNotSupportedException {
		ImMultiSendHistory dest = (ImMultiSendHistory) super.clone();
		dest.copy(this);

		return dest;
	}
}
