/*
 * Carries an id, passwd and two int settings through a Parcel or a clone. The four fields are
 * written as plain values in the order string, string, int, int, and readFromParcel reads them
 * back in that order.
 */
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable, Cloneable {
    transient public String id = "";
    transient public String passwd = "";
    transient public int auto = 0;
    transient public int usePhoneMode = 3;

    private void copy(UserInfo src) {
        id = src.id;
        passwd = src.passwd;
        auto = src.auto;
        usePhoneMode = src.usePhoneMode;
    }

    private UserInfo readFromParcel(Parcel in) {
        id = in.readString();
        passwd = in.readString();
        auto = in.readInt();
        // usePhoneMode is read last, so a new field has to be appended at the same position in
        // writeToParcel too.
        usePhoneMode = in.readInt();

        return this;
    }

    /**
     * super.clone plus copy yields a separate object with equal fields; the two Strings are shared
     * references, which cannot change in place.
     */
    @Override
    protected UserInfo clone() throws CloneNotSupportedException {
        UserInfo data = null;
        data = (UserInfo) super.clone();
        data.copy(this);

        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(passwd);
        dest.writeInt(auto);
        dest.writeInt(usePhoneMode);
    }

    public static final Creator<UserInfo> CREATOR
            = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo().readFromParcel(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

}
