/*
 * Generic holder of one user value under the JSON key "user". It is annotated for both Jackson and
 * Gson, so either library maps the same key.
 */
package jp.selrerex.msteam.data.people;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One user search result entry. */
public class UserWrapper<T> implements Serializable {
    @JsonProperty("user") @SerializedName("user") public T user;

    public T getUser() {
        return user;
    }
}
