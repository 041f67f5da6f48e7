/*
 * Presence record for one user: availability and activity strings tied to a user id. Gson fills it
 * from the user_id, availability and activity keys, and it passes between Android components as a
 * Parcelable. It also extends BaseResponse and is Serializable.
 */
package jp.selrerex.msteam.repository;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.selrerex.businesschat.extendables.BaseResponse;

public class MSTPresence extends BaseResponse implements Parcelable, Serializable {

    @SerializedName("user_id")
    public String userId;
    @SerializedName("availability")
    public String availability;
    @SerializedName("activity")
    public String activity;

    /**
     * This is the only constructor declared. It reads userId, availability and activity in exactly
     * the order writeToParcel writes them, so the two must change together.
     */
    protected MSTPresence(Parcel in) {
        userId = in.readString();
        availability = in.readString();
        activity = in.readString();
    }

    public static final Creator<MSTPresence> CREATOR = new Creator<MSTPresence>() {
        @Override
        public MSTPresence createFromParcel(Parcel in) {
            return new MSTPresence(in);
        }

        @Override
        public MSTPresence[] newArray(int size) {
            return new MSTPresence[size];
        }
    };

    public String getActivity() {
        return this.activity;
    }

    public String getAvailability() {
        return this.availability;
    }

    public String getUserId() {
        return this.userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(availability);
        dest.writeString(activity);
    }
}
