/*
 * Holds six int volume levels, a speaker and a mic value for each of the normal, handsfree and
 * bluetooth paths, and moves them through a Parcel or a clone. writeToParcel writes them as six
 * consecutive ints and readFromParcel reads them back in the same order; because all are ints, a
 * swap between the two sides raises no error and only puts values in the wrong fields.
 */
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class VolumeInfo implements Parcelable, Cloneable {
    /**
     * All six start at 0; no range is checked here, so any int passes through unchanged.
     */
    transient public int normalSpk = 0;
    transient public int normalMic = 0;
    transient public int handsfreeSpk = 0;
    transient public int handsfreeMic = 0;
    transient public int bluetoothSpk = 0;
    transient public int bluetoothMic = 0;

    private void copy(VolumeInfo src) {
        normalSpk = src.normalSpk;
        normalMic = src.normalMic;
        handsfreeSpk = src.handsfreeSpk;
        handsfreeMic = src.handsfreeMic;
        bluetoothSpk = src.bluetoothSpk;
        bluetoothMic = src.bluetoothMic;
    }

    private VolumeInfo readFromParcel(Parcel in) {
        normalSpk = in.readInt();
        normalMic = in.readInt();
        handsfreeSpk = in.readInt();
        handsfreeMic = in.readInt();
        bluetoothSpk = in.readInt();
        bluetoothMic = in.readInt();

        return this;
    }

    /**
     * Every field is a primitive, so the clone is fully independent of this.
     */
    @Override
    protected VolumeInfo clone() throws CloneNotSupportedException {
        VolumeInfo data = null;
        data = (VolumeInfo) super.clone();
        data.copy(this);

        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(normalSpk);
        dest.writeInt(normalMic);
        dest.writeInt(handsfreeSpk);
        dest.writeInt(handsfreeMic);
        dest.writeInt(bluetoothSpk);
        dest.writeInt(bluetoothMic);
    }

    public static final Creator<VolumeInfo> CREATOR
            = new Creator<VolumeInfo>() {
        @Override
        public VolumeInfo createFromParcel(Parcel in) {
            return new VolumeInfo().readFromParcel(in);
        }

        @Override
        public VolumeInfo[] newArray(int size) {
            return new VolumeInfo[size];
        }
    };

}
