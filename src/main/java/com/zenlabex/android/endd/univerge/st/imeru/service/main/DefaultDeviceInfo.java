/*
 * Holds two int device selections and moves them through a Parcel or a clone. createFromParcel
 * builds an empty object and fills it with readFromParcel, which reads audioDevice then
 * videoDevice, the same order writeToParcel writes them; swapping either side would put each value
 * in the other field.
 */
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class DefaultDeviceInfo implements Parcelable, Cloneable {
    /**
     * transient affects only Java serialization; the Parcel form writes both fields explicitly.
     */
    transient public int audioDevice = 0;
    transient public int videoDevice = 0;

    private void copy(DefaultDeviceInfo src) {
        audioDevice = src.audioDevice;
        videoDevice = src.videoDevice;
    }

    private DefaultDeviceInfo readFromParcel(Parcel in) {
        audioDevice = in.readInt();
        videoDevice = in.readInt();

        return this;
    }

    /**
     * super.clone already copies both ints; copy then sets them again from this, so the clone
     * holds equal values.
     */
    @Override
    protected DefaultDeviceInfo clone() throws CloneNotSupportedException {
        DefaultDeviceInfo data = null;
        data = (DefaultDeviceInfo) super.clone();
        data.copy(this);

        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(audioDevice);
        dest.writeInt(videoDevice);
    }

    public static final Creator<DefaultDeviceInfo> CREATOR
            = new Creator<DefaultDeviceInfo>() {
        @Override
        public DefaultDeviceInfo createFromParcel(Parcel in) {
            return new DefaultDeviceInfo().readFromParcel(in);
        }

        @Override
        public DefaultDeviceInfo[] newArray(int size) {
            return new DefaultDeviceInfo[size];
        }
    };
}
