/*
 * Carries one message sent to several numbers through a Parcel or a clone. The recipients travel
 * as a String array, and the date as text formatted with a millisecond pattern that stringToData
 * parses back, giving null for null or unparseable text. readFromParcel reads id, numbers, message
 * and date in writeToParcel's order.
 */
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImMultiSendHistory implements Parcelable, Cloneable {
    transient public int id = 0;
    /**
     * May be null: writeStringArray writes a length of -1 for null and createStringArray returns
     * null for it, so null survives the round trip.
     */
    transient public String[] number = null;
    transient public String message = "";
    transient public Date date = null;

    private DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");

    private void copy(ImMultiSendHistory src) {
        id = src.id;
        // Assigns the array reference, so a clone and its source share one array; replacing an
        // element through one is visible through the other.
        number = src.number;
        message = src.message;
        date = src.date;
    }

    private String dateToString(Date d) {
        // a missing date is sent as null
        if (d == null) {
            return null;
        }
        return df.format(d);
    }

    private ImMultiSendHistory readFromParcel(Parcel in) {
        id = in.readInt();
        number = in.createStringArray();
        message = in.readString();
        date = stringToData(in.readString());

        return this;
    }

    /**
     * Returns null for null input, and also, after printing the stack trace, for text the
     * formatter cannot parse.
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
    protected ImMultiSendHistory clone() throws CloneNotSupportedException {
        ImMultiSendHistory data = null;
        data = (ImMultiSendHistory) super.clone();
        data.copy(this);

        return data;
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

    public static final Creator<ImMultiSendHistory> CREATOR
            = new Creator<ImMultiSendHistory>() {
        @Override
        public ImMultiSendHistory createFromParcel(Parcel in) {
            return new ImMultiSendHistory().readFromParcel(in);
        }

        @Override
        public ImMultiSendHistory[] newArray(int size) {
            return new ImMultiSendHistory[size];
        }
    };

}
