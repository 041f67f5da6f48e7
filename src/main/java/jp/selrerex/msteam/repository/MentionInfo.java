/*
 * Holds one mention as three strings, the display name, id and type, each set and read through
 * plain accessors with no checks. Jackson ignores unknown JSON properties when it binds this
 * class.
 */
package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MentionInfo implements Serializable {

    /**
     * These fields have no annotations, so Jackson binds them through the getters and setters
     * under the names mentionDisplayName, mentionId and mentionType.
     */
    private String mentionDisplayName;
    private String mentionId;
    private String mentionType;

    public String getMentionDisplayName() {
        return mentionDisplayName;
    }

    public String getMentionId() {
        return mentionId;
    }

    public String getMentionType() {
        return mentionType;
    }

    public void setMentionDisplayName(String mentionDisplayName) {
        this.mentionDisplayName = mentionDisplayName;
    }

    public void setMentionId(String mentionId) {
        this.mentionId = mentionId;
    }

    public void setMentionType(String mentionType) {
        this.mentionType = mentionType;
    }
}
