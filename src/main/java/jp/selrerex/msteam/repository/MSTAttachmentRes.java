/*
 * Jackson bean for one message attachment: an id, a name, a type and nested content. It also
 * serves the shared CommonFile interface, deriving the extension and a FileType from the file
 * name. Unknown JSON keys are ignored, and every instance reports itself as encrypted.
 */
package jp.selrerex.msteam.repository;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.businesschat.utils.ApiUrls;
import jp.selrerex.msteam.presentation.base.CommonFile;
import jp.selrerex.msteam.presentation.base.FileType;
import jp.selrerex.msteam.presentation.ui.utils.FileUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MSTAttachmentRes implements Serializable, CommonFile {
    String id;
    String name;
    String type;
    MSTAttachmentResContent content;

    @Override
    public String getCommonExtension() {
        return AttachmentUtils.extractExtension(name);
    }

    @Override
    public String getCommonFileID() {
        return id;
    }

    @Override
    public String getCommonFileName() {
        return name;
    }

    @Override
    public FileType getCommonFileType() {
        // Null or empty names return OTHER before toLowerCase can run on them.
        if (TextUtils.isEmpty(name)) return FileType.OTHER;
        String loName = name.toLowerCase();
        // The checks run in a fixed order and the first match wins: video, audio, a literal ".gif"
        // ending, then photo, else OTHER. Lower-casing first means a name like "A.GIF" is tested
        // as "a.gif".
        if (FileUtils.checkType(loName, ApiUrls.TYPE_VIDEO_END)) {
            return FileType.VIDEO;
        } else if (FileUtils.checkType(loName, ApiUrls.TYPE_AUDIO_END)) {
            return FileType.AUDIO;
        } else if (loName.endsWith(".gif")) {
            return FileType.GIF;
        } else if (FileUtils.checkType(loName, ApiUrls.TYPE_PhOTO_END)) {
            return FileType.PHOTO;
        } else {
            return FileType.OTHER;
        }
    }

    public MSTAttachmentResContent getContent() {
        return this.content;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }

    @Override
    public boolean isEncryption() {
        // Returns a constant true for every attachment of this type, whatever its fields hold.
        return true;
    }

    public void setContent(MSTAttachmentResContent content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // A null content prints as an empty string instead of "null".
        return "MSTAttachmentRes [id=" + id +
                ", name=" + name +
                ", type=" + type +
                ", content=" + (content == null ? "" : content.toString()) +
                "]";
    }

}
