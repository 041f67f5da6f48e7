/*
 * Plain holder of strings, each with one getter and setter and no JSON annotations; every field
 * stays null until set. Being Serializable, it can be passed whole through Java serialization.
 * importance, subject and attachmentIds share their names and String type with the fields of
 * ChatMessage.
 */
package jp.selrerex.msteam.repository;

import java.io.Serializable;

/**
 * A message being sent: messSend is the text for the server, messShow the text shown until the
 * server answers; ids, types and displayName list the mentions, comma separated.
 */
public class MSTMessageDetail implements Serializable {
    private String messSend;
    private String messShow;
    /**
     * Nothing here checks that ids, types and displayName hold the same number of entries; code
     * that pairs them by position depends on the caller keeping them aligned.
     */
    private String ids;
    private String types;
    private String displayName;
    private String importance;
    private String subject;
    private String attachmentIds;

    public String getMessSend() {
        return messSend;
    }

    public void setMessSend(String messSend) {
        this.messSend = messSend;
    }

    public String getMessShow() {
        return messShow;
    }

    public void setMessShow(String messShow) {
        this.messShow = messShow;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getImportance() {
        return importance;
    }

    public void setImportance(String importance) {
        this.importance = importance;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAttachmentIds() {
        return attachmentIds;
    }

    public void setAttachmentIds(String attachmentIds) {
        this.attachmentIds = attachmentIds;
    }
}
