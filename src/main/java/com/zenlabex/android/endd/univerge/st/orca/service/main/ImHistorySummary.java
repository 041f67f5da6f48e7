/*
 * Summarises a conversation with one number: the fields of its latest message plus five integer
 * counters, passed between processes as an Android Parcel. The latest date goes out through a
 * millisecond text pattern in dateToString and comes back through stringToData, and null stays
 * null in both directions. writeToParcel and readFromParcel must keep the same thirteen fields in
 * the same order.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImHistorySummary implements Parcelable {
	public transient String number = "";
	public transient int lastId = 0;
	public transient String lastMessage = "";
	public transient int lastType = 1;
	public transient Date lastDate = null;
	public transient int lastSendResult = 2;
	public transient int lastProtect = 0;
	public transient int lastRead = 0;
	/**
	 * The five sum counters are carried as given; nothing in this class derives them or checks
	 * them against the last fields.
	 */
	public transient int sumRecv = 0;
	public transient int sumSend = 0;
	public transient int sumProtect = 0;
	public transient int sumSendError = 0;
	public transient int sumUnread = 0;
	
    /**
     * A formatter is built per instance. The pattern has no time zone field, so formatting and
     * parsing both use the default zone of the process they run in.
     */
    private DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
    
	public static final Creator<ImHistorySummary> CREATOR = new Creator<ImHistorySummary>() {
		public ImHistorySummary createFromParcel(Parcel in) {
			return new ImHistorySummary().readFromParcel(in);
		}

		public ImHistorySummary[] newArray(int size) {
			return new ImHistorySummary[size];
		}
	};

	private void copy(ImHistorySummary src) {
		this.number = src.number;
		this.lastId = src.lastId;
		this.lastMessage = src.lastMessage;
		this.lastType = src.lastType;
		this.lastDate = src.lastDate;
		this.lastSendResult = src.lastSendResult;
		this.lastProtect = src.lastProtect;
		this.lastRead = src.lastRead;
		this.sumRecv = src.sumRecv;
		this.sumSend = src.sumSend;
		this.sumProtect = src.sumProtect;
		this.sumSendError = src.sumSendError;
		this.sumUnread = src.sumUnread;
	}
	
	private String dateToString(Date date) {
        return date == null ? null : df.format(date);
	}
	
	private ImHistorySummary readFromParcel(Parcel in) {
		this.number = in.readString();
		this.lastId = in.readInt();
		this.lastMessage = in.readString();
		this.lastType = in.readInt();
		this.lastDate = stringToData(in.readString());
		this.lastSendResult = in.readInt();
		this.lastProtect = in.readInt();
		this.lastRead = in.readInt();
		this.sumRecv = in.readInt();
		this.sumSend = in.readInt();
		this.sumProtect = in.readInt();
		this.sumSendError = in.readInt();
		this.sumUnread = in.readInt();

		return this;
	}
	
	private Date stringToData(String dateString) {
        Date date = null;
        try {
            // A null string, written for a null lastDate, short-circuits to null without calling
            // parse. Malformed text prints a stack trace and leaves the result null.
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
		dest.writeString(number);
		dest.writeInt(lastId);
		dest.writeString(lastMessage);
		dest.writeInt(lastType);
		dest.writeString(dateToString(lastDate));
		dest.writeInt(lastSendResult);
		dest.writeInt(lastProtect);
		dest.writeInt(lastRead);
		dest.writeInt(sumRecv);
		dest.writeInt(sumSend);
		dest.writeInt(sumProtect);
		dest.writeInt(sumSendError);
		dest.writeInt(sumUnread);
	}
}

// vim: set ts=4 sw=4 fileencoding=utf-8:
