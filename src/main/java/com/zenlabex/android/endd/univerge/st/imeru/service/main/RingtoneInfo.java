/*
 * Holds ringtone, vibration and lamp settings as int codes paired with names, passed between
 * components through a Parcel or duplicated by clone. The eight fields mix ints and strings, and
 * readFromParcel must take them in exactly writeToParcel's order; the Parcel keeps no field tags,
 * so any mismatch shifts values into the wrong fields.
 */
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class RingtoneInfo implements Parcelable, Cloneable {
    /**
     * Four ints, kind, vibrationId, normalModeVibration and lampId, start at 1 rather than 0, so a
     * freshly built object does not hold all zeros.
     */
    transient public int kind = 1;
    transient public String ringtoneName = "";
    transient public int ringtoneTime = 0;
    transient public int vibrationId = 1;
    transient public String vibrationName = "";
    transient public int normalModeVibration = 1;
    transient public int lampId = 1;
    transient public String lampName = "";

    private void copy(RingtoneInfo src) {
        kind = src.kind;
        ringtoneName = src.ringtoneName;
        ringtoneTime = src.ringtoneTime;
        vibrationId = src.vibrationId;
        vibrationName = src.vibrationName;
        normalModeVibration = src.normalModeVibration;
        lampId = src.lampId;
        lampName = src.lampName;
    }

    private RingtoneInfo readFromParcel(Parcel in) {
        kind = in.readInt();
        ringtoneName = in.readString();
        ringtoneTime = in.readInt();
        vibrationId = in.readInt();
        vibrationName = in.readString();
        normalModeVibration = in.readInt();
        lampId = in.readInt();
        lampName = in.readString();

        return this;
    }

    /**
     * The clone shares the three String references with this, and since Strings cannot change, the
     * two objects stay independent.
     */
    @Override
    protected RingtoneInfo clone() throws CloneNotSupportedException {
        RingtoneInfo data = null;
        data = (RingtoneInfo) super.clone();
        data.copy(this);

        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(kind);
        dest.writeString(ringtoneName);
        dest.writeInt(ringtoneTime);
        dest.writeInt(vibrationId);
        dest.writeString(vibrationName);
        dest.writeInt(normalModeVibration);
        dest.writeInt(lampId);
        dest.writeString(lampName);
    }

    public static final Creator<RingtoneInfo> CREATOR
            = new Creator<RingtoneInfo>() {
        @Override
        public RingtoneInfo createFromParcel(Parcel in) {
            return new RingtoneInfo().readFromParcel(in);
        }

        @Override
        public RingtoneInfo[] newArray(int size) {
            return new RingtoneInfo[size];
        }
    };

}
