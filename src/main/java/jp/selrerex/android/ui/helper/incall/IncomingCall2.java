/*
 * Holds the details of one incoming call in mutable fields set one by one, and maps the ring sound
 * name it carries to a raw resource id. getSoundFiles pairs the five fixed sound file names with
 * their raw resources, and the sound resolver copies those files to storage. getSoundResId does
 * the same lookup for a single call. toString masks the auth key because the builder logs the
 * whole object.
 */
package jp.selrerex.android.ui.helper.incall;

import java.util.LinkedHashMap;
import java.util.Map;

import jp.selrerex.android.res.AppResources;

public class IncomingCall2 {

    /**
     * Each SOUND name is used both as a key in getSoundFiles and as a value compared in
     * getSoundResId, so the two methods must list the same names.
     */
    private static String SOUND1 = "sound1.wav";

    private static String SOUND2 = "sound2.wav";

    private static String SOUND3 = "sound3.wav";

    private static String SOUND4 = "sound4.wav";

    private static String SOUND5 = "sound5.wav";

    /**
     * A fresh LinkedHashMap is built through an anonymous-subclass initializer on every call, so a
     * caller may change it without affecting later calls, and iteration follows the put order from
     * sound1 to sound5.
     */
    public static Map<String, Integer> getSoundFiles() {
        return new LinkedHashMap<String, Integer>() {{
            put(SOUND1, AppResources.raw.sound1);
            put(SOUND2, AppResources.raw.sound2);
            put(SOUND3, AppResources.raw.sound3);
            put(SOUND4, AppResources.raw.sound4);
            put(SOUND5, AppResources.raw.sound5);
        }};
    }


    private String displayName;

    private String callerid;

    private String pbxCallerid;

    private boolean anonymous;

    private String time;

    private String sound;

    /**
     * The builder sets this when the payload had a non-empty alert text, and the message helpers
     * then add the caller id after the display name.
     */
    private boolean hasContactName;

    private boolean isIPPhone;

    private String authKey;

    private String iconId;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getCallerid() {
        return callerid;
    }

    public void setCallerid(String callerid) {
        this.callerid = callerid;
    }

    public String getPbxCallerid() {
        return pbxCallerid;
    }

    public void setPbxCallerid(String pbxCallerid) {
        this.pbxCallerid = pbxCallerid;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean hasContactName() {
        return hasContactName;
    }

    public void setHasContactName(boolean hasContactName) {
        this.hasContactName = hasContactName;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    /**
     * The stored name is compared against each constant in turn, and a null, empty or unknown name
     * keeps the starting value 0, so callers must read 0 as no resource. For example "sound3.wav"
     * returns AppResources.raw.sound3, while "sound9.wav" returns 0.
     */
    public Integer getSoundResId() {
        Integer soundResid = 0;
        if (sound != null && !sound.isEmpty()) {
            if (this.sound.equals(SOUND1)) {
                soundResid = AppResources.raw.sound1;
            } else if (this.sound.equals(SOUND2)) {
                soundResid = AppResources.raw.sound2;
            } else if (this.sound.equals(SOUND3)) {
                soundResid = AppResources.raw.sound3;
            } else if (this.sound.equals(SOUND4)) {
                soundResid = AppResources.raw.sound4;
            } else if (this.sound.equals(SOUND5)) {
                soundResid = AppResources.raw.sound5;
            }
        }
        return soundResid;
    }

    public boolean isIPPhone() {
        return isIPPhone;
    }

    /**
     * IP電話
     *
     * @param ipPhone
     */
    public void setIPPhone(boolean ipPhone) {
        isIPPhone = ipPhone;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    /**
     * Returns true only when both the icon id and the auth key are present, and false if either
     * one is null.
     */
    public boolean isNeedIconMobacho(){
        return iconId != null && authKey != null;
    }

    @Override
    public String toString() {
        // The auth key appears as four asterisks when it is set and as null when it is not, so its
        // value never reaches the log.
        return "IncommingCall{" +
                "displayName='" + displayName + '\'' +
                ", callerid='" + callerid + '\'' +
                ", pbxCallerid='" + pbxCallerid + '\'' +
                ", anonymous=" + anonymous +
                ", time='" + time + '\'' +
                ", hasContactName=" + hasContactName +
                ", sound=" + sound + '\'' +
                ", isIPPhone=" + isIPPhone + '\'' +
                ", authKey=" + (authKey == null ? null : "****") + '\'' +
                ", iconId=" + iconId + '\'' +
                '}';
    }


}
