package jp.selrerex.msteam.data.people;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One user search result entry. */
public class UserWrapper<T> implements Serializable {
    @SerializedName("user") public T user;

    public T getUser() {
        return user;
    }
}
