/*
 * Holds the addresses, subject, body, send mode, MailItem and draft-origin flags of a mail to
 * compose, in a Serializable object. Callers fill a nested Builder through chained setters and
 * call build(), which hands the builder to the public constructor that copies every field across.
 * The instance setters can still change any field afterwards. Lists and the MailItem are passed by
 * reference, so the builder, the built object and the caller share them.
 */
package jp.selrerex.android.data.params;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.mail.MailItem;

/**
 * Because it is Serializable, serializing an instance also serializes its lists and MailItem, and
 * this fails with NotSerializableException if any of them does not support it.
 */
public class MailCompositionParams implements Serializable {

    /**
     * 通常送信
     */
    public static final int MAIL_MODE_NORMAL = 1001;

    /**
     * 返信
     */
    public static final int MAIL_MODE_REPLY = 1002;

    /**
     * 全員に返信
     */
    public static final int MAIL_MODE_REPLY_ALL = 1003;

    /**
     * 転送
     */
    public static final int MAIL_MODE_FORWARD = 1004;

    private List<String> toList;

    private List<String> ccList;

    private List<String> bccList;

    private String subject;

    private String body;

    /**
     * Send mode code: MAIL_MODE_NORMAL when a Builder leaves it unset, but 0 when made by the
     * no-arg constructor, and 0 matches no MAIL_MODE constant.
     */
    private int sendMode;

    /**
     * 下書きサービスからの表示の場合
     */
    private boolean fromDraftService;

    /**
     * 下書きフォルダからの表示の場合
     */
    private boolean fromDraftFolder;

    private MailItem mailItem;

    /**
     * 本クラスは基本的に使用しないでください
     */
    public MailCompositionParams() {
        // Leaves every field at its Java default: null lists, subject, body and MailItem, sendMode
        // 0 and both flags false.
        super();
    }

    /**
     * Copies each builder field by reference, so a list later changed through the caller's
     * reference is changed here too. Building twice from one builder gives two objects that share
     * the same lists.
     */
    public MailCompositionParams(MailCompositionParams.Builder builder) {
        this.toList = builder.toList;
        this.ccList = builder.ccList;
        this.bccList = builder.bccList;
        this.subject = builder.subject;
        this.body = builder.body;
        this.mailItem = builder.mailItem;
        this.sendMode = builder.sendMode;
        this.fromDraftService = builder.fromDraftService;
        this.fromDraftFolder = builder.fromDraftFolder;
    }

    public List<String> getBccList() {
        return bccList;
    }

    public String getBody() {
        return body;
    }

    public List<String> getCcList() {
        return ccList;
    }

    public boolean getFromDraftFolder() {
        return fromDraftFolder;
    }

    public boolean getFromDraftService() {
        return fromDraftService;
    }

    public MailItem getMailItem() {
        return mailItem;
    }

    public int getSendMode() {
        return sendMode;
    }

    public String getSubject() {
        return subject;
    }

    public List<String> getToList() {
        return toList;
    }

    public void setBccList(List<String> bccList) {
        this.bccList = bccList;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCcList(List<String> ccList) {
        this.ccList = ccList;
    }

    public void setFromDraftFolder(boolean fromDraftFolder) {
        this.fromDraftFolder = fromDraftFolder;
    }

    public void setFromDraftService(boolean fromDraftService) {
        this.fromDraftService = fromDraftService;
    }

    public void setMailItem(MailItem mailItem) {
        this.mailItem = mailItem;
    }

    public void setSendMode(int sendMode) {
        this.sendMode = sendMode;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setToList(List<String> toList) {
        this.toList = toList;
    }

    /**
     * Each setter stores its value and returns this so calls can be chained; nothing is required
     * before build(), and unset fields stay null or false.
     */
    public static class Builder {

        private List<String> toList;

        private List<String> ccList;

        private List<String> bccList;

        private String subject;

        private String body;

        private MailItem mailItem;

        private int sendMode = MAIL_MODE_NORMAL;

        private boolean fromDraftService;

        private boolean fromDraftFolder;

        public MailCompositionParams build() {
            return new MailCompositionParams(this);
        }

        public MailCompositionParams.Builder setBccList(List<String> bccList) {
            this.bccList = bccList;
            return this;
        }

        public MailCompositionParams.Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public MailCompositionParams.Builder setCcList(List<String> ccList) {
            this.ccList = ccList;
            return this;
        }

        public MailCompositionParams.Builder setFromDraftFolder(boolean fromDraftFolder) {
            this.fromDraftFolder = fromDraftFolder;
            return this;
        }

        public MailCompositionParams.Builder setFromDraftService(boolean fromDraftService) {
            this.fromDraftService = fromDraftService;
            return this;
        }

        public MailCompositionParams.Builder setMailItem(MailItem mailItem) {
            this.mailItem = mailItem;
            return this;
        }

        public MailCompositionParams.Builder setSendMode(int sendMode) {
            this.sendMode = sendMode;
            return this;
        }

        public MailCompositionParams.Builder setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public MailCompositionParams.Builder setToList(List<String> toList) {
            this.toList = toList;
            return this;
        }
    }
}
