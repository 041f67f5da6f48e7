/*
 * Holds a reacting user's id and names as read from JSON; unknown keys are skipped.
 */
package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/** A user who reacted to a message. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReactionUser implements Serializable {
    @JsonProperty("user_id") @SerializedName("user_id") public String userId;
    @JsonProperty("firstname") @SerializedName("firstname") public String firstName;
    @JsonProperty("lastname") @SerializedName("lastname") public String lastName;

    public String getUserId() {
        return userId;
    }

    /**
     * Matches on userId alone, two null ids included, so entries that differ only in their names
     * are equal; hashCode uses the same field to stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ReactionUser && Objects.equals(userId, ((ReactionUser) o).userId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(userId);
    }
}
