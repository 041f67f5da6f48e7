/*
 * Jackson bean carrying the fields of an outgoing message as plain strings: ids, displayName,
 * types, attachmentIds, importance, subject, messShow and messSend. Unknown JSON keys are ignored.
 * It is Serializable, so it can travel whole inside a Bundle or Intent extra.
 */
package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MSTMessageSendInfo implements Serializable {
    /**
     * The fields are package-private, so code in this package can read or set them directly
     * without the accessors. Jackson binds them through the public getters and setters. Each holds
     * a single string, so any list encoding inside ids or attachmentIds is left to the callers.
     */
    String ids;
    String displayName;
    String types;
    String attachmentIds;
    String importance;
    String messShow;
    String messSend;
    String subject;

    public String getAttachmentIds() {
        return this.attachmentIds;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getIds() {
        return this.ids;
    }

    public String getImportance() {
        return this.importance;
    }

    public String getMessSend() {
        return this.messSend;
    }

    public String getMessShow() {
        return this.messShow;
    }

    public String getSubject() {
        return this.subject;
    }

    public String getTypes() {
        return this.types;
    }

    public void setAttachmentIds(String attachmentIds) {
        this.attachmentIds = attachmentIds;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setImportance(String importance) {
        this.importance = importance;
    }

    public void setMessSend(String messSend) {
        this.messSend = messSend;
    }

    public void setMessShow(String messShow) {
        this.messShow = messShow;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTypes(String types) {
        this.types = types;
    }
}
