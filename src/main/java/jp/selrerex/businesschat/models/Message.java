/*
 * A chat message parsed from JSON, with only public fields bound, plus transient display state:
 * the rendered text and whether it holds links. decryptContent builds a copy whose text went
 * through CryptoUtils.decryptJN and leaves the original message untouched. The id and chat id are
 * returned as strings.
 */
package jp.selrerex.businesschat.models;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import jp.selrerex.businesschat.crypto.CryptoUtils;

/**
 * A chat message. type: 0 text, 1 photo, 2 file, 3 sticker, 10 call. The server keeps texts encrypted
 * (CryptoUtils); decryptContent gives the readable copy.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Message implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_FILE = 2;
    public static final int TYPE_STICKER = 3;
    public static final int TYPE_CALL = 10;

    public int id;
    public int chat_id;
    public int user_id;
    public int type;
    public String text;
    public long created;
    public String file_id;
    public String thumb_id;
    public String file_name;
    public int root_id;
    public int is_deleted;
    public String seen_by;
    public User user;
    public boolean isMe;
    /**
     * transient, so it is skipped when the message is serialized; after deserialization it is null
     * and has to be set again.
     */
    private transient Spanned textSpanned;
    private transient boolean containsLinkClickAble;

    public String getId() {
        // String form of the int id; an unset id gives "0".
        return String.valueOf(id);
    }

    public String getChat_id() {
        return String.valueOf(chat_id);
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public Spanned getTextSpanned() {
        return textSpanned;
    }

    public void setTextSpanned(Spanned textSpanned) {
        this.textSpanned = textSpanned;
    }

    public boolean isContainsLinkClickAble() {
        return containsLinkClickAble;
    }

    public void setContainsLinkClickAble(boolean value) {
        containsLinkClickAble = value;
    }

    /** Whether the message can be opened (a photo or a file). */
    public boolean isViewOpen() {
        return type == TYPE_PHOTO || type == TYPE_FILE;
    }

    public static boolean containsURLSpan(String html) {
        // A null text counts as empty. The result is true only when the HTML has at least one link
        // span: an anchor tag gives true, while a bare URL in plain text gives false.
        Spanned s = Html.fromHtml(html == null ? "" : html);
        return s.getSpans(0, s.length(), URLSpan.class).length > 0;
    }

    /** A copy whose text is readable; a text that is not encrypted stays as it is. */
    public static Message decryptContent(Context context, Message m) {
        // The copy leaves out the transient rendered text and link flag, which stay unset on it.
        Message copy = new Message();
        copy.id = m.id;
        copy.chat_id = m.chat_id;
        copy.user_id = m.user_id;
        copy.type = m.type;
        copy.created = m.created;
        copy.file_id = m.file_id;
        copy.thumb_id = m.thumb_id;
        copy.file_name = m.file_name;
        copy.root_id = m.root_id;
        copy.is_deleted = m.is_deleted;
        copy.seen_by = m.seen_by;
        copy.user = m.user;
        copy.isMe = m.isMe;
        try {
            // Null and empty texts are copied as they are, without a decryption attempt.
            copy.text = m.text == null || m.text.isEmpty() ? m.text : CryptoUtils.decryptJN(m.text);
        } catch (Exception e) {
            // Any decryption failure, such as on a text that was never encrypted, keeps the
            // original text.
            copy.text = m.text;
        }
        return copy;
    }
}
