/*
 * Parcelable holder for two string attributes of a message, textType and encrypted. Jackson reads
 * it with unknown keys ignored, and it passes between Android components through a Parcel. The
 * class is package-private, so only code in this package can use it.
 */
package jp.selrerex.msteam.repository;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
class MSTAttributes implements Parcelable {

    private String textType;

    private String encrypted;

    public MSTAttributes() {
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them: textType, then encrypted.
     * Changing one order without the other would swap the two values.
     */
    protected MSTAttributes(Parcel in) {
        textType = in.readString();
        encrypted = in.readString();
    }

    public static final Creator<MSTAttributes> CREATOR = new Creator<MSTAttributes>() {
        @Override
        public MSTAttributes createFromParcel(Parcel in) {
            return new MSTAttributes(in);
        }

        @Override
        public MSTAttributes[] newArray(int size) {
            return new MSTAttributes[size];
        }
    };

    public String getEncrypted() {
        return this.encrypted;
    }

    public String getTextType() {
        return this.textType;
    }

    public void setEncrypted(String encrypted) {
        this.encrypted = encrypted;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(textType);
        dest.writeString(encrypted);
    }
}
