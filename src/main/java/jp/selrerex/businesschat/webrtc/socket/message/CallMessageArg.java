/*
 * Carries the argument of a call message for Jackson, with the mute flag, a name and a User.
 * Unknown JSON properties are ignored rather than failing the read.
 */
package jp.selrerex.businesschat.webrtc.socket.message;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import jp.selrerex.businesschat.models.User;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("WeakerAccess")
public class CallMessageArg implements Serializable {
    /**
     * A fixed UID keeps Java serialization from deriving one from the class shape, so adding a
     * field does not break it.
     */
    private static final long serialVersionUID = 1L;

    public String mute;
    public String name;
    public User user;


    public String getName() {
        return name;
    }

    public User getUser() {
        return user;
    }


    public boolean isMute() {
        // Only the exact string "1" means muted; null, "0" or "true" all give false. mute has no
        // setter, so Jackson fills the public field directly.
        return "1".equals(mute);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUser(User user) {
        this.user = user;
    }


}
