/*
 * Holds one instant-message record (a number, message text, a date and several integer status
 * fields) and flattens it into an Android Parcel. The Date is not written directly: dateToString
 * turns it into text with a millisecond pattern on the way out, and stringToData parses it back on
 * the way in. writeToParcel and readFromParcel must list the eight fields in the same order and
 * with the same types.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImHistory implements Parcelable {
	public transient int id = 0;
	public transient String number = "";
	public transient String message = "";
	public transient int type = 1;
	public transient Date date = null;
	public transient int sendResult = 2;
	public transient int protect = 0;
	public transient int read = 0;
	
    /**
     * Each instance builds its own formatter. The pattern keeps milliseconds, so 5 ms past a
     * second is written as .005 and parses back to the same instant when both ends use the same
     * default time zone.
     */
    private DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
	
	public static final Creator<ImHistory> CREATOR = new Creator<ImHistory>() {
		public ImHistory createFromParcel(Parcel in) {
			return new ImHistory().readFromParcel(in);
		}

		public ImHistory[] newArray(int size) {
			return new ImHistory[size];
		}
	};

	private void copy(ImHistory src) {
		this.id = src.id;
		this.number = src.number;
		this.message = src.message;
		this.type = src.type;
		this.date = src.date;
		this.sendResult = src.sendResult;
		this.protect = src.protect;
		this.read = src.read;
	}
	
	private String dateToString(Date date) {
        if (date == null) {
            return null;
        }
        return df.format(date);
	}
	
	private ImHistory readFromParcel(Parcel in) {
		this.id = in.readInt();
		this.number = in.readString();
		this.message = in.readString();
		this.type = in.readInt();
		// A null date was written as a null string and reads back as null. Text that fails to
		// parse is logged through printStackTrace and also yields null.
		this.date = stringToData(in.readString());
		this.sendResult = in.readInt();
		this.protect = in.readInt();
		this.read = in.readInt();

		return this;
	}

	private Date stringToData(String dateString) {
        Date date = null;
        if (dateString == null) {
            return null;
        }
        try {
            date = df.parse(dateString);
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
		dest.writeString(number);
		dest.writeString(message);
		dest.writeInt(type);
		dest.writeString(dateToString(date));
		dest.writeInt(sendResult);
		dest.writeInt(protect);
		dest.writeInt(read);
	}
}
