/*
 * Gson wrapper around one MSTChat read from the "chat" key. It is made Parcelable so it can be
 * passed between Android components.
 */
package jp.selrerex.msteam.repository;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.selrerex.businesschat.extendables.BaseResponse;

public class MSTeamChatResponse extends BaseResponse implements Parcelable, Serializable {

    @SerializedName("chat")
    public MSTChat chat;

    protected MSTeamChatResponse(Parcel in) {
        // must match writeValue in writeToParcel
        chat = (MSTChat) in.readValue(MSTChat.class.getClassLoader());
    }

    public static final Creator<MSTeamChatResponse> CREATOR = new Creator<MSTeamChatResponse>() {
        @Override
        public MSTeamChatResponse createFromParcel(Parcel in) {
            return new MSTeamChatResponse(in);
        }

        @Override
        public MSTeamChatResponse[] newArray(int size) {
            return new MSTeamChatResponse[size];
        }
    };

    public MSTChat getChat() {
        return this.chat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its kind before writing it, so readValue can rebuild it,
        // and a null chat comes back as null. MSTChat must be a type Parcel can write, such as a
        // Parcelable or Serializable.
        dest.writeValue(chat);
    }
}
