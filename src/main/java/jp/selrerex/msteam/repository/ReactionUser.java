package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/** A user who reacted to a message. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReactionUser implements Serializable {
    @SerializedName("user_id") public String userId;
    @SerializedName("firstname") public String firstName;
    @SerializedName("lastname") public String lastName;

    public String getUserId() {
        return userId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ReactionUser && Objects.equals(userId, ((ReactionUser) o).userId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(userId);
    }
}
