/*
 * Carries one message history record through a Parcel. Ints and strings are written directly,
 * while the Date is first formatted to text with a millisecond pattern and parsed back on the
 * reading side; a null or unparseable date arrives as null. readFromParcel must consume the fields
 * in exactly the order writeToParcel produces them.
 */
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImHistory implements Parcelable {
    transient public int id = 0;
    transient public String number = "";
    transient public String message = "";
    transient public int type = 1;
    transient public Date date = null;
    transient public int sendResult = 2;
    transient public int protect = 0;
    transient public int read = 0;

    /**
     * The pattern keeps milliseconds, so a Date survives the text round trip to the millisecond;
     * for example, 7 ms is written as 007 in the last field. Formatting and parsing both use this
     * formatter's default time zone.
     */
    private DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");

    private void copy(ImHistory src) {
        id = src.id;
        number = src.number;
        message = src.message;
        type = src.type;
        date = src.date;
        sendResult = src.sendResult;
        protect = src.protect;
        read = src.read;
    }

    private String dateToString(Date d) {
        // a missing date is sent as null
        if (d == null) {
            return null;
        }
        return df.format(d);
    }

    private ImHistory readFromParcel(Parcel in) {
        id = in.readInt();
        number = in.readString();
        message = in.readString();
        type = in.readInt();
        date = stringToData(in.readString());
        sendResult = in.readInt();
        protect = in.readInt();
        read = in.readInt();

        return this;
    }

    /**
     * Returns null at once for a null string; on a ParseException it prints the stack trace and
     * still returns null, so callers never see an exception.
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
        dest.writeInt(id);
        dest.writeString(number);
        dest.writeString(message);
        dest.writeInt(type);
        dest.writeString(dateToString(date));
        dest.writeInt(sendResult);
        dest.writeInt(protect);
        dest.writeInt(read);
    }

    public static final Parcelable.Creator<ImHistory> CREATOR
            = new Parcelable.Creator<ImHistory>() {
        @Override
        public ImHistory createFromParcel(Parcel in) {
            return new ImHistory().readFromParcel(in);
        }

        @Override
        public ImHistory[] newArray(int size) {
            return new ImHistory[size];
        }
    };

}
