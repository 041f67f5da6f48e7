/*
 * Carries a per-number summary of message history through a Parcel: the fields of the latest
 * message plus running totals. The one Date field goes out as text formatted with a millisecond
 * pattern and is parsed back on read; null or unparseable text yields a null date. readFromParcel
 * reads the thirteen values in the same order writeToParcel writes them, so a field added on one
 * side must be added at the same position on the other.
 */
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImHistorySummary implements Parcelable {
    transient public String number = "";
    transient public int lastId = 0;
    transient public String lastMessage = "";
    transient public int lastType = 1;
    transient public Date lastDate = null;
    transient public int lastSendResult = 2;
    transient public int lastProtect = 0;
    transient public int lastRead = 0;
    /**
     * The sum fields are plain ints set by whoever builds the summary; nothing in this class
     * computes them from history records.
     */
    transient public int sumRecv = 0;
    transient public int sumSend = 0;
    transient public int sumProtect = 0;
    transient public int sumSendError = 0;
    transient public int sumUnread = 0;
    /**
     * Each instance creates its own formatter with the same pattern that ImHistory uses, so the
     * text one side writes is read back by the same pattern.
     */
    private DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");

    private void copy(ImHistorySummary src) {
        number = src.number;
        lastId = src.lastId;
        lastMessage = src.lastMessage;
        lastType = src.lastType;
        lastDate = src.lastDate;
        lastSendResult = src.lastSendResult;
        lastProtect = src.lastProtect;
        lastRead = src.lastRead;
        sumRecv = src.sumRecv;
        sumSend = src.sumSend;
        sumProtect = src.sumProtect;
        sumSendError = src.sumSendError;
        sumUnread = src.sumUnread;
    }

    private String dateToString(Date d) {
        // a missing date is sent as null
        if (d == null) {
            return null;
        }
        return df.format(d);
    }

    private ImHistorySummary readFromParcel(Parcel in) {
        number = in.readString();
        lastId = in.readInt();
        lastMessage = in.readString();
        lastType = in.readInt();
        // lastDate comes from the string in fifth position; it must stay between lastType and
        // lastSendResult to match writeToParcel.
        lastDate = stringToData(in.readString());
        lastSendResult = in.readInt();
        lastProtect = in.readInt();
        lastRead = in.readInt();
        sumRecv = in.readInt();
        sumSend = in.readInt();
        sumProtect = in.readInt();
        sumSendError = in.readInt();
        sumUnread = in.readInt();

        return this;
    }

    /**
     * A null string returns null immediately; a ParseException is printed and not rethrown, which
     * leaves the result null.
     */
    private Date stringToData(String s) {
        Date d = null;
        if (s == null) {
            return d;
        }
        try {
            d = df.parse(s);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return d;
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

    public static final Parcelable.Creator<ImHistorySummary> CREATOR
            = new Parcelable.Creator<ImHistorySummary>() {
        @Override
        public ImHistorySummary createFromParcel(Parcel in) {
            return new ImHistorySummary().readFromParcel(in);
        }

        @Override
        public ImHistorySummary[] newArray(int size) {
            return new ImHistorySummary[size];
        }
    };

}
